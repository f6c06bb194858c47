/* Stand-in for the next-gen Google Mobile Ads SDK (com.google.android.libraries.ads.mobile.sdk): no ad network is reachable here, so ads never fill. */
package com.google.android.libraries.ads.mobile.sdk.nativead;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing reads these fields when loading here: NativeAdLoader.load ignores the request and
 * reports no fill.
 */
public final class NativeAdRequest {
    private final String adUnitId;
    private final List<NativeAd.NativeAdType> nativeAdTypes;
    private final NativeAd.NativeMediaAspectRatio mediaAspectRatio;

    private NativeAdRequest(Builder builder) {
        adUnitId = builder.adUnitId;
        nativeAdTypes = new ArrayList<>(builder.nativeAdTypes);
        mediaAspectRatio = builder.mediaAspectRatio;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public List<NativeAd.NativeAdType> getNativeAdTypes() {
        return nativeAdTypes;
    }

    public NativeAd.NativeMediaAspectRatio getMediaAspectRatio() {
        return mediaAspectRatio;
    }

    public static final class Builder {
        private final String adUnitId;
        private final List<NativeAd.NativeAdType> nativeAdTypes;
        private NativeAd.NativeMediaAspectRatio mediaAspectRatio = NativeAd.NativeMediaAspectRatio.ANY;

        public Builder(String adUnitId, List<NativeAd.NativeAdType> nativeAdTypes) {
            this.adUnitId = adUnitId;
            this.nativeAdTypes = nativeAdTypes;
        }

        public Builder setMediaAspectRatio(NativeAd.NativeMediaAspectRatio ratio) {
            this.mediaAspectRatio = ratio;
            return this;
        }

        public NativeAdRequest build() {
            return new NativeAdRequest(this);
        }
    }
}
