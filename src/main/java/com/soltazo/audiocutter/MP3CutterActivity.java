/*
 * Previews and trims a span of an audio file. A background thread decodes the file with ffmpeg
 * into peaks for WaveformView, which also sets durationMs. Marker drags change startMs and endMs,
 * and updateSelection mirrors them to the labels, the waveform and the marker positions. A
 * MediaPlayer plays only inside the span, and a Handler ticker follows its position and stops it
 * at endMs. Saving re-runs ffmpeg asynchronously on the span and opens the result in
 * AudioPlayerActivity.
 */
package com.soltazo.audiocutter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.ReturnCode;
import com.soltazo.audiocutter.cutter.MarkerView;
import com.soltazo.audiocutter.util.FileUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.nio.file.Files;
import java.util.Locale;

import app.res.DrawableIds;
import video.videoly.databinding.Mp3cutteractivityBinding;

/**
 * Cuts a part out of the audio file given as "audioPath". The file's waveform is shown with a
 * start and an end marker; play previews the selection, rewind and forward step five seconds in
 * it, and done writes the selection to a new file with ffmpeg and opens it in the audio player.
 */
public class MP3CutterActivity extends AppCompatActivity implements MarkerView.MarkerListener {
    /**
     * The rate is used only to decode samples for the waveform; playback uses the file itself.
     */
    static final int SAMPLE_RATE = 8000;
    static final int PEAK_COUNT = 200;
    static final int STEP_MS = 5000;

    Mp3cutteractivityBinding binding;
    File source;
    MediaPlayer player;
    ProgressDialog progressDialog;
    /**
     * Stays 0 until the waveform loads, and every ms-to-fraction step checks for that. markerMoved
     * keeps 0 <= startMs <= endMs <= durationMs.
     */
    int durationMs = 0;
    int startMs = 0;
    int endMs = 0;
    final Handler handler = new Handler(Looper.getMainLooper());

    // Follows playback and stops it at the end of the selection.
    final Runnable playbackTicker = new Runnable() {
        @Override
        public void run() {
            // Once playback stops, the ticker does not repost itself, which ends the loop.
            if (player == null || !player.isPlaying()) return;
            int position = player.getCurrentPosition();
            if (position >= endMs) {
                stopPlayback();
                return;
            }
            // Moves the waveform's position line, then polls again in 50 ms.
            binding.waveform.setPlayback(durationMs == 0 ? -1f : (float) position / durationMs);
            handler.postDelayed(this, 50);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = Mp3cutteractivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String audioPath = getIntent().getStringExtra("audioPath");
        // Without a path there is nothing to cut, so the screen closes.
        if (audioPath == null) {
            Toast.makeText(this, "Audio file not valid", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        source = new File(audioPath);
        binding.songname.setText(source.getName());
        binding.toolbar.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        binding.toolbar.btnDone.setOnClickListener(v -> saveClip());
        binding.play.setOnClickListener(v -> togglePlayback());
        binding.rew.setOnClickListener(v -> seekBy(-STEP_MS));
        binding.ffwd.setOnClickListener(v -> seekBy(STEP_MS));
        binding.btnvolumup.setOnClickListener(v -> adjustVolume(AudioManager.ADJUST_RAISE));
        binding.btnvolumdown.setOnClickListener(v -> adjustVolume(AudioManager.ADJUST_LOWER));
        binding.startmarker.setListener(this);
        binding.endmarker.setListener(this);
        binding.play.setImageResource(DrawableIds.playIcon);
        // The player is prepared synchronously. If that fails, the player stays null, play shows a
        // toast and seeking does nothing.
        try {
            player = new MediaPlayer();
            player.setDataSource(source.getAbsolutePath());
            player.prepare();
            player.setOnCompletionListener(mp -> stopPlayback());
        } catch (Exception e) {
            e.printStackTrace();
            if (player != null) player.release();
            player = null;
        }
        // Runs before loading with a duration of 0, so the labels read zero and the selection
        // spans the whole waveform.
        updateSelection();
        // Decoding blocks, so it runs off the main thread and hands its result back with
        // runOnUiThread.
        new Thread(this::loadWaveform).start();
    }

    /** Decodes the file to 8 kHz mono samples with ffmpeg and keeps the loudest of each slice. */
    void loadWaveform() {
        File pcm = new File(getCacheDir(), "cutter_wave.pcm");
        // Decodes to raw mono 16-bit little-endian samples, and -y overwrites any earlier
        // temporary file.
        FFmpegSession session = FFmpegKit.executeWithArguments(new String[]{"-y", "-i", source.getAbsolutePath(), "-ac", "1", "-ar", String.valueOf(SAMPLE_RATE), "-f", "s16le", pcm.getAbsolutePath()});
        float[] peaks = null;
        int length = 0;
        if (ReturnCode.isSuccess(session.getReturnCode())) {
            try {
                ShortBuffer samples = ByteBuffer.wrap(Files.readAllBytes(pcm.toPath())).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
                int count = samples.remaining();
                // The length comes from the sample count. For example, 24000 samples at 8000 Hz
                // give 3000 ms.
                length = (int) (count * 1000L / SAMPLE_RATE);
                // A file shorter than PEAK_COUNT samples gets one slot per sample, so no slot is
                // left empty.
                peaks = new float[Math.min(PEAK_COUNT, count)];
                for (int i = 0; i < count; i++) {
                    // Spreads the samples evenly over the slots. For example, with 1000 samples
                    // and 200 slots, samples 5..9 fall in slot 1. The long arithmetic avoids
                    // overflow.
                    int slot = (int) ((long) i * peaks.length / count);
                    // Dividing by 32768 scales the magnitudes to 0..1, and -32768 maps to exactly
                    // 1.
                    peaks[slot] = Math.max(peaks[slot], Math.abs(samples.get(i)) / 32768f);
                }
            } catch (Exception e) {
                e.printStackTrace();
                peaks = null;
            }
        }
        pcm.delete();
        final float[] loaded = peaks;
        final int loadedLength = length;
        runOnUiThread(() -> {
            // On failure the duration stays 0, so markerMoved ignores drags.
            if (loaded == null || loadedLength == 0) {
                Toast.makeText(this, "Audio file not valid", Toast.LENGTH_SHORT).show();
                return;
            }
            // A freshly loaded file starts with the whole length selected.
            durationMs = loadedLength;
            startMs = 0;
            endMs = loadedLength;
            binding.waveform.setPeaks(loaded);
            updateSelection();
        });
    }

    @Override
    public void markerMoved(MarkerView marker, float dx) {
        // Before loading or layout, a drag has no scale to convert by.
        if (durationMs == 0 || binding.waveform.getWidth() == 0) return;
        // Converts pixels to ms. For example, a 50 px drag on a 1000 px waveform of 60000 ms moves
        // the marker 3000 ms.
        int deltaMs = Math.round(dx / binding.waveform.getWidth() * durationMs);
        if (marker == binding.startmarker) {
            // Each marker is clamped against the other, so the start and end can meet but never
            // cross.
            startMs = Math.max(0, Math.min(endMs, startMs + deltaMs));
        } else {
            endMs = Math.max(startMs, Math.min(durationMs, endMs + deltaMs));
        }
        updateSelection();
    }

    void updateSelection() {
        binding.starttext.setText(AudioPlayerActivity.formatTime(startMs));
        binding.endtext.setText(AudioPlayerActivity.formatTime(endMs));
        float start = durationMs == 0 ? 0f : (float) startMs / durationMs;
        float end = durationMs == 0 ? 1f : (float) endMs / durationMs;
        binding.waveform.setSelection(start, end);
        placeMarker(binding.startmarker, start);
        placeMarker(binding.endmarker, end);
    }

    private void placeMarker(View marker, float fraction) {
        // Both positions come from getLeft, which is measured in each view's parent. For example,
        // waveform left 20, width 400 and fraction 0.5 give x 220; a marker at left 0 that is 20
        // wide then gets a translation of 210, which centres it.
        float x = binding.waveform.getLeft() + fraction * binding.waveform.getWidth();
        marker.setTranslationX(x - marker.getLeft() - marker.getWidth() / 2f);
    }

    void togglePlayback() {
        if (player == null) {
            Toast.makeText(this, "Audio Player Not Supporting", Toast.LENGTH_SHORT).show();
            return;
        }
        if (player.isPlaying()) {
            stopPlayback();
            return;
        }
        int position = player.getCurrentPosition();
        // Resumes from the current position if it lies inside the selection, and otherwise
        // restarts at the selection's start.
        if (position < startMs || position >= endMs) player.seekTo(startMs);
        player.start();
        binding.play.setImageResource(DrawableIds.pauseIcon);
        handler.post(playbackTicker);
    }

    void stopPlayback() {
        // Also runs on completion and from the ticker. Seeking back to startMs makes the next play
        // start from the beginning of the selection.
        handler.removeCallbacks(playbackTicker);
        if (player != null) {
            if (player.isPlaying()) player.pause();
            player.seekTo(startMs);
        }
        binding.play.setImageResource(DrawableIds.playIcon);
        binding.waveform.setPlayback(-1f);
    }

    void seekBy(int deltaMs) {
        if (player == null) return;
        // Keeps the target inside the selection. A seek to endMs stops playback at the next tick.
        player.seekTo(Math.max(startMs, Math.min(endMs, player.getCurrentPosition() + deltaMs)));
    }

    void adjustVolume(int direction) {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // FLAG_SHOW_UI shows the system volume panel while changing the music stream.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, AudioManager.FLAG_SHOW_UI);
    }

    /** Writes the selection to a new file beside the other tool outputs, with the source's type. */
    void saveClip() {
        if (player != null && player.isPlaying()) stopPlayback();
        String name = source.getName();
        // Keeps the source's extension, including its dot, for example ".m4a" from "song.m4a". A
        // name without a dot gets ".mp3".
        String extension = name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".mp3";
        String output = FileUtils.getTargetFileName(this, source.getAbsolutePath(), System.currentTimeMillis() + "Lyrical.ly" + extension);
        // Rejects a missing target and an empty selection before ffmpeg runs.
        if (output == null || endMs <= startMs) {
            Toast.makeText(this, "Audio Crop failed", Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait");
        progressDialog.show();
        // -ss before -i seeks the input, and -t gives the length. For example, 1500..4000 ms
        // become "1.500" and "2.500".
        String[] command = {"-y", "-ss", seconds(startMs), "-i", source.getAbsolutePath(), "-t", seconds(endMs - startMs), output};
        // The callback runs off the main thread, so the result is handled on the UI thread.
        FFmpegKit.executeWithArgumentsAsync(command, session -> runOnUiThread(() -> onClipSaved(session, output)));
    }

    void onClipSaved(FFmpegSession session, String output) {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        if (ReturnCode.isSuccess(session.getReturnCode())) {
            // The scan broadcast lets media apps see the new file.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(output))));
            Intent intent = new Intent(this, AudioPlayerActivity.class);
            intent.putExtra("song", output);
            intent.putExtra("isfrom", false);
            startActivity(intent);
        } else {
            // Removes any partial output that the failed run left behind.
            new File(output).delete();
            Toast.makeText(this, "Audio Crop failed", Toast.LENGTH_SHORT).show();
        }
    }

    static String seconds(int ms) {
        // Locale.US keeps the decimal point a dot, as ffmpeg expects, whatever the device
        // language.
        return String.format(Locale.US, "%.3f", ms / 1000f);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null && player.isPlaying()) stopPlayback();
    }

    @Override
    protected void onDestroy() {
        // Stops the ticker before releasing the player, so it never polls a released player.
        handler.removeCallbacks(playbackTicker);
        if (player != null) player.release();
        super.onDestroy();
    }
}
