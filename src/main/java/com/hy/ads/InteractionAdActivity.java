/*
 * Shows an interstitial or full-screen video ad for a game package passed in the intent, then
 * returns to that game. onCreate picks a theme, shows a loading spinner and calls playAd. playAd
 * logs a show event, asks AdsManager for the ad and starts a ten-second timeout. When the ad
 * appears, the callbacks hide the spinner; on failure or timeout they reveal a tip and a close
 * button. On close or no-fill they hand control back through the wrapper registered for the
 * package, or through this wrapper; the close path also posts eCPM stats first.
 */
package com.hy.ads;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hy.ads.wrapper.InteractionCallBackWrapper;
import com.hy.gamebox.libcommon.log.StatisticsLogApi;
import com.hy.gamebox.libcommon.utils.ServiceConst;
import com.hy.gb.happyplanet.R;
import com.hy.lib_statistics.EventLog;
import com.lody.virtual.helper.utils.VLog;
import com.pksmo.lib_ads.AdsManager;

import java.text.DecimalFormat;

public class InteractionAdActivity extends Activity {
    final String TAG = "InteractionAdActivity";
    /**
     * Game package from the KEY_PACKNAME extra; it names the game to return to and keys the INTER
     * callback registry.
     */
    String mPackageName = "";

    private ConstraintLayout clRoot;
    private ProgressBar pbLoading;
    private TextView tvTip;
    private Button btnClose;

    /**
     * Set at the end of onCreate; onBackPressed measures the back-press lock from this time.
     */
    long mOnCreateTime = 0;
    private boolean isScreenOrientationLandspace = false;
    /**
     * Read from the intent; it chooses full-screen video or interstitial, the ad position id, the
     * background colour and which stats are posted.
     */
    private boolean isFullScreenVideo = false;

    private void playAd() {
        // Position id used only on the full-screen video path; the interstitial path picks its own
        // id further down.
        String posid = isScreenOrientationLandspace ? "video_l" : "video_p";
        InteractionCallBackWrapper o = new InteractionCallBackWrapper(this, mPackageName) {
            @Override
            public void OnClick(String s, double v) {
                VLog.e(TAG, "OnClick()==>" + s);
            }

            @Override
            public void OnClose(String s, double v) {
                // Scales the eCPM value v by 100 and rounds it to a whole number. For example,
                // 0.876 becomes 87.6 and formats as "88", which is then parsed as an int for the
                // postback.
                String m = new DecimalFormat("0").format(v * 100);
                if(isFullScreenVideo) {
                    EventLog.addPostbackLogEvent("pb_ad_fullvideo_ecpm",
                            Integer.parseInt(m));
                    EventLog.addPostbackLogEvent("pb_ad_fullvideo_finish", 1L);
                }
                else {
                    EventLog.addPostbackLogEvent("pb_ad_interaction_ecpm",
                            Integer.parseInt(m));
                    EventLog.addPostbackLogEvent("pb_ad_interaction_finish", 1L);
                }
                EventLog.manualPost();

                VLog.e(TAG, "OnClose()==>" + s);
                // Prefers a wrapper registered for this package in the INTER registry and removes
                // that record after use; otherwise this wrapper returns to the game itself.
                InteractionCallBackWrapper o = AdUtil.getRealAdCallbackWrapper(AdUtil.EnumAdType.INTER,
                    getGamePackageName());
                if (o != null) {
                    o.backToGame();
                    AdUtil.removeRealAdCallbackWrapper(AdUtil.EnumAdType.INTER,
                        getGamePackageName());
                }
                else {
                    backToGame();
                }
            }

            @Override
            public void OnNoAd(String s) {
                // No ad to show: returns to the game the same way as OnClose, but without posting
                // stats.
                VLog.e(TAG, "OnNoAd()==>" + s);
                InteractionCallBackWrapper o = AdUtil.getRealAdCallbackWrapper(AdUtil.EnumAdType.INTER,
                    getGamePackageName());
                if (o != null) {
                    o.backToGame();
                    AdUtil.removeRealAdCallbackWrapper(AdUtil.EnumAdType.INTER,
                        getGamePackageName());
                }
                else {
                    backToGame();
                }
            }

            @Override
            public void OnShow(String s, double v) {
                VLog.e(TAG, "OnShow()==>" + s);
                // The ad is on screen, so the spinner, tip and close button are all hidden; this
                // also keeps the timeout in startLoadingChecker from revealing them.
                pbLoading.setVisibility(View.GONE);
                tvTip.setVisibility(View.GONE);
                btnClose.setVisibility(View.GONE);
            }

            @Override
            public void OnShowFailed(String s) {
                VLog.e(TAG, "OnShowFailed()==>" + s);
                // Shows the tip and close button so the user can leave; the registry entry is
                // dropped because the close button returns through the static helper.
                pbLoading.setVisibility(View.GONE);
                tvTip.setVisibility(View.VISIBLE);
                btnClose.setVisibility(View.VISIBLE);
                AdUtil.removeRealAdCallbackWrapper(AdUtil.EnumAdType.INTER,
                    getGamePackageName());
            }

            @Override
            public void OnVideoEnd(String s, double v) {
                VLog.e(TAG, "OnVideoEnd()==>" + s);
            }

            @Override
            public void OnVideoStart(String s, double v) {
                VLog.e(TAG, "OnVideoStart()==>" + s);
                pbLoading.setVisibility(View.GONE);
                tvTip.setVisibility(View.GONE);
                btnClose.setVisibility(View.GONE);
            }
        };

        // Logs the show attempt under the full-screen or interstitial event, with a small JSON
        // payload holding the package name.
        if (isFullScreenVideo) {
            String json = "{\"pkg\":\"" + mPackageName + "\"}";
            StatisticsLogApi.addLogEvent(StatisticsLogApi.AD_FULLVIDEO_SHOW,
                json);
        }
        else {
            String json = "{\"pkg\":\"" + mPackageName + "\"}";
            StatisticsLogApi.addLogEvent(StatisticsLogApi.AD_INTERACTION_SHOW,
                json);
        }

        // Full-screen video uses the video position id, while the interstitial uses interaction_l
        // or interaction_p; both paths start the loading timeout.
        if (isFullScreenVideo) {
            AdsManager.GetInstance().showInteractionVideoAd(posid, this, 0, 0, o,
                false);
            startLoadingChecker();
        }
        else {
            String adid = isScreenOrientationLandspace ? "interaction_l"
                : "interaction_p";
            AdsManager.GetInstance().showInteractionAd(adid, this, 0, 0, o);
            startLoadingChecker();
        }
    }

    /**
     * After 10 seconds, if the spinner is still visible because no show or failure callback has
     * arrived, swaps it for the tip and close button so the screen does not stay on loading.
     */
    private void startLoadingChecker() {
        pbLoading.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pbLoading.getVisibility() == View.VISIBLE) {
                    VLog.d(TAG, "loading time out! (10s)");
                    pbLoading.setVisibility(View.GONE);
                    tvTip.setVisibility(View.VISIBLE);
                    btnClose.setVisibility(View.VISIBLE);
                }
            }
        }, 10_000);
    }

    /**
     * Hook that the landscape subclass overrides; onCreate reads it once, at its start, to choose
     * the position ids.
     */
    protected boolean isScreenOrientationLandspace() {return false;}

    @Override
    public void finish() {
        VLog.e(TAG, "finish()==>");
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {
        long time = System.currentTimeMillis();
        // Back presses are ignored within CAN_BACK_PRESS_INTERVAL of onCreate. For example, if the
        // activity was created at 20000 ms, a press at 26000 is 6000 ms later, below 10000, and
        // does nothing; a press at 30000 closes it normally.
        if (time - this.mOnCreateTime >= AdUtil.CAN_BACK_PRESS_INTERVAL)
            super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isScreenOrientationLandspace = isScreenOrientationLandspace();
        Intent intent = getIntent();
        isFullScreenVideo = intent
            .getBooleanExtra(ServiceConst.KEY_AD_INTERACTION_IS_FULLSCREEN_VIDEO,
                false);
        mPackageName = intent.getStringExtra(ServiceConst.KEY_PACKNAME);
        VLog.e(TAG, mPackageName);
        // Android 8.0/8.1 使用不透明主题
        int sdkInt = Build.VERSION.SDK_INT;
        // The theme is applied before super.onCreate and setContentView, so the window and the
        // inflated layout both use it.
        if (sdkInt == Build.VERSION_CODES.O || sdkInt == Build.VERSION_CODES.O_MR1)
            setTheme(R.style.AdsNoTransparentTheme);
        else
            setTheme(R.style.AdsTransparentTheme);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ad_interaction);

        clRoot = findViewById(R.id.clRoot);
        // Black background behind full-screen video, transparent behind an interstitial.
        if (isFullScreenVideo) clRoot.setBackgroundColor(Color.BLACK);
        else clRoot.setBackgroundColor(Color.TRANSPARENT);
        pbLoading = findViewById(R.id.pbLoading);
        tvTip = findViewById(R.id.tvTip);
        btnClose = findViewById(R.id.btnClose);
        // Starts in the loading state: only the spinner is visible until a callback or the timeout
        // changes it.
        btnClose.setVisibility(View.GONE);
        pbLoading.setVisibility(View.VISIBLE);
        tvTip.setVisibility(View.GONE);
        // Manual exit after a failure or timeout: clears any INTER record for the package, then
        // returns through the static helper.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdUtil.removeRealAdCallbackWrapper(AdUtil.EnumAdType.INTER,
                    mPackageName);
                InteractionCallBackWrapper.backToGameStatic(
                    InteractionAdActivity.this, mPackageName);
            }
        });

        // canShowAd always returns true for INTER, so this calls playAd; the else path would
        // return straight to the game.
        if (AdUtil.canShowAd(AdUtil.EnumAdType.INTER))
            playAd();
        else
            InteractionCallBackWrapper.backToGameStatic(
                InteractionAdActivity.this, mPackageName);
        // Stamped after playAd, so the back-press lock counts from when the ad was requested.
        mOnCreateTime = System.currentTimeMillis();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

}
