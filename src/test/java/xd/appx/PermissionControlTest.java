/*
 * Walks CAMERA through PermissionControl. A first request goes to the system with request code 2.
 * A denial then sends the next request to the app details settings. Once the permission is
 * granted, a request neither starts an activity nor asks again.
 */
package xd.appx;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import xd.UnityTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * PermissionControl keeps its state in statics for the whole process, so its path runs in one test.
 */
public class PermissionControlTest extends UnityTestBase {
    private static final String CAMERA = Manifest.permission.CAMERA;

    @Test
    public void requestDenyOpenSettingsThenGrant() {
        launch(null);
        ShadowActivity shadow = shadowOf(activity);
        assertFalse(PermissionControl.HasPermissionEnable(CAMERA));

        PermissionControl.RequestPermission(CAMERA);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertEquals(CAMERA, request.requestedPermissions[0]);
        // Discards anything started so far, so later checks see only what the following calls
        // start.
        shadow.getNextStartedActivity();

        // Denied with no rationale to show: the next call opens the app's details settings.
        activity.onRequestPermissionsResult(2, new String[]{CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        PermissionControl.RequestPermission(CAMERA);
        Intent settings = shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());

        // Granting at application level is what changes the permission check. A granted result
        // alone would not.
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        activity.onRequestPermissionsResult(2, new String[]{CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(PermissionControl.HasPermissionEnable(CAMERA));
        PermissionControl.RequestPermission(CAMERA);
        // No activity is started, and the last request is the same object as before, so no second
        // system request was made.
        assertNull(shadow.getNextStartedActivity());
        assertEquals(request, shadow.getLastRequestedPermission());
    }
}
