/*
 * Wraps an Activity to report Android permission and SDK version state and to show prompts that
 * send the user to settings for GPS or microphone access. The constructor looks up the "EventApp"
 * event manager in DataManager and registers a handler for permission request results, so that
 * manager must be stored before construction. RequestGPS reads the GPS provider state on the UI
 * thread and shows a dialog only when GPS is off. The microphone prompt opens this app's details
 * screen, built by GetIntent. The manifest's target SDK is read from the package manager once and
 * cached in a field.
 */
package xd.system;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import java.util.ArrayList;

import xd.app.XDEvent;
import xd.data.DataManager;
import xd.event.EventDelegate;
import xd.event.EventManager;

public class Permission
{
	/**
	 * Log tag used by the GPS state check.
	 */
	static final String tag = "Permission";

	/**
	 * Result codes for GPS requests; RequestGPS always returns GPS_STATE_ENABLE_USE.
	 */
	static final int GPS_STATE_ENABLE_ALWAYS = 1;
	static final int GPS_STATE_ENABLE_USE = 2;
	static final int GPS_STATE_DISABLE = 3;
	static final int GPS_STATE_DENIED = 4;
	static final int GPS_STATE_NOTDETERMINED = 5;
	static final int GPS_STATE_RESTRICTED = 6;

	/**
	 * Result codes for microphone requests; RequestMicrophone always returns MIC_STATE_ENABLE.
	 */
	static final int MIC_STATE_ENABLE = 1;
	static final int MIC_STATE_DENIED = 2;
	static final int MIC_STATE_NOTDETERMINED = 3;
	static final int MIC_STATE_RESTRICTED = 4;

	/**
	 * -1 means not yet read; GetTargetSdkVersion replaces it with 0 or the manifest value, so the
	 * package lookup runs at most once.
	 */
	private int targetSdkVersion = -1;

	private Activity activity;
	/**
	 * The Activity is kept for dialogs, settings intents and package lookups for the life of this
	 * object.
	 */
	public Permission(Activity a)
	{
		activity = a;
		EventManager<XDEvent> eventApp = DataManager.Get("EventApp");
		eventApp.RegistEvent(XDEvent.ActivityRequestPermissionsResult, event_result);
	}

	public int GetTargetSdkVersion()
	{
		if (targetSdkVersion == -1) {
			// Set before the lookup so a NameNotFoundException still leaves a cached value, and
			// CheckTargetVersion then reports false.
			targetSdkVersion = 0;
			try {
				PackageInfo packageInfo = activity.getApplication().getPackageManager().getPackageInfo(activity.getPackageName(), 0);

				targetSdkVersion = packageInfo.applicationInfo.targetSdkVersion;

			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}

		return targetSdkVersion;
	}

	public boolean CheckVersion()
	{
		// True on API 23 (M) or newer, the level where runtime permissions apply.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	public boolean CheckTargetVersion()
	{
		// True when the manifest targets API 23 or higher.
		return GetTargetSdkVersion() >= Build.VERSION_CODES.M;
	}

	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
	{

	}

	public int RequestGPS()
	{
		// Only posts the dialog, and only while GPS is off, so the returned code does not depend on
		// the user's choice.
		activity.runOnUiThread(new Runnable(){
			@Override
			public void run()
			{
				// Read inside the posted task, so the state is checked on the UI thread after
				// RequestGPS has already returned.
				boolean enable = ((LocationManager)activity.getApplicationContext().getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
				Log.d(tag, "GPS State Start:" + enable);
				Intent intent = new Intent();
				intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				// NEW_TASK is required because the settings screen is started from the application
				// context rather than the Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				if (!enable)
					ShowGPSDialog(intent);
			}
		});

		return GPS_STATE_ENABLE_USE;
	}

	public int RequestMicrophone()
	{
		return MIC_STATE_ENABLE;
	}

	/**
	 * Asks only for permissions that CheckPermission reports missing, and only when both device
	 * and target SDK are 23 or newer; null input or nothing missing returns without a request. 123
	 * is the request code passed back with the result.
	 */
	private void requestPermissions(String[] permissions)
	{
		if (!CheckVersion() || !CheckTargetVersion())
			return;

		if (permissions == null)
			return;

		ArrayList<String> list = new ArrayList<String>();
		for (String p : permissions)
		{
			if (CheckPermission(p) == false)
				list.add(p);
		}
		if (list.size() == 0)
			return;

		String[] ps = new String[list.size()];
		ps = list.toArray(ps);
		ActivityCompat.requestPermissions(activity, ps, 123);	
		
	}
	
	/**
	 * The positive button only dismisses; the negative button opens the given intent and, if no
	 * activity handles it, the general settings screen, swallowing any failure of that second
	 * start.
	 */
	private void ShowGPSDialog(final Intent intent)
	{
		
		activity.runOnUiThread(new Runnable(){
			@Override
			public void run()
			{
		        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		        builder.setTitle("提示");
		        builder.setMessage("请打开GPS功能");
		        builder.setPositiveButton("确定", new OnClickListener() {
		            @Override
		            public void onClick(final DialogInterface dialog, final int which) {
						dialog.dismiss();
		            }
		        });
		        builder.setNegativeButton("设置", new OnClickListener(){
					@Override
					public void onClick(final DialogInterface dialog, final int which)
					{
				        dialog.dismiss();
						try {
				            activity.getApplicationContext().startActivity(intent);
				        } catch (ActivityNotFoundException ex) {
				            // This new intent shadows the parameter, so the fallback carries only
				            // the general settings action.
				            final Intent intent = new Intent();
				            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				            intent.setAction(Settings.ACTION_SETTINGS);
				            try {
				            	activity.getApplicationContext().startActivity(intent);
				            } catch (final Exception e) {
				            }
				        }
					}	            	
		        });
		        builder.create().show();
			}
		});
	}

    /**
     * Same dialog layout as the GPS prompt, but the settings button targets this app's details
     * screen.
     */
    final void ShowMircophoneDialog()
    {
		activity.runOnUiThread(new Runnable(){
			@Override
			public void run()
			{
		        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		        builder.setTitle("提示");
		        builder.setMessage("请打开麦克风功能");
		        builder.setPositiveButton("确定", new OnClickListener() {
		            @Override
		            public void onClick(final DialogInterface dialog, final int which) {
					dialog.dismiss();
		            }
		        });
		        builder.setNegativeButton("设置", new OnClickListener(){
						@Override
						public void onClick(final DialogInterface dialog, final int which)
						{
					        dialog.dismiss();
							// If the app-details screen is missing, the same intent is retried
							// with the general settings action and without its package data.
							Intent intent = GetIntent();
							try {
					            activity.getApplicationContext().startActivity(intent);
					        } catch (ActivityNotFoundException ex) {
					            intent.setAction(Settings.ACTION_SETTINGS);
					            intent.setData(null);
					            try {
					            	activity.getApplicationContext().startActivity(intent);
					            } catch (final Exception e) {
					            }
					        }
						}	            	
		            });
		        builder.create().show();
			}
		});
    }

	@SuppressLint("InlinedApi") 
	public Intent GetIntent()
	{
		final Intent intent = new Intent();
		intent.setAction(Settings.ACTION_APPLICATION_SETTINGS);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));

		return intent;
	}

	@SuppressLint("NewApi")
	public boolean CheckPermission(String permission)
	{
		// Returns true for any input, so requestPermissions filters out every entry and returns
		// before asking.
		return true;
	}

	/**
	 * Handler for ActivityRequestPermissionsResult: expects the grant results array at index 3 of
	 * the event data and takes its first entry, treating an empty array as denied.
	 */
	private EventDelegate event_result = new EventDelegate()
	{
		@Override
		public void OnEvent(Object[] datas){
			int[] grantResults = (int[])datas[3];
			int result = grantResults.length > 0 ? grantResults[0] : PackageManager.PERMISSION_DENIED;
		}
	};
}
