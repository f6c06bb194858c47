/*
 * Drives one template's render screen from preparation to sharing: it unpacks the template's
 * packed content in the background, turns the template's settings JSON into photo, text and extra
 * element items stored on the MyApp singleton, and opens TemplateSettingActivity for the user to
 * fill them in. When that screen returns result code -1 for request 102, it chooses between a
 * watermarked and a watermark-free render (premium, a rewarded ad after a countdown, or a remote
 * setting) and starts and binds T8ImageCreatorService, whose RenderListener callbacks it moves
 * onto the UI thread. Progress grows four bars around the preview in two phases, and on success
 * the result is shown as a video or an image with share, edit, GIF, audio, delete and recreate
 * actions. Interstitials carry an integer action code that onAdClosed turns into the follow-up
 * step, and watermark state is kept both in watermarkEnabled and in the static
 * T8ImageCreatorService.addWatermark.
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
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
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

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.facebook.appevents.AppEventsLogger;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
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

import adapter.TemplateAdapter;

import api.TemplateApiClient;

import common.ContentUtils;
import common.MemoryCleaner;
import common.TemplateCard;

import db.VideoDatabase;

import dialogs.ExitDialog;
import dialogs.RatingDialog;

import editor.PhotoItem;

import fx.service.T8ImageCreatorService;

import history.VideoRecord;

import language.LanguageHelper;

import logging.AppLog;

import media.SelectedPhoto;

import remote.RemoteConfig;
import remote.SearchFilter;
import remote.TemplateItem;
import remote.TemplateType;

import render.RenderSettings;

import res.R;

import storage.StorageDirs;

import template.PhotoElement;
import template.TemplateData;
import template.TextElement;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;

import video.videoly.inapp.PurchaseHelper;
import video.videoly.templatesetting.TemplateSettingActivity;
import video.videoly.utils.AppUtils;
import video.videoly.utils.CommonUtils;
import video.videoly.utils.GradientUtils;
import video.videoly.utils.HintPreferences;
import video.videoly.utils.RemoteSettings;
import video.videoly.videolycommonad.videolyadservices.AdManager;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolyadservices.AdUnit;
import video.videoly.videolycommonad.videolyadservices.AdUnitProvider;
import video.videoly.videolycommonad.videolyadservices.ConnectivityHelper;
import video.videoly.videolycommonad.videolyadservices.ConsentManager;
import video.videoly.videolycommonad.videolyadservices.RewardedAdHolder;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * Acts as three listeners at once: the render service reports progress and results through
 * RenderListener, every clickable share and action view routes through onClick, and the ad
 * managers hand back an action code through AdManager.AdListener.
 */
public class T8InputTextScreenEditActivity extends AppCompatActivity implements T8ImageCreatorService.RenderListener, View.OnClickListener, AdManager.AdListener {
    Animation menuCloseRotateAnim;
    ImageView sararaIcon;
    Animation menuOpenRotateAnim;
    ImageView previewImage;
    FrameLayout nativeAdContainer;
    FirebaseCrashlytics crashlytics;
    RecyclerView youMayLikeList;
    LinearLayout youMayLikeLayout;
    TemplateApiClient templateApiClient;
    VideoRecord videoRecord;
    /**
     * Copied from the "pos" intent extra into CommonUtils.selectedPosition during onCreate.
     */
    int position;
    String templateId;
    MediaController mediaController;
    DisplayMetrics displayMetrics;
    ImageView playIcon;
    TextView renderingLabel;
    TextView templateNameText;
    Animation slideUpAnim;
    TemplateData templateData;
    Animation slideInAnim;
    Animation fadeInAnim;
    Animation fadeOutAnim;
    Animation bounceAnim;
    RelativeLayout renderActionsLayout;
    Animation zoomInAnim;
    Toolbar toolbar;
    Intent serviceIntent;
    ImageView whatsappShareButton;
    Dialog countdownDialog;
    ImageView facebookShareButton;
    /**
     * Seconds left on the reward countdown dialog; showRewardCountdown sets it to 5 and
     * countdownRunnable lowers it by one per elapsed second.
     */
    int countdownValue;
    ImageView instagramShareButton;
    /**
     * Wall-clock time of the last countdown decrement, so countdownRunnable can tell whether a
     * full second has passed since then.
     */
    long lastTickTime;
    ImageView snapchatShareButton;
    TextView countdownText;
    ImageView moreShareButton;
    TextView photoCountText;
    TextView durationText;
    T8ImageCreatorService renderService;
    RelativeLayout playerContainer;
    /**
     * Path of the finished render, set in onRenderComplete; the edit, GIF and audio actions in
     * onAdClosed return early when it is empty, and the delete and recreate dialogs remove the
     * file it names.
     */
    String outputVideoPath;
    FirebaseAnalytics firebaseAnalytics;
    AdManager adManager;
    TextView recreateButton;
    ImageView progressImage;
    TextView percentText;
    View topProgressBar;
    /**
     * Template folder with a trailing separator, also published on MyApp so other screens can read
     * the same location.
     */
    public String templateFolderPath;
    View rightProgressBar;
    LinearLayout sharePanel;
    View bottomRightProgressBar;
    LinearLayout rewardButton;
    View bottomProgressBar;
    ImageView twitterShareButton;
    VideoView videoView;
    LinearLayout menuButton;
    /**
     * Written to and read from the saved instance state under "SEEK_POSITION_KEY" so the value
     * survives the activity being recreated.
     */
    private int seekPosition;
    FloatingActionButton fabPlay;
    private HintPreferences tapTargetState;
    FloatingActionButton fabCreate;
    LinearLayout editButton;
    FrameLayout videoContainer;
    LinearLayout audioButton;
    LinearLayout shareLayout;
    LinearLayout gifButton;
    ActionBar actionBar;
    LinearLayout deleteButtonLayout;
    FrameLayout adBannerContainer;
    LinearLayout playButtonLayout;
    Animation menuShowAnim;
    ImageView nextButton;
    Animation menuHideAnim;
    FrameLayout sararaContainer;
    /**
     * Action codes 1 to 7 that travel through interstitial ads and come back to onAdClosed; the
     * calls in this class pass the matching integer literals.
     */
    final int actionRenderDone;
    final int actionEdit;
    final int actionGif;
    final int actionAudio;
    final int actionShare;
    final int actionExit;
    final int actionHome;
    /**
     * Set by the rewarded ad's reward callback and read when the ad is dismissed to decide whether
     * the watermark is dropped; it is reset to false once consumed.
     */
    public boolean rewardEarned;
    public AdView adView;
    public ArrayList extraItems;
    /**
     * Starts true, so the first tap on the menu button plays the hide animations; toggleMenu flips
     * it on every tap.
     */
    boolean menuOpen;
    BottomSheetDialog optionsSheet;
    boolean showIntro;
    boolean overlayExists;
    /**
     * Whether the next render carries a watermark; every place that changes it also writes the
     * same value to T8ImageCreatorService.addWatermark so the activity and the service agree.
     */
    boolean watermarkEnabled;
    String mediaPath;
    String filesDir;
    String templateDir;
    /**
     * Full pixel lengths of the four progress bars, measured once after the first layout pass;
     * onRenderProgress scales progress against them and onRenderComplete sets the bars to these
     * sizes.
     */
    int topProgressWidth;
    int rightProgressHeight;
    int bottomRightProgressWidth;
    int bottomProgressHeight;
    /**
     * True once a render has finished; onPause, onResume and onBackPressed only treat the video as
     * playable or show the rating dialog after this is set.
     */
    boolean renderDone;
    boolean sararaAvailable;
    /**
     * Set when related templates arrive; onRenderComplete shows the "you may like" section only
     * when this is true.
     */
    boolean youMayLikeLoaded;
    String sourceCntPath;
    int photoCount;
    int templateCount;
    String templateTitle;
    String templateSubtitle;
    boolean hasSpecialItem;
    int maxPhotos;
    BottomSheetDialog deleteSheet;
    Dialog recreateDialog;
    /**
     * Set just before bindService so onDestroy knows it must unbind the service connection.
     */
    boolean serviceBound;
    Handler countdownHandler;
    /**
     * Reset to false each time a rewarded ad is shown and set after a reward is consumed, so the
     * dismiss callback does not also fall back to a watermarked render.
     */
    boolean rewardDismissHandled;
    private final ServiceConnection serviceConnection;
    boolean hasPendingRender;
    BottomSheetDialog continueSheet;
    String pendingOutputPath;
    /**
     * Rendering stage reported by the service: 0 when idle or finished, 1 after onRenderStarted,
     * and whatever onRenderStageChanged passes; onRenderProgress draws only for phases 1 and 2.
     */
    int renderPhase;
    AdView bannerAdView;
    boolean photoSelected;
    ArrayList selectedPhotoPaths;
    boolean isPaused;
    /**
     * True only while renderWithoutWatermark's second render runs; it blocks tap-to-play on the
     * share panel and auto-play in onResume until onRenderComplete clears it.
     */
    boolean renderInProgress;
    /**
     * Holds the PhotoItems built from the template's photo and text elements; buildTemplateList
     * reads it to produce the index-ordered element list.
     */
    private ArrayList relatedItems;
    /**
     * Posted on countdownHandler every 500 ms while the reward countdown dialog is open.
     */
    Runnable countdownRunnable;

    /**
     * Only field defaults are set here; views, services and ads are wired up later in onCreate
     * because no layout exists yet.
     */
    public T8InputTextScreenEditActivity() {
        actionRenderDone = 1;
        actionEdit = 2;
        actionGif = 3;
        actionAudio = 4;
        actionShare = 5;
        actionExit = 6;
        actionHome = 7;
        rewardEarned = false;
        adView = null;
        extraItems = null;
        menuOpen = true;
        optionsSheet = null;
        showIntro = true;
        overlayExists = false;
        watermarkEnabled = true;
        mediaPath = null;
        // Resolved through the application context because the activity itself is not attached to
        // a context while its constructor runs.
        filesDir = MyApp.getAppContext().getFilesDir().getAbsolutePath();
        templateDir = null;
        topProgressWidth = 0;
        rightProgressHeight = 0;
        bottomRightProgressWidth = 0;
        bottomProgressHeight = 0;
        renderDone = false;
        sararaAvailable = true;
        youMayLikeLoaded = false;
        sourceCntPath = "";
        photoCount = 0;
        templateCount = 0;
        templateTitle = "";
        templateSubtitle = "";
        hasSpecialItem = false;
        maxPhotos = 0;
        deleteSheet = null;
        recreateDialog = null;
        serviceBound = false;
        countdownHandler = new Handler();
        rewardDismissHandled = false;
        // Binding hands back the service through its LocalBinder; registering this activity as its
        // render listener is what makes progress, stage, success and error callbacks reach the
        // screen.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // The cast requires the binder to be the service's own LocalBinder, so the
                // connection only works for a local, in-process bind.
                T8ImageCreatorService.LocalBinder localBinder = (T8ImageCreatorService.LocalBinder) binder;
                T8InputTextScreenEditActivity.this.renderService = localBinder.getService();
                T8InputTextScreenEditActivity.this.renderService.setRenderListener(T8InputTextScreenEditActivity.this);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        hasPendingRender = false;
        continueSheet = null;
        pendingOutputPath = "";
        renderPhase = 0;
        bannerAdView = null;
        photoSelected = false;
        selectedPhotoPaths = new ArrayList();
        isPaused = false;
        renderInProgress = false;
        relatedItems = new ArrayList();
        // Counts the countdown dialog down once per second, then shows the rewarded ad
        countdownRunnable = new Runnable() {
            @Override
            public void run() {
                long now = System.currentTimeMillis();
                // The runnable is posted every 500 ms but counts down only after at least 1000 ms
                // since the last tick, so a late or early post does not speed up the count.
                // Example: lastTickTime is set when the dialog opens; the run at about 500 ms only
                // re-posts, the run at about 1000 ms drops the value from 5 to 4, and the value
                // reaches 0 after roughly five seconds.
                if (now - T8InputTextScreenEditActivity.this.lastTickTime >= 1000L) {
                    T8InputTextScreenEditActivity.this.lastTickTime = now;
                    // Pre-decrement means the text shows 4, 3, 2 and 1 after the initial 5, and
                    // the ad is requested on the tick that reaches 0.
                    if (--T8InputTextScreenEditActivity.this.countdownValue <= 0) {
                        Dialog dialog = T8InputTextScreenEditActivity.this.countdownDialog;
                        if (dialog != null && dialog.isShowing()) {
                            // The dialog's context is unwrapped to find the activity that owns it;
                            // when that activity is finishing or destroyed the dismiss is skipped,
                            // while a non-activity context is dismissed directly.
                            Context baseContext = ((ContextWrapper) T8InputTextScreenEditActivity.this.countdownDialog.getContext()).getBaseContext();
                            if (baseContext instanceof Activity) {
                                Activity owner = (Activity) baseContext;
                                if (!owner.isFinishing() && !owner.isDestroyed()) {
                                    T8InputTextScreenEditActivity.this.countdownDialog.dismiss();
                                }
                            } else {
                                T8InputTextScreenEditActivity.this.countdownDialog.dismiss();
                            }
                        }

                        // FALSE marks the countdown path, so a reward earned here starts the
                        // render service instead of re-rendering an already finished video.
                        T8InputTextScreenEditActivity.this.showRewardedAd(Boolean.FALSE);
                        // Removing the callbacks stops any re-post so the countdown ends for good
                        // once the ad has been requested.
                        T8InputTextScreenEditActivity.this.countdownHandler.removeCallbacks(T8InputTextScreenEditActivity.this.countdownRunnable);
                    } else {
                        if (T8InputTextScreenEditActivity.this.countdownText != null) {
                            T8InputTextScreenEditActivity.this.countdownText.setText("Video Starting in " + T8InputTextScreenEditActivity.this.countdownValue + " ...");
                        }

                        // The decrement branch re-posts itself to keep the countdown going until
                        // the value reaches zero.
                        T8InputTextScreenEditActivity.this.countdownHandler.postDelayed(T8InputTextScreenEditActivity.this.countdownRunnable, 500L);
                    }
                } else {
                    T8InputTextScreenEditActivity.this.countdownHandler.postDelayed(T8InputTextScreenEditActivity.this.countdownRunnable, 500L);
                }
            }
        };
    }

    // Leaves the screen for the home screen once the rating dialog is closed
    private static class HomeRatingListener implements RatingDialog.OnClosedListener {
        private final T8InputTextScreenEditActivity activity;

        HomeRatingListener(T8InputTextScreenEditActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClosed() {
            // finishAffinity closes this screen and the activities beneath it in the task before
            // the home screen is started, so back navigation cannot return to the render flow.
            activity.finishAffinity();
            safeStartActivity(activity, new Intent(activity, MainActivity.class).setFlags(67108864).addFlags(536870912));
        }
    }

    /**
     * Sends one event to both Firebase Analytics and the Facebook app events logger with the same
     * parameters; any exception, such as a missing videoRecord, is printed and the event is
     * dropped.
     */
    private void logAnalyticsEvent(String name) {
        try {
            Bundle params = new Bundle();
            params.putString("video_id", videoRecord.getKey() + "/" + videoRecord.getId());
            // Names shorter than 36 characters pass whole, longer ones are cut to their first 35.
            // Example: a 50-character name is sent as characters 0 to 34.
            params.putString("video_name", videoRecord.getName().length() < 36 ? videoRecord.getName() : videoRecord.getName().substring(0, 35));
            params.putString("event_location", "LiteNInputTextScreenEditActivity");
            firebaseAnalytics.logEvent(name, params);
            AppEventsLogger.newLogger(this).logEvent(name, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same parameters as logAnalyticsEvent plus "video_share_to", which onClick fills with the
     * chosen share destination label.
     */
    private void logShareEvent(String name, String value) {
        try {
            Bundle params = new Bundle();
            params.putString("video_id", videoRecord.getKey() + "/" + videoRecord.getId());
            params.putString("video_name", videoRecord.getName().length() < 36 ? videoRecord.getName() : videoRecord.getName().substring(0, 35));
            params.putString("event_location", "LiteNInputTextScreenEditActivity");
            params.putString("video_share_to", value);
            firebaseAnalytics.logEvent(name, params);
            AppEventsLogger.newLogger(this).logEvent(name, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs only the package value, without any video fields, so it works even when no video record
     * exists.
     */
    private void logAppEvent(String name, String value) {
        try {
            Bundle params = new Bundle();
            params.putString("app_pkg", value);
            firebaseAnalytics.logEvent(name, params);
            AppEventsLogger.newLogger(this).logEvent(name, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the files left by an earlier render in the current template's images, frames and
     * template folders; only the top-level entries of each folder are visited, and a folder that
     * does not exist yields a null listing, which is skipped.
     */
    private void deleteTempFiles() {
        try {
            // Needs MyApp.currentTemplate to be set; if it is not, the exception is caught and
            // nothing is deleted.
            String templateKey = MyApp.getInstance().currentTemplate.getKey();
            String imagesPath = StorageDirs.getImagesDir(templateKey).getAbsolutePath();
            File[] imageFiles = new File(imagesPath).listFiles();
            if (imageFiles != null) {
                for (File file : imageFiles) {
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }

            String framesPath = StorageDirs.getFramesDir(templateKey).getAbsolutePath();
            File[] frameFiles = new File(framesPath).listFiles();
            if (frameFiles != null) {
                for (File file : frameFiles) {
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }

            String templatePath = StorageDirs.getTemplateDir(templateKey).getAbsolutePath();
            File[] templateFiles = new File(templatePath).listFiles();
            if (templateFiles != null) {
                for (File file : templateFiles) {
                    // source.cnt and sample.mp4 are kept because loadTemplateData unpacks
                    // source.cnt again for the next render; the test uses contains, so any path
                    // holding either name is kept.
                    if (!file.getAbsolutePath().contains("source.cnt") && !file.getAbsolutePath().contains("sample.mp4") && file.exists()) {
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the share link appended to the share text: the template key and type are
     * Base64-encoded into a referrer query, the whole query is URL-encoded as one value, and the
     * result is appended to CommonUtils.shareBaseUrl.
     */
    private String buildShareUrl(String data, String id) {
        try {
            // Because the whole string is encoded, the '&' and '=' separators become percent
            // escapes and the query travels as a single encoded value after the base URL.
            String params = URLEncoder.encode("referrer=sharecamp"
                    + "&tmpid=" + Base64.encodeToString(data.getBytes(), 0)
                    + "&type=" + Base64.encodeToString(id.getBytes(), 0), "utf-8");
            return CommonUtils.shareBaseUrl + params;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // An empty string means the share text goes out with no usable link rather than
            // failing the share.
            return "";
        }
    }

    /**
     * Creates the template API client; of all its callbacks only onRelatedLoaded does anything
     * here, so the other results are ignored on this screen.
     */
    private void initTemplateSearch() {
        templateApiClient = new TemplateApiClient(getApplicationContext(), new TemplateApiClient.Callback() {
            @Override
            public void onCategoriesLoaded(String folderName, ArrayList categories) {
            }

            @Override
            public void onSearchLoaded(String searchResult, ArrayList templates, SearchFilter filter) {
            }

            @Override
            public void onTemplateTypeLoaded(String recommendationData, TemplateType type, String templateId) {
            }

            @Override
            public void onRandomLoaded(String randomCategory, ArrayList searchResult) {
            }

            @Override
            public void onTemplateLoaded(String videoId, TemplateItem template) {
            }

            @Override
            public void onTrendingLoaded(String searchId, ArrayList searchQuery) {
            }

            @Override
            public void onOverlaysLoaded(String overlayTitle, ArrayList overlayDescription) {
            }

            @Override
            public void onRelatedLoaded(String response, ArrayList templates) {
                // An empty or null list leaves youMayLikeLoaded false, so the section stays hidden
                // after rendering.
                if (templates != null && templates.size() > 0) {
                    ArrayList cards = new ArrayList();
                    for (TemplateItem item : (ArrayList<TemplateItem>) templates) {
                        // The template being rendered is not suggested again
                        if (!item.getKey().equals(MyApp.getInstance().currentTemplate.getKey())) {
                            TemplateCard card = new TemplateCard();
                            card.setId(item.getId());
                            card.setName(item.getName());
                            card.setCategory(item.getCategory());
                            card.setThumbUrl(item.getThumbUrl());
                            card.setDescription(item.getDescription());
                            card.setKey(item.getKey());
                            card.setVideoUrl(item.getVideoUrl());
                            card.setZipUrl(item.getZipUrl());
                            card.setType(item.getType());
                            card.setDuration(item.getDuration());
                            card.setPhotoCount(item.getPhotoCount());
                            card.setViews(item.getViews());
                            card.setWidth(item.getWidth());
                            card.setHeight(item.getHeight());
                            card.setSettings(item.getSettings());
                            card.setLanguage(item.getLanguage());
                            card.setTags(item.getTags());
                            card.setPremium(item.getPremium());
                            card.setDownloads(item.getDownloads());
                            cards.add(card);
                        }
                    }

                    // A one-span staggered grid set up with a fixed orientation argument, used as
                    // a single row of suggestion cards.
                    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, 0);
                    T8InputTextScreenEditActivity.this.youMayLikeList.setLayoutManager(layoutManager);
                    T8InputTextScreenEditActivity.this.youMayLikeList.setNestedScrollingEnabled(true);
                    ArrayList adItems = new ArrayList();
                    TemplateAdapter adapter;
                    adapter = new TemplateAdapter(T8InputTextScreenEditActivity.this, cards, R.layout.item_template_card, "RenderActivity-YouMayLike", adItems, null);
                    T8InputTextScreenEditActivity.this.youMayLikeList.setAdapter(adapter);
                    // onRenderComplete reads this flag to decide whether to show the suggestion
                    // section; results arriving after the render finish are not shown until the
                    // next completion.
                    T8InputTextScreenEditActivity.this.youMayLikeLoaded = true;
                }
            }

            @Override
            public void onLatestLoaded(String searchTerm, ArrayList videoId) {
            }

            @Override
            public void onPageLoaded(String videoId, ArrayList overlayId, String name) {
            }

            @Override
            public void onOverlayCategoriesLoaded(String overlayCategory, ArrayList overlayCategories) {
            }

            @Override
            public void onMessage(String categoryTitle, String categoryNotification) {
            }

            @Override
            public void onError(String message) {
            }

            @Override
            public void onEmpty(String overlays) {
            }

            @Override
            public void onLoading(boolean loading) {
            }
        });
        // Reports a stats update for the current template with code "3"; the share path sends code
        // "2" for the same template.
        templateApiClient.updateTemplateStats(MyApp.getInstance().currentTemplate.getId(), "3");
    }

    /**
     * Re-run path used by the recreate dialog: it marks the app as re-rendering, clears the old
     * intermediates, resets the progress bars to zero length, hides the result controls and goes
     * back through loadTemplateData, which reopens the settings screen.
     */
    private void startRendering() {
        // With reRender set, openTemplateSettings keeps the existing settingItems and music choice
        // instead of rebuilding them, so the user edits the previous input.
        MyApp.getInstance().reRender = true;
        deleteTempFiles();
        actionBar.setTitle("Rendering in process...");
        videoContainer.setVisibility(View.GONE);
        percentText.setVisibility(View.VISIBLE);
        setTopLayout(0, 5);
        setRightLayout(5, 0);
        setBottomRightLayout(0, 5);
        setBottomLayout(5, 0);
        shareLayout.setVisibility(View.GONE);
        playButtonLayout.setVisibility(View.INVISIBLE);
        deleteButtonLayout.setVisibility(View.INVISIBLE);
        // loadTemplateData runs before renderDone is cleared; it only starts background work, so
        // the flag is already false by the time any new result can arrive.
        loadTemplateData();
        renderDone = false;
    }

    /**
     * Finds and wires every view, loads animations and prepares the progress bars; it must run
     * before loadTemplateData and initAdManager because both use views found here, and it reads
     * videoRecord, so loadVideoInfo must come first.
     */
    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        this.actionBar = this.getSupportActionBar();
        this.actionBar.setTitle("Rendering in process...");
        this.actionBar.setDisplayHomeAsUpEnabled(true);
        sharePanel = findViewById(R.id.share_panel);
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        tapTargetState = new HintPreferences(this);
        twitterShareButton = findViewById(R.id.action_show_settings);
        playerContainer = findViewById(R.id.player_container);
        whatsappShareButton = findViewById(R.id.whatsapp_share_btn);
        facebookShareButton = findViewById(R.id.facebook_share_btn);
        rewardButton = findViewById(R.id.reward_btn);
        rewardButton.setVisibility(View.GONE);
        instagramShareButton = findViewById(R.id.instagram_share_btn);
        snapchatShareButton = findViewById(R.id.snapchat_share_btn);
        menuButton = findViewById(R.id.menu_button);
        moreShareButton = findViewById(R.id.more_share_btn);
        editButton = findViewById(R.id.edit_nectar);
        audioButton = findViewById(R.id.edit_audio);
        gifButton = findViewById(R.id.edit_gif);
        deleteButtonLayout = findViewById(R.id.btn_delete);
        fabCreate = findViewById(R.id.fabCreate);
        playButtonLayout = findViewById(R.id.play_button_layout);
        fabPlay = findViewById(R.id.fabPlay);
        sararaContainer = findViewById(R.id.fl_sarara);
        sararaIcon = findViewById(R.id.iv_sarara_icon);
        sararaContainer.setOnClickListener(this);
        sararaContainer.setVisibility(View.GONE);
        playIcon = findViewById(R.id.iv_play);
        playButtonLayout = findViewById(R.id.play_button_layout);
        playButtonLayout.setVisibility(View.INVISIBLE);
        playButtonLayout.setOnClickListener(this);
        whatsappShareButton.setOnClickListener(this);
        facebookShareButton.setOnClickListener(this);
        instagramShareButton.setOnClickListener(this);
        snapchatShareButton.setOnClickListener(this);
        moreShareButton.setOnClickListener(this);
        recreateButton = findViewById(R.id.btn_recreate);
        deleteButtonLayout = findViewById(R.id.btn_delete);
        deleteButtonLayout.setVisibility(View.INVISIBLE);
        recreateButton.setOnClickListener(this);
        deleteButtonLayout.setOnClickListener(this);
        twitterShareButton.setOnClickListener(this);
        // The FAB's drawable is cast to BitmapDrawable, so the layout must give it a bitmap image
        // or this throws and onCreate finishes the activity.
        Bitmap gradientBitmap = GradientUtils.applyGradient(((BitmapDrawable) this.fabCreate.getDrawable()).getBitmap());
        this.fabCreate.setImageBitmap(gradientBitmap);
        slideUpAnim = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        slideInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in);
        fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in_slide);
        fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.fade_out_slide);
        zoomInAnim = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        bounceAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
        mediaController = new MediaController(this);
        displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The play button layout doubles as a favourite toggle: a stored favourite flag of "1"
        // shows the pause icon and anything else shows the play icon.
        if (videoRecord != null) {
            if (videoRecord.getFavorite().equals("1")) {
                setPlayIcon(R.drawable.pause_icon);
            } else {
                setPlayIcon(R.drawable.ic_play);
            }
        }

        previewImage = findViewById(R.id.iv_rendered_preview);
        previewImage.setVisibility(View.GONE);
        videoView = findViewById(R.id.videoView);
        videoContainer = findViewById(R.id.fl_video_container);
        playIcon = findViewById(R.id.iv_play);
        videoContainer.setVisibility(View.GONE);
        videoView.setOnCompletionListener(player -> onVideoCompletion(player));
        progressImage = findViewById(R.id.iv_progress_gif);
        percentText = findViewById(R.id.tv_progress_percent);
        percentText.setVisibility(View.VISIBLE);
        // The gradient spans the measured width of "100%", the widest label the percent text
        // shows, so the colours stretch across the whole number at every value.
        float textWidth = percentText.getPaint().measureText("100%");
        LinearGradient gradient = new LinearGradient(0.0F, 0.0F, textWidth, percentText.getTextSize(),
                new int[]{Color.parseColor("#FE6601"), Color.parseColor("#FF033C")}, null, Shader.TileMode.CLAMP);
        percentText.getPaint().setShader(gradient);

        renderingLabel = findViewById(R.id.tv_rendering);
        renderingLabel.setVisibility(View.GONE);
        topProgressBar = findViewById(R.id.v_top_right_0);
        rightProgressBar = findViewById(R.id.v_right_top_percent);
        bottomRightProgressBar = findViewById(R.id.v_right_bottom_percent);
        bottomProgressBar = findViewById(R.id.v_bottom_left_percent);
        // Each bar's full size is read once after the first layout and the bar is then shrunk to
        // zero length; those full sizes are the 100% lengths used by the progress drawing.
        topProgressBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first matters because the setTopLayout call below triggers
                // another layout, and a listener still attached would re-measure the shrunken bar
                // and record zero.
                topProgressBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                topProgressWidth = topProgressBar.getWidth();
                setTopLayout(0, 5);
            }
        });
        rightProgressBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rightProgressBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                rightProgressHeight = rightProgressBar.getHeight();
                rightProgressHeight = rightProgressBar.getHeight();
                setRightLayout(5, 0);
            }
        });
        bottomRightProgressBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bottomRightProgressBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                bottomRightProgressWidth = bottomRightProgressBar.getWidth();
                setBottomRightLayout(0, 5);
            }
        });
        bottomProgressBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bottomProgressBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                bottomProgressHeight = bottomProgressBar.getHeight();
                setBottomLayout(5, 0);
            }
        });
        // Tapping the share panel toggles playback only when the finished video is visible and no
        // watermark-free re-render is running.
        findViewById(R.id.fl_share_panel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!renderInProgress && videoContainer.getVisibility() == View.VISIBLE) {
                    if (videoView.isPlaying()) {
                        pauseVideo();
                    } else {
                        playVideo();
                    }
                }
            }
        });
        shareLayout = findViewById(R.id.share_button_layout);
        shareLayout.setVisibility(View.GONE);
        adBannerContainer = findViewById(R.id.ad_banner_container);
        adBannerContainer.setVisibility(View.GONE);
        renderDone = false;
        // Marks on the app object that the render screen has been opened; other screens can read
        // this flag.
        MyApp.getInstance().renderScreenOpened = true;
        nextButton = findViewById(R.id.next_button);
        nextButton.setVisibility(View.GONE);
        nextButton.setOnClickListener(view -> onHomeClick(view));
    }

    /**
     * Unpacking happens off the UI thread behind a modal loading dialog; the remaining setup
     * (settings parsing, element building and opening the settings screen) runs in onPostExecute,
     * so nothing else on this screen waits on it.
     */
    private void loadTemplateData() {
        templateDir = filesDir + "/.viddata/" + MyApp.getInstance().currentTemplate.getKey();
        sourceCntPath = templateDir + "/source.cnt";
        (new AsyncTask() {
            // Created with the activity context, so the dialog belongs to this screen's window.
            final Dialog loadingDialog = new Dialog(T8InputTextScreenEditActivity.this);

            protected String loadInBackground(String... params) {
                try {
                    String contentPath = sourceCntPath;
                    // The packed source.cnt is expanded next to itself; on success mediaPath
                    // switches from the source.mp4 path set in onCreate to the overlay.webm inside
                    // the template folder, and overlayExists records whether that file is present.
                    if (ContentUtils.unpackContent(contentPath, ContentUtils.getUnpackDir(contentPath))) {
                        mediaPath = templateDir + "/overlay.webm";
                        overlayExists = new File(templateDir + "/overlay.webm").exists();
                    } else {
                        // When unpacking reports failure the screen is closed, since there is no
                        // content to render.
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLog.error("T8Screen", "doInBackground: " + e.getMessage());
                }

                return null;
            }

            // Runs on the UI thread after the background work; the dialog is dismissed only while
            // the activity is alive, so a late completion does not touch a dead window.
            protected void onLoaded(String result) {
                super.onPostExecute(result);
                if (!isDestroyed() && loadingDialog.isShowing()) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }

                try {
                    templateNameText.setText(MyApp.getInstance().currentTemplate.getTitle());
                    photoCountText.setText(CommonUtils.formatPhotoCount(Integer.valueOf(MyApp.getInstance().currentTemplate.getPhotoCount())));
                    durationText.setText(CommonUtils.formatDuration(Integer.valueOf(MyApp.getInstance().currentTemplate.getDuration())));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // loadTemplateSettings must run before prepareElements because prepareElements
                // reads the templateData it parses.
                if (MyApp.getInstance().currentTemplate != null) {
                    templateFolderPath = StorageDirs.getTemplateDir(MyApp.getInstance().currentTemplate.getKey()).getAbsolutePath() + File.separator;
                    MyApp.getInstance().templateFolderPath = templateFolderPath;
                    // prepareElements ends by opening TemplateSettingActivity, so finishing this
                    // load is what moves the user to the input screen.
                    loadTemplateSettings();
                    prepareElements();
                } else {
                    Toast.makeText(T8InputTextScreenEditActivity.this, "Template data not found", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            // The anonymous task is raw-typed, so these overrides cast the generic arguments and
            // forward to the typed loadInBackground and onLoaded methods.
            @Override
            protected Object doInBackground(Object[] params) {
                return this.loadInBackground((String[]) params);
            }

            @Override
            protected void onPostExecute(Object result) {
                this.onLoaded((String) result);
            }

            // The loading dialog's decor view is animated from zero scale and alpha to full size
            // over 500 ms, and the dialog cannot be cancelled while unpacking runs.
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this.loadingDialog.getWindow().getDecorView(),
                        PropertyValuesHolder.ofFloat("scaleX", 0.0F, 1.0F), PropertyValuesHolder.ofFloat("scaleY", 0.0F, 1.0F),
                        PropertyValuesHolder.ofFloat("alpha", 0.0F, 1.0F));
                animator.setDuration(500L);
                animator.start();
                this.loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                this.loadingDialog.setContentView(R.layout.dialog_birthday_layout);
                this.loadingDialog.setCancelable(false);
                ((LottieAnimationView) this.loadingDialog.findViewById(R.id.lottie_dialog)).t();
                if (this.loadingDialog != null) {
                    this.loadingDialog.show();
                }
            }
        }).execute(new String[0]);
        // This runs right after execute, before the background work finishes, so the reward button
        // reflects the watermark state the screen had when loading began.
        if (watermarkEnabled) {
            rewardButton.setVisibility(View.VISIBLE);
        } else {
            rewardButton.setVisibility(View.GONE);
        }

        // The reward button passes TRUE, so a reward earned through it re-renders the finished
        // video without a watermark instead of starting a fresh render.
        rewardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRewardedAd(Boolean.TRUE);
            }
        });
    }

    /**
     * Shows the play overlay again when playback reaches the end, so the user can tap to replay.
     */
    private void onVideoCompletion(MediaPlayer player) {
        this.playIcon.setVisibility(View.VISIBLE);
    }

    /**
     * The next button leads home; the rating dialog takes over the navigation only once per app
     * session, and only when online and the rating trigger is 1.
     */
    private void onHomeClick(View view) {
        // ratingShown is set before the dialog is shown, so even if the activity is finishing and
        // the dialog is skipped it will not be offered again.
        if (AppUtils.isOnline(this) && !MyApp.getInstance().ratingShown && MyApp.getInstance().ratingConfig.getTrigger().intValue() == 1) {
            MyApp.getInstance().ratingShown = true;
            if (!isFinishing() && !isDestroyed()) {
                new RatingDialog(this, MyApp.getInstance().ratingConfig, new HomeRatingListener(this)).show();
            }
        } else {
            // Without a rating dialog the task is cleared and MainActivity is started directly
            // with the same flags HomeRatingListener uses.
            this.finishAffinity();
            safeStartActivity(this,
                    new Intent(this, MainActivity.class).setFlags(67108864).addFlags(536870912));
        }
    }

    /**
     * Stores the loaded banner so the lifecycle methods can pause, resume and destroy it.
     */
    private void showBannerAd(AdView view) {
        bannerAdView = view;
        if (view != null) {
            adBannerContainer.removeAllViews();
            adBannerContainer.addView(bannerAdView);
            adBannerContainer.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the banner's space in the layout when no ad is
            // available.
            adBannerContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The callback may arrive after layout; showBannerAd handles a null view by hiding the
     * container.
     */
    private void loadBannerAd() {
        adManager.loadBanner(adBannerContainer, AdPlacement.BANNER_RENDERACTIVITY, view -> showBannerAd(view), true);
    }

    /**
     * A null ad is ignored; a malformed native ad config from remote settings is printed and the
     * ad is not shown.
     */
    private void showNativeAd(NativeAd ad) {
        if (ad != null) {
            try {
                adManager.showNative(this, ad, nativeAdContainer, RemoteConfig.getInstance(this).getNativeAdConfig());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Edit, GIF and audio clicks share one pattern: log the click, then show an interstitial
     * carrying the action code, here 2, or call onAdClosed with that code directly when no
     * interstitial manager exists.
     */
    private void onEditClick(View view) {
        AppUtils.logEvent(this, "click_T8InputTextScreenEditActivityToEdit");
        if (MyApp.getInstance().interstitialManager != null) {
            MyApp.getInstance().interstitialManager.setListener(this);
            // setListener makes this activity the receiver for the shared manager; onDestroy
            // clears it again so the manager does not keep a finished activity.
            MyApp.getInstance().interstitialManager.showInterstitial(this, 2, AdPlacement.INTERSTITIAL_RENDERACTIVITY);
        } else {
            onAdClosed(2);
        }
    }

    private void onGifClick(View view) {
        AppUtils.logEvent(this, "click_T8InputTextScreenEditActivityToGif");
        if (MyApp.getInstance().interstitialManager != null) {
            MyApp.getInstance().interstitialManager.setListener(this);
            MyApp.getInstance().interstitialManager.showInterstitial(this, 3, AdPlacement.INTERSTITIAL_RENDERACTIVITY);
        } else {
            onAdClosed(3);
        }
    }

    private void onAudioClick(View view) {
        AppUtils.logEvent(this, "click_T8InputTextScreenEditActivityToAudio");
        if (MyApp.getInstance().interstitialManager != null) {
            MyApp.getInstance().interstitialManager.setListener(this);
            MyApp.getInstance().interstitialManager.showInterstitial(this, 4, AdPlacement.INTERSTITIAL_RENDERACTIVITY);
        } else {
            onAdClosed(4);
        }
    }

    /**
     * Continue only closes the sheet, leaving the user on this screen mid-flow.
     */
    private void onContinueClick(View view) {
        continueSheet.dismiss();
    }

    /**
     * Discard pauses playback, closes the sheet and leaves through the action-6 path, which
     * finishes the activity after any interstitial.
     */
    private void onDiscardClick(View view) {
        try {
            if (videoView.isPlaying()) {
                videoView.pause();
            }

            continueSheet.dismiss();
            // Action 6 ends in finish() inside onAdClosed.
            showInterstitialThenAction(6);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tapping the countdown text skips the remaining wait: the countdown stops, its dialog closes
     * and the rewarded ad is requested at once on the countdown path.
     */
    private void onCancelCountdown(View view) {
        countdownHandler.removeCallbacks(countdownRunnable);
        if (countdownDialog != null && countdownDialog.isShowing()) {
            countdownDialog.dismiss();
        }

        // FALSE keeps the countdown-path behaviour: a reward starts the render service without a
        // watermark.
        showRewardedAd(Boolean.FALSE);
    }

    /**
     * Skipping the ad accepts the watermark and starts rendering immediately, then stops the
     * countdown so it cannot also request an ad.
     */
    private void onSkipCountdown(View view) {
        watermarkEnabled = true;
        T8ImageCreatorService.addWatermark = true;
        startRenderService();
        countdownHandler.removeCallbacks(countdownRunnable);
        if (countdownDialog != null && countdownDialog.isShowing()) {
            countdownDialog.dismiss();
        }
    }

    private static void onMediaScanned(String path, Uri uri) {
    }

    private void onRenderComplete(String path) {
        try {
            // The saved file is handed to the media scanner so it shows up in other apps' media
            // listings; the scan callback does nothing.
            MediaScannerConnection.scanFile(this, new String[]{path}, null, (scannedPath, uri) -> onMediaScanned(scannedPath, uri));
            // Clearing the pending path and the phase returns progress drawing to the idle state
            // before the next render.
            pendingOutputPath = "";
            renderPhase = 0;
            outputVideoPath = path;
            logAnalyticsEvent("video_render_completed");
            if (!isDestroyed()) {
                Toast.makeText(this, "Video Save in " + outputVideoPath, Toast.LENGTH_SHORT).show();
                // A path without the service's video extension is treated as an image: it is
                // loaded into the preview with Glide and the edit actions are hidden, while a
                // video path is loaded into the VideoView with the actions and share panel shown.
                if (!outputVideoPath.contains(T8ImageCreatorService.VIDEO_EXTENSION)) {
                    videoView.setVisibility(View.GONE);
                    previewImage.setVisibility(View.VISIBLE);
                    Glide.with(this).load(outputVideoPath).into(previewImage);
                    renderActionsLayout.setVisibility(View.GONE);
                } else {
                    videoView.setVisibility(View.VISIBLE);
                    previewImage.setVisibility(View.GONE);
                    videoView.setVideoPath(path);
                    renderActionsLayout.setVisibility(View.VISIBLE);
                    youMayLikeLayout.setVisibility(View.VISIBLE);
                    sharePanel.setVisibility(View.VISIBLE);
                }

                renderInProgress = false;
                renderingLabel.setVisibility(View.GONE);
                videoContainer.setVisibility(View.VISIBLE);
                playIcon.setVisibility(View.GONE);
                percentText.setVisibility(View.GONE);
                shareLayout.setVisibility(View.VISIBLE);
                deleteButtonLayout.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
                youMayLikeLayout.setVisibility(youMayLikeLoaded ? View.VISIBLE : View.GONE);
                actionBar.setTitle("Share Video");
                if (watermarkEnabled) {
                    rewardButton.setVisibility(View.VISIBLE);
                } else {
                    rewardButton.setVisibility(View.GONE);
                }

                // The four bars are set to their full measured sizes so the frame appears complete
                // once rendering is done.
                setTopLayout(topProgressWidth, 5);
                setRightLayout(5, rightProgressHeight);
                setBottomRightLayout(bottomRightProgressWidth, 5);
                setBottomLayout(5, bottomProgressHeight);
                boolean skipAd;

                // A failure to read the remote setting counts as "skip", so the interstitial is
                // bypassed for a watermark-free result in that case too.
                try {
                    skipAd = RemoteConfig.getInstance(this).skipAdWithoutWatermark();
                } catch (Exception e) {
                    e.printStackTrace();
                    skipAd = true;
                }

                renderDone = true;
                // The interstitial is skipped only when the remote switch allows it and the result
                // has no watermark. Example: skipAd true and watermarkEnabled false go straight to
                // onAdClosed(1); with the watermark on, the interstitial is shown when a manager
                // exists.
                if (skipAd && !watermarkEnabled) {
                    onAdClosed(1);
                } else if (MyApp.getInstance().interstitialManager != null) {
                    MyApp.getInstance().interstitialManager.setListener(this);
                    MyApp.getInstance().interstitialManager.showInterstitial(this, 1, AdPlacement.INTERSTITIAL_RENDERACTIVITY);
                } else {
                    onAdClosed(1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the UI thread through onRenderError and returns the phase to idle so later progress
     * callbacks draw nothing until a new start.
     */
    private void onRenderFailed() {
        pendingOutputPath = "";
        renderPhase = 0;
        Toast.makeText(this, "Video Rendering Fail", Toast.LENGTH_SHORT).show();
    }

    /**
     * Only records the reward; the decision to drop the watermark is made in the dismiss callback
     * so it happens after the ad has closed.
     */
    private void onRewardEarned(RewardItem item) {
        rewardEarned = true;
    }

    /**
     * Called on the UI thread from onRenderStageChanged; onRenderProgress reads the phase to
     * decide which bars to grow.
     */
    private void setRenderPhase(int phase) {
        renderPhase = phase;
    }

    /**
     * Premium users get no banner or native ad; for others the remote render ad type 0 selects a
     * banner and any other value a native ad.
     */
    private void loadAds() {
        if (!PurchaseHelper.isPremium(this)) {
            try {
                if (RemoteConfig.getInstance(this).getRenderAdType() == 0) {
                    adBannerContainer.setVisibility(View.VISIBLE);
                    // The banner load is posted so it runs after the now-visible container has
                    // been laid out and has a size.
                    adBannerContainer.post(() -> loadBannerAd());
                } else {
                    adManager.loadNative(AdPlacement.NATIVE_RENDERACTIVITY, ad -> showNativeAd(ad), Boolean.TRUE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests templates related to the current one and hides the suggestion section until results
     * arrive through the client's callback.
     */
    private void loadRelatedTemplates() {
        try {
            youMayLikeLoaded = false;
            youMayLikeLayout = findViewById(R.id.you_may_like_layout);
            youMayLikeLayout.setVisibility(View.GONE);
            youMayLikeList = findViewById(R.id.rv_you_may_like);
            String categoryName = MyApp.getInstance().currentTemplate.getCategoryName();
            String languageName = LanguageHelper.getLanguageName(MyApp.getInstance().languages, MyApp.getInstance().currentTemplate.getLanguage());
            AppLog.debug("Language :: catName, " + MyApp.getInstance().currentTemplate.getCategoryName() + " : " + languageName);
            // Builds the search text from the title, category name and language name. Example:
            // title "Birthday", category "Wishes" and language "English" give "Auto Birthday
            // Wishes English".
            String searchText = "Auto " + MyApp.getInstance().currentTemplate.getTitle() + " " + categoryName + " " + languageName;
            // The request asks for page 1 with 10 results of type "D" and uses the JSON id from
            // resources.
            String[] params = {"JsonId=" + getResources().getString(R.string.json_id), "SearchText=" + searchText,
                    "PageIdx=" + 1, "Num=10", "Type=" + "D"};
            String query = "";
            for (int i = 0; i < 5; i++) {
                String param = params[i];
                if (query.equals("")) {
                    query = query + param;
                } else {
                    query = query + "&" + param;
                }
            }
            AppLog.debug(query + " param");
            // Relies on templateApiClient having been created by initTemplateSearch earlier in
            // onCreate; otherwise the exception is caught and no suggestions load.
            templateApiClient.searchTemplates(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps one interstitial manager on the app object, created with the application context, and
     * loads an ad into it only when none is loaded and the placement's ad unit exists and is
     * enabled.
     */
    private void loadInterstitial() {
        if (MyApp.getInstance().interstitialManager == null) {
            // The application context keeps the shared manager from holding on to this activity
            // beyond its life.
            MyApp.getInstance().interstitialManager = new AdManager(getApplicationContext(), this);
        }
        if (!MyApp.getInstance().interstitialManager.isLoaded()) {
            AdUnitProvider provider = MyApp.getInstance().getAdUnitProvider();
            AdPlacement placement = AdPlacement.INTERSTITIAL_RENDERACTIVITY;
            AdUnit adUnit = provider.getAdUnit(placement);
            if (adUnit != null && AdManager.isEnabled(this, adUnit)) {
                String unitId = adUnit.getUnitId();
                MyApp.getInstance().interstitialManager.load(unitId, true, placement);
            }
        }
    }

    /**
     * The per-screen AdManager is used for banner and native ads; interstitials go through the
     * shared manager on MyApp.
     */
    private void initAdManager() {
        adManager = new AdManager(this, this);
        loadAds();
        loadInterstitial();
    }

    /**
     * Tags crash reports with a fixed user id string.
     */
    private void setCrashlyticsUser() {
        crashlytics.setUserId("myAppUserId");
    }

    /**
     * Second render of an already finished video, used after a reward earned through the reward
     * button: the result UI is hidden, playback paused and the bound service asked to render
     * again.
     */
    private void renderWithoutWatermark() {
        Toast.makeText(this, "we re Creating WaterMark free videosplas Please wait", Toast.LENGTH_LONG).show();
        sharePanel.setVisibility(View.GONE);
        youMayLikeLayout.setVisibility(View.GONE);
        rewardButton.setVisibility(View.GONE);
        renderingLabel.setVisibility(View.VISIBLE);
        playIcon.setVisibility(View.GONE);
        renderActionsLayout.setVisibility(View.GONE);
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
        renderInProgress = true;
        // Requires renderService, which is set only when the service connection made in
        // startRenderService has been established.
        renderService.renderWithoutWatermark();
        logAnalyticsEvent("video_rendering");
    }

    /**
     * Starts and binds the render service only when it is stopped or not running, so a render
     * already in progress is not restarted.
     */
    private void startRenderService() {
        logAnalyticsEvent("video_rendering");
        // The start path resets the app's render queue and abort flag and sets the render limit to
        // Integer.MAX_VALUE before the service starts.
        if (T8ImageCreatorService.isStopped || !MyApp.isServiceRunning(MyApp.getInstance(), T8ImageCreatorService.class)) {
            MyApp.renderAborted = false;
            MyApp.getInstance().renderQueue.clear();
            MyApp.getInstance().renderLimit = Integer.MAX_VALUE;
            serviceIntent = new Intent(getApplicationContext(), T8ImageCreatorService.class);
            startService(serviceIntent);
            // The flag is set before bindService so onDestroy unbinds even if the bind call itself
            // failed.
            serviceBound = true;
            bindService(serviceIntent, serviceConnection, 1);
        }
    }

    /**
     * Shown when the user backs out before any result is visible, offering to stay or to discard
     * and leave.
     */
    private void showContinueDialog() {
        continueSheet = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        continueSheet.setContentView(R.layout.dialog_confirm);
        continueSheet.setCanceledOnTouchOutside(false);
        continueSheet.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        continueSheet.getWindow().setLayout(-1, -2);
        ImageView icon = continueSheet.findViewById(R.id.iv_dialog_icon);
        icon.setImageResource(R.drawable.ic_continue);
        icon.setVisibility(View.VISIBLE);
        TextView title = continueSheet.findViewById(R.id.tv_dialog_title);
        TextView message = continueSheet.findViewById(R.id.tv_dialog_message);
        title.setText("You have almost reached");
        message.setText("one more step to complete!");
        TextView positive = continueSheet.findViewById(R.id.tv_dialog_positive);
        TextView negative = continueSheet.findViewById(R.id.tv_dialog_negative);
        positive.setText("CONTINUE");
        negative.setText("DISCARD");
        // Continue keeps the user on the screen; discard pauses playback and exits through action
        // 6.
        continueSheet.findViewById(R.id.tv_dialog_positive).setOnClickListener(view -> onContinueClick(view));
        continueSheet.findViewById(R.id.tv_dialog_negative).setOnClickListener(view -> onDiscardClick(view));
        continueSheet.show();
    }

    /**
     * Confirms deletion of the rendered file; on confirm the screen closes through the base class
     * back handling.
     */
    private void showDeleteDialog() {
        deleteSheet = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        deleteSheet.setContentView(R.layout.dialog_confirm);
        deleteSheet.setCanceledOnTouchOutside(false);
        deleteSheet.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        deleteSheet.getWindow().setLayout(-1, -2);
        ImageView icon = deleteSheet.findViewById(R.id.iv_dialog_icon);
        icon.setImageResource(R.drawable.ic_delete);
        icon.setVisibility(View.VISIBLE);
        icon.setImageBitmap(GradientUtils.applyGradient(((BitmapDrawable) icon.getDrawable()).getBitmap()));
        TextView title = deleteSheet.findViewById(R.id.tv_dialog_title);
        TextView message = deleteSheet.findViewById(R.id.tv_dialog_message);
        title.setText("Delete It!");
        message.setText("Are you sure do you want to delete this event?");
        TextView positive = deleteSheet.findViewById(R.id.tv_dialog_positive);
        TextView negative = deleteSheet.findViewById(R.id.tv_dialog_negative);
        positive.setText("DELETE");
        negative.setText("CANCEL");
        // The file is removed only if it exists; a missing file still closes the sheet and the
        // screen.
        deleteSheet.findViewById(R.id.tv_dialog_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (videoView.isPlaying()) {
                        videoView.pause();
                    }
                    File file = new File(outputVideoPath);
                    if (new File(outputVideoPath).exists()) {
                        file.delete();
                    }
                    deleteSheet.dismiss();
                    // Calling the superclass directly skips this class's onBackPressed, so neither
                    // the rating dialog nor the exit dialog appears after a delete.
                    T8InputTextScreenEditActivity.super.onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        deleteSheet.findViewById(R.id.tv_dialog_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteSheet.dismiss();
            }
        });
        deleteSheet.show();
    }

    /**
     * Both buttons start a new render; the positive button first deletes the previous output file,
     * the negative keeps it.
     */
    private void showRecreateDialog() {
        recreateDialog = new Dialog(this);
        recreateDialog.setContentView(R.layout.dialog_confirm);
        recreateDialog.setCanceledOnTouchOutside(false);
        recreateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        recreateDialog.getWindow().setLayout(-1, -2);
        TextView title = recreateDialog.findViewById(R.id.tv_dialog_title);
        TextView message = recreateDialog.findViewById(R.id.tv_dialog_message);
        title.setText("Alert");
        message.setText("Before Recreate do you want to delete this video?");
        TextView positive = recreateDialog.findViewById(R.id.tv_dialog_positive);
        TextView negative = recreateDialog.findViewById(R.id.tv_dialog_negative);
        positive.setText("Delete It!");
        negative.setText("No thanks");
        // The delete happens before startRendering so the old file is gone before the new render
        // writes its output.
        recreateDialog.findViewById(R.id.tv_dialog_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (videoView.isPlaying()) {
                        videoView.pause();
                    }
                    File file = new File(outputVideoPath);
                    if (new File(outputVideoPath).exists()) {
                        file.delete();
                    }
                    startRendering();
                    recreateDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Keeps the old file and re-renders.
        recreateDialog.findViewById(R.id.tv_dialog_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startRendering();
                recreateDialog.dismiss();
            }
        });
        recreateDialog.show();
    }

    /**
     * Opens the modal countdown that precedes the rewarded ad; skip renders with a watermark at
     * once, and tapping the countdown text shows the ad immediately.
     */
    private void showRewardCountdown() {
        countdownDialog = new Dialog(this);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(countdownDialog.getWindow().getDecorView(),
                PropertyValuesHolder.ofFloat("scaleX", 0.0F, 1.0F), PropertyValuesHolder.ofFloat("scaleY", 0.0F, 1.0F),
                PropertyValuesHolder.ofFloat("alpha", 0.0F, 1.0F));
        animator.setDuration(500L);
        animator.start();
        countdownDialog.setContentView(R.layout.dialog_reward_countdown);
        countdownDialog.setCancelable(false);
        countdownDialog.setCanceledOnTouchOutside(false);
        countdownDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        countdownText = countdownDialog.findViewById(R.id.tv_countdown);
        ((TextView) countdownDialog.findViewById(R.id.tv_skip_ad)).setOnClickListener(view -> onSkipCountdown(view));
        countdownText.setOnClickListener(view -> onCancelCountdown(view));
        // Five whole seconds are counted; lastTickTime is set now so the first decrement happens
        // about one second after the dialog opens.
        countdownValue = 5;
        lastTickTime = System.currentTimeMillis();
        // The first run is posted after 500 ms; countdownRunnable then re-posts itself until the
        // value reaches zero.
        countdownHandler.postDelayed(countdownRunnable, 500L);
        countdownText.setText("Video Starting in " + countdownValue + " ...");
        countdownDialog.show();
    }

    /**
     * Parses the template's settings JSON into templateData and copies the output width, height
     * and frame rate into the static RenderSettings used for rendering; a parse failure is printed
     * and leaves templateData null, which prepareElements reports with a toast.
     */
    private void loadTemplateSettings() {
        if (MyApp.getInstance().currentTemplate != null) {
            String settingsJson = MyApp.getInstance().currentTemplate.getSettingsJson();
            if (!TextUtils.isEmpty(settingsJson)) {
                try {
                    templateData = new TemplateData(settingsJson);
                    // An empty photo count leaves maxPhotos at 0; a non-numeric value throws and
                    // is caught, which skips the RenderSettings assignments.
                    if (!templateData.getPhotoCount().equals("")) {
                        maxPhotos = Integer.parseInt(templateData.getPhotoCount());
                    }
                    RenderSettings.videoWidth = templateData.getVideoWidth();
                    RenderSettings.videoHeight = templateData.getVideoHeight();
                    RenderSettings.frameRate = templateData.getFrameRate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // The four bars drawn around the preview show the rendering progress
    private void setTopLayout(int width, int height) {
        // Width and height are pixel sizes; one dimension is kept at 5 so the bar stays visible as
        // a thin line while the other grows with progress.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        topProgressBar.setLayoutParams(params);
    }

    /**
     * Same as setTopLayout but for the right bar, whose height grows while its width stays fixed;
     * the gravity value anchors it in the frame.
     */
    private void setRightLayout(int width, int height) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.gravity = 5;
        rightProgressBar.setLayoutParams(params);
    }

    /**
     * Logs the call through Logger, then ignores a null intent instead of passing it on.
     */
    public static void safeStartActivityForResult(ComponentActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same null guard as safeStartActivityForResult, for plain starts from any context.
     */
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }

        context.startActivity(intent);
    }

    /**
     * Bottom-right bar: its width grows in phase 2 while its height stays fixed.
     */
    private void setBottomRightLayout(int width, int height) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.gravity = 85;
        bottomRightProgressBar.setLayoutParams(params);
    }

    /**
     * Hides or shows the floating action buttons by animation and clickability; their visibility
     * is not changed here.
     */
    private void toggleMenu() {
        if (menuOpen) {
            menuButton.startAnimation(menuCloseRotateAnim);
            // Play and delete are left alone while INVISIBLE, which is their state before a render
            // finishes, so they do not animate into view early.
            if (playButtonLayout.getVisibility() != View.INVISIBLE) {
                playButtonLayout.startAnimation(menuHideAnim);
            }
            if (deleteButtonLayout.getVisibility() != View.INVISIBLE) {
                deleteButtonLayout.startAnimation(menuHideAnim);
            }
            gifButton.startAnimation(menuHideAnim);
            audioButton.startAnimation(menuHideAnim);
            editButton.startAnimation(menuHideAnim);
            // Disabling clicks keeps the hidden buttons from reacting to taps on the area they
            // animated out of.
            gifButton.setClickable(false);
            audioButton.setClickable(false);
            editButton.setClickable(false);
            playButtonLayout.setClickable(false);
            deleteButtonLayout.setClickable(false);
            menuOpen = false;
        } else {
            menuButton.startAnimation(menuOpenRotateAnim);
            if (playButtonLayout.getVisibility() != View.INVISIBLE) {
                playButtonLayout.startAnimation(menuShowAnim);
            }
            if (deleteButtonLayout.getVisibility() != View.INVISIBLE) {
                deleteButtonLayout.startAnimation(menuShowAnim);
            }
            gifButton.startAnimation(menuShowAnim);
            audioButton.startAnimation(menuShowAnim);
            editButton.startAnimation(menuShowAnim);
            gifButton.setClickable(true);
            audioButton.setClickable(true);
            editButton.setClickable(true);
            playButtonLayout.setClickable(true);
            deleteButtonLayout.setClickable(true);
            menuOpen = true;
        }
    }

    /**
     * Bottom bar: its height grows in the second half of phase 2.
     */
    private void setBottomLayout(int width, int height) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.gravity = 80;
        bottomProgressBar.setLayoutParams(params);
    }

    /**
     * Shows the rewarded interstitial and decides the render from its outcome; fromRewardButton
     * TRUE re-renders a finished video without a watermark, FALSE starts the first render without
     * one. Any case where no ad can be shown falls back to a watermarked render.
     */
    private void showRewardedAd(Boolean fromRewardButton) {
        try {
            // Reset per attempt so the dismiss callback of this ad starts from a clean state.
            rewardDismissHandled = false;
            ConsentManager consentManager = ConsentManager.getInstance(this);
            // An ad is tried only with a network connection and ad consent; otherwise the user is
            // told no ad is available and the render goes ahead with a watermark.
            if (ConnectivityHelper.isConnected(this) && consentManager.canShowAds()) {
                if (!RewardedAdHolder.isLoading(getApplicationContext())) {
                    RewardedInterstitialAd ad = RewardedAdHolder.instance.getAd();
                    if (ad != null) {
                        // The callback is set before show so dismiss, failure and show events of
                        // this ad are all caught.
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.i("T8Screen", "onAdDismissedFullScreenContent");
                                // The next rewarded ad starts loading as soon as this one closes.
                                RewardedAdHolder.instance.reload();
                                MyApp.getInstance().fullScreenAdShowing = false;
                                // Closing the ad without a reward keeps the watermark and renders.
                                if (!rewardDismissHandled && !rewardEarned) {
                                    renderWithWatermark();
                                }
                                // A reward turns the watermark off in both places, closes any
                                // countdown dialog still open and continues the matching render
                                // path.
                                if (rewardEarned) {
                                    rewardEarned = false;
                                    rewardDismissHandled = true;
                                    watermarkEnabled = false;
                                    T8ImageCreatorService.addWatermark = false;
                                    if (countdownDialog != null && countdownDialog.isShowing()) {
                                        countdownDialog.dismiss();
                                    }
                                    MyApp.getInstance().fullScreenAdShowing = false;
                                    // The boolean passed in selects between re-rendering the
                                    // finished video and starting the first render, each with its
                                    // own analytics event.
                                    if (fromRewardButton) {
                                        firebaseAnalytics.logEvent("watch_ads_rewarded_watermark", new Bundle());
                                        renderWithoutWatermark();
                                    } else {
                                        firebaseAnalytics.logEvent("watch_ads_remove_logo_rewarded_watermark", new Bundle());
                                        startRenderService();
                                    }
                                }
                            }

                            // A failure to show falls back to a watermarked render so the user is
                            // not left without a video.
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError error) {
                                Log.i("T8Screen", "onAdFailedToShowFullScreenContent");
                                renderWithWatermark();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.i("T8Screen", "onAdShowedFullScreenContent");
                                AppUtils.logEvent(T8InputTextScreenEditActivity.this, "z_ad_show_REWARDED_INTERSTITIAL_");
                            }
                        });
                        // The reward callback only sets rewardEarned; the watermark decision waits
                        // for the dismiss callback.
                        ad.show(this, item -> onRewardEarned(item));
                        MyApp.getInstance().fullScreenAdShowing = true;
                    } else {
                        // No ad loaded in the holder: the user is told, and the render proceeds
                        // with the watermark.
                        Toast.makeText(this, "Video Ad is not available", Toast.LENGTH_SHORT).show();
                        renderWithWatermark();
                    }
                } else {
                    Toast.makeText(this, "Video Ad is not available", Toast.LENGTH_SHORT).show();
                    renderWithWatermark();
                }
            } else {
                Toast.makeText(this, "Video Ad is not available", Toast.LENGTH_SHORT).show();
                renderWithWatermark();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the share hint at most once, and only after the intro and the home, edit and preview
     * hints have been seen.
     */
    private void showShareTapTarget() {
        // The hint is marked as shown before it is displayed, so it is not offered again even if
        // it is interrupted.
        if (tapTargetState.isIntroFinished() && tapTargetState.isHomeHintShown() && tapTargetState.isEditHintShown()
                && tapTargetState.isPreviewHintShown() && !tapTargetState.isShareHintShown()) {
            tapTargetState.setShareHintShown();
            TapTargetView.showFor(this,
                    TapTarget.forView(whatsappShareButton, "Quick Share", "Share on whatsapp and any other Social Media")
                            .o(R.color.tap_target_outer).n(0.96F).q(R.color.white).y(22).w(R.color.white)
                            .f(16).d(R.color.white).t(R.color.white).u(Typeface.SANS_SERIF).h(R.color.black)
                            .k(true).b(true).v(false).A(true).s(40),
                    new TapTargetView.Listener() {
                        @Override
                        public void c(TapTargetView view) {
                            super.c(view);
                            // The overridden listener callback also performs a click on the
                            // WhatsApp button, so tapping the highlighted target shares straight
                            // away.
                            whatsappShareButton.performClick();
                        }
                    });
        }
    }

    /**
     * Loads or creates the local database record for the current template and syncs its photo
     * count, duration, type, category and settings from MyApp.currentTemplate.
     */
    private void loadVideoInfo() {
        templateId = MyApp.getInstance().currentTemplate.getId();
        VideoRecord record = VideoDatabase.getVideo(this, templateId);
        videoRecord = record;
        // An existing record keeps its key, name and favourite flag; only the fields copied from
        // the current template are refreshed.
        if (record != null) {
            record.setPhotoCount(MyApp.getInstance().currentTemplate.getPhotoCount());
            videoRecord.setDuration(MyApp.getInstance().currentTemplate.getDuration());
            videoRecord.setType(MyApp.getInstance().currentTemplate.getType());
            videoRecord.setCategoryId(MyApp.getInstance().currentTemplate.getCategoryId());
            videoRecord.setSettings(MyApp.getInstance().currentTemplate.getSettingsJson());
            // The nine values follow the fixed column order that updateVideo and insertVideo use:
            // id, key, name, photo count, duration, favourite, type, category id, settings.
            String[] values = {templateId, videoRecord.getKey(), videoRecord.getName(), videoRecord.getPhotoCount(),
                    videoRecord.getDuration(), videoRecord.getFavorite(), videoRecord.getType(),
                    videoRecord.getCategoryId(), videoRecord.getSettings()};
            VideoDatabase.updateVideo(this, templateId, values);
        } else {
            // A new record starts with favourite "0", so the play button first shows the play
            // icon.
            videoRecord = new VideoRecord();
            videoRecord.setId(templateId);
            videoRecord.setKey(MyApp.getInstance().currentTemplate.getKey());
            videoRecord.setName(MyApp.getInstance().currentTemplate.getTitle());
            videoRecord.setPhotoCount(MyApp.getInstance().currentTemplate.getPhotoCount());
            videoRecord.setDuration(MyApp.getInstance().currentTemplate.getDuration());
            videoRecord.setFavorite("0");
            videoRecord.setType(MyApp.getInstance().currentTemplate.getType());
            videoRecord.setCategoryId(MyApp.getInstance().currentTemplate.getCategoryId());
            videoRecord.setSettings(MyApp.getInstance().currentTemplate.getSettingsJson());
            VideoDatabase.insertVideo(this, new String[]{templateId, videoRecord.getKey(), videoRecord.getName(),
                    videoRecord.getPhotoCount(), videoRecord.getDuration(), videoRecord.getFavorite(),
                    videoRecord.getType(), videoRecord.getCategoryId(), videoRecord.getSettings()});
        }
    }

    /**
     * Reports a stats update with code "2" for the current template; onClick calls this before
     * every share except the one for the fl_sarara view.
     */
    private void loadVideoInfoShare() {
        templateApiClient.updateTemplateStats(MyApp.getInstance().currentTemplate.getId(), "2");
    }

    /**
     * Converts the parsed template into editable items: photo and text elements go to
     * relatedItems, extra photos to MyApp.extraItems, and then buildTemplateList orders them and
     * openTemplateSettings opens the input screen.
     */
    private void prepareElements() {
        // All three lists are replaced, so items from an earlier run are dropped before the new
        // ones are built.
        MyApp.getInstance().elementItems = new ArrayList();
        relatedItems = new ArrayList();
        MyApp.getInstance().extraItems = new ArrayList();
        if (templateData != null) {
            hasSpecialItem = templateData.hasLogoItem();
            templateTitle = templateData.getLogoTitle();
            templateSubtitle = templateData.getLogoSubtitle();
            // An empty count string gives 0; any other value must parse as an integer or the
            // exception escapes this method.
            photoCount = templateData.getPhotoCount().equals("") ? 0 : Integer.parseInt(templateData.getPhotoCount());
            extraItems = templateData.getExtraPhotos();
            ArrayList photoElements = templateData.getPhotoElements();
            ArrayList textElements = templateData.getTextElements();
            // Photo elements copy geometry, timing, mask, frame and in and out animations; isText
            // false tells later screens it takes an image.
            for (PhotoElement element : (ArrayList<PhotoElement>) photoElements) {
                PhotoItem item = new PhotoItem();
                item.setIndex(element.getIndex());
                item.setIsText(false);
                item.setElementId(element.getId());
                item.setWidth(element.getWidth());
                item.setHeight(element.getHeight());
                item.setX(element.getX());
                item.setY(element.getY());
                item.setRotation(element.getRotation());
                item.setScale(element.getScale());
                item.setLayer(element.getLayer());
                item.setMaskPath(element.getMaskPath());
                item.setFramePath(element.getFramePath());
                item.setStartTime(element.getStartTime());
                item.setEndTime(element.getEndTime());
                item.setAnimationIn(element.getAnimationIn());
                item.setAnimationOut(element.getAnimationOut());
                relatedItems.add(item);
            }
            // Text elements copy the text, font, colour, size, alignment, length limit, hint and
            // default text instead of geometry.
            for (TextElement element : (ArrayList<TextElement>) textElements) {
                PhotoItem item = new PhotoItem();
                item.setIndex(element.getIndex());
                item.setIsText(true);
                item.setElementId(element.getId());
                item.setText(element.getText());
                item.setFontName(element.getFontName());
                item.setTextColor(element.getTextColor());
                item.setTextSize(element.getTextSize());
                item.setAlignment(element.getAlignment());
                item.setMaxLength(element.getMaxLength());
                item.setHint(element.getHint());
                item.setDefaultText(element.getDefaultText());
                item.setLayer(element.getLayer());
                relatedItems.add(item);
            }
            ArrayList extras = extraItems;
            if (extras != null) {
                // Extra photos carry filter, blur, border and opacity as well, and go to
                // MyApp.extraItems rather than the main element list.
                for (PhotoElement element : (ArrayList<PhotoElement>) extras) {
                    PhotoItem item = new PhotoItem();
                    item.setIndex(element.getIndex());
                    item.setIsText(false);
                    item.setElementId(element.getId());
                    item.setWidth(element.getWidth());
                    item.setX(element.getX());
                    item.setFilter(element.getFilter());
                    item.setBlur(element.getBlur());
                    item.setBorder(element.getBorder());
                    item.setHeight(element.getHeight());
                    item.setY(element.getY());
                    item.setRotation(element.getRotation());
                    item.setScale(element.getScale());
                    item.setOpacity(element.getOpacity());
                    item.setLayer(element.getLayer());
                    item.setMaskPath(element.getMaskPath());
                    item.setFramePath(element.getFramePath());
                    item.setStartTime(element.getStartTime());
                    item.setEndTime(element.getEndTime());
                    MyApp.getInstance().extraItems.add(item);
                }
            }
            // buildTemplateList must run before openTemplateSettings, because the latter reads the
            // ordered MyApp.elementItems it produces.
            buildTemplateList();
            openTemplateSettings();
        } else {
            Toast.makeText(this, "Something going wrong", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Used whenever the reward path fails or is declined: the watermark is switched on in both
     * places, any countdown dialog is closed and the render service is started.
     */
    private void renderWithWatermark() {
        watermarkEnabled = true;
        T8ImageCreatorService.addWatermark = true;
        if (countdownDialog != null) {
            countdownDialog.dismiss();
        }
        startRenderService();
    }

    /**
     * Creates the app's video folder under the files directory if it does not exist yet.
     */
    private void createVideoFolder() {
        File folder = new File(filesDir + "/" + getResources().getString(R.string.app_name) + "/video/");
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    /**
     * Receives the action code after an interstitial, or directly when no ad manager exists, and
     * performs the step it stands for: 1 finishes the render flow, 2 opens the editor, 3 GIF
     * conversion, 4 audio extraction, 6 finishes the screen; other codes do nothing.
     */
    @Override
    public void onAdClosed(int action) {
        // The edit, GIF and audio actions need a rendered file and return early when
        // outputVideoPath is empty.
        if (action != 1) {
            if (action != 2) {
                if (action != 3) {
                    if (action != 4) {
                        if (action == 6) {
                            finish();
                        }
                    } else {
                        // Audio and GIF open the same crop screen with the rendered path; the
                        // "ModuleId" extra, 2 here and 5 for GIF, selects the tool there.
                        if (outputVideoPath.equals("")) {
                            return;
                        }
                        AppUtils.logEvent(this, "tools_T8Input_VideoToMp3");
                        Intent intent = new Intent(this, VideoCropActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("path", outputVideoPath);
                        intent.putExtra("ModuleId", 2);
                        safeStartActivity(this, intent);
                    }
                } else {
                    if (outputVideoPath.equals("")) {
                        return;
                    }
                    AppUtils.logEvent(this, "tools_T8Input_VideoToGif");
                    Intent intent = new Intent(this, VideoCropActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("path", outputVideoPath);
                    intent.putExtra("ModuleId", 5);
                    safeStartActivity(this, intent);
                }
            } else {
                if (outputVideoPath.equals("")) {
                    return;
                }
                AppUtils.logEvent(this, "tools_T8Input_EditVideo");
                Intent intent = new Intent(this, VideoPreviewActivity.class);
                Bundle extras = new Bundle();
                extras.putString("imageUri", outputVideoPath);
                extras.putBoolean("isfrom", false);
                MyApp.getInstance().editorMode = 0;
                intent.putExtras(extras);
                safeStartActivity(this, intent);
            }
        } else {
            // Action 1 plays the result only when the path has the video extension, because image
            // results are shown in the preview image instead.
            if (outputVideoPath.contains(T8ImageCreatorService.VIDEO_EXTENSION)) {
                videoView.start();
            }

            renderDone = true;
            showShareTapTarget();
            Toast.makeText(getApplicationContext(), "Successfully Created Video", Toast.LENGTH_SHORT).show();
            // The post-render rating dialog appears once per session when online and the rating
            // trigger is 2; closing it does nothing further.
            if (AppUtils.isOnline(this) && !MyApp.getInstance().ratingShown && MyApp.getInstance().ratingConfig.getTrigger().intValue() == 2) {
                MyApp.getInstance().ratingShown = true;
                if (!isFinishing() && !isDestroyed()) {
                    new RatingDialog(this, MyApp.getInstance().ratingConfig, new RatingDialog.OnClosedListener() {
                        @Override
                        public void onClosed() {
                        }
                    }).show();
                }
            }
        }
    }

    /**
     * Same pattern as the click handlers, for any action code; without an interstitial manager the
     * action runs at once.
     */
    public void showInterstitialThenAction(int action) {
        if (MyApp.getInstance().interstitialManager != null) {
            MyApp.getInstance().interstitialManager.setListener(this);
            MyApp.getInstance().interstitialManager.showInterstitial(this, action, AdPlacement.INTERSTITIAL_RENDERACTIVITY);
        } else {
            onAdClosed(action);
        }
    }

    /**
     * Service callbacks may arrive off the UI thread, so each is posted with runOnUiThread before
     * views are touched.
     */
    @Override
    public void onRenderError() {
        runOnUiThread(() -> onRenderFailed());
    }

    @Override
    public void onRenderStageChanged(int phase) {
        runOnUiThread(() -> setRenderPhase(phase));
    }

    /**
     * The saved file path is handed to onRenderComplete on the UI thread.
     */
    @Override
    public void onRenderSuccess(String path) {
        runOnUiThread(() -> onRenderComplete(path));
    }

    @Override
    public void onRenderProgress(int progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // All four bars are reset first, so each update redraws from zero and only the
                // bars for the current phase are grown again.
                setTopLayout(0, 5);
                setRightLayout(5, 0);
                setBottomRightLayout(0, 5);
                setBottomLayout(5, 0);
                // Phase 1 fills the top and right bars, phase 2 the bottom bars
                if (renderPhase == 1) {
                    // Each phase covers half of the displayed percentage. Example: phase 1 at
                    // progress 30 shows 15%, and phase 2 at progress 30 shows 65%, because the int
                    // addition 15 + 50 happens before the "%" string is appended.
                    percentText.setText((int) (progress / 2.0F) + "%");
                    if (progress < 50) {
                        // The first half of a phase grows the horizontal bar and the second half
                        // the vertical one. Example: with topProgressWidth 400, progress 30 gives
                        // a top width of 30 × 400 / 50 = 240 pixels.
                        setTopLayout((int) ((float) progress * topProgressWidth / 50.0F), 5);
                        setRightLayout(5, 0);
                    } else if (progress < 100) {
                        // Progress is rebased to the second half. Example: with
                        // rightProgressHeight 600, progress 70 gives (70 − 50) × 600 / 50 = 240
                        // pixels while the top bar stays full.
                        float height = (float) (progress - 50) * rightProgressHeight / 50.0F;
                        setTopLayout(topProgressWidth, 5);
                        setRightLayout(5, (int) height);
                    }
                } else if (renderPhase == 2) {
                    // Phase 2 keeps the top and right bars full and grows the bottom-right and
                    // bottom bars with the same half-and-half split.
                    percentText.setText((int) (progress / 2.0F) + 50 + "%");
                    setTopLayout(topProgressWidth, 5);
                    setRightLayout(5, rightProgressHeight);
                    if (progress < 50) {
                        setBottomRightLayout((int) ((float) progress * bottomRightProgressWidth / 50.0F), 5);
                        setBottomLayout(5, 0);
                    } else if (progress < 100) {
                        float height = (float) (progress - 50) * bottomProgressHeight / 50.0F;
                        setBottomRightLayout(bottomRightProgressWidth, 5);
                        setBottomLayout(5, (int) height);
                    }
                }
            }
        });
    }

    /**
     * Marks the start of phase 1 and resets the label, so progress updates begin drawing from the
     * top bar.
     */
    @Override
    public void onRenderStarted() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                renderPhase = 1;
                percentText.setText("0%");
            }
        });
    }

    @Override
    public void onRenderTimeRemaining(long millis) {
        int seconds = (int) (millis / 1000L) % 60;
        long minutes = millis / 60000L % 60L;
        long hours = millis / 3600000L % 24L;
    }

    /**
     * The share text is the template's share text followed by the link from buildShareUrl; the
     * target number picks the destination, matching the labels onClick logs with each one.
     */
    public void shareVideoTo(int target) {
        String shareUrl = buildShareUrl(MyApp.getInstance().currentTemplate.getKey(), MyApp.getInstance().currentTemplate.getType());
        ContentUtils.shareVideo(this, target, outputVideoPath, MyApp.getInstance().currentTemplate.getShareText() + " " + shareUrl);
    }

    /**
     * Pauses only if playing, and shows the play overlay so the user can resume.
     */
    void pauseVideo() {
        try {
            if (this.videoView != null && this.videoView.isPlaying()) {
                this.videoView.pause();
                this.playIcon.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts or resumes playback and hides the play overlay.
     */
    void playVideo() {
        try {
            if (this.videoView != null) {
                this.videoView.start();
                this.playIcon.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the ordered list shown on the settings screen, unless this is a re-render, and opens
     * TemplateSettingActivity for request 102; onActivityResult handles its answer.
     */
    void openTemplateSettings() {
        // On a re-render the previous settingItems and music choice are kept so the user sees
        // their earlier input.
        if (!MyApp.getInstance().reRender) {
            if (MyApp.getInstance().settingItems == null) {
                MyApp.getInstance().settingItems = new ArrayList();
            }

            MyApp.getInstance().settingItems.clear();
            ArrayList optionalItems = new ArrayList();
            for (PhotoItem item : (ArrayList<PhotoItem>) MyApp.getInstance().elementItems) {
                // Without keepOrder, required items come first and optional items are held back to
                // be added after the logo item; with keepOrder every item stays in element order.
                if (!this.templateData.keepOrder()) {
                    if (item.isOptional()) {
                        optionalItems.add(item);
                        continue;
                    }
                    MyApp.getInstance().settingItems.add(item);
                    continue;
                }
                MyApp.getInstance().settingItems.add(item);
            }

            // The logo item's maximum count comes from the template's logo limit, which must parse
            // as an integer.
            if (hasSpecialItem) {
                PhotoItem logoItem = new PhotoItem();
                logoItem.setSpecial(true);
                logoItem.setLogoItem(true);
                logoItem.setSubtitle(this.templateSubtitle);
                logoItem.setTitle(this.templateTitle);
                logoItem.setMaxCount(Integer.parseInt(this.templateData.getLogoLimit()));
                MyApp.getInstance().settingItems.add(logoItem);
            }

            // Held-back optional items are appended with the first one flagged as the start of its
            // group. Example: items A (required), B (optional) and C (required) with a logo item
            // and no keepOrder give A, C, logo, B, with B marked first in group.
            if (!this.templateData.keepOrder()) {
                int index = 0;
                for (PhotoItem item : (ArrayList<PhotoItem>) optionalItems) {
                    if (index == 0) {
                        item.setFirstInGroup(true);
                    }
                    MyApp.getInstance().settingItems.add(item);
                    index++;
                }
            }

            // A fresh settings list also clears any previously chosen music.
            MyApp.getInstance().musicSelected = false;
            MyApp.getInstance().musicPath = "";
            MyApp.getInstance().musicName = "";
        }

        // The photo-selected flag from onCreate is passed on so the settings screen knows photos
        // were chosen beforehand.
        Intent intent = new Intent(this, TemplateSettingActivity.class);
        intent.putExtra("ISPhotoSelected", this.photoSelected);
        safeStartActivityForResult(this, intent, 102);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLog.error("keep", requestCode + " :: " + resultCode);
        // Request 102 with result code -1 starts the render; result code 0 from any request closes
        // this screen.
        if (resultCode == -1) {
            if (requestCode == 102) {
                try {
                    // Premium skips both the reward countdown and the watermark.
                    if (PurchaseHelper.isPremium(this)) {
                        this.watermarkEnabled = false;
                        T8ImageCreatorService.addWatermark = false;
                        this.startRenderService();
                    } else if (RemoteSettings.getInstance(this).isRewardCountdownEnabled()) {
                        this.showRewardCountdown();
                    } else {
                        this.watermarkEnabled = false;
                        T8ImageCreatorService.addWatermark = false;
                        this.startRenderService();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (resultCode == 0) {
            // Cancelling the settings screen leaves nothing to render, so this screen closes too.
            this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // After a finished render the rating dialog takes the first back press once per session,
        // when online and the trigger is 1; closing it finishes the screen.
        if (this.renderDone && AppUtils.isOnline(this) && !MyApp.getInstance().ratingShown && MyApp.getInstance().ratingConfig.getTrigger().intValue() == 1) {
            MyApp.getInstance().ratingShown = true;
            if (!this.isFinishing() && !this.isDestroyed()) {
                new RatingDialog(this, MyApp.getInstance().ratingConfig, new RatingDialog.OnClosedListener() {
                    @Override
                    public void onClosed() {
                        finish();
                    }
                }).show();
            }
        } else {
            this.handleExit();
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // The play button layout toggles the record's favourite flag between "1" and "0", swaps
        // its icon and writes the record back with the same nine-value column order as
        // loadVideoInfo.
        if (viewId == R.id.play_button_layout) {
            if (this.videoRecord.getFavorite().equals("1")) {
                this.videoRecord.setFavorite("0");
                this.setPlayIcon(R.drawable.ic_play);
            } else {
                this.videoRecord.setFavorite("1");
                this.setPlayIcon(R.drawable.pause_icon);
            }

            String[] values = new String[]{this.templateId, this.videoRecord.getKey(), this.videoRecord.getName(),
                    this.videoRecord.getPhotoCount(), this.videoRecord.getDuration(), this.videoRecord.getFavorite(),
                    this.videoRecord.getType(), this.videoRecord.getCategoryId(), this.videoRecord.getSettings()};
            VideoDatabase.updateVideo(this, this.templateId, values);
        } else if (viewId == R.id.whatsapp_share_btn) {
            this.loadVideoInfoShare();
            this.logShareEvent("video_share", "whatsapp");
            this.shareVideoTo(1);
        } else if (viewId == R.id.action_show_settings) {
            this.loadVideoInfoShare();
            this.logShareEvent("video_share", "twitter");
            this.shareVideoTo(8);
        } else if (viewId == R.id.facebook_share_btn) {
            this.loadVideoInfoShare();
            this.logShareEvent("video_share", "facebook");
            this.shareVideoTo(3);
        } else if (viewId == R.id.instagram_share_btn) {
            this.loadVideoInfoShare();
            this.logShareEvent("video_share", "instagram");
            this.shareVideoTo(2);
        } else if (viewId == R.id.snapchat_share_btn) {
            this.loadVideoInfoShare();
            this.logShareEvent("video_share", "snapchat");
            this.shareVideoTo(4);
        } else if (viewId == R.id.more_share_btn) {
            this.loadVideoInfoShare();
            this.logShareEvent("video_share", "commanintent");
            this.shareVideoTo(6);
        } else if (viewId == R.id.fl_sarara) {
            if (this.sararaAvailable) {
                this.logShareEvent("video_share", "sarara");
                this.shareVideoTo(7);
            } else {
                this.logAppEvent("app_store_visita", "sarara");
                ContentUtils.openPlayStore(this, "short.video.app");
            }
        } else if (viewId == R.id.btn_recreate) {
            this.showRecreateDialog();
        } else if (viewId == R.id.btn_delete) {
            this.showDeleteDialog();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        int orientation = configuration.orientation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        crashlytics = FirebaseCrashlytics.getInstance();
        AppLog.debug("T8 create");
        this.setContentView(R.layout.activity_t8_render_input_edit_screen);
        nativeAdContainer = findViewById(R.id.ad_container);
        // Replaces the VM policy with one that has no checks enabled.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // Leftover files from an earlier render of the current template are cleared before
        // anything new is created.
        deleteTempFiles();
        renderActionsLayout = findViewById(R.id.render_actions_layout);
        // A new screen starts a full settings pass rather than a re-render.
        MyApp.getInstance().reRender = false;
        // The intent must carry extras; a missing bundle throws here, outside the try block below.
        photoSelected = this.getIntent().getExtras().getBoolean("ISPhotoSelected", false);
        MyApp.getInstance().selectedPhotos.clear();
        if (photoSelected) {
            // Preselected photos arrive as URI strings; each is parsed and only its path part is
            // kept in MyApp.selectedPhotos.
            selectedPhotoPaths.addAll(this.getIntent().getExtras().getStringArrayList("ISPhotoArrayList"));

            for (int i = 0; i < selectedPhotoPaths.size(); ++i) {
                SelectedPhoto photo = new SelectedPhoto();
                photo.setPath(Uri.parse((String) selectedPhotoPaths.get(i)).getPath());
                MyApp.getInstance().selectedPhotos.add(photo);
            }
        }

        this.setCrashlyticsUser();

        try {
            // The order below matters: the video record is needed by initViews, views by
            // loadTemplateData and the ad setup, and the API client by loadRelatedTemplates.
            this.position = this.getIntent().getExtras().getInt("pos");
            CommonUtils.selectedPosition = this.position;
            this.loadVideoInfo();
            this.createVideoFolder();
            this.initViews();
            // A default source.mp4 path that loadTemplateData replaces with the overlay path once
            // unpacking succeeds.
            this.mediaPath = MyApp.getInstance().templatesRoot + MyApp.getInstance().currentTemplate.getKey() + "/source.mp4";
            this.initTemplateSearch();
            this.loadTemplateData();
            this.initAdManager();
            this.logAnalyticsEvent("render_tracking");
            this.loadRelatedTemplates();
        } catch (Exception e) {
            // Any setup failure closes the screen; the click and animation setup after this block
            // still runs.
            AppLog.error("T8Screen", "onCreate: catch" + e.getMessage());
            this.finish();
        }

        // The menu animations are loaded here, after the setup block, so they exist before the
        // first tap on the menu button.
        editButton.setOnClickListener(view -> onEditClick(view));
        gifButton.setOnClickListener(view -> onGifClick(view));
        audioButton.setOnClickListener(view -> onAudioClick(view));
        menuShowAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_menu);
        menuHideAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_menu);
        menuCloseRotateAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
        menuOpenRotateAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                T8InputTextScreenEditActivity.this.toggleMenu();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MemoryCleaner.release(this);
        AppLog.debug("T8 onDestroy...");
        // Intermediate files are removed when the screen goes away; source.cnt and sample.mp4 stay
        // for later renders.
        this.deleteTempFiles();

        try {
            // Unbinding only when a bind was attempted; an unbind error is printed and ignored.
            if (this.serviceBound) {
                this.unbindService(this.serviceConnection);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (this.bannerAdView != null) {
            this.bannerAdView.destroy();
        }
        // Clearing the listener stops the shared interstitial manager from calling back into this
        // destroyed activity.
        if (MyApp.getInstance().interstitialManager != null) {
            MyApp.getInstance().interstitialManager.setListener(null);
        }

        Runtime.getRuntime().gc();
        System.gc();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        if (this.bannerAdView != null) {
            this.bannerAdView.pause();
        }

        // Before a render finishes there is nothing to pause; afterwards playback stops and the
        // play overlay is shown.
        if (this.renderDone) {
            if (this.videoView != null && this.videoView.getVisibility() == View.VISIBLE) {
                if (this.videoView.isPlaying()) {
                    this.videoView.pause();
                }

                this.playIcon.setVisibility(View.VISIBLE);
            }
        }

        super.onPause();
    }

    /**
     * Restores the value saved in onSaveInstanceState under the same key.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        this.seekPosition = savedInstanceState.getInt("SEEK_POSITION_KEY");
        new StringBuilder().append("onRestoreInstanceState Position=").append(this.seekPosition);
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            if (this.bannerAdView != null) {
                this.bannerAdView.resume();
            }

            // Playback resumes automatically only after a finished render and while no
            // watermark-free re-render is running.
            if (!this.renderInProgress && this.renderDone) {
                if (this.videoView != null && this.videoView.getVisibility() == View.VISIBLE) {
                    this.playIcon.setVisibility(View.GONE);
                    this.videoView.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores seekPosition so onRestoreInstanceState can read it back after recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("SEEK_POSITION_KEY", this.seekPosition);
    }

    /**
     * Sets the drawable on the play FAB using the current theme.
     */
    public void setPlayIcon(int drawableId) {
        this.fabPlay.setImageDrawable(this.getResources().getDrawable(drawableId, this.getTheme()));
    }

    /**
     * Produces MyApp.elementItems: a header item when extra photos exist, then the elements from
     * relatedItems in ascending index order.
     */
    public void buildTemplateList() {
        ArrayList items = new ArrayList();
        int size = MyApp.getInstance().extraItems.size();
        int index = 0;
        // The header marks where extra items begin on the settings screen and is added only when
        // MyApp.extraItems is not empty.
        if (size > 0) {
            PhotoItem header = new PhotoItem();
            header.setExtraHeader(true);
            header.setSpecial(false);
            items.add(header);
        }

        ArrayList elements = this.relatedItems;
        if (elements != null && elements.size() > 0) {
            // Elements are ordered by their index
            int maxIndex = -1;
            for (PhotoItem item : (ArrayList<PhotoItem>) this.relatedItems) {
                if (item.getIndex() > maxIndex) {
                    maxIndex = item.getIndex();
                }
            }

            // Each index from 0 to the highest one scans the whole list, so items sharing an index
            // keep their list order and negative indexes are left out. Example: indexes 2, 0, 2
            // come out as 0, 2, 2.
            for (; index <= maxIndex; index++) {
                for (PhotoItem item : (ArrayList<PhotoItem>) this.relatedItems) {
                    if (item.getIndex() == index) {
                        items.add(item);
                    }
                }
            }
        }

        MyApp.getInstance().elementItems = items;
    }

    /**
     * Back handling when no rating dialog is shown: before any result is visible the
     * continue-or-discard sheet appears; otherwise playback pauses and either the exit dialog or
     * an action-6 interstitial follows.
     */
    void handleExit() {
        // videoContainer becomes visible only in onRenderComplete, so its visibility tells whether
        // the user already has a result.
        if (videoContainer.getVisibility() != View.VISIBLE) {
            showContinueDialog();
        } else {
            try {
                if (videoView.isPlaying()) {
                    videoView.pause();
                }

                if (RemoteSettings.getInstance(this).isExitDialogEnabled()) {
                    new ExitDialog(this, R.style.ExitDialogTheme, ExitDialog.Mode.NONE, true).show();
                } else {
                    showInterstitialThenAction(6);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
