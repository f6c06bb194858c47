/*
 * Wraps one language entry. Unlike most wrappers here, each getter checks has() first, so a
 * missing key returns the default silently and only a present but unreadable value gets logged.
 */
package app.settings;

import org.json.JSONException;
import org.json.JSONObject;

import logging.AppLog;

public class LanguageItem extends JSONObject {

	public LanguageItem(String jsonObj) throws JSONException {
		super(jsonObj);
	}

	public String getFlag() {
		String val="";
		try {
			if(has("Flag")) {
				val=getString("Flag");
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return val;
	}
	public String getLName() {
		String val="";
		try {
			if(has("LName")) {
				val=getString("LName");
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return val;
	}
	public String getLanguageCode() {
		String val="";
		try {
			if(has("LanguageCode")) {
				val=getString("LanguageCode");
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return val;
	}
	public String getName() {
		String val="";
		try {
			if(has("Name")) {
				val=getString("Name");
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return val;
	}
	public int getIsLanguageInApp() {
		// Defaults to 1 when IsLanguageInApp is absent or unreadable, so an entry without the key
		// counts as 1 rather than 0.
		int val=1;
		try {
			if(has("IsLanguageInApp")) {
				val=getInt("IsLanguageInApp");
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return val;
	}
}
