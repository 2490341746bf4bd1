/*
 * Stand-in for the virtual engine app's package helper: the channel in the app's manifest
 * meta-data, as the app's own ChannelUtils reads it.
 */
package io.busniess.va.utils;

import android.content.Context;

import com.hy.utils.channel.ChannelUtils;

public class PackageUtils {
    public static String getChannelId(Context context) {
        return ChannelUtils.getAppInfoChannel(context);
    }
}
