/*
 * Wraps one page-group record parsed from JSON text and exposes its fields through getters that
 * never throw: each read failure is logged and replaced by a fallback (empty string, 999, NONE or
 * null). getType turns the GType text into an ItemType. The three list getters re-parse this
 * record's string form and wrap each element of its items array in a per-item class, so the same
 * record can be read as home items, template items or calendar events.
 */
package com.lib.json;

import com.lib.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONPageDetail extends app.settings.ContentGroup {
	
	public static final String PAGE_HOME = "Home";
	public static final String PAGE_SEARCH = "Search";
	public static final String PAGE_PHOTO = "Photo";

	/**
	 * Parsing the JSON text is left to the superclass, which may throw JSONException here; the
	 * getters below instead catch every exception themselves.
	 */
	public JSONPageDetail(String object) throws JSONException {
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
			return getString("GName");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return "";
	}
	
	/**
	 * These must stay final with literal initializers, because that makes them constant
	 * expressions, which the case labels in getType require; matching against them is exact and
	 * case-sensitive.
	 */
	final String PT_TEMPLATES = "Templates";
	final String PT_SLIDESHOW = "Slideshow";
	final String PT_STATUS = "Status";
	final String PT_HASHTAG = "HashTag";
	final String PT_CALENDER = "Calender";
	final String PT_IMAGELIST = "ImageList";
	final String PT_WALLPAPER = "Wallpaper";
	final String PT_QUOTES = "Quotes";
	final String PT_GAME = "Game";
	final String PT_TOOLSTAG = "ToolsTag";
	final String PT_VTEMPLATES = "VTemplates";
	final String PT_GRID = "Grid";
	final String PT_NATIVE = "Native";
	
	/**
	 * Maps GType to an enum by exact match; an unknown text, a missing key or any read failure
	 * gives NONE. For example "Slideshow" gives SLIDER while "slideshow" falls through to NONE.
	 * FEEDBACK, SEARCH, GAME_POPULAR and GAME_NEW are never returned here.
	 */
	public ItemType getType() {

		try {
			String type = getString("GType");
			switch (type) {
			
			case PT_TEMPLATES:
				return ItemType.TEMPLATES;
			case PT_SLIDESHOW:
				return ItemType.SLIDER;
			case PT_STATUS:
				return ItemType.STATUS;
			case PT_HASHTAG:
				return ItemType.HASHTAG;
			case PT_CALENDER:
				return ItemType.CALENDER;
			case PT_IMAGELIST:
				return ItemType.IMAGELIST;
			case PT_WALLPAPER:
				return ItemType.WALLPAPER;
			case PT_QUOTES:
				return ItemType.QUOTES;
			case PT_GAME:
				return ItemType.GAME;
			case PT_TOOLSTAG:
				return ItemType.TOOLSTAG;
			case PT_VTEMPLATES:
				return ItemType.VTEMPLATES;
			case PT_GRID:
				return ItemType.GRID;
			case PT_NATIVE:
				return ItemType.NATIVE;
				
			}

		} catch (Exception e) {
			Logger.printStackTrace(e);
			return ItemType.NONE;
		}

		return ItemType.NONE;
	}

	public String getDesc() {

		try {
			return getString("GDes");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return "";
	}
	
	
	public String getIcon() {

		try {
			return getString("GIcon");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return "";
	}
	
	
	/**
	 * 999 is the fallback when GPriority is absent or not numeric, so every such group gets the
	 * same value.
	 */
	public int getPriority() {
		int priority = 999;
		try {
			priority = getInt("GPriority");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return priority;
	}
	
	public String getStatus() {

		try {
			return getString("Status");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return "";
	}
	
	
	public String getGSearchCode() {

		try {
			return getString("GSearchCode");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return "";
	}
	
	public String getPage() {

		try {
			return getString("Page");
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return "";
	}
	
	
	/**
	 * Without an ads key the detail is built from an empty string; any exception while reading or
	 * building it yields null, so callers must check for null rather than expect an empty object.
	 */
	public JSONPageAdsDetail getPageAdsDetail() {

		try {
			String str = "";
			
			if(this.has("ads")) {
				str = getString("ads");
			}
			
			JSONPageAdsDetail mo = new JSONPageAdsDetail(str);
			
			return mo;
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return null;
	}
	
	
	/**
	 * Re-parses this record's string form to reach the items array. A missing items key leaves the
	 * list empty; if element i fails to parse, elements before it are still returned, e.g. a bad
	 * third item returns a list of two.
	 */
	public ArrayList<JSONPageItemDetail> getHomePageItemDetail() {

		ArrayList<JSONPageItemDetail> homeItemDetails = new ArrayList<>();

		try {

			JSONObject jsonObject = new JSONObject(toString());
			JSONArray array = jsonObject.getJSONArray("items");

			if (array.length() > 0) {
				homeItemDetails = new ArrayList<>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					JSONPageItemDetail mo = new JSONPageItemDetail(
							object.toString());
					homeItemDetails.add(mo);
				}
			}

		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return homeItemDetails;
	}
	
	
	/**
	 * Same walk over the same items array as getHomePageItemDetail, wrapping each element as a
	 * category item instead.
	 */
	public ArrayList<JSONCategoryItemDetail> getTemplatesItemDetail() {

		ArrayList<JSONCategoryItemDetail> templatesItemDetails = new ArrayList<>();

		try {

			JSONObject jsonObject = new JSONObject(toString());
			JSONArray array = jsonObject.getJSONArray("items");

			if (array.length() > 0) {
				templatesItemDetails = new ArrayList<>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					JSONCategoryItemDetail mo = new JSONCategoryItemDetail(
							object.toString());
					templatesItemDetails.add(mo);
				}
			}

		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return templatesItemDetails;
	}
	
	
	
	/**
	 * Reads items once more, here as calendar events; the three list getters differ only in
	 * element type and share the same partial-result behaviour on failure.
	 */
	public ArrayList<JSONCalenderEventDetail> getCalenderEventDetail() {

		ArrayList<JSONCalenderEventDetail> calenderEventDetails = new ArrayList<>();

		try {

			JSONObject jsonObject = new JSONObject(toString());
			JSONArray array = jsonObject.getJSONArray("items");

			if (array.length() > 0) {
				calenderEventDetails = new ArrayList<>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					JSONCalenderEventDetail mo = new JSONCalenderEventDetail(
							object.toString());
					calenderEventDetails.add(mo);
				}
			}

		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return calenderEventDetails;
	}
	


	/**
	 * NONE marks a missing or unrecognized GType in getType.
	 */
	public enum ItemType {
		TEMPLATES, HASHTAG, SLIDER, CALENDER, FEEDBACK, STATUS, NONE, IMAGELIST,SEARCH,WALLPAPER,QUOTES,GAME,TOOLSTAG,VTEMPLATES,GRID
		,GAME_POPULAR,GAME_NEW	,NATIVE
	}
}
