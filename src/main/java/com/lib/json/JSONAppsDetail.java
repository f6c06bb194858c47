/*
 * Wraps one app record parsed from JSON text and gives each field through a getter keyed by a
 * fixed name. Every getter reads its key with getString. If that lookup throws, for example
 * because the key is absent, the exception goes to Logger.printStackTrace and an empty string
 * comes back, so callers never see a JSONException after construction. All values, including the
 * flag-like ones, come out as strings. The object itself is the parsed map, so no other state is
 * kept.
 */
package com.lib.json;

import com.lib.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description JSONAppsDetail.java class is that hold a single Apps detail. The app detail are in json object form.
*/
public class JSONAppsDetail extends JSONObject
{
	/**
	 * Parsing happens here: malformed text throws JSONException to the caller, so an instance
	 * exists only for text that parsed as a JSON object.
	 */
	public JSONAppsDetail(String json) throws JSONException
	{
		super(json);
	}

	public String getId()
	{
		try{
			// Key names are case-sensitive, so a record holding "id" instead of "Id" yields an
			// empty string here, not a failure.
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
		}catch(Exception e){
			Logger.printStackTrace(e);
			return "";
		}
	}

	public String getName()
	{
		try{
			return  getString("Name");
		}catch (Exception e){
			Logger.printStackTrace(e);
			return  "";
		}
	}

	public String getPackage()
	{
		try{
			return getString("Package");
		}catch(Exception e){
			Logger.printStackTrace(e);
			return "";
		}
	}

	public String getShortDescription()
	{
		try{
			return getString("ShortDescription");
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

	public String getIcon()
	{
		try{
			return getString("Icon");
		}catch(Exception e){
			Logger.printStackTrace(e);
			return "";
		}
	}

	public String getBanner()
	{
		try{
			return getString("Banner");
		}catch (Exception e){
			Logger.printStackTrace(e);
			return  "";
		}
	}

	public String getVideoId()
	{
		try{
			return getString("VideoId");
		}catch (Exception e){
			Logger.printStackTrace(e);
			return "";
		}
	}

	/**
	 * Gives the same fallback as the other getters, though the return sits after the catch block:
	 * a missing key still yields an empty string.
	 */
	public String getVersionCode()
	{
		try{
			return getString("VersionCode");
		}catch(Exception e){
			Logger.printStackTrace(e);
		}
		return "";
	}

	public String getVersionName()
	{
		try{
			return getString("VersionName");
		}catch(Exception e){
			Logger.printStackTrace(e);
		}
		return "";
	}

	public String getCategory()
	{
		try{
			return getString("Category");
		}catch(Exception e){
			Logger.printStackTrace(e);
			return "";
		}		
	}

	public String getRegDate()
	{
		try{
			return getString("RegDate");
		}catch(Exception e){
			Logger.printStackTrace(e);
			return "";
		}
	}

	public String getEditDate()
	{
		try{
			return getString("EditDate");
		}catch(Exception e){
			Logger.printStackTrace(e);
			return "";
		}
	}

	public String getDownload()
	{
		try{
			return getString("Download");
		}catch(Exception e){
			Logger.printStackTrace(e);
			return "";
		}
	}

	public String getAccountId()
	{
		try{
			return getString("AccountId");
		}catch(Exception e){
			Logger.printStackTrace(e);
			return "";
		}
	}

	/**
	 * Flag values such as this one come back as the raw string in the record. An absent key gives
	 * an empty string, which callers must tell apart from any value the record really carries.
	 */
	public String getIsRandomAd()
	{
		try{
			return getString("IsRandomAd");
		}catch(Exception e){
			Logger.printStackTrace(e);
			return "";
		}
	}

	public String getIsRevenewAd()
	{
		try{
			return getString("IsRevenewAd");
		}catch(Exception e){
			Logger.printStackTrace(e);
			return "";
		}
	}

	public String getIsOneSignal()
	{
		try{
			return getString("IsOneSignal");
		}catch(Exception e){
			Logger.printStackTrace(e);
			return "";
		}
	}

	public String getStopAdCamp()
	{
		try{
			return getString("StopAdCamp");
		}catch(Exception e){
			Logger.printStackTrace(e);
			return "";
		}
	}

	public String getStopAdShow()
	{
		try{
			return getString("StopAdShow");
		}catch(Exception e){
			Logger.printStackTrace(e);
			return "";
		}
	}

	public String getMaintenance()
	{
		try{
			return getString("Maintenance");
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
}
