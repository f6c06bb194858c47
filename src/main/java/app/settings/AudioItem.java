/*
 * Wraps one audio entry's JSON object and reads its file name, title, category id and resource URL
 * as strings, each falling back to an empty string and a log entry when the key is missing.
 */
package app.settings;

import org.json.JSONException;
import org.json.JSONObject;

import logging.AppLog;

public class AudioItem extends JSONObject {

	public AudioItem(String jsonObj) throws JSONException {
		super(jsonObj);
	}

	public String getAudioFileName() {
		String val="";
		try {
			val=getString("AudioFileName");
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return val;
	}

	public String getAudioTitle() {
		String val="";
		try {
			val=getString("AudioTitle");
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return val;
	}
	public String getCatId() {
		String val="";
		try {
			val=getString("CatId");
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return val;
	}
	public String getResUrl() {
		String val="";
		try {
			// The key is spelled ResURL, with URL in capitals.
			val=getString("ResURL");
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return val;
	}
	
}
