package video.videoly.videolycommonad.videolyadservices;

import android.content.Context;

import video.videoly.inapp.SubscriptionManager;

/**
 * Whether this user may be shown ads at all. A subscriber (the "isLyPro" purchase state that
 * SubscriptionManager stores from billing) sees none; everyone else does. Per-placement and
 * remote switches (AdPrefs.isRevenueAd, a placement's isblock) are checked by the callers on top.
 */
public final class AdAvailability {

    private AdAvailability() {
    }

    public static boolean isAvailable(Context context) {
        try {
            return !SubscriptionManager.isPro(context);
        } catch (Exception e) {
            // An unreadable purchase state counts as unpaid.
            return true;
        }
    }

    public static boolean canShowAds(Context context) {
        return isAvailable(context);
    }

    public static boolean isAdsEnabled(Context context) {
        return isAvailable(context);
    }
}
