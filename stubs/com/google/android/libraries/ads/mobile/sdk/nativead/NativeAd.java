/* Stand-in for the next-gen Google Mobile Ads SDK (com.google.android.libraries.ads.mobile.sdk): no ad network is reachable here, so ads never fill. */
package com.google.android.libraries.ads.mobile.sdk.nativead;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.libraries.ads.mobile.sdk.common.MediaContent;
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo;

/** Never created here: native loads end in NativeAdLoaderCallback.onAdFailedToLoad. */
public interface NativeAd {
    String getHeadline();

    String getBody();

    String getCallToAction();

    Image getIcon();

    String getPrice();

    String getStore();

    Double getStarRating();

    String getAdvertiser();

    MediaContent getMediaContent();

    ResponseInfo getResponseInfo();

    void setAdEventCallback(NativeAdEventCallback callback);

    void destroy();

    enum NativeAdType {
        NATIVE,
        CUSTOM_NATIVE
    }

    enum NativeMediaAspectRatio {
        ANY,
        LANDSCAPE,
        PORTRAIT,
        SQUARE
    }

    interface Image {
        Drawable getDrawable();

        Uri getUri();

        double getScale();
    }
}
