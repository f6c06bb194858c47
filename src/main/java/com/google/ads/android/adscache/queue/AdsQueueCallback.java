package com.google.ads.android.adscache.queue;

/**
 * Told by an AdsQueue when its unit has an ad ready and when the queue has run empty.
 */
public interface AdsQueueCallback {
    void onAdsAvailable(String adUnitId);

    void onAdsExhausted(String adUnitId);
}
