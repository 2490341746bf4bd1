/*
 * Supplies a JSONObject on demand through a single getter.
 */
package callback;

import org.json.JSONObject;

public interface JsonProvider {
	JSONObject getJson();
}
