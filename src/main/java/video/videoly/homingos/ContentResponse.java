package video.videoly.homingos;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The print service's getContent answer: {"code": "200", "data": {...}}. Any code other than
 * "200" means the service has nothing to show.
 */
public class ContentResponse extends JSONObject {

    public ContentResponse(String json) throws JSONException {
        super(json);
    }

    public String getCode() {
        return optString("code");
    }

    public ContentData getData() throws JSONException {
        return new ContentData(getJSONObject("data").toString());
    }

    /** Null when the list is missing, so the screen hides its steps; a null entry stays null and hides its step. */
    public static ArrayList<ContentItem> parseItems(JSONArray array) throws JSONException {
        if (array == null) {
            return null;
        }
        ArrayList<ContentItem> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            items.add(array.isNull(i) ? null : new ContentItem(array.getJSONObject(i).toString()));
        }
        return items;
    }

    /** Null when the list is missing, so the screen hides its specs. */
    public static ArrayList<SpecEntry> parseSpecs(JSONArray array) throws JSONException {
        if (array == null) {
            return null;
        }
        ArrayList<SpecEntry> entries = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            entries.add(new SpecEntry(array.getJSONObject(i).toString()));
        }
        return entries;
    }
}
