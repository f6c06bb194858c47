/*
 * Plays the video at files/file.mp4 on each wallpaper surface, muted and looping. The player
 * starts only while the wallpaper is visible. Every engine with a live surface sits in the static
 * ENGINES list, so changeWallpaper can reload the file into each of them. Each engine releases its
 * player on surface loss.
 */
package com.soltazo.audiocutter;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Live wallpaper that plays the video copied to files/file.mp4, muted and looping.
 * setWallpaper opens the system preview to apply it; changeWallpaper makes a running wallpaper
 * play the newly copied file.
 */
public class VideoLiveWallpaper extends WallpaperService {
    /**
     * Holds only the engines whose surface exists; onSurfaceCreated adds an engine and
     * onSurfaceDestroyed removes it.
     */
    private static final List<VideoEngine> ENGINES = new ArrayList<>();

    static File videoFile(Context context) {
        return new File(context.getFilesDir(), "file.mp4");
    }

    public static void setWallpaper(Context context) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, VideoLiveWallpaper.class));
        context.startActivity(intent);
    }

    public static void changeWallpaper(Context context) {
        // Iterates over a copy so the list can change while engines reload.
        for (VideoEngine engine : new ArrayList<>(ENGINES)) {
            engine.play(videoFile(context));
        }
    }

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    class VideoEngine extends Engine {
        private MediaPlayer player;
        private SurfaceHolder surface;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            surface = holder;
            ENGINES.add(this);
            play(videoFile(VideoLiveWallpaper.this));
        }

        void play(File file) {
            // Frees the previous player first, so switching files never leaves two players.
            release();
            if (surface == null || !file.exists()) return;
            try {
                player = new MediaPlayer();
                player.setSurface(surface.getSurface());
                player.setDataSource(file.getAbsolutePath());
                player.setLooping(true);
                player.setVolume(0f, 0f);
                player.prepare();
                // A hidden wallpaper stays prepared but paused until onVisibilityChanged starts
                // it.
                if (isVisible()) player.start();
            } catch (Exception e) {
                e.printStackTrace();
                release();
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // With no player (missing file or a failed prepare), visibility changes do nothing.
            if (player == null) return;
            if (visible) player.start();
            else player.pause();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            // Unregisters the engine first, so changeWallpaper skips an engine whose surface is
            // gone.
            ENGINES.remove(this);
            release();
            surface = null;
            super.onSurfaceDestroyed(holder);
        }

        private void release() {
            if (player != null) {
                player.release();
                player = null;
            }
        }
    }
}
