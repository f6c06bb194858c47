/*
 * Parses the top-level theme JSON and exposes typed getters for its size, frame rate, encoding,
 * audio, logo and timing fields, plus list getters that wrap nested arrays. Scalar getters start
 * from a per-key default and try the org.json lookup; on failure they print the stack trace and
 * return that default. A few check has() first, so an absent key returns quietly. The list getters
 * read an array key and build a new wrapper object from each element's JSON text. Apart from the
 * inherited key map there is no shared state, and no call order is required.
 */
package fx.json;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeJson extends JSONObject {

	/**
	 * Throws JSONException on malformed source; none of the getters rethrow.
	 */
	public ThemeJson(String source) throws JSONException {
		super(source);
	}
	
	/**
	 * Absent keys give 720 by 1280 at 20 fps, for this getter and the next two.
	 */
	public int getWidth(){
		int result = 720;
		try {
			result = this.getInt("width");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	public int getHeight(){
		int result = 1280;
		try {
			result = this.getInt("height");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	public int getFPS(){
		int result = 20;
		try {
			result = this.getInt("fps");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * type falls back to the text none, and nophoto below to the text 0; both are strings rather
	 * than null or a number.
	 */
	public String getType(){
		String result = "none";
		try {
			result = this.getString("type");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	public String getNoPhoto(){
		String result = "0";
		try {
			result = this.getString("nophoto");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Checks has() first, so an absent aimodel returns null without a stack trace; callers must
	 * null-check.
	 */
	public JSONArray getAIModel(){
		JSONArray result = null;
		try {
			if (this.has("aimodel")){
				result = this.getJSONArray("aimodel");
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	public String getTime(){
		String result = "";
		try {
			result = this.getString("time");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	public String getLogoPlace(){
		String result = "";
		try {
			result = this.getString("logoplace");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * The alpha is kept as text and defaults to the string 255; nothing here converts it to a
	 * number.
	 */
	public String getLogoAlpha(){
		String result = "255";
		try {
			result = this.getString("logoalpha");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Guarded by has(), so an absent key quietly yields 2M; a lookup failure on a present key
	 * lands in the catch and also yields 2M.
	 */
	public String getVideoBitRate(){
		String result = "2M";
		try {
			if (this.has("videobitrate")){
				result = this.getString("videobitrate");
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * An absent crf gives 30.
	 */
	public int getCrf(){
		int result = 30;
		try {
			result = this.getInt("crf");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	public String getBackgroundVideo(){
		String result = "";
		try {
			result = this.getString("backgroundvideo");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	public boolean getIsExternalAudioAllow(){
		boolean result = false;
		try {
			result = this.getBoolean("isexternalaudioallow");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	public String getAudioFile(){
		String result = "";
		try {
			result = this.getString("audiofile");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * An absent audiotitle gives the fixed title Background Music.
	 */
	public String getAudioTitle(){
		String result = "Background Music";
		try {
			result = this.getString("audiotitle");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	public boolean getIsLogoBlack(){
		boolean result = false;
		try {
			result = this.getBoolean("islogoblack");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	public String getLogoLeftEq(){
		String result = "";
		try {
			result = this.getString("logolefteq");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	public String getLogoTopEq(){
		String result = "";
		try {
			result = this.getString("logotopeq");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * length is returned as text and defaults to the string 0.
	 */
	public String getLength(){
		String result = "0";
		try {
			result = this.getString("length");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	public String getFxTime(){
		String result = "";
		try {
			result = this.getString("fxtime");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	public String getFxValue(){
		String result = "";
		try {
			result = this.getString("fxvalue");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	public String getWebmMode(){
		String result = "";
		try {
			result = this.getString("webmmode");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Parses the same time key that getTime returns raw. The array is assigned before the loop, so
	 * a bad token stops parsing but keeps the earlier values: "0,40,x" gives [0, 40, 0]. parseInt
	 * does not trim, so "0, 40" fails at the second token, and "" gives [0]. An absent key returns
	 * null.
	 */
	public int[] getTimeList(){
		int[] result = null;
		try {
			String times = this.getString("time");
			String[] tmps = times.split(",");
			result = new int[tmps.length];
			for (int i = 0;i < tmps.length;i++){
				// NumberFormatException is caught only because the catch takes Exception.
				result[i] = Integer.parseInt(tmps[i]);
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Never returns null: an absent or unparsable fixeffect gives an empty list. If element i
	 * fails, the elements before it are kept, because result is reassigned before the loop.
	 */
	public ArrayList<ThemeEffectJson> getEffectList(){
		ArrayList<ThemeEffectJson> result =new ArrayList<ThemeEffectJson>();
		try {
			// The value is fetched with getString, and its text is parsed as a new JSONArray.
			JSONArray array = new JSONArray(getString("fixeffect"));
			if (array.length()>0){
				result =new ArrayList<ThemeEffectJson>();
				for (int i = 0;i < array.length();i++){
					// Each element is serialized and parsed again, so the wrapper is a separate
					// object from the element in this array.
					ThemeEffectJson aboutObj = new ThemeEffectJson(array.getJSONObject(i).toString());
					result.add(aboutObj);
				}
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	public String getTextStyle(){
		String result = "";
		try {
			result = this.getString("textstyle");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Returns a boxed Boolean, yet it is never null here: getBoolean yields a primitive and the
	 * default is false.
	 */
	public Boolean getIsTextAbove(){
		Boolean result = false;
		try {
			result = this.getBoolean("istextabove");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Follows the same read-then-wrap steps as getEffectList, for texteffect; the mask and text
	 * input list getters below repeat them for their own keys.
	 */
	public ArrayList<TextEffectJson> getTextEffectList(){
		ArrayList<TextEffectJson> result =new ArrayList<TextEffectJson>();
		try {
			JSONArray array = new JSONArray(getString("texteffect"));
			if (array.length()>0){
				result =new ArrayList<TextEffectJson>();
				for (int i = 0;i < array.length();i++){
					TextEffectJson aboutObj = new TextEffectJson(array.getJSONObject(i).toString());
					result.add(aboutObj);
				}
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	public ArrayList<MaskInputJson> getHiddenMaskInputList(){
		ArrayList<MaskInputJson> result =new ArrayList<MaskInputJson>();
		try {
			JSONArray array = new JSONArray(getString("hiddenmaskinputs"));
			if (array.length()>0){
				result =new ArrayList<MaskInputJson>();
				for (int i = 0;i < array.length();i++){
					MaskInputJson aboutObj = new MaskInputJson(array.getJSONObject(i).toString());
					result.add(aboutObj);
				}
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	public ArrayList<MaskInputJson> getMultiMaskInputList(){
		ArrayList<MaskInputJson> result =new ArrayList<MaskInputJson>();
		try {
			JSONArray array = new JSONArray(getString("multimaskinputs"));
			if (array.length()>0){
				result =new ArrayList<MaskInputJson>();
				for (int i = 0;i < array.length();i++){
					MaskInputJson aboutObj = new MaskInputJson(array.getJSONObject(i).toString());
					result.add(aboutObj);
				}
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	public ArrayList<MaskInputJson> getMaskInputList(){
		ArrayList<MaskInputJson> result =new ArrayList<MaskInputJson>();
		try {
			JSONArray array = new JSONArray(getString("maskinputs"));
			if (array.length()>0){
				result =new ArrayList<MaskInputJson>();
				for (int i = 0;i < array.length();i++){
					MaskInputJson aboutObj = new MaskInputJson(array.getJSONObject(i).toString());
					result.add(aboutObj);
				}
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	public ArrayList<TextInputJson> getTextInputList(){
		ArrayList<TextInputJson> result =new ArrayList<TextInputJson>();
		try {
			JSONArray array = new JSONArray(getString("textinputs"));
			if (array.length()>0){
				result =new ArrayList<TextInputJson>();
				for (int i = 0;i < array.length();i++){
					TextInputJson aboutObj = new TextInputJson(array.getJSONObject(i).toString());
					result.add(aboutObj);
				}
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}	
	
	/**
	 * From here on each getter catches only JSONException. A missing key still returns the
	 * default, but other runtime exceptions from a lookup reach the caller.
	 */
	public String getBitFrame(){
		String result ="";
		try {
			result = this.getString("bitframe");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public String getBitEqScale(){
		String result ="";
		try {
			result = this.getString("biteqscale");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public String getBitEqAlpha(){
		String result ="";
		try {
			result = this.getString("biteqalpha");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * An absent issinglepageinputdialog reads as true.
	 */
	public boolean getIsSinglePageInputDialog(){
		boolean result = true;
		try {
			result = this.getBoolean("issinglepageinputdialog");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public boolean getIsImageCropShowing(){
		boolean result = false;
		try {
			result = this.getBoolean("isimagecropshowing");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public String getOutputFormat(){
		String result ="";
		try {
			result = this.getString("outputformat");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * An absent webpquality gives 80.
	 */
	public int getWebpQuality(){
		int result = 80;
		try {
			result = this.getInt("webpquality");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public String getSdSetting(){
		String result ="";
		try {
			result = this.getString("sd_setting");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Both sd_server_type and sd_ai_task default to the string 0.
	 */
	public String getSdServerType(){
		String result ="0";
		try {
			result = this.getString("sd_server_type");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public String getSdAiTask(){
		String result ="0";
		try {
			result = this.getString("sd_ai_task");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Starts from an empty JSONArray, so an absent sd_user_prompt_list returns an empty array
	 * rather than null.
	 */
	public JSONArray getSdUserPromptList(){
		JSONArray list = new JSONArray();
		try {
			list = this.getJSONArray("sd_user_prompt_list");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Guarded by has(), so an absent sd_ai_masking quietly gives facemask.
	 */
	public String getSdAiMasking(){
		String result ="facemask";
		try {
			if (this.has("sd_ai_masking")){
				result = this.getString("sd_ai_masking");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
}
