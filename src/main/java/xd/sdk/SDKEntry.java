/*
 * Static entry point that receives requests as strings, parses them with MapInput and dispatches
 * them to platform adapters. InitApp must run first: it reads the sdk_configs list, creates or
 * reuses one SDKBase per entry and fills sdks in list order. Each later call parses its input and,
 * except GetFeatures, merges it into SDKData. It then picks an adapter with GetPlatform and
 * delegates. PurchasePre and GetFeatures return text to the caller.
 */
package xd.sdk;

import com.alibaba.fastjson.JSONArray;

import java.util.Map;

import xd.data.DataManager;
import xd.tool.Debug;

public class SDKEntry {
    private static SDKBase[] sdks;

    public static void InitApp(String data) {
        Map map = MapInput.Parse(data);
        JSONArray platform_list = MapInput.GetData(map, "sdk_configs");
        // Sized before the loop so that a failing entry leaves a null slot at its own index,
        // keeping later adapters at the positions GetPlatform expects.
        sdks = new SDKBase[platform_list.size()];
        // UnityInterface.CallFunction reads this name back as the target of every
        // UnitySendMessage.
        DataManager.Set("unity_sdk_listener", (String) MapInput.GetData(map, MapConst.InputKey.Gameobject));
        for (int i = 0; i < sdks.length; i++) {
            try {
                Map sdk_config = (Map) platform_list.get(i);
                String classname = MapInput.GetData(sdk_config, "class");
                // UnityInterface.GetConfig finds this config again via p.getClass().getName() +
                // "_config", so "class" must be the fully qualified name of the created class.
                DataManager.Set(classname + "_config", sdk_config);
                SDKBase p = DataManager.Get(classname);
                if (p == null) {
                    // Reflection needs an accessible no-argument constructor; the new instance is
                    // cached under its class name so later lookups share it.
                    p = (SDKBase) Class.forName(classname).newInstance();
                    DataManager.Set(classname, p);
                }
                Debug.Log("PlatformBase p=" + p + "    classname=" + classname);
                p.InitApp(sdk_config);
                sdks[i] = p;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void Login(String data) {
        Map indata = MapInput.Parse(data);
        SDKData.AddData(indata);
        GetPlatform(indata).Login(indata);

    }

    public static SDKBase GetPlatform(Map indata) {
        // A negative platform selects the first adapter, e.g. -1 gives sdks[0], while 2 gives
        // sdks[2].
        int value = MapInput.GetData(indata, MapConst.InputKey.Platform);
        if (value < 0)
            return sdks[0];
        else
            return sdks[value];

    }

    public static String PurchasePre(String data) {
        Map map = MapInput.Parse(data);
        SDKData.AddData(map);
        Map pre = GetPlatform(map).PurchasePre(map);
        return MapOutput.GetText(pre);
    }

    public static void CreateProduct(String data) {
        Map map = MapInput.Parse(data);
        SDKData.AddData(map);
        GetPlatform(map).CreateProduct(map);
    }

    public static void Purchase(String data) {
        Map map = MapInput.Parse(data);
        SDKData.AddData(map);
        GetPlatform(map).Purchase(map);
    }

    public static void Exit(String data) {
        Map map = MapInput.Parse(data);
        SDKData.AddData(map);
        GetPlatform(map).Exit(map);
    }

    public static void SetUserData(String data) {
        SDKData.AddData(MapInput.Parse(data));
    }

    public static void Event(String data) {
        Map map = MapInput.Parse(data);
        SDKData.AddData(map);
        GetPlatform(map).Event(map);
    }

    /**
     * data is ignored; the result is everything merged into SDKData so far.
     */
    public static String GetUserData(String data) {
        return MapOutput.GetText(SDKData.map);
    }

    public static void Logout(String data) {
        Map map = MapInput.Parse(data);
        SDKData.AddData(map);
        GetPlatform(map).Logout(map);
    }

    public static void Quit(String data) {
        Map map = MapInput.Parse(data);
        SDKData.AddData(map);
        GetPlatform(map).Quit(map);
    }

    public static String GetFeatures(String data) {
        Map map = MapInput.Parse(data);
        return GetPlatform(map).GetFeatures(map);
    }
}
