/*
 * Checks the splash screen's 5-second window: the first screen shows its ad in its own container
 * and stays open, and a second screen opened within the window returns to the game without asking
 * AdsManager for another ad. Each test clears the window first, because it is static.
 */
package com.hy.ads;

import static org.junit.Assert.*;

import android.content.Intent;

import com.hy.gb.happyplanet.R;
import com.pksmo.lib_ads.AdsManager;
import com.pksmo.lib_ads.SplashCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashAdActivityTest extends AdScreens {
    @Test
    public void splashShowsIntoItsContainerAndASecondWithin5SecondsReturnsAtOnce() throws Exception {
        clearSplashWindow();
        SplashAdActivity first = open(LandscapeSplashAdActivity.class, new Intent());
        assertEquals("splash_l", AdsManager.GetInstance().lastPositionId);
        assertSame(first.findViewById(R.id.flContainer), AdsManager.GetInstance().lastContainer);
        assertFalse(first.isFinishing());

        SplashAdActivity second = open(SplashAdActivity.class, new Intent());
        // lastActivity is still the first screen, which shows that the second screen made no ad
        // request.
        assertSame(first, AdsManager.GetInstance().lastActivity);
        assertBackInGame(second);
    }

    @Test
    public void closingTheSplashGoesBackToTheGame() throws Exception {
        clearSplashWindow();
        SplashAdActivity screen = open(SplashAdActivity.class, new Intent());
        assertEquals("splash_p", AdsManager.GetInstance().lastPositionId);
        ((SplashCallBack) AdsManager.GetInstance().lastCallback).OnClose("splash_p");
        assertBackInGame(screen);
    }
}
