/*
 * Stand-in for the virtual engine's log helper (games run in that engine, which is not rebuilt
 * here): it writes to android.util.Log.
 */
package com.lody.virtual.helper.utils;

import android.util.Log;

public class VLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
