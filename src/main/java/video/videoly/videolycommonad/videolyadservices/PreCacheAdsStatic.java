/*
 * Holds app-wide static ad objects and preloads them. Loads builds the main interstitial wrapper
 * and the two rewarded managers, then starts the AppLovin interstitial and rewarded loads. Each
 * AppLovin loader creates its Max ad object once, attaches a listener and calls loadAd. The
 * listeners start a new load after each close or display failure, and they retry failed loads with
 * a backoff capped at 64 seconds. The show methods store the caller's callback in a static field
 * before showing, and the listeners read that field when the ad ends, so only the most recent
 * caller is notified. The is...Null helpers lazily recreate the shared objects, and the native
 * pair destroys and refills one cached template-download native ad for non-pro users.
 */
package video.videoly.videolycommonad.videolyadservices;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.lib.util.Logger;

import java.util.concurrent.TimeUnit;

import video.videoly.inapp.SubscriptionManager;
import video.videoly.utils.Utility;
import video.videoly.videolycommonad.videolylaservices.MyApp;

public class PreCacheAdsStatic {

    /**
     * Cached native ad for the template-download placement. The load callback sets it and
     * destroyTemplateDownloadNative clears it.
     */
    public static NativeAd mNativeAd;
    public static Videoly_RevenueAd videoly_revenueAd;
    public static Videoly_RewardedManage videoly_rewardedManage;
    public static Videoly_RewardedInterstitialManage videoly_rewardedInterstitialManage;


    public static MaxInterstitialAd maxInterstitialAd;
    public static MaxRewardedAd maxRewardedAd;

    /**
     * Callback and request code from the latest showAppLovinInter call. The interstitial listener
     * reports reqCode through this callback on close or display failure, and a reqCode of -1
     * suppresses the callback.
     */
    private static Videoly_RevenueAd.OnInterstitialCloseListener onInterstitialCloseListener;
    private static int reqCode = -1;
    private static MaxAdView adView;

    /**
     * Backoff counter shared by the rewarded and interstitial listeners. A successful load of
     * either one resets it to 0, and each failure of either one raises it.
     */
    private static int retryAttempt;
    private static final long MAX_CACHE_FRESHNESS_DURATION = 30 * 60 * 1000; // 30 minutes
    private static OnApplovinRewardedResponseListener applovinRewardedResponseListener;
    /**
     * Set to false whenever a rewarded load starts and to true in onUserRewarded. The rewarded
     * listener reports whatever value it holds when the ad ends.
     */
    public static boolean isRewardEarn = false;
    static Videoly_RevenueAd.OnAppLovinAdStatusListener onAppLovinAdStatusListener;



    /**
     * Each call replaces videoly_revenueAd and both rewarded managers with new objects. The main
     * interstitial load only starts when the placement exists in the config and passes the
     * load-time check.
     */
    public static void Loads(final Context context) {


        videoly_revenueAd = new Videoly_RevenueAd(context, null);
        String unitID;
        Logger.logger("Loads  jsonAdPrasingModel is not null");
        Videoly_AdModel adInterMain = MyApp.getInstance().getAdConfig().getAdPlacementDataModel(AdPlacement.INTERSTITIAL_MAINADAPTER);
        if (adInterMain != null && Videoly_RevenueAd.checkAtLoadTimeAdBaseOnConfig(context, adInterMain)) {
            unitID = adInterMain.getBestUnitId();
            videoly_revenueAd.loadInterstitialById(unitID, true, AdPlacement.INTERSTITIAL_MAINADAPTER);
        }
        videoly_rewardedManage = new Videoly_RewardedManage(context, AdPlacement.REWARDED_UNLOCKTEMPLATES);
        videoly_rewardedInterstitialManage = new Videoly_RewardedInterstitialManage(context);


        // applovin

        loadAppLovinInter(context);
        // Both AppLovin loaders cast the context to Activity, so Loads must receive an Activity
        // for them to load. With any other context the cast fails inside their try blocks and
        // nothing is loaded.
        loadAppLovinRewardedAds(context);

    }

    /**
     * Loads the AppLovin rewarded ad only when ads are available, the revenue preference is on,
     * AppLovin is not blocked and a rewarded unit id is configured. The Max object and its
     * listener are created only on the first pass that gets this far. Later calls just reload that
     * object, and the callbacks keep the context from the first call.
     */
    private static void loadAppLovinRewardedAds(final Context context) {
        try {
            Logger.logger("AppLovin","goLoadingApplovinRewardedAd");
            Videoly_LASPrefbs videoly_laSprefbs = Videoly_LASPrefbs.getInstance(context);

            boolean isAds = AdAvailability.isAvailable(context) && videoly_laSprefbs.getIsRevenewAd() && !MyApp.getInstance().getAdConfig().getAppLovinAdIsBlock();

            final String applovinUnit = MyApp.getInstance().getAdConfig().getAppLovinRewardedUnitId();
            if (applovinUnit.equals("")) {
                return;
            }

            // Cleared before each load so that a reward earned in an earlier showing is not
            // reported for the next one.
            isRewardEarn = false;

            if (isAds) {
                if (maxRewardedAd == null) {
                    maxRewardedAd = MaxRewardedAd.getInstance(applovinUnit, (Activity) context);

                    maxRewardedAd.setListener(new MaxRewardedAdListener() {
                        @Override
                        public void onAdLoaded(MaxAd ad) {
                            Utility.customEventForFirebase(context, "zz_ad_load_APPLOVIN_REWARDED");
                            Logger.logger("AppLovin","Reqwarded_onAdLoaded");
                            // Rewarded ad is ready to be shown. rewardedAd.isReady() will now return 'true'
                            // Reset retry attempt

                            retryAttempt = 0;
                        }

                        @Override
                        public void onAdLoadFailed(String adUnitId, MaxError error) {
                            // Rewarded ad failed to load
                            Logger.logger("AppLovin","onAdLoadFailed");


                            Utility.customEventForFirebase(context, "zz_ad_failed_APPLOVIN_REWARDED");

                            // The last listener registered, if still stored, is called on every
                            // failed load, including the delayed retries.
                            if (applovinRewardedResponseListener != null)
                                applovinRewardedResponseListener.onClose(isRewardEarn);

                            retryAttempt++;
                            // The delay is 2^min(6, attempt) seconds. Attempt 1 waits 2 s, attempt
                            // 3 waits 8 s, and attempt 6 or later waits 64 s.
                            long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

                            // The no-argument Handler binds to the looper of the thread running
                            // this callback. The retry calls the full loader, so the availability
                            // and unit-id checks run again.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadAppLovinRewardedAds(context);
                                }
                            }, delayMillis);
                        }

                        @Override
                        public void onAdDisplayed(MaxAd ad) {
                            Utility.customEventForFirebase(context, "zz_ad_imprs_APPLOVIN_REWARDED");
                            Logger.logger("lo","Reqwarded_onAdDisplayed");

                            // Marks a full-screen ad as showing and records when it opened in
                            // Videoly_RevenueAd.lastTimeAdOpen. The flag is cleared again in
                            // onAdHidden.
                            MyApp.getInstance().isInterstitalOrRewardadedShowing = true;

                            Videoly_RevenueAd.lastTimeAdOpen = System.currentTimeMillis();

                        }

                        @Override
                        public void onAdHidden(MaxAd ad) {
                            Utility.customEventForFirebase(context, "zz_ad_close_APPLOVIN_REWARDED");
                            Logger.logger("AppLovin","Reqwarded_onAdDisplayed");

                            MyApp.getInstance().isInterstitalOrRewardadedShowing = false;
                            // rewarded ad is hidden

                            if (applovinRewardedResponseListener != null) {
                                // onClose must run before the reload below, because reloading
                                // resets isRewardEarn to false and would lose this showing's
                                // result.
                                applovinRewardedResponseListener.onClose(isRewardEarn);
                            }

                            loadAppLovinRewardedAds(context);

                        }

                        @Override
                        public void onAdClicked(MaxAd ad) {
                            Logger.logger("AppLovin_rewarded", "onAdClicked");

                        }

                        @Override
                        public void onUserRewarded(MaxAd ad, MaxReward reward) {
                            Utility.customEventForFirebase(context, "zz_ad_Earned_APPLOVIN_REWARDED");

                            // Only this callback sets the flag, so a user who closes the ad before
                            // the reward is reported with false.
                            isRewardEarn = true;

                        }

                        @Override
                        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                            // Rewarded ad failed to display
                            if (applovinRewardedResponseListener != null)
                                applovinRewardedResponseListener.onClose(isRewardEarn);


                            // A display failure reports the current flag to the stored listener
                            // and then starts a fresh load.
                            loadAppLovinRewardedAds(context);


                        }

                        @Override
                        public void onRewardedVideoStarted(MaxAd ad) {

                        }

                        @Override
                        public void onRewardedVideoCompleted(MaxAd ad) {

                        }

                    });
                }
                // Runs on every pass through the checks, including the reloads the listener
                // triggers on the existing object.
                maxRewardedAd.loadAd();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener is stored before the checks. If the unit id is empty, the caller gets
     * onClose(false) at once.
     */
    public static void showAppLovinReward(final Context context, OnApplovinRewardedResponseListener onApplovinRewardedResponseListener) {
        applovinRewardedResponseListener = onApplovinRewardedResponseListener;
        Logger.logger("AppLovin","goLoadingApplovinRewardedAd");

        Videoly_LASPrefbs videoly_laSprefbs = Videoly_LASPrefbs.getInstance(context);

        boolean isAds = AdAvailability.isAvailable(context) && videoly_laSprefbs.getIsRevenewAd() && !MyApp.getInstance().getAdConfig().getAppLovinAdIsBlock();

        final String applovinUnit = MyApp.getInstance().getAdConfig().getAppLovinRewardedUnitId();
        if (applovinUnit.equals("")) {
            if (onApplovinRewardedResponseListener != null) {
                onApplovinRewardedResponseListener.onClose(false);
            }
            return;
        }

        if (isAds) {
            // The ad is shown only when the shared object exists and has finished loading. The
            // stored listener then gets the result from onAdHidden or onAdDisplayFailed.
            if (maxRewardedAd != null && maxRewardedAd.isReady()) {
                maxRewardedAd.showAd();
            } else {

                if (onApplovinRewardedResponseListener != null) {
                    onApplovinRewardedResponseListener.onClose(false);
                }
                // Cleared after the immediate false callback so that a failed load from the reload
                // below does not notify this caller a second time.
                applovinRewardedResponseListener = null;
                loadAppLovinRewardedAds(context);

            }


        } else {
            // When ads are not available, the caller is told false and no load is started.
            if (onApplovinRewardedResponseListener != null) {
                onApplovinRewardedResponseListener.onClose(false);
            }
        }
    }
    /**
     * Uses the same gating and create-once pattern as the rewarded loader, but with the
     * interstitial unit id. A load failure retries with the same capped backoff, and a close or
     * display failure starts a new load.
     */
    private static void loadAppLovinInter(final Context context) {
        try {
            Logger.logger("AppLovin","goLoadingApplovinInterAd");

            Videoly_LASPrefbs videoly_laSprefbs = Videoly_LASPrefbs.getInstance(context);

            boolean isAds = AdAvailability.isAvailable(context) && videoly_laSprefbs.getIsRevenewAd() && !MyApp.getInstance().getAdConfig().getAppLovinAdIsBlock();

            final String applovinUnit = MyApp.getInstance().getAdConfig().getAppLovinInterstitialUnitId();

            if (applovinUnit.equals("")) {
                return;
            }

            if (isAds) {

                if (maxInterstitialAd == null) {
                    maxInterstitialAd = new MaxInterstitialAd(applovinUnit, (Activity) context);

                    maxInterstitialAd.setListener(new MaxAdListener() {
                        @Override
                        public void onAdLoaded(MaxAd ad) {
                            Logger.logger("AppLovin","onAdLoaded");
                            Utility.customEventForFirebase(context, "zz_ad_load_APPLOVIN_INTERSTITIAL");

                            // Interstitial ad is ready to be shown. interstitialAd.isReady() will now return 'true'
                            // Reset retry attempt
                            retryAttempt = 0;

                        }

                        @Override
                        public void onAdLoadFailed(String adUnitId, MaxError error) {
                            Logger.logger("AppLovin","onAdLoadFailed");
                            Utility.customEventForFirebase(context, "zz_ad_failed_APPLOVIN_INTERSTITIAL");

                            // Interstitial ad failed to load
                            // Retry with exponentially higher delays, up to a maximum delay of 64 seconds
                            retryAttempt++;
                            long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadAppLovinInter(context);
                                }
                            }, delayMillis);

                        }

                        @Override
                        public void onAdDisplayed(MaxAd ad) {
                            Utility.customEventForFirebase(context, "zz_ad_imprs_APPLOVIN_INTERSTITIAL");

                            Logger.logger("AppLovin","onAdDisplayed");

                            MyApp.getInstance().isInterstitalOrRewardadedShowing = true;

                            Videoly_RevenueAd.lastTimeAdOpen = System.currentTimeMillis();

                        }

                        @Override
                        public void onAdHidden(MaxAd ad) {

                            Utility.customEventForFirebase(context, "zz_ad_close_APPLOVIN_INTERSTITIAL");

                            MyApp.getInstance().isInterstitalOrRewardadedShowing = false;

                            Logger.logger("AppLovin","onAdHidden");

                            // A reqCode of -1 means no callback. The stored listener stays in
                            // place until the next showAppLovinInter call replaces it.
                            if (onInterstitialCloseListener != null && reqCode != -1) {
                                onInterstitialCloseListener.onClose(reqCode);
                            }

                            loadAppLovinInter(context);


                        }

                        @Override
                        public void onAdClicked(MaxAd ad) {
                            Logger.logger("AppLovin","onAdClicked");
                        }

                        @Override
                        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                            // Clears the showing flag even though onAdDisplayed did not run, so
                            // the app does not keep treating a full-screen ad as on screen.
                            MyApp.getInstance().isInterstitalOrRewardadedShowing = false;

                            Logger.logger("AppLovin","onAdDisplayFailed");

                            if (onInterstitialCloseListener != null && reqCode != -1) {
                                onInterstitialCloseListener.onClose(reqCode);
                            }

                            loadAppLovinInter(context);
                        }
                    });
                }
                maxInterstitialAd.loadAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Stores the callback and request code first, since the listener reports through these fields.
     * This method does not check availability or the unit id itself. If no interstitial is ready,
     * it calls back at once with rcode and starts a load, and that load applies those checks.
     */
    public static void showAppLovinInter(final Context context, Videoly_RevenueAd.OnInterstitialCloseListener onClose, int rcode) {
        onInterstitialCloseListener = onClose;
        reqCode = rcode;

        if (maxInterstitialAd != null && maxInterstitialAd.isReady()) {
            maxInterstitialAd.showAd();
        } else {

            if (onInterstitialCloseListener != null && reqCode != -1) {
                onInterstitialCloseListener.onClose(reqCode);
            }

            loadAppLovinInter(context);

        }
    }




    /**
     * Lazily creates the rewarded manager. Returns true when it had to create one and false when
     * one already existed.
     */
    public static boolean isRewardedAdsObjectNull(Context context) {
        if (videoly_rewardedManage == null) {
            videoly_rewardedManage = new Videoly_RewardedManage(context, AdPlacement.REWARDED_UNLOCKTEMPLATES);
            return true;
        }
        return false;
    }

    /**
     * Same lazy-create pattern for the rewarded-interstitial manager, with the same meaning for
     * the returned value.
     */
    public static boolean isRewardedIterstitialAdsObjectNull(Context context) {
        if (videoly_rewardedInterstitialManage == null) {
            videoly_rewardedInterstitialManage = new Videoly_RewardedInterstitialManage(context);
            return true;
        }
        return false;
    }

    /**
     * Returns true when the config rules out loading, or when a new wrapper had to be created and
     * its first load was just started. Returns false when a wrapper already exists, after starting
     * a reload if that wrapper has no loaded interstitial. Example: a wrapper that exists but is
     * not loaded gives false plus a new load request.
     */
    public static boolean isRevenueAdsObjectNull(final Context context) {
        Videoly_AdModel adInterMain = MyApp.getInstance().getAdConfig().getAdPlacementDataModel(AdPlacement.INTERSTITIAL_MAINADAPTER);
        if (!Videoly_RevenueAd.checkAtLoadTimeAdBaseOnConfig(context, adInterMain)) {
            return true;
        } else if (videoly_revenueAd == null) {
            videoly_revenueAd = new Videoly_RevenueAd(context, null);
            String unitId = adInterMain.getBestUnitId();
            videoly_revenueAd.loadInterstitialById(unitId, true, AdPlacement.INTERSTITIAL_MAINADAPTER);
            return true;
        } else {
            if (!videoly_revenueAd.hasInterstitialLoaded()) {
                String unitId = adInterMain.getBestUnitId();
                videoly_revenueAd.loadInterstitialById(unitId, true, AdPlacement.INTERSTITIAL_MAINADAPTER);
            }
        }

        return false;
    }


    /**
     * Does nothing for pro users. Otherwise it destroys and clears the cached native ad, then
     * requests a replacement when isLoadNew is true. Exceptions are printed rather than thrown.
     */
    public static void destroyTemplateDownloadNative(Context context, boolean isLoadNew) {
        if (!SubscriptionManager.isPro(context)) {
            try {
                Logger.logger("destroy Template native");
                if (mNativeAd != null) {
                    mNativeAd.destroy();
                }
                mNativeAd = null;
                if (isLoadNew) {
                    loadTemplateDownloadNative(context);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void loadTemplateDownloadNative(Context context) {
        if (!SubscriptionManager.isPro(context)) {
            try {
                Logger.logger("load Template native");
                // A new wrapper is built for each request, and the callback stores the loaded ad
                // in mNativeAd, so the field stays null until the load completes.
                new Videoly_RevenueAd(context, null).LoadNativeAd(AdPlacement.NATIVE_TEMPLATE_DOWNLOAD_V127_UP, unifiedNativeAd -> mNativeAd = unifiedNativeAd, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Receives whether the user earned the reward. The show and load paths pass false when no ad
     * could be shown or the showing ended without a reward.
     */
    public interface OnApplovinRewardedResponseListener {
        void onClose(Boolean isRewarded);
    }
}
