/* Stand-in for the next-gen Google Mobile Ads SDK (com.google.android.libraries.ads.mobile.sdk): no ad network is reachable here, so ads never fill. */
package com.google.android.libraries.ads.mobile.sdk.common;

public final class ResponseInfo {
    private final String responseId;

    public ResponseInfo(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseId() {
        return responseId;
    }
}
