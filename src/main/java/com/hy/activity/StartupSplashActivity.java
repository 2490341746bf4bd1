/*
 * Runs startup as repeated nextStep calls on the main thread. The first call asks the server for
 * the newest version; if it is no newer, updateConfirmed is set and nextStep calls itself again,
 * otherwise the update notice takes over. A call past that point checks the plugin reinstall,
 * starts RepluginManager.CheckhoxfixUpdate, launches the UI plugin's main activity with the URLs,
 * channel and device id, and has a daemon timer end the splash.
 */
package com.hy.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.hy.gamebox.libcommon.apk.ApkManager;
import com.hy.gamebox.libcommon.utils.CommonConst;
import com.hy.gb.happyplanet.R;
import com.hy.manager.DialogManager;
import com.hy.manager.RepluginManager;
import com.hy.utils.channel.ChannelUtils;
import com.hy.version.VersionApi;
import com.hy.version.VersionInfo;
import com.qihoo360.replugin.RePlugin;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The launcher: checks for a new app version, installs the plugins, checks the hotfixes, then
 * starts the UI plugin's main activity and finishes.
 */
public class StartupSplashActivity extends AppCompatActivity {
    /** The splash stays this long after the UI plugin's activity is started. */
    private static final long SPLASH_FINISH_DELAY = 500;

    /**
     * Handed to the UI plugin as its APK URL; it stays empty unless set before nextStep reaches
     * the launch.
     */
    String apkUrl = "";
    boolean updateConfirmed = false;
    String nextStepFirstArg;
    String nextStepSecondArg;
    String nextStepThirdArg;
    private VersionInfo versionInfo = new VersionInfo();
    private PackageInfo packageInfo;
    private String channel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        channel = ChannelUtils.getChannel(this);
        nextStep(getString(R.string.base_url), getString(R.string.log_url), getString(R.string.postback_log_url));
    }

    void nextStep(String baseUrl, String logUrl, String postbackLogUrl) {
        nextStepFirstArg = baseUrl;
        nextStepSecondArg = logUrl;
        nextStepThirdArg = postbackLogUrl;
        String appKey = getString(R.string.app_key);
        if (!updateConfirmed) {
            VersionApi.checkVersionUpdate(appKey, packageInfo.versionName, channel).subscribe(info -> {
                versionInfo = info;
                // E.g. server version_code 2 against installed 1 shows the notice; 1 against 1
                // goes straight on.
                if (info.version_code > packageInfo.versionCode) {
                    ApkManager.showUpdateNotice(this, info.desc,
                            new UpdateDialogClickListener(this, info), new UpdateConfirmClickListener(this, info));
                } else {
                    updateConfirmed = true;
                    nextStep(baseUrl, logUrl, postbackLogUrl);
                }
            }, e -> DialogManager.ShowNetworkErrDialog(this, (dialog, which) -> nextStep(baseUrl, logUrl, postbackLogUrl)));
            // Everything below runs only on a later call with updateConfirmed set.
            return;
        }
        // updateNoticeDialog is static and can still be showing when this call comes from its
        // buttons, so it is closed before the launch.
        if (ApkManager.updateNoticeDialog != null && ApkManager.updateNoticeDialog.isShowing()) {
            ApkManager.updateNoticeDialog.dismiss();
        }
        View retry = findViewById(R.id.btnRetry);
        // When the plugins can't be installed, the retry button is shown and nothing is launched
        // until it is clicked.
        if (!RepluginManager.checkPluginReinstall(this)) {
            retry.setVisibility(View.VISIBLE);
            retry.setOnClickListener(new UpdateRetryClickListener(this, versionInfo));
            return;
        }
        retry.setVisibility(View.GONE);
        RepluginManager.CheckhoxfixUpdate(this, appKey, packageInfo.versionName);
        Intent intent = RePlugin.createIntent(CommonConst.RP_PLUGIN_NAME_UIMOD, RepluginManager.UIMOD_MAIN_ACTIVITY_NAME);
        intent.putExtras(RepluginManager.createUimodMainActivityBundle(baseUrl, logUrl, postbackLogUrl, apkUrl, "",
                Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID), channel));
        RePlugin.startActivity(this, intent);
        new Timer(true).schedule(new SplashFinishTask(this), SPLASH_FINISH_DELAY);
    }

    static class SplashFinishTask extends TimerTask {
        final StartupSplashActivity splashActivity;

        SplashFinishTask(StartupSplashActivity splashActivity) {
            this.splashActivity = splashActivity;
        }

        @Override
        public void run() {
            // run is called on the timer's thread, so the work is posted to the activity's UI
            // thread.
            splashActivity.runOnUiThread(new FinishSplashRunnable(this));
        }
    }
}
