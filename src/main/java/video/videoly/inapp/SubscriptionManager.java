/*
 * Wraps the Play Billing client for three subscription products and stores pro status in the
 * default shared preferences. The constructor builds a client with pending one-time purchases
 * enabled and connects it. After a successful setup, product details and active subscriptions are
 * queried, and both are delivered to the listener on the UI thread by casting the context to an
 * Activity, so the context must be an Activity. Purchase updates pass through
 * handlePurchasesUpdated to handlePurchase, which checks the signature, acknowledges the purchase
 * and notifies the listener. Static helpers read and write the keys "isLyPro", "type" and
 * "expire", and a scheduled check clears pro status saved with type "temp".
 */
package video.videoly.inapp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;


public class SubscriptionManager {

    /**
     * Static and shared by all instances and the static helpers; each helper reassigns it before
     * use.
     */
    public static SharedPreferences.Editor prefsEditor;
    public static SharedPreferences prefs;
    private final String TAG = SubscriptionManager.class.getSimpleName();
    private final SubscriptionListener listener;
    private final Context context;
    String subscriptionType = BillingClient.ProductType.SUBS;
    /**
     * Both are set only by scheduleExpiryCheck, which replaces them on every call.
     */
    Handler handler = null;
    Runnable pendingRunnable = null;
    /**
     * disconnect sets this to null, so no other method may be called on the instance after that.
     */
    private BillingClient billingClient;

    public SubscriptionManager(Context context, SubscriptionListener listener) {
        this.context = context;
        this.listener = listener;
        PendingPurchasesParams params = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build();
        this.billingClient = BillingClient.newBuilder(context).enablePendingPurchases(params).setListener(createPurchasesUpdatedListener()).build();
        // A newly built client is not yet connected, so in practice the connection always starts
        // here.
        if (!this.billingClient.isReady()) {
            startConnection();
        }
    }

    /**
     * Adds the given number of calendar days in the device's default time zone, formats the date
     * as dd/MM/yyyy, and appends a fixed " 12:00:AM"; for example, days 7 gives the date a week
     * after the purchase. If formatting throws, only the suffix is returned.
     */
    public static String formatExpiryDate(long purchase_time, int days) {
        String expire = "";
        try {
            Date date = new Date(purchase_time);
            Calendar c = Calendar.getInstance();
            c.setTime(date);// Using setTime method
            c.add(Calendar.DATE, days);
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            expire = sdf.format(c.getTime());
        } catch (Exception e) {

        }
        return expire + " 12:00:AM";
    }

    /**
     * Reports false until a pro state has been saved.
     */
    public static Boolean isPro(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean("isLyPro", false);
    }

    public static String getExpireDate(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("expire", "");
    }

    /**
     * Returns "temp" when no type has been stored, so an unsaved state counts as temporary.
     */
    public static String getPurchaseType(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("type", "temp");
    }

    private PurchasesUpdatedListener createPurchasesUpdatedListener() {
        return (billingResult, purchases) -> {
            handlePurchasesUpdated(billingResult, purchases);
        };
    }

    /**
     * Checks the purchase's original JSON against its signature using the app's public key;
     * handlePurchase and acknowledgePurchase act only when this passes.
     */
    private boolean isPurchaseValid(Purchase purchase) {
        return Security.verifyPurchase(
                Security.BASE_64_ENCODED_PUBLIC_KEY,
                purchase.getOriginalJson(),
                purchase.getSignature()
        );
    }

    /**
     * Clears pro only when it is set and typed "temp"; afterwards the stored type is "", not
     * "temp".
     */
    private void revokeTempPro() {
        if (isPro(context)) {
            if (getPurchaseType(context).equals("temp")) {
                savePurchaseState(context, false, "", "");
            }

        }
    }

    /**
     * Handles each purchase only for OK with a non-null list. A user cancel is ignored, a service
     * disconnection triggers a reconnect, and any other response code is dropped.
     */
    private void handlePurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK
                && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {

        } else if (responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
            startConnection();
        }
    }

    /**
     * The three keys are written together; apply() updates the in-memory preferences at once and
     * saves them to disk asynchronously.
     */
    public static void savePurchaseState(Context context, boolean isPro, String type, String expireDate) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefsEditor = prefs.edit();
        prefsEditor.putBoolean("isLyPro", isPro);
        prefsEditor.putString("type", type);
        prefsEditor.putString("expire", expireDate);
        prefsEditor.apply();
    }

    private void startConnection() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Product details and active purchases are queried only after a successful setup,
                // so the listener hears nothing if setup fails.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    queryProductDetails();
                    queryActivePurchases();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    /**
     * The delay is in milliseconds. The Handler binds to the calling thread's looper, so this must
     * be called from a looper thread such as the UI thread. Calling it again replaces the stored
     * runnable, but earlier posts still run.
     */
    public void scheduleExpiryCheck(long delay) {
        handler = new Handler();
        pendingRunnable = () -> {
            revokeTempPro();
        };
        handler.postDelayed(pendingRunnable, delay);
    }

    /**
     * Only a PURCHASED state with a valid signature counts. A pending or unverified purchase shows
     * the "Invalid Purchase Verification" toast. The listener is notified without waiting for the
     * acknowledgement result.
     */
    public void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                && isPurchaseValid(purchase)) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgeParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgeParams, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

                    }
                });
            }
            if (listener != null) {
                listener.onPurchaseCompleted(purchase);
            }

        } else {
            Toast.makeText(context, "Invalid Purchase Verification", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same checks and acknowledgement as handlePurchase, but it shows no toast and does not notify
     * the listener.
     */
    public void acknowledgePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                && isPurchaseValid(purchase)) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgeParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgeParams, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

                    }
                });
            }
        }
    }

    public void disconnect() {
        // The client is ended and cleared only when it is ready; a client that is not connected is
        // kept.
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    public void queryActivePurchases() {
        // Only subscriptions are queried. The list goes to the listener whatever the response
        // code.
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            public void run() {
                                if (listener != null) {
                                    listener.onActivePurchasesLoaded(purchases);
                                }
                            }
                        });

                    }
                }
        );
    }

    public void queryProductDetails() {
        ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("ly_pro_weekly")
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("ly_pro_monthly")
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("ly_pro_yearly")
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
        );
        // Filled inside the callback and then passed to the listener; it is empty unless the query
        // succeeds.
        List<ProductDetails> details = new ArrayList<>();
        QueryProductDetailsParams params =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();
        billingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult,
                                                 QueryProductDetailsResult productDetailsResult) {
                List<ProductDetails> productDetailsList = productDetailsResult.getProductDetailsList();
                // On a failed response or a null list, the listener is never called.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                        && productDetailsList != null) {
                    for (ProductDetails productDetails : productDetailsList) {
                        details.add(productDetails);
                    }
                    ((Activity) context).runOnUiThread(() -> notifyProductDetailsLoaded(details));
                }
            }
        });
    }

    private void notifyProductDetailsLoaded(List<ProductDetails> details) {
        if (listener != null) {
            listener.onProductDetailsLoaded(details);
        }
    }

    public void launchSubscriptionFlow(ProductDetails product) {
        String offerToken = null;
        if (product.getSubscriptionOfferDetails() != null) {
            // When there is more than one offer, the second one is used, so three offers give
            // index 1 and one offer gives index 0. Null offer details give an empty token.
            int offerIndex = product.getSubscriptionOfferDetails().size() > 1 ? 1 : 0;
            offerToken = product.getSubscriptionOfferDetails().get(offerIndex)
                    .getOfferToken();
        } else {
            offerToken = "";
        }
        // If the client is not ready, the call returns without starting a purchase or signalling
        // anything.
        if (billingClient.isReady()) {
            List<BillingFlowParams.ProductDetailsParams> list=new ArrayList<>();
            list.add(BillingFlowParams.ProductDetailsParams.newBuilder().setOfferToken(offerToken).setProductDetails(product)
                    .build());
            BillingFlowParams flowParams =
                    BillingFlowParams.newBuilder().setProductDetailsParamsList(list)
                            .build();
            billingClient.launchBillingFlow((Activity) context, flowParams);
        }
    }

    /**
     * Always uses the first offer; the flow starts only when the client is ready and offer details
     * are non-null.
     */
    public void launchFirstOfferFlow(ProductDetails product) {
        String offerToken = "";
        if (product.getSubscriptionOfferDetails() != null && !product.getSubscriptionOfferDetails().isEmpty()) {
            offerToken = product.getSubscriptionOfferDetails().get(0).getOfferToken();
        }
        if (billingClient.isReady() && product.getSubscriptionOfferDetails() != null) {
            List<BillingFlowParams.ProductDetailsParams> list=new ArrayList<>();
            list.add(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product)
                    .setOfferToken(offerToken)
                    .build());
            BillingFlowParams flowParams =
                    BillingFlowParams.newBuilder().setProductDetailsParamsList(list)
                            .build();
            billingClient.launchBillingFlow((Activity) context, flowParams);
        }
    }

    /**
     * Two of the callbacks, onProductDetailsLoaded and onActivePurchasesLoaded, are delivered on
     * the UI thread through runOnUiThread.
     */
    public interface SubscriptionListener {
        void onProductDetailsLoaded(List<ProductDetails> products);

        void onActivePurchasesLoaded(List<Purchase> purchases);

        void onPurchaseCompleted(Purchase purchase);
    }
}
