/*
 * Wraps one language entry parsed from JSON text; on failure getters pass the exception to
 * Logger.printStackTrace and fall back to 0 for the id, an empty string for names and 1 for
 * IsLanguageInApp.
 */
package com.lib.json;

import com.lib.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONLangDetail extends JSONObject
{
	public JSONLangDetail(String json) throws JSONException
	{
		super(json);
	}

	public int getId()
	{
		try{
			return getInt("Id");
		}catch (Exception e){
			Logger.printStackTrace(e);
			return 0;
		}
	}

	public String getName()
	{
		try{
			return getString("Name");
		}catch(Exception e){
			Logger.printStackTrace(e);
			return "";
		}
	}

	public String getLName()
	{
		try{
			return getString("LName");
		}catch(Exception e){
			Logger.printStackTrace(e);
			return "";
		}
	}

	/**
	 * The fallback is 1, not 0, so a record without the key reads the same as one storing 1.
	 */
	public int getIsLanguageInApp()
	{
		try{
			return getInt("IsLanguageInApp");
		}catch (Exception e){
			Logger.printStackTrace(e);
			return 1;
		}
	}
}
