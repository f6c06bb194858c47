/*
 * Holds the header, message, icon and image strings read from keys prefixed td_dialog_; each of
 * the four getters logs a missing or unreadable key and returns an empty string, so a caller gets
 * blanks instead of an exception.
 */
package com.lib.json;

import com.lib.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONTDModel extends JSONObject {

	public JSONTDModel(String object) throws JSONException {
		super(object);
	}
	
	public String getDialog_Header() {
		try {
			return getString("td_dialog_header");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return "";
	}
	
	public String getDialog_Message() {
		try {
			return getString("td_dialog_message");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return "";
	}

	public String getDialog_icon() {
		try {
			return getString("td_dialog_icon");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return "";
	}

	public String getDialog_image() {
		try {
			return getString("td_dialog_image");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return "";
	}

}
