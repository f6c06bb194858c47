package app.preview;

import video.videoly.activity.MainActivity;

/**
 * Keeps the preview fragment it was created for as the callback's host.
 */
public final class MainActivityListener implements MainActivity.Callback {
    public final UniversalPreviewFragment host;

    public MainActivityListener(UniversalPreviewFragment universalPreviewFragment) {
        this.host = universalPreviewFragment;
    }
}
