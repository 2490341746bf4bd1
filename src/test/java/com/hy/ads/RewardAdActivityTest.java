/*
 * Answers for the ad network on the reward screen: the captured RewardVideoCallBack is the same
 * object AdUtil records for the game, and the screen's result tells the game whether the reward
 * was earned. The reward path posts the ecpm and the finish flag; the error path shows the tip and
 * waits for the close button.
 */
package com.hy.ads;

import static com.hy.gb.happyplanet.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.hy.gamebox.libcommon.utils.ServiceConst;
import com.hy.gb.happyplanet.R;
import com.pksmo.lib_ads.AdsManager;
import com.pksmo.lib_ads.RewardVideoCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardAdActivityTest extends AdScreens {

    /**
     * Both paths set RESULT_OK; the reward outcome is carried only by the result intent's extra.
     */
    private static Intent result(Activity screen) {
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return shadowOf(screen).getResultIntent();
    }

    @Test
    public void rewardThenCloseGoesBackWithTheReward() throws Exception {
        RewardAdActivity screen = open(RewardAdActivity.class, new Intent());
        RewardVideoCallBack ad = (RewardVideoCallBack) AdsManager.GetInstance().lastCallback;
        assertEquals("reward_p", AdsManager.GetInstance().lastPositionId);
        assertSame(ad, AdUtil.getRealAdCallbackWrapper(AdUtil.EnumAdType.REWARD, GAME));
        waitFor(() -> server.posts.contains(shownPost("ad_reward_show")));

        ad.onReward("reward_p", "coin", 0.456);
        // 0.456 times 100 is 45.6, which the postback reports rounded to 46.
        waitFor(() -> server.posts.contains("/postback {\"pb_ad_reward_ecpm\":46,\"pb_ad_reward_finish\":1}"));
        ad.onClose("reward_p", 0.456);
        assertTrue(result(screen).getBooleanExtra(ServiceConst.KEY_REWARD, false));
        assertBackInGame(screen);
        // Once the screen has returned, the record for the game is gone, so a later ad does not
        // start with the old callback.
        assertEquals(null, AdUtil.getRealAdCallbackWrapper(AdUtil.EnumAdType.REWARD, GAME));
    }

    @Test
    public void errorShowsTheTipAndCloseGoesBackWithNoReward() {
        RewardAdActivity screen = open(LandscapeRewardAdActivity.class, new Intent());
        assertEquals("reward_l", AdsManager.GetInstance().lastPositionId);
        ((RewardVideoCallBack) AdsManager.GetInstance().lastCallback).onError("reward_l", "no fill");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvTip).getVisibility());
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.btnClose).performClick();
        // Because the default here is true, reading false shows that the extra was set to false
        // and not left out.
        assertFalse(result(screen).getBooleanExtra(ServiceConst.KEY_REWARD, true));
        assertBackInGame(screen);
    }
}
