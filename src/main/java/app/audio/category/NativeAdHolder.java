package app.audio.category;

import app.audio.model.HomePageItem;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Pairs a home page item and its item type with a native ad.
 */
public class NativeAdHolder {
    private HomePageItem source;
    private HomePageItem.HomePageItemType sourceListener;
    /**
     * Stays null until setNativeAd is called.
     */
    private NativeAd nativeAd = null;



    public HomePageItem.HomePageItemType getSourceListener() {
        return this.sourceListener;
    }

    public HomePageItem getSource() {
        return this.source;
    }


    public NativeAd getNativeAd() {
        return this.nativeAd;
    }


    public void setSourceListener(HomePageItem.HomePageItemType audioModel) {
        this.sourceListener = audioModel;
    }

    public void setSource(HomePageItem audioModel) {
        this.source = audioModel;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
