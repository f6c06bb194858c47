/*
 * Shows audio categories as tabs over a ViewPager so the user can pick a track, optionally in a
 * reduced mode launched from the cutter flow. On each resume it makes sure the shared static
 * MediaPlayer in AdapterMusicDataPagination exists and checks media or storage permission. Once
 * permission is granted, loadAudioTracks either reuses the categories cached on the MyApp
 * singleton or fetches them through LASCommanClass, whose master callback stores base URLs,
 * rebuilds the language-filtered category list and fills the tabs. The shared player is paused on
 * tab switches and in onPause and reset in onDestroy, while a banner ad is attached after layout
 * and follows the same lifecycle.
 */
package com.dalravik.library.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.lib.json.JSONMaster;
import com.lib.json.JSONCategoryDetail;
import com.lib.json.JSONGroupApps;
import com.lib.json.JsonParser;
import com.lib.json.JSONCategoryItemDetail;
import com.lib.json.JSONLangDetail;

import video.videoly.model.CategoryModel;

import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.safedk.android.utils.Logger;

import com.lib.las.LASCommanClass;

import java.util.ArrayList;

import video.videoly.utils.BitmapUtils;

import com.dalravik.library.adapter.AdapterMusicDataPagination;
import com.dalravik.library.adapter.ViewPagerCustomAdapter;

import video.videoly.utils.JsonUtils;
import video.videoly.videolycommonad.videolyadservices.AdManager2;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolylaservices.MyApp;

import ui.EdgeToEdgeHelper;
import ui.SystemBarHelper;

public class AudioSelectorActivity extends AppCompatActivity {

    /**
     * Static, so the value outlives this instance; onCreate sets it from the intent, and when it
     * is true the tabs and search button are hidden and the pager adapter gets true.
     */
    public static boolean isFromMp3Cutter = false;
    ViewPager viewPager;
    /**
     * Stays 20 when the intent has no extras; if extras exist but lack "DURATION", Bundle.getInt
     * returns 0.
     */
    public int duration=20;
    FirebaseAnalytics analytics;
    public static  boolean isFromPhotoToVideo=false;
    ViewPagerCustomAdapter pagerAdapter;
    LASCommanClass audioLoader;
    TabLayout tabLayout;
    JSONMaster remoteConfig;
    int selectedTab=0;
    AdView adView = null;
    /**
     * Public static request code for the search screen; onActivityResult reaches it through
     * this.requestCode because its parameter has the same name.
     */
    public static int requestCode = 101;
    private ProgressBar progressBar;
    /**
     * Returns false at the first permission not granted, and returns true for an empty array.
     */
    private boolean hasPermissions(String[] permissions) {
        for (String permission : permissions)
            if (this.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        return true;
    }

    /**
     * Tags every event with this screen's location and a status value; any exception is printed
     * and swallowed so analytics never interrupts the caller.
     */
    private void logEvent(String eventName,String value){

        try {
            Bundle bundle = new Bundle();
            bundle.putString("event_location", "AudioSelectorActivity");
            bundle.putString("audio_status", value);
            analytics.logEvent(eventName, bundle);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Can run on every resume, so tabs are added only while the TabLayout is empty to avoid
     * duplicates, but a new adapter is built each time and the pager goes back to page 0; the two
     * branches differ only in the boolean passed to the adapter.
     */
    private void populateTabs() {
        try {
            if (tabLayout.getTabCount() == 0) {
                for (CategoryModel model : MyApp.getInstance().audioCategories) {
                    tabLayout.addTab(tabLayout.newTab().setText(model.getCategoryName()));
                }
            }
            if (isFromMp3Cutter) {
                pagerAdapter = new ViewPagerCustomAdapter(getSupportFragmentManager(), MyApp.getInstance().audioCategories,true);
                viewPager.setAdapter(pagerAdapter);
                viewPager.setCurrentItem(0);//reset view with first tab items
            }else{
                pagerAdapter = new ViewPagerCustomAdapter(getSupportFragmentManager(), MyApp.getInstance().audioCategories,false);
                viewPager.setAdapter(pagerAdapter);
                viewPager.setCurrentItem(0);//reset view with first tab items

            }
        }catch (Exception e){e.printStackTrace();}
    }


    /**
     * Below API 33 it asks for both external storage permissions, from 33 only READ_MEDIA_AUDIO;
     * on a missing permission it starts the request with code 2 and returns false, so loading then
     * happens in onRequestPermissionsResult.
     */
    private boolean ensurePermissions() {

        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

        if (Build.VERSION.SDK_INT >= 33) {
            permissions = new String[]{Manifest.permission.READ_MEDIA_AUDIO};
        }

        if (!this.hasPermissions(permissions)) {

            ActivityCompat.requestPermissions(this, permissions, 2);
            return false;

        }

        return true;
    }

    /**
     * Opens the search screen for a result under the shared requestCode, so a successful pick
     * there also closes this screen.
     */
    private void openSearch(View view) {
        Intent intent = new Intent(this, AudioSearchActivity.class);
        safeStartActivityForResult(this, intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the search screen finishes this activity; a cancel keeps the
        // selector open.
        if (requestCode == this.requestCode) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }
    /**
     * Makes sure the app details settings screen is opened at most once per activity instance;
     * later denials only show a long toast.
     */
    boolean settingsOpened=false;
    @Override

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 2 is the request code used by ensurePermissions.
        if (requestCode == 2) {

            if (BitmapUtils.allGranted(grantResults)) {
                loadAudioTracks();
            } else {
                Toast.makeText(AudioSelectorActivity.this, StringIds.storagePermissionRequired, Toast.LENGTH_SHORT).show();
                // On the first denial the system settings page for this package is opened; when
                // the user comes back, onResume checks permissions again and may ask again.
                if(!settingsOpened) {settingsOpened=true;
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                  safeStartActivity(this, intent);
                }else{
                    Toast.makeText(AudioSelectorActivity.this, "Please allow storage permission in setting or restart app", Toast.LENGTH_LONG).show();
                }
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // EdgeToEdge.enable is called before super.onCreate and setContentView, and the inset
        // helpers run after the layout exists because they look up its views.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityAudioSelector);
        EdgeToEdgeHelper.apply(this);
        SystemBarHelper.setup(this);
        SystemBarHelper.setLightStatusBar(this, false);
        SystemBarHelper.applyInsets((LinearLayout) findViewById(ResourceIds.rootLayout));
        this.analytics = FirebaseAnalytics.getInstance(this);
        Toolbar toolbar = findViewById(ResourceIds.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.progressBar=(ProgressBar)findViewById(ResourceIds.progressBar);
        this.progressBar.setVisibility(View.GONE);
        viewPager=findViewById(ResourceIds.viewPager);
        tabLayout=(TabLayout) findViewById(ResourceIds.tabLayout);
        Intent data=getIntent();
        // getExtras() returns null when the activity starts without extras; the
        // NullPointerException is caught and duration set to 20, while both static flags keep
        // whatever values they held before.
        try {
            duration=data.getExtras().getInt("DURATION");
            isFromMp3Cutter=data.getExtras().getBoolean("IsFromMp3Cutter",false);
            isFromPhotoToVideo=data.getExtras().getBoolean("IsFromPhotoTOVideo",false);
        }
        catch (NullPointerException e){
            duration= 20;
        }
        // In cutter mode the user only sees the first page, because tabs and search are hidden and
        // populateTabs always selects item 0.
        if(isFromMp3Cutter){
            tabLayout.setVisibility(View.GONE);
            findViewById(ResourceIds.searchButton).setVisibility(View.GONE);
        }
        selectedTab=0;
        // Links the two widgets both ways: swiping the pager selects the tab, and selecting a tab
        // moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedTab=tab.getPosition();
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Leaving a tab pauses the shared preview player so the previous tab's track does
                // not keep playing.
                if (AdapterMusicDataPagination.mediaPlayer !=null && AdapterMusicDataPagination.mediaPlayer.isPlaying()){
                   AdapterMusicDataPagination.mediaPlayer .pause();  }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        findViewById(ResourceIds.searchButton).setOnClickListener((v) -> {
            openSearch(v);
        });
        logEvent("render_tracking","open");
        FrameLayout bannerContainer = findViewById(ResourceIds.bannerContainer);
        // Built here so the banner callback below can capture it; the load itself waits for the
        // container's layout pass.
        AdManager2 adManager = new AdManager2(this,null);

        // Load the banner once the container has been laid out
        bannerContainer.post(() -> loadBannerAd(adManager, bannerContainer));


    }

    @Override
    protected void onDestroy() {
        // The player is reset, not released or cleared, so the same static object stays and is
        // reused; onResume only makes a new one when the field is null.
        if (adView!=null){ adView.destroy();}
        if (AdapterMusicDataPagination.mediaPlayer!=null){ AdapterMusicDataPagination.mediaPlayer.reset();}
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {finish();}
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        try{
            // Exceptions are swallowed so that super.onPause always runs.
            if (AdapterMusicDataPagination.mediaPlayer!=null && AdapterMusicDataPagination.mediaPlayer.isPlaying()){AdapterMusicDataPagination.mediaPlayer.pause();}
            if (adView!=null){ adView.pause();}
        }catch (Exception e){e.printStackTrace();}
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player is static on the adapter class, so every screen using that adapter shares
        // this instance.
        if (AdapterMusicDataPagination.mediaPlayer == null) {
            AdapterMusicDataPagination.mediaPlayer = new MediaPlayer();
        }
        if (adView!=null){ adView.resume();}
            // Runs on every resume; with categories already cached it only repopulates the tabs,
            // which returns the pager to the first page.
            if (ensurePermissions()) {
                loadAudioTracks();
            }
    }

    /**
     * After a first successful load the cached list always holds at least the "Phone Storage"
     * entry, so later calls take the early return and skip the network.
     */
    public void loadAudioTracks() {

        if (MyApp.getInstance().audioCategories != null && !MyApp.getInstance().audioCategories.isEmpty()) {
            populateTabs();
            return;
        }

        // Among the listener's callbacks only onResultJSONMaster does any work; the others are
        // empty.
        this.audioLoader = new LASCommanClass(this, new LASCommanClass.OnLASCommanClassListener() {
            @Override
            public void onResultExitAdList(String message, ArrayList categories) {

            }

            @Override
            public void onResultJSONCatItemDetail(String message, ArrayList tracks) {

            }

            @Override
            public void onResultGroupAdList(String message, JSONGroupApps errorInfo, String rawJson) {

            }

            // Hides the progress bar shown after the request; URLs are copied and persisted only
            // when remoteConfig is non-null, but the list is rebuilt and tabs filled in either
            // case.
            @Override
            public void onResultJSONMaster(String message, ArrayList tracks, JSONMaster remoteConfig) {
                progressBar.setVisibility(View.GONE);
                if (remoteConfig != null) {
                    AudioSelectorActivity.this.remoteConfig = remoteConfig;
                    MyApp.getInstance().baseUrl = remoteConfig.getJsonBaseUrl();
                    MyApp.getInstance().baseUrl1 = remoteConfig.getJsonBaseUrl1();
                    MyApp.getInstance().audioBaseUrl = remoteConfig.getAudioBaseUrl();
                    // Persists the three URLs through Settings as well as keeping them on the
                    // singleton.
                    video.videoly.utils.Settings.getInstance(AudioSelectorActivity.this).setJsonMasterBaseUrl(MyApp.getInstance().baseUrl);
                    video.videoly.utils.Settings.getInstance(AudioSelectorActivity.this).setJsonMasterBaseUrl1(MyApp.getInstance().baseUrl1);
                    video.videoly.utils.Settings.getInstance(AudioSelectorActivity.this).setJsonMasterAudioBaseUrl(MyApp.getInstance().audioBaseUrl);

                }
                buildTrackList(tracks);
                populateTabs();
            }

            @Override
            public void onResultJSONCalenderEventDetail(String message, ArrayList categories) {

            }

            @Override
            public void onResultSmartSearchDetail(String message, ArrayList videos) {

            }

            @Override
            public void onResultHomePageDetail(String message, ArrayList images) {

            }

            @Override
            public void onResultAppDetail(String message, ArrayList images) {

            }

            @Override
            public void onResultSpecialAdList(String message, ArrayList images, String nextPageToken) {

            }

            @Override
            public void onResultJSONCatItemVSDUpdate(String message, JSONCategoryItemDetail errorInfo) {

            }

            @Override
            public void onResultAudioItemDetail(String message, ArrayList filters) {

            }

            @Override
            public void onResultFavouriteUpdate(String message, String error) {

            }

            @Override
            public void onResultFeedback(String message) {

            }

            @Override
            public void onResultJSONDetail(String message) {

            }

            @Override
            public void onResultDownlaodUpdate(boolean paginationCallback) {

            }
        });
            // The progress bar is made visible after the request is issued and hidden again in
            // onResultJSONMaster.
            this.audioLoader.callAudioCatMaster(getResources().getString(StringIds.audioListUrl));
            progressBar.setVisibility(View.VISIBLE);

    }

    /**
     * Clears the shared list first, then puts a fixed "Phone Storage" entry of type 3 at index 0,
     * then adds each fetched category whose name is not in langList; for example with [A, B, C]
     * and B excluded, the list becomes [Phone Storage, A, C] with mainCatPos 0 for A and 2 for C,
     * since it keeps the index in songList.
     */
    private void buildTrackList(ArrayList<JSONCategoryDetail> songList) {
        if (MyApp.getInstance().audioCategories == null) {
            MyApp.getInstance().audioCategories = new ArrayList<>();
        }
        MyApp.getInstance().audioCategories.clear();
        // Titles of languages the user has not selected; their categories are skipped
        ArrayList<String> langList = new ArrayList<String>();
        try {
            // Filtering happens only when a language selection is saved: every remote language
            // name not in the saved list goes into langList. If an exception is thrown, langList
            // keeps only what was collected before it, and an empty langList keeps every category.
            if (!video.videoly.utils.Settings.getInstance(this).getLanguage().equals("")) {
                ArrayList<String> data = JsonUtils.parseStringList(video.videoly.utils.Settings.getInstance(this).getLanguage());
                if (data == null) {
                    data = new ArrayList<String>();
                }
                ArrayList<JSONLangDetail> remoteConfigLanguage = JsonParser.getLangDetailWithoutKey(video.videoly.utils.Settings.getInstance(this).getLangList());

                for (JSONLangDetail wishListModel : remoteConfigLanguage) {
                    if (!data.contains(wishListModel.getName())) {
                        langList.add(wishListModel.getName());
                    }
                }
            }
        }catch (Exception e){e.printStackTrace();}

        CategoryModel item = new CategoryModel();
        item.setCategoryType(3);
        item.setCategoryName("Phone Storage");

        MyApp.getInstance().audioCategories.add(item);

        if (songList != null) {
            for (int j = 0; j < songList.size(); j++) {
                if (!langList.contains(songList.get(j).getCategoryName())) {

                    CategoryModel songsModel = new CategoryModel();
                    // The id is parsed as a float and truncated, so "12.0" becomes "12" and "7.9"
                    // becomes "7"; a non-numeric id throws NumberFormatException out of this
                    // method.
                    songsModel.setId(String.valueOf((int) Float.parseFloat(songList.get(j).getId())));
                    songsModel.setJsonId(songList.get(j).getJsonId());
                    songsModel.setCategoryName(songList.get(j).getCategoryName());
                    songsModel.setJSON(songList.get(j).getJSON());
                    songsModel.setLargeImg(songList.get(j).getLargeImg());
                    songsModel.setSmallImg(songList.get(j).getSmallImg());
                    songsModel.setDescription(songList.get(j).getDescription());
                    songsModel.setPriority(songList.get(j).getPriority());
                    songsModel.setDate(songList.get(j).getDate());
                    songsModel.setBaseUrl(songList.get(j).getBaseUrl());
                    songsModel.setPriorityPlus(songList.get(j).getPriorityPlus());
                    songsModel.setMainCatPos(j);

                    MyApp.getInstance().audioCategories.add(songsModel);
                }
            }
        }
    }

    /**
     * Stores the banner, even null, in adView so onPause, onResume and onDestroy act on it;
     * without a banner the container turns INVISIBLE, which keeps its layout space.
     */
    private void attachBannerAd(FrameLayout container, @Nullable AdView banner) {
        this.adView = banner;
        if (banner != null) {
            container.removeAllViews();
            container.addView(banner);
            container.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * The loader's callback passes the loaded AdView, or null, on to attachBannerAd for this same
     * container.
     */
    private void loadBannerAd(AdManager2 adManager, FrameLayout bannerContainer) {
        adManager.loadBanner(bannerContainer, AdPlacement.BANNER_RENDERACTIVITY, adView -> attachBannerAd(bannerContainer,adView),true);
    }

    /**
     * Logs a fixed message, returns without doing anything for a null intent, and otherwise
     * forwards to startActivityForResult on the given activity.
     */
    public static void safeStartActivityForResult(ComponentActivity componentActivity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        componentActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same pattern as above for a plain startActivity on any Context; a null intent is ignored.
     */
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
