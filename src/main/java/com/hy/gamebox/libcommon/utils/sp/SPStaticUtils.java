/*
 * Reads and writes strings in the private gamebox preference file through the shared application
 * context.
 */
package com.hy.gamebox.libcommon.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.hy.gamebox.libcommon.CommonLibSetting;

/** String values in the app's default preferences. */
public class SPStaticUtils {
    private static SharedPreferences preferences() {
        // Requires CommonLibSetting.setContext to have run first.
        return CommonLibSetting.getContext().getSharedPreferences("gamebox", Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        // apply saves in the background; reads in this process see the value at once.
        preferences().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        // A missing key gives an empty string.
        return getString(key, "");
    }

    public static String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }
}
