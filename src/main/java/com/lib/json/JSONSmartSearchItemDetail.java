/*
 * Wraps one smart-search result parsed from JSON text, as built per items element by
 * JSONSmartSearchDetail. Each getter reads a single key as text and logs and returns an empty
 * string on any failure, so numeric-looking fields such as Priority and CatId stay strings.
 */
package com.lib.json;

import com.lib.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONSmartSearchItemDetail  extends JSONObject {
	
	
	public JSONSmartSearchItemDetail(String object) throws JSONException {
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
	
	
	public String getCatId() {

		try {
			return getString("CatId");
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
	

	public String getIcon() {

		try {
			return getString("Icon");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return "";
	}
	
	
	public String getDesc() {

		try {
			return getString("Desc");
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
	
	
	/**
	 * Priority stays text, as in JSONSmartSearchDetail, so an absent key yields an empty string.
	 */
	public String getPriority() {

		try {
			return getString("Priority");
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
	
	
	public String getFormat() {

		try {
			return getString("Format");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return "";
	}
	
	
	
	/**
	 * SearchCode and SearchTitle are returned as stored, with no trimming or validation here.
	 */
	public String getSearchCode() {

		try {
			return getString("SearchCode");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return "";
	}
	
	public String getSearchTitle() {

		try {
			return getString("SearchTitle");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return "";
	}
}
