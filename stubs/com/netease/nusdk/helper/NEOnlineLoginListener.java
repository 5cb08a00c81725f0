// Stand-in for the nusdk login/pay SDK's login callbacks (a host service).
package com.netease.nusdk.helper;

public interface NEOnlineLoginListener {
    void onLoginSuccess(NEOnlineUser user, Object tag);

    void onLoginFailed(String reason, Object tag);

    void onLogout(Object tag);
}
