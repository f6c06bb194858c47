/*
 * Searches templates by text, fetches paged results through LASCommanClass and shows them in a
 * two-column grid that mixes templates with full-width native ad placeholder rows. onCreate reads
 * the intent extras, then calls initTemplateApi, initTemplateList and initSearchView in that
 * order, because later steps and the search paths use the views and client that earlier steps
 * assign. Submitted text, suggestion clicks, swipe-to-refresh and scrolling near the end all call
 * fetchTemplates, and the one working callback, onResultJSONCatItemDetail, either replaces or
 * appends results depending on pageIndex. The shared flags isFetching, isLoadingMore and
 * noMoreResults decide whether scrolling may request another page. Back and toolbar navigation
 * close the screen through onResult with code 1.
 */
package video.videoly.activity;

import android.app.SearchManager;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.R;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lib.json.JSONCategoryItemDetail;
import com.lib.json.JSONGroupApps;
import com.lib.json.JSONMaster;

import app.res.AnimIds;
import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.lib.las.LASCommanClass;

import debug.DebugLog;

import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;

import adapters.HomePageAdapter;
import app.adapters.SearchAdapter;
import adapters.TemplateAdapter;

import template.TemplateItem;

import video.videoly.utils.Settings;
import video.videoly.utils.Utility;
import video.videoly.utils.JsonUtils;
import video.videoly.utils.LinearLayoutManagerWrapper;
import video.videoly.videolycommonad.videolyadservices.AdAvailability;
import video.videoly.videolycommonad.videolyadservices.AdConfig2;
import video.videoly.videolycommonad.videolyadservices.AdManager2;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolyadservices.AdPrefs;
import video.videoly.videolycommonad.videolylaservices.MyApp;

import ui.EdgeToEdgeHelper;
import ui.SystemBarHelper;

public class SearchActivity extends AppCompatActivity implements AdManager2.AdResultListener {
    /**
     * Refreshed on every scroll event; lastVisiblePosition feeds the next-page check in the scroll
     * listener.
     */
    int firstVisiblePosition, lastVisiblePosition;
    private final int initialPage = 1;
    FirebaseAnalytics analytics;
    Settings preferences;
    private final ArrayList pendingItems = new ArrayList<>();
    private final int reserveCount = 0;
    private final int reserveOffset = 0;
    private final int reserveLimit = 0;
    /**
     * A next page is requested once the list size is at most lastVisiblePosition plus this value,
     * e.g. 20 entries with position 14 visible gives 20 <= 20, so page 2 is fetched.
     */
    private final int prefetchThreshold = 6;
    private final int defaultSpan = 1;
    /**
     * Current query; an empty string means there is no search, so refresh and fetchTemplates do
     * nothing.
     */
    public String searchText = "";
    /**
     * Ad placeholders inserted into templateItems for the current result set; reset to 0 on page 1
     * and capped by AdManager2.maxBuckets.
     */
    public int adItemCount = 0;
    AdManager2 adManager;
    /**
     * Page sent with the next request; a callback arriving while it is 1 replaces the list instead
     * of appending.
     */
    int pageIndex = 1;
    boolean hideSearchView = false;
    LottieAnimationView loadingAnimation;
    LASCommanClass templateApi;
    int pageStep = 1;
    boolean loadingFlag;
    SearchAdapter suggestionAdapter;
    /**
     * Set when a response has null items; stops scroll paging until a new search with isnew resets
     * it.
     */
    boolean noMoreResults;
    String titleText = "";
    SearchView searchView;
    GridLayoutManager gridLayoutManager;
    /**
     * pageIndex as it was before a refresh or next-page request, restored when the callback drops
     * a response.
     */
    int savedPage = 1;
    AdView bannerAd = null;
    FloatingActionButton floatingButton;
    SwipeRefreshLayout refreshLayout;
    ArrayList trackedItems = new ArrayList<>();
    /**
     * True while a fresh page-1 search is in flight; blocks scroll paging until the callback
     * clears it.
     */
    boolean isFetching;
    HomePageAdapter recentAdapterRef;
    private RecyclerView templateList, recentList;
    private TemplateAdapter templateAdapter;
    private RecyclerView suggestionList;
    /**
     * Holds TemplateItem objects for both templates and ad placeholders; the adapter and the span
     * lookup read this same list.
     */
    private ArrayList templateItems = new ArrayList();
    /**
     * Scroll direction flags, changed only after the user has touched the list.
     */
    private boolean scrolledUp = false, scrolledDown = false;
    private boolean userTouched = false;
    /**
     * Set when a next-page request is sent and cleared in the callback, so only one page load runs
     * at a time.
     */
    private boolean isLoadingMore = false;
    /**
     * Mirrors the button's state so show and hide are called only on a change.
     */
    private boolean fabVisible = false;
    /**
     * Results whose resURL equals this value are left out; read from the intent extras.
     */
    private String excludeUrl = "";

    /**
     * Closes through onResult with code 1, which calls finish; if that throws, it finishes
     * directly.
     */
    private void exitWithAd() {
        try {
            onResult(1, false);
        } catch (Exception e) {
            finish();
            e.printStackTrace();
        }
    }

    /**
     * Sends the raw query to Firebase Analytics under a fixed event name.
     */
    private void logSearchEvent(String searchtext) {
        Bundle bundle = new Bundle();
        bundle.putString("search_data", searchtext);
        analytics.logEvent("search_by_user", bundle);
    }

    /**
     * Builds the API client; onResultJSONCatItemDetail is the only callback with a body, the
     * others are empty.
     */
    private void initTemplateApi() {
        templateApi = new LASCommanClass(getApplicationContext(), new LASCommanClass.OnLASCommanClassListener() {
            @Override
            public void onResultExitAdList(String jsonId, ArrayList items) {

            }

            @Override
            public void onResultJSONCalenderEventDetail(String jsonId, ArrayList items) {

            }

            @Override
            public void onResultGroupAdList(String jsonId, JSONGroupApps errorInfo, String searchText) {

            }

            @Override
            public void onResultJSONMaster(String jsonId, ArrayList items, JSONMaster apiError) {

            }

            @Override
            public void onResultSmartSearchDetail(String jsonId, ArrayList items) {

            }

            @Override
            public void onResultHomePageDetail(String jsonId, ArrayList items) {

            }

            // Handles search results for both fresh searches and further pages.
            @Override
            public void onResultJSONCatItemDetail(String jsonId, ArrayList items) {
                DebugLog.debug("search responce : ", items + "");
                // Loading flags are cleared before any early return, so paging can start again
                // even if this response is dropped.
                isFetching = false;
                isLoadingMore = false;

                refreshLayout.setRefreshing(false);
                loadingAnimation.setVisibility(View.GONE);
                if (items != null) {
                    DebugLog.log("TemplateDetail:" + MyApp.getInstance().templateDetailShown);
                    // While the template detail flag is set, the response is ignored and pageIndex
                    // rolls back to savedPage, so the same page is asked for again next time.
                    if (MyApp.getInstance().templateDetailShown) {
                        pageIndex = savedPage;
                        return;
                    }

                    // Page 1 is a fresh search: the list is emptied, scrolled to the top, recycled
                    // views are dropped and the ad count restarts before new items are added.
                    if (pageIndex == 1) {
                        templateItems.clear();
                        templateList.scrollToPosition(0);
                        templateList.getRecycledViewPool().clear();
                        templateAdapter.setItems(templateItems);
                        templateAdapter.notifyDataSetChanged();
                        adItemCount = 0;

                        AdConfig2 adPlacementConfig = MyApp.getInstance().getAdConfig().getConfig(AdPlacement.NATIVE_MAINADAPTER);
                        AdPrefs adPreferences = AdPrefs.getInstance(SearchActivity.this);
                        boolean shouldShowAds = adPlacementConfig != null &&
                                AdAvailability.isAvailable(SearchActivity.this) &&
                                adPreferences.isRevenueAd()
                                && !adPlacementConfig.isDisabled();
                        // Logged once per fresh search, only when native ads will be inserted.
                        if (shouldShowAds) {
                            Utility.customEventForFirebase(SearchActivity.this, "z_ad_native_multi_loads_mainadapter_search_activity");
                        }
                    }


                    // Evaluated for every page, deciding whether this batch gets ad placeholders.
                    AdConfig2 adPlacementConfig = MyApp.getInstance().getAdConfig().getConfig(AdPlacement.NATIVE_MAINADAPTER);
                    AdPrefs adPreferences = AdPrefs.getInstance(SearchActivity.this);
                    boolean shouldShowAds = adPlacementConfig != null &&
                            AdAvailability.isAvailable(SearchActivity.this) &&
                            adPreferences.isRevenueAd()
                            && !adPlacementConfig.isDisabled();

                    // Counts templates only, so bucket boundaries continue across pages; e.g. 12
                    // entries holding 2 placeholders give 10.
                    int currentIndex = templateItems.size() - adItemCount;


                    // Unchecked cast; every element of items is treated as a
                    // JSONCategoryItemDetail.
                    for (JSONCategoryItemDetail item : (ArrayList<JSONCategoryItemDetail>) items) {
                        final TemplateItem templateItem = new TemplateItem();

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
                        // Every copied template is marked as a normal item; only the placeholders
                        // below set this to true.
                        templateItem.setAdItem(false);

                        // A skipped item does not advance currentIndex, so it does not count
                        // toward an ad bucket.
                        if (!item.getResURL().equals(excludeUrl)) {
                            templateItems.add(templateItem);
                            currentIndex++;

                            // insert a native ad slot after every bucket of templates
                            if (shouldShowAds && (currentIndex % AdManager2.bucketSize == 0) && adItemCount < AdManager2.maxBuckets) {
                                // A slot is added each time the template count reaches a multiple
                                // of AdManager2.bucketSize, and new slots stop once adItemCount
                                // reaches AdManager2.maxBuckets.
                                TemplateItem adPlaceholder = new TemplateItem();
                                // For instance, with a bucket size of 6, placeholders land right
                                // after the 6th, 12th and later templates until the cap is
                                // reached.
                                adPlaceholder.setAdItem(true);
                                templateItems.add(adPlaceholder);
                                adItemCount++;
                            }
                        }
                    }

                    templateAdapter.setItems(templateItems);
                    // Also shows when every returned item matched excludeUrl.
                    if (templateItems.size() == 0) {
                        Toast.makeText(getApplicationContext(), "Oops No Templates Found", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Null items mean the end of results: a page-1 request clears the list, and
                    // noMoreResults stops further scroll paging.
                    if (pageIndex == 1) {
                        templateItems.clear();
                        templateAdapter.notifyDataSetChanged();
                    }
                    if (templateItems == null || templateItems.size() == 0) {
                        Toast.makeText(getApplicationContext(), "Oops No Templates Found", Toast.LENGTH_SHORT).show();
                    }
                    searchView.setFocusable(true);
                    noMoreResults = true;
                }

            }

            @Override
            public void onResultAppDetail(String jsonId, ArrayList items) {

            }

            @Override
            public void onResultSpecialAdList(String jsonId, ArrayList items, String sortOrder) {

            }

            @Override
            public void onResultJSONCatItemVSDUpdate(String jsonId, JSONCategoryItemDetail errorModel) {

            }

            @Override
            public void onResultAudioItemDetail(String jsonId, ArrayList items) {

            }

            @Override
            public void onResultFavouriteUpdate(String jsonId, String message) {

            }

            @Override
            public void onResultFeedback(String jsonId) {

            }

            @Override
            public void onResultJSONDetail(String jsonId) {

            }

            @Override
            public void onResultDownlaodUpdate(boolean allowDuplicates) {

            }
        });
    }

    /**
     * Styles the SearchView, attaches the query and suggestion listeners and, in hide mode, swaps
     * the search box for a titled toolbar. It relies on suggestionList, templateList, recentList
     * and refreshLayout, so it must run after initTemplateList.
     */
    private void initSearchView() {
        searchView = findViewById(ResourceIds.searchView);
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));


        // Uses appcompat's internal view IDs to reach the text field, close button and search icon
        // inside the SearchView.
        EditText etSearch = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        etSearch.setTextColor(getResources().getColor(ColorIds.searchTextColor));
        etSearch.setHintTextColor(getResources().getColor(ColorIds.searchTextColor));

        ImageView closeBtn = searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
        closeBtn.setColorFilter(
                ContextCompat.getColor(this, ColorIds.closeIconTint),
                PorterDuff.Mode.MULTIPLY
        );

        ImageView searchIcon = searchView.findViewById(androidx.appcompat.R.id.search_mag_icon);
        searchIcon.setImageResource(DrawableIds.searchIcon);


        searchView.setIconifiedByDefault(false);
        // Runs before the query listener is attached below, so this prefill does not reach
        // onQueryTextSubmit.
        searchView.setQuery(searchText, true);
        searchView.setQueryHint("Search templates...");

        SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // The suggestion list is visible only while text is present; filtering runs only
                // when app-wide suggestions exist and the adapter was created.
                if (TextUtils.isEmpty(newText)) {
                    suggestionList.setVisibility(View.GONE);
                } else {
                    suggestionList.setVisibility(View.VISIBLE);
                }


                if (MyApp.getInstance().searchSuggestions != null && MyApp.getInstance().searchSuggestions.size() > 0) {
                    if (suggestionAdapter != null) {
                        suggestionAdapter.filter(newText);
                    }
                }

                // Returning false keeps the SearchView's default handling.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String newText) {
                // An empty submit shows a toast instead of searching.
                if (!TextUtils.isEmpty(newText)) {
                    suggestionList.setVisibility(View.GONE);

                    performSearch(newText);


                } else {
                    Toast.makeText(getApplicationContext(), "Enter Video Name :)", Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        };
        searchView.setOnQueryTextListener(queryListener);

        suggestionList = findViewById(ResourceIds.suggestionList);

        suggestionList.setHasFixedSize(false);
        suggestionList.setNestedScrollingEnabled(false);
        suggestionList.setVisibility(View.GONE);

        // The adapter is built only when suggestions exist; otherwise suggestionAdapter stays
        // null, which the text listener checks.
        if (MyApp.getInstance().searchSuggestions != null && MyApp.getInstance().searchSuggestions.size() > 0) {

            suggestionList.setVisibility(View.GONE);
            suggestionAdapter = new SearchAdapter(this, MyApp.getInstance().searchSuggestions, new SearchAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(String title, String url) {
                    try {
                        // The search uses the suggestion's url value, while its title is what the
                        // box displays.
                        performSearch(url);

                        suggestionList.setVisibility(View.GONE);

                        // detach the listener so setting the query does not trigger it
                        searchView.setOnQueryTextListener(null);


                        searchView.setQuery(title, false);

                        // The listener is restored right after setQuery, so later typing is
                        // handled again.
                        searchView.setEnabled(false);
                        searchView.setOnQueryTextListener(queryListener);

                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
                        }
                        searchView.clearFocus();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            suggestionList.setLayoutManager(new LinearLayoutManager(this));
            suggestionList.setAdapter(suggestionAdapter);
        }

        // The close button resets the screen to the recent-items view.
        closeBtn.setOnClickListener(v -> clearSearchInput(etSearch, closeBtn, queryListener, v));

        // Hide mode shows the intent's title in a toolbar, and its up arrow exits the same way
        // back does.
        if (hideSearchView) {
            findViewById(ResourceIds.searchContainer).setVisibility(View.GONE);
            Toolbar toolbar = findViewById(ResourceIds.toolbar);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            actionBar.setTitle(titleText);
            actionBar.setDisplayHomeAsUpEnabled(true);

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitWithAd();
                }
            });
        }
    }

    /**
     * Resets to the no-query state: empties the text and grid, sets pageIndex to 1, shows the
     * recent list and hides the results container. It reattaches the query listener, which a
     * suggestion click may have detached, then focuses the box and asks for the keyboard.
     * noMoreResults is left unchanged; the next fetch with isnew resets it.
     */
    private void clearSearchInput(EditText etSearch, ImageView closeBtn, SearchView.OnQueryTextListener queryListener, View v) {
        try {
            etSearch.setText("");
            searchText = "";
            suggestionList.setVisibility(View.GONE);
            closeBtn.setVisibility(View.GONE);
            templateItems.clear();
            templateList.scrollToPosition(0);
            templateList.getRecycledViewPool().clear();
            templateAdapter.notifyDataSetChanged();
            pageIndex = 1;
            searchView.setEnabled(true);
            recentList.setVisibility(View.VISIBLE);
            if (recentAdapterRef != null) {
                recentAdapterRef.notifyDataSetChanged();
            }
            refreshLayout.setVisibility(View.GONE);
            searchView.setOnQueryTextListener(queryListener);
            searchView.requestFocus();
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(searchView, InputMethodManager.SHOW_IMPLICIT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the results grid, pull-to-refresh, scroll paging, the scroll-to-top button and the
     * recent-items list. floatingButton must already be assigned, because its click listener is
     * attached here; onCreate does that first.
     */
    private void initTemplateList() {

        loadingAnimation = findViewById(ResourceIds.loadingAnimation);
        loadingAnimation.playAnimation();
        loadingAnimation.setVisibility(View.GONE);

        refreshLayout = findViewById(ResourceIds.refreshLayout);

        refreshLayout.setVisibility(View.GONE);
        templateList = findViewById(ResourceIds.templateList);

        // Two columns; the span lookup gives placeholders both, so they fill a row.
        gridLayoutManager = new GridLayoutManager(this, 2);

        templateList.setHasFixedSize(true);
        templateList.setNestedScrollingEnabled(true);

        templateItems = new ArrayList();

        templateAdapter = new TemplateAdapter(this, templateItems, LayoutIds.itemTemplate, "Search_hide_" + hideSearchView, trackedItems, null);
        // Positions past the end of templateItems fail isIndexValid and take one span.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // ad slots take the full row
                return isIndexValid(position, templateItems) && ((TemplateItem) templateItems.get(position)).isAdItem() ? 2 : 1;
            }
        });


        templateList.setLayoutManager(gridLayoutManager);
        templateList.setAdapter(templateAdapter);

        templateList.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this, AnimIds.gridLayoutAnimation));

        templateList.scheduleLayoutAnimation();

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no query the spinner stops at once; otherwise page 1 is fetched again after
                // 4000 ms.
                if (searchText.equals(""))
                    refreshLayout.setRefreshing(false);
                else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Saved so a response dropped by the callback can restore the page.
                            savedPage = pageIndex;
                            fetchTemplates(searchText, true);
                        }
                    }, 4000);
                }
            }
        });
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light
        );

        templateList.setOnTouchListener((v, event) -> onListTouch(v, event));

        templateList.addOnScrollListener(new RecyclerView.OnScrollListener() {


            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);


                // dy of 0 counts as upward; nothing changes until the user has touched the list.
                if (dy > 0) {
                    if (userTouched && !scrolledDown) {
                        scrolledDown = true;
                        scrolledUp = false;
                    }
                } else {
                    if (userTouched && !scrolledUp) {
                        scrolledUp = true;
                        scrolledDown = false;
                    }
                }


                firstVisiblePosition = gridLayoutManager.findFirstVisibleItemPosition();
                lastVisiblePosition = gridLayoutManager.findLastVisibleItemPosition();

                int firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
                // The button appears once the first visible item is at position 14 or later and
                // hides above that; NO_POSITION, as with an empty list, leaves it unchanged.
                if (firstVisibleItemPosition != RecyclerView.NO_POSITION && firstVisibleItemPosition >= 14) {

                    showFab();
                } else if (firstVisibleItemPosition != RecyclerView.NO_POSITION) {

                    hideFab();
                }


                // load the next page when the end of the list comes near
                if (!isLoadingMore && templateItems.size() <= lastVisiblePosition + prefetchThreshold
                        && !noMoreResults && !isFetching) {

                    // pageIndex is raised before the call because fetchTemplates reads it for the
                    // request.
                    savedPage = pageIndex;
                    isLoadingMore = true;

                    pageIndex++;
                    fetchTemplates(searchText, false);
                }


            }


        });
        // Scrolls back to the top of the grid.
        floatingButton.setOnClickListener(view -> scrollToTop(view));
        recentList = findViewById(ResourceIds.recentList);
        recentList.setHasFixedSize(false);
        recentList.setNestedScrollingEnabled(false);

        LinearLayoutManagerWrapper recentLayoutManager = new LinearLayoutManagerWrapper(this, RecyclerView.VERTICAL, false);
        recentList.setLayoutManager(recentLayoutManager);

        // Recent items show only when they exist and no query came with the intent.
        if (MyApp.getInstance().recentItems != null && searchText.equals("")) {
            recentList.setVisibility(View.VISIBLE);
            recentAdapterRef = new HomePageAdapter(MyApp.getInstance().recentItems, this);
            recentList.setAdapter(recentAdapterRef);
        } else {
            recentList.setVisibility(View.GONE);
        }


    }

    /**
     * Marks the first touch, which the scroll listener needs before it tracks direction; false
     * lets the RecyclerView still handle the event.
     */
    private boolean onListTouch(View v, MotionEvent event) {
        userTouched = true;

        return false;
    }

    /**
     * The button is hidden first, since the smooth scroll may not pass the threshold at once.
     */
    private void scrollToTop(View view) {
        hideFab();

        templateList.smoothScrollToPosition(0);

    }

    /**
     * Keeps the banner for pause, resume and destroy; a null ad hides the container with
     * INVISIBLE, which keeps its layout space.
     */
    private void showBannerAd(FrameLayout bannerContainer, AdView ad) {
        bannerAd = ad;

        if (bannerAd != null) {
            bannerContainer.removeAllViews();
            bannerContainer.addView(bannerAd);
            bannerContainer.setVisibility(View.VISIBLE);
        } else {
            bannerContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The loaded banner, or null, is delivered to showBannerAd.
     */
    private void loadBannerAd(FrameLayout bannerContainer) {
        adManager.loadBanner(bannerContainer, AdPlacement.BANNER_SEARCHACTIVITY, adView -> showBannerAd(bannerContainer, adView), true);
    }

    /**
     * Preloads an interstitial in the app-wide manager held by MyApp, creating it with an empty
     * listener if absent. Loading is skipped when one is already loaded, the placement config is
     * missing or canShowInterstitial refuses.
     */
    private void loadInterstitialAd() {
        if (MyApp.getInstance().interstitialAdManager == null) {
            MyApp.getInstance().interstitialAdManager = new AdManager2(getApplicationContext(), (AdManager2.AdResultListener) (requestCode, adShown) -> { });
        }
        if (!MyApp.getInstance().interstitialAdManager.isInterstitialLoaded()) {
            AdConfig2 adPlacementConfig = MyApp.getInstance()
                    .getAdConfig()
                    .getConfig(
                            AdPlacement.INTERSTITIAL_MAINACTIVITY
                    );
            if (adPlacementConfig != null) {
                if (AdManager2.canShowInterstitial(this, adPlacementConfig)) {
                    final String adUnitId = adPlacementConfig.getAdUnitId();
                    MyApp.getInstance().interstitialAdManager.loadInterstitial(
                            adUnitId, true, AdPlacement.INTERSTITIAL_MAINACTIVITY
                    );
                }
            }
        }
    }

    /**
     * Sets and logs the query, fetches page 1, then records it in the search history.
     */
    public void performSearch(String newText) {

        searchText = newText;

        logSearchEvent(searchText);


        fetchTemplates(searchText, true);


        // The check is a case-insensitive substring match on the stored history, so "love" is not
        // saved if "lovely" is already there.
        if (!preferences.getSearchHistory().toLowerCase().contains(searchText.toLowerCase())) {
            // Newest first; adding an eighth entry removes the one at index 7, keeping 7.
            MyApp.getInstance().recentSearches.add(0, searchText);
            // keep only the latest entries
            if (MyApp.getInstance().recentSearches.size() > 7) {
                MyApp.getInstance().recentSearches.remove(7);
            }

            preferences.setSearchHistory(JsonUtils.serializeToJson(MyApp.getInstance().recentSearches));
        }
    }

    /**
     * Shows the results container and hides the recent list even for an empty query, which then
     * returns without a request. A new search resets paging to page 1, marks isFetching and starts
     * the refresh spinner; a further page only shows the loading animation and uses the current
     * pageIndex.
     */
    public void fetchTemplates(String searchText, boolean isnew) {
        refreshLayout.setVisibility(View.VISIBLE);
        recentList.setVisibility(View.GONE);
        if (searchText.equals("")) {
            return;
        }

        if (isnew) {
            noMoreResults = false;
            isFetching = true;
            pageIndex = 1;
            refreshLayout.setRefreshing(true);
        } else {
            loadingAnimation.setVisibility(View.VISIBLE);
        }


        // Type is "D" when the sort setting is 2 and "1" for any other value.
        String actualType = "1";

        if (preferences.getIsSort() != 1) {

            if (preferences.getIsSort() == 2) {
                actualType = "D";
            }
        } else {
            actualType = "1";
        }
        // Four key=value parts are sent; the response arrives in onResultJSONCatItemDetail.
        String[] queryParts = new String[4];
        queryParts[0] = "JsonId=" + getResources().getString(StringIds.jsonId);

        queryParts[1] = "SearchText=" + searchText;


        queryParts[2] = "PageIdx=" + pageIndex;

        queryParts[3] = "Type=" + actualType;

        String resultString = "";
        int index = 0;

        for (int count = 4; index < count; ++index) {
            String part = queryParts[index];
            if (resultString.equals("")) {
                resultString = resultString + part;
            } else {
                resultString = resultString + '&' + part;
            }
        }

        templateApi.callJsonCategoryCommonItemDetail(queryParts);
    }

    /**
     * Only the upper bound is checked; the span lookup passes non-negative positions.
     */
    public Boolean isIndexValid(int index, ArrayList dataList) {
        return index < dataList.size();
    }

    /**
     * Acts only when the button exists and is shown.
     */
    public void hideFab() {
        if (floatingButton != null && fabVisible) {
            floatingButton.hide();
            fabVisible = false;
        }
    }

    /**
     * Searches for the given text without recording history; an empty query is ignored, and
     * setQuery with submit false does not run the submit listener.
     */
    public void submitQuery(String query) {
        try {
            if (!TextUtils.isEmpty(query)) {
                searchText = query;

                logSearchEvent(searchText);

                fetchTemplates(query, true);

                searchView.setQuery(query, false);
                suggestionList.setVisibility(View.GONE);


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when the button exists and is hidden.
     */
    public void showFab() {
        if (floatingButton != null && !fabVisible) {
            floatingButton.show();
            fabVisible = true;
        }
    }

    /**
     * Back goes through the same exit path as the toolbar.
     */
    @Override
    public void onBackPressed() {

        exitWithAd();

    }


    /**
     * Sets up the window and system bars, reads extras, then initializes the client, the list and
     * the search view in the order their fields are used.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activitySearch);
        EdgeToEdgeHelper.apply(this);

        SystemBarHelper.setup(this);
        SystemBarHelper.setLightStatusBar(this, false);


        RelativeLayout rl = findViewById(ResourceIds.rootLayout);
        SystemBarHelper.applyInsets(rl);


        // The extras give the query, the toolbar title (default "Search Report"), the hide-mode
        // flag and the excluded resURL.
        searchText = getIntent().getExtras().getString("key");


        titleText = getIntent().getExtras().getString("titleofSearch", "Search Report");


        hideSearchView = getIntent().getExtras().getBoolean("isHideSearchView", false);


        excludeUrl = getIntent().getExtras().getString("excludeResURL", "");


        preferences = Settings.getInstance(this);

        analytics = FirebaseAnalytics.getInstance(this);

        // Looked up before initTemplateList, which attaches its click listener.
        floatingButton = findViewById(ResourceIds.scrollTopButton);
        floatingButton.setVisibility(View.GONE);

        initTemplateApi();
        initTemplateList();

        initSearchView();

        // Hide mode searches the intent's query at once; otherwise the search box takes focus.
        if (hideSearchView) {
            logSearchEvent(searchText);
            fetchTemplates(searchText, true);
        } else {
            searchView.requestFocus();
        }

        FrameLayout bannerContainer = findViewById(ResourceIds.bannerContainer);
        adManager = new AdManager2(this, this);
        // Deferred with post so the load runs on a later main-thread pass.
        bannerContainer.post(() -> loadBannerAd(bannerContainer));

        noMoreResults = false;
        // Cleared here so search results are not dropped by the check in onResultJSONCatItemDetail.
        MyApp.getInstance().templateDetailShown = false;
        loadInterstitialAd();

    }


    /**
     * Releases the banner and the adapter's cache before the activity is torn down.
     */
    @Override
    public void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (templateAdapter != null) {
            templateAdapter.clearCache();
        }
        super.onDestroy();
    }


    /**
     * Pauses the banner and hides the keyboard; errors are only logged so super.onPause still
     * runs.
     */
    @Override
    protected void onPause() {

        try {
            if (bannerAd != null) {
                bannerAd.pause();
            }

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }


    }

    /**
     * Code 1 closes the screen; other codes do nothing.
     */
    @Override
    public void onResult(int message, boolean allowAppClose) {

        if (message == 1) {


            finish();
        }
    }
}
