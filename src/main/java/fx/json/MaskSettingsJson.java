/*
 * Wraps one mask-settings JSON object and reads its fields on demand through typed getters. These
 * cover identifiers and names, animation and timing offsets, position, rotation, scale, alpha,
 * filter, flip and blend modes, plus a string companion for several numeric fields whose key ends
 * in "eq". The constructor parses the text once. Each getter then reads its own key from the
 * parent object, swallows any failure after printing the stack trace and returns a per-field
 * default. Getters share no state beyond the parsed object and may be called in any order.
 */
package fx.json;

import org.json.JSONException;
import org.json.JSONObject;

public class MaskSettingsJson extends JSONObject {

//  INIT START
    public MaskSettingsJson(String jsonString) throws JSONException {
        // Parses the whole text here, so malformed input throws JSONException at construction and
        // never from a getter.
        super(jsonString);
    }
//  INIT END

//  MASK-SETTINGS GETTER START
    public String getCusMaskId(){
        String val = "";
        try {
            // String getters return "" when the key is missing or unreadable, so an empty value
            // and an absent one look alike.
            val = getString("cusmaskid");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public boolean getIsEdited(){
        // Defaults to true, unlike most boolean getters in these wrappers, so a missing "isedited"
        // key returns true.
        boolean val = true;
        try {
            // getBoolean also accepts the strings "true" and "false" in any case. Any other value
            // falls through to the default.
            val = getBoolean("isedited");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public String getImgName(){
        String val = "";
        try {
            val = getString("imgname");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public String getMaskInputId(){
        String val = "";
        try {
            val = getString("maskinputid");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public String getMaskAnimation(){
        String val = "";
        try {
            val = getString("maskanimation");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public int getTimeStartOffsetFPS(){
        // A fractional offset such as 12.7 is truncated to 12 by getInt, and a missing key gives
        // 0.
        int val = 0;
        try {
            val = getInt("timestartoffsetfps");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public int getTimeEndOffsetFPS(){
        int val = 0;
        try {
            val = getInt("timeendoffsetfps");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public boolean getHasEndAnimation(){
        // A missing "hasendanimation" key returns true, not false.
        boolean val = true;
        try {
            val = getBoolean("hasendanimation");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public String getMaskBitEffect(){
        String val = "";
        try {
            val = getString("maskbiteffect");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public double getMaskRotate(){
        double val = 0;
        try {
            // Read as a double, so fractional rotations such as 12.5 are kept, and integers in the
            // JSON convert to the same value.
            val = getDouble("maskrotate");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public String getMaskRotateEq(){
        String val = "";
        try {
            val = getString("maskrotateeq");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public String getMaskRotate3DEq(){
        String val = "";
        try {
            val = getString("maskrotate3deq");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public int getMaskLeft(){
        // Reads an int position. The string under "masklefteq" is read separately by
        // getMaskLeftEq, and nothing here combines the two.
        int val = 0;
        try {
            val = getInt("maskleft");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public int getMaskTop(){
        int val = 0;
        try {
            val = getInt("masktop");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public String getMaskLeftEq(){
        String val = "";
        try {
            val = getString("masklefteq");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public String getMaskTopEq(){
        String val = "";
        try {
            val = getString("masktopeq");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public String getAIFilter(){
        String val = "";
        try {
            val = getString("aifilter");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public String getMaskCover(){
        String val = "";
        try {
            val = getString("maskcover");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public String getFilterMode(){
        String val = "";
        try {
            val = getString("filtermode");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public String getFilterModeEq(){
        String val = "";
        try {
            val = getString("filtermodeeq");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public String getFlipMode(){
        String val = "";
        try {
            val = getString("flipmode");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public String getBlendMode(){
        String val = "";
        try {
            val = getString("blendmode");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public String getMaskScaleEq(){
        String val = "";
        try {
            val = getString("maskscaleeq");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public int getMaskScale(){
        // A missing or unreadable "maskscale" returns 100, not 0.
        int val = 100;
        try {
            val = getInt("maskscale");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public String getMaskingEq(){
        String val = "";
        try {
            val = getString("maskingeq");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public String getMaskingPathEq(){
        String val = "";
        try {
            val = getString("maskingpatheq");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public String getMaskAlphaEq(){
        String val = "";
        try {
            val = getString("maskalphaeq");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public int getMaskAlpha(){
        // A missing or unreadable "maskalpha" returns 255 rather than 0.
        int val = 255;
        try {
            val = getInt("maskalpha");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public String getSkipValueOnInput(){
        String val = "";
        try {
            val = getString("skipvalueoninput");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public String getHasValue(){
        // Returns the raw string under "hasvalue", not a boolean, with "" when the key is absent.
        String val = "";
        try {
            val = getString("hasvalue");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }
//  MASK-SETTINGS GETTER END
}
