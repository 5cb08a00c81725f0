/*
 * Ties the Android activity lifecycle to the event system. onCreate builds one EventManager,
 * publishes it, and lets the SDK and URL listeners register. After that, each callback first runs
 * the framework step and then raises its XDEvent, with the activity as the payload's first
 * element.
 */
package xd.app;

import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

import xd.data.DataManager;
import xd.event.EventManager;
import xd.sdk.NuSDKListener;
import xd.url.URLListener;

/**
 * The app's start: Unity's player lives here, and every lifecycle callback is raised as its
 * XDEvent on the EventManager stored as "EventApp".
 */
public class MainActivity extends UnityPlayerActivity {
    /**
     * Null until onCreate assigns it, so every other callback relies on onCreate having run first.
     */
    private EventManager<XDEvent> eventManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventManager = new EventManager<XDEvent>();
        // Stored before any event is raised, so code run by the ActivityCreate delegates can
        // already fetch it by this name.
        DataManager.Set("EventApp", eventManager);
        // Both listeners register before ActivityCreate is raised, so any delegate they add for
        // that event is in place when it fires.
        new NuSDKListener().Regist(eventManager);
        new URLListener().Regist(eventManager);
        eventManager.CallEvent(XDEvent.ActivityCreate, new Object[]{this, savedInstanceState});
    }

    @Override
    protected void onStart() {
        super.onStart();
        eventManager.CallEvent(XDEvent.ActivityStart, new Object[]{this});
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        eventManager.CallEvent(XDEvent.ActivityRestart, new Object[]{this});
    }

    @Override
    protected void onResume() {
        super.onResume();
        eventManager.CallEvent(XDEvent.ActivityResume, new Object[]{this});
    }

    @Override
    protected void onPause() {
        super.onPause();
        eventManager.CallEvent(XDEvent.ActivityPause, new Object[]{this});
    }

    @Override
    protected void onStop() {
        super.onStop();
        eventManager.CallEvent(XDEvent.ActivityStop, new Object[]{this});
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        eventManager.CallEvent(XDEvent.ActivityDestroy, new Object[]{this});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Payload order is activity, requestCode, resultCode, data, and data may be null when the
        // finished activity returned none.
        eventManager.CallEvent(XDEvent.ActivityResult, new Object[]{this, requestCode, resultCode, data});
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is not called, so getIntent() still returns the launch intent, and delegates
        // must read the new one from payload index 1.
        eventManager.CallEvent(XDEvent.ActivityNewIntent, new Object[]{this, intent});
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Payload order is activity, requestCode, permissions, grantResults. A cancelled request
        // arrives with both arrays empty.
        eventManager.CallEvent(XDEvent.ActivityRequestPermissionsResult, new Object[]{this, requestCode, permissions, grantResults});
    }
}
