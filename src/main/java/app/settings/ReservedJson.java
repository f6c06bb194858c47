/*
 * JSONObject subtype adding no accessors; its constructor throws JSONException on malformed text.
 */
package app.settings;

import org.json.JSONException;
import org.json.JSONObject;

public class ReservedJson extends JSONObject {

	public ReservedJson(String jsonObj) throws JSONException {
		super(jsonObj);
	}

}
