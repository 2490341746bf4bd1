/*
 * Reads typed values from a String-keyed object map. It returns false, 0, 0L or an empty string
 * when the map is null or lacks the key.
 */
package com.hy.utils;

import java.util.Map;

public class MapValues {

    public static boolean getBoolean(Map<String, Object> map, String key) {
        // A present key is cast directly, so its value must be exactly the boxed type. A stored
        // null, or an Integer read as a float, throws instead of falling back to the default.
        if (map != null && map.containsKey(key)) return (boolean)map.get(key);
        else return false;
    }

    public static float getFloat(Map<String, Object> map, String key) {
        if (map != null && map.containsKey(key)) return (float)map.get(key);
        else return 0f;
    }

    public static int getInt(Map<String, Object> map, String key) {
        if (map != null && map.containsKey(key)) return (int)map.get(key);
        else return 0;
    }

    public static long getLong(Map<String, Object> map, String key) {
        if (map != null && map.containsKey(key)) return (long)map.get(key);
        else return 0L;
    }

    public static String getString(Map<String, Object> map, String key) {
        if (map != null && map.containsKey(key)) return (String)map.get(key);
        else return "";
    }
}
