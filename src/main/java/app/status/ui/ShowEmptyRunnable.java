/*
 * Runs on the UI thread after an empty scan of StatusDownloadsFragment: it hides the progress bar,
 * shows the empty layout and ends the swipe refresh, leaving the adapter untouched.
 */
package app.status.ui;

import android.view.View;

class ShowEmptyRunnable implements Runnable {

    private final StatusDownloadsFragment fragment;

    ShowEmptyRunnable(StatusDownloadsFragment f) {
        fragment = f;
    }

    @Override
    public void run() {
        StatusDownloadsFragment.getProgressBar(fragment).setVisibility(View.GONE);
        StatusDownloadsFragment.getEmptyLayout(fragment).setVisibility(View.VISIBLE);
        StatusDownloadsFragment.getRefreshLayout(fragment).setRefreshing(false);
    }
}
