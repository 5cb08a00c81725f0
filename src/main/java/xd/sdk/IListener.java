/*
 * MainActivity.onCreate calls Regist on NuSDKListener and URLListener before it raises
 * ActivityCreate.
 */
package xd.sdk;

import xd.app.XDEvent;
import xd.event.EventManager;

/**
 * A part that hooks its delegates into the app's activity events.
 */
public interface IListener {
    void Regist(EventManager<XDEvent> manager);
}
