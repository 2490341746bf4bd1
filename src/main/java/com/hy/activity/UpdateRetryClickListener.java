/*
 * Click handler that sets the same state as the confirm listener: the APK URL and updateConfirmed.
 * It then calls nextStep again with the activity's saved arguments, so a retry resumes the same
 * step.
 */
package com.hy.activity;

import android.view.View;

import com.hy.version.VersionInfo;

class UpdateRetryClickListener implements View.OnClickListener {
    
    final StartupSplashActivity splashActivity;
    final VersionInfo versionInfo;
    
    UpdateRetryClickListener(StartupSplashActivity splashActivity,
                                     VersionInfo versionInfo) {
        this.splashActivity = splashActivity;
        this.versionInfo = versionInfo;
    }
    
    @Override
    public void onClick(View v) {
        splashActivity.apkUrl = versionInfo.getApk_url();
        splashActivity.updateConfirmed = true;
        splashActivity
            .nextStep(splashActivity.nextStepFirstArg, splashActivity.nextStepSecondArg, splashActivity.nextStepThirdArg);
    }
}
