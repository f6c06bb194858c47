/* Stand-in for the Google Play Billing Library: there is no store here. It connects, lists the products asked for (no offers or prices, which only the store knows), holds no purchases, and every purchase flow ends unpaid (BILLING_UNAVAILABLE). */
package com.android.billingclient.api;

public final class PendingPurchasesParams {
    private final boolean oneTimeProducts;

    private PendingPurchasesParams(boolean oneTimeProducts) {
        this.oneTimeProducts = oneTimeProducts;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public boolean isOneTimeProductsEnabled() {
        return oneTimeProducts;
    }

    public static final class Builder {
        private boolean oneTimeProducts;

        public Builder enableOneTimeProducts() {
            oneTimeProducts = true;
            return this;
        }

        public PendingPurchasesParams build() {
            return new PendingPurchasesParams(oneTimeProducts);
        }
    }
}
