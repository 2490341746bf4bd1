/*
 * Stores three boolean game options in the VA_GAME_ARGS preferences and later hands each to an
 * AppCallback by reflection. saveGameArgs takes the values from a bundle, and loadGameArgs reads
 * them and passes each to the callback's addGameArg, so values reach the callback only once saved.
 */
package gameargs;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.hy.gamebox.libcommon.utils.ServiceConst;
import com.lody.virtual.client.core.AppCallback;

/**
 * 负责读写简单游戏运行参数
 * 持久化到 pref "VA_GAME_ARGS"
 */
public class GameArgs {
    /**
     * The key constants are also the preference names. Any key that readArgValue does not list is
     * passed on as null.
     */
    public static final String KEY_ARGS = "ARGS";
   public static final String KEY_A_TAG="a";
    /**
     * Its value is CHECK_HOOKER, so the bundle key and the preference name are both CHECK_HOOKER.
     */
    public static final String KEY_CHECK_HOOKER = ServiceConst.KEY_CHECK_HOOKER;
    public static final String KEY_LOG_ONLY = "LOG_ONLY";
    public static final String KEY_NO_AD = "NO_AD";

    /**
     * Reads each argument from the same pref file that saveGameArgs writes. Absent entries load as
     * false.
     */
    public static void loadGameArgs(Application application, AppCallback callback) {
        SharedPreferences spf = application.getSharedPreferences("VA_GAME_ARGS", Context.MODE_PRIVATE);
        applyArg(spf, callback, KEY_CHECK_HOOKER);
        applyArg(spf, callback, KEY_LOG_ONLY);
        applyArg(spf, callback, KEY_NO_AD);
    }

    private static void applyArg(SharedPreferences spf, AppCallback callback, String key) {
        // Each key is handled on its own, so a failed reflective call does not stop the remaining
        // keys from being applied.
        try {
            // Gives a Boolean here, since applyArg is only called with the three known keys.
            Object v = readArgValue(spf, key);
            // A null callback reads the value and does nothing else.
            if (callback != null) {
                // The callback is called by reflection and must expose a public addGameArg(String,
                // Object). If it doesn't, the error is swallowed.
                callback.getClass().getMethod("addGameArg", String.class, Object.class).invoke(callback, key, v);
            }
        } catch (Throwable ignored) {
        }
    }

    private static Object readArgValue(SharedPreferences spf, String key) {
        if (KEY_CHECK_HOOKER.equals(key) || KEY_LOG_ONLY.equals(key) || KEY_NO_AD.equals(key)) {
            // A value stored under the key with another type makes getBoolean throw, which
            // applyArg swallows, so that key is skipped.
            return spf.getBoolean(key, false);
        }
        return null;
    }

    /**
     * Since apply updates the in-memory preferences at once, a load in the same process right
     * after sees the new values.
     */
    public static void saveGameArgs(Context context, Bundle args) {
        // A null bundle writes nothing, so earlier saved values stay.
        if (args == null) return;
        try {
            // Keys missing from the bundle are saved as false. This overwrites any earlier true
            // value.
            boolean checkHooker = args.getBoolean(KEY_CHECK_HOOKER, false);
            boolean logOnly = args.getBoolean(KEY_LOG_ONLY, false);
            boolean noAd = args.getBoolean(KEY_NO_AD, false);
            SharedPreferences spf = context.getSharedPreferences("VA_GAME_ARGS", Context.MODE_PRIVATE);
            // There are three separate edits, each applied asynchronously. The file is not updated
            // as a single unit.
            spf.edit().putBoolean(KEY_CHECK_HOOKER, checkHooker).apply();
            spf.edit().putBoolean(KEY_LOG_ONLY, logOnly).apply();
            spf.edit().putBoolean(KEY_NO_AD, noAd).apply();
        } catch (Exception e) {
        }
    }
}
