/*
 * Plays a rewarded video for a game package taken from the intent, then returns to that game
 * saying whether the reward was earned. onCreate shows a spinner and calls playAd. playAd logs a
 * show event, registers its callback wrapper in the REWARD registry of AdUtil and asks AdsManager
 * to play. The callbacks hide the spinner when the video loads or starts, and reveal a tip and
 * close button on error. On close or cancel they return through the registered wrapper, passing
 * the reward flag. Activities started for result from here get the skip-view flag and the package
 * name added to their intent.
 */
package com.hy.ads;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hy.ads.wrapper.RewardVideoCallBackWrapper;
import com.hy.gamebox.libcommon.log.StatisticsLogApi;
import com.hy.gamebox.libcommon.utils.ServiceConst;
import com.hy.gb.happyplanet.R;
import com.hy.lib_statistics.EventLog;
import com.lody.virtual.helper.utils.VLog;
import com.pksmo.lib_ads.AdsManager;

import java.text.DecimalFormat;

public class RewardAdActivity extends Activity{
	final String TAG = "RewardAdActivity";

	/**
	 * Game package from the KEY_PACKNAME extra; it keys the REWARD registry and is forwarded to
	 * activities this one starts.
	 */
	String mPackageName = "";
	private ProgressBar pbLoading;
	private TextView tvTip;
	private Button btnClose;

	/**
	 * Set at the end of onCreate, after playAd; the back-press lock counts from this time.
	 */
	long mOnCreateTime = 0;

	private boolean isScreenOrientationLandspace = false;

	/**
	 * The landscape subclass returns true, which selects reward_l over reward_p; onCreate reads
	 * this once, at its start.
	 */
	protected boolean isScreenOrientationLandspace() {return false;}

	@Override
	public void finish() {
		super.finish();
		VLog.e(TAG, "finish()==>");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}
	@Override
	public void onBackPressed() {
		long time = System.currentTimeMillis();
		// Back presses are ignored for CAN_BACK_PRESS_INTERVAL after onCreate. For example, if
		// created at 50000 ms, a press at 55000 is only 5000 ms later and does nothing.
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
		mPackageName = intent.getStringExtra(ServiceConst.KEY_PACKNAME);
		VLog.e(TAG, mPackageName);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_ad_reward);
		pbLoading = findViewById(R.id.pbLoading);
		tvTip = findViewById(R.id.tvTip);
		btnClose = findViewById(R.id.btnClose);
		// Starts in the loading state. No timeout is set here, so the tip and close button appear
		// only through onError.
		pbLoading.setVisibility(View.VISIBLE);
		tvTip.setVisibility(View.GONE);
		btnClose.setVisibility(View.GONE);
		// Exit after an error: clears the REWARD record and returns with no reward and an empty
		// param.
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AdUtil.removeRealAdCallbackWrapper(AdUtil.EnumAdType.REWARD, mPackageName);
				RewardVideoCallBackWrapper.backToGameStatic(
						RewardAdActivity.this, mPackageName, false, "");
			}
		});

		// canShowAd always allows REWARD, so this calls playAd; the else path returns at once
		// without a reward.
		if(AdUtil.canShowAd(AdUtil.EnumAdType.REWARD))
			playAd();
		else
			RewardVideoCallBackWrapper.backToGameStatic(
					RewardAdActivity.this, mPackageName, false, "");
		mOnCreateTime = System.currentTimeMillis();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	/**
	 * Every activity started for result from here, with or without options, gets the skip-view
	 * flag and the game package added to its intent before launch.
	 */
	@Override
	public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
		intent.putExtra(ServiceConst.KEY_SHOW_AD_SKIP_VIEW, true);
		intent.putExtra(ServiceConst.KEY_PACKNAME, mPackageName);
		super.startActivityForResult(intent, requestCode, options);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		intent.putExtra(ServiceConst.KEY_SHOW_AD_SKIP_VIEW, true);
		intent.putExtra(ServiceConst.KEY_PACKNAME, mPackageName);
		super.startActivityForResult(intent, requestCode);
	}

	private void playAd(){
		String posid = isScreenOrientationLandspace ? "reward_l" : "reward_p";

		// Logs the show event with a JSON payload holding only the package name.
		String json = "{\"pkg\":\"" + mPackageName + "\"}";
		StatisticsLogApi.addLogEvent(StatisticsLogApi.AD_REWARD_SHOW, json);

		RewardVideoCallBackWrapper o = new RewardVideoCallBackWrapper(this, mPackageName) {
			// Per-show state: mReward turns true in onReward, and it is passed on with mParam when
			// returning to the game.
			boolean mReward = false;
			String mParam = "";
			@Override
			public void onClick(String s, double v) {
				VLog.e(TAG, "onClick");
			}

			@Override
			public void onClose(String s, double v) {
				VLog.e(TAG, "onClose, gamePackageName="+getGamePackageName());

				// Uses the wrapper registered for this package, which is this one unless a later
				// show for the same package replaced it, then clears the record. If no wrapper is
				// found, this one returns to the game itself.
				RewardVideoCallBackWrapper o = AdUtil.getRealAdCallbackWrapper(AdUtil.EnumAdType.REWARD, getGamePackageName());
				if(o != null) {
					o.backToGame(mReward, mParam);
					AdUtil.removeRealAdCallbackWrapper(AdUtil.EnumAdType.REWARD, getGamePackageName());
				}
				else{
					backToGame(mReward, mParam);
				}
			}

			@Override
			public void onError(String s, String s1) {
				// Shows the tip and close button so the user can leave, and drops the record
				// because the close button returns through the static helper.
				pbLoading.setVisibility(View.GONE);
				tvTip.setVisibility(View.VISIBLE);
				btnClose.setVisibility(View.VISIBLE);
				VLog.e(TAG, "onError()==> s=" + s + ", s1=" + s1);

				AdUtil.removeRealAdCallbackWrapper(AdUtil.EnumAdType.REWARD, getGamePackageName());
			}

			@Override
			public void onLoadVideoDone(String s) {
				VLog.e(TAG, "onLoadVideoDone");
				pbLoading.setVisibility(View.GONE);
				tvTip.setVisibility(View.GONE);
				btnClose.setVisibility(View.GONE);
			}

			@Override
			public void onPlayCancel(String s, double v) {
				// A cancelled play returns the same way as onClose, passing mReward, which stays
				// false unless onReward has already fired.
				VLog.e(TAG, "onPlayCancel");
				RewardVideoCallBackWrapper o = AdUtil.getRealAdCallbackWrapper(AdUtil.EnumAdType.REWARD, getGamePackageName());
				if(o != null) {
					o.backToGame(mReward, mParam);
					AdUtil.removeRealAdCallbackWrapper(AdUtil.EnumAdType.REWARD, getGamePackageName());
				}
				else{
					backToGame(mReward, mParam);
				}
			}

			@Override
			public void onPlayEnd(String s, double v) {
				VLog.e(TAG, "onPlayEnd");
				// playEnd is inherited from the wrapper; onPlayStart clears it and this callback
				// sets it.
				playEnd = true;
			}

			@Override
			public void onPlayStart(String s, double v) {
				VLog.e(TAG, "onPlayStart");
				pbLoading.setVisibility(View.GONE);
				tvTip.setVisibility(View.GONE);
				btnClose.setVisibility(View.GONE);
				playEnd = false;
			}

			@Override
			public void onReward(String s1, String s2, double dPrice) {
				VLog.e(TAG, "onReward()==> s=" + s1 + ", s1=" + s2);
				mReward = true;

				// Scales the price by 100 and rounds it. For example, 0.4 gives 40 and formats as
				// "40", which is posted as the reward eCPM.
				String m = new DecimalFormat("0").format(dPrice*100);
				EventLog.addPostbackLogEvent("pb_ad_reward_ecpm", Integer.parseInt(m));
				EventLog.addPostbackLogEvent("pb_ad_reward_finish", 1L);

				EventLog.manualPost();
			}
		};
		// Recorded before the show request so the callbacks above can find it; this also replaces
		// any older REWARD record for the same package.
		AdUtil.recordAdCallback(AdUtil.EnumAdType.REWARD, o);
		AdsManager.GetInstance().showRewardVideo(posid, this, o, "", "");

	}
}
