/*
 * Runs a three-page onboarding screen with a Next/Done button and, for users without a
 * subscription, a native ad. onCreate reads remote settings to pick one ad layout style at random
 * and to show or hide a premium card. It then fills the static items list and attaches a ViewPager
 * and its TabLayout to that list. Each page fragment looks up its image and text in that static
 * list by its position. The ad path runs showNativeAd, then either a preloaded ad or loadNativeAd
 * followed by onNativeAdLoaded, and ends in populateNativeAd. A shimmer placeholder for the chosen
 * style stays visible until the ad view is added. Tapping Done on the last page opens MainActivity
 * and closes this screen.
 */
package video.videoly.activity;

import video.videoly.videolycommonad.videolyadservices.AdPrefs;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.res.StringIds;
import app.res.DrawableIds;
import app.res.ResourceIds;
import app.res.LayoutIds;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.tabs.TabLayout;
import com.safedk.android.utils.Logger;

import app.settings.RemoteSettings;
import debug.DebugLog;
import ui.SystemBarHelper;
import ui.EdgeToEdgeHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

import video.videoly.inapp.InAppPurchaseActivity;
import video.videoly.inapp.SubscriptionManager;
import video.videoly.videolycommonad.videolyadservices.AdConfig;
import video.videoly.videolycommonad.videolyadservices.AdManager;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolyadservices.AdUnit;
import video.videoly.videolycommonad.videolyadservices.NetworkState;
import video.videoly.videolycommonad.videolyadservices.RevenueTracker;
import video.videoly.videolycommonad.videolylaservices.MyApp;

public class Activity_Intro extends AppCompatActivity {

    public TextView nextButton;
    public ViewPager viewPager;
    String nextKey;
    AdManager adManager;

    FrameLayout adContainer;
    /**
     * Style number used by both showShimmerForStyle and populateNativeAd, so the placeholder and
     * the real ad match. It defaults to 3, and both methods treat any value outside 0 to 5 like 3.
     */
    int nativeLayoutIndex = 3;
    Random random = new Random();

    CardView premiumCard;
    /**
     * There is one placeholder per style, but no separate style 2 view, so index 2 shows
     * shimmerStyle1 while the ad loads.
     */
    ShimmerFrameLayout shimmerStyle0, shimmerStyle3, shimmerStyle4, shimmerStyle5, shimmerStyle1;

    public TabLayout tabLayout;
    /**
     * Static so the static IntroFragment can read page content without holding the activity.
     * Fragments index into it by position, so it must hold at least position + 1 entries whenever
     * a page view is built.
     */
    public static List items = new ArrayList<>();

    /**
     * Content of one intro page: a drawable resource id that Glide loads, plus a title and a
     * description.
     */
    public class IntroItem {
        public Activity activity;
        public int imageRes;
        public String title;
        public String description;

        public IntroItem(Activity activity, int imageRes, String title, String description) {
            this.activity = activity;
            this.imageRes = imageRes;
            this.title = title;
            this.description = description;
        }
    }

    /**
     * Creates page fragments on demand and passes them only their index. The page count comes from
     * the list handed in, which is the same items list the fragments read, so count and content
     * agree.
     */
    public class IntroPagerAdapter extends FragmentPagerAdapter {

        private final List pages;

        public IntroPagerAdapter(Activity_Intro activity, FragmentManager fm, List pages) {
            super(fm);
            this.pages = pages;
        }

        @Override
        public Fragment getItem(int position) {
            // Only the index goes into the arguments, so a fragment recreated after a restore can
            // look up its content again.
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            Fragment fragment = new IntroFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

    }

    public static class IntroFragment extends Fragment {

        private int position;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(LayoutIds.fragment_intro_page, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            Bundle args = getArguments();
            if (args != null) {
                // Without arguments the page falls back to index 0, the first intro item.
                position = args.getInt("position", 0);
            }

            ImageView imgIntro = view.findViewById(ResourceIds.img_intro);
            TextView title = view.findViewById(ResourceIds.txt_title);
            TextView desc = view.findViewById(ResourceIds.txt_description);

            // Glide.with(this) ties the image request to this fragment's lifecycle.
            com.bumptech.glide.Glide.with(this)
                    .load(((IntroItem) items.get(position)).imageRes)
                    .into(imgIntro);

            title.setText(((IntroItem) items.get(position)).title);
            desc.setText(((IntroItem) items.get(position)).description);
        }
    }

    @Override
    public void onBackPressed() {
        // Clears the shared page list before the screen closes.
        items.clear();
        finish();
        finishAffinity();
        // finishAffinity closes the activities in this task and System.exit then ends the process,
        // so Back on this screen quits the app instead of going to an earlier screen.
        System.exit(0);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);


        // The "nextkey" extra is read only when the launching intent carries extras; otherwise
        // nextKey stays null.
        if (getIntent().getExtras() != null) {
            nextKey = getIntent().getStringExtra("nextkey");

        }

        View decor = getWindow().getDecorView();
        // These flags let content draw behind the status bar with stable insets. Together with the
        // cleared translucent flag and the transparent color, the screen shows through the status
        // bar.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decor.setSystemUiVisibility(uiOptions);

        InAppPurchaseActivity.setWindowFlag(this , WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);

        getWindow().setStatusBarColor(Color.TRANSPARENT);
        setContentView(LayoutIds.activity_intro);

        EdgeToEdgeHelper.apply(this);
        SystemBarHelper.setLightStatusBar(this, false);

        // Pick the native ad style at random from the configured order
        try {
            // Example: a configured order of [3, 5] gives nextInt(2), so index 0 or 1 is picked
            // and the style is 3 or 5 with equal chance. A null or empty list keeps the default 3.
            JSONArray nativeOrder = RemoteSettings.getInstance(this).getIntroNativeOrderList();
            if (nativeOrder != null && nativeOrder.length() > 0) {
                int nativeIndex = random.nextInt(nativeOrder.length());
                nativeLayoutIndex = nativeOrder.getInt(nativeIndex);
            }

            DebugLog.log("Intro native order : " + nativeLayoutIndex);

        } catch (Exception ex) {
            // Any failure reading or parsing the list, such as an entry that is not an integer,
            // resets the style to 3.
            nativeLayoutIndex = 3;
        }


        shimmerStyle0 = findViewById(ResourceIds.shimmer_style0);
        shimmerStyle1 = findViewById(ResourceIds.shimmer_style1);
        shimmerStyle3 = findViewById(ResourceIds.shimmer_style3);
        shimmerStyle4 = findViewById(ResourceIds.shimmer_style4);
        shimmerStyle5 = findViewById(ResourceIds.shimmer_style5);

        premiumCard = findViewById(ResourceIds.premium_card);

        try {
            // The card is visible only when the remote flag is true; a JSONException while reading
            // the flag hides it.
            if (RemoteSettings.getInstance(this).isIntroSkipButtonShow()) {
                premiumCard.setVisibility(View.VISIBLE);
            } else {
                premiumCard.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            premiumCard.setVisibility(View.GONE);
        }

        // Tapping the card opens MainActivity but leaves this activity on the back stack, unlike
        // Done, which finishes it.
        premiumCard.setOnClickListener(v -> {
            openMainActivity(v);
        });


        adContainer = findViewById(ResourceIds.ad_frame);

        items.clear();


        viewPager = findViewById(ResourceIds.view_pager);
        tabLayout = findViewById(ResourceIds.tab_layout);
        nextButton = findViewById(ResourceIds.txt_next);


        // This AdManager is created here but is not used on this screen.
        adManager = new AdManager(this, null);

        // Clearing before adding keeps the static list at exactly three entries when the activity
        // is created again.
        items.clear();
        items.add(new IntroItem(this, DrawableIds.intro_video_story, "Create  video for story", "Create a video by selecting images from the gallery and In second create stunning story"));
        items.add(new IntroItem(this, DrawableIds.intro_photo_text, "Create photo with text", "Create a photo with text by selecting template from variety of range and text that you want"));
        items.add(new IntroItem(this, DrawableIds.intro_ai_avatar, "Create AI Avatar", "Create a AI avatar of you by selecting images from gallery."));

        // The adapter is built after the list is filled, because getCount and every page read from
        // it.
        IntroPagerAdapter adapter = new IntroPagerAdapter(this, getSupportFragmentManager(), items);
        viewPager.setAdapter(adapter);

        // The tab layout mirrors the pager's pages and tracks which one is selected.
        tabLayout.setupWithViewPager(viewPager);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled reports the page at the left edge of the scroll. The label
                // therefore becomes the done string once the third page (index 2) settles, and
                // goes back to next as soon as a scroll back toward page 1 begins.
                if (position == 2) {
                    nextButton.setText(StringIds.done);
                } else {
                    nextButton.setText(StringIds.next);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        nextButton.setOnClickListener(this :: onNextClicked);

        // Subscribers get no ad request, so the container and shimmers keep the visibility the
        // layout gives them.
        if (!SubscriptionManager.isPro(this)) {
            showNativeAd(this, adContainer);
        }
    }



    private void openMainActivity(View v) {

        startActivitySafely(Activity_Intro.this, new Intent(this, MainActivity.class));
    }

    private void onNextClicked(View v) {
        // This branch runs only when the button text equals the literal "Done"; any other label
        // takes the page-advance branch.
        if (nextButton.getText().equals("Done")) {
            try {
                startActivitySafely(Activity_Intro.this,
                        new Intent(Activity_Intro.this, MainActivity.class));


                // Finishing after the start means Back from MainActivity does not return here. If
                // starting fails, the exception is printed and this screen stays open.
                Activity_Intro.this.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Advances one page while the current index is below the item count.
            if (viewPager.getCurrentItem() < items.size()) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        }
    }


    private void reportPaidEvent(String adUnitId, NativeAd nativeAd, AdValue adValue) {
        // Example: 2,500,000 micros becomes 2.5 in the ad's currency.
        double revenue = adValue.getValueMicros() / 1000000d; // convert micros to currency units
        String currency = adValue.getCurrencyCode();
        String adNetwork = "admob";

        ResponseInfo rspInfo = nativeAd.getResponseInfo();
        // adNetwork stays "admob" unless the response info names the ad source that actually
        // served the ad. The first "admob" argument to logPaidEvent is fixed either way.
        if (rspInfo != null && rspInfo.getLoadedAdapterResponseInfo() != null) {
            adNetwork = rspInfo.getLoadedAdapterResponseInfo().getAdSourceName();
        }

        RevenueTracker.logPaidEvent(this, "admob", adNetwork,
                "Native", adUnitId, revenue, currency);
    }

    /**
     * Inflates the layout for the current style, binds each asset that has a matching view, tints
     * the text area, and registers the ad. It then replaces the container's contents and hides
     * every shimmer.
     */
    private void populateNativeAd(Activity activity, int finalNativeLayout, NativeAd nativeAd,
                                  FrameLayout frameLayout, String backgoundColor, String textColor) {


        NativeAdView adView = null;

        // Styles 0, 1 and 2 all use the style0 layout; style 3 and any unknown value use style3.
        if (nativeLayoutIndex == 0) {
            adView = (NativeAdView) activity.getLayoutInflater()
                    .inflate(LayoutIds.native_ad_style0, null);
        } else if (nativeLayoutIndex == 1) {
            adView = (NativeAdView) activity.getLayoutInflater()
                    .inflate(LayoutIds.native_ad_style0, null);
        } else if (nativeLayoutIndex == 2) {
            adView = (NativeAdView) activity.getLayoutInflater()
                    .inflate(LayoutIds.native_ad_style0, null);
        } else if (nativeLayoutIndex == 3) {
            adView = (NativeAdView) activity.getLayoutInflater()
                    .inflate(LayoutIds.native_ad_style3, null);
        } else if (nativeLayoutIndex == 4) {
            adView = (NativeAdView) activity.getLayoutInflater()
                    .inflate(LayoutIds.native_ad_style4, null);
        } else if (nativeLayoutIndex == 5) {
            adView = (NativeAdView) activity.getLayoutInflater()
                    .inflate(LayoutIds.native_ad_style5, null);
        } else {
            adView = (NativeAdView) activity.getLayoutInflater()
                    .inflate(LayoutIds.native_ad_style3, null);

        }

        // Locate the views in the native ad view layout and then
        // populate them with the ad data.

        if (adView.findViewById(ResourceIds.ad_media) != null) {
            // Each asset below is registered only if the chosen layout has a view for it, so a
            // layout may omit assets. The media scale type is set only when the ad has media
            // content.
            adView.setMediaView((MediaView) adView.findViewById(ResourceIds.ad_media));
            if (nativeAd.getMediaContent() != null) {
                adView.getMediaView().setImageScaleType(ImageView.ScaleType.CENTER_CROP);
                adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
            }
        }

        if (adView.findViewById(ResourceIds.ad_call_to_action) != null) {
            adView.setCallToActionView(adView.findViewById(ResourceIds.ad_call_to_action));
            // A missing call to action is made INVISIBLE, so its space is kept. The icon below
            // uses GONE and collapses instead.
            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);

            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }
        }


        if (adView.findViewById(ResourceIds.ad_icon) != null) {
            adView.setIconView(adView.findViewById(ResourceIds.ad_icon));
            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView())
                        .setImageDrawable(nativeAd.getIcon().getDrawable());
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
            adView.setHeadlineView(adView.findViewById(ResourceIds.ad_headline));
            if (nativeAd.getHeadline() == null) {
                adView.getHeadlineView().setVisibility(View.INVISIBLE);
            } else {
                adView.getHeadlineView().setVisibility(View.VISIBLE);
                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            }
        }

        if (adView.findViewById(ResourceIds.ad_advertiser) != null) {
            adView.setAdvertiserView(adView.findViewById(ResourceIds.ad_advertiser));
            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }
        }

        // texts is null if the layout has no ad_texts view. Either that or an unparsable color
        // string is caught by the broad catch, and the inflated background stays.
        RelativeLayout texts = adView.findViewById(ResourceIds.ad_texts);
        try {
            texts.setBackgroundColor(Color.parseColor(backgoundColor));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // setNativeAd comes after every asset view is registered, so the SDK gets the full set of
        // views for click and impression tracking.
        adView.setNativeAd(nativeAd);

        // Only ads with video content get lifecycle callbacks; the current one just defers to the
        // default behavior.
        VideoController vc = nativeAd.getMediaContent() != null ? nativeAd.getMediaContent().getVideoController() : null;

        if (vc != null && vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }

        // Removing the old children first keeps at most one ad view in the container. The shimmers
        // are hidden only after the real ad is in place.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
        hideAllShimmers();

    }

    private void hideAllShimmers() {
        shimmerStyle0.setVisibility(View.GONE);
        shimmerStyle1.setVisibility(View.GONE);
        shimmerStyle3.setVisibility(View.GONE);
        shimmerStyle4.setVisibility(View.GONE);
        shimmerStyle5.setVisibility(View.GONE);
    }

    public void showShimmerForStyle() {
        // Any exception, such as a shimmer view missing from the layout, is swallowed, so the ad
        // request still goes ahead.
        try {

            // Every placeholder is hidden first, so only one is visible even when this is called
            // again with a different style.
            shimmerStyle0.setVisibility(View.GONE);
            shimmerStyle1.setVisibility(View.GONE);
            shimmerStyle3.setVisibility(View.GONE);
            shimmerStyle4.setVisibility(View.GONE);
            shimmerStyle5.setVisibility(View.GONE);

            if (nativeLayoutIndex == 0) {
                shimmerStyle0.setVisibility(View.VISIBLE);
            } else if (nativeLayoutIndex == 1) {
                shimmerStyle1.setVisibility(View.VISIBLE);
            } else if (nativeLayoutIndex == 2) {
                shimmerStyle1.setVisibility(View.VISIBLE);
            } else if (nativeLayoutIndex == 3) {
                shimmerStyle3.setVisibility(View.VISIBLE);
            } else if (nativeLayoutIndex == 4) {
                shimmerStyle4.setVisibility(View.VISIBLE);
            } else if (nativeLayoutIndex == 5) {
                shimmerStyle5.setVisibility(View.VISIBLE);
            } else {
                shimmerStyle3.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }

    }

    public void loadNativeAd(AdPlacement adPlacement) {

        // The unit for this placement comes from the app-wide ad config and may be null.
        AdUnit nativeAdUnit = MyApp.getInstance().getAdConfig().getAdUnit(adPlacement);

        boolean isNativeUnitEnabled = false;
        // A null unit counts as disabled, so the early return below guards the getAdUnitId call.
        if (nativeAdUnit != null)
            isNativeUnitEnabled = !nativeAdUnit.isDisabled();

        AdPrefs adPrefs = AdPrefs.getInstance(this);

        // No connection, revenue ads turned off in AdPrefs, or a disabled or missing unit each
        // hide the whole container, placeholder included.
        if (!NetworkState.isConnected(this) || !adPrefs.isRevenueAd() || !isNativeUnitEnabled) {
            adContainer.setVisibility(View.GONE);
            return;
        }

        String adAddUnitID = nativeAdUnit.getAdUnitId();
        // Each loaded ad goes to onNativeAdLoaded together with the unit id, which is later used
        // for revenue logging.
        AdLoader adLoader = new AdLoader.Builder(this, adAddUnitID)
                .forNativeAd(nativeAd -> onNativeAdLoaded(adAddUnitID, nativeAd))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        // A failed load hides the container, which removes the shimmer placeholder
                        // from view.
                        adContainer.setVisibility(View.GONE);

                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build();

        // The load is asynchronous; its result arrives only through the callbacks above.
        adLoader.loadAd(new AdRequest.Builder().build());

        DebugLog.log("native load " + adPlacement);
    }

    public void showNativeAd(Activity activity, FrameLayout nativeContainer) {
        // The container is made visible before the shimmer is chosen, so the placeholder can be
        // seen while loading.
        nativeContainer.setVisibility(View.VISIBLE);

        showShimmerForStyle();

        // An ad preloaded by the app is shown at once. Only ads loaded here get
        // a paid-event listener.
        if (MyApp.getInstance().introNativeAd != null) {
            try {
                // The background and button colors come from the language-screen native ad
                // settings. A JSONException there is printed and no ad is shown, with the shimmer
                // left visible.
                populateNativeAd(activity, nativeLayoutIndex, MyApp.getInstance().introNativeAd, nativeContainer,
                        RemoteSettings.getInstance(this).getLanguageNativeBgColor(), RemoteSettings.getInstance(this).getLanguageNativeButtonColor());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else { // Load one if no native ad was preloaded.
            AdPlacement nativeType = AdPlacement.NATIVE_INTROSCREEEN;
            // Loads a fresh ad for the intro-screen placement.
            loadNativeAd(nativeType);
        }
    }

    private void onNativeAdLoaded(String adAddUnitID, NativeAd nativeAd) {

        if (nativeAd != null) {

            try {

                // Populates the ad first; a JSONException while reading colors skips the display
                // but still attaches the listener below.
                populateNativeAd(Activity_Intro.this, nativeLayoutIndex, nativeAd, adContainer,
                        RemoteSettings.getInstance(Activity_Intro.this).getLanguageNativeBgColor(), RemoteSettings.getInstance(Activity_Intro.this).getLanguageNativeButtonColor());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Every paid event from this ad is reported with the unit id it was loaded from.
            nativeAd.setOnPaidEventListener(adValue -> {

                reportPaidEvent(adAddUnitID, nativeAd, adValue);

            });


        } else {
            // A null ad hides the container, the same as a failed load.
            adContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Writes a fixed log line, returns without doing anything for a null intent, and otherwise
     * starts the intent through the given context.
     */
    public static void startActivitySafely(Context context,
                                           Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null)
            return;
        context.startActivity(intent);
    }
}
