package video.videoly.videolycommonad.videolyadservices;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * AdManager for the screens that name their banner unit id themselves.
 */
public class AdsManager extends AdManager {

    /**
     * A screen action that waits for an interstitial: it runs with its code once the ad closed or
     * when none was shown.
     */
    public interface PendingActionListener {
        void performPendingAction(int code);
    }

    public AdsManager(Context context, Object listener) {
        super(context, listener);
    }

    /**
     * Puts an adaptive banner of the given unit into the container and starts its load; a
     * collapsible banner folds down to the bottom edge. Returns null, and shows nothing, when this
     * user sees no ads.
     */
    public AdView loadAdaptiveBanner(String unitId, FrameLayout container, boolean collapsible) {
        if (isAdFree(context)) {
            container.setVisibility(View.GONE);
            return null;
        }
        AdView adView = new AdView(context);
        adView.setAdUnitId(unitId);
        float density = context.getResources().getDisplayMetrics().density;
        int width = container.getWidth() != 0 ? container.getWidth()
                : context.getResources().getDisplayMetrics().widthPixels;
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, (int) (width / density)));
        container.removeAllViews();
        container.addView(adView);
        AdRequest.Builder request = new AdRequest.Builder();
        if (collapsible) {
            Bundle extras = new Bundle();
            extras.putString("collapsible", "bottom");
            request.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        adView.loadAd(request.build());
        return adView;
    }
}
