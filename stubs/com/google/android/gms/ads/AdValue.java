/* Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): no ad network is reachable here, so ads never fill. */
package com.google.android.gms.ads;

public final class AdValue {
    private final int precisionType;
    private final String currencyCode;
    private final long valueMicros;

    private AdValue(int precisionType, String currencyCode, long valueMicros) {
        this.precisionType = precisionType;
        this.currencyCode = currencyCode;
        this.valueMicros = valueMicros;
    }

    public int getPrecisionType() {
        return precisionType;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public long getValueMicros() {
        return valueMicros;
    }
}
