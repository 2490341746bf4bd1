package com.hy.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.hy.gamebox.libcommon.CommonLibSetting;
import com.hy.gamebox.libcommon.apk.ApkManager;
import com.hy.gb.happyplanet.R;
import com.lody.virtual.helper.utils.VLog;
import com.yh.android.libnetwork.RxHttp;
import com.yh.android.libnetwork.download.MultiGameDownloadApi;

import io.busniess.va.utils.EncryptUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;

import timber.log.Timber;

public class DialogManager {
    private static final String TAG = "DialogManager";


    public static void ShowForceUpdateAskDialog(final Activity activity, final DialogInterface.OnClickListener exit,
                                                final DialogInterface.OnClickListener update) {
        if (activity == null) {
            VLog.e(TAG, "ShowForceUpdateAskDialog()==>Activity is NULL.." );
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            VLog.e(TAG, "ShowForceUpdateAskDialog()==>Activity is isFinishing or isDestroyed.." );
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("版本更新");
                builder.setMessage("您的版本太旧,需要更新到最新版本才能继续使用");
                builder.setNegativeButton("退出应用", exit);
                builder.setPositiveButton("立即更新", update);
                builder.setCancelable(false);
                builder.create().show();
            }
        });
    }

    public static void ShowUpdateAskDialog(final Activity activity, final DialogInterface.OnClickListener late,
                                           final DialogInterface.OnClickListener update) {
        if (activity == null) {
            VLog.e(TAG, "ShowUpdateAskDialog()==>Activity is NULL.." );
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            VLog.e(TAG, "ShowUpdateAskDialog()==>Activity is isFinishing or isDestroyed.." );
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("版本更新");
                builder.setMessage("发现新版本，点击“立即更新”更新到最新版本");
                builder.setNegativeButton("稍后提醒", late);
                builder.setPositiveButton("立即更新", update);
                builder.setCancelable(false);
                AlertDialog dlg = builder.create();
                dlg.show();
            }
        });
    }

    public static void ShowGrantePermissionAskDialog(final Activity activity, final DialogInterface.OnClickListener exit,
                                                     final DialogInterface.OnClickListener granted) {
        if (activity == null) {
            VLog.e(TAG, "ShowGrantePermissionAskDialog()==>Activity is NULL.." );
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            VLog.e(TAG, "ShowGrantePermissionAskDialog()==>Activity is isFinishing or isDestroyed.." );
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("授权");
                builder.setMessage("下载更新新版本,需要授权读写存储器");
                builder.setNegativeButton("退出应用", exit);
                builder.setPositiveButton("授权", granted);
                builder.setCancelable(false);
                Dialog askDialog = builder.create();
                if (!activity.isFinishing()){
                    askDialog.show();
                }
            }
        });
    }



    public static void ShowNetworkErrDialog(final Activity activity, final DialogInterface.OnClickListener retry) {
        if (activity == null) {
            VLog.e(TAG, "ShowNetworkErrDialog()==>Activity is NULL.." );
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            VLog.e(TAG, "ShowNetworkErrDialog()==>Activity is isFinishing or isDestroyed.." );
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("网络错误");
                builder.setMessage("无法连接网络，请确认网络连接正常！");
                builder.setCancelable(false);
                builder.setPositiveButton("重试", retry);
                Dialog askDialog = builder.create();
                if (!activity.isFinishing()){
                    askDialog.show();
                }
            }
        });
    }


    //-------------------------

    /**
     * 获得屏幕宽度
     *
     * @param context 上下文
     * @return 屏幕宽
     */
    public static int getWidthPixels(Context context) {
        if (context != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // 获取屏幕分辨率宽

            if (dm != null) {
                return dm.widthPixels;
            }
        }
        return 0;
    }

    /**
     * 按设备密度换算数值
     *
     * @param context 上下文
     * @return 换算后的数值
     */
    public static float getDensity(Context context,float val) {
        if (context != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // 获取屏幕密度
            float density = dm.density; // 屏幕密度（0.75 / 1.0 / 1.5）
            float ret = val * density + 0.5f;
            return ret;
        }
        return 0.0f;
    }

    public static void showDownloadSuccess(Activity activity,String fileName){
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final View view = View.inflate(activity,R.layout.dialog_common_update,null);
        builder.setView(view);
        builder.setCancelable(false);
        final AlertDialog noticeDialog = builder.create();

        TextView title = view.findViewById(R.id.title);
        TextView message = view.findViewById(R.id.message);
        TextView yes = view.findViewById(R.id.yes);
        TextView no = view.findViewById(R.id.no);
        title.setText("版本更新");
        message.setText("更新包下载完成，是否立即安装");
        no.setVisibility(View.GONE);
        yes.setText("立即安装");
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
                ApkManager.installAPK(activity,fileName);
            }
        });
        noticeDialog.show();
        noticeDialog.getWindow().setBackgroundDrawable(null);
        final WindowManager.LayoutParams lp = noticeDialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        noticeDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        noticeDialog.getWindow().setAttributes(lp);
    }

    private static int imgLocation;
    private static float mDensity;

    //弹框时下载
    public static void showUpdateDialog(Activity activity, String url) {
        if (!TextUtils.isEmpty(url)) {

            String fileName = EncryptUtils.md5(url);
            String downloadPath = CommonLibSetting.getContext().getCacheDir().getAbsolutePath() + File.separator + fileName;
            final long start = System.currentTimeMillis();
            long downloadedLen = new File(downloadPath).length();

            imgLocation = (int) (DialogManager.getWidthPixels(activity) - DialogManager.getDensity(activity, 80));
            mDensity = DialogManager.getDensity(activity, 10);
            Timber.i("已下载长度：" + downloadedLen);

            Disposable download = RxHttp.get(url)
                    .setRangeHeader(downloadedLen, -1, true)//設置開始下載位置，結束位置默認為文件末尾
                    .asParser(CommonLibSetting.getApkParser(downloadPath,"ShellHost",MultiGameDownloadApi.decryptHandler), AndroidSchedulers.mainThread(), progress ->  // 这里是指定在主线程回调progress监听函数
            {
                Timber.i("下载进度：" + progress.getProgress() + " - " + progress.getCurrentSize() + "/" + progress.getTotalSize());
                if (ApkManager.mUpdateProgress != null) {
                    ApkManager.mUpdateProgress.setProgress(progress.getProgress());
                    if (progress.getProgress() <= 100) {
                        ApkManager.iv_gif.setX(imgLocation * progress.getProgress()*1.1f / 100-mDensity);
                    }
                    ApkManager.tv_progress.setText("正在更新，请耐心等待..." + progress.getProgress() + "%");
                }
            })
                    .doFinally(() -> {
                        Timber.i("下载结束");

                    })
                    .subscribe(aFile -> {
                        Timber.e("下载成功：" + (System.currentTimeMillis() - start) / 1000.0);

                        showDownloadSuccess(activity, downloadPath);
                        if (ApkManager.updateNoticeDialog != null
                                && ApkManager.updateNoticeDialog.isShowing()) {
                            ApkManager.updateNoticeDialog.dismiss();
                        }
                    }, new DownloadErrorHandler(activity,downloadPath));
            // The download ends with its activity, which can show no dialog once destroyed; the
            // next one goes on from the length already downloaded.
            activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityDestroyed(Activity destroyed) {
                    if (destroyed == activity) {
                        download.dispose();
                        activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                    }
                }
                @Override public void onActivityCreated(Activity a, Bundle savedInstanceState) {}
                @Override public void onActivityStarted(Activity a) {}
                @Override public void onActivityResumed(Activity a) {}
                @Override public void onActivityPaused(Activity a) {}
                @Override public void onActivityStopped(Activity a) {}
                @Override public void onActivitySaveInstanceState(Activity a, Bundle outState) {}
            });
        }
    }
}
