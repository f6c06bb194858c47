package video.videoly.videolycommonad.videolyadservices;

/**
 * A placement's ad settings under the name some screens use; see AdConfig2.
 */
public class AdUnit extends AdConfig2 {

    public String getName() {
        return getAdPlacement() == null ? "" : getAdPlacement().name();
    }

    /**
     * Same switch as isDisabled: a blocked placement loads no ads.
     */
    public boolean isLoaded() {
        return isBlock();
    }

    /**
     * Starts one native ad request for this unit ahead of the list rows that show its ads; the
     * rows make their own requests, so the ad itself is not kept here.
     */
    public void load() {
        NativeAdLoaders.loadNativeAd(getBestUnitId(), null);
    }
}
