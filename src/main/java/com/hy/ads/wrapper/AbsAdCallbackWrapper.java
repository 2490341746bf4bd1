/*
 * Holds the ad activity and the game's package for subclasses, and offers the shared way back:
 * finish the ad activity, then ask AdUtil to return to the game 300 ms later.
 */
package com.hy.ads.wrapper;

import android.app.Activity;

import com.hy.ads.AdUtil;

/** An ad callback that knows its ad activity and the game to return to. */
public abstract class AbsAdCallbackWrapper {
    /** The game comes back once the ad activity has finished. */
    static final long BACK_TO_GAME_DELAY = 300;

    protected final Activity activity;
    private final String gamePackageName;

    protected AbsAdCallbackWrapper(Activity activity, String gamePackageName) {
        this.activity = activity;
        this.gamePackageName = gamePackageName;
    }

    public String getGamePackageName() {
        return gamePackageName;
    }

    /** Finishes the ad activity, then returns to the game. */
    public static void backToGameStatic(Activity activity, String gamePackageName) {
        activity.finish();
        AdUtil.backToGame(gamePackageName, BACK_TO_GAME_DELAY);
    }
}
