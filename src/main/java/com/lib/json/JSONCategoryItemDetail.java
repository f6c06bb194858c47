/*
 * Wraps one category item parsed from JSON text and returns each field by key. Most getters fall
 * back to an empty string when getString throws. The view, share and download counters instead
 * fall back to "0", and getVersionCode falls back to the int 0, each after passing the exception
 * to Logger.printStackTrace. One key set covers text, image and audio fields, so a getter for a
 * key the record lacks just returns its fallback.
 */
package com.lib.json;

import com.lib.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description JSONCategoryItemDetail.java class is that hold a category item detail. The category item detail are in json object form.
 */
public class JSONCategoryItemDetail extends JSONObject
{
	/**
	 * Parsing happens once here; a JSONException for malformed text goes to the caller.
	 */
	public JSONCategoryItemDetail(String json) throws JSONException
	{
		super(json);
	}

	public String getId()
	{
		try{
			return  getString("Id");
		}catch (Exception e){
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

	public String getCatId()
	{
		try{
			return getString("CatId");
		}catch(Exception e){
			Logger.printStackTrace(e);
			return "";
		}
	}

	public String getName()
	{
		try{
			return getString("Name");
		}catch (Exception e){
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

	public String getResURL()
	{
		try{
			return getString("ResURL");
		}catch(Exception e){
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
	 * The counter fallback is "0" rather than empty, so a missing "ItemView" still reads as a
	 * number string; Integer.parseInt on it gives 0 instead of throwing NumberFormatException.
	 */
	public String getItemView()
	{
		try{
			return getString("ItemView");
		}catch (Exception e){
			Logger.printStackTrace(e);
			return "0";
		}
	}

	public String getItemShare()
	{
		try{
			return getString("ItemShare");
		}catch (Exception e){
			Logger.printStackTrace(e);
			return "0";
		}
	}

	public String getItemDownload()
	{
		try{
			return getString("ItemDownload");
		}catch (Exception e){
			Logger.printStackTrace(e);
			return "0";
		}
	}
	
	/**
	 * Reads "Json", which differs in case from the "JSON" key read by JSONCategoryDetail; the
	 * lookup is case-sensitive.
	 */
	public String getJson()
	{
		try{
			return getString("Json");
		}catch (Exception e){
			Logger.printStackTrace(e);
			return "";
		}
	}

	public String getDate()
	{
		try{
			return getString("Date");
		}catch (Exception e){
			Logger.printStackTrace(e);
			return "";
		}
	}
	
	public String getStatus()
	{
		try{
			return getString("Status");
		}catch (Exception e){
			Logger.printStackTrace(e);
			return "";
		}
	}


	public String getTag()
	{
		try{
			return getString("Tag");
		}catch(Exception e){
			Logger.printStackTrace(e);
			return "";
		}
	}

	public String getType()
	{
		try{
			return getString("Type");
		}catch(Exception e){
			Logger.printStackTrace(e);
			return "";
		}
	}

	public String getQuotes()
	{
		try{
			return getString("Quotes");
		}catch(Exception e){
			Logger.printStackTrace(e);
			return "";
		}
	}

	public String getRewardedLock()
	{
		try{
			return getString("RewardedLock");
		}catch(Exception e){
			Logger.printStackTrace(e);
			return "";
		}
	}

	/**
	 * Unlike the string getters, this one returns an int; a missing key and a stored 0 both give
	 * 0.
	 */
	public int getVersionCode()
	{
		try{
			return getInt("VersionCode");
		}catch (Exception e){
			Logger.printStackTrace(e);
			return 0;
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

	/**
	 * As with the other string getters here, an absent "Language" key yields an empty string
	 * rather than null.
	 */
	public String getLanguage()
	{
		try{
			return getString("Language");
		}catch (Exception e){
			Logger.printStackTrace(e);
			return "";
		}
	}
}
