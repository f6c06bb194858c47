/*
 * Lets the user pair one photo with an audio track and export them together as an MP4 through
 * FFmpeg. The screen starts in one of two modes from its launch extras. With photos already chosen
 * it asks for audio; otherwise it plays the given audio and asks for photos. Each button first
 * goes through the app-wide interstitial ad manager, which calls back into onResult with a request
 * code; onResult then starts the audio selector or photo picker, whose answers arrive in
 * onActivityResult, or starts the export. Export scales the first photo to a fixed frame size,
 * saves it as a temporary JPEG and runs FFmpeg asynchronously; the completion callback either
 * opens the preview or deletes the output.
 */
package com.soltazo.audiocutter;

import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback;
import com.arthenica.ffmpegkit.ReturnCode;
import com.dalravik.library.activity.AudioSelectorActivity;
import com.google.android.gms.ads.AdView;
import com.soltazo.VideoSelection.VideoPreviewActivity;
import com.soltazo.VideoSelection.FfmpegArguments;
import com.safedk.android.utils.Logger;
import com.smarteist.autoimageslider.SliderView;

import com.soltazo.audiocutter.util.FileUtils;

import java.io.File;
import java.util.ArrayList;

import app.image.BitmapEffects;

import imaging.BitmapUtils;

import app.adapters.PhotoSliderAdapter;

import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;

import app.image.ImageData;

import video.videoly.PhotosSelection.GetPhotosActivity;
import video.videoly.utils.Utility;
import video.videoly.videolycommonad.videolyadservices.AdConfig;
import video.videoly.videolycommonad.videolyadservices.AdConfig2;
import video.videoly.videolycommonad.videolyadservices.AdManager2;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolylaservices.MyApp;

import ui.EdgeToEdgeHelper;
import ui.SystemBarHelper;

public class AudioToVideoActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, AdManager2.AdResultListener {

    /**
     * Request codes given to the interstitial manager and received back in onResult; as binary
     * literals they equal 101, 102 and 103. They are separate from the activity request codes 1
     * and 101 used with startActivityForResult, although 101 has the same value.
     */
    final int requestAddPhotos = 0b1100101;
    final int requestAddMore = 0b1100110;
    final int requestExport = 0b1100111;
    RelativeLayout audioInfoLayout;
    TextView audioNameText, durationText, actionText;
    LinearLayout addPhotoLayout, addAudioLayout, containerLayout;
    ImageView playButton, actionIcon;
    /**
     * Intended play state, flipped by the play button and by track completion; the play button
     * icon is set afterwards from mediaPlayer.isPlaying().
     */
    boolean playing;
    ProgressDialog progressDialog;
    SeekBar seekBar;
    PhotoSliderAdapter sliderAdapter;
    Toolbar toolbar;
    /**
     * Track length in milliseconds, used as the seek bar maximum and by progressUpdater to detect
     * the end; 0 until onPrepared sets it.
     */
    int durationMs = 0;
    /**
     * Target MP4 path, chosen when an export starts and read by the FFmpeg callback and by
     * openPreview.
     */
    String outputPath;
    MediaPlayer mediaPlayer;
    /**
     * Bound to the looper of the thread that constructs the activity, so progressUpdater runs
     * there and can touch views.
     */
    Handler progressHandler = new Handler();
    /**
     * True when the screen is launched with photos already chosen; the action button then asks for
     * audio instead of photos.
     */
    boolean hasPhotos;
    boolean isSinglePhoto;
    /**
     * Raw list of photo path strings; export only uses the first entry. It is filled from the
     * launch extras or, after the picker returns, from MyApp imageDataList.
     */
    ArrayList photoPaths = new ArrayList();
    /**
     * Empty, not null, until a path arrives from the launch intent or the audio selector; export
     * refuses to run while it is empty.
     */
    String audioPath = "";


    FrameLayout adContainer;
    AdManager2 adManager;
    AdView adView = null;

    // Keeps the seek bar in step with playback while the player runs
    Runnable progressUpdater = new Runnable() {
        // Keeps running only by reposting itself every 200 ms. While playing it copies the
        // position to the seek bar and stops once the position equals durationMs exactly; once the
        // player is not playing it sets the bar to durationMs and stops.
        public void run() {
            if (mediaPlayer.isPlaying()) {
                int currentPosition = mediaPlayer.getCurrentPosition();
                seekBar.setProgress(currentPosition);
                if (currentPosition == durationMs) {
                    seekBar.setProgress(0);
                    progressHandler.removeCallbacks(progressUpdater);
                    return;
                }
                progressHandler.postDelayed(progressUpdater, 200);
                return;
            }
            seekBar.setProgress(durationMs);
            progressHandler.removeCallbacks(progressUpdater);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge is enabled before the content view is set.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_audio_to_video);

        EdgeToEdgeHelper.apply(this);
        SystemBarHelper.setup(this);
        SystemBarHelper.setLightBars(this,false);
        SystemBarHelper.applyInsets((RelativeLayout) findViewById(ResourceIds.root_layout));

        addPhotoLayout = (LinearLayout) findViewById(ResourceIds.add_photo_layout);
        addAudioLayout = (LinearLayout) findViewById(ResourceIds.add_audio_layout);
        containerLayout = (LinearLayout) findViewById(ResourceIds.container_layout);
        actionIcon = (ImageView) findViewById(ResourceIds.action_icon);
        actionText = (TextView) findViewById(ResourceIds.action_text);
        seekBar = (SeekBar) findViewById(ResourceIds.seek_bar);
        audioInfoLayout = (RelativeLayout) findViewById(ResourceIds.audio_info_layout);
        seekBar.setOnSeekBarChangeListener(this);
        playButton = (ImageView) findViewById(ResourceIds.play_button);
        playButton.setImageResource(DrawableIds.ic_play);
        toolbar = (Toolbar) findViewById(ResourceIds.toolbar);
        durationText = (TextView) findViewById(ResourceIds.duration_text);
        audioNameText = (TextView) findViewById(ResourceIds.audio_name_text);
        toolbar.setNavigationOnClickListener(this::onToolbarBack);
        findViewById(ResourceIds.save_button).setOnClickListener(this::onSaveClicked);
        // getExtras() must be non-null here, so the screen must be started with extras in both
        // modes.
        hasPhotos = getIntent().getExtras().getBoolean("ISPhotoSelected", false);
        isSinglePhoto = getIntent().getExtras().getBoolean("isSingalPhoto", false);
        // Photo mode takes the paths from the string list extra and offers audio. Audio mode
        // requires the audioPath extra and prepares the player at once.
        if (hasPhotos) {
            if (getIntent().getExtras().getStringArrayList("ISPhotoArrayList") != null) {
                this.photoPaths.addAll(getIntent().getExtras().getStringArrayList("ISPhotoArrayList"));
            }
            this.addPhotoLayout.setVisibility(View.GONE);
            this.addAudioLayout.setVisibility(View.VISIBLE);
            this.actionIcon.setImageResource(DrawableIds.ic_change);
            this.actionText.setText("ADD AUDIO");
        } else {
            String audioFileName;
            this.audioPath = getIntent().getStringExtra("audioPath");
            String audioTitle = new File(this.audioPath).getName();
            // Shows the file name without its last extension, so "song.live.mp3" becomes
            // "song.live"; a name with no dot is shown whole, and an empty name falls back to a
            // placeholder.
            if (!audioTitle.isEmpty()) {
                audioFileName = audioTitle.lastIndexOf(".") >= 0 ? audioTitle.substring(0, audioTitle.lastIndexOf(".")) : audioTitle;
            } else {
                audioFileName = "demo";
            }
            this.audioNameText.setText(audioFileName);
            this.audioInfoLayout.setVisibility(View.VISIBLE);
            this.addPhotoLayout.setVisibility(View.VISIBLE);
            this.addAudioLayout.setVisibility(View.GONE);
            preparePlayer();
        }
        // The adapter is given photoPaths; onActivityResult later refills that list in place and
        // calls notifyDataSetChanged.
        sliderAdapter = new PhotoSliderAdapter(this, this.photoPaths);
        ((SliderView) findViewById(ResourceIds.image_slider)).setSliderAdapter(this.sliderAdapter);
        // Both action buttons go through the shared interstitial. The manager is told to call this
        // activity back, it shows the ad for the request code, and it then calls onResult; with no
        // manager, onResult is called directly with result false.
        addAudioLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApp.getInstance().interstitialAdManager != null) {
                    MyApp.getInstance().interstitialAdManager.setListener(AudioToVideoActivity.this);
                    MyApp.getInstance().interstitialAdManager.showInterstitial(AudioToVideoActivity.this, requestAddPhotos, AdPlacement.INTERSTITIAL_TOOLS);
                } else {
                    onResult(requestAddPhotos, false);
                }
            }
        });
        this.addPhotoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApp.getInstance().interstitialAdManager != null) {
                    MyApp.getInstance().interstitialAdManager.setListener(AudioToVideoActivity.this);
                    MyApp.getInstance().interstitialAdManager.showInterstitial(AudioToVideoActivity.this, requestAddMore, AdPlacement.INTERSTITIAL_TOOLS);
                } else {
                    onResult(requestAddMore, false);
                }
            }
        });

        // First banner manager, created with no listener. initAds replaces it before the posted
        // loadBannerAd runs, so the banner load reads the replacement.
        adManager = new AdManager2(this, null);
        adContainer = findViewById(ResourceIds.ad_container);
        showBannerWhenReady();
        initAds();
    }

    private void onToolbarBack(View view) {
        onBackPressed();
    }

    /**
     * Records the save click as an analytics event, then goes through the interstitial with the
     * export code; the export itself starts in onResult.
     */
    private void onSaveClicked(View view) {
        Utility.customEventForFirebase(this, "Click_AudioToVideoActivityToSave");
        if (MyApp.getInstance().interstitialAdManager != null) {
            MyApp.getInstance().interstitialAdManager.setListener(AudioToVideoActivity.this);
            MyApp.getInstance().interstitialAdManager.showInterstitial(AudioToVideoActivity.this, requestExport, AdPlacement.INTERSTITIAL_TOOLS);
        } else {
            onResult(requestExport, false);
        }
    }

    /**
     * Shows the container and queues the banner load on the view, so it runs after onCreate has
     * returned rather than during it.
     */
    private void showBannerWhenReady() {

        adContainer.setVisibility(View.VISIBLE);
        adContainer.post(this::loadBannerAd);

    }

    /**
     * Creates the app-wide interstitial manager on first use, bound to the application context. It
     * preloads a tools-placement interstitial only when none is ready, the placement has a config,
     * and AdManager2 allows it.
     */
    private void initAds() {
        adManager = new AdManager2(this, this);
        if (MyApp.getInstance().interstitialAdManager == null) {
            MyApp.getInstance().interstitialAdManager = new AdManager2(getApplicationContext(), this);
        }

        if (!MyApp.getInstance().interstitialAdManager.isInterstitialReady()) {
            AdConfig adConfig = MyApp.getInstance().getAdConfig();
            AdPlacement adPlacement = AdPlacement.INTERSTITIAL_TOOLS;
            AdConfig2 vidlyAdPlacementModel = adConfig.getAdPlacementModel(adPlacement);
            if (vidlyAdPlacementModel != null) {
                if (AdManager2.isAdAllowed(this, vidlyAdPlacementModel)) {
                    String adUnitId = vidlyAdPlacementModel.getUnitId();
                    MyApp.getInstance().interstitialAdManager.loadInterstitial(adUnitId, true, adPlacement);
                }
            }
        }
    }
    private void loadBannerAd() {
        // Loads an adaptive banner into the container; showBannerAd receives the result, which may
        // be null.
        adManager.loadAdaptiveBanner(
                adContainer,
                AdPlacement.BANNER_TOOLS,
                this::showBannerAd,
                true
        );
    }

    /**
     * A non-null banner replaces whatever the container held. With null, the container is made
     * INVISIBLE, which hides it but keeps its layout space.
     */
    private void showBannerAd(AdView banner) {
        this.adView = banner;

        if (adView != null) {
            adContainer.removeAllViews();
            adContainer.addView(adView);
            adContainer.setVisibility(View.VISIBLE);

        } else {
            adContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds a new player for audioPath each time, and releases any earlier one first so its
     * resources are freed. prepare() runs synchronously, and start() followed at once by pause()
     * leaves the player paused at position 0 with playing false. A setup failure only shows a
     * toast, and the play button listener is attached either way.
     */
    public void preparePlayer() {
        try {
            if (this.mediaPlayer != null) {
                this.mediaPlayer.release();
            }
            this.mediaPlayer = new MediaPlayer();
            this.mediaPlayer.reset();
            this.mediaPlayer.setDataSource(new File(this.audioPath).getAbsolutePath());
            this.mediaPlayer.prepare();
            this.mediaPlayer.seekTo(0);
            this.seekBar.setProgress(0);
            this.mediaPlayer.start();
            this.mediaPlayer.pause();
            this.playing = false;
            this.mediaPlayer.setOnErrorListener(this::onPlayerError);
            this.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    // Sets the track length that bounds the seek bar and the end check in
                    // progressUpdater.
                    AudioToVideoActivity.this.durationMs = mp.getDuration();
                    AudioToVideoActivity.this.seekBar.setMax(AudioToVideoActivity.this.durationMs);
                    AudioToVideoActivity.this.durationText.setText(AudioPlayerActivity.formatTime(AudioToVideoActivity.this.durationMs));
                }
            });
            this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                // At the end of the track the icon returns to play, the player and bar are
                // rewound, and the updater stops. Playing, which was true during playback, is
                // flipped back to false.
                public void onCompletion(MediaPlayer mp) {
                    AudioToVideoActivity.this.playButton.setImageResource(DrawableIds.ic_play);
                    mp.seekTo(0);
                    AudioToVideoActivity.this.seekBar.setProgress(0);
                    AudioToVideoActivity.this.progressHandler.removeCallbacks(AudioToVideoActivity.this.progressUpdater);
                    AudioToVideoActivity.this.playing = !AudioToVideoActivity.this.playing;
                }
            });
        } catch (Exception e) {
            Toast.makeText(this, "audio is not supported", 1).show();
        }
        // When playing, the button pauses and stops the updater. Otherwise it resumes from the
        // seek bar position, so a drag while paused sets the restart point, and schedules the
        // updater 200 ms later.
        this.playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new StringBuilder().append("play status ").append(AudioToVideoActivity.this.playing);
                if (AudioToVideoActivity.this.playing) {
                    try {
                        AudioToVideoActivity.this.mediaPlayer.pause();
                        AudioToVideoActivity.this.playButton.setImageResource(DrawableIds.ic_play);
                        AudioToVideoActivity.this.progressHandler.removeCallbacks(AudioToVideoActivity.this.progressUpdater);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        AudioToVideoActivity.this.mediaPlayer.seekTo(AudioToVideoActivity.this.seekBar.getProgress());
                        AudioToVideoActivity.this.mediaPlayer.start();
                        AudioToVideoActivity.this.playButton.setImageResource(DrawableIds.ic_pause);
                        AudioToVideoActivity.this.progressHandler.postDelayed(AudioToVideoActivity.this.progressUpdater, 200);
                    } catch (IllegalStateException e2) {
                        e2.printStackTrace();
                    }
                }
                // The flag flips even when the player call threw; the icon is then set from the
                // player's real state.
                AudioToVideoActivity.this.playing = !AudioToVideoActivity.this.playing;
                if (AudioToVideoActivity.this.mediaPlayer != null) {
                    if (AudioToVideoActivity.this.mediaPlayer.isPlaying()) {
                        AudioToVideoActivity.this.playButton.setImageResource(DrawableIds.ic_pause);
                    } else {
                        AudioToVideoActivity.this.playButton.setImageResource(DrawableIds.ic_play);
                    }
                }
            }
        });
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not also call the completion
     * listener.
     */
    private boolean onPlayerError(MediaPlayer mp, int what, int extra) {
        Toast.makeText(getApplicationContext(), "Audio Player Not Supporting", Toast.LENGTH_SHORT).show();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the audio selector. The new path comes from the result
        // extras.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // A newly picked audio switches the screen to change-audio mode and rebuilds the
            // player for the new path.
            this.audioPath = data.getExtras().getString("audioPath");
            this.addPhotoLayout.setVisibility(View.GONE);
            this.addAudioLayout.setVisibility(View.VISIBLE);
            String audioTitle = new File(this.audioPath).getName();
            this.audioNameText.setText(audioTitle.lastIndexOf(".") >= 0 ? audioTitle.substring(0, audioTitle.lastIndexOf(".")) : audioTitle);
            this.audioInfoLayout.setVisibility(View.VISIBLE);
            this.actionIcon.setImageResource(DrawableIds.ic_change);
            this.actionText.setText("CHANGE AUDIO");
            preparePlayer();
        }
        // Code 101 is the photo picker. The selection is read from MyApp.getInstance().imageDataList, not from
        // the result intent.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            try {
                // Clearing first makes the picker's result replace the earlier selection instead
                // of adding to it. An empty selection closes the screen.
                this.photoPaths.clear();
                if (MyApp.getInstance().imageDataList.size() >= 1) {
                    for (int i = 0; i < MyApp.getInstance().imageDataList.size(); i++) {
                        this.photoPaths.add(((ImageData) MyApp.getInstance().imageDataList.get(i)).imagePath);
                    }
                    if (this.sliderAdapter != null) {
                        this.sliderAdapter.notifyDataSetChanged();
                    }
                } else {
                    finish();
                }
                this.addAudioLayout.setVisibility(View.VISIBLE);
                this.addPhotoLayout.setVisibility(View.GONE);
                this.actionIcon.setImageResource(DrawableIds.ic_change);
                this.actionText.setText("CHANGE PHOTO");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Broadcasts a media-scanner request for the file at this path so the system re-checks it.
     */
    public void scanMediaFile(String photoPath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(new File(photoPath)));
        sendBroadcast(mediaScanIntent);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onBackPressed() {
        // Stops playback before leaving; the player is released in onDestroy.
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.stop();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before super.onDestroy. The shared interstitial manager outlives
        // this activity, so its listener is cleared to stop callbacks into a destroyed screen. The
        // updater is removed before the player is released, because it reads mediaPlayer.
        if (adView != null){
            adView.destroy();
        }
        super.onDestroy();

        if (MyApp.getInstance().interstitialAdManager != null) {
            MyApp.getInstance().interstitialAdManager.setListener(null);
        }
        this.progressHandler.removeCallbacks(this.progressUpdater);
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.stop();
        }
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the banner, and pauses any playback with its icon and updater, when the screen
        // leaves the foreground.
        if (adView != null){
            adView.pause();
        }
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
            this.playButton.setImageResource(DrawableIds.ic_play);
            this.progressHandler.removeCallbacks(this.progressUpdater);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek the player. The updater's own setProgress calls arrive with
        // fromUser false, so they never seek back.
        if (fromUser) {
            this.mediaPlayer.seekTo(progress);
        }
    }

    @Override
    public void onResume() {
        // Resumes the banner before super.onResume, the mirror of onPause, which pauses it after
        // super.onPause.
        if (adView != null){
            adView.resume();
        }
        super.onResume();
    }

    public void openPreview() {
        // Passes the finished file to the preview under the "imageUri" extra; the boolean extras
        // tell the preview which screen it came from. moduleId in the app object is reset to 0
        // first.
        MyApp.getInstance().moduleId = 0;
        Intent i = new Intent(this, VideoPreviewActivity.class);
        i.putExtra("imageUri", this.outputPath);
        i.putExtra("isfrom", false);
        i.putExtra("isFromAudioToVideoActivity", true);
        safeStartActivity(this, i);
    }

    private void exportVideo() {
        // Shows a non-cancelable dialog, then posts the work to a handler on the calling thread,
        // so it runs after the current message instead of inside it. The output name is the
        // current time in milliseconds plus a fixed suffix and ".mp4", placed by FileUtils
        // relative to audioPath.
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setMessage("Please Wait");
        this.progressDialog.show();
        new Handler().post(new Runnable() {
            public void run() {
                AudioToVideoActivity.this.outputPath = FileUtils.getTargetFileName(AudioToVideoActivity.this, AudioToVideoActivity.this.audioPath, System.currentTimeMillis() + "Lyrical.ly" + ".mp4");
                // Reads only the dimensions of the first photo, to choose the frame shape.
                BitmapFactory.Options sb = AudioToVideoActivity.this.decodeImageBounds(Uri.parse((String) AudioToVideoActivity.this.photoPaths.get(0)));
                int outHeight = sb.outHeight;
                int outWidth = sb.outWidth;
                // Landscape 1280x720, square 720x720, portrait 720x1280
                int totalWidth = 1280;
                int totalHeight = 720;
                // Examples: a 4000x3000 photo keeps 1280x720, a 2000x2000 photo gives 720x720, and
                // a 1080x1920 photo gives 720x1280.
                if (outWidth <= outHeight) {
                    if (outWidth == outHeight) {
                        totalWidth = 720;
                    } else {
                        totalHeight = 1280;
                        totalWidth = 720;
                    }
                }
                // Full decode of the same file. A null bitmap, for an unreadable or unsupported
                // image, shows a toast and closes the screen with the dialog still set up.
                Bitmap resizeBitmap = BitmapFactory.decodeFile(new File(Uri.parse((String) AudioToVideoActivity.this.photoPaths.get(0)).getPath()).getAbsolutePath());
                if (resizeBitmap == null) {
                    Toast.makeText(AudioToVideoActivity.this, "Something went wrong", 0).show();
                    AudioToVideoActivity.this.finish();
                    return;
                }
                // Scaled to the frame size chosen above, then saved as crop_images.jpg in the
                // temporary directory that becomes FFmpeg's first input.
                Bitmap resizeBitmap2 = BitmapUtils.scale(resizeBitmap, totalWidth, totalHeight);
                String PhotoCropPath = fx.util.FileUtils.createTmpFileDirectory() + File.separator + "crop_images.jpg";
                if (BitmapEffects.saveBitmap(resizeBitmap2, new File(PhotoCropPath).getParent(), "crop_images.jpg")) {
                    // For 1280x720 the filter is "[0]scale="1280:720"[tmp]", quote characters
                    // included. Input 0, the image, is scaled and labelled tmp.
                    String filter = "\"[0]scale=\"" + String.valueOf(totalWidth) + ":" + String.valueOf(totalHeight) + "\"[tmp]\"";
                    AudioToVideoActivity audioToVideoActivity = AudioToVideoActivity.this;
                    // Arguments: -y overwrites the output, input 0 is the saved image and input 1
                    // is the audio. The scaled [tmp] stream is mapped as video and input 1's audio
                    // as audio, and the last entry is the output path.
                    String[] strArr = new String[12];
                    strArr[0] = "-y";
                    strArr[1] = "-i";
                    strArr[2] = PhotoCropPath;
                    strArr[3] = "-i";
                    strArr[4] = AudioToVideoActivity.this.audioPath;
                    strArr[5] = "-filter_complex";
                    strArr[6] = filter;
                    strArr[7] = "-map";
                    strArr[8] = "[tmp]";
                    strArr[9] = "-map";
                    strArr[10] = "1:a";
                    String[] cmd = strArr;
                    strArr[11] = AudioToVideoActivity.this.outputPath;
                    runFfmpegCommand(audioToVideoActivity, cmd, AudioToVideoActivity.this.outputPath);
                    return;
                }
                // Reached only when the scaled image could not be saved: the dialog closes and
                // FFmpeg is not run.
                AudioToVideoActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        AudioToVideoActivity.this.progressDialog.dismiss();
                        Toast.makeText(AudioToVideoActivity.this, "Video Processing failed", 0).show();
                    }
                });
            }
        });
    }

    private void executeFfmpeg(String[] strArr, String outputPath) {
        // Runs the command asynchronously after FfmpegArguments.build converts it. The callback
        // dismisses the dialog in every outcome.
        FFmpegKit.executeWithArgumentsAsync(FfmpegArguments.build(strArr), new FFmpegSessionCompleteCallback() {
            public void apply(FFmpegSession session) {
                session.getState();
                ReturnCode returnCode = session.getReturnCode();
                AudioToVideoActivity.this.progressDialog.dismiss();
                // When ReturnCode.isSuccess accepts the return code, the output is announced to the scanner and
                // the preview opens. Every other outcome deletes the output file and its
                // media-store row.
                if (ReturnCode.isSuccess(returnCode)) {
                    AudioToVideoActivity.this.progressDialog.dismiss();
                    // On success a scan is broadcast for the outputPath field, the preview opens,
                    // and scanMediaFile scans the parameter, which exportVideo sets to the same
                    // path.
                    Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    scanIntent.setData(Uri.fromFile(new File(AudioToVideoActivity.this.outputPath)));
                    AudioToVideoActivity.this.sendBroadcast(scanIntent);
                    AudioToVideoActivity.this.openPreview();
                    AudioToVideoActivity.this.scanMediaFile(outputPath);
                } else if (ReturnCode.isCancel(returnCode)) {
                    // Cancel and failure are handled alike: the partial file is deleted, its
                    // media-store row removed, and a toast posted to the UI thread.
                    try {
                        new File(outputPath).delete();
                        AudioToVideoActivity.this.deleteImageFromMediaStore(outputPath);
                        AudioToVideoActivity.this.runOnUiThread(() -> Toast.makeText(AudioToVideoActivity.this, "file not supported", 1).show());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        new File(outputPath).delete();
                        AudioToVideoActivity.this.deleteImageFromMediaStore(outputPath);
                        AudioToVideoActivity.this.runOnUiThread(() -> Toast.makeText(AudioToVideoActivity.this, "file not supported", 1).show());
                    } catch (Throwable e23) {
                        e23.printStackTrace();
                    }
                }
            }
        });
    }

    private BitmapFactory.Options decodeImageBounds(Uri imageUri) {
        // inJustDecodeBounds fills outWidth and outHeight without allocating pixels, and the null
        // bitmap it returns is ignored. The string goes through Uri parsing and its path part is
        // used, so a plain file path without '?' or '#' comes back unchanged.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(imageUri.getPath()).getAbsolutePath(), options);
        return options;
    }

    public void deleteImageFromMediaStore(String imagepath) {
        // Looks in the Images collection for a row whose _data column equals the path, and deletes
        // that row by its id if it exists. With no row, the file is deleted directly and a scan is
        // broadcast. The cursor is closed in both branches.
        String[] proj = {"_id"};
        String[] str = {imagepath};
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cur = getContentResolver().query(images, proj, "_data = ?", str, null);
        if (cur.moveToFirst()) {
            try {
                getContentResolver().delete(ContentUris.withAppendedId(images, cur.getLong(cur.getColumnIndexOrThrow("_id"))), null, null);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        } else {
            try {
                new File(imagepath).delete();
                scanMediaFile(imagepath);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        cur.close();
    }

    @Override
    public void onResult(int requestCode, boolean result) {

        // Called by the interstitial manager after its ad, or directly when there is none. The
        // result flag is not read, so navigation happens whether or not an ad was shown.
        switch (requestCode) {
            case requestAddPhotos /*101*/:
                // From the action button: photo mode opens the audio selector with activity code
                // 1, and audio mode opens the photo picker with activity code 101.
                if (this.hasPhotos) {
                    Intent in_audio = new Intent(this, AudioSelectorActivity.class);
                    in_audio.putExtra("IsFromMp3Cutter", true);
                    in_audio.putExtra("IsFromPhotoTOVideo", true);
                    AudioToVideoActivity.safeStartActivityForResult(this, in_audio, 1);
                } else {
                    Intent in_photos = new Intent(this, GetPhotosActivity.class);
                    in_photos.putExtra("ISFromPhotoVideoActivity", true);
                    in_photos.putExtra("AudioToVideoActivity", true);
                    in_photos.putExtra("is_manual_crop_show_tools", false);
                    AudioToVideoActivity.safeStartActivityForResult(this, in_photos, 101);

                }
                break;
            case requestAddMore /*102*/:
                // The add-photo button acts only in audio mode.
                if (!this.hasPhotos) {
                    Intent in_photos = new Intent(this, GetPhotosActivity.class);
                    in_photos.putExtra("ISFromPhotoVideoActivity", true);
                    in_photos.putExtra("AudioToVideoActivity", true);
                    in_photos.putExtra("is_manual_crop_show_tools", false);
                    AudioToVideoActivity.safeStartActivityForResult(this, in_photos, 101);
                }
                break;
            case requestExport /*103*/:
                Utility.customEventForFirebase(this, "tools_AudioPhoto_toVideo");
                // Export needs at least one photo and a non-empty audio path; any playback is
                // paused before the work starts.
                if (this.photoPaths.size() == 0) {
                    Toast.makeText(this, "Please add the image to continue", 1).show();
                } else if (this.audioPath.equals("") || this.audioPath == null) {
                    Toast.makeText(this, "Please add the audio to continue", 1).show();
                } else {
                    if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
                        this.mediaPlayer.pause();
                    }
                    exportVideo();
                }
                break;
        }
    }

    /**
     * Static forwarders into the instance's private methods.
     */
    static void runFfmpegCommand(AudioToVideoActivity audioToVideoActivity, String[] command, String output) {
        audioToVideoActivity.executeFfmpeg(command, output);
    }

    static BitmapFactory.Options getImageBounds(AudioToVideoActivity audioToVideoActivity, Uri uri) {
        return audioToVideoActivity.decodeImageBounds(uri);
    }

    // Logs the call and ignores a null intent
    public static void safeStartActivityForResult(ComponentActivity componentActivity, Intent intent, int requestCode) {
        // The log call writes a fixed marker string before each call, even when the intent is
        // null.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        componentActivity.startActivityForResult(intent, requestCode);
    }

    // Logs the call and ignores a null intent
    public static void safeStartActivity(Context context, Intent intent) {
        // Same pattern as above for a plain start: the marker is logged, a null intent is ignored,
        // and otherwise the context starts the activity.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
