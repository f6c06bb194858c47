/* Stand-in for the Google Play Billing Library: there is no store here. It connects, lists the products asked for (no offers or prices, which only the store knows), holds no purchases, and every purchase flow ends unpaid (BILLING_UNAVAILABLE). */
package com.android.billingclient.api;

public final class QueryPurchasesParams {
    private final String productType;

    private QueryPurchasesParams(String productType) {
        this.productType = productType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getProductType() {
        return productType;
    }

    public static final class Builder {
        private String productType;

        public Builder setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        public QueryPurchasesParams build() {
            return new QueryPurchasesParams(productType);
        }
    }
}
