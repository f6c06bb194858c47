/*
 * Shows a full-screen weekly subscription offer. Its status bar is transparent, and the layout is
 * drawn beneath it. The price comes from the "ly_pro_weekly" entry of MainActivity.productList, or
 * is the fixed text "₹200" when that list is null or empty. A daily cost line is then derived by
 * parsing the displayed price and dividing it by seven. Opening the screen and tapping the
 * purchase card each log an analytics event; the card opens InAppPurchaseActivity and the close
 * icon finishes the screen.
 */
package video.videoly.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.billingclient.api.ProductDetails;

import app.res.ResourceIds;
import app.res.LayoutIds;

import java.util.List;

import video.videoly.inapp.InAppPurchaseActivity;
import video.videoly.utils.Utility;

public class ActivityPremiumOffer extends AppCompatActivity {

    /**
     * Leaves textViewAmount unchanged when productDetails is null or its offer-details list is null or
     * empty. Entries with an empty pricing list are skipped. Each later entry that sets the text
     * overwrites the earlier one.
     */
    private void showPrice(ProductDetails productDetails, TextView textViewAmount) {

        String price = "";

        if (productDetails != null && productDetails.getSubscriptionOfferDetails() != null && (!productDetails.getSubscriptionOfferDetails().isEmpty())) {
            for (ProductDetails.SubscriptionOfferDetails offerDetail : productDetails.getSubscriptionOfferDetails()) {

                List<ProductDetails.PricingPhase> prodPricings = offerDetail.getPricingPhases().getPricingPhaseList();

                if (prodPricings.isEmpty()) {
                    continue;
                }
                boolean hasTrial = false;
                int index = 0;

                // hasTrial depends on how many offers the product has, not on this offer's own
                // phases. With two or more offers, index becomes 1.
                hasTrial = productDetails.getSubscriptionOfferDetails().size() > 1;

                index = hasTrial ? 1 : 0;

                // This check decides whether the text is set at all. When the product has several
                // offers, an offer with only one pricing phase leaves the text untouched.
                if (prodPricings.size() > index) {

                    price = prodPricings.get(index).getFormattedPrice();

                    if (!prodPricings.isEmpty()) {
                        price = prodPricings.get(0).getFormattedPrice();
                    }

                    textViewAmount.setText(price);
                }
            }
        }
    }

    /**
     * getAttributes returns parameters that take effect only when passed back to setAttributes.
     * Example: flags 0b0110 with bits 0b0100 and on false gives 0b0110 & ~0b0100 = 0b0010.
     */
    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Draw the layout behind the status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        // The translucent-status flag must be cleared for the transparent status bar colour below
        // to show.
        setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        setContentView(LayoutIds.activity_premium_offer);

        Utility.customEventForFirebase(ActivityPremiumOffer.this, "no_rewarded_open_inapp_dialog");

        TextView textViewAmount = findViewById(ResourceIds.text_amount);
        TextView textViewDailyCost = findViewById(ResourceIds.text_daily_cost);

        // A static list on MainActivity, read as it stands when this screen opens. It may be null
        // if nothing has filled it yet.
        List<ProductDetails> productDetails = MainActivity.productList;

        if (productDetails == null || productDetails.isEmpty()) {

            textViewAmount.setText("₹200");

        } else {
            // If several entries share the weekly id, the last one that sets a price wins.
            for (ProductDetails f : productDetails) {
                if (f.getProductId().equals("ly_pro_weekly")) {

                    showPrice(f, textViewAmount);
                }
            }
        }

        try {
            // Example: "₹200" gives currency "₹" (digits and dots removed) and amount 200
            // (everything else removed). 200 / 7 formats as "₹28.57/day". Text with no digits
            // leaves an empty string, which makes parseFloat throw; the catch then hides the daily
            // cost line.
            String strCurrency = textViewAmount.getText().toString();
            String currency = strCurrency.replaceAll("[\\d.]", "");
            float AmountOriginal = Float.parseFloat(strCurrency.replaceAll("[^\\d.]", ""));
            float dailyCost = AmountOriginal / 7;
            String newString = String.format("%s%.2f/day",currency,dailyCost);

            textViewDailyCost.setText("Daily cost: "+ newString);

        }catch (Exception e){
            textViewDailyCost.setVisibility(View.GONE);
        }

        ConstraintLayout structCardView = findViewById(ResourceIds.card_purchase);
        // Logs the click event before opening the purchase screen. This screen stays in the back
        // stack behind it.
        structCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.customEventForFirebase(ActivityPremiumOffer.this, "no_rewarded_click_on_inapp_purchase");
                Intent intent = new Intent(ActivityPremiumOffer.this, InAppPurchaseActivity.class);
                startActivity(intent);
            }
        });

        ImageView imageViewClose = findViewById(ResourceIds.image_close);
        // Closing only finishes this screen and logs nothing.
        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
