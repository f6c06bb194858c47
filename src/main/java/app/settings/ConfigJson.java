/*
 * Thin JSONObject subtype; the constructor throws JSONException on malformed text.
 */
package app.settings;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigJson extends JSONObject {

	public ConfigJson(String jsonObj) throws JSONException {
		super(jsonObj);
	}

}
