/*
 * Wraps one page tag parsed from JSON text and reads its fields with getters that log any failure
 * and return a fallback instead of throwing.
 */
package com.lib.json;

import com.lib.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONPageTagDetail extends JSONObject {

	public JSONPageTagDetail(String object) throws JSONException {
		super(object);
	}

	/**
	 * Id is read as an int here, so 0 comes back both for a missing or non-numeric Id and for a
	 * real Id of 0.
	 */
	public int getId() {

		try {
			return getInt("Id");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return 0;
	}
	
	
	public String getName() {

		try {
			return getString("Name");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return "";
	}
	
	public String getDescription() {

		try {
			return getString("Description");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return "";
	}
	
	
	public String getIcon() {

		try {
			return getString("Icon");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return "";
	}
	
	public String getImage() {

		try {
			return getString("Image");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return "";
	}
	
	
	public String getTitle() {

		try {
			return getString("Title");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return "";
	}
	
}
