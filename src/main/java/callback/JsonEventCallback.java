/*
 * Receives an integer event with a message, a path and JSON data.
 */
package callback;

import org.json.JSONObject;

public interface JsonEventCallback {
	void onJsonEvent(int event, String msg, String path, JSONObject json);
}
