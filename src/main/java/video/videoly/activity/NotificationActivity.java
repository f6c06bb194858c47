/*
 * Shows saved notifications, stored as one JSON string in Settings, as a list in reversed stored
 * order, and lets the menu clear them all. onCreate must run setupRecyclerView before
 * loadSavedNotifications, because loading hands the parsed list to the adapter that
 * setupRecyclerView creates. Any video player in a row is released when that row is detached while
 * holding the current source, and on every pause. A banner ad is loaded after layout and follows
 * the activity's pause, resume and destroy calls.
 */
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

import androidx.appcompat.app.AppCompatActivity;

import com.lib.json.JSONCategoryItemDetail;
import com.lib.json.JSONGroupApps;
import com.lib.json.JSONMaster;
import com.lib.las.LASCommanClass;

import java.util.ArrayList;
import java.util.Collections;

import template.TemplateItem;
import video.videoly.adapter.AdapterContainercat;

import video.videoly.utils.LinearLayoutManagerWrapper;
import video.videoly.utils.Settings;
import video.videoly.videolycommonad.videolyadservices.AdsManager;

public class NotificationActivity extends AppCompatActivity  {


    LinearLayoutManagerWrapper layoutManager;
    RelativeLayout loadingLayout;
    Settings prefs;
    LASCommanClass notificationLoader;
    ArrayList<TemplateItem> savedNotifications;
    private RecyclerView recyclerView;
    private AdapterContainercat adapter;
    private ArrayList<TemplateItem> items = new ArrayList<>();
    /**
     * Static, so it outlives one instance; setupRecyclerView replaces it with a fresh list on each
     * create.
     */
    private static ArrayList<TemplateItem> notifications = new ArrayList<>();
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
     * An empty stored string, or a parse that gives null or no items, leaves the adapter with the
     * empty list from setupRecyclerView. Otherwise the parsed records are reversed, so the last
     * stored record is shown first.
     */
    private void loadSavedNotifications() {

        Settings preferences = Settings.getInstance(this);
        savedNotifications = new ArrayList<TemplateItem>();
        String notification = preferences.getNotificationList();
        if (notification.equals("")) {
            return;
        } else {
            savedNotifications = video.videoly.utils.JsonUtils.parseItemRecords(notification);
            if (savedNotifications == null || savedNotifications.size() == 0) return;

            Collections.reverse(savedNotifications);
            adapter.setProductList(savedNotifications);

        }
    }

    /**
     * The listener gives every callback an empty body apart from a local string in
     * onResultExitAdList, so no result changes this screen.
     */
    private void setupNotificationLoader() {
        notificationLoader = new LASCommanClass(
                getApplicationContext(),
                new LASCommanClass.OnLASCommanClassListener() {
                    @Override
                    public void onResultExitAdList(String msg, ArrayList dataList) {
                        String text = "" + dataList;
                    }

                    @Override
                    public void onResultJSONCatItemDetail(String msg, ArrayList list) {
                    }

                    @Override
                    public void onResultJSONCalenderEventDetail(String msg, ArrayList list) {

                    }

                    @Override
                    public void onResultSpecialAdList(String msg, ArrayList list, String campId) {

                    }

                    @Override
                    public void onResultGroupAdList(String msg, JSONGroupApps groupApps, String campId) {
                    }

                    @Override
                    public void onResultJSONCatItemVSDUpdate(String msg, JSONCategoryItemDetail categoryItemDetail) {

                    }

                    @Override
                    public void onResultSmartSearchDetail(String msg, ArrayList list) {

                    }

                    @Override
                    public void onResultHomePageDetail(String msg, ArrayList list) {

                    }

                    @Override
                    public void onResultFavouriteUpdate(String msg, String favStatus) {

                    }

                    @Override
                    public void onResultFeedback(String msg) {

                    }

                    @Override
                    public void onResultAppDetail(String msg, ArrayList list) {

                    }

                    @Override
                    public void onResultJSONMaster(String msg, ArrayList list, JSONMaster jsonMaster) {

                    }

                    @Override
                    public void onResultJSONDetail(String json) {

                    }

                    @Override
                    public void onResultDownlaodUpdate(boolean isSuccess) {

                    }

                    @Override
                    public void onResultAudioItemDetail(String msg, ArrayList list) {

                    }
                }
        );

    }

    /**
     * Also sets up the toolbar, though onCreate later configures the toolbar again.
     */
    private void setupRecyclerView() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The result of backPress is ignored, and finish runs regardless.
                cn.jzvd.JZVideoPlayer.backPress();
                finish();
            }
        });

        loadingLayout = findViewById(R.id.rel_screen_loder);
        recyclerView = findViewById(R.id.search_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);

        layoutManager = new LinearLayoutManagerWrapper(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // A fresh list here keeps entries from an earlier instance out of the new adapter.
        notifications = new ArrayList<>();

        adapter = new AdapterContainercat(this, notifications,
                R.layout.videolistnormal, "NotificationActivity", new ArrayList<>(), null);

        recyclerView.setAdapter(adapter);

        recyclerView.setOnTouchListener((View view, MotionEvent event) -> onRecyclerTouch(view, event));
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewDetachedFromWindow(View view) {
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
            public void onChildViewAttachedToWindow(View view) {

            }
        });

    }

    /**
     * Only records that a touch happened; returning false lets the RecyclerView still scroll and
     * deliver the event.
     */
    private boolean onRecyclerTouch (View v, MotionEvent event) {
        touched = true;
        return false;
    }

    @Override
    public void onBackPressed() {
        // Unlike MyCreation, the activity goes back even when backPress handled the event.
        cn.jzvd.JZVideoPlayer.backPress();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        // Null when the launching intent has no "key" extra.
        intentKey = getIntent().getStringExtra("key");

        String message = "onCreate: " + intentKey;
        prefs = Settings.getInstance(NotificationActivity.this);
        setupNotificationLoader();
        // setupRecyclerView creates the adapter, which loadSavedNotifications further down needs.
        setupRecyclerView();

        // Replace the VM policy with an empty one
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        final Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Notification List");
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // This replaces the navigation listener from setupRecyclerView, so the up arrow now only
        // finishes, with no backPress.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Runs after setupRecyclerView, which has already created the adapter.
        loadSavedNotifications();
        final FrameLayout adContainerView = findViewById(R.id.ad_view_container);
        AdsManager adLoader = new AdsManager(NotificationActivity.this, null);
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

        if (id == R.id.action_delete_all) {
            // An empty stored string makes the next loadSavedNotifications return early with
            // nothing shown.
            prefs.setNotificationList("");
            if(notifications != null){
                notifications.clear();
                // Hands the adapter the emptied list in place of the one loadSavedNotifications
                // gave it.
                adapter.setProductList(notifications);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // JZVideoPlayer.releaseAllVideos() runs on every pause, whether or not a video was playing.
        cn.jzvd.JZVideoPlayer.releaseAllVideos();
        // The banner is paused after the players are released, and before super.onPause.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the banner that onPause paused, once it has been created.
        if (adView != null) {
            adView.resume();
        }
    }
}
