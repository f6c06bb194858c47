/* Stand-in for the Google Play Billing Library: there is no store here. It connects, lists the products asked for (no offers or prices, which only the store knows), holds no purchases, and every purchase flow ends unpaid (BILLING_UNAVAILABLE). */
package com.android.billingclient.api;

import java.util.List;

public final class ProductDetails {
    private final String productId;
    private final String productType;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public String getName() {
        return productId;
    }

    public String getTitle() {
        return productId;
    }

    public String getDescription() {
        return "";
    }

    /** Offers and their prices come from the store, which is not here: none. */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return null;
    }

    public abstract static class SubscriptionOfferDetails {
        public abstract String getOfferToken();

        public abstract PricingPhases getPricingPhases();
    }

    public abstract static class PricingPhases {
        public abstract List<PricingPhase> getPricingPhaseList();
    }

    public abstract static class PricingPhase {
        public abstract String getFormattedPrice();

        public abstract String getBillingPeriod();

        public abstract long getPriceAmountMicros();

        public abstract String getPriceCurrencyCode();
    }
}
