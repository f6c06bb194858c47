package video.videoly.homingos;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One "label: value" line of the print's specifications, e.g. size or paper.
 */
public class SpecEntry extends JSONObject {

    public SpecEntry(String json) throws JSONException {
        super(json);
    }

    public String getLabel() {
        return optString("label");
    }

    public String getValue() {
        return optString("value");
    }
}
