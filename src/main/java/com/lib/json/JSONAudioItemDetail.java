/*
 * Wraps one audio entry parsed from JSON text; each getter reads one key with getString and, when
 * that throws, passes the exception to Logger.printStackTrace and returns an empty string.
 */
package com.lib.json;

import com.lib.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONAudioItemDetail extends JSONObject
{
	/**
	 * Malformed text throws JSONException here, before any getter can run.
	 */
	public JSONAudioItemDetail(String json) throws JSONException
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

	public String getCatId()
	{
		try{
			return getString("CatId");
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
			return "";
		}
	}

	public String getAudioTitle()
	{
		try{
			return getString("AudioTitle");
		}catch (Exception e){
			Logger.printStackTrace(e);
			return "";
		}
	}
	
	public String getAudioFileName()
	{
		try{
			return getString("AudioFileName");
		}catch (Exception e){
			Logger.printStackTrace(e);
			return "";
		}
	}
}
