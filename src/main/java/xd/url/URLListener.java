/*
 * Forwards deep-link URIs from the Activity's launch and new intents to a Unity GameObject as a
 * serialized map. Regist hooks the ActivityCreate and ActivityNewIntent events and stores this
 * instance in a static field, which RegsisterListerner uses to set the receiving GameObject name.
 * Until that name is set, URIs are queued and a deferred task is scheduled that sends the whole
 * queue once the name appears.
 */
package xd.url;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import xd.app.GlobalManager;
import xd.app.XDEvent;
import xd.event.EventCondition;
import xd.event.EventDelegate;
import xd.event.EventManager;
import xd.sdk.IListener;
import xd.sdk.MapConst;
import xd.sdk.MapOutput;
import xd.tool.Debug;

public class URLListener implements IListener
{
	/**
	 * Holds URIs that arrive before a receiver name exists; emptied by SendToUnityAll.
	 */
	public List<Uri> queue_uri = new ArrayList<Uri>(5);

	private String gameobject;
	/**
	 * Set when the first URI is queued so that Enqueue schedules only one flush task.
	 */
	private boolean flush_scheduled = false;

	@Override
	public void Regist(EventManager<XDEvent> eventManager)
	{
		listener = this;
		eventManager.RegistEvent(XDEvent.ActivityCreate, new EventDelegate(){
			public void OnEvent(Object[] datas){
				Activity activity = (Activity)datas[0];
				Debug.Log("URLListener onCreate=" + activity.getIntent());
				Handle(activity.getIntent());
			}
		});

		eventManager.RegistEvent(XDEvent.ActivityNewIntent, new EventDelegate(){
			public void OnEvent(Object[] datas){
				Intent intent = (Intent)datas[1];
				Handle(intent);
			}
		});
	}

	public void Enqueue(Uri uri)
	{
		if (TextUtils.isEmpty(gameobject)) {
			if (flush_scheduled == false) {
				flush_scheduled = true;

				// Flush queued URIs once a Unity receiver has been registered
				GlobalManager.RunTask(new EventDelegate(){
					public void OnEvent(Object[] datas){
						SendToUnityAll();
					}
				}, null, new EventCondition(){
					public boolean Condition(){
						return !TextUtils.isEmpty(gameobject);
					}
				}, 1000L);
			}
			queue_uri.add(uri);
		} else {
			SendToUnity(uri);
		}
	}

	/**
	 * Only ACTION_VIEW intents that carry data are forwarded; other actions and null data are
	 * ignored.
	 */
	protected void Handle(Intent intent)
	{
		final String action = intent.getAction();
		Debug.Log("RunTask=" + intent);
		if (Intent.ACTION_VIEW.equals(action)) {
			final Uri uri = intent.getData();
			Debug.Log("uri=" + uri);
			if (uri != null) {
				Enqueue(uri);
			}
		}
	}

	public void SendToUnityAll()
	{
		for (Uri uri : queue_uri) {
			SendToUnity(uri);
		}
		queue_uri.clear();
	}

	@SuppressLint("NewApi") 
	public void SendToUnity(Uri uri)
	{

		Debug.Log("URLRecieve RunTask:" + uri);
		final String path = uri.getPath();
		HashMap map = new HashMap();
		MapOutput.AddData(map, MapConst.OutputKey.Event_ID, 2);
		MapOutput.AddData(map, "path", path);
		for (String key : uri.getQueryParameterNames()) {
			Debug.Log(key + "  " + uri.getQueryParameter(key));
			MapOutput.AddData(map, key, uri.getQueryParameter(key));
		}

		UnityPlayer.UnitySendMessage(gameobject, "OnUrl", MapOutput.GetText(map));
	}

	public void OnListen(String gameobject)
	{
		this.gameobject = gameobject;
	}

	private static URLListener listener = null;
	/**
	 * Does nothing until Regist has run, because no instance is stored before then.
	 */
	public static void RegsisterListerner(String gameobject)
	{
		if (listener != null) {
			listener.OnListen(gameobject);
		}
	}
}
