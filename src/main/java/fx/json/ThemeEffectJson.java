/*
 * Parses one JSON effect entry and exposes typed getters that print the stack trace and return a
 * default when a key is missing. The comma-separated ids string is also offered split into a list
 * or searched for a single id.
 */
package fx.json;

import org.json.JSONException;
import org.json.JSONObject;

public class ThemeEffectJson extends JSONObject {

	public ThemeEffectJson(String source) throws JSONException {
		super(source);
	}
	
	public String getIds(){
		String result ="";
		try {
			result = this.getString("ids");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Returns null, not an empty array, when ids is missing.
	 */
	public String[] getIdList(){
		String[] result = null;
		try {
			result = this.getString("ids").split(",");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Compares each comma token to id with exact, case-sensitive equals and no trimming: for ids
	 * "a, b", id "b" gives false and " b" gives true. A missing ids key gives false.
	 */
	public boolean isContianId(String id){
		boolean result = false;
		try {
			String idstr = this.getString("ids");
			String[] tmps = idstr.split(",");
			for (String value : tmps){
				if (value.equals(id)){
					result = true;
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public String getPhotoEffect(){
		String result ="";
		try {
			result = this.getString("photoeffect");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public String getPhotoName(){
		String result ="";
		try {
			result = this.getString("photoname");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public boolean isGray(){
		boolean result = false;
		try {
			result = this.getBoolean("isgray");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public boolean isBlur(){
		boolean result = false;
		try {
			result = this.getBoolean("isblur");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
}
