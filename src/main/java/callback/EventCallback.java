/*
 * Receives a labelled integer event together with an extra JSON object.
 */
package callback;

import org.json.JSONObject;

public interface EventCallback {
	void onEvent(String label, int event, JSONObject extra);
}
