/* Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): no ad network is reachable here, so ads never fill. */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
