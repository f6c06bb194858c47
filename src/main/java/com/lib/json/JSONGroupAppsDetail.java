/*
 * Wraps one app entry from a group's list, parsed from JSON text. Each getter reads one key with
 * getString. When that throws, for instance on an absent key, the exception is passed to
 * Logger.printStackTrace and an empty string is returned, so a partial record still yields a value
 * for every field.
 */
package com.lib.json;

import com.lib.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description JSONGroupAppsDetail.java class is that hold a single app item detail which is inside the group apps. The app item detail are in json object form.
*/
public class JSONGroupAppsDetail extends JSONObject
{
	/**
	 * Throws JSONException for text that isn't a JSON object, so no half-built instance exists.
	 */
	public JSONGroupAppsDetail(String json) throws JSONException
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

	public String getAppId()
	{
		try{
			return getString("AppId");
		}catch (Exception e){
			Logger.printStackTrace(e);
			return "";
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

	public String getDescription()
	{
		try{
			return getString("Description");
		}catch(Exception e){
			Logger.printStackTrace(e);
			return "";
		}
	}

	public String getStatus()
	{
		try{
			return getString("Status");
		}catch(Exception e){
			Logger.printStackTrace(e);
			return "";
		}
	}

	public String getImage()
	{
		try{
			return getString("Image");
		}catch(Exception e){
			Logger.printStackTrace(e);
			return "";
		}
	}

	public String getURL()
	{
		try{
			return getString("URL");
		}catch(Exception e){
			Logger.printStackTrace(e);
			return "";
		}
	}

	public String getFavourite()
	{
		try{
			return getString("Favourite");
		}catch (Exception e){
			Logger.printStackTrace(e);
			return "";
		}
	}

	/**
	 * The lookup uses the exact key "ButtonLable"; that string must match the record's spelling,
	 * or the result is always an empty string.
	 */
	public String getButtonLable()
	{
		try{
			return getString("ButtonLable");
		}catch(Exception e){
			Logger.printStackTrace(e);
			return "";
		}
	}

	public String getIsVideoShow()
	{
		try{
			return getString("IsVideoShow");
		}catch(Exception e){
			Logger.printStackTrace(e);
			return "";
		}
	}

	public String getResURL()
	{
		try{
			return getString("ResURL");
		}catch (Exception e){
			Logger.printStackTrace(e);
			return  "";
		}
	}
}
