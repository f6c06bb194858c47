/*
 * Parses an update payload whose "data" array holds one object per entry, turning each into an
 * AppUpdate that exposes a block flag and a version code kept as a string. Lookups log and fall
 * back to a default instead of throwing.
 */
package app.settings;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logging.AppLog;

public class AppUpdate extends JSONObject {

	public AppUpdate(String jsonObj) throws JSONException {
		super(jsonObj);
	}
	/**
	 * Returns an empty list when the payload is not valid JSON or lacks "data". Because the catch
	 * sits outside the loop, a failing element keeps the entries already added and drops the rest.
	 */
	public static ArrayList parseList(String packagesObj){
		ArrayList list=new ArrayList();
		try {
			JSONObject jobj=new JSONObject(packagesObj);
			JSONArray currentArray=jobj.getJSONArray("data");
			if(currentArray.length()>0){
				list=new ArrayList();
				for(int j=0;j<currentArray.length();j++){
					AppUpdate content=new AppUpdate(currentArray.getJSONObject(j).toString());
					list.add(content);
				}
			}
		} catch (Exception e) {
			AppLog.logException(e);
		}
		return list;
	}
	public boolean isBlock() {
		// Defaults to true, so a missing or non-boolean isBlock is treated as blocked.
		boolean val=true;
		try {
			val=getBoolean("isBlock");
			
		} catch (Exception e) {
			AppLog.logException(e);
			
		}
		return val;
	}
	public String getVersionCode() {
		String val="";
		try {
			val=getString("VersionCode");
			
		} catch (Exception e) {
			AppLog.logException(e);
			
		}
		return val;
	}
}
