package com.lib.json;

import com.lib.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description JSONPageAdsDetail.java class is that hold a single page ad detail. The page ad detail are in json object form.
 */
public class JSONPageAdsDetail extends JSONObject
{
	public JSONPageAdsDetail(String json) throws JSONException
	{
		super(json);
	}

	public String getAdImages()
	{
		try{
			return getString("AdImages");
		}catch (Exception e){
			Logger.printStackTrace(e);
			return "";
		}
	}

	public String getAdUrl()
	{
		try{
			return getString("AdUrl");
		}catch (Exception e){
			Logger.printStackTrace(e);
			return "";
		}
	}

	/**
	 * A missing or non-numeric AdPosition reads as -1, which keeps it distinct from a real
	 * position 0.
	 */
	public int getAdPosition()
	{
		try{
			return getInt("AdPosition");
		}catch (Exception e){
			Logger.printStackTrace(e);
			return -1;
		}
	}
}
