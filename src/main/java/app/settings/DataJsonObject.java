/*
 * Thin JSONObject subtype; malformed text makes the constructor throw JSONException.
 */
package app.settings;

import org.json.JSONException;
import org.json.JSONObject;

public class DataJsonObject extends JSONObject {

	public DataJsonObject(String jsonObj) throws JSONException {
		super(jsonObj);
	}

}
