/*
 * Wraps one category record parsed from JSON text. Text getters read their key with getString and
 * return an empty string when the lookup throws, after passing the exception to
 * Logger.printStackTrace. getPriorityPlus is the one integer field and has its own fallback.
 */
package com.lib.json;

import com.lib.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description JSONCategoryDetail.java class is that hold a single category detail. The category detail are in json object form. 
 */
public class JSONCategoryDetail extends JSONObject
{
	/**
	 * Throws JSONException for text that isn't a JSON object, so callers must handle that before
	 * using any getter.
	 */
	public JSONCategoryDetail(String json) throws JSONException
	{
		super(json);
	}
	public String getId()
	{
		try{
			return getString("Id");
		}catch(Exception e){
			Logger.printStackTrace(e);
			return "";
		}
	}

	public String getJsonId()
	{
		try{
			return getString("JsonId");
		}catch (Exception e){
			Logger.printStackTrace(e);
			return "";
		}
	}

	public String getCategoryName()
	{
		try{
			return getString("CategoryName");
		}catch(Exception e){
			Logger.printStackTrace(e);
			return "";
		}
	}

	/**
	 * Returns the "JSON" key as a plain string; nothing here parses it further.
	 */
	public String getJSON()
	{
		try{
			return getString("JSON");
		}catch(Exception e){
			Logger.printStackTrace(e);
			return "";
		}
	}

	public String getLargeImg()
	{
		try{
			return getString("LargeImg");
		}catch(Exception e){
			Logger.printStackTrace(e);
			return "";
		}
	}

	public String getSmallImg()
	{
		try{
			return getString("SmallImg");
		}catch(Exception e){
			Logger.printStackTrace(e);
			return "";
		}
	}

	public String getDescription()
	{
		try{
			return getString("Description");
		}catch(Exception e){
			Logger.printStackTrace(e);
			return "";
		}
	}

	public String getPriority()
	{
		try{
			return getString("Priority");
		}catch(Exception e){
			Logger.printStackTrace(e);
			return "";
		}
	}

	public String getDate()
	{
		try{
			return getString("Date");
		}catch(Exception e){
			Logger.printStackTrace(e);
			return "";
		}
	}

	public String getBaseUrl()
	{
		try{
			return getString("BaseUrl");
		}catch(Exception e){
			Logger.printStackTrace(e);
			return "";
		}
	}

	/**
	 * A record without a readable "PriorityPlus" gets 999 instead of 0; records with 2, absent and
	 * 5 give 2, 999 and 5, so the absent one comes last in ascending order.
	 */
	public int getPriorityPlus()
	{
		try{
			return getInt("PriorityPlus");
		}catch(Exception e){
			Logger.printStackTrace(e);
			return 999;
		}
	}
}
