/*
 * Shows the files saved one folder below Download/<app name>/StatusDownloads on external storage
 * as a two-column grid. A load starts when the view is created, on swipe refresh, when the
 * attached fragment turns menu-visible, and from refreshStatuses. loadStatuses empties the shared
 * items list and then scans on a new thread. The result is posted through handler to
 * showScanResults, which rebuilds items and passes the UI update to RefreshListRunnable or
 * ShowEmptyRunnable; these reach the private views through the static getters.
 */
package app.status.ui;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import gallery.MediaPreviewAdapter;

import media.MediaItem;

import app.res.ColorIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;

public class StatusDownloadsFragment extends Fragment {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private ProgressBar progressBar;
    private LinearLayout emptyLayout;

    private MediaPreviewAdapter adapter;
    private final List<MediaItem> items = new ArrayList<>();
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment, and
     * showScanResults runs on that thread.
     */
    private final Handler handler = new Handler();

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        return inflater.inflate(LayoutIds.fragmentStatusDownloads, container, false);
    }

    @Override
    public void onViewCreated(
            View view,
            Bundle savedInstanceState
    ) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(ResourceIds.downloadsRecyclerView);
        swipeRefresh = view.findViewById(ResourceIds.downloadsSwipeRefresh);
        progressBar = view.findViewById(ResourceIds.downloadsProgressBar);
        emptyLayout = view.findViewById(ResourceIds.downloadsEmptyLayout);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        swipeRefresh.setColorSchemeColors(
                ContextCompat.getColor(requireActivity(), android.R.color.holo_orange_dark),
                ContextCompat.getColor(requireActivity(), android.R.color.holo_green_dark),
                ContextCompat.getColor(requireActivity(), ColorIds.swipeRefreshColor),
                ContextCompat.getColor(requireActivity(), android.R.color.holo_blue_dark)
        );
        swipeRefresh.setOnRefreshListener(this::loadStatuses);

        adapter = new MediaPreviewAdapter(getContext(), items);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        loadStatuses();
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        // Reloads each time the fragment becomes menu-visible while added, on top of the load from
        // onViewCreated.
        if (visible && isAdded()) {
            loadStatuses();
        }
        super.setMenuVisibility(visible);
    }

    public void refreshStatuses() {
        if (isAdded()) {
            // Turns the spinner on only if it is not already spinning; the load runs either way.
            if (swipeRefresh != null && !swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(true);
            }
            loadStatuses();
        }
    }

    private void loadStatuses() {
        items.clear();
        // adapter is null until onViewCreated has run.
        if (adapter != null) adapter.notifyDataSetChanged();

        File directory = new File(
                Environment.getExternalStorageDirectory().toString()
                        + File.separator + "Download"
                        + File.separator + getResources().getString(StringIds.appName)
                        + File.separator + "StatusDownloads" + File.separator
        );

        // When the folder is missing, the refresh ends here and no thread is started.
        if (!directory.exists()) {
            swipeRefresh.setRefreshing(false);
            emptyLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            return;
        }

        emptyLayout.setVisibility(View.GONE);
        // Every call starts its own thread. When scans overlap, each result clears items before
        // filling it, so the last one posted wins.
        new Thread(() -> scanFolder(directory)).start();
    }

    private void scanFolder(File directory) {
        List<File> found = collectStatusFiles(directory);
        handler.post(() -> showScanResults(found));
    }

    private void showScanResults(List<File> found) {
        // Results that arrive after the fragment is detached are dropped.
        if (getActivity() == null) {
            return;
        }
        items.clear();
        for (File subFile : found) {
            items.add(new MediaItem(subFile, subFile.getName(), subFile.getAbsolutePath()));
        }

        if (items.size() > 0) {
            // Reverses the listing order, so entries listed as a, b, c show as c, b, a.
            Collections.reverse(items);
            publishResults();
        } else {
            // runOnUiThread runs the runnable at once when already on the UI thread, and otherwise
            // posts it.
            getActivity().runOnUiThread(new ShowEmptyRunnable(this));
        }
    }

    /**
     * Collects the files one level down. Top-level files and deeper levels are ignored. Folders
     * that cannot be listed are skipped.
     */
    private List<File> collectStatusFiles(File directory) {
        List<File> fileList = new ArrayList<>();

        File[] files = directory.listFiles();
        // If the top folder cannot be listed, the result is empty and the empty layout is shown.
        if (files == null) {
            return fileList;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                File[] subFiles = file.listFiles();
                if (subFiles == null) {
                    continue;
                }
                // Every entry is added without a type check, including nested folders themselves,
                // though their contents are not read.
                for (File subFile : subFiles) {
                    fileList.add(subFile);
                }
            }
        }

        return fileList;
    }

    private void publishResults() {
        getActivity().runOnUiThread(new RefreshListRunnable(this));
    }

    /**
     * These accessors return the current field values, which are null before onViewCreated.
     */
    static MediaPreviewAdapter getAdapter(StatusDownloadsFragment fragment) {
        return fragment.adapter;
    }

    static ProgressBar getProgressBar(StatusDownloadsFragment fragment) {
        return fragment.progressBar;
    }

    static SwipeRefreshLayout getRefreshLayout(StatusDownloadsFragment fragment) {
        return fragment.swipeRefresh;
    }

    static LinearLayout getEmptyLayout(StatusDownloadsFragment fragment) {
        return fragment.emptyLayout;
    }
}
