// Stand-in for the nusdk login/pay SDK's pay callbacks (a host service).
package com.netease.nusdk.helper;

public interface NEOnlinePayResultListener {
    void onSuccess(String msg);

    void onFailed(String msg);

    void onOderNo(String tradeCode);
}
