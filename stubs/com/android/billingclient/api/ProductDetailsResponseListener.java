/* Stand-in for the Google Play Billing Library: there is no store here. It connects, lists the products asked for (no offers or prices, which only the store knows), holds no purchases, and every purchase flow ends unpaid (BILLING_UNAVAILABLE). */
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult productDetailsResult);
}
