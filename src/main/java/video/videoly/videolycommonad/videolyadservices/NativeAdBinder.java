package video.videoly.videolycommonad.videolyadservices;

import androidx.annotation.NonNull;

import com.google.android.libraries.ads.mobile.sdk.nativead.MediaView;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;

import app.res.ResourceIds;

/**
 * NativeAdBinder registers a loaded {@link NativeAd} with its {@link NativeAdView},
 * passing the layout's {@link MediaView}.
 */
public abstract class NativeAdBinder {

    /**
     * Registers {@code nativeAd} with {@code adView}.
     *
     * @param adView   The {@link NativeAdView} from the inflated XML layout.
     * @param nativeAd The loaded {@link NativeAd} to bind.
     */
    public static void bindNativeAd(@NonNull NativeAdView adView, @NonNull NativeAd nativeAd) {
        // The NativeAdView layout must contain a MediaView child with this id.
        MediaView mediaView = (MediaView) adView.findViewById(ResourceIds.mediaView);

        // The cast above throws ClassCastException if the view with that id is not a MediaView, so
        // registration never happens.
        adView.registerNativeAd(nativeAd, mediaView);
    }
}
