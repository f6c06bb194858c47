/*
 * Wraps one text-effect JSON object. Plain getters read its id, text, colours, input id and
 * background. Two list getters turn the nested "masksettings" and "textsettings" arrays into
 * MaskSettingsJson and TextSettingsJson wrappers. Each getter catches its own failure and returns
 * a default instead of throwing.
 */
package fx.json;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TextEffectJson extends JSONObject {

//  INIT START
    public TextEffectJson(String jsonString) throws JSONException {
        super(jsonString);
    }
//  INIT END

    public String getId(){
        String val = "";
        try {
            val = getString("id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public String getText(){
        String val = "";
        try {
            val = getString("text");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public String getTextColor(){
        String val = "";
        try {
            val = getString("textcolor");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public String getTextInputId(){
        String val = "";
        try {
            val = getString("textinputid");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public boolean getIsFullCustomize(){
        // A missing or unreadable "isfullcustomize" returns true.
        boolean val = true;
        try {
            val = getBoolean("isfullcustomize");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public String getBackground(){
        String val = "";
        try {
            val = getString("background");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public String getBackgroundColor(){
        String val = "";
        try {
            val = getString("backgroundcolor");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public ArrayList<MaskSettingsJson> getMaskSettingList(){
        ArrayList<MaskSettingsJson> arrayList = new ArrayList<>();
        try {
            // The value is fetched with getString and parsed as JSON array text. Each element is
            // then serialized again and parsed into its own MaskSettingsJson, so later edits to a
            // wrapper do not touch this object.
            JSONArray jArr = new JSONArray(getString("masksettings"));
            if(jArr.length() > 0){
                arrayList = new ArrayList<>();
                for(int i = 0;i<jArr.length();i++){
                    arrayList.add(new MaskSettingsJson(jArr.getJSONObject(i).toString()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    public ArrayList<TextSettingsJson> getTextSettingList(){
        ArrayList<TextSettingsJson> arrayList = new ArrayList<>();
        try {
            // Built the same way from "textsettings", with the same empty-list and partial-list
            // results on failure.
            JSONArray jArr = new JSONArray(getString("textsettings"));
            if(jArr.length() > 0){
                arrayList = new ArrayList<>();
                for(int i = 0;i<jArr.length();i++){
                    arrayList.add(new TextSettingsJson(jArr.getJSONObject(i).toString()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }
}
