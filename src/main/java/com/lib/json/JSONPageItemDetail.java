/*
 * Wraps one page item parsed from JSON text, as built per element of a page group's items array by
 * JSONPageDetail.getHomePageItemDetail. Every getter reads one key, and on any failure logs it and
 * returns a fallback instead of throwing: an empty string for text fields, 999 for Priority and 0
 * for Flag.
 */
package com.lib.json;

import com.lib.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONPageItemDetail extends JSONObject {
	

	/**
	 * getType does not check the Type value against these constants; it returns whatever text the
	 * Type key holds, or an empty string.
	 */
	public static final String ITEM_TYPE_URL = "URL";
	public static final String ITEM_TYPE_FXID = "FXID";
	public static final String ITEM_TYPE_CHROMETAB = "CHROME";
	public static final String ITEM_TYPE_ACTIVITY = "ACTIVITY";
	public static final String ITEM_TYPE_INAPP = "InApp";
	public static final String ITEM_TYPE_HASHTAG = "HashTag";
	public static final String ITEM_TYPE_PAGETAG= "PageTag";

	public JSONPageItemDetail(String object) throws JSONException {
		super(object);
	}

	public String getId() {

		try {
			return getString("Id");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return "";
	}
	
	public String getGCampId() {

		try {
			return getString("GCampId");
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
	
	public String getDesc() {

		try {
			return getString("Description");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return "";
	}
	
	public String getStatus() {

		try {
			return getString("Status");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return "";
	}
	
	
	public String getName() {

		try {
			return getString("Name");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return "";
	}
	
	
	public String getURL() {

		try {
			return getString("URL");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return "";
	}
	
	public String getButtonLable() {

		try {
			return getString("ButtonLable");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return "";
	}
	
	/**
	 * Returns the raw text of IsVideoShow, not a boolean; an absent key gives an empty string.
	 */
	public String getIsVideoShow() {

		try {
			return getString("IsVideoShow");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return "";
	}
	
	
	/**
	 * Falls back to 999 when Priority is missing or not numeric, matching the group-level default
	 * in JSONPageDetail.
	 */
	public int getPriority() {
		int priority = 999;
		try {
			priority = getInt("Priority");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return priority;
	}
	
	
	
	public String getType() {

		try {
			return getString("Type");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return "";
	}
	
	
	/**
	 * 0 doubles as the fallback, so a missing or non-numeric Flag cannot be told apart from an
	 * explicit 0.
	 */
	public int getFlag() {
		int flag = 0;
		try {
			flag = getInt("Flag");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return flag;
	}
	
	
	public String getExtra() {

		try {
			return getString("Extra");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return "";
	}
}
