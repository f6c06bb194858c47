/*
 * Wraps one calendar event parsed from JSON text; getters read keys by name and, on failure, pass
 * the exception to Logger.printStackTrace and return a fallback: an empty string for text fields
 * and 0 for the one integer field.
 */
package com.lib.json;

import com.lib.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONCalenderEventDetail extends JSONObject
{
	public JSONCalenderEventDetail(String json) throws JSONException
	{
		super(json);
	}

	public String getId()
	{
		try{
			return getString("Id");
		}catch(Exception e){
			Logger.printStackTrace(e);
		}
		return "";
	}

	public String getDate()
	{
		try{
			return getString("Date");
		}catch(Exception e){
			Logger.printStackTrace(e);
		}
		return "";
	}

	public String getStatus()
	{
		try{
			return getString("Status");
		}catch(Exception e){
			Logger.printStackTrace(e);
		}
		return "";
	}

	public String getTitle()
	{
		try{
			return getString("Title");
		}catch(Exception e){
			Logger.printStackTrace(e);
		}
		return "";
	}

	/**
	 * Reads the "Remark" key, not "Description", so a record that carries only "Description" gives
	 * an empty string here.
	 */
	public String getDescription()
	{
		try{
			return getString("Remark");
		}catch(Exception e){
			Logger.printStackTrace(e);
		}
		return "";
	}

	public String getColor()
	{
		try{
			return getString("Color");
		}catch(Exception e){
			Logger.printStackTrace(e);
		}
		return "";
	}

	public String getSearchCode()
	{
		try{
			return getString("SearchCode");
		}catch(Exception e){
			Logger.printStackTrace(e);
			return "";
		}
	}

	public String getNoVideo()
	{
		try{
			return getString("NoVideo");
		}catch (Exception e){
			Logger.printStackTrace(e);
			return "";
		}
	}

	public String getImage()
	{
		try{
			return getString("Image");
		}catch (Exception e){
			Logger.printStackTrace(e);
			return "";
		}
	}

	/**
	 * This is the only integer getter here; a missing or unreadable "IsImageBG" yields 0, the same
	 * as a record storing 0, so the two cases can't be told apart.
	 */
	public int getIsImageBG()
	{
		try{
			return getInt("IsImageBG");
		}catch (Exception e){
			Logger.printStackTrace(e);
			return 0;
		}
	}
}
