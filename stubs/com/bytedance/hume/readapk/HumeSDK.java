/*
 * Stand-in for the Hume attribution SDK: there is no attribution channel here, so it answers
 * null unless a test sets one.
 */
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {
    public static String channel;

    public static String getChannel(Context context) {
        return channel;
    }
}
