package ext.common.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One story of the status screen: an image (MediaType "0") or a video, with its title and the
 * action a tap runs (HashTag search, URL, InApp).
 */
public class StatusItem extends JSONObject {

    public StatusItem(String json) throws JSONException {
        super(json);
    }

    public String getMediaType() {
        return optString("MediaType");
    }

    public String getMediaPath() {
        return optString("MediaPath");
    }

    public String getTitle() {
        return optString("Title");
    }

    public String getActionType() {
        return optString("ActionType");
    }

    public String getActionValue() {
        return optString("ActionValue");
    }

    public String getHashTag() {
        return optString("HashTag");
    }
}
