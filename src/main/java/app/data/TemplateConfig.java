/*
 * Wraps a parsed JSON template description and offers typed getters for its keys, each returning a
 * fixed fallback instead of throwing when a key is missing or cannot be read as the requested
 * type. Scalar getters read a key with getString, getInt or getBoolean and, on failure, print the
 * stack trace and return a default such as "", "0", false or a fixed number. List getters fetch a
 * key as a string, parse it as a JSON array and wrap each element's object text in MaskInputJson,
 * TextEffectJson, TextInputJson or ThemeEffectJson. Nested AI settings are parsed into another
 * TemplateConfig so the same getters work on them. The class adds no fields and the getters change
 * nothing, so they can be called in any order and repeatedly.
 */
package app.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fx.json.MaskInputJson;
import fx.json.TextEffectJson;
import fx.json.TextInputJson;

import fx.json.ThemeEffectJson;

/**
 * Inherits every JSONObject lookup, so callers can also read keys that have no getter here.
 */
public class TemplateConfig extends JSONObject {
    /**
     * Parsing happens once here and throws JSONException on malformed text; only the getters below
     * turn errors into fallbacks.
     */
    public TemplateConfig(String str) throws JSONException {
        super(str);
    }

    /**
     * Returns text rather than a number, with "255" as the fallback when the key is missing.
     */
    public String getLogoAlpha() {
        String string;
        try {
            string = getString("logoalpha");
        } catch (Exception e) {
            e.printStackTrace();
            string = "255";
        }
        return string;
    }

    /**
     * An empty string stands for a missing key, the same result as a key set to "".
     */
    public String getLogoLeftEq() {
        String string;
        try {
            string = getString("logolefteq");
        } catch (Exception e) {
            e.printStackTrace();
            string = "";
        }
        return string;
    }

    public String getLogoPlace() {
        String string;
        try {
            string = getString("logoplace");
        } catch (Exception e) {
            e.printStackTrace();
            string = "";
        }
        return string;
    }

    public String getLogoTopEq() {
        String string;
        try {
            string = getString("logotopeq");
        } catch (Exception e) {
            e.printStackTrace();
            string = "";
        }
        return string;
    }

    /**
     * The value is fetched with getString and then parsed by the JSONArray constructor, so it must
     * read back as the text of a JSON array whose elements are objects.
     */
    public ArrayList getMaskInputs() {
        ArrayList inputs;
        ArrayList empty = new ArrayList();
        try {
            JSONArray jsonArray = new JSONArray(getString("maskinputs"));
            if (jsonArray.length() > 0) {
                inputs = new ArrayList();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element object is turned back into text and handed to MaskInputJson; if
                    // any element is not an object or its wrapper throws, the catch below returns
                    // the empty list and drops items already added, so three elements with a bad
                    // second one give an empty list, not one item.
                    inputs.add(new MaskInputJson(jsonArray.getJSONObject(i).toString()));
                }
            } else {
                // An empty array yields the same fresh empty list as a failure, so callers cannot
                // tell a missing key from "[]".
                inputs = empty;
            }
            return inputs;
        } catch (Exception e) {
            e.printStackTrace();
            return empty;
        }
    }

    /**
     * Same parsing as getMaskInputs, read from the multimaskinputs key and also producing
     * MaskInputJson items.
     */
    public ArrayList getMultiMaskInputs() {
        ArrayList inputs;
        ArrayList empty = new ArrayList();
        try {
            JSONArray jsonArray = new JSONArray(getString("multimaskinputs"));
            if (jsonArray.length() > 0) {
                inputs = new ArrayList();
                for (int i = 0; i < jsonArray.length(); i++) {
                    inputs.add(new MaskInputJson(jsonArray.getJSONObject(i).toString()));
                }
            } else {
                inputs = empty;
            }
            return inputs;
        } catch (Exception e) {
            e.printStackTrace();
            return empty;
        }
    }

    /**
     * Falls back to the string "0" rather than an empty string.
     */
    public String getNoPhoto() {
        String string;
        try {
            string = getString("nophoto");
        } catch (Exception e) {
            e.printStackTrace();
            string = "0";
        }
        return string;
    }

    /**
     * Catches only JSONException, the exception getString throws for a missing key, and returns ""
     * then.
     */
    public String getOutputFormat() {
        String str = "";
        try {
            return getString("outputformat");
        } catch (JSONException e) {
            e.printStackTrace();
            return str;
        }
    }

    /**
     * Falls back to "0" as text; callers get a string even when the value is numeric.
     */
    public String getSdAiTask() {
        String string;
        try {
            string = getString("sd_ai_task");
        } catch (JSONException e) {
            e.printStackTrace();
            string = "0";
        }
        return string;
    }

    /**
     * Falls back to "0", like getSdAiTask.
     */
    public String getSdServerType() {
        String string;
        try {
            string = getString("sd_server_type");
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
            string = "0";
            return string;
        }
        return string;
    }

    public String getSdSetting() {
        try {
            return getString("sd_setting");
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
            return "";
        }
    }

    /**
     * Same parse-then-wrap pattern as getMaskInputs, reading the singular texteffect key into
     * TextEffectJson items.
     */
    public ArrayList getTextEffects() {
        ArrayList effects;
        ArrayList empty = new ArrayList();
        try {
            JSONArray jsonArray = new JSONArray(getString("texteffect"));
            if (jsonArray.length() > 0) {
                effects = new ArrayList();
                for (int i = 0; i < jsonArray.length(); i++) {
                    effects.add(new TextEffectJson(jsonArray.getJSONObject(i).toString()));
                }
            } else {
                effects = empty;
            }
            return effects;
        } catch (Exception e) {
            e.printStackTrace();
            return empty;
        }
    }

    /**
     * Same pattern from textinputs into TextInputJson items; any bad element empties the whole
     * result.
     */
    public ArrayList getTextInputs() {
        ArrayList inputs;
        ArrayList empty = new ArrayList();
        try {
            JSONArray jsonArray = new JSONArray(getString("textinputs"));
            if (jsonArray.length() > 0) {
                inputs = new ArrayList();
                for (int i = 0; i < jsonArray.length(); i++) {
                    inputs.add(new TextInputJson(jsonArray.getJSONObject(i).toString()));
                }
            } else {
                inputs = empty;
            }
            return inputs;
        } catch (Exception e) {
            e.printStackTrace();
            return empty;
        }
    }

    public String getTextStyle() {
        String string;
        try {
            string = getString("textstyle");
        } catch (Exception e) {
            e.printStackTrace();
            string = "";
        }
        return string;
    }

    public String getTime() {
        String string;
        try {
            string = getString("time");
        } catch (Exception e) {
            e.printStackTrace();
            string = "";
        }
        return string;
    }

    /**
     * Falls back to "none" instead of "", so a missing type is told apart from a key set to an
     * empty string.
     */
    public String getType() {
        String string;
        try {
            string = getString("type");
        } catch (Exception e) {
            e.printStackTrace();
            string = "none";
        }
        return string;
    }

    /**
     * The has() check means a missing key returns "2M" without printing a stack trace; the catch
     * only runs when the key exists but cannot be read as a string, which also leaves "2M".
     */
    public String getVideoBitrate() {
        String str = "2M";
        try {
            if (has("videobitrate")) {
                str = getString("videobitrate");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return str;
    }

    /**
     * Falls back to 80 when the key is missing or its value cannot be converted to an int.
     */
    public int getWebpQuality() {
        int value;
        try {
            value = getInt("webpquality");
        } catch (JSONException e) {
            e.printStackTrace();
            value = 80;
        }
        return value;
    }

    /**
     * With neither width nor height present, the fallbacks give a 720 by 1280 size.
     */
    public int getWidth() {
        int value;
        try {
            value = getInt("width");
        } catch (Exception e) {
            e.printStackTrace();
            value = 720;
        }
        return value;
    }

    /**
     * Any failure, including a value getBoolean cannot convert, reads as false.
     */
    public boolean isAdTemplate() {
        boolean value;
        try {
            value = getBoolean("is_ad_template");
        } catch (Exception e) {
            e.printStackTrace();
            value = false;
        }
        return value;
    }

    public boolean isAdTemplateWithChromecastIntent() {
        boolean value;
        try {
            value = getBoolean("is_ad_template_with_chromecast_intent");
        } catch (Exception e) {
            e.printStackTrace();
            value = false;
        }
        return value;
    }

    public boolean isAiEnable() {
        boolean value;
        try {
            value = getBoolean("ai_enable");
        } catch (Exception e) {
            e.printStackTrace();
            value = false;
        }
        return value;
    }

    /**
     * Unlike the other getters this returns null on failure, so callers must check for null; the
     * nested value is fetched as a string and parsed again, so a malformed nested object also ends
     * in null.
     */
    public TemplateConfig getAiSettings() {
        TemplateConfig settings;
        try {
            settings = new TemplateConfig(getString("ai_settings"));
        } catch (Exception e) {
            e.printStackTrace();
            settings = null;
        }
        return settings;
    }

    /**
     * Defaults to true when the key is missing, unlike most boolean getters here.
     */
    public boolean isVideoAiGenderLabel() {
        boolean value;
        try {
            value = getBoolean("video_ai_gender_label");
        } catch (Exception e) {
            e.printStackTrace();
            value = true;
        }
        return value;
    }

    /**
     * Falls back to -1 when the key is missing or not an int.
     */
    public int getVideoAiMode() {
        int value;
        try {
            value = getInt("video_ai_mode");
        } catch (Exception e) {
            e.printStackTrace();
            value = -1;
        }
        return value;
    }

    public String getAdTemplateRedirectUrl() {
        String string;
        try {
            string = getString("ad_template_redirect_url");
        } catch (Exception e) {
            e.printStackTrace();
            string = "";
        }
        return string;
    }

    /**
     * Reads the value as an array object directly instead of parsing a string; if it is not a
     * JSONArray the cast throws ClassCastException, caught below, leaving the list empty.
     */
    public List getAdTemplateResourceUrls() {
        ArrayList arrayList = new ArrayList();
        try {
            JSONArray jsonArray = (JSONArray) get("ad_template_resource_urls");
            for (int i = 0; i < jsonArray.length(); i++) {
                // A failure partway keeps the URLs already added, unlike the parsed-list getters;
                // if the third element cannot be read as a string, the first two are returned.
                arrayList.add(jsonArray.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Returns null both when the key is absent, without a stack trace, and when the value cannot
     * be read as an array.
     */
    public JSONArray getAiModel() {
        try {
            if (has("aimodel")) {
                return getJSONArray("aimodel");
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getAudioFile() {
        try {
            return getString("audiofile");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The fallback is a fixed title rather than an empty string.
     */
    public String getAudioTitle() {
        String string;
        try {
            string = getString("audiotitle");
        } catch (Exception e) {
            e.printStackTrace();
            string = "Background Music";
        }
        return string;
    }

    public String getBackgroundVideo() {
        String string;
        try {
            string = getString("backgroundvideo");
        } catch (Exception e) {
            e.printStackTrace();
            string = "";
        }
        return string;
    }

    /**
     * Returns "" when the key is missing, as do the biteqscale and bitframe getters below.
     */
    public String getBitEqAlpha() {
        String str = "";
        try {
            return getString("biteqalpha");
        } catch (JSONException e) {
            e.printStackTrace();
            return str;
        }
    }

    public String getBitEqScale() {
        String str = "";
        try {
            return getString("biteqscale");
        } catch (JSONException e) {
            e.printStackTrace();
            return str;
        }
    }

    public String getBitFrame() {
        String str = "";
        try {
            return getString("bitframe");
        } catch (JSONException e) {
            e.printStackTrace();
            return str;
        }
    }

    /**
     * Falls back to 30 when the key is missing or not an int.
     */
    public int getCrf() {
        int value;
        try {
            value = getInt("crf");
        } catch (Exception e) {
            e.printStackTrace();
            value = 30;
        }
        return value;
    }

    /**
     * The only list getter with a typed return; it fills a raw ArrayList from the fixeffect key
     * with ThemeEffectJson items and returns it through an unchecked conversion.
     */
    public ArrayList<ThemeEffectJson> getFixEffects() {
        ArrayList effects;
        ArrayList empty = new ArrayList();
        try {
            JSONArray jsonArray = new JSONArray(getString("fixeffect"));
            if (jsonArray.length() > 0) {
                effects = new ArrayList();
                for (int i = 0; i < jsonArray.length(); i++) {
                    effects.add(new ThemeEffectJson(jsonArray.getJSONObject(i).toString()));
                }
            } else {
                effects = empty;
            }
            return effects;
        } catch (Exception e) {
            e.printStackTrace();
            return empty;
        }
    }

    /**
     * Falls back to 20 when the key is missing or not an int.
     */
    public int getFps() {
        int value;
        try {
            value = getInt("fps");
        } catch (Exception e) {
            e.printStackTrace();
            value = 20;
        }
        return value;
    }

    /**
     * A missing key returns "-1" as text without printing a stack trace, because has() is checked
     * first.
     */
    public String getFaceSwapTargetOrder() {
        try {
            if (has("faceswaptargetorder")) {
                return getString("faceswaptargetorder");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "-1";
    }

    /**
     * A missing key returns "1" without a stack trace, because has() is checked first.
     */
    public String getFaceSwapCount() {
        try {
            if (has("faceswapcnt")) {
                return getString("faceswapcnt");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "1";
    }

    /**
     * The most photos the AI template takes; "" when the key is missing.
     */
    public String getMaxCount() {
        try {
            if (has("maxcount")) {
                return getString("maxcount");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Falls back to 1280, paired with the 720 width fallback.
     */
    public int getHeight() {
        int value;
        try {
            value = getInt("height");
        } catch (Exception e) {
            e.printStackTrace();
            value = 1280;
        }
        return value;
    }

    /**
     * A third MaskInputJson list, read from hiddenmaskinputs with the same all-or-empty parsing.
     */
    public ArrayList getHiddenMaskInputs() {
        ArrayList inputs;
        ArrayList empty = new ArrayList();
        try {
            JSONArray jsonArray = new JSONArray(getString("hiddenmaskinputs"));
            if (jsonArray.length() > 0) {
                inputs = new ArrayList();
                for (int i = 0; i < jsonArray.length(); i++) {
                    inputs.add(new MaskInputJson(jsonArray.getJSONObject(i).toString()));
                }
            } else {
                inputs = empty;
            }
            return inputs;
        } catch (Exception e) {
            e.printStackTrace();
            return empty;
        }
    }

    /**
     * Reads as false when the key is missing or not a boolean.
     */
    public boolean isExternalAudioAllow() {
        boolean value;
        try {
            value = getBoolean("isexternalaudioallow");
        } catch (Exception e) {
            e.printStackTrace();
            value = false;
        }
        return value;
    }

    public boolean isImageCropShowing() {
        try {
            return getBoolean("isimagecropshowing");
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isLogoBlack() {
        boolean value;
        try {
            value = getBoolean("islogoblack");
        } catch (Exception e) {
            e.printStackTrace();
            value = false;
        }
        return value;
    }

    /**
     * Falls back to true, so a template without this key gets the single-page setting.
     */
    public boolean isSinglePageInputDialog() {
        try {
            return getBoolean("issinglepageinputdialog");
        } catch (JSONException e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Returns a boxed Boolean: the primitive from getBoolean is autoboxed and the fallback is
     * Boolean.FALSE, so the result is never null.
     */
    public Boolean isTextAbove() {
        Boolean fallback = Boolean.FALSE;
        try {
            return getBoolean("istextabove");
        } catch (Exception e) {
            e.printStackTrace();
            return fallback;
        }
    }

    /**
     * Falls back to "0" as text.
     */
    public String getLength() {
        String string;
        try {
            string = getString("length");
        } catch (Exception e) {
            e.printStackTrace();
            string = "0";
        }
        return string;
    }
}
