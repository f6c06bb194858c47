/*
 * Wraps a CategoriesFragment reference as an implementation of MainActivity's tab listener
 * interface.
 */
package app.preview;

import video.videoly.activity.MainActivity;

public final class MainActivityListener implements MainActivity.TabListener {
    public final CategoriesFragment host;

    public MainActivityListener(CategoriesFragment universalPreviewFragment) {
        this.host = universalPreviewFragment;
    }
}
