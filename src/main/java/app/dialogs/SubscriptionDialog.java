package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.List;

import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;
import app.res.StyleIds;
import billing.PlanConfig;
import video.videoly.inapp.SubscriptionManager;

/**
 * The subscription offer shown once when the user leaves a screen (the callers keep that count in
 * MyApp and check planConfig before showing it). Subscribe starts the store's first offer of the
 * weekly plan; every way out of the dialog ends in callback.onDismissed, where the caller goes on
 * leaving.
 */
public class SubscriptionDialog extends Dialog implements SubscriptionManager.SubscriptionListener {

    public interface DismissCallback {
        void onDismissed();
    }

    private final SubscriptionManager subscriptionManager;
    private List<ProductDetails> products;

    public SubscriptionDialog(Activity activity, PlanConfig planConfig, DismissCallback callback) {
        super(activity, StyleIds.dialog_theme);
        setContentView(LayoutIds.dialog_premium);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        findViewById(ResourceIds.premium_image).setVisibility(View.GONE);
        ((TextView) findViewById(ResourceIds.premium_title)).setText("Go Pro");
        ((TextView) findViewById(ResourceIds.premium_subtitle)).setText("All templates and features, no watermark and no ads.");
        TextView subscribe = findViewById(ResourceIds.premium_positive);
        TextView close = findViewById(ResourceIds.premium_negative);
        subscribe.setText("Subscribe");
        close.setText(StringIds.dialog_dismiss);
        subscribe.setOnClickListener(v -> launchOffer());
        close.setOnClickListener(v -> dismiss());

        subscriptionManager = new SubscriptionManager(activity, this);
        setOnDismissListener(dialog -> {
            subscriptionManager.disconnect();
            callback.onDismissed();
        });
    }

    /** Nothing happens until the store has listed the products. */
    private void launchOffer() {
        if (products == null) {
            return;
        }
        for (ProductDetails product : products) {
            if (product.getProductId().equals("ly_pro_weekly")) {
                subscriptionManager.launchFirstOfferFlow(product);
            }
        }
    }

    @Override
    public void onProductDetailsLoaded(List<ProductDetails> products) {
        this.products = products;
    }

    @Override
    public void onActivePurchasesLoaded(List<Purchase> purchases) {
    }

    @Override
    public void onPurchaseCompleted(Purchase purchase) {
        dismiss();
    }
}
