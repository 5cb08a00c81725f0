/*
 * Turns a scheduled broadcast into a visible notification. The alarm set by
 * LocalNotificationSender delivers an intent carrying BODY, TITLE, ID and ICON_NAME extras.
 * onReceive reads them, looks up drawables by name in the app's own package, makes sure channel
 * "1" exists, then builds the notification. It posts it under the given ID, so a later post with
 * the same ID replaces it. Tapping it opens the app's launch activity.
 */
package xd.appx;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class LocalNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        final Intent notificationIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        final PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        final String body = intent.getStringExtra("BODY");
        final String title = intent.getStringExtra("TITLE");
        // A missing ID extra yields 0, so every notification sent without one shares that slot and
        // replaces the previous one.
        final int id = intent.getIntExtra("ID", 0);
        final String smallIconName = intent.getStringExtra("ICON_NAME");
        final int appIconId = context.getResources().getIdentifier("app_icon", "drawable", context.getPackageName());
        // getIdentifier returns 0 when no drawable of that name exists in the package.
        final int smallIconId = context.getResources().getIdentifier(smallIconName, "drawable", context.getPackageName());
        final Bitmap appIcon = BitmapFactory.decodeResource(context.getResources(), appIconId);
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Runs on every alarm from Android O, where channels begin; creating a channel that already
        // exists keeps the user's settings for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("1", "App", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The channel id here must match the one created above; NotificationCompat ignores it
        // before Android O.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "1");
        int defaults = 0;
        defaults |= Notification.DEFAULT_LIGHTS;
        defaults |= Notification.DEFAULT_VIBRATE;
        defaults |= Notification.DEFAULT_SOUND;
        // Lights, vibration and sound all follow the system defaults rather than custom values.
        builder.setDefaults(defaults);
        builder.setWhen(System.currentTimeMillis());
        builder.setLargeIcon(appIcon);
        builder.setSmallIcon(smallIconId);
        builder.setTicker("");
        builder.setContentTitle(title);
        builder.setContentText(body);
        // Tapping both opens the app through contentIntent and removes the notification.
        builder.setAutoCancel(true);
        builder.setContentIntent(contentIntent);
        notificationManager.notify(id, builder.build());
    }
}
