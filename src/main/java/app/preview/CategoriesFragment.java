/*
 * Shows the category browser: a ViewPager of category pages with a TabLayout strip, a loading bar,
 * an empty view with Retry, and header buttons for search, upgrade, creations and a category
 * picker sheet. On view creation it builds an ApiRequester and requests the category list. The
 * result lands in categoryListener, which hides the loading and empty views, turns the list into
 * TabItems in the shared MyApp.categoryTabs, builds the pager and tabs from them, and saves the
 * list text in AppSettings. A null result falls back to that saved text. Tab selection and the
 * creations button both finish in onAdClosed, keyed by an action code, whether or not an ad is
 * shown.
 */
package app.preview;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.Random;


import adapters.CategoryPagerAdapter;

import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;

import app.settings.Category;
import app.settings.ItemGroup;
import app.settings.LanguageItem;
import app.settings.ListStorage;
import app.settings.RandomListHolder;
import app.settings.StoreItem;

import app.model.TabItem;
import app.preview.CategoryFragment.RefreshListener;

import app.api.ApiRequester;

import logging.AppLog;

import video.videoly.activity.MainActivity;
import video.videoly.activity.MyCreation;
import video.videoly.utils.AppSettings;
import video.videoly.utils.JsonUtils;
import video.videoly.videolycommonad.videolyadservices.AdManager;
import video.videoly.videolycommonad.videolyadservices.AdManager2;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolyadservices.AdPrefs;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * Implements RefreshListener so pages can expand the app bar, and the ad manager listener so
 * onAdClosed can run an action after an interstitial.
 */
public class CategoriesFragment extends Fragment implements RefreshListener, AdManager2.AdManagerListener {

    /**
     * Action codes passed through onAdClosed: 101 restyles and selects selectedTab, 102 opens the
     * creations screen; any other code does nothing there.
     */
    private static final int ACTION_TAB_SELECTED = 101;
    private static final int ACTION_OPEN_CREATIONS = 102;

    private String firstArg;
    private String secondArg;
    private TabLayout tabLayout;
    ViewPager pager;
    CategoryPagerAdapter pagerAdapter;

    private boolean pendingLoad = false;
    Button retryButton;
    View emptyView;
    View offlineView;
    ProgressBar loadingBar;
    AppBarLayout appBar;
    ImageView proButton;
    /**
     * currentPosition follows the latest selected tab and feeds isNotFirstTab; selectedPosition is
     * the tab that createTabView draws as selected, set once per setupTabs from the saved index.
     */
    int currentPosition = 0;
    int selectedPosition = 0;
    /**
     * selectedTab is the tab onAdClosed will select; selectedTabView is the custom view currently
     * styled as selected, so the next selection can restyle it as unselected.
     */
    TabLayout.Tab selectedTab;

    View selectedTabView;

    /**
     * Holds the fragment most recently made by newInstance; each call replaces it.
     */
    static CategoriesFragment instance;
    Random random = new Random();

    /**
     * Stores the position under the "pos" argument and records the new fragment as instance.
     */
    public static CategoriesFragment newInstance(int position) {
        CategoriesFragment mainCategoryFrag = new CategoriesFragment();
        Bundle args = new Bundle();
        args.putInt("pos", position);
        mainCategoryFrag.setArguments(args);
        CategoriesFragment.instance = mainCategoryFrag;
        return CategoriesFragment.instance;
    }

    ApiRequester categoryLoader;

    AppSettings prefs;
    AdPrefs categoryStore;

    public CategoriesFragment() {
        // Required empty public constructor
    }

    /**
     * Receives ApiRequester results. Only onJsonResult acts; every other callback is empty, so
     * results of those kinds reach this fragment and are dropped.
     */
    ApiRequester.ResponseListener categoryListener = new ApiRequester.ResponseListener() {
        @Override
        public void onCampaignResult(String uri, ArrayList itemList, String campId) {

        }

        @Override
        public void onAssetListResult(String uri, ArrayList itemList) {

        }

        @Override
        public void onAssetIdResult(String uri, String assetId) {

        }

        @Override
        public void onJsonResult(String uri, ArrayList itemList, ItemGroup jsonMaster) {
            AppLog.log("onResultJSONMaster: called " + itemList);
            // A null group leaves the shared MyApp item group as it was.
            if (jsonMaster != null) {
                MyApp.getInstance().itemGroup = jsonMaster;
                AppLog.log("ModelBaseURL : " + MyApp.getInstance().modelBaseUrl);
            }
            // A non-null list counts as fresh data even when empty: the tabs are rebuilt from it
            // and its toString text overwrites the cache that loadCachedCategories later parses.
            // Only a null list falls back to the cache.
            if (itemList != null) {
                loadingBar.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                // buildTabs must run before setupTabs, because the pager adapter and every tab
                // view read MyApp.categoryTabs.
                buildTabs(itemList);
                setupTabs();
                prefs.setJsonMasterItemList(itemList.toString());
            } else {
                AppLog.log("categories fill old data ");
                loadCachedCategories();
            }
        }

        @Override
        public void onVsdResult(String uri, StoreItem videoDetail) {

        }

        @Override
        public void onDateRangeResult(String uri, ArrayList dateList) {

        }

        @Override
        public void onTitledListResult(String uri, ArrayList itemList) {

        }

        @Override
        public void onParamsListResult(String uri, ArrayList itemList) {

        }

        @Override
        public void onOtherListResult(String uri, ArrayList itemList) {

        }

        @Override
        public void onPageDataResult(String videoUrl, ArrayList videoList) {

        }

        @Override
        public void onResourceResult(String uri) {

        }

        @Override
        public void onRegistrationResult(boolean isSuccess) {

        }

        @Override
        public void onItemListResult(String uri, ArrayList itemList) {

        }

        @Override
        public void onRandomListResult(String uri, RandomListHolder randomListHolder, String message) {

        }

        @Override
        public void onFeedbackResult(String message) {

        }
    };

    /**
     * The cache path has three outcomes. An empty cached string shows the empty view. A parse
     * failure shows the empty view through the catch. A cache that parses to null or to an empty
     * list shows the empty view as well, so Retry is offered whenever no category can be shown.
     */
    private void loadCachedCategories() {
        try {
            // The loading bar is hidden first so it does not stay on screen when a branch below
            // ends with the empty view.
            loadingBar.setVisibility(View.GONE);
            if (!prefs.getJsonMasterItemList().equals("")) {
                ArrayList oldItemList = ListStorage.parseCategories(prefs.getJsonMasterItemList());
                AppLog.log("old arralist "+oldItemList);
                // A usable cache is replayed through onJsonResult with a non-null list, so it
                // takes the same path as a fresh result, including rewriting the cache, and cannot
                // fall back to this method again.
                if (oldItemList != null && oldItemList.size() > 0) {
                    ItemGroup jsonMasterModel = new ItemGroup();
                    categoryListener.onJsonResult("",oldItemList,jsonMasterModel);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            AppLog.log("old data ex "+e.getMessage());
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Exposes this fragment as the RefreshListener so a caller can expand the app bar through
     * onRefresh.
     */
    public RefreshListener asAppBarController() {
        return this;
    }

    /**
     * Does nothing while detached or before createLoader has run. Otherwise shows the loading bar
     * and asks for the category list by the request key in the strings resource; the answer
     * arrives in categoryListener.onJsonResult, which hides the bar again.
     */
    public void showLoading() {
        if (getActivity() != null && isAdded()) {
            if (categoryLoader != null) {
                loadingBar.setVisibility(View.VISIBLE);
                categoryLoader.sendJsonIdRequestWithVersion(getResources().getString(StringIds.categories_request));
            }
        }
    }

    private void setupTabs() {
        // Existing tabs are cleared because setupWithViewPager then creates one tab per adapter
        // page from MyApp.categoryTabs.
        tabLayout.removeAllTabs();
        pagerAdapter = new CategoryPagerAdapter(getActivity().getSupportFragmentManager(), MyApp.getInstance().categoryTabs, this);
        pager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(pager);
        pager.setOffscreenPageLimit(0);

        // The starting page comes from the category index saved in AdPrefs. selectedPosition must
        // be set before applyTabViews, because createTabView draws the tab at that index as
        // selected; with a saved index of 3, page 3 is shown and tab 3 is drawn bold with the
        // selected background.
        currentPosition = AdPrefs.getInstance(getActivity()).getCategoryIdx();
        AppLog.log("categoryid: current_position " + currentPosition);
        pager.setCurrentItem(currentPosition);
        selectedPosition = currentPosition;

        // Custom views can only be applied after setupWithViewPager has created the tabs.
        applyTabViews();
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // This listener is added after setCurrentItem, so restoring the saved page does not run
        // onTabSelected.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                CategoriesFragment.this.onTabSelected(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

        });
    }


    private void onCreateClicked(View v) {
        // Each press is counted in the shared AdManager2 click counter, whether or not an ad
        // follows.
        AdManager2.clickCount = AdManager2.clickCount + 1;
        // When ads apply, this fragment becomes the ad listener so the creations screen opens from
        // onAdClosed with action 102. Otherwise the interstitial flag is set back to true and the
        // screen opens at once through the same method.
        if (!AdManager.isAdFree(getActivity()) && MyApp.getInstance().interstitialAllowed) {
            AdManager.instance.setListener(this);
            AdManager.instance.showInterstitial(getActivity(), ACTION_OPEN_CREATIONS, AdPlacement.INTERSTITIAL_MAINADAPTER);
        } else {
            MyApp.getInstance().interstitialAllowed = true;
            onAdClosed(ACTION_OPEN_CREATIONS, false);
        }

    }

    private void onMenuClicked(View view) {
        ((MainActivity) getActivity()).openSearch();
    }

    /**
     * Re-enables interstitials before asking MainActivity to show the purchase screen.
     */
    private void onUpgradeClicked(View view) {
        MyApp.getInstance().interstitialAllowed = true;
        ((MainActivity) getActivity()).openInAppPurchase(false);

    }

    /**
     * Used as the bottom sheet's selection callback; the linked TabLayout follows the pager to the
     * new page.
     */
    private void selectPage(int position) {
        pager.setCurrentItem(position);
    }

    private void showCategoriesSheet(View view) {

        // The sheet opens on the current page index and reports the chosen index back through
        // selectPage; the tag lets onCreate find a sheet the system restored.
        CategoriesBottomSheet bottomSheet =
                CategoriesBottomSheet.newInstance(pager.getCurrentItem());

        bottomSheet.setOnCategorySelectedListener(this::selectPage);

        bottomSheet.show(
                getChildFragmentManager(),
                "CategoriesBottomSheet"
        );
    }

    private void onRetryClicked(View view) {
        // While the maintenance flag is set Retry does nothing and the empty view stays. Otherwise
        // MainActivity reloads its home data and this fragment asks again for the category list.
        if (!categoryStore.isMaintenance()) {
            emptyView.setVisibility(View.GONE);
            ((MainActivity) getActivity()).loadHomeData();
            showLoadingIfOffline();
        }

    }

    /**
     * Logs a fixed trace message, then starts the intent from the given fragment; a null intent is
     * skipped without starting anything.
     */
    public static void safeStartActivity(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null)
            return;
        fragment.startActivity(intent);
        
    }

    private void applyTabViews() {
        // Gives every tab the custom view createTabView builds for the same index, so the tab
        // count has to match the size of MyApp.categoryTabs.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) continue;
            tab.setCustomView(createTabView(i));
        }
    }

    /**
     * Fills MyApp.categoryTabs from the parsed category list, clearing it first so repeated
     * results do not pile up tabs.
     */
    private void buildTabs(ArrayList<Category> categoryList) {

        if (MyApp.getInstance().categoryTabs == null)
            MyApp.getInstance().categoryTabs = new ArrayList<>();

        MyApp.getInstance().categoryTabs.clear();

        // Categories named after languages missing from the saved language setting are left out
        ArrayList<String> tabLangList = new ArrayList<>();
        // tabLangList gathers the names of languages in the language list that are not in the
        // saved setting. With an empty setting nothing is filtered; on a parse failure the trace
        // is printed and filtering uses whatever names were gathered before it.
        try {
            if (!prefs.getLanguageSetting().equals("")) {
                ArrayList<String> disabledLangList = JsonUtils.parseStringList(prefs.getLanguageSetting());
                if(disabledLangList == null){
                    disabledLangList=new ArrayList<>();
                }
                ArrayList<LanguageItem> langList = ListStorage.parseLanguages(prefs.getLangList());
                for (LanguageItem item : langList){
                    if(!disabledLangList.contains(item.getName())){
                        tabLangList.add(item.getName());
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        if (categoryList != null) {
            for (int i = 0; i < categoryList.size(); i++) {

                // Example: with categories Explore, Hindi, Comedy and Hindi in tabLangList, two
                // tabs are made, and Comedy keeps position 2 from the source list though it is tab
                // index 1.
                if(!tabLangList.contains(categoryList.get(i).getCategoryName())) {
                    TabItem tabItem = new TabItem();
                    // The id may arrive as float text: "12.0" parses to 12.0, casts to 12 and is
                    // stored as "12". Text that is not a number throws NumberFormatException out
                    // of buildTabs.
                    tabItem.setId(String.valueOf((int) Float.parseFloat(categoryList.get(i).getId())));
                    tabItem.setName((categoryList.get(i).getCategoryName()));

                    // A category named Explore in any case becomes the Home tab with only id and
                    // name; all others copy their remaining fields and their source index.
                    if (((Category) categoryList.get(i)).getCategoryName().equalsIgnoreCase("Explore")) {
                        tabItem.setKind(TabItem.TabKind.Home);
                    } else {
                        tabItem.setIcon(categoryList.get(i).getJsonId());
                        tabItem.setImage(categoryList.get(i).getJson());
                        tabItem.setLink(categoryList.get(i).getLargeImg());
                        tabItem.setStyle(categoryList.get(i).getSmallImg());
                        tabItem.setColor(categoryList.get(i).getDescription());
                        tabItem.setOrder(categoryList.get(i).getPriority());
                        tabItem.setDescription(categoryList.get(i).getDate());
                        tabItem.setBadge(categoryList.get(i).getBaseUrl());
                        tabItem.setTitle(categoryList.get(i).getPriorityPlus());
                        tabItem.setPosition(i);
                        tabItem.setKind(TabItem.TabKind.Category);
                    }
                    MyApp.getInstance().categoryTabs.add(tabItem);
                }
            }
        }
    }


    /**
     * Any exception, such as the pager not being set before the view exists, is printed and
     * ignored.
     */
    public void scrollToFirst() {
        try {
            pager.setCurrentItem(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the tab for onAdClosed, which reads selectedTab.
     */
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab is styled and selected at once through onAdClosed with action 101; no ad is
        // shown on this path. A null tab is ignored.
        if (tab != null) {
            AppLog.log("tab change : " + tab.getPosition());
            currentPosition = tab.getPosition();
            selectedTab = tab;

            onAdClosed(ACTION_TAB_SELECTED, false);
        }
    }

    /**
     * Can be called before onCreateView; the call is skipped while loadingBar is null.
     */
    public void setLoadingVisibility(int visibility) {
        if (loadingBar != null) loadingBar.setVisibility(visibility);
    }

    /**
     * Restores the unselected look: normal weight, unselected text colour and background, and the
     * icon tinted in the unselected colour. A null view, as before any tab was drawn as selected,
     * is ignored.
     */
    public void deselectTab(View tabView) {
        if (tabView == null) return;

        TextView tvTab = tabView.findViewById(ResourceIds.tab_title);
        FrameLayout container = tabView.findViewById(ResourceIds.tab_container);
        ImageView tab_image = tabView.findViewById(ResourceIds.tab_icon);

        tvTab.setTypeface(null, Typeface.NORMAL);
        int colorDeselected = getResources().getColor(ColorIds.tab_unselected);
        tvTab.setTextColor(colorDeselected);
        // Deselected state
        container.setBackgroundResource(DrawableIds.tab_unselected_bg);

        tab_image.setColorFilter(ContextCompat.getColor(getActivity(), ColorIds.tab_unselected), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Builds a tab view for the TabItem at position in MyApp.categoryTabs, styled as selected when
     * position equals selectedPosition. Home tabs show only the explore icon tinted in the
     * selected colour; other tabs show only their name.
     */
    public View createTabView(int position) {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a parent; the tab attaches it when the view is passed to setCustomView.
        View customView = inflater.inflate(LayoutIds.item_tab, null);


        TextView tvTab = customView.findViewById(ResourceIds.tab_title);
        tvTab.setText(((TabItem) MyApp.getInstance().categoryTabs.get(position)).getName());
        ImageView tab_image = customView.findViewById(ResourceIds.tab_icon);
        FrameLayout container = customView.findViewById(ResourceIds.tab_container);

        if (position == selectedPosition) {
            // Recorded so the first selection change can restyle this view through deselectTab.
            selectedTabView = customView;
            // Selected state
            int colorSelected = getResources().getColor(ColorIds.tab_selected);
            tvTab.setTextColor(colorSelected);
            tvTab.setTypeface(tvTab.getTypeface(), Typeface.BOLD);
            container.setBackgroundResource(DrawableIds.tab_selected_bg);
        } else {
            // Deselected state
            tvTab.setTypeface(null, Typeface.NORMAL);
            int colorDeselected = getResources().getColor(ColorIds.tab_unselected);
            tvTab.setTextColor(colorDeselected);
            container.setBackgroundResource(DrawableIds.tab_unselected_bg);
        }

        if (((TabItem) MyApp.getInstance().categoryTabs.get(position)).getKind() == TabItem.TabKind.Home) {

            tab_image.setColorFilter(ContextCompat.getColor(getActivity(), ColorIds.tab_selected), PorterDuff.Mode.SRC_IN);
            Glide.with(getContext()).load(DrawableIds.ic_explore).into(tab_image);
            tvTab.setVisibility(View.GONE);
            tab_image.setVisibility(View.VISIBLE);
        } else {
            tvTab.setVisibility(View.VISIBLE);
            tab_image.setVisibility(View.GONE);
        }

        return customView;
    }

    @Override
    public void onRefresh() {
        // Expands the app bar when a page asks for a refresh.
        appBar.setExpanded(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstArg = getArguments().getString("param1");
            secondArg = getArguments().getString("param2");
        }
        // A sheet that the system rebuilt with this fragment has lost its listener; it gets it again.
        CategoriesBottomSheet restoredSheet = (CategoriesBottomSheet) getChildFragmentManager().findFragmentByTag("CategoriesBottomSheet");
        if (restoredSheet != null) restoredSheet.setOnCategorySelectedListener(this::selectPage);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // prefs and categoryStore are set here, before any request is sent, because the result
        // callback and the Retry handler read them.
        View view = inflater.inflate(LayoutIds.fragment_categories, container, false);
        prefs = AppSettings.getInstance(getContext());

        categoryStore = AdPrefs.getInstance(getContext());
        tabLayout = view.findViewById(ResourceIds.category_tabs);
        pager = view.findViewById(ResourceIds.category_pager);
        appBar = view.findViewById(ResourceIds.app_bar);
        loadingBar = view.findViewById(ResourceIds.progress_bar);
        // Loading and empty views start hidden; showLoadingIfOffline below may show the loading
        // bar straight away.
        loadingBar.setVisibility(View.GONE);
        offlineView = view.findViewById(ResourceIds.offline_view);
        emptyView = view.findViewById(ResourceIds.empty_view);
        retryButton = view.findViewById(ResourceIds.retry_button);
        emptyView.setVisibility(View.GONE);
        proButton = view.findViewById(ResourceIds.pro_button);
        ImageView btn_create = view.findViewById(ResourceIds.create_button);
        btn_create.setVisibility(View.VISIBLE);
        btn_create.setOnClickListener(this::onCreateClicked);

        // The title font comes from an asset file; if loading fails the trace is printed and the
        // default font stays.
        try {
            TextView appTitle = view.findViewById(ResourceIds.app_title);
            appTitle.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "berkshires.ttf"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        view.findViewById(ResourceIds.search_button).setOnClickListener(this::onMenuClicked);
        proButton.setOnClickListener(this::onUpgradeClicked);
        View categoryBar = view.findViewById(ResourceIds.category_bar);
        categoryBar.setOnClickListener(this::showCategoriesSheet);

        // createLoader must run before showLoadingIfOffline, because showLoading sends nothing
        // while categoryLoader is null.
        createLoader();
        retryButton.setOnClickListener(this::onRetryClicked);
        ensureLoaded();
        ((MainActivity) getActivity()).setTabListener(new MainActivityListener(this));
        showLoadingIfOffline();


        return view;

    }



    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        ensureLoaded();
    }



    /**
     * Creates the requester with categoryListener, so its results come back to this fragment.
     */
    public void createLoader() {
        categoryLoader = new ApiRequester(getContext(), categoryListener);
    }

    /**
     * Checks only the AdPrefs maintenance flag: when it is clear the category list is requested,
     * when set nothing happens.
     */
    public void showLoadingIfOffline() {
        if (!categoryStore.isMaintenance()) {
            showLoading();
        }
    }

    /**
     * True once a tab other than index 0 has been selected or restored by setupTabs.
     */
    public boolean isNotFirstTab() {
        return currentPosition != 0;
    }

    private void ensureLoaded() {
    }

    @Override
    public void onAdClosed(int action, boolean withHold) {
        switch (action) {
            case ACTION_TAB_SELECTED:
                // The previously selected view is reset first; then the tab's custom view from
                // createTabView gets the selected style and becomes the tracked view.
                deselectTab(selectedTabView);
                TabLayout.Tab tab = selectedTab;
                View tabView = tab.getCustomView();
                selectedTabView = tabView;  // keep track of current selected tab
                TextView tvTab = tabView.findViewById(ResourceIds.tab_title);
                FrameLayout container = tabView.findViewById(ResourceIds.tab_container);

                int colorSelected = getResources().getColor(ColorIds.tab_selected);
                tvTab.setTextColor(colorSelected);
                tvTab.setTypeface(tvTab.getTypeface(), Typeface.BOLD);

                container.setBackgroundResource(DrawableIds.tab_selected_bg);
                ImageView tab_image = tabView.findViewById(ResourceIds.tab_icon);
                tab_image.setColorFilter(ContextCompat.getColor(getActivity(), ColorIds.tab_selected), PorterDuff.Mode.SRC_IN);
                // If the tab is already selected, TabLayout reports a reselect, which this
                // fragment's listener ignores, so selecting here does not call onTabSelected
                // again.
                tab.select();
                appBar.setExpanded(true);
                break;

            case ACTION_OPEN_CREATIONS:
                // REORDER_TO_FRONT brings an existing creations screen forward rather than adding
                // another.
                safeStartActivity(CategoriesFragment.this,new Intent(getActivity(), MyCreation.class).addFlags(
                        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                ));
                break;
        }
    }
}
