package com.lib.json;

import com.lib.util.Logger;

import org.json.JSONException;

/**
 * One app of a special-campaign app list; the same fields as any app detail.
 */
public class JSONSpecialApps extends JSONAppsDetail
{
	public JSONSpecialApps(String json) throws JSONException
	{
		super(json);
	}

	/**
	 * The campaign the app is shown for; "" when missing.
	 */
	public String getCampId()
	{
		try{
			return getString("CampId");
		}catch(Exception e){
			Logger.printStackTrace(e);
			return "";
		}
	}
}
