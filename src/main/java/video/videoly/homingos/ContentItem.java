package video.videoly.homingos;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One how-it-works step of the print offer: a picture, a title and a line of text.
 */
public class ContentItem extends JSONObject {

    public ContentItem(String json) throws JSONException {
        super(json);
    }

    public String getTitle() {
        return optString("title");
    }

    public String getDescription() {
        return optString("description");
    }

    public String getImageUrl() {
        return optString("imageUrl");
    }
}
