/*
 * Shows a two-column grid of content languages, saves the user's choice as a JSON string list in
 * settings, and then moves on to the next start-up screen. Saving also subscribes each chosen name
 * as a Firebase Messaging topic and logs the choice to Firebase Analytics and Facebook app events.
 * Unless the user is on a Pro subscription, a native ad fills a container on the same screen. Its
 * layout style, nativeLayoutType, is drawn at random from a remote list in onCreate, and a
 * matching shimmer placeholder shows until populateNativeAdView puts the ad in. loadNativeAd and
 * its callbacks share the nativeAdLoading flag, so a repeat request is skipped while one is still
 * open.
 */
package video.videoly.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import video.videoly.model.LanguageModel;
import com.lib.json.JSONMaster;
import com.lib.json.JSONGroupApps;
import com.lib.json.JsonParser;
import com.lib.json.JSONCategoryItemDetail;
import app.settings.RemoteSettings;
import com.lib.json.JSONLangDetail;

import video.videoly.adapter.LanguageAdapter;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.safedk.android.utils.Logger;

import com.lib.las.LASCommanClass;
import debug.DebugLog;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

import video.videoly.inapp.SubscriptionManager;
import video.videoly.utils.Settings;
import video.videoly.utils.JsonUtils;
import video.videoly.videolycommonad.videolyadservices.AdAvailability;
import video.videoly.videolycommonad.videolyadservices.AdConfig2;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolyadservices.AdPrefs;
import video.videoly.videolycommonad.videolylaservices.MyApp;

import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;

import ui.EdgeToEdgeHelper;
import ui.SystemBarHelper;

public class LanguageActivity extends AppCompatActivity {

    Context activityContext;
    LASCommanClass languageLoader;
    RecyclerView recyclerView;
    LanguageAdapter languageAdapter;
    TextView saveButton;
    TextView proxyButton;
    FirebaseAnalytics firebaseAnalytics;
    /**
     * One placeholder per ad layout family: showShimmerForStyle shows exactly one of them, and
     * hideAllShimmers hides them all once the ad view has been added.
     */
    ShimmerFrameLayout shimmerFirst,shimmerSecond,shimmerThird,shimmerFourth,shimmerFifth;

    /**
     * Sends the same "language_change" event, with the joined names under "languages", to both
     * analytics back ends. Any exception is printed and swallowed, so a logging failure never
     * stops the save-and-navigate flow that calls this.
     */
    private void logLanguageEvent(String languages) {
        try {
            Bundle params = new Bundle();
            params.putString("languages", languages);
            firebaseAnalytics.logEvent("language_change", params);
            AppEventsLogger logger = AppEventsLogger.newLogger(activityContext);
            logger.logEvent("language_change", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback from the AdLoader built in loadNativeAd. It clears nativeAdLoading first, so
     * loadNativeAdIfEnabled may ask again even if the activity is gone. Type 0 is the
     * feature-screen ad and is only parked on the app instance; every other type is drawn into
     * adContainer with the current nativeLayoutType and the remote colors.
     */
    private void onNativeAdLoaded(AdPlacement adPlacement, int type, NativeAd nativeAd) {
        nativeAdLoading = false;
        DebugLog.log("loadNative: " + adPlacement.name());
        if (isDestroyed() || isFinishing() || isChangingConfigurations()) {
            // If the activity is destroyed, finishing, or changing configurations, do not attempt to do
            // anything with the ad.
            nativeAd.destroy();
            return;
        }
        // The ad already parked on the app instance is destroyed before it is replaced, so only
        // the newest feature-screen ad is kept.
        if (type == 0) {
            if(MyApp.getInstance().featureNativeAd != null){
                MyApp.getInstance().featureNativeAd.destroy();
            }
            MyApp.getInstance().featureNativeAd = nativeAd;
        } else {
            if (nativeAd != null) {
                try {
                    populateNativeAdView(this, nativeLayoutType, nativeAd, adContainer, RemoteSettings.getInstance(this).getLanguageNativeBgColor(), RemoteSettings.getInstance(this).getLanguageNativeButtonColor());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                // INVISIBLE rather than GONE, so the container keeps its space and the grid below
                // does not jump.
                adContainer.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * True on first launch or when the remote flag asks for it. In that case the ALL row starts
     * unselected and saving needs at least one pick. The value stays true if reading the remote
     * setting throws.
     */
    boolean languageRequired = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge must be turned on before super.onCreate and setContentView, so the insets
        // helpers below act on a window already drawn behind the system bars.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_language);
        EdgeToEdgeHelper.apply(this);
        SystemBarHelper.setup(this);
        SystemBarHelper.setLightStatusBar(this, false);
        SystemBarHelper.applyInsets(findViewById(ResourceIds.root_layout));
        activityContext = this;

        shimmerFirst = findViewById(ResourceIds.shimmer_first);
        shimmerSecond = findViewById(ResourceIds.shimmer_second);
        shimmerThird = findViewById(ResourceIds.shimmer_third);
        shimmerFourth = findViewById(ResourceIds.shimmer_fourth);
        shimmerFifth = findViewById(ResourceIds.shimmer_fifth);
        adContainer = findViewById(ResourceIds.ad_container);
        proxyButton = findViewById(ResourceIds.proxy_button);
        toolbar = findViewById(ResourceIds.toolbar);
        // The toolbar becomes the action bar first, and its title is set after that.
        setSupportActionBar(toolbar);
        toolbar.setTitle("Update Content Language");


        // Picks one style number from the remote list. For example, the list [2, 4, 5] with a
        // random index of 1 gives style 4. A null or empty list keeps the default 3, and any
        // exception also resets it to 3. This must run before showNativeAdInLayout and the button
        // toggle below, since both read nativeLayoutType.
        try {
            JSONArray array = RemoteSettings.getInstance(this).getLanguageNativeOrderList();
            if(array != null && array.length() > 0){
                nativeLayoutType = array.getInt(random.nextInt(array.length()));
            }
            DebugLog.log("lang native order : "+nativeLayoutType);
        } catch (Exception e) {
            nativeLayoutType = 3;
        }



        saveButton = findViewById(ResourceIds.save_button);
        firebaseAnalytics = FirebaseAnalytics.getInstance(activityContext);

        // Pro subscribers get no language ad, and the container keeps whatever visibility the
        // layout gives it.
        if (!SubscriptionManager.isPro(this)) {
            showNativeAdInLayout(this, adContainer);
        }
        Settings sharedPreferences = Settings.getInstance(activityContext);

        languageLoader = new LASCommanClass(activityContext, loaderListener);
        recyclerView = findViewById(ResourceIds.recycler_view);

        // The saved selection is a JSON list of language names. A null parse result counts as no
        // saved choice, so the contains checks below stay safe.
        ArrayList<String> savedLanguages = JsonUtils.parseStringList(sharedPreferences.getLanguage());
        if (savedLanguages == null){
            savedLanguages = new ArrayList<>();
        }
        ArrayList<LanguageModel> languageRows = new ArrayList<>();
        ArrayList<JSONLangDetail> langDetails = JsonParser.getLangDetailWithoutKey(sharedPreferences.getLangList());


        // The ALL row is always at index 0, with an empty local name and the in-app flag set to 1.
        // The save listener finds it by the name "ALL".
        LanguageModel allRow = new LanguageModel();
        allRow.setName("ALL");
        allRow.setLName("");
        allRow.setIsLanguageInApp(1);
        try {
            languageRequired = MyApp.isFirstLaunch || RemoteSettings.getInstance(this).isLanguageSecondTimeHandUi();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When a choice is not required, an empty saved list means everything was chosen before,
        // so ALL starts selected only in that case.
        if(languageRequired){
            allRow.setSelected(false);
        }
        else {
            allRow.setSelected(savedLanguages.isEmpty());
        }
        languageRows.add(allRow);

        for (JSONLangDetail langDetail : langDetails){
            LanguageModel languageRow = new LanguageModel();
            languageRow.setName(langDetail.getName());
            languageRow.setLName(langDetail.getLName());
            languageRow.setIsLanguageInApp(langDetail.getIsLanguageInApp());
            // A language row starts selected when its name appears in the saved selection.
            languageRow.setSelected(savedLanguages.contains(langDetail.getName()));
            languageRows.add(languageRow);

        }

        // The save listener reads isSelected from these same row objects, so the grid must record
        // taps on them for the choice to be saved.
        languageAdapter = new LanguageAdapter(activityContext,languageRows);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(activityContext,2));
        recyclerView.setAdapter(languageAdapter);

        // The lang-show flag in settings is cleared as soon as the screen is built, even if the
        // user never saves.
        sharedPreferences.setIsLangShow(false);

        try {
            // Type 0 preloads the feature-screen ad, which onNativeAdLoaded stores instead of
            // showing. This happens only when feature selection is turned on remotely, and a
            // failed remote read just skips the preload.
            if(RemoteSettings.getInstance(this).isFeatureSelectionOn()){
                loadNativeAd(AdPlacement.NATIVE_FEATURE_SCREEN, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Layout style 2 shows proxyButton in place of saveButton. The proxy only calls
        // saveButton.callOnClick, so both buttons run the same save logic.
        if(nativeLayoutType == 2){
            proxyButton.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.GONE);
        }
        else {
            saveButton.setVisibility(View.VISIBLE);
            proxyButton.setVisibility(View.GONE);
        }

        // Collects the names of selected rows. A
        // selected ALL row clears everything gathered so far and stops, so ALL overrides
        // individual picks. For example, rows [ALL on, a on] give an empty list with all set to
        // true.
        saveButton.setOnClickListener(v -> {
            ArrayList<String> arrayList = new ArrayList<>();
            boolean all = false;
            for (LanguageModel languageRow : languageRows){
                if(!languageRow.isSelected()){
                    continue;
                }
                if(languageRow.getName().equals("ALL")){
                    all = true;
                    arrayList.clear();
                    break;
                }
                else {
                    arrayList.add(languageRow.getName());
                }
            }

            // When a choice is required, an empty list with ALL unselected is rejected with a
            // toast. When it is not required, an empty choice is allowed and saved as an empty
            // string.
            if(languageRequired){
                if (arrayList.size() == 0 && !all){
                    // no language selected
                    Toast.makeText(activityContext,"Select at one language",Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // An empty list is stored as "" rather than "[]". Both ALL and "nothing chosen" end up
            // as "", which is the value that preselects ALL on the next visit when no choice is
            // required.
            String languages = JsonUtils.toJson(arrayList);
            if(languages.equals("[]")){
                languages = "";
            }

            if(languages.equals(sharedPreferences.getLanguage())){

            }
            else {
            }
            // The new value is written whether or not it matches the stored one.
            sharedPreferences.setLanguage(languages);

            // The names are joined with a trailing comma, so two picks a and b give "a,b,". When
            // ALL was chosen the list is empty, so no topic is subscribed and the user property is
            // "". Each name has its own try, so one failed topic subscription does not stop the
            // rest.
            StringBuilder stringBuilder = new StringBuilder();
            for (String str : arrayList){
                try {
                    stringBuilder.append(str).append(",");
                    if(TextUtils.isEmpty(str) || str.equals("All")){

                    }
                    else {
                        FirebaseMessaging.getInstance().subscribeToTopic(str);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            firebaseAnalytics.setUserProperty("user_language", stringBuilder.toString());
            logLanguageEvent(stringBuilder.toString());

            // Navigation order: first launch with feature selection on goes to the features
            // screen. A later launch with the update screen on goes to that screen. Otherwise the
            // intro screen opens if it is on, and the main screen if not. Each branch finishes
            // this activity so Back cannot return here. On first launch with feature selection
            // off, the flow falls through to intro or main.
            try {
                if(MyApp.isFirstLaunch && RemoteSettings.getInstance(this).isFeatureSelectionOn()){
                    safeStartActivity(this, new Intent(LanguageActivity.this, FeaturesSelectionActivity.class));
                    finish();
                }
                else if(!MyApp.isFirstLaunch && RemoteSettings.getInstance(this).isLatestUpdateScreenOn()){
                    Intent intent = new Intent(this, LatestUpdateScreenActivity.class);
                    safeStartActivity(this, intent);
                    finish();
                }
                else {
                    if(RemoteSettings.getInstance(this).isIntroScreenOn()){
                        Intent introActivity = new Intent(this, Activity_Intro.class);
                        safeStartActivity(this, introActivity);
                        finish();
                    }
                    else {
                        Intent mainAct = new Intent(this, MainActivity.class);
                        safeStartActivity(this, mainAct);
                        finish();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });



        proxyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveButton.callOnClick();
            }
        });
    }

    /**
     * Back leaves the whole app rather than this screen: it finishes the activity and its task
     * affinity, then ends the process.
     */
    @Override
    public void onBackPressed() {
        finish();
        finishAffinity();
        System.exit(0);
    }



    /**
     * Shows the container and the shimmer for the current style, then draws an ad. It uses the
     * app-wide languageNativeAd if one is already held; otherwise it requests one with type 1,
     * which onNativeAdLoaded draws when it arrives.
     */
    public void showNativeAdInLayout(Activity activity, FrameLayout container) {

        container.setVisibility(View.VISIBLE);
        showShimmerForStyle();

        if (MyApp.getInstance().languageNativeAd != null) {
            try {
                populateNativeAdView(activity, nativeLayoutType, MyApp.getInstance().languageNativeAd, container, RemoteSettings.getInstance(this).getLanguageNativeBgColor(), RemoteSettings.getInstance(this).getLanguageNativeButtonColor());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            loadNativeAd(AdPlacement.NATIVE_LANGUAGE, 1);
        }


    }

    /**
     * Style numbers 0 to 5 each choose a layout in populateNativeAdView and a shimmer in
     * showShimmerForStyle; any other number falls back to the default layout and the third
     * shimmer.
     */
    int nativeLayoutType = 3;
    FrameLayout adContainer;
    Toolbar toolbar;
    Random random = new Random();

    /**
     * Inflates the layout for nativeStyle: 0 and 1 share the basic layout, 2, 3 and unknown values
     * share the default one, and 4 and 5 each have their own. Each ad asset is bound only when the
     * inflated layout has a view for it, so a layout may leave views out. A missing headline,
     * body, advertiser or call to action is hidden with INVISIBLE so it keeps its space, while a
     * missing icon is GONE.
     */
    private void populateNativeAdView(Activity activity, int nativeStyle, NativeAd nativeAd, FrameLayout adContainer, String containerBg, String btnBg) {
        // Inflate the native ad layout.
        NativeAdView adView;
        if (nativeStyle == 0) {
            adView = (NativeAdView) activity.getLayoutInflater().inflate(LayoutIds.native_ad_style_basic, null);
        } else if (nativeStyle == 1) {
            adView = (NativeAdView) activity.getLayoutInflater().inflate(LayoutIds.native_ad_style_basic, null);
        } else if (nativeStyle == 2) {
            adView = (NativeAdView) activity.getLayoutInflater().inflate(LayoutIds.native_ad_style_default, null);
        } else if (nativeStyle == 3) {
            adView = (NativeAdView) activity.getLayoutInflater().inflate(LayoutIds.native_ad_style_default, null);
        } else if (nativeStyle == 4) {
            adView = (NativeAdView) activity.getLayoutInflater().inflate(LayoutIds.native_ad_style_four, null);
        } else if (nativeStyle == 5) {
            adView = (NativeAdView) activity.getLayoutInflater().inflate(LayoutIds.native_ad_style_five, null);
        } else {
            adView = (NativeAdView) activity.getLayoutInflater().inflate(LayoutIds.native_ad_style_default, null);
        }

        // The badge gets the theme background only when the remote flag is on. A failed remote
        // read leaves the layout's own background.
        if (adView.findViewById(ResourceIds.ad_badge) != null) {
            TextView btn = ((TextView) adView.findViewById(ResourceIds.ad_badge));
            try {
                if(RemoteSettings.getInstance(this).isLanguageAdButtonOnThemeColor()){
                    btn.setBackground(getDrawable(DrawableIds.ad_badge_theme_bg));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Media is centre-cropped, and media content is attached only when the ad has some;
        // otherwise the view is registered but left empty.
        if (adView.findViewById(ResourceIds.ad_media) != null) {
            adView.setMediaView((MediaView) adView.findViewById(ResourceIds.ad_media));
            if (nativeAd.getMediaContent() != null) {
                adView.getMediaView().setImageScaleType(ImageView.ScaleType.CENTER_CROP);
                adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
            }
        }

        if (adView.findViewById(ResourceIds.ad_call_to_action) != null) {
            // Set the call to action view.
            adView.setCallToActionView(adView.findViewById(ResourceIds.ad_call_to_action));
            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                TextView textView = ((TextView) adView.getCallToActionView());
                textView.setText(nativeAd.getCallToAction());
                try {
                    if(RemoteSettings.getInstance(this).isLanguageAdButtonOnThemeColor()){
                        textView.setBackground(getDrawable(DrawableIds.ad_button_theme_bg));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        if (adView.findViewById(ResourceIds.ad_icon) != null) {
            // Set other ad assets.

            adView.setIconView(adView.findViewById(ResourceIds.ad_icon));
            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
        }

        if (adView.findViewById(ResourceIds.ad_body) != null) {
            adView.setBodyView(adView.findViewById(ResourceIds.ad_body));
            if (nativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }
        }

        if (adView.findViewById(ResourceIds.ad_headline) != null) {
            // Set the headline view.

            adView.setHeadlineView(adView.findViewById(ResourceIds.ad_headline));
            if (nativeAd.getHeadline() == null) {
                adView.getHeadlineView().setVisibility(View.INVISIBLE);
            } else {
                adView.getHeadlineView().setVisibility(View.VISIBLE);
                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            }
        }

        if (adView.findViewById(ResourceIds.ad_advertiser) != null) {
            // Set the advertiser view.

            adView.setAdvertiserView(adView.findViewById(ResourceIds.ad_advertiser));
            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }
        }

        // The colour comes from remote settings. An unparsable string, or a layout without an
        // ad_background view, throws inside the try and leaves the layout's background as it is.
        RelativeLayout background = adView.findViewById(ResourceIds.ad_background);
        try {
            // Set the background color
            background.setBackgroundColor(Color.parseColor(containerBg));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The ad is attached after all its asset views are registered, so the SDK can track them.
        adView.setNativeAd(nativeAd);

        // Get the video controller for the ad.
        VideoController vc = nativeAd.getMediaContent() != null ? nativeAd.getMediaContent().getVideoController() : null;

        if (vc != null && vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }

        // Any earlier ad view is removed first, so the container never holds more than one ad.
        // Shimmers are hidden only after the real view is in place.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        hideAllShimmers();
    }

    private void hideAllShimmers() {
        shimmerFirst.setVisibility(View.GONE);
        shimmerSecond.setVisibility(View.GONE);
        shimmerThird.setVisibility(View.GONE);
        shimmerFourth.setVisibility(View.GONE);
        shimmerFifth.setVisibility(View.GONE);
    }

    /**
     * Hides every shimmer and then shows the one for nativeLayoutType: 0 shows the first, 1 the
     * second, 2, 3 and unknown values the third, 4 the fourth, and 5 the fifth. This grouping
     * matches the layouts chosen in populateNativeAdView. Exceptions are swallowed.
     */
    public void showShimmerForStyle() {
        try {
            shimmerFirst.setVisibility(View.GONE);
            shimmerSecond.setVisibility(View.GONE);
            shimmerThird.setVisibility(View.GONE);
            shimmerFourth.setVisibility(View.GONE);
            shimmerFifth.setVisibility(View.GONE);

            if (nativeLayoutType == 0) {
                shimmerFirst.setVisibility(View.VISIBLE);
            } else if (nativeLayoutType == 1) {
                shimmerSecond.setVisibility(View.VISIBLE);
            } else if (nativeLayoutType == 2) {
                shimmerThird.setVisibility(View.VISIBLE);
            } else if (nativeLayoutType == 3) {
                shimmerThird.setVisibility(View.VISIBLE);
            } else if (nativeLayoutType == 4) {
                shimmerFourth.setVisibility(View.VISIBLE);
            } else if (nativeLayoutType == 5) {
                shimmerFifth.setVisibility(View.VISIBLE);
            } else {
                shimmerThird.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Set when loadNativeAd starts and cleared by onNativeAdLoaded or by a load failure;
     * loadNativeAdIfEnabled checks it to avoid a second request.
     */
    boolean nativeAdLoading = false;

    /**
     * A request is sent only when ads are available, the revenue-ad preference is on, and the
     * placement is not lazy. A placement is lazy when it has no config or its config is marked
     * preload. The flag is set before these checks, so a call that sends no request leaves
     * nativeAdLoading true, and loadNativeAdIfEnabled then skips. With no request, a visible type
     * leaves its container INVISIBLE, while type 0 changes nothing on screen.
     */
    public void loadNativeAd(AdPlacement placement, int nativeStyle) {
        nativeAdLoading = true;
        AdConfig2 config2 = MyApp.getInstance().getAdConfig().getConfig(placement);
        boolean isLazy = config2 == null || config2.isPreload();
        AdPrefs adPreferences = AdPrefs.getInstance(this);
        if (AdAvailability.isAvailable(this) && adPreferences.isRevenueAd() && !isLazy) {

            // The placement's default unit id is used, and each loaded ad is passed to
            // onNativeAdLoaded together with the placement and type for this request.
            AdLoader adLoader = new AdLoader.Builder(this, config2.getDefaultUnitId())
                    .forNativeAd(nativeAd -> onNativeAdLoaded(placement, nativeStyle, nativeAd))
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdClicked() {
                            // Code to be executed when the user clicks on an ad.
                            super.onAdClicked();
                        }

                        @Override
                        public void onAdClosed() {
                            // Code to be executed when the user is about to return
                            // to the app after tapping on an ad.
                            super.onAdClosed();
                        }

                        // A failed load only clears the flag and logs the error; the container
                        // keeps showing its shimmer, and a later loadNativeAdIfEnabled may try
                        // again.
                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            // Code to be executed when an ad request fails.
                            super.onAdFailedToLoad(adError);
                            nativeAdLoading = false;
                            DebugLog.log("native load " + placement + " => " + adError.getMessage());
                        }

                        @Override
                        public void onAdImpression() {
                            // Code to be executed when an impression is recorded
                            // for an ad.
                            super.onAdImpression();
                        }

                        @Override
                        public void onAdLoaded() {
                            // Code to be executed when an ad finishes loading.
                            super.onAdLoaded();
                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder().build())
                    .build();

            adLoader.loadAd(new AdRequest.Builder().build());
            DebugLog.log("native load " + placement);
        } else if (nativeStyle != 0) {
            adContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Asks again for a language ad in style 1, but only when the remote reload flag is on and no
     * request is still open. Errors from reading remote settings are printed and ignored.
     */
    public void loadNativeAdIfEnabled() {
        try {
            if(RemoteSettings.getInstance(this).isLanguageNativeReloadOnFirstSelect()){
                if(!nativeAdLoading){
                    loadNativeAd(AdPlacement.NATIVE_LANGUAGE, 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Every callback is empty; the listener exists only to pass to the LASCommanClass constructor
     * in onCreate.
     */
    LASCommanClass.OnLASCommanClassListener loaderListener = new LASCommanClass.OnLASCommanClassListener() {
        @Override
        public void onResultFeedback(String msg) {

        }

        @Override
        public void onResultExitAdList(String msg, ArrayList list) {

        }

        @Override
        public void onResultSpecialAdList(String msg, ArrayList list, String campId) {

        }

        @Override
        public void onResultFavouriteUpdate(String msg, String favStatus) {

        }

        @Override
        public void onResultJSONMaster(String msg, ArrayList list, JSONMaster jsonMaster) {

        }

        @Override
        public void onResultJSONCatItemDetail(String msg, ArrayList list) {

        }

        @Override
        public void onResultJSONCalenderEventDetail(String msg, ArrayList list) {

        }

        @Override
        public void onResultSmartSearchDetail(String msg, ArrayList list) {

        }

        @Override
        public void onResultJSONDetail(String json) {

        }

        @Override
        public void onResultHomePageDetail(String msg, ArrayList list) {

        }

        @Override
        public void onResultAppDetail(String msg, ArrayList list) {

        }

        @Override
        public void onResultGroupAdList(String msg, JSONGroupApps groupApps, String campId) {
        }

        @Override
        public void onResultDownlaodUpdate(boolean isSuccess) {
        }

        @Override
        public void onResultJSONCatItemVSDUpdate(String msg, JSONCategoryItemDetail categoryItemDetail) {

        }

        @Override
        public void onResultAudioItemDetail(String msg, ArrayList list) {

        }
    };

    // Starts the activity after logging the call; a null intent is ignored.
    public static void safeStartActivity(Context context, Intent intent) {
        // A fixed debug line is logged before the null check, so it is written even for a null
        // intent.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
