/*
 * Takes a path, an extension, a file and a JSON object, and may throw BaseException.
 */
package callback;

import com.ss.android.socialbase.downloader.exception.BaseException;

import java.io.File;

import org.json.JSONObject;

public interface FileJsonCallback {
	void write(String path, String ext, File file, JSONObject json) throws BaseException;
}
