/*
 * Wraps gift settings: an in-app icon name and an optional nested dialog config parsed into
 * TdDialog.
 */
package app.settings;

import org.json.JSONException;
import org.json.JSONObject;

import logging.AppLog;

public class GiftConfig extends JSONObject {

	public GiftConfig(String jsonObj) throws JSONException {
		super(jsonObj);
	}

	public String getGiftIcon() {
		// gift_icon.png is returned when gift_inapp_icon is absent or unreadable.
		String val="gift_icon.png";
		try {
			val=getString("gift_inapp_icon");
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return val;
	}
	public TdDialog getTdDialog() {
		TdDialog tdDialog=null;
		try {
			// Returns null when td_dialog is absent or fails to parse.
			if(has("td_dialog")){
				tdDialog=new TdDialog(getString("td_dialog"));
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return tdDialog;
	}

	
}
