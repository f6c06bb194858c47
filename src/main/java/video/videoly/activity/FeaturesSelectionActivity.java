/*
 * Runs a one-screen feature picker that shows a native ad and keeps an interstitial ready. Tapping
 * one of six cards goes through selectFeature, which resets every card and highlights the tapped
 * one. Continue is refused until a card has been chosen. onCreate wires the views, may preload a
 * native ad for the intro screen, shows either the app-wide cached native ad or a freshly loaded
 * one, and starts loading the interstitial. Continue shows the interstitial when it is loaded, and
 * navigateToNext then runs from its close callback; otherwise navigateToNext runs at once, opens
 * Activity_Intro or MainActivity, and finishes this activity.
 */
package video.videoly.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.libraries.ads.mobile.sdk.common.AdValue;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.common.VideoController;
import com.google.android.libraries.ads.mobile.sdk.nativead.MediaView;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdEventCallback;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoaderCallback;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.settings.RemoteSettings;
import logging.AppLog;
import ui.EdgeToEdgeHelper;
import ui.SystemBarHelper;

import video.videoly.inapp.SubscriptionManager;
import video.videoly.utils.Utility;
import video.videoly.utils.PrefManager;
import video.videoly.videolycommonad.videolyadservices.AdAvailability;
import video.videoly.videolycommonad.videolyadservices.AdConfig;
import video.videoly.videolycommonad.videolyadservices.AdManager2;
import video.videoly.videolycommonad.videolyadservices.RevenueTracker;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolyadservices.AdPrefs;
import video.videoly.videolycommonad.videolyadservices.AdUnit;
import video.videoly.videolycommonad.videolyadservices.MainThreadRunner;
import video.videoly.videolycommonad.videolyadservices.NativeAdBinder;
import video.videoly.videolycommonad.videolyadservices.NativeAdLoaders;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * Lets the user pick one of six feature cards and shows a native ad while they choose. Continue
 * may show an interstitial, then opens Activity_Intro or MainActivity and finishes this screen.
 */
public class FeaturesSelectionActivity extends AppCompatActivity {

    /**
     * Holds the native ad. bindNativeAd swaps its single child, and it is made INVISIBLE when a
     * display request cannot produce an ad.
     */
    FrameLayout adContainer;
    /**
     * Lottie hint shown until the first card is picked; selectFeature hides it.
     */
    LottieAnimationView lottieView;
    /**
     * Made visible in onCreate and again on every selection; its clicks go to onContinueClick.
     */
    TextView continueButton;

    // cards
    LinearLayout featureBox1, featureBox2, featureBox3, featureBox4, featureBox5,
            featureBox6;

    // selection check marks
    ImageView featureCheck1, featureCheck2, featureCheck3, featureCheck4, featureCheck5,
            featureCheck6;

    // card click areas
    FrameLayout featureButton1, featureButton2, featureButton3, featureButton4, featureButton5,
            featureButton6;

    /**
     * Gate for onContinueClick. It is set by the first card tap, and nothing in this class sets it
     * back to false.
     */
    boolean featureSelected = false;
    /**
     * Loading placeholders, one per ad layout family. showShimmerForLayout picks one by
     * layoutVariant, and hideShimmers clears them once an ad is bound.
     */
    ShimmerFrameLayout loadingShimmer1, loadingShimmer2,  loadingShimmer3,  loadingShimmer4,  loadingShimmer5;
    /**
     * Chooses both the ad layout in bindNativeAd and the placeholder in showShimmerForLayout. With
     * 3, the standard layout and loadingShimmer3 are used.
     */
    int layoutVariant = 3;
    /**
     * Tag passed to showAd, so that onAdClosed reacts only to the interstitial this screen
     * requested.
     */
    final int requestCode = 6;
    /**
     * Created in setupInterstitial. onContinueClick checks that it is non-null and loaded before
     * showing it.
     */
    AdManager2 interstitialAd;
    FirebaseAnalytics analytics;
    /**
     * Set to true when a native request starts and to false in either callback. The preload and
     * display requests from onCreate both write it.
     */
    boolean adLoading = false;

    /**
     * Hands the zero-based index (0 to 5) to PrefManager under the key feature_selection and marks
     * the screen as answered. It then clears all six cards before highlighting the chosen one, so
     * tapping a second card moves the highlight instead of adding one. Example: tapping card 4
     * passes index 3, resets every background and check mark, then colours featureBox4 and shows
     * featureCheck4.
     */
    private void selectFeature(LinearLayout box, ImageView check, int index) {
        PrefManager.getInt2(FeaturesSelectionActivity.this, "feature_selection", index);
        featureSelected = true;
        lottieView.setVisibility(View.GONE);
        continueButton.setVisibility(View.VISIBLE);

        // Resetting every card first is what keeps an earlier choice from staying highlighted.
        featureBox1.setBackgroundColor(getResources().getColor(ColorIds.featureCardBackground));
        featureBox2.setBackgroundColor(getResources().getColor(ColorIds.featureCardBackground));
        featureBox3.setBackgroundColor(getResources().getColor(ColorIds.featureCardBackground));
        featureBox4.setBackgroundColor(getResources().getColor(ColorIds.featureCardBackground));
        featureBox5.setBackgroundColor(getResources().getColor(ColorIds.featureCardBackground));
        featureBox6.setBackgroundColor(getResources().getColor(ColorIds.featureCardBackground));

        featureCheck1.setVisibility(View.GONE);
        featureCheck2.setVisibility(View.GONE);
        featureCheck3.setVisibility(View.GONE);
        featureCheck4.setVisibility(View.GONE);
        featureCheck5.setVisibility(View.GONE);
        featureCheck6.setVisibility(View.GONE);

        box.setBackgroundColor(getResources().getColor(ColorIds.featureCardSelected));
        check.setVisibility(View.VISIBLE);
    }

    /**
     * Each handler maps its card's click area to that card's box, check mark and index.
     */
    private void onFeature1Click(View view) { selectFeature(featureBox1, featureCheck1, 0); }
    private void onFeature2Click(View view) { selectFeature(featureBox2, featureCheck2, 1); }

    private void onFeature3Click(View view) { selectFeature(featureBox3, featureCheck3, 2); }
    private void onFeature4Click(View view) { selectFeature(featureBox4, featureCheck4, 3); }

    private void onFeature5Click(View view) { selectFeature(featureBox5, featureCheck5, 4); }
    private void onFeature6Click(View view) { selectFeature(featureBox6, featureCheck6, 5); }

    /**
     * Creates the interstitial manager with a close listener, then requests an ad only when the
     * app config has a unit for this placement and AdManager2.canLoad allows it. Otherwise
     * interstitialAd still exists, and onContinueClick falls back to navigateToNext(false)
     * whenever isLoaded reports false.
     */
    private void setupInterstitial() {
        interstitialAd = new AdManager2(this, new AdManager2.AdManagerListener() {
            @Override
            public void onAdClosed(int requestcode, boolean isAdShown) {
                // Close events with any other request code are ignored. For this one, the
                // analytics events record whether an ad was actually served, and that flag is
                // forwarded to navigateToNext.
                if (requestcode == requestCode) {
                    Utility.customEventForFirebase(FeaturesSelectionActivity.this, "features_selection_inter_ads_show");
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("is_ad_served", isAdShown);
                        Utility.customEventForFirebase(FeaturesSelectionActivity.this, "feat_inter_shown", bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    navigateToNext(isAdShown);
                }
            }
        });
        AdConfig config = MyApp.getInstance().getAdConfig();
        AdPlacement placement = AdPlacement.FEATURE_SELECTION_INTERSTITIAL;
        AdUnit adUnit = config.getAdUnit(placement);

        if (adUnit != null && AdManager2.canLoad(this, adUnit)) {
            String adUnitName = adUnit.getName();
            interstitialAd.loadAd(adUnitName, false, placement);
        }
    }

    /**
     * Logs completion, then picks the next screen from remote settings. With the intro screen on,
     * Activity_Intro opens whatever isAdDone is. Otherwise isAdDone sets
     * MyApp.interstitialAllowed: false after a shown interstitial, true when none was shown. Both
     * branches call finish, so this screen leaves the back stack. Any exception is printed and
     * swallowed.
     */
    private void navigateToNext(boolean isAdDone) {
        try {
            Utility.customEventForFirebase(this, "features_selection_done");
            try {
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_ad_served", isAdDone);
                Utility.customEventForFirebase(this, "feat_nav_to_main", bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (RemoteSettings.getInstance(this).isIntroScreenOn()) {
                startActivity(new Intent(FeaturesSelectionActivity.this, Activity_Intro.class));
                finish();
            } else {
                if(!isAdDone) {
                    MyApp.getInstance().interstitialAllowed = true;
                    // The festival ad timer is copied into AdManager2's static field only on this
                    // path, where MainActivity opens and no interstitial was shown.
                    AdManager2.festivalAdsTimeMs = RemoteSettings.getInstance(this).getFestivalAdsTimeMs();
                } else {
                    MyApp.getInstance().interstitialAllowed = false;
                }
                startActivity(new Intent(FeaturesSelectionActivity.this, MainActivity.class));
                finish();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // The superclass handler runs first; navigateToNext(false) then still opens the next
        // screen, treating the exit as one where no ad was shown.
        super.onBackPressed();
        navigateToNext(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge drawing is switched on before the layout is inflated, and SystemBarHelper
        // then applies the system bar insets to the root layout.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityFeaturesSelection);
        EdgeToEdgeHelper.apply(this);
        SystemBarHelper.setLightBars(this, false);
        RelativeLayout mainLayout = findViewById(ResourceIds.rootLayout);
        SystemBarHelper.applyInsets(mainLayout);

        analytics = FirebaseAnalytics.getInstance(this);
        continueButton = findViewById(ResourceIds.btnContinue);
        // Continue starts visible; taps made before a card is chosen only show a toast.
        continueButton.setVisibility(View.VISIBLE);

        lottieView = findViewById(ResourceIds.lottieAnimation);
        lottieView.setVisibility(View.VISIBLE);
        // The ** wildcard matches every layer at any depth, so each Fill 1 colour in the animation
        // is forced to white.
        LottieValueCallback<Integer> lottieValue = new LottieValueCallback<>(Color.WHITE);
        lottieView.addValueCallback(
                new KeyPath("**", "Fill 1"),
                LottieProperty.COLOR,
                lottieValue);

        // The five placeholder fields bind, in order, to shimmer styles 0, 1, 2, 4 and 5, and
        // showShimmerForLayout maps layoutVariant onto these fields.
        loadingShimmer1 = findViewById(ResourceIds.shimmerStyle0);
        loadingShimmer2 = findViewById(ResourceIds.shimmerStyle1);

        loadingShimmer3 = findViewById(ResourceIds.shimmerStyle2);
        loadingShimmer4 = findViewById(ResourceIds.shimmerStyle4);

        loadingShimmer5 = findViewById(ResourceIds.shimmerStyle5);
        adContainer = findViewById(ResourceIds.nativeAdContainer);

        featureButton1 = findViewById(ResourceIds.featureButton1);
        featureButton2 = findViewById(ResourceIds.featureButton2);

        featureButton3 = findViewById(ResourceIds.featureButton3);
        featureButton4 = findViewById(ResourceIds.featureButton4);

        featureButton5 = findViewById(ResourceIds.featureButton5);
        featureButton6 = findViewById(ResourceIds.featureButton6);

        featureBox1 = findViewById(ResourceIds.featureBox1);
        featureBox2 = findViewById(ResourceIds.featureBox2);
        featureBox3 = findViewById(ResourceIds.featureBox3);
        featureBox4 = findViewById(ResourceIds.featureBox4);
        featureBox5 = findViewById(ResourceIds.featureBox5);
        featureBox6 = findViewById(ResourceIds.featureBox6);

        featureCheck1 = findViewById(ResourceIds.featureCheck1);
        featureCheck2 = findViewById(ResourceIds.featureCheck2);
        featureCheck3 = findViewById(ResourceIds.featureCheck3);
        featureCheck4 = findViewById(ResourceIds.featureCheck4);
        featureCheck5 = findViewById(ResourceIds.featureCheck5);
        featureCheck6 = findViewById(ResourceIds.featureCheck6);

        // Method references route each card's click area to its handler. All views are looked up
        // above, before any listener or ad code touches them.
        featureButton1.setOnClickListener(this::onFeature1Click);
        featureButton2.setOnClickListener(this::onFeature2Click);
        featureButton3.setOnClickListener(this::onFeature3Click);
        featureButton4.setOnClickListener(this::onFeature4Click);
        featureButton5.setOnClickListener(this::onFeature5Click);
        featureButton6.setOnClickListener(this::onFeature6Click);

        // With the intro screen enabled, a type 0 request preloads a native ad for that next
        // screen into MyApp. An exception here is printed and does not stop the rest of setup.
        try {
            if(RemoteSettings.getInstance(this).isIntroScreenOn()) {
                loadNativeAd(AdPlacement.NATIVE_INTROSCREEEN, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Pro subscribers get no native ad, no placeholder and no feature-screen request.
        if(!SubscriptionManager.isPro(this)){
            showNativeAdInto(this, adContainer);
        }
        // onContinueClick reads interstitialAd, so setupInterstitial runs here during creation.
        continueButton.setOnClickListener(this::onContinueClick);
        setupInterstitial();

        Utility.customEventForFirebase(this, "featureselctionactivity_start");

        try {
            Bundle bundle = new Bundle();
            // Records whether a cached native ad already existed when the screen opened; that same
            // check decides in showNativeAdInto whether a new request is made.
            bundle.putBoolean("native_ad_ready", MyApp.getInstance().nativeAdFirst != null);
            Utility.customEventForFirebase(this, "feat_screen_start", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests a native ad for the placement. Type 0 is a preload whose result goes to
     * MyApp.introScreenNativeAd; any other type binds the ad into adContainer. Nothing is
     * requested when ads are unavailable, the revenue preference is off, or the unit is missing or
     * disabled. In that case a display request hides the container, while a preload just returns.
     */
    public void loadNativeAd(AdPlacement placement, int type) {
        // type -- 0 preload native
        // type -- 1 show native
        adLoading = true;
        AdConfig config = MyApp.getInstance().getAdConfig();
        AdUnit adUnit = config.getAdUnit(placement);
        // A null unit counts as disabled, so adUnit is non-null past the early return below.
        boolean unitEnabled = (adUnit == null || adUnit.isDisabled()) ? false : true;
        AdPrefs prefs = AdPrefs.getInstance(this);
        if (!AdAvailability.isAvailable(this) || !prefs.isRevenueAd() || !unitEnabled) {
            if (type != 0) {
                adContainer.setVisibility(View.INVISIBLE);
            }
            return;
        }
        String adUnitId = adUnit.getAdUnitId();
        NativeAdLoaders.loadNativeAd(adUnitId, new NativeAdLoaderCallback() {
            // Both handlers are posted through MainThreadRunner by the callbacks below; they
            // change views and the shared adLoading flag. On failure, only a display request hides
            // the container.
            private void handleFailure(AdPlacement placement, LoadAdError loadAdError) {
                adLoading = false;
                String errorMessage = loadAdError.getMessage();
                AppLog.log("native load " + placement + " => " + errorMessage);
                if (type != 0) {
                    adContainer.setVisibility(View.INVISIBLE);
                }
            }

            private void handleLoaded(AdPlacement placement, NativeAd nativeAd, int type) {
                adLoading = false;
                AppLog.log("loadNative: " + placement.name());
                // Results that arrive while the activity is destroyed, finishing or changing
                // configuration are not used, and the ad is destroyed instead.
                if (!isDestroyed() && !isFinishing() && !isChangingConfigurations()) {
                    // A preload replaces any earlier intro ad held by MyApp, destroying the old
                    // one first, so MyApp keeps one at a time.
                    if (type == 0) {
                        if (MyApp.getInstance().introScreenNativeAd != null) {
                            MyApp.getInstance().introScreenNativeAd.destroy();
                        }
                        MyApp.getInstance().introScreenNativeAd = nativeAd;
                    } else if (nativeAd != null) {

                        try {
                            bindNativeAd(FeaturesSelectionActivity.this, layoutVariant, nativeAd, adContainer);
                            Utility.customEventForFirebase(FeaturesSelectionActivity.this, "feat_native_loaded");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A null ad on a display request hides the container rather than leaving
                        // the placeholder showing.
                        adContainer.setVisibility(View.INVISIBLE);
                    }
                } else {
                    nativeAd.destroy();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                MainThreadRunner.run(() -> handleFailure(placement, loadAdError));
            }

            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                MainThreadRunner.run(() -> handleLoaded(placement, nativeAd, type));
                // The paid-event callback is attached here, before the posted handleLoaded runs.
                // It reports each paid event with the response info and the unit id.
                nativeAd.setAdEventCallback(new NativeAdEventCallback() {
                    @Override
                    public void onAdPaid(AdValue value) {
                        RevenueTracker.logPaidEvent(FeaturesSelectionActivity.this, value, nativeAd.getResponseInfo(), "Native", adUnitId);
                    }
                });
            }
        });
        // Logged once the request has been handed to NativeAdLoaders; the result arrives later
        // through the callbacks.
        AppLog.log("native load " + placement);
    }

    /**
     * Makes the container visible with the matching placeholder, then binds MyApp's nativeAdFirst
     * if one exists. Only when it is absent is a display request for NATIVE_FEATURE_SCREEN made.
     * The cached ad is bound without being removed from MyApp.
     */
    public void showNativeAdInto(Activity activity, FrameLayout adContainer) {
        adContainer.setVisibility(View.VISIBLE);
        showShimmerForLayout();
        if (MyApp.getInstance().nativeAdFirst != null) {
            try {
                bindNativeAd(activity, layoutVariant, MyApp.getInstance().nativeAdFirst, adContainer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            loadNativeAd(AdPlacement.NATIVE_FEATURE_SCREEN, 1);
        }
    }

    /**
     * Show NativeAd
     **/
    private void bindNativeAd(Activity activity, int layType, NativeAd nativeAd, FrameLayout adFrame) {
        // Picks a layout by layType: 0 and 1 use compact; 2, 3 and any other value use standard; 4
        // uses wide; 5 uses large. With layoutVariant 3, the standard layout is inflated.
        NativeAdView adView;
        if (layType == 0) {
            adView = (NativeAdView) activity.getLayoutInflater().inflate(LayoutIds.nativeAdCompact, null);
        } else if (layType == 1) {
            adView = (NativeAdView) activity.getLayoutInflater().inflate(LayoutIds.nativeAdCompact, null);
        } else if (layType == 2) {
              adView = (NativeAdView) activity.getLayoutInflater().inflate(LayoutIds.nativeAdStandard, null);
        } else if (layType == 3) {
            adView = (NativeAdView) activity.getLayoutInflater().inflate(LayoutIds.nativeAdStandard, null);
        } else if (layType == 4) {
            adView = (NativeAdView) activity.getLayoutInflater().inflate(LayoutIds.nativeAdWide, null);
        } else if (layType == 5) {
            adView = (NativeAdView) activity.getLayoutInflater().inflate(LayoutIds.nativeAdLarge, null);
        } else {
            adView = (NativeAdView) activity.getLayoutInflater().inflate(LayoutIds.nativeAdStandard, null);
        }

        // Each asset view is optional. A lookup that returns null skips that asset, so the same
        // code serves every layout.
        if (adView.findViewById(ResourceIds.adLabel) != null) {
            TextView bottomSheetTextView = adView.findViewById(ResourceIds.adLabel);
            try {
                if (RemoteSettings.getInstance(this).isLanguageAdButtonOnThemeColor()) {
                    bottomSheetTextView.setBackground(getDrawable(DrawableIds.adLabelThemeBackground));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Media is bound only when the layout has a media view and the ad supplies media content,
        // which is then centre-cropped.
        if (adView.findViewById(ResourceIds.adMedia) != null && nativeAd.getMediaContent() != null) { // Media Content
            ((MediaView) adView.findViewById(ResourceIds.adMedia)).setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            ((MediaView) adView.findViewById(ResourceIds.adMedia)).setMediaContent(nativeAd.getMediaContent());
        }

        if (adView.findViewById(ResourceIds.adCallToAction) != null) {
            adView.setCallToActionView(adView.findViewById(ResourceIds.adCallToAction));
            // A missing call to action, body, headline or advertiser leaves its view INVISIBLE,
            // keeping its space. A missing icon uses GONE, which collapses it.
            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                try {
                    if (RemoteSettings.getInstance(this).isLanguageAdButtonOnThemeColor()) {
                        ((TextView) adView.getCallToActionView()).setBackground(getDrawable(DrawableIds.adButtonThemeBackground));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (adView.findViewById(ResourceIds.adIcon) != null) {
            adView.setIconView(adView.findViewById(ResourceIds.adIcon));
            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
        }

        if (adView.findViewById(ResourceIds.adBody) != null) {
            adView.setBodyView(adView.findViewById(ResourceIds.adBody));
            if (nativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }
        }

        if (adView.findViewById(ResourceIds.adHeadline) != null) {
            adView.setHeadlineView(adView.findViewById(ResourceIds.adHeadline));
            if (nativeAd.getHeadline() == null) {
                adView.getHeadlineView().setVisibility(View.INVISIBLE);
            } else {
                adView.getHeadlineView().setVisibility(View.VISIBLE);
                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            }
        }

        if (adView.findViewById(ResourceIds.adAdvertiser) != null) {
            adView.setAdvertiserView(adView.findViewById(ResourceIds.adAdvertiser));
            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }
        }

        // The asset views are registered on adView above; NativeAdBinder is then given the view
        // and the ad together.
        NativeAdBinder.bindNativeAd(adView, nativeAd);
        VideoController vc = null;
        if (nativeAd.getMediaContent() != null) {
            vc = nativeAd.getMediaContent().getVideoController();
        }
        // A lifecycle callback is installed only for ads with video content, and its end handler
        // does nothing.
        if (vc != null && nativeAd.getMediaContent() != null && nativeAd.getMediaContent().getHasVideoContent()) {
            vc.setVideoLifecycleCallbacks(
                    new VideoController.VideoLifecycleCallbacks() {
                        @Override
                        public void onVideoEnd() {
                            // nothing to do when the video ends
                        }
                    });

        }

        // Any earlier ad or placeholder child is removed, so the container holds exactly one ad
        // view. The loading placeholders are hidden afterwards.
        adFrame.removeAllViews();
        adFrame.addView(adView);
        hideShimmers();
    }

    /**
     * Called only from bindNativeAd, once an ad view is in place.
     */
    private void hideShimmers() {
        loadingShimmer1.setVisibility(View.GONE);
        loadingShimmer2.setVisibility(View.GONE);
        loadingShimmer3.setVisibility(View.GONE);
        loadingShimmer4.setVisibility(View.GONE);
        loadingShimmer5.setVisibility(View.GONE);
    }

    /**
     * Hides all placeholders, then shows the one for layoutVariant. 0 shows the first, 1 the
     * second, 4 the fourth and 5 the fifth; 2, 3 and any other value show the third. Exceptions
     * are swallowed silently.
     */
    public void showShimmerForLayout() {
        try {
            loadingShimmer1.setVisibility(View.GONE);
            loadingShimmer2.setVisibility(View.GONE);
            loadingShimmer3.setVisibility(View.GONE);
            loadingShimmer4.setVisibility(View.GONE);
            loadingShimmer5.setVisibility(View.GONE);

            if (layoutVariant == 0) {
                loadingShimmer1.setVisibility(View.VISIBLE);
            } else if (layoutVariant == 1) {
                loadingShimmer2.setVisibility(View.VISIBLE);
            } else if (layoutVariant == 2) {
                loadingShimmer3.setVisibility(View.VISIBLE);
            } else if (layoutVariant == 3) {
                loadingShimmer3.setVisibility(View.VISIBLE);
            } else if (layoutVariant == 4) {
                loadingShimmer4.setVisibility(View.VISIBLE);
            } else if (layoutVariant == 5) {
                loadingShimmer5.setVisibility(View.VISIBLE);
            } else {
                loadingShimmer3.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }
    }


    /**
     * Without a selection, only a toast appears. Otherwise a loaded interstitial is shown, and
     * navigation waits for its close callback. With none loaded, the next screen opens at once
     * with isAdDone set to false.
     */
    private void onContinueClick(View view) {
        try {
            if (!featureSelected) {
                Toast.makeText(this, "Please select your favorite features", Toast.LENGTH_SHORT).show();
                return;
            }

            Utility.customEventForFirebase(FeaturesSelectionActivity.this, "feat_inter_attempt");

            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.showAd(this, requestCode, AdPlacement.FEATURE_SELECTION_INTERSTITIAL);
            } else {
                navigateToNext(false);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
