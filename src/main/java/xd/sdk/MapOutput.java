/*
 * Writes values into a map under OutputKey names and serializes it with fastjson; GetText turns a
 * null map into an empty string.
 */
package xd.sdk;

import com.alibaba.fastjson.JSON;

import java.util.Map;

public class MapOutput {
    public static void AddData( Map map,MapConst.OutputKey key,Object data)
    {
        AddData(map,key.toString(),data);
    }
    public static void AddData( Map map,String key,Object data)
    {
        map.put(key,data);
    }

    public static String GetText(Map map)
    {
        String res="";
        if(map!=null)
        {
            res= JSON.toJSONString(map);
        }
        return res;
    }
}
