/*
 * Runs one AI photo job for the template held in MyApp. The user picks one photo, or two for a
 * two-face swap, and the picked image is saved into the template work directory and uploaded on a
 * background thread. A one-second CountDownTimer then polls a task-check endpoint until the server
 * reports a finished task, reports a failure, or time runs out. A finished task's images are
 * decoded; in enhance mode the last one goes to the video editor, otherwise it becomes
 * afterImageStyledBitmap, which applyStyleToPreview combines by the chosen style and optionally
 * watermarks into resultBitmap. The upload, poll and timer paths share public fields such as
 * taskId, taskStatus, taskRunning and pollingActive, and their failure and result paths post
 * screen changes back with runOnUiThread. Saving, leaving and watermark removal pass through
 * interstitial or rewarded ads and a subscription check, and onAdClosed carries out the action
 * once the ad is done.
 */
package video.videoly.activity;

import video.videoly.videolycommonad.videolyadservices.PreCacheAdsStatic;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.WindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiRequester;

import com.blankj.utilcode.util.ZipUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.soltazo.VideoSelection.VideoPreviewActivity;

import video.videoly.Database.DataAccess;

import video.videoly.editfields.FormFieldAdapter;

import feedback.FeedbackDialog;
import app.dialogs.SubscriptionDialog;
import feedback.ShareResultDialog;

import app.image.ImageData;
import app.image.ImageSegmenter;

import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import logging.AppLog;

import video.videoly.Database.model.ItemModel;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import com.solririo.utils.Common;
import com.solririo.utils.Common;

import app.settings.ItemGroup;
import app.settings.RandomListHolder;
import app.settings.RemoteSettings;
import app.settings.StoreItem;

import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;
import app.res.StyleIds;

import app.scene.SceneWidget;

import fx.util.FileUtils;

import ui.EdgeToEdgeHelper;
import ui.SystemBarHelper;

import fx.json.MaskInputJson;
import fx.json.TextInputJson;
import fx.xfx.EffectConst;
import app.data.TemplateConfig;

import common.CacheCleaner;
import video.videoly.downloder.Utils;
import template.TemplateItem;

import video.videoly.PhotosSelection.GetPhotosActivity;
import video.videoly.inapp.InAppPurchaseActivity;
import video.videoly.inapp.SubscriptionManager;
import video.videoly.utils.Utility;
import video.videoly.utils.Constants;
import video.videoly.utils.AppSettings;
import app.image.BitmapEffects;
import video.videoly.utils.PrefManager;
import video.videoly.videolycommonad.videolyadservices.AdAvailability;
import video.videoly.videolycommonad.videolyadservices.AdConfig;
import video.videoly.videolycommonad.videolyadservices.AdManager;
import video.videoly.videolycommonad.videolyadservices.AdManager2;
import video.videoly.videolycommonad.videolyadservices.RevenueTracker;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolyadservices.AdPrefs;
import video.videoly.videolycommonad.videolyadservices.AdUnit;
import video.videoly.videolycommonad.videolyadservices.MainThreadRunner;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * Implements View.OnClickListener for the favourite, share and discard buttons routed through
 * onClick, and AdManager2.AdManagerListener so the shared interstitial manager can call onAdClosed
 * with the action type once an ad finishes or is skipped.
 */
public class SteadyAIPhotoEditActivity extends AppCompatActivity implements View.OnClickListener, AdManager2.AdManagerListener {

    final int modeOne = 1, modeTwo = 2, modeThree = 3, modeFour = 4;
    /**
     * Request code used both when picking the single photo and when picking either photo in the
     * two-face dialog; onActivityResult tells the two cases apart through currentSelectionStep and
     * the template's face-swap settings.
     */
    public static int PHOTO_PICK_REQUEST = 1010;
    /**
     * Created by setupApiListener, which onCreate calls before fetchSearchResults and
     * sendVsdRequest, so that call must stay ahead of both requests.
     */
    ApiRequester apiClient;

    ProgressBar progressBar;
    ImageView blurBackground, inputPreview, firstPickButton, secondPickButton;
    ImageView firstPhotoImage, secondPhotoImage;
    ImageView firstStyleButton, secondStyleButton, thirdStyleButton, fourthStyleButton, fifthStyleButton;
    CardView viewCardCurve, secondPhotoCard, firstPhotoCard;
    ImageView watermarkIcon, reportIcon, backButton, favoriteIcon;
    TextView confirmButton, firstPersonLabel, secondPersonLabel;
    RelativeLayout loadingLayout, resultLayout, activityRelativeLayout;
    /**
     * Holds the CountDownTimer from startTimer; handleTaskFailure, decodeResultImages and
     * onDestroy cancel it so no further ticks start polls once an outcome is known.
     */
    CountDownTimer timeoutTimer;

    LinearLayout combinedPhotoView, saveButton;
    ProgressBar loadingBar;
    TextView progressText;
    MediaController mediaController;
    ConstraintLayout contentMain;
    ActionBar actionBar;
    /**
     * Empty until the first successful save, then the gallery copy's path; handleExit uses it to
     * tell a saved result from an unsaved one, and onDiscardConfirmed deletes the file it names.
     */
    String saveFilePath = "";
    Toolbar mainToolBar;
    FrameLayout removeWatermarkButton, bottomFrame, progressFrame, enhanceButton, bannerAdContainer, nativeAdLayout;
    /**
     * Ends with a path separator and is copied into MyApp.templatePath, so file names such as
     * "input_photo.jpg" or "result.jpg" are appended to it directly without adding a separator.
     */
    public String workDirectory;
    FirebaseAnalytics analytics;
    FirebaseCrashlytics firebaseCrashlytics;
    String imageKey;
    DisplayMetrics displayMetrics;
    ImageView displayImageView;
    TemplateConfig templateData;
    ItemModel imageInfo;
    /**
     * The OkHttp call in flight, either the upload or the latest poll; handleTaskFailure and
     * onDestroy cancel it, and handleTaskResponse clears it once a poll answer has been read.
     */
    public Call networkCall;
    /**
     * Set from the template's SdAiTask in uploadImage; updateStyleButtons later reads it, which
     * works because a result can only be shown after an upload has run.
     */
    String taskType;
    private PrefManager purchaseHelper;
    private FrameLayout bannerFrame;
    private LinearLayout styleButtonsLayout;
    private TextView hintTextView;
    /**
     * Stays -1 until sendTaskRequest accepts a TaskId with status "0" and sets 0; the timer only
     * polls while it is 0, and treats 2 as failure.
     */
    public int taskStatus = -1;
    /**
     * Turned on by loadTemplateData when the template carries AI settings; it changes the picker
     * type, sends the result to the video editor instead of the preview, and makes onDestroy skip
     * cache cleanup.
     */
    public Boolean isEnhanceMode = Boolean.FALSE;
    /**
     * True while a poll thread is in flight, so timer ticks skip starting another one; status "0"
     * or "1" responses and handleTaskFailure set it back to false.
     */
    public Boolean taskRunning = Boolean.FALSE;
    public String taskId = "";
    /**
     * Set by startTimer and cleared once the outcome is settled; onFinish and the status-2 branch
     * check it first so the timeout message and failure handling run only once.
     */
    public Boolean pollingActive = Boolean.FALSE;
    private int seekPosition;
    OkHttpClient httpClient;
    public boolean hasIncomingPhotos = false;
    /**
     * Counts timer ticks and is never reset, so it doubles as the percentage shown in progressText
     * and the progress bar value; with a 100-second limit it climbs to about 100.
     */
    public int pollCounter = 0;
    public AdView bannerAd = null;
    RecyclerView extraDataRecycler;
    FormFieldAdapter extraDataAdapter;
    Dialog queueDialog;
    /**
     * Choices shown in the report dialog's spinner; the selected text is embedded in the report
     * message after "Type:".
     */
    String[] msgType = {"Sexually explicit", "Child abuse", "Inappropriate content", "Other"};
    BottomSheetDialog reportDialog = null, savedDialog = null;
    BottomSheetDialog pickerDialog;
    String savedImagePath = "";
    int reservedCode = 0;
    /**
     * Reset before a precached rewarded ad is shown, set by onRewardEarned, and read when the ad
     * is dismissed; the watermark is only removed if the reward arrived before dismissal.
     */
    boolean isRewardEarned = false;
    boolean isFTP = true;

    AdManager2 adManager;

    boolean isSourceCorrupted = false;
    /**
     * Evaluated when the activity object is constructed, from the application context, so it is
     * already available before onCreate runs.
     */
    String appDirPath = MyApp.getAppContext().getFilesDir().getAbsolutePath();
    String templateItemSourcePath = null;
    String sourceCountFile = "";
    int maxCount = 0;
    /**
     * Debounce flag for onClick: cleared on a tap and restored two seconds later by enableClicks,
     * so taps in between are ignored.
     */
    boolean isClickable = true;

    BottomSheetDialog exitDialog = null;
    Dialog adErrorDialog = null;
    boolean isSourceTimeout = false;
    BottomSheetDialog watermarkRemovalDialog = null;
    AdView bannerView = null;
    boolean isExecuted = false;
    String app_logo_file_path = "";

    /**
     * URI strings handed over in the "ISPhotoArrayList" extra; onCreate turns each into an
     * ImageData path in MyApp.imageDataList.
     */
    ArrayList chosenImages = new ArrayList<>();
    /**
     * Path of input_photo.jpg once a photo is picked; prepareInputZip reads it for upload, and
     * handleExit uses an empty value to mean nothing was picked yet.
     */
    String firstImagePath = "";
    String secondImagePath = "";
    /**
     * Filled only for task "1", where the foreground mask is saved as input_mask.png; when
     * non-blank, prepareInputZip zips it together with the photo.
     */
    String maskPath = "";
    int currentSelectionStep = 0; // 0 = first, 1 = second

    /**
     * Path of output_photo.jpg written by showPreviewResult or decodeResultImages; the
     * share-results dialog and the enhance button both read it.
     */
    String resultImagePath;

    /**
     * When true and the user is not pro, applyStyleToPreview draws the watermark into
     * resultBitmap, so whatever is saved from resultBitmap carries it too.
     */
    Boolean waterMarkVisiblity = Boolean.TRUE;
    /**
     * Selected preview style, 0 to 4, matching the five style buttons; applyStyleToPreview
     * switches on it and treats any other value like style 0.
     */
    int styleNo = 0;
    /**
     * The bitmap currently on screen, already combined and watermarked as needed; saveFile writes
     * exactly this bitmap.
     */
    Bitmap resultBitmap = null;
    /**
     * A mutable ARGB_8888 copy of the picked photo, the first photo in two-face mode; it is the
     * "before" side of the comparison styles and decides portrait or landscape in
     * updateStyleButtons.
     */
    Bitmap afterImageOriginalBitmap = null;
    /**
     * The server's result without any watermark; showPreviewResult saves it as output_photo.jpg
     * and each style builds from it.
     */
    Bitmap afterImageStyledBitmap = null;
    Bitmap serverStyleBitmap = null;

    /**
     * Set from the segmentation mask in onActivityResult and sent to the server as
     * has_mask_detected; reset to false on each new pick.
     */
    boolean hasWhitePixelIn = false;

    /**
     * Set false when the compare search is sent and true once onOtherListResult receives at least
     * one item.
     */
    boolean isExtraDataValid = false;
    /**
     * TemplateItem copies built in onOtherListResult; shareResultsDialog only opens the share
     * dialog when this list has entries.
     */
    ArrayList extraDatalist = new ArrayList<>();
    /**
     * Enables the compare button; starts from remote settings and is turned off again when the
     * search returns no items.
     */
    boolean showExtra = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        firebaseCrashlytics = FirebaseCrashlytics.getInstance();
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        try {
            // FLAG_SECURE blocks screenshots and screen recording of this window when remote
            // settings disallow them; if reading the settings throws, the flag is not set.
            if (!RemoteSettings.getInstance(this).isScreenshotAllowed()) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE
                );
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        EdgeToEdgeHelper.apply(this);
        SystemBarHelper.setLightBars(this, false);
        setContentView(LayoutIds.activitySteadyAiPhotoEdit);
        EdgeToEdgeHelper.apply(this);
        SystemBarHelper.setLightBars(this, false);

        // Root layout gets the system bar insets applied so content is padded clear of the status
        // and navigation bars under edge-to-edge drawing.
        activityRelativeLayout = findViewById(ResourceIds.rootLayout);

        SystemBarHelper.applyInsets(activityRelativeLayout);

        progressText = findViewById(ResourceIds.progressPercentText);
        reportIcon = findViewById(ResourceIds.reportButton);
        progressBar = findViewById(ResourceIds.progressBar);
        loadingLayout = findViewById(ResourceIds.loadingLayout);
        contentMain = findViewById(ResourceIds.contentLayout);
        enhanceButton = findViewById(ResourceIds.enhanceButton);

        extraDataRecycler = findViewById(ResourceIds.extraDataRecycler);

        // The report icon stays hidden until showPreviewResult has a result to report.
        reportIcon.setVisibility(View.GONE);

        // The enhance button stays in the layout's own visibility until showPreviewResult reveals
        // it for non-pro users when remote settings allow.
        enhanceButton.setOnClickListener(this::onEnhanceClicked);

        setupApiListener();

        try {
            // When the compare feature is on, the search runs now so its items are ready by the
            // time a result is shown; the items arrive later in onOtherListResult.
            showExtra = RemoteSettings.getInstance(this).isCompareEnabled();
            String query = RemoteSettings.getInstance(this).getCompareSearchText();

            if (showExtra) {
                fetchSearchResults(query);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reports this template to the server with the code "3"; reportAiEvent sends "2" for the
        // same template when a result is shared.
        apiClient.sendVsdRequest(MyApp.getInstance().templateItem.getId(), "3");
        // Both layouts start hidden; showMainEditor below makes loadingLayout visible while the
        // photo is picked and processed.
        loadingLayout.setVisibility(View.GONE);
        contentMain.setVisibility(View.GONE);

        // Resets the app-wide processing flag so a flag left from another screen does not carry
        // into this job.
        MyApp.getInstance().isProcessing = false;

        Bundle intentExtras = getIntent().getExtras();

        if (null != intentExtras) {
            hasIncomingPhotos = intentExtras.getBoolean("ISPhotoSelected", false);
        }
        // Cleared before filling, so image entries from a previous screen never mix with this
        // screen's photos.
        MyApp.getInstance().imageDataList.clear();
        if (hasIncomingPhotos) {
            chosenImages.addAll(getIntent().getExtras().getStringArrayList("ISPhotoArrayList"));
            for (int i = 0; i < chosenImages.size(); i++) {
                ImageData inputImage = new ImageData();
                inputImage.setImagePath(Uri.parse((String) chosenImages.get(i)).getPath());
                MyApp.getInstance().imageDataList.add(inputImage);
            }
        }

        setupPlaceholder();
        // initImageInfo needs MyApp.templateItem and initViews binds the toolbar, buttons and
        // result views; both must run before the toolbar lookups and showMainEditor below.
        initImageInfo();
        initViews();

        // May call finish when the source content fails to unpack, but onCreate still runs to the
        // end.
        verifyInternalSourceFile();

        // The toolbar exit button stays hidden until a save succeeds in onAdClosed; its click goes
        // to onHomeClicked, and the saved dialog's close button triggers it too.
        mainToolBar.findViewById(ResourceIds.toolbarExitButton).setVisibility(View.GONE);

        mainToolBar.findViewById(ResourceIds.toolbarExitButton).setOnClickListener(this::onHomeClicked);

        createOutputDirectories();

        showMainEditor();

        // With no template JSON, no work directory is set and no picker is launched, so the screen
        // stays on the loading view.
        if (MyApp.getInstance().templateItem.getJson() != null) {
            workDirectory = FileUtils.getWorkDir(MyApp.getInstance().templateItem.getId()).getAbsolutePath() + File.separator;

            MyApp.getInstance().templatePath = workDirectory;

            loadTemplateData();

            // Template data must already be loaded here, because loadTemplateData is what switches
            // enhance mode on.
            if (isEnhanceMode) {
                hintTextView.setText(StringIds.enhanceLoadingHint);
            }

            // Face swap with two faces needs both photos picked first
            if (templateData.getSdAiTask().equals("2") && templateData.getFaceSwapCount().equals("2")) {
                // Two-face swap shows a dialog with two photo slots; every other task opens the
                // single-photo picker directly, and its result starts the job from
                // onActivityResult.
                showPhotoPickerDialog();
            } else {
                chooseSinglePhoto();
            }

        }

        reportIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports are only offered for regular templates, not for ad items.
                if (MyApp.getInstance().templateItem != null && !MyApp.getInstance().templateItem.isAdItem()) {
                    showReportDialog();
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // initAds must run first because it creates adManager, which loadBannerAds uses.
        initAds();
        loadBannerAds();

        // Logs the start event with the template id and name from imageInfo, which initImageInfo
        // has filled.
        logEvent("render_tracking_AI");
        Utility.customEventForFirebase(this, "steadyaiphotoactivity_start");
    }

    /**
     * Binds the result, toolbar, ad and style views and wires the save and watermark buttons;
     * onCreate calls it before any of these views are used.
     */
    private void initViews() {
        mainToolBar = findViewById(ResourceIds.toolbar);
        blurBackground = findViewById(ResourceIds.blurBackground);
        bannerFrame = findViewById(ResourceIds.aiPhotoBannerContainer);
        nativeAdLayout = findViewById(ResourceIds.nativeAdContainer);
        nativeAdLayout.setVisibility(View.GONE);
        viewCardCurve = findViewById(ResourceIds.resultCard);
        bannerAdContainer = findViewById(ResourceIds.bannerAdContainer);
        watermarkIcon = findViewById(ResourceIds.watermarkIcon);
        resultLayout = findViewById(ResourceIds.resultLayout);
        saveButton = findViewById(ResourceIds.saveButton);
        backButton = findViewById(ResourceIds.backButton);
        bannerAdContainer.setVisibility(View.GONE);
        resultLayout.setVisibility(View.GONE);
        // setSupportActionBar must come before getSupportActionBar, which returns null otherwise;
        // the up arrow reaches onOptionsItemSelected and from there onBackPressed.
        setSupportActionBar(mainToolBar);
        actionBar = getSupportActionBar();
        actionBar.setTitle(StringIds.aiPhotoTitle);
        actionBar.setDisplayHomeAsUpEnabled(true);
        analytics = FirebaseAnalytics.getInstance(this);
        purchaseHelper = new PrefManager(this);
        removeWatermarkButton = findViewById(ResourceIds.removeWatermarkButton);
        inputPreview = findViewById(ResourceIds.inputPreview);
        bottomFrame = findViewById(ResourceIds.bottomFrame);
        progressFrame = findViewById(ResourceIds.progressFrame);
        loadingBar = findViewById(ResourceIds.saveProgressBar);
        hintTextView = findViewById(ResourceIds.loadingHintText);
        mediaController = new MediaController(this);
        displayMetrics = new DisplayMetrics();
        // Fills displayMetrics with the default display's size and density.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        displayImageView = findViewById(ResourceIds.resultImage);
        bannerAdContainer = findViewById(ResourceIds.bannerAdContainer);
        bannerAdContainer.setVisibility(View.GONE);
        saveButton = findViewById(ResourceIds.saveButton);
        saveButton.setOnClickListener(this::onSaveClicked);
        removeWatermarkButton.setOnClickListener(this::onWatermarkButtonClicked);
        firstStyleButton = findViewById(ResourceIds.styleOneButton);
        secondStyleButton = findViewById(ResourceIds.styleTwoButton);
        thirdStyleButton = findViewById(ResourceIds.styleThreeButton);
        fourthStyleButton = findViewById(ResourceIds.styleFourButton);
        fifthStyleButton = findViewById(ResourceIds.styleFiveButton);
        combinedPhotoView = findViewById(ResourceIds.compareShareButton);
        // The compare-share button and the style buttons stay hidden until updateStyleButtons
        // reveals them for a finished result.
        combinedPhotoView.setVisibility(View.GONE);
        styleButtonsLayout = findViewById(ResourceIds.styleButtonsLayout);
        styleButtonsLayout.setVisibility(View.GONE);
    }

    /**
     * Starts the compare search whose results feed the share-results dialog; the reply comes back
     * through onOtherListResult in setupApiListener.
     */
    private void fetchSearchResults(String query) {
        try {
            isExtraDataValid = false;
            String[] searchParams = {
                    "JsonId=" + getResources().getString(StringIds.extraDataJsonId),
                    "SearchText=" + query,
                    "PageIdx=" + 1,
                    "Num=10",
                    "Type=" + "D"
            };

            String param = "";

            // Joins the parameters with "&" for logging only, giving for example
            // "JsonId=<id>&SearchText=cats&PageIdx=1&Num=10&Type=D"; the request itself takes the
            // array.
            for (int j = 0; j < searchParams.length; j++) {
                if (param.equals("")) {
                    param = param + searchParams[j];
                } else {
                    param = param + "&" + searchParams[j];
                }
            }

            AppLog.log(param + " param");
            apiClient.sendParamsRequestS(searchParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the photo picker for one photo, with type "10" in enhance mode and the template's type
     * otherwise; the picked path returns to onActivityResult under PHOTO_PICK_REQUEST.
     */
    private void chooseSinglePhoto() {
        Intent newPhotoActivity = new Intent(SteadyAIPhotoEditActivity.this, GetPhotosActivity.class);
        if (isEnhanceMode) {
            newPhotoActivity.putExtra("type", "10");
        } else {
            newPhotoActivity.putExtra("type", MyApp.getInstance().templateItem.getType());
        }
        newPhotoActivity.putExtra("is_single_selection", true);
        startActivityForResult(newPhotoActivity, PHOTO_PICK_REQUEST);
    }

    /**
     * currentSelectionStep must be set before the picker opens, because onActivityResult reads it
     * to decide which slot the returned photo fills.
     */
    private void onFirstPickClicked(View v) {
        currentSelectionStep = 0;
        chooseSinglePhoto();
    }

    /**
     * Cancelling the two-photo dialog ends the screen, since no job can start without both photos.
     */
    private void onDialogCancelled(DialogInterface dialogInterface) {
        finish();
    }

    private void pickSecondPhoto(View v) {
        currentSelectionStep = 1;
        chooseSinglePhoto();
    }

    /**
     * Sends a share event to Firebase Analytics and the second analytics logger, with the image
     * name cut to 35 characters; a 50-character name keeps only its first 35. Any failure, such as
     * a null imageInfo name, is only logged.
     */
    private void logShareEvent(String shareEventName, String paramVal) {
        try {
            Bundle params = new Bundle();
            params.putString("image_id", imageInfo.getId() + "/" + imageInfo.getId());
            params.putString("image_name", imageInfo.getName().length() < 36 ? imageInfo.getName() : imageInfo.getName().substring(0, 35));
            params.putString("event_location", "SteadyAIPhotoEditActivity");
            params.putString("AI_Image_share_to", paramVal);
            analytics.logEvent(shareEventName, params);
            com.facebook.appevents.AppEventsLogger.newLogger(this).logEvent(shareEventName, params);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shares saveFilePath to the target chosen by id, with the template id and share link as text;
     * if sharing throws, the task is cleared and the main screen is opened instead.
     */
    private void shareImage(int id) {
        try {
            String shareLink = buildShareLink(MyApp.getInstance().templateItem.getId(), MyApp.getInstance().templateItem.getType());
            Utils.shareImageWithProvider(this, id, saveFilePath, MyApp.getInstance().templateItem.getId() + " " + shareLink);
        } catch (Exception ex) {
            finishAffinity();
            startActivity(new Intent(SteadyAIPhotoEditActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
    }

    /**
     * Builds a fresh report dialog on each call; the send button builds a subject from the title
     * and a message from type, template id, name and text, and sends them through apiClient.
     */
    private void showReportDialog() {
        reportDialog = new BottomSheetDialog(this, StyleIds.dialogTheme);
        reportDialog.setContentView(LayoutIds.dialogReport);
        reportDialog.setCanceledOnTouchOutside(false);
        reportDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        reportDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        EditText editMsg = reportDialog.findViewById(ResourceIds.reportMessageInput);
        EditText editTitle = reportDialog.findViewById(ResourceIds.reportTitleInput);
        AppCompatSpinner spinner = reportDialog.findViewById(ResourceIds.reportTypeSpinner);
        spinner.setAdapter(new ArrayAdapter<>(this, LayoutIds.spinnerItem, msgType));
        TextView sendButton = reportDialog.findViewById(ResourceIds.reportSendButton);

        sendButton.setOnClickListener(v -> {
            String mgs = editMsg.getText().toString().trim();
            String title = editTitle.getText().toString().trim();
            String name = MyApp.getInstance().templateItem.getName();
            String showType = (String) spinner.getSelectedItem();

            // A message that is empty after trimming only shows a toast and leaves the dialog
            // open.
            if (mgs.equals("")) {
                Toast.makeText(this, "Please fill your suggestion", Toast.LENGTH_SHORT).show();
            } else {
                String senTo;

                senTo = getResources().getString(StringIds.reportEmail);

                String subject = "ly Report " + title;
                String msg = " Type:" + showType + "__Id:" + MyApp.getInstance().templateItem.getId() + " __Name:" + name + " __Message: " + mgs;
                if (apiClient != null)
                    apiClient.sendFeedback(senTo, subject, msg.trim());

                // The success toast and dismissal only happen while the dialog is still showing;
                // the feedback request above is sent either way.
                if (reportDialog != null) {
                    if (reportDialog.isShowing()) {
                        Toast.makeText(this, "Report sent successfully", Toast.LENGTH_SHORT).show();

                        reportDialog.dismiss();
                    }
                }

            }

        });

        reportDialog.show();
    }

    /**
     * Called from every share action before the share itself runs.
     */
    private void reportAiEvent() {
        apiClient.sendVsdRequest(MyApp.getInstance().templateItem.getId(), "2");
    }

    /**
     * Each style handler sets styleNo first, then highlights its button, then redraws, since
     * applyStyleToPreview reads styleNo.
     */
    private void onFirstStyleClicked(View v) {
        styleNo = 0;
        selectStyleButton(firstStyleButton, DrawableIds.icStyleOne);
        applyStyleToPreview();
    }

    private void onSecondStyleClicked(View v) {
        styleNo = 1;
        selectStyleButton(secondStyleButton, DrawableIds.icStyleTwo);
        applyStyleToPreview();
    }

    private void onThirdStyleClicked(View v) {
        styleNo = 2;
        selectStyleButton(thirdStyleButton, DrawableIds.icStyleThree);
        applyStyleToPreview();
    }

    private void onFourthStyleClicked(View v) {
        styleNo = 3;
        selectStyleButton(fourthStyleButton, DrawableIds.icStyleFour);
        applyStyleToPreview();
    }

    /**
     * Style five reuses the fourth icon drawable; updateStyleButtons sets this button to GONE, so
     * it can only be reached if that changes.
     */
    private void onFifthStyleClicked(View v) {
        styleNo = 4;
        selectStyleButton(fifthStyleButton, DrawableIds.icStyleFour);
        applyStyleToPreview();
    }

    /**
     * Offers the input photo and the result image together through ShareResultDialog with the
     * compare items; nothing opens while extraDatalist is empty, and a failure building the
     * content URIs is only logged.
     */
    private void shareResultsDialog(View v) {
        ArrayList shareUris = new ArrayList<>();
        AppLog.log("AIvideo=>input: " + firstImagePath);// before  image
        AppLog.log("AIvideo=>output: " + resultImagePath); // after image
        try {
            shareUris.add(Utility.getImageContentUri(this, new File(firstImagePath)));
            shareUris.add(Utility.getImageContentUri(this, new File(resultImagePath)));

            if (shareUris.size() > 0 && extraDatalist.size() > 0) {
                Utility.customEventForFirebase(this, "photo_send_multiple_intent");
                ShareResultDialog shareDialog = new ShareResultDialog(this, StyleIds.fullScreenDialogTheme, extraDatalist, shareUris);
                shareDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Save goes through the shared interstitial with action type 1, and the manager calls
     * onAdClosed(1, …) after the ad; without a manager the save runs at once.
     */
    private void onSaveClicked(View v) {
        Utility.customEventForFirebase(this, "click_AIPhotoEditActivityToSave");
        if (MyApp.getInstance().interstitialAdManager != null) {
            MyApp.getInstance().interstitialAdManager.setListenerActivity(SteadyAIPhotoEditActivity.this);
            MyApp.getInstance().interstitialAdManager.showInterstitial(SteadyAIPhotoEditActivity.this, 1, AdPlacement.INTERSTITIAL_RENDERACTIVITY);
        } else {
            onAdClosed(1, false);
        }
    }

    /**
     * Non-pro users with the watermark on get the options dialog; pro users have it removed at
     * once; once it is already off, a tap only shows a toast.
     */
    private void onWatermarkButtonClicked(View v) {
        if (waterMarkVisiblity) {
            if (!SubscriptionManager.isPro(this)) {
                showWatermarkOptionsDialog();
                return;
            }
            waterMarkVisiblity = Boolean.FALSE;
            applyStyleToPreview();
            watermarkIcon.setImageResource(DrawableIds.icWatermarkOff);
            return;
        }
        Toast.makeText(this, "You have successfully  remove the logo now save to gallery", Toast.LENGTH_SHORT).show();
    }

    /**
     * A saved result leads to the feedback dialog or an interstitial with action 4, which
     * finishes; a picked but unsaved photo leads to the leave confirmation; with no photo picked
     * the interstitial leads straight to finish.
     */
    void handleExit() {
        try {
            if (!saveFilePath.equalsIgnoreCase("")) {
                if (AppSettings.getInstance(this).isFeedbackAtEnd()) {
                    new FeedbackDialog(this, StyleIds.fullScreenDialogTheme, FeedbackDialog.Rating.NONE, true).show();
                } else {
                    showInterstitial(4);
                }
            } else if (!firstImagePath.equalsIgnoreCase("")) {
                showWatermarkDialog();
            } else {
                showInterstitial(4);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the template JSON, swaps in its AI settings and enhance mode when AI is enabled, and
     * reads maxCount, for example "5" becomes 5; an empty value keeps 0, and parse errors are only
     * logged.
     */
    private void loadTemplateData() {

        if (MyApp.getInstance().templateItem != null) {
            String templateJson = MyApp.getInstance().templateItem.getJson();
            if (!TextUtils.isEmpty(templateJson)) {

                try {

                    //Json string to be parsed to template object
                    templateData = new TemplateConfig(templateJson);
                    if (templateData.isAiEnable()) {
                        templateData = templateData.getAiSettings();
                        isEnhanceMode = Boolean.TRUE;
                    }

                    if (!templateData.getMaxCount().equals("")) {
                        maxCount = Integer.parseInt(templateData.getMaxCount());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Turns each text input of the template into a SceneWidget and sorts them; when any exist it
     * shows the extra-fields dialog and returns true, and the job then starts from that dialog
     * instead of from the caller.
     */
    private boolean loadExtraItems() {

        MyApp.getInstance().settingItems = new ArrayList<>();
        MyApp.getInstance().settingItems.clear();

        ArrayList list = new ArrayList<>();

        if (templateData != null) {
            ArrayList extraItems = templateData.getTextInputs();
            for (Object item : extraItems) {
                TextInputJson extraItem = (TextInputJson) item;
                SceneWidget sceneWidget = new SceneWidget();
                sceneWidget.setInputId(extraItem.getTextId());
                sceneWidget.setEnabled(true);

                sceneWidget.setImageUrl(extraItem.getTextLable());

                sceneWidget.setTextKey(extraItem.getTextKey());
                sceneWidget.setIconUrl(extraItem.getTextSample());
                sceneWidget.setAudioUrl(extraItem.getTextSampleVal());
                sceneWidget.setInputControl(extraItem.getTextInputControl());
                sceneWidget.setVideoUrl(extraItem.getTextInputType());
                // The text input's max characters go into ordinal and its SrNo into maxLength;
                // sortByLevel orders the widgets by maxLength.
                sceneWidget.setOrdinal(extraItem.getTextMaxChar());
                sceneWidget.setScript(extraItem.getTextCase());
                sceneWidget.setMaxLength(extraItem.getSrNo());
                sceneWidget.setLocked(extraItem.getIsSkip());

                sceneWidget.setBaseName(workDirectory);

                list.add(sceneWidget);
            }

            sortByLevel(list);

            // sortByLevel has replaced MyApp.settingItems with the sorted list, so this checks the
            // sorted list.
            if ((MyApp.getInstance().settingItems != null) && MyApp.getInstance().settingItems.size() > 0) {
                showQueueDialog();
                return true;
            }
        }
        return false;
    }

    /**
     * Pro users open the enhancement screen with output_photo.jpg as the selected photo; others
     * are sent to the purchase screen tagged with the paywall source "ai_photo_enhancement".
     */
    private void onEnhanceClicked(View v) {

        if (SubscriptionManager.isPro(this)) {
            Intent intent = new Intent(this, SteadyAIPhotoEnhancementActivity.class);
            intent.putExtra("ISPhotoSelected", true);
            intent.putExtra("selected_url", resultImagePath);
            startActivity(intent);

        } else {
            startActivity(new Intent(this, InAppPurchaseActivity.class).putExtra("paywall_source", "ai_photo_enhancement"));
        }

    }

    private void loadBannerAds() {
        // Loads an adaptive banner for the AI photo placement; showAiPhotoBanner receives the
        // result, which may be null.
        adManager.loadAdaptiveBanner(AdPlacement.BANNER_AI_PHOTO, this::showAiPhotoBanner, true);
    }

    /**
     * Shows the banner only when ads are enabled and the revenue-ad preference is on; a null ad,
     * disabled ads, or a failure adding the view hides the container, and in the failure case the
     * ad is also destroyed.
     */
    private void showAiPhotoBanner(AdView ad) {
        bannerAd = ad;
        FrameLayout container = findViewById(ResourceIds.aiPhotoBannerContainer);
        container.setVisibility(View.VISIBLE);
        container.removeAllViews();
        AdPrefs adPrefs = AdPrefs.getInstance(this);
        boolean isBannerEnabled = AdAvailability.isAdsEnabled(this) && adPrefs.isRevenueAd();
        if (bannerAd != null && isBannerEnabled) {
            try {
                container.addView(bannerAd);
                Utility.customEventForFirebase(this, "z_ad_banner_show_Ai_Photo");
                return;
            } catch (Exception ex) {
                Utility.customEventForFirebase(this, "z_ad_banner_notload_Ai_Photo");
                if (bannerAd != null) {
                    bannerAd.destroy();
                    bannerAd = null;
                    container.setVisibility(View.GONE);
                }
                return;
            }
        }
        Utility.customEventForFirebase(this, "z_ad_banner_notload_Ai_Photo");
        container.setVisibility(View.GONE);
    }

    private void enableClicks() {
        isClickable = true;
    }

    /**
     * A null ad hides the render banner container; otherwise the container is emptied first so
     * only one banner view is ever attached.
     */
    private void setBannerAd(AdView ad) {
        bannerView = ad;
        if (bannerView != null) {
            bannerAdContainer.removeAllViews();
            bannerAdContainer.addView(bannerView);
            bannerAdContainer.setVisibility(View.VISIBLE);
        } else {
            bannerAdContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Same event shape as logShareEvent without the share target; the template name is cut to 35
     * characters and failures are only logged.
     */
    private void logEvent(String eventName) {
        try {
            Bundle params = new Bundle();
            params.putString("image_id", imageInfo.getId() + "/" + imageInfo.getId());
            params.putString("image_name", imageInfo.getName().length() < 36 ? imageInfo.getName() : imageInfo.getName().substring(0, 35));
            params.putString("event_location", "SteadyAIPhotoEditActivity");

            analytics.logEvent(eventName, params);
            com.facebook.appevents.AppEventsLogger.newLogger(this).logEvent(eventName, params);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Pro users get no ads here; remote ad type 0 loads a banner after the container is laid out,
     * and any other value loads a native ad into nativeAdLayout.
     */
    private void loadAdForUser() {
        if (!SubscriptionManager.isPro(this)) {
            try {
                if (RemoteSettings.getInstance(this).getRenderScreenAdsType() == 0) {
                    bannerAdContainer.setVisibility(View.VISIBLE);
                    bannerAdContainer.post(this::loadBannerAd);
                } else {
                    adManager.loadNativeAd(AdPlacement.NATIVE_RENDERACTIVITY, this::showNativeAd, Boolean.TRUE);
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Passes only if every widget is locked or loop-enabled; for [locked, loop-enabled, neither]
     * the first two pass and the third stops the loop with a toast. Locked widgets that are not
     * loop-enabled are cleared and marked auto-play before sending.
     */
    private boolean validateFields() {
        try {
            boolean isValid = true;
            for (Object item : MyApp.getInstance().settingItems) {
                SceneWidget sceneWidget = (SceneWidget) item;
                if (sceneWidget.isLocked() || sceneWidget.isLoopEnabled()) {
                    // optional fields left empty are sent as skipped
                    if (sceneWidget.isLocked() && !sceneWidget.isLoopEnabled()) {
                        sceneWidget.setAnswerValue("");
                        sceneWidget.setTitle("");
                        sceneWidget.setAutoPlay(true);
                    }
                } else {
                    isValid = false;
                    break;
                }
            }

            if (!isValid) {
                Toast.makeText(this, "Please fill mandatory fields detail", Toast.LENGTH_SHORT).show();
            }

            return isValid;
        } catch (Exception ex) {
            Toast.makeText(this, "Something going wrong", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Loads a fresh rewarded ad through AdManager; on success it logs the event and removes the
     * watermark, otherwise non-pro users see a toast and the watermark stays.
     */
    private void showRewardedAd(Boolean saveFile) {

        AdManager.loadRewardedAd(this, new AdManager.RewardedAdCallback() {
            @Override
            public void onResult(Boolean success) {
                if (success) {
                    Bundle params = new Bundle();
                    params.putString("ad_type", "Rewarded");

                    analytics.logEvent("Applovin_remove_logo_AI", params);
                    removeWatermark(saveFile);

                } else {
                    if (!SubscriptionManager.isPro(SteadyAIPhotoEditActivity.this)) {
                        Toast.makeText(SteadyAIPhotoEditActivity.this, "Video Ad is not available", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Keeps the local item record in step with MyApp.templateItem, updating an existing row or
     * inserting a new one with favourites "0"; both paths write the same nine-field array that
     * onClick uses for favourites.
     */
    private void initImageInfo() {
        imageKey = MyApp.getInstance().templateItem.getId();

        imageInfo = DataAccess.getItemDetailById(this, imageKey);

        if (imageInfo != null) {
            imageInfo.setViews(MyApp.getInstance().templateItem.getImage());
            imageInfo.setDownloads(MyApp.getInstance().templateItem.getCatId());
            imageInfo.setType(MyApp.getInstance().templateItem.getType());
            imageInfo.setTag(MyApp.getInstance().templateItem.getTag());
            imageInfo.setJson(MyApp.getInstance().templateItem.getJson());

            // The field order here must match the order DataAccess expects, and it is repeated in
            // onClick's favourite update.
            String[] imageData = {imageKey, imageInfo.getId(), imageInfo.getName(), imageInfo.getViews(), imageInfo.getDownloads(), imageInfo.getFavorites(), imageInfo.getType(), imageInfo.getJson(), imageInfo.getTag()};
            //update image record in the image data table
            DataAccess.updateItemById(this, imageKey, imageData);
        } else {
            //create instance
            imageInfo = new ItemModel();
            imageInfo.setId(imageKey);

            imageInfo.setId(MyApp.getInstance().templateItem.getId()); //id
            imageInfo.setName(MyApp.getInstance().templateItem.getName()); //name
            //image
            imageInfo.setViews(MyApp.getInstance().templateItem.getImage());
            imageInfo.setDownloads(MyApp.getInstance().templateItem.getCatId());
            imageInfo.setFavorites("0");

            imageInfo.setType(MyApp.getInstance().templateItem.getType());
            imageInfo.setTag(MyApp.getInstance().templateItem.getTag());
            imageInfo.setJson(MyApp.getInstance().templateItem.getJson());

            String[] imageData = {imageKey, imageInfo.getId(), imageInfo.getName(), imageInfo.getViews(), imageInfo.getDownloads(), imageInfo.getFavorites(), imageInfo.getType(), imageInfo.getJson(), imageInfo.getTag()};
            //insert image record in the image data table

            DataAccess.insertitemdetail(this, imageData);
        }
    }

    /**
     * Makes sure the app's video folder exists under the internal files directory, for example
     * <files>/<app folder>/video/.
     */
    private void createOutputDirectories() {

        //create folder video inside the app folder if it does not exist
        File folderInternal = new File(appDirPath + "/" + getResources().getString(StringIds.appFolderName) + "/video/");

        if (!folderInternal.exists()) {
            folderInternal.mkdirs();
        }

    }

    private void setupPlaceholder() {

    }

    /**
     * adManager serves this screen's banner and native ads, while the interstitial manager lives
     * on MyApp and is shared across screens.
     */
    private void initAds() {
        adManager = new AdManager2(this, this);

        initInterstitial();
    }

    /**
     * Creates the shared interstitial manager once with the application context, and loads an
     * interstitial only if none is loaded and the render placement's unit exists and is enabled.
     */
    private void initInterstitial() {

        if (MyApp.getInstance().interstitialAdManager == null) {

            MyApp.getInstance().interstitialAdManager = new AdManager2(getApplicationContext(), this);

        }

        if (!MyApp.getInstance().interstitialAdManager.isInterstitialLoaded()) {

            AdConfig config = MyApp.getInstance().getAdConfig();
            AdUnit unit = config.getAdUnit(AdPlacement.INTERSTITIAL_RENDERACTIVITY);

            if (unit != null) {
                if (AdManager2.isAdUnitEnabled(this, unit)) {

                    String pid = unit.getAdUnitId();

                    MyApp.getInstance().interstitialAdManager.loadInterstitial(pid, true, AdPlacement.INTERSTITIAL_RENDERACTIVITY);
                }
            }

        }

    }

    /**
     * Loads the render-screen banner into bannerAdContainer; setBannerAd receives the ad or null.
     */
    private void loadBannerAd() {
        adManager.loadBanner(bannerAdContainer, AdPlacement.BANNER_RENDERACTIVITY, this::setBannerAd, true);
    }


    /**
     * A null native ad leaves nativeAdLayout hidden as initViews left it.
     */
    private void showNativeAd(NativeAd nativeAdView) {
        if (nativeAdView != null) {
            adManager.showNativeAd(this, nativeAdView, nativeAdLayout, "", LayoutIds.nativeAdRender);
        }
    }

    /**
     * Leave confirmation for a picked but unsaved photo: the positive button keeps the user here,
     * the negative one dismisses and runs interstitial action 4, which finishes the screen.
     */
    private void showWatermarkDialog() {
        watermarkRemovalDialog = new BottomSheetDialog(this, StyleIds.dialogTheme);
        watermarkRemovalDialog.setContentView(LayoutIds.dialogConfirm);
        watermarkRemovalDialog.setCanceledOnTouchOutside(false);
        watermarkRemovalDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        watermarkRemovalDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ImageView image = watermarkRemovalDialog.findViewById(ResourceIds.dialogIcon);
        image.setImageResource(DrawableIds.icLeaveDialog);
        image.setVisibility(View.VISIBLE);
        TextView title = watermarkRemovalDialog.findViewById(ResourceIds.dialogTitle);
        TextView message = watermarkRemovalDialog.findViewById(ResourceIds.dialogMessage);
        title.setText(StringIds.leaveTitle);
        message.setText(StringIds.leaveMessage);

        TextView yesButton = watermarkRemovalDialog.findViewById(ResourceIds.dialogPositiveButton);
        TextView noButton = watermarkRemovalDialog.findViewById(ResourceIds.dialogNegativeButton);
        yesButton.setText(StringIds.stayButton);
        noButton.setText(StringIds.leaveButton);

        watermarkRemovalDialog.findViewById(ResourceIds.dialogPositiveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                watermarkRemovalDialog.dismiss();

            }
        });

        watermarkRemovalDialog.findViewById(ResourceIds.dialogNegativeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    if (watermarkRemovalDialog != null) {
                        if (watermarkRemovalDialog.isShowing()) {
                            watermarkRemovalDialog.dismiss();

                        }
                    }

                    showInterstitial(4);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        if (watermarkRemovalDialog != null && !watermarkRemovalDialog.isShowing()) {
            watermarkRemovalDialog.show();
        }
    }

    /**
     * Discard confirmation: yes deletes the gallery copy and finishes, no only closes the dialog.
     */
    private void showExitDialog() {
        exitDialog = new BottomSheetDialog(this, StyleIds.dialogTheme);
        exitDialog.setContentView(LayoutIds.dialogConfirm);
        exitDialog.setCanceledOnTouchOutside(false);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ImageView image = exitDialog.findViewById(ResourceIds.dialogIcon);
        image.setImageResource(DrawableIds.icDiscardDialog);
        image.setVisibility(View.VISIBLE);
        // The icon drawable must be a BitmapDrawable for this cast; the tinted copy replaces it.
        Bitmap originalBitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        Bitmap processedBitmap = BitmapEffects.applySelectionTint(originalBitmap);
        image.setImageBitmap(processedBitmap);
        TextView title = exitDialog.findViewById(ResourceIds.dialogTitle);
        TextView message = exitDialog.findViewById(ResourceIds.dialogMessage);
        title.setText(StringIds.discardTitle);
        message.setText(StringIds.discardMessage);

        // Get buttons
        TextView yesButton = exitDialog.findViewById(ResourceIds.dialogPositiveButton);
        TextView noButton = exitDialog.findViewById(ResourceIds.dialogNegativeButton);
        yesButton.setText(getString(StringIds.discardYes));
        noButton.setText(getString(StringIds.discardNo));

        // Yes: delete the saved file and exit
        exitDialog.findViewById(ResourceIds.dialogPositiveButton).setOnClickListener(
                view -> onDiscardConfirmed(view)
        );

        // No: close the dialog
        exitDialog.findViewById(ResourceIds.dialogNegativeButton).setOnClickListener(
                view -> dismissExitDialog(view)
        );

        exitDialog.show();
    }

    private void dismissExitDialog(View view) {
        exitDialog.dismiss();
    }

    /**
     * Returns the written path, or an empty string when there is no resultBitmap or an error
     * occurs. A failing write is logged and also returns an empty string.
     */
    private String saveFile() {
        try {
            if (resultBitmap != null) {
                String savePath = MyApp.getInstance().templatePath + "result.jpg";
                File file = new File(savePath);
                AppLog.logWithTag("Tracking", "file path is : " + savePath);
                if (file.exists()) {
                    file.delete();
                } else {
                    AppLog.logWithTag("Tracking", "file is not exists: ");
                }
                try (java.io.OutputStream fOut = new FileOutputStream(file)) {
                    if (!resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut)) {
                        return "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
                return savePath;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * With ads enabled the watermark is removed through a rewarded ad; with ads off it is removed
     * at once without any ad. The options dialog is dismissed in both cases.
     */
    private void onRemoveWatermarkClicked(Dialog dialog, View v) {
        try {
            AdPrefs adPrefs = AdPrefs.getInstance(this);
            boolean isInterEnable = AdAvailability.isAdsEnabled(this) && adPrefs.isRevenueAd();
            if (isInterEnable) {
                showRewardedWatermarkAd(Boolean.FALSE);
            } else {
                removeWatermark(Boolean.FALSE);
            }
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the precached rewarded ad when one is ready and falls back to showRewardedAd, which
     * loads a new one, when ads are off, none is cached, or anything throws. The watermark is
     * removed only after dismissal with the reward earned.
     */
    private void showRewardedWatermarkAd(Boolean forSave) {
        try {

            // Both flags are reset first so a reward or removal from an earlier attempt cannot
            // carry over.
            waterMarkVisiblity = Boolean.TRUE;
            isRewardEarned = false;
            boolean isInterEnable = false;
            AdPrefs adPrefs = AdPrefs.getInstance(this);

            isInterEnable = AdAvailability.isAdsEnabled(this) && adPrefs.isRevenueAd();

            if (isInterEnable) {
                if (!PreCacheAdsStatic.isRewardedAdsObjectNull(this)) {
                    RewardedAd rewardedAd = PreCacheAdsStatic.videoly_rewardedManage.getRewardedAdId();
                    if (rewardedAd != null) {
                        // Each paid impression of this rewarded ad is reported to RevenueTracker
                        // with its response info and unit id.
                        rewardedAd.setOnPaidEventListener(value -> RevenueTracker.logPaidEvent(SteadyAIPhotoEditActivity.this, value, rewardedAd.getResponseInfo(), "Rewarded", rewardedAd.getAdUnitId()));
                        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                            private void handleAdDismiss(Boolean forSave) {
                                Log.i("ad", "onAdDismissedFullScreenContent");
                                MyApp.getInstance().isInterstitalOrRewardadedShowing = false;

                                // The cached ad can only be shown once, so a reload is requested
                                // for the next use.
                                PreCacheAdsStatic.videoly_rewardedManage.requestToReloadRewardedAds();
                                if (isRewardEarned) {
                                    removeWatermark(forSave);
                                }
                            }

                            private void handleFailedShow(Boolean forSave) {
                                MyApp.getInstance().isInterstitalOrRewardadedShowing = false;
                                showRewardedAd(forSave);
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.i("ad", "onAdShowedFullScreenContent");

                                Utility.customEventForFirebase(SteadyAIPhotoEditActivity.this, "adshow_AI_REWARDED_photo_logo");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError fullScreenError) {
                                Log.i("ad", "onAdFailedToShowFullScreenContent");
                                // Ad callbacks are moved onto the main thread because the handlers
                                // update views and may start another ad load.
                                MainThreadRunner.run(() -> handleFailedShow(forSave));
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                MainThreadRunner.run(() -> handleAdDismiss(forSave));
                            }
                        });

                        // The reward callback only sets the flag; removal waits for
                        // onAdDismissedFullScreenContent, so closing early without a reward keeps
                        // the watermark.
                        rewardedAd.show(this, rewardItem -> onRewardEarned(forSave, rewardItem));
                        // App-wide flag that another ad is on screen; both the dismiss and the
                        // failed-to-show handlers clear it again.
                        MyApp.getInstance().isInterstitalOrRewardadedShowing = true;
                    } else {
                        showRewardedAd(forSave);
                    }
                } else {
                    showRewardedAd(forSave);
                }
            } else {
                showRewardedAd(forSave);
            }
        } catch (Exception ex) {
            showRewardedAd(forSave);
            ex.printStackTrace();
        }
    }

    private void onRewardEarned(Boolean forSave, RewardItem item) {
        try {
            Bundle params = new Bundle();

            // The event name tells whether the reward came from a save-triggered removal or from
            // the watermark button.
            if (forSave) {
                analytics.logEvent("AI_Photo_Watermark_Removed_saved", params);
            } else {
                analytics.logEvent("AI_Photo_Watermark_Removed", params);
            }

            isRewardEarned = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Closes the options dialog and opens the purchase screen tagged with the paywall source
     * "editor_watermark".
     */
    private void onUpgradeClicked(Dialog dialog, View v) {
        try {

            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            Intent go_premium = new Intent(this, InAppPurchaseActivity.class);
            go_premium.putExtra("paywall_source", "editor_watermark");
            startActivity(go_premium);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Base64 encodes the template id and type, then URL-encodes the whole parameter string and
     * appends it to the dynamic link constant. Base64.DEFAULT ends each value with a newline,
     * which URLEncoder turns into %0A along with "=" and "&"; if UTF-8 is reported unsupported, an
     * empty link is returned.
     */
    private String buildShareLink(String id, String type) {
        try {
            String param = "referrer=sharecamp" + "&tmpid=" + Base64.encodeToString(id.getBytes(), Base64.DEFAULT) + "&type=" + Base64.encodeToString(type.getBytes(), Base64.DEFAULT);
            String encodedMsg = URLEncoder.encode(param, "utf-8");
            return Constants.LYRICALLY_DYNAMIC_LINK + encodedMsg;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Deletes the saved gallery copy if it exists, closes the dialog and finishes; any failure is
     * only logged and leaves the screen open.
     */
    private void onDiscardConfirmed(View v) {
        try {
            File fileDelete = new File(saveFilePath);
            File tmpFile = new File(saveFilePath);
            if (tmpFile.exists()) {
                fileDelete.delete();
            }

            exitDialog.dismiss();
            finish();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Rebuilds MyApp.settingItems from the template's mask inputs, with each widget disabled and
     * based on templatePath; applyStyleToPreview calls it when style 4 has no server-styled
     * bitmap.
     */
    private void copyTemplateItems() {
        try {
            if (MyApp.getInstance().settingItems == null) {
                MyApp.getInstance().settingItems = new ArrayList<>();
            }
            MyApp.getInstance().settingItems.clear();

            ArrayList inputAnswers = templateData.getMaskInputs();
            for (Object item : inputAnswers) {
                MaskInputJson inputAnswer = (MaskInputJson) item;

                SceneWidget sceneWidget = new SceneWidget();
                sceneWidget.setInputId(inputAnswer.getMaskId());

                sceneWidget.setEnabled(false);

                sceneWidget.setSubtitle(inputAnswer.getMaskLable());
                sceneWidget.setLabelText(inputAnswer.getMaskHintOver());
                sceneWidget.setMaxLength(inputAnswer.getSrNo());
                sceneWidget.setFontFamily(inputAnswer.getMaskImg());
                sceneWidget.setTextColor(inputAnswer.getMaskOver());
                sceneWidget.setPlaceholder(inputAnswer.getPhotoId());
                sceneWidget.setAnswerText(inputAnswer.getPhotoUrl());

                sceneWidget.setLocked(inputAnswer.getIsSkip());
                sceneWidget.setHintText(inputAnswer.getPhotoEffect());
                sceneWidget.setDefaultText(inputAnswer.getPhotoName());
                sceneWidget.setSelectedFlag(inputAnswer.getIsGray());

                sceneWidget.setCheckedFlag(inputAnswer.getIsBlur());
                sceneWidget.setEnabledFlag(inputAnswer.getHS_BGRemove());

                sceneWidget.setBaseName(MyApp.getInstance().templatePath);

                //add to the collection
                MyApp.getInstance().settingItems.add(sceneWidget);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Collects the extra text fields before the job starts; the dialog cannot be cancelled, so one
     * of its two buttons must be used. Only the positive button validates, while the negative one
     * starts the job with the fields as they are.
     */
    private void showQueueDialog() {

        queueDialog = new BottomSheetDialog(this, StyleIds.dialogTheme);
        queueDialog.setContentView(LayoutIds.dialogExtraFields);
        queueDialog.setCanceledOnTouchOutside(false);
        queueDialog.setCancelable(false);
        queueDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        queueDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        RecyclerView queueList = queueDialog.findViewById(ResourceIds.extraFieldsList);
        queueList.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        queueList.setLayoutManager(layoutManager);
        extraDataAdapter = new FormFieldAdapter(this, 0);
        queueList.setAdapter(extraDataAdapter);

        queueDialog.findViewById(ResourceIds.dialogPositiveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (validateFields()) {
                        if (queueDialog != null) {
                            if (queueDialog.isShowing()) {
                                queueDialog.dismiss();
                            }
                        }
                        // The upload thread and the timer start together; the timer does nothing
                        // but count until the upload sets taskStatus to 0.
                        startGenerationThread();
                        startTimer();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        queueDialog.findViewById(ResourceIds.dialogNegativeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    if (queueDialog != null) {
                        if (queueDialog.isShowing()) {
                            queueDialog.dismiss();

                        }
                    }
                    startGenerationThread();
                    startTimer();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        queueDialog.show();
    }

    /**
     * Shown after a successful save; share sends the saved file to the general share target, and
     * close acts like the toolbar exit button. Dismissing restores the save and remove-watermark
     * buttons.
     */
    private void showSavedDialog(String msg) {
        Utility.customEventForFirebase(this, "open_Image_Saved_dialog");

        savedDialog = new BottomSheetDialog(this, StyleIds.dialogTheme);
        savedDialog.setContentView(LayoutIds.dialogImageSaved);
        savedDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView messageText = savedDialog.findViewById(ResourceIds.savedMessageText);
        messageText.setText(msg);

        FrameLayout crossCancelButton = savedDialog.findViewById(ResourceIds.savedCloseButton);
        LinearLayout shareButton = savedDialog.findViewById(ResourceIds.savedShareButton);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                reportAiEvent();

                logShareEvent("image_share_AI", "commanintent");

                shareToApp(6);

            }
        });

        crossCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainToolBar.findViewById(ResourceIds.toolbarExitButton).callOnClick();
            }
        });

        savedDialog.show();

        savedDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                saveButton.setVisibility(View.VISIBLE);
                removeWatermarkButton.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Logs a download event before sharing; every share path in this screen passes through here.
     */
    public void shareToApp(int appId) {
        logEvent("photo_edit_download");
        shareImage(appId);
    }

    /**
     * The upload runs on its own thread because sendTaskRequest executes the HTTP call
     * synchronously.
     */
    private void startGenerationThread() {
        new Thread(() -> startGenerationRequest()).start();
    }

    private void startGenerationRequest() {
        uploadImage(MyApp.getInstance().templateItem.getId());
    }


    /**
     * Builds the multipart job request and posts it to the face-swap URL for task "2" or the
     * image-to-image URL otherwise. Every exception goes to showErrorAndFinish on the UI thread,
     * and an empty SdSetting sends nothing, so the timer runs out and onFinish ends the screen.
     */
    public void uploadImage(String templateId) {
        try {

            if (!TextUtils.isEmpty(templateData.getSdSetting())) {
                String name = MyApp.getInstance().templateItem.getName();
                String deviceCode = AppSettings.getInstance(this).getDataCode();
                // The run token is the current time in milliseconds, so every request signs a
                // different hash.
                String runToken = String.valueOf(System.currentTimeMillis());
                // the server checks the token generated from this hash
                String hash = "ResURL|" + templateId + "|RunToken|" + runToken;
                String token = MyApp.getInstance().getSignedToken(hash);


                // A new client with two-minute connect and read timeouts is built for each upload
                // and kept in httpClient for sendTaskRequest.
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(2, TimeUnit.MINUTES); // connect timeout
                builder.readTimeout(2, TimeUnit.MINUTES);
                httpClient = builder.build();

                final String serverType = templateData.getSdServerType();
                taskType = templateData.getSdAiTask();

                // Gives a zip of photo and mask for task "1" or the photo itself otherwise; that
                // file becomes the ImageName part.
                String input = prepareInputZip(firstImagePath);

                File inputFile = new File(input);

                MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder();

                requestBodyBuilder.setType(MultipartBody.FORM);

                requestBodyBuilder.addFormDataPart("ImageName", "ImageName",
                        RequestBody.create(MediaType.parse("application/octet-stream"), inputFile));

                requestBodyBuilder.addFormDataPart("DeviceId", Utility.getHardwareId());
                requestBodyBuilder.addFormDataPart("AppVersion", Utility.appVerstion(this));


                requestBodyBuilder.addFormDataPart("TemplateId", templateId);
                requestBodyBuilder.addFormDataPart("Name", name);

                requestBodyBuilder.addFormDataPart("DataCode", deviceCode);
                requestBodyBuilder.addFormDataPart("sd_ai_task", taskType);
                requestBodyBuilder.addFormDataPart("FCMToken", Utility.getFCMToken(this));
                requestBodyBuilder.addFormDataPart("sd_server_type", serverType);

                requestBodyBuilder.addFormDataPart("SdSetting", templateData.getSdSetting());

                // Reports whether the segmentation mask contained any white pixels, as "true" or
                // "false".
                requestBodyBuilder.addFormDataPart("has_mask_detected", String.valueOf(hasWhitePixelIn));

                requestBodyBuilder.addFormDataPart("purchase_token", PrefManager.getLastPurchaseToken(this));
                // Pro users are reported as "1", others as "0", next to the last stored purchase
                // token.
                requestBodyBuilder.addFormDataPart("purchase_status", SubscriptionManager.isPro(this) ? "1" : "0");

                // Only the two-face swap sends the face count and target order; the photo already
                // holds both faces side by side after onCombineClicked.
                if (templateData.getSdAiTask().equals("2") && templateData.getFaceSwapCount().equals("2")) {
                    requestBodyBuilder.addFormDataPart("faceswapcnt", templateData.getFaceSwapCount());
                    requestBodyBuilder.addFormDataPart("faceswaptargetorder", templateData.getFaceSwapTargetOrder());

                }

                // Only fields marked with Gson's Expose annotation are serialised, so other
                // SceneWidget fields stay out of extra_data.
                if ((MyApp.getInstance().settingItems != null) && MyApp.getInstance().settingItems.size() > 0) {
                    final GsonBuilder builderData = new GsonBuilder();
                    // only take those field whose annotation is Expose
                    Gson gson = builderData.excludeFieldsWithoutExposeAnnotation().create();
                    String jsonExtraData = gson.toJson(MyApp.getInstance().settingItems);
                    AppLog.logWithTag("extra_data", jsonExtraData);
                    requestBodyBuilder.addFormDataPart("extra_data", jsonExtraData);
                }


                RequestBody requestBody = requestBodyBuilder.build();
                String url;

                // A missing or empty URL in remote settings ends the screen before anything is
                // sent.
                if (taskType.equals("2")) {
                    if (RemoteSettings.getInstance(this).getFaceSwapApiUrl() == null || RemoteSettings.getInstance(this).getFaceSwapApiUrl().equals("")) {
                        showErrorAndFinish();
                        return;
                    } else {
                        url = RemoteSettings.getInstance(this).getFaceSwapApiUrl();
                    }
                } else {
                    if (RemoteSettings.getInstance(this).getI2iApiUrl() == null || RemoteSettings.getInstance(this).getI2iApiUrl().equals("")) {
                        showErrorAndFinish();
                        return;
                    } else {
                        url = RemoteSettings.getInstance(this).getI2iApiUrl();
                    }
                }

                this.sendTaskRequest(requestBody, token, runToken, url, hash);
            }

        } catch (SocketTimeoutException ex) {
            ex.printStackTrace();
            runOnUiThread(() -> {
                showErrorAndFinish();
            });
        } catch (IOException ex) {
            ex.printStackTrace();

            runOnUiThread(() -> {
                showErrorAndFinish();
            });
        } catch (JSONException ex) {
            ex.printStackTrace();
            runOnUiThread(() -> {
                showErrorAndFinish();
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            runOnUiThread(() -> {
                showErrorAndFinish();
            });
        }
    }

    /**
     * Runs on the upload thread and blocks until the server answers. Success only records taskId
     * and sets taskStatus; the timer's ticks start polling from there. An unsuccessful HTTP status
     * only closes the response, so taskStatus stays -1, no poll ever starts, and the timer's
     * onFinish ends the screen.
     */
    public void sendTaskRequest(RequestBody requestBody, String token, String runToken, String url, String hash) throws IOException {

        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", token)
                .addHeader("Hash", hash)
                .addHeader("RunToken", runToken)
                .method("POST", requestBody)
                .build();

        networkCall = httpClient.newCall(request);
        Response response = networkCall.execute();
        if (!response.isSuccessful()) {
            response.close();
        } else {
            try {
                JSONObject json;
                json = new JSONObject(response.body().string());
                // Expected shape: {"success":true,"data":{"TaskId":"abc","TaskStatus":"0"}}; a
                // false success, a missing data or TaskId, an empty TaskId, or any other status
                // ends the screen.
                if (json.has("success") && json.getBoolean("success")) {
                    if (json.has("data")) {

                        JSONObject taskData = json.getJSONObject("data");

                        if (taskData.has("TaskId")) {

                            if (!taskData.getString("TaskId").isEmpty() && taskData.getString("TaskStatus").equals("0")) {
                                taskId = taskData.getString("TaskId");
                                AppLog.logWithTag("TaskId:", taskId);
                                if (taskData.getString("TaskStatus").equals("0")) {
                                    taskStatus = 0;
                                } else {
                                    taskStatus = 2;
                                }

                            } else {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                            showErrorAndFinish();
                                        } catch (Exception ex) {
                                            showErrorAndFinish();
                                        }
                                    }
                                });

                            }

                        } else {

                            runOnUiThread(new Runnable() {
                                public void run() {
                                    showErrorAndFinish();
                                }
                            });
                        }

                    } else {

                        runOnUiThread(new Runnable() {
                            public void run() {
                                showErrorAndFinish();
                            }
                        });
                    }

                } else {

                    runOnUiThread(new Runnable() {
                        public void run() {
                            showErrorAndFinish();
                        }
                    });
                }

            } catch (Exception ex) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        showErrorAndFinish();
                    }
                });

            }
        }
    }

    /**
     * Reads a poll answer shaped like {"output":{"TaskId":…,"TaskStatus":…,"ResultUrl":[…]}}.
     * Status "2" decodes the results, "0" or "1" frees the next poll, and anything else, or any
     * missing piece, ends the job through handleTaskFailure.
     */
    public void handleTaskResponse(JSONObject json) throws JSONException {
        // The finished poll's call is dropped so handleTaskFailure and onDestroy have nothing to
        // cancel.
        if (networkCall != null) {
            networkCall = null;
        }

        if ((json != null) && !TextUtils.isEmpty(json.toString())) {
            AppLog.log("output Process" + json);

            if (json.has("output")) {
                JSONObject joData = json.getJSONObject("output");
                if (!TextUtils.isEmpty(joData.toString())) {

                    if (joData.has("TaskId") && joData.has("TaskStatus") && joData.has("ResultUrl")) {

                        taskId = joData.getString("TaskId");
                        // This local string shadows the int field, so the field taskStatus keeps
                        // its value of 0 here.
                        String taskStatus = joData.getString("TaskStatus");

                        //Done Had Result
                        if (taskStatus.equals("2")) {

                            handleFinishedTask(joData);

                        }
                        //KeepWaitingHadResult
                        else if (taskStatus.equals("1") || taskStatus.equals("0")) {

                            // Clearing taskRunning lets the timer start the next poll at its next
                            // interval tick.
                            taskRunning = Boolean.FALSE;

                        }
                        // Task Failed
                        else {
                            handleTaskFailure();
                        }

                    } else {

                        handleTaskFailure();
                    }

                } else {

                    handleTaskFailure();

                }

            } else {
                handleTaskFailure();
            }
        } else {

            handleTaskFailure();
        }

    }

    public void handleFinishedTask(JSONObject json) {
        parseResultUrls(json);
    }

    /**
     * ResultUrl must be a JSON array of strings; when it is missing, failure is reported and the
     * empty list still goes to decodeResultImages, whose null bitmap reports failure as well.
     */
    private void parseResultUrls(JSONObject json) {
        ArrayList resultUrls = new ArrayList<>();
        try {
            Type type = TypeToken.getParameterized(ArrayList.class, String.class).getType();
            resultUrls = (ArrayList) new Gson().fromJson(json.getJSONArray("ResultUrl").toString(), type);
        } catch (JSONException e) {
            handleTaskFailure();
        }
        decodeResultImages(resultUrls);
    }


    /**
     * Clears the task stack and opens the main screen at the top, the same route onHomeClicked
     * takes without the dialog.
     */
    private void onEnhancementDownload() {
        finishAffinity();
        startActivity(new Intent(SteadyAIPhotoEditActivity.this, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    /**
     * The first time in an app session, with network and plan show mode 1, the subscription dialog
     * appears and its dismissal goes home; otherwise the user goes home at once.
     */
    private void onHomeClicked(View v) {
        if (Utility.isNetworkAvailable(this) && !MyApp.getInstance().subscriptionDialogShown && MyApp.getInstance().planConfig.getShowMode().intValue() == 1) {
            MyApp.getInstance().subscriptionDialogShown = true;
            if (!isFinishing() && !isDestroyed()) {
                new SubscriptionDialog(this, MyApp.getInstance().planConfig, this::onEnhancementDownload).show();
            }
            return;
        }
        finishAffinity();
        startActivity(new Intent(SteadyAIPhotoEditActivity.this, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    /**
     * Can be called from the upload or poll threads because all of its work is posted with
     * runOnUiThread; it cancels the call and timer before ending the screen.
     */
    public void handleTaskFailure() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (networkCall != null) {

                    networkCall.cancel();
                }

                taskRunning = Boolean.FALSE;

                if (timeoutTimer != null) {
                    timeoutTimer.cancel();
                }

                showErrorAndFinish();

            }
        });
    }


    /**
     * Posted to the UI thread and skipped once the activity is destroyed, so a late failure from a
     * background thread does not toast over a closed screen.
     */
    public void showErrorAndFinish() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (isDestroyed()) {
                    return;
                }
                pollingActive = Boolean.FALSE;
                Toast.makeText(SteadyAIPhotoEditActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }


    /**
     * Runs the job's deadline from remote settings, the face-swap or image-to-image full time in
     * seconds, or 100 seconds if reading them fails. Each one-second tick advances the progress
     * and decides whether to poll.
     */
    public void startTimer() {
        int count;
        try {
            if (templateData.getSdAiTask().equals("2")) {
                count = RemoteSettings.getInstance(SteadyAIPhotoEditActivity.this).getFaceSwapFullTimeSec();
            } else {
                count = RemoteSettings.getInstance(SteadyAIPhotoEditActivity.this).getI2iFullTimeSec();
            }
        } catch (JSONException je) {
            je.printStackTrace();
            count = 100;
        }

        pollingActive = Boolean.TRUE;
        // A limit of 100 seconds gives 100000 ms with ticks every 1000 ms, so about 100 ticks
        // before onFinish.
        timeoutTimer = new CountDownTimer(count * 1000, 1000L) {

            @Override
            public void onTick(long untilFinished) {
                pollCounter++;
                progressText.setText(" " + pollCounter + " %");

                progressBar.setProgress(pollCounter);

                // Poll interval in ticks, read from remote settings when polling is due; if
                // reading fails it stays 2, so a poll is attempted every second tick.
                int interval = 2;

                // Status 2 ends the job as a failure, and the pollingActive check lets this happen
                // only once.
                if (taskStatus == 2) {

                    if (pollingActive) {
                        pollingActive = Boolean.FALSE;

                        if (timeoutTimer != null) {
                            timeoutTimer.cancel();
                        }

                        handleTaskFailure();
                    }
                } else if ((taskStatus == 0) && !taskRunning) {

                    try {

                        if (templateData.getSdAiTask().equals("2")) {
                            interval = RemoteSettings.getInstance(SteadyAIPhotoEditActivity.this).getFaceSwapCheckApiTimeSec();
                        } else {
                            interval = RemoteSettings.getInstance(SteadyAIPhotoEditActivity.this).getI2iCheckApiTimeSec();
                        }

                    } catch (JSONException je) {

                    }

                    // With an interval of 5, polls start on ticks 5, 10, 15 and so on; a multiple
                    // that arrives while a poll is still in flight is skipped.
                    if (pollCounter % interval == 0) {
                        //check result Api Started
                        AppLog.log("CAll_Queue_Check_Api interval counter" + pollCounter);
                        startPollingThread();
                    }
                }
            }

            @Override
            public void onFinish() {
                // Reaching the deadline while still polling ends the screen; a handled result or
                // failure has already cleared pollingActive.
                if (pollingActive) {
                    pollingActive = Boolean.FALSE;
                    Toast.makeText(SteadyAIPhotoEditActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }.start();
    }

    /**
     * Starts one poll on a new thread, posting DeviceId and TaskId to the task-check endpoint with
     * a fresh signed token, then hands the JSON to handleTaskResponse. Any non-success or
     * exception ends the job.
     */
    private void startPollingThread() {

        Thread thread = new Thread(new Runnable() {
            public void run() {

                // Set at once so timer ticks skip starting another poll while this one runs.
                taskRunning = Boolean.TRUE;
                AppLog.log("CAll_Queue_Check_Api " + pollCounter);
                // Each poll builds its own client with five-minute timeouts, longer than the
                // upload's two minutes.
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(5, TimeUnit.MINUTES) // connect timeout
                        .readTimeout(5, TimeUnit.MINUTES)
                        .writeTimeout(5, TimeUnit.MINUTES)
                        .build();
                MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder();
                requestBodyBuilder.setType(MultipartBody.FORM);
                requestBodyBuilder.addFormDataPart("DeviceId", Utility.getHardwareId());
                requestBodyBuilder.addFormDataPart("TaskId", taskId);

                RequestBody requestBody = requestBodyBuilder.build();

                // Same signing scheme as the upload: "ResURL|" plus template id plus "|RunToken|"
                // plus the current time in milliseconds.
                String runToken = String.valueOf(System.currentTimeMillis());
                String hash = "ResURL|" + MyApp.getInstance().templateItem.getId() + "|RunToken|" + runToken;
                String token = MyApp.getInstance().getSignedToken(hash);

                Request request;

                try {
                    request = new Request.Builder()
                            .url(RemoteSettings.getInstance(SteadyAIPhotoEditActivity.this).getTaskCheckApi())
                            .addHeader("Authorization", token)
                            .addHeader("Hash", hash)
                            .addHeader("RunToken", runToken)
                            .method("POST", requestBody)
                            .build();

                } catch (JSONException je) {
                    handleTaskFailure();
                    request = null;
                }

                try {
                    networkCall = client.newCall(request);
                    taskRunning = Boolean.TRUE;

                    Response response = networkCall.execute();
                    AppLog.log("CAll_Queue_Check_Api Result" + pollCounter);

                    //if is successfull
                    if (response.isSuccessful()) {
                        AppLog.log("Success => Pool");

                        JSONObject json = new JSONObject(response.body().string());
                        // Runs on this poll thread; the result decoding and downloads in
                        // handleTaskResponse happen here too, off the UI thread.
                        handleTaskResponse(json);

                    } else {
                        response.close();
                        handleTaskFailure();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    handleTaskFailure();
                }
            }

        });

        thread.start();
    }


    /**
     * Draws the asset watermark into the top-left corner of a mutable ARGB_8888 copy, so src
     * itself is left unchanged; if anything fails, src is returned without a watermark.
     */
    public Bitmap addWatermark(Context context, Bitmap src) {
        try {

            Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
            Bitmap watermark = FileUtils.loadAsset(context, "logo/ic_watermark.png");
            // watermark size and padding scale with the image width
            int size = watermark.getWidth() * result.getWidth() / EffectConst.VIDEO_WIDTH;
            // The height keeps the watermark's aspect ratio. If the image is half of
            // EffectConst.VIDEO_WIDTH wide, the watermark is drawn at half its width and the
            // padding is 25 pixels instead of 50.
            int size1 = watermark.getHeight() * size / watermark.getWidth();
            int padding = result.getWidth() * 50 / EffectConst.VIDEO_WIDTH;

            Bitmap scaledWatermark = Bitmap.createScaledBitmap(watermark, size, size1, true);

            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(scaledWatermark, padding, padding, null);

            canvas.save();
            // Only the scaled copy is recycled; result is returned to the caller.
            scaledWatermark.recycle();
            System.gc();

            return result;
        } catch (Exception ex) {
            ex.printStackTrace();
            return src;
        }
    }

    /**
     * Prepares the result view: watermark state, enhance button, output_photo.jpg, style buttons
     * and ads. The non-pro branch defers its view changes to the next layout pass of the result
     * image.
     */
    public void showPreviewResult() {
        reportIcon.setVisibility(View.VISIBLE);

        if (!(SubscriptionManager.isPro(this)) && waterMarkVisiblity) {
            try {
                displayImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        watermarkIcon.setImageResource(DrawableIds.icWatermarkOn);
                        // The listener removes itself so these changes run only on the first
                        // layout pass.
                        displayImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        mainToolBar.setTitle(StringIds.resultTitle);
                        try {
                            if (RemoteSettings.getInstance(SteadyAIPhotoEditActivity.this).isAiEnhanceShow()) {
                                enhanceButton.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException je) {
                            // This throw happens later, during layout, so the surrounding try does
                            // not catch it.
                            throw new RuntimeException(je);
                        }
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // Pro users, or users who already removed the watermark, keep it off and never see the
            // remove button.
            waterMarkVisiblity = Boolean.FALSE;
            removeWatermarkButton.setVisibility(View.GONE);
        }

        try {
            if (afterImageStyledBitmap != null) {
                // output_photo.jpg holds the server result without watermark or style, and is what
                // the enhance and share-results paths read.
                resultImagePath = MyApp.getInstance().templatePath + "output_photo.jpg";
                saveBitmapFile(afterImageStyledBitmap, resultImagePath);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // updateStyleButtons resets styleNo to 0 before the preview is drawn, so each new result
        // starts in style 0.
        updateStyleButtons();
        applyStyleToPreview();
        loadAdForUser();
    }

    /**
     * Builds resultBitmap from the server result by styleNo, adds the watermark when it is
     * visible, and shows it. Before any result exists it shows the original photo instead.
     */
    private void applyStyleToPreview() {
        if (afterImageStyledBitmap == null) {
            if (afterImageOriginalBitmap != null) {
                resultBitmap = afterImageOriginalBitmap;
                displayImageView.setImageBitmap(resultBitmap);
            }
            return;
        }
        switch (styleNo) {

            case 0:
                if (waterMarkVisiblity) {
                    resultBitmap = addWatermark(this, afterImageStyledBitmap);
                } else {
                    resultBitmap = afterImageStyledBitmap;
                }
                break;

            case 1:
                // Styles 1 to 3 combine the original and the result through BitmapEffects:
                // combineSplit, combineSideBySide and combineStacked.
                Bitmap result = BitmapEffects.combineSplit(afterImageOriginalBitmap, afterImageStyledBitmap);
                if (waterMarkVisiblity) {
                    resultBitmap = addWatermark(this, result);
                } else {
                    resultBitmap = result;
                }
                break;

            case 2:
                result = BitmapEffects.combineSideBySide(afterImageOriginalBitmap, afterImageStyledBitmap);
                if (waterMarkVisiblity) {
                    resultBitmap = addWatermark(this, result);
                } else {
                    resultBitmap = result;
                }
                break;

            case 3:
                result = BitmapEffects.combineStacked(afterImageOriginalBitmap, afterImageStyledBitmap);
                if (waterMarkVisiblity) {
                    resultBitmap = addWatermark(this, result);
                } else {
                    resultBitmap = result;
                }
                break;
            case 4:
                // Without a server-styled bitmap, style 4 only rebuilds settingItems from the mask
                // inputs and returns, leaving the current preview as it was.
                if (serverStyleBitmap == null) {
                    copyTemplateItems();
                    return;
                }
                if (waterMarkVisiblity) {
                    resultBitmap = addWatermark(this, serverStyleBitmap);
                } else {
                    resultBitmap = serverStyleBitmap;
                }
                break;
            default:
                if (waterMarkVisiblity) {
                    resultBitmap = addWatermark(this, afterImageStyledBitmap);
                } else {
                    resultBitmap = afterImageStyledBitmap;
                }
                break;
        }

        // Falls back to the unwatermarked result if no resultBitmap was produced.
        if (resultBitmap != null) {
            displayImageView.setImageBitmap(resultBitmap);
        } else {
            displayImageView.setImageBitmap(afterImageStyledBitmap);
        }
    }

    /**
     * Creates apiClient; of all the listener callbacks only onOtherListResult acts, collecting the
     * compare search items.
     */
    private void setupApiListener() {
        apiClient = new ApiRequester(getApplicationContext(), new ApiRequester.ResponseListener() {
            @Override
            public void onParamsListResult(String type, ArrayList items) {

            }

            @Override
            public void onDateRangeResult(String type, ArrayList days) {

            }

            @Override
            public void onVsdResult(String type, StoreItem storeItem) {

            }

            @Override
            public void onPageDataResult(String type, ArrayList items) {

            }

            @Override
            public void onItemListResult(String type, ArrayList itemIds) {

            }

            @Override
            public void onJsonResult(String type, ArrayList itemIds, ItemGroup itemCategory) {

            }

            // Copies each StoreItem field by field into a TemplateItem for ShareResultDialog; an
            // empty reply turns showExtra off so the compare button stays hidden.
            @Override
            public void onOtherListResult(String type, ArrayList items) {
                AppLog.log("extra data " + items.toString());
                if (items.size() > 0) {
                    ArrayList itemsList = new ArrayList<>();
                    for (Object itemObj : items) {
                        StoreItem item = (StoreItem) itemObj;
                        TemplateItem itemCopy = new TemplateItem();
                        itemCopy.setId(item.getId());
                        itemCopy.setJsonId(item.getJsonId());
                        itemCopy.setCatId(item.getCatId());
                        itemCopy.setName(item.getName());
                        itemCopy.setDescription(item.getDescription());
                        itemCopy.setResURL(item.getResUrl());
                        itemCopy.setImage(item.getImage());
                        itemCopy.setItemView(item.getItemView());
                        itemCopy.setItemShare(item.getItemShare());
                        itemCopy.setItemDownload(item.getItemDownload());
                        itemCopy.setJson(item.getJson());
                        itemCopy.setDate(item.getDate());
                        itemCopy.setStatus(item.getStatus());
                        itemCopy.setTag(item.getTag());
                        itemCopy.setType(item.getType());
                        itemCopy.setQuotes(item.getQuotes());
                        itemCopy.setRewardedLock(item.getRewardedLock());
                        itemCopy.setVersionCode(item.getVersionCode());
                        itemCopy.setLanguage(item.getLanguage());
                        itemsList.add(itemCopy);
                    }
                    extraDatalist.addAll(itemsList);
                    isExtraDataValid = true;
                } else {
                    showExtra = false;
                }
            }

            @Override
            public void onAssetListResult(String type, ArrayList vsds) {

            }

            @Override
            public void onRandomListResult(String type, RandomListHolder list, String category) {

            }

            @Override
            public void onCampaignResult(String type, ArrayList itemIds, String itemCategory) {

            }

            @Override
            public void onTitledListResult(String type, ArrayList items) {

            }

            @Override
            public void onAssetIdResult(String type, String response) {

            }

            @Override
            public void onResourceResult(String type) {

            }

            @Override
            public void onFeedbackResult(String result) {

            }

            @Override
            public void onRegistrationResult(boolean isStatus) {

            }
        });
    }

    /**
     * Shows the style buttons that fit the result and selects style 0; it needs
     * afterImageOriginalBitmap, templateData and taskType to be set, all of which exist once a
     * result arrives.
     */
    private void updateStyleButtons() {
        styleButtonsLayout.setVisibility(View.VISIBLE);
        firstStyleButton.setVisibility(View.VISIBLE);
        secondStyleButton.setVisibility(View.VISIBLE);
        thirdStyleButton.setVisibility(View.VISIBLE);
        fourthStyleButton.setVisibility(View.VISIBLE);
        fifthStyleButton.setVisibility(View.GONE);

        if (showExtra) {
            combinedPhotoView.setVisibility(View.VISIBLE);
        }

        int width = afterImageOriginalBitmap.getWidth();
        int height = afterImageOriginalBitmap.getHeight();

        // A portrait photo such as 1080x1920 hides the fourth button and a landscape one hides the
        // third; a square photo keeps both.
        if (width < height) {
            fourthStyleButton.setVisibility(View.GONE);
        } else if (width > height) {
            thirdStyleButton.setVisibility(View.GONE);
        }

        try {
            if (templateData.getAiModel() != null) {
                if (templateData.getAiModel().length() > 0) {
                    fifthStyleButton.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            fifthStyleButton.setVisibility(View.GONE);
            e.printStackTrace();
        }

        // Face swap results never offer the third and fourth styles.
        if (taskType.equals("2")) {
            thirdStyleButton.setVisibility(View.GONE);
            fourthStyleButton.setVisibility(View.GONE);
        }

        // Reset style and select first by default
        styleNo = 0;
        selectStyleButton(firstStyleButton, DrawableIds.icStyleOne);

        firstStyleButton.setOnClickListener(this::onFirstStyleClicked);
        secondStyleButton.setOnClickListener(this::onSecondStyleClicked);
        thirdStyleButton.setOnClickListener(this::onThirdStyleClicked);
        fourthStyleButton.setOnClickListener(this::onFourthStyleClicked);
        fifthStyleButton.setOnClickListener(this::onFifthStyleClicked);

        combinedPhotoView.setOnClickListener(this::shareResultsDialog);

        // The two-face swap shows no style buttons at all, so its preview stays in style 0.
        if (templateData.getSdAiTask().equals("2") && templateData.getFaceSwapCount().equals("2")) {
            styleButtonsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the file at path with a JPEG of quality 100; write errors are only logged, and the
     * caller is not told whether the write succeeded.
     */
    public void saveBitmapFile(Bitmap bitmap, String path) {
        File file = new File(path);
        AppLog.logWithTag("Tracking", "file path is : " + path);
        if (file.exists()) file.delete();
        else {
            AppLog.logWithTag("Tracking", "file is not exists: ");
        }
        try (java.io.OutputStream fOut = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Resets the first four buttons to their plain icons, then gives the selected button a tinted
     * copy of the given drawable.
     */
    public void selectStyleButton(ImageView selected, int undoButton) {
        firstStyleButton.setImageResource(DrawableIds.icStyleOne);
        secondStyleButton.setImageResource(DrawableIds.icStyleTwo);
        thirdStyleButton.setImageResource(DrawableIds.icStyleThree);
        fourthStyleButton.setImageResource(DrawableIds.icStyleFour);

        Bitmap src = BitmapFactory.decodeResource(getResources(), undoButton);
        Bitmap result = BitmapEffects.applySelectionTint(src);
        selected.setImageBitmap(result);
    }

    /**
     * Orders the widgets by maxLength, taken from SrNo, by scanning once per value from 0 up to
     * the largest. For values [2, 0, 2, 1] the result is [0, 1, 2, 2], with the two 2s in their
     * original order; negative values are left out and an empty input leaves an empty list.
     */
    public void sortByLevel(ArrayList list) {
        ArrayList sorted = new ArrayList<>();
        if (list != null && list.size() > 0) {
            int maxOrder = -1;
            for (Object item : list) {
                SceneWidget sceneWidget = (SceneWidget) item;
                if (sceneWidget.getMaxLength() > maxOrder) {
                    maxOrder = sceneWidget.getMaxLength();
                }
            }
            for (int order = 0; order <= maxOrder; order++) {
                for (Object item : list) {
                    SceneWidget sceneWidget = (SceneWidget) item;
                    if (sceneWidget.getMaxLength() == order) {
                        sorted.add(sceneWidget);
                    }
                }
            }
        }
        MyApp.getInstance().settingItems = sorted;
    }

    public void decodeResultImages(ArrayList result) {
        Bitmap bitmap = null;
        // Each entry overwrites bitmap, so only the last entry's image is used; a failing entry
        // reports failure and stops the loop.
        for (int i = 0; i < result.size(); i++) {
            try {
                // each result is either a download url or a base64 image
                if (isValidUrl((String) result.get(i))) {
                    HttpURLConnection connection = (HttpURLConnection) new URL((String) result.get(i)).openConnection();
                    try {
                        connection.setDoInput(true);
                        connection.connect();
                        try (java.io.InputStream in = connection.getInputStream()) {
                            bitmap = BitmapFactory.decodeStream(in);
                        }
                    } finally {
                        connection.disconnect();
                    }
                } else {
                    byte[] decodedBytes = Base64.decode((String) result.get(i), Base64.DEFAULT);
                    bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
                }
            } catch (Exception e) {
                handleTaskFailure();
                break;
            }
        }
        // The timer is stopped whether decoding worked or not, so no more polls or timeouts
        // follow.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }

        // Enhance mode saves the result as output_photo.jpg and opens the video editor with that
        // single path, then finishes this screen.
        if (isEnhanceMode) {

            if (isDestroyed()) {
                return;
            }

            if (bitmap != null) {

                resultImagePath = MyApp.getInstance().templatePath + "output_photo.jpg";
                saveBitmapFile(bitmap, resultImagePath);
                ArrayList photoPaths = new ArrayList();
                photoPaths.add(resultImagePath);

                AppLog.log("SavePathforEnhancetempInputPath: " + resultImagePath);

                Intent intent = new Intent(SteadyAIPhotoEditActivity.this, T8NewVideoEditActivity.class);
                intent.putExtra("ISPhotoSelected", true);
                intent.putExtra("ISPhotoArrayList", photoPaths);
                intent.putExtra("IsPhotoInsideCache", true);

                startActivity(intent);
                finish();

            } else {
                handleTaskFailure();
            }

        } else {
            // The preview is updated on the UI thread because this method runs on the poll thread.
            if (bitmap != null) {
                final Bitmap resultImage = bitmap;
                runOnUiThread(() -> onResultReady(resultImage));
            } else {
                handleTaskFailure();
            }
        }
    }

    /**
     * Switches from the loading view to the result view, stores the result and builds the preview;
     * with plan show mode 2 the subscription dialog is offered once per app session.
     */
    private void onResultReady(Bitmap bitmap) {
        showLoadingLayout();

        afterImageStyledBitmap = bitmap;

        showPreviewResult();

        if (Utility.isNetworkAvailable(this) && !MyApp.getInstance().subscriptionDialogShown && MyApp.getInstance().planConfig.getShowMode().intValue() == 2) {
            MyApp.getInstance().subscriptionDialogShown = true;
            if (!isFinishing() && !isDestroyed()) {
                new SubscriptionDialog(this, MyApp.getInstance().planConfig, () -> {
                }).show();
            }
        }
    }

    /**
     * Without a shared interstitial manager the action for type runs at once. Otherwise the
     * manager runs it through onAdClosed after the ad.
     */
    public void showInterstitial(int type) {

        if (MyApp.getInstance().interstitialAdManager != null) {
            MyApp.getInstance().interstitialAdManager.setListenerActivity(this);
            MyApp.getInstance().interstitialAdManager.showInterstitial(this, type, AdPlacement.INTERSTITIAL_RENDERACTIVITY);
        } else {
            onAdClosed(type, false);
        }
    }

    /**
     * Offers watching a rewarded ad or going premium to remove the watermark; tapping outside or
     * the close button just dismisses it.
     */
    public void showWatermarkOptionsDialog() {
        Dialog dialog = new Dialog(this, StyleIds.dialogTheme);
        dialog.setContentView(LayoutIds.dialogRemoveWatermark);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        RelativeLayout watchAdOption = dialog.findViewById(ResourceIds.watchAdOption);
        RelativeLayout goPremiumOption = dialog.findViewById(ResourceIds.goPremiumOption);
        TextView watchAdText = dialog.findViewById(ResourceIds.watchAdText);
        TextView goPremiumText = dialog.findViewById(ResourceIds.goPremiumText);
        TextView title = dialog.findViewById(ResourceIds.watermarkDialogTitle);
        ImageView icon = dialog.findViewById(ResourceIds.watermarkDialogIcon);
        ImageView closeButton = dialog.findViewById(ResourceIds.backButton);
        icon.setVisibility(View.GONE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        title.setText(StringIds.removeWatermarkTitle);
        watchAdText.setText(StringIds.watchAdText);
        goPremiumText.setText(StringIds.goPremiumText);
        watchAdOption.setOnClickListener(v -> onRemoveWatermarkClicked(dialog, v));
        goPremiumOption.setOnClickListener(v -> onUpgradeClicked(dialog, v));
        dialog.show();
    }

    /**
     * Once the loading view is hidden, the first back press in an app session with network and
     * plan show mode 1 shows the subscription dialog, and its dismissal finishes; every other back
     * press goes to handleExit.
     */
    @Override
    public void onBackPressed() {
        if (loadingLayout.getVisibility() == View.GONE && Utility.isNetworkAvailable(this) && !MyApp.getInstance().subscriptionDialogShown && MyApp.getInstance().planConfig.getShowMode().intValue() == 1) {
            MyApp.getInstance().subscriptionDialogShown = true;
            if (!isFinishing() && !isDestroyed()) {
                new SubscriptionDialog(this, MyApp.getInstance().planConfig, new SubscriptionDialog.DismissCallback() {
                    @Override
                    public void onDismissed() {
                        finish();
                    }
                }).show();
            }
            return;
        }
        handleExit();
    }

    @Override
    public void onClick(View view) {
        // After a handled tap, further taps are ignored for two seconds.
        if (isClickable) {
            // ignore repeated taps for two seconds
            isClickable = false;
            new Handler().postDelayed(this::enableClicks, 2000L);
            int id = view.getId();
            if (id == ResourceIds.favoriteButton) {
                // Favourites are stored as "1" or "0" and written back with the same nine-field
                // array as initImageInfo.
                if (imageInfo.getFavorites().equals("1")) {
                    imageInfo.setFavorites("0");
                    favoriteIcon.setImageResource(DrawableIds.icFavoriteOff);
                } else {
                    imageInfo.setFavorites("1");
                    favoriteIcon.setImageResource(DrawableIds.icFavoriteOn);
                }
                String[] imageData = {imageKey, imageInfo.getId(), imageInfo.getName(), imageInfo.getViews(), imageInfo.getDownloads(), imageInfo.getFavorites(), imageInfo.getType(), imageInfo.getJson(), imageInfo.getTag()};
                DataAccess.updateItemById(this, imageKey, imageData);
                return;
            }
            // Each share button reports the share, logs it, then passes its own target id to
            // Utils.shareFile through shareToApp.
            if (id == ResourceIds.shareWhatsapp) {
                reportAiEvent();
                logShareEvent("image_share", "whatsapp");
                shareToApp(1);
                return;
            }
            if (id == ResourceIds.shareFacebook) {
                reportAiEvent();
                logShareEvent("image_share", "facebook");
                shareToApp(3);
                return;
            }
            if (id == ResourceIds.shareInstagram) {
                reportAiEvent();
                logShareEvent("image_share", "instagram");
                shareToApp(2);
                return;
            }
            if (id == ResourceIds.shareSnapchat) {
                reportAiEvent();
                logShareEvent("image_share", "snapchat");
                shareToApp(4);
                return;
            }
            if (id == ResourceIds.shareMore) {
                reportAiEvent();
                logShareEvent("image_share", "commanintent");
                shareToApp(6);
                return;
            }
            // Discard asks for confirmation before deleting the saved copy.
            if (id == ResourceIds.discardButton) {
                showExitDialog();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The pending request and the timer are always cancelled, so no callback reaches the
        // finished screen. In enhance mode the rest does not run, because the next screen reads
        // output_photo.jpg from the work directory and clearing it would delete that file.
        if (networkCall != null) {
            networkCall.cancel();
        }
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        if (!isEnhanceMode) {
            CacheCleaner.clear(this);
            try {
                clearTempFiles();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (bannerView != null) {
                bannerView.destroy();
            }
            waterMarkVisiblity = Boolean.TRUE;
        }
        // The shared manager outlives this screen, so its listener is cleared to stop callbacks
        // reaching a destroyed activity.
        if (MyApp.getInstance().interstitialAdManager != null) {
            MyApp.getInstance().interstitialAdManager.setListener(null);
        }
        super.onDestroy();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Deletes the top-level files in the template's cache, temp and work directories, except
     * source.cnt and sample.mp4. A
     * subdirectory is removed only if it is already empty, since File.delete fails on a non-empty
     * directory.
     */
    private void clearTempFiles() {
        try {
            String templateId = MyApp.getInstance().templateItem.getId();
            String cachePath = FileUtils.getWorkDir(templateId).getAbsolutePath();
            File[] cacheFiles = new File(cachePath).listFiles();
            if (cacheFiles != null) {
                for (File file : cacheFiles) {
                    // The names are matched with contains on the full path, so any file whose path
                    // includes "source.cnt" or "sample.mp4" is kept.
                    if (!file.getAbsolutePath().contains("source.cnt") && !file.getAbsolutePath().contains("sample.mp4")
                            && file.exists()) {
                        file.delete();
                    }
                }
            }
            // This pass lists the same FileUtils.getWorkDir directory as the one before; files
            // deleted there no longer appear in the listing.
            String tempPath = FileUtils.getWorkDir(templateId).getAbsolutePath();
            File[] tempFiles = new File(tempPath).listFiles();
            if (tempFiles != null) {
                for (File file : tempFiles) {
                    if (!file.getAbsolutePath().contains("source.cnt") && !file.getAbsolutePath().contains("sample.mp4")
                            && file.exists()) {
                        file.delete();
                    }
                }
            }
            String workPath = FileUtils.getWorkDir(templateId).getAbsolutePath();
            File[] workFiles = new File(workPath).listFiles();
            if (workFiles != null) {
                for (File file : workFiles) {
                    // keep the source checksum file and the sample video
                    if (!file.getAbsolutePath().contains("source.cnt") && !file.getAbsolutePath().contains("sample.mp4")
                            && file.exists()) {
                        file.delete();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button, including the subscription dialog
        // check.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // seekPosition is saved and restored under "SEEK_POSITION_KEY" across recreation.
        outState.putInt("SEEK_POSITION_KEY", seekPosition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        seekPosition = savedInstanceState.getInt("SEEK_POSITION_KEY");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Clears fullscreen and asks for light content on the status bar; showLoadingLayout calls it
     * when the result view appears.
     */
    public void enterEditMode() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(false);
    }

    public void exitEditMode() {
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(false);
    }


    /**
     * Shows the loading view and hides the result view while the photo is picked and processed.
     */
    public void showMainEditor() {
        exitEditMode();
        resultLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the loading view and shows the result view; onResultReady calls it once a result
     * bitmap arrives.
     */
    public void showLoadingLayout() {
        enterEditMode();
        loadingLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Carries out the action an ad was shown for: type 1 saves resultBitmap to the gallery, type 4
     * finishes the screen, and any other type does nothing.
     */
    @Override
    public void onAdClosed(int saveType, boolean isExtraViewExist) {

        switch (saveType) {

            case 1:
                //Save the output of rendering to the gallery

                loadingBar.setVisibility(View.VISIBLE);
                saveButton.setVisibility(View.GONE);
                try {
                    // saveFile writes resultBitmap, as currently shown with or without the
                    // watermark, to result.jpg in the work directory.
                    savedImagePath = saveFile();
                    // An empty path from saveFile means nothing was written, so the catch restores
                    // the save button and shows a toast.
                    if (savedImagePath.isEmpty()) {
                        throw new IOException("Image not written");
                    }

                    String fileNamePrefix = "";
                    if (imageInfo.getId() != null && !imageInfo.getId().equals("")) {
                        fileNamePrefix = imageInfo.getId();
                    }

                    String imgExt = ".jpg";

                    // After the first save the same file name is reused in the creations
                    // directory, so later saves replace that copy instead of adding new files.
                    if (!saveFilePath.equalsIgnoreCase("")) {
                        saveFilePath = Common.MyCreationSaveDir(this) + File.separator + new File(saveFilePath).getName();
                    } else {
                        saveFilePath = Common.MyCreationSaveFile(this, fileNamePrefix, imgExt);
                    }

                    // Common.copy must report success; otherwise the save is treated as failed
                    // like a write error.
                    if (!Common.copy(savedImagePath, saveFilePath)) {
                        throw new IOException("Image not copied");
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    loadingBar.setVisibility(View.GONE);
                    saveButton.setVisibility(View.VISIBLE);
                    Toast.makeText(this, "Image could not be saved", Toast.LENGTH_LONG).show();
                    break;
                }

                try {
                    mainToolBar.findViewById(ResourceIds.toolbarExitButton).setVisibility(View.VISIBLE);

                    loadingBar.setVisibility(View.GONE);

                    // The watermark controls are restored to match waterMarkVisiblity, since save
                    // hid the save button at the start.
                    if (!(waterMarkVisiblity)) {
                        removeWatermarkButton.setVisibility(View.GONE);
                        watermarkIcon.setImageResource(DrawableIds.icWatermarkOff);
                    } else {
                        removeWatermarkButton.setVisibility(View.VISIBLE);
                        watermarkIcon.setImageResource(DrawableIds.icWatermarkOn);
                    }

                    // The media scan makes the new file visible to gallery apps; the completion
                    // callback does nothing.
                    MediaScannerConnection.scanFile(getApplicationContext(), new String[]{saveFilePath},
                            null, (path, uri) -> {
                            });

                    // The AI photo banner is destroyed and its frame hidden once the result is
                    // saved.
                    if (bannerAd != null) {
                        bannerAd.destroy();
                    }

                    bannerFrame.setVisibility(View.GONE);

                    Toast.makeText(this, "Image Saved at: " + saveFilePath, Toast.LENGTH_LONG).show();
                    showSavedDialog("Ready to Share");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                break;

            case 4:
                finish();
                break;

            default:
                break;
        }
    }

    public static boolean isValidUrl(String url) {
        //Check if Valid URl
        try {
            new URL(url);
        } catch (MalformedURLException e) {
            return false;
        }
        return true;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The new orientation is read, but nothing beyond the superclass handling reacts to it.
        int orientation = newConfig.orientation;
    }

    /**
     * Confirms the two-face pick: joins both photos into one image saved over firstImagePath, then
     * starts the job directly or through the extra-fields dialog. Any failure is only logged and
     * the screen stays as it was.
     */
    private void onCombineClicked(View v) {
        try {
            if ((pickerDialog != null)) {
                pickerDialog.dismiss();
            }
            Bitmap one = BitmapFactory.decodeFile(firstImagePath);
            Bitmap two = BitmapFactory.decodeFile(secondImagePath);

            if (one != null && two != null) {
                // scale both photos to the same height and place them side by side
                int h = Math.max(one.getHeight(), two.getHeight());
                // Widths follow each photo's aspect ratio. Photos of 600x800 and 900x600 give h =
                // 800, w1 = 600 and w2 = 900 × 800 / 600 = 1200, so the combined image is
                // 1800x800.
                int w1 = one.getWidth() * h / one.getHeight();
                int w2 = two.getWidth() * h / two.getHeight();

                Bitmap combined = Bitmap.createBitmap(w1 + w2, h, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(combined);

                one = Bitmap.createScaledBitmap(one, w1, h, true);
                two = Bitmap.createScaledBitmap(two, w2, h, true);

                canvas.drawBitmap(one, 0, 0, null);
                canvas.drawBitmap(two, w1, 0, null);
                canvas.save();

                // The combined image replaces input_photo.jpg, which uploadImage sends as the
                // single input.
                saveBitmapFile(combined, firstImagePath);
            }

            if (!loadExtraItems()) {
                startGenerationThread();
                startTimer();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Builds the two-slot dialog for the two-face swap; each pick button opens the picker for its
     * slot, and confirm stays disabled until both slots hold a photo.
     */
    private void showPhotoPickerDialog() {
        pickerDialog = new BottomSheetDialog(this, StyleIds.dialogTheme);
        pickerDialog.setContentView(LayoutIds.dialogPhotoPicker);
        pickerDialog.setCanceledOnTouchOutside(false);
        pickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pickerDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        secondPhotoCard = pickerDialog.findViewById(ResourceIds.secondPhotoCard);
        firstPhotoCard = pickerDialog.findViewById(ResourceIds.firstPhotoCard);

        firstPhotoImage = pickerDialog.findViewById(ResourceIds.firstPhotoImage);
        secondPhotoImage = pickerDialog.findViewById(ResourceIds.secondPhotoImage);
        firstPickButton = pickerDialog.findViewById(ResourceIds.firstPickButton);
        secondPickButton = pickerDialog.findViewById(ResourceIds.secondPickButton);
        firstPersonLabel = pickerDialog.findViewById(ResourceIds.firstPersonLabel);
        secondPersonLabel = pickerDialog.findViewById(ResourceIds.secondPersonLabel);
        confirmButton = pickerDialog.findViewById(ResourceIds.confirmButton);

        confirmButton.setEnabled(false);

        secondPhotoCard.setVisibility(View.VISIBLE);
        firstPhotoCard.setVisibility(View.VISIBLE);
        secondPersonLabel.setVisibility(View.VISIBLE);
        firstPersonLabel.setVisibility(View.VISIBLE);

        firstPickButton.setOnClickListener(this::onFirstPickClicked);
        secondPickButton.setOnClickListener(this::pickSecondPhoto);
        confirmButton.setOnClickListener(this::onCombineClicked);

        // Backing out of the dialog ends the screen through onDialogCancelled.
        pickerDialog.setOnCancelListener(d -> onDialogCancelled(d));

        pickerDialog.show();
    }

    /**
     * Task "1" zips the photo, with the mask when one exists, into input_zip.zip and returns that
     * path; other tasks return the photo path itself. When the zip fails or no photo exists, the
     * error path is started and result_path comes back unchanged.
     */
    public String prepareInputZip(String result_path) throws IOException {
        if (templateData.getSdAiTask().equals("1")) {
            if (maskPath != null && !maskPath.trim().equals("")) {

                ArrayList al_sourcefiles = new ArrayList();

                al_sourcefiles.add(firstImagePath);
                al_sourcefiles.add(maskPath);
                try {
                    String zipFileName = MyApp.getInstance().templatePath + "input_zip.zip";

                    File tmpFileDest = new File(zipFileName);
                    String zipFile = tmpFileDest.getAbsolutePath();
                    boolean isOK = ZipUtils.zipFiles(al_sourcefiles, zipFile);

                    if (isOK == true) {
                        result_path = MyApp.getInstance().templatePath + "input_zip.zip";

                    } else {
                        showErrorAndFinish();

                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                    showErrorAndFinish();
                }

                return result_path;
            } else {
                ArrayList al_sourcefiles = new ArrayList();
                al_sourcefiles.add(firstImagePath);

                String zipFileName = MyApp.getInstance().templatePath + "input_zip.zip";

                File tmpFileDest = new File(zipFileName);
                String zipFile = tmpFileDest.getAbsolutePath();
                boolean isOK = ZipUtils.zipFiles(al_sourcefiles, zipFile);

                if (isOK == true) {
                    return MyApp.getInstance().templatePath + "input_zip.zip";
                }
                showErrorAndFinish();
                return result_path;
            }
        } else {
            if (firstImagePath == null || firstImagePath.equals("")) {
                showErrorAndFinish();
            } else return firstImagePath;

        }

        return result_path;
    }

    /**
     * If the template's source.cnt file exists, its content is unpacked with the checksum read
     * from it, and a failed unpack finishes the screen. A missing file means nothing to check, and
     * exceptions are only logged.
     */
    private void verifyInternalSourceFile() {
        templateItemSourcePath = appDirPath + "/.viddata/" + MyApp.getInstance().templateItem.getId();
        sourceCountFile = templateItemSourcePath + "/source.cnt";

        if (!new File(sourceCountFile).exists()) {
            return;
        }

        try {
            String checkSum = Utils.getUnpackDir(sourceCountFile);
            if (Utils.unpackContent(sourceCountFile, checkSum)) {
                isSourceCorrupted = false;
                return;
            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }

    }

    /**
     * Turns the watermark off and redraws the preview; a save-triggered removal continues straight
     * into saving, otherwise the user only sees a toast.
     */
    public void removeWatermark(Boolean forSave) {
        waterMarkVisiblity = Boolean.FALSE;

        applyStyleToPreview();

        watermarkIcon.setImageResource(DrawableIds.icWatermarkOff);
        if (forSave) {
            onAdClosed(1, false);
        } else {
            Toast.makeText(this,
                    "Your image will now watermark free!",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles a photo returned by the picker. The photo is saved into the work directory and
        // shown; in single-photo mode the job then starts, while in two-face mode the confirm
        // button waits for the second slot.
        if (resultCode == RESULT_OK && requestCode == PHOTO_PICK_REQUEST) {

            hasWhitePixelIn = false;
            // An empty or missing "selected_url" is ignored, leaving the screen as it was.
            String singlePhotoName = data.getStringExtra("selected_url");

            if (singlePhotoName == null || singlePhotoName.equals("")) {
                return;
            }
            // The decoded photo goes through BitmapEffects.padToMultipleOf64; fullCropped3 is a
            // separate bitmap used only for the previews and the blurred background.
            Bitmap fullCropped2 = BitmapEffects.padToMultipleOf64(BitmapFactory.decodeFile(singlePhotoName));
            final Bitmap fullCropped3 = Bitmap.createBitmap(fullCropped2);
            if (templateData.getSdAiTask().equals("2") && templateData.getFaceSwapCount().equals("2")) {
                if (currentSelectionStep == 0) {
                    // The assignment sets firstImagePath to the same path the bitmap is written
                    // to.
                    saveBitmapFile(fullCropped2, firstImagePath = MyApp.getInstance().templatePath + "input_photo.jpg");
                    final RequestOptions option = (RequestOptions) new RequestOptions().transform(
                            new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(16));
                    com.bumptech.glide.Glide.with(this).load(fullCropped3).apply(option).into(firstPhotoImage);
                } else if (currentSelectionStep == 1) {
                    saveBitmapFile(fullCropped2, secondImagePath = MyApp.getInstance().templatePath + "input_photo1.jpg");
                    final RequestOptions option = (RequestOptions) new RequestOptions().transform(
                            new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(16));
                    com.bumptech.glide.Glide.with(this).load(fullCropped3).apply(option).into(secondPhotoImage);
                }
                // Either pick can complete the pair, so the check runs after each one.
                if (!firstImagePath.isEmpty() && !secondImagePath.isEmpty()) {
                    confirmButton.setEnabled(true);
                }
                if (currentSelectionStep == 0) {
                    // Only the first photo becomes the comparison original.
                    afterImageOriginalBitmap = fullCropped2.copy(Bitmap.Config.ARGB_8888, true);
                }
            } else {
                saveBitmapFile(fullCropped2, firstImagePath = MyApp.getInstance().templatePath + "input_photo.jpg");
                final RequestOptions option = (RequestOptions) new RequestOptions().transform(
                        new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(16));
                com.bumptech.glide.Glide.with(this).load(fullCropped3).apply(option).into(inputPreview);
                // The blurred copy of the photo, radius 25, fills the background behind the
                // preview.
                blurBackground.setImageBitmap(BitmapEffects.blurBitmap(fullCropped3, 25, this));
                if (templateData.getSdAiTask().equals("1")) {
                    // For task "1" the mask is made from the padded photo, and hasWhitePixelIn
                    // records whether it found any white pixels.
                    fullCropped2 = BitmapEffects.padToMultipleOf64(fullCropped2);

                    Bitmap mask = ImageSegmenter.segmentForeground(this, fullCropped2);
                    hasWhitePixelIn = BitmapEffects.hasWhitePixels(mask);

                    saveBitmapFile(mask, maskPath = MyApp.getInstance().templatePath + "input_mask.png");
                }
                afterImageOriginalBitmap = fullCropped2.copy(Bitmap.Config.ARGB_8888, true);

                // Text fields open the extra-fields dialog, which then starts the job; without
                // any, the upload and timer start at once.
                if (!loadExtraItems()) {
                    startGenerationThread();
                    startTimer();
                }
            }

        } else if (requestCode == PHOTO_PICK_REQUEST && resultCode == RESULT_CANCELED) {
            // Cancelling the picker ends the screen in single-photo mode, while the two-face
            // dialog stays open for another try.
            if (!(templateData.getSdAiTask().equals("2") && templateData.getFaceSwapCount().equals("2"))) {
                finish();
            }
        }

    }

}
