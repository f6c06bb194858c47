/*
 * Wraps one ad-settings JSON object, which ContentGroup.getAds builds from a group's "ads" value,
 * and reads its image, link and position fields. Each getter logs and returns a fallback when the
 * key is missing or unreadable.
 */
package app.settings;

import org.json.JSONException;
import org.json.JSONObject;

import logging.AppLog;

public class AdConfig extends JSONObject {

	public AdConfig(String jsonObj) throws JSONException {
		super(jsonObj);
	}

	public String getAdImages() {
		String title="";
		try {
			title=getString("AdImages");
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return title;
	}
	public String getAdUrl() {
		String title="";
		try {
			title=getString("AdUrl");
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return title;
	}
	public int getAdPosition() {
		// -1 is returned when AdPosition is absent or not an integer, so callers can check for a
		// negative value.
		int val=-1;
		try {
			val=getInt("AdPosition");
			
		} catch (Exception e) {
			AppLog.logException(e);
			
		}
		return val;
	}

	
	
}
