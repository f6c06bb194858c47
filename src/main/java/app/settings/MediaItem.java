/*
 * Wraps one media entry, extends com.lib.json.JSONPageItemDetail, and reads its text fields plus
 * two integer fields, Flag and Priority. Each getter here catches any exception, logs it and
 * returns a default.
 */
package app.settings;

import org.json.JSONException;
import org.json.JSONObject;

import logging.AppLog;

public class MediaItem extends com.lib.json.JSONPageItemDetail {

	public MediaItem(String jsonObj) throws JSONException {
		super(jsonObj);
	}

	public String getDescription() {
		String val="";
		try {
			val=getString("Description");
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return val;
	}
	public String getExtra() {
		String val="";
		try {
			val=getString("Extra");
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return val;
	}
	public int getFlag() {
		int val=0;
		try {
			val=getInt("Flag");
			
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return val;
	}
	public String getId() {
		String val="";
		try {
			val=getString("Id");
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
	public String getIsVideoShow() {
		// IsVideoShow comes back as text, empty when absent, and is not converted to a boolean.
		String val="";
		try {
			val=getString("IsVideoShow");
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return val;
	}
	public String getName() {
		String val="";
		try {
			val=getString("Name");
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return val;
	}
	public int getPriority() {
		// 999 is the fallback for a missing or non-integer Priority, the same default Category
		// uses for PriorityPlus.
		int val=999;
		try {
			val=getInt("Priority");
			
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return val;
	}
	public String getType() {
		String val="";
		try {
			val=getString("Type");
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return val;
	}
	public String getUrl() {
		String val="";
		try {
			// The key is URL, in capitals.
			val=getString("URL");
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return val;
	}
	
}
