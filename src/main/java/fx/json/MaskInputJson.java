/*
 * Wraps one mask-input JSON object and exposes its keys as typed getters for mask, photo and
 * text-input fields. Parsing happens once in the constructor, which is the only place malformed
 * JSON surfaces as a JSONException. Each getter then reads its key fresh from the parent
 * JSONObject. Every getter catches any exception, such as a missing key or an incompatible value,
 * prints its stack trace and returns a fixed default, so callers always get a value and cannot
 * tell an absent key from one holding the default.
 */
package fx.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Being a JSONObject, it also inherits put and the other mutators, so fields changed after
 * construction are seen by later getter calls.
 */
public class MaskInputJson extends JSONObject {

//  INIT START
    public MaskInputJson(String jsonString) throws JSONException {
        // Parses the whole text up front, so a string that is not one JSON object throws here
        // rather than in any getter.
        super(jsonString);
    }
//  INIT END

//  MASK-INPUT GETTER START
    public int getSrNo(){
        int val = 0;
        try {
            // getInt also accepts a numeric string such as "3" and truncates a fractional number,
            // so 2.9 yields 2. A missing key yields 0.
            val = getInt("srno");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public String getMaskId(){
        String val = "";
        try {
            // String getters fall back to "", so an empty string in the JSON and a missing key
            // look the same to callers.
            val = getString("maskid");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public String getMaskImg(){
        String val = "";
        try {
            val = getString("maskimg");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public String getMaskOver(){
        String val = "";
        try {
            val = getString("maskover");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public String getMaskHintOver(){
        String val = "";
        try {
            val = getString("maskhintover");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public String getMaskLable(){
        String val = "";
        try {
            val = getString("masklable");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public String getMaskSize(){
        String val = "";
        try {
            val = getString("masksize");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public String getMaskRatio(){
        String val = "";
        try {
            val = getString("maskratio");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public String getMaskRatioSize(){
        String val = "";
        try {
            val = getString("maskratiosize");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public String getPhotoId(){
        String val = "";
        try {
            val = getString("photoid");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public String getPhotoEq(){
        String val = "";
        try {
            val = getString("photoeq");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public String getPhotoUrl(){
        String val = "";
        try {
            val = getString("photourl");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public boolean getIsSkip(){
        boolean val = false;
        try {
            // getBoolean accepts a JSON boolean or the strings "true" and "false" in any letter
            // case. Anything else, or no key, yields false.
            val = getBoolean("isskip");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public String getPhotoEffect(){
        String val = "";
        try {
            val = getString("photoeffect");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public String getPhotoName(){
        String val = "";
        try {
            val = getString("photoname");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public boolean getIsGray(){
        boolean val = false;
        try {
            val = getBoolean("isgray");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public boolean getIsBlur(){
        boolean val = false;
        try {
            val = getBoolean("isblur");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public boolean getHasTextInput(){
        boolean val = false;
        try {
            val = getBoolean("hastextinput");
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
        // Falls back to 15 rather than 0 when "textmaxchar" is absent or not numeric.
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
            // Keys are matched case-sensitively. This one is "textCase" with a capital C, unlike
            // the all-lowercase keys around it, so "textcase" in the JSON is not found and gives
            // "".
            val = getString("textCase");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public boolean getHS_BGRemove(){
        boolean val = false;
        try {
            // Returns false unless "hs_bgremove" holds a boolean-like value that reads true.
            val = getBoolean("hs_bgremove");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public String getHS_BGRemoveType(){
        // Defaults to "face" rather than "" when "hs_bgremovetype" cannot be read.
        String val = "face";
        try {
            val = getString("hs_bgremovetype");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }
//  MASK-INPUT GETTER END
}
