/*
 * Wraps one hash-tag JSON entry and returns its HashTag and Title strings, falling back to an
 * empty string and a log entry when either key is missing.
 */
package app.settings;

import org.json.JSONException;
import org.json.JSONObject;

import logging.AppLog;

public class HashTagItem extends JSONObject {

	public HashTagItem(String jsonObj) throws JSONException {
		super(jsonObj);
	}

	public String getHashTag() {
		String val="";
		try {
			val=getString("HashTag");
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return val;
	}

	public String getTitle() {
		String title="";
		try {
			title=getString("Title");
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return title;
	}
	
}
