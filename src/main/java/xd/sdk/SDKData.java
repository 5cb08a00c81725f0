/*
 * Static process-wide key/value store that SDKEntry merges most request maps into; GetUserData
 * reads it whole, and ${key} placeholders read it per key.
 */
package xd.sdk;

import java.util.HashMap;
import java.util.Map;

public class SDKData {
    public static HashMap<String, Object> map = new HashMap<>();

    public static void AddData(String key, Object value) {
        map.put(key, value);
    }

    public static void AddData(Map indata) {
        CombineMap(indata, map);
    }

    public static <T> T GetData(String key) {
        if (map.containsKey(key)) {
            return (T) map.get(key);
        } else
            return null;
    }

    /**
     * Values from `from` overwrite keys already present in `to`.
     */
    public static void CombineMap(Map from, Map to) {
        for (Object obj : from.entrySet()) {
            Map.Entry<String, Object> item = (Map.Entry) obj;
            to.put(item.getKey(), item.getValue());
        }
    }
}
