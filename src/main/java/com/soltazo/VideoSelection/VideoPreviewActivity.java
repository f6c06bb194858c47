/*
 * Shows one video, taken from the "imageUri" extra, in a VideoView, and offers a collapsible row
 * of tool buttons for it. Which buttons are visible depends on MyApp.getInstance().moduleId and on
 * whether the video has an audio track. Each tool click first goes through the app-wide
 * interstitial AdManager2, which reports back to onResult with the click's request code; onResult
 * is also called directly when that manager is absent. onResult then opens VideoCropActivity with
 * a resolved file path, or starts the live wallpaper flow. The static currentPlayer, moduleId and
 * the shared interstitial manager are the state that lives beyond a single instance.
 */
package com.soltazo.VideoSelection;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.FileUtils;
import com.google.android.gms.ads.AdView;
import com.soltazo.audiocutter.VideoLiveWallpaper;
import com.safedk.android.utils.Logger;

import java.io.File;

import app.res.AnimIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;

import video.videoly.activity.MainActivity;
import video.videoly.utils.Utility;
import video.videoly.videolycommonad.videolyadservices.AdConfig;
import video.videoly.videolycommonad.videolyadservices.AdConfig2;
import video.videoly.videolycommonad.videolyadservices.AdManager2;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolylaservices.MyApp;

import ui.EdgeToEdgeHelper;
import ui.SystemBarHelper;

public class VideoPreviewActivity extends AppCompatActivity implements View.OnClickListener, AdManager2.AdResultListener {
    /**
     * Static, so every instance of this activity shares it and it outlives the instance that set
     * it; onVideoTouch uses it only as a sign that a video has been prepared at least once.
     */
    public static MediaPlayer currentPlayer;
    /**
     * These request codes go to showInterstitial and come back through onResult, where they are
     * switch case labels. They therefore have to stay final with constant initializers and
     * distinct from each other.
     */
    final int requestMp3 = 101;
    final int requestCrop = 102;
    final int requestCutter = 103;
    final int requestGif = 104;
    final int requestWallpaper = 105;
    final int requestMute = 106;
    FrameLayout adContainer;
    Toolbar toolbar;
    VideoView videoView;
    AdManager2 adManager;
    LinearLayout btnCrop;
    LinearLayout btnMp3;
    LinearLayout btnMute;
    LinearLayout btnCutter;
    LinearLayout btnGif;
    LinearLayout btnToggle;
    LinearLayout btnWallpaper;
    /**
     * True means the tool buttons are clickable; toggleMenu is the only code that flips it.
     */
    boolean menuExpanded = true;
    /**
     * As loaded in onCreate, animShow holds the expand animation and animItemShow the collapse
     * one. toggleMenu plays animItemShow when hiding the items and animShow when bringing them
     * back.
     */
    Animation animShow;
    Animation animItemShow;
    Animation animToggleIn;
    Animation animToggleOut;
    Bundle extras;
    /**
     * onCreate replaces this with the "imageUri" extra whenever extras exist. That value is null
     * if the key is absent, which is why the audio check tests mediaUri for null.
     */
    String mediaUri = "";
    ImageView playIcon;
    /**
     * Set from the boolean "isfrom" extra and read only by onBackPressed.
     */
    boolean fromHome = false;
    boolean fromAudioToVideo = false;
    /**
     * Holds the banner delivered to setBannerAd, so the lifecycle methods can pause, resume and
     * destroy it.
     */
    AdView bannerAd = null;

    /**
     * The load is posted to the container's queue, so it runs after onCreate returns. By then
     * loadInterstitialAd has replaced adManager with an instance whose listener is this activity.
     */
    private void showBannerContainer() {
        adContainer.setVisibility(View.VISIBLE);
        adContainer.post(this::loadBannerAd);
    }

    /**
     * The per-activity adManager is rebuilt here with this activity as listener. The interstitial
     * manager lives on the app singleton and is built once, with the application context, so a
     * loaded ad survives across activities. A new load starts only when no interstitial is loaded
     * and the INTERSTITIAL_TOOLS placement has a config that AdManager2.isAdEnabled accepts.
     */
    private void loadInterstitialAd() {
        adManager = new AdManager2(this, this);
        if (MyApp.getInstance().interstitialAdManager == null) {
            MyApp.getInstance().interstitialAdManager = new AdManager2(getApplicationContext(), this);
        }
        if (!MyApp.getInstance().interstitialAdManager.isInterstitialLoaded()) {
            AdConfig cfg = MyApp.getInstance().getAdConfig();
            AdPlacement placement = AdPlacement.INTERSTITIAL_TOOLS;
            AdConfig2 config = cfg.getPlacementConfig(placement);
            if (config != null && AdManager2.isAdEnabled(this, config)) {
                String adID = config.getAdId();
                MyApp.getInstance().interstitialAdManager.loadInterstitial(adID, true, placement);
            }
        }
    }

    private void showWallpaperConfirmDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // Cancelable is false, so back or an outside tap cannot dismiss the dialog; only Yes
        // (onWallpaperConfirmed) or No (onWallpaperCancelled) closes it.
        alertDialogBuilder.setMessage("Do you want to change Live Wallpaper wallpaper?").setCancelable(false).setPositiveButton("Yes", this::onWallpaperConfirmed).setNegativeButton("No", VideoPreviewActivity::onWallpaperCancelled);
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setTitle("Info");
        alertDialog.show();
    }

    /**
     * Only the animations and clickability change here. The visibility that onCreate set stays as
     * it was, so a hidden tool stays hidden in both states.
     */
    private void toggleMenu() {
        if (menuExpanded) {
            btnToggle.startAnimation(animToggleIn);
            btnCutter.startAnimation(animItemShow);
            btnGif.startAnimation(animItemShow);
            btnMp3.startAnimation(animItemShow);
            btnCrop.startAnimation(animItemShow);
            btnWallpaper.startAnimation(animItemShow);
            btnMute.startAnimation(animItemShow);
            btnCutter.setClickable(false);
            btnGif.setClickable(false);
            btnMp3.setClickable(false);
            btnCrop.setClickable(false);
            btnMute.setClickable(false);
            btnWallpaper.setClickable(false);
            menuExpanded = false;
        } else {
            btnToggle.startAnimation(animToggleOut);
            btnCutter.startAnimation(animShow);
            btnGif.startAnimation(animShow);
            btnMp3.startAnimation(animShow);
            btnCrop.startAnimation(animShow);
            btnMute.startAnimation(animShow);
            btnWallpaper.startAnimation(animShow);
            btnCutter.setClickable(true);
            btnGif.setClickable(true);
            btnMp3.setClickable(true);
            btnCrop.setClickable(true);
            btnMute.setClickable(true);
            btnWallpaper.setClickable(true);
            menuExpanded = true;
        }
    }

    // Resolves a document, content or file Uri to a file system path where possible.
    public static String getFilePath(Context context, Uri uri) {
        // Both stay null unless a media document narrows the query below to a single row by _id.
        String selection = null;
        String[] selectionArgs = null;
        // External storage ids look like "primary:DCIM/a.mp4". split[1] gives "DCIM/a.mp4", which
        // resolves to the external storage directory plus "/DCIM/a.mp4". A non-primary volume id
        // before the colon maps to its mount under /storage.
        if (DocumentsContract.isDocumentUri(context.getApplicationContext(), uri)) {
            if (isExternalStorageDocument(uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0]))
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                return "/storage/" + split[0] + "/" + split[1];
            } else if (isDownloadsDocument(uri)) {
                String id = DocumentsContract.getDocumentId(uri);
                // A downloads document id that parses as a long becomes the row id on the public
                // downloads Uri; other ids keep the document Uri.
                try {
                    uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (isMediaDocument(uri)) {
                // For an id such as "video:42", type is "video" and the query below reads the
                // video table with _id=42. Any other type keeps the document Uri but still applies
                // the _id filter.
                String docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(":");
                String type = split[0];
                if ("image".equals(type)) {
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                selection = "_id=?";
                selectionArgs = new String[]{split[1]};
            }
        }
        // Document Uris that were rewritten above, along with plain content Uris, all reach this
        // query. A Uri whose authority matches isGooglePhotosUri returns its last path segment
        // without any query.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            if (isGooglePhotosUri(uri))
                return uri.getLastPathSegment();
            // Images.Media.DATA is the shared MediaColumns.DATA column, so this one projection
            // also works for the video and audio tables.
            String[] projection = {MediaStore.Images.Media.DATA};
            // Try-with-resources closes the cursor. A null cursor or a missing column throws
            // inside the try, is printed, and control falls through to the fallback at the end.
            try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst())
                    return cursor.getString(column_index);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme()))
            return uri.getPath();

        return uri.toString();
    }

    /**
     * Each of these four helpers compares only the authority, so a Uri with a null authority gives
     * false.
     */
    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isGooglePhotosUri(Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Matches by fully qualified class name against the running-service list; any exception counts
     * as not running. setLiveWallpaper relies on this only on API 33 and above.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        try {
            ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // Assumes an audio track when the metadata cannot be read.
    public static boolean hasAudioTrack(Context context, String videoFileUri) {
        // The retriever is released in finally on every path. Errors from release are swallowed,
        // so they cannot replace the value being returned.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, Uri.parse(videoFileUri));

            // The key reads "yes" when an audio track exists. A null or any other value gives
            // false, so a silent video returns false and only a failed read returns true.
            String hasAudio = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
            return hasAudio != null && hasAudio.equals("yes");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return true;
    }

    /**
     * Callback for loadAdaptiveBanner. removeAllViews keeps at most one banner in the container. A
     * null result makes the container INVISIBLE, so it keeps its layout space.
     */
    private void setBannerAd(AdView bannerAd) {
        this.bannerAd = bannerAd;
        if (this.bannerAd != null) {
            adContainer.removeAllViews();
            adContainer.addView(this.bannerAd);
            adContainer.setVisibility(View.VISIBLE);
        } else {
            adContainer.setVisibility(View.INVISIBLE);
        }
    }

    private void loadBannerAd() {
        // The result arrives asynchronously through setBannerAd, which both stores the banner and
        // updates the container.
        adManager.loadAdaptiveBanner(adContainer, AdPlacement.BANNER_TOOLS, this::setBannerAd, true);
    }

    /**
     * Reacts only to ACTION_DOWN, and only once a player has been prepared. Returning false leaves
     * the touch unconsumed, so the VideoView's own touch handling still runs.
     */
    private boolean onVideoTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if ((currentPlayer != null) && (videoView != null)) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playIcon.setVisibility(View.VISIBLE);
                    playIcon.setImageResource(DrawableIds.icPlay);
                } else {
                    playIcon.setVisibility(View.GONE);
                    if (videoView != null)
                        videoView.start();
                }
            }
        }
        return false;
    }

    /**
     * The resolved file is copied to the fixed "file.mp4" in the app's files directory, the same
     * target setLiveWallpaper writes. VideoLiveWallpaper.changeWallpaper runs only after the copy
     * reports success.
     */
    private void onWallpaperConfirmed(DialogInterface dialog, int which) {
        String filepath = getFilePath(VideoPreviewActivity.this, Uri.parse(mediaUri));
        if (!FileUtils.copy(new File(filepath), new File(getFilesDir() + File.separator + "file.mp4"))) {
            Toast.makeText(getApplicationContext(), "Live Wallpaper not changed", Toast.LENGTH_SHORT).show();
            return;
        }
        VideoLiveWallpaper.changeWallpaper(VideoPreviewActivity.this);
        Toast.makeText(getApplicationContext(), "Live Wallpaper Changed", Toast.LENGTH_SHORT).show();
    }

    /**
     * Static because it needs no instance state; it is the No button's method reference.
     */
    private static void onWallpaperCancelled(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    void setupVideo(String path, Context c) {
        try {
            // Configure the video view
            videoView.setVideoPath(path);
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Storing the player here is what enables onVideoTouch. Playback starts as
                    // soon as the video is prepared, with the overlay icon hidden.
                    currentPlayer = mediaPlayer;
                    mediaPlayer.start();
                    playIcon.setVisibility(View.GONE);
                    // The icon is reset to play while hidden, so the next time it is shown it
                    // offers play.
                    playIcon.setImageResource(DrawableIds.icPlay);
                }
            });
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // When the video ends, the play icon reappears; a later tap on the video goes
                    // through onVideoTouch to restart it.
                    playIcon.setVisibility(View.VISIBLE);
                    playIcon.setImageResource(DrawableIds.icPlay);
                }
            });
            // Touching the video toggles between play and pause
            videoView.setOnTouchListener((v, event) -> onVideoTouch(v, event));
        } catch (Exception ignored) {
        }
    }

    /**
     * Picks between a first-time set and a change of an already active wallpaper. On API 33 and
     * above it checks whether the wallpaper service is running; below that it checks the current
     * wallpaper's service name. For example, on API 34 with the service not running, the file is
     * copied and VideoLiveWallpaper.setWallpaper runs with no dialog.
     */
    public void setLiveWallpaper() {
        String filepath = getFilePath(this, Uri.parse(mediaUri));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            if (!isServiceRunning(VideoLiveWallpaper.class)) {
                FileUtils.copy(new File(filepath), new File(getFilesDir() + File.separator + "file.mp4"));
                VideoLiveWallpaper.setWallpaper(VideoPreviewActivity.this);
            } else {

                showWallpaperConfirmDialog();
            }
        } else {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
            WallpaperInfo info = wallpaperManager.getWallpaperInfo();

            // getServiceName gives the fully qualified class name, so it is compared with
            // Class.getName, not with the simple name.
            if (info != null && info.getServiceName().equals(VideoLiveWallpaper.class.getName())) {

                showWallpaperConfirmDialog();
            } else {

                FileUtils.copy(new File(filepath), new File(getFilesDir() + File.separator + "file.mp4"));
                VideoLiveWallpaper.setWallpaper(VideoPreviewActivity.this);
            }
        }
    }

    /**
     * Must run after setContentView. adContainer is not bound here; onCreate binds it separately,
     * just before the banner is shown.
     */
    public void bindViews() {
        toolbar = findViewById(ResourceIds.toolbar);
        videoView = findViewById(ResourceIds.videoView);
        btnCrop = findViewById(ResourceIds.btnCrop);
        btnMp3 = findViewById(ResourceIds.btnMp3);
        btnMute = findViewById(ResourceIds.btnMute);
        btnCutter = findViewById(ResourceIds.btnCutter);
        btnGif = findViewById(ResourceIds.btnGif);
        btnToggle = findViewById(ResourceIds.btnToggle);
        btnWallpaper = findViewById(ResourceIds.btnWallpaper);
        playIcon = findViewById(ResourceIds.playIcon);
    }

    @Override
    public void onBackPressed() {
        // Opened from home, back closes this task's activities of the same affinity and then
        // starts MainActivity with CLEAR_TOP and SINGLE_TOP. finishAffinity comes first, so the
        // new start is the last action.
        if (fromHome) {

            finishAffinity();
            startContextActivity(VideoPreviewActivity.this, new Intent(VideoPreviewActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // The toggle returns early without logging. Each tool branch below follows the same
        // pattern: it logs a click event, then either shows an interstitial tagged with its
        // request code, or calls onResult directly with false when the shared manager is null.
        int i = v.getId();
        if (i == ResourceIds.btnToggle) {
            toggleMenu();
            return;
        }
        if (i == ResourceIds.btnMp3) {
            Utility.customEventForFirebase(this, "click_VideoToMp3");
            if (MyApp.getInstance().interstitialAdManager != null) {
                // The listener is reset on every click because the app-wide manager may have been
                // built with, or last pointed at, another activity. Without this, the result could
                // reach the wrong listener.
                MyApp.getInstance().interstitialAdManager.setListener(this);
                MyApp.getInstance().interstitialAdManager.showInterstitial(this, requestMp3, AdPlacement.INTERSTITIAL_TOOLS);
            } else {
                onResult(requestMp3, false);

            }
        } else if (i == ResourceIds.btnCrop) {
            Utility.customEventForFirebase(this, "click_VideoToCrop");
            if (MyApp.getInstance().interstitialAdManager != null) {
                MyApp.getInstance().interstitialAdManager.setListener(this);
                MyApp.getInstance().interstitialAdManager.showInterstitial(this, requestCrop, AdPlacement.INTERSTITIAL_TOOLS);
            } else {
                onResult(requestCrop, false);

            }
        } else if (i == ResourceIds.btnCutter) {
            Utility.customEventForFirebase(this, "click_VideoToCutter");
            if (MyApp.getInstance().interstitialAdManager != null) {
                MyApp.getInstance().interstitialAdManager.setListener(this);
                MyApp.getInstance().interstitialAdManager.showInterstitial(this, requestCutter, AdPlacement.INTERSTITIAL_TOOLS);
            } else {
                onResult(requestCutter, false);

            }
        } else if (i == ResourceIds.btnGif) {
            Utility.customEventForFirebase(this, "click_VideoToGif");
            if (MyApp.getInstance().interstitialAdManager != null) {
                MyApp.getInstance().interstitialAdManager.setListener(this);
                MyApp.getInstance().interstitialAdManager.showInterstitial(this, requestGif, AdPlacement.INTERSTITIAL_TOOLS);
            } else {
                onResult(requestGif, false);

            }
        } else if (i == ResourceIds.btnWallpaper) {
            Utility.customEventForFirebase(this, "click_VideoToSetWallpaper");
            if (MyApp.getInstance().interstitialAdManager != null) {
                MyApp.getInstance().interstitialAdManager.setListener(this);
                MyApp.getInstance().interstitialAdManager.showInterstitial(this, requestWallpaper, AdPlacement.INTERSTITIAL_TOOLS);
            } else {
                onResult(requestWallpaper, false);

            }
        } else if (i == ResourceIds.btnMute) {

            Utility.customEventForFirebase(this, "click_VideoToMute");
            if (MyApp.getInstance().interstitialAdManager != null) {
                MyApp.getInstance().interstitialAdManager.setListener(this);
                MyApp.getInstance().interstitialAdManager.showInterstitial(this, requestMute, AdPlacement.INTERSTITIAL_TOOLS);
            } else {
                onResult(requestMute, false);
            }
        }
    }

    /**
     * Order matters here: EdgeToEdge is enabled before super.onCreate, bindViews runs after
     * setContentView, and adContainer is bound before showBannerContainer uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        EdgeToEdgeHelper.apply(this);
        SystemBarHelper.setLightStatusBar(this, false);
        setContentView(LayoutIds.activityVideoPreview);
        SystemBarHelper.setup(VideoPreviewActivity.this);
        SystemBarHelper.applyInsets(findViewById(ResourceIds.rootLayout));
        bindViews();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // "imageUri" and "isfrom" are read only when extras exist. getBooleanExtra on the next
        // line works even when the intent carries no extras.
        extras = getIntent().getExtras();
        if (extras != null) {
            this.mediaUri = extras.getString("imageUri");
            fromHome = extras.getBoolean("isfrom", false);
        }
        fromAudioToVideo = getIntent().getBooleanExtra("isFromAudioToVideoActivity", false);
        // Both menu states reuse these four loaded animations instead of reloading them on each
        // toggle.
        animShow = AnimationUtils.loadAnimation(this, AnimIds.itemsExpand);
        animItemShow = AnimationUtils.loadAnimation(this, AnimIds.itemsCollapse);
        animToggleIn = AnimationUtils.loadAnimation(this, AnimIds.toggleCollapse);
        animToggleOut = AnimationUtils.loadAnimation(this, AnimIds.toggleExpand);
        btnToggle.setOnClickListener(this);
        btnGif.setOnClickListener(this);
        btnCutter.setOnClickListener(this);
        btnMute.setOnClickListener(this);
        btnMp3.setOnClickListener(this);
        btnCrop.setOnClickListener(this);
        btnWallpaper.setOnClickListener(this);

        // Sharing happens only when the storage permission check returns true. Otherwise nothing
        // is sent, and the user taps share again after granting. Exceptions from starting the
        // chooser are swallowed.
        findViewById(ResourceIds.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (MyApp.getInstance().checkOrRequestStoragePermissions(VideoPreviewActivity.this)) {

                    try {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("video/*");
                        share.putExtra(Intent.EXTRA_STREAM, Uri.parse(mediaUri));
                        startContextActivity(VideoPreviewActivity.this, Intent.createChooser(share, "Share File"));

                    } catch (Exception e) {

                    }
                }
            }
        });
        // mediaUri is passed as a path string, which can be a content Uri string as well as a file
        // path.
        setupVideo(mediaUri, this);
        // moduleId selects which tools appear. Module 0 shows every tool, but mp3 and mute only if
        // the video has an audio track. Module 1 omits crop, 3 omits mp3 and mute, and 4 omits
        // cutter. Any other value, including 2 and 5, which onResult writes, leaves the visibility
        // the layout declares.
        if (MyApp.getInstance().moduleId == 0) {
            if (mediaUri != null && hasAudioTrack(this, mediaUri)) {
                btnMp3.setVisibility(View.VISIBLE);
                btnMute.setVisibility(View.VISIBLE);
            }
            btnCrop.setVisibility(View.VISIBLE);
            btnCutter.setVisibility(View.VISIBLE);
            btnGif.setVisibility(View.VISIBLE);
            btnWallpaper.setVisibility(View.VISIBLE);
        } else if (MyApp.getInstance().moduleId == 1) {
            btnMute.setVisibility(View.VISIBLE);
            btnMp3.setVisibility(View.VISIBLE);
            btnCutter.setVisibility(View.VISIBLE);
            btnGif.setVisibility(View.VISIBLE);
            btnWallpaper.setVisibility(View.VISIBLE);
        } else if (MyApp.getInstance().moduleId == 3) {
            btnCrop.setVisibility(View.VISIBLE);
            btnCutter.setVisibility(View.VISIBLE);
            btnGif.setVisibility(View.VISIBLE);
            btnWallpaper.setVisibility(View.VISIBLE);
        } else if (MyApp.getInstance().moduleId == 4) {
            btnMp3.setVisibility(View.VISIBLE);
            btnCrop.setVisibility(View.VISIBLE);
            btnMute.setVisibility(View.VISIBLE);
            btnGif.setVisibility(View.VISIBLE);
            btnWallpaper.setVisibility(View.VISIBLE);
        }

        // This runs after the module rules, so it hides the cutter even where a module has just
        // shown it.
        if (fromAudioToVideo) {
            btnCutter.setVisibility(View.GONE);
        }
        // A placeholder with no listener; loadInterstitialAd replaces it two lines later, before
        // the posted banner load runs.
        adManager = new AdManager2(this, null);
        adContainer = findViewById(ResourceIds.adContainer);
        showBannerContainer();
        loadInterstitialAd();
    }

    @Override
    protected void onDestroy() {
        if (bannerAd != null) bannerAd.destroy();
        // Clearing the listener keeps the app-wide manager from calling back into this destroyed
        // activity.
        if (MyApp.getInstance().interstitialAdManager != null) {
            MyApp.getInstance().interstitialAdManager.setListener(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pauses both banner and video when the activity leaves the foreground. The icon image is
        // set to play, but its visibility is left unchanged.
        if (bannerAd != null) bannerAd.pause();
        if (videoView != null) videoView.pause();
        playIcon.setImageResource(DrawableIds.icPlay);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Resumes the banner only; the video stays paused until the user taps it.
        if (bannerAd != null) bannerAd.resume();
        super.onResume();
    }

    /**
     * Reached either from the interstitial manager after the ad flow or directly from onClick.
     * Every case does nothing if the storage permission check returns false, so the user repeats
     * the tap after granting. The path each tool receives is resolved through getFilePath, so it
     * can be a Uri string when no file path is found.
     */
    @Override
    public void onResult(int requestCode, boolean allAdsFinished) {
        // Request codes map to module ids: mp3 2, crop 1, mute 3, cutter 4, gif 5. The id is
        // written both to MyApp.getInstance().moduleId and to the "ModuleId" extra, and the two must
        // agree.
        switch (requestCode) {
            case requestMp3:
                if (MyApp.getInstance().checkOrRequestStoragePermissions(VideoPreviewActivity.this)) {
                    MyApp.getInstance().moduleId = 2;
                    Intent mIntent = new Intent(VideoPreviewActivity.this, VideoCropActivity.class);
                    // CLEAR_TOP is set so that, if a VideoCropActivity is already in the task, the
                    // activities above it are removed rather than another copy stacking on top.
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mIntent.putExtra("path", getFilePath(VideoPreviewActivity.this, Uri.parse(mediaUri)));
                    mIntent.putExtra("ModuleId", 2);
                    startContextActivity(VideoPreviewActivity.this, mIntent);
                }
                break;
            case requestCrop:
                if (MyApp.getInstance().checkOrRequestStoragePermissions(VideoPreviewActivity.this)) {
                    MyApp.getInstance().moduleId = 1;
                    Intent mIntent = new Intent(VideoPreviewActivity.this, VideoCropActivity.class);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mIntent.putExtra("path", getFilePath(VideoPreviewActivity.this, Uri.parse(mediaUri)));
                    mIntent.putExtra("ModuleId", 1);
                    startContextActivity(VideoPreviewActivity.this, mIntent);
                }
                break;
            case requestCutter:
                if (MyApp.getInstance().checkOrRequestStoragePermissions(VideoPreviewActivity.this)) {
                    MyApp.getInstance().moduleId = 4;
                    Intent mIntent = new Intent(VideoPreviewActivity.this, VideoCropActivity.class);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mIntent.putExtra("path", getFilePath(VideoPreviewActivity.this, Uri.parse(mediaUri)));
                    mIntent.putExtra("ModuleId", 4);
                    startContextActivity(VideoPreviewActivity.this, mIntent);
                }
                break;
            case requestGif:
                if (MyApp.getInstance().checkOrRequestStoragePermissions(VideoPreviewActivity.this)) {
                    MyApp.getInstance().moduleId = 5;
                    Intent mIntent = new Intent(VideoPreviewActivity.this, VideoCropActivity.class);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mIntent.putExtra("path", getFilePath(VideoPreviewActivity.this, Uri.parse(mediaUri)));
                    mIntent.putExtra("ModuleId", 5);
                    startContextActivity(VideoPreviewActivity.this, mIntent);
                }
                break;
            case requestWallpaper:
                // Unlike the other cases, this event is logged before the permission check, so it
                // is recorded even when the wallpaper is not set.
                Utility.customEventForFirebase(this, "tools_VideoWallpaperSet");
                if (MyApp.getInstance().checkOrRequestStoragePermissions(VideoPreviewActivity.this)) {
                    setLiveWallpaper();
                }
                break;
            case requestMute:
                if (MyApp.getInstance().checkOrRequestStoragePermissions(VideoPreviewActivity.this)) {
                    MyApp.getInstance().moduleId = 3;
                    Intent mIntent = new Intent(VideoPreviewActivity.this, VideoCropActivity.class);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mIntent.putExtra("path", getFilePath(VideoPreviewActivity.this, Uri.parse(mediaUri)));
                    mIntent.putExtra("ModuleId", 3);
                    startContextActivity(VideoPreviewActivity.this, mIntent);
                }
                break;
        }
    }

    /**
     * A null intent is ignored. The Logger.d line runs before the null check, so it is written
     * even when no activity starts.
     */
    public static void startContextActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

}
