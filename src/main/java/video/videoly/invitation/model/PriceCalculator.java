package video.videoly.invitation.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Prices of the add-ons that have none in the template (price -1), by add-on key, from the
 * "addon_prices" object of the app data the server sends with the home page.
 */
public class PriceCalculator extends JSONObject {

    public PriceCalculator(String appData) throws JSONException {
        super(appData);
    }

    /** 0 when the key has no price. */
    public int getPrice(String key) {
        JSONObject prices = optJSONObject("addon_prices");
        return prices == null ? 0 : prices.optInt(key, 0);
    }
}
