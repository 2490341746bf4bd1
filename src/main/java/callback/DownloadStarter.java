/*
 * Starts a download for a required DownloadInfo with optional context, error and result;
 * startWithPath also takes a URL and a required target path.
 */
package callback;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import model.DownloadError;
import model.DownloadInfo;
import model.DownloadResult;

public interface DownloadStarter {
	void start(@Nullable Context context, @NonNull DownloadInfo info,
			   @Nullable DownloadError error, @Nullable DownloadResult result);

	void startWithPath(@Nullable Context context, @NonNull DownloadInfo info,
	                   @Nullable DownloadError error, @Nullable DownloadResult result, String url, @NonNull String path);
}
