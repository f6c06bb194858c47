/*
 * Shows one category tab as a two-column grid of templates that are fetched page by page, with
 * full-row ad placeholders mixed in. onCreateView builds the views. It then either replays the
 * tab's cached list string, or shows the offline database copy and asks ApiRequester for page 1.
 * Replies arrive in loaderCallback, where onOtherListResult merges them into items, stores them
 * back on the tab and in the offline database, and rolls pageIndex back to previousPage when
 * nothing came. The adapter's load-more hook advances pageIndex, while a pull to refresh resets it
 * to 1 and sets isHeaderRefresh, which blocks further pages until a reply for this tab arrives.
 * All category data is read from the shared MyApp instance by categoryIndex.
 */
package app.preview;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import adapters.SubCategoryAdapter;
import adapters.TemplateAdapter;

import app.api.ApiRequester;
import video.videoly.Database.DataAccess;
import app.res.AnimIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;
import app.settings.CatTag;
import app.settings.ItemGroup;
import app.settings.ListStorage;
import app.settings.RandomListHolder;
import app.settings.StoreItem;

import template.TemplateItem;

import app.model.TabItem;

import logging.AppLog;

import video.videoly.utils.AppSettings;
import video.videoly.utils.Utility;
import video.videoly.utils.BitmapUtils;
import video.videoly.utils.JsonUtils;
import video.videoly.videolycommonad.videolyadservices.AdAvailability;
import video.videoly.videolycommonad.videolyadservices.AdManager2;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolyadservices.AdPrefs;
import video.videoly.videolycommonad.videolyadservices.AdUnit;
import video.videoly.videolycommonad.videolylaservices.MyApp;

public class CategoryFragment extends Fragment {

    /**
     * Static, so one flag is shared by every instance. loadFromCache sets it, and
     * onOtherListResult clears it when fresh data replaces an offline copy.
     */
    public static boolean forceReload = false;
    /**
     * Set together with forceReload by loadFromCache. Both must be true for a later page's reply
     * to wipe items as if it were page 1.
     */
    private boolean offlineCopyShown = false;
    /**
     * Raw list of TemplateItem entries, real templates and ad placeholders alike. The span lookup
     * and the adapter both read it, so setItems replaces the reference while onOtherListResult
     * changes it in place.
     */
    public ArrayList items = new ArrayList();

    public ArrayList extraItems = new ArrayList();

    /**
     * Number of ad placeholders in items. It is subtracted from items.size() so only templates are
     * counted when placing further placeholders, and it is reset to 0 on a first-page reload.
     */
    public int adCount = 0;
    GridLayoutManager gridLayoutManager;
    int categoryIndex;
    ApiRequester templateLoader;
    TemplateAdapter adapter;
    AppSettings settings;
    SwipeRefreshLayout swipeRefresh;
    LottieAnimationView loadingAnimation;
    RefreshListener listener;
    FirebaseAnalytics analytics = null;
    LinearLayout emptyView;
    FloatingActionButton fab;
    /**
     * pageIndex is the page being requested. previousPage holds the value before the last change,
     * so a discarded or empty reply can restore it.
     */
    int pageIndex = 1;
    int previousPage = 1;
    ArrayList pendingItems = new ArrayList();
    boolean isLoading = false;
    /**
     * True from a pull to refresh until a reply is handled. While it is set, loadNextPage does
     * nothing, so a request for page 2 cannot race the page 1 reload.
     */
    boolean isHeaderRefresh = false;
    CategoriesFragment parentListener;
    private RecyclerView recyclerView;
    private RecyclerView subCategoryView;
    private SubCategoryAdapter subCategoryAdapter;
    private ArrayList<CatTag> subCategories = new ArrayList<>();

    private boolean fabShown = false;

    /**
     * Runs from the adapter's load-more hook through scheduleLoadNextPage. Example: on page 2 it
     * sets previousPage to 2 and pageIndex to 3 before requesting; if page 3 comes back empty,
     * onOtherListResult puts pageIndex back to 2.
     */
    private void loadNextPage() {

        if (isHeaderRefresh) {
            return;
        }
        previousPage = pageIndex;
        pageIndex += 1;
        requestPage();
        showFab();
    }

    /**
     * Posting defers the request to a later pass of the main loop. The request, and any adapter
     * change it leads to, then happen outside the callback that reported the end of the list.
     */
    private void scheduleLoadNextPage() {
        recyclerView.post(() -> loadNextPage());
    }

    /**
     * Stops the pull spinner, and requestPage starts it again because pageIndex is now 1.
     * previousPage keeps the old page so that a discarded reply can return to it.
     */
    private void refreshFromStart() {
        swipeRefresh.setRefreshing(false);
        previousPage = pageIndex;
        pageIndex = 1;
        isHeaderRefresh = true;
        requestPage();
    }

    /**
     * The listener, if set, is told after scrolling starts. No data is reloaded by this class
     * here.
     */
    private void onFabClick(View v) {
        hideFab();
        recyclerView.smoothScrollToPosition(0);
        if (listener != null)
            listener.onRefresh();
    }

    /**
     * Only position goes into the arguments bundle, which onCreate reads back. The two listeners
     * are stored straight into fields.
     */
    public static CategoryFragment newInstance(int position, RefreshListener listener, CategoriesFragment parentListener) {
        CategoryFragment f = new CategoryFragment();
        f.listener = listener;
        f.categoryIndex = position;
        f.parentListener = parentListener;
        Bundle args = new Bundle();
        args.putInt("position", position);
        f.setArguments(args);
        return f;
    }

    /**
     * Static accessors that the anonymous loaderCallback uses to reach this instance's members.
     */
    static RecyclerView getRecyclerView(CategoryFragment f) {
        return f.recyclerView;
    }

    static void refreshSubCategories(CategoryFragment f) {
        f.loadSubCategories();
    }

    /**
     * Clears every row of the offline template store and the app-updated flag, so no offline copy
     * from before the update is shown. Failures are only printed.
     */
    private void resetTemplateState() {

        try {
            DataAccess.deleteOfflineAllData(getActivity());
            MyApp.getInstance().isAppUpdated = false;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Parsing the tab id as a float and truncating it turns text such as "12.0" or "12" into "12",
     * which is the key passed to loadFromCache. A non-numeric id throws and is only logged.
     */
    private void loadCategoryId() {
        if (MyApp.getInstance().categoryTabs != null) {

            try {
                AppLog.log("catId start: " + MyApp.getInstance().categoryTabs.get(categoryIndex).getId() + ":" + MyApp.getInstance().categoryTabs.get(categoryIndex).getName());
                String catId = "" + (int) Float.parseFloat(MyApp.getInstance().categoryTabs.get(categoryIndex).getId());
                AppLog.log("catId cat: " + catId);
                loadFromCache(catId);
            } catch (Exception ex) {
                AppLog.log("catId ex : " + ex.getMessage());
                ex.printStackTrace();
            }
        }
    }

    /**
     * A null list is ignored. Otherwise the new list becomes items and the recycled view pool is
     * cleared, so no view bound to the old list is reused. The adapter is then pointed at the new
     * list and redrawn from the top.
     */
    private void setItems(ArrayList items) {
        if (items == null)
            return;
        try {
            this.items = items;
            emptyView.setVisibility(View.GONE);
            loadingAnimation.setVisibility(View.GONE);
            recyclerView.scrollToPosition(0);
            recyclerView.getRecycledViewPool().clear();
            adapter.updateItems(this.items);
            adapter.notifyDataSetChanged();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Page 1 uses the pull spinner and later pages use the bottom Lottie animation. The reply is
     * delivered to loaderCallback, so createLoader must have run first. With no category tabs, no
     * request is sent.
     */
    public void requestPage() {


        if (this.pageIndex == 1) {
            loadingAnimation.setVisibility(View.GONE);
            swipeRefresh.setRefreshing(true);
        } else {
            loadingAnimation.setVisibility(View.VISIBLE);
        }

        if (MyApp.getInstance().categoryTabs != null && MyApp.getInstance().categoryTabs.size() > 0) {

            for (TabItem item : MyApp.getInstance().categoryTabs) {
                AppLog.log("CatId Detail" + item.getId() + " :=> " + item.getName());
            }

            String sortValue;
            // Sort type 1 is sent as "1"; any other value is sent as "D".
            if (settings.getSortType() == 1) {
                sortValue = "1";
            } else {
                settings.getSortType();
                sortValue = "D";
            }
            // Example of the joined string logged below: JsonId=<json
            // id>&CategoryId=12&PageIdx=3&Type=D.
            String[] params =
                    {
                            "JsonId=" + getResources().getString(StringIds.json_id),
                            "CategoryId=" + MyApp.getInstance().categoryTabs.get(categoryIndex).getId(),
                            "PageIdx=" + this.pageIndex,
                            "Type=" + sortValue,
                    };

            String urlParam = "";
            for (String s : params) {
                if (urlParam.equals("")) {
                    urlParam = urlParam + s;
                } else {
                    urlParam = urlParam + "&" + s;

                }
            }

            AppLog.log(urlParam + " param");


            // The array is what is passed to the loader, not urlParam.
            templateLoader.sendParamsRequestS(params);
        } else {
            loadingAnimation.setVisibility(View.GONE);
        }
    }


    /**
     * Checks only the upper bound. The span lookup therefore returns 1 instead of throwing when
     * the grid asks about a position past the end of items.
     */
    public Boolean hasIndex(int idx, ArrayList l) {
        return idx < l.size();
    }

    /**
     * fabShown guards both hideFab and showFab, so show and hide are called only when the state
     * changes.
     */
    public void hideFab() {
        if (fab != null && fabShown) {
            fab.hide();
            fabShown = false;
        }
    }


    /**
     * Must run before requestPage; onCreateView calls it before any request is made.
     */
    public void createLoader() {
        templateLoader = new ApiRequester(getContext(), loaderCallback);
    }

    public void showFab() {
        if (fab != null && !fabShown) {
            fab.show();
            fabShown = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores categoryIndex after recreation. When the arguments lack the key, the value set
        // by newInstance stays.
        if (getArguments() != null) {
            categoryIndex = getArguments().getInt("position", categoryIndex);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutIds.fragment_category, container, false);
        settings = AppSettings.getInstance(getActivity());

        analytics = FirebaseAnalytics.getInstance(getActivity());
        fab = (FloatingActionButton) v.findViewById(ResourceIds.fab_scroll_top);
        fab.setVisibility(View.GONE);
        swipeRefresh = (SwipeRefreshLayout) v.findViewById(ResourceIds.swipe_refresh);
        loadingAnimation = (LottieAnimationView) v.findViewById(ResourceIds.loading_animation);
        recyclerView = (RecyclerView) v.findViewById(ResourceIds.recycler_view);

        //load subcategory
        subCategoryView = (RecyclerView) v.findViewById(ResourceIds.sub_category_list);

        // Called right after subCategoryView is found, because loadSubCategories sets that view's
        // adapter and visibility.
        loadSubCategories();

        emptyView = (LinearLayout) v.findViewById(ResourceIds.empty_view);
        emptyView.setVisibility(View.GONE);
        ImageView fadeImage = (ImageView) v.findViewById(ResourceIds.fade_image);
        // The fade image's drawable is cast to BitmapDrawable and replaced by a gradient copy made
        // by BitmapUtils.
        Bitmap faded = BitmapUtils.addGradientToBitmap(((BitmapDrawable) fadeImage.getDrawable()).getBitmap());
        fadeImage.setImageBitmap(faded);

        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);

        createLoader();
        String categoryName = "";

        try {
            if (MyApp.getInstance().categoryTabs != null) {
                categoryName = MyApp.getInstance().categoryTabs.get(categoryIndex).getName();
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
        // The adapter starts with the initial items list; setItems later hands it a new one
        // through updateItems.
        adapter = new TemplateAdapter(getActivity(), items, LayoutIds.item_template, "Cat-" + categoryName, pendingItems,
                null);

        gridLayoutManager = new GridLayoutManager(getActivity(), 2);

        // native ad placeholders span the full row
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Positions past the end of items take one column, because hasIndex fails before
                // any cast.
                return (hasIndex(i, items) && ((TemplateItem) items.get(i)).isAdItem()) ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        LayoutAnimationController a = AnimationUtils.loadLayoutAnimation(getActivity(), AnimIds.layout_animation);
        recyclerView.setLayoutAnimation(a);
        recyclerView.scheduleLayoutAnimation();
        // Each load-more callback goes through scheduleLoadNextPage rather than requesting
        // directly.
        adapter.setOnLoadMoreListener(new TemplateAdapter.OnLoadMoreListener()
                {
                @Override
                public void onLoadMore() {
                    scheduleLoadNextPage();
                }
            });


        // Every new view starts paging from page 1.
        previousPage = 1;
        pageIndex = 1;


        AppLog.log("CatId catname" + categoryName);


        // Cleared so that this first load is not discarded; onOtherListResult drops a page 1 reply
        // while this flag is set.
        MyApp.getInstance().templateDetailShown = false;

        // If the tab has no cached list string, this shows the offline database copy (or wipes the
        // store after an app update) and fetches page 1. Otherwise the cached string is replayed
        // through onOtherListResult as if it had just arrived. An empty or unparsable string falls
        // back to a network request.
        if (MyApp.getInstance().categoryTabs.size() > categoryIndex && MyApp.getInstance().categoryTabs.get(categoryIndex).getCachedData().equals("")) {
            if (!MyApp.getInstance().isAppUpdated) {
                // loadFromCache sets forceReload and offlineCopyShown, so the network reply
                // requested next replaces this copy instead of being appended to it.
                loadCategoryId();
            } else {
                resetTemplateState();
            }

            requestPage();

        } else {
            try {
                // The cached string is the data.toString() that onOtherListResult stored on the
                // last first-page load.
                ArrayList data = ListStorage.parseList(MyApp.getInstance().categoryTabs.get(categoryIndex).getCachedData());
                if (data.isEmpty()) {
                    requestPage();
                } else {
                    loaderCallback.onOtherListResult("", data);
                }
            } catch (Exception ex) {
                requestPage();
                ex.printStackTrace();
            }
        }


        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefresh.setOnRefreshListener(() -> refreshFromStart());
        fab.setOnClickListener(view -> onFabClick(view));

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * When the tab becomes visible, this logs a CategoryClick event and hides the parent's loading
     * indicator.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            logCategoryClick(categoryIndex);
            if (parentListener != null) {
                parentListener.setLoadingVisibility(View.GONE);
            }
        }
        AppLog.log("visible " + isVisibleToUser + " : " + categoryIndex);

    }

    /**
     * Reads the stored JSON for catId. An empty result leaves the list untouched and the flags
     * unset. On success the offline list is shown, and both flags mark it for replacement by the
     * next reply.
     */
    public void loadFromCache(String catId) {
        try {
            String result = DataAccess.getOfflineDataByCatId(getActivity(), catId);
            if (result.equals(""))
                return;

            setItems(JsonUtils.parseItemRecords(result));
            forceReload = true;
            offlineCopyShown = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Gets the analytics instance lazily in case this runs before onCreateView. An out-of-range
     * index or any other failure is only logged.
     */
    private void logCategoryClick(int i) {
        try {
            if (analytics == null) {
                analytics = FirebaseAnalytics.getInstance(getActivity());
            }

            if (MyApp.getInstance().categoryTabs != null) {
                String category = MyApp.getInstance().categoryTabs.get(i).getId();
                String catName = MyApp.getInstance().categoryTabs.get(i).getName();
                Bundle b = new Bundle();
                b.putString("Cat_id", category);
                b.putString("Cat_name", catName);
                analytics.logEvent("CategoryClick", b);
                AppLog.log("visible cat: " + catName);
            }

        } catch (Exception ex) {
            AppLog.log("visible ex" + ex.getMessage());
            ex.printStackTrace();

        }
    }

    /**
     * Keeps only tags whose catId equals this tab's id and rebuilds the adapter on each call. With
     * no subcategory data, the view's visibility is left as it was. onJsonResult reruns this
     * method.
     */
    private void loadSubCategories() {
        try {
            if (MyApp.getInstance().subCategoryData != null && MyApp.getInstance().subCategoryData.getCatTags() != null) {

                String catId = MyApp.getInstance().categoryTabs.get(categoryIndex).getId();
                subCategories.clear();

                for (CatTag c : MyApp.getInstance().subCategoryData.getCatTags()) {
                    if (c.getCatId().equals(catId)) {
                        subCategories.add(c);
                    }
                }

                if (subCategories.size() > 0) {
                    subCategoryView.setVisibility(View.VISIBLE);
                    subCategoryAdapter = new SubCategoryAdapter(getActivity(), subCategories);
                    subCategoryView.setAdapter(subCategoryAdapter);
                } else {
                    subCategoryView.setVisibility(View.GONE);

                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Notified when the scroll-to-top button is pressed.
     */
    public interface RefreshListener {

        public void onRefresh();
    }

    /**
     * Only onJsonResult and onOtherListResult do any work; every other callback here is empty.
     */
    ApiRequester.ResponseListener loaderCallback = new ApiRequester.ResponseListener() {

        @Override
        public void onItemListResult(String msg, ArrayList data) {

        }

        @Override
        public void onCampaignResult(String msg, ArrayList result, String filterType) {


        }

        @Override
        public void onDateRangeResult(String msg, ArrayList data) {

        }

        @Override
        public void onPageDataResult(String msg, ArrayList data) {

        }

        @Override
        public void onTitledListResult(String msg, ArrayList data) {

        }

        @Override
        public void onParamsListResult(String msg, final ArrayList data) {


        }

        @Override
        public void onJsonResult(String msg, final ArrayList data, ItemGroup group) {
            // Rebuilds the subcategory strip from MyApp's shared data.
            refreshSubCategories(CategoryFragment.this);


        }


        // Data with at least one StoreItem is accepted only if its first item's
        // catId equals this tab's id. Otherwise it is dropped with the spinners already cleared.
        @Override
        public void onOtherListResult(String msg, final ArrayList data) {
            AppLog.log("onResultJSONCatItemDetail: called " + data);
            // Spinners and the load-more flag are reset before any check, so every reply, even one
            // dropped later, ends the loading state.
            loadingAnimation.setVisibility(View.GONE);
            swipeRefresh.setRefreshing(false);
            if (adapter.loadingMore == true) {
                adapter.loadingMore = false;
            }
            if (data != null && !data.isEmpty()) {
                emptyView.setVisibility(View.GONE);

                if (MyApp.getInstance().categoryTabs.get(categoryIndex).getId().equals(((StoreItem) data.get(0)).getCatId())) {
                    isHeaderRefresh = false;
                    AppLog.log("TemplateDetail:" + MyApp.getInstance().templateDetailShown);
                    // A page 1 reply that arrives while a template detail screen is marked as
                    // shown is dropped, and pageIndex is restored. Example: on page 3, a pull
                    // refresh sets previousPage to 3 and pageIndex to 1; this branch puts
                    // pageIndex back to 3.
                    if (MyApp.getInstance().templateDetailShown && pageIndex == 1) {
                        AppLog.log("TemplateDetail:return");
                        pageIndex = previousPage;
                        return;
                    }

                    // Starts the list over for page 1, or for any page while an offline copy is
                    // still on screen, so new rows replace that copy rather than follow it.
                    if ((forceReload && offlineCopyShown) || pageIndex == 1) {
                        items.clear();

                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }


                        forceReload = false;
                        offlineCopyShown = false;
                        getRecyclerView(CategoryFragment.this).scrollToPosition(0);
                        getRecyclerView(CategoryFragment.this).getRecycledViewPool().clear();

                        // This string is what onCreateView replays through ListStorage.parseList
                        // when the tab's view is rebuilt.
                        MyApp.getInstance().categoryTabs.get(categoryIndex).setCachedData(data.toString());

                        adCount = 0;

                        AdUnit v = MyApp.getInstance().getAdConfig().getAdUnit(AdPlacement.NATIVE_MAINADAPTER);
                        AdPrefs prefs = AdPrefs.getInstance(CategoryFragment.this.getActivity());

                        // A native load starts only if the unit exists, ads are available, revenue
                        // ads are enabled and the unit is not already loaded.
                        boolean canLoadAds = v != null && AdAvailability.isAvailable(CategoryFragment.this.getActivity()) && prefs.isRevenueAd()
                                && !v.isLoaded();

                        if (canLoadAds) {
                            v.load();
                            Utility.customEventForFirebase(getActivity(), "z_ad_native_multi_loads_madt_cat");
                        }
                    }


                    // Evaluated again for every page; placeholders are inserted only while this
                    // check holds.
                    AdUnit v = MyApp.getInstance().getAdConfig().getAdUnit(AdPlacement.NATIVE_MAINADAPTER);
                    AdPrefs prefs = AdPrefs.getInstance(CategoryFragment.this.getActivity());
                    boolean canLoadAds = v != null && AdAvailability.isAvailable(CategoryFragment.this.getActivity()) && prefs.isRevenueAd()
                            && !v.isLoaded();

                    // Counts the templates already listed, leaving out placeholders. Example: 20
                    // entries with 2 placeholders give 18, so numbering continues across pages.
                    int cnt = 0 + (items.size() - adCount);

                    for (Object c : data) {
                        StoreItem item = (StoreItem) c;
                        // Copies each StoreItem field the grid uses into a TemplateItem that is
                        // marked as a real template.
                        TemplateItem tmpl = new TemplateItem();
                        tmpl.setId(item.getId());
                        tmpl.setJsonId(item.getJsonId());
                        tmpl.setCatId(item.getCatId());
                        tmpl.setName(item.getName());
                        tmpl.setDescription(item.getDescription());
                        tmpl.setResURL(item.getResUrl());
                        tmpl.setImage(item.getImage());
                        tmpl.setItemView(item.getItemView());
                        tmpl.setItemShare(item.getItemShare());
                        tmpl.setItemDownload(item.getItemDownload());
                        tmpl.setJson(item.getJson());
                        tmpl.setDate(item.getDate());
                        tmpl.setStatus(item.getStatus());
                        tmpl.setTag(item.getTag());
                        tmpl.setType(item.getType());
                        tmpl.setQuotes(item.getQuotes());
                        tmpl.setRewardedLock(item.getRewardedLock());
                        tmpl.setVersionCode(item.getVersionCode());
                        tmpl.setLanguage(item.getLanguage());
                        tmpl.setOfferPrice(item.getOfferPrice());
                        tmpl.setOfferPercentage(item.getOfferPercentage());

                        tmpl.setAdItem(false);

                        items.add(tmpl);
                        cnt += 1;


                        // insert a native ad placeholder after every nativeAdInterval templates
                        if (canLoadAds) {


                            // Example: with a bucketSize of 6, placeholders follow templates 6,
                            // 12, 18 and so on, until adCount reaches maxBuckets.
                            if (cnt % AdManager2.bucketSize == 0 && adCount < AdManager2.maxBuckets) {
                                TemplateItem adPlaceholder = new TemplateItem();
                                adPlaceholder.setAdItem(true);
                                items.add(adPlaceholder);
                                adCount += 1;

                            }
                        }


                    }

                    // The adapter is given the same grown list.
                    adapter.updateItems(items);

                    String catID = ((StoreItem) data.get(0)).getCatId();
                    // The whole list, ad placeholders included, is saved as JSON under the first
                    // item's catId. An existing row is updated, otherwise a new one is inserted;
                    // loadFromCache reads it back.
                    String[] offlineData = new String[]{catID, JsonUtils.toJson(items)};
                    if (DataAccess.chkOfflineDataInserted(getActivity(), catID)) {
                        DataAccess.updateOfflineDataByCatId(getActivity(), catID, offlineData);
                    } else {
                        DataAccess.insertOfflineDataDetail(getActivity(), offlineData);
                    }

                } else {
                    return;
                }

            } else {
                // Null or empty data returns to the page before, so the next scroll asks for the
                // same page again. It shows the empty view only when nothing is listed yet, so a
                // failed later page keeps the rows already shown.
                AppLog.log("onResultJSONCatItemDetail: data null msg : " + msg);
                // Clearing isHeaderRefresh lets loadNextPage run again.
                isHeaderRefresh = false;
                pageIndex = previousPage;
                if (items.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }


        }

        @Override
        public void onVsdResult(String msg, StoreItem data) {

        }

        @Override
        public void onRandomListResult(String msg, RandomListHolder holder, String query) {

        }


        @Override
        public void onAssetListResult(String msg, ArrayList data) {

        }

        @Override
        public void onResourceResult(String jsonResult) {

        }

        @Override
        public void onAssetIdResult(String result, String id) {

        }

        @Override
        public void onFeedbackResult(String result) {

        }

        @Override
        public void onRegistrationResult(boolean result) {

        }
    };
}
