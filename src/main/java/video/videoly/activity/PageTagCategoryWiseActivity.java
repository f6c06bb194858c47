/*
 * Shows the groups belonging to one page tag, given by the "PageTag" intent extra, as a vertical
 * list under a header with a blurred background image and a title. onCreate binds the views,
 * starts the banner and the shared interstitial load, then requests the tag's page detail through
 * LASCommanClass. The onResultHomePageDetail callback parses the raw response into pageList and
 * passes the parsed groups to bindPageData, which wraps each one and refills homeItems, the list
 * the adapter already holds. Whether the header starts expanded or collapsed depends on the first
 * page-tag entry. Back, from the button or the system, goes through onResult(1, false), which
 * finishes the activity.
 */
package video.videoly.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.HomePageAdapter;
import app.audio.category.NativeAdHolder;
import ui.EdgeToEdgeHelper;
import ui.SystemBarHelper;
import com.lib.las.LASCommanClass;
import debug.DebugLog;
import com.lib.json.JSONCategoryItemDetail;
import com.lib.json.JSONGroupApps;
import com.lib.json.JSONMaster;
import com.lib.json.JSONPageDetail;
import com.lib.json.JSONPageTagDetail;
import com.lib.json.JsonParser;
import app.res.AnimIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.audio.res.RemoteDefaults;
import app.res.ResourceIds;
import app.res.StringIds;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

import video.videoly.inapp.InAppPurchaseActivity;
import video.videoly.utils.Settings;
import video.videoly.utils.RenderScriptBlurTransformation;
import video.videoly.utils.LinearLayoutManagerWrapper;
import video.videoly.videolycommonad.videolyadservices.AdConfig;
import video.videoly.videolycommonad.videolyadservices.AdConfig2;
import video.videoly.videolycommonad.videolyadservices.AdManager2;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * Acts as the AdResultListener of the shared interstitial manager when that manager is first
 * created here; onDestroy sets that manager's listener back to null.
 */
public class PageTagCategoryWiseActivity extends AppCompatActivity implements AdManager2.AdResultListener {


    private RecyclerView pageRecyclerView;

    private HomePageAdapter pageAdapter;
    final int screenType = 1;
    LinearLayout loadingLayout;
    /**
     * Used both as the request parameter and as the title fallback; it stays "" when the intent
     * carries no "PageTag" extra.
     */
    String pageTag = "";
    TextView titleText;
    ImageView backButton, backgroundImage, coverImage;
    MotionLayout motionLayout;

    private AdManager2 adManager;
    FrameLayout bannerContainer;

    /**
     * Stays null until a banner is delivered to showAdView, so every lifecycle call on it checks
     * for null first.
     */
    AdView adView = null;

    LinearLayoutManagerWrapper layoutManager;
    /**
     * Replaced, not filled, by JsonParser.getPageTagDetail; only element 0 is read, and it is cast
     * to JSONPageTagDetail.
     */
    ArrayList pageList = new ArrayList();
    /** The tag's groups, which the adapter shows; the home feed keeps its own (MyApp.templateGroup). */
    final ArrayList homeItems = new ArrayList();
    /**
     * Static, so a second instance of this activity overwrites it, and onDestroy of either
     * instance clears it.
     */
    public static LASCommanClass requestHelper;
    Settings settings;

    /**
     * A null view means no banner; INVISIBLE rather than GONE keeps the container's space in the
     * layout. removeAllViews runs first so that a repeated delivery does not stack banners.
     */
    private void showAdView(AdView v) {

        adView = v;
        if (adView != null) {
            bannerContainer.removeAllViews();
            bannerContainer.addView(adView);
            bannerContainer.setVisibility(View.VISIBLE);
        } else {
            bannerContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Loads an adaptive banner for the BANNER_TOOLS placement into the container and hands the
     * result to showAdView.
     */
    private void loadBannerAd() {
        adManager.loadAdaptiveBanner(
                bannerContainer,
                AdPlacement.BANNER_TOOLS,
                this::showAdView,
                true
        );
    }

    /**
     * Of all the listener callbacks, only onResultHomePageDetail and onResultSmartSearchDetail do
     * any work; every other callback is empty.
     */
    private void fetchHomePageDetail() {

        requestHelper = new LASCommanClass(this, new LASCommanClass.OnLASCommanClassListener() {
            @Override
            public void onResultExitAdList(String msg, ArrayList list) {

            }


            @Override
            public void onResultJSONCalenderEventDetail(String msg, ArrayList list) {


            }

            @Override
            public void onResultGroupAdList(String msg, JSONGroupApps groupApps, String campId) {

            }

            @Override
            public void onResultJSONMaster(String msg, ArrayList list, JSONMaster jsonMaster) {


            }

            @Override
            public void onResultAppDetail(String msg, ArrayList list) {

            }

            @Override
            public void onResultHomePageDetail(String res, ArrayList result) {

                try {

                    DebugLog.log("onResultHomePageDetail: called " + res);

                    // Clearing first means a response without "success" and "PageDetail" leaves no
                    // stale entry, so bindPageData takes its no-header branch.
                    pageList.clear();

                    if (res!=null && !res.equals("")) {
                        JSONObject resObj = new JSONObject(res);
                        if (resObj.has("success") && resObj.has("PageDetail")) {
                            // This assigns a new list object to pageList; it does not add to the
                            // cleared one.
                            pageList = JsonParser.getPageTagDetail(res);
                        }
                    }


                    // A null result skips bindPageData, so the loading layout stays visible.
                    if (result!=null) {
                        bindPageData(result);
                        DebugLog.log(result.toString());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onResultJSONCatItemDetail(String msg, ArrayList list) {
            }

            @Override
            public void onResultSmartSearchDetail(String res, ArrayList result) {

                // Stores the suggestions on the app singleton, where they are shared beyond this
                // screen.
                MyApp.getInstance().searchSuggestions = result;

            }

            @Override
            public void onResultSpecialAdList(String msg, ArrayList list, String campId) {

            }

            @Override
            public void onResultJSONCatItemVSDUpdate(String msg, JSONCategoryItemDetail categoryItemDetail) {
            }

            @Override
            public void onResultAudioItemDetail(String msg, ArrayList list) {

            }

            @Override
            public void onResultFavouriteUpdate(String msg, String favStatus) {

            }

            @Override
            public void onResultFeedback(String msg) {

            }

            @Override
            public void onResultJSONDetail(String json) {

            }

            @Override
            public void onResultDownlaodUpdate(boolean isSuccess) {

            }

        });

        // The results come back through the listener above, keyed by the page_detail_api endpoint
        // and pageTag.
        requestHelper.callGroupPageTag(getResources().getString(StringIds.page_detail_api),pageTag);
    }

    private void scheduleBannerLoad() {
        bannerContainer.setVisibility(View.VISIBLE);

        // post queues the load behind the pending layout pass, so the container has been measured
        // when loadBannerAd runs.
        bannerContainer.post(this::loadBannerAd);

    }

    /**
     * The manager lives on MyApp and is built with the application context, so it is shared across
     * screens. A load starts only when no interstitial is ready, the placement has a config, and
     * isAdAllowed passes.
     */
    private void initInterstitialAd() {

        // Create the shared interstitial ad manager on first use
        if (MyApp.getInstance().interstitialAdManager == null) {
            MyApp.getInstance().interstitialAdManager = new AdManager2(getApplicationContext(), this);
        }

        // Interstitial Ad
        if (!MyApp.getInstance().interstitialAdManager.isInterstitialReady()) {
            AdPlacement placement = AdPlacement.INTERSTITIAL_MAINACTIVITY;
            AdConfig adConfig = MyApp.getInstance().getAdConfig();
            AdConfig2 adPlacementModel = adConfig.getAdPlacementModel(placement);
            if (adPlacementModel != null && AdManager2.isAdAllowed(this, adPlacementModel)) {
                String unitId = adPlacementModel.getUnitId();
                MyApp.getInstance().interstitialAdManager.loadInterstitial(unitId, true, placement);

            }
        }
    }

    /**
     * Initialize the banner container and schedule the banner ad load.
     */
    private void initAds() {
        // This banner manager has no listener, so it is kept apart from the shared interstitial
        // manager.
        adManager = new AdManager2(this, null);
        bannerContainer = findViewById(ResourceIds.ad_banner_container);
        scheduleBannerLoad();
    }

    private void bindPageData(ArrayList result) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The adapter holds this same final list, so clearing and refilling it before
        // notifyDataSetChanged is how new groups reach the screen.
        homeItems.clear();

        // Every element must be a JSONPageDetail. Anything else throws ClassCastException, which the
        // callback's catch absorbs.
        for (JSONPageDetail item : (ArrayList<JSONPageDetail>) result) {
            NativeAdHolder holder = new NativeAdHolder();
            holder.setSource(item);
            holder.setSourceListener(item.getContentType());
            homeItems.add(holder);
        }

        if (pageAdapter != null) {
            pageAdapter.notifyDataSetChanged();
        }

        loadingLayout.setVisibility(View.GONE);

        if(pageList.size() > 0 ) {
            JSONPageTagDetail page = (JSONPageTagDetail) pageList.get(0);

            // A non-empty cover image starts the motion at 0, with the header shown. An empty one
            // gives a transparent window and jumps to the end state. A null image throws, and the
            // callback's catch takes it.
            if(!page.getImage().equals("")) {
                motionLayout.setProgress(0f);
            }
            else{
                applyTransparentTheme();
                motionLayout.setProgress(1f);
                motionLayout.transitionToState(RemoteDefaults.motion_end_state);
            }

            // Prefer the background image, fall back to the cover image
            String bgName = (page.getIcon() != null && !page.getIcon().isEmpty()) ? page.getIcon() : page.getImage();
            if (bgName != null && !bgName.isEmpty()) {
                // The URL is baseUrl1 + "1_APP_ASSETS/ssimg" + separator + name; on Android
                // File.separator is "/".
                String url = MyApp.getInstance().baseUrl1
                        + "1_APP_ASSETS"
                        + "/ssimg"
                        + File.separator
                        + bgName;

                com.bumptech.glide.Glide.with(this).load(url
                        ).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new RenderScriptBlurTransformation(this)))
                        .into(backgroundImage);
            }

            if(!page.getImage().equals("")) {

                String url = MyApp.getInstance().baseUrl1
                        + "1_APP_ASSETS"
                        + "/ssimg"
                        + File.separator
                        + page.getImage();

                com.bumptech.glide.Glide.with(this)
                        .load(url)

                        .into(coverImage);
            }

            // An empty title falls back to the trimmed tag, the same text the no-entry branch
            // shows.
            if (page.getTitle().equals("")) {
                titleText.setText(pageTag.trim());
            } else {
                titleText.setText(page.getTitle().trim());
            }

            // A marquee-ellipsized TextView scrolls only while it is selected.
            titleText.setSelected(true);

        }
        else{

            // With no page-tag entry the header collapses just as it does for an empty cover
            // image.
            applyTransparentTheme();
            motionLayout.setProgress(1f);
            motionLayout.transitionToState(RemoteDefaults.motion_end_state);
            titleText.setText(pageTag.trim());

        }

    }

    @Override
    public void onBackPressed() {

        // Instead of calling super, this goes through onResult, so finishing is the only effect of
        // back.
        onResult(1,false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Enable edge-to-edge
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);


        try {
            // requestWindowFeature has to come before setContentView, or it throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(LayoutIds.activity_pagetagcategorywise);

            // Set up edge-to-edge handling
            EdgeToEdgeHelper.apply(this);
            SystemBarHelper.setLightStatusBar(this,false);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            InAppPurchaseActivity.setWindowFlag(this,WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            homeItems.clear();
            settings = Settings.getInstance(this);

            if(getIntent().getExtras()!=null && getIntent().getExtras().getString("PageTag")!=null) {

                pageTag = getIntent().getExtras().getString("PageTag");

            }
            // bindViews has to run before fetchHomePageDetail, so the adapter and the header views
            // exist when the callback binds data.
            bindViews();
            initAds();
            initInterstitialAd();
            fetchHomePageDetail();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            if (adView != null) {
                // Destroying the banner releases it together with the activity.
                adView.destroy();
            }
            requestHelper = null;
            if (MyApp.getInstance().interstitialAdManager != null) {
                MyApp.getInstance().interstitialAdManager.setListener(null);
            }
            super.onDestroy();
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    protected void onPause() {
        // The banner is paused and resumed in step with the activity.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {

        if (adView != null) {
            adView.resume();
        }

        super.onResume();

    }

    /**
     * Gives the window a transparent background and transparent system bars for the collapsed
     * header.
     */
    public void applyTransparentTheme() {
        // Set transparent system UI
        getWindow().setBackgroundDrawableResource(DrawableIds.background_transparent);
        configureWindowFlags();


    }

    public void configureWindowFlags() {
        Window window = getWindow();
        // Remove translucent status bar if previously added
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Allow drawing background of status bar
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Make status bar fully transparent
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public void bindViews() {

        titleText = findViewById(ResourceIds.txt_title_both);
        backButton = findViewById(ResourceIds.bt_back_both);
        loadingLayout = findViewById(ResourceIds.ad_holder_loading);

        backgroundImage = findViewById(ResourceIds.img_cat_background_both);
        coverImage = findViewById(ResourceIds.img_cat_both);
        bannerContainer = findViewById(ResourceIds.ad_banner_container);
        motionLayout = findViewById(ResourceIds.motion_layout_both);
        // The adapter is created over homeItems, which stays empty until bindPageData fills it.
        layoutManager = new LinearLayoutManagerWrapper(this,LinearLayoutManager.VERTICAL, false);
        pageRecyclerView =  findViewById(ResourceIds.rv_page);
        pageRecyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this, AnimIds.layout_animation_from_bottom));
        // The bottom-up layout animation is scheduled only once here, for the list's first layout.
        pageRecyclerView.scheduleLayoutAnimation();
        pageAdapter = new HomePageAdapter(homeItems,this);
        pageRecyclerView.setAdapter(pageAdapter);
        pageRecyclerView.setLayoutManager(layoutManager);

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                onBackPressed();

            }

        });
    }

    @Override
    public void onResult(int type, boolean success) {
        // Any type other than 1 is ignored, and the success flag is not read.
        if (type == 1) {
            finish();
        }
    }

}
