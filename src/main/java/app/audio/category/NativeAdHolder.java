/*
 * Mutable holder that pairs a ContentGroup and one of its ContentType values with an optional
 * NativeAd. The ad stays null until setNativeAd is called, and each getter returns exactly what
 * its setter stored, with no checks.
 */
package app.audio.category;

import app.settings.ContentGroup;

import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;

public class NativeAdHolder {
    private ContentGroup source;
    private ContentGroup.ContentType sourceListener;
    private NativeAd nativeAd = null;



    public ContentGroup.ContentType getSourceListener() {
        return this.sourceListener;
    }

    public ContentGroup getSource() {
        return this.source;
    }


    public NativeAd getNativeAd() {
        return this.nativeAd;
    }


    public void setSourceListener(ContentGroup.ContentType audioModel) {
        this.sourceListener = audioModel;
    }

    public void setSource(ContentGroup audioModel) {
        this.source = audioModel;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
