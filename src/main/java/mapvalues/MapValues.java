/*
 * Reads typed values from a map of objects, returning a default of empty string, zero or false
 * when the map is null or lacks the key.
 */
package mapvalues;

import java.util.Map;

public class MapValues {

    public static String getString(Map<String, Object> extra, String key) {
        if (extra != null && extra.containsKey(key)) {
            // A present key is cast directly, so a value of another type throws ClassCastException
            // and a stored null is returned as null.
            return (String) extra.get(key);
        }
        return "";
    }

    public static long getLong(Map<String, Object> extra, String key) {
        if (extra != null && extra.containsKey(key)) {
            // Unboxing a stored null throws NullPointerException, and an Integer stored under the
            // key fails the cast rather than widening to long.
            return (long) extra.get(key);
        }
        return 0;
    }

    public static boolean getBoolean(Map<String, Object> extra, String key) {
        if (extra != null && extra.containsKey(key)) {
            return (boolean) extra.get(key);
        }
        return false;
    }

    public static float getFloat(Map<String, Object> extra, String key) {
        if (extra != null && extra.containsKey(key)) {
            return (float) extra.get(key);
        }
        return 0;
    }

    public static int getInt(Map<String, Object> extra, String key) {
        if (extra != null && extra.containsKey(key)) {
            return (int) extra.get(key);
        }
        return 0;
    }
}
