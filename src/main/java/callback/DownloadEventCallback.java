/*
 * Delivers one download event; every argument except the integer key may be null, so
 * implementations must check each before use.
 */
package callback;

import android.content.Context;

import androidx.annotation.Nullable;

import model.DownloadError;
import model.DownloadInfo;
import model.DownloadResult;

/**
 * 下载事件回调
 */
public interface DownloadEventCallback {
	void onDownloadEvent(@Nullable Context launcher, @Nullable DownloadInfo info, @Nullable DownloadError error,
						 @Nullable DownloadResult result, @Nullable String errorMessage, int key);
}
