/*
 * Returns the reward flag and its parameter to whoever started the ad activity for a result, then
 * finishes it and returns to the game.
 */
package com.hy.ads.wrapper;

import android.app.Activity;
import android.content.Intent;

import com.hy.gamebox.libcommon.utils.ServiceConst;
import com.pksmo.lib_ads.RewardVideoCallBack;

/** Reward video callback of one ad activity; the reward goes back in the activity's result. */
public abstract class RewardVideoCallBackWrapper extends AbsAdCallbackWrapper implements RewardVideoCallBack {
    /**
     * False at construction; only subclasses change it.
     */
    protected boolean playEnd = false;

    public RewardVideoCallBackWrapper(Activity activity, String gamePackageName) {
        super(activity, gamePackageName);
    }

    public void backToGame(boolean reward, String param) {
        backToGameStatic(activity, getGamePackageName(), reward, param);
    }

    public static void backToGameStatic(Activity activity, String gamePackageName, boolean reward, String param) {
        // The result is set before backToGameStatic finishes the activity, because a result set
        // after finish is not delivered.
        activity.setResult(Activity.RESULT_OK, new Intent()
                .putExtra(ServiceConst.KEY_REWARD, reward)
                .putExtra(ServiceConst.KEY_REWARD_PARAM, param));
        backToGameStatic(activity, gamePackageName);
    }
}
