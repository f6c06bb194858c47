/*
 * Shows one category's template items as a paged two-column grid; the category is picked by
 * position from the app-wide special-category list. On view creation it shows stored item JSON or
 * a cached database list, then asks for page 1. Load-more and swipe-refresh change pageIdx, keep
 * the old value in pre_pageno, and call getCatItemData. Each reply goes through
 * onResultJSONCatItemDetail, which replaces or appends items, inserts native-ad placeholder rows
 * and writes the list back to the offline database. Native ads load in batches into a list given
 * to the adapter, and they are destroyed on reload and in onDestroy.
 */
package video.videoly.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lib.json.JSONAppsDetail;
import com.lib.json.JSONAudioItemDetail;
import com.lib.json.JSONCalenderEventDetail;
import com.lib.json.JSONCategoryDetail;
import com.lib.json.JSONCategoryItemDetail;
import com.lib.json.JSONExitApps;
import com.lib.json.JSONGroupApps;
import com.lib.json.JSONMaster;
import com.lib.json.JSONPageDetail;
import com.lib.json.JSONSmartSearchDetail;
import com.lib.json.JSONSpecialApps;
import com.lib.json.JsonParser;
import com.lib.las.LASCommanClass;
import com.lib.util.Logger;

import java.util.ArrayList;

import video.videoly.Database.DataAccess;
import video.videoly.R;
import video.videoly.adapter.AdapterContainercat;
import video.videoly.downloder.ModelVideoItems;
import video.videoly.model.CategoryModel;
import video.videoly.utils.BitmapUtils;
import video.videoly.utils.ObjectSerializer;
import video.videoly.utils.Settings;
import video.videoly.utils.Utility;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolyadservices.Videoly_AdModel;
import video.videoly.videolycommonad.videolyadservices.Videoly_LASPrefbs;
import video.videoly.videolycommonad.videolyadservices.Videoly_RevenueAd;
import video.videoly.videolycommonad.videolyadservices.Videoly_RevenueSetting;
import video.videoly.videolycommonad.videolylaservices.MyApp;

public class CustomCategoryItemFragment extends Fragment {

    /**
     * Host callback set only by newInstance; it is not in the arguments bundle, so it is null
     * after the system recreates the fragment, and every use checks for null.
     */
    MainFragmentInterface mainFragmentInterface;

    GridLayoutManager layoutManager;
    private RecyclerView recyclerViewgif;

    /**
     * The list the adapter shows, holding both content rows and ad placeholder rows;
     * fillListToAdapter may swap it for a new list, and the span lookup reads this field on each
     * call so it follows the swap.
     */
    public ArrayList<ModelVideoItems> modelVideoListItems = new ArrayList<>();
    public ArrayList<ModelVideoItems> modelVideoListItemsWithAd = new ArrayList<>();
    /**
     * Number of ad placeholder rows in modelVideoListItems. It is reset when a result replaces the
     * list and subtracted from the list size to count only content items.
     */
    public int adCountInAdapter = 0;
    int position;
    LottieAnimationView lottie_loadmore;
    LASCommanClass lascomman;
    /**
     * Page to request next, starting at 1. pre_pageno keeps the value before each change so a
     * failed or discarded reply can roll back to it.
     */
    int pageIdx = 1;
    int pre_pageno = 1;
    LinearLayout id_ll_notfound;
    AdapterContainercat adapterdetail;

    FragmentAll fragmentAll;

    /**
     * Each instance keeps its own flag. It is set when cached items are shown, so the
     * next result replaces the list instead of appending to it.
     */
    public boolean isSetOffileData = false;
    Settings settings;

    FloatingActionButton fabGoToTop;

    FirebaseAnalytics mFirebaseAnalytics = null;

    SwipeRefreshLayout swiperefresh;

    /**
     * Loaded native ads, passed to the adapter at construction; loadMultiNative fills it and
     * destroys its entries before each new batch.
     */
    ArrayList<NativeAd> listNativeAds = new ArrayList<>();

    /**
     * Set by the first ad of a batch so that only that first ad refreshes the placeholder rows.
     */
    boolean notifyFirstInstance = false;
    /**
     * True from a swipe refresh until a matching or empty reply arrives; while set, load-more does
     * not advance the page.
     */
    boolean isSwipe=false;

    public CustomCategoryItemFragment() {
    }

    /**
     * Position goes both into a field and into the arguments, so onCreate can restore it after
     * recreation; the two object references are kept only in fields.
     */
    public static CustomCategoryItemFragment newInstance(int position, MainFragmentInterface mainFragmentInterface, FragmentAll fragmentAll) {
        CustomCategoryItemFragment fragment = new CustomCategoryItemFragment();
        fragment.mainFragmentInterface = mainFragmentInterface;
        fragment.position = position;
        fragment.fragmentAll = fragmentAll;
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            customeEventForFirebase(position);
            if (fragmentAll != null)
                fragmentAll.setProgressBarVisiblity(View.GONE);
        }
        Logger.logger("visible "+isVisibleToUser+" : "+position);
    }

    /**
     * Reads the category at position from the app-wide list and logs its id and name as a
     * CategoryClick event. The analytics instance is created on first use, and any failure, such
     * as a position past the list's end, is caught and logged.
     */
    private void customeEventForFirebase(int position) {
        try {
            if (mFirebaseAnalytics == null)
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

            if (MyApp.getInstance().jsonSpecialCategoryDetails != null) {
                String catId = MyApp.getInstance().jsonSpecialCategoryDetails.get(position).getId();
                String catName = MyApp.getInstance().jsonSpecialCategoryDetails.get(position).getCategoryName();

                Bundle bundle = new Bundle();
                bundle.putString("Cat_id", catId);
                bundle.putString("Cat_name", catName);
                mFirebaseAnalytics.logEvent("CategoryClick", bundle);
                Logger.logger("visible cat: "+catName);
            }
        } catch (Exception ex) {
            Logger.logger("visible ex"+ex.getMessage());
            ex.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            position = getArguments().getInt("position", position);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customcategory,
                container, false);

        settings = Settings.getInstance(getActivity());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

        fabGoToTop = view.findViewById(R.id.fabGoToTop);
        fabGoToTop.setVisibility(View.GONE);

        swiperefresh = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
        lottie_loadmore = (LottieAnimationView) view.findViewById(R.id.lottie_loadmore);
        recyclerViewgif = (RecyclerView) view.findViewById(R.id.recyclerViewgif);
        id_ll_notfound = (LinearLayout) view.findViewById(R.id.id_ll_notfound);
        id_ll_notfound.setVisibility(View.GONE);
        ImageView img_noitemfound = (ImageView)view.findViewById(R.id.img_noitemfound);
        // The cast requires the layout's no-item image to be a bitmap drawable; any other drawable
        // type throws here.
        BitmapDrawable drawable = (BitmapDrawable) img_noitemfound.getDrawable();
        Bitmap bmp = drawable.getBitmap();
        Bitmap bitmap = BitmapUtils.addGradientToBitmap(bmp);
        img_noitemfound.setImageBitmap(bitmap);

        recyclerViewgif.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_up_to_down));
        recyclerViewgif.scheduleLayoutAnimation();

        // Must run before getCatItemData, which sends its request through lascomman.
        initlasservices();
        String categoryName = "";
        try {
            if (MyApp.getInstance().jsonSpecialCategoryDetails != null) {
                categoryName = MyApp.getInstance().jsonSpecialCategoryDetails.get(position).getCategoryName();
            }
        } catch (Exception ex) {
            ex.getMessage();
        }

        // listNativeAds is the same list object that loadMultiNative later fills.
        adapterdetail = new AdapterContainercat(getActivity(), modelVideoListItems, R.layout.videolistnormal1, "Cat-" + categoryName, listNativeAds, null);

        int NoofColumn = 2;
        layoutManager = new GridLayoutManager(getActivity(), NoofColumn);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // ad items take the full row
                return getisIndex(position, modelVideoListItems) &&
                        modelVideoListItems.get(position).isAdItem() ? 2 : 1;
            }
        });

        recyclerViewgif.setLayoutManager(layoutManager);
        recyclerViewgif.setAdapter(adapterdetail);
        // The page change is posted to the RecyclerView, so it runs on a later main-thread pass
        // and not inside the adapter's own callback.
        adapterdetail.setLoadMoreListener(() -> recyclerViewgif.post(new Runnable() {

            @Override
            public void run() {
                if (isSwipe){
                    //don't change the page idx
                }else {
                    // The old page is kept before the increment so that an empty reply can restore
                    // it; for example, at page 3 pre_pageno becomes 3, pageIdx becomes 4, and an
                    // empty reply sets pageIdx back to 3.
                    pre_pageno = pageIdx;
                    ++pageIdx;
                    getCatItemData();
                    showFabButton();
                }
            }
        }));

        // Each new view starts again from page 1, so the first reply takes the replace branch in
        // onResultJSONCatItemDetail.
        pageIdx = 1;
        pre_pageno = 1;
        Logger.logger("CatId catname"+categoryName);
        // With no stored item JSON for this category, the cached database list is shown first (or
        // the whole cache is wiped when the app flag asks for it), and then page 1 is fetched.
        if (MyApp.getInstance().jsonSpecialCategoryDetails.size() > position &&
                MyApp.getInstance().jsonSpecialCategoryDetails.get(position).getItemJson().equals("")) {
            if (!MyApp.getInstance().cleanOfflineData)
                fillByOldData();
            else
                cleanOldData();
            getCatItemData();
        } else {
            try {
                // Stored item JSON is parsed and passed to the same callback as a network reply;
                // if parsing or the lookup throws, the code falls back to a network fetch.
                ArrayList<JSONCategoryItemDetail> data = JsonParser.getCategoryItemDetailWithoutKey(
                        MyApp.getInstance().jsonSpecialCategoryDetails.get(position).getItemJson());
                onLASCommanClassListener.onResultJSONCatItemDetail("", data);
            } catch (Exception ex) {
                getCatItemData();
                ex.printStackTrace();
            }
        }

        swiperefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // The spinner is hidden at once, but getCatItemData turns it back on for page 1.
        // pre_pageno keeps the current page so it can be restored if the reply is discarded.
        swiperefresh.setOnRefreshListener(() -> {
            swiperefresh.setRefreshing(false);

            pre_pageno = pageIdx;
            pageIdx = 1;
            isSwipe=true;
            getCatItemData();
        });

        // Hides the button, scrolls to the top and asks the host to expand its app bar.
        fabGoToTop.setOnClickListener(v -> {
            hideFabButton();

            recyclerViewgif.smoothScrollToPosition(0);
            if (mainFragmentInterface != null)
                mainFragmentInterface.callBackToExpandAppBar();
        });

        // Cleared here so that a page-1 reply is not discarded by the template-detail check in
        // onResultJSONCatItemDetail.
        MyApp.getInstance().isTemplateDetailActivityShowing = false;

        return view;
    }


    /**
     * True only for an index below the list size; negative indices are not checked.
     */
    public Boolean getisIndex(int index, ArrayList<ModelVideoItems> arrayList) {
        return index < arrayList.size();
    }

    /**
     * Wipes the offline data through DataAccess, then clears the app-wide flag so that later
     * fragment views load from the cache again; a failure leaves the flag set.
     */
    private void cleanOldData() {
        try {
            DataAccess.deleteOfflineAllData(getActivity());
            MyApp.getInstance().cleanOfflineData = false;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Asks Videoly_RevenueAd how many ads the item count needs; with a result of zero it returns
     * at once and keeps the current ads. Otherwise it destroys and clears the old batch, resets
     * the first-ad flag, and requests that many ads with video starting muted.
     */
    public void loadMultiNative(String nativeUnitId, int itemSize) {

        int reviseThreshold = Videoly_RevenueAd.calculateMultiNativeAdThresholdValue(itemSize);
        Logger.logger("native reviseThreshold .... " + reviseThreshold);
        if (reviseThreshold == 0) return;

        notifyFirstInstance = false;
        for (NativeAd ad : listNativeAds) ad.destroy();
        listNativeAds.clear();
        AdLoader.Builder builder = new AdLoader.Builder(getActivity(), nativeUnitId)
                .forNativeAd(nativeAd -> {
                    Logger.logger("native loaded ....");
                    // Each ad loaded in the batch is added to the shared list. The first one also
                    // refreshes every placeholder row whose getIsAdShown is -1, so those rows can
                    // bind an ad now that one exists.
                    listNativeAds.add(nativeAd);
                    if (!notifyFirstInstance) {
                        notifyFirstInstance = true;
                        for (int i = 0; i < modelVideoListItems.size(); i++) {
                            if (modelVideoListItems.get(i).isAdItem()) {
                                Logger.logger("adShow is noti " + modelVideoListItems.get(i).isAdItem() + " : " + i + " : " + modelVideoListItems.get(i).getIsAdShown());
                                if (modelVideoListItems.get(i).getIsAdShown() == -1)
                                    adapterdetail.notifyItemChanged(i);
                            }
                        }
                    }
                });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }
        }).build();

        adLoader.loadAds(new AdRequest.Builder().build(), reviseThreshold);
    }

    /**
     * isFabButtonShown tracks the button state, so repeated calls do not run the hide animation
     * again; the same holds for showFabButton.
     */
    public void hideFabButton() {
        if (fabGoToTop != null)
            if (isFabButtonShown) {
                fabGoToTop.hide();
                isFabButtonShown = false;
            }
    }

    private boolean isFabButtonShown = false;

    public void showFabButton() {
        if (fabGoToTop != null)
            if (!isFabButtonShown) {
                fabGoToTop.show();
                isFabButtonShown = true;
            }
    }

    public interface MainFragmentInterface {
        void callBackToExpandAppBar();
    }


    //Loading LAS Classes====================================
    public void initlasservices() {
        // The listener is a field initializer, so it already exists when this runs from
        // onCreateView.
        lascomman = new LASCommanClass(getContext(), onLASCommanClassListener);
    }

    LASCommanClass.OnLASCommanClassListener onLASCommanClassListener = new LASCommanClass.OnLASCommanClassListener() {
        @Override
        public void onResultFavouriteUpdate(String result, String msg) {

        }

        @Override
        public void onResultJSONDetail(String result) {

        }

        @Override
        public void onResultFeedback(String result) {

        }

        @Override
        public void onResultJSONMaster(String result, ArrayList<JSONCategoryDetail> resultObj, JSONMaster jsonMaster) {

        }

        @Override
        public void onResultJSONCalenderEventDetail(String result, ArrayList<JSONCalenderEventDetail> resultObj) {

        }

        @Override
        public void onResultJSONCatItemVSDUpdate(String result, JSONCategoryItemDetail resultObj) {

        }

        // Handles both stored JSON and network replies. It first stops both loading indicators and
        // clears the adapter's loading flag, whatever the result.
        @Override
        public void onResultJSONCatItemDetail(String result, ArrayList<JSONCategoryItemDetail> resultObj) {

            Logger.logger("onResultJSONCatItemDetail: called "+resultObj);
            lottie_loadmore.setVisibility(View.GONE);
            swiperefresh.setRefreshing(false);
            if (adapterdetail.isLoading)
                adapterdetail.isLoading = false;

            if (resultObj != null && !resultObj.isEmpty()) {

                id_ll_notfound.setVisibility(View.GONE);

                // A reply whose first item belongs to another category is dropped without changing
                // the list.
                if (!MyApp.getInstance().jsonSpecialCategoryDetails.get(position).getId().equals(resultObj.get(0).getCatId())) {
                    return;
                }
                isSwipe=false;
                Logger.logger("TemplateDetail:"+MyApp.getInstance().isTemplateDetailActivityShowing);
                // A page-1 reply while template detail is open is dropped and the page rolls back;
                // for example, a swipe from page 3 set pageIdx to 1, and it returns to 3.
                if (MyApp.getInstance().isTemplateDetailActivityShowing && pageIdx == 1) {
                    Logger.logger("TemplateDetail:return");
                    pageIdx = pre_pageno;
                    return;
                }


                // Replace mode is used for page 1, or for the first reply after cached data was
                // shown. The list is cleared, the scroll and view pool are reset, and the reply's
                // string form is stored on the category, where onCreateView later parses it
                // instead of fetching.
                if (isSetOffileData || pageIdx == 1) {
                    modelVideoListItems.clear();
                    if (adapterdetail != null)
                        adapterdetail.notifyDataSetChanged();
                    isSetOffileData = false;

                    recyclerViewgif.scrollToPosition(0);
                    recyclerViewgif.getRecycledViewPool().clear();
                    MyApp.getInstance().jsonSpecialCategoryDetails.get(position).setItemJson(resultObj.toString());

                    // The ad count resets with the list, and a new native batch sized to this
                    // reply is loaded only when the placement exists, the build is a store
                    // version, revenue ads are on and the placement is not blocked.
                    adCountInAdapter = 0;
                    Videoly_AdModel videolyAdMob = MyApp.getInstance().getJsonAdPrasingModel().getAdPlacementDataModel(AdPlacement.NATIVE_MAINADAPTER);
                    Videoly_LASPrefbs videolyLASPrefbs = Videoly_LASPrefbs.getInstance(getActivity());
                    boolean isEnable = videolyAdMob != null && Videoly_RevenueSetting.isStoreVersion(getActivity()) &&
                            videolyLASPrefbs.getIsRevenewAd() && !videolyAdMob.isBlock();

                    if (isEnable) {
                        String unitId = videolyAdMob.getUnitId();
                        loadMultiNative(unitId, resultObj.size());
                        Utility.customEventForFirebase(getActivity(), "z_ad_native_multi_loads_madt_cat");
                    }
                }
                // The same enable test is computed again, so append pages also get placeholders,
                // even though ads are loaded only in replace mode.
                Videoly_AdModel videolyAdMob = MyApp.getInstance().getJsonAdPrasingModel().getAdPlacementDataModel(AdPlacement.NATIVE_MAINADAPTER);
                Videoly_LASPrefbs videolyLASPrefbs = Videoly_LASPrefbs.getInstance(getActivity());
                boolean isEnable = videolyAdMob != null && Videoly_RevenueSetting.isStoreVersion(getActivity()) &&
                        videolyLASPrefbs.getIsRevenewAd() && !videolyAdMob.isBlock();

                int adIndex = 0;
                // Counts only content items already in the list, so placeholder spacing carries on
                // across pages; for example, with a threshold of 6 and 10 items shown, the second
                // new item makes 12, and a placeholder follows it.
                int oldItemSize = modelVideoListItems.size() - adCountInAdapter;
                for (JSONCategoryItemDetail jsonCategoryItemDetail : resultObj) {
                    ModelVideoItems modelVideoItems = new ModelVideoItems();
                    modelVideoItems.setId(jsonCategoryItemDetail.getId());
                    modelVideoItems.setJsonId(jsonCategoryItemDetail.getJsonId());
                    modelVideoItems.setCatId(jsonCategoryItemDetail.getCatId());
                    modelVideoItems.setName(jsonCategoryItemDetail.getName());
                    modelVideoItems.setDescription(jsonCategoryItemDetail.getDescription());

                    modelVideoItems.setResURL(jsonCategoryItemDetail.getResURL());
                    modelVideoItems.setImage(jsonCategoryItemDetail.getImage());
                    modelVideoItems.setItemView(jsonCategoryItemDetail.getItemView());
                    modelVideoItems.setItemShare(jsonCategoryItemDetail.getItemShare());
                    modelVideoItems.setItemDownload(jsonCategoryItemDetail.getItemDownload());
                    modelVideoItems.setJson(jsonCategoryItemDetail.getJson());
                    modelVideoItems.setDate(jsonCategoryItemDetail.getDate());
                    modelVideoItems.setStatus(jsonCategoryItemDetail.getStatus());
                    modelVideoItems.setTag(jsonCategoryItemDetail.getTag());
                    modelVideoItems.setType(jsonCategoryItemDetail.getType());
                    modelVideoItems.setQuotes(jsonCategoryItemDetail.getQuotes());
                    modelVideoItems.setRewardedLock(jsonCategoryItemDetail.getRewardedLock());
                    modelVideoItems.setVersionCode(jsonCategoryItemDetail.getVersionCode());
                    modelVideoItems.setLanguage(jsonCategoryItemDetail.getLanguage());
                    modelVideoItems.setAdItem(false);

                    modelVideoListItems.add(modelVideoItems);

                    adIndex++;

                    if (isEnable) {
                        // A placeholder is added while the count is below the limit, so the list
                        // can hold up to limit ad rows.
                        if ((oldItemSize + adIndex) % Videoly_RevenueAd.AdNativeThresold == 0 &&
                                adCountInAdapter < Videoly_RevenueAd.AdNativeAdapterLimit) {

                            ModelVideoItems adModelVideoItems = new ModelVideoItems();
                            adModelVideoItems.setAdItem(true);
                            modelVideoListItems.add(adModelVideoItems);
                            adCountInAdapter++;
                        }
                    }
                }

                // The whole list, placeholders included, is serialized and saved under the reply's
                // category id, with an update if a row already exists and an insert if not.
                adapterdetail.setProductList(modelVideoListItems);

                String catId = resultObj.get(0).getCatId();
                String[] value = {catId, ObjectSerializer.convertArrayModelVideoItemToString(modelVideoListItems)};
                if (DataAccess.chkOfflineDataInserted(getActivity(), catId)) {
                    DataAccess.updateOfflineDataByCatId(getActivity(), catId, value);
                } else {
                    DataAccess.insertOfflineDataDetail(getActivity(), value);
                }
            } else {
                // An empty or null reply rolls the page back and ends swipe mode. The not-found
                // view appears only if nothing at all is shown.
                Logger.logger("onResultJSONCatItemDetail: data null msg : "+result);
                pageIdx = pre_pageno;
                isSwipe = false;
                if (modelVideoListItems.size() == 0)
                    id_ll_notfound.setVisibility(View.VISIBLE);
                else id_ll_notfound.setVisibility(View.GONE);
            }
        }

        @Override
        public void onResultExitAdList(String result, ArrayList<JSONExitApps> resultObj) {

        }

        @Override
        public void onResultGroupAdList(String result, JSONGroupApps resultObj, String msg) {

        }

        @Override
        public void onResultSpecialAdList(String result, ArrayList<JSONSpecialApps> resultObj, String msg) {

        }

        @Override
        public void onResultAppDetail(String result, ArrayList<JSONAppsDetail> resultObj) {

        }

        @Override
        public void onResultDownlaodUpdate(boolean isUpdated) {

        }

        @Override
        public void onResultHomePageDetail(String result, ArrayList<JSONPageDetail> resultObj) {

        }

        @Override
        public void onResultSmartSearchDetail(String result, ArrayList<JSONSmartSearchDetail> resultObj) {

        }

        @Override
        public void onResultAudioItemDetail(String result, ArrayList<JSONAudioItemDetail> resultObj) {

        }
    };

    private void updateAdDataView() {
        try {
            Videoly_AdModel videolyAdMob = MyApp.getInstance().getJsonAdPrasingModel().getAdPlacementDataModel(AdPlacement.NATIVE_MAINADAPTER);
            Videoly_LASPrefbs videolyLASPrefbs = Videoly_LASPrefbs.getInstance(getActivity());
            boolean isEnable = videolyAdMob != null && Videoly_RevenueSetting.isStoreVersion(getActivity()) &&
                    videolyLASPrefbs.getIsRevenewAd() && !videolyAdMob.isBlock();

            if (isEnable) {
                modelVideoListItemsWithAd.clear();
                int index = 0;
                for (ModelVideoItems modelVideoItems : modelVideoListItems) {
                    modelVideoListItemsWithAd.add(modelVideoItems);
                    index++;
                    if (index % Videoly_RevenueAd.AdNativeThresold == 0 && index < Videoly_RevenueAd.AdNativeAdapterLimit) {
                        ModelVideoItems adModelVideoItems = new ModelVideoItems();
                        adModelVideoItems.setAdItem(true);
                        modelVideoListItemsWithAd.add(adModelVideoItems);
                    }
                }

                Logger.logger("modelVideoListItems: size " + modelVideoListItemsWithAd.size());
                adapterdetail.setProductList(modelVideoListItemsWithAd);
            } else {
                Logger.logger("modelVideoListItems: size - " + modelVideoListItems.size());
                adapterdetail.setProductList(modelVideoListItems);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Page 1 shows the pull-to-refresh spinner and later pages show the bottom animation. With no
     * categories loaded, it hides the loader and sends no request.
     */
    public void getCatItemData() {
        if (pageIdx == 1) {
            lottie_loadmore.setVisibility(View.GONE);
            swiperefresh.setRefreshing(true);
        } else lottie_loadmore.setVisibility(View.VISIBLE);

        if (MyApp.getInstance().jsonSpecialCategoryDetails != null && MyApp.getInstance().jsonSpecialCategoryDetails.size() > 0) {
            for (CategoryModel categoryDetail : MyApp.getInstance().jsonSpecialCategoryDetails) {
                Logger.logger("CatId Detail" + categoryDetail.getId() + " :=> " + categoryDetail.getCategoryName());
            }
        } else {
            lottie_loadmore.setVisibility(View.GONE);
            return;
        }

        String type = "";
        // A sort setting of 1 sends type "1"; any other value sends "D".
        if (settings.getIsSort() == 1) type = "1";
        else if (settings.getIsSort() == 2) type = "D";
        else type = "D";

        // The request is an array of "key=value" strings, such as "PageIdx=3". The joined param
        // string below is only logged, and the array itself is what gets sent.
        String[] value = {"JsonId=" + getResources().getString(R.string.json_master),
                "CategoryId=" + MyApp.getInstance().jsonSpecialCategoryDetails.get(position).getId(),
                "PageIdx=" + pageIdx,
                "Type=" + type
        };

        String param = "";
        for (String s : value) {
            if (param.equals("")) param = param + s;
            else param = param + "&" + s;
        }
        Logger.logger(param + " param");

        lascomman.callJsonCategoryCommonItemDetail(value);
    }

    /**
     * The cache key is the category id read as a float and cut to an int, so "12.0" becomes "12".
     * A non-numeric id throws, is caught and logged, and nothing is filled.
     */
    private void fillByOldData() {
        if (MyApp.getInstance().jsonSpecialCategoryDetails != null)
            try {
                Logger.logger("catId start: " + MyApp.getInstance().jsonSpecialCategoryDetails.get(position).getId() + ":" + MyApp.getInstance().jsonSpecialCategoryDetails.get(position).getCategoryName());
                String catId1 = "" + (int) (Float.parseFloat(MyApp.getInstance().jsonSpecialCategoryDetails.get(position).getId()));
                Logger.logger("catId cat: " + catId1);
                fillOfflineVideoList(catId1);
            } catch (Exception ex) {
                Logger.logger("catId ex : " + ex.getMessage());
                ex.printStackTrace();
            }
    }

    /**
     * Shows the cached list only when the stored string is not empty. It then sets
     * isSetOffileData, so the next reply replaces this list instead of adding to it.
     */
    public void fillOfflineVideoList(String catId) {
        try {
            String catItems = DataAccess.getOfflineDataByCatId(getActivity(), catId);
            if (!catItems.equals("")) {
                ArrayList<ModelVideoItems> modelVideoListItems1 = ObjectSerializer.convertStringToArrayModelVideoItem(catItems);
                fillListToAdapter(modelVideoListItems1);
                isSetOffileData = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Swaps the field for the cached list instead of copying into it, and points the adapter at
     * the new list; a null list leaves everything unchanged.
     */
    private void fillListToAdapter(ArrayList<ModelVideoItems> modelVideoListItems1) {
        if (modelVideoListItems1 == null) return;
        try {
            modelVideoListItems = modelVideoListItems1;
            id_ll_notfound.setVisibility(View.GONE);
            lottie_loadmore.setVisibility(View.GONE);
            recyclerViewgif.scrollToPosition(0);
            recyclerViewgif.getRecycledViewPool().clear();
            adapterdetail.setProductList(modelVideoListItems);
            adapterdetail.notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        for (NativeAd ad : listNativeAds) ad.destroy();
        listNativeAds.clear();
        super.onDestroy();
    }

}
