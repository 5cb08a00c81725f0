// Stand-in for the nusdk login/pay SDK's init callback (a host service).
package com.netease.nusdk.helper;

public interface NEOnlineInitListener {
    void onResponse(String tag, String msg);
}
