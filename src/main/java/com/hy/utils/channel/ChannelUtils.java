/*
 * Resolves the app's distribution channel, preferring the value HumeSDK reads and otherwise asking
 * AppInfoUtils under the key "cs". The other two methods pass straight through to AppInfoUtils.
 */
package com.hy.utils.channel;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.hume.readapk.HumeSDK;

public class ChannelUtils {
    public static final String CHANNEL_KEY = "cs";
    public static final String CHANNEL_NAME_KEY = "cs";

    public static String getChannel(Context context ) {
        String channel = HumeSDK.getChannel( context );

        // A null or empty SDK result triggers the fallback.
        if( !TextUtils.isEmpty( channel ) ) {
            return channel;
        } else {
            return AppInfoUtils.getChannel( context, CHANNEL_KEY );
        }
    }

    public static String getAppInfoChannel(Context context ) {
        return AppInfoUtils.getAppInfoChannel( context, CHANNEL_KEY );
    }

    public static boolean isChannelMatch(String channel, String startStr, String endStr ) {
        return AppInfoUtils.isChannelMatch( channel, startStr, endStr );
    }
}
