package video.videoly.videolycommonad.videolyadservices;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoader;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoaderCallback;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdRequest;

import java.util.Collections;

import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * NativeAdLoaders provides static helpers for loading native ads.
 *
 * Usage:
 *   // Load a single ad
 *   NativeAdLoaders.loadNativeAd(adUnitId, callback);
 *
 *   // Load several ads; the callback fires once per loaded ad
 *   NativeAdLoaders.loadNativeAds(adUnitId, count, callback);
 */
public abstract class NativeAdLoaders {

    /**
     * MyApp.getInstance() returns null until MyApp.onCreate has run. The catch also turns any
     * exception into null, so runWhenReady receives null rather than an exception.
     */
    private static Context getAppContextOrNull() {
        try {
            return MyApp.getInstance();
        } catch (Exception e) {
            return null;
        }
    }

    // =========================================================
    // Single native ad loader
    // =========================================================

    /**
     * Wraps a {@link NativeAdLoaderCallback} so all callbacks are handed to the main thread runner.
     */
    @Nullable
    private static NativeAdLoaderCallback wrapCallback(@Nullable final NativeAdLoaderCallback cb) {
        // A null callback stays null rather than being wrapped.
        if (cb == null) return null;
        return new NativeAdLoaderCallback() {
            @Override
            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                // Each event is posted rather than called directly, so it reaches the main thread
                // whichever thread the SDK used.
                MainThreadRunner.post(() -> cb.onNativeAdLoaded(nativeAd));
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                MainThreadRunner.post(() -> cb.onAdFailedToLoad(loadAdError));
            }
        };
    }

    /**
     * Loads a single native ad for the given ad unit ID.
     *
     * @param adUnitId         Your AdMob ad unit ID.
     * @param loaderCallback   Callback invoked on the main thread.
     */
    public static void loadNativeAd(@NonNull String adUnitId,
                                    @Nullable NativeAdLoaderCallback loaderCallback) {
        final NativeAdLoaderCallback mainCb = wrapCallback(loaderCallback);
        // Building and loading wait for AdSdkInitializer. A RuntimeException from either is
        // swallowed, and the callback then never fires.
        AdSdkInitializer.runWhenReady(getAppContextOrNull(), () -> {
            try {
                // 1. Build the request
                NativeAdRequest request = newRequestBuilder(adUnitId).build();

                // 2. Load
                NativeAdLoader.load(request, mainCb);
            } catch (RuntimeException e) {
                // Ignored: a failed load is simply skipped.
            }
        });
    }

    // =========================================================
    // Convenience: load N ads in one call
    // Calls callback once for each ad loaded.
    // =========================================================

    /**
     * Loads up to {@code count} native ads and calls {@code loaderCallback} once per ad.
     *
     * @param adUnitId         Your AdMob ad unit ID.
     * @param count            Number of ads to load (clamped to 0–5).
     * @param loaderCallback   Callback invoked on the main thread for each ad.
     */
    public static void loadNativeAds(@NonNull String adUnitId,
                                     int count,
                                     @Nullable NativeAdLoaderCallback loaderCallback) {
        // Clamp: a count of 8 loads 5, and a count of -2 loads none and never invokes the
        // callback.
        final int safeCount     = Math.max(0, Math.min(count, 5));
        final NativeAdLoaderCallback mainCb = wrapCallback(loaderCallback);

        AdSdkInitializer.runWhenReady(getAppContextOrNull(), () -> {
            // Each pass is an independent load sharing one callback, which can receive any mix of
            // loaded and failed events. A thrown exception skips that slot without calling the
            // callback.
            for (int i = 0; i < safeCount; i++) {
                try {
                    // 1. Build request with portrait media
                    NativeAdRequest request = newRequestBuilder(adUnitId)
                            .setMediaAspectRatio(NativeAd.NativeMediaAspectRatio.PORTRAIT)
                            .build();

                    // 2. Load — each call uses its own request
                    NativeAdLoader.load(request, mainCb);
                } catch (RuntimeException e) {
                    // Ignored: a failed load is simply skipped.
                }
            }
        });
    }

    // =========================================================
    // Internal helper
    // =========================================================

    /**
     * Creates a new request builder for the native ad type.
     */
    public static NativeAdRequest.Builder newRequestBuilder(@NonNull String adUnitId) {
        // Returns a fresh builder on each call, so options added by a caller affect only that
        // request. loadNativeAds adds the portrait aspect ratio this way.
        return new NativeAdRequest.Builder(
                adUnitId,
                Collections.singletonList(NativeAd.NativeAdType.NATIVE)
        );
    }
}
