package video.videoly.videolycommonad.videolyadservices;

import android.content.Context;

import com.google.android.gms.ads.AdView;

/**
 * AdManager as the newer screens use it, with the list-ad spacing and the counters that the
 * screens and SplashActivity/MainActivity set from remote config.
 */
public class AdManager2 extends AdManager {

    /**
     * A native ad slot goes after every bucketSize items, up to maxBuckets slots per list.
     */
    public static int bucketSize = AdNativeThresold;
    public static int maxBuckets = AdNativeAdapterLimit;
    public static int interCount = 0;
    public static int interCounter = 0;
    public static int clickCount = 0;
    public static int showCount = 0;
    public static int pendingCount = 0;
    public static int templatePlayCount = 0;
    public static int adInterval = 0;
    public static int adFrequency = 0;
    public static int adDelay = 0;
    public static long adsTimeMs = 0L;
    public static long festivalAdsTimeMs = 0L;

    public interface AdResultListener extends AdManager.AdResultListener {
    }

    public interface AdCallback extends AdManager.AdResultListener {
    }

    public interface AdManagerListener {
        void onAdClosed(int requestCode, boolean adShown);
    }

    /**
     * Receives the loaded banner, or null when none will be shown; accepted wherever an
     * OnAdStatusListener is.
     */
    public interface BannerCallback extends OnAdStatusListener {
        void onBannerLoaded(AdView adView);

        @Override
        default void onAdStatus(AdView adView) {
            onBannerLoaded(adView);
        }
    }

    public AdManager2(Context context, Object listener) {
        super(context, listener);
    }

    /**
     * How many native ad slots a list of this many items gets: none below bucketSize items, then
     * one per bucketSize items, up to three, and bucketSize beyond that.
     */
    public static int bucketIndex(int count) {
        int threshold = bucketSize;
        if (count < threshold) {
            return 0;
        } else if (count < threshold * 2) {
            return 1;
        } else if (count < threshold * 3) {
            return 2;
        }
        return threshold;
    }

    /**
     * After a rewarded or other full-screen ad closes, the interstitial time and count rules
     * start again from now.
     */
    public static void resetShowTimestamp() {
        resetInterTimeAndCnt();
    }

    public static void resetAdState() {
        resetInterTimeAndCnt();
    }

    public static void notifyAdDismissed() {
        resetInterTimeAndCnt();
    }

    public static boolean isAdEnabled(Context context, Videoly_AdModel model) {
        return isAdAllowed(context, model);
    }

    public static boolean canLoad(Context context, Videoly_AdModel model) {
        return isAdAllowed(context, model);
    }

    public static boolean canLoadAd(Context context, Videoly_AdModel model) {
        return isAdAllowed(context, model);
    }

    public static boolean canShowInterstitial(Context context, Videoly_AdModel model) {
        return isAdAllowed(context, model);
    }

    public static boolean isAdReady(Context context, Videoly_AdModel model) {
        return isAdAllowed(context, model);
    }
}
