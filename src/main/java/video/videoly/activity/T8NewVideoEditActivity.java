/*
 * Turns the current template and the user's photos into a rendered image or video, then hands the
 * result to the share screen. onCreate reads photo paths from the intent and parses the template
 * into photo slots and overlay and element slots. buildLayerList then opens the tool sheet, which
 * either fills the photo slots at once on a worker thread or asks GetPhotosActivity for photos.
 * Choosing a type in the sheet starts or re-attaches the render service, whose callbacks are moved
 * onto the UI thread to drive the progress text and, on success, the preview. Saving passes
 * through pro checks, rewarded ads and interstitials before renderOrSave copies the file or asks
 * for a watermarked pass, and both routes can end in openSharePage. Static EffectConst fields and
 * lists held in MyApp carry template size, slots and the audio choice between these steps.
 */
package video.videoly.activity;

import video.videoly.videolycommonad.videolyadservices.PreCacheAdsStatic;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.lib.json.JSONGroupApps;
import com.lib.json.JSONMaster;
import com.lib.json.JSONCategoryItemDetail;
import app.settings.RemoteSettings;
import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;
import app.res.StyleIds;
import app.image.ImageSegmenter;
import app.image.BitmapEffects;
import app.image.ImageData;
import app.dialog.InputSheetDialog;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.yalantis.ucrop.UCrop;

import video.videoly.editfields.FormFieldAdapter;

import com.lib.las.LASCommanClass;

import fx.service.T8ImageCreatorService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import org.json.JSONException;

import fx.json.TextInputJson;
import app.data.TemplateConfig;
import fx.json.MaskInputJson;

import fx.util.FileUtils;
import imaging.BitmapUtils;

import app.scene.SceneWidget;

import fx.xfx.EffectConst;

import video.videoly.downloder.Utils;
import common.CacheCleaner;

import com.solririo.utils.Common;

import ui.EdgeToEdgeHelper;
import ui.SystemBarHelper;

import debug.DebugLog;

import video.videoly.PhotosSelection.GetPhotosActivity;
import video.videoly.inapp.InAppPurchaseActivity;
import video.videoly.inapp.SubscriptionManager;
import video.videoly.utils.Utility;
import video.videoly.utils.PrefManager;
import video.videoly.videolycommonad.videolyadservices.AdAction;
import video.videoly.videolycommonad.videolyadservices.AdAvailability;
import video.videoly.videolycommonad.videolyadservices.AdConfig;
import video.videoly.videolycommonad.videolyadservices.AdConfig2;
import video.videoly.videolycommonad.videolyadservices.AdManager;
import video.videoly.videolycommonad.videolyadservices.AdManager2;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolyadservices.AdPrefs;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * Edit-and-render screen for the template in MyApp.getInstance().templateItem. It builds photo, overlay and
 * text slots from the template JSON and fills the photo slots from the chosen images. It drives
 * T8ImageCreatorService through a started-and-bound connection, previews the result, and gates
 * saving behind pro status, rewarded ads or interstitials. Much of its state lives in MyApp fields
 * shared with other screens, so these fields are only part of the picture.
 */
public class T8NewVideoEditActivity extends AppCompatActivity implements T8ImageCreatorService.ProgressListener,
        View.OnClickListener, AdManager2.AdCallback {

    VideoView videoView;
    ImageView playButton;
    ImageView adUnlockButton;
    ImageView unlockIcon;
    ImageView thumbnailView;
    ImageView effectButton1;
    ImageView effectButton2;
    ImageView effectButton3;
    MediaController mediaController;
    AdView bannerAd = null;
    ShimmerFrameLayout loadingShimmer;
    FrameLayout adContainer;
    FrameLayout playerContainer;
    DisplayMetrics displayMetrics;
    LinearLayout saveButtonLayout;
    LinearLayout controlsLayout;
    Toolbar toolbar;
    ActionBar actionBar;
    TextView progressText;
    TextView titleText;
    LottieAnimationView loadingAnimation;
    View effectDivider1;
    View effectDivider2;
    Intent renderIntent;
    /**
     * Filled by renderConnection once the bind completes and null before that. renderOrSave and
     * the update path of startRenderService call into it directly, so both depend on a finished
     * bind.
     */
    T8ImageCreatorService renderService;
    /**
     * True while the service applies the watermark pass started by renderOrSave. It makes
     * updateProgressText show the raw percent instead of the two-phase mapping, and makes
     * showRenderStartProgress hide the loading animation. startRenderService sets it back to false
     * for a normal render.
     */
    private boolean isRenderingPreview = false;
    RelativeLayout rootLayout;
    FirebaseAnalytics analytics;

    private PrefManager eventTracker;
    FirebaseCrashlytics crashlytics;
    InputSheetDialog toolBottomSheet = null;
    TemplateConfig project;
    LASCommanClass templateLoader;
    FormFieldAdapter toolPanelAdapter = null;
    Bitmap blurredBackground = null;
    String videoPath;

    final int stateOne = 1;
    final int stateTwo = 2;
    final int stateThree = 3;
    final int stateFour = 4;
    final int stateFive = 5;
    final int stateSix = 6;
    final int stateSeven = 7;

    public boolean renderFlag = false;
    /**
     * Assigned in loadLayersFromProject from project.getMultiMaskInputs(). When non-null, each
     * entry becomes an extra photo slot appended to MyApp.getInstance().cropItems after the base
     * layers.
     */
    public ArrayList extraPhotos = null;

    /**
     * Starts true and is reset in setupViews to the inverse of pro status. disableAdUnlock clears
     * it. It decides whether renderOrSave asks the service for a watermark pass or copies the file
     * directly, and whether the unlock button shows with a result.
     */
    boolean showAds = true;
    /**
     * Set when the first render result reaches onRenderSuccess and reset in setupViews. handleExit
     * uses it to tell an untouched session from one with an unsaved result.
     */
    boolean hasResult = false;
    /**
     * Raised by startRenderFlow and lowered by onRenderSuccess. While it is set, renderOrSave does
     * nothing, so a save tap during a render has no effect.
     */
    boolean isRendering = false;
    boolean serviceBound = false;
    /**
     * renderCompleted becomes true in openSharePage and false in setupProjectPaths.
     * renderInProgress is set by startRenderFlow and cleared in openSharePage. onSaveClicked and
     * handleExit read the two together to decide whether an interstitial or an exit dialog is
     * shown.
     */
    boolean renderCompleted = false;
    boolean renderInProgress = false;
    /**
     * Mirrored into the tool sheet through setPanelsEnabled. It is also passed to
     * InputSheetDialog.newInstance when the sheet is first created.
     */
    boolean panelsEnabled = true;
    /**
     * Set when a rewarded save ad is shown while ads are on, and cleared at each save tap. While
     * it is set and pendingSaveAfterAd is not, handleRenderOutput holds the output back instead of
     * opening the share page.
     */
    boolean pendingSave = false;

    String sourceVideoPath = null;
    String samplePath = null;
    /**
     * Computed at construction from MyApp's application context, so MyApp must be set up before
     * this activity is created.
     */
    String filesDir = MyApp.getInstance().getAppContext().getFilesDir().getAbsolutePath();
    public String templateDir;
    String tempDataDir = null;
    String sourceCachePath = "";
    String projectName = "";
    String projectTag = "";
    String sourcePath;
    String overlayPath;
    /**
     * currentRenderPath is cleared on both success and failure. pendingRenderPath keeps the newest
     * output path from onStatus so a share held back during a rewarded ad can run when the ad
     * closes.
     */
    String currentRenderPath = "";
    String pendingRenderPath = "";
    /**
     * Per-layer scratch values that applyLayerImage copies from the slot's hint text and default
     * text before choosing how to blend.
     */
    String layerMaskName = "";
    String layerMaskOptions = "";

    /**
     * Carried across recreation under SEEK_POSITION_KEY by onSaveInstanceState and
     * onRestoreInstanceState.
     */
    private int seekPosition;

    /**
     * URI strings from the ISPhotoArrayList extra, kept in picker order. onCreate converts each
     * one into an ImageData entry.
     */
    ArrayList selectedPhotoUris = new ArrayList<String>();
    /**
     * Overlay and element slots built by loadLayersFromProject. buildLayerList sorts them by
     * getMaxLength into MyApp.getInstance().layerItems.
     */
    private ArrayList layerItems = new ArrayList<>();

    /**
     * Read from the ISPhotoSelected extra. When true, the first tool sheet opening composites the
     * given photos at once instead of launching GetPhotosActivity.
     */
    boolean isPhotoSelected = false;
    boolean hasUnlockedTemplate = false;
    /**
     * Blocks the play/pause toggle while set. onRenderSuccess clears it.
     */
    boolean controlsLocked = false;
    /**
     * Computed in setupViews. It is true only for a non-pro user with ads enabled and a template
     * whose rewarded lock is not "1". While true, and while the rewarded save action is not
     * disabled, a save tap opens the watch-ads dialog. The dismiss handler of a rewarded save ad
     * clears it.
     */
    boolean showWatermark = true;
    /**
     * Set when any mask layer carries a text input or any element layer exists. buildLayerList
     * uses it to decide whether the second tool button shows.
     */
    boolean hasOverlayLayers = false;
    /**
     * Set the first time the render service is started here. After that, a non-manual render only
     * re-attaches this activity to the running service.
     */
    boolean renderStarted = false;
    /**
     * Set when render output arrives while a rewarded save ad holds the share back. The ad's
     * dismiss handler then shares pendingRenderPath.
     */
    boolean pendingRetry = false;
    /**
     * grayscale and blur are per-layer flags copied in applyLayerImage from the slot's selected
     * and checked flags.
     */
    boolean grayscale = false;
    boolean blur = false;
    /**
     * Reset before a rewarded watermark ad and set by its reward callback. The dismiss handler
     * removes the unlock button only when it is set.
     */
    boolean watermarkRemoved = false;
    /**
     * rewardEarned is set by the save reward callback. pendingSaveAfterAd is set on dismissal when
     * a reward was earned but ads are still on, which lets the next render output go straight to
     * sharing.
     */
    boolean rewardEarned = false;
    boolean pendingSaveAfterAd = false;

    /**
     * 0 at creation and 1 to 3 from the tool buttons. It is passed to the adapter's filterByType
     * and to the sheet to pick which slots are listed.
     */
    int currentTool = 0;
    /**
     * 0 when idle, 1 after onPrepareStarted, and then whatever onStageChanged reports.
     * updateProgressText maps progress into halves by it.
     */
    int renderPhase = 0;

    AdManager2 adController;
    BottomSheetDialog exitDialog = null;

    /**
     * Scratch bitmaps for one applyLayerImage call. That call's finally block recycles them, so
     * they are not reused between layers.
     */
    Bitmap baseBitmap;
    Bitmap overlayBitmap;
    Bitmap foregroundBitmap;

    /**
     * On connect, keeps the service instance and registers this activity as its ProgressListener,
     * so progress callbacks start only after the bind. The disconnect handler leaves renderService
     * as it was.
     */
    private final ServiceConnection renderConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            T8ImageCreatorService.LocalBinder binder = (T8ImageCreatorService.LocalBinder) service;
            renderService = binder.getService();
            renderService.attach(T8NewVideoEditActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge is enabled before super.onCreate. The insets are applied to rootLayout only
        // after setContentView, because findViewById needs the inflated layout.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        crashlytics = FirebaseCrashlytics.getInstance();
        DebugLog.info("T8 create");
        setContentView(LayoutIds.activityLayout);

        EdgeToEdgeHelper.apply(this);
        SystemBarHelper.setup(this);
        SystemBarHelper.setLightBars(this, false);
        rootLayout = findViewById(ResourceIds.rootLayout);
        SystemBarHelper.applyInsets(rootLayout);

        // A VmPolicy built with no detect calls reports no VM violations for the rest of the
        // process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // Removes leftovers of an earlier run for this template, including composites written by
        // applyLayerImage, before new slots are built.
        clearTempFiles();
        // Cleared so that buildLayerList rebuilds MyApp.getInstance().settingItems instead of
        // keeping the previous list.
        MyApp.getInstance().isRecreating = false;

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isPhotoSelected = bundle.getBoolean("ISPhotoSelected", false);
        }
        // The shared photo list is emptied first, so photos from an earlier session cannot mix
        // with this one. When no photos are passed, it stays empty until GetPhotosActivity fills
        // it.
        MyApp.getInstance().imageDataList.clear();
        if (isPhotoSelected) {
            // Each URI string becomes one ImageData whose path is Uri.getPath(). List order
            // follows the picker's order, which processLayerImages uses for photo numbers.
            selectedPhotoUris.addAll(getIntent().getExtras().getStringArrayList("ISPhotoArrayList"));
            for (int i = 0; i < selectedPhotoUris.size(); i++) {
                ImageData selectedImageDetails = new ImageData();
                selectedImageDetails.setImagePath(Uri.parse((String) selectedPhotoUris.get(i)).getPath());
                MyApp.getInstance().imageDataList.add(selectedImageDetails);
            }
        }

        setCrashlyticsUserId();
        // The order matters: views must exist before setupProjectPaths, because building the slots
        // ends in buildLayerList, which touches the tool buttons and sheet. Any exception in these
        // steps finishes the activity.
        try {
            createVideoFolder();
            setupViews();
            loadTemplateData();
            setupProjectPaths();
            initAds();
            logEvent("render_tracking");
        } catch (Exception e) {
            DebugLog.logTag("T8Screen", "onCreate: catch" + e.getMessage());
            finish();
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        seekPosition = savedInstanceState.getInt("SEEK_POSITION_KEY");
        StringBuilder sb = new StringBuilder().append("onRestoreInstanceState Position=");
        sb.append(seekPosition);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt("SEEK_POSITION_KEY", seekPosition);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
    }

    private void onVideoCompletion(MediaPlayer mp) {
        playButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (bannerAd != null) {
                bannerAd.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when the video is playing and visible, and shows the play button again. An idle or
     * hidden player is left alone.
     */
    void pauseVideo() {
        try {
            if (videoView != null && videoView.isPlaying() && videoView.getVisibility() == View.VISIBLE) {
                videoView.pause();
                playButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the player whenever it is visible, whether or not it was playing, and hides the play
     * button.
     */
    void resumeVideo() {
        try {
            if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
                videoView.start();
                playButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Taps are ignored while controlsLocked is set or the player container is hidden.
     */
    private void onPlayPauseClick(View view) {
        if (!controlsLocked && playerContainer.getVisibility() == View.VISIBLE) {
            if (videoView.isPlaying()) {
                pauseVideo();
            } else {
                resumeVideo();
            }
        }
    }

    private void onSaveButtonClick(View view) {

        onSaveClicked();
    }

    /**
     * Chooses the save route. A pro user goes straight to renderOrSave. A non-pro user with
     * showWatermark set (and the rewarded save action not disabled) sees the watch-ads dialog.
     * Everyone else gets an interstitial with action 1 before saving, unless ads are off, no ad
     * manager exists, or the render has finished with no new render running. In those cases
     * onResult(1, false) saves at once.
     */
    private void onSaveClicked() {
        pendingSave = false;
        if (SubscriptionManager.isPro(this)) {
            renderOrSave();
        } else if (showWatermark && !AdManager2.isActionDisabled(AdAction.REWARDED_UNLOCKTEMPLATES_T8_SAVE_VIDEO)) {
            showWatchAdsDialog();
        } else {
            // An interstitial is skipped once the render finished and no new render is running
            boolean showInterstitial = !(renderCompleted && !renderInProgress);
            if (MyApp.getInstance().interstitialAdManager != null && showInterstitial
                    && MyApp.getInstance().adsEnabled) {
                MyApp.getInstance().interstitialAdManager.setCallback(this);
                MyApp.getInstance().interstitialAdManager.showInterstitial(
                        this,
                        1,
                        AdPlacement.INTERSTITIAL_RENDERACTIVITY,
                        AdAction.INTERSTITIAL_RENDERACTIVITY_T8_SAVE_VIDEO
                );
            } else {
                onResult(1, false);
            }
        }
    }

    /**
     * Nothing happens while isRendering is set. Pro users, and non-pro users whose ads were
     * switched off, get a direct copy to the creations folder. Otherwise the preview is reset and
     * the service is asked for a watermarked version of videoPath. That output comes back through
     * onStatus, handleRenderOutput and scanAndShare.
     */
    private void renderOrSave() {
        try {
            if (!isRendering) {
                if (SubscriptionManager.isPro(this)) {
                    copyVideoToGallery();
                } else {
                    if (showAds) {
                        thumbnailView.setVisibility(View.GONE);
                        videoView.setVisibility(View.VISIBLE);
                        pauseVideo();

                        playButton.setVisibility(View.GONE);
                        titleText.setVisibility(View.VISIBLE);
                        loadingAnimation.setVisibility(View.GONE);
                        progressText.setVisibility(View.VISIBLE);

                        controlsLayout.setVisibility(View.GONE);
                        adUnlockButton.setVisibility(View.GONE);
                        saveButtonLayout.setVisibility(View.GONE);
                        if (toolBottomSheet != null) {
                            toolBottomSheet.dismiss();
                        }

                        // Set before applyWatermark so progress callbacks for this pass show the
                        // raw percent, and onPrepareStarted keeps the loading animation hidden.
                        isRenderingPreview = true;
                        renderService.applyWatermark(videoPath);
                    } else {
                        copyVideoToGallery();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-pro user is offered the watermark removal dialog. For a pro user the button is simply
     * hidden and ads are turned off.
     */
    private void onUnlockButtonClick(View view) {
        if (!SubscriptionManager.isPro(this)) {
            showRemoveWatermarkDialog();
        } else {
            disableAdUnlock();
        }
    }

    /**
     * Each tool button stores its tool number, pauses playback and calls updateToolSheet(false).
     * That filters the adapter and relabels the sheet but never starts photo selection.
     */
    private void onFirstToolClick(View view) {
        currentTool = 1;
        pauseVideo();
        updateToolSheet(false);
    }

    private void onSecondToolClick(View view) {
        currentTool = 2;
        pauseVideo();
        updateToolSheet(false);
    }

    private void onThirdToolClick(View view) {
        currentTool = 3;
        pauseVideo();
        updateToolSheet(false);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back goes to handleExit without calling super, so the activity ends only through the paths
     * handleExit chooses.
     */
    @Override
    public void onBackPressed() {
        handleExit();
    }

    @Override
    protected void onPause() {
        if (bannerAd != null) {
            bannerAd.pause();
        }
        pauseVideo();
        super.onPause();
    }

    /**
     * The service is unbound only if this screen bound it. It was also started with startService,
     * so unbinding does not stop a started service on its own. The listener is cleared on the
     * interstitial manager held in MyApp, because that manager outlives this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CacheCleaner.clear(this);
        DebugLog.info("T8 onDestroy...");
        clearTempFiles();
        try {
            if (serviceBound) {
                unbindService(renderConnection);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (MyApp.getInstance().interstitialAdManager != null) {
            MyApp.getInstance().interstitialAdManager.setListener(null);
        }
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Enters rendering mode: both flags are raised, edited items are reset, the preview and
     * controls are hidden, and the loading animation shows before the service is started or
     * re-attached. An exception only prints, which can leave the flags raised.
     */
    public void startRenderFlow(boolean isManual) {
        try {
            isRendering = true;
            renderInProgress = true;
            resetEditedItems();
            thumbnailView.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            loadingAnimation.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
            controlsLayout.setVisibility(View.GONE);
            adUnlockButton.setVisibility(View.GONE);
            saveButtonLayout.setVisibility(View.GONE);
            if (toolBottomSheet != null) {
                toolBottomSheet.dismiss();
            }
            actionBar.setTitle("Rendering in process...");
            startRenderService(isManual);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks MyApp.getInstance().settingItems from the start and stops at the first item that is
     * neither multiline nor locked. Every earlier multiline unlocked item has its hint and title
     * cleared and is marked dirty. Example: with a header item (multiline) followed by an overlay
     * item (plain, unlocked), the header is cleared and the walk stops at the overlay.
     */
    private void resetEditedItems() {
        try {
            for (SceneWidget item : (ArrayList<SceneWidget>) MyApp.getInstance().settingItems) {
                if (!item.isMultiline() && !item.isLocked()) {
                    break;
                }
                if (item.isMultiline() && !item.isLocked()) {
                    item.setHint("");
                    item.setTitle("");
                    item.setDirty(true);
                }
            }
            // The chosen audio path from MyApp becomes the external audio for the render. If no
            // file exists at that path, both EffectConst audio fields are reset.
            EffectConst.externalAudioPath = MyApp.getInstance().selectedPath;
            if (new File(EffectConst.externalAudioPath).exists()) {
                EffectConst.isExternalAudio = true;
            } else {
                EffectConst.externalAudioPath = "";
                EffectConst.isExternalAudio = false;
            }
            toolPanelAdapter.pausePlayback();
        } catch (Exception e) {
            // Any exception ends the reset with a toast. Steps after the failing one, such as
            // pausing the adapter's playback, are skipped.
            Toast.makeText(this, "Something going wrong", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A non-manual call after the service has started here only re-attaches this activity.
     * Otherwise the existing comment's check chooses between updating the idle running service and
     * a fresh start. Example: the first call has renderStarted false, so it reaches the
     * fresh-start branch and binds.
     */
    private void startRenderService(boolean isManual) {
        // A normal render always uses the two-phase progress mapping, even right after a watermark
        // pass.
        isRenderingPreview = false;
        if (!isManual && renderStarted) {
            logEvent("video_rendering_update");
            renderService.attach(T8NewVideoEditActivity.this);
        } else {
            logEvent("video_rendering");
            // An idle service that is still running is updated in place. When the service is busy,
            // not running or not yet connected to this screen, the else branch starts and binds it.
            // startService on a running service delivers another start to the same instance.
            if (renderService != null && !T8ImageCreatorService.cancelRequested
                    && MyApp.isServiceRunning(MyApp.getInstance(), T8ImageCreatorService.class)) {
                logEvent("video_rendering_update");
                renderService.attach(T8NewVideoEditActivity.this);
            } else {
                renderStarted = true;
                // The shared cache list and minValue are reset so a fresh service run starts from
                // an empty list and the largest int.
                MyApp.getInstance().cachedItems.clear();
                MyApp.getInstance().minValue = Integer.MAX_VALUE;
                renderIntent = new Intent(getApplicationContext(), T8ImageCreatorService.class);
                startService(renderIntent);
                // The flag is raised before bindService, so onDestroy unbinds even if the
                // connection has not arrived yet.
                serviceBound = true;
                bindService(renderIntent, renderConnection, Context.BIND_AUTO_CREATE);
            }
        }
    }

    /**
     * The finished video loops from the start, so the preview keeps playing until paused.
     */
    private void onVideoPrepared(MediaPlayer mp) {
        mp.setLooping(true);
        videoView.seekTo(0);
    }

    /**
     * All four checks must pass before dismissing, because the sheet can exist without being added
     * or without a showing dialog.
     */
    private boolean isBottomSheetShowing() {
        return this.toolBottomSheet != null && this.toolBottomSheet.isAdded() && this.toolBottomSheet.getDialog() != null && this.toolBottomSheet.getDialog().isShowing();
    }

    /**
     * Each service callback below is posted through runOnUiThread before it touches views or
     * fields that the UI reads.
     */
    @Override
    public void onStageChanged(final int phase) {
        runOnUiThread(() -> setRenderPhase(phase));
    }

    private void setRenderPhase(int phase) {
        renderPhase = phase;
    }

    @Override
    public void onProgress(final int progress) {
        runOnUiThread(() -> updateProgressText(progress));
    }

    /**
     * In preview mode the raw percent is shown. Otherwise phase 1 maps 0 to 100 onto 0 to 50 and
     * phase 2 onto 50 to 100. Example: progress 60 shows 30% in phase 1 and 80% in phase 2. In any
     * other phase the text is left unchanged.
     */
    private void updateProgressText(int progress) {
        if (!isRenderingPreview) {
            if (renderPhase == 1) {
                progressText.setText(String.valueOf((int) ((progress / 2.0f))) + "%");
                return;
            } else if (renderPhase == 2) {
                progressText.setText(String.valueOf((int) ((progress / 2.0f) + 50)) + "%");
                return;
            } else {
                return;
            }
        }
        progressText.setText(String.valueOf(progress) + "%");
    }

    @Override
    public void onElapsedTime(final long millis) {
        int seconds = (int) (millis / 1000) % 60;
        long minutes = (millis / 60000) % 60;
        long hours = (millis / 3600000) % 24;
    }

    @Override
    public void onStatus(String outputPath) {
        runOnUiThread(() -> handleRenderOutput(outputPath));
    }

    /**
     * The output is held back while a rewarded save ad is in progress (pendingSave set) and no
     * earned reward has marked pendingSaveAfterAd. In that case pendingRetry tells the ad's
     * dismiss handler to share it later. Otherwise the file is scanned and the share page opens at
     * once.
     */
    private void handleRenderOutput(String videoPath2) {
        try {
            pendingRenderPath = videoPath2;
            if (pendingSave && !pendingSaveAfterAd) {
                pendingRetry = true;
            } else {
                scanAndShare(videoPath2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPrepareStarted() {
        runOnUiThread(() -> showRenderStartProgress());
    }

    /**
     * Each run restarts at phase 1 and 0%. The loading animation is hidden for the watermark pass
     * and shown for a normal render.
     */
    private void showRenderStartProgress() {
        renderPhase = 1;
        progressText.setText("0%");
        loadingAnimation.setVisibility(isRenderingPreview ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onFailed() {
        runOnUiThread(() -> showRenderFailure());
    }

    /**
     * Clears the phase and path so the next run starts clean. isRendering stays set, so
     * renderOrSave keeps ignoring save taps after a failure.
     */
    private void showRenderFailure() {
        currentRenderPath = "";
        renderPhase = 0;
        loadingAnimation.setVisibility(View.GONE);
        Toast.makeText(this, "Video Rendering Fail", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResult(final String message) {
        runOnUiThread(() -> onRenderSuccess(message));
    }

    private static void onMediaScanned(String path, Uri uri) {
    }

    private static void onMediaScanRefreshed(String path, Uri uri) {
    }

    private static void onScanFinished(String path, Uri uri) {
    }

    /**
     * message is the output path. It becomes videoPath, which later save, preview and share steps
     * read. The media scan runs even if the activity is gone, but view changes and the preview
     * happen only while it is not destroyed.
     */
    private void onRenderSuccess(String message) {
        try {
            String[] scanPaths = {message};
            MediaScannerConnection.scanFile(this, scanPaths, null,
                    (path, uri) -> onMediaScanned(path, uri));

            currentRenderPath = "";
            renderPhase = 0;
            videoPath = message;
            loadingAnimation.setVisibility(View.GONE);

            if (!isDestroyed()) {
                hasResult = true;
                isRendering = false;
                controlsLocked = false;
                titleText.setVisibility(View.GONE);
                progressText.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);
                thumbnailView.setVisibility(View.GONE);
                controlsLayout.setVisibility(View.VISIBLE);
                saveButtonLayout.setVisibility(View.VISIBLE);

                String[] scanPathsAgain = {videoPath};
                MediaScannerConnection.scanFile(this, scanPathsAgain, null,
                        (path, uri) -> onMediaScanRefreshed(path, uri));

                displayResult(videoPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Panels are disabled while the result is shown. The media type is decided from the videoPath
     * field, which onRenderSuccess sets to the same value as path. A path without EXT_MP4 is shown
     * as an image through Glide. A video plays in the VideoView, and its first frame, decoded by
     * Glide, is blurred into the loading backdrop.
     */
    public void displayResult(String path) {
        setPanelsEnabled(false);
        playButton.setVisibility(View.GONE);
        adUnlockButton.setVisibility(showAds ? View.VISIBLE : View.GONE);

        if (!videoPath.contains(T8ImageCreatorService.EXT_MP4)) {
            actionBar.setTitle(getResources().getString(StringIds.imagePreviewTitle));
            videoView.setVisibility(View.GONE);
            thumbnailView.setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(this).load(path).into(thumbnailView);
        } else {
            actionBar.setTitle(getResources().getString(StringIds.videoPreviewTitle));
            videoView.setVisibility(View.VISIBLE);
            thumbnailView.setVisibility(View.GONE);
            videoView.setVideoPath(path);
            videoView.setOnPreparedListener(mp -> onVideoPrepared(mp));
            videoView.start();
            loadBlurredBackground(path);
        }
    }

    /**
     * Callback from the ad managers and from direct calls. Action 1 continues into renderOrSave,
     * action 6 finishes the screen, and any other action is ignored. The error flag is not read.
     */
    @Override
    public void onResult(int actionType, boolean error) {
        if (actionType != 1) {
            if (actionType == 6) {
                finish();
                return;
            }
            return;
        }
        renderOrSave();
    }

    private static void dismissWatermarkDialog(Dialog dialog, View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void onUnlockPurchaseClick(Dialog dialog, View view) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            startActivity(new Intent(this, InAppPurchaseActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void dismissDialogIfShowing(Dialog dialog, View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Routes results from the slot editors. RESULT_RENDER and the crop result re-composite the
     * slot at MyApp.getInstance().selectedIndex. RESULT_DONE from GetPhotosActivity fills every
     * slot unless cropping is manual. Request 1003 and any other result only refresh the list, and
     * other results also re-enable panels when MyApp reports changed items.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLog.logTag("keep", requestCode + " :: " + resultCode);
        if (resultCode == RESULT_OK
                && requestCode == InputSheetDialog.RESULT_RENDER) {
            // An empty or missing selected_url leaves the slot and panels untouched.
            String selectedPath = data.getStringExtra("selected_url");
            if (selectedPath != null && !selectedPath.equals("")) {
                // The picked image replaces the slot at MyApp.getInstance().selectedIndex and is composited
                // at once on the UI thread.
                SceneWidget selectedCropItem = (SceneWidget) MyApp.getInstance().cropItems.get(MyApp.getInstance().selectedIndex);
                selectedCropItem.setHint(selectedPath);
                applyLayerImage(selectedCropItem, selectedPath);
                setPanelsEnabled(true);
                if (toolPanelAdapter != null) {
                    toolPanelAdapter.notifyDataSetChanged();
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // The cropped path comes from MyApp rather than the intent. It is emptied after use so
            // a repeated result does not apply it twice.
            if (!MyApp.getInstance().croppedImagePath.equals("")) {
                applyLayerImage((SceneWidget) MyApp.getInstance().cropItems.get(MyApp.getInstance().selectedIndex),
                        MyApp.getInstance().croppedImagePath);
                setPanelsEnabled(true);
                if (toolPanelAdapter != null) {
                    toolPanelAdapter.notifyDataSetChanged();
                }
                MyApp.getInstance().croppedImagePath = "";
            }
        } else if (resultCode == RESULT_OK
                && requestCode == InputSheetDialog.RESULT_DONE) {
            // With any crop method other than CROP_MANUAL, all slots are filled automatically on a
            // worker thread. With manual cropping, the slots are left for the user and only the
            // list is refreshed.
            if (!data.getStringExtra(GetPhotosActivity.CROP_METHOD_KEY).equals(GetPhotosActivity.CROP_MANUAL)) {
                startBackgroundRender();
            } else if (toolPanelAdapter != null) {
                toolPanelAdapter.notifyDataSetChanged();
            }
            setPanelsEnabled(true);
        } else if (resultCode == RESULT_OK && requestCode == 1003) {
            if (toolPanelAdapter != null) {
                toolPanelAdapter.notifyDataSetChanged();
            }
            setPanelsEnabled(true);
        } else if (resultCode == RESULT_CANCELED && requestCode == InputSheetDialog.RESULT_DONE) {
            if (toolPanelAdapter != null) {
                toolPanelAdapter.notifyDataSetChanged();
            }
        } else {
            if (toolPanelAdapter != null) {
                toolPanelAdapter.notifyDataSetChanged();
            }
            // The flag is consumed here, so panels are re-enabled once per change.
            if (MyApp.getInstance().itemsChanged) {
                MyApp.getInstance().itemsChanged = false;
                setPanelsEnabled(true);
            }
        }
    }

    /**
     * Turns ads off for this screen. Later saves then copy the file directly instead of requesting
     * a watermark pass.
     */
    public void disableAdUnlock() {
        showAds = false;
        adUnlockButton.setVisibility(View.GONE);
    }

    /**
     * Makes the app folder's video directory under the private files directory, creating parents
     * as needed. The result of mkdirs is not checked.
     */
    private void createVideoFolder() {
        File folder = new File(filesDir + "/" + getResources().getString(StringIds.appFolderName) + "/video/");
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    /**
     * video_id joins the template's resource URL and id with a slash. Names of 36 or more
     * characters are cut to their first 35, so a 40-character name is sent as 35. The same event
     * goes to Firebase Analytics and the Facebook app event logger, and any exception only prints.
     */
    private void logEvent(String eventName) {
        try {
            Bundle params = new Bundle();
            params.putString("video_id", MyApp.getInstance().templateItem.getResURL() + "/"
                    + MyApp.getInstance().templateItem.getId());

            String videoName = MyApp.getInstance().templateItem.getName();
            if (videoName.length() >= 36) {
                videoName = videoName.substring(0, 35);
            }
            params.putString("video_name", videoName);
            params.putString("event_location", "T8NewVideoEditActivity");

            analytics.logEvent(eventName, params);
            com.facebook.appevents.AppEventsLogger.newLogger(this).logEvent(eventName, params);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Finds and hides most views, sets the initial title, and computes showWatermark and showAds.
     * It also paints the progress text with a gradient and starts loading the blurred sample image
     * as the loading backdrop. It must run before anything that uses analytics, actionBar or these
     * views.
     */
    private void setupViews() {
        this.toolbar = findViewById(ResourceIds.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setTitle("Rendering in process...");
        actionBar.setDisplayHomeAsUpEnabled(true);


        analytics = FirebaseAnalytics.getInstance(this);
        eventTracker = new PrefManager(this);
        playButton = findViewById(ResourceIds.playButton);

        saveButtonLayout = findViewById(ResourceIds.saveButton);
        saveButtonLayout.setVisibility(View.GONE);

        // Example: a template whose rewarded lock is "1" never shows the watermark lock icon. Pro
        // users and sessions with ads disabled do not show it either.
        showWatermark = !MyApp.getInstance().templateItem.getRewardedLock().equals("1")
                && !SubscriptionManager.isPro(this) && MyApp.getInstance().adsEnabled;
        unlockIcon = findViewById(ResourceIds.unlockIcon);
        unlockIcon.setVisibility(showWatermark ? View.VISIBLE : View.GONE);

        controlsLayout = findViewById(ResourceIds.controlsLayout);
        controlsLayout.setVisibility(View.GONE);

        mediaController = new MediaController(this);
        displayMetrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        thumbnailView = findViewById(ResourceIds.thumbnailView);
        thumbnailView.setVisibility(View.GONE);

        videoView = findViewById(ResourceIds.videoView);
        playerContainer = findViewById(ResourceIds.playerContainer);

        playButton = findViewById(ResourceIds.playButton);
        videoView.setOnCompletionListener(mp -> onVideoCompletion(mp));

        progressText = findViewById(ResourceIds.progressText);
        progressText.setVisibility(View.VISIBLE);

        String sampleText = "100%";
        // The gradient runs from (0, 0) to the width of "100%" and the text size in height, so the
        // widest value uses the full range. Shader.TileMode.CLAMP repeats the end colors beyond
        // that box.
        float textWidth = progressText.getPaint().measureText(sampleText);
        LinearGradient gradient = new LinearGradient(
                0, 0, textWidth, progressText.getTextSize(),
                new int[]{Color.parseColor("#FE6601"), Color.parseColor("#FF033C")},
                null, Shader.TileMode.CLAMP);
        progressText.getPaint().setShader(gradient);

        titleText = findViewById(ResourceIds.titleText);
        titleText.setVisibility(View.GONE);

        findViewById(ResourceIds.playPauseArea).setOnClickListener(v -> onPlayPauseClick(v));

        adContainer = findViewById(ResourceIds.adContainer);
        adContainer.setVisibility(View.GONE);

        loadingShimmer = findViewById(ResourceIds.loadingShimmer);
        loadingShimmer.setVisibility(View.GONE);

        hasResult = false;
        MyApp.getInstance().isT8Rendering = true;

        loadingAnimation = findViewById(ResourceIds.loadingAnimation);
        loadingAnimation.setVisibility(View.GONE);

        int bgColor = ContextCompat.getColor(this, ColorIds.loadingBackground);
        loadingAnimation.setBackgroundColor(bgColor);

        adUnlockButton = findViewById(ResourceIds.adUnlockButton);
        adUnlockButton.setVisibility(View.GONE);

        showAds = !SubscriptionManager.isPro(this);

        saveButtonLayout.setOnClickListener(v -> onSaveButtonClick(v));
        adUnlockButton.setOnClickListener(v -> onUnlockButtonClick(v));

        // Both paths sit in the template's folder under MyApp.getInstance().templatesDir. The
        // sample image feeds the blurred loading backdrop below.
        sourceVideoPath = MyApp.getInstance().templatesDir + MyApp.getInstance().templateItem.getResURL() + "/source.mp4";
        samplePath = MyApp.getInstance().templatesDir + MyApp.getInstance().templateItem.getResURL() + "/sample.webp";

        try {
            com.bumptech.glide.Glide.with(this).asBitmap().load(samplePath).into(new com.bumptech.glide.request.target.CustomTarget() {
                @Override
                public void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
                    // Blur radius 20 is passed to BitmapEffects.blur. If it returns null, the
                    // loading animation keeps the plain color set just above.
                    blurredBackground = BitmapEffects.blur((Bitmap) resource, 20, true);
                    if (blurredBackground != null) {
                        BitmapDrawable drawable = new BitmapDrawable(getResources(), blurredBackground);
                        loadingAnimation.setBackground(drawable);
                    }
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            });
        } catch (Exception e2) {
            e2.printStackTrace();
        }


    }

    /**
     * Unpacks source.cnt from the hidden data folder before anything reads the template directory.
     * templatePath must be set in MyApp before slots are built, because applyLayerImage resolves
     * every image path from it. The template item is read for its resource URL before the null
     * check below.
     */
    private void setupProjectPaths() {
        tempDataDir = filesDir + "/.viddata/" + MyApp.getInstance().templateItem.getResURL();
        sourceCachePath = tempDataDir + "/source.cnt";

        Utils.unpackContent(sourceCachePath, Utils.getUnpackDir(sourceCachePath));

        if (MyApp.getInstance().templateItem != null) {
            templateDir = FileUtils.getTemplateDir(MyApp.getInstance().templateItem.getResURL()).getAbsolutePath() + File.separator;
            MyApp.getInstance().templatePath = templateDir;
            loadProjectFromTemplate();
            loadLayersFromProject();
        } else {
            Toast.makeText(this, "Template data not found", Toast.LENGTH_SHORT).show();
            finish();
        }
        renderCompleted = false;
    }

    /**
     * Parses the template JSON into project and writes the template's width, height and fps into
     * static EffectConst fields. applyLayerImage reads those sizes as its default canvas. An empty
     * string or a parse failure leaves project null, and loadLayersFromProject then only shows a
     * toast.
     */
    private void loadProjectFromTemplate() {
        if (MyApp.getInstance().templateItem != null) {
            String jsonData = MyApp.getInstance().templateItem.getJson();
            if (!TextUtils.isEmpty(jsonData)) {
                try {
                    project = new TemplateConfig(jsonData);
                    EffectConst.VIDEO_WIDTH = project.getWidth();
                    EffectConst.VIDEO_HEIGHT = project.getHeight();
                    EffectConst.FULL_SCE_FPS = project.getFps();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * Rebuilds the slot lists from project. MyApp.getInstance().cropItems receives base layers, then extra
     * photos, then front layers. layerItems receives overlays and elements. The lists are replaced
     * rather than cleared, so anything still holding the old lists keeps the old content.
     */
    private void loadLayersFromProject() {
        hasOverlayLayers = false;
        panelsEnabled = true;
        MyApp.getInstance().layerItems = new ArrayList();
        layerItems = new ArrayList();
        MyApp.getInstance().cropItems = new ArrayList();

        if (project != null) {
            // hasTextLayer takes project.isExternalAudioAllow(), and projectName and projectTag
            // take the audio title and file. buildLayerList puts these into its extra settings
            // item.
            MyApp.getInstance().hasTextLayer = project.isExternalAudioAllow();
            projectName = project.getAudioTitle();
            projectTag = project.getAudioFile();
            extraPhotos = project.getMultiMaskInputs();

            // Overlay slots that come from mask layers are numbered 0, 1, 2… in the order of mask
            // layers that have a text input. Element slots use their own srNo. buildLayerList
            // sorts on this number, so the two sets interleave. Example: overlays 0 and 1 plus an
            // element with srNo 1 give the order overlay 0, overlay 1, element.
            int overlayIndex = 0;
            for (MaskInputJson layer : (ArrayList<MaskInputJson>) project.getMaskInputs()) {
                SceneWidget baseLayer = new SceneWidget();
                baseLayer.setMaxLength(layer.getSrNo());
                baseLayer.setEnabled(false);
                baseLayer.setInputId(layer.getMaskId());
                baseLayer.setFontFamily(layer.getMaskImg());
                baseLayer.setTextColor(layer.getMaskOver());
                baseLayer.setLabelText(layer.getMaskHintOver());
                baseLayer.setSubtitle(layer.getMaskLable());
                baseLayer.setPlaceholder(layer.getPhotoId());
                baseLayer.setAnswerText(layer.getPhotoUrl());
                baseLayer.setLocked(layer.getIsSkip());
                baseLayer.setHintText(layer.getPhotoEffect());
                baseLayer.setDefaultText(layer.getPhotoName());
                baseLayer.setSelectedFlag(layer.getIsGray());
                baseLayer.setCheckedFlag(layer.getIsBlur());
                baseLayer.setEnabledFlag(layer.getHS_BGRemove());
                baseLayer.setFontName(layer.getHS_BGRemoveType());
                MyApp.getInstance().cropItems.add(baseLayer);

                // A mask layer with a text input yields both a photo slot and an overlay slot, and
                // the overlay goes to layerItems.
                if (layer.getHasTextInput()) {
                    hasOverlayLayers = true;
                    SceneWidget overlayLayer = new SceneWidget();
                    overlayLayer.setSortOrder(2);

                    int currentOverlayIndex = overlayIndex + 1;
                    overlayLayer.setMaxLength(overlayIndex);
                    overlayLayer.setEnabled(true);
                    overlayLayer.setInputId(layer.getTextId());
                    overlayLayer.setTextKey(layer.getTextKey());
                    overlayLayer.setImageUrl(layer.getTextLable());
                    overlayLayer.setIconUrl(layer.getTextSample());
                    overlayLayer.setAudioUrl(layer.getTextSampleVal());
                    overlayLayer.setInputControl(layer.getTextInputControl());
                    overlayLayer.setVideoUrl(layer.getTextInputType());
                    overlayLayer.setOrdinal(layer.getTextMaxChar());
                    overlayLayer.setScript(layer.getTextCase());
                    overlayLayer.setScript(layer.getTextCase());
                    layerItems.add(overlayLayer);
                    overlayIndex = currentOverlayIndex;
                }
            }

            for (TextInputJson element : (ArrayList<TextInputJson>) project.getTextInputs()) {
                hasOverlayLayers = true;
                SceneWidget elementLayer = new SceneWidget();
                elementLayer.setSortOrder(2);
                elementLayer.setMaxLength(element.getSrNo());
                elementLayer.setEnabled(true);
                elementLayer.setInputId(element.getTextId());
                elementLayer.setTextKey(element.getTextKey());
                elementLayer.setImageUrl(element.getTextLable());
                elementLayer.setIconUrl(element.getTextSample());
                elementLayer.setAudioUrl(element.getTextSampleVal());
                elementLayer.setInputControl(element.getTextInputControl());
                elementLayer.setVideoUrl(element.getTextInputType());
                elementLayer.setOrdinal(element.getTextMaxChar());
                elementLayer.setScript(element.getTextCase());
                elementLayer.setLocked(element.getIsSkip());
                layerItems.add(elementLayer);
            }

            // Extra photo slots also carry size and ratio fields. applyLayerImage reads the font
            // color value as a "width,height" canvas size when the slot has no background image.
            if (extraPhotos != null) {
                for (MaskInputJson extraLayer : (ArrayList<MaskInputJson>) extraPhotos) {
                    SceneWidget extraCropItem = new SceneWidget();
                    extraCropItem.setMaxLength(extraLayer.getSrNo());
                    extraCropItem.setEnabled(false);
                    extraCropItem.setInputId(extraLayer.getMaskId());
                    extraCropItem.setFontFamily(extraLayer.getMaskImg());
                    extraCropItem.setFontColor(extraLayer.getMaskSize());
                    extraCropItem.setBorderColor(extraLayer.getMaskRatio());
                    extraCropItem.setBackgroundColor(extraLayer.getMaskRatioSize());
                    extraCropItem.setTextColor(extraLayer.getMaskOver());
                    extraCropItem.setSubtitle(extraLayer.getMaskLable());
                    extraCropItem.setPlaceholder(extraLayer.getPhotoId());
                    extraCropItem.setAnswerText(extraLayer.getPhotoUrl());
                    extraCropItem.setTooltip(extraLayer.getPhotoEq());
                    extraCropItem.setLocked(extraLayer.getIsSkip());
                    extraCropItem.setHintText(extraLayer.getPhotoEffect());
                    extraCropItem.setDefaultText(extraLayer.getPhotoName());
                    extraCropItem.setSelectedFlag(extraLayer.getIsGray());
                    extraCropItem.setCheckedFlag(extraLayer.getIsBlur());
                    MyApp.getInstance().cropItems.add(extraCropItem);
                }
            }

            // Hidden mask inputs are appended last to cropItems. Their position in the list counts
            // as a turn in processLayerImages' photo rotation.
            for (MaskInputJson audioLayer : (ArrayList<MaskInputJson>) project.getHiddenMaskInputs()) {
                SceneWidget audioCropItem = new SceneWidget();
                audioCropItem.setMaxLength(audioLayer.getSrNo());
                audioCropItem.setEnabled(false);
                audioCropItem.setInputId(audioLayer.getMaskId());
                audioCropItem.setFontFamily(audioLayer.getMaskImg());
                audioCropItem.setTextColor(audioLayer.getMaskOver());
                audioCropItem.setLabelText(audioLayer.getMaskHintOver());
                audioCropItem.setSubtitle(audioLayer.getMaskLable());
                audioCropItem.setPlaceholder(audioLayer.getPhotoId());
                audioCropItem.setAnswerText(audioLayer.getPhotoUrl());
                audioCropItem.setLocked(audioLayer.getIsSkip());
                audioCropItem.setHintText(audioLayer.getPhotoEffect());
                audioCropItem.setDefaultText(audioLayer.getPhotoName());
                audioCropItem.setSelectedFlag(audioLayer.getIsGray());
                audioCropItem.setCheckedFlag(audioLayer.getIsBlur());
                audioCropItem.setEnabledFlag(audioLayer.getHS_BGRemove());
                audioCropItem.setFontName(audioLayer.getHS_BGRemoveType());
                MyApp.getInstance().cropItems.add(audioCropItem);
            }
            // Slots are only built and the tool sheet only opened when the template parsed, so a
            // null project leaves the screen without a sheet.
            buildLayerList();
        } else {
            Toast.makeText(this, "Something going wrong", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Every callback on this listener is empty, so nothing in this activity reacts to the
     * response. The call only sends the request for the template's id with the argument "3".
     */
    private void loadTemplateData() {
        LASCommanClass.OnLASCommanClassListener audioCallback = new LASCommanClass.OnLASCommanClassListener() {

            @Override
            public void onResultExitAdList(String loaderKey, ArrayList items) {
            }

            @Override
            public void onResultJSONCatItemDetail(String loaderKey, ArrayList items) {
            }

            @Override
            public void onResultGroupAdList(String loaderKey, JSONGroupApps error, String message) {
            }

            @Override
            public void onResultJSONMaster(String loaderKey, ArrayList items, JSONMaster error) {
            }

            @Override
            public void onResultJSONCalenderEventDetail(String loaderKey, ArrayList items) {
            }

            @Override
            public void onResultSmartSearchDetail(String loaderKey, ArrayList items) {
            }

            @Override
            public void onResultHomePageDetail(String loaderKey, ArrayList items) {
            }

            @Override
            public void onResultAppDetail(String loaderKey, ArrayList items) {
            }

            @Override
            public void onResultSpecialAdList(String loaderKey, ArrayList items, String message) {
            }

            @Override
            public void onResultJSONCatItemVSDUpdate(String loaderKey, JSONCategoryItemDetail error) {
            }

            @Override
            public void onResultAudioItemDetail(String loaderKey, ArrayList items) {
            }

            @Override
            public void onResultFavouriteUpdate(String loaderKey, String message) {
            }

            @Override
            public void onResultFeedback(String loaderKey) {
            }

            @Override
            public void onResultJSONDetail(String loaderKey) {
            }

            @Override
            public void onResultDownlaodUpdate(boolean success) {
            }
        };

        templateLoader = new LASCommanClass(getApplicationContext(), audioCallback);
        templateLoader.callJsonCatItemDetailVSD(MyApp.getInstance().templateItem.getId(), "3");
    }

    private void scanAndShare(String path) {
        // Notify gallery about the new file
        MediaScannerConnection.scanFile(this,
                new String[]{path},
                null,
                (scannedPath, uri) -> onScanFinished(scannedPath, uri));

        // Panels are disabled before the share page opens, so the editor cannot change slots
        // behind the result.
        setPanelsEnabled(false);
        openSharePage(path);
    }

    /**
     * Does nothing for pro users. A banner is loaded by posting onto the container's message
     * queue, so it runs after the current setup pass. Any other call asks for a native ad.
     */
    private void loadAdForPosition(boolean isBanner) {
        if (!SubscriptionManager.isPro(this)) {
            try {
                if (isBanner) {
                    adContainer.post(() -> loadBannerAd());
                } else {
                    adController.loadNative(
                            AdPlacement.NATIVE_RENDERACTIVITY,
                            nativeAd -> showNativeAd(nativeAd),
                            Boolean.TRUE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void loadBannerAd() {
        adController.loadBanner(adContainer, AdPlacement.BANNER_RENDERACTIVITY, adView -> showBannerAd(adView), true);
    }

    /**
     * The interstitial manager lives in MyApp and is built once with the application context, so
     * it outlives this activity. A new load is requested only when no ad is ready and the
     * placement's config allows it.
     */
    private void loadInterstitialAd() {
        // Initialize ad manager only if needed
        if (MyApp.getInstance().interstitialAdManager == null) {
            MyApp.getInstance().interstitialAdManager = new AdManager2(getApplicationContext(), this);
        }

        if (!MyApp.getInstance().interstitialAdManager.isInterstitialReady()) {
            AdConfig appConfig = MyApp.getInstance().getAdConfig();
            AdConfig2 placement = appConfig.getAdPlacementModel(AdPlacement.INTERSTITIAL_RENDERACTIVITY);

            if (placement != null && AdManager2.isAdAllowed(this, placement)) {
                String adUnitId = placement.getUnitId();
                MyApp.getInstance().interstitialAdManager.loadInterstitial(adUnitId, true, AdPlacement.INTERSTITIAL_RENDERACTIVITY);
            }
        }
    }


    private void initAds() {
        adController = new AdManager2(this, this);
        loadAdForPosition(true); // Load banner ad
        loadInterstitialAd(); // Load interstitial ad
    }

    /**
     * A null native ad hides the container. Otherwise the layout from RemoteSettings fills it, and
     * a JSON error from that lookup only prints.
     */
    private void showNativeAd(NativeAd nativeAd) {
        try {
            if (nativeAd != null) {
                adContainer.setVisibility(View.VISIBLE);
                adController.showNative(
                        this,
                        nativeAd,
                        adContainer,
                        RemoteSettings.getInstance(this).getNativeAdLayout());
            } else {
                adContainer.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Without a banner, the container becomes INVISIBLE rather than GONE, so it keeps its space in
     * the layout.
     */
    private void showBannerAd(AdView adView) {
        bannerAd = adView;
        if (bannerAd != null) {
            adContainer.removeAllViews();
            adContainer.addView(bannerAd);
            adContainer.setVisibility(View.VISIBLE);
        } else {
            adContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds MyApp.getInstance().layerItems as an optional header followed by the overlay and element items in
     * order. Unless keepItems is set, MyApp.getInstance().settingItems is then rebuilt from it plus an optional
     * text item. Finally the tool buttons are configured and updateToolSheet(true) starts photo
     * selection.
     */
    public void buildLayerList() {
        ArrayList<SceneWidget> layerList = new ArrayList<>();

        // Header item when photo layers exist
        if (MyApp.getInstance().cropItems.size() > 0) {
            SceneWidget headerItem = new SceneWidget();
            headerItem.setSortOrder(1);
            headerItem.setMultiline(true);
            headerItem.setBgmEnabled(false);
            layerList.add(headerItem);
        }

        // Process layer items
        if (layerItems != null && layerItems.size() > 0) {
            // Items are taken by ascending getMaxLength, ties in list order. Example: values [2,
            // 0, 2, 1] come out as 0, 1, 2, 2. An item with a value below 0 is never added.
            int maxOrderIndex = -1;

            // Find highest layer order
            for (SceneWidget item : (ArrayList<SceneWidget>) layerItems) {
                if (item.getMaxLength() > maxOrderIndex) {
                    maxOrderIndex = item.getMaxLength();
                }
            }

            // Add layers in order
            for (int orderIndex = 0; orderIndex <= maxOrderIndex; orderIndex++) {
                for (SceneWidget item : (ArrayList<SceneWidget>) layerItems) {
                    if (item.getMaxLength() == orderIndex) {
                        layerList.add(item);
                    }
                }
            }
        }

        MyApp.getInstance().layerItems = layerList;

        // During recreation the existing settings list is kept. Otherwise it is rebuilt from the
        // ordered layers, and the music choice in MyApp is reset.
        if (!MyApp.getInstance().isRecreating) {
            // Initialize layers list if needed
            if (MyApp.getInstance().settingItems == null) {
                MyApp.getInstance().settingItems = new ArrayList<>();
            }
            MyApp.getInstance().settingItems.clear();

            for (SceneWidget item : (ArrayList<SceneWidget>) MyApp.getInstance().layerItems) {
                MyApp.getInstance().settingItems.add(item);
            }

            if (MyApp.getInstance().hasTextLayer) {
                SceneWidget textItem = new SceneWidget();
                textItem.setSortOrder(3);
                textItem.setBgmEnabled(true);
                textItem.setEditable(true);
                textItem.setText(projectTag);
                textItem.setMusicTitle(projectName);
                // The project length must parse as an int. A non-numeric value throws out of
                // buildLayerList, and onCreate's catch turns that into finish().
                textItem.setFontSize(Integer.parseInt(project.getLength()));
                MyApp.getInstance().settingItems.add(textItem);
            }

            MyApp.getInstance().isMusicEnabled = false;
            MyApp.getInstance().selectedPath = "";
            MyApp.getInstance().audioTitle = "";
        }

        // Initialize UI buttons
        effectButton1 = findViewById(ResourceIds.firstToolButton);
        effectButton2 = findViewById(ResourceIds.secondToolButton);
        effectButton3 = findViewById(ResourceIds.thirdToolButton);
        effectDivider1 = findViewById(ResourceIds.firstDivider);
        effectDivider2 = findViewById(ResourceIds.secondDivider);

        // Configure button layout based on content
        if (MyApp.getInstance().cropItems.size() > 0) {
            // Weights split the bar by how many buttons show: three buttons get 0.3 each, two get
            // 0.5, one gets 1.0. When there are no photo slots and neither overlays nor a text
            // layer, the second and third buttons keep the visibility set by the layout.
            effectButton1.setVisibility(View.VISIBLE);

            if (hasOverlayLayers && MyApp.getInstance().hasTextLayer) {
                effectDivider1.setVisibility(View.VISIBLE);
                effectButton2.setVisibility(View.VISIBLE);
                effectDivider2.setVisibility(View.VISIBLE);
                effectButton3.setVisibility(View.VISIBLE);
                setViewWeight(effectButton1, 0.3f);
                setViewWeight(effectButton2, 0.3f);
                setViewWeight(effectButton3, 0.3f);
            } else if (hasOverlayLayers) {
                effectDivider1.setVisibility(View.VISIBLE);
                effectButton2.setVisibility(View.VISIBLE);
                effectDivider2.setVisibility(View.GONE);
                effectButton3.setVisibility(View.GONE);
                setViewWeight(effectButton1, 0.5f);
                setViewWeight(effectButton2, 0.5f);
            } else if (MyApp.getInstance().hasTextLayer) {
                effectDivider1.setVisibility(View.GONE);
                effectButton2.setVisibility(View.GONE);
                effectDivider2.setVisibility(View.VISIBLE);
                effectButton3.setVisibility(View.VISIBLE);
                setViewWeight(effectButton1, 0.5f);
                setViewWeight(effectButton3, 0.5f);
            } else {
                setViewWeight(effectButton1, 1.0f);
                effectDivider1.setVisibility(View.GONE);
                effectButton2.setVisibility(View.GONE);
                effectDivider2.setVisibility(View.GONE);
                effectButton3.setVisibility(View.GONE);
            }
        } else {
            effectDivider1.setVisibility(View.GONE);
            effectButton1.setVisibility(View.GONE);

            if (hasOverlayLayers && MyApp.getInstance().hasTextLayer) {
                effectButton2.setVisibility(View.VISIBLE);
                effectDivider2.setVisibility(View.VISIBLE);
                effectButton3.setVisibility(View.VISIBLE);
                setViewWeight(effectButton2, 0.5f);
                setViewWeight(effectButton3, 0.5f);
            } else if (hasOverlayLayers) {
                effectButton2.setVisibility(View.VISIBLE);
                effectDivider2.setVisibility(View.GONE);
                effectButton3.setVisibility(View.GONE);
                setViewWeight(effectButton2, 1.0f);
            } else if (MyApp.getInstance().hasTextLayer) {
                effectButton2.setVisibility(View.GONE);
                effectDivider2.setVisibility(View.GONE);
                effectButton3.setVisibility(View.VISIBLE);
                setViewWeight(effectButton3, 1.0f);
            }
        }

        effectButton1.setOnClickListener(v -> onFirstToolClick(v));
        effectButton2.setOnClickListener(v -> onSecondToolClick(v));
        effectButton3.setOnClickListener(v -> onThirdToolClick(v));

        // Tool 0 with isOnCreate true makes updateToolSheet start photo filling or photo
        // selection.
        currentTool = 0;
        updateToolSheet(true);
    }

    /**
     * The view's layout params must be LinearLayout.LayoutParams. Any other parent type fails the
     * cast.
     */
    public void setViewWeight(ImageView view, float weight) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.weight = weight;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Decodes the result's first frame through Glide and blurs it with radius 20 as the loading
     * backdrop. Failures only print.
     */
    private void loadBlurredBackground(String imagePath) {
        try {
            com.bumptech.glide.Glide.with(this)
                    .asBitmap()
                    .load(imagePath)
                    .into(new com.bumptech.glide.request.target.CustomTarget() {
                        @Override
                        public void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
                            try {
                                Bitmap blurredBitmap = BitmapEffects.blur((Bitmap) resource, 20, true);
                                if (blurredBitmap != null) {
                                    BitmapDrawable drawable = new BitmapDrawable(getResources(), blurredBitmap);
                                    loadingAnimation.setBackground(drawable);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setCrashlyticsUserId() {
        // Every user gets the same fixed Crashlytics id.
        String userId = "myAppUserId";
        crashlytics.setUserId(userId);
    }

    /**
     * The action number is handed to the ad manager with this activity as the callback. Without a
     * manager, onResult runs at once, so action 6 still finishes the screen.
     */
    public void showInterstitialThen(int action) {
        if (MyApp.getInstance().interstitialAdManager != null) {
            MyApp.getInstance().interstitialAdManager.setCallback(this);
            MyApp.getInstance().interstitialAdManager.showInterstitial(
                    this,
                    action,
                    AdPlacement.INTERSTITIAL_RENDERACTIVITY,
                    AdAction.INTERSTITIAL_RENDERACTIVITY_T8_BACK
            );
        } else {
            onResult(action, false);
        }
    }

    /**
     * The adapter and sheet are each created once and reused. Later calls refilter the adapter and
     * relabel the sheet. On the first opening with tool 0 or 1, preselected photos are composited
     * at once; otherwise a template with photo slots launches GetPhotosActivity. The fragment tag
     * check keeps the sheet from being shown twice.
     */
    public void updateToolSheet(boolean isOnCreate) {
        if (toolPanelAdapter == null) {
            toolPanelAdapter = new FormFieldAdapter(this, currentTool);
        }
        toolPanelAdapter.filterByType(currentTool);

        if (toolBottomSheet == null) {
            toolBottomSheet = InputSheetDialog.newInstance(
                    currentTool,
                    toolPanelAdapter,
                    isOnCreate,
                    false,
                    panelsEnabled,
                    new InputSheetDialog.ResultListener() {
                        @Override
                        public void onConfirm(boolean shouldExit) {
                            if (shouldExit) {
                                handleExit();
                            } else if (isBottomSheetShowing()) {
                                toolBottomSheet.dismiss();
                            }
                        }

                        @Override
                        public void onTypeSelected(int toolIndex, boolean isManual) {
                            // The sheet's type choice starts rendering. isManual decides whether a
                            // running service is re-attached or the start logic runs again.
                            startRenderFlow(isManual);
                        }
                    }
            );
        } else {
            // Example: on the first opening with tool 1 or 2 and a text layer present, the edit
            // label is requested. Tool 3, or any later opening, gets false.
            boolean showEditLabel = isOnCreate &&
                    (currentTool == 1 && MyApp.getInstance().hasTextLayer || currentTool == 2 && MyApp.getInstance().hasTextLayer);

            toolBottomSheet.updateLabels(currentTool, isOnCreate, showEditLabel);
            setPanelsEnabled(panelsEnabled);
        }

        if (isOnCreate && (currentTool == 1 || currentTool == 0)) {
            if (isPhotoSelected) {
                startBackgroundRender();
            } else if (project != null && !isPhotoSelected &&
                    MyApp.getInstance().cropItems != null && MyApp.getInstance().cropItems.size() > 0) {
                startActivityForResult(
                        new Intent(this, GetPhotosActivity.class),
                        InputSheetDialog.RESULT_DONE
                );
            }
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag("BottomSheetDialog") == null) {
            toolBottomSheet.show(fragmentManager, "BottomSheetDialog");
        }
    }


    /**
     * Keeps the flag and, when the sheet exists, passes it on as the sheet's input-changed state.
     */
    public void setPanelsEnabled(boolean enabled) {
        panelsEnabled = enabled;
        if (toolBottomSheet != null) {
            toolBottomSheet.setInputChangedByUser(enabled);
        }
    }

    /**
     * Compositing runs on a new plain thread. The catch only sees errors from starting the thread,
     * not from the work itself.
     */
    private void startBackgroundRender() {
        try {
            new Thread(() -> processLayerImages()).start();
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
        }
    }

    /**
     * Runs on a worker thread. Each photo layer gets an image from MyApp.getInstance().imageDataList. A layer
     * with an empty photo number takes the next one in turn (photoIndex modulo the photo count). A
     * numbered layer takes photo n, counted from 1. photoIndex advances for every layer, numbered
     * or not, so a numbered layer still uses up a turn. Example with 3 photos and layers
     * [unnumbered, "3", unnumbered, unnumbered]: indices 0, 2, 2, 0. A layer left with an empty
     * path keeps its previous image and output.
     */
    private void processLayerImages() {
        // MyApp's processing flag is raised on the UI thread before the loop, so the list can show
        // a busy state while slots are filled.
        runOnUiThread(() -> beginAdapterUpdate());

        int photoIndex = 0;
        for (SceneWidget layer : (ArrayList<SceneWidget>) MyApp.getInstance().cropItems) {
            String imagePath = "";

            if (layer.getPlaceholder().equals("")) {
                // Use next available photo for layers without preset index
                try {
                    // An empty photo list makes the modulo throw. The catch leaves the path empty,
                    // and the layer is skipped.
                    int modIndex = photoIndex % MyApp.getInstance().imageDataList.size();
                    if (MyApp.getInstance().imageDataList.size() >= modIndex) {
                        imagePath = ((ImageData) MyApp.getInstance().imageDataList.get(modIndex)).imagePath;
                    }
                } catch (Exception e7) {
                    e7.printStackTrace();
                }
            } else {
                // Use specific photo index from layer settings
                try {
                    // Photo numbers larger than the list wrap by modulo. Example: photo 5 with 3
                    // photos gives 5 % 3 = 2, the third photo. A value that does not parse, or
                    // photo 0, throws into the catch and leaves the layer without a new image.
                    int photoNum = Integer.parseInt(layer.getPlaceholder());
                    if (MyApp.getInstance().imageDataList.size() >= photoNum) {
                        imagePath = ((ImageData) MyApp.getInstance().imageDataList.get(photoNum - 1)).imagePath;
                    } else {
                        int modIndex = photoNum % MyApp.getInstance().imageDataList.size();
                        if (MyApp.getInstance().imageDataList.size() >= modIndex) {
                            imagePath = ((ImageData) MyApp.getInstance().imageDataList.get(modIndex)).imagePath;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            photoIndex++;

            // applyLayerImage runs here on the worker thread and writes the layer's composite
            // before the next layer starts.
            if (!imagePath.equals("")) {
                layer.setHint(imagePath);
                applyLayerImage(layer, imagePath);
            }
        }

        // Lowering the processing flag and refreshing the list on the UI thread lets the adapter
        // show the new composites.
        runOnUiThread(() -> endAdapterUpdate());
    }

    /**
     * Builds one slot's final image. The background comes from a template image or a white canvas,
     * the photo is fitted, optionally cut out and blended, centered, and clipped to the
     * background's alpha. An overlay may be added, and the result is written as inputId_val.png.
     * It runs on the worker thread from processLayerImages or on the UI thread from
     * onActivityResult.
     */
    private void applyLayerImage(SceneWidget layer, String imagePath) {
        try {
            // Default dimensions from app settings
            int defaultWidth = EffectConst.VIDEO_WIDTH;
            int defaultHeight = EffectConst.VIDEO_HEIGHT;

            if (!layer.getFontFamily().equals("")) {
                // Layer has a background image
                sourcePath = MyApp.getInstance().templatePath + layer.getFontFamily();

                // Check if background is dynamic (based on another layer)
                if (layer.getFontFamily().toLowerCase().startsWith("selecetbyinput()")) {
                    // Expects three "#"-separated parts: a prefix, an input id and a ":"-separated
                    // list. The answer of the setting with that id picks the list entry. Example:
                    // "selecetbyinput()#size#x.png:y.png" with answer "1" picks y.png. The picked
                    // entry is used as a path as it stands, without templatePath. On any failure
                    // the prefixed path stays.
                    String[] dynamicSource = layer.getFontFamily().split("#");
                    if (dynamicSource.length == 3) {
                        try {
                            int layerIndex = Integer.parseInt(
                                    SceneWidget.findByInputId(dynamicSource[1], MyApp.getInstance().settingItems).getAnswerValue()
                            );
                            sourcePath = dynamicSource[2].split(":")[layerIndex];
                        } catch (Exception e6) {
                            e6.printStackTrace();
                        }
                    }
                }

                // Load background bitmap
                baseBitmap = BitmapFactory.decodeFile(sourcePath);
            } else {
                // Create blank background with specified dimensions
                if (!layer.getFontColor().equals("")) {
                    // A "width,height" value such as "720, 1280" gives a 720x1280 canvas. A bad
                    // number or a missing second part falls back to the template size from
                    // EffectConst.
                    String[] dimensions = layer.getFontColor().trim().split(",");
                    try {
                        defaultWidth = Integer.parseInt(dimensions[0].trim());
                        defaultHeight = Integer.parseInt(dimensions[1].trim());
                    } catch (Exception e5) {
                        defaultWidth = EffectConst.VIDEO_WIDTH;
                        defaultHeight = EffectConst.VIDEO_HEIGHT;
                        e5.printStackTrace();
                    }
                }

                baseBitmap = Bitmap.createBitmap(defaultWidth, defaultHeight, Bitmap.Config.ARGB_8888);
                Rect rect = new Rect(0, 0, defaultWidth, defaultHeight);
                Canvas canvas = new Canvas(baseBitmap);
                Paint paint = new Paint();
                // Color -1 has every ARGB bit set, so the canvas is opaque white. With full alpha
                // everywhere, the later DST_IN step keeps the whole photo area.
                paint.setColor(-1);
                canvas.drawRect(rect, paint);
                canvas.save();
            }

            // Process overlay if present
            if (!layer.getTextColor().equals("")) {
                overlayPath = MyApp.getInstance().templatePath + layer.getTextColor();

                // Handle dynamic overlay source
                if (layer.getTextColor().toLowerCase().startsWith("selecetbyinput()")) {
                    // The overlay uses the same three-part selection rule as the background.
                    String[] dynamicOverlay = layer.getTextColor().split("#");
                    if (dynamicOverlay.length == 3) {
                        try {
                            int layerIndex = Integer.parseInt(
                                    SceneWidget.findByInputId(dynamicOverlay[1], MyApp.getInstance().settingItems).getAnswerValue()
                            );
                            overlayPath = dynamicOverlay[2].split(":")[layerIndex];
                        } catch (Exception e4) {
                            e4.printStackTrace();
                        }
                    }
                }
                overlayBitmap = BitmapFactory.decodeFile(overlayPath);
            } else {
                overlayBitmap = null;
            }

            // Apply masking if available
            layerMaskName = layer.getHintText();
            layerMaskOptions = layer.getDefaultText();
            grayscale = layer.isSelectedFlag();
            blur = layer.isCheckedFlag();

            // A background that fails to decode skips all compositing, so the layer keeps its
            // previous title and output file.
            if (baseBitmap != null) {
                // Process main image
                foregroundBitmap = BitmapUtils.decode(imagePath);

                // Resize to match background
                foregroundBitmap = BitmapUtils.fitToSize(foregroundBitmap, baseBitmap);

                // Remove background if requested
                if (layer.isEnabledFlag()) {
                    foregroundBitmap = ImageSegmenter.segmentForeground(this, foregroundBitmap);
                }

                // Apply masking
                if (!grayscale && !blur || !layerMaskName.equals("")) {
                    // Blending runs when a mask name is set or either flag is on. With a mask, the
                    // name and options go to applyBlend. With only grayscale or blur, empty mask
                    // values are passed. With none of the three, the photo is left as fitted. A
                    // null result from applyBlend keeps the unblended photo.
                    if (grayscale || blur || !layerMaskName.equals("")) {
                        Bitmap maskedBitmap = BitmapEffects.applyBlend(
                                foregroundBitmap,
                                layerMaskName,
                                layerMaskOptions,
                                grayscale,
                                blur,
                                MyApp.getInstance().templatePath
                        );
                        if (maskedBitmap != null) {
                            foregroundBitmap = maskedBitmap;
                        }
                    }
                } else {
                    Bitmap maskedBitmap = BitmapEffects.applyBlend(
                            foregroundBitmap,
                            "",
                            "",
                            grayscale,
                            blur,
                            MyApp.getInstance().templatePath
                    );
                    if (maskedBitmap != null) {
                        foregroundBitmap = maskedBitmap;
                    }
                }

                // Create final composite
                Bitmap composite = Bitmap.createBitmap(
                        baseBitmap.getWidth(),
                        baseBitmap.getHeight(),
                        Bitmap.Config.ARGB_8888
                );

                Canvas canvas = new Canvas(composite);
                // DST_IN keeps what is already drawn and scales its alpha by the background's
                // alpha, so the background acts as a mask. Example: a 720x1400 photo on a 720x1280
                // background is drawn at y = -60, and only the background's opaque area survives.
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

                // Center foreground image
                canvas.drawBitmap(
                        foregroundBitmap,
                        (baseBitmap.getWidth() - foregroundBitmap.getWidth()) / 2,
                        (baseBitmap.getHeight() - foregroundBitmap.getHeight()) / 2,
                        null
                );

                // Apply mask
                canvas.drawBitmap(baseBitmap, 0.0f, 0.0f, paint);
                paint.setXfermode(null);

                // Apply overlay
                if (!layer.isEnabledFlag() && overlayBitmap != null) {
                    // The overlay is drawn above the masked photo only when background removal is
                    // off for this layer.
                    canvas.drawBitmap(overlayBitmap, 0.0f, 0.0f, null);
                }

                // Save result
                String outputFileName = layer.getInputId() + "_val.png";
                // The file name is stored as the layer's title so later steps find the composite
                // by it. The file lands in templatePath, which clearTempFiles empties on the next
                // creation or destroy.
                saveBitmapToFile(composite, outputFileName);
                layer.setTitle(outputFileName);
                composite.recycle();
            }
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
        } finally {
            // The three scratch bitmaps are recycled even when compositing failed part-way.
            if (baseBitmap != null) {
                baseBitmap.recycle();
            }
            if (foregroundBitmap != null) {
                foregroundBitmap.recycle();
            }
            if (overlayBitmap != null) {
                overlayBitmap.recycle();
            }
        }
    }

    private void beginAdapterUpdate() {
        MyApp.getInstance().isProcessing = true;
        if (toolPanelAdapter != null) {
            toolPanelAdapter.notifyDataSetChanged();
        }
    }

    private void endAdapterUpdate() {
        MyApp.getInstance().isProcessing = false;
        if (toolPanelAdapter != null) {
            toolPanelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Any existing file is deleted first, then the bitmap is written as PNG, which is lossless and
     * ignores the quality value. The bitmap is recycled after writing. Errors only print, so a
     * failed write leaves no file.
     */
    private void saveBitmapToFile(Bitmap bitmap, String fileName) {
        File outputFile = new File(MyApp.getInstance().templatePath, fileName);
        try {
            if (outputFile.exists()) {
                outputFile.delete();
            }
            OutputStream outputStream = new FileOutputStream(outputFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, outputStream);
            outputStream.close();
            bitmap.recycle();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Four cases. Before any result, the "almost reached" dialog shows. With a result but no
     * finished share, playback pauses and the unsaved-work dialog shows. After a share with no
     * render running, the screen finishes at once. After a share with a new render running, an
     * interstitial runs first and action 6 then finishes.
     */
    void handleExit() {
        try {
            if (!hasResult) {
                showExitDialog(true);
            } else if (hasResult && !renderCompleted) {
                pauseVideo();
                showExitDialog(false);
            } else if (!renderCompleted || !renderInProgress) {
                finish();
            } else {
                showInterstitialThen(6);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call builds a new sheet and stores it in exitDialog, which the button handlers dismiss.
     * It cannot be cancelled by tapping outside. The window is transparent and full width.
     */
    private void showExitDialog(boolean isInitialState) {
        exitDialog = new BottomSheetDialog(this, StyleIds.dialogTheme);
        exitDialog.setContentView(LayoutIds.exitDialogLayout);
        exitDialog.setCanceledOnTouchOutside(false);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        exitDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ImageView dialogIcon = exitDialog.findViewById(ResourceIds.exitDialogIcon);
        TextView dialogTitle = exitDialog.findViewById(ResourceIds.exitDialogTitle);
        TextView dialogMessage = exitDialog.findViewById(ResourceIds.exitDialogMessage);
        TextView continueButton = exitDialog.findViewById(ResourceIds.continueButton);
        TextView discardButton = exitDialog.findViewById(ResourceIds.discardButton);

        if (isInitialState) {
            dialogIcon.setImageResource(DrawableIds.almostDoneIcon);
            dialogIcon.setVisibility(View.VISIBLE);
            dialogTitle.setText("You have almost reached");
            dialogMessage.setText("one more step to complete!");
        } else {
            dialogIcon.setImageResource(DrawableIds.exitIcon);
            dialogIcon.setVisibility(View.VISIBLE);
            dialogTitle.setText("Exit Without Saving?");
            dialogMessage.setText("Rendering is complete, but the video hasn\u2019t been saved. Do you really want to leave and lose your progress?");
        }

        continueButton.setText("CONTINUE");
        discardButton.setText("DISCARD");

        exitDialog.findViewById(ResourceIds.continueButton).setOnClickListener(view -> onExitDialogContinue(view));
        exitDialog.findViewById(ResourceIds.discardButton).setOnClickListener(view -> onDiscardClick(view));
        exitDialog.show();
    }

    /**
     * Closing the dialog resumes the preview if it is visible.
     */
    private void onExitDialogContinue(View view) {
        try {
            exitDialog.dismiss();
            resumeVideo();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Playback pauses and both sheets close before an interstitial with action 6, whose result
     * finishes the screen.
     */
    private void onDiscardClick(View view) {
        try {
            pauseVideo();
            exitDialog.dismiss();
            if (isBottomSheetShowing()) {
                toolBottomSheet.dismiss();
            }
            showInterstitialThen(6);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    private void onWatermarkPurchaseClick(Dialog dialog, View view) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            startActivity(new Intent(this, InAppPurchaseActivity.class));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Deletes each file directly inside the template's work directory, then each file in the
     * template directory except paths containing source.cnt or sample.mp4. File.delete fails on
     * non-empty subdirectories, and failed deletes are ignored. Any exception, such as a missing
     * template item, only prints.
     */
    private void clearTempFiles() {
        try {
            String projectId = MyApp.getInstance().templateItem.getResURL();


            String cacheDirPath = FileUtils.getWorkDir(projectId).getAbsolutePath();
            File[] cacheFiles = new File(cacheDirPath).listFiles();
            if (cacheFiles != null) {
                for (File file : cacheFiles) {
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }


            String outputDirPath = FileUtils.getWorkDir(projectId).getAbsolutePath();
            File[] outputFiles = new File(outputDirPath).listFiles();
            if (outputFiles != null) {
                for (File file : outputFiles) {
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }


            String tempDirPath = FileUtils.getTemplateDir(projectId).getAbsolutePath();
            File[] tempFiles = new File(tempDirPath).listFiles();
            if (tempFiles != null) {
                for (File file : tempFiles) {
                    if (!file.getAbsolutePath().contains("source.cnt") &&
                            !file.getAbsolutePath().contains("sample.mp4") &&
                            file.exists()) {
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a rewarded ad through AdManager. Its result goes to onSaveAdResult, which saves or
     * falls back to an interstitial.
     */
    public void showSaveInterstitialAd() {
        AdManager.showRewarded(this, rewardEarned -> onSaveAdResult(rewardEarned));
    }

    /**
     * An earned reward logs the event, saves through renderOrSave and resets the shared ad
     * timestamp. Without a reward, an interstitial with action 1 is shown. If no manager exists,
     * onResult(1, false) saves at once.
     */
    private void onSaveAdResult(Boolean earned) {
        if (earned) {
            Bundle params = new Bundle();
            params.putString("ad_type", "Rewarded");
            analytics.logEvent("Applovin_Rewarded_Save_Video", params);

            renderOrSave();
            AdManager2.resetShowTimestamp();
        } else if (MyApp.getInstance().interstitialAdManager != null) {
            MyApp.getInstance().interstitialAdManager.setCallback(this);
            MyApp.getInstance().interstitialAdManager.showInterstitial(
                    this,
                    1,
                    AdPlacement.INTERSTITIAL_RENDERACTIVITY,
                    AdAction.INTERSTITIAL_RENDERACTIVITY_T8_SAVE_VIDEO
            );
        } else {
            onResult(1, false);
        }
    }

    /**
     * Fallback for the watermark unlock. Only an earned reward turns ads off, and a non-pro user
     * who earns none sees a toast.
     */
    public void requestWatermarkAd() {
        AdManager.showRewarded(this, earned -> onWatermarkAdResult(earned));
    }

    private void onWatermarkAdResult(Boolean earned) {
        if (earned) {
            Bundle params = new Bundle();
            params.putString("ad_type", "Rewarded");
            analytics.logEvent("Applovin_remove_logo_Video", params);
            disableAdUnlock();
            AdManager2.resetShowTimestamp();
        } else if (!SubscriptionManager.isPro(this)) {
            Toast.makeText(this, "Video Ad is not available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Save gate for non-pro users. Watching an ad leads to onWatermarkWatchAdClick, the purchase
     * button opens InAppPurchaseActivity, and the close button only dismisses.
     */
    public void showWatchAdsDialog() {
        Dialog dialog = new Dialog(this, StyleIds.dialogTheme);
        dialog.setContentView(LayoutIds.watchAdsDialogLayout);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        RelativeLayout laterButton = dialog.findViewById(ResourceIds.purchaseButton);
        RelativeLayout watchButton = dialog.findViewById(ResourceIds.watchAdButton);
        TextView dialogTitle = dialog.findViewById(ResourceIds.dialogTitle);
        TextView dialogMessage = dialog.findViewById(ResourceIds.dialogMessage);
        TextView watchText = dialog.findViewById(ResourceIds.watchAdText);
        ImageView dialogIcon = dialog.findViewById(ResourceIds.dialogIcon);
        ImageView closeButton = dialog.findViewById(ResourceIds.closeButton);

        dialogIcon.setVisibility(View.GONE);
        closeButton.setOnClickListener(v -> dismissDialogIfShowing(dialog, v));
        watchText.setText("Watch Video Ads");
        dialogTitle.setText("Save Your Work");
        dialogMessage.setText("You can only save your work by watching the ads or unlock pro version");

        watchButton.setOnClickListener(v -> onWatermarkWatchAdClick(dialog, v));
        laterButton.setOnClickListener(v -> onWatermarkPurchaseClick(dialog, v));
        dialog.show();
    }

    /**
     * Same layout as the save dialog, but watching leads to onRemoveWatermarkAdClick, whose reward
     * turns ads off instead of saving.
     */
    public void showRemoveWatermarkDialog() {
        Dialog dialog = new Dialog(this, StyleIds.dialogTheme);
        dialog.setContentView(LayoutIds.watchAdsDialogLayout);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        RelativeLayout watchButton = dialog.findViewById(ResourceIds.watchAdButton);
        RelativeLayout laterButton = dialog.findViewById(ResourceIds.purchaseButton);
        TextView dialogTitle = dialog.findViewById(ResourceIds.dialogTitle);
        TextView dialogMessage = dialog.findViewById(ResourceIds.dialogMessage);
        TextView watchText = dialog.findViewById(ResourceIds.watchAdText);
        ImageView dialogIcon = dialog.findViewById(ResourceIds.dialogIcon);
        ImageView closeButton = dialog.findViewById(ResourceIds.closeButton);

        dialogIcon.setVisibility(View.GONE);
        closeButton.setOnClickListener(v -> dismissWatermarkDialog(dialog, v));
        watchText.setText("Watch Video Ads");
        dialogTitle.setText("Remove Watermark by");
        dialogMessage.setText("You can only remove watermark by watching the ads or unlock pro to remove get hd images without watermark");

        watchButton.setOnClickListener(v -> onRemoveWatermarkAdClick(dialog, v));
        laterButton.setOnClickListener(v -> onUnlockPurchaseClick(dialog, v));
        dialog.show();
    }

    private void onWatermarkWatchAdClick(Dialog dialog, View view) {
        try {
            AdPrefs prefs = AdPrefs.getInstance(this);
            boolean adsAvailable = AdAvailability.isAvailable(this);

            // When rewarded ads are not available, or the revenue flag is off, the save goes ahead
            // without an ad. The dialog is dismissed after either choice.
            if (adsAvailable && prefs.isRevenueAd()) {
                showRewardedSaveAd();
            } else {
                renderOrSave();
            }

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    private void onRemoveWatermarkAdClick(Dialog dialog, View view) {
        try {
            AdPrefs prefs = AdPrefs.getInstance(this);
            boolean adsAvailable = AdAvailability.isAvailable(this);

            // When ads are not available, the watermark unlock is granted directly through
            // disableAdUnlock.
            if (adsAvailable && prefs.isRevenueAd()) {
                showRewardedWatermarkAd();
            } else {
                disableAdUnlock();
            }

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Shows the pre-cached rewarded ad for watermark removal. Every path that cannot show it,
     * including a show failure or an exception, falls back to requestWatermarkAd. The shared MyApp
     * showing flag is raised after show and lowered on dismiss or failure. The rewarded cache is
     * asked to reload on dismissal.
     */
    private void showRewardedWatermarkAd() {
        try {
            watermarkRemoved = false;
            AdPrefs prefs = AdPrefs.getInstance(this);
            boolean adsAvailable = AdAvailability.isAvailable(this);

            if (adsAvailable && prefs.isRevenueAd()) {
                if (!PreCacheAdsStatic.isRewardedAdsObjectNull(this)) {
                    RewardedAd rewardedAd = PreCacheAdsStatic.videoly_rewardedManage.getRewardedAdId();
                    if (rewardedAd != null) {
                        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.i("ad", "onAdDismissedFullScreenContent");
                                MyApp.getInstance().isInterstitalOrRewardadedShowing = false;
                                PreCacheAdsStatic.videoly_rewardedManage.requestToReloadRewardedAds();
                                // The reward callback sets watermarkRemoved. Ads are turned off
                                // only if that happened before the ad was dismissed.
                                if (watermarkRemoved) {
                                    disableAdUnlock();
                                }
                                AdManager2.resetShowTimestamp();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Log.i("ad", "onAdFailedToShowFullScreenContent");
                                MyApp.getInstance().isInterstitalOrRewardadedShowing = false;
                                requestWatermarkAd();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.i("ad", "onAdShowedFullScreenContent");
                                Utility.customEventForFirebase(T8NewVideoEditActivity.this, "z_adshow_REWARDED_photo_logo");
                            }
                        });

                        rewardedAd.show(this, rewardItem -> onWatermarkRewardEarned(rewardItem));
                        MyApp.getInstance().isInterstitalOrRewardadedShowing = true;
                    } else {
                        requestWatermarkAd();
                    }
                } else {
                    requestWatermarkAd();
                }
            } else {
                requestWatermarkAd();
            }
        } catch (Exception e2) {
            requestWatermarkAd();
            e2.printStackTrace();
        }
    }

    private void onWatermarkRewardEarned(RewardItem item) {
        try {
            Bundle params = new Bundle();
            analytics.logEvent("Video_Watermark_Removed", params);
            watermarkRemoved = true;
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Shows the pre-cached rewarded ad for saving, falling back to showSaveInterstitialAd wherever
     * it cannot be shown. When ads are on, the watermark pass starts while the ad plays. Its
     * output is held back through pendingSave and pendingRetry until dismissal shares it. When the
     * reward turned ads off, dismissal saves by copying instead.
     */
    private void showRewardedSaveAd() {
        try {
            rewardEarned = false;
            pendingSaveAfterAd = false;
            AdPrefs prefs = AdPrefs.getInstance(this);
            boolean adsAvailable = AdAvailability.isAvailable(this);

            if (adsAvailable && prefs.isRevenueAd()) {
                if (PreCacheAdsStatic.isRewardedAdsObjectNull(this)) {
                    showSaveInterstitialAd();
                    return;
                }

                RewardedAd rewardedAd = PreCacheAdsStatic.videoly_rewardedManage.getRewardedAdId();
                if (rewardedAd != null) {
                    rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.i("ad", "onAdDismissedFullScreenContent");
                            MyApp.getInstance().isInterstitalOrRewardadedShowing = false;
                            PreCacheAdsStatic.videoly_rewardedManage.requestToReloadRewardedAds();

                            // The lock is removed on dismissal whether or not a reward was earned.
                            showWatermark = false;
                            unlockIcon.setVisibility(View.GONE);

                            // An earned reward with ads off saves directly. With ads still on,
                            // pendingSaveAfterAd lets the next render output share at once.
                            if (rewardEarned && !showAds) {
                                renderOrSave();
                            } else if (rewardEarned) {
                                pendingSaveAfterAd = true;
                            }

                            // Output that arrived while the ad was on screen is shared now.
                            if (pendingRetry && showAds) {
                                scanAndShare(pendingRenderPath);
                            }
                            AdManager2.resetShowTimestamp();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            Log.i("ad", "onAdFailedToShowFullScreenContent");
                            MyApp.getInstance().isInterstitalOrRewardadedShowing = false;
                            showSaveInterstitialAd();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.i("ad", "onAdShowedFullScreenContent");
                            Utility.customEventForFirebase(T8NewVideoEditActivity.this, "z_adshow_REWARDED_Save_Video");

                            // With ads on, pendingSave is raised and the watermark pass starts
                            // behind the ad. pendingRetry is cleared so only output from this pass
                            // triggers the share on dismissal.
                            if (showAds) {
                                pendingRetry = false;
                                pendingSave = true;
                                renderOrSave();
                            }
                        }
                    });

                    rewardedAd.show(this, rewardItem -> onSaveRewardEarned(rewardItem));
                    MyApp.getInstance().isInterstitalOrRewardadedShowing = true;
                } else {
                    showSaveInterstitialAd();
                }
            } else {
                showSaveInterstitialAd();
            }
        } catch (Exception e2) {
            showSaveInterstitialAd();
            e2.printStackTrace();
        }
    }

    private void onSaveRewardEarned(RewardItem item) {
        try {
            Bundle params = new Bundle();
            analytics.logEvent("RewardEarn_Save_Video", params);
            rewardEarned = true;
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Copies videoPath into the creations folder under the same file name. shouldSkipCopy, which
     * answers false for every pair, is passed as the replace callback. The share page opens only
     * when the copy reports success.
     */
    private void copyVideoToGallery() {
        String outputPath = new File(Common.MyCreationSaveDir(this), new File(videoPath).getName()).getAbsolutePath();
        File sourceFile = new File(videoPath);
        File destinationFile = new File(outputPath);

        boolean copied = com.blankj.utilcode.util.FileUtils.copy(
                sourceFile,
                destinationFile,
                (src, dest) -> shouldSkipCopy(src, dest)
        );

        if (copied) {
            openSharePage(new File(Common.MyCreationSaveDir(this), new File(videoPath).getName()).getAbsolutePath());
        }
    }

    private static boolean shouldSkipCopy(File source, File destination) {
        return false;
    }

    /**
     * Shows the result view and marks the render as completed and no longer in progress, which
     * changes later exit and save handling. It logs r_completed and opens the share screen with
     * the path under "outvideopath". The media type is decided from videoPath, not from
     * outputPath.
     */
    private void openSharePage(String outputPath) {
        titleText.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
        videoView.setVisibility(View.GONE);
        thumbnailView.setVisibility(View.GONE);
        controlsLayout.setVisibility(View.VISIBLE);
        saveButtonLayout.setVisibility(View.VISIBLE);
        loadingAnimation.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        adUnlockButton.setVisibility(showAds ? View.VISIBLE : View.GONE);

        if (!videoPath.contains(T8ImageCreatorService.EXT_MP4)) {
            actionBar.setTitle(getResources().getString(StringIds.imagePreviewTitle));
            videoView.setVisibility(View.GONE);
            thumbnailView.setVisibility(View.VISIBLE);
        } else {
            actionBar.setTitle(getResources().getString(StringIds.videoPreviewTitle));
            videoView.setVisibility(View.VISIBLE);
            thumbnailView.setVisibility(View.GONE);
            videoView.start();
        }

        renderInProgress = false;
        renderCompleted = true;

        logEvent("r_completed");

        Intent shareIntent = new Intent(this, VideoImageShareActivity.class);
        shareIntent.putExtra("outvideopath", outputPath);
        startActivity(shareIntent);
    }
}
