/*
 * Adds backToGame, which ends this callback's ad activity and returns to its game through the
 * shared static path; the InteractionCallBack methods are left to subclasses.
 */
package com.hy.ads.wrapper;

import android.app.Activity;

import com.pksmo.lib_ads.InteractionCallBack;

/** Interstitial and full-screen video callback of one ad activity. */
public abstract class InteractionCallBackWrapper extends AbsAdCallbackWrapper implements InteractionCallBack {
    public InteractionCallBackWrapper(Activity activity, String gamePackageName) {
        super(activity, gamePackageName);
    }

    public void backToGame() {
        backToGameStatic(activity, getGamePackageName());
    }
}
