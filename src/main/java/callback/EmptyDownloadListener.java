/*
 * Implements every DownloadListener method as a no-op, so it can be passed where a listener is
 * required but no reaction is wanted, or subclassed to override only the events needed.
 */
package callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import info.DownloadItem;
import model.DownloadError;
import model.DownloadInfo;
import model.DownloadListener;

public class EmptyDownloadListener implements DownloadListener {
	@Override
	public void onStart() {

	}

	@Override
	public void onError(@NonNull DownloadInfo info, @Nullable DownloadError e) {

	}

	@Override
	public void onCompleted(DownloadItem item) {

	}

	@Override
	public void onProgress(DownloadItem item, int progress) {

	}

	@Override
	public void onPaused(DownloadItem item) {

	}

	@Override
	public void onRetry(DownloadItem item, int retryCount) {

	}

	@Override
	public void onCanceled(DownloadItem item) {

	}
}
