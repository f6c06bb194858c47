/* Stand-in for the next-gen Google Mobile Ads SDK (com.google.android.libraries.ads.mobile.sdk): no ad network is reachable here, so ads never fill. */
package com.google.android.libraries.ads.mobile.sdk.nativead;

import android.os.Handler;
import android.os.Looper;

import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

public final class NativeAdLoader {
    /** Code of the no-fill error, the answer every load gets here. */
    private static final int NO_FILL = 3;

    private NativeAdLoader() {
    }

    /** Reports no fill to the callback, posted after this call returns. */
    public static void load(NativeAdRequest request, final NativeAdLoaderCallback callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(new LoadAdError(NO_FILL, "No fill.")));
    }
}
