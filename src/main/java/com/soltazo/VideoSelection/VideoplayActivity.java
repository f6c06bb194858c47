/*
 * Plays one video in ExoPlayer from the "imageUri" extra and shows its file name as the toolbar
 * title. It also offers share, fullscreen-orientation and edit controls. Edit shows an
 * interstitial from the ad manager shared on MyApp, and the flow continues in onResult, which
 * opens VideoPreviewActivity. While the player is buffering or ready, a Wi-Fi lock and a partial
 * wake lock are held. The "isfrom" extra decides whether back returns to MainActivity or simply
 * finishes, and any playback error always goes to MainActivity.
 */
package com.soltazo.VideoSelection;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import app.res.LayoutIds;
import app.res.ResourceIds;
import ui.EdgeToEdgeHelper;
import ui.SystemBarHelper;

import video.videoly.activity.MainActivity;
import video.videoly.utils.Utility;
import video.videoly.videolycommonad.videolyadservices.AdConfig;
import video.videoly.videolycommonad.videolyadservices.AdConfig2;
import video.videoly.videolycommonad.videolyadservices.AdManager2;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolylaservices.MyApp;

public class VideoplayActivity extends AppCompatActivity implements AdManager2.AdResultListener {
    /**
     * Passed to showInterstitial and onResult. onResult then compares the request code with the
     * literal 101.
     */
    final int requestCode = 101;

    /**
     * Filled from the "imageUri" extra, and stays empty when the intent carries no extras.
     */
    String imageUri = "";
    private WifiManager.WifiLock wifiLock;
    private PowerManager.WakeLock wakeLock;
    private PowerManager powerManager;
    ExoPlayer player;
    protected StyledPlayerView playerView;
    Toolbar toolbar;
    Bundle extras;
    /**
     * Read from the "isfrom" extra, false by default. Only onBackPressed uses it.
     */
    boolean isFrom = false;

    @Override
    public void onBackPressed() {
        // finishAffinity closes this activity and the ones below it with the same affinity.
        // MainActivity is then started with CLEAR_TOP and SINGLE_TOP, so an existing copy is
        // reused rather than stacked.
        if (isFrom) {
            if (player != null) {
                player.stop();
                player.release();
            }
            finishAffinity();
            Intent intent = new Intent(VideoplayActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }else {
            if (player != null) {
                player.stop();
                player.release();
            }
            // In this branch the player is released before the normal back handling finishes the
            // activity.
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before the content view is set, so the window draws behind the system bars from
        // the first layout.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityVideoplay);
        EdgeToEdgeHelper.apply(this);
        SystemBarHelper.setup(this);
        SystemBarHelper.setLightBars(this,false);
        FrameLayout frameLayout = findViewById(ResourceIds.rootFrame);
        SystemBarHelper.applyInsets(frameLayout);

        // The locks are only created here. The playback-state listener below acquires and releases
        // them.
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "Transistor:wifi_lock");
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = this.powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Transistor:wake_lock");

        extras = getIntent().getExtras();
        if (extras != null) {
            imageUri = extras.getString("imageUri");
            isFrom = extras.getBoolean("isfrom",false);
        }

        toolbar = findViewById(ResourceIds.toolbar);
        // The title is the URI's last path segment, so a URI ending in /Movies/clip.mp4 shows
        // "clip.mp4".
        String UrlString = imageUri;
        Uri myUri = Uri.parse(UrlString);
        String fileName = myUri.getLastPathSegment();
        toolbar.setTitle(fileName);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toolbar navigation goes through the same back logic, so the player is released
                // the same way.
                onBackPressed();
            }
        });

        playerView = findViewById(ResourceIds.playerView);

        player = new ExoPlayer.Builder(this).build();

        playerView.setPlayer(player);
        // Next and previous are hidden because only one media item is ever set.
        playerView.setShowNextButton(false);
        playerView.setShowPreviousButton(false);
        // Starts loading the ad early so it may already be ready when edit is tapped.
        loadInterstitialAd();

        // The fullscreen button only changes the requested orientation: landscape on entering,
        // portrait on leaving.
        playerView.setFullscreenButtonClickListener(isFullscreen -> {
            if (isFullscreen) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });

        findViewById(ResourceIds.shareButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Sharing goes ahead only when the permission check returns true. Any
                    // exception while building or starting the chooser is caught and ignored.
                    if (MyApp.getInstance().checkOrRequestStoragePermissions(VideoplayActivity.this)){
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("video/*");
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUri));
                        startActivity(Intent.createChooser(intent, "Share File"));
                    }
                }catch (Exception e){

                }
            }
        });

        findViewById(ResourceIds.editButton).setOnClickListener(this::onEditClick);

        // The item is set and prepared before the listeners are added. play() makes playback start
        // as soon as the player is ready.
        MediaItem mediaItem = MediaItem.fromUri(imageUri);
        player.setMediaItem(mediaItem);
        player.prepare();
        player.play();
        player.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(PlaybackException error) {
                Throwable cause = error.getCause();
                boolean isHttpError = cause instanceof HttpDataSource.HttpDataSourceException;
                // Any playback error releases the player and returns to MainActivity, whatever
                // isFrom says.
                player.release();
                finishAffinity();
                Intent intent = new Intent(VideoplayActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });

        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // The locks are held while ready or buffering, and released in every other state,
                // such as idle or ended. Both lock types count references by default, so the
                // isHeld checks keep each count at one and let a single release free it.
                switch (state) {
                    case Player.STATE_READY:
                        if (!getWifiLock().isHeld()) getWifiLock().acquire();
                        if (!getWakeLock().isHeld()) getWakeLock().acquire(); // WakeLock
                        break;
                    case Player.STATE_BUFFERING:
                        if (!getWifiLock().isHeld()) getWifiLock().acquire();
                        if (!getWakeLock().isHeld()) getWakeLock().acquire(); // WakeLock
                        break;
                    default:
                        if (getWifiLock().isHeld()) getWifiLock().release();
                        if (getWakeLock().isHeld()) getWakeLock().release();; // WakeLock
                        break;
                }
            }
        });
    }
    private void loadInterstitialAd() {
        // The manager lives on the MyApp singleton. It is created once and then shared across
        // activities.
        if (MyApp.getInstance().adManager == null) {

            MyApp.getInstance().adManager = new AdManager2(this.getApplicationContext(), this);
        }
        // Nothing is loaded when an ad is already loaded, when the placement has no config (null),
        // or when canLoadAd returns false.
        if (!MyApp.getInstance().adManager.isAdLoaded()) {
            AdConfig adConfig =  MyApp.getInstance().getAdConfig();
            AdConfig2 adConfig2 = adConfig.getAdUnit(AdPlacement.INTERSTITIAL_TOOLS);
            if (adConfig2 != null && AdManager2.canLoadAd(this, adConfig2)) {
                String adId = adConfig2.getAdId();
                MyApp.getInstance().adManager.loadInterstitial(adId, true, AdPlacement.INTERSTITIAL_TOOLS);
            }
        }
    }
    /**
     * Logs an analytics event first. With no ad manager, it goes straight to onResult with status
     * false.
     */
    private void onEditClick(View view){
        Utility.customEventForFirebase(this,"Click_VideoplayActivityEdit");
        if (MyApp.getInstance().adManager != null) {
            // Points the shared manager back at this activity, whose onResult is the
            // AdResultListener callback.
            MyApp.getInstance().adManager.setListener(this);
            MyApp.getInstance().adManager.showInterstitial(this, requestCode, AdPlacement.INTERSTITIAL_TOOLS);
        } else {
            onResult(requestCode,false);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared manager outlives this activity, so the listener is cleared to stop it calling
        // into a destroyed screen.
        if (MyApp.getInstance().adManager != null) {
            MyApp.getInstance().adManager.setListener(null);
        }
        if (player != null) {
            player.stop();
            player.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.play();
        }
    }

    private PowerManager.WakeLock getWakeLock() {
        return this.wakeLock;
    }

    private WifiManager.WifiLock getWifiLock() {
        return this.wifiLock;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied whenever focus changes, for example after a chooser or dialog closes. This
        // keeps the status and navigation bars hidden, with the layout drawn behind them.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * Opens the preview screen once the edit request has been handled.
     *
     * @param requestCode The request code of the handled request.
     * @param status      result flag passed by the caller.
     */
    @Override
    public void onResult(int requestCode, boolean status) {
        try {
            // status is not read. Only request code 101 with a true permission check continues.
            if (requestCode == 101 && MyApp.getInstance().checkOrRequestStoragePermissions(VideoplayActivity.this)) {
                // Resets the shared moduleId that VideoGridAdapter reads. With 0, none of that
                // adapter's 1 to 5 branches match, so grid taps do nothing until moduleId is set
                // again.
                MyApp.getInstance().moduleId = 0;
                Intent intent = new Intent(VideoplayActivity.this, VideoPreviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("imageUri", imageUri);
                // Passes the same URI on, and isfrom false.
                bundle.putBoolean("isfrom", false);

                intent.putExtras(bundle);

                startActivity(intent);
            }
        } catch (Exception e) {
            // The exception is printed, not rethrown, and this screen stays open.
            e.printStackTrace();
        }
    }
}
