/*
 * Tests LocalNotificationSender against Robolectric's alarm and notification shadows. Two exact
 * alarms are registered and then fired by hand. Each must post a notification under its own id
 * with title, text and both icons. Cancelling id 7 then removes its pending intent. A second test
 * checks the enabled flag and the app's notification settings intent.
 */
package xd.appx;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import xd.UnityTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LocalNotificationTest extends UnityTestBase {
    @Test
    public void alarmPostsNotificationAndCancelRemovesIt() {
        launch(null);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        ShadowNotificationManager notifications = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
        // Taken before registering, so the trigger time can be checked against it within 2000 ms.
        long now = System.currentTimeMillis();
        // The arguments are title, text, delay in seconds (60 gives about now + 60000 ms),
        // notification id and drawable name.
        LocalNotificationSender.registerLocalNotification("Energy", "Your energy is full", 60, 7, "app_icon");
        LocalNotificationSender.registerLocalNotification("Gift", "A gift waits", 120, 8, "app_icon");
        // The earliest alarm is the 60 s one, so its window and time are the ones checked.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(ShadowAlarmManager.WINDOW_EXACT, alarm.getWindowLengthMs());
        assertEquals(now + 60000, alarm.getTriggerAtMs(), 2000);
        // Walks a copy so that firing alarms cannot change the list being iterated.
        for (ShadowAlarmManager.ScheduledAlarm scheduled : new ArrayList<>(alarms.getScheduledAlarms())) {
            alarms.fireAlarm(scheduled);
        }
        // Lets the work the fired alarms queued on the main looper finish before the notifications
        // are read.
        idle();
        Notification posted = notifications.getNotification(7);
        assertEquals("Energy", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your energy is full", posted.extras.getString(Notification.EXTRA_TEXT));
        // The icon name is resolved as a drawable in the app's package. A result of 0 would mean
        // there is no such resource.
        int icon = activity.getResources().getIdentifier("app_icon", "drawable", activity.getPackageName());
        assertNotEquals(0, icon);
        assertEquals(icon, posted.getSmallIcon().getResId());
        assertNotNull(posted.getLargeIcon());
        assertEquals("Gift", notifications.getNotification(8).extras.getString(Notification.EXTRA_TITLE));
        // Exactly two, one per alarm, keyed 7 and 8.
        assertEquals(2, notifications.size());

        // The pending intent for id 7 exists before cancel and is gone after it.
        assertTrue(LocalNotificationSender.hasPendingIntent(7));
        LocalNotificationSender.cancel(7);
        assertFalse(LocalNotificationSender.hasPendingIntent(7));
    }

    @Test
    public void notificationSettings() {
        launch(null);
        assertTrue(LocalNotificationSender.notificationEnabled());
        LocalNotificationSender.showNotificationSettings();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        // Opens the per-app notification page for this package.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals(activity.getPackageName(), settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }
}
