// Stand-in for the nusdk login/pay SDK's exit callbacks (a host service).
package com.netease.nusdk.helper;

public interface NEOnlineExitListener {
    void onNoExiterProvide();

    void onSDKExit(boolean exit);
}
