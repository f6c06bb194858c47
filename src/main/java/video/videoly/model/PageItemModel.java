/*
 * Holds one page-list entry: the item type, its JSONPageDetail data and an optional NativeAd, each
 * exposed through a getter and setter.
 */
package video.videoly.model;

import com.google.android.gms.ads.nativead.NativeAd;
import com.lib.json.JSONPageDetail;

public class PageItemModel {
    private JSONPageDetail.ItemType itemType;
    private JSONPageDetail listSSDetail;
    /**
     * Stays null unless a NativeAd is set, so readers must check before using it.
     */
    private NativeAd nativeAd = null;

    public JSONPageDetail.ItemType getItemType() {
        return itemType;
    }

    public void setItemType(JSONPageDetail.ItemType itemType) {
        this.itemType = itemType;
    }

    public JSONPageDetail getListSSDetail() {
        return listSSDetail;
    }

    public void setListSSDetail(JSONPageDetail listSSDetail) {
        this.listSSDetail = listSSDetail;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
