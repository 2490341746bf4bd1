/*
 * Stand-in for the ad SDK (an ad service, not rebuilt here). It has no ads: it keeps the latest
 * request, where a test can answer it as the ad network would, and answers nothing itself.
 */
package com.pksmo.lib_ads;

import android.app.Activity;
import android.view.ViewGroup;

public class AdsManager {
    private static final AdsManager INSTANCE = new AdsManager();

    public volatile String lastPositionId;
    public volatile Activity lastActivity;
    public volatile ViewGroup lastContainer;
    public volatile Object lastCallback;

    public static AdsManager GetInstance() {
        return INSTANCE;
    }

    private void keep(String positionId, Activity activity, ViewGroup container, Object callback) {
        lastPositionId = positionId;
        lastActivity = activity;
        lastContainer = container;
        lastCallback = callback;
    }

    public void showInteractionAd(String positionId, Activity activity, int width, int height, InteractionCallBack callback) {
        keep(positionId, activity, null, callback);
    }

    public void showInteractionVideoAd(String positionId, Activity activity, int width, int height,
                                       InteractionCallBack callback, boolean option) {
        keep(positionId, activity, null, callback);
    }

    public void showRewardVideo(String positionId, Activity activity, RewardVideoCallBack callback,
                                String userId, String extra) {
        keep(positionId, activity, null, callback);
    }

    public void showSplash(String positionId, Activity activity, ViewGroup container, SplashCallBack callback) {
        keep(positionId, activity, container, callback);
    }
}
