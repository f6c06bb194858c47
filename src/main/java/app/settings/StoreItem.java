/*
 * Wraps one store entry and exposes its fields through getters that catch and log any lookup
 * failure and return a default. Download, share and view counters come back as strings defaulting
 * to "0", the offer fields and VersionCode as ints defaulting to 0, and the remaining fields as
 * strings defaulting to empty. ContentGroup.getStoreItems builds these from a group's items array.
 */
package app.settings;

import org.json.JSONException;
import org.json.JSONObject;

import logging.AppLog;

public class StoreItem extends JSONObject {

	public StoreItem(String jsonObj) throws JSONException {
		super(jsonObj);
	}

	public String getDate() {
		String val="";
		try {
			val=getString("Date");
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return val;
	}
	public String getName() {
		String title="";
		try {
			title=getString("Name");
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return title;
	}
	public String getId() {
		String val="";
		try {
			val=getString("Id");
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return val;
	}
	public String getStatus() {
		String val="";
		try {
			val=getString("Status");
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return val;
	}

	public String getImage() {
		String val="";
		try {
			val=getString("Image");
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return val;
	}
	public String getItemDownload() {
		// The "0" default keeps the counter numeric-looking when ItemDownload is missing, but the
		// value is still text, so a caller converting it must handle non-numeric content.
		String val="0";
		try {
			val=getString("ItemDownload");
		} catch (Exception e) {
			AppLog.logException(e);
			
		}
		return val;
	}
	public String getItemShare() {
		String val="0";
		try {
			val=getString("ItemShare");
		} catch (Exception e) {
			AppLog.logException(e);
			
		}
		return val;
	}
	public String getItemView() {
		String val="0";
		try {
			val=getString("ItemView");
		} catch (Exception e) {
			AppLog.logException(e);
			
		}
		return val;
	}
	public int getOfferPercentage() {
		// OfferPercentage and OfferPrice both default to 0, so a missing offer reads the same as a
		// zero offer.
		int val=0;
		try {
			val=getInt("OfferPercentage");
			
		} catch (Exception e) {
			AppLog.logException(e);
			
		}
		return val;
	}
	public int getOfferPrice() {
		int val=0;
		try {
			val=getInt("OfferPrice");
			
		} catch (Exception e) {
			AppLog.logException(e);
			
		}
		return val;
	}
	public String getResUrl() {
		String val="";
		try {
			val=getString("ResURL");
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return val;
	}
	public String getType() {
		String val="";
		try {
			val=getString("Type");
			
		} catch (Exception e) {
			AppLog.logException(e);
			
		}
		return val;
	}
	public String getTag() {
		String val="";
		try {
			val=getString("Tag");
			
		} catch (Exception e) {
			AppLog.logException(e);
			
		}
		return val;
	}
	public String getQuotes() {
		String val="";
		try {
			val=getString("Quotes");
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return val;
	}
	public String getDescription() {
		String val="";
		try {
			val=getString("Description");
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return val;
	}
	public String getJson() {
		String val="";
		try {
			// The key is spelled Json here, whereas Category reads JSON; because lookups are
			// case-sensitive, the two are not interchangeable.
			val=getString("Json");
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return val;
	}
	public String getCatId() {
		String val="";
		try {
			val=getString("CatId");
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return val;
	}
	public String getJsonId() {
		String val="";
		try {
			val=getString("JsonId");
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return val;
	}
	public String getRewardedLock() {
		// RewardedLock is returned as raw text, empty when absent.
		String val="";
		try {
			val=getString("RewardedLock");
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return val;
	}
	public String getLanguage() {
		String val="";
		try {
			val=getString("Language");
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return val;
	}
	public int getVersionCode() {
		// Unlike AppUpdate, which returns VersionCode as a string, this reads it as an int with 0
		// as the fallback.
		int val=0;
		try {
			val=getInt("VersionCode");
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return val;
	}
	
	
}
