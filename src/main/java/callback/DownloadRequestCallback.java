/*
 * Sends a request to a URL as a parameter map or as raw bytes, reporting the outcome through an
 * ErrorCallback.
 */
package callback;

import java.util.Map;

public interface DownloadRequestCallback {
	void request(String url, String contenType, Map<String, Object> params, ErrorCallback callback);
	void request(String url,  byte[] content, String contenType, int action, ErrorCallback callback);
}
