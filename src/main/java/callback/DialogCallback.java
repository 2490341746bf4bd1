/*
 * Covers how download prompts reach the user: showTip reports a download state with its message,
 * icon and key, and createDialog builds a dialog from a DialogInfo.
 */
package callback;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import info.DialogInfo;
import model.DownloadInfo;

/**
 * 下载提示器
 */
public interface DialogCallback {

    void showTip(int downloadState, @Nullable Context launcher, @Nullable DownloadInfo info, String error, Drawable icon, int key);

    Dialog createDialog(@NonNull DialogInfo info);
}
