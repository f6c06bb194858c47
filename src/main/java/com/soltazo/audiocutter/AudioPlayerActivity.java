/*
 * Plays one audio file whose path arrives in the "song" extra, and offers cutting, video creation,
 * sharing and setting it as the ringtone. onCreate builds a MediaPlayer from that path and wires
 * the play button, the seek bar and a 200 ms progress poll, which share the isPlaying and
 * durationMs state. It also looks up the file's MediaStore row so that sharing can use a content
 * Uri. The cut, video and ringtone buttons pass a request code through a shared interstitial ad
 * manager, and onAdClosed then runs the matching action. A banner ad loads into the ad container,
 * and the lifecycle methods pause or release the player and stop the poll.
 */
package com.soltazo.audiocutter;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.UriUtils;
import com.google.android.gms.ads.AdView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import app.res.DrawableIds;
import app.res.ResourceIds;
import app.res.LayoutIds;
import app.res.StringIds;

import org.apache.commons.io.FilenameUtils;

import logging.AppLog;
import video.videoly.activity.MainActivity;
import video.videoly.utils.Utility;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolyadservices.AdUnit;
import video.videoly.videolycommonad.videolyadservices.AdManager2;
import video.videoly.videolycommonad.videolyadservices.AdConfig;
import video.videoly.videolycommonad.videolylaservices.MyApp;
import ui.EdgeToEdgeHelper;
import ui.SystemBarHelper;

public class AudioPlayerActivity extends AppCompatActivity implements  SeekBar.OnSeekBarChangeListener, AdManager2.AdManagerListener   {
    TextView durationText;
    TextView titleText;
    SeekBar seekBar;
    ImageView playButton;
    MediaPlayer player;
    /**
     * Request codes sent with showInterstitial and matched by the literal 101, 102 and 103 cases
     * in onAdClosed, so those cases must change together with these values.
     */
    final int requestCutter =101;
    final int requestCreateVideo =102;
    final int requestRingtone =103;

    private final String defaultTimeText = "00:00";

    /**
     * Stays 0 until onPrepared stores the track length; the seek bar maximum and the poll's end
     * check both use it.
     */
    int durationMs = 0;
    /**
     * Created while the activity is being constructed, so the posted progressUpdater runs on that
     * thread's looper and can touch the views.
     */
    Handler handler = new Handler();
    /**
     * Mirrors whether the play button should pause or start next; the click handler, onCompletion
     * and onPause each flip or reset it along with the icon.
     */
    boolean isPlaying = false;
    /**
     * Filled by findSongByPath with the newest matching MediaStore Uri; the share button falls
     * back to parsing songPath only when no row matched.
     */
    Uri shareUri;
     Toolbar toolbar;
    Bundle extras;
    /**
     * Read from the "isfrom" extra; when true, back navigation restarts MainActivity instead of
     * returning to the previous screen.
     */
    boolean fromExternal=false;
    String songPath = "";

    // Keeps the seek bar in step with playback while the player is running.
    Runnable progressUpdater = new Runnable() {
        @Override
        public void run () {
            if (player.isPlaying ()) {
                int currentPosition = player.getCurrentPosition ();
                seekBar.setProgress (currentPosition);

                // An exact match with the duration resets the bar and stops polling; any other
                // position re-posts this runnable 200 ms later.
                if (currentPosition == durationMs) {
                    seekBar.setProgress (0);
                    handler.removeCallbacks (progressUpdater);
                } else
                    handler.postDelayed (progressUpdater, 200);

            }else {
                // Once a poll finds the player stopped, the bar is pinned to the full duration and
                // no further poll is posted.
                seekBar.setProgress (durationMs);
                handler.removeCallbacks (progressUpdater);
            }
        }
    };

    /**
     * Returns true only when the system already grants WRITE_SETTINGS; otherwise it opens the
     * settings screen and returns false, so the user must tap the ringtone button again after
     * granting.
     */
    private boolean hasWriteSettingsPermission() {
        if (Settings.System.canWrite(this)) {
            return true;
        } else {
            requestWriteSettings();
            return false;
        }
    }

    /**
     * Minutes are not wrapped at an hour. For example, 125000 ms gives 2 minutes and 125 - 120 = 5
     * seconds, so "02:05"; 3725000 ms gives "62:05".
     */
    public static String formatTime (long ms) {
        return String.format ("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes (ms),
                (TimeUnit.MILLISECONDS.toSeconds (ms) - TimeUnit.MINUTES.toSeconds (TimeUnit.MILLISECONDS.toMinutes (ms))));
    }
    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityAudioPlayer);
        EdgeToEdgeHelper.apply(AudioPlayerActivity.this);
        SystemBarHelper.setLightBars(AudioPlayerActivity.this, false);
        RelativeLayout mainlayouit = findViewById(ResourceIds.mainLayout);
        SystemBarHelper.applyInsets(mainlayouit);
        toolbar = findViewById(ResourceIds.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.findViewById(ResourceIds.homeButton).setOnClickListener(this::goHome);
        // Without extras, songPath stays the empty string, and the scan, lookup and player
        // creation below all work from that value.
        extras = getIntent().getExtras();
        if (extras != null) {
            songPath = extras.getString("song");
            this.fromExternal = extras.getBoolean("isfrom", false);
        }

        // Asks the system media scanner to index the file at songPath; findSongByPath then
        // searches MediaStore for it.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(songPath);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);

        findSongByPath(songPath);


        findViewById (ResourceIds.cutterButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                Utility.customEventForFirebase(AudioPlayerActivity.this, "Click_AudioPlayerToAudioCutter");
                if (MyApp.getInstance().interstitialAdManager != null) {
                    MyApp.getInstance().interstitialAdManager.setActivity(AudioPlayerActivity.this);
                    MyApp.getInstance().interstitialAdManager.showInterstitial(AudioPlayerActivity.this, requestCutter, AdPlacement.INTERSTITIAL_TOOLS);
                } else {
                    onAdClosed(requestCutter, false);
                }
            }
        });
        findViewById (ResourceIds.createVideoButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                Utility.customEventForFirebase(AudioPlayerActivity.this, "Click_AudioPlayerToCreateVideo");
                if (MyApp.getInstance().interstitialAdManager != null) {
                    MyApp.getInstance().interstitialAdManager.setActivity(AudioPlayerActivity.this);
                    MyApp.getInstance().interstitialAdManager.showInterstitial(AudioPlayerActivity.this, requestCreateVideo, AdPlacement.INTERSTITIAL_TOOLS);
                } else {
                    onAdClosed(requestCreateVideo, false);
                }
            }
        });
        findViewById (ResourceIds.shareButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                Utility.customEventForFirebase(AudioPlayerActivity.this, "Click_AudioPlayerShare");
                // Sharing needs the storage permission; if it is not granted yet, the request is
                // made and nothing is shared on this tap.
                if (MyApp.getInstance().checkOrRequestStoragePermissions(AudioPlayerActivity.this)){
                    try {
                        if(shareUri==null){
                            shareUri = Uri.parse(songPath);
                        }
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("audio/*");
                        intent.putExtra(Intent.EXTRA_STREAM, shareUri);
                        startActivity(Intent.createChooser(intent, "Share File"));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
        findViewById (ResourceIds.ringtoneButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                Utility.customEventForFirebase(AudioPlayerActivity.this, "Click_AudioPlayerToSetRingtone");
                if (MyApp.getInstance().interstitialAdManager != null) {
                    MyApp.getInstance().interstitialAdManager.setActivity(AudioPlayerActivity.this);
                    MyApp.getInstance().interstitialAdManager.showInterstitial(AudioPlayerActivity.this, requestRingtone, AdPlacement.INTERSTITIAL_TOOLS);
                } else {
                    onAdClosed(requestRingtone, false);
                }
            }
        });

        durationText = findViewById (ResourceIds.durationText);
        titleText = findViewById (ResourceIds.titleText);

        // The file name without its extension is shown both in the title view and in the toolbar.
        String fileName = FilenameUtils.removeExtension(new File(songPath).getName());
        titleText.setText(fileName);
        toolbar.setTitle(fileName);
        seekBar = findViewById (ResourceIds.seekBar);
        seekBar.setOnSeekBarChangeListener (this);
        try {
            // If creation throws, the activity shows a toast and finishes, and the return skips
            // all player and ad setup below. A null result instead falls to the else branch, which
            // only shows a toast.
            player = MediaPlayer.create(this, Uri.parse(songPath));
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Audio Player Not Supporting", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        playButton = findViewById (ResourceIds.playButton);
        playButton.setImageResource(DrawableIds.playIcon);
        if (player != null) {
            // Returning true marks the error as handled.
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer unableToPlayAudioFile, int codeblocks, int abdf) {
                    Toast.makeText(getApplicationContext(), "Audio Player Not Supporting", Toast.LENGTH_SHORT).show();
                    return true;
                }
            });

            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onPrepared (MediaPlayer mp) {
                    // Sets the seek bar range in milliseconds, so bar progress and player
                    // positions use the same unit.
                    durationMs = mp.getDuration();
                    seekBar.setMax (durationMs);
                    durationText.setText ("" + formatTime(durationMs));
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    playButton.setImageResource(DrawableIds.playIcon);
                    // Rewinds the player and the bar so the next tap on play starts from the
                    // beginning. Flipping isPlaying here turns the true set at start back to
                    // false.
                    mp.seekTo(0);
                    seekBar.setProgress(0);
                    handler.removeCallbacks(progressUpdater);
                    isPlaying = !isPlaying;
                }
            });
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v) {
                    if (isPlaying) {
                        try {
                            player.pause ();
                            handler.removeCallbacks (progressUpdater);
                            playButton.setImageResource(DrawableIds.playIcon);
                        } catch (IllegalStateException ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        try {
                            // Seeking to the bar's progress first lets playback resume from
                            // wherever the bar was left.
                            player.seekTo (seekBar.getProgress ());
                            player.start ();
                            handler.postDelayed (progressUpdater, 200);
                            playButton.setImageResource(DrawableIds.pauseIcon);
                        } catch (IllegalStateException ex) {
                            ex.printStackTrace();
                        }
                    }

                    // The flag flips even when the pause or start call threw
                    // IllegalStateException.
                    isPlaying = !isPlaying;
                }
            });
        } else {
            Toast.makeText(getApplicationContext(), "Audio Player Not Supporting", Toast.LENGTH_SHORT).show();
        }

        // Replaced inside initInterstitial by a manager that reports back to this activity.
        adManager = new AdManager2(this,null);
        adContainer = findViewById(ResourceIds.adContainer);
        // Loading starts only after the container is laid out, because the load is posted to it.
        showBannerDelayed();

        initInterstitial();
    }

    @SuppressLint("RestrictedApi")
    private void goHome(View view) {
        // Closes the activities of this task's affinity before starting MainActivity with
        // CLEAR_TOP and SINGLE_TOP.
        finishAffinity();
        Intent intent = new Intent(AudioPlayerActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        AudioPlayerActivity.this.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Both branches stop playback first; only the destination differs.
        if (fromExternal) {
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                }
            }
            finishAffinity();
            Intent intent = new Intent(AudioPlayerActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            AudioPlayerActivity.this.startActivity(intent);
        } else {
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                }
            }
            super.onBackPressed();
        }
    }

    /**
     * Derives the type from the URL's extension, so "song.mp3" gives "audio/mpeg". It returns null
     * when there is no known extension or the lookup throws.
     */
    public static String getMimeType(String url) {
        try {
            String type = null;
            String extension = MimeTypeMap.getFileExtensionFromUrl(url);
            if (extension != null) {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            }
            return type;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the callback on the app-wide interstitial manager, which outlives this activity.
        if (MyApp.getInstance().interstitialAdManager != null) {
            MyApp.getInstance().interstitialAdManager.setListener(null);
        }
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            // The pending poll is removed before release so it cannot query a released player;
            // setting player to null makes the later null checks skip it.
            handler.removeCallbacks (progressUpdater);
            player.release();
            player = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Also resets the icon and the flag so the next tap on play resumes rather than pauses.
        if (player != null && player.isPlaying()) {
            player.pause ();
            playButton.setImageResource(DrawableIds.playIcon);
            handler.removeCallbacks (progressUpdater);
            isPlaying = false;
        }
    }

    @Override
    public void onProgressChanged (SeekBar seekBar, int i, boolean changed) {
        // Only user drags seek the player; the poll's own setProgress calls arrive with changed
        // false and are ignored.
        if (changed && player != null) {
            player.seekTo (i);
        }
    }
    @Override
    public void onResume () {
        super.onResume ();
    }

    @Override
    public void onStart () {
        super.onStart ();
    }

    @Override
    public void onStartTrackingTouch (SeekBar seekBar) {

    }

    @Override
    public void onStop () {
        this.getWindow ().clearFlags (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop ();
    }
    @Override
    public void onStopTrackingTouch (SeekBar seekBar) {
    }

    public void findSongByPath(String trackPath) {
        String path = trackPath;
        // LIKE with wildcards on both sides matches any stored DATA path that contains trackPath.
        // Rows are ordered by _id descending, so the newest entry comes first.
        Cursor songCursor = managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.DATA,
                        MediaStore.Audio.Media._ID},
                MediaStore.Audio.Media.DATA + "  like ?",
                new String[]{"%" + path + "%"},
                " _id DESC");
        int rows = songCursor.getCount();
        if (rows > 0) {
            songCursor.moveToFirst();
            for (int i = 0; i < rows; i++) {
                String songId = getSongId(songCursor);
                Uri uri = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, songId);
                // Only the first row, the one with the highest _id, sets shareUri; later rows are
                // walked but left unused.
                if (shareUri == null) shareUri = uri;
                songCursor.moveToNext();
            }
        }
    }

    public String getSongId(Cursor cursor) {
        // getColumnIndexOrThrow throws if the cursor lacks the _ID column.
        String currentRowId = String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)));
        return currentRowId;
    }

    AdManager2 adManager;
    FrameLayout adContainer;
    AdView bannerAd = null;

    /**
     * Callback for the banner load: a view replaces the container's contents, while null hides the
     * container but keeps its space.
     */
    private void setBannerAd(AdView bannerAdView) {
        this.bannerAd = bannerAdView;
        if (bannerAd != null) {
            adContainer.removeAllViews();
            adContainer.addView(bannerAd);
            adContainer.setVisibility(View.VISIBLE);
        } else {
            adContainer.setVisibility(View.INVISIBLE);
        }
    }

    private void loadBanner() {
        adManager.loadBanner(adContainer, AdPlacement.BANNER_TOOLS, this::setBannerAd, true);
    }

    private void showBannerDelayed() {
        adContainer.setVisibility(View.VISIBLE);
        adContainer.post(this::loadBanner);
    }


    private void initInterstitial() {
        // Both this manager and the shared one, on first creation, report to this activity. The
        // shared manager is created once with the application context and reused across
        // activities.
        adManager = new AdManager2(this, this);
        if (MyApp.getInstance().interstitialAdManager == null) {
            MyApp.getInstance().interstitialAdManager = new AdManager2(getApplicationContext(), this);
        }
        // A new load starts only when no interstitial is loaded yet and the config has an enabled
        // unit for the tools placement.
        if (!MyApp.getInstance().interstitialAdManager.isLoaded()) {
            AdConfig adConfig = MyApp.getInstance().getAdConfig();
            AdUnit adUnit = adConfig.getAdUnit(AdPlacement.INTERSTITIAL_TOOLS);
            if (adUnit != null) {
                if (AdManager2.isAdEnabled(this, adUnit)) {
                    String interstitialAdUnitToool = adUnit.getUnitId();
                    MyApp.getInstance().interstitialAdManager.loadInterstitial(interstitialAdUnitToool, true, AdPlacement.INTERSTITIAL_TOOLS);
                }
            }
        }
    }


    // Called when the interstitial step is over; runs the action behind requestCode.
    @Override
    public void onAdClosed(int requestCode, boolean adShowed) {
        switch (requestCode) {
            case 101:
                // Cutter and video creation both need the storage permission and receive the path
                // part of songPath as "audioPath".
                if (MyApp.getInstance().checkOrRequestStoragePermissions(AudioPlayerActivity.this)) {
                    Intent cutter = new Intent(AudioPlayerActivity.this, MP3CutterActivity.class);
                    cutter.putExtra("audioPath", Uri.parse(songPath).getPath());
                    startActivity(cutter);
                }
                break;
            case 102:
                if (MyApp.getInstance().checkOrRequestStoragePermissions(AudioPlayerActivity.this)) {
                    Intent createVideo = new Intent(AudioPlayerActivity.this, AudioToVideoActivity.class);
                    createVideo.putExtra("audioPath", Uri.parse(songPath).getPath());
                    startActivity(createVideo);
                }
                break;
            case 103:
                Utility.customEventForFirebase(this, "tools_ SetRingtone");
                if (hasWriteSettingsPermission()) {

                    // UriUtils resolves the Uri to a file; if that fails, the raw songPath string
                    // is used as the file path.
                    File file =  UriUtils.uri2File(Uri.parse(songPath));
                    if (file == null) {
                        file = new File(Uri.parse(songPath).toString());
                    }
                    setAsRingtone(file);
                }
                break;
        }
    }



    private void setAsRingtone(File file) {
        try {

            AppLog.log("file status : " + ((file.exists()) ? " exiset" : "not exist"));
            AppLog.log("file path  : " + file.getAbsolutePath());

            ContentValues values = new ContentValues();
            // Describes the new MediaStore row as a ringtone by this app, with the type guessed
            // from the file extension.
            values.put(MediaStore.MediaColumns.TITLE, file.getName());
            values.put(MediaStore.MediaColumns.MIME_TYPE, getMimeType(file.getAbsolutePath()));
            values.put(MediaStore.MediaColumns.SIZE, file.length());
            values.put(MediaStore.Audio.Media.ARTIST, getString(StringIds.appName));
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);

            // Each call inserts a new row. A null Uri makes openOutputStream fail, which the outer
            // catch reports with the failure toast.
            Uri newUri = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            try (OutputStream os = getContentResolver().openOutputStream(newUri)) {
                // The whole file is copied through one array sized from its length, using a single
                // read call.
                int size = (int) file.length();
                byte[] bytes = new byte[size];
                try {
                    BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file));
                    buf.read(bytes, 0, bytes.length);
                    buf.close();
                    os.write(bytes);
                    os.close();
                    os.flush();
                    // Setting the default ringtone needs the WRITE_SETTINGS grant checked in
                    // onAdClosed.
                    RingtoneManager.setActualDefaultRingtoneUri(
                            AudioPlayerActivity.this,
                            RingtoneManager.TYPE_RINGTONE,
                            newUri
                    );
                    // The success toast appears only after every step succeeds.
                    Toast.makeText(AudioPlayerActivity.this, "Ringtone set", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(AudioPlayerActivity.this, "Unable to set ringtone", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(AudioPlayerActivity.this, "Unable to set ringtone", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the system screen for this app's permission to modify system settings, addressed by
     * its "package:" Uri.
     */
    private void requestWriteSettings() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }
}
