/*
 * Connects the host app's Activity lifecycle events to NEOnlineHelper and passes its
 * initialisation reply on to the NuSDK instance. Regist attaches one delegate per XDEvent to the
 * supplied EventManager. Each delegate casts objects[0] to the Activity and calls the matching
 * NEOnlineHelper method, and ActivityCreate also hands over an init listener created once per
 * Regist call. When that listener answers, it does not call NuSDK directly. It queues a
 * GlobalManager task gated on a condition, so the reply reaches NuSDK.OnInitOver once an
 * initialised instance is stored in DataManager.
 */
package xd.sdk;

import android.app.Activity;
import android.content.Intent;

import com.netease.nusdk.helper.NEOnlineHelper;
import com.netease.nusdk.helper.NEOnlineInitListener;

import xd.app.GlobalManager;
import xd.app.XDEvent;
import xd.data.DataManager;
import xd.event.EventCondition;
import xd.event.EventDelegate;
import xd.event.EventManager;
import xd.tool.Debug;

public class NuSDKListener implements IListener {
    @Override
    public void Regist(EventManager<XDEvent> manager) {
        // Final so the ActivityCreate delegate can capture it; every onCreate call made through
        // this registration receives this same listener object.
        final NEOnlineInitListener listener = new NEOnlineInitListener() {
            @Override
            public void onResponse(final String tag, final String msg) {
                Debug.Log("onResponse=" + tag+"   msg=" + msg);
                // Wait until NuSDK has been created and initialised before forwarding the result
                EventCondition condition = new EventCondition() {
                    @Override
                    public boolean Condition() {
                        // Looks the adapter up under its class name, which is the key
                        // SDKEntry.InitApp uses when it caches the instance it created.
                        NuSDK nusdk = DataManager.Get("xd.sdk.NuSDK");

                        return nusdk != null && nusdk.inited;
                    }
                };
                GlobalManager.RunTask(new EventDelegate() {
                                          @Override
                                          public void OnEvent(Object[] objects) {
                                              // The lookup is repeated here rather than captured
                                              // earlier, because the instance may not exist yet
                                              // when onResponse runs.
                                              NuSDK nusdk = DataManager.Get("xd.sdk.NuSDK");
                                              nusdk.OnInitOver(tag, msg);
                                          }
                                      }
                        , null, condition, 1000L);
            }
        };
        // Every delegate assumes objects[0] is an Activity; any other first element throws
        // ClassCastException.
        manager.RegistEvent(XDEvent.ActivityCreate, new EventDelegate() {
            @Override
            public void OnEvent(Object[] objects) {
                Debug.Log("NE----------ActivityCreate=");
                NEOnlineHelper.onCreate((Activity) objects[0], listener);
            }
        });
        manager.RegistEvent(XDEvent.ActivityDestroy, new EventDelegate() {
            @Override
            public void OnEvent(Object[] objects) {
                Debug.Log("NE----------ActivityDestroy=");
                NEOnlineHelper.onDestroy((Activity) objects[0]);
            }
        });
        manager.RegistEvent(XDEvent.ActivityStart, new EventDelegate() {
            @Override
            public void OnEvent(Object[] objects) {
                Debug.Log("NE----------ActivityStart=");
                NEOnlineHelper.onStart((Activity) objects[0]);
            }
        });
        manager.RegistEvent(XDEvent.ActivityResume, new EventDelegate() {
            @Override
            public void OnEvent(Object[] objects) {
                Debug.Log("NE----------ActivityResume=");
                NEOnlineHelper.onResume((Activity) objects[0]);
            }
        });
        manager.RegistEvent(XDEvent.ActivityStop, new EventDelegate() {
            @Override
            public void OnEvent(Object[] objects) {
                Debug.Log("NE----------ActivityStop=");
                NEOnlineHelper.onStop((Activity) objects[0]);
            }
        });
        manager.RegistEvent(XDEvent.ActivityPause, new EventDelegate() {
            @Override
            public void OnEvent(Object[] objects) {
                Debug.Log("NE----------ActivityPause=");
                NEOnlineHelper.onPause((Activity) objects[0]);
            }
        });
        manager.RegistEvent(XDEvent.ActivityRestart, new EventDelegate() {
            @Override
            public void OnEvent(Object[] objects) {
                Debug.Log("NE----------XDEvent.ActivityRestart=");
                NEOnlineHelper.onRestart((Activity) objects[0]);
            }
        });
        manager.RegistEvent(XDEvent.ActivityResult, new EventDelegate() {
            @Override
            public void OnEvent(Object[] objects) {
                Debug.Log("NE----------XDEvent.ActivityResult=");
                // ActivityResult events must carry the Activity, two Integer values and an Intent
                // at indexes 0 to 3; a shorter array throws ArrayIndexOutOfBoundsException.
                NEOnlineHelper.onActivityResult((Activity) objects[0], (Integer) objects[1], (Integer) objects[2], (Intent) objects[3]);
            }
        });
    }
}
