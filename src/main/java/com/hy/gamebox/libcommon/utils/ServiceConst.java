/*
 * Keys read by the ad activities and GameArgs.
 */
package com.hy.gamebox.libcommon.utils;

/** Intent extra and preference keys shared with the games. */
public class ServiceConst {
    public static final String KEY_PACKNAME = "KEY_PACKNAME";
    public static final String KEY_AD_INTERACTION_IS_FULLSCREEN_VIDEO = "KEY_AD_INTERACTION_IS_FULLSCREEN_VIDEO";
    public static final String KEY_SHOW_AD_SKIP_VIEW = "KEY_SHOW_AD_SKIP_VIEW";
    /**
     * The value is CHECK_HOOKER, not the field's name; GameArgs uses it as both bundle and
     * preference key.
     */
    public static final String KEY_CHECK_HOOKER = "CHECK_HOOKER";
    /** The reward ad's result, back to the game. */
    public static final String KEY_REWARD = "KEY_REWARD";
    public static final String KEY_REWARD_PARAM = "KEY_REWARD_PARAM";
}
