/*
 * Keeps one static name-to-object map. Get casts without a check to whatever type the caller
 * expects, so a wrong type fails only where the result is used.
 */
package xd.data;

import java.util.HashMap;

/**
 * One process-wide store of shared objects by name. A missing name gives null.
 */
public class DataManager {
    private static HashMap<String, Object> map = new HashMap<String, Object>();

    public static <T> T Get(String key) {
        return (T) map.get(key);
    }

    public static void Set(String key, Object value) {
        map.put(key, value);
    }
}
