/*
 * Runs the paid-subscription screen: it shows three plan cards with store prices, launches the
 * billing flow for the chosen plan, and shows the current subscription or ten-minute trial status.
 * Startup in onCreate builds the views, creates a SubscriptionManager with this activity as
 * listener, reads the locally saved purchase state and preloads an interstitial. Callbacks from
 * the manager then fill in prices, active purchases and completed purchases, and these rewrite the
 * same saved state through SubscriptionManager.savePurchaseState. Every way out (back button, back
 * key, continue-with-ads link) goes through handleExitAttempt, which shows an offer dialog, shows
 * an interstitial or finishes, using counters and the ad manager held on the shared MyApp
 * instance.
 */
package video.videoly.inapp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.ProductDetails;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalnebex.studios.autoscrollcontent.AutoScrollContent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.settings.RemoteSettings;
import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;
import app.dialogs.SubscriptionDialog;

import video.videoly.activity.MainActivity;
import video.videoly.utils.Utility;
import video.videoly.utils.PrefManager;
import video.videoly.videolycommonad.videolyadservices.AdConfig2;
import video.videoly.videolycommonad.videolyadservices.AdManager2;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolyadservices.RewardedAdManager2;
import video.videoly.videolycommonad.videolylaservices.MyApp;

import model.FeatureItem;

import ui.EdgeToEdgeHelper;
import ui.SystemBarHelper;

/**
 * Listens to three sources: billing callbacks from SubscriptionManager, interstitial results from
 * AdManager2, and rewarded-ad results from RewardedAdManager2.
 */
public class InAppPurchaseActivity extends AppCompatActivity
        implements SubscriptionManager.SubscriptionListener, AdManager2.AdResultListener, RewardedAdManager2.RewardListener {


    /**
     * Mode value passed to showInterstitial when the exit path shows an interstitial.
     */
    public final int defaultMode = 1;
    public RewardedAdManager2 rewardAd = null;
    /**
     * Icons for the horizontal highlight strip, matched to highlightItems by index, so the two
     * must stay the same length and order (seven each now).
     */
    public int[] featureIcons = {
            DrawableIds.es_pro_no_ads_icon,
            DrawableIds.es_pro_no_watermark_icon,
            DrawableIds.es_pro_no_download_watermark_icon,
            DrawableIds.es_pro_no_banner_ads_icon,
            DrawableIds.es_pro_hd_export_720p_icon,
            DrawableIds.es_pro_crown_icon,
            DrawableIds.es_pro_more_icon
    };
    ImageView backButton;
    FrameLayout weeklyCard, monthlyCard, yearlyCard;
    TextView weeklyTitle, weeklyPrice, monthlyTitle, monthlyPrice, yearlyTitle, yearlyPrice;
    TextView subscribeButton;
    TextView timeText, dateText, expiryLabel, statusText;
    LinearLayout contentLayout, subscriptionLayout;
    ImageView soundToggle;
    TextView restoreButton;
    /**
     * Raw list of ProductDetails, replaced as a whole by onProductDetailsLoaded; launchPurchase
     * can find a product only after that callback has run.
     */
    List productDetails = new ArrayList<>();
    boolean soundEnabled = true;
    MediaPlayer backgroundMusic = null;
    boolean fromMainActivity = false;
    int counter = 0;
    /**
     * Set by onActivePurchasesLoaded to the last PURCHASED entry and used by
     * onProductDetailsLoaded to compute the renewal date shown.
     */
    Purchase currentPurchase = null;
    boolean purchasing = false;
    /**
     * Becomes true once the user taps a plan card or Subscribe; handleExitAttempt shows the
     * interstitial only when it is true.
     */
    public Boolean planSelected = false;
    ArrayList highlightItems = new ArrayList<>();
    ArrayList benefitItems = new ArrayList<>();
    AutoScrollContent benefitList, highlightList;
    FirebaseAnalytics analytics;
    /**
     * Product id of the highlighted plan; starts on the yearly plan, so Subscribe without a card
     * tap buys yearly.
     */
    String selectedPlanId = "ly_pro_yearly";
    SubscriptionManager subscriptionManager;
    private TextView titleText;
    TextView titleShadow;
    TextView brandText;
    TextView discountText;
    final long delayMillis = 500;
    final long displayDurationMillis = 3000;

    /**
     * Sends the same event name and empty parameter bundle to Firebase Analytics and the Facebook
     * app events logger.
     */
    private void sendContinueWithAdsEvent() {
        Bundle params = new Bundle();
        analytics.logEvent("ContinueWithAds", params);
        AppEventsLogger.newLogger(this).logEvent("ContinueWithAds", params);
    }

    /**
     * Logs the purchased product id under the "plan" key to both analytics services.
     */
    private void logPurchaseEvent(String planType) {
        Bundle params = new Bundle();
        params.putString("plan", planType);
        analytics.logEvent("InAppPurchase", params);
        AppEventsLogger.newLogger(this).logEvent("InAppPurchase", params);
    }

    /**
     * The three select methods share one pattern: mark a plan as chosen, store its product id,
     * then repaint all three cards.
     */
    private void selectWeeklyPlan(View view) {
        planSelected = true;
        selectedPlanId = "ly_pro_weekly";
        updatePlanSelection();
    }

    private void selectMonthlyPlan(View view) {
        planSelected = true;
        selectedPlanId = "ly_pro_monthly";
        updatePlanSelection();
    }

    private void selectYearlyPlan(View view) {
        planSelected = true;
        selectedPlanId = "ly_pro_yearly";
        updatePlanSelection();
    }

    /**
     * Any exception while reading the remote URL or opening the page is printed and ignored, so
     * the tap simply does nothing.
     */
    private void openPrivacyPolicy(View view) {
        try {

            Utility.openPortal(InAppPurchaseActivity.this, "Privacy Policy", RemoteSettings.getInstance(this).getPrivacyUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openTermsOfUse(View view) {
        try {

            Utility.openPortal(InAppPurchaseActivity.this, "Terms Of Used", RemoteSettings.getInstance(this).getTermsUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A user who is already pro only gets a toast; otherwise the billing flow starts for whichever
     * plan is highlighted.
     */
    private void onSubscribeClicked(View view) {
        if (SubscriptionManager.isPro(this)) {
            Toast.makeText(this, "Already subscribed", Toast.LENGTH_SHORT).show();
        } else {
            planSelected = true;
            launchPurchase(selectedPlanId);
        }
    }

    private void onCloseClicked(View view) {
        finish();
    }

    /**
     * Flips soundEnabled and swaps the toggle icon; the volume changes only when a MediaPlayer has
     * been assigned to backgroundMusic.
     */
    private void toggleSound(View view) {
        if (soundEnabled) {
            soundEnabled = false;
            if (backgroundMusic != null) {
                backgroundMusic.setVolume(1, 1);
            }
            soundToggle.setImageResource(DrawableIds.es_pro_heart_disable_icon);
        } else {
            soundEnabled = true;
            if (backgroundMusic != null) {
                backgroundMusic.setVolume(0, 0);
            }
            soundToggle.setImageResource(DrawableIds.es_pro_heart_enable_icon);
        }
    }

    /**
     * Logs the event first, then takes the same exit path as the back button.
     */
    private void onContinueWithAdsClicked(View view) {
        sendContinueWithAdsEvent();
        handleExitAttempt();

    }

    private void onBackClicked(View view) {
        handleExitAttempt();
    }

    /**
     * Does nothing if product details have not loaded yet or no loaded product has this id;
     * otherwise the matching product is handed to the billing flow.
     */
    private void launchPurchase(String productId) {
        if (!productDetails.isEmpty()) {
            for (ProductDetails product : (List<ProductDetails>) productDetails) {
                if (product.getProductId().equals(productId)) {
                    subscriptionManager.launchSubscriptionFlow(product);
                }
            }

        }
    }

    /**
     * Creates the app-wide AdManager2 on first use, bound to the application context, then loads
     * an interstitial only if none is ready and the remote ad config allows this placement.
     */
    private void loadInterstitialAd() {
        if (MyApp.getInstance().adManager == null)
            MyApp.getInstance().adManager = new AdManager2(getApplicationContext(), this);

        if (!MyApp.getInstance().adManager.isInterstitialReady()) {
            AdPlacement placement = AdPlacement.INTERSTITIAL_MAINACTIVITY;
            AdConfig2 config = MyApp.getInstance().getAdConfig().getAdPlacementModel(placement);

            if (config != null && AdManager2.isAdAllowed(this, config)) {
                String adUnitId = config.getUnitId();
                MyApp.getInstance().adManager.loadInterstitial(adUnitId, true, placement);
            }
        }
    }

    /**
     * Writes one formatted price into the view, or leaves it untouched if the product has no
     * offers. Every offer is visited and any offer with enough phases overwrites the text, so the
     * last such offer wins. Example: offers A with phases [trial, paid] and B with [paid]; the
     * index is 1, A writes its paid phase, B has only one phase and is skipped, so A's paid price
     * remains.
     */
    private void bindPlanPrice(ProductDetails productDetails, TextView targetView) {
        if (productDetails == null || productDetails.getSubscriptionOfferDetails() == null || productDetails.getSubscriptionOfferDetails().isEmpty()) {
            return;
        }

        for (ProductDetails.SubscriptionOfferDetails phase : (List<ProductDetails.SubscriptionOfferDetails>) productDetails.getSubscriptionOfferDetails()) {
            List list = phase.getPricingPhases().getPricingPhaseList();

            if (list.isEmpty()) {
                continue;
            }

            // With more than one offer, the price of the second one is shown
            int selectedPriceIndex = productDetails.getSubscriptionOfferDetails().size() > 1 ? 1 : 0;

            if (list.size() > selectedPriceIndex) {
                ProductDetails.PricingPhase selectedPricing = (ProductDetails.PricingPhase) list.get(selectedPriceIndex);
                targetView.setText(selectedPricing.getFormattedPrice());
            }
        }
    }

    /**
     * Sets or clears the given bits in the window's layout flags and writes the attributes back;
     * on is true sets them, false clears them.
     */
    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) winParams.flags |= bits;
        else winParams.flags &= ~bits;
        win.setAttributes(winParams);
    }


    /**
     * Only the first product id of the purchase is read. The purchase is acknowledged and logged,
     * and for any of the three known plans the activity is recreated so onCreate reloads the state
     * from scratch; other ids leave the screen as it is.
     */
    private void handlePurchase(Purchase purchase) {

        String planName = (String) purchase.getProducts().get(0);
        subscriptionManager.acknowledgePurchase(purchase);
        logPurchaseEvent(planName);

        switch (planName) {
            case "ly_pro_weekly":

                recreate();
                break;

            case "ly_pro_monthly":

                recreate();
                break;

            case "ly_pro_yearly":

                recreate();
                break;


        }

    }

    /**
     * Draws the selected background on the card whose id equals selectedPlanId and the unselected
     * background on the other two.
     */
    private void updatePlanSelection() {
        weeklyCard.setBackgroundResource(selectedPlanId.equals("ly_pro_weekly") ? DrawableIds.es_pro_selected_plan : DrawableIds.es_pro_unselected_plan);
        monthlyCard.setBackgroundResource(selectedPlanId.equals("ly_pro_monthly") ? DrawableIds.es_pro_selected_plan : DrawableIds.es_pro_unselected_plan);
        yearlyCard.setBackgroundResource(selectedPlanId.equals("ly_pro_yearly") ? DrawableIds.es_pro_selected_plan : DrawableIds.es_pro_unselected_plan);
    }

    /**
     * Exit decision. With network and adShownCount at or below the plan limit, the counter goes up
     * and the offer dialog is shown, and dismissing it finishes the activity. Because the test is
     * <=, a limit of 2 allows the dialog on counts 0, 1 and 2, three times. Otherwise an
     * interstitial is shown when an ad manager exists and a plan was chosen, and its result
     * reaches onResult; if not, onResult(1, false) finishes at once. Any exception finishes the
     * activity.
     */
    private void handleExitAttempt() {
        try {
            if (Utility.isNetworkAvailable(this) && MyApp.getInstance().adShownCount <= MyApp.getInstance().planConfig.getLimit()) {
                MyApp.getInstance().adShownCount++;
                // Showing a dialog on a finishing or destroyed activity would fail, so the dialog
                // is skipped then, and the activity stays open.
                if (!isFinishing() && !isDestroyed()) {
                    new SubscriptionDialog(this, MyApp.getInstance().planConfig, new SubscriptionDialog.DismissCallback() {
                        @Override
                        public void onDismissed() {
                            finish();
                        }
                    }).show();
                }

            } else {

                // The listener is set just before showing so that the ad result comes back to this
                // activity's onResult.
                if (MyApp.getInstance().adManager != null && planSelected) {
                    MyApp.getInstance().adManager.setListener(this);
                    MyApp.getInstance().adManager.showInterstitial(this, defaultMode, AdPlacement.INTERSTITIAL_MAINACTIVITY);
                } else {
                    onResult(1, false);
                }
            }
        } catch (Exception e) {
            finish();
        }

    }

    /**
     * Walks the purchases in order, keyed by first product id; each entry rewrites the screen and
     * saved state, so the last entry decides what is shown. PURCHASED shows the plan and saves it,
     * PENDING or UNSPECIFIED clears the saved state, and an exception while reading one entry
     * shows the pending view. A null or empty list falls back to the local check in
     * refreshSubscriptionState.
     */
    @Override
    public void onActivePurchasesLoaded(List purchases) {
        if (purchases != null && purchases.size() > 0) {
            for (Purchase purchase : (List<Purchase>) purchases) {
                String planId = (String) purchase.getProducts().get(0);
                try {
                    int purchaseStatus = purchase.getPurchaseState();
                    switch (planId) {
                        case "ly_pro_weekly":
                            if (purchaseStatus == Purchase.PurchaseState.PURCHASED) {
                                currentPurchase = purchase;
                                showSubscribedPlan("ly_pro_weekly", purchase.getPurchaseTime());
                            } else if (purchaseStatus == Purchase.PurchaseState.PENDING) {
                                showNotSubscribed();
                            } else if (purchaseStatus == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                                showNotSubscribed();
                            }
                            break;
                        case "ly_pro_monthly":
                            if (purchaseStatus == Purchase.PurchaseState.PURCHASED) {
                                currentPurchase = purchase;
                                showSubscribedPlan("ly_pro_monthly", purchase.getPurchaseTime());

                            } else if (purchaseStatus == Purchase.PurchaseState.PENDING) {
                                showNotSubscribed();
                            } else if (purchaseStatus == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                                showNotSubscribed();
                            }
                            break;
                        case "ly_pro_yearly":
                            if (purchaseStatus == Purchase.PurchaseState.PURCHASED) {
                                currentPurchase = purchase;
                                showSubscribedPlan("ly_pro_yearly", purchase.getPurchaseTime());

                            } else if (purchaseStatus == Purchase.PurchaseState.PENDING) {
                                showNotSubscribed();
                            } else if (purchaseStatus == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                                showNotSubscribed();
                            }

                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showPendingState();
                }

            }
        } else {
            refreshSubscriptionState();
        }

    }

    /**
     * Both lists are cleared before populateBenefits appends to them, so running this again does
     * not double the items. The views must be looked up before any billing callback touches them,
     * which is why onCreate calls this before creating the SubscriptionManager.
     */
    public void initViews() {
        highlightItems.clear();
        benefitItems.clear();

        contentLayout = findViewById(ResourceIds.content_layout);
        subscriptionLayout = findViewById(ResourceIds.subscription_layout);
        expiryLabel = findViewById(ResourceIds.expiry_label);
        statusText = findViewById(ResourceIds.status_text);

        benefitList = (AutoScrollContent) findViewById(ResourceIds.benefit_list);
        weeklyTitle = findViewById(ResourceIds.weekly_title);
        titleText = findViewById(ResourceIds.title_unlimited_export);
        titleShadow = findViewById(ResourceIds.title_shadow);
        discountText = findViewById(ResourceIds.discount_text);
        weeklyPrice = findViewById(ResourceIds.weekly_price);
        monthlyTitle = findViewById(ResourceIds.monthly_title);
        monthlyPrice = findViewById(ResourceIds.monthly_price);
        yearlyTitle = findViewById(ResourceIds.yearly_title);
        yearlyPrice = findViewById(ResourceIds.yearly_price);
        weeklyCard = findViewById(ResourceIds.weekly_card);
        monthlyCard = findViewById(ResourceIds.monthly_card);
        highlightList = (AutoScrollContent) findViewById(ResourceIds.highlight_list);
        yearlyCard = findViewById(ResourceIds.yearly_card);
        subscribeButton = findViewById(ResourceIds.subscribe_button);
        subscribeButton.setVisibility(View.VISIBLE);
        timeText = findViewById(ResourceIds.time_text);
        dateText = findViewById(ResourceIds.date_text);

        populateBenefits();


        // Tapping the title shadow closes the screen straight away, bypassing the exit dialog and
        // ads.
        findViewById(ResourceIds.title_shadow).setOnClickListener(v -> {
            onCloseClicked(v);

        });
        getPackageName();
        BenefitAdapter benefitAdapter = new BenefitAdapter(this, benefitItems);
        // Benefits scroll vertically and the highlights horizontally; both loop, and they start
        // with different speed values (20 and 35).
        benefitList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        benefitList.setAdapter(benefitAdapter);
        benefitList.setLoopEnabled(true);
        benefitList.startAutoScroll(20, false);

        HighlightAdapter highlightAdapter = new HighlightAdapter(this, highlightItems, featureIcons);
        highlightList.setLayoutManager(new LinearLayoutManager(
                this,
                LinearLayoutManager.HORIZONTAL,
                false
        ));
        highlightList.setAdapter(highlightAdapter);
        highlightList.setLoopEnabled(true);
        highlightList.startAutoScroll(35, false);
        soundToggle = findViewById(ResourceIds.sound_toggle);
        soundToggle.setImageResource(DrawableIds.es_pro_heart_enable_icon);
        soundEnabled = true;

        findViewById(ResourceIds.sound_toggle).setOnClickListener(v -> {
            toggleSound(v);

        });
        restoreButton = findViewById(ResourceIds.restore_button);

        SpannableString spannableString = new SpannableString(restoreButton.getText());
        spannableString.setSpan(new UnderlineSpan(), 0, restoreButton.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        restoreButton.setText(spannableString);

        // The restore link is shown only when the launching intent carried the skip-option extra
        // as true, and tapping it runs the continue-with-ads exit, not a purchase restore.
        restoreButton.setVisibility(fromMainActivity ? View.VISIBLE : View.GONE);
        restoreButton.setOnClickListener(v -> {
            onContinueWithAdsClicked(v);

        });
        // Gradient runs from (50, 50) to the measured title width and text height, repeating
        // beyond that; the same shader is set on the title and its shadow so both share the
        // colouring.
        LinearGradient shader = new LinearGradient(
                50, 50, titleText.getPaint().measureText(titleText.getText().toString()), titleText.getTextSize(),
                new int[]{
                        getResources().getColor(ColorIds.es_pro_gradient_first),
                        getResources().getColor(ColorIds.es_pro_gradient_second)
                },
                new float[]{0, 1},
                Shader.TileMode.REPEAT
        );
        titleText.getPaint().setShader(shader);
        titleShadow.getPaint().setShader(shader);
        titleText.invalidate();
        backButton = findViewById(ResourceIds.back_button);

        backButton.setOnClickListener(v -> {
            onBackClicked(v);
        });

        brandText = (TextView) findViewById(ResourceIds.brand_text);
        // If the font asset cannot be loaded, the exception is printed and both views keep their
        // default typeface.
        try {

            Typeface materialTypeFace = Typeface
                    .createFromAsset(getAssets(), "berkshires.ttf");
            brandText.setTypeface(materialTypeFace);
            titleText.setTypeface(materialTypeFace);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" when either argument is null. Otherwise it starts at the purchase time and steps
     * forward by the billing period of the first phase of the first offer until the date is no
     * longer before now, so there must be at least one offer with one phase. Example: bought 65
     * days ago on a P1W plan, ten weekly steps reach day 70, so the date shown is 5 days ahead.
     */
    public String calculateRenewalDate(Purchase purchase, ProductDetails productDetails) {
        if (purchase == null || productDetails == null) return "";

        long purchaseTimeMillis = purchase.getPurchaseTime();
        Date purchaseDate = new Date(purchaseTimeMillis);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(purchaseDate);
        // Get current time
        Date now = new Date();

        // Get billing period (e.g., "P1M", "P3M", "P1Y", etc.)
        Object pricingPhase = productDetails.getSubscriptionOfferDetails().get(0);
        String billingPeriod = ((ProductDetails.PricingPhase) ((ProductDetails.SubscriptionOfferDetails) pricingPhase).getPricingPhases().getPricingPhaseList().get(0)).getBillingPeriod();

        // Repeat adding interval until calendar is after now
        while (calendar.getTime().before(now)) {
            new StringBuilder().append(calendar.getTime()).append(" while");
            switch (billingPeriod) {
                case "P1W":
                    // A week is added as 168 hours, not as calendar days.
                    calendar.add(Calendar.HOUR, 24 * 7); // weekly
                    continue;
                case "P1M":
                    calendar.add(Calendar.MONTH, 1);
                    continue;
                case "P3M":
                    calendar.add(Calendar.MONTH, 3);
                    continue;
                case "P6M":
                    calendar.add(Calendar.MONTH, 6);
                    continue;
                case "P1Y":
                    calendar.add(Calendar.YEAR, 1);
                    continue;
                default:
                    // unknown period
                    continue;
            }
        }

        long dueTime = calendar.getTimeInMillis();
        return formatDateTime(dueTime);
    }

    /**
     * Clears the saved pro state, then shows the status panel with dashes for both times since no
     * end date is known.
     */
    public void showPendingState() {
        SubscriptionManager.savePurchaseState(this, false, "", "");


        subscriptionLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
        statusText.setText("Your Subscription is Pending");
        timeText.setText("-");
        dateText.setText("-");
    }

    @Override
    public void onResult(Boolean rewarded) {

    }

    /**
     * Keeps the list for launchPurchase, then labels and prices each known plan. The renewal date
     * appears only if onActivePurchasesLoaded has already set currentPurchase to a plan in this
     * list; if the details arrive first, the date text is left as it was.
     */
    @Override
    public void onProductDetailsLoaded(List products) {
        this.productDetails = products;
        new StringBuilder().append(products.size()).append(" plan size");

        for (ProductDetails plan : (List<ProductDetails>) products) {
            String thisProductID = plan.getProductId();

            if (thisProductID.equals("ly_pro_weekly")) {

                weeklyTitle.setText("Weekly");
                bindPlanPrice(plan, weeklyPrice);
            } else if (thisProductID.equals("ly_pro_monthly")) {
                monthlyTitle.setText("Monthly");
                bindPlanPrice(plan, monthlyPrice);
            } else if (thisProductID.equals("ly_pro_yearly")) {

                yearlyTitle.setText("Yearly");
                bindPlanPrice(plan, yearlyPrice);
            }
            Purchase purchase = currentPurchase;
            if (purchase != null && purchase.getProducts().get(0).equals(plan.getProductId())) {

                String renewAt = calculateRenewalDate(currentPurchase, plan);
                dateText.setText(renewAt);
            }
        }


    }

    /**
     * Routed through the same exit logic so that the back key can also lead to the dialog or an
     * interstitial.
     */
    @Override
    public void onBackPressed() {

        handleExitAttempt();
    }

    /**
     * EdgeToEdge.enable runs before super.onCreate, and the layout must be set before initViews
     * looks up its views. The manager is created after the views exist, so its callbacks find them
     * ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);


        // Lay the content out behind the status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Handle status bar color
        setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        EdgeToEdgeHelper.apply(this);

        SystemBarHelper.setLightStatusBar(this, false);
        setContentView(LayoutIds.activity_in_app_purchase);

        analytics = FirebaseAnalytics.getInstance(this);


        // True when started with the skip-option extra; it controls whether the restore link is
        // visible.
        fromMainActivity = getIntent().getBooleanExtra(MainActivity.skipOptionKey, false);


        initViews();
        subscriptionManager = new SubscriptionManager(this, this);
        refreshSubscriptionState();
        loadInterstitialAd();

        bindClickListeners();

        // The pro logo shows only when the stored preference under this key is true; the default
        // is false.
        if (PrefManager.getBoolean2(this, getString(StringIds.key_show_pro_logo), false)) {
            findViewById(ResourceIds.proLogo).setVisibility(View.VISIBLE);
        } else {
            findViewById(ResourceIds.proLogo).setVisibility(View.GONE);
        }
    }

    /**
     * Disconnects billing and releases any player, printing any exception so cleanup continues.
     * The listener on the shared ad manager is then cleared, because that manager outlives this
     * activity and would otherwise call back into it after destruction.
     */
    @Override
    protected void onDestroy() {
        try {
            if (subscriptionManager != null) {
                subscriptionManager.disconnect();
            }
            if (backgroundMusic != null)
                backgroundMusic.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (MyApp.getInstance().adManager != null) {
            MyApp.getInstance().adManager.setListener(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    /**
     * A toast is shown first, then acknowledgement, logging and recreation happen in
     * handlePurchase.
     */
    @Override
    public void onPurchaseCompleted(Purchase purchase) {
        Toast.makeText(getApplicationContext(), "Purchase Successful", Toast.LENGTH_SHORT).show();
        handlePurchase(purchase);

    }

    /**
     * Local check of the saved state. A "temp" purchase carries an expiry string in "dd/MM/yyyy
     * hh:mm a" form: if it has passed or cannot be parsed, the state is cleared and the activity
     * recreated; otherwise the panel shows start and end times. Any other pro type is cleared
     * here, and a PURCHASED entry in onActivePurchasesLoaded saves it again through
     * showSubscribedPlan. The cards are always repainted from selectedPlanId at the end.
     */
    public void refreshSubscriptionState() {

        if (SubscriptionManager.isPro(this)) {

            // Local subscription check
            if (SubscriptionManager.getPurchaseType(this).equals("temp")) {

                String savedExpire = SubscriptionManager.getExpireDate(this);

                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm a");

                try {
                    Date expireDate = sdf.parse(savedExpire);
                    long now = System.currentTimeMillis();

                    if (now > expireDate.getTime()) {
                        SubscriptionManager.savePurchaseState(this, false, "", "");

                        recreate();
                    } else {
                        subscriptionLayout.setVisibility(View.VISIBLE);
                        contentLayout.setVisibility(View.VISIBLE);
                        // The start time is shown as ten minutes before the expiry, which matches
                        // the ten-minute window in the status text.
                        timeText.setText(formatDateTimeOffset(expireDate.getTime(), -10));
                        dateText.setText(formatDateTime(expireDate.getTime()));
                        statusText.setText("Lyrical.ly Pro features for 10 minutes");
                        expiryLabel.setText("End at: ");
                    }
                } catch (ParseException e) {
                    SubscriptionManager.savePurchaseState(this, false, "", "");
                    recreate();

                    e.printStackTrace();
                }
            } else {
                SubscriptionManager.savePurchaseState(this, false, "", "");
            }
        } else {

            subscriptionLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
        updatePlanSelection();

    }

    /**
     * Adds whole days to the timestamp and keeps only the date, then appends " 12:00 AM" so the
     * string matches the "dd/MM/yyyy hh:mm a" pattern that refreshSubscriptionState parses.
     * Example: a purchase time plus 7 days gives that calendar date at midnight. If formatting
     * fails, only the time suffix is returned.
     */
    public String addDaysFormatted(long timestamp, int days) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
            Date date = new Date(timestamp);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.DAY_OF_MONTH, days);

            return format.format(calendar.getTime()) + " 12:00 AM";
        } catch (Exception e) {
            return " 12:00 AM";
        }
    }

    /**
     * Connects the three plan cards, the two policy links and the Subscribe button; it needs
     * initViews to have assigned the card and button fields first.
     */
    public void bindClickListeners() {
        weeklyCard.setOnClickListener(v -> {
            selectWeeklyPlan(v);

        });

        monthlyCard.setOnClickListener(v -> {
            selectMonthlyPlan(v);

        });

        yearlyCard.setOnClickListener(v -> {
            selectYearlyPlan(v);

        });


        findViewById(ResourceIds.privacy_policy).setOnClickListener(v -> {

            openPrivacyPolicy(v);


        });

        findViewById(ResourceIds.terms_of_use).setOnClickListener(v -> {
            openTermsOfUse(v);

        });

        subscribeButton.setOnClickListener(v -> {
            onSubscribeClicked(v);

        });

    }

    /**
     * Moves the time by a signed number of minutes before formatting; a negative value goes back,
     * as with the -10 used for the trial start. The result is upper-cased so the am/pm marker
     * reads as AM or PM, and "" is returned on failure.
     */
    public String formatDateTimeOffset(long timestamp, int offsetMinutes) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
            Date date = new Date(timestamp);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.MINUTE, offsetMinutes);

            return format.format(calendar.getTime()).toUpperCase();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Uses the same pattern and upper-casing as formatDateTimeOffset, so both texts on the status
     * panel look alike.
     */
    public String formatDateTime(long timestamp) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
            Date date = new Date(timestamp);
            return format.format(date).toUpperCase();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Clears the saved pro state and hides the status panel while keeping the plan content
     * visible.
     */
    public void showNotSubscribed() {
        SubscriptionManager.savePurchaseState(this, false, "", "");

        subscriptionLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The second argument is the purchase time; the saved end date is that time plus 7, 30 or 365
     * days, stored as midnight by addDaysFormatted. For a known plan, its card gets the purchased
     * background and yellow text, the others are reset, and Subscribe is hidden. An unknown id
     * leaves only the two panels and the button made visible.
     */
    public void showSubscribedPlan(String planId, long expiry) {
        subscriptionLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
        subscribeButton.setVisibility(View.VISIBLE);
        // Calculate renewal date

        if (planId.equals("ly_pro_weekly")) {
            SubscriptionManager.savePurchaseState(this, true, "subscription", addDaysFormatted(expiry, 7));
            expiryLabel.setText("Renew at : ");
            statusText.setText("Current Subscribed Plan Weekly");

            weeklyCard.setBackgroundResource(DrawableIds.es_pro_purchased_plan);
            monthlyCard.setBackgroundResource(DrawableIds.es_pro_unselected_plan);
            yearlyCard.setBackgroundResource(DrawableIds.es_pro_unselected_plan);

            weeklyTitle.setTextColor(getResources().getColor(ColorIds.es_pro_yellow_text));
            weeklyPrice.setTextColor(getResources().getColor(ColorIds.es_pro_yellow_text));

            monthlyTitle.setTextColor(getResources().getColor(ColorIds.es_pro_white_text));
            monthlyPrice.setTextColor(getResources().getColor(ColorIds.es_pro_white_text));

            yearlyTitle.setTextColor(getResources().getColor(ColorIds.es_pro_white_text));
            yearlyPrice.setTextColor(getResources().getColor(ColorIds.es_pro_white_text));

            subscribeButton.setVisibility(View.GONE);

        } else if (planId.equals("ly_pro_monthly")) {
            SubscriptionManager.savePurchaseState(this, true, "subscription", addDaysFormatted(expiry, 30));
            expiryLabel.setText("Renew at : ");
            statusText.setText("Current Subscribed Plan Monthly");

            weeklyCard.setBackgroundResource(DrawableIds.es_pro_unselected_plan);
            monthlyCard.setBackgroundResource(DrawableIds.es_pro_purchased_plan);
            yearlyCard.setBackgroundResource(DrawableIds.es_pro_unselected_plan);

            weeklyTitle.setTextColor(getResources().getColor(ColorIds.es_pro_white_text));
            weeklyPrice.setTextColor(getResources().getColor(ColorIds.es_pro_white_text));

            monthlyTitle.setTextColor(getResources().getColor(ColorIds.es_pro_yellow_text));
            monthlyPrice.setTextColor(getResources().getColor(ColorIds.es_pro_yellow_text));

            yearlyTitle.setTextColor(getResources().getColor(ColorIds.es_pro_white_text));
            yearlyPrice.setTextColor(getResources().getColor(ColorIds.es_pro_white_text));

            subscribeButton.setVisibility(View.GONE);
        } else if (planId.equals("ly_pro_yearly")) {
            SubscriptionManager.savePurchaseState(this, true, "subscription", addDaysFormatted(expiry, 365));
            expiryLabel.setText("Renew at : ");
            statusText.setText("Current Subscribed Plan Yearly");

            weeklyCard.setBackgroundResource(DrawableIds.es_pro_unselected_plan);
            monthlyCard.setBackgroundResource(DrawableIds.es_pro_unselected_plan);
            yearlyCard.setBackgroundResource(DrawableIds.es_pro_purchased_plan);

            weeklyTitle.setTextColor(getResources().getColor(ColorIds.es_pro_white_text));
            weeklyPrice.setTextColor(getResources().getColor(ColorIds.es_pro_white_text));

            monthlyTitle.setTextColor(getResources().getColor(ColorIds.es_pro_white_text));
            monthlyPrice.setTextColor(getResources().getColor(ColorIds.es_pro_white_text));

            yearlyTitle.setTextColor(getResources().getColor(ColorIds.es_pro_yellow_text));
            yearlyPrice.setTextColor(getResources().getColor(ColorIds.es_pro_yellow_text));

            subscribeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Action id 1 finishes the screen. The ad manager sends it after an interstitial, and
     * handleExitAttempt passes it directly when no ad is shown.
     */
    @Override
    public void onResult(int actionId, boolean userEarnedReward) {
        if (actionId == 1) {
            finish();
        }
    }

    /**
     * Fills the seven highlight labels in the order that matches featureIcons, then builds the
     * benefit rows, each title made by joining a title string and a detail string.
     */
    public void populateBenefits() {
        highlightItems.add("All Templates");
        highlightItems.add("All Features");
        highlightItems.add("No Watermark");
        highlightItems.add("No Ads");
        highlightItems.add("Free Download");
        highlightItems.add("Hd Export");
        highlightItems.add("Daily Free Gift");


        FeatureItem item = new FeatureItem();
        item.setTitle(getResources().getString(StringIds.benefit_title_first) + getResources().getString(StringIds.benefit_detail_first));
        item.setIcon(DrawableIds.es_pro_bolt_icon);
        benefitItems.add(item);

        FeatureItem item2 = new FeatureItem();
        item2.setTitle(getResources().getString(StringIds.benefit_title_second) + getResources().getString(StringIds.benefit_detail_second));
        item2.setIcon(DrawableIds.es_pro_diamond_icon);
        benefitItems.add(item2);

        FeatureItem item3 = new FeatureItem();
        item3.setTitle(getResources().getString(StringIds.benefit_title_third) + getResources().getString(StringIds.benefit_detail_third));
        item3.setIcon(DrawableIds.es_pro_npm_icon);
        benefitItems.add(item3);

        FeatureItem item4 = new FeatureItem();
        item4.setTitle(getResources().getString(StringIds.benefit_title_fourth) + getResources().getString(StringIds.benefit_detail_first));
        item4.setIcon(DrawableIds.es_pro_star_icon);
        benefitItems.add(item4);

        FeatureItem item5 = new FeatureItem();
        item5.setTitle(getResources().getString(StringIds.benefit_title_fifth) + getResources().getString(StringIds.benefit_detail_second));
        item5.setIcon(DrawableIds.es_pro_npm_icon);
        benefitItems.add(item5);

        FeatureItem item6 = new FeatureItem();
        item6.setTitle(getResources().getString(StringIds.benefit_title_second) + getResources().getString(StringIds.benefit_detail_first));
        item6.setIcon(DrawableIds.es_pro_star_icon);
        benefitItems.add(item6);

        FeatureItem item7 = new FeatureItem();
        item7.setTitle(getResources().getString(StringIds.benefit_title_third) + getResources().getString(StringIds.benefit_detail_third));
        item7.setIcon(DrawableIds.es_pro_npm_icon);
        benefitItems.add(item7);

    }

    /**
     * Vertical list adapter that shows each FeatureItem's title and icon in an item_benefit row.
     */
    public class BenefitAdapter extends RecyclerView.Adapter {
        ArrayList items = new ArrayList();
        LayoutInflater inflater;
        private Context context;

        public BenefitAdapter(Context ctx, ArrayList list) {
            this.context = ctx;
            this.inflater = LayoutInflater.from(this.context);
            this.items = list;
        }

        public void bindBenefit(BenefitHolder holder, int position) {

            holder.label.setText(((FeatureItem) this.items.get(position)).getTitle());
            holder.icon.setImageResource(((FeatureItem) this.items.get(position)).getIcon());

        }

        @Override
        public BenefitHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The context is replaced with the parent's so that inflation uses the RecyclerView's
            // own context.
            this.context = parent.getContext();
            return new BenefitHolder(LayoutInflater.from(this.context).inflate(LayoutIds.item_benefit, parent, false));
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindBenefit((BenefitHolder) holder, position);
        }

        private class BenefitHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView label;

            public BenefitHolder(View view) {
                super(view);
                this.icon = (ImageView) view.findViewById(ResourceIds.benefit_icon);
                this.label = (TextView) view.findViewById(ResourceIds.benefit_text);

            }
        }
    }

    /**
     * Horizontal strip adapter that pairs label i with icon i from the array; a label list longer
     * than the icon array would index past its end.
     */
    class HighlightAdapter extends RecyclerView.Adapter {
        ArrayList items = new ArrayList();
        LayoutInflater inflater;
        Context context;
        int[] icons = new int[0];

        public HighlightAdapter(Context ctx, ArrayList list, int[] iconList) {
            this.context = ctx;
            this.inflater = LayoutInflater.from(this.context);
            this.items = list;
            this.icons = iconList;
        }

        /**
         * Both the icon and the label are looked up by the same position.
         */
        public void bindHighlight(HighlightHolder holder, int position) {
            holder.icon.setImageResource(this.icons[position]);
            holder.label.setText((CharSequence) this.items.get(position));
        }

        @Override
        public HighlightHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new HighlightHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_highlight, parent, false));
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHighlight((HighlightHolder) holder, position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        private class HighlightHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView label;

            public HighlightHolder(View view) {
                super(view);
                this.icon = (ImageView) view.findViewById(ResourceIds.highlight_icon);
                this.label = (TextView) view.findViewById(ResourceIds.highlight_text);

            }
        }
    }
}
