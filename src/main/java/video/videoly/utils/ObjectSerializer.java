/*
 * Converts lists of category, page, audio, template and string models to text and back so they can
 * be stored as strings. The serialize/deserialize pair joins each category's own string form with
 * a non-breaking space and splits on it again, rebuilding each item through its string
 * constructor. The other pairs hand whole lists to Gson. A separate pair maps each byte to two
 * letters. Failures are swallowed: writers return "", most readers return null, and the
 * string-list reader returns an empty list.
 */
package video.videoly.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.json.JSONAudioItemDetail;
import com.lib.json.JSONCategoryDetail;
import com.lib.json.JSONPageDetail;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

import template.TemplateItem;

public class ObjectSerializer {

    public static String serialize(ArrayList<JSONCategoryDetail> Obj) throws IOException {
        String serialStr = "";
        for (JSONCategoryDetail category : Obj) {
            // Each category adds its toString text plus a U+00A0 separator, so a round trip holds
            // only while no item's text itself contains U+00A0.
            serialStr = serialStr + category + "\u00a0";
        }
        // An empty list returns "" here, because trimming would call substring(0, -1) and throw.
        if (serialStr.isEmpty()) {
            return serialStr;
        }
        // drop the trailing separator
        serialStr= serialStr.substring(0,serialStr.length()-1);
        return serialStr;
    }


    public static ArrayList<JSONCategoryDetail> deserialize(String serialStr) throws IOException,
            ClassNotFoundException {

        ArrayList<JSONCategoryDetail> categories = new ArrayList<>();


        // Splitting "" yields one empty element, so deserialize("") still attempts one parse.
        String[] categoryTexts = serialStr.split("\u00a0");

        for (int i = 0; i < categoryTexts.length; i++) {

            try {
                // An entry that fails to parse is printed and left out, so the returned list can
                // be shorter than the number of parts.
                categories.add(new JSONCategoryDetail(categoryTexts[i]));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        return categories;
    }


    public static String encodeBytes(byte[] bytes) {
        StringBuffer strBuf = new StringBuffer();

        for (int i = 0; i < bytes.length; i++) {
            // The high nibble comes first, e.g. byte 0x3C gives 'a'+3 = 'd' then 'a'+12 = 'm', so
            // "dm". The & 0xF mask removes sign extension from negative bytes.
            strBuf.append((char) (((bytes[i] >> 4) & 0xF) + ((int) 'a')));
            strBuf.append((char) (((bytes[i]) & 0xF) + ((int) 'a')));
        }
        return strBuf.toString();
    }

    public static byte[] decodeBytes(String str) {
        // The input is read in pairs, so its length must be even, or charAt(i + 1) throws on the
        // last character.
        byte[] bytes = new byte[str.length() / 2];
        for (int i = 0; i < str.length(); i += 2) {
            char c = str.charAt(i);
            // For "dm", ('d'-'a') << 4 = 48 and adding 12 gives 60 = 0x3C. For "pp", the cast
            // gives (byte)240 = -16, and += 15 yields -1 = 0xFF, restoring negative bytes.
            bytes[i / 2] = (byte) ((c - 'a') << 4);
            c = str.charAt(i + 1);
            bytes[i / 2] += (c - 'a');
        }
        return bytes;
    }
    

    public static String convertJSONHomePageToString(ArrayList<JSONPageDetail> ObjHome) {
        try {
            return new Gson().toJson(ObjHome);
        } catch (Exception e) {
            return "";
        }
    }

    public static ArrayList<JSONPageDetail> convertStringToJSONHomePage(String jsonString) {
        try {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // JSONPageDetail objects rather than plain maps.
            return new Gson().fromJson(jsonString, new TypeToken<ArrayList<JSONPageDetail>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }
    
    
    
    public static String convertJSONCategoryDetailToString(ArrayList<JSONCategoryDetail> ObjCat) {
        try {
            return new Gson().toJson(ObjCat);
        } catch (Exception e) {
            return "";
        }
    }

    public static ArrayList<JSONCategoryDetail> convertStringToJSONCategoryDetail(String jsonString) {
        try {
            return new Gson().fromJson(jsonString, new TypeToken<ArrayList<JSONCategoryDetail>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }


    public static String convertJSONAudioItemDetailToString(ArrayList<JSONAudioItemDetail> ObjCat) {
        try {
            return new Gson().toJson(ObjCat);
        } catch (Exception e) {
            return "";
        }
    }

    public static ArrayList<JSONAudioItemDetail> convertStringToJSONAudioItemDetail(String jsonString) {
        try {
            return new Gson().fromJson(jsonString, new TypeToken<ArrayList<JSONAudioItemDetail>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    public static String convertArrayModelVideoItemToString(ArrayList<TemplateItem> ObjCat) {
        try {
            return new Gson().toJson(ObjCat);
        } catch (Exception e) {
            return "";
        }
    }

    public static ArrayList<TemplateItem> convertStringToArrayModelVideoItem(String jsonString) {
        try {
            return new Gson().fromJson(jsonString, new TypeToken<ArrayList<TemplateItem>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    public static String createJsonStringFromArrayList(ArrayList<String> ObjCat) {
        try {
            return new Gson().toJson(ObjCat);
        } catch (Exception e) {
            return "";
        }
    }

    public static ArrayList<String> createArrayListFromJsonString(String jsonString) {
        try {
            return new Gson().fromJson(jsonString, new TypeToken<ArrayList<String>>() {
            }.getType());
        } catch (Exception e) {
            // This reader returns an empty list on failure, unlike the others, so callers can
            // iterate the result directly.
            return new ArrayList<>();
        }
    }

    public static String convertStringToArrayModelToJoinString(String jsonString) {
        try {

            // Blank input returns "" before any parsing.
            if (jsonString.equals(""))
                return jsonString;

            ArrayList<String> strings = ObjectSerializer.createArrayListFromJsonString(jsonString);

            StringBuilder sb = new StringBuilder();

            for (String s : strings) {
                sb.append(s);
                // Every element is followed by a comma, so ["a","b"] becomes "a,b," with a
                // trailing comma.
                sb.append(",");
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

}
