/*
 * Checks and requests one runtime permission for the current Unity activity. Once the user has
 * denied it with "don't ask again", it falls back to the system app-details screen. The first
 * request registers a handler on the "EventApp" EventManager for
 * XDEvent.ActivityRequestPermissionsResult. That handler sets the static granted and go_setting
 * flags, which the next RequestPermission call reads to choose between asking again, opening
 * settings or doing nothing. Below Android M every permission counts as granted.
 */
package xd.appx;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.unity3d.player.UnityPlayer;

import xd.app.XDEvent;
import xd.data.DataManager;
import xd.event.EventDelegate;
import xd.event.EventManager;

public class PermissionControl {
	/**
	 * Static flags shared by all calls; granted and registered are only ever set to true.
	 */
	private static boolean granted = false;
	private static boolean registered = false;
	private static boolean go_setting = false;
    public static boolean RunOnAndroidMorGrator(){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            return true;
        }
        return false;
    }

    public static boolean HasPermissionEnable(String permission){
        if(!RunOnAndroidMorGrator())
        {
            return true;
        }
        Activity act = UnityPlayer.currentActivity;
        if(act == null)
        {
            return false;
        }
        int result = ContextCompat.checkSelfPermission(act, permission);
        if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        return true;
    }
    public static void RequestPermission(final String permission)
    {
        if(!RunOnAndroidMorGrator())
        {
            return;
        }
        final Activity act = UnityPlayer.currentActivity;
        if(act == null)
        {
            return;
        }
        if(!registered)
        {
            EventManager<XDEvent> m_event = DataManager.Get("EventApp");
            m_event.RegistEvent(XDEvent.ActivityRequestPermissionsResult, new EventDelegate() {
                @Override
                public void OnEvent(Object[] objects) {
                    Activity activity = (Activity)objects[0];
                    int requestCode = (int)objects[1];
                    // Only the first result is read, which matches the single-permission request
                    // made below.
                    int[] grantResults = (int[])objects[3];
                    if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    {
                        granted = true;
                    }else
                    {
                        // shouldShowRequestPermissionRationale is false after a permanent denial.
                        // The next call then opens settings instead of a dialog the system would
                        // no longer show.
                        go_setting = !ActivityCompat.shouldShowRequestPermissionRationale(act,permission) ;
                    }
                }
            });
            registered = true;
        }
        if(!granted)
        {
            if(!go_setting)
            {
                ActivityCompat.requestPermissions(act, new String[]{permission}, 2);
            }else
            {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", act.getPackageName(), null));
                act.startActivity(intent);
            }
        }
    }
}
