/*
 * Builds result maps for the Unity side and delivers them as text with
 * UnityPlayer.UnitySendMessage. MessageResult wraps a code and a message, and ParamResult wraps a
 * success code of 1 with a parameter map. Both are routed through CallFunction, which targets the
 * GameObject name that SDKEntry.InitApp stored under unity_sdk_listener and calls the named Unity
 * method. Login and purchase payloads come from templates in the adapter's config. GetMap copies
 * these templates and resolves their ${key} and #{key} placeholders at send time.
 */
package xd.sdk;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import xd.data.DataManager;
import xd.tool.Debug;

public class UnityInterface {
    public static Map GetMapLogin(SDKBase p) {
        return GetMap(p, "login_map");
    }

    public static Map GetMapPurchase(SDKBase p) {
        return GetMap(p, "purchase_map");
    }

    public static Map GetMapPurchasePre(SDKBase p) {
        return GetMap(p, "purchase_pre_map");
    }

    /**
     * Returns the config that SDKEntry.InitApp stored for this adapter's class.
     */
    public static Map GetConfig(SDKBase p) {
        return DataManager.Get(p.getClass().getName() + "_config");
    }

    // Copies the named map from the SDK config, resolving "${key}" from SDKData and "#{key}" from the config itself
    public static Map GetMap(SDKBase p, String map_name) {
        Map config = GetConfig(p);
        Map source_map = MapInput.GetData(config, map_name);
        // Copying keeps the template in the stored config untouched, so placeholders resolve
        // afresh on each call.
        Map <String, Object> ret =new HashMap(source_map);
        Set<Map.Entry<String, Object>> entries = ret.entrySet();
        // Replacing the value of a key already in ret while iterating its entrySet is not a
        // structural change, so no ConcurrentModificationException arises.
        for (Map.Entry<String, Object> item : entries) {
            if (item.getValue() instanceof String) {
                String value = (String) item.getValue();
                if (value.startsWith("${") && value.endsWith("}")) {
                    // For "${user_id}" the key is user_id and the value becomes SDKData's entry,
                    // or null if unset; "#{app_id}" would take config's app_id instead.
                    String key = value.substring(2, value.length() - 1);
                    Object real = SDKData.GetData(key);
                    ret.put(item.getKey(), real);
                } else if (value.startsWith("#{") && value.endsWith("}")) {
                    String key = value.substring(2, value.length() - 1);
                    Object real = config.get(key);
                    ret.put(item.getKey(), real);
                }
            }
        }
        Debug.Log("orgin map="+source_map);
        return ret;
    }

    /**
     * Rewrites replace in place; unlike GetMap, ${key} resolves through DataManager, while #{key}
     * reads from global.
     */
    public static void ReplaceMap(Map global, Map replace) {
        Set<Map.Entry<String, Object>> entries = replace.entrySet();
        for (Map.Entry<String, Object> item : entries) {
            if (item.getValue() instanceof String) {
                String value = (String) item.getValue();
                if (value.startsWith("${") && value.endsWith("}")) {
                    String key = value.substring(2, value.length() - 1);
                    Object real = DataManager.Get(key);
                    replace.put(item.getKey(), real);
                } else if (value.startsWith("#{") && value.endsWith("}")) {
                    String key = value.substring(2, value.length() - 1);
                    Object real = global.get(key);
                    replace.put(item.getKey(), real);
                }
            }
        }
    }

    /**
     * InitSuccess uses code 1 and InitFail code 2; login and pay errors pass their own code.
     */
    public static Map MessageResult(int result_code, String msg) {
        HashMap map = new HashMap();
        MapOutput.AddData(map, MapConst.OutputKey.Result_Code, result_code);
        MapOutput.AddData(map, MapConst.OutputKey.Message, msg);
        return map;
    }

    public static Map ParamResult(Map param) {
        HashMap map = new HashMap();
        MapOutput.AddData(map, MapConst.OutputKey.Result_Code, 1);
        MapOutput.AddData(map, MapConst.OutputKey.Param, param);
        return map;
    }

    public static void InitSuccess(String msg) {
        OnInitOver(MessageResult(1, msg));
    }

    public static void InitFail(String msg) {
        OnInitOver(MessageResult(2, msg));
    }

    /**
     * login_map is resolved at this point, so SDKData must already hold the values it references.
     */
    public static void LoginToken(SDKBase p) {
        Map data = GetMapLogin(p);
        OnLogin(ParamResult(data));
    }

    public static void LoginError(int code, String msg) {
        OnLogin(MessageResult(code, msg));
    }

    public static void PaySuccess(SDKBase p) {
        Map data = GetMapPurchase(p);
        OnPayOver(ParamResult(data));
    }

    public static void PayError(int code, String msg) {
        OnPayOver(MessageResult(code, msg));
    }

    private static void CallFunction(String function, Map message) {
        String gameobj = DataManager.Get("unity_sdk_listener");
        Debug.Log("CallFunction:" + gameobj+"   "+function+"     ToJSON:"+MapOutput.GetText(message));
        // Unity receives the map as its MapOutput text, the same string that was logged.
        UnityPlayer.UnitySendMessage(gameobj, function, MapOutput.GetText(message));
    }

    private static void OnInitOver(Map message) {
        CallFunction("OnInitOver", message);
    }

    private static void OnPayOver(Map message) {
        CallFunction("OnPayOver", message);
    }

    private static void OnLogin(Map message) {
        CallFunction("OnLogin", message);
    }

    public static void OnExit(Map message) {
        CallFunction("OnExit", message);
    }

    /**
     * Sends to the Unity method OnLogout.
     */
    public static void Logout(Map message) {
        CallFunction("OnLogout", message);
    }

    private static void OnEvent(Map message) {
        CallFunction("OnEvent", message);
    }

    public static void OnSDKEvent(MapConst.SDKEvent event, SDKBase p, MapConst.SDKResult result, String msg, Map param) {
        HashMap map = new HashMap();
        MapOutput.AddData(map, MapConst.OutputKey.SDK_Result, result);
        MapOutput.AddData(map, MapConst.OutputKey.Message, msg);
        MapOutput.AddData(map, MapConst.OutputKey.SDK_Event, event);
        MapOutput.AddData(map, MapConst.OutputKey.SDK_Class, p.getClass());
        // The param key is left out entirely when param is null.
        if (param != null)
            MapOutput.AddData(map, MapConst.OutputKey.SDK_Param, param);
        CallFunction("OnSDKEvent", map);
    }
}
