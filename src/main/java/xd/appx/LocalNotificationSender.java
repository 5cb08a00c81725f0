/*
 * Static helpers that schedule, query and cancel local notifications and open the app's
 * notification settings. registerLocalNotification packs the text, id and icon name into a
 * broadcast intent for LocalNotificationReceiver and hands it to AlarmManager. The id serves both
 * as the PendingIntent request code and as the notification id, so cancel and hasPendingIntent
 * find the alarm again by id alone. Every method reaches the system through
 * UnityPlayer.currentActivity or its application context.
 */
package xd.appx;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.unity3d.player.UnityPlayer;

import java.util.Calendar;

public class LocalNotificationSender {
    public static void registerLocalNotification(final String title, final String body, final int delay, final int id, final String smallIconName) {
        final Context context = getContext();
        final Intent notificationIntent = new Intent(context, LocalNotificationReceiver.class);
        notificationIntent.putExtra("BODY", body);
        notificationIntent.putExtra("TITLE", title);
        notificationIntent.putExtra("ID", id);
        notificationIntent.putExtra("ICON_NAME", smallIconName);
        // FLAG_UPDATE_CURRENT means registering an id again replaces the stored extras. Because
        // the PendingIntent is the same, AlarmManager also replaces the earlier alarm instead of
        // adding a second one.
        final PendingIntent contentIntent = PendingIntent.getBroadcast(context, id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // delay is in seconds; a delay of 90 sets the alarm 90 000 ms after the current time.
        calendar.add(Calendar.SECOND, delay);
        final AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Picks the most precise wake-up alarm each API level offers; from M, allow-while-idle
        // lets it fire during Doze.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), contentIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            am.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), contentIntent);
        } else {
            am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), contentIntent);
        }
    }

    public static boolean notificationEnabled() {
        final NotificationManagerCompat m = NotificationManagerCompat.from(getContext());
        return m.areNotificationsEnabled();
    }

    public static void cancel(final int id) {
        final AlarmManager am = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        // Intent matching ignores extras, so an intent naming only the receiver plus the same
        // request code finds the registered one.
        final PendingIntent pendingIntent = getPendingIntent(id);
        pendingIntent.cancel();
        am.cancel(pendingIntent);
    }

    public static boolean hasPendingIntent(final int id) {
        // FLAG_NO_CREATE returns null instead of creating a PendingIntent, so this is true only
        // while a matching one still exists.
        return getPendingIntent(id, PendingIntent.FLAG_NO_CREATE) != null;
    }

    private static PendingIntent getPendingIntent(final int id) {
        return getPendingIntent(id, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static PendingIntent getPendingIntent(final int id, final int flags) {
        final Context context = getContext();
        return PendingIntent.getBroadcast(context, id, new Intent(context, LocalNotificationReceiver.class), flags);
    }

    private static Context getContext() {
        return UnityPlayer.currentActivity.getApplicationContext();
    }

    public static void showNotificationSettings() {
        final Activity activity = UnityPlayer.currentActivity;
        final Intent intent = new Intent();
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        // extras for both older and newer Android versions
        intent.putExtra("app_package", activity.getPackageName());
        intent.putExtra("app_uid", activity.getApplicationInfo().uid);
        intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
        activity.startActivity(intent);
    }
}
