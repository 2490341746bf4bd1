/*
 * Callbacks over a download's life: start, progress, pause, retry with a count, completion, cancel
 * and error.
 */
package model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import info.DownloadItem;

/** Events of one download. */
public interface DownloadListener {
    void onStart();

    /**
     * info is never null here; the error may be.
     */
    void onError(@NonNull DownloadInfo info, @Nullable DownloadError e);

    void onCompleted(DownloadItem item);

    void onProgress(DownloadItem item, int progress);

    void onPaused(DownloadItem item);

    void onRetry(DownloadItem item, int retryCount);

    void onCanceled(DownloadItem item);
}
