/*
 * Called with the task item when a download starts and when it ends.
 */
package callback;

import androidx.annotation.NonNull;

import info.DownloadTaskInfo;

public interface DownloadStatusCallback {
	void onDownloadStart(@NonNull DownloadTaskInfo item);

	void onDownloadEnd(@NonNull DownloadTaskInfo item);

}
