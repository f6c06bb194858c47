package video.videoly.videolycommonad.videolyadservices;

import org.json.JSONException;

/**
 * The ad placement config that MyApp builds from the stored placement JSON or the bundled
 * adPlacement raw resource. Lookups return null for a placement the JSON does not name.
 */
public class AdConfig extends JsonAdPrasingModel {

    public AdConfig(String json) throws JSONException {
        super(json);
    }

    @Override
    protected Videoly_AdModel newModel() {
        return new AdUnit();
    }

    public AdUnit getAdPlacementModel(AdPlacement adPlacement) {
        return (AdUnit) getAdPlacementDataModel(adPlacement);
    }

    public AdUnit getAdUnit(AdPlacement adPlacement) {
        return getAdPlacementModel(adPlacement);
    }

    public AdUnit getPlacementConfig(AdPlacement adPlacement) {
        return getAdPlacementModel(adPlacement);
    }

    public AdUnit getUnitConfig(AdPlacement adPlacement) {
        return getAdPlacementModel(adPlacement);
    }

    public AdUnit getAdPlacement(AdPlacement adPlacement) {
        return getAdPlacementModel(adPlacement);
    }

    public AdUnit get(AdPlacement adPlacement) {
        return getAdPlacementModel(adPlacement);
    }

    public AdUnit getConfig(AdPlacement adPlacement) {
        return getAdPlacementModel(adPlacement);
    }

    public AdUnit getAdConfig(AdPlacement adPlacement) {
        return getAdPlacementModel(adPlacement);
    }
}
