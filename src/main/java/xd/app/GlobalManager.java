/*
 * Hands callers the Unity player's current activity and runs a delegate on the main thread once a
 * condition turns true. It does this by polling the condition on the main looper.
 */
package xd.app;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import xd.event.EventCondition;
import xd.event.EventDelegate;

public class GlobalManager {
    /**
     * The current Unity activity, which every SDK call is made on.
     */
    public static Activity GetActivity() {
        return UnityPlayer.currentActivity;
    }

    /**
     * Runs task with params on the main thread once condition holds, looking again every interval
     * ms until it does.
     */
    public static void RunTask(final EventDelegate task, final Object[] params, final EventCondition condition, final long interval) {
        // A Handler bound to the main looper makes both the check and the task run on the main
        // thread, whichever thread called RunTask.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (condition.Condition()) {
                    task.OnEvent(params);
                } else {
                    // Reposts this same Runnable, so the check repeats every interval ms with no
                    // limit until the condition holds. The first check is posted with no delay.
                    handler.postDelayed(this, interval);
                }
            }
        });
    }
}
