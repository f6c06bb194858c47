/*
 * Lets the user pick a video from the device's shared media store, shown as a three-column grid of
 * thumbnails with a banner ad and a preloaded interstitial ad. onCreate sets up the views and
 * image loader, then either starts LoadVideosTask at once or waits for the permission callback to
 * start it. The task queries MediaStore off the main thread, fills the videos list, and hands that
 * list to a SelectVideoAdapter. Back navigation is routed through onResult, the AdManager2
 * listener callback.
 */
package com.soltazo.VideoSelection;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import ui.EdgeToEdgeHelper;
import ui.SystemBarHelper;

import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;

import video.videoly.utils.BitmapUtils;

import video.videoly.videolycommonad.videolyadservices.AdConfig;
import video.videoly.videolycommonad.videolyadservices.AdConfig2;
import video.videoly.videolycommonad.videolyadservices.AdManager2;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolylaservices.MyApp;

public class SelectVideoActivity extends AppCompatActivity implements AdManager2.AdResultListener {
    GridView gridView;
    ImageLoader imageLoader;
    /**
     * Holds VideoData entries, appended by loadVideosFromStorage on the background thread and
     * handed to the adapter only after the task finishes.
     */
    ArrayList videos = new ArrayList();
    Toolbar toolbar;
    Cursor cursor;
    SelectVideoAdapter adapter;

    private final int permissionRequestCode = 1;

    AdManager2 adManager;
    FrameLayout bannerContainer;
    AdView adView = null;

    @Override
    protected void onRestart() {
        super.onRestart();
    }


    /**
     * Sets up the shared ImageLoader singleton with memory and disc caching; RGB_565 uses 2 bytes
     * per pixel instead of 4 for ARGB_8888, and thumbnails fade in over 400 ms.
     */
    private void initImageLoader() {
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this).memoryCache(new WeakMemoryCache()).defaultDisplayImageOptions(new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(400)).build()).build();
        this.imageLoader = ImageLoader.getInstance();
        this.imageLoader.init(configuration);
    }

    /**
     * Stops at the first permission not granted; an empty array yields true.
     */
    private boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * On API 33 and above, the three granular media permissions replace the legacy storage pair.
     * Returns true only when everything is already granted; otherwise it fires the request with
     * code 2, which onRequestPermissionsResult matches before loading.
     */
    private boolean checkAndRequestPermissions() {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

        if (Build.VERSION.SDK_INT >= 33) {
            permissions = new String[]{Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        }

        if (hasPermissions(permissions)) {
            return true;
        }

        // Not all permissions granted, request necessary permissions
        ActivityCompat.requestPermissions(this, permissions, 2);

        return false;
    }

    /**
     * Shows a non-cancelable progress dialog, loads the media list in doInBackground, then builds
     * the adapter on the main thread.
     */
    private class LoadVideosTask extends AsyncTask<Void, Void, Boolean> {
        ProgressDialog progressDialog = null;

        @Override
        public void onPreExecute() {
            this.progressDialog = new ProgressDialog(SelectVideoActivity.this);
            this.progressDialog.setMessage("Loading...");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        public Boolean doInBackground(Void... params) {
            return Boolean.valueOf(SelectVideoActivity.this.loadVideosFromStorage());
        }

        @Override
        public void onPostExecute(Boolean result) {
            // Skips all UI work once the activity is finishing or destroyed, so no adapter or
            // toast is created for a closed screen.
            if (SelectVideoActivity.this.isFinishing() || SelectVideoActivity.this.isDestroyed()) {
                return;
            }
            this.progressDialog.dismiss();
            if (result.booleanValue()) {
                SelectVideoActivity.this.adapter = new SelectVideoAdapter(SelectVideoActivity.this, SelectVideoActivity.this.videos, SelectVideoActivity.this.imageLoader);
                SelectVideoActivity.this.gridView.setAdapter(SelectVideoActivity.this.adapter);
                return;
            }
            Toast.makeText(SelectVideoActivity.this, "Data Not Found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receives the banner from AdManager2; null hides the container with INVISIBLE, so it keeps
     * its layout space, while a real ad replaces any previous child view.
     */
    private void setBannerAdView(AdView ad) {
        this.adView = ad;

        if (this.adView != null) {
            bannerContainer.removeAllViews();
            bannerContainer.addView(this.adView);
            bannerContainer.setVisibility(View.VISIBLE);
        } else {
            bannerContainer.setVisibility(View.INVISIBLE);
        }
    }

    private void loadBannerAd() {
        adManager.loadAdaptiveBanner(
                bannerContainer,
                AdPlacement.BANNER_TOOLS,
                this::setBannerAdView,
                true
        );
    }

    /**
     * The container is made visible first, and the load is posted to the container's queue so it
     * runs on a later turn of the main thread, after onCreate has returned.
     */
    private void scheduleBannerAd() {
        bannerContainer.setVisibility(View.VISIBLE);

        bannerContainer.post(this::loadBannerAd);
    }

    /**
     * Creates the app-wide interstitial manager lazily, with the application context and this
     * activity as listener. A new load starts only if no ad is ready, the placement has config
     * data, and AdManager2.isAdAllowed accepts it.
     */
    private void loadInterstitialAd() {
        if (MyApp.getInstance().interstitialAdManager == null) {
            MyApp.getInstance().interstitialAdManager = new AdManager2(getApplicationContext(), this);
        }

        if (!MyApp.getInstance().interstitialAdManager.isInterstitialReady()) {
            AdConfig config = MyApp.getInstance().getAdConfig();
            AdPlacement placement = AdPlacement.INTERSTITIAL_MAINACTIVITY;
            AdConfig2 adPlacementData = config.getAdPlacementModel(placement);
            if (adPlacementData != null && AdManager2.isAdAllowed(this, adPlacementData)) {
                String unitId = adPlacementData.getUnitId();
                MyApp.getInstance().interstitialAdManager.loadInterstitial(unitId, true, placement);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge must be enabled before super.onCreate and setContentView so the window is
        // configured before the view hierarchy is built.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_select_video);

        EdgeToEdgeHelper.apply(this);
        SystemBarHelper.setup(this);
        SystemBarHelper.setLightBars(this, false);

        RelativeLayout appbar = (RelativeLayout) findViewById(ResourceIds.appbar);

        SystemBarHelper.applyInsets(appbar);

        initImageLoader();
        this.gridView = (GridView) findViewById(ResourceIds.grid_view);
        this.gridView.setNumColumns(3);

        this.toolbar = (Toolbar) findViewById(ResourceIds.toolbar);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectVideoActivity.this.onBackPressed();
            }
        });

        // The "ModuleId" extra must be a decimal string; if it is absent or non-numeric, parseInt
        // throws and the activity fails to start.
        MyApp.getInstance().moduleId = Integer.parseInt(getIntent().getStringExtra("ModuleId"));
        boolean isGraned = checkAndRequestPermissions();
        if (isGraned) {
            new LoadVideosTask().execute(new Void[0]);
        }

        // adManager and bannerContainer are assigned here, before scheduleBannerAd reads them.
        adManager = new AdManager2(this, null);
        bannerContainer = findViewById(ResourceIds.banner_container);

        loadInterstitialAd();
        scheduleBannerAd();
    }

    /**
     * Runs on the LoadVideosTask worker thread. Rows are ordered by _id descending, so the newest
     * entries come first. Returns false for a closed or empty cursor, closing the empty one first.
     */
    public boolean loadVideosFromStorage() {
        this.cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "_id", "_display_name", "duration"}, null, null, " _id DESC");
        if (this.cursor.isClosed()) {
            return false;
        }
        int count = this.cursor.getCount();
        if (count <= 0) {
            this.cursor.close();
            return false;
        }
        this.cursor.moveToFirst();
        for (int i = 0; i < count; i++) {
            // Builds the item URI from the row id, e.g. id "42" becomes EXTERNAL_CONTENT_URI with
            // "/42" appended.
            Uri contentUri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, this.cursor.getString(this.cursor.getColumnIndexOrThrow("_id")));
            this.videos.add(new VideoData(this.cursor.getString(this.cursor.getColumnIndexOrThrow("_display_name")), contentUri, this.cursor.getString(this.cursor.getColumnIndex("_data")), this.cursor.getString(this.cursor.getColumnIndex("duration"))));
            this.cursor.moveToNext();
        }
        this.cursor.close();
        return true;
    }



    /**
     * Back presses go through onResult with code 1, the same path an ad callback uses, which then
     * performs the normal back action.
     */
    @Override
    public void onBackPressed() {
        onResult(1, false);
    }

    /**
     * Only request code 1 closes the screen; success is ignored, and other codes do nothing.
     */
    @Override
    public void onResult(int requestCode, boolean success) {
        if (requestCode == 1) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 2 is the storage/media request; loading starts only when BitmapUtils.allGranted
        // accepts the results, otherwise a toast explains that permission is required.
        if (requestCode == 2) {
            if (BitmapUtils.allGranted(grantResults)) {
                new LoadVideosTask().execute(new Void[0]);
            } else {
                Toast.makeText(this, StringIds.permission_required, Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // Detaches this activity as listener from the app-wide interstitial manager, which lives
        // longer than this screen.
        if (MyApp.getInstance().interstitialAdManager != null) {
            MyApp.getInstance().interstitialAdManager.setListener(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pause the Google Ads banner ad
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Resume the Google Ads banner ad
        if (adView != null) {
            adView.resume();
        }
        super.onResume();
    }
}
