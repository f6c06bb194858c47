/*
 * Lets the user pick one or two photos for an AI video template, zips them, posts them to a remote
 * generation endpoint, and then hands the returned task to a WorkManager worker until a finished
 * video can be opened on a share screen. Startup runs onCreate, then loadTemplate parses the
 * template JSON, showOptionsDialog and the photo picker run, and onActivityResult saves each
 * picked photo as a JPEG. Continue starts a background thread that runs uploadRequest,
 * buildInputZip and postGenerateRequest, and then observeWork and onWorkInfoChanged track the
 * worker. The steps share state through the parsed template, the selected slot, the two saved
 * photo paths and MyApp's templatePath. Almost every failure goes through reportError, which shows
 * a toast and finishes the activity.
 */
package video.videoly.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ZipUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.data.TemplateConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.res.ColorIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;
import app.res.StyleIds;

import video.videoly.downloder.Utils;


import logging.AppLog;

import com.solririo.utils.Common;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.settings.ItemGroup;
import app.settings.RandomListHolder;
import app.settings.RemoteSettings;
import app.settings.StoreItem;

import video.videoly.model.DownloadItem;

import app.api.ApiRequester;

import fx.util.FileUtils;

import com.dalravik.library.download.DownloadListener;
import com.dalravik.library.download.InputParameter;
import com.dalravik.library.download.DownloadUtil;

import ui.EdgeToEdgeHelper;
import ui.SystemBarHelper;

import video.videoly.PhotosSelection.GetPhotosActivity;
import video.videoly.inapp.SubscriptionManager;
import video.videoly.utils.Utility;
import video.videoly.utils.AppSettings;
import app.image.BitmapEffects;
import video.videoly.utils.ErrorReporter;
import video.videoly.utils.PrefManager;
import video.videoly.videolycommonad.videolylaservices.MyApp;
import video.videoly.work.VideoPollWorker;

public class AIVideoActivity extends AppCompatActivity {
    /**
     * Static, so other classes can read it without an instance; it is true between onResume and
     * onPause.
     */
    public static boolean isActivityResumed;
    /**
     * The same code is passed to startActivityForResult and matched in onActivityResult.
     */
    public static int photoRequestCode = 1010;
    TemplateConfig template;
    ApiRequester templateFetcher;
    DownloadUtil downloader;
    /**
     * Starts empty, and onDownloadClicked does nothing while it stays empty.
     */
    String videoUrl = "";
    FirebaseAnalytics analytics;
    FirebaseCrashlytics crashlytics;
    private PrefManager appHelper;
    /**
     * Filled from the server's TaskId; it becomes the worker's "task_id" input and part of its
     * work tag.
     */
    public String taskId="";
    public String templateDir;
    Toolbar toolbar;
    ActionBar actionBar;
    /**
     * Evaluated when the activity object is constructed, before onCreate, so MyApp's application
     * context must already exist.
     */
    String filesPath = MyApp.getAppContext().getFilesDir().getAbsolutePath();
    FrameLayout videoContainer;
    LinearLayout buttonLayout;
    TextView statusText;
    TextView percentText;
    Dialog progressDialog = null;
    LottieAnimationView loadingAnimation;
    VideoView videoView;
    ImageView playButton;
    RelativeLayout rootLayout;
    ProgressBar progressBar = null;
    TextView closeButton;
    /**
     * Stays -1 until a generation response arrives, and is set to 0 when the server reports
     * TaskStatus "0".
     */
    public int taskStatus = -1;
    public Boolean failed = false;
    public int retries = 0;
    public Boolean pending = false;
    String dataPath = null;


    BottomSheetDialog optionsDialog;

    ImageView firstPreview, secondPreview;
    ImageView firstOptionButton, secondOptionButton;
    CardView firstCard, secondCard;
    TextView continueButton,secondLabel,firstLabel;
    /**
     * 0 means the first photo slot and 1 the second; onActivityResult uses it to choose the output
     * file name and the preview to fill.
     */
    int selectedSlot = 0;
    boolean canContinue = false;
    /**
     * Fixed file names inside templatePath, set in onActivityResult and read by buildInputZip.
     */
    String firstPhotoPath, secondPhotoPath;

    /**
     * A new client is built on every uploadRequest call.
     */
    OkHttpClient httpClient;
    /**
     * Kept so that onDestroy can cancel an upload that is still blocked in execute().
     */
    public Call activeCall;
    CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge display is enabled before the content view is set, so the insets applied
        // below work on the full window.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        crashlytics = FirebaseCrashlytics.getInstance();
        AppLog.log("T8 create");
        setContentView(LayoutIds.activity_ai_video);
        EdgeToEdgeHelper.apply( this);
        SystemBarHelper.setLightBars( this, false);
        rootLayout = findViewById(ResourceIds.root_layout);
        SystemBarHelper.applyInsets( rootLayout);

        // A VmPolicy built from an empty builder turns on no detections or penalties, so it
        // replaces any VM policy that was set earlier.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        Bundle extras = getIntent().getExtras();
        try {

            // POST_NOTIFICATIONS is only a runtime permission from API 33. The request is
            // asynchronous, so onCreate carries on without waiting for the answer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.POST_NOTIFICATIONS}, 101);
                }
            }


        // Views must be bound before setupTemplateData, because loading the template can open the
        // options dialog and the photo picker, whose results then touch those views.
        createOutputDirs();

        initViews();

        // Reads MyApp's current template item, so a missing item throws here and is handled by the
        // catch below.
        initTemplateFetcher();

            setupTemplateData();
        } catch (Exception e) {

            AppLog.log("onCreate: catch" + e.getMessage());
            finish();
        }

        // Runs even after finish() was called in the catch, because finish() does not stop the
        // rest of onCreate.
        Utility.customEventForFirebase(this, "AIVideoActivity");


    }

    /**
     * Builds <filesDir>/<app_folder string>/video/. mkdirs also creates missing parent folders,
     * and its result is ignored.
     */
    private void createOutputDirs() {
        File output = new File(filesPath + "/" + getResources().getString(StringIds.app_folder) + "/" + "video" + "/");
        if (!output.exists()) {
            output.mkdirs();
        }
    }

    /**
     * Every callback is empty, so this activity sends the VSD request for the template's category
     * but uses none of the replies.
     */
    private void initTemplateFetcher() {
        templateFetcher = new ApiRequester(getApplicationContext(), new ApiRequester.ResponseListener() {
            @Override
            public void onAssetListResult(String result, ArrayList items) {
            }

            @Override
            public void onPageDataResult(String result, ArrayList items) {
            }

            @Override
            public void onVsdResult(String result, StoreItem storeItem) {
            }

            @Override
            public void onOtherListResult(String result, ArrayList items) {
            }

            @Override
            public void onDateRangeResult(String result, ArrayList items) {

            }

            @Override
            public void onJsonResult(String result, ArrayList items, ItemGroup itemGroup) {

            }

            @Override
            public void onParamsListResult(String result, ArrayList items) {
            }

            @Override
            public void onTitledListResult(String result, ArrayList items) {
            }

            @Override
            public void onRandomListResult(String result, RandomListHolder randomListHolder, String label) {
            }

            @Override
            public void onCampaignResult(String result, ArrayList campaigns, String firstCampaignId) {


            }

            @Override
            public void onItemListResult(String result, ArrayList items) {}

            @Override
            public void onAssetIdResult(String result, String assetId) {
            }

            @Override
            public void onFeedbackResult(String message) {

            }

            @Override
            public void onResourceResult(String result) {
            }

            @Override
            public void onRegistrationResult(boolean registered) {

            }
        });
        templateFetcher.sendVsdRequest(MyApp.getInstance().templateItem.getCatId(), "3");
    }
    /**
     * Binds the toolbar and the progress views. The status, percent, video, play and close views
     * start hidden and are shown later by playback or worker progress.
     */
    private void initViews() {
        toolbar = findViewById(ResourceIds.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setTitle(StringIds.padding1);

        actionBar.setDisplayHomeAsUpEnabled( true);

        analytics = FirebaseAnalytics.getInstance(this);
        appHelper = new PrefManager(this);

        videoContainer = findViewById(ResourceIds.video_container);
        percentText = findViewById(ResourceIds.percent_text);
        percentText.setVisibility(View.GONE);

        // Get width of the text
        float textWidth = percentText.getPaint().measureText("100%");
        // The gradient height is the text size and its width is the measured width of "100%", the
        // widest label this view shows.
        float textSize = percentText.getTextSize();

        // Runs diagonally from (0,0) to (width, textSize). With CLAMP, any text past that box
        // keeps the end colour.
        LinearGradient gradient = new LinearGradient(
                0, 0, textWidth, textSize,
                new int[]{
                        Color.parseColor("#FE6601"),
                        Color.parseColor("#FF033C")
                },
                null,
                Shader.TileMode.CLAMP
        );

        percentText.getPaint().setShader(gradient);
        buttonLayout = findViewById(ResourceIds.button_layout);
        buttonLayout.setVisibility(View.GONE);
        statusText = findViewById(ResourceIds.status_text);
        statusText.setVisibility(View.GONE);
        videoView = findViewById(ResourceIds.video_view);
        videoView.setVisibility(View.GONE);
        playButton = findViewById(ResourceIds.play_button);
        playButton.setVisibility(View.GONE);
        // A tap anywhere on the video layout toggles playback, and togglePlayback ignores it while
        // the container is hidden.
        findViewById(ResourceIds.video_layout).setOnClickListener(this::togglePlayback);
        loadingAnimation = findViewById(ResourceIds.loading_animation);
        loadingAnimation.setVisibility(View.GONE);
        loadingAnimation.setBackgroundColor(ContextCompat.getColor(this, ColorIds.white));
        // The whole button layout acts as the download trigger.
        buttonLayout.setOnClickListener(this::onDownloadClicked);

        TextView close = findViewById(ResourceIds.close_button);
        close.setVisibility(View.GONE);
        close.setOnClickListener(this::onCloseClicked);
        closeButton = close;
    }

    private void setupTemplateData() {
        dataPath = filesPath + "/.viddata/" + MyApp.getInstance().templateItem.getResURL();


        // Note that the ResURL is read on the line above before this null check runs, so a null
        // template item throws there and is handled by onCreate's catch.
        if (MyApp.getInstance().templateItem != null) {
            // The path ends with a separator so file names can be appended directly, for example
            // templateDir + "input_photo.jpg". Other code reads it back from
            // MyApp.getInstance().templatePath.
            templateDir = FileUtils.getTemplateDir(MyApp.getInstance().templateItem.getResURL()).getAbsolutePath() + File.separator;
            MyApp.getInstance().templatePath = templateDir;
            // Must run after templatePath is stored, because onActivityResult and buildInputZip
            // build their file names from MyApp's templatePath.
            loadTemplate();
        } else {
            Toast.makeText(this, "Template data not found", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Cleans the template work files, cancels the in-flight HTTP call and the timer. The enqueued
     * poll worker is not cancelled here, so it keeps running on its own; only the LiveData
     * observer, which is bound to this lifecycle, stops.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();



        try {

            AppLog.log("AIVideo onDestroy...");

            clearCachedFiles();


            // Cancelling makes a blocked execute() on the upload thread throw an IOException,
            // which uploadRequest catches.
            if (activeCall != null) {
                activeCall.cancel();
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            // Both calls only ask the VM to collect garbage; neither forces it.
            Runtime.getRuntime().gc();
            System.gc();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {

            // onBackPressed runs first, and the item is still passed to the superclass afterwards.
            onBackPressed();

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityResumed=false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityResumed=true;
    }

    /**
     * Runs on the thread started by startUpload, because postGenerateRequest blocks on the
     * network. With templateId "abc" and a timestamp of 12345, hashRaw becomes
     * "ResURL|abc|RunToken|12345". That string is signed into the Authorization token and also
     * sent as the Hash header, and the timestamp is sent as RunToken.
     */
    public void uploadRequest(String templateId) {
        try {
            String name = MyApp.getInstance().templateItem.getName();
            String dataCode = AppSettings.getInstance(this).getDataCode();
            String timeStamp = String.valueOf(System.currentTimeMillis());
            String hashRaw = "ResURL|" + templateId + "|RunToken|" + timeStamp;
            // Authorization token is derived from the hash string
            String authToken = MyApp.getInstance().getSignedToken(hashRaw);

            // Connect and read timeouts are each two minutes. When one expires, OkHttp throws
            // SocketTimeoutException, which is caught below.
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            clientBuilder.connectTimeout(2, TimeUnit.MINUTES);
            clientBuilder.readTimeout(2, TimeUnit.MINUTES);
            httpClient = clientBuilder.build();

            // An empty path means zipping failed, so the upload is dropped before any request is
            // built.
            String zipPath = buildInputZip();
            if (zipPath.equals("")) {
                reportError();
                return;
            }

            MultipartBody.Builder formBuilder = new MultipartBody.Builder();
            formBuilder.setType(MultipartBody.FORM);
            // The zip is sent as a file part whose field name and file name are both "ImageName",
            // together with device, app version, template, purchase, credit and FCM token fields.
            formBuilder.addFormDataPart("ImageName", "ImageName", RequestBody.create(MediaType.parse("application/octet-stream"), new File(zipPath)));
            formBuilder.addFormDataPart("DeviceId", Utility.getHardwareId());
            formBuilder.addFormDataPart("AppVersion", Utility.appVerstion(this));
            formBuilder.addFormDataPart("TemplateId", templateId);
            formBuilder.addFormDataPart("Name", name);
            formBuilder.addFormDataPart("DataCode", dataCode);
            // Mode 1 zips two photos and any other mode zips one, so this field tells the server
            // which layout the zip holds.
            formBuilder.addFormDataPart("VideoAIMode", ""+template.getVideoAiMode());
            boolean isPurchased = SubscriptionManager.isPro(this);
            formBuilder.addFormDataPart("purchase_status", isPurchased ? "1" : "0");
            formBuilder.addFormDataPart("credit_balance","" + PrefManager.getCreditBalance(this));
            formBuilder.addFormDataPart("pro_plan_limit", ""+ PrefManager.getProPlanLimit(this));
            formBuilder.addFormDataPart("purchase_token", PrefManager.getLastPurchaseToken(this));
            formBuilder.addFormDataPart("FCMToken", Utility.getFCMToken(this));

            MultipartBody body = formBuilder.build();

            String uploadUrl = RemoteSettings.getInstance(this).getVideoAiApiUrl();

            // A missing endpoint URL, or an ErrorReporter status of 0, ends the flow with the
            // generic failure instead of posting.
            if (uploadUrl == null || uploadUrl.equals("")) {
                reportError();
            } else if (ErrorReporter.getStatus(this) == 0) {
                reportError();
            } else {
                postGenerateRequest(body, authToken, timeStamp, RemoteSettings.getInstance(this).getVideoAiApiUrl(), hashRaw);
            }

        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            ErrorReporter.onRequestFailed(this);
            runOnUiThread(this::handleTimeoutError);
        } catch (IOException e) {
            e.printStackTrace();
            ErrorReporter.onRequestFailed(this);
            runOnUiThread(this::handleIoError);
        } catch (JSONException e) {
            e.printStackTrace();
            ErrorReporter.onRequestFailed(this);
            runOnUiThread(this::handleJsonError);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.onRequestFailed(this);
            runOnUiThread(this::handleGenericError);
        }
    }

    /**
     * Executes synchronously on the caller's thread, so it must not run on the main thread. The
     * call is kept in activeCall so that onDestroy can cancel it.
     */
    public void postGenerateRequest(RequestBody form, String token, String runToken, String url, String hash) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", token)
                .addHeader("Hash", hash)
                .addHeader("RunToken", runToken)
                .method("POST", form)
                .build();
        activeCall = httpClient.newCall(request);
        Response response = activeCall.execute();


        // A successful status only leads to a worker when the body is JSON with success true, a
        // data object, a non-empty TaskId and TaskStatus "0". Each other shape goes to its own
        // error handler.
        if (response.isSuccessful()) {
            try {
                // string() reads the whole body and closes it. A missing TaskStatus or a malformed
                // body throws inside this try, and the catch below reports it as a parse error.
                String responseString = response.body().string();
                JSONObject responseObj = new JSONObject(responseString);
                if (responseObj.has("success") && responseObj.getBoolean("success")) {
                    if (responseObj.has("data")) {
                        JSONObject dataObj = responseObj.getJSONObject("data");
                        if (dataObj.has("TaskId") && !dataObj.getString("TaskId").isEmpty()) {
                            if (dataObj.getString("TaskStatus").equals("0")) {
                                taskId = dataObj.getString("TaskId");
                                AppLog.logTagged("TaskId:", taskId);
                                if (dataObj.getString("TaskStatus").equals("0")) {
                                    taskStatus = 0;
                                } else {
                                    taskStatus = 2;
                                }

                                // These keys are the worker's inputs, so the worker can poll and
                                // download on its own with the same auth token, hash and run token
                                // that were used for this request.
                                Data inputData = new Data.Builder()
                                        .putString("task_id", taskId)
                                        .putString("res_url", MyApp.getInstance().templateItem.getResURL())
                                        .putString("auth_token", token)
                                        .putString("hash_header", hash)
                                        .putString("run_token", runToken)
                                        .putString("video_name", MyApp.getInstance().templateItem.getName())

                                        .build();

                                OneTimeWorkRequest workRequest =
                                        new OneTimeWorkRequest.Builder(VideoPollWorker.class)
                                                .setInputData(inputData)
                                                .addTag("AI_VIDEO_GEN_" + taskId) // Unique tag for this task
                                                .build();
                                // After it is enqueued, the work survives this activity. The
                                // observer is attached on the UI thread because LiveData.observe
                                // must be called from the main thread.
                                WorkManager.getInstance(this).enqueue(workRequest);
                                runOnUiThread(() -> observeWork(workRequest));

                            } else {
                                ErrorReporter.onRequestFailed(this);
                                runOnUiThread(this::handleTaskError);
                            }
                        } else {
                            ErrorReporter.onRequestFailed(this);
                            runOnUiThread(this::handleTaskError);
                        }
                    } else {
                        ErrorReporter.onRequestFailed(this);
                        runOnUiThread(this::handleResponseError);

                    }
                } else {
                    ErrorReporter.onRequestFailed(this);
                    runOnUiThread(this::handleResponseError);
                }
            } catch (Exception e) {
                ErrorReporter.onRequestFailed(this);
                runOnUiThread(this::handleParseError);
            }
        } else {
            // A failed response body is not read, so it is closed here to release the connection.
            response.close();
            ErrorReporter.onRequestFailed(this);
            runOnUiThread(this::handleHttpError);
        }
    }

    /**
     * The observer is tied to this activity's lifecycle, so updates arrive only while the activity
     * is started, and the latest state is sent again when it resumes.
     */
    private void observeWork(OneTimeWorkRequest workRequest) {
        WorkManager.getInstance(this).getWorkInfoByIdLiveData(workRequest.getId()).observe(this, workInfo -> {
               onWorkInfoChanged(workInfo);
            });
    }

    /**
     * SUCCEEDED with a "key_output_path" output opens the share screen. SUCCEEDED without that
     * output, or FAILED, ends in reportError. RUNNING updates the progress labels. ENQUEUED,
     * BLOCKED and CANCELLED change nothing.
     */
    private void onWorkInfoChanged(WorkInfo workInfo) {
        if (workInfo != null) {
            if (workInfo.getState() == WorkInfo.State.SUCCEEDED) {
                String outputPath = workInfo.getOutputData().getString("key_output_path");
                if (outputPath != null) {
                    openShareScreen(outputPath);
                }
                else
                {
                    ErrorReporter.onRequestFailed(this);
                    reportError();
                }
            }
            else if(workInfo.getState() == WorkInfo.State.FAILED)
            {
                ErrorReporter.onRequestFailed(this);
                reportError();
            }

            else if (workInfo.getState() == WorkInfo.State.RUNNING) {
                if (statusText != null) {
                    statusText.setVisibility(View.VISIBLE);
                }
                int progressValue = workInfo.getProgress().getInt("progress", 0);
                String progressStatus = workInfo.getProgress().getString("status");

                // The percent appears once progress is above zero or the status is "Downloading".
                // For example, progress 42 with any other status shows "42%", while progress 0
                // with status "Downloading" shows "0%" and the downloading label.
                if (progressValue > 0 || "Downloading".equals(progressStatus)) {
                    percentText.setVisibility(View.VISIBLE);
                    if ("Downloading".equals(progressStatus)) {
                        statusText.setText(StringIds.video_downloading);
                        percentText.setText(progressValue + "%");
                    } else {
                        percentText.setText(progressValue + "%");
                    }
                }
            }
        }
    }

    /**
     * Mode 1 zips both saved photos and any other mode zips only the first. The zip is written as
     * input_zip.zip inside templatePath. The method returns "" when zipping reports false or
     * throws IOException, and uploadRequest treats "" as a failure.
     */
    public String buildInputZip() {
        ArrayList<String> imagePaths = new ArrayList<>();
        if(template.getVideoAiMode() == 1){
            imagePaths.add(firstPhotoPath);
            imagePaths.add(secondPhotoPath);
        }
        else{
            imagePaths.add(firstPhotoPath);
        }
        try {
            boolean zipped = ZipUtils.zipFiles(imagePaths, new File(MyApp.getInstance().templatePath + "input_zip.zip").getAbsolutePath());
            if (zipped) {
                return (MyApp.getInstance().templatePath + "input_zip.zip");
            } else {
                return "";
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Posting to the UI thread lets background threads call this; on the main thread,
     * runOnUiThread runs the task at once.
     */
    public void reportError() {
        runOnUiThread(this::showGenericFailure);
    }

    /**
     * Each handler below stands for one kind of failure, and all of them currently end in the same
     * generic failure.
     */
    private void handleTimeoutError() {
        reportError();
    }

    private void handleIoError() {
        reportError();
    }

    private void handleJsonError() {
        reportError();
    }

    private void handleGenericError() {
        reportError();
    }

    private void handleParseError() {
        reportError();
    }

    private void handleHttpError() {
        reportError();
    }

    private void handleTaskError() {
        // The catch repeats the same call if the first attempt throws.
        try {
            reportError();
        } catch (Exception e) {
            reportError();
        }
    }

    private void handleResponseError() {
        reportError();
    }

    /**
     * Resets failed, shows a toast and closes the activity. Every error route ends here.
     */
    private void showGenericFailure() {
        failed = false;
        Toast.makeText(this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Deletes plain files, not folders, directly inside the template's work directory and template
     * directory. In the template directory, any entry whose absolute path contains "source.cnt" or
     * "sample.mp4" is kept, so picked photos and the zip go while those two assets stay.
     */
    private void clearCachedFiles() {
        try {
            String resUrl = MyApp.getInstance().templateItem.getResURL();

            // Both passes resolve FileUtils.getWorkDir(resUrl), so the second pass lists the same
            // directory again.
            String outputDir = FileUtils.getWorkDir(resUrl).getAbsolutePath();
            File[] outputFiles = new File(outputDir).listFiles();
            if (outputFiles != null) {
                for (File file : outputFiles) {
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }

            String inputDir = FileUtils.getWorkDir(resUrl).getAbsolutePath();
            File[] inputFiles = new File(inputDir).listFiles();
            if (inputFiles != null) {
                for (File file : inputFiles) {
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }

            String dataDir = FileUtils.getTemplateDir(resUrl).getAbsolutePath();
            File[] dataFiles = new File(dataDir).listFiles();
            if (dataFiles != null) {
                for (File file : dataFiles) {
                    // The test is a substring match on the whole absolute path, not an exact
                    // file-name match.
                    if (!file.getAbsolutePath().contains("source.cnt") && !file.getAbsolutePath().contains("sample.mp4")) {
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mode -1 closes the activity without showing the dialog. Continue stays disabled until
     * enableContinue runs after a photo is saved.
     */
    private void showOptionsDialog() {
        if(template.getVideoAiMode()==-1)
        {
            finish();
            return;
        }
         optionsDialog = new BottomSheetDialog(this, StyleIds.AppCompatDialogStyle_Resize);
        optionsDialog.setContentView(LayoutIds.dialog_video_options);
        optionsDialog.setCanceledOnTouchOutside(false);
        optionsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        optionsDialog.getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        firstCard = optionsDialog.findViewById(ResourceIds.first_card);
        secondCard = optionsDialog.findViewById(ResourceIds.second_card);

        firstPreview = optionsDialog.findViewById(ResourceIds.first_preview);
        secondPreview = optionsDialog.findViewById(ResourceIds.second_preview);

        firstOptionButton = optionsDialog.findViewById(ResourceIds.first_option_button);
        secondOptionButton = optionsDialog.findViewById(ResourceIds.second_option_button);
        secondLabel = optionsDialog.findViewById(ResourceIds.second_label);
        firstLabel = optionsDialog.findViewById(ResourceIds.first_label);

        continueButton = optionsDialog.findViewById(ResourceIds.continue_button);
        continueButton.setEnabled(false);

        // Mode 0 shows a single card and opens the picker right away for slot 0, so the user goes
        // straight to the gallery. Mode 1 shows both cards, with labels shown only when
        // isVideoAiGenderLabel is true. Any other mode leaves the layout's own visibility.
        if (template.getVideoAiMode() == 0) {
            firstCard.setVisibility(View.VISIBLE);
            secondCard.setVisibility(View.GONE);
            firstLabel.setVisibility(View.GONE);
            secondLabel.setVisibility(View.GONE);
            selectedSlot = 0;
            openPhotoPicker();
        } else if (template.getVideoAiMode() == 1) {
            firstCard.setVisibility(View.VISIBLE);
            secondCard.setVisibility(View.VISIBLE);
            firstLabel.setVisibility(View.GONE);
            secondLabel.setVisibility(View.GONE);

            if (!template.isVideoAiGenderLabel()) {
                firstLabel.setVisibility(View.GONE);
                secondLabel.setVisibility(View.GONE);

            }
            else
            {
                firstLabel.setVisibility(View.VISIBLE);
                secondLabel.setVisibility(View.VISIBLE);
            }
        }


        firstOptionButton.setOnClickListener(this::selectFirstPhoto);
        secondOptionButton.setOnClickListener(this::selectSecondPhoto);
        continueButton.setOnClickListener(this::onContinueClicked);
        optionsDialog.show();


    }

    private void selectFirstPhoto(View view) {
        selectedSlot = 0;
        openPhotoPicker();
    }

    private void selectSecondPhoto(View view) {
        selectedSlot = 1;
        openPhotoPicker();
    }

    /**
     * The upload starts on a background thread before the dialog is dismissed, and any exception
     * is only printed.
     */
    private void onContinueClicked(View view) {

        try {
            startUpload();

            if (optionsDialog != null) {
                optionsDialog.dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void togglePlayback(View view) {
        // Taps are ignored while the video container is hidden.
        if (videoContainer.getVisibility() != View.VISIBLE) return;
        if (videoView.isPlaying()) {
            pausePlayback();
        } else {
            resumePlayback();
        }
    }

    void pausePlayback() {
        try {
            // Only pauses a clip that is playing and visible, then shows the play icon so the user
            // can resume.
            if (videoView != null && videoView.isPlaying() && videoView.getVisibility() == View.VISIBLE) {
                videoView.pause();
                playButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void resumePlayback() {
        try {
            if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
                videoView.start();
                playButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onDownloadClicked(View view) {
        try {
            // Stays a no-op while videoUrl is empty. Otherwise the save name is built from the
            // template's ResURL with an ".mp4" extension.
            if (videoUrl.isEmpty()) {
                return;
            }
            String fileName = Common.MyCreationSaveFile(this, MyApp.getInstance().templateItem.getResURL(), ".mp4");

            prepareDownload(videoUrl, fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startUpload() {
        // A plain thread is used because uploadRequest performs blocking network I/O.
        new Thread(this::uploadTemplate).start();
    }

    private void uploadTemplate() {
        uploadRequest(MyApp.getInstance().templateItem.getResURL());
    }

    private void onCloseClicked(View view) {
        finish();
    }

    /**
     * Dismissing the progress dialog, which the cancel icon does, stops the active download call.
     */
    private void onProgressDismissed(DialogInterface dialog) {
        if (downloader != null) {
            downloader.call.cancel();
        }
    }

    private void onProgressCancelClicked(View view) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The picker is opened in single-selection mode for the template's type, and its result comes
     * back to onActivityResult under photoRequestCode.
     */
    private void openPhotoPicker() {
        Intent intent = new Intent(this, GetPhotosActivity.class);
        intent.putExtra("type", MyApp.getInstance().templateItem.getType());
        intent.putExtra("is_single_selection", true);
        startActivityForResult(intent, photoRequestCode);
    }

    /**
     * Decodes the picked image and passes it through BitmapEffects.padToMultipleOf64, then uses a
     * copy as the blurred background and the card preview. The image is saved as input_photo1.jpg
     * for slot 1 or input_photo.jpg for slot 0. Cancelling the picker closes the whole activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap = null;
        if (resultCode == AppCompatActivity.RESULT_OK && requestCode == photoRequestCode) {
            String selectedPath = data.getStringExtra("selected_url");
            if (selectedPath != null && !selectedPath.equals("")) {
                bitmap = BitmapFactory.decodeFile(selectedPath);
                bitmap = BitmapEffects.padToMultipleOf64(bitmap);
                Bitmap background = Bitmap.createBitmap(bitmap);
                setBlurredBackground(background);

                String outputPath;
                // In mode 1, Continue is enabled as soon as the second slot gets a photo; a photo
                // in the first slot alone enables it only in mode 0.
                if (selectedSlot == 1) {
                    outputPath = MyApp.getInstance().templatePath + "input_photo1.jpg";
                    secondPhotoPath = outputPath;
                    enableContinue();
                } else {
                    outputPath = MyApp.getInstance().templatePath + "input_photo.jpg";
                    firstPhotoPath = outputPath;
                    if (template.getVideoAiMode() == 0) {
                        enableContinue();
                    }
                }

                saveBitmap(bitmap, outputPath);

                // The preview is center-cropped with 16-pixel rounded corners, into the card that
                // matches the selected slot.
                RequestOptions options = new RequestOptions()
                        .transform(new CenterCrop(), new RoundedCorners(16));
                Glide.with(this).load(background).apply(options).into(selectedSlot == 1 ? secondPreview : firstPreview);
            }
        } else if (requestCode == photoRequestCode && resultCode == RESULT_CANCELED) {
            finish();
        }
    }

    /**
     * canContinue mirrors the button's enabled state.
     */
    private void enableContinue() {
        canContinue = true;
        continueButton.setEnabled(true);
    }

    /**
     * Any existing file is deleted first, then the bitmap is written as a JPEG at quality 100.
     * Write errors are only printed, so callers cannot tell whether the file was saved.
     */
    public void saveBitmap(Bitmap bitmap, String outputPath) {
        File imageFile = new File(outputPath);
        AppLog.logTagged("Tracking", "file path is : " + outputPath);

        if (imageFile.exists()) {
            imageFile.delete();
        } else {
            AppLog.logTagged("Tracking", "file is not exists: ");
        }

        try {
            OutputStream fos = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Glide delivers the bitmap asynchronously. The blurred copy, made with radius argument 25,
     * becomes the loading animation's background, and nothing is set if blur returns null.
     */
    public void setBlurredBackground(Bitmap sourceImage) {
        try {
            Glide.with(this)
                    .asBitmap()
                    .load(sourceImage)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            applyBlur(resource, transition);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            // no-op
                        }

                        public void applyBlur(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            Bitmap blurredBitmap = BitmapEffects.blur(bitmap, 25, true);
                            if (blurredBitmap != null) {
                                BitmapDrawable drawable = new BitmapDrawable(
                                        getResources(),
                                        blurredBitmap
                                );
                                loadingAnimation.setBackground(drawable);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back presses and outside taps do not close it, so the cancel icon is the only way out, and
     * that dismissal cancels the download through onProgressDismissed.
     */
    private void showProgressDialog(String caption) {
        progressDialog = new Dialog(AIVideoActivity.this, StyleIds.AppCompatDialogStyle_Resize);
        progressDialog.setContentView(LayoutIds.progress_dialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView label = progressDialog.findViewById(ResourceIds.caption_text);
        TextView percent = progressDialog.findViewById(ResourceIds.detail_text);

        label.setText(caption);
        progressBar =
                progressDialog.findViewById(ResourceIds.progress_bar);
        progressBar.setProgress(0);
        percent.setVisibility(View.GONE);
        progressDialog.findViewById(ResourceIds.extra_container).setVisibility(View.GONE);
        ImageView cancel = progressDialog.findViewById(ResourceIds.cancel_button);
        cancel.setVisibility(View.VISIBLE);
        progressDialog.setOnDismissListener(this::onProgressDismissed);
        cancel.setOnClickListener(this::onProgressCancelClicked);

        progressDialog.show();
    }

    /**
     * The output path is passed under "outvideopath", and this activity finishes so Back does not
     * return to it.
     */
    private void openShareScreen(String outputPath) {
        Intent intent = new Intent(this, VideoImageShareActivity.class);
        intent.putExtra("outvideopath", outputPath);
        startActivity(intent);
        finish();
    }

    /**
     * An empty template JSON does nothing, which leaves the activity with no dialog. A JSON string
     * that fails to parse ends in reportError.
     */
    private void loadTemplate() {
        if (MyApp.getInstance().templateItem != null) {
            String templateConfig = MyApp.getInstance().templateItem.getJson();
            if (!TextUtils.isEmpty(templateConfig)) {
                try {
                    template = new TemplateConfig(templateConfig);
                    showOptionsDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    reportError();
                }
            }
        }
    }

    /**
     * Splits the URL at its last slash. For "x/y/clip.mp4" this gives the base "x/y/" and the name
     * "clip.mp4"; a URL with no slash gives an empty base and the whole string as the name.
     */
    private void prepareDownload(String url, String fileName) {
        try {
            if (!Utility.isNetworkAvailable(this)) {
                Toast.makeText(this, "No internet connectivity", Toast.LENGTH_SHORT).show();
                return;
            }
            String baseUrl = url.substring(0, url.lastIndexOf("/") + 1);
            String fileNameOnly = url.substring(url.lastIndexOf("/") + 1);
            AppLog.log("source1:baseUrl " + baseUrl);
            AppLog.log("source1:fileName " + fileNameOnly);
            AppLog.log("template1: " + fileName);
            String fullPath = "-";
            DownloadItem request = new DownloadItem(baseUrl, fileNameOnly, fullPath, false, fileName);
            showProgressDialog("Video Downloading");
            downloadTemplate(request, fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callbacks are requested on the UI thread, so the listeners can show toasts and touch the
     * dialog directly.
     */
    private void downloadTemplate(DownloadItem request, String fileName) {

        try {
        downloader = DownloadUtil.getInstance();
            downloader.downloadFile(new InputParameter.Builder(request.getBaseurl(), request.getSourceUrl(), request.getTargetPath())
                .setCallbackOnUiThread(true)
                .build(), new DownloadListener() {
                    @Override
                    public void onFailed(String errorMessage) {
                        Toast.makeText(AIVideoActivity.this, "Download Fail", Toast.LENGTH_SHORT).show();
                         if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                    }

                    @Override
                    public void onFinish(File downloadedFile) {
                        // The extension of the target file is changed before the share screen
                        // opens with fileName.
                        Utils.changeExtension(new File(request.getTargetPath()));
                        AppLog.log("template: " + request.getTargetPath());
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        launchShareScreen(AIVideoActivity.this, fileName);
                    }

                    @Override
                    public void onProgress(int percent, long bytesDownloaded, long bytesTotal) {
                        try {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                AppLog.log("progress: " + percent);
                                if (progressBar != null) {
                                    progressBar.setProgress(percent);
                                }
                                TextView percentView = progressDialog.findViewById(ResourceIds.progress_percent);
                                percentView.setText(percent + "%");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets the anonymous download listener reach the instance method openShareScreen.
     */
    static void launchShareScreen(AIVideoActivity activity, String fileName) {
        activity.openShareScreen(fileName);
    }
}
