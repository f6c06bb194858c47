/* Stand-in for the AppLovin MAX SDK: no ad network is reachable here, so ads never fill. */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.NoFill;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        NoFill.post(adUnitId, listener);
    }

    /** Nothing ever loads, so the ad is never ready. */
    public boolean isReady() {
        return false;
    }

    /** Shows nothing: there is never a loaded ad. */
    public void showAd() {
    }

    public void destroy() {
        listener = null;
    }
}
