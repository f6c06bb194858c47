/*
 * Runs the render screen for the template held in MyApp.currentTemplate: it records the template
 * in VideoDatabase, unpacks the template's source package on a background thread, opens the photo
 * picker, and then starts and binds ImageXCreatorService once photos come back. Whether that
 * render uses the overlay filter and is followed by an interstitial is decided by the premium
 * check, the reward-ad dialog or the rewarded-ad callbacks, through the static
 * ImageXCreatorService.useOverlayFilter and the showRenderAd field. While the service works, its
 * callbacks drive a percentage label and four edge bars that trace a border around the preview.
 * When the output path arrives, the screen turns into a player with share, favourite, delete,
 * recreate and suggestion controls. Much of the state is shared through the MyApp singleton
 * (selected images, frame list, render flags), so the order of calls in onCreate and in the render
 * path matters.
 */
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
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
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
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.soltazo.VideoSelection.VideoCropActivity;
import com.soltazo.VideoSelection.VideoPreviewActivity;
import com.opex.makemyvideostatus.R;

import remote.content.api.TemplateApiClient;
import remote.content.model.BannerItem;
import remote.content.model.CategoryItem;
import remote.content.model.ChannelItem;
import remote.content.model.FrameInfo;
import remote.content.model.FrameItem;
import remote.content.model.MusicItem;
import remote.content.model.PackItem;
import remote.content.model.QuoteItem;
import remote.content.model.TagItem;
import remote.content.model.TemplateDetail;
import remote.content.model.TemplateItem;
import remote.content.util.DebugLog;

import files.storage.FileStorage;

import fx.service.ImageXCreatorService;
import fx.service.LiteNInputImageCreatorService;

import java.io.File;
import java.util.ArrayList;

import videoapp.core.adapter.VideoListAdapter;
import videoapp.core.db.VideoDatabase;
import videoapp.core.db.model.VideoRecord;
import videoapp.core.language.LanguageUtils;
import videoapp.core.util.ResourceCleaner;
import videoapp.core.util.VideoItem;
import videoapp.core.util.VideoUtils;

import video.videoly.PhotosSelection.GetPhotosActivity;
import video.videoly.inapp.PurchaseManager;
import video.videoly.utils.AnalyticsUtils;
import video.videoly.utils.AppPreferences;
import video.videoly.utils.BitmapTinter;
import video.videoly.utils.GlobalData;
import video.videoly.utils.TipPreferences;
import video.videoly.videolycommonad.videolyadservices.AdManager;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolyadservices.AdSettings;
import video.videoly.videolycommonad.videolyadservices.ConnectivityHelper;
import video.videoly.videolycommonad.videolyadservices.RewardedInterstitialManager;
import video.videoly.videolycommonad.videolylaservices.MyApp;

public class XFxScreenEditActivity extends AppCompatActivity
        implements AdManager.ActionListener, View.OnClickListener, ImageXCreatorService.ServiceCallback {
    /**
     * Action codes passed to adManager.showInterstitial and matched again in onNextAction to
     * decide what runs after the ad. onRenderCompleted also passes 1 directly when no render
     * interstitial is wanted.
     */
    final int actionPlay = 1;
    final int actionEdit = 2;
    final int actionGif = 3;
    final int actionAudio = 4;
    final int modeFinish = 5;
    public long startTime = 0;
    boolean autoStart = true;
    /**
     * Set by the unpack task in prepareRenderSource: true only when overlay.webm exists in the
     * unpacked template folder.
     */
    boolean hasOverlay = false;
    /**
     * When true, a finished render is followed by the render interstitial before playback. The
     * reward, premium and reward-disabled paths set it to false; retryRender and onRewardWatched
     * set it back to true.
     */
    boolean showRenderAd = true;
    /**
     * Starts as the template's source.mp4 path in onCreate. After a successful unpack, the
     * background task replaces it with the overlay.webm path, whether or not that file exists.
     */
    String overlayPath = null;
    /**
     * Evaluated during construction through the application context, so it is available before
     * onCreate. It is the root for both the .viddata template folders and the output video
     * directory.
     */
    String appFilesPath = MyApp.getAppContext().getFilesDir().getAbsolutePath();
    String sourcePath = "";

    String viddataPath = null;
    /**
     * Full sizes of the four border bars, each captured once by a global-layout listener in
     * initViews before the bar is collapsed. onProgress scales the bars toward these values, and
     * onRenderCompleted restores them. They stay 0 if layout has not happened yet.
     */
    int topBarWidth = 0;
    int rightBarHeight = 0;
    int bottomBarWidth = 0;
    int leftBarHeight = 0;
    /**
     * Gates automatic play in onResume and pausing in onPause. It becomes true only after a render
     * completes and false again in resetRenderUi.
     */
    boolean isVideoReady = false;
    /**
     * Decides whether onRenderCompleted reveals the suggestions row. It is set by the templates
     * callback in initTemplateLoader.
     */
    boolean suggestionsLoaded = false;
    int selectedPosition;
    /**
     * Null until the first render completes. The edit, GIF and audio actions return early while it
     * is null or empty.
     */
    String outputPath;
    DisplayMetrics displayMetrics;
    RelativeLayout rootLayout;
    View topBarView;
    View rightBarView;
    View bottomBarView;
    View leftBarView;
    FrameLayout adContainer;
    ImageView homeButton;
    LinearLayout extraButtonsLayout;
    VideoRecord videoInfo;
    ImageView favoriteButton;
    BottomSheetDialog deleteDialog = null;
    Dialog recreateDialog = null;
    ImageView playPauseButton;
    /**
     * Seconds left on the reward dialog countdown. Set to 5 by showRewardAdDialog and decremented
     * by countdownTicker.
     */
    int countdownSeconds;
    /**
     * A Handler built with no arguments uses the looper of the constructing thread. The activity
     * is constructed on the main thread, so posted tickers run on the UI thread.
     */
    Handler handler = new Handler();
    ImageXCreatorService renderService;
    /**
     * Set before bindService and read in onDestroy to decide whether to unbind.
     */
    boolean isServiceBound = false;
    /**
     * Cleared at the start of showRenderAdThenExit and set by onRewardEarned. When the rewarded ad
     * closes, the dismissal callback retries the overlay render only while this is false, so one
     * ad never starts two renders.
     */
    boolean adHandled = false;
    VideoView videoView;
    MediaController mediaController;
    LinearLayout bottomBar;
    private int seekPosition;
    Toolbar toolbar;
    ActionBar actionBar;
    boolean busy = false;
    private TipPreferences permissionChecker;
    ImageView whatsappButton;
    ImageView facebookButton;
    ImageView instagramButton;
    ImageView snapchatButton;
    ImageView shareMoreButton;
    TextView recreateText;
    ImageView deleteButton;
    FrameLayout videoContainer;
    ImageView renderProcessImage;
    TextView processText;
    BottomSheetDialog exitDialog = null;
    Dialog rewardDialog;
    FirebaseCrashlytics crashlytics;
    TemplateApiClient templateLoader;
    RecyclerView recyclerView;
    AdView bannerAd = null;
    LinearLayout templatesLayout;
    AdManager adManager;

    Animation slideOutLeftAnim;
    Animation slideOutRightAnim;
    Animation slideInLeftAnim;
    Animation slideInRightAnim;
    Animation slideUpAnim;
    Animation slideDownAnim;
    String renderMessage = "";
    /**
     * 0 when idle, 1 for the first half of the render and 2 for the second half. onProgress uses
     * it to map the service's 0–100 progress onto 0–50% or 50–100% and onto the first or second
     * pair of bars.
     */
    int renderStage = 0;
    FirebaseAnalytics firebaseAnalytics;
    /**
     * On connect it takes the service from its LocalBinder and hands this activity, which
     * implements the service's callback interface, to start2. Progress and output callbacks
     * therefore only reach this screen after the bind completes.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            ImageXCreatorService.LocalBinder binder = (ImageXCreatorService.LocalBinder) service;
            XFxScreenEditActivity.this.renderService = binder.getService();
            XFxScreenEditActivity.this.renderService.start2(XFxScreenEditActivity.this);
        }

        // Nothing is cleared on disconnect, so renderService keeps its last reference.
        @Override
        public void onServiceDisconnected(ComponentName arg0) {
        }
    };
    /**
     * The current template's id, used as the VideoDatabase key for insert and update.
     */
    String videoKey;
    long lastTickMillis;
    /**
     * Polls every 500 ms but counts down only when at least 1000 ms have passed since the last
     * tick. Delayed posts therefore never shorten a second. For example, starting at 5, the first
     * poll at about 500 ms just reposts, and the poll at about 1000 ms drops the count to 4. The
     * count reaches 0 after roughly five seconds, and then the rewarded ad is shown.
     */
    Runnable countdownTicker = new Runnable() {
        @Override
        public void run() {
            long now = System.currentTimeMillis();
            if (now - lastTickMillis >= 1000) {
                lastTickMillis = now;
                countdownSeconds--;

                if (countdownSeconds <= 0) {
                    if (rewardDialog != null && rewardDialog.isShowing()) {
                        // Safe dismiss logic
                        ContextWrapper contextWrapper = (ContextWrapper) rewardDialog.getContext();
                        Context baseContext = contextWrapper.getBaseContext();
                        if (baseContext instanceof Activity) {
                            Activity activity = (Activity) baseContext;
                            if (!activity.isFinishing() && !activity.isDestroyed()) {
                                rewardDialog.dismiss();
                            }
                        } else {
                            rewardDialog.dismiss();
                        }
                    }

                    // When the countdown runs out, it leads to the same rewarded-ad attempt as
                    // tapping the countdown text.
                    showRenderAdThenExit();
                    // Clears any other pending post of the ticker, such as one queued by a second
                    // showRewardAdDialog call. This branch returns without reposting.
                    handler.removeCallbacks(countdownTicker);
                    return;
                }

                if (countdownText != null) {
                    countdownText.setText("Video Starting in " + countdownSeconds + " ...");
                }
                handler.postDelayed(this, 500);
            } else {
                // Less than a second since the last tick: check again later
                handler.postDelayed(this, 500);
            }
        }
    };

    TextView countdownText;

    /**
     * Tapping the countdown text skips the remaining seconds: it stops the ticker, closes the
     * dialog and goes straight to the rewarded ad.
     */
    private void cancelCountdown(View v) {
        handler.removeCallbacks(countdownTicker);
        if (rewardDialog != null && rewardDialog.isShowing()) {
            rewardDialog.dismiss();
        }
        showRenderAdThenExit();
    }

    /**
     * Runs on the UI thread through onOutputReady. It registers the file with the media scanner so
     * gallery apps can index it (the scan result is ignored), resets the render state and records
     * outputPath. If the activity is still alive, it switches the layout from progress view to
     * player view.
     */
    private void onRenderCompleted(final String path) {
        try {
            MediaScannerConnection.scanFile(this, new String[]{path}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            // Media scanner finished
                        }
                    });
            this.renderMessage = "";
            setRenderStage(0);
            outputPath = path;
            logVideoEvent("video_render_completed");

            if (!isDestroyed()) {
                Toast.makeText(this, "Video Save in " + this.outputPath, Toast.LENGTH_SHORT).show();
                this.videoView.setVideoPath(path);
                this.videoContainer.setVisibility(View.VISIBLE);

                this.playPauseButton.setVisibility(View.GONE);
                this.processText.setVisibility(View.GONE);
                this.extraButtonsLayout.setVisibility(View.VISIBLE);
                this.bottomBar.setVisibility(View.VISIBLE);
                this.favoriteButton.setVisibility(View.VISIBLE);
                this.deleteButton.setVisibility(View.VISIBLE);
                this.homeButton.setVisibility(View.VISIBLE);
                // The suggestions row is revealed only if the templates callback has already
                // filled the list. Otherwise it stays hidden.
                int visibility = suggestionsLoaded ? View.VISIBLE : View.GONE;
                this.templatesLayout.setVisibility(visibility);
                this.actionBar.u("Share Video");

                // Unbinds once the output exists. isServiceBound stays true, and onDestroy's
                // try/catch absorbs the second unbind.
                unbindService(this.serviceConnection);
                // Draws all four bars at full length, so the finished screen shows a complete
                // border.
                setTopBarSize(topBarWidth, 5);
                setRightBarSize(5, rightBarHeight);
                setBottomBarSize(bottomBarWidth, 5);
                setLeftBarSize(5, leftBarHeight);
                this.isVideoReady = true;

                // Action 1 either plays the video after the render interstitial or, without the
                // ad, plays it immediately through onNextAction.
                if (showRenderAd) {
                    adManager.showInterstitial(this, 1, AdPlacement.INTERSTITIAL_RENDERACTIVITY);
                } else {
                    onNextAction(1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the stage so later progress callbacks draw nothing. The progress layout stays on
     * screen.
     */
    private void onRenderFailed() {
        this.renderMessage = "";
        setRenderStage(0);
        Toast.makeText(this, "Video Rendering Fail", Toast.LENGTH_SHORT).show();
    }

    /**
     * Reward path: rendering runs without the overlay filter and with no interstitial afterwards.
     * adHandled is set first, so the dismissal callback that follows the ad does not start a
     * second render with the overlay.
     */
    private void onRewardEarned(RewardItem rewardItem) {
        this.adHandled = true;
        this.showRenderAd = false;
        ImageXCreatorService.useOverlayFilter = false;
        startRenderService();
        MyApp.getInstance().isRewardedAdShowing = false;

        if (this.rewardDialog != null && this.rewardDialog.isShowing()) {
            this.rewardDialog.dismiss();
        }
    }

    private void setRenderStage(int stage) {
        this.renderStage = stage;
    }

    /**
     * View.post queues the banner request until the container is attached and the current layout
     * work has run, so the banner loads into a container that has already been measured.
     */
    private void showBannerContainer() {
        adContainer.setVisibility(View.VISIBLE);
        adContainer.post(this::loadBannerAd);
    }

    /**
     * Requests up to 10 suggested templates (page 1, type D), searching on "Auto", the current
     * template's name, its category and its language name. The list is hidden until the callback
     * set up in initTemplateLoader fills it and sets suggestionsLoaded. Any exception is logged
     * and leaves the list hidden.
     */
    private void loadTemplateList() {
        try {
            this.suggestionsLoaded = false;
            this.templatesLayout = findViewById(R.id.ll_item_templates);
            templatesLayout.setVisibility(View.GONE);
            this.recyclerView = findViewById(R.id.recyclerView);
            String category = MyApp.getInstance().currentTemplate.getCategoryName();
            String language = LanguageUtils.getLanguageName(MyApp.getInstance().languageList,
                    MyApp.getInstance().currentTemplate.getLanguageId());
            DebugLog.log("Language :: catName" + MyApp.getInstance().currentTemplate.getCategoryName() + " : " + language);
            String searchText = "Auto " + MyApp.getInstance().currentTemplate.getName() + " " + category + " " + language;
            String[] params = new String[]{
                    "JsonId=" + getResources().getString(R.string.json_master),
                    "SearchText=" + searchText,
                    "PageIdx=" + 1,
                    "Num=" + 10,
                    "Type=" + "D"
            };

            // Joins the parameters with "&" only for the debug log; the request receives the array
            // itself. For example, the last three parts become "PageIdx=1&Num=10&Type=D".
            String result = "";
            for (String param : params) {
                if (result.equals("")) {
                    result = result + param;
                } else {
                    result = result + "&" + param;
                }

            }
            DebugLog.log(result + " param");

            this.templateLoader.search(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Preloads the render interstitial only when the ad config has loaded, defines a unit for this
     * placement and the placement is enabled. If any of these checks fails, nothing is preloaded.
     */
    private void loadInterstitialAd() {
        if (MyApp.getInstance().adConfig != null) {
            if (MyApp.getInstance().adConfig.getAdUnit(AdPlacement.INTERSTITIAL_RENDERACTIVITY) != null) {
                if (AdManager.isPlacementEnabled(this, AdPlacement.INTERSTITIAL_RENDERACTIVITY)) {
                    String adId = MyApp.getInstance().adConfig.getAdUnit(AdPlacement.INTERSTITIAL_RENDERACTIVITY).getAdUnitId();
                    adManager.loadInterstitial(adId, false, AdPlacement.INTERSTITIAL_RENDERACTIVITY);
                }
            }
        }
    }

    /**
     * The AdManager gets this activity both as host and as ActionListener, which is why
     * onNextAction receives the action codes. It must exist before any showInterstitial call in
     * the click handlers or in onRenderCompleted.
     */
    private void initAds() {
        adManager = new AdManager(this, this);
        showBannerContainer();
        loadInterstitialAd();
    }

    private void setCrashlyticsUser() {
        crashlytics.setUserId("myAppUserId");
    }

    /**
     * Requires at least one selected image. A new run starts only when the service reports its
     * frames ready or is not running at all; otherwise the user gets a toast. Before starting, it
     * resets the shared render flags and the frame list, and it sets maxFrameIndex to
     * Integer.MAX_VALUE so that no frame limit applies until the service sets one. The service is
     * started and then bound: starting keeps it alive independently of the binding, and binding
     * delivers the callbacks.
     */
    private void startRenderService() {
        logVideoEvent("video_rendering");
        if (MyApp.getInstance().selectedImages.size() >= 1) {
            if (ImageXCreatorService.framesReady ||
                    !MyApp.isServiceRunning(MyApp.getInstance(), ImageXCreatorService.class)) {
                MyApp.renderStopped = false;
                MyApp.getInstance().frameList.clear();
                MyApp.getInstance().maxFrameIndex = Integer.MAX_VALUE;
                Intent intent = new Intent(getApplicationContext(), ImageXCreatorService.class);
                startService(intent);
                this.isServiceBound = true;
                bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

            } else {
                Toast.makeText(this, "services is already start", Toast.LENGTH_SHORT).show();

            }

        } else {
            Toast.makeText(this, "please select images", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shown by handleBack while the render is still running. CONTINUE only closes the dialog. EXIT
     * pauses playback and calls the superclass back handler directly, so handleBack does not
     * reopen this dialog. The window uses a transparent background with MATCH_PARENT width and
     * WRAP_CONTENT height.
     */
    private void showExitDialog() {
        this.exitDialog = new BottomSheetDialog(this, R.style.RoundedCornersDialog);
        this.exitDialog.setContentView(R.layout.dialog_commonlayout);
        this.exitDialog.setCanceledOnTouchOutside(false);
        this.exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.exitDialog.getWindow().setLayout(-1, -2);

        ImageView iconImage = this.exitDialog.findViewById(R.id.img_info);
        iconImage.setImageResource(R.drawable.ic_process_icon);
        iconImage.setVisibility(View.VISIBLE);

        TextView headerText = this.exitDialog.findViewById(R.id.txt_header);
        TextView messageText = this.exitDialog.findViewById(R.id.txt_message);
        headerText.setText("You have almost reached");
        messageText.setText("one more step to complete!");

        TextView continueButton = this.exitDialog.findViewById(R.id.txt_button_positive);
        TextView exitButton = this.exitDialog.findViewById(R.id.txt_button_negative);
        continueButton.setText("CONTINUE");
        exitButton.setText("EXIT");

        this.exitDialog.findViewById(R.id.txt_button_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XFxScreenEditActivity.this.exitDialog.dismiss();
            }
        });
        this.exitDialog.findViewById(R.id.txt_button_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (XFxScreenEditActivity.this.videoView.isPlaying()) {
                        XFxScreenEditActivity.this.videoView.pause();
                    }
                    XFxScreenEditActivity.this.exitDialog.dismiss();
                    XFxScreenEditActivity.super.onBackPressed();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        this.exitDialog.show();
    }

    /**
     * DELETE removes the rendered file at outputPath, if it exists, and then leaves the screen
     * through the superclass back handler. CANCEL only closes the dialog.
     */
    private void showDeleteDialog() {
        this.deleteDialog = new BottomSheetDialog(this, R.style.RoundedCornersDialog);
        this.deleteDialog.setContentView(R.layout.dialog_commonlayout);
        this.deleteDialog.setCanceledOnTouchOutside(false);
        this.deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.deleteDialog.getWindow().setLayout(-1, -2);

        ImageView iconImage = this.deleteDialog.findViewById(R.id.img_info);
        iconImage.setImageResource(R.drawable.ic_cal_delete);
        iconImage.setVisibility(View.VISIBLE);
        // The cast requires ic_cal_delete to produce a BitmapDrawable; a vector or other drawable
        // type would throw ClassCastException here.
        iconImage.setImageBitmap(BitmapTinter.tint(((BitmapDrawable) iconImage.getDrawable()).getBitmap()));

        TextView headerText = this.deleteDialog.findViewById(R.id.txt_header);
        TextView messageText = this.deleteDialog.findViewById(R.id.txt_message);
        headerText.setText("Delete It!");
        messageText.setText("Are you sure do you want to delete this event?");

        TextView confirmButton = this.deleteDialog.findViewById(R.id.txt_button_positive);
        TextView cancelButton = this.deleteDialog.findViewById(R.id.txt_button_negative);
        confirmButton.setText("DELETE");
        cancelButton.setText("CANCEL");

        this.deleteDialog.findViewById(R.id.txt_button_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (XFxScreenEditActivity.this.videoView.isPlaying()) {
                        XFxScreenEditActivity.this.videoView.pause();
                    }
                    File videoFile = new File(XFxScreenEditActivity.this.outputPath);
                    if (new File(XFxScreenEditActivity.this.outputPath).exists()) {
                        videoFile.delete();
                    }
                    XFxScreenEditActivity.this.deleteDialog.dismiss();
                    XFxScreenEditActivity.super.onBackPressed();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        this.deleteDialog.findViewById(R.id.txt_button_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XFxScreenEditActivity.this.deleteDialog.dismiss();
            }
        });
        this.deleteDialog.show();
    }

    /**
     * Hides the player controller first so it does not float over the picker. Request code 101 is
     * handled in onActivityResult, which starts rendering.
     */
    private void openPhotoPicker() {
        if (this.mediaController.isShowing()) {
            this.mediaController.hide();
        }
        startActivityForResult(new Intent(this, GetPhotosActivity.class), 101);
    }

    /**
     * Both choices reset the screen and rerun the whole pipeline (unpack, pick photos, render).
     * "Delete It!" also removes the current output file first.
     */
    private void showRecreateDialog() {
        this.recreateDialog = new Dialog(this);
        this.recreateDialog.setContentView(R.layout.dialog_commonlayout);
        this.recreateDialog.setCanceledOnTouchOutside(false);
        this.recreateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.recreateDialog.getWindow().setLayout(-1, -2);

        TextView headerText = this.recreateDialog.findViewById(R.id.txt_header);
        TextView messageText = this.recreateDialog.findViewById(R.id.txt_message);
        headerText.setText("Alert");
        messageText.setText("Before Recreate do you want to delete this video?");

        TextView yesButton = this.recreateDialog.findViewById(R.id.txt_button_positive);
        TextView noButton = this.recreateDialog.findViewById(R.id.txt_button_negative);
        yesButton.setText("Delete It!");
        noButton.setText("No thanks");

        this.recreateDialog.findViewById(R.id.txt_button_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (XFxScreenEditActivity.this.videoView.isPlaying()) {
                        XFxScreenEditActivity.this.videoView.pause();
                    }
                    File videoFile = new File(XFxScreenEditActivity.this.outputPath);
                    if (new File(XFxScreenEditActivity.this.outputPath).exists()) {
                        videoFile.delete();
                    }
                    XFxScreenEditActivity.this.resetRenderUi();
                    XFxScreenEditActivity.this.recreateDialog.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        this.recreateDialog.findViewById(R.id.txt_button_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XFxScreenEditActivity.this.resetRenderUi();
                XFxScreenEditActivity.this.recreateDialog.dismiss();
            }
        });
        this.recreateDialog.show();
    }

    /**
     * Opens a non-cancelable dialog that pops in by scaling from 0 to 1 and fading in over 500 ms.
     * It can only close through its two controls or through the countdown running out. The
     * countdown starts at 5, is displayed at once, and the ticker's first check runs 500 ms later.
     */
    private void showRewardAdDialog() {
        this.rewardDialog = new Dialog(this);
        ObjectAnimator scaleX = ObjectAnimator.ofPropertyValuesHolder(this.rewardDialog.getWindow().getDecorView(),
                PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f),
                PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f));
        scaleX.setDuration(500);
        scaleX.start();
        this.rewardDialog.setContentView(R.layout.dialog_rewardedinterstitaladshow);
        this.rewardDialog.setCancelable(false);
        this.rewardDialog.setCanceledOnTouchOutside(false);
        this.rewardDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.countdownText = this.rewardDialog.findViewById(R.id.id_btnuse_dialog);
        TextView watchAdButton = this.rewardDialog.findViewById(R.id.id_btndialog_withad);

        // The watch button renders at once with the overlay and the later interstitial. The
        // countdown text goes to the rewarded ad instead.
        watchAdButton.setOnClickListener(v -> onRewardWatched(v));
        countdownText.setOnClickListener(v -> cancelCountdown(v));

        countdownSeconds = 5;
        lastTickMillis = System.currentTimeMillis();
        handler.postDelayed(countdownTicker, 500);
        countdownText.setText("Video Starting in " + countdownSeconds + " ...");

        this.rewardDialog.show();
    }

    /**
     * Each bar gets fresh FrameLayout params rather than an edited copy, so its gravity is set
     * again on every call. The top bar keeps the default top-start gravity and so grows from left
     * to right.
     */
    private void setTopBarSize(int width, int height) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        // Set the new LayoutParams to the view
        topBarView.setLayoutParams(layoutParams);
    }

    /**
     * Anchored to the right edge, so as its height grows it extends downward from the top-right
     * corner. This continues the border clockwise after the top bar.
     */
    private void setRightBarSize(int width, int height) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        // Align to the right edge
        layoutParams.gravity = Gravity.RIGHT;
        // Set the new LayoutParams to the view
        rightBarView.setLayoutParams(layoutParams);
    }

    /**
     * Upserts the current template into VideoDatabase. An existing row has its URLs, category and
     * duration refreshed from the template while its folder, name and favourite flag are kept. A
     * new row starts with favourite "0". The column order in the array (id, folder, name, thumb,
     * preview, favourite, zip, duration, category) is the same in every insert and update in this
     * class.
     */
    private void loadVideoInfo() {
        this.videoKey = MyApp.getInstance().currentTemplate.getId();
        this.videoInfo = VideoDatabase.getVideo(this, videoKey);
        if (this.videoInfo != null) {
            this.videoInfo.setThumbUrl(MyApp.getInstance().currentTemplate.getThumbUrl());
            this.videoInfo.setPreviewUrl(MyApp.getInstance().currentTemplate.getPreviewUrl());
            this.videoInfo.setZipUrl(MyApp.getInstance().currentTemplate.getZipUrl());
            this.videoInfo.setCategoryId(MyApp.getInstance().currentTemplate.getCategoryId());
            this.videoInfo.setDuration(MyApp.getInstance().currentTemplate.getDuration());
            VideoDatabase.updateVideo(this, videoKey, new String[]{videoKey, this.videoInfo.getFolderName(), this.videoInfo.getName(), this.videoInfo.getThumbUrl(), this.videoInfo.getPreviewUrl(), this.videoInfo.getFavorite(), this.videoInfo.getZipUrl(), this.videoInfo.getDuration(), this.videoInfo.getCategoryId()});
            return;
        }
        this.videoInfo = new VideoRecord();
        this.videoInfo.setId(this.videoKey);
        this.videoInfo.setFolderName(MyApp.getInstance().currentTemplate.getFolderName());
        this.videoInfo.setName(MyApp.getInstance().currentTemplate.getName());
        this.videoInfo.setThumbUrl(MyApp.getInstance().currentTemplate.getThumbUrl());
        this.videoInfo.setPreviewUrl(MyApp.getInstance().currentTemplate.getPreviewUrl());
        this.videoInfo.setFavorite("0");
        this.videoInfo.setZipUrl(MyApp.getInstance().currentTemplate.getZipUrl());
        this.videoInfo.setCategoryId(MyApp.getInstance().currentTemplate.getCategoryId());
        this.videoInfo.setDuration(MyApp.getInstance().currentTemplate.getDuration());
        VideoDatabase.insertVideo(this, new String[]{this.videoKey, this.videoInfo.getFolderName(), this.videoInfo.getName(), this.videoInfo.getThumbUrl(), this.videoInfo.getPreviewUrl(), this.videoInfo.getFavorite(), this.videoInfo.getZipUrl(), this.videoInfo.getDuration(), this.videoInfo.getCategoryId()});
    }

    /**
     * Anchored bottom-right, so the bottom bar grows leftward from the bottom-right corner,
     * continuing the clockwise border.
     */
    private void setBottomBarSize(int width, int height) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        bottomBarView.setLayoutParams(layoutParams);
    }

    /**
     * Creates <files>/<app_name>/video/ along with any missing parents. A failed mkdirs is not
     * reported.
     */
    private void createOutputDirectory() {
        File directory = new File(appFilesPath + "/" + getResources().getString(R.string.app_name) + "/video/");
        if (!directory.exists()) {
            directory.mkdirs();
        }
    }

    /**
     * Anchored at the bottom-left, so the left bar grows upward and closes the border at the
     * top-left corner.
     */
    private void setLeftBarSize(int width, int height) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.gravity = Gravity.BOTTOM;
        leftBarView.setLayoutParams(layoutParams);
    }

    /**
     * Sends the same bundle to Firebase Analytics and the Facebook event logger. The video name is
     * cut to its first 35 characters; a 40-character name is sent as characters 0–34, and names of
     * 35 or fewer characters are sent unchanged. Any exception, for example from a null field, is
     * logged and the event is dropped.
     */
    private void logVideoEvent(String eventName) {
        try {
            Bundle params = new Bundle();
            params.putString("video_id", videoInfo.getFolderName() + "/" + videoInfo.getId());
            params.putString("video_name",
                    videoInfo.getName().length() < 36 ? videoInfo.getName() : videoInfo.getName().substring(0, 35));
            params.putString("event_location", "XFxScreenEditActivity");
            firebaseAnalytics.logEvent(eventName, params);
            AppEventsLogger.d(this).logEvent(eventName, params);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Tries the rewarded interstitial. If there is no connection, the feature is disabled, the
     * user is ad-free or no ad has loaded, it shows a toast and falls back to retryRender (overlay
     * on, interstitial afterwards). adHandled is cleared first, so an earlier reward cannot
     * suppress the fallback after this ad.
     */
    private void showRenderAdThenExit() {
        try {
            adHandled = false;

            // Check Ad Eligibility
            AdSettings commeonAdConfig = AdSettings.getInstance(this);
            boolean isEligible =
                    ConnectivityHelper.isConnected(this) &&
                            commeonAdConfig.isRewardedInterstitialEnabled();

            if (!isEligible) {
                Toast.makeText(this, "Video Ad is not available", Toast.LENGTH_SHORT).show();
                retryRender();
                return;
            }

            if (RewardedInterstitialManager.isAdFree(getApplicationContext())) {
                Toast.makeText(this, "Video Ad is not available", Toast.LENGTH_SHORT).show();
                retryRender();
                return;
            }

            // Show Reward Ad
            RewardedInterstitialAd rewardAd = RewardedInterstitialManager.instance.getAd();
            if (rewardAd == null) {
                Toast.makeText(this, "Video Ad is not available", Toast.LENGTH_SHORT).show();
                retryRender();
                return;
            }

            rewardAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void b() {
                    Log.i("FxScreenEditActivity", "onAdDismissedFullScreenContent");
                    RewardedInterstitialManager.instance.reload();
                    MyApp.getInstance().isRewardedAdShowing = false;
                    if (!adHandled) retryRender();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Log.i("FxScreenEditActivity", "onAdFailedToShowFullScreenContent");
                    retryRender();
                }

                @Override
                public void e() {
                    Log.i("FxScreenEditActivity", "onAdShowedFullScreenContent");
                    AnalyticsUtils.logEvent(XFxScreenEditActivity.this, "z_ad_show_REWARDED_INTERSTITIAL_");
                }
            });

            // onRewardEarned is passed as the reward listener. The app-wide flag is raised only
            // after show returns without throwing.
            rewardAd.show(this, XFxScreenEditActivity.this::onRewardEarned);
            MyApp.getInstance().isRewardedAdShowing = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same bundle as logVideoEvent, including the 35-character name limit, plus the label of the
     * share target.
     */
    private void logShareEvent(String eventName, String shareTo) {
        try {
            Bundle params = new Bundle();
            params.putString("video_id", videoInfo.getFolderName() + "/" + videoInfo.getId());
            params.putString("video_name", videoInfo.getName().length() < 36 ? videoInfo.getName() : videoInfo.getName().substring(0, 35));
            params.putString("event_location", "XFxScreenEditActivity");
            params.putString("video_share_to", shareTo);
            firebaseAnalytics.logEvent(eventName, params);
            AppEventsLogger.d(this).logEvent(eventName, params);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the quick-share tip once, and only after the home, template, edit and preview tips
     * have all been shown. The flag is stored before the tip is displayed, so the tip does not
     * appear again even if it is interrupted.
     */
    private void showQuickShareTip() {
        if (this.permissionChecker.isHomeTipShown() &&
                this.permissionChecker.isTemplateTipShown() &&
                this.permissionChecker.isEditTipShown() &&
                this.permissionChecker.isPreviewTipShown() &&
                !this.permissionChecker.isShareTipShown()) {
            this.permissionChecker.setShareTipShown();
            e.f.a.c_2.t(this, e.f.a.b_2.l(this.whatsappButton, "Quick Share", "Share on whatsapp and any other Social Media")
                            .o(R.color.iccolor)
                            .n(0.96f)
                            .q(R.color.white)
                            .y(22)
                            .w(R.color.white)
                            .f(16)
                            .d(R.color.white)
                            .t(R.color.white)
                            .u(Typeface.SANS_SERIF)
                            .h(R.color.black)
                            .k(true)
                            .b(true)
                            .v(false)
                            .A(true)
                            .s(40),
                    new e.f.a.c_2.m_2() {
                        @Override
                        public void c(e.f.a.c_2 bubbleShowCaseListener) {
                            super.c(bubbleShowCaseListener);
                            // When the listener's c method is called, it clicks whatsappButton, so
                            // that share runs through the normal onClick path.
                            XFxScreenEditActivity.this.whatsappButton.performClick();
                        }
                    });
        }
    }

    /**
     * First deletes every file directly inside the template's temp directory. It then deletes
     * everything in the template directory except entries whose absolute path contains
     * "source.cnt" or "sample.mp4". The check is a substring match on the whole path, and
     * File.delete leaves non-empty subdirectories in place. It runs in onCreate, resetRenderUi and
     * onDestroy.
     */
    private void clearTempFiles() {
        try {
            String fileName = MyApp.getInstance().currentTemplate.getFolderName();
            String folderPath = FileStorage.getTempDir(fileName).getAbsolutePath();
            File[] files = new File(folderPath).listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }

            String DownloadDir = FileStorage.getTemplateDir(fileName).getAbsolutePath();
            File[] files1 = new File(DownloadDir).listFiles();
            if (files1 != null) {
                for (File file : files1) {
                    String path = file.getAbsolutePath();
                    if (!path.contains("source.cnt") && !path.contains("sample.mp4") && file.exists()) {
                        file.delete();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Called before every share. It issues a requestById on the same loader with argument "2",
     * whose results arrive at the callbacks set in initTemplateLoader.
     */
    private void requestTemplateData() {
        this.templateLoader.requestById(MyApp.getInstance().currentTemplate.getId(), "2");
    }

    /**
     * Only onTemplatesLoaded acts on results; every other callback of the loader does nothing. The
     * loader must exist before loadTemplateList and requestTemplateData use it, which the order in
     * onCreate guarantees.
     */
    private void initTemplateLoader() {
        this.templateLoader = new TemplateApiClient(getApplicationContext(), new TemplateApiClient.Callback() {
            @Override
            public void onFailure(String key) {
            }

            @Override
            public void onResponse(String key, String response) {
            }

            @Override
            public void onTagsLoaded(String key, ArrayList<TagItem> list) {
            }

            @Override
            public void onBannersLoaded(String key, ArrayList<BannerItem> list) {
            }

            @Override
            public void onTemplateLoaded(String key, TemplateItem item) {
            }

            @Override
            public void onFramesLoaded(String key, ArrayList<FrameItem> list, FrameInfo info) {
            }

            @Override
            public void onChannelsLoaded(String key, ArrayList<ChannelItem> list) {
            }

            @Override
            public void onEmpty(String key) {
            }

            @Override
            public void onMusicLoaded(String key, ArrayList<MusicItem> list) {
            }

            @Override
            public void onTemplateDetailLoaded(String key, TemplateDetail detail, String full) {
            }

            @Override
            public void onQuotesLoaded(String key, ArrayList<QuoteItem> list, String full) {
            }

            @Override
            public void onPacksLoaded(String key, ArrayList<PackItem> list) {
            }

            @Override
            public void onCategoriesLoaded(String key, ArrayList<CategoryItem> list) {
            }

            @Override
            public void onLoading(boolean loading) {
            }

            // Drops the template currently being rendered (matched by folder name), copies each
            // remaining item into a VideoItem and shows the list as one horizontal row with no
            // native ads. suggestionsLoaded becomes true for any non-empty response, even if every
            // item was filtered out; a null or empty list leaves it false.
            @Override
            public void onTemplatesLoaded(String key, ArrayList<TemplateItem> list) {
                if (list != null) {
                    if (list.size() > 0) {
                        ArrayList<VideoItem> objectList = new ArrayList<>();
                        for (TemplateItem item : list) {
                            if (!item.getFolderName().equals(MyApp.getInstance().currentTemplate.getFolderName())) {
                                VideoItem videoItem = new VideoItem();
                                videoItem.setId(item.getId());
                                videoItem.setName(item.getName());
                                videoItem.setCategoryId(item.getCategoryId());
                                videoItem.setCategoryName(item.getCategoryName());
                                videoItem.setThumbUrl(item.getThumbUrl());
                                videoItem.setFolderName(item.getFolderName());
                                videoItem.setPreviewUrl(item.getPreviewUrl());
                                videoItem.setZipUrl(item.getZipUrl());
                                videoItem.setLanguageId(item.getLanguageId());
                                videoItem.setDuration(item.getDuration());
                                videoItem.setDownloadCount(item.getDownloadCount());
                                videoItem.setWidth(item.getWidth());
                                videoItem.setHeight(item.getHeight());
                                videoItem.setTags(item.getTags());
                                videoItem.setType(item.getType());
                                videoItem.setShareText(item.getShareText());
                                videoItem.setPremium(item.getPremium());
                                videoItem.setVersion(item.getVersion());
                                videoItem.setCreatedAt(item.getCreatedAt());

                                objectList.add(videoItem);
                            }
                        }
                        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
                        XFxScreenEditActivity.this.recyclerView.setLayoutManager(layoutManager);
                        XFxScreenEditActivity.this.recyclerView.setNestedScrollingEnabled(true);
                        ArrayList<NativeAd> adUnitNativeAds = new ArrayList<>();
                        VideoListAdapter adapter = new VideoListAdapter(XFxScreenEditActivity.this,
                                objectList,
                                R.layout.videolistnormal_small,
                                "RenderActivity-YouMayLike",
                                adUnitNativeAds,
                                null);
                        XFxScreenEditActivity.this.recyclerView.setAdapter(adapter);
                        XFxScreenEditActivity.this.suggestionsLoaded = true;
                    }

                }
            }
        });
        this.templateLoader.requestById(MyApp.getInstance().currentTemplate.getId(), "3");
    }

    /**
     * Fallback render: overlay filter on and render interstitial enabled, then the service starts
     * and the reward dialog is closed.
     */
    private void retryRender() {
        this.showRenderAd = true;
        ImageXCreatorService.useOverlayFilter = true;
        startRenderService();
        this.rewardDialog.dismiss();
    }

    /**
     * Puts the screen back into its rendering layout: it marks the app as recreating, removes
     * temporary files, hides the player and finished controls and collapses the bars.
     * prepareRenderSource then unpacks again and reopens the photo picker. isVideoReady is cleared
     * so onPause and onResume stop controlling playback.
     */
    private void resetRenderUi() {
        MyApp.getInstance().isRecreating = true;
        clearTempFiles();
        actionBar.u("Rendering in process...");
        this.videoContainer.setVisibility(View.GONE);
        this.processText.setVisibility(View.VISIBLE);
        setTopBarSize(0, 5);
        setRightBarSize(5, 0);
        setBottomBarSize(0, 5);
        setLeftBarSize(5, 0);
        this.bottomBar.setVisibility(View.GONE);
        this.favoriteButton.setVisibility(View.INVISIBLE);
        this.deleteButton.setVisibility(View.INVISIBLE);
        prepareRenderSource();
        isVideoReady = false;
    }

    /**
     * Must run after loadVideoInfo, because the favourite icon is chosen from videoInfo. It wires
     * every click target to onClick or a lambda and hides all controls that belong to the finished
     * state.
     */
    private void initViews() {
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        this.actionBar = getSupportActionBar();
        this.actionBar.u("Rendering in process...");
        this.actionBar.r(true);
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        this.permissionChecker = new TipPreferences(this);
        this.rootLayout = findViewById(R.id.rl_main);
        this.whatsappButton = findViewById(R.id.id_share_whatsapp);
        this.facebookButton = findViewById(R.id.id_share_facebook);
        this.instagramButton = findViewById(R.id.id_share_insta);
        this.snapchatButton = findViewById(R.id.id_share_snap);
        this.shareMoreButton = findViewById(R.id.id_share_more);
        this.playPauseButton = findViewById(R.id.id_iv_playpause);
        this.favoriteButton = findViewById(R.id.id_iv_fav);
        this.favoriteButton.setVisibility(View.INVISIBLE);
        this.favoriteButton.setOnClickListener(this);
        this.whatsappButton.setOnClickListener(this);
        this.facebookButton.setOnClickListener(this);
        this.instagramButton.setOnClickListener(this);
        this.snapchatButton.setOnClickListener(this);
        this.shareMoreButton.setOnClickListener(this);
        this.recreateText = findViewById(R.id.txt_recreate);
        this.deleteButton = findViewById(R.id.img_delete);
        this.deleteButton.setVisibility(View.INVISIBLE);
        this.recreateText.setOnClickListener(this);
        this.deleteButton.setOnClickListener(this);
        // The cast assumes the delete button's drawable is a BitmapDrawable; the tinted copy
        // replaces the original image.
        Bitmap bitmap = BitmapTinter.tint(
                ((BitmapDrawable) this.deleteButton.getDrawable()).getBitmap());
        this.deleteButton.setImageBitmap(bitmap);
        slideOutLeftAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
        slideOutRightAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
        slideInLeftAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
        slideInRightAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        slideUpAnim = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        slideDownAnim = AnimationUtils.loadAnimation(this, R.anim.slide_down);
        this.mediaController = new MediaController(this);
        this.displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);

        if (videoInfo != null) {
            if (videoInfo.getFavorite().equals("1")) {
                favoriteButton.setImageResource(R.drawable.img_fullscreen_favourite_3);
            } else {
                favoriteButton.setImageResource(R.drawable.img_fullscreen_favourite_1);
            }
        }

        videoView = findViewById(R.id.videoview);
        videoContainer = findViewById(R.id.fl_videoview);
        playPauseButton = findViewById(R.id.id_iv_playpause);

        videoContainer.setVisibility(View.GONE);

        videoView.setOnCompletionListener(mediaPlayer -> onVideoCompleted(mediaPlayer));

        renderProcessImage = findViewById(R.id.img_render_process);
        processText = findViewById(R.id.txt_process);
        processText.setVisibility(View.VISIBLE);

        // The gradient spans the measured width of "100%" at the current text size, so even the
        // widest label shows both colours. CLAMP extends the end colours beyond that width.
        float width = processText.getPaint().measureText("100%");
        float height = processText.getTextSize();

        Shader textShader = new LinearGradient(0, 0, width, height,
                new int[]{
                        Color.parseColor("#FE6601"),
                        Color.parseColor("#FF033C")

                },
                null, Shader.TileMode.CLAMP);
        processText.getPaint().setShader(textShader);

        topBarView = findViewById(R.id.view_1);
        rightBarView = findViewById(R.id.view_2);
        bottomBarView = findViewById(R.id.view_3);
        leftBarView = findViewById(R.id.view_4);

        // Each bar records its laid-out size once and then collapses to zero length and 5 px
        // thickness. The listener removes itself first, because the setLayoutParams call inside it
        // triggers another layout pass, which would otherwise overwrite the saved size with the
        // collapsed one.
        topBarView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                topBarView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                topBarWidth = topBarView.getWidth();
                setTopBarSize(0, 5);
            }
        });

        rightBarView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rightBarView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                rightBarHeight = rightBarView.getHeight();
                rightBarHeight = rightBarView.getHeight();
                setRightBarSize(5, 0);
            }
        });

        bottomBarView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bottomBarView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                bottomBarWidth = bottomBarView.getWidth();
                setBottomBarSize(0, 5);
            }
        });

        leftBarView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                leftBarView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                leftBarHeight = leftBarView.getHeight();
                setLeftBarSize(5, 0);
            }
        });

        // Taps toggle playback only while the finished video is shown; during rendering they do
        // nothing.
        findViewById(R.id.id_vidoeclick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoContainer.getVisibility() == View.VISIBLE) {
                    if (videoView.isPlaying()) {
                        pauseVideo();
                    } else {
                        playVideo();
                    }
                }
            }
        });

        this.bottomBar = findViewById(R.id.ll_bottom_bar);
        this.bottomBar.setVisibility(View.GONE);
        adContainer = findViewById(R.id.ad_view_container);
        adContainer.setVisibility(View.GONE);
        isVideoReady = false;
        MyApp.getInstance().renderFinished = false;
        this.homeButton = findViewById(R.id.btn_home);
        this.homeButton.setVisibility(View.GONE);
        this.homeButton.setOnClickListener(v -> goHome(v));
    }

    /**
     * Points at <files>/.viddata/<folder>/source.cnt and unpacks it on a background thread while a
     * loading dialog is shown. A failed unpack or any exception finishes the activity. Otherwise
     * the overlay path and hasOverlay are set from whether overlay.webm exists. Afterwards the
     * photo picker opens, unless the activity is already finishing.
     */
    private void prepareRenderSource() {
        viddataPath = appFilesPath + "/.viddata/" + MyApp.getInstance().currentTemplate.getFolderName();
        sourcePath = viddataPath + "/source.cnt";
        new AsyncTask<String, String, String>() {
            Dialog loadingDialog = new Dialog(XFxScreenEditActivity.this);

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(
                        loadingDialog.getWindow().getDecorView(),
                        PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f),
                        PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f),
                        PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f));

                anim.setDuration(500);
                anim.start();

                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                loadingDialog.setContentView(R.layout.loadingdialog);
                loadingDialog.setCancelable(false);

                LottieAnimationView animationView = loadingDialog.findViewById(R.id.animation_view);
                animationView.t();

                if (loadingDialog != null) {
                    loadingDialog.show();
                }
            }

            @Override
            protected String doInBackground(String... params) {
                try {
                    String inputFile = XFxScreenEditActivity.this.sourcePath;
                    // The key is derived from the package file by VideoUtils, and the same file
                    // and key are passed to unpackSource.
                    String key = VideoUtils.getSourceKey(inputFile);
                    if (VideoUtils.unpackSource(inputFile, key)) {
                        XFxScreenEditActivity.this.overlayPath =
                                XFxScreenEditActivity.this.viddataPath + "/overlay.webm";

                        File overlayFile =
                                new File(XFxScreenEditActivity.this.viddataPath + "/overlay.webm");

                        if (!overlayFile.exists()) {
                            XFxScreenEditActivity.this.hasOverlay = false;
                        } else {
                            XFxScreenEditActivity.this.hasOverlay = true;
                        }
                    } else {
                        XFxScreenEditActivity.this.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String errorMsg = "doInBackground: " + e.getMessage();
                    XFxScreenEditActivity.this.finish();
                }
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                // Dismisses the loading dialog only while the activity still exists, so the
                // dialog's window is not touched after destruction.
                if (!isDestroyed() && loadingDialog.isShowing()) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }

                if (isFinishing()) return;
                openPhotoPicker();
            }

        }.execute();
    }

    /**
     * Shows the play overlay again at the end so the user can replay.
     */
    private void onVideoCompleted(MediaPlayer mediaPlayer) {
        this.playPauseButton.setVisibility(View.VISIBLE);
    }

    /**
     * Clears this task's activities and starts MainActivity. The CLEAR_TOP and SINGLE_TOP flags
     * reuse an existing MainActivity instance if one remains.
     */
    private void goHome(View v) {
        finishAffinity();
        startActivity(new Intent(this, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    /**
     * A null banner makes the container INVISIBLE rather than GONE, so the space it had reserved
     * stays in the layout.
     */
    private void setBannerAd(AdView adView) {
        bannerAd = adView;

        if (adView != null) {
            adContainer.removeAllViews();
            adContainer.addView(bannerAd);
            adContainer.setVisibility(View.VISIBLE);
        } else {
            adContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Requests the collapsible banner for this placement; the loaded view, or null, is delivered
     * to setBannerAd.
     */
    private void loadBannerAd() {
        adManager.loadBanner(AdPlacement.BANNER_COLLAPSING_RENDER_ACTIVITY,
                this::setBannerAd,
                true);
    }

    /**
     * The edit, GIF and audio buttons each log a click and route through the render interstitial
     * with their own action code. The real navigation happens in onNextAction.
     */
    private void onEditClick(View v) {
        AnalyticsUtils.logEvent(this, "click_XFxScreenEditActivityToEdit");
        adManager.showInterstitial(this, actionEdit,
                AdPlacement.INTERSTITIAL_RENDERACTIVITY);
    }

    private void onGifClick(View v) {
        AnalyticsUtils.logEvent(this, "click_XFxScreenEditActivityToGif");
        adManager.showInterstitial(this, actionGif,
                AdPlacement.INTERSTITIAL_RENDERACTIVITY);
    }

    private void onAudioClick(View v) {
        AnalyticsUtils.logEvent(this, "click_XFxScreenEditActivityToAudio");
        adManager.showInterstitial(this, actionAudio,
                AdPlacement.INTERSTITIAL_RENDERACTIVITY);
    }

    /**
     * Stops the countdown and renders at once with the overlay filter on and the interstitial
     * enabled for after rendering.
     */
    private void onRewardWatched(View v) {
        this.showRenderAd = true;
        ImageXCreatorService.useOverlayFilter = true;

        handler.removeCallbacks(countdownTicker);

        if (this.rewardDialog != null && this.rewardDialog.isShowing()) {
            this.rewardDialog.dismiss();
        }

        startRenderService();
    }

    /**
     * The listener method this activity registers with AdManager. The result codes match those
     * passed to showInterstitial. Code 1 starts playback and may show the quick-share tip. Codes
     * 2–4 need a rendered file: 2 opens the video preview editor, and 3 and 4 open the crop screen
     * with ModuleId 5 and 2.
     */
    @Override
    public void onNextAction(int result) {
        if (result == actionPlay) {
            videoView.start();
            isVideoReady = true;
            showQuickShareTip();
            Toast.makeText(getApplicationContext(), "Successfully Created Video", Toast.LENGTH_SHORT).show();
        } else if (result == actionEdit) {
            if (outputPath == null || outputPath.equals("")) {
                return;
            }
            AnalyticsUtils.logEvent(this, "tools_T8Input_EditVideo");
            Intent intent = new Intent(this, VideoPreviewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("imageUri", outputPath);
            bundle.putBoolean("isfrom", false);
            MyApp.getInstance().editorSourceType = 0;
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (result == actionGif) {
            if (outputPath == null || outputPath.equals("")) {
                return;
            }
            AnalyticsUtils.logEvent(this, "tools_T8Input_VideoToGif");
            Intent intent = new Intent(this, VideoCropActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("path", outputPath);
            intent.putExtra("ModuleId", 5);
            startActivity(intent);
        } else if (result == actionAudio) {
            if (outputPath == null || outputPath.equals("")) {
                return;
            }
            AnalyticsUtils.logEvent(this, "tools_T8Input_VideoToMp3");
            Intent intent = new Intent(this, VideoCropActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("path", outputPath);
            intent.putExtra("ModuleId", 2);
            startActivity(intent);
        }
    }

    /**
     * Shows the play overlay only when something was actually paused.
     */
    void pauseVideo() {
        try {
            if (videoView != null && videoView.isPlaying()) {
                videoView.pause();
                playPauseButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void playVideo() {
        try {
            if (videoView != null) {
                videoView.start();
                playPauseButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * While the render is still running (player hidden), it asks for confirmation instead of
     * leaving. Once the video exists, it pauses and leaves directly.
     */
    void handleBack() {
        if (this.videoContainer.getVisibility() != View.VISIBLE) {
            showExitDialog();
        } else {
            try {
                if (this.videoView.isPlaying()) {
                    this.videoView.pause();
                }
                super.onBackPressed();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    // Render service callbacks
    @Override
    public void onFailure() {
        // Each service callback that touches views hops to the main thread with runOnUiThread,
        // since views may only be changed there.
        runOnUiThread(() -> onRenderFailed());
    }

    /**
     * Collapses all bars first and then redraws the ones for the current stage; stage 0 leaves
     * them all collapsed. In stage 1 the label shows progress/2: with topBarWidth 1000 and
     * progress 25, the top bar is 500 px and the label reads "12%". From progress 50, the top bar
     * is full and the right bar grows; at progress 75 it is half of rightBarHeight and the label
     * reads "37%". A progress of 100 or more matches neither branch, so the bars keep the
     * collapsed sizes set above.
     */
    @Override
    public void onProgress(int progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setTopBarSize(0, 5);
                setRightBarSize(5, 0);
                setBottomBarSize(0, 5);
                setLeftBarSize(5, 0);

                if (renderStage == 1) {
                    processText.setText((int) ((float) progress / 2.0) + "%");

                    if (progress < 50) {
                        float newWidth1 = progress * topBarWidth / 50f;
                        setTopBarSize((int) newWidth1, 5);
                        setRightBarSize(5, 0);
                    } else if (progress < 100) {
                        float newHeight1 = (progress - 50) * rightBarHeight / 50f;
                        setTopBarSize(topBarWidth, 5);
                        setRightBarSize(5, (int) newHeight1);
                    }
                } else if (renderStage == 2) {
                    // Integer addition runs before the string concatenation, so progress 30 gives
                    // 15 + 50 and the label "65%". The first two bars are drawn full, then the
                    // bottom bar grows; at progress 80 the bottom bar is full and the left bar is
                    // at 30/50 of leftBarHeight.
                    processText.setText((int) ((float) progress / 2.0) + 50 + "%");

                    setTopBarSize(topBarWidth, 5);
                    setRightBarSize(5, rightBarHeight);

                    if (progress < 50) {
                        float newWidth2 = progress * bottomBarWidth / 50f;
                        setBottomBarSize((int) newWidth2, 5);
                        setLeftBarSize(5, 0);
                    } else if (progress < 100) {
                        float newHeight2 = (progress - 50) * leftBarHeight / 50f;
                        setBottomBarSize(bottomBarWidth, 5);
                        setLeftBarSize(5, (int) newHeight2);
                    }
                }
            }
        });
    }

    @Override
    public void onStageChanged(int stage) {
        runOnUiThread(() -> setRenderStage(stage));
    }

    @Override
    public void onPreparing() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stage 1 is the starting stage, so progress before any onStageChanged call fills
                // the first half of the border.
                renderStage = 1;
                processText.setText("0%");
            }
        });
    }

    @Override
    public void onElapsedTime(long elapsedMillis) {
        int seconds = (int) (elapsedMillis / 1000) % 60;
        long minutes = (elapsedMillis / (1000 * 60) % 60);
        long hours = (elapsedMillis / (1000 * 60 * 60) % 24);
    }

    @Override
    public void onOutputReady(String path){
        runOnUiThread(() -> onRenderCompleted(path));
    }

    /**
     * Result -1 is RESULT_OK and 0 is RESULT_CANCELED. For request 101 (the photo picker) with
     * images selected: premium users and users with the reward dialog disabled render without the
     * overlay and without the interstitial, and everyone else gets the reward dialog. OK with no
     * images, or any cancellation, finishes the screen. An OK result for 111 is passed on to the
     * caller before finishing. Other result codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -1) {
            if (requestCode != 101) {
                if (requestCode != 111) {
                    return;
                }
                setResult(-1);
                finish();
                return;
            }
            try {
                if (MyApp.getInstance().selectedImages.size() >= 1) {
                    if (PurchaseManager.isPremiumUser(this)) {
                        this.showRenderAd = false;
                        ImageXCreatorService.useOverlayFilter = false;
                        startRenderService();
                    } else if (AppPreferences.getInstance(this).isRewardAdEnabled()) {
                        showRewardAdDialog();
                    } else {
                        this.showRenderAd = false;
                        ImageXCreatorService.useOverlayFilter = false;
                        startRenderService();
                    }
                } else {
                    finish();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (resultCode == 0) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * The favourite toggle flips between "1" and "0", swaps the icon and writes the whole row back
     * in the column order used by loadVideoInfo. Each share button fires requestTemplateData, logs
     * its target label and passes a distinct target code (1, 2, 3, 4 or 6) with outputPath and the
     * template's share text to VideoUtils.shareVideo.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_iv_fav:
                if (this.videoInfo.getFavorite().equals("1")) {
                    this.videoInfo.setFavorite("0");
                    this.favoriteButton.setImageResource(R.drawable.img_fullscreen_favourite_1);
                } else {
                    this.videoInfo.setFavorite("1");
                    this.favoriteButton.setImageResource(R.drawable.img_fullscreen_favourite_3);
                }
                VideoDatabase.updateVideo(this, videoKey,
                        new String[]{videoKey, videoInfo.getFolderName(), videoInfo.getName(), videoInfo.getThumbUrl(), videoInfo.getPreviewUrl(),
                                videoInfo.getFavorite(), videoInfo.getZipUrl(), videoInfo.getDuration(), videoInfo.getCategoryId()});
                break;
            case R.id.id_share_facebook:
                requestTemplateData();
                logShareEvent("video_share", "facebook");
                VideoUtils.shareVideo(this, 3, outputPath, MyApp.getInstance().currentTemplate.getShareText());
                break;
            case R.id.id_share_insta:
                requestTemplateData();
                logShareEvent("video_share", "instagram");
                VideoUtils.shareVideo(this, 2, outputPath, MyApp.getInstance().currentTemplate.getShareText());
                break;
            case R.id.id_share_more:
                requestTemplateData();
                logShareEvent("video_share", "commanintent");
                VideoUtils.shareVideo(this, 6, outputPath, MyApp.getInstance().currentTemplate.getShareText());
                break;
            case R.id.id_share_snap:
                requestTemplateData();
                logShareEvent("video_share", "snapchat");
                VideoUtils.shareVideo(this, 4, outputPath, MyApp.getInstance().currentTemplate.getShareText());
                break;
            case R.id.id_share_whatsapp:
                requestTemplateData();
                logShareEvent("video_share", "whatsapp");
                VideoUtils.shareVideo(this, 1, outputPath, MyApp.getInstance().currentTemplate.getShareText());
                break;
            case R.id.img_delete:
                showDeleteDialog();
                break;
            case R.id.txt_recreate:
                showRecreateDialog();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        new StringBuilder().append(newConfig.orientation).append("");
        int orientation = newConfig.orientation;
    }

    /**
     * Removes leftover temporary files before anything else runs. The calls in the try block
     * depend on their order: videoInfo must exist before initViews sets the favourite icon,
     * overlayPath gets a default before the unpack task can replace it, and the loader is built
     * before loadTemplateList uses it. A missing "pos" extra or any other setup exception finishes
     * the activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        crashlytics = FirebaseCrashlytics.getInstance();
        setContentView(R.layout.activity_liteninputtextscreenvideoedit);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        clearTempFiles();

        setCrashlyticsUser();

        extraButtonsLayout = findViewById(R.id.ll_bottom_extrabtn);

        try {
            GlobalData.selectedPosition = selectedPosition = getIntent().getExtras().getInt("pos");
            loadVideoInfo();
            createOutputDirectory();
            initViews();
            overlayPath = MyApp.getInstance().videoDataPath + MyApp.getInstance().currentTemplate.getFolderName() + "/source.mp4";
            initTemplateLoader();
            prepareRenderSource();
            initAds();
            loadTemplateList();
        } catch (Exception ex) {
            String errorMsg = "onCreate: catch" + ex.getMessage();
            finish();
        }

        // These listeners are attached even when setup failed and finish was called; the screen
        // closes regardless.
        findViewById(R.id.btn_edit).setOnClickListener(v -> onEditClick(v));
        findViewById(R.id.btn_gif).setOnClickListener(v -> onGifClick(v));
        findViewById(R.id.btn_audio).setOnClickListener(v -> onAudioClick(v));
    }

    /**
     * Releases resources, removes temporary files and unbinds the render service if it was bound.
     * The unbind is wrapped in try/catch because onRenderCompleted may already have unbound, and a
     * second unbindService throws IllegalArgumentException.
     */
    @Override
    protected void onDestroy() {
        ResourceCleaner.release(this);
        clearTempFiles();
        try {
            if (this.isServiceBound) {
                unbindService(this.serviceConnection);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (bannerAd != null) bannerAd.a();

        super.onDestroy();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * The toolbar's up arrow follows the same path as the back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            handleBack();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pauses only once the finished video exists, and shows the play overlay so the user sees the
     * paused state.
     */
    @Override
    protected void onPause() {
        if (bannerAd != null) bannerAd.c();

        if (isVideoReady) {
            VideoView videoView = this.videoView;
            if (videoView != null) {
                if (videoView.isPlaying()) {
                    this.videoView.pause();
                }
                playPauseButton.setVisibility(View.VISIBLE);
            }
        }
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        this.seekPosition = savedInstanceState.getInt("SEEK_POSITION_KEY");
        String message = "onRestoreInstanceState Position=" + this.seekPosition;
    }

    /**
     * Once the video is ready, coming back to the screen restarts playback automatically and hides
     * the play overlay.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (bannerAd != null) bannerAd.d();

            if (isVideoReady) {
                if (videoView != null) {
                    playPauseButton.setVisibility(View.GONE);
                    videoView.start();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Saves seekPosition under the same key that onRestoreInstanceState reads.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("SEEK_POSITION_KEY", this.seekPosition);
    }
}
