/*
 * Runs one of five video tools on a single input file, chosen by a module id from the launching
 * intent: crop (1), MP3 extraction (2), mute (3), cut (4) and GIF conversion (5). onCreate reads
 * the path and module id, shows the matching tool panel, and initVideoPlayer loads the video,
 * reads its size and rotation, and wires a range seek bar whose listener keeps the selected start
 * and stop in playbackState and in several range fields. The save button goes through an
 * interstitial ad request whose result lands in onResult, which dispatches on the module id to an
 * export method, directly or, for mute, after a quality choice in a bottom sheet. Each export
 * method posts its work to the main thread and hands an ffmpeg argument array to runFfmpegCommand,
 * which runs it asynchronously and, on success, opens a result screen chosen again by module id.
 * The module id lives on the app singleton, so it is shared state read at each of these steps.
 */
package com.soltazo.VideoSelection;

import android.animation.ObjectAnimator;
import android.app.Instrumentation;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.os.StatFs;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback;
import com.arthenica.ffmpegkit.ReturnCode;
import com.edmodo.cropper.CropImageView;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.soltazo.audiocutter.AudioPlayerActivity;
import com.safedk.android.utils.Logger;

import com.edmodo.cropper.cropwindow.edge.Edge;
import debug.DebugLog;
import com.soltazo.audiocutter.util.FileUtils;
import video.videoly.R;
import ui.EdgeToEdgeHelper;
import ui.SystemBarHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import video.videoly.utils.Utility;
import video.videoly.videolycommonad.videolyadservices.AdConfig;
import video.videoly.videolycommonad.videolyadservices.AdConfig2;
import video.videoly.videolycommonad.videolyadservices.AdManager;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * Implements View.OnClickListener for the save and aspect-ratio buttons, and
 * AdManager.AdResultListener so the interstitial flow can call back into onResult with its request
 * code.
 */
public class VideoCropActivity extends AppCompatActivity implements View.OnClickListener, AdManager.AdResultListener {

    /**
     * Screen width in pixels from FileUtils; it sizes the preview frame and caps the crop view,
     * whose longer side is set to this value.
     */
    int screenWidth;
    LinearLayout ratio1x1Button;
    LinearLayout ratio16x9Button;
    LinearLayout ratio9x16Button;
    LinearLayout ratio3x4Button;
    LinearLayout ratio5x4Button;
    LinearLayout ratio3x2Button;
    LinearLayout ratio2x3Button;
    LinearLayout freeRatioButton;
    /**
     * Crop window edges mapped from view pixels into video pixels by computeCropBounds; startCrop
     * turns them into the offsets and spans of the ffmpeg crop filter.
     */
    int cropLeft;
    int cropRight;
    int cropTop;
    int cropBottom;
    /**
     * Range handed to CompressionEstimator through computeDurationSeconds, which divides their
     * difference by 1000; the range listener sets them to 0 and the player duration in
     * milliseconds, while setupMuteTool sets them to whole seconds.
     */
    public int clipStartSec;
    public int clipEndSec;
    /**
     * Decimal strings of whole seconds written just before a command is built; startCrop and
     * convertToMp3Runnable fill them from playbackState.
     */
    String durationSeconds;
    String startSeconds;
    String inputPath;
    String sourceVideoPath;
    /**
     * Audio rate option, its value and an extra flag for the MP3 command, all set by the format
     * list listener and read by convertToMp3Runnable.
     */
    String audioValue;
    /**
     * Starts as "None", which makes convertToMp3Runnable build the variant without a rate option
     * until a list item is tapped.
     */
    String audioFlag = "None";
    String audioExtraFlag;
    /**
     * Rotation from the video metadata; initVideoPlayer stores 0 in place of 90 or 270 after
     * swapping width and height, and resizeCropView, computeCropBounds and startCrop branch on
     * this value.
     */
    int videoRotation;
    String fileName;
    /**
     * Target file of the current ffmpeg run, set inside each posted runnable; the completion
     * callback and the result-screen launchers read it.
     */
    String outputPath;
    LinearLayout.LayoutParams previewLayoutParams;
    int cropOffsetTop;
    int cropOffsetLeft;
    int videoHeight;
    int cropPixelWidth;
    /**
     * Top-left offset of the crop rectangle in video pixels, written by startCrop for the current
     * rotation and placed into the crop filter string.
     */
    int cropX;
    int cropY;
    int videoWidth;
    int cropRightOffset;
    int cropBottomOffset;
    int cropPixelHeight;
    /**
     * Source file size in units of 1024 bytes, computed in startCrop for the free-space check.
     */
    long fileSizeKb;
    TextView editButton;
    /**
     * Size and percent texts of the three quality cards, addressed by selectedOption values 0, 1
     * and 2.
     */
    TextView option0SizeText;
    TextView option1SizeText;
    TextView option2SizeText;

    TextView option0PercentText;
    TextView option1PercentText;
    TextView option2PercentText;
    TextView option0TitleText;
    TextView option1TitleText;
    TextView option2TitleText;
    FrameLayout option0Container;
    FrameLayout option1Container;
    FrameLayout option2Container;
    TextView option0Label;
    TextView option1Label;
    TextView option2Label;
    HorizontalListView audioOptionListView;
    Toolbar toolbar;
    TextView titleText;
    BottomSheetDialog bottomSheetDialog = null;
    /**
     * Identifies this activity's interstitial request; onResult acts only when the code it
     * receives equals this value.
     */
    final int requestCode = 101;
    public Boolean isStarted = Boolean.FALSE;
    /**
     * Index 0, 1 or 2 of the highlighted quality card; updateOptionLabels and the range listener
     * write estimates only into that card's texts.
     */
    public int selectedOption = 0;
    /**
     * Level passed to CompressionEstimator; the cards set 6, 7 or 8, and 0 means no card has been
     * chosen yet, which setupMuteTool tests.
     */
    public int compressionLevel = 0;
    FrameLayout adContainer;
    /**
     * The first instance from onCreate has no result listener; initInterstitialAd replaces it with
     * one that reports to this activity, before the banner load posted from onCreate runs.
     */
    AdManager adManager;
    String currentPositionText = "00";
    /**
     * Task scheduled on playbackTimer; the two are always cancelled together when playback stops.
     */
    TimerTask seekTimerTask;
    /**
     * Filled from audioOptionTitles2 in setupMp3Tool and handed to the list adapter.
     */
    ArrayList audioOptionTitles = new ArrayList();
    /**
     * Tool panels; onCreate makes at most one of them visible, chosen by module id, and module 3
     * leaves all of them hidden.
     */
    RelativeLayout cropToolLayout;
    RelativeLayout mp3ToolLayout;
    RelativeLayout muteToolLayout;
    TextView durationLabelText;
    /**
     * Blocking, non-cancelable dialog shown by each export method before its command is posted;
     * the ffmpeg completion callback dismisses it.
     */
    ProgressDialog progressDialog;
    /**
     * Held only while a crop command runs; releaseCropWakeLock drops it and clears the field.
     */
    PowerManager.WakeLock cropWakeLock;

    RelativeLayout gifCutToolLayout;
    ImageView playPauseButton;

    TextView currentTimeText;
    TextView totalTimeText;
    /**
     * Whole-second bounds of the selected range used by the cutter; set by the range listener and
     * 0 until it first fires.
     */
    int rangeEndSec = 0;
    int rangeStartSec = 0;
    /**
     * Static, so one field is shared by every instance of this activity; it holds the selected
     * range in milliseconds because its maximum is set to the player duration.
     */
    public static VideoSliceSeekBar rangeSeekBar;
    VideoView videoView;
    // current playback position in milliseconds
    int currentPositionMs;
    /**
     * Formatted length text; first filled before the player is prepared, then replaced in
     * onPrepared and the range listener.
     */
    String durationText;

    /**
     * A new Timer is made for each playback start, because a cancelled java.util.Timer cannot
     * schedule further tasks.
     */
    private Timer playbackTimer;
    VideoTitleAdapter audioOptionAdapter;
    /**
     * Holds the file name, the selected start and stop in milliseconds and the paused position;
     * every export reads start and stop from it except the cutter, which uses rangeStartSec and
     * rangeEndSec.
     */
    VideoPlayerState playbackState = new VideoPlayerState();
    /**
     * Crop grid laid over a blank bitmap; its window edges are read through the static Edge values
     * in computeCropBounds.
     */
    CropImageView cropImageView;
    Bitmap thumbnail;

    /**
     * Float copies so computeCropBounds scales in floating point and truncates only at the end.
     */
    float videoWidthF;
    float videoHeightF;
    float viewWidthF;
    float viewHeightF;
    private int cropHeight;
    private int cropWidth;
    /**
     * Position last picked in the MP3 format list; static, so onCreate resets it to 0 for each new
     * instance.
     */
    public static int selectedBitrateIndex;

    /**
     * Twenty-three labels whose index is the position the list listener switches on: 0 means no
     * rate option, 1 to 12 map to -ab rates in kbit/s matching their labels, and 13 to 22 map to
     * -q:a values 0 to 9.
     */
    String[] audioOptionTitles2 = {"None", "40\nCBR", "48\nCBR", "64\nCBR", "80\nCBR", "96\nCBR", "112\nCBR",
            "128\nCBR", "160\nCBR", "192\nCBR", "224\nCBR", "256\nCBR", "320\nCBR", "245\nVBR", "225\nVBR", "190\nVBR",
            "175\nVBR", "165\nVBR", "130\nVBR", "115\nVBR", "100\nVBR", "85\nVBR", " 65\nVBR"};

    /**
     * Binds the views, reads the path and module id, sizes the preview and shows one tool panel.
     * initViews must run before any setup method, because initVideoPlayer's prepared listener uses
     * rangeSeekBar and playPauseButton, which initViews finds.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reduce_clip_layout);
        EdgeToEdgeHelper.apply(this);
        SystemBarHelper.setup(this);
        SystemBarHelper.setNavigationBarVisible(this, false);
        SystemBarHelper.applyTopInset((RelativeLayout) findViewById(R.id.vk_reduce_clip_layout));

        selectedBitrateIndex = 0;

        // A first manager with no result listener; initInterstitialAd swaps in one that reports to
        // this activity at the end of onCreate.
        adManager = new AdManager(this, null);

        // Banner Ad
        adContainer = (FrameLayout) findViewById(R.id.vk_adContainer);
        // Shows the container now and defers the banner request with post, so the request runs
        // after onCreate has returned.
        showBannerContainer();

        titleText = (TextView) findViewById(R.id.vk_txt_toolbar_title);

        //Track video Details Text
        durationLabelText = (TextView) findViewById(R.id.vk_txtDuration);

        // Output size texts
        option2PercentText = (TextView) findViewById(R.id.vk_txt_out2_percent);
        option2SizeText = (TextView) findViewById(R.id.vk_txt_out2_size);

        option0PercentText = (TextView) findViewById(R.id.vk_txt_out0_percent);
        option0SizeText = (TextView) findViewById(R.id.vk_txt_out0_size);

        option1PercentText = (TextView) findViewById(R.id.vk_txt_out1_percent);
        option1SizeText = (TextView) findViewById(R.id.vk_txt_out1_size);

        mp3ToolLayout = (RelativeLayout) findViewById(R.id.vk_mp3ToolLayout);
        muteToolLayout = (RelativeLayout) findViewById(R.id.vk_muteToolLayout);
        cropToolLayout = (RelativeLayout) findViewById(R.id.vk_cropToolLayout);
        gifCutToolLayout = (RelativeLayout) findViewById(R.id.vk_gifCutToolLayout);
        editButton = (TextView) findViewById(R.id.vk_txtSave);
        editButton.setVisibility(View.VISIBLE);

        option2Container = (FrameLayout) findViewById(R.id.vk_frame_out2);
        option1Container = (FrameLayout) findViewById(R.id.vk_frame_out1);
        option0Container = (FrameLayout) findViewById(R.id.vk_frame_out0);

        toolbar = (Toolbar) findViewById(R.id.vk_toolbar_saved);
        option2Label = (TextView) findViewById(R.id.vk_lbl_out2);
        option1Label = (TextView) findViewById(R.id.vk_lbl_out1);
        option0Label = (TextView) findViewById(R.id.vk_lbl_out0);
        // The toolbar's back arrow behaves exactly like the system back action.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoCropActivity.this.onBackPressed();
            }
        });

        option0TitleText = (TextView) findViewById(R.id.vk_txt_out0_title);
        option1TitleText = (TextView) findViewById(R.id.vk_txt_out1_title);
        option2TitleText = (TextView) findViewById(R.id.vk_txt_out2_title);


        freeRatioButton = (LinearLayout) findViewById(R.id.vk_ratio_free);
        ratio16x9Button = (LinearLayout) findViewById(R.id.vk_ratio_16_9);
        ratio1x1Button = (LinearLayout) findViewById(R.id.vk_ratio_1_1);
        ratio5x4Button = (LinearLayout) findViewById(R.id.vk_ratio_5_4);
        ratio9x16Button = (LinearLayout) findViewById(R.id.vk_ratio_9_16);
        ratio2x3Button = (LinearLayout) findViewById(R.id.vk_ratio_2_3);
        ratio3x4Button = (LinearLayout) findViewById(R.id.vk_ratio_3_4);

        audioOptionListView = (HorizontalListView) findViewById(R.id.vk_lstAudFormats);
        ratio3x2Button = (LinearLayout) findViewById(R.id.vk_ratio_3_2);


        //////////// Options  Event Button Click //////////////
        ratio16x9Button.setOnClickListener(this);
        freeRatioButton.setOnClickListener(this);
        ratio1x1Button.setOnClickListener(this);
        ratio5x4Button.setOnClickListener(this);
        ratio9x16Button.setOnClickListener(this);
        ratio2x3Button.setOnClickListener(this);
        ratio3x4Button.setOnClickListener(this);
        ratio3x2Button.setOnClickListener(this);

        editButton.setOnClickListener(this);


        // Input file path; later steps open it as a File, parse it with Uri.parse for the player
        // and metadata, and pass it to ffmpeg after -i.
        inputPath = getIntent().getStringExtra("path");
        // Module id with default 1 (crop), stored on the app singleton; onResult, the ffmpeg
        // callback and the range listener all read it from there.
        MyApp.getInstance().moduleId = getIntent().getIntExtra("ModuleId", 1);

        DebugLog.log(inputPath);

        // Size the preview frame from the screen size
        FrameLayout frame1 = (FrameLayout) findViewById(R.id.vk_frame1minus2);
        // Preview frame: with a 1080 px screen it becomes 1000 px wide and 1080 px high.
        previewLayoutParams = (LinearLayout.LayoutParams) frame1.getLayoutParams();
        screenWidth = FileUtils.getScreenWidth();
        previewLayoutParams.width = screenWidth - 80;
        previewLayoutParams.height = FileUtils.getScreenWidth();
        frame1.setLayoutParams(previewLayoutParams);

        if (inputPath != null) {
            try {
                this.thumbnail = ThumbnailUtils.createVideoThumbnail(inputPath, MediaStore.Images.Thumbnails.MINI_KIND);
                // With no "%" in the path lastIndexOf returns -1, the substring starts at 0 and
                // the whole name is kept; any exception here falls back to the plain file name.
                fileName = new File(inputPath).getName().substring(inputPath.lastIndexOf("%") + 1);
            } catch (Exception e) {
                fileName = new File(inputPath).getName();
                e.printStackTrace();
            }
        }

        // fileName stays null when the intent carried no path.
        titleText.setText(fileName);

        cropImageView = (CropImageView) findViewById(R.id.vk_preview_Zoom_Video);

        videoView = (VideoView) findViewById(R.id.vk_trim_video_view);

        // Must come before the setup methods below; see the onCreate note on ordering.
        initViews();


        // The module checks are separate ifs, but each id matches at most one of them. Modules 4
        // and 5 share the GIF/cut panel.
        if (MyApp.getInstance().moduleId == 1) {

            cropToolLayout.setVisibility(View.VISIBLE);
            gifCutToolLayout.setVisibility(View.GONE);
            mp3ToolLayout.setVisibility(View.GONE);
            muteToolLayout.setVisibility(View.GONE);
            toolbar.setTitle("Video Crop");

            // Crop also sizes the crop view, which needs the width and height that initVideoPlayer
            // has just read.
            setupCropTool();
        }

        if (MyApp.getInstance().moduleId == 2) {
            mp3ToolLayout.setVisibility(View.VISIBLE);
            gifCutToolLayout.setVisibility(View.GONE);
            cropToolLayout.setVisibility(View.GONE);
            muteToolLayout.setVisibility(View.GONE);
            toolbar.setTitle("Video To MP3");
            setupMp3Tool();
        }

        if (MyApp.getInstance().moduleId == 3) {
            mp3ToolLayout.setVisibility(View.GONE);
            gifCutToolLayout.setVisibility(View.GONE);
            cropToolLayout.setVisibility(View.GONE);
            muteToolLayout.setVisibility(View.GONE);
            toolbar.setTitle("Video Mute");
            setupMuteTool();
        }

        if (MyApp.getInstance().moduleId == 5) {
            gifCutToolLayout.setVisibility(View.VISIBLE);
            cropToolLayout.setVisibility(View.GONE);
            mp3ToolLayout.setVisibility(View.GONE);
            muteToolLayout.setVisibility(View.GONE);
            durationLabelText = (TextView) findViewById(R.id.vk_txtDuration);
            toolbar.setTitle("Video To GIF");
            setupGifTool();
        }
        if (MyApp.getInstance().moduleId == 4) {
            gifCutToolLayout.setVisibility(View.VISIBLE);
            cropToolLayout.setVisibility(View.GONE);
            mp3ToolLayout.setVisibility(View.GONE);
            muteToolLayout.setVisibility(View.GONE);
            toolbar.setTitle("Video Cutter");
            setupCutTool();
        }

        // Choosing a card highlights it, dims the other two and refreshes its estimate; the cards
        // map 0, 1 and 2 to levels 6, 7 and 8.
        option0Container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoCropActivity.this.selectedOption = 0;
                VideoCropActivity.this.option0TitleText.setBackground(VideoCropActivity.this.getResources().getDrawable(R.drawable.bg_tab_selected));
                VideoCropActivity.this.option0TitleText.setTextColor(VideoCropActivity.this.getResources().getColor(R.color.textLight));
                VideoCropActivity.this.option0Label.setTextColor(VideoCropActivity.this.getResources().getColor(R.color.textDark));
                VideoCropActivity.this.option0Container.setBackground(VideoCropActivity.this.getResources().getDrawable(R.drawable.bg_container_selected));
                VideoCropActivity.this.option0SizeText.setTextColor(VideoCropActivity.this.getResources().getColor(R.color.textDark));
                VideoCropActivity.this.option0PercentText.setTextColor(VideoCropActivity.this.getResources().getColor(R.color.textDark));
                VideoCropActivity.this.option1TitleText.setBackground(VideoCropActivity.this.getResources().getDrawable(R.drawable.bg_tab_unselected));
                VideoCropActivity.this.option1TitleText.setTextColor(VideoCropActivity.this.getResources().getColor(R.color.textAccent));
                VideoCropActivity.this.option1Label.setTextColor(VideoCropActivity.this.getResources().getColor(R.color.textLight));
                VideoCropActivity.this.option1Container.setBackground(VideoCropActivity.this.getResources().getDrawable(R.drawable.bg_container_unselected));
                VideoCropActivity.this.option1PercentText.setTextColor(VideoCropActivity.this.getResources().getColor(R.color.textLight));
                VideoCropActivity.this.option1SizeText.setTextColor(VideoCropActivity.this.getResources().getColor(R.color.textLight));
                VideoCropActivity.this.option2TitleText.setBackground(VideoCropActivity.this.getResources().getDrawable(R.drawable.bg_tab_unselected));
                VideoCropActivity.this.option2TitleText.setTextColor(VideoCropActivity.this.getResources().getColor(R.color.textAccent));
                VideoCropActivity.this.option2Label.setTextColor(VideoCropActivity.this.getResources().getColor(R.color.textLight));
                VideoCropActivity.this.option2Container.setBackground(VideoCropActivity.this.getResources().getDrawable(R.drawable.bg_container_unselected));
                VideoCropActivity.this.option2PercentText.setTextColor(VideoCropActivity.this.getResources().getColor(R.color.textLight));
                VideoCropActivity.this.option2SizeText.setTextColor(VideoCropActivity.this.getResources().getColor(R.color.textLight));
                // updateOptionLabels runs after selectedOption is set, so the new estimate lands
                // in this card.
                VideoCropActivity.this.updateOptionLabels(6);
            }
        });
        option1Container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoCropActivity.this.selectedOption = 1;
                VideoCropActivity.this.option1TitleText.setBackground(VideoCropActivity.this.getResources().getDrawable(R.drawable.bg_tab_selected));
                VideoCropActivity.this.option1TitleText.setTextColor(VideoCropActivity.this.getResources().getColor(R.color.textLight));
                VideoCropActivity.this.option1Container.setBackground(VideoCropActivity.this.getResources().getDrawable(R.drawable.bg_container_selected));
                VideoCropActivity.this.option1Label.setTextColor(VideoCropActivity.this.getResources().getColor(R.color.textDark));
                VideoCropActivity.this.option1SizeText.setTextColor(VideoCropActivity.this.getResources().getColor(R.color.textDark));
                VideoCropActivity.this.option1PercentText.setTextColor(VideoCropActivity.this.getResources().getColor(R.color.textDark));
                VideoCropActivity.this.option0TitleText.setBackground(VideoCropActivity.this.getResources().getDrawable(R.drawable.bg_tab_unselected));
                VideoCropActivity.this.option0TitleText.setTextColor(VideoCropActivity.this.getResources().getColor(R.color.textAccent));
                VideoCropActivity.this.option0Container.setBackground(VideoCropActivity.this.getResources().getDrawable(R.drawable.bg_container_unselected));
                VideoCropActivity.this.option0Label.setTextColor(VideoCropActivity.this.getResources().getColor(R.color.textLight));
                VideoCropActivity.this.option0PercentText.setTextColor(VideoCropActivity.this.getResources().getColor(R.color.textLight));
                VideoCropActivity.this.option0SizeText.setTextColor(VideoCropActivity.this.getResources().getColor(R.color.textLight));
                VideoCropActivity.this.option2TitleText.setBackground(VideoCropActivity.this.getResources().getDrawable(R.drawable.bg_tab_unselected));
                VideoCropActivity.this.option2TitleText.setTextColor(VideoCropActivity.this.getResources().getColor(R.color.textAccent));
                VideoCropActivity.this.option2Container.setBackground(VideoCropActivity.this.getResources().getDrawable(R.drawable.bg_container_unselected));
                VideoCropActivity.this.option2Label.setTextColor(VideoCropActivity.this.getResources().getColor(R.color.textLight));
                VideoCropActivity.this.option2PercentText.setTextColor(VideoCropActivity.this.getResources().getColor(R.color.textLight));
                VideoCropActivity.this.option2SizeText.setTextColor(VideoCropActivity.this.getResources().getColor(R.color.textLight));
                // Card 1 uses level 7.
                VideoCropActivity.this.updateOptionLabels(7);
            }
        });
        option2Container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoCropActivity.this.selectedOption = 2;
                VideoCropActivity.this.option2TitleText.setBackground(VideoCropActivity.this.getResources().getDrawable(R.drawable.bg_tab_selected));
                VideoCropActivity.this.option2TitleText.setTextColor(VideoCropActivity.this.getResources().getColor(R.color.textLight));
                VideoCropActivity.this.option2Container.setBackground(VideoCropActivity.this.getResources().getDrawable(R.drawable.bg_container_selected));
                VideoCropActivity.this.option2Label.setTextColor(VideoCropActivity.this.getResources().getColor(R.color.textDark));
                VideoCropActivity.this.option2SizeText.setTextColor(VideoCropActivity.this.getResources().getColor(R.color.textDark));
                VideoCropActivity.this.option2PercentText.setTextColor(VideoCropActivity.this.getResources().getColor(R.color.textDark));
                VideoCropActivity.this.option1TitleText.setBackground(VideoCropActivity.this.getResources().getDrawable(R.drawable.bg_tab_unselected));
                VideoCropActivity.this.option1TitleText.setTextColor(VideoCropActivity.this.getResources().getColor(R.color.textAccent));
                VideoCropActivity.this.option1Container.setBackground(VideoCropActivity.this.getResources().getDrawable(R.drawable.bg_container_unselected));
                VideoCropActivity.this.option1Label.setTextColor(VideoCropActivity.this.getResources().getColor(R.color.textLight));
                VideoCropActivity.this.option1PercentText.setTextColor(VideoCropActivity.this.getResources().getColor(R.color.textLight));
                VideoCropActivity.this.option1SizeText.setTextColor(VideoCropActivity.this.getResources().getColor(R.color.textLight));
                VideoCropActivity.this.option0TitleText.setBackground(VideoCropActivity.this.getResources().getDrawable(R.drawable.bg_tab_unselected));
                VideoCropActivity.this.option0TitleText.setTextColor(VideoCropActivity.this.getResources().getColor(R.color.textAccent));
                VideoCropActivity.this.option0Container.setBackground(VideoCropActivity.this.getResources().getDrawable(R.drawable.bg_container_unselected));
                VideoCropActivity.this.option0Label.setTextColor(VideoCropActivity.this.getResources().getColor(R.color.textLight));
                VideoCropActivity.this.option0PercentText.setTextColor(VideoCropActivity.this.getResources().getColor(R.color.textLight));
                VideoCropActivity.this.option0SizeText.setTextColor(VideoCropActivity.this.getResources().getColor(R.color.textLight));
                // Card 2 uses level 8.
                VideoCropActivity.this.updateOptionLabels(8);
            }
        });
        // Run last, so the banner's posted load uses the manager created here.
        initInterstitialAd();
    }

    /**
     * Finds the playback controls and restores or starts playbackState.
     */
    private void initViews() {
        currentTimeText = (TextView) findViewById(R.id.vk_current_time_text);
        totalTimeText = (TextView) findViewById(R.id.vk_total_time_text);
        rangeSeekBar = (VideoSliceSeekBar) findViewById(R.id.vk_range_seek_bar);
        playPauseButton = (ImageView) findViewById(R.id.vk_play_btn);
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon is chosen from the state before togglePlayback flips it: not playing,
                // or no view, shows the pause icon; playing shows the play icon.
                if (VideoCropActivity.this.videoView == null || !VideoCropActivity.this.videoView.isPlaying()) {
                    VideoCropActivity.this.playPauseButton.setImageResource(R.drawable.icon_pause);
                } else {
                    VideoCropActivity.this.playPauseButton.setImageResource(R.drawable.icon_play);
                }
                VideoCropActivity.this.togglePlayback();
            }
        });
        try {
            // A retained VideoPlayerState is reused only if the retained object is one. Anything
            // else, including null, starts a fresh state pointing at inputPath.
            Object lastState = getLastNonConfigurationInstance();
            if (lastState != null && lastState instanceof VideoPlayerState) {
                this.playbackState = (VideoPlayerState) lastState;
            } else {
                this.playbackState.setFilename(this.inputPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sizes the crop view to the video's aspect ratio within the screen width.
     */
    private void resizeCropView() {
        // Examples with a 1080 px screen: 1920x1080 gives 1080x607, 720x1280 gives 607x1080, and
        // 640x360 is scaled up to 1080x607. The longer side becomes screenWidth and truncation
        // drops the fraction.
        FrameLayout.LayoutParams gridLayoutParams = (FrameLayout.LayoutParams) cropImageView.getLayoutParams();

        if (videoRotation != 90 && videoRotation != 270) {
            if (videoWidth >= videoHeight) {
                if (videoWidth >= screenWidth) {
                    gridLayoutParams.width = screenWidth;
                    gridLayoutParams.height = (int) (screenWidth / ((float) videoWidth / videoHeight));
                } else {
                    gridLayoutParams.width = screenWidth;
                    gridLayoutParams.height = (int) (videoHeight * ((float) screenWidth / videoWidth));
                }
            } else {
                if (videoHeight >= screenWidth) {
                    gridLayoutParams.width = (int) (screenWidth / ((float) videoHeight / videoWidth));
                    gridLayoutParams.height = screenWidth;
                } else {
                    gridLayoutParams.width = (int) (videoWidth * ((float) screenWidth / videoHeight));
                    gridLayoutParams.height = screenWidth;
                }
            }
        } else {
            // Branch for a stored rotation of 90 or 270: a landscape frame wider than the screen
            // gets height screenWidth and the scaled side as width, e.g. 1920x1080 gives 607x1080.
            if (videoWidth >= videoHeight) {
                if (videoWidth >= screenWidth) {
                    gridLayoutParams.height = screenWidth;
                    gridLayoutParams.width = (int) (screenWidth / ((float) videoWidth / videoHeight));
                } else {
                    gridLayoutParams.width = screenWidth;
                    gridLayoutParams.height = (int) (videoHeight * ((float) screenWidth / videoWidth));
                }
            } else {
                if (videoHeight >= screenWidth) {
                    gridLayoutParams.width = screenWidth;
                    gridLayoutParams.height = (int) (screenWidth / ((float) videoHeight / videoWidth));
                } else {
                    gridLayoutParams.width = (int) (videoWidth * ((float) screenWidth / videoHeight));
                    gridLayoutParams.height = screenWidth;
                }
            }
        }

        // If metadata could not be read both sizes are 0; the computed height then comes out 0 and
        // the exception from createBitmap is caught below.
        cropImageView.setLayoutParams(gridLayoutParams);
        try {
            // A new ARGB_8888 bitmap starts fully transparent; one of exactly the computed size
            // gives the crop view an image matching its own bounds.
            cropImageView.setImageBitmap(Bitmap.createBitmap(gridLayoutParams.width, gridLayoutParams.height, Bitmap.Config.ARGB_8888));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats milliseconds as minutes:seconds and drops hours. With padMinutes true, a minute count under
     * 10 gets a leading zero. Examples: 125,000 gives "02:05" and 9,000 gives "00:09". The zero
     * test uses the minutes before the mod 60, so 3,720,000 (62 minutes) gives "2:00".
     */
    public static String formatTimeMs(int timeMs, boolean padMinutes) {
        int msPerMinute = 60000;
        // Integer division truncates toward zero, so any input from -999 to 999 formats as
        // "00:00".
        int minutes = timeMs / msPerMinute;
        // Seconds left after removing whole minutes, e.g. 125,000 - 120,000 = 5,000 ms gives 5.
        int seconds = (timeMs - (minutes * msPerMinute)) / 1000;
        String str = "";
        if (padMinutes && minutes < 10) {
            str = str + "0";
        }
        int minutesOfHour = minutes % 60;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(str);
        stringBuilder.append(minutesOfHour);
        stringBuilder.append(":");
        str = stringBuilder.toString();
        if (seconds < 10) {
            stringBuilder = new StringBuilder();
            stringBuilder.append(str);
            stringBuilder.append("0");
            stringBuilder.append(seconds);
            return stringBuilder.toString();
        }
        StringBuilder stringBuilder2 = new StringBuilder();
        stringBuilder2.append(str);
        stringBuilder2.append(seconds);
        return stringBuilder2.toString();
    }


    /**
     * Maps the crop window edges from view pixels to video pixels.
     */
    private void computeCropBounds() {
        // Reads the crop view's current size, so it must run after layout; cropVideo calls it only
        // when the user saves.
        if (videoRotation != 90 && videoRotation != 270) {
            videoWidthF = videoWidth;
            videoHeightF = videoHeight;

            viewWidthF = cropImageView.getWidth();
            viewHeightF = cropImageView.getHeight();

            // Example: a 1080x607 view over a 1920x1080 video with the left edge at 270 and the
            // top at 100 gives cropLeft 480 and cropTop 177, since 100 * 1080 / 607 = 177.9 is
            // truncated.
            cropLeft = (int) (Edge.LEFT.getCoordinate() * videoWidthF / viewWidthF);
            cropRight = (int) (Edge.RIGHT.getCoordinate() * videoWidthF / viewWidthF);
            cropTop = (int) (Edge.TOP.getCoordinate() * videoHeightF / viewHeightF);
            cropBottom = (int) (Edge.BOTTOM.getCoordinate() * videoHeightF / viewHeightF);
            return;
        }
        // rotated video: width and height are swapped
        videoWidthF = videoHeight;
        videoHeightF = videoWidth;

        viewWidthF = cropImageView.getWidth();
        viewHeightF = cropImageView.getHeight();

        cropLeft = (int) (Edge.LEFT.getCoordinate() * videoWidthF / viewWidthF);
        cropRight = (int) (Edge.RIGHT.getCoordinate() * videoWidthF / viewWidthF);
        cropTop = (int) (Edge.TOP.getCoordinate() * videoHeightF / viewHeightF);
        cropBottom = (int) (Edge.BOTTOM.getCoordinate() * videoHeightF / viewHeightF);
    }

    /**
     * Banner Ad
     */


    AdView bannerAdView = null;

    /**
     * Callback for the banner load; a null view means no ad, and INVISIBLE hides the container
     * while keeping its space.
     */
    private void showBannerAd(AdView bannerAdView) {
        this.bannerAdView = bannerAdView;
        if (bannerAdView != null) {
            adContainer.removeAllViews();
            adContainer.addView(this.bannerAdView);
            adContainer.setVisibility(View.VISIBLE);
        } else {
            adContainer.setVisibility(View.INVISIBLE);
        }
    }

    private void loadBannerAd() {
        // Loads an adaptive banner for the BANNER_TOOLS placement into adContainer and reports the
        // resulting view to showBannerAd.
        adManager.loadAdaptiveBanner(adContainer, AdPlacement.BANNER_TOOLS, this::showBannerAd, true);
    }

    private void showBannerContainer() {
        adContainer.setVisibility(View.VISIBLE);
        adContainer.post(this::loadBannerAd);
    }

    /**
     * Preloads the tools interstitial on the app-wide AdManager so the save button can show it.
     * The app-wide manager is created on first use with the application context. A load starts
     * only when none is ready, the config has an INTERSTITIAL_TOOLS placement, and
     * AdManager.isAdAllowed accepts it.
     */
    private void initInterstitialAd() {
        adManager = new AdManager(VideoCropActivity.this, this);

        if (MyApp.getInstance().adManager == null) {
            MyApp.getInstance().adManager = new AdManager(getApplicationContext(), this);
        }

        boolean isInterstitialReady = MyApp.getInstance().adManager.isInterstitialReady();
        if (!isInterstitialReady) {
            AdConfig adConfig = MyApp.getInstance().getAdConfig();
            // fetching adplacement model for interstitial tools
            AdConfig2 adPlacementModel = adConfig.getAdPlacementModel(AdPlacement.INTERSTITIAL_TOOLS);
            if (adPlacementModel != null && AdManager.isAdAllowed(VideoCropActivity.this, adPlacementModel)) {
                String interstitialAdId = adPlacementModel.getUnitId();
                MyApp.getInstance().adManager.loadInterstitial(interstitialAdId, true, AdPlacement.INTERSTITIAL_TOOLS);
            }
        }
    }

    /**
     * Bottom sheet with three quality rows; each row sets the card index and level, shows its size
     * estimate in its own text view and starts the mute export. vk_superLowLayout maps to card 0
     * and level 6, vk_lowLayout to card 2 and level 8, vk_mediumLayout to card 1 and level 7.
     * Touching outside does not close it.
     */
    private void showMuteDialog() {
        this.bottomSheetDialog = new BottomSheetDialog(VideoCropActivity.this, R.style.bottomSheetStyle);
        this.bottomSheetDialog.setContentView(R.layout.bottom_sheet_layout);
        this.bottomSheetDialog.setCanceledOnTouchOutside(false);
        this.bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.bottomSheetDialog.getWindow().setLayout(-1, -2);
        this.bottomSheetDialog.findViewById(R.id.vk_superLowLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoCropActivity.this.selectedOption = 0;
                VideoCropActivity.this.updateOptionLabels(6);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("");
                // The estimate covers clipStartSec to clipEndSec, which setupMuteTool and the
                // range listener keep.
                stringBuilder.append(CompressionEstimator.estimateSize(VideoCropActivity.this, VideoCropActivity.this.inputPath, VideoCropActivity.this.computeDurationSeconds(VideoCropActivity.this.clipStartSec, VideoCropActivity.this.clipEndSec), 6));
                String sizeText = stringBuilder.toString();
                TextView textView = (TextView) VideoCropActivity.this.bottomSheetDialog.findViewById(R.id.vk_txtTillSize);
                TextView textView2 = (TextView) VideoCropActivity.this.bottomSheetDialog.findViewById(R.id.vk_txtTillSize1);
                TextView textView3 = (TextView) VideoCropActivity.this.bottomSheetDialog.findViewById(R.id.vk_txtTillSize2);
                textView.setVisibility(View.VISIBLE);
                textView2.setVisibility(View.GONE);
                textView3.setVisibility(View.GONE);
                textView.setText(sizeText);

                // Goes through the static wrapper into muteVideo, which shows its own progress
                // dialog.
                VideoCropActivity.startTrimFromOption(VideoCropActivity.this);
            }
        });
        this.bottomSheetDialog.findViewById(R.id.vk_lowLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoCropActivity.this.selectedOption = 2;
                VideoCropActivity.this.updateOptionLabels(8);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("");
                stringBuilder.append(CompressionEstimator.estimateSize(VideoCropActivity.this, VideoCropActivity.this.inputPath, VideoCropActivity.this.computeDurationSeconds(VideoCropActivity.this.clipStartSec, VideoCropActivity.this.clipEndSec), 8));
                String sizeText = stringBuilder.toString();
                TextView textView = (TextView) VideoCropActivity.this.bottomSheetDialog.findViewById(R.id.vk_txtTillSize);
                TextView textView2 = (TextView) VideoCropActivity.this.bottomSheetDialog.findViewById(R.id.vk_txtTillSize1);
                TextView textView3 = (TextView) VideoCropActivity.this.bottomSheetDialog.findViewById(R.id.vk_txtTillSize2);
                textView.setVisibility(View.GONE);
                textView2.setVisibility(View.VISIBLE);
                textView3.setVisibility(View.GONE);
                textView2.setText(sizeText);
                VideoCropActivity.startTrimFromOption(VideoCropActivity.this);
            }
        });
        this.bottomSheetDialog.findViewById(R.id.vk_mediumLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoCropActivity.this.selectedOption = 1;
                VideoCropActivity.this.updateOptionLabels(7);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("");
                stringBuilder.append(CompressionEstimator.estimateSize(VideoCropActivity.this, VideoCropActivity.this.inputPath, VideoCropActivity.this.computeDurationSeconds(VideoCropActivity.this.clipStartSec, VideoCropActivity.this.clipEndSec), 7));
                String sizeText = stringBuilder.toString();
                TextView textView = (TextView) VideoCropActivity.this.bottomSheetDialog.findViewById(R.id.vk_txtTillSize);
                TextView textView2 = (TextView) VideoCropActivity.this.bottomSheetDialog.findViewById(R.id.vk_txtTillSize1);
                TextView textView3 = (TextView) VideoCropActivity.this.bottomSheetDialog.findViewById(R.id.vk_txtTillSize2);
                textView.setVisibility(View.GONE);
                textView2.setVisibility(View.GONE);
                textView3.setVisibility(View.VISIBLE);
                textView3.setText(sizeText);
                VideoCropActivity.startTrimFromOption(VideoCropActivity.this);
            }
        });
        this.bottomSheetDialog.show();
    }

    /**
     * Drives the seek bar indicator from a clock rather than from the player: a fresh Timer fires
     * every 50 ms from time 0 on its own thread, and each tick is posted to the UI thread because
     * it touches views and the VideoView.
     */
    private void startPlaybackTimer() {
        playbackTimer = new Timer();
        seekTimerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updatePlaybackTickStatic(VideoCropActivity.this);
                    }
                });
            }
        };
        playbackTimer.schedule(seekTimerTask, 0, 50);
    }

    /**
     * Advances currentPositionMs by 50 per tick and stops at the range end. Example with range
     * 2,000 to 2,120: the indicator shows 2,000, 2,050 and 2,100, the position then becomes 2,150,
     * reaches the end, and playback pauses with the position reset to 2,000. The first test
     * catches a position already at or past the end when the tick arrives.
     */
    private void updatePlaybackTick() {
        if (currentPositionMs >= rangeSeekBar.getSelectedMaxValue().intValue()) {
            // Both cancels are needed: TimerTask.cancel stops only this task, while Timer.cancel
            // ends the timer thread.
            seekTimerTask.cancel();
            playbackTimer.cancel();
            currentPositionMs = rangeSeekBar.getSelectedMinValue().intValue();
            playPauseButton.setImageResource(R.drawable.icon_play);
            videoView.pause();
            rangeSeekBar.stopIndicator();
        } else {
            rangeSeekBar.setIndicatorPosition(currentPositionMs);
            currentPositionMs += 50;
            if (currentPositionMs >= rangeSeekBar.getSelectedMaxValue().intValue()) {
                seekTimerTask.cancel();
                playbackTimer.cancel();
                currentPositionMs = rangeSeekBar.getSelectedMinValue().intValue();
                playPauseButton.setImageResource(R.drawable.icon_play);
                videoView.pause();
                rangeSeekBar.stopIndicator();
            }
        }
    }

    /**
     * Static accessors the crop runnable uses to read cropHeight and cropWidth.
     */
    static int getCropHeight(VideoCropActivity videoCropActivity) {
        return videoCropActivity.cropHeight;
    }

    static int getCropWidth(VideoCropActivity videoCropActivity) {
        return videoCropActivity.cropWidth;
    }

    /**
     * Static entry points called from the anonymous classes; each only forwards to the instance
     * method.
     */
    static void startTrimFromOption(VideoCropActivity videoCropActivity) {
        videoCropActivity.muteVideo();
    }

    static void runFfmpegFor(VideoCropActivity videoCropActivity, String[] command, String output) {
        videoCropActivity.runFfmpegCommand(command, output);
    }

    /**
     * Releases only when a lock exists and is held, then clears the field, so a second call does
     * nothing.
     */
    private void releaseCropWakeLock() {
        if (cropWakeLock != null && cropWakeLock.isHeld()) {
            cropWakeLock.release();
        }
        cropWakeLock = null;
    }

    static void updatePlaybackTickStatic(VideoCropActivity videoCropActivity) {
        videoCropActivity.updatePlaybackTick();
    }

    /**
     * Save button and aspect ratio buttons
     */
    @Override
    public void onClick(View view) {
        // Save logs an analytics event, then either shows the tools interstitial through the
        // app-wide manager or, when none exists, calls onResult at once with requestCode and
        // false.
        if (view.getId() == R.id.vk_txtSave) {
            Utility.customEventForFirebase(VideoCropActivity.this, "Click_VideoCropToEdit");
            if (MyApp.getInstance().adManager != null) {
                // the flow continues in onResult(int, boolean)
                MyApp.getInstance().adManager.setListener(this);
                MyApp.getInstance().adManager.showInterstitial(this, requestCode, AdPlacement.INTERSTITIAL_TOOLS);
            } else {
                onResult(requestCode, false);
            }
        } else if (view.getId() == R.id.vk_ratio_free) {
            Selected(view);
            // Free lets the crop window take any shape; every other button fixes the ratio and
            // raises itself through Selected.
            cropImageView.setFixedAspectRatio(false);
        } else if (view.getId() == R.id.vk_ratio_16_9) {
            Selected(view);
            cropImageView.setFixedAspectRatio(true);
            cropImageView.setAspectRatio(16, 9);
        } else if (view.getId() == R.id.vk_ratio_1_1) {
            Selected(view);
            cropImageView.setFixedAspectRatio(true);
            // 10:10 gives a square window.
            cropImageView.setAspectRatio(10, 10);
        } else if (view.getId() == R.id.vk_ratio_5_4) {
            Selected(view);
            cropImageView.setFixedAspectRatio(true);
            cropImageView.setAspectRatio(5, 4);
        } else if (view.getId() == R.id.vk_ratio_9_16) {
            Selected(view);
            cropImageView.setFixedAspectRatio(true);
            cropImageView.setAspectRatio(9, 16);
        } else if (view.getId() == R.id.vk_ratio_2_3) {
            Selected(view);
            cropImageView.setFixedAspectRatio(true);
            cropImageView.setAspectRatio(2, 3);
        } else if (view.getId() == R.id.vk_ratio_3_4) {
            Selected(view);
            cropImageView.setFixedAspectRatio(true);
            cropImageView.setAspectRatio(3, 4);
        } else if (view.getId() == R.id.vk_ratio_3_2) {
            Selected(view);
            cropImageView.setFixedAspectRatio(true);
            cropImageView.setAspectRatio(3, 2);
        } else {
            // Any other id throws, so a new view wired to this listener needs its own branch here.
            throw new IllegalStateException("Unexpected value: " + view.getId());
        }
    }


    /**
     * Order matters: resizeCropView uses the width and height that initVideoPlayer reads from
     * metadata.
     */
    private void setupCropTool() {
        initVideoPlayer();
        resizeCropView();
    }

    private void setupCutTool() {
        initVideoPlayer();
    }

    private void setupGifTool() {
        initVideoPlayer();
    }

    /**
     * Seeds clipStartSec and clipEndSec as whole seconds from playbackState's millisecond start
     * and stop; the range listener later overwrites them with 0 and the duration in milliseconds.
     */
    private void setupMuteTool() {
        initVideoPlayer();
        this.clipStartSec = this.playbackState.getStart() / 1000;
        this.clipEndSec = this.playbackState.getStop() / 1000;
        // Level 0 means no card chosen yet; updateOptionLabels writes its result into the card
        // selectedOption names, which starts at 0.
        if (this.compressionLevel == 0) {
            updateOptionLabels(7);
        }
    }

    /**
     * Copies the 23 labels into the adapter's list; each call appends, and setupMp3Tool runs only
     * from onCreate, so the list is filled once per instance.
     */
    private void setupMp3Tool() {
        Collections.addAll(this.audioOptionTitles, this.audioOptionTitles2);
        this.audioOptionAdapter = new VideoTitleAdapter(getApplicationContext(), this.audioOptionTitles);
        this.audioOptionListView.setAdapter(this.audioOptionAdapter);
        initVideoPlayer();
        setupAudioOptionListener();
    }

    private void setupAudioOptionListener() {
        audioOptionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Lifts the selected row by 40 px over 100 ms and notifies the adapter so the rows are
            // redrawn.
            private void animateSelectedItem(AdapterView<?> parent) {
                ObjectAnimator objectAnimator =
                        ObjectAnimator.ofFloat(parent.getSelectedView(), "translationY", -40.0F);
                objectAnimator.setDuration(100);
                objectAnimator.start();
                VideoCropActivity.this.audioOptionAdapter.notifyDataSetChanged();

            }


            // Stores the position in two statics, FileUtils.Bitrate and
            // selectedBitrateIndex, then sets the audio options that convertToMp3Runnable reads.
            // The lift animation runs 30 ms later, and only if the item is not already raised by
            // 40 px.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FileUtils.Bitrate = position;
                parent.setSelection(position);
                VideoCropActivity.selectedBitrateIndex = position;

                if (parent.getSelectedView().getTranslationY() != -40.0F) {
                    new Handler().postDelayed(() -> animateSelectedItem(parent), 30);
                }

                // Position 0 restores the "None" values, so the MP3 command omits a rate option.
                if (position == 0) {
                    try {
                        VideoCropActivity.this.audioFlag = "None";
                        VideoCropActivity.this.audioValue = "None";
                        VideoCropActivity.this.audioExtraFlag = "None";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (position == 1) {
                    try {
                        VideoCropActivity.this.audioFlag = "-ab";
                        VideoCropActivity.this.audioValue = "40k";
                        VideoCropActivity.this.audioExtraFlag = "-vn";
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                } else if (position == 2) {
                    try {
                        VideoCropActivity.this.audioFlag = "-ab";
                        VideoCropActivity.this.audioValue = "48k";
                        VideoCropActivity.this.audioExtraFlag = "-vn";
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                } else if (position == 3) {
                    try {
                        VideoCropActivity.this.audioFlag = "-ab";
                        VideoCropActivity.this.audioValue = "64k";
                        VideoCropActivity.this.audioExtraFlag = "-vn";
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                } else if (position == 4) {
                    try {
                        VideoCropActivity.this.audioFlag = "-ab";
                        VideoCropActivity.this.audioValue = "80k";
                        VideoCropActivity.this.audioExtraFlag = "-vn";
                    } catch (Exception e5) {
                        e5.printStackTrace();
                    }
                } else if (position == 5) {
                    try {
                        VideoCropActivity.this.audioFlag = "-ab";
                        VideoCropActivity.this.audioValue = "96k";
                        VideoCropActivity.this.audioExtraFlag = "-vn";
                    } catch (Exception e6) {
                        e6.printStackTrace();
                    }
                } else if (position == 6) {
                    try {
                        VideoCropActivity.this.audioFlag = "-ab";
                        VideoCropActivity.this.audioValue = "112k";
                        VideoCropActivity.this.audioExtraFlag = "-vn";
                    } catch (Exception e7) {
                        e7.printStackTrace();
                    }
                } else if (position == 7) {
                    try {
                        VideoCropActivity.this.audioFlag = "-ab";
                        VideoCropActivity.this.audioValue = "128k";
                        VideoCropActivity.this.audioExtraFlag = "-vn";
                    } catch (Exception e8) {
                        e8.printStackTrace();
                    }
                } else if (position == 8) {
                    try {
                        VideoCropActivity.this.audioFlag = "-ab";
                        VideoCropActivity.this.audioValue = "160k";
                        VideoCropActivity.this.audioExtraFlag = "-vn";
                    } catch (Exception e9) {
                        e9.printStackTrace();
                    }
                } else if (position == 9) {
                    try {
                        VideoCropActivity.this.audioFlag = "-ab";
                        VideoCropActivity.this.audioValue = "192k";
                        VideoCropActivity.this.audioExtraFlag = "-vn";
                    } catch (Exception e10) {
                        e10.printStackTrace();
                    }
                } else if (position == 10) {
                    try {
                        VideoCropActivity.this.audioFlag = "-ab";
                        VideoCropActivity.this.audioValue = "224k";
                        VideoCropActivity.this.audioExtraFlag = "-vn";
                    } catch (Exception e11) {
                        e11.printStackTrace();
                    }
                } else if (position == 11) {
                    try {
                        VideoCropActivity.this.audioFlag = "-ab";
                        VideoCropActivity.this.audioValue = "256k";
                        VideoCropActivity.this.audioExtraFlag = "-vn";
                    } catch (Exception e12) {
                        e12.printStackTrace();
                    }
                } else if (position == 12) {
                    try {
                        VideoCropActivity.this.audioFlag = "-ab";
                        VideoCropActivity.this.audioValue = "320k";
                        VideoCropActivity.this.audioExtraFlag = "-vn";
                    } catch (Exception e13) {
                        e13.printStackTrace();
                    }
                } else if (position == 13) {
                    try {
                        VideoCropActivity.this.audioFlag = "-q:a";
                        VideoCropActivity.this.audioValue = "0";
                        VideoCropActivity.this.audioExtraFlag = "-vn";
                    } catch (Exception e14) {
                        e14.printStackTrace();
                    }
                } else if (position == 14) {
                    try {
                        VideoCropActivity.this.audioFlag = "-q:a";
                        VideoCropActivity.this.audioValue = "1";
                        VideoCropActivity.this.audioExtraFlag = "-vn";
                    } catch (Exception e15) {
                        e15.printStackTrace();
                    }
                } else if (position == 15) {
                    try {
                        VideoCropActivity.this.audioFlag = "-q:a";
                        VideoCropActivity.this.audioValue = "2";
                        VideoCropActivity.this.audioExtraFlag = "-vn";
                    } catch (Exception e16) {
                        e16.printStackTrace();
                    }
                } else if (position == 16) {
                    try {
                        VideoCropActivity.this.audioFlag = "-q:a";
                        VideoCropActivity.this.audioValue = "3";
                        VideoCropActivity.this.audioExtraFlag = "-vn";
                    } catch (Exception e17) {
                        e17.printStackTrace();
                    }
                } else if (position == 17) {
                    try {
                        VideoCropActivity.this.audioFlag = "-q:a";
                        VideoCropActivity.this.audioValue = "4";
                        VideoCropActivity.this.audioExtraFlag = "-vn";
                    } catch (Exception e18) {
                        e18.printStackTrace();
                    }
                } else if (position == 18) {
                    try {
                        VideoCropActivity.this.audioFlag = "-q:a";
                        VideoCropActivity.this.audioValue = "5";
                        VideoCropActivity.this.audioExtraFlag = "-vn";
                    } catch (Exception e19) {
                        e19.printStackTrace();
                    }
                } else if (position == 19) {
                    try {
                        VideoCropActivity.this.audioFlag = "-q:a";
                        VideoCropActivity.this.audioValue = "6";
                        VideoCropActivity.this.audioExtraFlag = "-vn";
                    } catch (Exception e20) {
                        e20.printStackTrace();
                    }
                } else if (position == 20) {
                    try {
                        VideoCropActivity.this.audioFlag = "-q:a";
                        VideoCropActivity.this.audioValue = "7";
                        VideoCropActivity.this.audioExtraFlag = "-vn";
                    } catch (Exception e21) {
                        e21.printStackTrace();
                    }
                } else if (position == 21) {
                    try {
                        VideoCropActivity.this.audioFlag = "-q:a";
                        VideoCropActivity.this.audioValue = "8";
                        VideoCropActivity.this.audioExtraFlag = "-vn";
                    } catch (Exception e22) {
                        e22.printStackTrace();
                    }
                } else if (position == 22) {
                    try {
                        VideoCropActivity.this.audioFlag = "-q:a";
                        VideoCropActivity.this.audioValue = "9";
                        VideoCropActivity.this.audioExtraFlag = "-vn";
                    } catch (Exception e23) {
                        e23.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Exports the selected range without audio. The dialog is shown first and the command is built
     * in a runnable posted to this thread's looper, the main thread here.
     */
    private void muteVideo() {
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setMessage("Please Wait");
        this.progressDialog.show();
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Whole seconds from playbackState's milliseconds, e.g. start 12,500 and stop
                // 47,900 give "12" and 47 - 12 = "35"; each bound is truncated before subtracting.
                String start = String.valueOf(VideoCropActivity.this.playbackState.getStart() / 1000);
                String duration = String.valueOf(VideoCropActivity.this.playbackState.getStop() / 1000 - VideoCropActivity.this.playbackState.getStart() / 1000);
                VideoCropActivity videoCropActivity = VideoCropActivity.this;
                videoCropActivity.sourceVideoPath = videoCropActivity.inputPath;
                // The output name is the current time in milliseconds followed by
                // "Lyrical.ly.mp4"; FileUtils.getTargetFileName turns the source path and this
                // name into the full output path.
                videoCropActivity.outputPath = FileUtils.getTargetFileName(videoCropActivity, videoCropActivity.sourceVideoPath, System.currentTimeMillis() + "Lyrical.ly" + ".mp4");
                String[] command;
                // every quality option builds the same stream-copy command without audio
                if (videoCropActivity.selectedOption == 0) {
                    // With -ss before -i ffmpeg seeks the input, and -t limits the output to the
                    // duration; -an drops the audio stream.
                    command = new String[]{"-ss", start, "-y", "-i", videoCropActivity.inputPath, "-t", duration, "-vcodec", "mpeg4", "-b:v", "2097152", "-b:a", "48000", "-ac", "2", "-ar", "22050", "-c", "copy", "-an", videoCropActivity.outputPath};
                } else if (videoCropActivity.selectedOption == 2) {
                    command = new String[]{"-ss", start, "-y", "-i", videoCropActivity.inputPath, "-t", duration, "-vcodec", "mpeg4", "-b:v", "2097152", "-b:a", "48000", "-ac", "2", "-ar", "22050", "-c", "copy", "-an", videoCropActivity.outputPath};
                } else {
                    command = new String[]{"-ss", start, "-y", "-i", videoCropActivity.inputPath, "-t", duration, "-vcodec", "mpeg4", "-b:v", "2097152", "-b:a", "48000", "-ac", "2", "-ar", "22050", "-c", "copy", "-an", videoCropActivity.outputPath};
                }
                VideoCropActivity.runFfmpegFor(videoCropActivity, command, videoCropActivity.outputPath);
            }
        });
    }


    /**
     * Cuts the range chosen on the seek bar and re-encodes it: unlike muteVideo there is no "-c
     * copy", so the mpeg4 video at 2,097,152 bit/s and the audio settings of 48,000 bit/s, 2
     * channels and 22,050 Hz apply.
     */
    private void cutVideoSegment() {
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setMessage("Please Wait");
        this.progressDialog.show();
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                String start = String.valueOf(VideoCropActivity.this.rangeStartSec);
                String.valueOf(VideoCropActivity.this.rangeEndSec);
                // Whole seconds set by the range listener, e.g. a range of 65,400 to 95,900 ms
                // gives "-ss 65 -t 30".
                String duration = String.valueOf(VideoCropActivity.this.rangeEndSec - VideoCropActivity.this.rangeStartSec);
                VideoCropActivity videoCropActivity = VideoCropActivity.this;
                videoCropActivity.sourceVideoPath = videoCropActivity.inputPath;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(System.currentTimeMillis());
                stringBuilder.append("Lyrical.ly");
                videoCropActivity.outputPath = FileUtils.getTargetFileName(videoCropActivity, videoCropActivity.sourceVideoPath, stringBuilder.toString() + ".mp4");

                String[] command = new String[]{"-ss", start, "-y", "-i", VideoCropActivity.this.inputPath, "-t", duration, "-vcodec", "mpeg4", "-b:v", "2097152", "-b:a", "48000", "-ac", "2", "-ar", "22050", VideoCropActivity.this.outputPath};

                VideoCropActivity.runFfmpegFor(videoCropActivity, command, videoCropActivity.outputPath);

            }
        });
    }


    /**
     * Runs the arguments through FfmpegArguments.build and FFmpegKit asynchronously; everything
     * after the run happens in the completion callback. Success broadcasts a media scan for
     * outputPath, opens the GIF preview for module 5, the audio player for module 2 and the video
     * preview otherwise, then scans output again. Cancel and failure take the same path: delete
     * output, remove its media-store row and show a toast.
     */
    private void runFfmpegCommand(String[] command, String output) {
        String[] arguments = FfmpegArguments.build(command);
        FFmpegKit.executeWithArgumentsAsync(arguments, new FFmpegSessionCompleteCallback() {
            @Override
            public void apply(FFmpegSession session) {
                session.getState();
                ReturnCode returnCode = session.getReturnCode();
                // Released before any branch, so a failed or cancelled crop does not leave the
                // lock held.
                VideoCropActivity.this.releaseCropWakeLock();
                if (VideoCropActivity.this.progressDialog != null && VideoCropActivity.this.progressDialog.isShowing()) {
                    VideoCropActivity.this.progressDialog.dismiss();
                }
                if (ReturnCode.isSuccess(returnCode)) {
                    if (VideoCropActivity.this.progressDialog != null && VideoCropActivity.this.progressDialog.isShowing()) {
                        VideoCropActivity.this.progressDialog.dismiss();
                    }

                    // Every caller passes outputPath as output, so both scans name the same file.
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.fromFile(new File(VideoCropActivity.this.outputPath));
                    mediaScanIntent.setData(contentUri);
                    VideoCropActivity.this.sendBroadcast(mediaScanIntent);
                    // Chooses the result screen by the app-wide module id.
                    if (MyApp.getInstance().moduleId == 5) {
                        VideoCropActivity.this.openGifPreview();

                    } else if (MyApp.getInstance().moduleId == 2) {
                        VideoCropActivity.this.openAudioPlayer();

                    } else {
                        VideoCropActivity.this.openVideoPreview();
                    }
                    VideoCropActivity.this.scanMediaFile(output);
                } else if (ReturnCode.isCancel(returnCode)) {
                    try {
                        // Deletes the partial file first; deleteMediaStoreEntry then removes a
                        // matching image row or, finding none, deletes again and broadcasts a
                        // scan.
                        new File(output).delete();
                        VideoCropActivity.this.deleteMediaStoreEntry(output);
                        // Toasts go through runOnUiThread so they show on the main thread
                        // whichever thread runs this callback.
                        VideoCropActivity.this.runOnUiThread(() -> Toast.makeText(VideoCropActivity.this, "file not supported", Toast.LENGTH_LONG).show());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        new File(output).delete();
                        VideoCropActivity.this.deleteMediaStoreEntry(output);
                        VideoCropActivity.this.runOnUiThread(() -> Toast.makeText(VideoCropActivity.this, "file not supported", Toast.LENGTH_LONG).show());
                    } catch (Throwable e2) {
                        e2.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Shows the progress dialog, logs the current time to standard output and hands off to
     * convertToMp3Runnable; sourceVideoPath must be set first because the runnable builds the
     * output path from it.
     */
    public void convertToMp3() {
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setMessage("Please Wait");
        this.progressDialog.show();
        Date currentTime = Calendar.getInstance().getTime();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Current time => ");
        stringBuilder.append(currentTime);
        System.out.println(stringBuilder.toString());

        this.sourceVideoPath = this.inputPath;
        convertToMp3Runnable();
    }

    /**
     * Extracts the selected range as an MP3. Here -ss and -t come after -i, so ffmpeg applies them
     * as output options, unlike the crop, mute and GIF commands, which seek the input. The audio
     * fields from the format list are inserted when audioFlag is not "None", e.g. position 3 adds
     * "-ab 64k -vn".
     */
    private void convertToMp3Runnable() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(System.currentTimeMillis());
                stringBuilder.append("Lyrical.ly");
                VideoCropActivity videoCropActivity = VideoCropActivity.this;
                videoCropActivity.outputPath = FileUtils.getTargetFileName(videoCropActivity, videoCropActivity.sourceVideoPath, stringBuilder.toString() + ".mp3");
                VideoCropActivity videoCropActivity2 = VideoCropActivity.this;
                StringBuilder stringBuilder3 = new StringBuilder();
                stringBuilder3.append(videoCropActivity2.playbackState.getStart() / 1000);
                stringBuilder3.append("");
                // Whole seconds, e.g. start 4,900 and stop 20,100 give "4" and 20 - 4 = "16".
                videoCropActivity2.startSeconds = stringBuilder3.toString();
                videoCropActivity2 = VideoCropActivity.this;
                stringBuilder = new StringBuilder();
                stringBuilder.append(videoCropActivity2.playbackState.getStop() / 1000 - videoCropActivity2.playbackState.getStart() / 1000);
                stringBuilder.append("");
                videoCropActivity2.durationSeconds = stringBuilder.toString();
                String[] audioTagsmp3;
                if (!VideoCropActivity.this.audioFlag.equals("None")) {
                    audioTagsmp3 = new String[]{"-i", VideoCropActivity.this.inputPath, "-vn", "-acodec", "copy", VideoCropActivity.this.audioFlag, VideoCropActivity.this.audioValue, VideoCropActivity.this.audioExtraFlag, "-ss", VideoCropActivity.this.startSeconds, "-t", VideoCropActivity.this.durationSeconds, "-c:a", "libmp3lame", "-y", VideoCropActivity.this.outputPath};
                } else {
                    audioTagsmp3 = new String[]{"-i", VideoCropActivity.this.inputPath, "-vn", "-acodec", "copy", "-strict", "experimental", "-ss", VideoCropActivity.this.startSeconds, "-t", VideoCropActivity.this.durationSeconds, "-c:a", "libmp3lame", "-y", VideoCropActivity.this.outputPath};
                }

                for (int i = 0; i < audioTagsmp3.length; i++) {
                    String str = audioTagsmp3[i];
                }
                VideoCropActivity.runFfmpegFor(VideoCropActivity.this, audioTagsmp3, VideoCropActivity.this.outputPath);
            }
        });
    }


    /**
     * Converts the range to a GIF. The output name is stamped with the time of this call, before
     * the post, while the path is resolved inside the runnable.
     */
    private void startGifConversion() {
        this.sourceVideoPath = this.inputPath;
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setMessage("Please Wait");
        this.progressDialog.show();
        String name = System.currentTimeMillis() + "Lyrical.ly";
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                VideoCropActivity videoCropActivity = VideoCropActivity.this;
                videoCropActivity.outputPath = FileUtils.getTargetFileName(videoCropActivity, videoCropActivity.sourceVideoPath, name + ".gif");
                // Fourteen slots filled by index, so adding an option means changing the array
                // size with it.
                String[] command = new String[14];
                command[0] = "-y";
                command[1] = "-ss";
                // Start and length go before -i, so they limit what is read from the input, in
                // whole seconds from playbackState.
                command[2] = String.valueOf(VideoCropActivity.this.playbackState.getStart() / 1000);
                command[3] = "-t";
                command[4] = String.valueOf(VideoCropActivity.this.playbackState.getStop() / 1000 - VideoCropActivity.this.playbackState.getStart() / 1000);
                command[5] = "-i";
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(VideoCropActivity.this, Uri.parse(VideoCropActivity.this.playbackState.getFilename()));
                try {
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                command[6] = videoCropActivity.inputPath;
                command[7] = "-vf";
                // "scale=280:-1" sets the width to 280 and lets ffmpeg derive the height from the
                // aspect ratio; "-r 10" writes ten frames per second.
                command[8] = "scale=280:-1";
                command[9] = "-f";
                command[10] = "gif";
                command[11] = "-r";
                command[12] = "10";
                command[13] = videoCropActivity.outputPath;
                VideoCropActivity.runFfmpegFor(videoCropActivity, command, videoCropActivity.outputPath);
            }
        });
    }


    /**
     * Stores the level, asks CompressionEstimator for a size and a percent for that level over the
     * clip duration, and writes them as the size text and as "-N%" into the card named by
     * selectedOption, e.g. a percent of 42 shows "-42%". The parameter is reused afterwards to
     * hold selectedOption. A selectedOption outside 0 to 2 leaves every card unchanged.
     */
    public void updateOptionLabels(int i) {
        this.compressionLevel = i;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(CompressionEstimator.estimateSize(this, this.inputPath, computeDurationSeconds(this.clipStartSec, this.clipEndSec), this.compressionLevel));
        stringBuilder.append("");
        String sizeText = stringBuilder.toString();
        stringBuilder = new StringBuilder();
        stringBuilder.append("-");
        stringBuilder.append(CompressionEstimator.estimatePercent(this, this.inputPath, computeDurationSeconds(this.clipStartSec, this.clipEndSec), this.compressionLevel));
        stringBuilder.append("%");
        String percentText = stringBuilder.toString();
        i = this.selectedOption;

        if (i == 0) {

            this.option0SizeText.setText(sizeText);
            this.option0PercentText.setText(percentText);

        } else if (i == 1) {


            this.option1SizeText.setText(sizeText);
            this.option1PercentText.setText(percentText);


        } else if (i == 2) {


            this.option2SizeText.setText(sizeText);
            this.option2PercentText.setText(percentText);


        }
    }


    /**
     * Passes the output path under "imageUri" with isfrom false; the audio and GIF launchers use
     * the key "song" instead.
     */
    public void openVideoPreview() {
        Intent intent = new Intent(this, VideoPreviewActivity.class);
        intent.putExtra("imageUri", this.outputPath);
        intent.putExtra("isfrom", false);
        startActivitySafely(this, intent);
    }

    /**
     * Order matters: computeCropBounds fills cropLeft, cropRight, cropTop and cropBottom from the
     * current crop window before startCrop derives offsets and spans from them.
     */
    public void cropVideo() {
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setMessage("Please Wait");
        this.progressDialog.show();
        computeCropBounds();
        startCrop();
    }

    /**
     * Looks up the path in the external images table by its _data column. A match is deleted
     * through its content URI; an IllegalArgumentException from that delete is printed and
     * ignored. With no match the file is deleted directly and a scan broadcast is sent for the
     * path. The cursor is closed on both paths.
     */
    public void deleteMediaStoreEntry(String filePath) {
        String[] projection = new String[]{"_id"};
        String[] selectionArgs = new String[]{filePath};
        Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = getContentResolver();
        Cursor cursor = contentResolver.query(contentUri, projection, "_data = ?", selectionArgs, null);
        // moveToFirst returns false for an empty result, which takes the direct-delete branch.
        if (cursor.moveToFirst()) {
            try {
                contentResolver.delete(ContentUris.withAppendedId(contentUri, cursor.getLong(cursor.getColumnIndexOrThrow("_id"))), null, null);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        } else {
            try {
                new File(filePath).delete();
                scanMediaFile(filePath);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        cursor.close();
    }

    /**
     * Stopping resets currentPositionMs to the range start, so the next start plays from there
     * rather than from where it stopped. Starting seeks the view to currentPositionMs and starts a
     * new tick timer.
     */
    public void togglePlayback() {
        if (this.videoView.isPlaying()) {
            // The timer and task exist only after a first start, hence the null checks.
            if (this.playbackTimer != null) {
                TimerTask timerTask = this.seekTimerTask;
                if (timerTask != null) {
                    this.playbackTimer.cancel();
                    this.seekTimerTask.cancel();
                }
            }
            this.currentPositionMs = rangeSeekBar.getSelectedMinValue().intValue();
            this.playPauseButton.setImageResource(R.drawable.icon_play);
            this.videoView.pause();
            rangeSeekBar.stopIndicator();
            return;
        }
        this.videoView.seekTo(this.currentPositionMs);
        this.videoView.start();
        startPlaybackTimer();
    }

    /**
     * Turns the mapped edges into crop offsets and spans for the current rotation and stores start
     * and duration strings. Then, in a runnable posted to the main thread, it checks free space,
     * takes the wake lock and runs the crop command.
     */
    public void startCrop() {

        int i = this.videoRotation;
        // For 90: x is the top edge and y counts back from videoHeight, e.g. edges left 100, right
        // 500, top 50 and bottom 350 with videoHeight 1080 give spans 300 and 400, x 50 and y 1080
        // - 500 = 580.
        if (i == 90) {
            try {
                this.cropX = this.cropTop;
                this.cropPixelWidth = this.cropTop;
                this.cropPixelHeight = this.cropRight;

                this.cropOffsetTop = this.cropBottom;
                this.cropOffsetLeft = this.cropLeft;
                this.cropBottomOffset = this.cropBottom;
                this.cropRightOffset = this.cropRight;
                this.cropHeight = this.cropBottom - this.cropTop;
                this.cropWidth = this.cropRight - this.cropLeft;
                this.cropY = this.videoHeight - (this.cropWidth + this.cropLeft);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (i == 270) {
            // For 270: x counts back from videoWidth using the vertical span and y is the left
            // edge, e.g. the same edges with videoWidth 1920 give x 1920 - (300 + 50) = 1570 and y
            // 100.
            try {
                this.cropPixelWidth = this.cropTop;
                this.cropPixelHeight = this.cropRight;

                this.cropOffsetTop = this.cropBottom;
                this.cropOffsetLeft = this.cropLeft;
                this.cropBottomOffset = this.cropBottom;
                this.cropRightOffset = this.cropRight;

                this.cropHeight = this.cropBottom - this.cropTop;
                this.cropWidth = this.cropRight - this.cropLeft;

                this.cropX = this.videoWidth - (this.cropHeight + this.cropTop);
                this.cropY = this.cropLeft;
            } catch (Exception e2) {
                e2.printStackTrace();
            }

        } else {
            // Unrotated: cropHeight holds the horizontal span and cropWidth the vertical one, and
            // the filter reads them in that crossed order, so w is horizontal. Example: left 480,
            // right 1440, top 177 and bottom 900 give crop=w=960:h=723:x=480:y=177.
            try {
                this.cropX = this.cropLeft;
                this.cropY = this.cropTop;
                this.cropPixelWidth = this.cropRight;
                this.cropPixelHeight = this.cropTop;

                this.cropOffsetTop = this.cropLeft;
                this.cropOffsetLeft = this.cropBottom;
                this.cropBottomOffset = this.cropRight;
                this.cropRightOffset = this.cropBottom;
                this.cropHeight = this.cropRight - this.cropLeft;
                this.cropWidth = this.cropBottom - this.cropTop;
            } catch (Exception e3) {
                e3.printStackTrace();
            }

        }



        Date currentTime = Calendar.getInstance().getTime();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Current time => ");
        stringBuilder.append(currentTime);
        System.out.println(stringBuilder.toString());

        // Captured before the post, in whole seconds truncated from playbackState's milliseconds.
        StringBuilder stringBuilder2 = new StringBuilder();
        stringBuilder2.append(this.playbackState.getStart() / 1000);
        stringBuilder2.append("");
        this.startSeconds = stringBuilder2.toString();
        stringBuilder2 = new StringBuilder();
        stringBuilder2.append(this.playbackState.getStop() / 1000 - this.playbackState.getStart() / 1000);
        stringBuilder2.append("");
        this.durationSeconds = stringBuilder2.toString();
        this.sourceVideoPath = this.inputPath;

        new Handler().post(new Runnable() {
            @Override
            public void run() {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(System.currentTimeMillis());
                stringBuilder.append("Lyrical.ly");
                VideoCropActivity videoCropActivity = VideoCropActivity.this;
                videoCropActivity.outputPath = FileUtils.getTargetFileName(videoCropActivity, videoCropActivity.sourceVideoPath, stringBuilder.toString() + ".mp4");

                // Free space on the primary external storage in bytes, available blocks times
                // block size; the long cast keeps the product from overflowing int.
                StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
                long remaining = (long) stat.getAvailableBlocks() * stat.getBlockSize();
                File f = new File(VideoCropActivity.this.playbackState.getFilename());
                videoCropActivity.fileSizeKb = 0;
                // Example for the check below: 500 MB free against a source of 1,258,291 units
                // (1,228 MB) fails and shows the out-of-memory toast; a source under 1 MB always
                // passes because it truncates to 0.
                videoCropActivity.fileSizeKb = f.length() / 1024;
                // only crop when the free space in MB is at least the source size in MB
                if (remaining / 1024 / 1024 >= videoCropActivity.fileSizeKb / 1024) {
                    // The lock is held from here until the completion callback or the catch below
                    // releases it.
                    videoCropActivity.cropWakeLock = ((PowerManager) videoCropActivity.getSystemService("power")).newWakeLock(1, "VK_LOCK");
                    videoCropActivity.cropWakeLock.acquire();
                    try {
                        // ffmpeg crop filter: output width, height and top-left offset in video pixels
                        String crop = "crop=w=" + getCropHeight(VideoCropActivity.this) + ":h=" + getCropWidth(VideoCropActivity.this) + ":x=" + VideoCropActivity.this.cropX + ":y=" + VideoCropActivity.this.cropY;
                        // -ss and -t before -i seek the input, and "-ss 0 -t duration" after it
                        // apply to the output; the video is re-encoded as mpeg4 at 2500k and 15
                        // frames per second through the crop filter.
                        String[] complexCommand = new String[]{"-y", "-ss", VideoCropActivity.this.startSeconds, "-t", VideoCropActivity.this.durationSeconds, "-i", VideoCropActivity.this.sourceVideoPath, "-strict", "experimental", "-vf", crop, "-r", "15", "-ab", "128k", "-vcodec", "mpeg4", "-acodec", "copy", "-b:v", "2500k", "-sample_fmt", "s16", "-ss", "0", "-t", VideoCropActivity.this.durationSeconds, "-max_muxing_queue_size", "9999", VideoCropActivity.this.outputPath};

                        VideoCropActivity.runFfmpegFor(VideoCropActivity.this, complexCommand, VideoCropActivity.this.outputPath);
                    } catch (Exception e) {
                        VideoCropActivity.this.releaseCropWakeLock();
                        File file = new File(VideoCropActivity.this.outputPath);
                        if (file.exists()) {
                            file.delete();
                            VideoCropActivity.this.finish();
                            return;
                        }
                        VideoCropActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(VideoCropActivity.this, "please select any option!", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } else {
                    // Not enough space: no wake lock is taken and no command runs.
                    videoCropActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(VideoCropActivity.this.getApplicationContext(), "Out of Memory!......", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Lowers every aspect button, then raises the tapped one by 40 px over 300 ms, so only that
     * button stays raised.
     */
    public void Selected(View view) {
        resetAspectButtons();
        ObjectAnimator objectAnimator =
                ObjectAnimator.ofFloat(view, "translationY", -40.0F);
        objectAnimator.setDuration(300);
        objectAnimator.start();
    }

    /**
     * Asks the media scanner, through the ACTION_MEDIA_SCANNER_SCAN_FILE broadcast, to index the
     * file at the path.
     */
    public void scanMediaFile(String postPath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(postPath));
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    /**
     * Divides the difference by 1000, so millisecond inputs give whole seconds, e.g. 0 and 95,400
     * give 95.
     */
    public int computeDurationSeconds(int clipStartSec, int clipEndSec) {
        return (clipEndSec - clipStartSec) / 1000;
    }


    /**
     * Loads the video into the VideoView, reads width, height and rotation from metadata, and
     * wires the completion and prepared listeners. Seek bar setup waits for onPrepared, because
     * the media player reports its real duration once prepared.
     */
    public void initVideoPlayer() {
        this.videoView.setVideoURI(Uri.parse(this.inputPath));
        // Formatted before preparation; onPrepared and the range listener replace durationText
        // with the real value.
        this.durationText = formatTimeMs(this.videoView.getDuration(), true);
        MediaMetadataRetriever metaRetriver = new MediaMetadataRetriever();
        try {
            metaRetriver.setDataSource(this, Uri.parse(this.inputPath));
            // Integer.valueOf throws on a missing key; the catch then leaves any field not yet
            // assigned at its earlier value, 0 on a first run.
            this.videoWidth = Integer.valueOf(metaRetriver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = this.videoHeight = Integer.valueOf(metaRetriver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int width = this.videoWidth;
            int rotation = Integer.valueOf(metaRetriver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            // Example: metadata of 1080x1920 with rotation 90 ends as width 1920, height 1080 and
            // rotation 0.
            this.videoRotation = rotation;
            if (rotation == 90 || rotation == 270) {
                // swap dimensions of rotated video and treat it as unrotated
                this.videoRotation = 0;
                this.videoWidth = height;
                this.videoHeight = width;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Released in finally, so the retriever is freed whether or not parsing failed.
                metaRetriver.release();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
        try {
            // Any exception from this media-store lookup is swallowed, so a failed query does not
            // stop player setup.
            findVideoInMediaStore(getApplicationContext(), this.inputPath, this.previewLayoutParams.width, this.previewLayoutParams.height);
        } catch (Exception e2) {
        }

        this.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Only resets the icon; the tick timer stops itself at the range end.
                VideoCropActivity.this.playPauseButton.setImageResource(R.drawable.icon_play);
            }
        });
        this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            // Runs on each range change and keeps every consumer in step: playbackState start and
            // stop for crop, mute, MP3 and GIF, rangeStartSec and rangeEndSec for the cutter, and
            // the time labels.
            private void onRangeChanged(MediaPlayer mediaPlayer, Number start, Number end) {
                // The player and the tick clock both move to the new range start, so the next play
                // begins there.
                VideoCropActivity.this.videoView.seekTo(start.intValue());
                VideoCropActivity.this.currentPositionMs = start.intValue();
                StringBuilder stringBuilder;
                // Re-estimates the selected card's size and percent only for the mute tool and
                // only while the level is not 9.
                if (MyApp.getInstance().moduleId == 3 && VideoCropActivity.this.compressionLevel != 9) {
                    VideoCropActivity.this.compressionLevel = end.intValue();
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(CompressionEstimator.estimateSize(VideoCropActivity.this, VideoCropActivity.this.inputPath, VideoCropActivity.this.computeDurationSeconds(VideoCropActivity.this.clipStartSec, VideoCropActivity.this.clipEndSec), VideoCropActivity.this.compressionLevel));
                    stringBuilder.append("");
                    String sizeText = stringBuilder.toString();
                    StringBuilder stringBuilder2 = new StringBuilder();
                    stringBuilder2.append("-");
                    stringBuilder2.append(CompressionEstimator.estimatePercent(VideoCropActivity.this, VideoCropActivity.this.inputPath, VideoCropActivity.this.computeDurationSeconds(VideoCropActivity.this.clipStartSec, VideoCropActivity.this.clipEndSec), VideoCropActivity.this.compressionLevel));
                    stringBuilder2.append("%");
                    String percentText = stringBuilder2.toString();
                    int i = VideoCropActivity.this.selectedOption;
                    if (i == 0) {
                        VideoCropActivity.this.option0SizeText.setText(sizeText);
                        VideoCropActivity.this.option0PercentText.setText(percentText);
                    } else if (i == 1) {
                        VideoCropActivity.this.option1SizeText.setText(sizeText);
                        VideoCropActivity.this.option1PercentText.setText(percentText);
                    } else if (i == 2) {
                        VideoCropActivity.this.option2SizeText.setText(sizeText);
                        VideoCropActivity.this.option2PercentText.setText(percentText);
                    }
                }
                VideoCropActivity.this.currentTimeText.setText(VideoCropActivity.formatTimeMs(start.intValue(), true));
                VideoCropActivity.this.totalTimeText.setText(VideoCropActivity.formatTimeMs(end.intValue(), true));
                VideoCropActivity.this.currentPositionText = VideoCropActivity.formatTimeMs(start.intValue(), true);
                // playbackState keeps milliseconds; the export methods divide by 1000 when they
                // build commands.
                VideoCropActivity.this.playbackState.setStart(start.intValue());
                VideoCropActivity.this.durationText = VideoCropActivity.formatTimeMs(end.intValue(), true);
                VideoCropActivity.this.playbackState.setStop(end.intValue());
                // Set to the whole video, 0 and the player duration in milliseconds, so estimates
                // made after this cover the full length.
                VideoCropActivity.this.clipStartSec = 0;
                VideoCropActivity.this.clipEndSec = mediaPlayer.getDuration();
                // Each bound is truncated to whole seconds on its own, e.g. 1,999 and 3,000 give 1
                // and 3.
                VideoCropActivity.this.rangeStartSec = start.intValue() / 1000;
                VideoCropActivity.this.rangeEndSec = end.intValue() / 1000;
                int seconds = end.intValue() / 1000 - start.intValue() / 1000;
                // Hours, minutes and seconds of the whole-second span, e.g. 65,400 to 3,790,000 ms
                // gives 3790 - 65 = 3725 s, shown as "01:02:05".
                String hours = String.format("%02d:%02d:%02d", new Object[]{seconds / 3600, seconds % 3600 / 60, seconds % 60});
                StringBuilder stringBuilder3 = new StringBuilder();
                stringBuilder3.append("DURATION : ");
                stringBuilder3.append(hours);
                VideoCropActivity.this.durationLabelText.setText(stringBuilder3.toString());


            }

            // Sets the seek bar to span the full duration in milliseconds, registers the range
            // listener, and seeks to 100 ms; exceptions from the first block are printed and setup
            // continues.
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                try {
                    VideoCropActivity.rangeSeekBar.setStartPosition(0.0f);
                    VideoCropActivity.rangeSeekBar.setMaxValue(mediaPlayer.getDuration()).apply();
                    VideoCropActivity.rangeSeekBar.setMaxStartValue(mediaPlayer.getDuration()).apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The listener captures this MediaPlayer, whose getDuration feeds clipEndSec on
                // each change.
                VideoCropActivity.rangeSeekBar.setOnRangeSeekbarChangeListener((minValue, maxValue) -> onRangeChanged(mediaPlayer, minValue, maxValue));
                VideoCropActivity.this.durationText = VideoCropActivity.formatTimeMs(mediaPlayer.getDuration(), true);
                VideoCropActivity.rangeSeekBar.setMaxValue(mediaPlayer.getDuration());
                VideoCropActivity.rangeSeekBar.setStartPosition(0.0f);
                VideoCropActivity.this.videoView.seekTo(100);

            }

        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Destroys the banner and clears the app-wide manager's listener, which onClick set to this
     * activity, so the manager no longer holds a callback into it.
     */
    @Override
    protected void onDestroy() {
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        if (MyApp.getInstance().adManager != null) {
            MyApp.getInstance().adManager.setListener(null);
        }
        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * When a timer exists, stops playback the same way togglePlayback does, then saves the view's
     * position in playbackState for onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (bannerAdView != null) {
            bannerAdView.pause();
        }

        if (!(this.playbackTimer == null || this.seekTimerTask == null || this.videoView == null)) {
            if (this.playbackTimer != null && this.seekTimerTask != null) {
                this.playbackTimer.cancel();
                this.seekTimerTask.cancel();
            }
            this.currentPositionMs = rangeSeekBar.getSelectedMinValue().intValue();
            this.playPauseButton.setImageResource(R.drawable.icon_play);
            this.videoView.pause();
            rangeSeekBar.stopIndicator();
        }
        // Saved even when nothing was playing; onResume seeks back to this position without
        // restarting playback.
        this.playbackState.setCurrentTime(this.videoView.getCurrentPosition());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Resumes the banner and seeks to the position saved in onPause; playback itself is not
     * restarted.
     */
    @Override
    public void onResume() {
        if (bannerAdView != null) {
            bannerAdView.resume();
        }
        this.videoView.seekTo(this.playbackState.getCurrentTime());
        super.onResume();
    }

    @Override
    protected void onStart() {
        this.isStarted = Boolean.TRUE;
        super.onStart();
    }

    /**
     * Only on API level 29, and only when the activity is not finishing, calls the instrumentation
     * hook for onSaveInstanceState with an empty Bundle before the normal stop.
     */
    @Override
    protected void onStop() {
        if (Build.VERSION.SDK_INT == 29 && !isFinishing()) {
            new Instrumentation().callActivityOnSaveInstanceState(this, new Bundle());
        }
        super.onStop();
    }

    /**
     * Opens the audio player on the MP3 just written, passing outputPath as "song" and isfrom
     * false.
     */
    public void openAudioPlayer() {
        Intent intent = new Intent(this, AudioPlayerActivity.class);
        intent.putExtra("song", this.outputPath);
        intent.putExtra("isfrom", false);
        startActivitySafely(this, intent);
    }

    /**
     * Opens the GIF preview with outputPath under the same "song" key.
     */
    public void openGifPreview() {
        Intent intent = new Intent(this, GIFPreviewActivity.class);
        intent.putExtra("song", this.outputPath);
        intent.putExtra("isfrom", false);
        startActivitySafely(this, intent);
    }

    /**
     * managedQuery ties the cursor to this activity's lifecycle. The LIKE pattern wraps the path
     * in "%", so any row whose _data contains it matches, newest _id first.
     */
    public void findVideoInMediaStore(Context mContext, String outputFilePathStr, int imageWidth, int imageHeight) {
        Cursor cursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "_id"}, "_data  like ?", new String[]{"%" + outputFilePathStr + "%"}, " _id DESC");
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
            cursor.moveToNext();
        }
    }


    /**
     * Called with requestCode after the interstitial or directly from onClick; any other code is
     * ignored. It pauses playback, then starts the export for the module id, except mute, which
     * first shows its quality sheet.
     */
    @Override
    public void onResult(int resultCode, boolean isAdShown) {
        if (resultCode == requestCode) {
            if (videoView != null && videoView.isPlaying()) {
                videoView.pause();
                playPauseButton.setImageResource(R.drawable.icon_play);
            }

            // The module checks are separate ifs; each id starts at most one export.
            if (MyApp.getInstance().moduleId == 2) {
                Utility.customEventForFirebase(VideoCropActivity.this, "tools_VideoToMp3");
                convertToMp3();
            }

            if (MyApp.getInstance().moduleId == 1) {
                Utility.customEventForFirebase(VideoCropActivity.this, "tools_VideoCrop");
                cropVideo();
            }

            if (MyApp.getInstance().moduleId == 4) {
                Utility.customEventForFirebase(VideoCropActivity.this, "tools_VideoCutter");
                cutVideoSegment();
            }


            if (MyApp.getInstance().moduleId == 5) {

                Utility.customEventForFirebase(VideoCropActivity.this, "tools_VideoToGif");
                startGifConversion();
            }
            if (MyApp.getInstance().moduleId == 3) {

                Utility.customEventForFirebase(VideoCropActivity.this, "tools_VideoToMute");
                showMuteDialog();
            }
        }
    }

    /**
     * Puts all eight aspect buttons back at translation 0; Selected calls it before raising the
     * tapped one.
     */
    public void resetAspectButtons() {
        this.ratio16x9Button.setTranslationY(0);
        this.freeRatioButton.setTranslationY(0);
        this.ratio1x1Button.setTranslationY(0);
        this.ratio5x4Button.setTranslationY(0);
        this.ratio9x16Button.setTranslationY(0);
        this.ratio2x3Button.setTranslationY(0);
        this.ratio3x4Button.setTranslationY(0);
        this.ratio3x2Button.setTranslationY(0);

    }

    /**
     * Logs through Logger, returns on a null intent, and otherwise starts the activity from the
     * given context.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
