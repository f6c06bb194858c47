/*
 * Wraps a status JSON and unwraps it on demand. getStatusData re-parses the StatusData object, or
 * an empty object, into a StatusData. Its getItems re-parses each entry of Items into a
 * StatusItem.
 */
package ext.common.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A status response as kept in MyApp.statusResponseList: its StatusData holds the Items.
 */
public class StatusResponse extends JSONObject {

    public StatusResponse(String json) throws JSONException {
        super(json);
    }

    public StatusData getStatusData() {
        try {
            // A missing StatusData becomes an empty object rather than null, so getItems then
            // returns an empty list. The null return below is reached only when parsing fails.
            return new StatusData(optJSONObject("StatusData") != null ? getJSONObject("StatusData").toString() : "{}");
        } catch (JSONException e) {
            return null;
        }
    }

    public static class StatusData extends JSONObject {

        public StatusData(String json) throws JSONException {
            super(json);
        }

        public ArrayList<StatusItem> getItems() {
            ArrayList<StatusItem> items = new ArrayList<>();
            JSONArray array = optJSONArray("Items");
            if (array == null) return items;
            for (int i = 0; i < array.length(); i++) {
                try {
                    // An entry that is not an object is logged and skipped, so the list can be
                    // shorter than the array.
                    items.add(new StatusItem(array.getJSONObject(i).toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return items;
        }
    }
}
