package video.videoly.videolycommonad.videolyadservices;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Reports the revenue of a paid ad impression to analytics.
 */
public final class RevenueTracker {

    private RevenueTracker() {
    }

    public static void logPaidEvent(Context context, String platform, String network, String format,
                                    String adUnitId, double revenue, String currency) {
        try {
            Bundle params = new Bundle();
            params.putString("ad_platform", platform);
            params.putString("ad_source", network);
            params.putString("ad_format", format);
            params.putString("ad_unit_name", adUnitId);
            params.putDouble("value", revenue);
            params.putString("currency", currency);
            FirebaseAnalytics.getInstance(context).logEvent("ad_impression", params);
        } catch (Exception ignored) {
        }
    }

    /**
     * A paid event of an ad from the Google Mobile Ads SDK: revenue comes in micros, and the
     * network is the adapter that served the ad, else admob.
     */
    public static void logPaidEvent(Context context, com.google.android.gms.ads.AdValue adValue,
                                    com.google.android.gms.ads.ResponseInfo responseInfo, String format, String adUnitId) {
        String network = "admob";
        if (responseInfo != null && responseInfo.getLoadedAdapterResponseInfo() != null) {
            network = responseInfo.getLoadedAdapterResponseInfo().getAdSourceName();
        }
        logPaidEvent(context, "admob", network, format, adUnitId,
                adValue.getValueMicros() / 1000000d, adValue.getCurrencyCode());
    }

    /**
     * A paid event of an ad from the next-gen ads SDK.
     */
    public static void logPaidEvent(Context context, com.google.android.libraries.ads.mobile.sdk.common.AdValue adValue,
                                    com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo responseInfo,
                                    String format, String adUnitId) {
        logPaidEvent(context, "admob", "admob", format, adUnitId,
                adValue.getValueMicros() / 1000000d, adValue.getCurrencyCode());
    }
}
