// Stand-in for the nusdk login/pay SDK (a host service, not rebuilt here). A plain local SDK:
// init answers "success", login signs in a local guest, logout reports its tag, pay gives a new
// order number and answers unpaid, exit has no dialog, setData/getData keep a key-to-value store,
// the rest is logged. initAnswer, loginError and paid are set by tests alone.
package com.netease.nusdk.helper;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.UUID;

/**
 * Answers each call at once on the caller's thread; login and logout call the listener that
 * setLoginListener last stored, so setLoginListener must be called before them, and all static
 * fields keep their values for the whole process.
 */
public class NEOnlineHelper {
    private static final String TAG = "NEOnlineHelper";
    public static String initAnswer = "success";
    public static String loginError;
    public static boolean paid;

    private static final String guestId = "guest-" + UUID.randomUUID();
    private static final HashMap<String, String> data = new HashMap<String, String>();
    private static NEOnlineLoginListener loginListener;

    public static void onCreate(Activity activity, NEOnlineInitListener listener) {
        Log.d(TAG, "onCreate");
        listener.onResponse(initAnswer, "init " + initAnswer);
    }

    public static void onStart(Activity activity) { Log.d(TAG, "onStart"); }

    public static void onRestart(Activity activity) { Log.d(TAG, "onRestart"); }

    public static void onResume(Activity activity) { Log.d(TAG, "onResume"); }

    public static void onPause(Activity activity) { Log.d(TAG, "onPause"); }

    public static void onStop(Activity activity) { Log.d(TAG, "onStop"); }

    public static void onDestroy(Activity activity) { Log.d(TAG, "onDestroy"); }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public static void setLoginListener(Activity activity, NEOnlineLoginListener listener) {
        loginListener = listener;
    }

    public static void login(Activity activity, String tag) {
        if (loginError != null) {
            loginListener.onLoginFailed(loginError, tag);
        } else {
            loginListener.onLoginSuccess(new NEOnlineUser(guestId, UUID.randomUUID().toString(), "guest"), tag);
        }
    }

    public static void logout(Activity activity, String tag) {
        loginListener.onLogout(tag);
    }

    public static void pay(Activity activity, String price, String name, String productId, String currency, int count,
                           String notifyInfo, String notifyUrl, NEOnlinePayResultListener listener) {
        Log.d(TAG, "pay " + productId + " x" + count + " " + price + " " + currency);
        String orderNo = UUID.randomUUID().toString();
        listener.onOderNo(orderNo);
        if (paid) {
            listener.onSuccess(orderNo);
        } else {
            listener.onFailed("unpaid");
        }
    }

    public static void exit(Activity activity, NEOnlineExitListener listener) {
        listener.onNoExiterProvide();
    }

    public static void setData(Activity activity, String key, String value) {
        Log.d(TAG, "setData " + key + " " + value);
        data.put(key, value);
    }

    public static String getData(Activity activity, String key, String defaultValue) {
        return data.containsKey(key) ? data.get(key) : defaultValue;
    }

    public static void setRoleData(Activity activity, String roleId, String roleName, String roleLevel, String zoneId, String zoneName) {
        Log.d(TAG, "setRoleData " + roleId + " " + roleName + " " + roleLevel + " " + zoneId + " " + zoneName);
    }

    public static String getSdkVersion() {
        return "standin-1.0";
    }
}
