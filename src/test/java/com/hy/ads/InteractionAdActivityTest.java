/*
 * Drives the interstitial screen through show and close, the landscape full-screen video through a
 * no-ad answer, and the portrait screen through an ad network that never answers. The screen asks
 * AdsManager for an ad during setup, and the test then answers by calling the captured
 * InteractionCallBack. Each path must end with the screen finishing and the game running again.
 */
package com.hy.ads;

import static com.hy.gb.happyplanet.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.hy.gamebox.libcommon.utils.ServiceConst;
import com.hy.gb.happyplanet.R;
import com.pksmo.lib_ads.AdsManager;
import com.pksmo.lib_ads.InteractionCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InteractionAdActivityTest extends AdScreens {
    @Test
    public void interstitialShowsThenClosesBackToTheGameWithThePostback() throws Exception {
        InteractionAdActivity screen = open(InteractionAdActivity.class, new Intent());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pbLoading).getVisibility());
        assertEquals("interaction_p", AdsManager.GetInstance().lastPositionId);
        waitFor(() -> server.posts.contains(shownPost("ad_interaction_show")));

        InteractionCallBack ad = (InteractionCallBack) AdsManager.GetInstance().lastCallback;
        // Showing hides the loading spinner; 1.234 is the ecpm that the close postback reports.
        ad.OnShow("interaction_p", 1.234);
        assertEquals(View.GONE, screen.findViewById(R.id.pbLoading).getVisibility());
        ad.OnClose("interaction_p", 1.234);
        // The postback carries the ecpm times 100, rounded: 1.234 gives 123.
        waitFor(() -> server.posts.contains("/postback {\"pb_ad_interaction_ecpm\":123,\"pb_ad_interaction_finish\":1}"));
        assertBackInGame(screen);
    }

    @Test
    public void landscapeFullScreenVideoWithNoAdGoesBackToTheGame() throws Exception {
        InteractionAdActivity screen = open(LandscapeInteractionAdActivity.class,
                new Intent().putExtra(ServiceConst.KEY_AD_INTERACTION_IS_FULLSCREEN_VIDEO, true));
        assertEquals("video_l", AdsManager.GetInstance().lastPositionId);
        waitFor(() -> server.posts.contains(shownPost("ad_fullvideo_show")));

        ((InteractionCallBack) AdsManager.GetInstance().lastCallback).OnNoAd("video_l");
        assertBackInGame(screen);
    }

    @Test
    public void noAnswerIn10SecondsShowsTheTipAndCloseGoesBackToTheGame() {
        InteractionAdActivity screen = open(InteractionAdActivity.class, new Intent());
        // At 9.9 s the close button is still hidden; the remaining 100 ms reaches the 10 s timeout
        // that shows the tip, and the screen stays open until it is closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9_900));
        assertEquals(View.GONE, screen.findViewById(R.id.btnClose).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvTip).getVisibility());
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.btnClose).performClick();
        assertBackInGame(screen);
    }
}
