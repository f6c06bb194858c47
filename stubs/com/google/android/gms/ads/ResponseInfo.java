/* Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): no ad network is reachable here, so ads never fill. */
package com.google.android.gms.ads;

public final class ResponseInfo {
    ResponseInfo() {
    }

    /** No ad was loaded, so there is no adapter that loaded one. */
    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return null;
    }

    public String getMediationAdapterClassName() {
        return null;
    }

    public String getResponseId() {
        return null;
    }
}
