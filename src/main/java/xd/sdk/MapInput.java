/*
 * Reads values from a map that fastjson parsed from JSON text. Parse returns null for a null or
 * empty string.
 */
package xd.sdk;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.Map;

public class MapInput {
    public static Map Parse(String param)
    {
        if(!TextUtils.isEmpty(param))
        {
            return JSON.parseObject(param,Map.class);
        }
        return null;
    }
    public static <T> T GetData(Map map, MapConst.InputKey key)
    {
        return GetData(map,key.toString());
    }
    public static <T> T GetData(Map map,String key)
    {
        if(map.containsKey(key))
        {
            // The cast is unchecked; a wrong type only fails where the caller assigns the result.
            return (T)map.get(key);
        }
        return null;
    }
    public static boolean HasKey(Map map,MapConst.InputKey key)
    {
        return HasKey(map,key.toString());
    }
    public static boolean HasKey(Map map,String key)
    {
        return map.containsKey(key);
    }

}
