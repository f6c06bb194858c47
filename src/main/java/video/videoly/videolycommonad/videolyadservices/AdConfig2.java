package video.videoly.videolycommonad.videolyadservices;

/**
 * One placement's ad settings, as the newer screens read them. The values are those
 * JsonAdPrasingModel parses into Videoly_AdModel; the unit id getters return the unit id chosen
 * by the placement's rotation order.
 */
public class AdConfig2 extends Videoly_AdModel {

    public String getAdUnitId() {
        return getBestUnitId();
    }

    public String getAdId() {
        return getBestUnitId();
    }

    public String getDefaultUnitId() {
        return getBestUnitId();
    }

    /**
     * A blocked placement ("isblock" in the placement JSON) shows no ad.
     */
    public boolean isDisabled() {
        return isBlock();
    }

    /**
     * Same switch as isDisabled: a blocked placement loads no ads.
     */
    public boolean isPreload() {
        return isBlock();
    }
}
