/*
 * Shows the app's category tabs. It asks LASCommanClass for the master JSON, and when the listener
 * receives a category list it filters that list by the selected languages. It then rebuilds the
 * shared MyApp category list and binds it to a ViewPager with custom tab views. If no list
 * arrives, it falls back on the category list and base URLs cached in Settings, and shows the
 * no-internet panel when that cache is empty or unreadable. Tab selection runs through
 * setOnSelectedView and onClose(INTER1), which restyle the highlighted tab view kept in
 * Previous_view and expand the app bar, and no loading starts while Videoly_LASPrefbs reports
 * maintenance.
 */
package video.videoly.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lib.json.JSONAppsDetail;
import com.lib.json.JSONAudioItemDetail;
import com.lib.json.JSONCalenderEventDetail;
import com.lib.json.JSONCategoryDetail;
import com.lib.json.JSONCategoryItemDetail;
import com.lib.json.JSONExitApps;
import com.lib.json.JSONGroupApps;
import com.lib.json.JSONLangDetail;
import com.lib.json.JSONMaster;
import com.lib.json.JSONPageDetail;
import com.lib.json.JSONSmartSearchDetail;
import com.lib.json.JSONSpecialApps;
import com.lib.json.JsonParser;
import com.lib.las.LASCommanClass;
import com.lib.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import video.videoly.R;
import video.videoly.activity.MainActivity;
import video.videoly.adapter.ViewPagerCustomAdapter;
import video.videoly.dialog.LanguageDialog;
import video.videoly.model.CategoryModel;
import video.videoly.utils.ObjectSerializer;
import video.videoly.utils.PrefManager;
import video.videoly.utils.Settings;
import video.videoly.videolycommonad.videolyadservices.Videoly_LASPrefbs;
import video.videoly.videolycommonad.videolyadservices.Videoly_RevenueAd;
import video.videoly.videolycommonad.videolylaservices.MyApp;

public class FragmentAll extends Fragment implements CustomCategoryItemFragment.MainFragmentInterface, Videoly_RevenueAd.OnInterstitialCloseListener {

    public static int catid = 1;

    private static final String TAG = FragmentAll.class.getSimpleName();
    /**
     * Custom tab view currently drawn as selected. It is set in getTabView for selectedpos and
     * again in onClose, so it can be reset to white text with no background when another tab is
     * chosen.
     */
    View Previous_view;
    ViewPager viewpager;
    ViewPagerCustomAdapter adapter;
    /**
     * Index of the tab drawn as selected when tab views are built. fillViewPager sets it from the
     * saved category index before setupTabIcons runs.
     */
    int selectedpos = 0;
    /**
     * Request code that onClose acts on. setOnSelectedView passes the literal 101, which equals
     * this value.
     */
    public static final int INTER1 = 101;
    private TabLayout tabLayout;
    Random rand = new Random();

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    ProgressBar prgressBar;
    JSONMaster jsonMaster;
    /**
     * Position of the latest selected tab, so checkCurrentPageShowing is true for every page
     * except the first.
     */
    int current_position = 0;

    Settings settings;
    AppBarLayout app_bar;

    Videoly_LASPrefbs lasPrefbs;
    LASCommanClass lascomman;

    ImageView img_lypro, img_lang;

    Button id_btn_retry;
    View id_ll_mainlayout, id_rl_no_internet;

    private String mParam1;
    private String mParam2;

    public FragmentAll() {
        // Required empty public constructor
    }

    /**
     * Besides storing "pos" in the arguments, this records the instance in the static
     * fragmentVideosList, replacing any earlier one.
     */
    public static FragmentAll newInstance(int pos) {
        FragmentAll fragment = new FragmentAll();
        Bundle args = new Bundle();
        args.putInt("pos", pos);
        fragmentVideosList = fragment;
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Holds the instance most recently built by newInstance.
     */
    static FragmentAll fragmentVideosList;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_all_fragments, container, false);

        settings = Settings.getInstance(getContext());
        lasPrefbs = Videoly_LASPrefbs.getInstance(getContext());

        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs_categories);
        viewpager = (ViewPager) rootView.findViewById(R.id.viewpager);
        app_bar = (AppBarLayout) rootView.findViewById(R.id.app_bar);
        prgressBar = rootView.findViewById(R.id.prgressBar);

        // The progress bar stays hidden until getCategortyDetail starts a request.
        prgressBar.setVisibility(View.GONE);
        id_ll_mainlayout = rootView.findViewById(R.id.id_ll_mainlayout);
        id_rl_no_internet =  rootView.findViewById(R.id.id_rl_no_internet);
        id_btn_retry = (Button) rootView.findViewById(R.id.id_btn_retry);

        // The no-internet panel only appears when fillByOldData finds nothing usable.
        id_rl_no_internet.setVisibility(View.GONE);

        img_lypro = (ImageView) rootView.findViewById(R.id.img_lypro);
        img_lang = (ImageView) rootView.findViewById(R.id.img_lang);


        // The language button shows unless the preference is stored as false; a missing preference
        // counts as true. INVISIBLE keeps the button's layout space.
        if (PrefManager.getBoolean(getActivity(), getString(R.string.firebace_is_language_list_shown), true)) {
            img_lang.setVisibility(View.VISIBLE);
        } else {
            img_lang.setVisibility(View.INVISIBLE);
        }

        img_lang.setOnClickListener(v -> new LanguageDialog(getActivity(), R.style.RoundedCornersDialogFeedback).show());
        View cv_search = rootView.findViewById(R.id.cv_search);
        // These handlers cast the host to MainActivity, so hosting this fragment in any other
        // activity throws ClassCastException on click.
        cv_search.setOnClickListener(view -> ((MainActivity) getActivity()).callSearchActivity());
        img_lypro.setOnClickListener(view -> ((MainActivity) getActivity()).callInAppActivity());

        // Must run before callForFirstData, because getCategortyDetail does nothing while
        // lascomman is null.
        initlasservices();

        // During maintenance the retry button does nothing. Otherwise it hides the panel, asks the
        // activity to call the server API and requests the master JSON again.
        id_btn_retry.setOnClickListener(view -> {
            if (!lasPrefbs.getIsMaintenance()) {
                id_rl_no_internet.setVisibility(View.GONE);
                ((MainActivity) getActivity()).callServerAPI();
                callForFirstData();
            }
        });
        checkHasNewStatus();
        ((MainActivity) getActivity()).setFragmentAllRefreshListener(refresh -> checkHasNewStatus());
        callForFirstData();
        return rootView;
    }

    /**
     * Single entry point for loading categories, gated on the maintenance flag.
     */
    public void callForFirstData() {
        if (!lasPrefbs.getIsMaintenance())
            getCategortyDetail();
    }

    /**
     * Called when the listener receives a null list. It restores BaseURL and BaseURL1 from
     * Settings, parses the cached list and feeds it back into the listener with a null JSONMaster,
     * so the restored URLs are kept. The list is passed only when non-empty, so the listener takes
     * its list branch and cannot loop back here.
     */
    private void fillByOldData() {

        try {
            prgressBar.setVisibility(View.GONE);

            // With no cached base URL nothing can be loaded, so the panel is shown and the method
            // stops.
            if (settings.getJsonMasterBaseUrl().equals("")) {
                id_rl_no_internet.setVisibility(View.VISIBLE);
                return;
            }

            MyApp.getInstance().BaseURL = settings.getJsonMasterBaseUrl();

            if (settings.getJsonMasterBaseUrl().equals("")) {
                id_rl_no_internet.setVisibility(View.VISIBLE);
                return;
            }

            MyApp.getInstance().BaseURL1 = settings.getJsonMasterBaseUrl1();

            if (!settings.getJsonMasterItemList().equals("")) {
                // The cached string is written by onResultJSONMaster as list.toString(), so this
                // parse relies on that text format.
                ArrayList<JSONCategoryDetail> mainlist = JsonParser.getCategoryDetailWithoutKey(settings.getJsonMasterItemList());
                Logger.logger("old arralist " + mainlist);
                // A null or empty parse result shows nothing and leaves the panel as it was.
                if (mainlist != null && mainlist.size() > 0) {

                    onLASCommanClassListener.onResultJSONMaster("", mainlist, null);
                }
            } else {
                id_rl_no_internet.setVisibility(View.VISIBLE);
            }

        } catch (Exception ex) {
            // Any failure while reading or parsing the cache shows the no-internet panel instead
            // of crashing.
            Logger.logger("old data ex " + ex.getMessage());
            id_rl_no_internet.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void setupTabIcons() {
        // Replaces each tab's default view with getTabView. It must run after setupWithViewPager
        // has created the tabs and after selectedpos is set.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null)
                tab.setCustomView(getTabView(i));
        }
    }

    /**
     * position indexes MyApp.jsonSpecialCategoryDetails, the same list the adapter gets, so tabs
     * and pages stay aligned. The view is inflated with no parent because setCustomView attaches
     * it.
     */
    public View getTabView(int position) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_custom_category, null);
        TextView txtTitle = (TextView) view.findViewById(R.id.txt_cat_name);

        String txt_cat_name = MyApp.getInstance().jsonSpecialCategoryDetails.get(position).getCategoryName().toUpperCase();

        // Names longer than 7 characters are cut. For example, "Celebrations" becomes
        // "CELEBRATIONS" (12 characters) and then "CELEBRA...".
        txt_cat_name = txt_cat_name.length() > 7 ?
                txt_cat_name.substring(0, 7) + "..." :
                txt_cat_name;

        txtTitle.setText(txt_cat_name);

        ImageView imageView = (ImageView) view.findViewById(R.id.img_cat);
        FrameLayout fl_cat_name = (FrameLayout) view.findViewById(R.id.fl_cat_name);
        // The matching tab gets the highlighted style and becomes Previous_view, so the first
        // later selection can unstyle it.
        if (position == selectedpos) {
            Previous_view = view;
            txtTitle.setTextColor(getResources().getColor(R.color.colorPrimary));
            fl_cat_name.setBackgroundResource(R.drawable.btn_cornerborderwithfill_white);
        } else {
            txtTitle.setTextColor(getResources().getColor(R.color.white));
            fl_cat_name.setBackgroundResource(0);
        }

        // The Home page uses a bundled drawable. Other categories load their small image from
        // BaseURL1 plus "1_APP_ASSETS/ssimg/" and the image name.
        if (MyApp.getInstance().jsonSpecialCategoryDetails.get(position).getPageType() == CategoryModel.PageType.Home) {
            Glide.with(getContext()).load(R.drawable.ic_cat_explore).into(imageView);
        } else {
            String sImage = MyApp.getInstance().BaseURL1 +
                    "1_APP_ASSETS/ssimg"
                    + File.separator + MyApp.getInstance().jsonSpecialCategoryDetails.get(position).getSmallImg();

            Glide.with(getContext()).load(sImage).into(imageView);
        }

        return view;
    }

    TabLayout.Tab selectedTab;

    /**
     * Records the position and tab, then calls onClose with 101, the same value as INTER1, so the
     * restyle runs right away.
     */
    public void setOnSelectedView(TabLayout.Tab tab) {

        if (tab != null) {
            Logger.logger("tab change : " + tab.getPosition());
            current_position = tab.getPosition();
            selectedTab = tab;
            onClose(101);
        }
    }

    /**
     * Returns the view to the unselected look. A null view, for example before any tab was
     * highlighted, is ignored.
     */
    public void setUnSelectedView(View view) {
        if (view != null) {
            TextView tab_textView = (TextView) view.findViewById(R.id.txt_cat_name);
            tab_textView.setTextColor(getResources().getColor(R.color.white));
            FrameLayout fl_cat_name = (FrameLayout) view.findViewById(R.id.fl_cat_name);
            fl_cat_name.setBackgroundResource(0);
        }
    }

    private void fillViewPager() {

        // Called from the asynchronous result callback, so it stops if the fragment has been
        // detached in the meantime.
        if (!isAdded()) return;
        // Clears old tabs and listeners so a repeated load does not stack duplicate tab or page
        // listeners.
        tabLayout.removeAllTabs();
        tabLayout.clearOnTabSelectedListeners();
        viewpager.clearOnPageChangeListeners();
        adapter = new ViewPagerCustomAdapter(getActivity().getSupportFragmentManager(), MyApp.getInstance().jsonSpecialCategoryDetails, this);

        viewpager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewpager);
        // ViewPager raises limits below 1 to its default of 1, so neighbouring pages are still
        // kept.
        viewpager.setOffscreenPageLimit(0);

        // Restores the saved category index. For example, a saved 3 shows page 3, sets selectedpos
        // to 3 and highlights tab 3's view. The custom tab listener is added afterwards, so this
        // first selection does not call setOnSelectedView.
        current_position = Videoly_LASPrefbs.getInstance(getActivity()).getCategoryIdx();
        Logger.logger("categoryid: current_position " + current_position);

        viewpager.setCurrentItem(current_position);
        selectedpos = current_position;

        setupTabIcons();

        viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Runs for taps and for swipes, since the page listener above moves the selected
                // tab.
                setOnSelectedView(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Null check allows this to be called before onCreateView has found the bar.
     */
    public void setProgressBarVisiblity(int visibility) {
        if (prgressBar != null) prgressBar.setVisibility(visibility);
    }

    public void initlasservices() {
        lascomman = new LASCommanClass(getContext(), onLASCommanClassListener);

    }

    /**
     * Only onResultJSONMaster acts on results; the other callbacks are left empty.
     */
    LASCommanClass.OnLASCommanClassListener onLASCommanClassListener = new LASCommanClass.OnLASCommanClassListener() {
        @Override
        public void onResultJSONMaster(String result, ArrayList<JSONCategoryDetail> list, JSONMaster jsonMaster) {

            Logger.logger("onResultJSONMaster: called " + list);
            // The JSONMaster is non-null only for a server result. fillByOldData passes null, so
            // the base URLs it restored stay in place.
            if (jsonMaster != null) {
                FragmentAll.this.jsonMaster = jsonMaster;


                MyApp.getInstance().BaseURL = jsonMaster.getJsonBaseUrl();
                MyApp.getInstance().BaseURL1 = jsonMaster.getJsonBaseUrl1();
                MyApp.getInstance().AudioBaseURL = jsonMaster.getAudioBaseUrl();
                MyApp.getInstance().ImageBaseURL = jsonMaster.getImageBaseUrl();
                MyApp.getInstance().ModelBaseURL = jsonMaster.getModelBaseUrl();
                MyApp.getInstance().setDataSever();
                Logger.logger("ModelBaseURL : " + MyApp.getInstance().ModelBaseURL);
            }

            if (list != null) {
                // Order matters here. sortCategoryList fills the shared list that fillViewPager
                // builds the adapter and tabs from, and the raw list is then cached for offline
                // use.
                prgressBar.setVisibility(View.GONE);
                id_rl_no_internet.setVisibility(View.GONE);
                sortCategoryList(list);
                fillViewPager();

                settings.setJsonMasterItemList(list.toString());
            } else {
                Logger.logger("categories fill old data ");
                fillByOldData();
            }
        }

        @Override
        public void onResultJSONCatItemDetail(String result, ArrayList<JSONCategoryItemDetail> list) {

        }

        @Override
        public void onResultJSONCatItemVSDUpdate(String result, JSONCategoryItemDetail jsonCetaegoryItemDetail) {

        }

        @Override
        public void onResultHomePageDetail(String result, ArrayList<JSONPageDetail> list) {

        }

        @Override
        public void onResultSpecialAdList(String result, ArrayList<JSONSpecialApps> list, String packageName) {

        }

        @Override
        public void onResultGroupAdList(String result, JSONGroupApps jsonGroupApps, String groupname) {

        }

        @Override
        public void onResultExitAdList(String result, ArrayList<JSONExitApps> list) {

        }

        @Override
        public void onResultDownlaodUpdate(boolean isDownload) {

        }

        @Override
        public void onResultFeedback(String result) {

        }

        @Override
        public void onResultFavouriteUpdate(String fid, String isFav) {

        }

        @Override
        public void onResultSmartSearchDetail(String result, ArrayList<JSONSmartSearchDetail> list) {

        }

        @Override
        public void onResultAppDetail(String result, ArrayList<JSONAppsDetail> list) {

        }

        @Override
        public void onResultAudioItemDetail(String result, ArrayList<JSONAudioItemDetail> list) {

        }

        @Override
        public void onResultJSONCalenderEventDetail(String result, ArrayList<JSONCalenderEventDetail> list) {

        }


        @Override
        public void onResultJSONDetail(String data) {

        }

    };

    /**
     * Requires an attached fragment and an initialised lascomman. The progress bar shown here is
     * hidden again by the listener.
     */
    public void getCategortyDetail() {
        if ((getActivity() != null) && isAdded() && (lascomman != null)) {
            prgressBar.setVisibility(View.VISIBLE);
            lascomman.callJsonMaster(getResources().getString(R.string.json_master));
        }
    }

    /**
     * Rebuilds the shared category list in server order, dropping every category whose name equals
     * an unselected language. For example, with languages English, Hindi and Tamil and a saved
     * selection of ["Hindi"], categories named "English" and "Tamil" are skipped. With no saved
     * language, nothing is excluded.
     */
    private void sortCategoryList(ArrayList<JSONCategoryDetail> list) {
        if (MyApp.getInstance().jsonSpecialCategoryDetails == null)
            MyApp.getInstance().jsonSpecialCategoryDetails = new ArrayList<>();

        // The list is cleared in place, so any code holding the same list object sees the new
        // contents.
        MyApp.getInstance().jsonSpecialCategoryDetails.clear();

        // Names of languages the user has not selected; categories with these names are skipped
        ArrayList<String> exList = new ArrayList<>();

        try {
            if (!settings.getLanguage().equals("")) {
                ArrayList<String> selectedLang = ObjectSerializer.createArrayListFromJsonString(settings.getLanguage());
                if (selectedLang == null)
                    selectedLang = new ArrayList<>();

                ArrayList<JSONLangDetail> langList = JsonParser.getLangDetailWithoutKey(settings.getLangList());
                for (JSONLangDetail language : langList) {
                    if (!selectedLang.contains(language.getName())) {
                        exList.add(language.getName());
                    }
                }
            }
        } catch (Exception ex){
            ex.printStackTrace();
        }

        if (list != null) {

            for (int i = 0; i < list.size(); i++) {
                if (!exList.contains(list.get(i).getCategoryName())) {
                    CategoryModel categoryModel = new CategoryModel();
                    // Ids like "12.0" become "12" by truncating the float. A non-numeric id throws
                    // NumberFormatException, which is not caught here.
                    categoryModel.setId(String.valueOf((int) Float.parseFloat(list.get(i).getId())));
                    categoryModel.setCategoryName(list.get(i).getCategoryName());

                    // "Explore", in any case, becomes the Home page with only its id and name.
                    // Other categories keep every field, and mainCatPos is the index in the
                    // unfiltered list, so it can differ from the position in the shared list.
                    if (list.get(i).getCategoryName().equalsIgnoreCase("Explore")) {
                        categoryModel.setPageType(CategoryModel.PageType.Home);
                    } else {
                        categoryModel.setJsonId(list.get(i).getJsonId());
                        categoryModel.setJSON(list.get(i).getJSON());
                        categoryModel.setLargeImg(list.get(i).getLargeImg());
                        categoryModel.setSmallImg(list.get(i).getSmallImg());
                        categoryModel.setDescription(list.get(i).getDescription());
                        categoryModel.setPriority(list.get(i).getPriority());
                        categoryModel.setDate(list.get(i).getDate());
                        categoryModel.setBaseUrl(list.get(i).getBaseUrl());
                        categoryModel.setPriorityPlus(list.get(i).getPriorityPlus());
                        categoryModel.setMainCatPos(i);
                        categoryModel.setPageType(CategoryModel.PageType.Category);
                    }

                    MyApp.getInstance().jsonSpecialCategoryDetails.add(categoryModel);
                }


            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        checkHasNewStatus();
    }

    @Override
    public void callBackToExpandAppBar() {
        app_bar.setExpanded(true);
    }

    public boolean checkCurrentPageShowing() {
        return current_position != 0;
    }

    public void setCurrentTabToZero() {

        // Guarded because viewpager is null until onCreateView has run.
        try {
            viewpager.setCurrentItem(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also serves as the interstitial close callback, and only INTER1 has any effect. It needs
     * selectedTab set and its custom view built by setupTabIcons. Calling select on the tab that
     * is already selected goes to the empty onTabReselected, so it does not loop back into
     * setOnSelectedView.
     */
    @Override
    public void onClose(int requestCode) {
        if (requestCode == INTER1) {
            setUnSelectedView(Previous_view);
            View view = selectedTab.getCustomView();
            Previous_view = view;

            TextView tab_textView = (TextView) view.findViewById(R.id.txt_cat_name);
            tab_textView.setTextColor(getResources().getColor(R.color.colorPrimary));
            FrameLayout fl_cat_name = (FrameLayout) view.findViewById(R.id.fl_cat_name);
            fl_cat_name.setBackgroundResource(R.drawable.btn_cornerborderwithfill_white);
            selectedTab.select();

            callBackToExpandAppBar();
        }
    }


    /**
     * Hands child category fragments this fragment as their callback for expanding the app bar.
     */
    public CustomCategoryItemFragment.MainFragmentInterface getMainFrgmentInterFaceInstantce() {
        return FragmentAll.this;
    }

    private void checkHasNewStatus(){
    }
}
