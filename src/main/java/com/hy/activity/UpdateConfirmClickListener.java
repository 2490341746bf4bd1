/*
 * Click handler that copies the version's APK URL onto the splash activity and sets
 * updateConfirmed. It then calls nextStep again with the three arguments the activity saved
 * earlier.
 */
package com.hy.activity;

import android.view.View;

import com.hy.version.VersionInfo;

class UpdateConfirmClickListener implements View.OnClickListener {
    
    final StartupSplashActivity splashActivity;
    final VersionInfo versionInfo;
    
    UpdateConfirmClickListener(StartupSplashActivity splashActivity,
                                       VersionInfo versionInfo) {
        this.splashActivity = splashActivity;
        this.versionInfo = versionInfo;
    }
    
    @Override
    public void onClick(View v) {
        splashActivity.apkUrl = versionInfo.getApk_url();
        splashActivity.updateConfirmed = true;
        // Resumes with the activity's stored nextStep arguments, so those fields must already be
        // set when this click arrives.
        splashActivity
            .nextStep(splashActivity.nextStepFirstArg, splashActivity.nextStepSecondArg, splashActivity.nextStepThirdArg);
    }
}
