package com.hy.manager;

import android.app.Activity;
import android.widget.Toast;

import com.hy.gamebox.libcommon.apk.ApkManager;
import com.hy.gb.happyplanet.R;
import com.hy.version.OnError;
import com.yh.android.libnetwork.entity.ErrorInfo;

import timber.log.Timber;

public final class DownloadErrorHandler implements OnError{
    public final Activity activity;
    public final String filePath;

    public DownloadErrorHandler(Activity activity, String filepath){
        this.activity=activity;
        this.filePath=filepath;
    }
    @Override
    public final void onError(ErrorInfo errorInfo) {
        Throwable throwable = errorInfo.getThrowable();
        Timber.e(throwable, "下载失败："+errorInfo.getErrorCode());
        if(errorInfo.getErrorCode()==416){
            if (ApkManager.updateNoticeDialog != null
                    && ApkManager.updateNoticeDialog.isShowing()) {
                ApkManager.updateNoticeDialog.dismiss();
            }
            DialogManager.showDownloadSuccess(activity,filePath);
        }else{
            Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
            ApkManager.showProgressView(false);
        }
    }
}
