/*
 * Wraps one smart-search group parsed from JSON text. Its getters log any read failure and return
 * an empty string or 0 in place of the value. getSmartSearchItemDetail turns the group's items
 * array into JSONSmartSearchItemDetail objects by re-parsing this object's own string form.
 */
package com.lib.json;

import com.lib.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONSmartSearchDetail extends JSONObject {
	
	

	public JSONSmartSearchDetail(String object) throws JSONException {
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
	 * Priority is read as text here, unlike the int priority in JSONPageDetail, so an absent key
	 * gives an empty string rather than a number.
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
	 * Width and height each fall back to 0 when absent or not numeric, so a 0 does not tell a
	 * caller whether a size was given.
	 */
	public int getLImageWidth() {

		try {
			return getInt("LImageWidth");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return 0;
	}
	
	
	public int getLImageHeight() {

		try {
			return getInt("LImageHeight");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return 0;
	}
	

	/**
	 * A missing items array gives an empty list; when element i fails to parse, the first i items
	 * are still returned rather than none.
	 */
	public ArrayList<JSONSmartSearchItemDetail> getSmartSearchItemDetail() {

		ArrayList<JSONSmartSearchItemDetail> searchDetails = new ArrayList<>();

		try {

			JSONObject jsonObject = new JSONObject(toString());
			JSONArray array = jsonObject.getJSONArray("items");

			if (array.length() > 0) {
				searchDetails = new ArrayList<>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					JSONSmartSearchItemDetail mo = new JSONSmartSearchItemDetail(
							object.toString());
					searchDetails.add(mo);
				}
			}

		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return searchDetails;
	}

	
}
