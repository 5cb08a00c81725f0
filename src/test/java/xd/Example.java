/*
 * Runs the app from a script under Robolectric. For each line it finds the static method by
 * reflection, with a single String parameter, and invokes it. It then runs the main looper for one
 * second so posted work completes. Only the Unity-tagged log lines that are new since the previous
 * call are printed.
 */
package xd;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.TimeUnit;

import xd.app.MainActivity;

/**
 * Plays the host's part: launches the app (with a VIEW intent when -Duri is given), then for each
 * line "Class.Method text" of the file -Dcalls names calls that static method with the text, as
 * Unity's CallStatic does, and prints its return value and every message Unity gets.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        String uri = System.getProperty("uri");
        // With no uri property the activity is built with a null intent, the same as a plain
        // launch.
        Robolectric.buildActivity(MainActivity.class, uri == null ? null : new Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup();
        int printed = 0;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.isBlank()) {
                continue;
            }
            // A limit of 2 keeps every space in the text. For example, "xd.sdk.SDKEntry.Login
            // {\"Platform\":0}" splits into the method name and the JSON.
            String[] call = line.split(" ", 2);
            // The last dot separates class from method, so the package dots stay in the class
            // name.
            int dot = call[0].lastIndexOf('.');
            Method method = Class.forName(call[0].substring(0, dot)).getMethod(call[0].substring(dot + 1), String.class);
            // A line with no text passes an empty string. The null receiver works because the
            // method is static.
            Object result = method.invoke(null, call.length > 1 ? call[1] : "");
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            System.out.println("> " + call[0] + (method.getReturnType() == void.class ? "" : " returned " + result));
            List<ShadowLog.LogItem> messages = ShadowLog.getLogsForTag("Unity");
            // printed persists across lines, so each Unity message is printed only once, under the
            // call that produced it.
            for (; printed < messages.size(); printed++) {
                System.out.println("  UnitySendMessage " + messages.get(printed).msg);
            }
        }
    }
}
