package video.videoly.activity;

import android.os.Bundle;
import android.os.StrictMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import video.videoly.R;

import content.api.loader.ContentLoader;
import content.api.model.BannerAd;
import content.api.model.BannerItem;
import content.api.model.BannerSize;
import content.api.model.CategoryData;
import content.api.model.FeedGroup;
import content.api.model.FeedItem;
import content.api.model.FeedSection;
import content.api.model.VideoData;
import content.api.model.VideoDetails;
import content.api.model.VideoType;

import java.util.ArrayList;
import java.util.Collections;

import app.common.adapter.VideoListAdapter;
import app.common.data.NotificationItem;

import video.videoly.utils.LinearLayoutManagerWrapper;
import video.videoly.utils.AppPreferences;
import video.videoly.videolycommonad.videolyadservices.AdsManager;

/**
 * Shows the notifications stored as JSON in preferences, with a menu action that clears them all.
 */
public class NotificationActivity extends BaseActivity  {


    LinearLayoutManagerWrapper layoutManager;
    RelativeLayout loadingLayout;
    AppPreferences prefs;
    ContentLoader notificationLoader;
    ArrayList<NotificationItem> savedNotifications;
    private RecyclerView recyclerView;
    private VideoListAdapter adapter;
    private ArrayList<NotificationItem> items = new ArrayList<>();
    /**
     * This field is static, so it outlives the activity. setupRecyclerView assigns a fresh list on
     * every create, and the adapter is built on that list.
     */
    private static ArrayList<NotificationItem> notifications = new ArrayList<>();
    private int loadedCount = 0;
    private boolean hasLoaded = false;
    private boolean isRefreshing = false;
    private boolean touched = false;
    private boolean hasFlag = false;
    private int currentPage = 0;
    private int lastPage = 0;

    private int pageLimit = 6;
    private int pageStep = 1;

    String intentKey = "";
    AdView adView = null;
    int columnCount = 1;
    int mode = 1;
    boolean hasError = false;

    /**
     * Must run after setupRecyclerView because it uses the adapter. An empty stored string, or a
     * parse that yields null or nothing, leaves the adapter on its empty list.
     */
    private void loadSavedNotifications() {

        AppPreferences preferences = AppPreferences.getInstance(this);
        savedNotifications = new ArrayList<NotificationItem>();
        String notification = preferences.getNotifications();
        if (notification.equals("")) {
            return;
        } else {
            savedNotifications = video.videoly.utils.JsonUtils.toNotificationList(notification);
            if (savedNotifications == null || savedNotifications.size() == 0) return;

            // Reversed so that the last stored item is shown first.
            Collections.reverse(savedNotifications);
            adapter.setItems(savedNotifications);

        }
    }

    /**
     * Every callback is empty. This has to run before setupRecyclerView, which hands
     * notificationLoader to the adapter.
     */
    private void setupNotificationLoader() {
        notificationLoader = new ContentLoader(
                getApplicationContext(),
                new ContentLoader.Callback() {
                    @Override
                    public void onVideoTypesLoaded(String key, ArrayList<VideoType> dataList) {
                        String text = "" + dataList;
                    }

                    @Override
                    public void onBannersLoaded(String key, ArrayList<BannerItem> bannerList) {
                    }

                    @Override
                    public void onCategoriesLoaded(String key, ArrayList<CategoryData> videoList) {

                    }

                    @Override
                    public void onCategoryVideosLoaded(String key, ArrayList<VideoData> videoList, String catId) {

                    }

                    @Override
                    public void onVideoDetailsLoaded(String key, VideoDetails videoDetails, String videoId) {
                    }

                    @Override
                    public void onVideoTypeLoaded(String key, VideoType records) {

                    }

                    @Override
                    public void onSectionsLoaded(String key, ArrayList<FeedSection> records) {

                    }

                    @Override
                    public void onGroupsLoaded(String key, ArrayList<FeedGroup> records) {

                    }

                    @Override
                    public void onCategoryLoaded(String key, String categoryId) {

                    }

                    @Override
                    public void onLoadFinished(String key) {

                    }

                    @Override
                    public void onFeedLoaded(String key, ArrayList<FeedItem> records) {

                    }

                    @Override
                    public void onBannerAdsLoaded(String key, ArrayList<BannerAd> recordList, BannerSize size) {

                    }

                    @Override
                    public void onLoadFailed(String key) {

                    }

                    @Override
                    public void onAdFillChanged(boolean isFilled) {

                    }
                }
        );

    }

    private void setupRecyclerView() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("");
        getSupportActionBar().r(true);
        // onCreate later installs another navigation listener, which replaces this one.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                cn.jzvd.JZVideoPlayer.backPress();
                finish();
            }
        });

        loadingLayout = (RelativeLayout) findViewById(R.id.rel_screen_loder);
        recyclerView = (RecyclerView) findViewById(R.id.search_recycler_view);
        // The list's own size does not depend on its content, so item changes skip a relayout of
        // the RecyclerView.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);

        layoutManager = new LinearLayoutManagerWrapper(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        notifications = new ArrayList<>();

        adapter = new VideoListAdapter(this, notifications,
                R.layout.videolistnormal, notificationLoader);

        recyclerView.setAdapter(adapter);

        // Returning false lets the event reach the list's normal scrolling. The listener only
        // records that a touch happened.
        recyclerView.setOnTouchListener((View view, MotionEvent event) -> onRecyclerTouch(view, event));
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void b(View view) {
                // Release playback when the view holding the current video is taken off
                cn.jzvd.JZVideoPlayer jzvd = view.findViewById(R.id.videoplayer);
                if (jzvd != null && cn.jzvd.JZUtils.dataSourceObjectsContainsUri(jzvd.dataSourceObjects, cn.jzvd.JZMediaManager.getCurrentDataSource())) {

                    cn.jzvd.JZVideoPlayer currentJzvd = cn.jzvd.JZVideoPlayerManager.getCurrentJzvd();
                    if (currentJzvd != null && currentJzvd.currentScreen != 2) {
                        cn.jzvd.JZVideoPlayer.releaseAllVideos();
                    }
                }
            }

            @Override
            public void d(View view) {

            }
        });

    }

    private boolean onRecyclerTouch (View v, MotionEvent event) {
        touched = true;
        return false;
    }

    @Override
    public void onBackPressed() {
        cn.jzvd.JZVideoPlayer.backPress();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        // intentKey is null when the intent has no "key" extra.
        intentKey = getIntent().getStringExtra("key");

        String message = "onCreate: " + intentKey;
        prefs = AppPreferences.getInstance(NotificationActivity.this);
        setupNotificationLoader();
        setupRecyclerView();

        // Replace the VM policy with an empty one
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        final Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.z("Notification List");
        actionBar.r(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Runs after setupRecyclerView, because it needs the adapter.
        loadSavedNotifications();
        final FrameLayout adContainerView = (FrameLayout) findViewById(R.id.ad_view_container);
        AdsManager adLoader = new AdsManager(NotificationActivity.this, null);
            // post() defers the banner load until after the container's first layout pass.
            adContainerView.post(new Runnable() {
                @Override
                public void run() {
                    adView = adLoader.loadAdaptiveBanner(getString(R.string.admob_adaptivebanner_id), adContainerView, false);
                }
            });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_notification, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Clears the stored JSON and the static list, then hands the emptied list to the adapter.
        // Items loaded from preferences were held in a different list, savedNotifications.
        if (id == R.id.action_delete_all) {
            prefs.setNotifications("");
            if(notifications != null){
                notifications.clear();
                adapter.setItems(notifications);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // JZVideoPlayer.releaseAllVideos() runs on every pause, whether or not a video was playing.
        cn.jzvd.JZVideoPlayer.releaseAllVideos();
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
