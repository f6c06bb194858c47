package video.videoly.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.soltazo.VideoSelection.VideoCropActivity;
import com.soltazo.VideoSelection.VideoPreviewActivity;
import com.safedk.android.utils.Logger;

import api.AudioLoader;

import app.audio.category.SearchItem;
import app.audio.model.ApiError;
import app.audio.model.ErrorInfo;
import app.audio.model.LoadError;
import app.audio.model.RemoteConfig;
import app.audio.res.AnimRes;
import app.audio.res.ColorRes;
import app.audio.res.DrawableIds;
import app.audio.res.LayoutIds;
import app.audio.res.ResourceIds;
import app.audio.res.StringIds;
import app.audio.res.StyleIds;
import app.dialogs.FeedbackDialog;
import app.dialogs.SubscriptionDialog;
import app.localdb.FileStore;

import common.AppOpenAdCallbacks;
import common.CacheCleaner;
import common.TemplateItem;

import fx.service.LiteNInputImageCreatorService;

import items.CropItem;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import logging.DebugLog;

import org.json.JSONException;

import project.TemplateInfo;

import storage.AppStorage;

import systemui.EdgeToEdgeHelper;
import systemui.SystemBarHelper;

import template.ElementItem;
import template.TemplateConfig;
import template.TemplateLayer;

import app.adapters.TemplateAdapter;

import video.videoly.PhotosSelection.GetPhotosActivity;
import video.videoly.inapp.SubscriptionManager;
import video.videoly.templatesetting.TemplateSettingEditActivity1;
import video.videoly.utils.AppDefaults;
import video.videoly.utils.AppPreferences;
import video.videoly.utils.AppUtils;
import video.videoly.utils.BitmapUtils;
import video.videoly.utils.PreferenceUtils;
import video.videoly.videolycommonad.videolyadservices.AdAvailability;
import video.videoly.videolycommonad.videolyadservices.AdConfig;
import video.videoly.videolycommonad.videolyadservices.AdConfig2;
import video.videoly.videolycommonad.videolyadservices.AdManager;
import video.videoly.videolycommonad.videolyadservices.AdManager2;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolyadservices.AdPreferences;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * Renders the template video and offers sharing, editing, GIF and audio conversion of the result.
 */
public class LiteNInputTextScreenEditActivity extends AppCompatActivity
        implements AdManager2.AdResultListener, LiteNInputImageCreatorService.ProgressCallback, View.OnClickListener {
    /**
     * Action codes handed to the interstitial manager and received back in onResult. The switch
     * there has cases for modeOne, modeTwo, modeThree, modeFour and modeSix, so the other codes
     * fall through without any effect.
     */
    final int modeOne = 1;
    final int modeTwo = 2;
    final int modeThree = 3;
    final int modeFour = 4;
    final int modeFive = 5;
    final int modeSix = 6;
    final int modeSeven = 7;
    /**
     * Template asset directory ending in a separator. It is set in loadOverlayAndCheck's
     * onPostExecute and copied to MyApp.mediaDir at the same time.
     */
    public String mediaDir;

    /**
     * Becomes true only once onTemplatesLoaded receives a non-empty list, and loadSearchResults
     * sets it back to false. onRenderSuccess reads it to decide whether the "you may also like"
     * container is shown.
     */
    boolean hasRecentLoaded = false;
    boolean hasOverlay = false;

    ///View
    FloatingActionButton fabThumbnail;
    LinearLayout gifButton;
    LinearLayout editButton;
    LinearLayout audioButton;
    ImageView commandIntent;
    LinearLayout deleteEventLayout;
    LinearLayout progressContainer;
    TextView percentText;
    ImageView progressImage;
    FloatingActionButton fabPlay;
    ImageView whatsappShare;
    ImageView facebookShare;
    ImageView instagramShare;
    ImageView snapshotShare;
    ImageView homeBtn;
    ImageView twitterShare;
    LinearLayout favoriteLayout;
    LinearLayout shareContainer;
    TextView deleteBtn;
    ActionBar actionBar;
    LinearLayout recommendationsContainer;
    RelativeLayout recommendContainer;
    FrameLayout countdownOverlay;
    RecyclerView recyclerView;
    ImageView playIcon;
    ImageView preview;
    RelativeLayout rootCoordinator;
    RelativeLayout previewContainer;
    VideoView videoView;
    FrameLayout videoContainer;
    MediaController mediaController;
    /**
     * These four edge views form the progress border around the preview. Each one is first laid
     * out at its natural size, measured once, then shrunk to a 5-pixel stub, and onProgress grows
     * it back in proportion to the render progress.
     */
    View topLayout;
    View bottomLayout;
    View bottomLeft;
    View bottomLeftBottom;
    LinearLayout backButton;
    Toolbar toolbar;

    // Templates
    private ArrayList templateList = new ArrayList<>();
    ///
    String sourceCntPath = "";
    /**
     * Path of the finished video, set in onRenderSuccess. While it is empty, the edit, GIF and
     * audio actions in onResult return without launching anything, and both delete dialogs build a
     * File from it.
     */
    String outputPath;
    /**
     * Per-template folder holding source.cnt and, when present, overlay.webm. It is rebuilt on
     * every loadOverlayAndCheck call.
     */
    String viddataDir = null;
    FirebaseAnalytics analytics;
    String projectId;
    /**
     * Round-trips through the saved instance state under "SEEK_POSITION_KEY".
     */
    private int seekPosition;
    private PreferenceUtils userPrefs;
    String renderStatus = "";
    /**
     * Render stage reported by the service: 1 fills the top and right edges, 2 fills the bottom
     * edges, and 0 means idle. It is reset to 0 on both success and failure.
     */
    int renderStep = 0;
    FirebaseCrashlytics crashlytics;

    // Sliding menu animations
    Animation slideIn;
    /**
     * Loaded in onCreate and used by toggleOptionsPanel; slideIn and slideOut move the action
     * buttons, and the toolbar pair moves the collapse button.
     */
    Animation slideOut;
    Animation toolbarSlideIn;
    Animation toolbarSlideOut;
    /**
     * Starts true because the action buttons are shown at first. toggleOptionsPanel flips it on
     * each press of the collapse button.
     */
    boolean isMenuExpanded = true;
    Animation fadeIn;
    Animation fadeOut;
    Animation scaleIn;
    Animation scaleOut;
    Animation bounce;
    Animation pulse;
    /**
     * Cleared at the start of every showRewardedAd call and set in onUserEarnedReward. The
     * dismissal callback checks it so that a rewarded view, which has already started rendering,
     * does not start a second render when the ad closes.
     */
    boolean rewardEarned = false;
    /**
     * Wall-clock time of the last countdown tick. countdownRunnable compares against it so a tick
     * happens only after a full second, however often the handler fires.
     */
    long lastUpdateTime;

    // Countdown and dialog related
    Dialog countdownDialog;
    /**
     * Label inside the countdown dialog. The runnable rewrites it on each tick, and tapping it
     * skips the rest of the countdown and goes straight to the rewarded ad.
     */
    TextView countdownText;
    /**
     * Copied from videoInfo.isWatermarkEnabled(). When true, startRenderFlow appends a header
     * CropItem carrying the template title, subtitle and duration to the settings list.
     */
    boolean hasWatermarkReward = false;
    /**
     * Seconds left on the countdown. showCountdownDialog sets it to 5, and the runnable decrements
     * it once per elapsed second until it reaches 0.
     */
    int countdownSeconds;
    private int repeatCount = 0;
    /**
     * Parsed from the template's repeat count in loadTemplateInfo. Any non-zero value sends the
     * flow to the photo picker before items are built; 0, including an empty repeat count, goes
     * straight to loadTemplateItems.
     */
    private int templateRepeat = 0;

    /**
     * Rendering begins only when this connection fires. The service instance comes from its
     * LocalBinder and is then handed this activity as its ProgressCallback through attachAndStart,
     * so every progress, finish and failure callback below depends on the bind succeeding.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LiteNInputImageCreatorService.LocalBinder binder = (LiteNInputImageCreatorService.LocalBinder) service;
            renderService = binder.getService();

            renderService.attachAndStart(LiteNInputTextScreenEditActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    ///
    TemplateInfo projectInfo;
    /**
     * Parsed template configuration. It stays null when the current template has no photo path or
     * the parse throws, and in that case loadTemplateItems shows an error toast and builds
     * nothing.
     */
    TemplateConfig videoInfo;
    String templateTitle = "";
    String templateSubtitle = "";
    NativeAd nativeAd = null;
    ///
    AdManager2 adManager;
    FrameLayout fragmentContainerView;
    boolean isReady = true;
    boolean isFirstRender = true;
    /**
     * Natural height of the right edge view, captured by its layout listener before it is
     * collapsed. onProgress and onRenderSuccess grow the edge back toward this value.
     */
    int rightLayoutHeight = 0;
    int renderProgress = 0;
    String sourcePath = null;
    /**
     * Resolved once, when the field is initialised, from the application context. It is therefore
     * available before onCreate runs.
     */
    String appFilesDir = MyApp.getAppContext().getFilesDir().getAbsolutePath();
    ///
    Intent renderIntent;
    /**
     * Set by serviceConnection once the bind completes. It stays null until then.
     */
    LiteNInputImageCreatorService renderService;
    boolean reedit = false;
    int leftLayoutWidth = 0;
    /**
     * Full width and height of the two bottom edge views, captured on their first layout pass.
     * They are the targets for render step 2 in onProgress.
     */
    int bottomLeftLayoutWidth = 0;
    int bottomLeftLayoutHeight = 0;
    BottomSheetDialog deleteConfirmDialog = null;
    Dialog deleteDialog = null;
    /**
     * Set to true just before bindService is called. onDestroy reads it to decide whether to
     * unbind, inside a try block.
     */
    boolean serviceBound = false;
    DisplayMetrics displayMetrics;
    AudioLoader templateApi;
    BottomSheetDialog finishDialog = null;
    /**
     * True once the finished video is on screen. onPause and onResume only pause or auto-play the
     * VideoView when it is set, and resetRenderingUi clears it for a re-render.
     */
    boolean renderFlag = false;
    /**
     * Debounce gate for onClick. A click clears it, and it comes back 2 seconds later, so any
     * second click on any of the shared-listener buttons within that window is dropped.
     */
    boolean clickEnabled = true;
    Handler handler = new Handler();
    /**
     * False when the render is running without the simple overlay, either after an earned reward
     * or for pro users and no-ad renders. True after a skipped, failed or dismissed ad.
     * onRenderSuccess combines it with a remote-config flag to decide whether an interstitial
     * follows the render.
     */
    boolean isAdDismissed = true;
    AdView adView = null;

    // Counts the dialog down once per second and shows the rewarded ad when it reaches zero
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Polls every 500 ms but ticks only when at least 1000 ms have passed since the last
            // tick. Starting from 5, the count reads 4 after about one second and reaches 0 after
            // about five, at which point the dialog closes and the rewarded ad is requested.
            long now = System.currentTimeMillis();
            if (now - lastUpdateTime >= 1000L) {
                lastUpdateTime = now;
                if (--countdownSeconds <= 0) {
                    if (countdownDialog != null && countdownDialog.isShowing()) {
                        // The dialog's context is unwrapped to find its activity, and the dialog
                        // is dismissed only if that activity is neither finishing nor destroyed. A
                        // dialog whose base context is not an activity is dismissed directly.
                        Context baseContext = ((ContextWrapper) countdownDialog.getContext()).getBaseContext();
                        if (baseContext instanceof Activity) {
                            Activity activity = (Activity) baseContext;
                            if (!activity.isFinishing() && !activity.isDestroyed()) {
                                countdownDialog.dismiss();
                            }
                        } else {
                            countdownDialog.dismiss();
                        }
                    }
                    // The ad request runs even if the dialog was already gone. This run does not
                    // repost itself, and removing callbacks afterwards clears any other pending
                    // copy of the runnable.
                    showRewardedAd();
                    handler.removeCallbacks(countdownRunnable);
                } else {
                    if (countdownText != null) {
                        countdownText.setText("Video Starting in " + countdownSeconds + " ...");
                    }
                    // Reposts at half-second intervals, so each tick lands between 1000 and about
                    // 1500 ms after the previous one.
                    handler.postDelayed(countdownRunnable, 500L);
                }
            } else {
                handler.postDelayed(countdownRunnable, 500L);
            }
        }
    };

    /**
     * Hides any visible media controls, then opens GetPhotosActivity under request code 101.
     * onActivityResult continues with loadTemplateItems on RESULT_OK and finishes this screen on
     * RESULT_CANCELED.
     */
    private void openPhotoPicker() {
        if (mediaController.isShowing()) {
            mediaController.hide();
        }
        Intent videoImport = new Intent(this, GetPhotosActivity.class);
        safeStartActivityForResult(this, videoImport, 101);
    }

    /**
     * Shown by the recreate button. Both answers call resetRenderingUi, so the video is rendered
     * again either way; only "Delete It!" removes the previous output file first, after pausing
     * playback so the player lets go of the file.
     */
    private void showDeleteVideoDialog() {
        deleteDialog = new Dialog(this);
        deleteDialog.setContentView(LayoutIds.layoutDialog);
        deleteDialog.setCanceledOnTouchOutside(false);
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        deleteDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView title = deleteDialog.findViewById(ResourceIds.dialogTitle);
        TextView msg = deleteDialog.findViewById(ResourceIds.dialogMessage);
        title.setText("Alert");
        msg.setText("Before Recreate do you want to delete this video?");
        TextView yes = deleteDialog.findViewById(ResourceIds.dialogPositiveBtn);
        TextView no = deleteDialog.findViewById(ResourceIds.dialogNegativeBtn);
        yes.setText("Delete It!");
        no.setText("No thanks");
        deleteDialog.findViewById(ResourceIds.dialogPositiveBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (videoView.isPlaying()) {
                        videoView.pause();
                    }
                    File file = new File(outputPath);
                    File file1 = new File(outputPath);
                    if (file1.exists()) {
                        file.delete();
                    }
                    // resetRenderingUi clears temporary files, collapses the progress border and
                    // reruns loadOverlayAndCheck, which restarts the whole render pipeline with
                    // MyApp.isRecreating set.
                    resetRenderingUi();
                    deleteDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        deleteDialog.findViewById(ResourceIds.dialogNegativeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetRenderingUi();
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    /**
     * The decor view's scale and alpha animate from 0 to 1 over 500 ms as the dialog appears. The
     * dialog cannot be cancelled, so it only closes through the skip button, a tap on the text, or
     * the runnable reaching zero.
     */
    private void showCountdownDialog() {
        countdownDialog = new Dialog(this);
        ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder(countdownDialog.getWindow().getDecorView(),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0, 1),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0, 1),
                PropertyValuesHolder.ofFloat(View.ALPHA, 0, 1));
        animation.setDuration(500);
        animation.start();

        countdownDialog.setContentView(LayoutIds.layoutCountdown);
        countdownDialog.setCancelable(false);
        countdownDialog.setCanceledOnTouchOutside(false);
        countdownDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        countdownText = countdownDialog.findViewById(ResourceIds.originalCountdownText);
        TextView skipButton = countdownDialog.findViewById(ResourceIds.skipCountdownButton);
        // Skip renders right away with the simple overlay and no ad. Tapping the countdown text
        // instead stops the timer and shows the rewarded ad immediately.
        skipButton.setOnClickListener(this::onCountdownSkipClick);
        countdownText.setOnClickListener(this::onCountdownCancelClick);

        // The count resets to 5 and the tick clock restarts before the first check, which runs 500
        // ms later. The first decrement therefore lands about one second after the dialog opens.
        countdownSeconds = 5;
        lastUpdateTime = System.currentTimeMillis();
        handler.postDelayed(countdownRunnable, 500L);

        countdownText.setText("Video Starting in " + countdownSeconds + " ...");
        countdownDialog.show();
    }

    /**
     * Replaces the top edge's layout parameters with fresh FrameLayout parameters of the given
     * pixel size and default gravity. A width of 0 with a height of 5 is the collapsed stub used
     * before progress starts.
     */
    private void setLeftLayoutSize(int width, int height) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        topLayout.setLayoutParams(params);
    }

    /**
     * Builds videoInfo from the current template's photo path and reads the repeat count. An empty
     * repeat count leaves templateRepeat at its previous value, and a non-numeric one throws
     * inside the try, leaving videoInfo set but templateRepeat unchanged.
     */
    private void loadTemplateInfo() {
        if (MyApp.getInstance().currentTemplate != null) {
            String photoPath = MyApp.getInstance().currentTemplate.getPhotoPath();
            if (!TextUtils.isEmpty(photoPath)) {
                try {
                    videoInfo = new TemplateConfig(photoPath);
                    if (!videoInfo.getRepeatCount().equals("")) {
                        templateRepeat = Integer.parseInt(videoInfo.getRepeatCount());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Right-gravity parameters keep the right edge pinned to the right side while its height grows
     * from 0.
     */
    private void setRightLayoutSize(int width, int height) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.gravity = Gravity.RIGHT;
        bottomLayout.setLayoutParams(params);
    }

    /**
     * Bottom-right gravity makes this edge grow leftward from the corner as its width increases.
     */
    private void setBottomLeftLayoutSize(int width, int height) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        bottomLeft.setLayoutParams(params);
    }

    /**
     * Bottom gravity keeps this edge anchored to the bottom while its height grows upward.
     */
    private void setBottomLayoutSize(int width, int height) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.gravity = Gravity.BOTTOM;
        bottomLeftBottom.setLayoutParams(params);
    }

    /**
     * The ad is shown only when ads are available, the revenue-ad preference is on, and
     * AdManager.ensureAppOpenLoader returns false. Whenever any of these fails, or no ad object is
     * ready, the user sees a toast and dismissCountdownAndRender renders with the simple overlay,
     * so the render starts in every non-exceptional path.
     */
    private void showRewardedAd() {
        try {
            rewardEarned = false;
            AdPreferences adPrefs = AdPreferences.getInstance(this);

            if (AdAvailability.isAvailable(this) && adPrefs.isRevenueAd()) {

                if (!AdManager.ensureAppOpenLoader(getApplicationContext())) {

                    RewardedInterstitialAd rewardedAd = AdManager.appOpenLoader.getInterstitialCallback();
                    if (rewardedAd != null) {
                        // The callback is set before show so that no event is missed. Dismissal
                        // resets the shared loader and renders with the simple overlay only if no
                        // reward arrived, and a failure to show always falls back to that same
                        // render.
                        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {

                                Log.i("LiteNScreen", "onAdDismissedFullScreenContent");
                                AdManager.appOpenLoader.reset();
                                MyApp.getInstance().isRewardedAdShowing = false;
                                if (!rewardEarned) {
                                    dismissCountdownAndRender();
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Log.i("LiteNScreen", "onAdFailedToShowFullScreenContent");

                                dismissCountdownAndRender();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.i("LiteNScreen", "onAdShowedFullScreenContent");

                                AppUtils.logEvent2(LiteNInputTextScreenEditActivity.this, "z_ad_show_REWARDED_INTERSTITIAL_");
                            }
                        });

                        // The reward listener starts the render without the simple overlay. The
                        // flag below is set as soon as show returns and is cleared again on
                        // dismissal or reward.
                        rewardedAd.show(LiteNInputTextScreenEditActivity.this, rewardItem -> {
                            onUserEarnedReward(rewardItem);
                        });

                        MyApp.getInstance().isRewardedAdShowing = true;
                    } else {
                        Toast.makeText(this, "Video Ad is not available", Toast.LENGTH_SHORT).show();
                        dismissCountdownAndRender();
                    }

                } else {
                    Toast.makeText(this, "Video Ad is not available", Toast.LENGTH_SHORT).show();
                    dismissCountdownAndRender();
                }

            } else {
                Toast.makeText(this, "Video Ad is not available", Toast.LENGTH_SHORT).show();
                dismissCountdownAndRender();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * View animations only change where the buttons are drawn, not where they receive touches, so
     * clickability is switched by hand to match. Favourite and delete are animated only once
     * visible, because they stay INVISIBLE until the render finishes.
     */
    private void toggleOptionsPanel() {
        if (isMenuExpanded) {
            backButton.startAnimation(toolbarSlideIn);

            if (favoriteLayout.getVisibility() != View.INVISIBLE) {
                favoriteLayout.startAnimation(slideOut);
            }
            if (deleteEventLayout.getVisibility() != View.INVISIBLE) {
                deleteEventLayout.startAnimation(slideOut);
            }
            gifButton.startAnimation(slideOut);
            audioButton.startAnimation(slideOut);
            editButton.startAnimation(slideOut);

            // Disable clicks on hidden buttons
            gifButton.setClickable(false);
            audioButton.setClickable(false);
            editButton.setClickable(false);
            favoriteLayout.setClickable(false);
            deleteEventLayout.setClickable(false);

            isMenuExpanded = false;
        } else {
            backButton.startAnimation(toolbarSlideOut);

            if (favoriteLayout.getVisibility() != View.INVISIBLE) {
                favoriteLayout.startAnimation(slideIn);
            }
            if (deleteEventLayout.getVisibility() != View.INVISIBLE) {
                deleteEventLayout.startAnimation(slideIn);
            }
            gifButton.startAnimation(slideIn);
            audioButton.startAnimation(slideIn);
            editButton.startAnimation(slideIn);

            // Enable clicks on buttons
            gifButton.setClickable(true);
            audioButton.setClickable(true);
            editButton.setClickable(true);
            favoriteLayout.setClickable(true);
            deleteEventLayout.setClickable(true);

            isMenuExpanded = true;
        }
    }

    /**
     * Sends a request with key "2" for the current project id through templateApi.
     * loadRecommendations must have created templateApi before any share button can reach this.
     */
    private void trackShareClick() {
        String name = "2";
        templateApi.requestData(MyApp.getInstance().currentTemplate.getId(), name);
    }

    /**
     * Fallback render path for skipped or failed ads: the simple overlay is turned on and the ad
     * counts as dismissed. countdownDialog is dismissed without a null check, which holds because
     * each shown caller runs after showCountdownDialog.
     */
    private void dismissCountdownAndRender() {
        isAdDismissed = true;
        LiteNInputImageCreatorService.simpleOverlay = true;
        countdownDialog.dismiss();
        startRenderService();
    }

    /**
     * Upserts the project into FileStore under the current template's id. An existing record gets
     * its duration, subtitle, ratio, title and photo path refreshed while its category, style,
     * flag and type (the favourite state) are kept. A new record takes its category from
     * getTemplateId and starts with type "0", not favourited.
     */
    private void saveProjectInfo() {
        projectId = MyApp.getInstance().currentTemplate.getId();
        projectInfo = FileStore.find(this, projectId);

        if (projectInfo != null) {
            projectInfo.setDuration(MyApp.getInstance().currentTemplate.getDuration());
            projectInfo.setSubtitle(MyApp.getInstance().currentTemplate.getSubtitle());
            projectInfo.setRatio(MyApp.getInstance().currentTemplate.getRatio());
            projectInfo.setTitle(MyApp.getInstance().currentTemplate.getTitle());
            projectInfo.setPhotoPath(MyApp.getInstance().currentTemplate.getPhotoPath());

            // The value order is id, category, title, style, photo path, flag, type, subtitle,
            // duration. The favourite toggle in onClick writes the same order, so both must change
            // together.
            String[] values = new String[]{
                    projectId,
                    projectInfo.getCategory(),
                    projectInfo.getTitle(),
                    projectInfo.getStyle(),
                    projectInfo.getPhotoPath(),
                    projectInfo.getFlag(),
                    projectInfo.getType(),
                    projectInfo.getSubtitle(),
                    projectInfo.getDuration()
            };
            FileStore.update(this, projectId, values);
        } else {
            projectInfo = new TemplateInfo();
            projectInfo.setId(projectId);
            projectInfo.setCategory(MyApp.getInstance().currentTemplate.getTemplateId());
            projectInfo.setFlag(MyApp.getInstance().currentTemplate.getFlag());
            projectInfo.setDuration(MyApp.getInstance().currentTemplate.getDuration());
            projectInfo.setSubtitle(MyApp.getInstance().currentTemplate.getSubtitle());
            projectInfo.setType("0");
            projectInfo.setRatio(MyApp.getInstance().currentTemplate.getRatio());
            projectInfo.setTitle(MyApp.getInstance().currentTemplate.getTitle());
            projectInfo.setPhotoPath(MyApp.getInstance().currentTemplate.getPhotoPath());

            String[] values = new String[]{
                    projectId,
                    projectInfo.getCategory(),
                    projectInfo.getTitle(),
                    projectInfo.getStyle(),
                    projectInfo.getPhotoPath(),
                    projectInfo.getFlag(),
                    projectInfo.getType(),
                    projectInfo.getSubtitle(),
                    projectInfo.getDuration()
            };
            FileStore.insert(this, values);
        }
    }

    /**
     * Resets the shared layer list and rebuilds templateList from the config. Layers become
     * CropItems flagged as non-elements, carrying geometry and timing plus text styling when
     * isTextLayer holds; elements become CropItems flagged as elements, carrying only text styling
     * and category. sortTemplates then publishes the ordered list, and startRenderFlow continues.
     */
    private void loadTemplateItems() {
        if (MyApp.getInstance().layerItems == null) {
            MyApp.getInstance().layerItems = new ArrayList<>();
        }
        MyApp.getInstance().layerItems.clear();
        templateList = new ArrayList<>();
        if (videoInfo != null) {
            hasWatermarkReward = videoInfo.isWatermarkEnabled();
            templateTitle = videoInfo.getTitle();
            templateSubtitle = videoInfo.getSubtitle();
            // This parses the repeat count with the same empty check used in loadTemplateInfo. A
            // non-numeric value throws here.
            if (!videoInfo.getRepeatCount().equals("")) {
                repeatCount = Integer.parseInt(videoInfo.getRepeatCount());
            }
            MyApp.getInstance().templateOrder = videoInfo.getTemplateOrder();
            // Layers are appended before elements, so among items that share a layer order the
            // layers come first after the stable sort.
            ArrayList templateLayers = videoInfo.getLayers();
            ArrayList templateElements = videoInfo.getElements();
            for (int i = 0; i < templateLayers.size(); i++) {
                TemplateLayer templateLayer = (TemplateLayer) templateLayers.get(i);
                CropItem cropItem = new CropItem();
                cropItem.setLayerId(templateLayer.getLayerId());
                cropItem.setElement(false);
                cropItem.setLayerName(templateLayer.getLayerName());
                cropItem.setLayerPath(templateLayer.getLayerPath());
                cropItem.setLayerWidth(templateLayer.getLayerWidth());
                cropItem.setLayerHeight(templateLayer.getLayerHeight());
                cropItem.setLayerX(templateLayer.getLayerX());
                cropItem.setLayerY(templateLayer.getLayerY());
                cropItem.setLayerScale(templateLayer.getLayerScale());
                cropItem.setLayerOpacity(templateLayer.getLayerOpacity());
                cropItem.setLayerDuration(templateLayer.getLayerDuration());
                cropItem.setLayerStart(templateLayer.getLayerStart());
                cropItem.setLayerIndex(templateLayer.getLayerIndex());
                cropItem.setLayerColor(templateLayer.getLayerColor());
                cropItem.setLayerCategory(templateLayer.getLayerCategory());
                if (cropItem.isTextLayer()) {
                    cropItem.setTextFont(templateLayer.getTextFont());
                    cropItem.setTextSize(templateLayer.getTextSize());
                    cropItem.setTextColor(templateLayer.getTextColor());
                    cropItem.setTextAlign(templateLayer.getTextAlign());
                    cropItem.setTextStyle(templateLayer.getTextStyle());
                    cropItem.setTextShadow(templateLayer.getTextShadow());
                    cropItem.setTextOutline(templateLayer.getTextOutline());
                    cropItem.setTextSpacing(templateLayer.getTextSpacing());
                    cropItem.setTextBackground(templateLayer.getTextBackground());
                }
                templateList.add(cropItem);
            }
            for (int i = 0; i < templateElements.size(); i++) {
                ElementItem elementItem = (ElementItem) templateElements.get(i);
                CropItem cropItem = new CropItem();
                cropItem.setLayerId(elementItem.getId());
                cropItem.setElement(true);
                cropItem.setLayerName(elementItem.getName());
                cropItem.setTextSize(elementItem.getTextSize());
                cropItem.setTextColor(elementItem.getTextColor());
                cropItem.setTextAlign(elementItem.getTextAlign());
                cropItem.setTextStyle(elementItem.getTextStyle());
                cropItem.setTextShadow(elementItem.getShadow());
                cropItem.setTextOutline(elementItem.getOutline());
                cropItem.setTextSpacing(elementItem.getSpacing());
                cropItem.setTextBackground(elementItem.getBackground());
                cropItem.setLayerCategory(elementItem.getCategory());
                templateList.add(cropItem);
            }
            // If templateList is empty, sortTemplates leaves MyApp.layerItems as the cleared list,
            // and startRenderFlow then builds its settings from nothing.
            sortTemplates();
            startRenderFlow();
        } else {
            Toast.makeText(this, "Something going wrong", Toast.LENGTH_SHORT).show();
        }
    }

    private void createVideoDirectory() {
        // mkdirs also creates any missing parent folders. Its result is not checked.
        File videoDirectory = new File(appFilesDir + "/" + getResources().getString(StringIds.appFolderName) + "/video/");
        if (!videoDirectory.exists()) videoDirectory.mkdirs();
    }

    /**
     * Base64-encodes the template id and the type, which callers pass as the ratio, then
     * URL-encodes the whole query and appends it to the share base URL. For id "ab",
     * Base64.DEFAULT yields "YWI=" plus a trailing newline, which becomes "YWI%3D%0A" inside the
     * encoded query; the "&" and "=" separators are encoded as well. An encoding failure returns
     * an empty string.
     */
    private String buildShareUrl(String tmpId, String type) {
        try {
            String encodedTemplateId = Base64.encodeToString(tmpId.getBytes(), Base64.DEFAULT);
            String encodedType = Base64.encodeToString(type.getBytes(), Base64.DEFAULT);
            String data = "referrer=sharecamp" + "&tmpid=" + encodedTemplateId + "&type=" + encodedType;
            String encodedData = URLEncoder.encode(data, "utf-8");
            return AppDefaults.SHARE_BASE_URL + encodedData;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    private void loadRecommendations() {

        // Creates the loader that trackShareClick and loadSearchResults also use, so this method
        // must run before them, as it does in onCreate. Only onTemplatesLoaded does any work;
        // every other callback is empty.
        templateApi = new AudioLoader(getApplicationContext(), new AudioLoader.AudioLoaderCallback() {
            @Override
            public void onPageLoaded(String requestKey, ArrayList items) {
            }

            @Override
            public void onAlbumsLoaded(String requestKey, ArrayList items) {
            }

            @Override
            public void onLoadError(String requestKey, ErrorInfo errorInfo, String message) {
            }

            @Override
            public void onApiError(String requestKey, ArrayList items, ApiError apiError) {
            }

            @Override
            public void onCategoryLoaded(String categoryName, ArrayList items) {
            }

            @Override
            public void onTopLoaded(String topType, ArrayList items) {
            }

            @Override
            public void onTemplatesLoaded(String category, ArrayList items) {

                // Drops the current template from the results and copies each remaining entry into
                // a TemplateItem. The adapter gets a one-row horizontal staggered grid.
                // hasRecentLoaded becomes true whenever the response was non-empty, even if
                // filtering leaves nothing to show.
                if (items != null && items.size() > 0) {
                    ArrayList arrayList = new ArrayList<>();

                    for (LoadError item : (ArrayList<LoadError>) items) {
                        if (!item.getTemplateId().equals(MyApp.getInstance().currentTemplate.getTemplateId())) {
                            TemplateItem t = new TemplateItem();
                            t.setTitle(item.getTitle());
                            t.setUpdated(item.getUpdated());
                            t.setThumbnail(item.getThumbnail());
                            t.setAudio(item.getAudio());
                            t.setDescription(item.getDescription());
                            t.setTemplateId(item.getTemplateId());
                            t.setCategory(item.getCategory());
                            t.setFormat(item.getFormat());
                            t.setLength(item.getLength());
                            t.setPreviewUrl(item.getPreviewUrl());
                            t.setTag(item.getTag());
                            t.setBgColor(item.getBgColor());
                            t.setVideo(item.getVideo());
                            t.setOrder(item.getOrder());
                            t.setRating(item.getRating());
                            t.setDownloads(item.getDownloads());
                            t.setViews(item.getViews());
                            t.setPrice(item.getPrice());
                            t.setStatus(item.getStatus());
                            arrayList.add(t);
                        }
                    }

                    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setNestedScrollingEnabled(true);
                    ArrayList templateList = new ArrayList<>();
                    TemplateAdapter itemAdapter = new TemplateAdapter(LiteNInputTextScreenEditActivity.this, arrayList, LayoutIds.layoutRecommend, "RenderActivity-YouMayLike", templateList, null);
                    recyclerView.setAdapter(itemAdapter);
                    hasRecentLoaded = true;
                }
            }

            @Override
            public void onRecentLoaded(String categoryName, ArrayList items) {
            }

            @Override
            public void onSearchLoaded(String searchText, ArrayList items, String filterKey) {
            }

            @Override
            public void onLoadFailed(String errorMessage, LoadError error) {
            }

            @Override
            public void onItemLoaded(String itemId, ArrayList items) {
            }

            @Override
            public void onSaved(String type, String itemId) {
            }

            @Override
            public void onUpdated(String operation) {
            }

            @Override
            public void onCancelled(String operation) {
            }

            @Override
            public void onSyncDone(boolean success) {
            }

        });

        // Key "3" is the request issued at startup for this project's id. The share path sends key
        // "2" for the same id.
        String name = "3";
        templateApi.requestData(MyApp.getInstance().currentTemplate.getId(), name);
    }

    /**
     * Puts the screen back into its rendering state. isRecreating is set so that startRenderFlow
     * keeps the existing settingItems instead of rebuilding them. Temp files are removed, the
     * border shrinks to stubs, and the share, favourite and delete controls are hidden.
     * loadOverlayAndCheck then reruns the pipeline, and renderFlag is cleared so lifecycle methods
     * stop controlling playback.
     */
    private void resetRenderingUi() {
        MyApp.getInstance().isRecreating = true;
        deleteTempFiles();
        actionBar.w("Rendering in process...");

        videoContainer.setVisibility(View.GONE);
        percentText.setVisibility(View.VISIBLE);

        setLeftLayoutSize(0, 5);
        setRightLayoutSize(5, 0);
        setBottomLeftLayoutSize(0, 5);
        setBottomLayoutSize(5, 0);

        shareContainer.setVisibility(View.GONE);
        favoriteLayout.setVisibility(View.INVISIBLE);
        deleteEventLayout.setVisibility(View.INVISIBLE);
        loadOverlayAndCheck();

        renderFlag = false;
    }

    /**
     * Binds views, listeners and animations. projectInfo must already be loaded by saveProjectInfo
     * so the favourite icon starts in the right state, and fabThumbnail's drawable must be a
     * BitmapDrawable for the transform call.
     */
    private void initViews() {
        toolbar = findViewById(ResourceIds.toolbarRender);
        setSupportActionBar(toolbar);

        actionBar = getSupportActionBar();
        actionBar.w("Rendering in process...");
        actionBar.r(true);

        analytics = FirebaseAnalytics.getInstance(this);
        userPrefs = new PreferenceUtils(this);
        backButton = findViewById(ResourceIds.toolbarExpandCollapseBtn);

        whatsappShare = findViewById(ResourceIds.btnShareWhatsApp);
        fragmentContainerView = findViewById(ResourceIds.adViewContainer);
        facebookShare = findViewById(ResourceIds.btnShareFacebook);
        instagramShare = findViewById(ResourceIds.btnShareInstagram);
        snapshotShare = findViewById(ResourceIds.btnShareSnapshot);
        commandIntent = findViewById(ResourceIds.btnShareCommandIntent);
        progressContainer = findViewById(ResourceIds.progressContainer);
        progressContainer.setVisibility(View.GONE);
        editButton = findViewById(ResourceIds.btnEdit);
        audioButton = findViewById(ResourceIds.btnAudio);
        gifButton = findViewById(ResourceIds.btnGif);
        twitterShare = findViewById(ResourceIds.twitter);

        deleteEventLayout = findViewById(ResourceIds.btnDeleteEvent);
        fabThumbnail = findViewById(ResourceIds.fabThumbnail);
        fabPlay = findViewById(ResourceIds.fabPlay);
        playIcon = findViewById(ResourceIds.playIcon);

        favoriteLayout = findViewById(ResourceIds.btnFavorite);
        favoriteLayout.setVisibility(View.INVISIBLE);
        favoriteLayout.setOnClickListener(this);

        whatsappShare.setOnClickListener(this);
        facebookShare.setOnClickListener(this);
        instagramShare.setOnClickListener(this);
        snapshotShare.setOnClickListener(this);
        commandIntent.setOnClickListener(this);

        deleteBtn = findViewById(ResourceIds.btnRecreate);
        deleteEventLayout = findViewById(ResourceIds.btnDeleteEvent);
        deleteEventLayout.setVisibility(View.INVISIBLE);

        deleteBtn.setOnClickListener(this);
        deleteEventLayout.setOnClickListener(this);

        Bitmap thumbnail = BitmapUtils.transform(((BitmapDrawable) fabThumbnail.getDrawable()).getBitmap());
        fabThumbnail.setImageBitmap(thumbnail);

        fadeIn = AnimationUtils.loadAnimation(this, AnimRes.animFadeIn);
        fadeOut = AnimationUtils.loadAnimation(this, AnimRes.animFadeOut);
        scaleIn = AnimationUtils.loadAnimation(this, AnimRes.animZoomIn);
        scaleOut = AnimationUtils.loadAnimation(this, AnimRes.animZoomOut);
        bounce = AnimationUtils.loadAnimation(this, AnimRes.animBounce);
        pulse = AnimationUtils.loadAnimation(this, AnimRes.animPop);

        mediaController = new MediaController(this);
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        if (projectInfo != null) {
            if ("1".equals(projectInfo.getType())) {
                setPlayIcon(DrawableIds.iconLiked);
            } else {
                setPlayIcon(DrawableIds.iconUnliked);
            }
        }

        videoView = findViewById(ResourceIds.videoView);
        videoContainer = findViewById(ResourceIds.videoContainer);
        playIcon = findViewById(ResourceIds.playIcon);

        videoContainer.setVisibility(View.GONE);
        videoView.setOnCompletionListener(this::onVideoCompletion);

        preview = findViewById(ResourceIds.preview);
        percentText = findViewById(ResourceIds.percentText);
        percentText.setVisibility(View.VISIBLE);
        // The gradient spans the measured width of "100%", the widest label the percentage shows,
        // and the text size vertically. The colours run start to end across that box and are
        // clamped beyond it.
        float progressTextWidth = percentText.getPaint().measureText("100%");
        Shader shader = new LinearGradient(0, 0, progressTextWidth, percentText.getTextSize(), new int[]{getResources().getColor(ColorRes.colorGradientStart), getResources().getColor(ColorRes.colorGradientEnd),}, null, Shader.TileMode.CLAMP);
        percentText.getPaint().setShader(shader);

        topLayout = findViewById(ResourceIds.topLayout);
        bottomLayout = findViewById(ResourceIds.bottomLayout);
        bottomLeft = findViewById(ResourceIds.bottomLeftLayout);
        bottomLeftBottom = findViewById(ResourceIds.bottomLeftBottomLayout);
        // Each listener runs once, on the first layout pass. It removes itself, records the edge's
        // natural size, then collapses the edge to a 5-pixel stub. The recorded sizes are the full
        // lengths onProgress and onRenderSuccess restore, so nothing may resize these views before
        // that first pass.
        ViewTreeObserver.OnGlobalLayoutListener topLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                topLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                leftLayoutWidth = topLayout.getWidth();
                setLeftLayoutSize(0, 5);
            }
        };
        topLayout.getViewTreeObserver().addOnGlobalLayoutListener(topLayoutListener);
        ViewTreeObserver.OnGlobalLayoutListener bottomLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bottomLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                rightLayoutHeight = bottomLayout.getHeight();
                rightLayoutHeight = bottomLayout.getHeight();
                setRightLayoutSize(5, 0);
            }
        };
        bottomLayout.getViewTreeObserver().addOnGlobalLayoutListener(bottomLayoutListener);
        ViewTreeObserver.OnGlobalLayoutListener bottomLeftListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bottomLeft.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                bottomLeftLayoutWidth = bottomLeft.getWidth();
                setBottomLeftLayoutSize(0, 5);
            }
        };
        bottomLeft.getViewTreeObserver().addOnGlobalLayoutListener(bottomLeftListener);

        ViewTreeObserver.OnGlobalLayoutListener bottomLeftBottomListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bottomLeftBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                bottomLeftLayoutHeight = bottomLeftBottom.getHeight();
                setBottomLayoutSize(5, 0);
            }
        };
        bottomLeftBottom.getViewTreeObserver().addOnGlobalLayoutListener(bottomLeftBottomListener);

        // Taps on the overlay toggle play and pause, but only once the finished video container is
        // visible; during rendering they do nothing.
        findViewById(ResourceIds.videoOverlay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoContainer.getVisibility() == View.VISIBLE) {
                    if (videoView.isPlaying()) {
                        pauseVideo();
                    } else {
                        playVideo();
                    }
                }
            }
        });

        progressImage = findViewById(ResourceIds.progressImage);
        progressImage.setVisibility(View.GONE);

        shareContainer = findViewById(ResourceIds.shareContainer);
        shareContainer.setVisibility(View.GONE);

        countdownOverlay = findViewById(ResourceIds.rewardOverlayContainer);
        countdownOverlay.setVisibility(View.GONE);

        // Until a render completes, lifecycle methods leave the player alone, and the shared
        // render-screen flag starts cleared.
        renderFlag = false;
        MyApp.getInstance().renderScreenFlag = false;

        homeBtn = findViewById(ResourceIds.home_btn);
        homeBtn.setVisibility(View.GONE);
        homeBtn.setOnClickListener(v -> onHomeClick(v));
        twitterShare.setOnClickListener(this);
    }

    /**
     * Runs at startup and again on every recreate. A loading dialog stays up while a background
     * thread hashes source.cnt and passes the path and hash to verifyFile. When verification
     * succeeds, sourcePath switches to overlay.webm in the same folder and hasOverlay records
     * whether that file exists; when it fails, finish() is called, and onPostExecute then stops
     * because the activity is finishing.
     */
    private void loadOverlayAndCheck() {
        viddataDir = appFilesDir + "/.viddata/" + MyApp.getInstance().currentTemplate.getTemplateId();
        sourceCntPath = viddataDir + "/source.cnt";

        new AsyncTask<String, Void, String>() {
            final Dialog dialog = new Dialog(LiteNInputTextScreenEditActivity.this);

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Show loading dialog
                ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder(
                        dialog.getWindow().getDecorView(),
                        PropertyValuesHolder.ofFloat(View.SCALE_X, 0, 1),
                        PropertyValuesHolder.ofFloat(View.SCALE_Y, 0, 1),
                        PropertyValuesHolder.ofFloat(View.ALPHA, 0, 1)
                );
                animation.setDuration(500);
                animation.start();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialog.setContentView(LayoutIds.layoutLoading);
                dialog.setCancelable(false);
                LottieAnimationView lottie = dialog.findViewById(ResourceIds.loadingAnimation);
                lottie.u();
                if (dialog != null) dialog.show();
            }

            @Override
            protected String doInBackground(String... params) {
                try {
                    final String p = sourceCntPath;
                    String hash = AppOpenAdCallbacks.computeHash(p);
                    boolean ok =
                            AppOpenAdCallbacks.verifyFile(p, hash);
                    if (ok) {
                        sourcePath = viddataDir + "/overlay.webm";
                        hasOverlay = new File(viddataDir + "/overlay.webm").exists();
                    } else {
                        finish();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // The dialog is dismissed only while the activity is alive and the dialog is still
                // showing, so a closed screen never touches its window.
                if (!isDestroyed() && dialog.isShowing()) if (dialog != null) dialog.dismiss();
                if (isFinishing()) return;
                if (MyApp.getInstance().currentTemplate != null) {
                    String path = AppStorage.getTemplateDir(MyApp.getInstance().currentTemplate.getTemplateId()).getAbsolutePath() + File.separator;
                    mediaDir = path;
                    MyApp.getInstance().mediaDir = path;
                    // templateRepeat is read right after loadTemplateInfo sets it. A non-zero
                    // value asks for photos first; otherwise items are built and rendering starts
                    // at once.
                    loadTemplateInfo();
                    if (templateRepeat != 0) {
                        openPhotoPicker();
                    } else {
                        loadTemplateItems();
                    }
                } else {
                    Toast.makeText(LiteNInputTextScreenEditActivity.this, "Template data not found", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }.execute();
    }

    private void onVideoCompletion(MediaPlayer mediaPlayer) {
        playIcon.setVisibility(View.VISIBLE);
    }

    /**
     * When AppUtils.isPremiumUser is true, the subscription dialog has not been shown in this
     * process, and the trigger point is 1, the dialog is shown once and the user stays here. In
     * every other case the task is cleared and MainActivity opens on top.
     */
    private void onHomeClick(View view) {
        boolean isPremiumUser = AppUtils.isPremiumUser(this);

        if (isPremiumUser && !MyApp.getInstance().subscriptionDialogShown && MyApp.getInstance().subscriptionConfig.getTriggerPoint() == 1) {
            MyApp.getInstance().subscriptionDialogShown = true;
            if (!isFinishing() && !isDestroyed()) {
                SubscriptionDialog s = new SubscriptionDialog(this, MyApp.getInstance().subscriptionConfig, new SubscriptionDialog.DismissCallback() {
                    @Override
                    public void onDismissed() {
                    }
                });
                s.show();
            }
        } else {
            finishAffinity();
            safeStartActivity(this, new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
    }

    /**
     * Result callback from loadAdaptiveBanner. A banner replaces whatever the container held. A
     * null banner hides the container with INVISIBLE, so its space stays reserved. The banner is
     * kept for pause, resume and destroy.
     */
    private void showBannerAd(AdView adView) {
        this.adView = adView;

        if (adView != null) {
            countdownOverlay.removeAllViews();
            countdownOverlay.addView(this.adView);
            countdownOverlay.setVisibility(View.VISIBLE);
        } else {
            countdownOverlay.setVisibility(View.INVISIBLE);
        }
    }

    private void loadBannerAd() {
        // The trailing true and the placement are passed straight to the ad manager. showBannerAd
        // receives the outcome.
        adManager.loadAdaptiveBanner(countdownOverlay, AdPlacement.BANNER_RENDERACTIVITY, LiteNInputTextScreenEditActivity.this::showBannerAd, true);
    }

    private void showNativeAd(NativeAd ad) {
        if (ad != null) {
            try {
                // The background colour comes from remote config. A JSON parse failure is only
                // printed and no native ad is shown.
                adManager.renderNativeAd(this, ad, fragmentContainerView, RemoteConfig.getInstance(this).getRenderScreenAdsBgColor());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void enableClick() {
        clickEnabled = true;
    }

    /**
     * Logs the tap, then asks the shared interstitial manager to show an ad for modeTwo. That
     * manager calls onResult when it finishes, and without a manager onResult runs directly. The
     * GIF and audio handlers below follow the same path with modeThree and modeFour.
     */
    private void onEditClick(View v) {
        AppUtils.logEvent2(this, "click_LiteNInputTextScreenToEdit");
        if (MyApp.getInstance().interstitialManager != null) {
            MyApp.getInstance().interstitialManager.attach(this);
            MyApp.getInstance().interstitialManager.showInterstitial(this, modeTwo, AdPlacement.INTERSTITIAL_RENDERACTIVITY);
        } else {
            onResult(modeTwo, false);
        }
    }

    private void onGifClick(View v) {
        AppUtils.logEvent2(this, "click_LiteNInputTextScreenToGif");
        if (MyApp.getInstance().interstitialManager != null) {
            MyApp.getInstance().interstitialManager.attach(this);
            MyApp.getInstance().interstitialManager.showInterstitial(this, modeThree, AdPlacement.INTERSTITIAL_RENDERACTIVITY);
        } else {
            onResult(modeThree, false);
        }
    }

    private void onAudioClick(View v) {
        AppUtils.logEvent2(this, "click_LiteNInputTextScreenToAudio");
        if (MyApp.getInstance().interstitialManager != null) {
            MyApp.getInstance().interstitialManager.attach(this);
            MyApp.getInstance().interstitialManager.showInterstitial(this, modeFour, AdPlacement.INTERSTITIAL_RENDERACTIVITY);
        } else {
            onResult(modeFour, false);
        }
    }

    /**
     * Renders immediately with the simple overlay. The pending countdown callbacks are removed so
     * that the runnable cannot later request a rewarded ad as well.
     */
    private void onCountdownSkipClick(View v) {
        isAdDismissed = true;
        LiteNInputImageCreatorService.simpleOverlay = true;
        startRenderService();
        handler.removeCallbacks(countdownRunnable);
        if (countdownDialog != null && countdownDialog.isShowing()) {
            countdownDialog.dismiss();
        }
    }

    /**
     * Stops the timer and closes the dialog before showing the ad, so the runnable does not
     * request a second ad when it would have reached zero.
     */
    private void onCountdownCancelClick(View v) {
        handler.removeCallbacks(countdownRunnable);
        if (countdownDialog != null && countdownDialog.isShowing()) {
            countdownDialog.dismiss();
        }
        showRewardedAd();
    }

    private static void onMediaScanned(String path, Uri uri) {
    }

    /**
     * The media scanner is told about the new file first, so other apps can see it. outputPath is
     * stored before the share and action controls become visible, because those controls read it.
     */
    private void onRenderSuccess(String localPath) {
        try {
            MediaScannerConnection.scanFile(this, new String[]{localPath}, null, (path, uri) -> onMediaScanned(path, uri));
            progressImage.setVisibility(View.GONE);
            renderStatus = "";
            renderStep = 0;

            outputPath = localPath;
            logRenderEvent("video_render_completed");
            // UI updates run only while the activity exists. The service is unbound here because
            // the render is done, and every edge is restored to its full size so the border looks
            // complete.
            if (!isDestroyed()) {
                Toast.makeText(this, "Video Save in " + outputPath, Toast.LENGTH_SHORT).show();
                videoView.setVideoPath(localPath);
                videoContainer.setVisibility(View.VISIBLE);
                playIcon.setVisibility(View.GONE);
                percentText.setVisibility(View.GONE);
                previewContainer.setVisibility(View.VISIBLE);
                shareContainer.setVisibility(View.VISIBLE);
                deleteEventLayout.setVisibility(View.VISIBLE);
                homeBtn.setVisibility(View.VISIBLE);
                recommendationsContainer.setVisibility(hasRecentLoaded ? View.VISIBLE : View.GONE);
                actionBar.w("Share Video");
                unbindService(serviceConnection);
                setLeftLayoutSize(leftLayoutWidth, 5);
                setRightLayoutSize(5, rightLayoutHeight);
                setBottomLeftLayoutSize(bottomLeftLayoutWidth, 5);
                setBottomLayoutSize(5, bottomLeftLayoutHeight);
                // Defaults to true if remote config throws. When the remote flag is true and the
                // render ran without the simple overlay (isAdDismissed false), the interstitial is
                // skipped and onResult(modeOne) runs directly. Otherwise the shared interstitial
                // is shown first and calls back with modeOne.
                boolean showInterstitial = true;
                try {
                    showInterstitial = RemoteConfig.getInstance(this).isInterNotShowAfterRender();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                renderFlag = true;
                if (showInterstitial && !isAdDismissed) {
                    onResult(modeOne, false);
                } else {
                    if (MyApp.getInstance().interstitialManager != null) {
                        MyApp.getInstance().interstitialManager.attach(this);
                        MyApp.getInstance().interstitialManager.showInterstitial(this, modeOne, AdPlacement.INTERSTITIAL_RENDERACTIVITY);
                    } else {
                        onResult(modeOne, false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the stage and shows a toast. The border and percentage keep their last state and no
     * retry is attempted.
     */
    private void onRenderFailed() {
        renderStatus = "";
        renderStep = 0;
        progressImage.setVisibility(View.GONE);
        Toast.makeText(this, "Video Rendering Fail", Toast.LENGTH_SHORT).show();
    }

    /**
     * An earned reward renders without the simple overlay. Setting rewardEarned first stops the
     * ad's later dismissal callback from starting a second render, and the countdown dialog is
     * closed if it is still up.
     */
    private void onUserEarnedReward(RewardItem item) {
        rewardEarned = true;
        isAdDismissed = false;

        LiteNInputImageCreatorService.simpleOverlay = false;
        if (countdownDialog != null && countdownDialog.isShowing()) {
            countdownDialog.dismiss();
        }

        MyApp.getInstance().isRewardedAdShowing = false;
        // Log reward analytics
        Bundle rewardParams = new Bundle();
        analytics.logEvent("watch_ads_rewarded_watermark", rewardParams);

        startRenderService();
    }

    private void setRenderStep(int step) {
        renderStep = step;
    }

    /**
     * Pro subscribers get no ad on this screen. For others, render-screen ad type 0 shows an
     * adaptive banner in the overlay container, posted to run after the current layout work; any
     * other type loads a native ad into fragmentContainerView.
     */
    private void loadAds() {
        boolean proUser = SubscriptionManager.isPro(this);
        if (!proUser) {
            try {
                if (RemoteConfig.getInstance(this).getRenderScreenAdsType() == 0) {
                    countdownOverlay.setVisibility(View.VISIBLE);
                    countdownOverlay.post(this::loadBannerAd);
                } else {
                    adManager.loadNativeAdForPlacement(AdPlacement.NATIVE_RENDERACTIVITY, this::showNativeAd, Boolean.TRUE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up the recommendation views, which are first assigned here; onRenderSuccess relies on
     * that. It then builds a search text of the form "Auto <flag> <category name> <resolved
     * category>". The five "key=value" strings are passed as an array to templateApi; the
     * "&"-joined form, for example "JsonId=…&SearchText=…&PageIdx=1&Num=10&Type=D", is only
     * logged.
     */
    private void loadSearchResults() {
        try {
            hasRecentLoaded = false;
            recommendationsContainer = findViewById(ResourceIds.recommendationsContainer);
            recommendationsContainer.setVisibility(View.GONE);
            recommendContainer = findViewById(ResourceIds.relativeView1);
            recyclerView = findViewById(ResourceIds.recyclerViewYouMayAlsoLike);
            String categoryName = MyApp.getInstance().currentTemplate.getCategoryName();
            String projectCategory = MyApp.getInstance().currentTemplate.getCategoryId();
            String category = SearchItem.findCategoryName(MyApp.getInstance().categoryList, projectCategory);
            DebugLog.log("Language :: catName" + MyApp.getInstance().currentTemplate.getCategoryName() + " : " + category);
            String searchText = "Auto " + MyApp.getInstance().currentTemplate.getFlag() + " " + categoryName + " " + category;
            String jsonIdParam = "JsonId=" + getResources().getString(StringIds.jsonIdName);
            String searchTextParam = "SearchText=" + searchText;
            String pageIdxParam = "PageIdx=" + 1;
            String numParam = "Num=10";
            String typeParam = "Type=" + "D";
            String[] params = {jsonIdParam, searchTextParam, pageIdxParam, numParam, typeParam};
            String encodedParams = "";
            for (int i = 0; i < params.length; ++i) {
                encodedParams = encodedParams.equals("") ? encodedParams + params[i] : encodedParams + "&" + params[i];
            }
            DebugLog.log(encodedParams + " param");
            templateApi.requestSearch(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The shared interstitial manager is created with the application context and this activity as
     * its listener. A new interstitial is requested only when none is ready and the placement's
     * config exists and passes isAdAllowed.
     */
    private void loadInterstitialAd() {
        if (MyApp.getInstance().interstitialManager == null) {
            MyApp.getInstance().interstitialManager = new AdManager2(getApplicationContext(), this);
        }
        if (!MyApp.getInstance().interstitialManager.isInterstitialReady()) {
            AdConfig config = MyApp.getInstance().getAdConfig();
            AdPlacement placement = AdPlacement.INTERSTITIAL_RENDERACTIVITY;
            AdConfig2 intro = config.getAdPlacementModel(placement);
            if (intro != null && AdManager2.isAdAllowed(this, intro)) {
                String unitId = intro.getUnitId();
                MyApp.getInstance().interstitialManager.loadInterstitial(unitId, true, placement);
            }
        }
    }

    private void initAds() {
        adManager = new AdManager2(this, this);
        loadAds();
        loadInterstitialAd();
    }

    private void setCrashlyticsUser() {
        crashlytics.setUserId("myAppUserId");
    }

    /**
     * The service is started only if it reports isReady or is not running; otherwise the call does
     * nothing and any render in progress continues. The queue is cleared and the limit lifted
     * before start. startService keeps the service alive on its own, while the bind attaches this
     * activity through serviceConnection.
     */
    private void startRenderService() {
        logRenderEvent("video_rendering");
        if (LiteNInputImageCreatorService.isReady || !MyApp.isServiceRunning(MyApp.getInstance(), LiteNInputImageCreatorService.class)) {
            MyApp.getInstance().renderQueue.clear();
            MyApp.getInstance().renderLimit = Integer.MAX_VALUE;
            renderIntent = new Intent(getApplicationContext(), LiteNInputImageCreatorService.class);
            startService(renderIntent);
            serviceBound = true;
            bindService(renderIntent, serviceConnection, BIND_AUTO_CREATE);
        }
    }

    /**
     * Offered when back is pressed before a video is shown. CONTINUE only closes the sheet;
     * DISCARD pauses playback and routes modeSix through the interstitial, which finishes the
     * activity.
     */
    private void showFinishConfirmDialog() {
        finishDialog = new BottomSheetDialog(this, StyleIds.themeBottomSheet);
        finishDialog.setContentView(LayoutIds.layoutDialog);
        finishDialog.setCanceledOnTouchOutside(false);
        finishDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        finishDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ImageView icon = finishDialog.findViewById(ResourceIds.image_finish_view);
        icon.setImageResource(DrawableIds.iconCheck);
        icon.setVisibility(View.VISIBLE);
        TextView title = finishDialog.findViewById(ResourceIds.dialogTitle);
        TextView msg = finishDialog.findViewById(ResourceIds.dialogMessage);
        title.setText("You have almost reached");
        msg.setText("one more step to complete!");
        TextView yes = finishDialog.findViewById(ResourceIds.dialogPositiveBtn);
        TextView no = finishDialog.findViewById(ResourceIds.dialogNegativeBtn);
        yes.setText("CONTINUE");
        no.setText("DISCARD");
        finishDialog.findViewById(ResourceIds.dialogPositiveBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishDialog.dismiss();
            }
        });
        finishDialog.findViewById(ResourceIds.dialogNegativeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (videoView.isPlaying()) {
                        videoView.pause();
                    }
                    finishDialog.dismiss();
                    navigateAfterInterstitial(modeSix);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        finishDialog.show();
    }

    /**
     * The icon is set from a resource and then replaced by a transformed copy of its bitmap, which
     * requires a BitmapDrawable. Confirming deletes the output file and calls the superclass back
     * handler directly, which skips this class's subscription and feedback logic.
     */
    private void showDeleteEventDialog() {
        deleteConfirmDialog = new BottomSheetDialog(this, StyleIds.themeBottomSheet);
        deleteConfirmDialog.setContentView(LayoutIds.layoutDialog);
        deleteConfirmDialog.setCanceledOnTouchOutside(false);
        deleteConfirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        deleteConfirmDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        ImageView icon = deleteConfirmDialog.findViewById(ResourceIds.image_finish_view);
        icon.setImageResource(DrawableIds.iconDelete);
        icon.setVisibility(View.VISIBLE);
        icon.setImageBitmap(BitmapUtils.transform(((BitmapDrawable) icon.getDrawable()).getBitmap()));

        TextView title = deleteConfirmDialog.findViewById(ResourceIds.dialogTitle);
        TextView msg = deleteConfirmDialog.findViewById(ResourceIds.dialogMessage);
        title.setText("Delete It!");
        msg.setText("Are you sure do you want to delete this event?");

        TextView yes = deleteConfirmDialog.findViewById(ResourceIds.dialogPositiveBtn);
        TextView no = deleteConfirmDialog.findViewById(ResourceIds.dialogNegativeBtn);
        yes.setText("DELETE");
        no.setText("CANCEL");

        deleteConfirmDialog.findViewById(ResourceIds.dialogPositiveBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (videoView.isPlaying()) videoView.pause();
                    File file = new File(outputPath);
                    File file1 = new File(outputPath);
                    if (file1.exists()) {
                        file.delete();
                    }
                    deleteConfirmDialog.dismiss();
                    LiteNInputTextScreenEditActivity.super.onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        deleteConfirmDialog.findViewById(ResourceIds.dialogNegativeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteConfirmDialog.dismiss();
            }
        });

        deleteConfirmDialog.show();
    }

    /**
     * Used with the liked and unliked drawables: it sets the image on fabPlay to match the
     * project's favourite state.
     */
    public void setPlayIcon(int iconResId) {
        fabPlay.setImageDrawable(getResources().getDrawable(iconResId, getTheme()));
    }

    /**
     * The message is the template's share text, a space, then the URL from buildShareUrl, which
     * uses the ratio as its type. The integer type is passed unchanged to shareVideoFile; onClick
     * uses 1 for WhatsApp, 2 Instagram, 3 Facebook, 4 Snapchat, 6 the general share and 8 Twitter.
     */
    public void shareVideo(int type) {
        final String shareUrl = buildShareUrl(MyApp.getInstance().currentTemplate.getTemplateId(), MyApp.getInstance().currentTemplate.getRatio());
        final String message = MyApp.getInstance().currentTemplate.getShareText() + " " + shareUrl;
        AppOpenAdCallbacks.shareVideoFile(this, type, outputPath, message);
    }

    /**
     * Orders templateList by layer order 0 up to the largest order present, scanning the whole
     * list once per order value. Items with equal orders keep their list order, and items with
     * negative orders are dropped. For orders A=2, B=0, C=2, D=1 the result is B, D, A, C. An
     * empty or null list leaves MyApp.layerItems untouched.
     */
    public void sortTemplates() {
        int maxOrder = -1;
        if (templateList != null) {
            if (templateList.size() > 0) {
                for (Object obj : templateList) {
                    CropItem item = (CropItem) obj;
                    if (item.getLayerOrder() > maxOrder) maxOrder = item.getLayerOrder();
                }
                ArrayList sortedList = new ArrayList();
                for (int i = 0; i <= maxOrder; i++) {
                    for (Object obj : templateList) {
                        CropItem item = (CropItem) obj;
                        if (item.getLayerOrder() == i) sortedList.add(item);
                    }
                }
                MyApp.getInstance().layerItems = sortedList;
            }
        }
    }

    /// Lifecycle functions
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge is enabled before super.onCreate, then insets are applied to the root
        // layout. The VM policy is replaced with an empty builder, so no VM-level StrictMode
        // checks remain active for the process.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        this.crashlytics = FirebaseCrashlytics.getInstance();
        setContentView(LayoutIds.layoutEditScreen);

        EdgeToEdgeHelper.apply(this);

        SystemBarHelper.applyStatusBar(this);
        SystemBarHelper.applyNavigationBar(this, false);

        rootCoordinator = findViewById(ResourceIds.rootCoordinator);
        SystemBarHelper.applyInsets(rootCoordinator);

        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // Temp files are removed before the recreate flag is cleared, so a fresh visit starts with
        // settingItems rebuilt by startRenderFlow.
        deleteTempFiles();
        MyApp.getInstance().isRecreating = false;

        previewContainer = findViewById(ResourceIds.previewContainer);

        setCrashlyticsUser();
        // The order matters: saveProjectInfo supplies projectInfo to initViews and logRenderEvent,
        // and loadRecommendations creates templateApi before loadSearchResults uses it. Any
        // exception in this block finishes the activity.
        try {
            saveProjectInfo();
            createVideoDirectory();
            initViews();
            // This source.mp4 path is the default. loadOverlayAndCheck replaces it with
            // overlay.webm once the source check passes.
            sourcePath = MyApp.getInstance().sourceDir + MyApp.getInstance().currentTemplate.getTemplateId() + "/source.mp4";
            loadRecommendations();
            loadOverlayAndCheck();
            initAds();
            logRenderEvent("render_tracking");
            loadSearchResults();
        } catch (Exception e) {
            finish();
        }
        editButton.setOnClickListener(this::onEditClick);
        gifButton.setOnClickListener(this::onGifClick);
        audioButton.setOnClickListener(this::onAudioClick);

        slideIn = AnimationUtils.loadAnimation(this, AnimRes.animSlideIn);
        slideOut = AnimationUtils.loadAnimation(this, AnimRes.animSlideOut);
        toolbarSlideIn = AnimationUtils.loadAnimation(this, AnimRes.animToolbarShow);
        toolbarSlideOut = AnimationUtils.loadAnimation(this, AnimRes.animToolbarHide);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleOptionsPanel();
            }
        });

    }

    /**
     * Clears caches and temp files, unbinds the service if a bind was made, and destroys the
     * banner. The shared interstitial manager's listener is detached so that the manager, which
     * outlives this screen, no longer calls back into it.
     */
    @Override
    protected void onDestroy() {
        CacheCleaner.clean(this);
        deleteTempFiles();
        try {
            if (serviceBound) unbindService(serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (adView != null) {
            adView.destroy();
        }
        if (MyApp.getInstance().interstitialManager != null) {
            MyApp.getInstance().interstitialManager.setListener(null);
        }
        super.onDestroy();
        Runtime.getRuntime().gc();
        System.gc();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow takes the same path as the system back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The finished video is paused and the play icon restored only after a render. During
     * rendering only the banner is paused.
     */
    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        if (renderFlag) {
            if (videoView != null) {
                if (videoView.isPlaying()) videoView.pause();
                playIcon.setVisibility(View.VISIBLE);
            }
        }
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        seekPosition = savedInstanceState.getInt("SEEK_POSITION_KEY");
    }

    /**
     * After a render, coming back resumes playback automatically and hides the play icon. Failures
     * are only printed.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (adView != null) {
                adView.resume();
            }
            if (renderFlag && videoView != null) {
                playIcon.setVisibility(View.GONE);
                videoView.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("SEEK_POSITION_KEY", seekPosition);
    }

    void pauseVideo() {
        try {
            if (videoView != null && videoView.isPlaying()) {
                videoView.pause();
                playIcon.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void playVideo() {
        try {
            if (videoView != null) {
                videoView.start();
                playIcon.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the action codes, either directly or after an interstitial. modeOne starts
     * playback, confirms creation and may show the subscription dialog at trigger point 2. modeTwo
     * opens the video editor. The GIF and audio codes open the crop screen with ModuleId 5 or 2.
     * modeSix finishes the screen. Every action that uses the output file returns early when
     * outputPath is empty.
     */
    @Override
    public void onResult(int p, boolean fromToolbar) {
        switch (p) {
            case modeOne:
                videoView.start();
                Toast.makeText(getApplicationContext(), "Successfully Created Video", Toast.LENGTH_SHORT).show();
                boolean isPremiumUser = AppUtils.isPremiumUser(this);
                if (isPremiumUser && !MyApp.getInstance().subscriptionDialogShown && MyApp.getInstance().subscriptionConfig.getTriggerPoint() == 2) {
                    MyApp.getInstance().subscriptionDialogShown = true;
                    if (!isFinishing() && !isDestroyed()) {
                        SubscriptionDialog s = new SubscriptionDialog(this, MyApp.getInstance().subscriptionConfig, new SubscriptionDialog.DismissCallback() {
                            @Override
                            public void onDismissed() {
                            }
                        });
                        s.show();
                    }
                }
                break;
            case modeTwo:
                if (TextUtils.isEmpty(outputPath)) return;
                AppUtils.logEvent2(this, "tools_T8Input_EditVideo");
                Intent videoPreview = new Intent(this, VideoPreviewActivity.class);
                Bundle b = new Bundle();
                b.putString("imageUri", outputPath);
                b.putBoolean("isfrom", false);
                // editMode is reset on the shared app state before the preview screen opens.
                MyApp.getInstance().editMode = 0;
                videoPreview.putExtras(b);
                safeStartActivity(this, videoPreview);
                break;
            case modeFour:
                if (TextUtils.isEmpty(outputPath)) return;
                AppUtils.logEvent2(this, "tools_T8Input_VideoToMp3");
                Intent videoToAudio = new Intent(this, VideoCropActivity.class);
                videoToAudio.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                videoToAudio.putExtra("path", outputPath);
                videoToAudio.putExtra("ModuleId", 2);
                safeStartActivity(this, videoToAudio);
                break;
            case modeThree:
                if (TextUtils.isEmpty(outputPath)) return;
                AppUtils.logEvent2(this, "tools_T8Input_VideoToGif");
                Intent gifIntent = new Intent(this, VideoCropActivity.class);
                gifIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                gifIntent.putExtra("path", outputPath);
                gifIntent.putExtra("ModuleId", 5);
                safeStartActivity(this, gifIntent);
                break;
            case modeSix:
                finish();
                break;
        }
    }

    /**
     * Builds the settings list unless the screen is recreating, in which case the previous list is
     * reused. For multi-layer templates, non-overlay items come first, then the optional header,
     * then overlay items with the first one marked; for example, items T1, O1, T2, O2 become T1,
     * T2, header, O1 (marked first), O2. Single-layer templates keep every item in order and
     * append the header last.
     */
    void startRenderFlow() {
        if (!MyApp.getInstance().isRecreating) {
            if (MyApp.getInstance().settingItems == null) {
                MyApp.getInstance().settingItems = new ArrayList();
            }
            MyApp.getInstance().settingItems.clear();
            ArrayList<CropItem> groupItems = new ArrayList();
            for (CropItem item : (ArrayList<CropItem>) MyApp.getInstance().layerItems) {
                if (!videoInfo.isSingleLayer()) {
                    if (item.isOverlay()) {
                        groupItems.add(item);
                    } else {
                        MyApp.getInstance().settingItems.add(item);
                    }
                } else {
                    MyApp.getInstance().settingItems.add(item);
                }
            }
            if (hasWatermarkReward) {
                CropItem footer = new CropItem();
                footer.setHeader(true);
                footer.setSelectable(true);
                footer.setSubtitle(templateSubtitle);
                footer.setTitle(templateTitle);
                // The header's duration is parsed from the template's duration seconds, so a
                // non-numeric value throws here.
                footer.setDuration(Integer.parseInt(videoInfo.getDurationSeconds()));
                MyApp.getInstance().settingItems.add(footer);
            }
            if (!videoInfo.isSingleLayer()) {
                int index = 0;
                for (CropItem item : groupItems) {
                    if (index == 0) {
                        item.setFirst(true);
                    }
                    MyApp.getInstance().settingItems.add(item);
                    ++index;
                }
            }
            // Pending setting changes on the shared state are reset before the settings screen
            // opens.
            MyApp.getInstance().settingsChanged = false;
            MyApp.getInstance().settingsKey = "";
            MyApp.getInstance().settingsValue = "";
        }
        // A non-empty list opens the settings screen under code 102, and onActivityResult then
        // repeats the render choice below. With nothing to configure, pro users and users without
        // the watermark-ad preference render without the simple overlay; everyone else gets the
        // countdown and rewarded ad.
        if (MyApp.getInstance().settingItems != null) {
            if (MyApp.getInstance().settingItems.size() > 0) {
                Intent intent = new Intent(this, TemplateSettingEditActivity1.class);
                safeStartActivityForResult(this, intent, 102);
            } else {
                boolean isPremiumUser = SubscriptionManager.isPro(this);
                if (isPremiumUser) {
                    isAdDismissed = false;
                    LiteNInputImageCreatorService.simpleOverlay = false;
                    startRenderService();
                } else {
                    if (AppPreferences.getInstance(this).isWatermarkAd()) {
                        showCountdownDialog();
                    } else {
                        isAdDismissed = false;
                        LiteNInputImageCreatorService.simpleOverlay = false;
                        startRenderService();
                    }
                }
            }
        } else {
            boolean isPremiumUser = SubscriptionManager.isPro(this);
            if (isPremiumUser) {
                isAdDismissed = false;
                LiteNInputImageCreatorService.simpleOverlay = false;
                startRenderService();
            } else {
                if (AppPreferences.getInstance(this).isWatermarkAd()) {
                    showCountdownDialog();
                } else {
                    isAdDismissed = false;
                    LiteNInputImageCreatorService.simpleOverlay = false;
                    startRenderService();
                }
            }
        }
    }

    /**
     * Sends the event to both Firebase Analytics and the Facebook app events logger with the same
     * bundle. Titles of 36 characters or more are cut to their first 35, so a 40-character title
     * is sent as 35. Any exception, such as a missing projectInfo, is only printed.
     */
    private void logRenderEvent(String eventKey) {
        try {
            Bundle params = new Bundle();
            params.putString("video_id", projectInfo.getCategory() + "/" + projectInfo.getId());
            String title = projectInfo.getTitle().length() < 36 ? projectInfo.getTitle() : projectInfo.getTitle().substring(0, 35);
            params.putString("video_name", title);
            params.putString("event_location", "LiteNInputTextScreenEditActivity");
            analytics.logEvent(eventKey, params);
            AppEventsLogger.newLogger(this).logEvent(eventKey, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same bundle as logRenderEvent plus the share target under "video_share_to".
     */
    private void logShareEvent(String eventKey, String shareMedium) {
        try {
            Bundle params = new Bundle();
            params.putString("video_id", projectInfo.getCategory() + "/" + projectInfo.getId());
            String title = projectInfo.getTitle().length() < 36 ? projectInfo.getTitle() : projectInfo.getTitle().substring(0, 35);
            params.putString("video_name", title);
            params.putString("event_location", "LiteNInputTextScreenEditActivity");
            params.putString("video_share_to", shareMedium);
            analytics.logEvent(eventKey, params);
            AppEventsLogger.newLogger(this).logEvent(eventKey, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the top-level files in the project's cache folder, its render folder and its
     * template folder. Template-folder entries whose absolute path contains "source.cnt" or
     * "sample.mp4" are kept. Subfolders are only removed if File.delete succeeds on them, which
     * needs them to be empty, and a missing folder yields a null listing that is skipped.
     */
    private void deleteTempFiles() {
        try {
            String cacheDir = AppStorage.getProjectCacheDir(MyApp.getInstance().currentTemplate.getTemplateId()).getAbsolutePath();
            File temp = new File(cacheDir);
            File[] tempFiles = temp.listFiles();
            if (tempFiles != null) {
                for (File file : tempFiles) {
                    if (file.exists()) file.delete();
                }
            }
            String cropDir = AppStorage.getRenderDir(MyApp.getInstance().currentTemplate.getTemplateId()).getAbsolutePath();
            File cropTemp = new File(cropDir);
            File[] cropFiles = cropTemp.listFiles();
            if (cropFiles != null) {
                for (File file : cropFiles) {
                    if (file.exists()) file.delete();
                }
            }
            String pathToDeleteAssets = AppStorage.getTemplateDir(MyApp.getInstance().currentTemplate.getTemplateId()).getAbsolutePath();
            File tempAsset = new File(pathToDeleteAssets);
            File[] tempAssetFiles = tempAsset.listFiles();
            if (tempAssetFiles != null) {
                for (File file : tempAssetFiles) {
                    if (file.getAbsolutePath().contains("source.cnt")) continue;
                    if (file.getAbsolutePath().contains("sample.mp4")) continue;
                    if (file.exists()) file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a fixed trace line, then silently ignores a null intent instead of launching it.
     */
    public static void safeStartActivityForResult(ComponentActivity componentActivity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        componentActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same null guard as safeStartActivityForResult, for plain launches.
     */
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int currentOrientation = newConfig.orientation;
    }

    /**
     * All share, favourite, recreate and delete buttons share this handler and its 2-second
     * debounce. The favourite branch flips the project type between "1" and "0", swaps the icon
     * and writes the record back in the same value order saveProjectInfo uses.
     */
    @Override
    public void onClick(View v) {
        if (!clickEnabled) return;

        clickEnabled = false;

        new Handler().postDelayed(this::enableClick, 2000);

        int id = v.getId();

        if (id == ResourceIds.btnFavorite) {
            if ("1".equals(projectInfo.getType())) {
                projectInfo.setType("0");
                setPlayIcon(DrawableIds.iconUnliked);
            } else {
                projectInfo.setType("1");
                setPlayIcon(DrawableIds.iconLiked);
            }

            String[] updateValues = {projectId, projectInfo.getCategory(), projectInfo.getTitle(), projectInfo.getStyle(), projectInfo.getPhotoPath(), projectInfo.getFlag(), projectInfo.getType(), projectInfo.getSubtitle(), projectInfo.getDuration(),};

            FileStore.update(this, projectId, updateValues);

        } else if (id == ResourceIds.btnShareWhatsApp) {
            trackShareClick();
            logShareEvent("video_share", "whatsapp");
            shareVideo(1);

        } else if (id == ResourceIds.twitter) {
            trackShareClick();
            logShareEvent("video_share", "twitter");
            shareVideo(8);

        } else if (id == ResourceIds.btnShareFacebook) {
            trackShareClick();
            logShareEvent("video_share", "facebook");
            shareVideo(3);

        } else if (id == ResourceIds.btnShareInstagram) {
            trackShareClick();
            logShareEvent("video_share", "instagram");
            shareVideo(2);

        } else if (id == ResourceIds.btnShareSnapshot) {
            trackShareClick();
            logShareEvent("video_share", "snapchat");
            shareVideo(4);

        } else if (id == ResourceIds.btnShareCommandIntent) {
            trackShareClick();
            logShareEvent("video_share", "commanintent");
            shareVideo(6);

        } else if (id == ResourceIds.btnRecreate) {
            showDeleteVideoDialog();

        } else if (id == ResourceIds.btnDeleteEvent) {
            showDeleteEventDialog();
        }
    }

    /**
     * Service callbacks are moved to the UI thread because they update fields read by onProgress
     * and the views.
     */
    @Override
    public void onStage(int step) {
        runOnUiThread(() -> setRenderStep(step));
    }

    /**
     * Sets the stage to 1 directly, so progress is drawn on the top and right edges even before
     * any onStage call, and resets the label to "0%".
     */
    @Override
    public void onStarted() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                renderStep = 1;
                percentText.setText("0%");
                progressImage.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Each step reports p from 0 to 100, and the label maps the two steps onto one scale. In step
     * 1, p = 30 shows "15%" and draws the top edge at 60% of its width; p = 75 shows "37%" with a
     * full top edge and the right edge at half height. In step 2, p = 30 shows "65%", because the
     * integer addition happens before the "%" is appended.
     */
    @Override
    public void onProgress(int p) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reset all edges to their minimum size
                setLeftLayoutSize(0, 5);
                setRightLayoutSize(5, 0);
                setBottomLeftLayoutSize(0, 5);
                setBottomLayoutSize(5, 0);

                // Step 1 fills the top and right edges, step 2 the bottom edges
                if (renderStep == 1) {
                    percentText.setText((int) (p / 2f) + "%");

                    // At p = 100 neither branch runs, so the edges keep the collapsed sizes set at
                    // the top of this runnable until the next call.
                    if (p < 50) {
                        int width = (int) ((float) leftLayoutWidth * (p) / 50f);
                        setLeftLayoutSize(width, 5);
                        setRightLayoutSize(5, 0);
                    } else if (p < 100) {
                        setLeftLayoutSize(leftLayoutWidth, 5);
                        int height = (int) ((float) rightLayoutHeight * (p - 50) / 50f);
                        setRightLayoutSize(5, height);
                    }
                } else if (renderStep == 2) {
                    percentText.setText((int) (p / 2f) + 50 + "%");

                    setLeftLayoutSize(leftLayoutWidth, 5);
                    setRightLayoutSize(5, rightLayoutHeight);

                    if (p < 50) {
                        int width = (int) ((float) bottomLeftLayoutWidth * (p) / 50f);
                        setBottomLeftLayoutSize(width, 5);
                        setBottomLayoutSize(5, 0);
                    } else if (p < 100) {
                        setBottomLeftLayoutSize(bottomLeftLayoutWidth, 5);
                        int height = (int) ((float) bottomLeftLayoutHeight * (p - 50) / 50f);
                        setBottomLayoutSize(5, height);
                    }
                }
            }
        });
    }

    @Override
    public void onDuration(long msec) {
        int seconds = (int) (msec / 1000) % 60;
        long minutes = (msec / (1000 * 60)) % 60;
        long hours = (msec / (1000 * 60 * 60)) % 24;
    }

    /**
     * The finished path is handed to onRenderSuccess on the UI thread. That method also shadows
     * this parameter's name with the outputPath field it sets.
     */
    @Override
    public void onFinished(String outputPath) {
        runOnUiThread(() -> onRenderSuccess(outputPath));
    }

    @Override
    public void onFailed() {
        runOnUiThread(() -> onRenderFailed());
    }

    /**
     * RESULT_OK from the photo picker (101) builds the items and starts rendering. RESULT_OK from
     * the settings screen (102) makes the same pro, watermark-ad or direct render choice as
     * startRenderFlow. RESULT_CANCELED from either finishes this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                try {
                    loadTemplateItems();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (requestCode == 102) {
                try {
                    boolean isPremiumUser = SubscriptionManager.isPro(this);
                    if (isPremiumUser) {
                        isAdDismissed = false;
                        LiteNInputImageCreatorService.simpleOverlay = false;
                        startRenderService();
                    } else {
                        if (AppPreferences.getInstance(this).isWatermarkAd()) {
                            showCountdownDialog();
                        } else {
                            isAdDismissed = false;
                            LiteNInputImageCreatorService.simpleOverlay = false;
                            startRenderService();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (resultCode == RESULT_CANCELED) {
                finish();
            }
        }
    }

    /**
     * When progressImage is hidden and AdAppUtils.isPremiumUser, the once-per-process flag and
     * trigger point 1 all allow it, the subscription dialog is shown and closing it finishes the
     * screen. Every other case goes to handleBackPress.
     */
    @Override
    public void onBackPressed() {
        if (progressImage.getVisibility() == View.GONE) {
            boolean isPremiumUser = AppUtils.isPremiumUser(this);
            if (isPremiumUser && !MyApp.getInstance().subscriptionDialogShown && MyApp.getInstance().subscriptionConfig.getTriggerPoint() == 1) {
                MyApp.getInstance().subscriptionDialogShown = true;
                if (!isFinishing() && !isDestroyed()) {
                    SubscriptionDialog s = new SubscriptionDialog(this, MyApp.getInstance().subscriptionConfig, new SubscriptionDialog.DismissCallback() {
                        @Override
                        public void onDismissed() {
                            finish();
                        }
                    });
                    s.show();
                }
            } else {
                handleBackPress();
            }
        } else {
            handleBackPress();
        }
    }

    /**
     * If no video is on screen yet, the discard confirmation is shown. Otherwise playback pauses
     * and either the end-of-session feedback dialog opens or modeSix runs through the interstitial
     * to finish.
     */
    void handleBackPress() {
        if (videoContainer.getVisibility() != View.VISIBLE) {
            showFinishConfirmDialog();
        } else {
            try {
                if (videoView.isPlaying()) videoView.pause();
                AppPreferences prefs = AppPreferences.getInstance(this);
                if (prefs.isFeedbackAtEnd()) {
                    FeedbackDialog dialog = new FeedbackDialog(this, StyleIds.themeFeedback, FeedbackDialog.Rating.NONE, true);
                    dialog.show();
                } else {
                    navigateAfterInterstitial(modeSix);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the shared interstitial for the given action when a manager exists, and that manager
     * later calls onResult; without one, onResult runs immediately.
     */
    public void navigateAfterInterstitial(int action) {
        if (MyApp.getInstance().interstitialManager != null) {
            MyApp.getInstance().interstitialManager.attach(this);
            MyApp.getInstance().interstitialManager.showInterstitial(this, action, AdPlacement.INTERSTITIAL_RENDERACTIVITY);
        } else {
            onResult(action, false);
        }
    }
}
