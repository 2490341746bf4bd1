/*
 * Click handler that opens the update dialog through DialogManager for the splash activity. It
 * passes the APK URL read from the version info at the moment of the click.
 */
package com.hy.activity;

import android.view.View;

import com.hy.manager.DialogManager;
import com.hy.version.VersionInfo;

/**
 * 版本更新弹窗
 */
class UpdateDialogClickListener implements View.OnClickListener {
    
    final StartupSplashActivity splashActivity;
    final VersionInfo versionInfo;
    
    UpdateDialogClickListener(StartupSplashActivity splashActivity, VersionInfo versionInfo) {
        this.splashActivity = splashActivity;
        this.versionInfo = versionInfo;
    }
    
    @Override
    public void onClick(View v) {
        DialogManager.showUpdateDialog(splashActivity, versionInfo.getApk_url());
    }
}
