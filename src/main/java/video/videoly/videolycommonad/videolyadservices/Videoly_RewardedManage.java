/*
 * Keeps one preloaded AdMob rewarded ad for a single placement, and starts loading it as soon as
 * the object is built. A load runs only when ads are available and the revenue-ad preference is
 * on. The unit id comes from the app's ad config for the placement. If a load fails, it retries
 * with the next best unit id for as long as the model reports one.
 */
package video.videoly.videolycommonad.videolyadservices;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.lib.util.Logger;

import video.videoly.utils.Utility;
import video.videoly.videolycommonad.videolylaservices.MyApp;

public class Videoly_RewardedManage {

    public RewardedAd mRewardedAd1 = null;

    Context context;
    AdPlacement adPlacement;

    public Videoly_RewardedManage(Context context, AdPlacement adPlacement) {
        this.context = context;
        this.adPlacement = adPlacement;
        loadRewardedAds();
    }

    private void loadRewardedAds() {
        Videoly_LASPrefbs myPrefB = Videoly_LASPrefbs.getInstance(context);
        if (AdAvailability.isAvailable(context) && myPrefB.getIsRevenewAd()) {
            requestForAds1(false);
        }
    }

    int reqCnt = 0;

    private void requestForAds1(boolean isFromNextBestId) {
        Videoly_AdModel adModel = MyApp.getInstance().getAdConfig().getAdPlacementDataModel(adPlacement);
        if (adModel == null) return;

        // The first request uses the best unit id, and each retry after a failure asks the model
        // for the next best.
        String unitId = (isFromNextBestId) ? adModel.getNextBestUnitId() : adModel.getBestUnitId();

        Logger.logger("RewardedA: " + adPlacement, "unitId " + unitId);
        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(context, unitId, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                Logger.logger("RewardedA: " + adPlacement, "onAdLoaded ");
                Utility.customEventForFirebase(context, "z_ad_load_REWARDED");
                mRewardedAd1 = rewardedAd;

            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Logger.logger("RewardedA: " + adPlacement, "onAdFailedToLoad: " + loadAdError.getMessage());
                Utility.customEventForFirebase(context, "z_ad_failed_to_load_REWARDED");
                // Clearing the field on failure makes a later getRewardedAdId return null and
                // start a fresh load.
                mRewardedAd1 = null;
                if (adModel.hasNextBestUnitId()) {
                    requestForAds1(true);
                }

            }
        });
    }


    /**
     * Returns null while no ad is cached and starts a load in that case, so callers must ask again
     * later rather than wait on this call.
     */
    public RewardedAd getRewardedAdId() {
        RewardedAd rewardedAd = null;
        if (mRewardedAd1 != null) {
            rewardedAd = mRewardedAd1;
        } else {
            loadRewardedAds();
        }
        return rewardedAd;
    }

    public void requestToReloadRewardedAds() {
        Videoly_LASPrefbs myPrefB = Videoly_LASPrefbs.getInstance(context);
        if (AdAvailability.isAvailable(context) && myPrefB.getIsRevenewAd()) {
            // Drops any cached ad before requesting, so a stale ad is not handed out while the new
            // load is pending.
            mRewardedAd1 = null;
            requestForAds1(false);
        }
    }
}
