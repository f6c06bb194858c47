/*
 * Wraps a parsed JSON object and exposes its fields through getters that never throw. Each getter
 * reads one fixed key; when the key is absent or its value cannot be read as the requested type,
 * it logs the exception through DebugLog and returns an empty string, or 0 for the version code.
 * Only the constructor can fail, throwing JSONException when the text is not a JSON object. Keys
 * are case-sensitive, so capitalized keys such as Type and lowercase keys such as type are
 * separate fields.
 */
package fcm.notiication.base;

import debug.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonFirebaseModel extends JSONObject {
    /**
     * Parsing happens once here; the getters only look up keys in the already-parsed object.
     */
    public JsonFirebaseModel(String jsonString) throws JSONException {
        super(jsonString);
    }

    /**
     * An empty string also comes back for a missing key, so callers cannot tell an absent value
     * from an empty one.
     */
    public String getBaseUrl() {
        try {
            return this.getString("BaseUrl");
        } catch (Exception e) {
            DebugLog.logException(e);
            return "";
        }
    }
    /**
     * Reads the separate BaseUrl1 key and does not fall back to BaseUrl when it is missing.
     */
    public String getSecondaryBaseUrl() {
        try {
            return this.getString("BaseUrl1");
        } catch (Exception e) {
            DebugLog.logException(e);
            return "";
        }
    }
    public String getCatId() {
        try {
            return this.getString("CatId");
        } catch (Exception e) {
            DebugLog.logException(e);
            return "";
        }
    }
    public String getDate() {
        try {
            return this.getString("Date");
        } catch (Exception e) {
            DebugLog.logException(e);
            return "";
        }
    }
    public String getDescription() {
        try {
            return this.getString("Description");
        } catch (Exception e) {
            DebugLog.logException(e);
            return "";
        }
    }
    public String getId() {
        try {
            return this.getString("Id");
        } catch (Exception e) {
            DebugLog.logException(e);
            return "";
        }
    }
    public String getImage() {
        try {
            return this.getString("Image");
        } catch (Exception e) {
            DebugLog.logException(e);
            return "";
        }
    }
    public String getImgUrl() {
        try {
            return this.getString("ImgURL");
        } catch (Exception e) {
            DebugLog.logException(e);
            return "";
        }
    }
    public String getItemDownload() {
        try {
            return this.getString("ItemDownload");
        } catch (Exception e) {
            DebugLog.logException(e);
            return "";
        }
    }
    public String getItemShare() {
        try {
            return this.getString("ItemShare");
        } catch (Exception e) {
            DebugLog.logException(e);
            return "";
        }
    }
    public String getItemView() {
        try {
            return this.getString("ItemView");
        } catch (Exception e) {
            DebugLog.logException(e);
            return "";
        }
    }
    public String getJson() {
        try {
            return this.getString("Json");
        } catch (Exception e) {
            DebugLog.logException(e);
            return "";
        }
    }
    public String getJsonId() {
        try {
            return this.getString("JsonId");
        } catch (Exception e) {
            DebugLog.logException(e);
            return "";
        }
    }
    public String getName() {
        try {
            return this.getString("Name");
        } catch (Exception e) {
            DebugLog.logException(e);
            return "";
        }
    }
    public String getQuotes() {
        try {
            return this.getString("Quotes");
        } catch (Exception e) {
            DebugLog.logException(e);
            return "";
        }
    }
    public String getResUrl() {
        try {
            return this.getString("ResURL");
        } catch (Exception e) {
            DebugLog.logException(e);
            return "";
        }
    }
    public String getRewardedLock() {
        try {
            return this.getString("RewardedLock");
        } catch (Exception e) {
            DebugLog.logException(e);
            return "";
        }
    }
    public String getStatus() {
        try {
            return this.getString("Status");
        } catch (Exception e) {
            DebugLog.logException(e);
            return "";
        }
    }
    public String getTag() {
        try {
            return this.getString("Tag");
        } catch (Exception e) {
            DebugLog.logException(e);
            return "";
        }
    }
    /**
     * Capitalized Type key, distinct from the lowercase type read by getLowerType.
     */
    public String getType() {
        try {
            return this.getString("Type");
        } catch (Exception e) {
            DebugLog.logException(e);
            return "";
        }
    }
    /**
     * getInt also accepts a numeric string such as "42". Any other value is logged and yields 0,
     * which callers cannot tell apart from a stored 0.
     */
    public int getVersionCode() {
        try {
            return this.getInt("VersionCode");
        } catch (Exception e) {
            DebugLog.logException(e);
            return 0;
        }
    }


    /**
     * This and the getters below read lowercase keys, unlike the capitalized keys above.
     */
    public String getMessage() {
        try {
            return this.getString("message");
        } catch (Exception e) {
            DebugLog.logException(e);
            return "";
        }
    }

    public String getTitle() {
        try {
            return this.getString("title");
        } catch (Exception e) {
            DebugLog.logException(e);
            return "";
        }
    }

    /**
     * Lowercase type key, separate from the capitalized Type read by getType. The two may hold
     * different values or only one may be present.
     */
    public String getLowerType() {
        try {
            return this.getString("type");
        } catch (Exception e) {
            DebugLog.logException(e);
            return "";
        }
    }

    /**
     * Lowercase url key, unrelated to the ImgURL and ResURL keys read above.
     */
    public String getUrl() {
        try {
            return this.getString("url");
        } catch (Exception e) {
            DebugLog.logException(e);
            return "";
        }
    }
}
