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
}
