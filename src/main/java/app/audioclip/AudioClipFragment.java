/*
 * Lists the device's MP3 tracks from MediaStore in a grid. A tap either hands the chosen path back
 * to the caller or on to a cutter screen, or opens a bottom-sheet dialog to trim the track. The
 * dialog binds a range seekbar whose listener stores the clip start and end; the play button and
 * SeekWaiter use these for preview playback. Cutting runs an asynchronous FFmpegKit command into a
 * fixed output file, and a log callback watches for the final summary line, publishes the result
 * on the app singleton and finishes the activity. The dialog, the lifecycle methods and SeekWaiter
 * all share one MediaPlayer field.
 */
package app.audioclip;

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

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.arthenica.ffmpegkit.Log;
import com.arthenica.ffmpegkit.LogCallback;
import com.arthenica.ffmpegkit.e_2;
import com.dalravik.library.activity.AudioSelectorActivity;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.soltazo.audiocutter.MP3CutterActivity;
import com.safedk.android.utils.Logger;

import rangeseekbar.RangeChangeListener;

import java.io.File;
import java.io.IOException;

import app.R;

import storage.FileStorage;

import logging.AppLog;

import selection.SelectionState;

import video.videoly.videolycommonad.videolylaservices.MyApp;

public class AudioClipFragment extends Fragment {
    ProgressBar progressBar;
    LinearLayout cropPanel;
    String outputPath;
    BottomSheetDialog cutDialog;
    String selectedName;
    private Cursor cursor;
    private ClipAdapter adapter;
    private CrystalRangeSeekbar rangeSeekbar;
    private TextView titleView, startTimeView, endTimeView, cutButton;

    /**
     * Static, like clipStart and clipEnd below, so the value is shared by every instance and
     * outlives any one fragment; -1 means no start seek has been recorded yet.
     */
    private static long lastPosition = -1;

    /**
     * Clip start in milliseconds, as last reported by the range seekbar; 0 until the range
     * listener first runs.
     */
    private static long clipStart;

    /**
     * Clip end in milliseconds; SeekWaiter reads it from its own thread while the preview plays.
     */
    private static long clipEnd;

    private GridView listView;
    private MediaPlayer player;

    private ImageView playButton;

    /**
     * When true, getView leaves each recycled title view's text as it was.
     */
    private boolean listTitlesHidden = false;
    private File sourceFile;
    /**
     * Uri of the tapped track, parsed from its MediaStore file path; null until an item is tapped.
     */
    private Uri audioUri = null;
    String lastTitle = "";
    String lastPath = "";

    public AudioClipFragment() {

    }

    public static AudioClipFragment newInstance() {
        AudioClipFragment fragment = new AudioClipFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_audiocutter, container, false);
        listView = v.findViewById(R.id.list);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("mp3");
        // Lists only rows whose MIME type matches the one registered for "mp3", sorted by display
        // name. The cursor stays open and backs the adapter until the view is destroyed.
        cursor = getActivity().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Audio.Media.MIME_TYPE + "=?", new String[]{mimeType}, MediaStore.Audio.Media.DISPLAY_NAME);
        adapter = new ClipAdapter();
        listView.setAdapter(adapter);
        listView.setEmptyView(v.findViewById(android.R.id.empty));
        // This first player carries the completion listener, which rewinds to the clip start;
        // opening the cut dialog later swaps in a fresh player.
        player = new MediaPlayer();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                getPlayer().seekTo((int) getClipStart());

            }
        });
        try {
            // On a fresh instance audioUri is still null, so nothing is prepared here.
            if (audioUri != null) {
                player.setDataSource(getActivity(), audioUri);
                player.prepare();
            }
        } catch (IOException e) {
            e.printStackTrace();

        }
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter reads rows straight from this cursor, so it is closed only when the view,
        // and with it the grid, goes away.
        if (cursor != null) {
            cursor.close();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // If querying the player throws, it is swapped for a new, unprepared MediaPlayer.
        try {
            if (player != null) {
                if (player.isPlaying()) {
                    player.pause();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            player = new MediaPlayer();
        }

        // Any open cut dialog is closed when the fragment comes back to the foreground.
        if (cutDialog != null) {
            cutDialog.dismiss();
        }
    }

    private void cropClip(long from, long to) {
        // Takes everything from the last dot, e.g. "/music/song.mp3" gives ".mp3"; a path with no
        // dot throws here, outside the try, so the cut button's handler reports it.
        String ext = sourceFile.getAbsolutePath().substring(sourceFile.getAbsolutePath().lastIndexOf("."));
        String outName = "ly_audioclip1" + ext;
        try {
            cropPanel.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            // Any earlier output with this fixed name is deleted first; an empty result means the
            // path could not be built.
            outputPath = prepareOutputPath(outName);
            if (!outputPath.equals("")) {

                // Times are passed as whole seconds by integer division: from=12500 and to=42700
                // give -ss 12 and -t 30, so sub-second parts are dropped. The call returns at
                // once; the log callback detects success, and onCropFinished detects failure.
                runFfmpeg(new String[]{
                        "-ss", "" + from / 1000,
                        "-y",

                        "-i", sourceFile.getAbsolutePath(),
                        "-t", "" + (to - from) / 1000,
                        "-vcodec", "mpeg4",
                        "-b:v", "2097152",
                        "-b:a", "48000",
                        "-ac", "2",
                        "-ar", "22050",  // Change '22050' to the sample rate you desire.
                        outputPath
                });
            } else {
                // Puts the dialog back in its editing state so the user can try again.
                cropPanel.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "file not found", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onCropFailed() {
        cropPanel.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        Toast.makeText(getActivity(), "Audio Crop failed", Toast.LENGTH_SHORT).show();
    }


    /**
     * Receives the finished session from the completion callback; when the chained check on it
     * holds, the failure handler is posted to the UI thread because it changes views and shows a
     * Toast.
     */
    private void onCropFinished(e_2 session) {
        if (session.i().d()) {
            getActivity().runOnUiThread(this::onCropFailed);
        }
    }

    /**
     * Installs the log callback that detects a finished cut; it is installed again each time the
     * cut dialog opens.
     */
    public void registerLogCallback() {
        FFmpegKitConfig.enableLogCallback(new LogCallback() {
            @Override
            public void apply(Log ffmpegLog) {
                String message = ffmpegLog.getMessage();

                AppLog.log("message" + message);
                // this summary line is printed once the output has been written
                if (message.startsWith("video:0kB")){
                    File outFile = new File(outputPath);
                    // outputPath is the one set by the latest cropClip; the result fields on MyApp
                    // are set only if that file exists, but the dialog is dismissed and the
                    // activity finished either way.
                    if (outFile.exists()) {
                        MyApp.getInstance().audioClipPath=outFile.getAbsolutePath();
                        MyApp.getInstance().audioClipSelected=true;
                        MyApp.getInstance().audioClipName=selectedName;
                        MyApp.getInstance().audioClipReady=true;

                    }
                    cutDialog.dismiss();
                    getActivity().finish();
                }
            }
        });
    }

    long getClipEnd() {
        return clipEnd;
    }

    private long getClipStart() {
        return clipStart;
    }

    private long getLastPosition() {
        return lastPosition;
    }

    private void setClipEnd(long clipEnd) {
        this.clipEnd = clipEnd;
    }

    private void setClipStart(long clipStart) {
        this.clipStart = clipStart;
    }

    private void setLastPosition(long lastPosition) {
        this.lastPosition = lastPosition;
    }

    MediaPlayer getPlayer() {
        return player;
    }

    private void setPlayer(MediaPlayer player) {
        this.player = player;
    }

    private CrystalRangeSeekbar getRangeSeekbar() {
        return rangeSeekbar;
    }

    private void setRangeSeekbar(CrystalRangeSeekbar rangeSeekbar) {
        this.rangeSeekbar = rangeSeekbar;
    }

    private TextView getEndTimeView() {
        return endTimeView;
    }

    private void setEndTimeView(TextView endTimeView) {
        this.endTimeView = endTimeView;
    }

    private TextView getStartTimeView() {
        return startTimeView;
    }

    private void setStartTimeView(TextView startTimeView) {
        this.startTimeView = startTimeView;
    }

    private TextView getCutButton() {
        return cutButton;
    }

    private void setCutButton(TextView cutButton) {
        this.cutButton = cutButton;
    }

    private TextView getTitleView() {
        return titleView;
    }

    private void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    private File getSourceFile() {
        return sourceFile;
    }

    private void setSourceFile(File sourceFile) {
        this.sourceFile = sourceFile;
    }

    private ImageView getPlayButton() {
        return playButton;
    }

    private void setPlayButton(ImageView playButton) {
        this.playButton = playButton;
    }

    private Cursor getCursor() {
        return cursor;
    }

    private Uri getAudioUri() {
        return audioUri;
    }

    private void setAudioUri(Uri audioUri) {
        this.audioUri = audioUri;
    }

    /**
     * Builds the output path inside the app storage directory, deleting any earlier file of that
     * name so FFmpeg writes a new one. If anything throws, it returns "", which cropClip treats as
     * failure.
     */
    String prepareOutputPath(String name) {
        try {
            String storageDirectoryPath = FileStorage.getStorageDirectory() + File.separator + name;
            File cropped = new File(storageDirectoryPath);

            if (cropped.exists()) {
                cropped.delete();
            }
            return cropped.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Starts the command asynchronously and returns at once; only errors raised while starting it
     * are caught here.
     */
    public void runFfmpeg(String[] cmd) {
        try {
            FFmpegKit.executeWithArgumentsAsync(cmd, session1 -> onCropFinished(session1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats milliseconds as zero-padded minutes and seconds, dropping the remainder: 125000
     * gives "02:05", and 3725000 gives "62:05", since minutes are not folded into hours.
     */
    public String formatTime(long milli) {
        String res = "00:00";
        if (milli == 0) {
            return res;
        } else {
            long seconds = (milli / 1000) % 60;
            long minutes = (milli / 1000) / 60;
            res = minutes + "";
            if (minutes < 10) {
                res = "0" + minutes;
            }
            res += ":";
            if (seconds < 10) {
                res += "0";
            }
            res += seconds + "";
        }
        return res;
    }

    /**
     * A start value that differs from the last recorded one is treated as a start-handle move and
     * seeks there. Otherwise the end handle moved, so the preview seeks to 5 s before the end:
     * max=40000 seeks to 35000.
     */
    RangeChangeListener rangeListener = new RangeChangeListener() {
        @Override
        public void onRangeChanged(Number min, Number max) {
            getStartTimeView().setText(formatTime((long) min));
            getEndTimeView().setText(formatTime((long) max));
            setClipStart((long) min);
            setClipEnd((long) max);
            if (getLastPosition() != getClipStart()) {
                getPlayer().seekTo((int) getClipStart());
                setLastPosition(getClipStart());
            } else {
                getPlayer().seekTo((int) getClipEnd() - 5000);
            }
        }
    };

    /**
     * Each accessor first moves the shared cursor to the requested row, so its result depends only
     * on the position passed in.
     */
    class ClipAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return getCursor().getCount();
        }

        @Override
        public String getItem(int i) {
            getCursor().moveToPosition(i);
            return getCursor().getString(getCursor().getColumnIndex(MediaStore.Audio.AudioColumns.DISPLAY_NAME));
        }

        @Override
        public long getItemId(int i) {
            getCursor().moveToPosition(i);
            return getCursor().getLong(getCursor().getColumnIndex(MediaStore.Audio.Media._ID));

        }

        public long getDuration(int i) {
            getCursor().moveToPosition(i);
            return getCursor().getLong(getCursor().getColumnIndex(MediaStore.Audio.AudioColumns.DURATION));

        }

        public Uri getUri(int i) {
            getCursor().moveToPosition(i);
            // The DATA column holds a file path; Uri.parse keeps it as a schemeless Uri whose
            // toString gives the path back, which is how sourceFile is built from it.
            return Uri.parse(getCursor().getString(getCursor().getColumnIndex(MediaStore.Audio.AudioColumns.DATA)));

        }


        @Override
        public View getView(int position, View v, ViewGroup group) {
            // Reuses the recycled row view when the grid passes one in.
            if (v == null) {
                v = getLayoutInflater().inflate(R.layout.grid_clip_list_item, null);
            }

            final LinearLayout menu = (LinearLayout) v.findViewById(R.id.audio_description);
            TextView title = (TextView) v.findViewById(R.id.title);
            if (!listTitlesHidden) {
                title.setText(getItem(position));
            }

            // In result mode the row's button reads "set" instead of the cut label.
            if (AudioSelectorActivity.isResultMode)
                ((TextView) v.findViewById(R.id.cut_button)).setText(getString(R.string.set));

            menu.setOnClickListener(clicked -> {

                // Select mode skips the trim dialog: the tapped track's path goes back to the
                // caller in result mode, or on to MP3CutterActivity otherwise.
                if (AudioSelectorActivity.isSelectMode) {
                    setAudioUri(getUri(position));
                    SelectionState.selectedAudio = String.valueOf(getAudioUri());
                    if (getPlayer().isPlaying()) {
                        getPlayer().pause();
                    }
                    if (AudioSelectorActivity.isSelectMode && AudioSelectorActivity.isResultMode) {
                        // Selection is done and we need to pass the result back to the calling class
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("audioPath", SelectionState.selectedAudio);
                        ((AppCompatActivity) getContext()).setResult(AppCompatActivity.RESULT_OK, resultIntent);
                        ((AppCompatActivity) getContext()).finish();
                    }
                    else{

                        // Opens the cutter screen with the chosen path under the same "audioPath"
                        // key.
                        startFragmentActivity(AudioClipFragment.this,new Intent(getActivity(), MP3CutterActivity.class)
                                .putExtra("audioPath", SelectionState.selectedAudio));
                    }
                    return;
                }

                registerLogCallback();
                cutDialog = new BottomSheetDialog(getActivity(), R.style.CustumAlertDialog);
                cutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                cutDialog.setCanceledOnTouchOutside(false);
                cutDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                cutDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                cutDialog.setContentView(R.layout.dialog_cut_clip);
                long audioDuration = getDuration(position);

                setAudioUri(getUri(position));
                // A zero-duration row is rejected before any dialog view is bound or the dialog is
                // shown.
                if (audioDuration == 0) {
                    Toast.makeText(getActivity(), "Audio file not valid", Toast.LENGTH_SHORT).show();
                    return;
                }
                setPlayButton((ImageView) cutDialog.findViewById(R.id.play_button));
                setStartTimeView((TextView) cutDialog.findViewById(R.id.starttime));
                setEndTimeView((TextView) cutDialog.findViewById(R.id.endtime));
                setTitleView((TextView) cutDialog.findViewById(R.id.dialog_title));
                setCutButton((TextView) cutDialog.findViewById(R.id.cut_button));
                setRangeSeekbar((CrystalRangeSeekbar) cutDialog.findViewById(R.id.rangeSeekbar1));
                cropPanel = cutDialog.findViewById(R.id.cropPanel);
                progressBar = cutDialog.findViewById(R.id.pBar);
                cropPanel.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);

                getTitleView().setText(getItem(position));

                // The previous player is released and replaced, so any earlier preview stops and
                // this dialog plays through its own instance.
                if (getPlayer() != null) {
                    getPlayer().release();
                }
                setPlayer(new MediaPlayer());
                setSourceFile(new File(getAudioUri().toString()));
                getSourceFile().length();

                getRangeSeekbar().d0(0f);
                getRangeSeekbar().f0(0f);
                getRangeSeekbar().c0(audioDuration);
                try {
                    getPlayer().setDataSource(getActivity(), getAudioUri());
                    getPlayer().prepare();
                    // clipStart is static, so here it still holds the value from the previous
                    // dialog, or 0 on first use, until the range listener runs.
                    getPlayer().seekTo((int) getClipStart());
                    // Caps the range at the host's limit, e.g. maxClipSeconds=30 gives 30000 ms,
                    // so a 180000 ms track is capped at 30000 and a 20000 ms track keeps 20000.
                    // The cast requires the host to be AudioSelectorActivity; otherwise the catch
                    // below swallows it.
                    int duration = ((AudioSelectorActivity) getActivity()).maxClipSeconds * 1000;
                    if (duration < audioDuration) {
                        getRangeSeekbar().a0(duration);
                    } else {
                        getRangeSeekbar().a0(audioDuration);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                getRangeSeekbar().d();
                getRangeSeekbar().setOnRangeSeekbarChangeListener(rangeListener);

                // Starting preview always begins at the clip start and spawns a SeekWaiter to act
                // when playback reaches the clip end; a second tap pauses it.
                getPlayButton().setOnClickListener(view -> {
                    if (!getPlayer().isPlaying()) {
                        getPlayer().seekTo((int) getClipStart());
                        getPlayer().start();
                        getPlayButton().setImageResource(R.mipmap.selected);
                        new Thread(new SeekWaiter(AudioClipFragment.this, audioDuration)).start();
                    } else {
                        getPlayer().pause();
                        getPlayButton().setImageResource(R.mipmap.unselected);
                    }
                });

                // Exceptions that escape cropClip, such as a path with no dot, end up here and
                // show the failure Toast.
                getCutButton().setOnClickListener(view -> {
                    if (getPlayer().isPlaying()) {
                        getPlayer().pause();
                    }
                    try {
                        selectedName = getItem(position);
                        cropClip(getClipStart(), getClipEnd());
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Audio Clip Creation Failed", Toast.LENGTH_SHORT).show();
                    }
                });

                // Pauses the preview whenever the dialog closes, however it was dismissed.
                cutDialog.setOnDismissListener(dialogInterface -> {
                    if (getPlayer() != null && getPlayer().isPlaying()) {
                        getPlayer().pause();
                    }

                    cutDialog.dismiss();
                });
                cutDialog.show();
            });

            return v;
        }
    }

    /**
     * Logs a marker line, then starts the activity from the fragment; a null intent is ignored.
     */
    public static void startFragmentActivity(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }
}
