package video.videoly.videolycommonad.videolyadservices;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;

import video.videoly.utils.Utility;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * The screens' handle on interstitial, banner and native ads for a placement. Loading, the
 * placement's unit id rotation and the frequency rules (block flag, minimum time or show count,
 * per-placement cap, new-user protection) are those of Videoly_RevenueAd; this class adds the
 * names the screens call and reports each interstitial request back to the listener it was given,
 * both when an ad was shown and closed and when none was shown.
 */
public class AdManager extends Videoly_RevenueAd {

    /**
     * Shared manager for the main screens' interstitial (INTERSTITIAL_MAINADAPTER), set by init.
     */
    public static AdManager instance;
    public static boolean testMode = Videoly_RevenueAd.isTestAds;
    public static String[] testDeviceIds = Videoly_RevenueAd.TestFBDeviceId;

    /**
     * A listener told of the outcome of an interstitial request: the request code given to
     * showInterstitial, and whether an ad was actually shown.
     */
    public interface AdResultListener {
        void onResult(int requestCode, boolean adShown);
    }

    /**
     * A listener told only the request code once the flow may go on.
     */
    public interface AdListener {
        void onAdClosed(int requestCode);
    }

    public interface ActionListener {
        void onNextAction(int requestCode);
    }

    public interface RewardCallback {
        void onRewardResult(Boolean rewarded);
    }

    public interface RewardedAdCallback {
        void onResult(Boolean rewarded);
    }

    private Object listener;
    /**
     * When the current showInterstitial call started; an ad counts as shown when
     * Videoly_RevenueAd.lastTimeAdOpen was set at or after it.
     */
    private long showStartedAt = 0L;

    public AdManager(Context context, Object listener) {
        super(context, null);
        this.listener = listener;
        setInterstitialCloseListener(this::dispatchClose);
    }

    /**
     * Sets up the shared manager; SplashActivity starts the loads through preloadAds. Called once
     * from MyApp.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new AdManager(context.getApplicationContext(), null);
        }
    }

    /**
     * Loads the shared interstitial if it is not loaded yet and the placement allows it, and
     * starts the rewarded and rewarded-interstitial ads that screens take from PreCacheAdsStatic.
     */
    public static void preloadAds(Context context) {
        if (instance == null) {
            instance = new AdManager(context.getApplicationContext(), null);
        }
        if (isAdFree(context)) return;
        PreCacheAdsStatic.isRewardedAdsObjectNull(context.getApplicationContext());
        PreCacheAdsStatic.isRewardedIterstitialAdsObjectNull(context.getApplicationContext());
        if (instance.hasInterstitialLoaded()) return;
        AdConfig adConfig = MyApp.getInstance() == null ? null : MyApp.getInstance().getAdConfig();
        if (adConfig == null) return;
        Videoly_AdModel model = adConfig.getAdPlacementDataModel(AdPlacement.INTERSTITIAL_MAINADAPTER);
        if (model != null && checkAtLoadTimeAdBaseOnConfig(context, model)) {
            instance.loadInterstitialById(model.getBestUnitId(), true, AdPlacement.INTERSTITIAL_MAINADAPTER);
        }
    }

    /**
     * True when no ad may be shown to this user: a subscriber, or ads switched off in the stored
     * settings (remote config or a missing placement config).
     */
    public static boolean isAdFree(Context context) {
        return !AdAvailability.isAvailable(context) || !AdPrefs.getInstance(context).isRevenueAd();
    }

    public static boolean isAdsDisabled(Context context) {
        return isAdFree(context);
    }

    public static boolean shouldSkipAd(Context context) {
        return isAdFree(context);
    }

    /**
     * Whether the placement exists, is not blocked and the user may see ads.
     */
    public static boolean isAdAllowed(Context context, Videoly_AdModel model) {
        return checkAtLoadTimeAdBaseOnConfig(context, model) && AdAvailability.isAvailable(context);
    }

    public static boolean isAdUnitEnabled(Context context, Videoly_AdModel model) {
        return isAdAllowed(context, model);
    }

    public static boolean isEnabled(Context context, Videoly_AdModel model) {
        return isAdAllowed(context, model);
    }

    public static boolean canShowAd(Context context, Videoly_AdModel model) {
        return isAdAllowed(context, model);
    }

    /**
     * Whether the placement config switches the user action's ads off (its placement's
     * "isblock"). A placement the config does not name is not switched off.
     */
    public static boolean isActionDisabled(AdAction action) {
        AdConfig adConfig = MyApp.getInstance().getAdConfig();
        Videoly_AdModel model = adConfig == null ? null : adConfig.getAdPlacementDataModel(action.getPlacement());
        return model != null && model.isBlock();
    }

    public static boolean isPlacementEnabled(Context context, AdPlacement placement) {
        AdConfig adConfig = MyApp.getInstance().getAdConfig();
        return adConfig != null && isAdAllowed(context, adConfig.getAdPlacementDataModel(placement));
    }

    public void setListener(Object listener) {
        this.listener = listener;
    }

    public void addListener(Object listener) {
        setListener(listener);
    }

    public void setListenerActivity(Object listener) {
        setListener(listener);
    }

    public void setResultListener(Object listener) {
        setListener(listener);
    }

    public void attachActivity(Object listener) {
        setListener(listener);
    }

    public void attach(Object listener) {
        setListener(listener);
    }

    public void setActivity(Object listener) {
        setListener(listener);
    }

    public void setCallback(Object listener) {
        setListener(listener);
    }

    private void dispatchClose(int requestCode) {
        boolean adShown = showStartedAt != 0L && lastTimeAdOpen >= showStartedAt;
        showStartedAt = 0L;
        if (adShown && MyApp.getInstance() != null) {
            MyApp.getInstance().adShownThisSession = true;
        }
        if (listener instanceof AdResultListener) {
            ((AdResultListener) listener).onResult(requestCode, adShown);
        } else if (listener instanceof AdManager2.AdManagerListener) {
            ((AdManager2.AdManagerListener) listener).onAdClosed(requestCode, adShown);
        } else if (listener instanceof AdListener) {
            ((AdListener) listener).onAdClosed(requestCode);
        } else if (listener instanceof AdsManager.PendingActionListener) {
            ((AdsManager.PendingActionListener) listener).performPendingAction(requestCode);
        } else if (listener instanceof ActionListener) {
            ((ActionListener) listener).onNextAction(requestCode);
        } else if (listener instanceof OnInterstitialCloseListener) {
            ((OnInterstitialCloseListener) listener).onClose(requestCode);
        }
    }

    public void loadInterstitial(String unitId, boolean reloadOnClose, AdPlacement placement) {
        loadInterstitialById(unitId, reloadOnClose, placement);
    }

    public void loadInterstitialAd(String unitId, boolean reloadOnClose, AdPlacement placement) {
        loadInterstitialById(unitId, reloadOnClose, placement);
    }

    public void loadAd(String unitId, boolean reloadOnClose, AdPlacement placement) {
        loadInterstitialById(unitId, reloadOnClose, placement);
    }

    public void loadInterstitial(int requestCode, String unitId) {
        loadInterstitialReq(requestCode, unitId);
    }

    /**
     * Shows the placement's interstitial if its rules allow one now; the listener hears
     * requestCode either way.
     */
    public void showInterstitial(Activity activity, int requestCode, AdPlacement placement) {
        showStartedAt = System.currentTimeMillis();
        showInterstitialById(activity, requestCode, placement);
    }

    /**
     * As showInterstitial, reporting the user action the ad was requested for to analytics.
     */
    public void showInterstitial(Activity activity, int requestCode, AdPlacement placement, AdAction action) {
        Utility.customEventForFirebase(context, "zz_ad_req_" + action.name());
        showInterstitial(activity, requestCode, placement);
    }

    public void showInterstitialAd(Activity activity, int requestCode, AdPlacement placement) {
        showInterstitial(activity, requestCode, placement);
    }

    public void showAd(Activity activity, int requestCode, AdPlacement placement) {
        showInterstitial(activity, requestCode, placement);
    }

    public void showInterstitial(int requestCode) {
        showStartedAt = System.currentTimeMillis();
        showInterstitialReq(requestCode);
    }

    public boolean isInterstitialLoaded() {
        return hasInterstitialLoaded();
    }

    public boolean isInterstitialReady() {
        return hasInterstitialLoaded();
    }

    public boolean isLoaded() {
        return hasInterstitialLoaded();
    }

    public boolean isAdLoaded() {
        return hasInterstitialLoaded();
    }

    public boolean isAdReady() {
        return hasInterstitialLoaded();
    }

    public void loadBanner(FrameLayout container, AdPlacement placement, OnAdStatusListener callback, boolean isBest) {
        loadAdaptiveBanner(container, placement, callback, isBest);
    }

    public void showBanner(FrameLayout container, AdPlacement placement, OnAdStatusListener callback, boolean isBest) {
        loadAdaptiveBanner(container, placement, callback, isBest);
    }

    /**
     * Adaptive banner sized to the full screen width.
     */
    public void loadAdaptiveBanner(AdPlacement placement, OnAdStatusListener callback, boolean isBest) {
        loadAdaptiveBanner(new FrameLayout(context), placement, callback, isBest);
    }

    /**
     * Medium rectangle banner for a dialog or list slot.
     */
    public void loadBanner(AdPlacement placement, OnAdStatusListener callback, boolean isBest) {
        loadMediumRectangleBanner(placement, callback, isBest);
    }

    public void loadBannerForPlacement(AdPlacement placement, OnAdStatusListener callback, boolean isBest) {
        loadMediumRectangleBanner(placement, callback, isBest);
    }

    /**
     * Loads a medium rectangle banner into the container; the callback then hears it, or null when
     * none will be shown.
     */
    public void loadNativeAd(FrameLayout container, AdPlacement placement, OnAdStatusListener callback, boolean isBest) {
        loadMediumRectangleBanner(placement, adView -> {
            if (adView != null) {
                container.removeAllViews();
                container.addView(adView);
            }
            if (callback != null) callback.onAdStatus(adView);
        }, isBest);
    }

    public void loadNativeAd(AdPlacement placement, OnNativeAdStatusListener callback, Boolean isBest) {
        LoadNativeAd(placement, callback, isBest);
    }

    public void loadNative(AdPlacement placement, OnNativeAdStatusListener callback, Boolean isBest) {
        LoadNativeAd(placement, callback, isBest);
    }

    public void loadNativeAdForPlacement(AdPlacement placement, OnNativeAdStatusListener callback, Boolean isBest) {
        LoadNativeAd(placement, callback, isBest);
    }

    public void renderNativeAd(Activity activity, NativeAd nativeAd, FrameLayout container, String color) {
        populateNativeAdViewSmall(activity, nativeAd, container, color);
    }

    public void showNativeAd(Activity activity, NativeAd nativeAd, FrameLayout container, String color, int layout) {
        populateNativeAdViewSmall(activity, nativeAd, container, color, layout);
    }

    /**
     * Shows the native ad in the default small layout; the style number from remote settings
     * names no other layout in this app.
     */
    public void showNative(Activity activity, NativeAd nativeAd, FrameLayout container, int style) {
        populateNativeAdViewSmall(activity, nativeAd, container, "");
    }

    /**
     * Shows the rewarded ad for unlocking (REWARDED_UNLOCKTEMPLATES), loading it first with a
     * progress dialog when none is ready. The callback hears true only when the user earned the
     * reward, false when no ad could be loaded or it was closed early. context must be an
     * AppCompatActivity.
     */
    public static void showRewarded(Context context, RewardCallback callback) {
        if (isAdFree(context)) {
            callback.onRewardResult(false);
            return;
        }
        final RewardedAdManager2[] holder = new RewardedAdManager2[1];
        holder[0] = new RewardedAdManager2(context, AdPlacement.REWARDED_UNLOCKTEMPLATES, loaded -> {
            if (!loaded || holder[0].getRewardedAd() == null || !(context instanceof Activity)) {
                callback.onRewardResult(false);
                return;
            }
            final boolean[] earned = {false};
            holder[0].getRewardedAd().setFullScreenContentCallback(new com.google.android.gms.ads.FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    holder[0].clearAd();
                    callback.onRewardResult(earned[0]);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                    holder[0].clearAd();
                    callback.onRewardResult(false);
                }
            });
            holder[0].getRewardedAd().show((Activity) context, rewardItem -> earned[0] = true);
        });
        holder[0].load();
    }

    public static void requestRewardedAd(Context context, RewardCallback callback) {
        showRewarded(context, callback);
    }

    public static void requestAdxReward(Context context, RewardCallback callback) {
        showRewarded(context, callback);
    }

    public static void loadRewardedAd(Context context, RewardedAdCallback callback) {
        showRewarded(context, callback::onResult);
    }
}
