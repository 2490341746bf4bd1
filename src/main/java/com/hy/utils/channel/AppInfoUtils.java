/*
 * Reads the pair with CHANNEL_PAIR_ID from the installed APK's signing block and takes the key
 * from its JSON; a missing pair, an empty value or any read or parse error falls back to the
 * manifest meta-data.
 */
package com.hy.utils.channel;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import timber.log.Timber;

/** The app's channel: from the installed APK's channel pair, else from the manifest meta-data. */
public class AppInfoUtils {
    /** The id of the pair in the APK signing block that holds the channel JSON. */
    public static final int CHANNEL_PAIR_ID = 0x71777777;

    public static String getAppInfoChannel(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // No meta-data or no such key gives an empty string.
            return metaData == null ? "" : metaData.getString(key, "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getChannel(Context context, String key) {
        try {
            ApkChannelWriter.IdValuePair pair =
                    ApkChannelWriter.readIdValuePairs(context.getApplicationInfo().sourceDir).get(CHANNEL_PAIR_ID);
            if (pair != null) {
                String channel = new JSONObject(new String(pair.getData(), StandardCharsets.UTF_8)).optString(key);
                // An empty value here falls through to the meta-data.
                if (!TextUtils.isEmpty(channel)) return channel;
            }
        } catch (Exception e) {
            Timber.d(e, "no channel pair in the APK");
        }
        return getAppInfoChannel(context, key);
    }

    public static boolean isChannelMatch(String channel, String startStr, String endStr) {
        // A null channel never matches; e.g. official matches start off and end al.
        return channel != null && channel.startsWith(startStr) && channel.endsWith(endStr);
    }
}
