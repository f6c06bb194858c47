/*
 * Parses a JSON object of text settings once, in the constructor, and exposes one typed getter per
 * key. Every getter follows the same pattern: it starts from a default (null for the id list),
 * tries the org.json typed lookup, and on failure prints the stack trace and returns that default,
 * so a missing key never throws to the caller. The only state is the parsed key map inherited from
 * JSONObject. Getters may therefore run in any order, and any later put on the object changes what
 * they return. Defaults differ from getter to getter, so check each one before relying on an
 * absent key.
 */
package fx.json;

import org.json.JSONException;
import org.json.JSONObject;

public class TextSettingsJson extends JSONObject {

	/**
	 * Throws JSONException when source is not a well-formed JSON object; nothing is caught here,
	 * unlike the getters.
	 */
	public TextSettingsJson(String source) throws JSONException {
		super(source);
	}
	
	/**
	 * Returns the empty string when custextid is absent, which callers cannot tell apart from a
	 * stored empty value.
	 */
	public String getCusTextId(){
		String result = "";
		try {
			result = this.getString("custextid");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	public String getText(){
		String result = "";
		try {
			result = this.getString("text");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * An absent isedited reads as false.
	 */
	public boolean getIsEdited(){
		boolean result = false;
		try {
			result = this.getBoolean("isedited");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Reads the same textinputids key as getTextInputIdList, but returns the text unsplit.
	 */
	public String getTextInputId(){
		String result = "";
		try {
			result = this.getString("textinputids");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Splits textinputids on commas with no trimming, and returns null rather than an empty array
	 * when the key is missing, so callers must null-check. Java's split drops trailing empty
	 * tokens: "a,b," gives [a, b], while "" gives one empty token.
	 */
	public String[] getTextInputIdList(){
		String[] result = null;
		try {
			result = this.getString("textinputids").split(",");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	public String getTextAnimation(){
		String result = "";
		try {
			result = this.getString("textanimation");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Both frame offsets default to 0 when absent.
	 */
	public int getTimeStartOffsetFPS(){
		int result = 0;
		try {
			result = this.getInt("timestartoffsetfps");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	public int getTimeEndOffsetFPS(){
		int result = 0;
		try {
			result = this.getInt("timeendoffsetfps");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Unlike the other boolean flag here, an absent hasendanimation reads as true.
	 */
	public boolean getHasEndAnimation(){
		boolean result = true;
		try {
			result = this.getBoolean("hasendanimation");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	public String getTextBitEffect(){
		String result ="";
		try {
			result = this.getString("textbiteffect");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Read as a double, so fractional values survive; an absent key gives 0.0.
	 */
	public double getTextRotate(){
		double result = 0.0;
		try {
			result = this.getDouble("textrotate");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * An absent textline gives 1 rather than 0.
	 */
	public int getTextLine(){
		int result = 1;
		try {
			result = this.getInt("textline");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * The key is camelCase linePadding, unlike the lowercase keys around it. Lookups are
	 * case-sensitive, so a linepadding entry in the source is ignored and 20 is returned.
	 */
	public int getLinePadding(){
		int result = 20;
		try {
			result = this.getInt("linePadding");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	public int getTextLeft(){
		int result = 0;
		try {
			result = this.getInt("textleft");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	public int getTextTop(){
		int result = 0;
		try {
			result = this.getInt("texttop");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	public String getTextAling(){
		String result = "";
		try {
			result = this.getString("textaling");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	public int getTextWidth(){
		int result = 0;
		try {
			result = this.getInt("textwidth");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	public String getTextFont(){
		String result = "";
		try {
			result = this.getString("textfont");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * An absent textsize gives 20.
	 */
	public int getTextSize(){
		int result = 20;
		try {
			result = this.getInt("textsize");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Starts from #1d1d1d, so an absent textcolor yields that value rather than an empty string.
	 */
	public String getTextColor(){
		String result = "#1d1d1d";
		try {
			result = this.getString("textcolor");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	public String getTextPattern(){
		String result = "";
		try {
			result = this.getString("textpattern");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	public String getTextStrokeColor(){
		String result = "";
		try {
			result = this.getString("textstrokecolor");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	public int getTextStrokeSize(){
		int result = 0;
		try {
			result = this.getInt("textstrokesize");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	public int getTextShadowRadious(){
		int result = 0;
		try {
			result = this.getInt("textshadowradious");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	public int getTextShadowDX(){
		int result = 0;
		try {
			result = this.getInt("textshadowdx");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	public int getTextShadowDY(){
		int result = 0;
		try {
			result = this.getInt("textshadowdy");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * An absent textalpha gives 255.
	 */
	public int getTextAlpha(){
		int result = 255;
		try {
			result = this.getInt("textalpha");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * This getter and the other Eq getters below return the stored text as is; nothing here parses
	 * or checks it.
	 */
	public String getTextRotateEq(){
		String result = "";
		try {
			result = this.getString("textrotateeq");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	public String getTextRotate3DEq(){
		String result = "";
		try {
			result = this.getString("textrotate3deq");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	public String getTextLeftEq(){
		String result = "";
		try {
			result = this.getString("textlefteq");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	public String getTextTopEq(){
		String result = "";
		try {
			result = this.getString("texttopeq");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	public String getFlipMode(){
		String result = "";
		try {
			result = this.getString("flipmode");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	public String getBlendMode(){
		String result = "";
		try {
			result = this.getString("blendmode");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	public String getFilterModeEq(){
		String result = "";
		try {
			result = this.getString("filtermodeeq");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	public String getTextScaleEq(){
		String result = "";
		try {
			result = this.getString("textscaleeq");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	public String getMaskingEq(){
		String result = "";
		try {
			result = this.getString("maskingeq");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	public String getTextAlphaEq(){
		String result = "";
		try {
			result = this.getString("textalphaeq");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Catches only JSONException, while the other getters catch Exception. A missing key still
	 * returns the empty string, but any other runtime exception from the lookup reaches the
	 * caller.
	 */
	public String getTextBGColor(){
		String result = "";
		try {
			result = this.getString("textbgcolor");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public String getSkipValueOnInput(){
		String result = "";
		try {
			result = this.getString("skipvalueoninput");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Reads the camelCase key textCase; a lowercase textcase entry is not found, and the empty
	 * string comes back.
	 */
	public String getTextCase(){
		String result = "";
		try {
			result = this.getString("textCase");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	public String getDateFormat(){
		String result = "";
		try {
			result = this.getString("dateformat");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Returns the stored hasvalue as a string, not a boolean, so it is text rather than a parsed
	 * flag.
	 */
	public String getHasValue(){
		String result = "";
		try {
			result = this.getString("hasvalue");
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
}
