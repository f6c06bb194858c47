/*
 * Loads a rewarded interstitial ad for the REWARDED_INTERSTITIAL_1 placement as soon as it is
 * constructed and hands it out on request. Loading requires ad availability and the stored
 * revenue-ad flag, and a failed load retries with the placement's next-best unit id when one is
 * defined. getRewardedInterstitialAdId returns the loaded ad, or starts a load and returns null
 * when none is ready; requestToReloadRewardedInterstitialAds discards the current ad and loads
 * again.
 */
package video.videoly.videolycommonad.videolyadservices;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.lib.util.Logger;

import video.videoly.utils.Utility;
import video.videoly.videolycommonad.videolylaservices.MyApp;

public class Videoly_RewardedInterstitialManage {
    Context context;
    /**
     * Slot-1 ad; null until a load succeeds, and null again after a load failure or a reload
     * request.
     */
    public RewardedInterstitialAd mRewardedAd1 = null;
    public RewardedInterstitialAd mRewardedAd2 = null;

    boolean isSecondAds = true;
    int reqCnt = 0;
    /**
     * Slot handed out by the getter and reloaded by requestToReloadRewardedInterstitialAds; both
     * act only when it is 1.
     */
    int selectedRewardedAdIdx = 1;

    public Videoly_RewardedInterstitialManage(Context context) {
        this.context = context;
        // Starts loading right away so an ad may be ready by the first getter call.
        loadRewardedAds();
    }

    private void loadRewardedAds() {

        Videoly_LASPrefbs lasPrefbs = Videoly_LASPrefbs.getInstance(context);
        if (!AdAvailability.isAvailable(context) || !lasPrefbs.getIsRevenewAd()) return;

        requestForAds1(false);
    }

    private void requestForAds1(boolean hasNextBest) {

        Videoly_AdModel videoly_adModel = MyApp.getInstance().getAdConfig().getAdPlacementDataModel(AdPlacement.REWARDED_INTERSTITIAL_1);
        // A missing placement model means no load and no retry.
        if (videoly_adModel == null) return;

        String unitId;
        if (hasNextBest) {
            unitId = videoly_adModel.getNextBestUnitId();
        } else {
            unitId = videoly_adModel.getBestUnitId();
        }

        Logger.logger("RewardedInter", "unitId " + unitId);

        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedInterstitialAd.load(context, unitId,
                adRequest, new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedInterstitialAd rewardedAd) {
                        Logger.logger("RewardedInter", "onAdLoaded ");
                        Utility.customEventForFirebase(context, "z_ad_load_REWARDED_INTERSTITIAL_1");
                        mRewardedAd1 = rewardedAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Logger.logger("RewardedInter", "onAdFailedToLoad: " + loadAdError.getMessage());
                        Utility.customEventForFirebase(context, "z_ad_failed_to_load_REWARDED_INTERSTITIAL_1");

                        mRewardedAd1 = null;
                        // Retries with the next-best unit id whenever the placement model captured
                        // by this call defines one.
                        if (videoly_adModel.hasNextBestUnitId())
                            requestForAds1(true);
                    }
                });
    }

    public RewardedInterstitialAd getRewardedInterstitialAdId() {
        RewardedInterstitialAd mRewardedInterstitialAd = null;

        // Without a ready slot-1 ad, a load is started under the same gate and null is returned;
        // the caller gets an ad only on a later call after onAdLoaded.
        if (mRewardedAd1 == null || selectedRewardedAdIdx != 1) {
            loadRewardedAds();
        } else {
            mRewardedInterstitialAd = mRewardedAd1;
        }

        return mRewardedInterstitialAd;
    }

    public void requestToReloadRewardedInterstitialAds() {


        Videoly_LASPrefbs lasPrefbs = Videoly_LASPrefbs.getInstance(context);
        if (!AdAvailability.isAvailable(context) || !lasPrefbs.getIsRevenewAd()) {
            return;
        }
        if (selectedRewardedAdIdx == 1) {
            // Clearing first makes the getter return null, rather than the old ad, until the new
            // load finishes.
            mRewardedAd1 = null;
            requestForAds1(false);
        }

    }
}
