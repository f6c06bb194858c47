/*
 * Fragment that shows the audio items of one category, chosen by position in MyApp's
 * audioCategories, as a paged list mixed with native ad rows. onCreateView sets up the adapter and
 * LASCommanClass. It then either requests page 1 or feeds the category's cached JSON straight into
 * onResultAudioItemDetail. That handler appends songs and ad placeholders to listAudio and caches
 * page 1. The load-more listener raises pageno and requests the next page. loadMultiNative fills
 * listNativeAds, which is also given to the adapter, and refreshes waiting ad rows when the first
 * ad arrives.
 */
package com.dalravik.library.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.dalravik.library.adapter.AdapterMusicDataPagination;
import com.dalravik.library.models.ModelAudio;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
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
import com.lib.las.LASCommanClass;
import com.lib.util.Logger;

import java.util.ArrayList;

import video.videoly.R;
import video.videoly.utils.ObjectSerializer;
import video.videoly.utils.Utility;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolyadservices.Videoly_AdModel;
import video.videoly.videolycommonad.videolyadservices.Videoly_LASPrefbs;
import video.videoly.videolycommonad.videolyadservices.Videoly_RevenueAd;
import video.videoly.videolycommonad.videolyadservices.AdAvailability;
import video.videoly.videolycommonad.videolylaservices.MyApp;

public class CustomCategoryFragment extends Fragment {

    /**
     * Set by newInstance and cleared in onDestroy only if it still points to the instance being
     * destroyed.
     */
    public static CustomCategoryFragment fragment;
    /**
     * Index into MyApp.getInstance().audioCategories; every lookup of this fragment's category id
     * and cached JSON uses it.
     */
    int position;
    Context mContext;
    private RecyclerView recyclerViewFiles;
    /**
     * Song rows and ad placeholder rows (isAdItem true) in display order. It is given to the
     * adapter, and the adapter is notified after each page is appended.
     */
    private ArrayList<ModelAudio> listAudio = new ArrayList<>();

    /**
     * position is kept in a field and in the arguments. The static field holds the most recently
     * created instance until that instance is destroyed.
     */
    public static CustomCategoryFragment newInstance(int position) {
        fragment = new CustomCategoryFragment();
        fragment.position = position;
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // After recreation the field is back to 0, so the argument restores it; the current
            // field value is only the fallback default.
            position = getArguments().getInt("position", position);
        }

    }

    private ProgressBar prgressBar;
    LASCommanClass lascomman;
    com.lib.las.LASCommanClass.OnLASCommanClassListener onLASCommanClassListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mContext = getContext();
        View view = inflater.inflate(R.layout.fragment_audio_customcategory, container, false);

        prgressBar = view.findViewById(R.id.prgressBar);
        prgressBar.setVisibility(View.GONE);

        recyclerViewFiles = view.findViewById(R.id.recyclerViewFiles);
        recyclerViewFiles.setHasFixedSize(true);
        recyclerViewFiles.setLayoutManager(new GridLayoutManager(mContext, 1));

        filesAdapter = new AdapterMusicDataPagination(getActivity(), listAudio, listNativeAds);
        animation_loadvideo = view.findViewById(R.id.animation_loadvideo);
        animation_loadvideo.playAnimation();
        animation_loadvideo.setVisibility(View.GONE);
        // The fetch is posted to the RecyclerView, so the page increment and request run in a
        // later UI-thread pass rather than inside the adapter's own callback.
        filesAdapter.setLoadMoreListener(() ->
                recyclerViewFiles.post(() -> {
                    pageno++;
                    getCatItemData(pageno);
                })
        );

        recyclerViewFiles.setAdapter(filesAdapter);
        filesAdapter.setMoreDataAvailable(true);

        // Must run before any getCatItemData or result call below, because it creates lascomman
        // and onLASCommanClassListener.
        initlasservices();
        pageno = 1;

        try {


            // An empty cached string means page 1 was never loaded, so it is requested. Otherwise
            // the cached JSON is parsed and passed through the same handler with an empty message,
            // which rebuilds the list without a request. Any exception here, including from the
            // lookup, is caught and printed.
            if (MyApp.getInstance().audioCategories.size() > position
                    && MyApp.getInstance().audioCategories.get(position).getItemJson().equals("")) {
                getCatItemData(pageno);
            } else {
                onLASCommanClassListener.onResultAudioItemDetail("", ObjectSerializer.convertStringToJSONAudioItemDetail(MyApp.getInstance().audioCategories.get(position).getItemJson()));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    ArrayList<NativeAd> listNativeAds = new ArrayList<>();


    /**
     * Ad count comes from the number of loaded items. A threshold of 0 returns early and keeps any
     * ads already loaded. Otherwise the old ads are destroyed and cleared before up to
     * reviseThreshold new ones are requested.
     */
    public void loadMultiNative(String adUnitId, int dataSizeItem) {

        int reviseThreshold = Videoly_RevenueAd.calculateMultiNativeAdThresholdValue(dataSizeItem);

        Logger.logger("native reviseThreshold .... " + reviseThreshold);

        if (reviseThreshold == 0) {
            return;
        }
        notifyFirstInstance = false;
        for (NativeAd oldAd : listNativeAds) {
            oldAd.destroy();
        }
        listNativeAds.clear();

        AdLoader.Builder builder = new AdLoader.Builder(getActivity(), adUnitId);

        builder.forNativeAd(nativeAd -> {

            Logger.logger("native loaded ....");

            // Each loaded ad is appended to the list the adapter draws its native ads from.
            listNativeAds.add(nativeAd);


            // Only the first ad of a batch refreshes rows. It updates ad placeholder rows whose
            // isAdShown is -1, which lets them bind now that an ad exists; later ads are only
            // appended.
            if (!notifyFirstInstance) {
                notifyFirstInstance = true;

                for (int i = 0; i < listAudio.size(); i++) {

                    if (listAudio.get(i).isAdItem()) {

                        Logger.logger("adShow is noti " + listAudio.get(i).isAdItem() + " : " + i + " : " + listAudio.get(i).getIsAdShown());
                        if (listAudio.get(i).getIsAdShown() == -1) {
                            filesAdapter.notifyItemChanged(i);
                        }
                    }
                }
            }

        });
        // Video creatives in these ads start muted.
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

        // One request asks for up to reviseThreshold native ads; forNativeAd above runs once per
        // ad delivered.
        adLoader.loadAds(new AdRequest.Builder().build(), reviseThreshold);

    }

    AdapterMusicDataPagination filesAdapter;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // filesAdapter is null until onCreateView has run, so a visibility change before the view
        // exists does nothing here.
        if (isVisibleToUser) {
            if (filesAdapter != null) {
                filesAdapter.updateSuperDataSet();
            }
        }
    }

    /**
     * Reset to false by loadMultiNative so that the first ad of each new batch triggers the row
     * refresh.
     */
    boolean notifyFirstInstance = false;
    /**
     * Number of ad placeholder rows currently in listAudio; it is reset on page 1 and used to
     * count songs without ads.
     */
    int adCountInAdapter = 0;
    LottieAnimationView animation_loadvideo;

    /**
     * Page 1 shows the full progress bar; later pages show the Lottie animation instead, so the
     * list stays visible while more rows load. Both are hidden again in onResultAudioItemDetail.
     */
    public void getCatItemData(int pagno) {


        String urlSerStr = "";

        if (pagno == 1) {
            prgressBar.setVisibility(View.VISIBLE);
            animation_loadvideo.setVisibility(View.GONE);
        } else {
            prgressBar.setVisibility(View.GONE);
            animation_loadvideo.setVisibility(View.VISIBLE);
        }


        // Request parameters as key=value strings; for example, page 3 sends "PageIdx=3" together
        // with the category id at position and Type=D.
        String[] keys = {"JsonId=" + getActivity().getResources().getString(R.string.json_master), "CategoryId=" + MyApp.getInstance().audioCategories.get(position).getId(), "PageIdx=" + pagno, "Type=" + "D"};

        for (String key : keys) {
            if (urlSerStr.equals("")) {
                urlSerStr = urlSerStr + key;
            } else {
                urlSerStr = urlSerStr + "&" + key;
            }
        }
        lascomman.callJsonAudioItemDetail(keys);
    }

    /**
     * Current page; the load-more listener increments it before requesting, and onCreateView
     * resets it to 1.
     */
    int pageno = 1;

    public void initlasservices() {

        // Only onResultAudioItemDetail has a body; every other callback of this listener is left
        // empty.
        onLASCommanClassListener = new LASCommanClass.OnLASCommanClassListener() {
            @Override
            public void onResultJSONDetail(String result) {

            }

            @Override
            public void onResultAppDetail(String msg, ArrayList<JSONAppsDetail> list) {

            }


            @Override
            public void onResultDownlaodUpdate(boolean flag) {

            }

            @Override
            public void onResultFeedback(String msg) {

            }

            @Override
            public void onResultJSONCalenderEventDetail(String msg, ArrayList<JSONCalenderEventDetail> list) {

            }




            @Override
            public void onResultSmartSearchDetail(String msg, ArrayList<JSONSmartSearchDetail> list) {

            }

            @Override
            public void onResultHomePageDetail(String msg, ArrayList<JSONPageDetail> list) {

            }

            @Override
            public void onResultAudioItemDetail(String msg, ArrayList<JSONAudioItemDetail> list) {

                prgressBar.setVisibility(View.GONE);
                animation_loadvideo.setVisibility(View.GONE);

                // A null or empty result adds no rows, but the loading indicators above are still
                // hidden.
                if (list != null && !list.isEmpty()) {

                    String catIdInData = list.get(0).getCatId();
                    if (catIdInData.contains(".")) {
                        // Strips a two-character decimal tail so the id matches the category's,
                        // for example "12.0" becomes "12".
                        catIdInData = catIdInData.substring(0, catIdInData.length() - 2);
                    }


                    // Returns when the fragment is no longer attached, so nothing uses getActivity
                    // or getContext after detachment.
                    if (getContext() == null) {
                        return;
                    }
                    // Drops a result for a different category, so a response that arrives for
                    // another page of the pager is not shown here.
                    if (!MyApp.getInstance().audioCategories.get(position).getId().equals(catIdInData)) {
                        return;
                    }


                    // pageno is read when the result arrives, so a page-1 result clears the list,
                    // stores this page as the category's cached JSON, and resets the ad row count.
                    // It also starts a batch of native ads sized to this page when the single-item
                    // placement is enabled.
                    if (pageno == 1) {
                        listAudio.clear();

                        MyApp.getInstance().audioCategories.get(position).setItemJson(ObjectSerializer.convertJSONAudioItemDetailToString(list));
                        adCountInAdapter = 0;

                        Videoly_AdModel adModel = MyApp.getInstance().getAdConfig().getAdPlacementDataModel(AdPlacement.NATIVE_SINGLEITEMADAPTER);
                        Videoly_LASPrefbs lasPrefbs = Videoly_LASPrefbs.getInstance(getActivity());

                        // Ads need all four: a placement config, AdAvailability true, the
                        // revenue-ad preference on, and the placement not blocked.
                        boolean isADShow = (adModel != null && AdAvailability.isAvailable(getActivity()) && lasPrefbs.getIsRevenewAd() && !adModel.isBlock());


                        if (isADShow) {

                            String adUnitId = adModel.getUnitId();

                            loadMultiNative(adUnitId, list.size());


                            Utility.customEventForFirebase(getActivity(), "z_ad_native_multi_loads_audioadapter_category");
                        }
                    }

                    boolean adShowNativeAds = false;
                    // A second placement decides whether ad placeholder rows are inserted; it is
                    // checked again for every page.
                    Videoly_AdModel adModel = MyApp.getInstance().getAdConfig().getAdPlacementDataModel(AdPlacement.NATIVE_MAINADAPTER);
                    Videoly_LASPrefbs lasPrefbs = Videoly_LASPrefbs.getInstance(getContext());


                    if ((adModel != null && AdAvailability.isAvailable(getContext()) && lasPrefbs.getIsRevenewAd() && !adModel.isBlock())) {

                        adShowNativeAds = true;


                    }

                    // Continues song numbering across pages by counting only song rows. For
                    // example, if page 1 added 10 songs and 2 ad rows, size is 12, so i starts at
                    // 10 and the next song counts as 11.
                    int i = listAudio.size() - adCountInAdapter;
                    for (JSONAudioItemDetail jsonAudioItemDetail : list) {

                        ModelAudio modelAudio = new ModelAudio();
                        modelAudio.setCatId(jsonAudioItemDetail.getCatId());
                        modelAudio.setAudioTitle(jsonAudioItemDetail.getAudioTitle());
                        modelAudio.setAudioFileName(jsonAudioItemDetail.getAudioFileName());
                        modelAudio.setResURL(jsonAudioItemDetail.getResURL());
                        listAudio.add(modelAudio);
                        i++;

                        // An ad row goes after every AdNativeThresold-th song, up to
                        // AdNativeAdapterLimit ad rows.
                        if (adShowNativeAds && ((i) % Videoly_RevenueAd.AdNativeThresold == 0) && adCountInAdapter < Videoly_RevenueAd.AdNativeAdapterLimit) {

                            ModelAudio modelAudio1 = new ModelAudio();
                            modelAudio1.setAdItem(true);
                            listAudio.add(modelAudio1);
                            adCountInAdapter++;

                        }


                    }


                    // Notifies the whole data set, because page 1 may have cleared the list and
                    // placeholder rows shift positions.
                    if (listAudio.size() > 0) {
                        filesAdapter.notifyDataSetChanged();
                    }
                }


            }

            @Override
            public void onResultJSONMaster(String msg, ArrayList<JSONCategoryDetail> list, JSONMaster JSONMaster) {

            }

            @Override
            public void onResultJSONCatItemDetail(String msg, ArrayList<JSONCategoryItemDetail> list) {

            }

            @Override
            public void onResultJSONCatItemVSDUpdate(String msg, JSONCategoryItemDetail jsonCategoryItemDetail) {

            }

            @Override
            public void onResultFavouriteUpdate(String msg, String jsonString) {

            }



            @Override
            public void onResultSpecialAdList(String result, ArrayList<JSONSpecialApps> list, String from) {

            }

            @Override
            public void onResultGroupAdList(String result, JSONGroupApps list, String from) {

            }

            @Override
            public void onResultExitAdList(String result, ArrayList<JSONExitApps> list) {

            }
        };

        // Created after the listener so that results from callJsonAudioItemDetail reach the
        // handler above.
        lascomman = new LASCommanClass(getActivity(), onLASCommanClassListener);


    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        // Destroys every loaded native ad before the fragment goes away, then clears the list the
        // adapter reads from.
        for (NativeAd oldAd : listNativeAds) {
            oldAd.destroy();
        }
        listNativeAds.clear();
        // A newer instance may already be in the static field; only this instance's own reference
        // is cleared.
        if (fragment == this) {
            fragment = null;
        }
        super.onDestroy();
    }


}
