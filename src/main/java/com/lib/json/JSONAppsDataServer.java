/*
 * Wraps a server JSON object and reads two values from it: a nested gift dialog model under
 * td_dialog and a gift icon name. Each read falls back when it fails.
 */
package com.lib.json;

import com.lib.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONAppsDataServer extends JSONObject {

    public JSONAppsDataServer(String jsonObject) throws JSONException {
        super(jsonObject);
    }

    /**
     * Returns null when td_dialog is absent. When reading the value as a string or building
     * JSONTDModel throws, the exception is logged and null is returned.
     */
    public JSONTDModel getGiftDetails() {
        JSONTDModel jsontdModel = null;
        try {
            if (has("td_dialog")) {
                jsontdModel = new JSONTDModel(getString("td_dialog"));
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return jsontdModel;
    }
    /**
     * There is no has() check, so a missing key throws; the exception is logged and gift_icon.png
     * is returned.
     */
    public String getGiftInAppIcon() {
        String gift_inapp_icon="gift_icon.png";
        try {
            return getString("gift_inapp_icon");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return gift_inapp_icon;
    }

}
