/*
 * Wraps the td_dialog object that GiftConfig.getTdDialog parses, returning its icon, message,
 * header and image strings. Each key carries a td_dialog_ prefix, and a missing key gives an empty
 * string plus a log entry.
 */
package app.settings;

import org.json.JSONException;
import org.json.JSONObject;

import logging.AppLog;

public class TdDialog extends JSONObject {

	public TdDialog(String jsonObj) throws JSONException {
		super(jsonObj);
	}

	public String getIcon() {
		String val="";
		try {
			val=getString("td_dialog_icon");
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return val;
	}
	public String getMessage() {
		String val="";
		try {
			val=getString("td_dialog_message");
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return val;
	}
	public String getHeader() {
		String val="";
		try {
			val=getString("td_dialog_header");
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return val;
	}
	public String getImage() {
		String val="";
		try {
			val=getString("td_dialog_image");
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return val;
	}

	
}
