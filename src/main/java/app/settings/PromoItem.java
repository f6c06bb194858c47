/*
 * Wraps one promo entry and reads its Icon, Image and Title strings. Each getter returns an empty
 * string and logs when the key is missing or unreadable, so only the constructor among these
 * members throws.
 */
package app.settings;

import org.json.JSONException;
import org.json.JSONObject;

import logging.AppLog;

public class PromoItem extends JSONObject {

	public PromoItem(String jsonObj) throws JSONException {
		super(jsonObj);
	}

	public String getIcon() {
		String val="";
		try {
			val=getString("Icon");
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return val;
	}
	public String getImage() {
		String val="";
		try {
			val=getString("Image");
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return val;
	}
	public String getTitle() {
		String val="";
		try {
			val=getString("Title");
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return val;
	}
	
}
