/*
 * Names of the UI and hook plugins, and the keys under which the splash passes URLs, channel and
 * device values to the UI plugin.
 */
package com.hy.gamebox.libcommon.utils;

/** Plugin names and the keys of the UI plugin's startup bundle. */
public class CommonConst {
    public static final String RP_PLUGIN_NAME_UIMOD = "appuimod";
    public static final String RP_PLUGIN_NAME_HOOKMOD = "apphookmod";

    /**
     * Each key's value equals its name.
     */
    public static final String BASE_URL = "BASE_URL";
    public static final String LOG_URL = "LOG_URL";
    public static final String POSTBACK_LOG_URL = "POSTBACK_LOG_URL";
    public static final String APK_URL = "APK_URL";
    public static final String OAID = "OAID";
    public static final String DEVICE_ID = "DEVICE_ID";
    public static final String APP_CHANNEL = "APP_CHANNEL";
}
