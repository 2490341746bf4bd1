/*
 * Picks the portrait or landscape splash position and asks the ad SDK to show it in the container
 * view; closing the ad and having none both finish this activity and return to the game.
 */
package com.hy.ads;

import android.app.Activity;
import android.os.Bundle;

import com.hy.ads.wrapper.InteractionCallBackWrapper;
import com.hy.gamebox.libcommon.utils.ServiceConst;
import com.hy.gb.happyplanet.R;
import com.lody.virtual.helper.utils.VLog;
import com.pksmo.lib_ads.AdsManager;
import com.pksmo.lib_ads.SplashCallBack;

/**
 * Shows a splash ad for the game named in KEY_PACKNAME, then returns to that game. At most one
 * splash is shown each 5 s; within that window it returns at once.
 */
public class SplashAdActivity extends Activity {
    final String TAG = "SplashAdActivity";
    String mPackageName = "";

    /**
     * Always false here, so the portrait position splash_p is used; a subclass can override it.
     */
    protected boolean isScreenOrientationLandspace() {return false;}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getStringExtra gives null when the extra is absent, which replaces the empty default.
        mPackageName = getIntent().getStringExtra(ServiceConst.KEY_PACKNAME);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_splash);
        // When AdUtil refuses a splash, the activity ends at once without asking for an ad.
        if (!AdUtil.canShowAd(AdUtil.EnumAdType.SPLASH)) {
            InteractionCallBackWrapper.backToGameStatic(this, mPackageName);
            return;
        }
        String posid = isScreenOrientationLandspace() ? "splash_l" : "splash_p";
        AdsManager.GetInstance().showSplash(posid, this, findViewById(R.id.flContainer), new SplashCallBack() {
            @Override
            public void OnClose(String s) {
                VLog.e(TAG, "OnClose()==>" + s);
                InteractionCallBackWrapper.backToGameStatic(SplashAdActivity.this, mPackageName);
            }

            @Override
            public void OnNoAd(String s) {
                VLog.e(TAG, "OnNoAd()==>" + s);
                InteractionCallBackWrapper.backToGameStatic(SplashAdActivity.this, mPackageName);
            }
        });
    }
}
