/*
 * Wraps one category JSON object and exposes its fields through getters that catch any lookup
 * failure, log it and return a default. Every field comes back as a string, Priority and Date
 * included, except PriorityPlus, which is read as an int.
 */
package app.settings;

import org.json.JSONException;
import org.json.JSONObject;

import logging.AppLog;

public class Category extends JSONObject {

	public Category(String jsonObj) throws JSONException {
		super(jsonObj);
	}

	public String getBaseUrl() {
		String val="";
		try {
			val=getString("BaseUrl");
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return val;
	}
	public String getCategoryName() {
		String val="";
		try {
			val=getString("CategoryName");
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return val;
	}
	public String getDate() {
		String val="";
		try {
			val=getString("Date");
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return val;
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
	public String getId() {
		String val="";
		try {
			val=getString("Id");
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return val;
	}
	public String getJson() {
		String val="";
		try {
			// Reads the key spelled JSON in capitals, unlike JsonId beside it and the Json key
			// that StoreItem reads; lookups are case-sensitive.
			val=getString("JSON");
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return val;
	}
	public String getJsonId() {
		String val="";
		try {
			val=getString("JsonId");
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return val;
	}
	public String getLargeImg() {
		String val="";
		try {
			val=getString("LargeImg");
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return val;
	}
	public String getPriority() {
		String val="";
		try {
			val=getString("Priority");
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return val;
	}
	public int getPriorityPlus() {
		// 999 is the fallback when PriorityPlus is absent or not an integer; Priority, by
		// contrast, is read as a string and falls back to empty.
		int val=999;
		try {
			val=getInt("PriorityPlus");
			
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return val;
	}
	public String getSmallImg() {
		String val="";
		try {
			val=getString("SmallImg");
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return val;
	}

}
