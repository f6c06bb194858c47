/*
 * Parses a server response whose data array holds one object per version entry, and wraps each
 * element as a JSONAdBlockByVersion. Each wrapper exposes a VersionCode string and an isBlock
 * flag, and each falls back to a fixed value when its field can't be read.
 */
package com.lib.json;

import com.lib.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONAdBlockByVersion extends JSONObject {
    public JSONAdBlockByVersion(String jsonObject) throws JSONException {
        super(jsonObject);
    }

    /**
     * There is no has() check, so a missing VersionCode makes getString throw; the exception is
     * logged and an empty string is returned.
     */
    public String getVersionCode() {
        String str = "";
        try {
            return this.getString("VersionCode");
        } catch (Exception e) {
            Logger.printStackTrace(e);
            return str;
        }
    }
    /**
     * The default is true, so an entry with a missing or non-boolean isBlock is treated as
     * blocked.
     */
    public boolean getIsBlock() {
        boolean isBlock=true;
        try {
            return this.getBoolean("isBlock");
        } catch (Exception e) {
            Logger.printStackTrace(e);
            return isBlock;
        }
    }
    /**
     * Never returns null. A response that isn't JSON or has no data array yields an empty list,
     * and a failure partway through keeps the entries already added. Each element is serialized
     * back to text and reparsed so that it becomes this subclass.
     */
    public static ArrayList<JSONAdBlockByVersion> getAdBlockByVersionDetail(String response) {
        ArrayList<JSONAdBlockByVersion> list = new ArrayList<>();
        try {
            JSONObject jsonobjet = new JSONObject(response);
            JSONArray jsonArrayHomeDataUpdate = jsonobjet.getJSONArray("data");
            if (jsonArrayHomeDataUpdate.length() > 0) {
                list = new ArrayList<>();
                for (int i = 0; i < jsonArrayHomeDataUpdate.length(); i++) {
                    JSONObject mJSONObject = jsonArrayHomeDataUpdate.getJSONObject(i);
                    list.add(new JSONAdBlockByVersion(mJSONObject.toString()));
                }
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return list;
    }

}
