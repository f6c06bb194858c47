package video.videoly.videolycommonad.videolyadservices;

import android.content.Context;

import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * Rewarded ad for one placement, loaded on demand behind a progress dialog (see
 * Videoly_RewardedManage_With_Listener). The listener hears true once an ad is loaded and ready
 * to show, false when no unit of the placement could be loaded.
 */
public class RewardedAdManager2 extends Videoly_RewardedManage_With_Listener {

    public interface RewardListener {
        void onResult(Boolean loaded);
    }

    public RewardedAdManager2(Context context, AdPlacement adPlacement, RewardListener listener) {
        super(context, adPlacement, listener == null ? null : listener::onResult);
    }

    public void setListener(RewardListener listener) {
        setOnRewardedResponseListener(listener == null ? null : listener::onResult);
    }

    public RewardedAd getRewardedAd() {
        return getRewardedAdId();
    }

    /**
     * Starts loading (showing the progress dialog); the listener hears the outcome.
     */
    public void load() {
        loadRewardedAds();
    }

    public void clearAd() {
        clearRewardedAdId();
    }
}
