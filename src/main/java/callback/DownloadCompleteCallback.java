/*
 * Receives a finished download's info together with its result and error.
 */
package callback;

import model.DownloadError;
import model.DownloadInfo;
import model.DownloadResult;

public interface DownloadCompleteCallback {
	void onComplete(DownloadInfo info, DownloadResult result, DownloadError error);
}
