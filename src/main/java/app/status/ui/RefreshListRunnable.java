/*
 * Runs on the UI thread after a non-empty scan of StatusDownloadsFragment: it redraws the grid
 * from the current items, hides the progress bar and ends the swipe refresh.
 */
package app.status.ui;

import android.view.View;

class RefreshListRunnable implements Runnable {

    private final StatusDownloadsFragment fragment;

    RefreshListRunnable(StatusDownloadsFragment f) {
        fragment = f;
    }

    @Override
    public void run() {
        StatusDownloadsFragment.getAdapter(fragment).notifyDataSetChanged();
        StatusDownloadsFragment.getProgressBar(fragment).setVisibility(View.GONE);
        StatusDownloadsFragment.getRefreshLayout(fragment).setRefreshing(false);
    }
}
