/*
 * Wraps one campaign JSON object and reads its CampId, yielding an empty string and a log entry
 * when the key is missing or unreadable.
 */
package app.settings;

import org.json.JSONException;
import org.json.JSONObject;

import logging.AppLog;

public class CampaignItem extends JSONObject {

	public CampaignItem(String jsonObj) throws JSONException {
		super(jsonObj);
	}

	

	public String getCampId() {
		String val="";
		try {
			val=getString("CampId");
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return val;
	}

	
}
