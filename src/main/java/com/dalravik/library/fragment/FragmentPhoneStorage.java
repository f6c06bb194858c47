/*
 * Lists the device's MP3 files from the media store in a grid and lets the user either hand a file
 * on to the MP3 cutter or cut a clip from it inside a bottom-sheet dialog. Which of the two
 * happens depends on static flags in AudioSelectorActivity. In the dialog a MediaPlayer previews
 * the range that the range seekbar writes into the static start and end fields. Saving runs FFmpeg
 * on a background thread, and the log callback, registered when the dialog opens, publishes the
 * clip to MyApp and finishes the activity. The fragment owns the cursor and the player and
 * releases both in onDestroy.
 */
package com.dalravik.library.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.dalravik.library.activity.AudioSelectorActivity;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lib.util.Logger;
import com.soltazo.audiocutter.Helper;
import com.soltazo.audiocutter.MP3CutterActivity;

import fx.util.FileUtils;

import java.io.File;
import java.io.IOException;

import video.videoly.R;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * The hosting activity must be an AudioSelectorActivity, because the crop dialog casts
 * getActivity() to it to read the wanted clip length.
 */
public class FragmentPhoneStorage extends Fragment {

    /**
     * Media-store rows of MP3 files, sorted by display name; TrimSongAdapter reads every cell
     * through this one cursor.
     */
    private GridView listView;
    private Cursor cursor;
    private TrimSongAdapter trimSongAdapter;

    private TextView songname;
    private ImageView imageViewPlayPause;
    private TextView textViewStart;
    private TextView textViewEnd;
    private CrystalRangeSeekbar rangeSeekbar;

    private MediaPlayer mediaPlayer;
    private File file;
    /**
     * Despite the names, these hold milliseconds, as the MediaPlayer seeks and getDurationSeek
     * show; being static, they are shared by all instances and keep the last selection when a new
     * dialog opens.
     */
    private static long startFromSec;
    /**
     * Starts at -1 so the first seekbar callback always differs from it and is treated as a
     * start-thumb move.
     */
    private static long prevStartSec = -1;
    private static long endAtSec;

    /**
     * Path of the chosen file as a Uri; it is null on a fresh fragment, so onCreateView skips
     * preparing the player.
     */
    private Uri uri = null;
    BottomSheetDialog dialogv;
    LinearLayout ll_audiolayout;
    ProgressBar progress_bar;

    /**
     * Absolute output path of the clip, set by cutVideo and read by the log callback once FFmpeg
     * finishes.
     */
    String filePath;
    String fileName;
    private TextView buttonSave;
    String childname = "";
    String id = "";
    private boolean isCallExplicit = false;

    /**
     * Receives the range seekbar's values as Long milliseconds; the casts assume the seekbar
     * reports Long values.
     */
    OnRangeSeekbarChangeListener onRangeSeekbarChangeListener = new OnRangeSeekbarChangeListener() {
        @Override
        public void valueChanged(Number _lowValue, Number _maxValue) {

            // Both labels are formatted as mm:ss; for example 95,000 ms shows as 01:35.
            textViewStart.setText(getDurationSeek((Long) _lowValue));
            textViewEnd.setText(getDurationSeek((Long) _maxValue));

            startFromSec = (Long) _lowValue;
            endAtSec = (Long) _maxValue;

            // Start thumb moved: preview from the new start; otherwise preview shortly before the end
            if (prevStartSec != startFromSec)
            {
                mediaPlayer.seekTo((int) startFromSec);
                prevStartSec = startFromSec;
            } else {
                // Only the end thumb moved, so the preview jumps five seconds before the new end;
                // an end of 60,000 ms seeks to 55,000.
                mediaPlayer.seekTo((int) endAtSec - 5000);
            }

        }
    };

    public static FragmentPhoneStorage newInstance() {

        return new FragmentPhoneStorage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Builds the grid over an MP3-only media-store query and creates a first player whose
        // completion rewinds to the selection start.
        View rootView = inflater.inflate(R.layout.fragment_audio_phonestorage, container, false);

        listView = (GridView) rootView.findViewById(R.id.listViewTrimSong);


        // The MIME type is looked up from the extension so the query's selection argument matches
        // how the media store records MP3 files.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension("mp3");
        String[] selectionArgs = new String[]{type};

        cursor = getActivity().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Audio.Media.MIME_TYPE + "=?", selectionArgs, MediaStore.Audio.Media.DISPLAY_NAME);

        trimSongAdapter = new TrimSongAdapter();
        listView.setAdapter(trimSongAdapter);

        listView.setEmptyView(rootView.findViewById(android.R.id.empty));
        mediaPlayer = new MediaPlayer();

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mediaPlayer.seekTo((int) startFromSec);
            }
        });

        // On a fresh instance uri is still null, so nothing is prepared here; playback setup
        // normally happens when a row opens the dialog.
        try {
            if (uri != null) {
                mediaPlayer.setDataSource(getActivity(), uri);
                mediaPlayer.prepare();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return rootView;
    }

    @Override
    public void onDestroy() {

        // The cursor is closed here, so the adapter must not be asked for rows after the fragment
        // is destroyed.
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (cursor != null) {
            cursor.close();
        }
    }
    /**
     * Maps a time to a byte offset proportionally: second 30 of a 120-second, 4,800,000-byte file
     * gives 1,200,000; TotalSec of zero throws ArithmeticException.
     */
    long getByteNoFromSecNo(long SecNo, long TotalSec, long TotalBytes) {
        return SecNo * TotalBytes / TotalSec;
    }
    private void cutVideo(long startMs, long endMs) {

        // The output name keeps the source extension, so /music/song.mp3 gives ly_audioclip1.mp3;
        // this line sits outside the try, so a path without a dot throws to the save handler,
        // which shows its failure toast.
        String outPutFile = "ly_audioclip1" + file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("."));
        String MediaPath = outPutFile;
        try {
            ll_audiolayout.setVisibility(View.GONE);
            progress_bar.setVisibility(View.VISIBLE);
            // Swapping the controls for the progress bar happens before the path check, so the
            // else branch must restore them.
            filePath = createNewSong(MediaPath);
            if (!filePath.equals("")) {

                // FFmpeg receives whole seconds, because the milliseconds are divided as longs: a
                // range of 12,750 to 45,000 ms becomes -ss 12 and -t 32. The -y flag lets it
                // overwrite any file at the output path.
                String[] complexCommand = {"-ss", "" + startMs / 1000, "-y", "-i", file.getAbsolutePath(), "-t", "" + (endMs - startMs) / 1000, "-vcodec", "mpeg4", "-b:v", "2097152", "-b:a", "48000", "-ac", "2", "-ar", "22050", filePath};
                // FFmpeg.execute blocks until the cut ends, so it runs off the UI thread; success
                // is handled by the log callback rather than by this thread.
                new Thread(() -> runFFmpeg(complexCommand)).start();
            } else {
                ll_audiolayout.setVisibility(View.VISIBLE);
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "file not found", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();


        }
    }

    public void runFFmpeg(String[] complexCommand) {
        try {
            // A non-zero return code means the cut failed; UI changes are posted to the UI thread
            // because this runs on the worker thread from cutVideo.
            int rc = FFmpeg.execute(complexCommand);

            if (rc != 0) {
                getActivity().runOnUiThread(() -> {
                    ll_audiolayout.setVisibility(View.VISIBLE);
                    progress_bar.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Audio Crop failed", Toast.LENGTH_SHORT).show();
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void enableLogCallback() {
        // Registers a process-wide FFmpeg log listener; it has to be in place before cutVideo
        // starts so the final line is seen.
        Config.enableLogCallback(message -> {
            String msg = message.getText();
            Logger.logger("message" + message.getText());
            // FFmpeg's final stats line marks the end of the cut
            if (msg.startsWith("video:0kB")) {


                File file = new File(filePath);

                // The clip is published to MyApp only if FFmpeg actually wrote the file, but the
                // dialog is dismissed and the activity finished in either case.
                if (file.exists()) {
                    MyApp.getInstance().selectedPath = file.getAbsolutePath();
                    MyApp.getInstance().isMusicEnabled = true;
                    MyApp.getInstance().audioTitle = fileName;
                }

                dialogv.dismiss();
                getActivity().finish();
            }
        });
    }
    /**
     * Returns the clip path in the temp directory, or an empty string if building it throws, which
     * cutVideo reports as file not found.
     */
    String createNewSong(String MediaPath) {
        try {


            String outPutVideo = FileUtils.createTmpFileDirectory() + File.separator + MediaPath;
            File mFile = new File(outPutVideo);
            // Deleting an old clip with the same name ensures the log callback's existence check
            // refers to the new output.
            if (mFile.exists())
                mFile.delete();
            return mFile.getAbsolutePath();


        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // If querying or pausing the player throws, it is replaced with a fresh, unprepared
            // one so later calls have a player to act on.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer = new MediaPlayer();
        }
        // Any crop dialog still open when the fragment returns to the foreground is closed.
        if (dialogv != null) {
            dialogv.dismiss();
        }
    }

    @Override
    public void onPause() {

        super.onPause();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * Formats milliseconds as zero-padded mm:ss; minutes are not wrapped into hours, so 3,725,000
     * ms gives 62:05 and 125,400 ms gives 02:05.
     */
    public String getDurationSeek(long duration) {

        if (duration == 0) {
            return "00:00";
        }

        long durationInSec = duration / 1000;

        long minutesPart = durationInSec / 60;
        long secondsPart = durationInSec % 60;
        String minutesText = minutesPart + "";
        String secondsText = secondsPart + "";

        if (minutesPart < 10) {
            minutesText = "0" + minutesPart;
        }
        if (secondsPart < 10) {
            secondsText = "0" + secondsPart;
        }

        return minutesText + ":" + secondsText;
    }

    /**
     * Each accessor moves the shared cursor to the row and then reads one column, so a call leaves
     * the cursor at that row.
     */
    class TrimSongAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return cursor.getCount();
        }

        @Override
        public String getItem(int i) {
            cursor.moveToPosition(i);
            return cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
        }

        @Override
        public long getItemId(int i) {
            cursor.moveToPosition(i);
            return cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
        }

        /**
         * The DATA column is a file-system path, which is why the crop dialog can later build a
         * File from this Uri's string.
         */
        public Uri getUri(int i) {
            cursor.moveToPosition(i);
            return Uri.parse(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
        }

        public long getDuration(int i) {
            cursor.moveToPosition(i);
            return cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
        }

        public String getArtistName(int i) {
            cursor.moveToPosition(i);
            return cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            if (view == null) {
                // Recycled cells are reused, so everything below is reapplied on every bind,
                // including a click listener that captures this position.
                view = getLayoutInflater().inflate(R.layout.item_audio_phonestorage, null);
            }

            LinearLayout constraintLayoutContentMyAudio = (LinearLayout) view.findViewById(R.id.constraintLayoutContentMyAudio);
            TextView textViewFileNameMyAudioItem = view.findViewById(R.id.textViewFileNameMyAudioItem);
            if (!isCallExplicit) {
                textViewFileNameMyAudioItem.setText(getItem(i));
            }
            if (AudioSelectorActivity.isFromPhotoToVideo) {
                TextView buttonSelectSection = (TextView) view.findViewById(R.id.buttonSelectSection);
                buttonSelectSection.setText("USE");
            }
            constraintLayoutContentMyAudio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Cutter mode only records the path and leaves this screen; otherwise the
                    // in-place crop dialog is built.
                    if (AudioSelectorActivity.isFromMp3Cutter) {

                        uri = getUri(i);
                        Helper.audiopath = String.valueOf(uri);

                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                        }
                        // The outer branch already requires isFromMp3Cutter, so this opens the
                        // cutter unless isFromPhotoToVideo is set, in which case the path is
                        // returned to the caller as the activity result.
                        if (!AudioSelectorActivity.isFromMp3Cutter || !AudioSelectorActivity.isFromPhotoToVideo) {
                            safeStartActivity(FragmentPhoneStorage.this,new Intent(getActivity(), MP3CutterActivity.class).putExtra("audioPath",Helper.audiopath));
                        } else {

                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("audioPath", Helper.audiopath);
                            ((AppCompatActivity) getContext()).setResult(Activity.RESULT_OK, returnIntent);
                            ((AppCompatActivity) getContext()).finish();
                        }
                    } else {

                        // Registered before the dialog is shown so that the save button's FFmpeg
                        // run is observed when it finishes.
                        enableLogCallback();
                        dialogv = new BottomSheetDialog(getActivity(), R.style.RoundedCornersDialog);
                        dialogv.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialogv.setCanceledOnTouchOutside(false);
                        dialogv.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialogv.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        dialogv.setContentView(R.layout.dialog_audio_crop);

                        long duration = getDuration(i);

                        uri = getUri(i);
                        // A row with zero duration stops here, after the dialog has been built but
                        // before it is shown.
                        if (duration == 0) {
                            Toast.makeText(getActivity(), "Audio file not valid", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        imageViewPlayPause = dialogv.findViewById(R.id.imageViewPlayPauseSelectSection);
                        textViewStart = dialogv.findViewById(R.id.textViewStart);
                        textViewEnd = dialogv.findViewById(R.id.textViewEnd);
                        songname = dialogv.findViewById(R.id.songname);
                        buttonSave = dialogv.findViewById(R.id.buttonSelectSection);
                        rangeSeekbar = dialogv.findViewById(R.id.rangeSeekbar);

                        ll_audiolayout = dialogv.findViewById(R.id.ll_audiolayout);
                        progress_bar = dialogv.findViewById(R.id.progress_bar);

                        ll_audiolayout.setVisibility(View.VISIBLE);
                        progress_bar.setVisibility(View.GONE);

                        songname.setText(getItem(i));

                        // The earlier player is released and replaced, so the completion listener
                        // set in onCreateView does not carry over to the new one.
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                        }
                        mediaPlayer = new MediaPlayer();

                        file = new File(uri.toString());

                        long size = file.length();


                        rangeSeekbar.setMinStartValue(0);
                        rangeSeekbar.setMinValue(0);

                        rangeSeekbar.setMaxValue(duration);

                        try {
                            mediaPlayer.setDataSource(getActivity(), uri);
                            mediaPlayer.prepare();
                            // This seeks to the static start left by a previous selection, which
                            // may differ from the seekbar's range, which begins at zero.
                            mediaPlayer.seekTo((int) startFromSec);

                            // The activity's duration is in seconds and is turned into
                            // milliseconds. The gap fixes the selection's width to the wanted clip
                            // length, or to the whole track if that is shorter. For example, 30 s
                            // on a 180,000 ms track gives 30,000, and on a 20,000 ms track gives
                            // 20,000.
                            int actualAudioDuration = ((AudioSelectorActivity) getActivity()).duration * 1000;

                            if (actualAudioDuration < duration) {
                                rangeSeekbar.setFixGap(actualAudioDuration);
                            } else {
                                rangeSeekbar.setFixGap(duration);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        rangeSeekbar.apply();
                        rangeSeekbar.setOnRangeSeekbarChangeListener(onRangeSeekbarChangeListener);
                        imageViewPlayPause.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!mediaPlayer.isPlaying()) {
                                    mediaPlayer.seekTo((int) startFromSec);
                                    mediaPlayer.start();
                                    imageViewPlayPause.setImageResource(R.drawable.ic_audio_pauseaudio);
                                    // The thread captures this exact player so it keeps watching
                                    // the same instance even if the field is replaced.
                                    final MediaPlayer player = mediaPlayer;
                                    new Thread(new Runnable() {
                                        public void run() {
                                            try {
                                                // Polls until playback reaches the selection end. It
                                                // then pauses, seeks one millisecond before the
                                                // track end and restarts, so playback runs out
                                                // almost at once.
                                                while (player.isPlaying() && player.getCurrentPosition() < endAtSec) {
                                                }
                                                if (player.isPlaying()) {
                                                    player.pause();
                                                    player.seekTo((int) duration - 1);
                                                    player.start();
                                                }
                                            } catch (IllegalStateException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    }).start();

                                } else {
                                    mediaPlayer.pause();
                                    imageViewPlayPause.setImageResource(R.drawable.ic_audio_playaudio);
                                }
                            }
                        });

                        buttonSave.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Playback is paused before cutting, and the row's display name is
                                // kept as the title that the log callback stores in MyApp.
                                if (mediaPlayer.isPlaying()) {
                                    mediaPlayer.pause();
                                }
                                try {
                                    fileName = getItem(i);
                                    cutVideo(startFromSec, endAtSec);

                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                    Toast.makeText(getActivity(), "Audio Clip Creation Failed", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                        // Closing the dialog in any way pauses the preview, so audio does not
                        // continue behind the grid.
                        dialogv.setOnDismissListener(dialog -> {

                            if (mediaPlayer != null) {
                                if (mediaPlayer.isPlaying()) {
                                    mediaPlayer.pause();
                                }
                            }
                            dialogv.dismiss();
                        });

                        dialogv.show();
                    }
                }
            });

            return view;
        }
        /**
         * A null intent is ignored; otherwise the activity is started from the given fragment
         * after a log line is written.
         */
        public static void safeStartActivity(FragmentPhoneStorage fragmentPhoneStorage, Intent intent) {
            com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Lcom/dalravik/library/fragment/FragmentPhoneStorage;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) {
                return;
            }

            fragmentPhoneStorage.startActivity(intent);
        }
    }
}
