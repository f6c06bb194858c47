/*
 * Shows a paged three-column grid of templates for one extra item, with native ad tiles mixed in
 * and an adaptive banner underneath. The id, title and optional search code come from the
 * launching intent, and loadItems sends a paged query through the LAS client. Results arrive in
 * onResultJSONCatItemDetail, which turns each record into a TemplateItem, appends ad placeholders
 * and hands the list to the adapter. Scrolling near the end raises pageIndex and asks for the next
 * page. The loading, loadingMore and noResults flags keep requests from overlapping and stop
 * paging once the client returns no list.
 */
package video.videoly.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.json.JSONCategoryItemDetail;
import com.lib.json.JSONGroupApps;
import com.lib.json.JSONMaster;
import com.lib.las.LASCommanClass;
import app.res.AnimIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import debug.DebugLog;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.AppCompatActivity;

import template.TemplateItem;
import adapters.TemplateAdapter;

import video.videoly.utils.Settings;
import video.videoly.utils.Utility;
import video.videoly.videolycommonad.videolyadservices.AdAvailability;
import video.videoly.videolycommonad.videolyadservices.AdConfig2;
import video.videoly.videolycommonad.videolyadservices.AdManager2;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolyadservices.AdPrefs;
import video.videoly.videolycommonad.videolylaservices.MyApp;

import ui.EdgeToEdgeHelper;
import ui.SystemBarHelper;

public class ExtraItemActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private TemplateAdapter adapter;
    /**
     * Shared with the adapter as its backing list and holds both template entries and ad
     * placeholder entries, so its size counts ad tiles too.
     */
    private ArrayList<TemplateItem> items = new ArrayList<>();
    Settings settings;
    Toolbar toolbar;
    LottieAnimationView loadingView;
    GridLayoutManager gridLayoutManager;
    private int lastVisibleItem;
    FirebaseAnalytics analytics;
    /**
     * The start value of 6 is the distance from the list end at which the next page is requested.
     */
    private int pendingCount = 0;
    private boolean scrollingUp = false;
    private boolean scrollingDown = false;
    private boolean touched = false;
    private boolean loadingMore = false;
    private int loadThreshold = 6;
    private int initialPage = 1;

    LASCommanClass apiClient;

    AdView bannerAd = null;
    FloatingActionButton fab;
    private boolean fabShown = false;

    /**
     * Number of ad placeholder tiles already in items; it is reset only when page 1 arrives, so ad
     * spacing carries across later pages.
     */
    public int nativeAdCount = 0;


    /**
     * Set when the client returns a null list; the scroll listener then stops asking for pages
     * until a flushing load clears it.
     */
    boolean noResults = false;
    String itemId = "";
    String itemTitle = "";
    String searchCode = "";


    /**
     * Passed to the adapter at construction, so ads added here or cleared in loadNativeAds are
     * seen by the same list the adapter holds.
     */
    ArrayList<NativeAd> nativeAds = new ArrayList<>();
    /**
     * Counts onAdLoaded callbacks for the current batch, starting at 1, so the adapter is
     * refreshed once when the count equals the bucket size.
     */
    int adLoadCount = 1;
    /**
     * False until the first native ad of a batch arrives; this gates the one-time refresh of the
     * ad tiles waiting for content.
     */
    boolean adsLoaded = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Edge-to-edge is enabled before super.onCreate and the layout is inflated after it, and
        // only then are the insets helpers applied to the inflated views.
        EdgeToEdge.enable(this);

        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_extraitem);

        EdgeToEdgeHelper.apply(this);
        SystemBarHelper.setup(this);

        SystemBarHelper.setLightBars(this, false);

        RelativeLayout relativeLayout = findViewById(ResourceIds.activity_extritem_parent);

        SystemBarHelper.applyInsets(relativeLayout);

        settings = Settings.getInstance(this);
        analytics = FirebaseAnalytics.getInstance(this);
        fab = findViewById(ResourceIds.fab);
        fab.setVisibility(View.GONE);

        Intent intent = getIntent();
        // All three extras may be null if the caller omitted them; itemId is later passed to
        // loadItems, which calls equals on it.
        itemId = intent.getStringExtra("extra_item");
        itemTitle = intent.getStringExtra("extra_item_title");
        searchCode = intent.getStringExtra("extra_item_search_code");


        toolbar = findViewById(ResourceIds.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        actionBar.setTitle(itemTitle);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // The client and the views must exist before loadItems runs, because its result callback
        // touches loadingView, recyclerView and adapter.
        setupTemplateClient();
        setupViews();

        // The first load flushes, so pageIndex is 1 and the callback rebuilds the list and the ad
        // batch.
        loadItems(itemId, true);

        FrameLayout adContainerView = findViewById(ResourceIds.ad_placeholder);

        AdManager2 adForAdaptive = new AdManager2(this, null);


        // Posting delays the banner request until the container has been laid out, so the adaptive
        // banner can use its measured size.
        adContainerView.post(() -> loadBannerAd(adForAdaptive, adContainerView));


        noResults = false;


        // Turns the app-wide interstitial flag off while this screen is being created.
        MyApp.getInstance().interstitialAllowed = false;
    }

    /**
     * Only onResultJSONCatItemDetail has a body; every other listener callback is left empty here.
     */
    private void setupTemplateClient() {
        apiClient = new LASCommanClass(getApplicationContext(), new LASCommanClass.OnLASCommanClassListener() {
            @Override
            public void onResultDownlaodUpdate(boolean isSuccess) {

            }

            @Override
            public void onResultFeedback(String msg) {

            }

            @Override
            public void onResultJSONDetail(String json) {

            }

            @Override
            public void onResultFavouriteUpdate(String msg, String favStatus) {

            }

            @Override
            public void onResultExitAdList(String msg, ArrayList list) {

            }

            @Override
            public void onResultJSONCatItemVSDUpdate(String msg, JSONCategoryItemDetail categoryItemDetail) {

            }

            @Override
            public void onResultSpecialAdList(String msg, ArrayList list, String campId) {

            }

            @Override
            public void onResultJSONCalenderEventDetail(String msg, ArrayList list) {

            }

            @Override
            public void onResultJSONCatItemDetail(String msg, ArrayList results) {
                DebugLog.logTag("search responce : " , "" + results);
                // Clearing both flags lets the scroll listener request another page, since it
                // checks loading and loadingMore before paging.
                loading = false;
                loadingMore = false;
                loadingView.setVisibility(View.GONE);
                if (results != null) {
                    // Page 1 means a fresh search, so old entries, recycled views and the ad tile
                    // count are reset before the new records are appended.
                    if (pageIndex == 1) {
                        items.clear();
                        recyclerView.scrollToPosition(0);
                        recyclerView.getRecycledViewPool().clear();
                        adapter.notifyDataSetChanged();

                        nativeAdCount = 0;

                        final AdConfig2 adConfig =
                                MyApp.getInstance().getAdConfig().getConfig(AdPlacement.NATIVE_MAINADAPTER);
                        AdPrefs adPreferences = AdPrefs.getInstance(ExtraItemActivity.this);
                        // Native ads are requested only when a config exists, ads are available,
                        // revenue ads are enabled and the placement is not preloaded; the batch
                        // size follows the first page's result count.
                        if (adConfig != null && AdAvailability.isAvailable(ExtraItemActivity.this) && adPreferences.isRevenueAd()
                                && !adConfig.isPreload()) {

                            String adUnitId = adConfig.getDefaultUnitId();
                            loadNativeAds(adUnitId, results.size());
                            Utility.customEventForFirebase(ExtraItemActivity.this, "z_ad_native_multi_loads_mainadapter_extraitem");
                        }
                    }

                    final AdConfig2 adConfig =
                            MyApp.getInstance().getAdConfig().getConfig(AdPlacement.NATIVE_MAINADAPTER);
                    AdPrefs adPreferences = AdPrefs.getInstance(ExtraItemActivity.this);

                    // Uses the same four conditions as the page 1 request, so ad tiles are
                    // inserted on every page whenever ads could be loaded.
                    boolean adTilesAllowed = adConfig != null && AdAvailability.isAvailable(ExtraItemActivity.this)
                            && adPreferences.isRevenueAd() && !adConfig.isPreload();

                    // Counts only the templates already in the list. Example: after 30 templates
                    // and 3 ad tiles, size 33 minus 3 gives pos 30, so the next template is number
                    // 31.
                    int pos = items.size() - nativeAdCount;

                    // The result list is cast to JSONCategoryItemDetail elements; fields are
                    // copied one by one into a new TemplateItem.
                    for (JSONCategoryItemDetail item : (ArrayList<JSONCategoryItemDetail>) results) {
                        TemplateItem templateItem = new TemplateItem();
                        templateItem.setId(item.getId());
                        templateItem.setJsonId(item.getJsonId());
                        templateItem.setCatId(item.getCatId());
                        templateItem.setName(item.getName());
                        templateItem.setDescription(item.getDescription());
                        templateItem.setResURL(item.getResURL());
                        templateItem.setImage(item.getImage());
                        templateItem.setItemView(item.getItemView());
                        templateItem.setItemShare(item.getItemShare());
                        templateItem.setItemDownload(item.getItemDownload());
                        templateItem.setJson(item.getJson());
                        templateItem.setDate(item.getDate());
                        templateItem.setStatus(item.getStatus());
                        templateItem.setTag(item.getTag());
                        templateItem.setType(item.getType());
                        templateItem.setQuotes(item.getQuotes());
                        templateItem.setRewardedLock(item.getRewardedLock());
                        templateItem.setVersionCode(item.getVersionCode());
                        templateItem.setLanguage(item.getLanguage());
                        // Real templates are marked non-ad so the adapter can tell them from the
                        // placeholder tiles added below.
                        templateItem.setAdItem(false);
                        items.add(templateItem);
                        // pos is raised before the modulo test, so a tile follows the template
                        // that brings the count to a multiple of the bucket size. With a bucket
                        // size of 6, for instance, tiles land after templates 6, 12 and so on, up
                        // to the maxBuckets limit.
                        pos++;
                        // Insert a native ad slot after every bucketSize templates
                        if (adTilesAllowed && pos % AdManager2.bucketSize == 0 && nativeAdCount < AdManager2.maxBuckets) {
                            TemplateItem adTile = new TemplateItem();
                            adTile.setAdItem(true);
                            items.add(adTile);
                            nativeAdCount++;
                        }
                    }
                    // The whole list is passed again on each page, so the adapter receives both
                    // earlier and newly appended entries.
                    adapter.setItems(items);
                } else {
                    // A null list on a later page shows no toast when templates are already shown;
                    // it still sets noResults, which ends paging.
                    if (items == null || items.size() == 0)
                        Toast.makeText(getApplicationContext(), "Oops No Templates Found", Toast.LENGTH_SHORT).show();

                    noResults = true;
                }


            }

            @Override
            public void onResultSmartSearchDetail(String msg, ArrayList list) {

            }

            @Override
            public void onResultHomePageDetail(String msg, ArrayList list) {

            }

            @Override
            public void onResultJSONMaster(String msg, ArrayList list, JSONMaster jsonMaster) {

            }

            @Override
            public void onResultGroupAdList(String msg, JSONGroupApps groupApps, String campId) {

            }

            @Override
            public void onResultAppDetail(String msg, ArrayList list) {

            }

            @Override
            public void onResultAudioItemDetail(String msg, ArrayList list) {

            }
        });
    }

    /**
     * The loading animation starts playing but stays hidden until a follow-up page is requested in
     * loadItems.
     */
    private void setupViews() {
        loadingView = findViewById(ResourceIds.lottie_loading_view);
        loadingView.playAnimation();
        loadingView.setVisibility(View.GONE);

        recyclerView = findViewById(ResourceIds.items_recycler);
        // Three columns; each list entry takes one cell, ad tiles included.
        gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setHasFixedSize(true);

        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        items = new ArrayList<>();
        // A new list is created here, which replaces the one from the field initializer before any
        // result can arrive.
        adapter = new TemplateAdapter(this, items, LayoutIds.item_template, "WallpaperFull", nativeAds, null);
        recyclerView.setAdapter(adapter);

        LayoutAnimationController animation =
                AnimationUtils.loadLayoutAnimation(this, AnimIds.grid_layout_animation);
        recyclerView.setLayoutAnimation(animation);
        recyclerView.scheduleLayoutAnimation();
        // Returning false from the touch handler only records that the user has touched the list
        // and lets the RecyclerView handle the event as usual.
        recyclerView.setOnTouchListener(this::onRecyclerTouch);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // A positive dy means content moved up (the user scrolled down); direction flags
                // change only after a touch, so programmatic scrolls such as the FAB's do not flip
                // them.
                if (dy > 0) {
                    if (touched && !scrollingDown) {
                        scrollingDown = true;
                        scrollingUp = false;
                    }
                } else {
                    if (touched && !scrollingUp) {
                        scrollingUp = true;
                        scrollingDown = false;
                    }
                }

                lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
                int firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();

                // The FAB shows once the first visible position reaches 14; -1 means no item is
                // laid out, and then the FAB is left as it is.
                if (firstVisibleItem != -1 && firstVisibleItem >= 14) {
                    showFab();
                } else if (firstVisibleItem != -1) {
                    hideFab();
                }


                // Paging starts when the list size is within loadThreshold of the last visible
                // position. With 30 items and lastVisibleItem at 24, 30 <= 30 triggers it.
                if (!loadingMore && (items.size() <= (lastVisibleItem + loadThreshold)) && !noResults && !loading) {
                    // loadingMore is set before the request so that further onScrolled calls skip
                    // paging until the result callback clears it.
                    loadingMore = true;
                    // The next page number is read by loadItems when it builds the PageIdx
                    // parameter.
                    pageIndex++;
                    loadItems(itemId, false);
                }
            }
        });

        fab.setOnClickListener(this::onFabClick);
    }

    /**
     * Sets the flag the scroll listener needs before it updates the direction fields.
     */
    private boolean onRecyclerTouch(View view, MotionEvent event) {
        touched = true;
        return false;
    }

    private void onFabClick(View v) {
        hideFab();
        recyclerView.smoothScrollToPosition(0);
    }


    // Called when a NativeAd is loaded
    private void onNativeAdLoaded(NativeAd ad) {

        DebugLog.print("native loaded ....");

        // Each loaded ad is kept in the shared list, so the adapter can use it for any tile.
        nativeAds.add(ad);
        if (!adsLoaded) {
            adsLoaded = true;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).isAdItem()) {
                    DebugLog.print("adShow is noti " + items.get(i).isAdItem() + " : " + i + " : " + items.get(i).getIsAdShown());

                    // Only tiles whose shown state is -1 are refreshed; the adapter sets that
                    // state.
                    if (items.get(i).getIsAdShown() == -1) {
                        adapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    /**
     * A null adView hides the container but keeps its space by using INVISIBLE, not GONE; a
     * non-null one replaces whatever the container held.
     */
    private void showBannerAd(FrameLayout adContainer, AdView adView) {

        bannerAd = adView;
        if (bannerAd != null) {
            adContainer.removeAllViews();
            adContainer.addView(bannerAd);
            adContainer.setVisibility(View.VISIBLE);
        } else {
            adContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The callback receives the loaded banner, or null, and hands it to showBannerAd, which also
     * stores it for the lifecycle methods.
     */
    private void loadBannerAd(AdManager2 adForAdaptive, FrameLayout adContainerView) {
        adForAdaptive.loadAdaptiveBanner(adContainerView, AdPlacement.BANNER_EXTRAITEM_ACTIVITY, adView -> {
            showBannerAd(adContainerView, adView);
        }, true);

    }

    public void hideFab() {
        if (fab != null && fabShown) {
            fab.hide();
            fabShown = false;
        }
    }

    /**
     * The number of ads to request comes from AdManager2.bucketIndex applied to the result count;
     * a zero count leaves the old ads and flags as they are.
     */
    public void loadNativeAds(String adUnitId, int itemCount) {
        int adCount = AdManager2.bucketIndex(itemCount);
        DebugLog.print("native reviseThreshold .... " + adCount);
        if (adCount == 0) {
            return;
        }
        // Old ads are destroyed and removed before a new batch, so tiles refresh again when the
        // first ad of the new batch arrives.
        adsLoaded = false;
        for (NativeAd ad : nativeAds) {
            ad.destroy();
        }
        nativeAds.clear();
        AdLoader.Builder builder = new AdLoader.Builder(this, adUnitId);
        builder.forNativeAd(this::onNativeAdLoaded);
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());
        // The counter restarts for each batch, since the listener closes over this activity's
        // field.
        adLoadCount = 1;
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The whole grid refreshes only once, when the ad whose load matches the bucket
                // size arrives; other loads go through onNativeAdLoaded alone.
                if (adLoadCount == AdManager2.bucketSize && adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                adLoadCount++;
            }
        }).build().loadAds(new AdRequest.Builder().build(), adCount);
    }

    public void showFab() {
        if (fab != null && !fabShown) {
            fab.show();
            fabShown = true;
        }
    }


    /**
     * The banner and every native ad are destroyed before the activity goes away, and the native
     * list is emptied.
     */
    @Override
    public void onDestroy() {
        // Clean up banner ad to avoid memory leaks
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        for (NativeAd ad : nativeAds) {
            ad.destroy();
        }
        nativeAds.clear();
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onPause() {

        // Pausing the banner is wrapped in a catch, so an exception from it is printed and
        // super.onPause still runs.
        try {
            if (bannerAd != null) {
                bannerAd.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // bannerAd stays null until the banner callback runs, so an early resume skips it.
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }


    /**
     * True from a flushing load until its result arrives; the scroll listener does not page while
     * it is set.
     */
    boolean loading = false;
    /**
     * Starts at 1, reset by flushing loads and raised by the scroll listener; the callback treats
     * 1 as a fresh list.
     */
    int pageIndex = 1;
    int pageStep = 1;

    /**
     * With flush true it starts over at page 1, clears the list and refreshes the adapter at once;
     * otherwise it shows the loading animation and asks for the current pageIndex.
     */
    public void loadItems(String searchText, boolean flush) {

        // An empty search text sends no request, so no callback comes and the flags stay as they
        // were.
        if (searchText.equals("")) return;

        if (flush) {
            noResults = false;
            loading = true;
            pageIndex = 1;
            if (items != null) {
                items.clear();
                if (adapter != null) {
                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            loadingView.setVisibility(View.VISIBLE);
        }

        // Sort setting 1 or any value other than 2 sends Type=1; setting 2 sends Type=D.
        String sortType = "1";
        if (settings.getIsSort() == 1) {
            sortType = "1";
        } else if (settings.getIsSort() == 2) {
            sortType = "D";
        }


        // Each entry is a key=value pair; SearchCode is added only when the intent supplied a
        // non-empty code.
        List<String> queryList = new ArrayList<>();
        queryList.add("JsonId=" + getResources().getString(StringIds.json_id));
        queryList.add("SearchText=" + searchText);
        queryList.add("PageIdx=" + pageIndex);
        queryList.add("Type=" + sortType);

        if (searchCode != null && !searchCode.isEmpty()) {
            queryList.add("SearchCode=" + searchCode);

        }


        String[] queryStringList = queryList.toArray(new String[0]);

        // The joined query string is built only for the debug log; the client receives the
        // separate pairs as an array.
        String query = "";
        for (String qs : queryStringList) {
            if (query.equals("")) query += qs;
            else query += "&" + qs;
        }

        DebugLog.logTag("ExtraItemActivity", "query: " + query);

        // The response comes back through onResultJSONCatItemDetail in the listener set up in
        // setupTemplateClient.
        apiClient.callJsonExtraItemDetail(queryStringList);

    }

}
