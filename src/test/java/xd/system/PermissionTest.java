/*
 * Checks that Permission's GPS and microphone dialogs open their matching system settings when the
 * negative button is pressed, and it reads the target SDK version.
 */
package xd.system;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import xd.UnityTestBase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PermissionTest extends UnityTestBase {
    /** Presses the latest dialog's settings button and returns what it started. */
    private Intent pressSettings() {
        // The dialog is shown through the main looper, so it appears only after idling.
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        return shadowOf(activity.getApplication()).getNextStartedActivity();
    }

    @Test
    public void dialogsOpenTheirSettings() {
        launch(null);
        Permission permission = new Permission(activity);
        // A cancelled request hands back no results.
        activity.onRequestPermissionsResult(123, new String[0], new int[0]);
        // With GPS turned off, RequestGPS reports GPS_STATE_ENABLE_USE and shows its dialog.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        assertEquals(Permission.GPS_STATE_ENABLE_USE, permission.RequestGPS());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, pressSettings().getAction());

        new MicrophoneDialogRunnable(permission).run();
        Intent settings = pressSettings();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        assertEquals(30, permission.GetTargetSdkVersion());
    }
}
