/*
 * Builds the update notice from a layout and keeps its dialog and progress views in static fields,
 * each call replacing them, so other code can drive the progress and close the notice. Yes reveals
 * the progress views before the given listener runs. installAPK opens a file through this app's
 * FileProvider for the installer; LaunchApp starts a game in the virtual engine.
 */
package com.hy.gamebox.libcommon.apk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.hy.gb.happyplanet.R;
import com.lody.virtual.client.ipc.VActivityManager;

import java.io.File;

/** The app update notice and its download progress, the APK install, and game launch. */
public class ApkManager {
    public static ProgressBar mUpdateProgress;
    public static ImageView iv_gif;
    public static TextView tv_progress;
    public static Dialog updateNoticeDialog;

    /** The update notice; its yes shows the progress views, then hands on to yes. */
    public static void showUpdateNotice(Activity activity, String desc, View.OnClickListener yes, View.OnClickListener no) {
        View view = View.inflate(activity, R.layout.dialog_common_update, null);
        ((TextView) view.findViewById(R.id.title)).setText("版本更新");
        ((TextView) view.findViewById(R.id.message)).setText(desc);
        mUpdateProgress = view.findViewById(R.id.pb_update);
        iv_gif = view.findViewById(R.id.iv_gif);
        tv_progress = view.findViewById(R.id.tv_progress);
        view.findViewById(R.id.yes).setOnClickListener(v -> {
            showProgressView(true);
            yes.onClick(v);
        });
        view.findViewById(R.id.no).setOnClickListener(no);
        // Not cancelable, so back or an outside touch does not close it; only an explicit dismiss
        // does.
        updateNoticeDialog = new AlertDialog.Builder(activity).setView(view).setCancelable(false).create();
        updateNoticeDialog.show();
    }

    public static void showProgressView(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        // Before any notice is built the views are null and this does nothing; showUpdateNotice
        // sets the three views together, so one check covers them.
        if (mUpdateProgress != null) {
            mUpdateProgress.setVisibility(visibility);
            iv_gif.setVisibility(visibility);
            tv_progress.setVisibility(visibility);
        }
    }

    /** Hands the downloaded APK to the system installer. */
    public static void installAPK(Context context, String path) {
        // The authority must match a provider declared as the package name plus .fileprovider.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        context.startActivity(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    /** Launches the game in the virtual engine. */
    public static void LaunchApp(String packageName) {
        VActivityManager.get().launchApp(0, packageName);
    }
}
