/*
 * Implements the download prompter with stock Android UI. showTip shows the error text as a short
 * Toast and ignores the state, info, icon and key. createDialog builds an AlertDialog from a
 * DialogInfo and routes its positive, negative and cancel events to the info's optional listener.
 */
package dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hy.gamebox.libcommon.CommonLibSetting;

import callback.DialogCallback;
import info.DialogInfo;
import model.DownloadInfo;

/**
 * 下载提示器
 */
public class DialogDownloadPrompter implements DialogCallback {
    @Override
    public void showTip(int downloadState, @Nullable Context launcher, DownloadInfo info, String error, Drawable icon, int key) {
        // With no launcher, the tip is shown through the app's context.
        Toast.makeText(launcher != null ? launcher : CommonLibSetting.getContext(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Dialog createDialog(@NonNull DialogInfo info) {
        return buildDialog(info);
    }
    /**
     * Returns null for a null info; otherwise the dialog is already visible when returned, because
     * Builder.show() both creates and displays it.
     */
    private static Dialog buildDialog(final DialogInfo info) {
        if (info == null) return null;
        AlertDialog dialog = new AlertDialog.Builder(info.context)
                .setTitle(info.title)
                .setMessage(info.message)
                .setPositiveButton(info.positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without a listener the button just closes the dialog, since AlertDialog
                        // buttons dismiss it on their own.
                        if (info.listener != null) info.listener.onPositive(dialog);
                    }
                })
                .setNegativeButton(info.negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (info.listener != null) info.listener.onNegative(dialog);
                    }
                })
                .show();
        // Outside-touch cancelling, the cancel listener and the icon are applied after show(), on
        // the live dialog rather than through the builder.
        dialog.setCanceledOnTouchOutside(info.cancelable);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (info.listener != null) info.listener.onCancel(dialog);
            }
        });
        // The icon is set only when one is given, so the dialog otherwise keeps no icon.
        if (info.icon != null) dialog.setIcon(info.icon);
        return dialog;
    }
}
