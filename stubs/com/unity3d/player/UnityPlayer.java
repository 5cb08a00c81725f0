// Stand-in for Unity's player (the host engine). It keeps the current activity and logs each
// message sent to Unity under the tag "Unity", as "object method message".
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String object, String method, String message) {
        // Real Unity calls the named GameObject's method; this stub delivers nothing.
        Log.i("Unity", object + " " + method + " " + message);
    }
}
