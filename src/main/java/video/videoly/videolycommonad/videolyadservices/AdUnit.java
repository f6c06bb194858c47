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
}
