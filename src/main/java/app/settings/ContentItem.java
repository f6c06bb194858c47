/*
 * Wraps one feed entry. It extends com.lib.json.JSONCalenderEventDetail and adds getters for date,
 * remark, id, image, video flag, title, search code and an image-background flag, each logging and
 * returning a default on failure.
 */
package app.settings;

import org.json.JSONException;
import org.json.JSONObject;

import logging.AppLog;

public class ContentItem extends com.lib.json.JSONCalenderEventDetail {

	public ContentItem(String jsonObj) throws JSONException {
		super(jsonObj);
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
	public String getRemark() {
		String val="";
		try {
			val=getString("Remark");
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
	public String getNoVideo() {
		// NoVideo is returned as raw text, empty when absent, and is not parsed into a boolean or
		// number.
		String noVid="";
		try {
			noVid=getString("NoVideo");
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return noVid;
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
	public String getSearchCode() {
		String sc="";
		try {
			sc=getString("SearchCode");
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return sc;
	}
	public int getImageBg() {
		// IsImageBG is read as an int with 0 as the fallback, so a missing key and an explicit 0
		// look the same to callers.
		int val=0;
		try {
			val=getInt("IsImageBG");
			
		} catch (Exception e) {
			AppLog.logException(e);
			
		}
		return val;
	}
}
