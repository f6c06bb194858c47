/*
 * Wraps one game's JSON object and reads fields by key. Each getter logs the error and returns ""
 * when its key is missing or has the wrong type, so callers never get a JSONException from a
 * getter. The name comes from the nested name.en value, and the images from the nested assets
 * object.
 */
package com.solririo.gamezop;

import com.lib.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONGameDetail extends JSONObject {

    /**
     * Throws JSONException when the string is not a JSON object, which in getGameDetail ends the
     * parse loop early.
     */
    public JSONGameDetail(String object) throws JSONException {
        super(object);
    }

    public String getCode() {
        try {
            return getString("code");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return "";
    }
    public String getUrl() {
        try {
            return getString("url");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return "";
    }


    public String getName() {
        try {
            return getJSONObject("name").getString("en");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return "";
    }


    public String getThumb() {
        try {
            return getJSONObject("assets").getString("thumb");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return "";
    }

    public String getSquare() {
        try {
            return getJSONObject("assets").getString("square");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return "";
    }
}
