/*
 * Shows one audio category as a paged single-column list and mixes ad placeholder rows in among
 * the items. onCreateView sets up the adapter and the loader callback. It then either requests
 * page 1 or replays the category's cached JSON description through the same success callback e.
 * Callback e checks that the result belongs to this category. On page 1 it clears the rows, caches
 * the JSON and may start loading native ads. It then appends the items, adding ad rows at fixed
 * spacing. Reaching the load-more point posts loadNextPage, which advances pageIndex and requests
 * the next page. The rows and nativeAds lists given to FeedAdapter are the same lists these
 * methods later change before notifying the adapter.
 */
package app.feed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.audio.model.AudioTemplateInfo;
import app.audio.model.ApiError;
import app.audio.model.ErrorInfo;
import app.audio.model.LoadError;

import category.AudioCategory;

import app.audio.res.LayoutIds;
import app.audio.res.ResourceIds;
import app.audio.res.StringIds;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import loader.AudioLoader;

import debug.DebugLog;

import java.util.ArrayList;

import adapters.FeedAdapter;

import video.videoly.utils.AppUtils;
import video.videoly.utils.JsonUtils;
import video.videoly.videolycommonad.videolyadservices.AdAvailability;
import video.videoly.videolycommonad.videolyadservices.AdConfig;
import video.videoly.videolycommonad.videolyadservices.AdConfig2;
import video.videoly.videolycommonad.videolyadservices.AdManager2;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolyadservices.AdPreferences;
import video.videoly.videolycommonad.videolylaservices.MyApp;

import items.FeedRow;

public class NativeAdGridFragment extends Fragment implements AdManager2.AdResultListener {

    FeedAdapter adapter;
    private RecyclerView recyclerView;
    Context context;
    private ProgressBar progressBar;
    /**
     * Item rows and ad placeholder rows in display order; the adapter is notified after each batch
     * of changes.
     */
    private ArrayList<FeedRow> rows = new ArrayList<>();
    AudioLoader feedLoader;
    AudioLoader.AudioLoaderCallback feedListener;
    int categoryIndex;
    /**
     * Page number of the latest request, starting at 1; callback e reads this field, not the page
     * the result came from, to decide whether to start a fresh list.
     */
    int pageIndex = 1;
    /**
     * Native ads loaded for the ad rows; they are destroyed and cleared when a new load starts and
     * in onDestroy.
     */
    ArrayList<NativeAd> nativeAds = new ArrayList<>();
    /**
     * Reset by loadNativeAds and set by the first ad that arrives, so the waiting ad rows are
     * refreshed once per load.
     */
    boolean adsLoaded = false;
    /**
     * Ad rows added since the last page-1 result; it is subtracted from the row count to find the
     * item count, and it is checked against maxBuckets.
     */
    int insertedAdCount = 0;
    /**
     * Newest instance made by newInstance; onDestroy clears it only while it still points to that
     * fragment.
     */
    public static NativeAdGridFragment lastCreated;

    LottieAnimationView loadingAnimation;

    /**
     * The index is stored both in the field and in the arguments bundle, so onCreate can restore
     * it when the fragment is rebuilt from its arguments.
     */
    public static NativeAdGridFragment newInstance(int categoryIndex) {
        NativeAdGridFragment myFragment = new NativeAdGridFragment();
        lastCreated = myFragment;
        myFragment.categoryIndex = categoryIndex;
        Bundle args = new Bundle();
        args.putInt("categoryIndex", categoryIndex);
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Keeps the current field value if the key is missing.
            categoryIndex = getArguments().getInt("categoryIndex", categoryIndex);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        View view = inflater.inflate(LayoutIds.fragment_audio_list, container, false);


        progressBar = view.findViewById(ResourceIds.progress_bar);
        progressBar.setVisibility(View.GONE);

        recyclerView = view.findViewById(ResourceIds.recycler_view);
        recyclerView.setHasFixedSize(true);
        // A span count of 1 gives a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 1));

        adapter = new FeedAdapter(getActivity(), rows, nativeAds);

        loadingAnimation = view.findViewById(ResourceIds.loading_animation);
        loadingAnimation.u();
        loadingAnimation.setVisibility(View.GONE);

        adapter.setOnLoadMoreListener(
                () -> scheduleNextPage()
        );

        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreEnabled(true);

        // Must run before the block below, because requestPage needs feedLoader and the cached
        // branch needs feedListener.
        setupFeedLoader();

        preloadInterstitial();

        // A new view always starts from the first page, so the first result or cached replay is
        // treated as a fresh list.
        pageIndex = 1;

        // The size check guards only the empty-description branch; if categoryIndex is out of
        // range, the else branch's get throws, the catch logs it, and the list stays empty.
        try {
            // Without a cached list the first page is requested, otherwise the cached JSON is shown.
            if (MyApp.getInstance().categories.size() > categoryIndex
                    && ((AudioCategory) MyApp.getInstance().categories.get(categoryIndex)).getDescription().equals("")) {
                requestPage(pageIndex);
            } else {
                // The replay runs with pageIndex at 1, so it rebuilds the rows, caches the JSON
                // again and may load native ads, just like a network page 1.
                feedListener.e("", JsonUtils.fromJson(((AudioCategory) MyApp.getInstance().categories.get(categoryIndex)).getDescription()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Releases every loaded ad before the fragment goes away.
        for (NativeAd ad : nativeAds) ad.destroy();
        nativeAds.clear();
        if (lastCreated == this) lastCreated = null;
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // adapter is null until onCreateView runs, so a hint that arrives before the view exists
        // does nothing.
        if (isVisibleToUser) {
            if (adapter != null) {
                adapter.refresh();
            }
        }
    }

    private void loadNextPage() {
        // Pre-increment: after page 1 the requests go to pages 2, 3 and so on.
        requestPage(++pageIndex);
    }

    private void scheduleNextPage() {
        // Defers loadNextPage to the main-thread queue instead of running it inside the adapter's
        // load-more callback.
        recyclerView.post(this::loadNextPage);
    }


    /**
     * Loads the CROP_N_AUDIO_INTERSTITIAL placement into the app-wide manager. It returns early if
     * an interstitial is already ready or the placement has no config, and loads only if
     * AdManager2.isAdAllowed accepts the config.
     */
    private void preloadInterstitial() {

        // The manager is created lazily with no result listener, and only when none exists yet.
        if (MyApp.getInstance().adManager == null) MyApp.getInstance().adManager = new AdManager2(MyApp.getInstance(), null);
        if (MyApp.getInstance().adManager.isInterstitialReady()) return;

        AdConfig adconfig = MyApp.getInstance().getAdConfig();

        AdPlacement cutOriginal = AdPlacement.CROP_N_AUDIO_INTERSTITIAL;
        AdConfig2 model = adconfig.getAdPlacementModel(cutOriginal);

        if (model == null) return;

        // Always false in this path.
        boolean isAdCampaign = false;
        if (AdManager2.isAdAllowed(MyApp.getInstance(), model)) {
            String unitId = "";
            unitId = model.getUnitId();

            AdManager2 adManager = MyApp.getInstance().adManager;
            adManager.loadInterstitial(unitId, isAdCampaign, cutOriginal);
        }


    }


    /**
     * Asks for AdManager2.bucketIndex(count) ads. A zero result returns before the existing ads
     * are touched. Otherwise the old ads are destroyed, and each ad that arrives is appended to
     * nativeAds.
     */
    public void loadNativeAds(String pubKey, int count) {

        int threshold = AdManager2.bucketIndex(count);

        DebugLog.log("native reviseThreshold .... " + threshold);
        if (threshold == 0) return;

        adsLoaded = false;
        for (NativeAd ad : nativeAds) ad.destroy();
        nativeAds.clear();


        AdLoader.Builder builder = new AdLoader.Builder(getActivity(), pubKey);

        builder.forNativeAd(
                        nativeAd -> {

                            DebugLog.log("native loaded ....");

                            nativeAds.add(nativeAd);

                            // On the first loaded ad, refresh the ad rows still waiting for one.
                            if (!adsLoaded) {
                                adsLoaded = true;
                                for (int i = 0; i < rows.size(); i++) {

                                    if (rows.get(i).isAd()) {
                                        DebugLog.log("adShow is noti " + rows.get(i).isAd() + " : " + i + " : " + rows.get(i).getAdPosition());

                                        // Only ad rows whose getAdPosition() is -1 are notified;
                                        // other ad rows are left as they are.
                                        if(rows.get(i).getAdPosition()==-1)
                                            adapter.notifyItemChanged(i);
                                    }
                                }
                            }
                        }


        );

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        // The failure handler only calls super, so after a failed load nativeAds stays empty and
        // adsLoaded stays false.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }
        }).build();


        AdRequest.Builder aboutReq = new AdRequest.Builder();

        // The second argument is the maximum number of ads requested in this single load.
        adLoader.loadAds(aboutReq.build(), threshold);


    }



    /**
     * Page 1 shows the progress bar and later pages show the Lottie animation; callback e hides
     * both.
     */
    public void requestPage(int pageIdx){

        if(pageIdx==1) {
            progressBar.setVisibility(View.VISIBLE);
            loadingAnimation.setVisibility(View.GONE);

        } else {
            progressBar.setVisibility(View.GONE);
            loadingAnimation.setVisibility(View.VISIBLE);

        }

        String jsonId = "JsonId=" + getActivity().getResources().getString(StringIds.json_id);
        // Needs categoryIndex to be within the app-wide category list; there is no guard here.
        String categoryId = "CategoryId=" + ((AudioCategory) MyApp.getInstance().categories.get(categoryIndex)).getCategory();
        String pageIdxx = "PageIdx=" + pageIdx;
        String jsonsType = "Type=" + "D";

        String[] jsonIds = new String[]{jsonId, categoryId, pageIdxx, jsonsType};
        String jsonidsx = "";
        for (String Ids : jsonIds) {
            if (jsonidsx.equals("")) {
                jsonidsx = jsonidsx + Ids;
            } else {
                jsonidsx = jsonidsx + "&" + Ids;
            }
        }

        // For page 2 the loader gets the four strings JsonId=<json_id resource>,
        // CategoryId=<category>, PageIdx=2 and Type=D.
        feedLoader.load(jsonIds);

    }


    /**
     * Of the callback methods only e has a body; every other callback is ignored. The loader is
     * built with getActivity(), so this must run while the fragment is attached.
     */
    public void setupFeedLoader(){
        feedListener = new AudioLoader.AudioLoaderCallback() {
            @Override
            public void b(String jsonId, ArrayList temps) {

            }

            @Override
            public void i(String msg, ArrayList templateList, String log) {

            }

            @Override
            public void d(String msg, ArrayList templateList, ApiError apiError) {

            }

            @Override
            public void c(String msg, ErrorInfo errorInfo, String str) {

            }

            @Override
            public void j(String msg, LoadError loadError) {

            }

            @Override
            public void a(String msg, ArrayList templateList) {

            }

            @Override
            public void m(String msg) {

            }

            @Override
            public void g(String msg, ArrayList templateList) {

            }

            @Override
            public void o(boolean b) {

            }

            @Override
            public void e(String msg, ArrayList temps) {
                // Both loading indicators are hidden even when the result is null or empty.
                getProgressBar(NativeAdGridFragment.this).setVisibility(View.GONE);
                loadingAnimation.setVisibility(View.GONE);



                if (temps != null && !temps.isEmpty()) {
                    // The category is taken from the first item only.
                    String jsonTempCatId = ((AudioTemplateInfo) temps.get(0)).getCatId();
                    if (jsonTempCatId.contains(".")) {
                        // An id that contains a dot loses its last two characters: for example
                        // "12.0" has length 4, substring(0, 2) gives "12", and that can then match
                        // the category's plain id.
                        String temp2 = jsonTempCatId.substring(0, jsonTempCatId.length() - 2);
                        jsonTempCatId = temp2;
                    }
                    // Stops if the fragment is detached, before any ad-preference lookups that
                    // need a context.
                    if (getContext() == null) return;
                    // Ignore results that belong to another category.
                    if (!((AudioCategory) MyApp.getInstance().categories.get(categoryIndex)).getCategory().equals(jsonTempCatId)) {
                        return;
                    }


                    // Any result that arrives while pageIndex is 1 replaces the whole list.
                    if(pageIndex==1) {
                        getRows(NativeAdGridFragment.this).clear();

                        ((AudioCategory) MyApp.getInstance().categories.get(categoryIndex)).setDescription(JsonUtils.toJson(temps));
                        insertedAdCount = 0;


                        AdConfig2 model = MyApp.getInstance().getAdConfig().getAdPlacementModel(AdPlacement.NATIVE_SINGLEITEMADAPTER);
                        AdPreferences adPref = AdPreferences.getInstance(getActivity());

                        // Native ads are loaded only when the NATIVE_SINGLEITEMADAPTER placement
                        // exists, ads are available, the revenue flag is set and the placement is
                        // not marked preload.
                        if (model != null && AdAvailability.isAvailable(getActivity()) && adPref.isRevenueAd()
                                && !model.isPreload()) {

                            String nativeAdsPubKey = model.getDefaultUnitId();
                            // The number of ads requested depends only on the size of page 1.
                            loadNativeAds(nativeAdsPubKey, temps.size());
                            AppUtils.logEvent2(getActivity(), "z_ad_native_multi_loads_audioadapter_category");
                        }
                    }

                    boolean isAdEnable = false;
                    // A separate placement, NATIVE_MAINADAPTER, decides whether ad rows are
                    // inserted at all.
                    AdConfig2 model = MyApp.getInstance().getAdConfig().getAdPlacementModel(AdPlacement.NATIVE_MAINADAPTER);
                    AdPreferences adPref = AdPreferences.getInstance(getContext());
                    if (model != null && AdAvailability.isAvailable(getContext()) && adPref.isRevenueAd()
                            && !model.isPreload()) {
                        isAdEnable = true;
                    }

                    int i = 0;
                    // Spacing carries across pages: with 10 rows, 2 of them ads, i starts at 8
                    // item rows.
                    i = getRows(NativeAdGridFragment.this).size() - insertedAdCount;

                    boolean isInsertAd = false;

                    for (AudioTemplateInfo obj : (ArrayList<AudioTemplateInfo>) temps) {

                        FeedRow row = new FeedRow();

                        row.setCatId(obj.getCatId());
                        row.setTitle(obj.getAudioTitle());
                        row.setFileName(obj.getAudioFileName());
                        row.setResUrl(obj.getResUrl());

                        getRows(NativeAdGridFragment.this).add(row);


                        // An ad row follows every bucketSize items, up to the bucket limit.
                        isInsertAd = false;
                        i++;
                        if (isAdEnable) {
                            // If bucketSize were 4, ad rows would follow the 4th, 8th and 12th
                            // items, counted over all pages since page 1.
                            if (i % AdManager2.bucketSize == 0) isInsertAd = true;
                            // At most maxBuckets ad rows are inserted.
                            if (insertedAdCount >= AdManager2.maxBuckets) isInsertAd = false;
                        }

                        if (isInsertAd) {
                            // A placeholder row with only the ad flag set.
                            FeedRow rows = new FeedRow();
                            rows.setAd(true);
                            getRows(NativeAdGridFragment.this).add(rows);
                            insertedAdCount++;
                        }
                    }


                    // One notify per batch; it is skipped while the list is still empty.
                    if (getRows(NativeAdGridFragment.this).size() > 0) {
                        adapter.notifyDataSetChanged();
                    }

                }


            }

            @Override
            public void f(String msg, ArrayList temps) {

            }

            @Override
            public void h(String msg, ArrayList temps) {

            }

            @Override
            public void k(String msg, ArrayList temps) {

            }

            @Override
            public void l(String msg, String in) {

            }

            @Override
            public void n(String msg) {

            }
        };

        feedLoader = new AudioLoader(getActivity(), feedListener);

    }

    /**
     * Static accessors used by the callback; they return the fields themselves, not copies.
     */
    static ProgressBar getProgressBar(NativeAdGridFragment activity) {
        return activity.progressBar;
    }

    static ArrayList getRows(NativeAdGridFragment cropNFragment) {
        return cropNFragment.rows;
    }


    /**
     * Required by AdManager2.AdResultListener; ad results cause no action here.
     */
    @Override
    public void onResult(int requestCode, boolean adShowed) {
    }

}
