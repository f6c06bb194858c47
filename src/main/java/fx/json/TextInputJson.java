/*
 * Wraps one text-input JSON object, reading the same keys with the same defaults as the text
 * fields of MaskInputJson: serial number, text id, key, label, sample values, input type and
 * control, maximum length, case and skip flag. The constructor parses once and throws on malformed
 * text. Each getter prints and swallows its own failure and returns its default.
 */
package fx.json;

import org.json.JSONException;
import org.json.JSONObject;

public class TextInputJson extends JSONObject {

//  INIT START
    public TextInputJson(String jsonString) throws JSONException {
        super(jsonString);
    }
//  INIT END

//  TEXT-INPUT GETTER START
    public int getSrNo(){
        int val = 0;
        try {
            val = getInt("srno");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public String getTextId(){
        String val = "";
        try {
            val = getString("textid");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public String getTextKey(){
        String val = "";
        try {
            val = getString("textkey");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public String getTextLable(){
        String val = "";
        try {
            val = getString("textlable");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public String getTextSample(){
        String val = "";
        try {
            val = getString("textsample");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public String getTextSampleVal(){
        String val = "";
        try {
            val = getString("textsampleval");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public String getTextInputType(){
        String val = "";
        try {
            val = getString("textinputtype");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public String getTextInputControl(){
        String val = "";
        try {
            val = getString("textinputcontrol");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public int getTextMaxChar(){
        // Returns 15 when "textmaxchar" is missing or not numeric. A numeric string such as "20"
        // is accepted, and 20.6 truncates to 20.
        int val = 15;
        try {
            val = getInt("textmaxchar");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public String getTextCase(){
        String val = "";
        try {
            // The key is "textCase" with a capital C, and lookups are case-sensitive, so
            // "textcase" would give "".
            val = getString("textCase");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public boolean getIsSkip(){
        boolean val = false;
        // Returns false unless the value is a boolean, or the string "true" or "false" in any
        // case, that reads true.
        try {
            val = getBoolean("isskip");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }
//  TEXT-INPUT GETTER END
}
