/*
 * Reads the data object of a getContent answer through getters that each look up one fixed key,
 * returning "" for a missing text and null for a missing list.
 */
package video.videoly.homingos;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "data" of a getContent answer: the texts, prices and how-to-use video of the print offer.
 * A missing text reads "", a missing list null.
 */
public class ContentData extends JSONObject {

    public ContentData(String json) throws JSONException {
        // Throws JSONException when the text is not a JSON object, so a malformed answer fails
        // here rather than in the getters.
        super(json);
    }

    public String getTitle() {
        return optString("title");
    }

    public String getVideoTitle() {
        return optString("videoTitle");
    }

    public String getHowToUseTitle() {
        return optString("howToUseTitle");
    }

    public String getHowToUseDescription() {
        return optString("howToUseDescription");
    }

    public String getHowToUseVideoUrl() {
        return optString("howToUseVideoUrl");
    }

    public String getOfferMessage() {
        return optString("offerMessage");
    }

    /**
     * optString turns a number into text, so "offerPrice": 99 and "offerPrice": "99" both read
     * "99".
     */
    public String getOfferPrice() {
        return optString("offerPrice");
    }

    public String getOriginalPrice() {
        return optString("originalPrice");
    }

    public String getPrintButtonText() {
        return optString("printButtonText");
    }

    public JSONArray getContentItems() {
        // optJSONArray also gives null when the key holds something other than an array.
        return optJSONArray("contentItems");
    }

    public JSONArray getSpecs() {
        return optJSONArray("specs");
    }
}
