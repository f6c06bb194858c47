/*
 * Searches an audio catalogue by the text a user submits and shows the matches in a paged list,
 * with native ad rows mixed in and a banner ad below. A submit resets pageNumber to 1 and calls
 * search, which passes the query and page to the LASCommanClass loader built in setupLoader. The
 * loader answers through onResultAudioItemDetail, which turns each result into a ModelAudio row
 * and inserts placeholder ad rows at fixed spacing. When the adapter's load-more listener fires,
 * loadNextPage increments pageNumber and searches again with the same query. The fields results,
 * nativeAds, pageNumber and adCount are shared state that these paths read and change. setupLoader
 * must run before the first search, because search calls searchLoader directly.
 */
package com.dalravik.library.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.json.JSONMaster;
import com.lib.json.JSONAudioItemDetail;
import com.lib.json.JSONGroupApps;
import com.lib.json.JSONCategoryItemDetail;

import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ResourceIds;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.lib.las.LASCommanClass;

import debug.DebugLog;

import java.util.ArrayList;

import com.dalravik.library.adapter.AdapterMusicDataPagination;

import video.videoly.utils.Utility;
import video.videoly.videolycommonad.videolyadservices.AdAvailability;
import video.videoly.videolycommonad.videolyadservices.AdConfig2;
import video.videoly.videolycommonad.videolyadservices.AdManager2;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolyadservices.AdPrefs;
import video.videoly.videolycommonad.videolylaservices.MyApp;

import com.dalravik.library.models.ModelAudio;

import ui.EdgeToEdgeHelper;
import ui.SystemBarHelper;

public class AudioSearchActivity extends AppCompatActivity {

    /**
     * Holds the callback built in setupLoader; the same object is handed to searchLoader.
     */
    LASCommanClass.OnLASCommanClassListener loadListener;
    AdapterMusicDataPagination adapter;
    LASCommanClass searchLoader;
    SearchView searchView;
    FirebaseAnalytics analytics;
    LottieAnimationView loadingAnimation;

    private RecyclerView recyclerView;
    private ProgressBar progressBar;


    /**
     * Current search text. While it is empty, loadNextPage requests nothing. search strips
     * apostrophes from it in place.
     */
    public String searchQuery = "";
    /**
     * Page most recently requested. The result callback reads this field, not the argument passed
     * to search, to decide whether to reset the list. It must therefore hold the new page before
     * the request starts.
     */
    int pageNumber = 1;
    AdView bannerAd = null;
    /**
     * Native ads for the current search; each is destroyed when a new batch starts or the activity
     * is destroyed.
     */
    ArrayList<NativeAd> nativeAds = new ArrayList<>();
    /**
     * False from the start of a native ad batch until its first ad arrives; only that first
     * arrival refreshes waiting ad rows.
     */
    boolean nativeAdLoaded = false;
    /**
     * Ad rows inserted for the current search. It is reset only on page 1, so the maxBuckets cap
     * covers all pages of one search together.
     */
    int adCount = 0;



    /**
     * Audio rows and ad placeholder rows in display order. The result callback fills it;
     * clearSearch and each new page-1 result empty it.
     */
    private ArrayList<ModelAudio> results = new ArrayList<>();

    /**
     * Sends one analytics event per submitted query, with the query text in a single parameter.
     */
    private void logSearchEvent(String search) {
        Bundle info = new Bundle();
        info.putString("search_audio_data", search);
        this.analytics.logEvent("search_audio_by_user", info);
    }



    /**
     * Styles the SearchView's inner text field and icons through their appcompat view ids, then
     * wires up submit handling and the close button.
     */
    private void setupSearchView() {
        this.searchView = findViewById(ResourceIds.searchWidget);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        this.searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        EditText searchEditText = ((EditText) this.searchView.findViewById(androidx.appcompat.R.id.search_src_text));
        searchEditText.setTextColor(getResources().getColor(ColorIds.searchText));
        searchEditText.setHintTextColor(getResources().getColor(ColorIds.searchText));
        ImageView searchCloseBtn = (ImageView) this.searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
        searchCloseBtn.setColorFilter(ContextCompat.getColor(this, ColorIds.searchCloseIcon), PorterDuff.Mode.MULTIPLY);
        ((ImageView) this.searchView.findViewById(androidx.appcompat.R.id.search_mag_icon)).setImageResource(DrawableIds.searchIcon);
        this.searchView.setIconifiedByDefault(false);
        // The query listener is attached after this call, so this initial query never reaches
        // onQueryTextSubmit.
        this.searchView.setQuery(searchQuery, true);
        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                if (TextUtils.isEmpty(newText)) {
                    return false;
                }
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Setting pageNumber to 1 before search makes the result callback treat the
                // response as a new search and drop the old rows. An empty submit only shows a
                // toast and leaves the list as it is.
                if (!TextUtils.isEmpty(query)) {
                    pageNumber = 1;
                    searchQuery = query;
                    logSearch(AudioSearchActivity.this, query);
                    AudioSearchActivity.this.search(pageNumber);
                } else {
                    Toast.makeText(AudioSearchActivity.this.getApplicationContext(), "Enter Music Name :)", Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        });
        // Giving the close button this handler makes closing also clear the results and paging
        // state, not only the text.
        searchCloseBtn.setOnClickListener(view -> clearSearch(searchEditText, searchCloseBtn, view));
        this.searchView.requestFocus();
    }
    /**
     * Empties the query and the result list, scrolls to the top, clears the recycled view pool and
     * returns to page 1. Because searchQuery is now empty, load-more requests do nothing until the
     * next submit.
     */
    private void clearSearch(EditText searchEditText, ImageView searchCloseBtn, View view) {
        searchEditText.setText("");
        searchQuery = "";
        searchCloseBtn.setVisibility(View.GONE);
        results.clear();
        recyclerView.scrollToPosition(0);
        recyclerView.getRecycledViewPool().clear();
        adapter.notifyDataSetChanged();
        this.pageNumber = 1;
        this.searchView.clearFocus();

    }

    /**
     * Appends each arriving ad to nativeAds. For the first ad of a batch, it walks results and
     * notifies every ad row whose getIsAdShown() is -1, so the adapter rebinds it now that an ad
     * exists. Later ads of the same batch only join the list.
     */
    private void onNativeAdLoaded(NativeAd nativeAd) {
        DebugLog.log("native loaded ....");
        this.nativeAds.add(nativeAd);
        if (!this.nativeAdLoaded) {
            this.nativeAdLoaded = true;
            for (int i = 0; i < this.results.size(); i++) {
                if (this.results.get(i).isAdItem()) {
                    DebugLog.log("adShow is noti " + this.results.get(i).isAdItem() + " : " + i + " : " + this.results.get(i).getIsAdShown());
                    if (this.results.get(i).getIsAdShown() == -1) {
                        this.adapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    /**
     * Advances the page only while a query is active. The result callback later compares the
     * incremented field with 1.
     */
    private void loadNextPage() {
        if (!TextUtils.isEmpty(searchQuery)) {
            this.pageNumber++;
            search(this.pageNumber);
        }
    }

    /**
     * Posting to the RecyclerView defers the request until the adapter callback that asked for
     * more has returned, so adapter data is not changed from inside that callback.
     */
    private void postLoadNextPage() {
        recyclerView.post(() -> loadNextPage());
    }

    /**
     * Keeps the delivered banner for pause, resume and destroy. A null ad hides the container with
     * INVISIBLE, so the container keeps its layout space.
     */
    private void showBannerAd(FrameLayout container, AdView ad) {
        this.bannerAd = ad;
        if (ad != null) {
            container.removeAllViews();
            container.addView(this.bannerAd);
            container.setVisibility(View.VISIBLE);
            return;
        }
        container.setVisibility(View.INVISIBLE);
    }

    private void loadBannerAd(AdManager2 adManager, FrameLayout container) {
        adManager.loadAdaptiveBanner(container, AdPlacement.BANNER_SEARCHACTIVITY, ad -> showBannerAd(container, ad), true);
    }

    /**
     * The ad count comes from AdManager2.bucketIndex of the result size. A count of 0 skips
     * loading and keeps the previous ads. Otherwise the old ads are destroyed and the list is
     * cleared in place, and the flag is reset so the first new ad refreshes waiting rows. Video
     * ads start muted, and a load failure only reaches the base listener.
     */
    public void loadNativeAds(String adUnitId, int size) {
        int numListAd = AdManager2.bucketIndex(size);
        DebugLog.log("native reviseThreshold .... " + numListAd);
        if (numListAd != 0) {
            this.nativeAdLoaded = false;
            for (NativeAd oldAd : this.nativeAds) {
                oldAd.destroy();
            }
            this.nativeAds.clear();
            AdLoader.Builder builder = new AdLoader.Builder(this, adUnitId);
            builder.forNativeAd(ad -> this.onNativeAdLoaded(ad));
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
            builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());
            builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                }
            }).build().loadAds(new AdRequest.Builder().build(), numListAd);
        }
    }


    /**
     * Returns result code 0 with an empty intent to the caller, then closes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(0, new Intent());
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge is enabled before super.onCreate, and the layout is set before any
        // findViewById call below.
        EdgeToEdge.enable(this);

        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityAudioSearch);



        EdgeToEdgeHelper.apply(this);
        SystemBarHelper.setup(this);
        SystemBarHelper.setLightBars(this, false);
        SystemBarHelper.applyInsets((RelativeLayout) findViewById(ResourceIds.mainLayout));


        analytics = FirebaseAnalytics.getInstance(this);

        this.progressBar = (ProgressBar) findViewById(ResourceIds.progressBar);
        this.progressBar.setVisibility(View.GONE);
        this.recyclerView = (RecyclerView) findViewById(ResourceIds.allRV);
        this.recyclerView.setHasFixedSize(true);
        // A one-span grid lays the rows out as a single column.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 1));

                // The adapter gets the results and nativeAds lists held by this activity. Code
                // here only clears and appends to those lists and never reassigns the fields.
                adapter = new AdapterMusicDataPagination(
                        this,
                        results,
                        nativeAds
                );

                loadingAnimation = findViewById(ResourceIds.progressAnimation);
                // The animation starts playing while hidden. search only toggles its visibility
                // and shows it for pages after the first.
                loadingAnimation.playAnimation();
                loadingAnimation.setVisibility(View.GONE);
                // Load-more requests from the adapter go through postLoadNextPage.
                adapter.setLoadMoreListener(() -> postLoadNextPage());
                recyclerView.setAdapter(adapter);

                adapter.setMoreDataAvailable(true);


                setupSearchView();

                // Must complete before any search runs. The search view can only trigger a search
                // once the user submits.
                setupLoader();
        this.pageNumber = 1;

        FrameLayout bannerContainer = findViewById(ResourceIds.bannerAdLayout);
        AdManager2 adManager = new AdManager2(this, null);
        // Posting defers the adaptive banner load until after onCreate returns and the container
        // is attached.
        bannerContainer.post(() -> loadBannerAd(adManager, bannerContainer));

            }



    /**
     * Releases the banner and every native ad before the base class tears down.
     */
    @Override
    public void onDestroy() {
        if (this.bannerAd != null) {
            this.bannerAd.destroy();
        }
        for (NativeAd nativeAd : this.nativeAds) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Pauses the banner and the adapter's static media player. Any exception is printed and
     * dropped, so super.onPause still runs.
     */
    @Override
    protected void onPause() {
        try {
            if (this.bannerAd != null) {
                this.bannerAd.pause();
            }
            if (AdapterMusicDataPagination.mediaPlayer != null && AdapterMusicDataPagination.mediaPlayer.isPlaying()) {
                AdapterMusicDataPagination.mediaPlayer.pause();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.bannerAd != null) {
            this.bannerAd.resume();
        }
    }

    /**
     * Issues one request for the given page of the current query. The first page shows the
     * progress bar and later pages show the loading animation; the result callback hides both.
     */
    public void search(final int pageNumber) {

        // The stored query loses its apostrophes, so every later page of this search sends the
        // same stripped text.
        this.searchQuery = this.searchQuery.replaceAll("'", "");

        String query = "";
        if (pageNumber == 1) {
            progressBar.setVisibility(View.VISIBLE);
            loadingAnimation.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            loadingAnimation.setVisibility(View.VISIBLE);
        }
        for (String param : new String[]{
                "JsonId=" + getResources().getString(StringIds.searchJsonId),
                "SearchText=" + this.searchQuery,
                "PageIdx=" + pageNumber,
                "Type=" + "D"
        }) {
            if (query.equals("")) {
                query = query + param;
            } else {
                query = query + "&" + param;
            }
        }
        // Results for this request arrive in onResultAudioItemDetail of the callback built in setupLoader.
        searchLoader.callJsonAudioItemDetail(new String[]{"JsonId=" + getResources().getString(StringIds.searchJsonId), "SearchText=" + this.searchQuery, "PageIdx=" + pageNumber, "Type=" + "D"});
    }

    /**
     * Builds the loader callback. Of its methods, only onResultAudioItemDetail does any work. The
     * same object is stored in loadListener and passed to the new searchLoader.
     */
    public void setupLoader() {
        LASCommanClass.OnLASCommanClassListener callback = new LASCommanClass.OnLASCommanClassListener() {
            @Override
            public void onResultExitAdList(String msg, ArrayList categoryModels) {
            }

            @Override
            public void onResultJSONCatItemDetail(String msg, ArrayList audioPlaylists) {
            }

            @Override
            public void onResultJSONCalenderEventDetail(String type, ArrayList audios) {
            }

            @Override
            public void onResultAudioItemDetail(String msg, ArrayList audios) {
                // Both loading indicators are hidden whatever the outcome.
                AudioSearchActivity.this.progressBar.setVisibility(View.GONE);
                loadingAnimation.setVisibility(View.GONE);
                // When the list is null, the toast appears only if nothing is listed yet. A null
                // reply for a later page therefore leaves the shown rows untouched.
                if (audios != null) {
                    AudioSearchActivity.this.searchView.clearFocus();

                    // On page 1 the old rows and the ad row count are dropped before appending. A
                    // new native ad batch, sized by this page's result count, is requested only
                    // when a NATIVE_SINGLEITEMADAPTER config exists, ads may be shown, the revenue
                    // flag is on and that config is not set to preload.
                    if (AudioSearchActivity.this.pageNumber == 1) {
                        getResults(AudioSearchActivity.this).clear();
                        AudioSearchActivity.this.adapter.notifyDataSetChanged();
                        adCount = 0;

                        AdConfig2 adUnitRevenue = MyApp.getInstance().getAdConfig().getAdConfig(AdPlacement.NATIVE_SINGLEITEMADAPTER);
                        AdPrefs adPrefs = AdPrefs.getInstance(AudioSearchActivity.this);

                        if (adUnitRevenue != null && AdAvailability.canShowAds(AudioSearchActivity.this) && adPrefs.isRevenueAd() && !adUnitRevenue.isPreload()) {
                            String unitAdId = adUnitRevenue.getDefaultUnitId();
                            loadNativeAds(unitAdId, audios.size());
                            Utility.customEventForFirebase(AudioSearchActivity.this, "z_ad_native_multi_loads_audioadapter_search");
                        }

                    }


                    // Subtracting ad rows gives the number of audio rows already listed, so ad
                    // slots keep falling after the same audio positions across pages. For example,
                    // with 10 audio rows and 1 ad row listed, counting resumes at 10 and the first
                    // new row is number 11.
                    int adIndexedPosition = getResults(AudioSearchActivity.this).size() - adCount;

                    boolean isAdLoaded = false;

                    // Ad rows are inserted only when a NATIVE_MAINADAPTER config exists, ads may
                    // be shown, the revenue flag is on and that config is not set to preload. This
                    // is checked on every page, separately from the batch request above.
                    AdConfig2 adUnitRevenue = MyApp.getInstance().getAdConfig().getAdConfig(AdPlacement.NATIVE_MAINADAPTER);
                    AdPrefs adPrefs = AdPrefs.getInstance(AudioSearchActivity.this);
                    if (adUnitRevenue != null && AdAvailability.canShowAds(AudioSearchActivity.this) && adPrefs.isRevenueAd() && !adUnitRevenue.isPreload()) {
                        isAdLoaded = true;
                    }

                    // Each result becomes a ModelAudio carrying its category id, title, file name
                    // and resource URL, appended in the order received.
                    for (JSONAudioItemDetail audioTemplateInfo : (ArrayList<JSONAudioItemDetail>) audios) {

                        ModelAudio feedRow = new ModelAudio();
                        feedRow.setCatId(audioTemplateInfo.getCatId());
                        feedRow.setAudioTitle(audioTemplateInfo.getAudioTitle());
                        feedRow.setAudioFileName(audioTemplateInfo.getAudioFileName());
                        feedRow.setResURL(audioTemplateInfo.getResURL());
                        getResults(AudioSearchActivity.this).add(feedRow);

                        adIndexedPosition++;
                        // an ad slot follows every bucketSize items, up to maxBuckets slots
                        if (isAdLoaded &&
                                (adIndexedPosition % AdManager2.bucketSize == 0) &&
                                adCount < AdManager2.maxBuckets) {
                            // The placeholder carries no audio data, only the ad flag that
                            // onNativeAdLoaded looks for.
                            ModelAudio feedRow1 = new ModelAudio();
                            feedRow1.setAdItem(true);
                            getResults(AudioSearchActivity.this).add(feedRow1);
                            adCount = adCount + 1;
                        }
                    }


                    // Page 1 already sent a refresh after clearing, so an empty first page skips a
                    // second one.
                    if (getResults(AudioSearchActivity.this).size() > 0) {
                        AudioSearchActivity.this.adapter.notifyDataSetChanged();
                    }
                } else if (getResults(AudioSearchActivity.this) == null || getResults(AudioSearchActivity.this).size() == 0) {
                    Toast.makeText(AudioSearchActivity.this, "Oops No Music found", Toast.LENGTH_SHORT).show();
                }
                }


            @Override
            public void onResultDownlaodUpdate(boolean appendInAdapter1) {
            }

            @Override
            public void onResultFeedback(String msg) {
            }

            @Override
            public void onResultJSONCatItemVSDUpdate(String msg, JSONCategoryItemDetail loadError) {
            }

            @Override
            public void onResultSmartSearchDetail(String name, ArrayList adModels) {
            }

            @Override
            public void onResultHomePageDetail(String url, ArrayList stickerItems) {
            }

            @Override
            public void onResultJSONDetail(String msg) {
            }

            @Override
            public void onResultFavouriteUpdate(String name, String categoryItems) {
            }

            @Override
            public void onResultAppDetail(String json, ArrayList categoryModels) {
            }

            @Override
            public void onResultSpecialAdList(String e, ArrayList homePageItems, String tabRowsType) {
            }

            @Override
            public void onResultGroupAdList(String error, JSONGroupApps info, String errorHtml) {
            }

            @Override
            public void onResultJSONMaster(String response, ArrayList audios, JSONMaster error) {
            }
        };
        this.loadListener = callback;
        this.searchLoader = new LASCommanClass(this, callback);
    }

    /**
     * Static accessors expose private state and logSearchEvent to code holding an activity
     * reference, such as the anonymous listeners above.
     */
    static ArrayList getResults(AudioSearchActivity audioSearchActivity) {
        return audioSearchActivity.results;
    }

    static ProgressBar getProgressBar(AudioSearchActivity audioSearchActivity) {
        return audioSearchActivity.progressBar;
    }

    static void logSearch(AudioSearchActivity activity, String search) {
        activity.logSearchEvent(search);
    }
}
