/*
 * Loads status images on a single-thread executor and fills two parallel lists, items and paths,
 * that the adapter receives. reloadStatuses clears both lists, then picks the SAF loader or the
 * file loader by SDK level, or shows the missing-folder message directly. Each loader builds fresh
 * lists off the UI thread. Through a main-looper Handler it then posts replaceLists followed by a
 * view update, or posts one of the empty-state methods. The executor is shut down in onDestroy.
 */
package app.status.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.UriPermission;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import gallery.ImageStripAdapter;

import media.MediaItem;

import app.res.ColorIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;

import com.solririo.utils.Common;

/**
 * Shows status images in a two-column grid. From Android 10 they are read through the first
 * persisted SAF grant; on older versions they come from Common.STATUS_DIRECTORY.
 */
public class StatusListFragment extends Fragment {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private LinearLayout emptyView;

    private final List<MediaItem> items = new ArrayList<>();
    private RelativeLayout relativeLayout;
    private SwipeRefreshLayout swipeRefresh;
    private ImageStripAdapter adapter;
    private TextView emptyText;
    /**
     * Holds, index for index with items, the content URI string of each SAF item or the absolute
     * path of each file item.
     */
    private ArrayList<String> paths = new ArrayList<>();
    /**
     * There is one worker thread, so loads run one at a time in the order they were queued.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Only the upper bound is checked; for index 0 the result is true exactly when the list is
     * non-empty.
     */
    public Boolean hasIndex(int index, List paths) {
        return index < paths.size();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        return inflater.inflate(LayoutIds.fragmentStatusList, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown lets a running or queued load finish but accepts no new tasks.
        executor.shutdown();
    }

    @Override
    public void onViewCreated(
            View view,
            Bundle savedInstanceState
    ) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(ResourceIds.statusRecyclerView);
        progressBar = view.findViewById(ResourceIds.statusProgressBar);
        emptyView = view.findViewById(ResourceIds.statusEmptyLayout);
        relativeLayout = view.findViewById(ResourceIds.statusContainer);
        swipeRefresh = view.findViewById(ResourceIds.statusSwipeRefresh);
        emptyText = view.findViewById(ResourceIds.statusEmptyText);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        swipeRefresh.setColorSchemeColors(
                ContextCompat.getColor(requireActivity(), android.R.color.holo_orange_dark),
                ContextCompat.getColor(requireActivity(), android.R.color.holo_green_dark),
                ContextCompat.getColor(requireActivity(), ColorIds.swipeRefreshColor),
                ContextCompat.getColor(requireActivity(), android.R.color.holo_blue_dark)
        );
        swipeRefresh.setOnRefreshListener(this::reloadStatuses);

        adapter = new ImageStripAdapter(items, relativeLayout, paths);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        reloadStatuses();
    }

    private void reloadStatuses() {
        items.clear();
        paths.clear();

        // Empties the grid before the new load; adapter is null until onViewCreated.
        if (adapter != null) adapter.notifyDataSetChanged();

        // Q is API level 29, Android 10.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startSafLoad();
        } else {
            if (Common.STATUS_DIRECTORY.exists()) {
                startFileLoad();
            } else {
                // A missing folder ends the refresh here, and no load is queued.
                emptyView.setVisibility(View.VISIBLE);
                emptyText.setText(StringIds.statusFolderMissing);
                Toast.makeText(getActivity(), getString(StringIds.statusFolderMissing), Toast.LENGTH_SHORT).show();
                swipeRefresh.setRefreshing(false);
            }
        }
    }


    private void startFileLoad() {
        // Loading runs on a background thread. UI updates are posted back through a
        // main-looper Handler.
        executor.execute(this::loadFileStatuses);
    }

    private void startSafLoad() {
        executor.execute(this::loadSafStatuses);
    }

    private void loadSafStatuses() {
        // Runnables posted to the main looper run on the UI thread in the order they were posted,
        // whichever executor thread posts them.
        Handler handler = new Handler(Looper.getMainLooper());
        DocumentFile sharedDirectory = null;

        Context context = getActivity();
        // A detached fragment has no activity, so the load stops without posting anything.
        if (context == null) return;
        ContentResolver contentResolver = context.getContentResolver();
        List<UriPermission> permissions = contentResolver.getPersistedUriPermissions();

        // Only the first persisted grant is used. With no grant, sharedDirectory stays null and
        // the access-denied path runs.
        if(hasIndex(0, permissions)) sharedDirectory = DocumentFile.fromTreeUri(context, permissions.get(0).getUri());

        if (sharedDirectory != null) {
            DocumentFile[] statusItems = sharedDirectory.listFiles();
            // An empty granted folder goes to showAccessDeniedNotice.
            if (statusItems.length > 0) {
                List<MediaItem> loadedItems = new ArrayList<>();
                List<String> loadedPaths = new ArrayList<>();
                for (DocumentFile doc : statusItems) {
                    MediaItem item = new MediaItem(doc);
                    // Keeps non-video documents whose URI path does not contain .nomedia, so a
                    // .nomedia marker file is left out.
                    if (!item.isVideo() && !item.getDocumentFile().getUri().getPath().contains(".nomedia")) {
                        loadedItems.add(item);
                        loadedPaths.add(String.valueOf(item.getDocumentFile().getUri()));
                    }
                }
                // The lists change only on the UI thread, and updateEmptyState also ends the swipe
                // refresh.
                handler.post(() -> {
                    replaceLists(loadedItems, loadedPaths);
                    updateEmptyState();
                });
            } else {
                handler.post(this::showAccessDeniedNotice);
            }
        } else {
            handler.post(this::showAccessDenied);
        }
    }

    private void loadFileStatuses() {
        Handler handler = new Handler(Looper.getMainLooper());
        // listFiles gives null when the folder cannot be read, which takes the empty-message
        // branch.
        File[] statusItems = Common.STATUS_DIRECTORY.listFiles();

        if (statusItems != null && statusItems.length > 0) {
            // File sorts by pathname, so a.jpg comes before b.jpg.
            Arrays.sort(statusItems);
            List<MediaItem> loadedItems = new ArrayList<>();
            List<String> loadedPaths = new ArrayList<>();
            for (File statusItem : statusItems) {
                MediaItem item = new MediaItem(statusItem, statusItem.getName(), statusItem.getAbsolutePath());
                // Keeps only non-video files whose path ends in lowercase .jpg, so x.JPG and
                // x.jpeg are skipped.
                if (!item.isVideo() && item.getPath().endsWith(".jpg")) {
                    loadedItems.add(item);
                    loadedPaths.add(statusItem.getAbsolutePath());
                }
            }
            handler.post(() -> {
                replaceLists(loadedItems, loadedPaths);
                updateListView();
            });
        } else {
            handler.post(this::showEmptyMessage);
        }

        // This is posted after either branch, so it runs after updateListView or showEmptyMessage,
        // neither of which ends the refresh itself.
        handler.post(() -> swipeRefresh.setRefreshing(false));
    }

    /**
     * Clearing first makes each load replace the previous one, and filling both lists together
     * keeps their indexes aligned.
     */
    private void replaceLists(List<MediaItem> loadedItems, List<String> loadedPaths) {
        items.clear();
        paths.clear();
        items.addAll(loadedItems);
        paths.addAll(loadedPaths);
    }

    /**
     * Same as updateEmptyState except that the swipe refresh is left running; the file loader
     * stops it with a separate post.
     */
    private void updateListView() {
        if (items.size() > 0) {
            emptyView.setVisibility(View.GONE);
            // Clears any earlier message when statuses were found.
            emptyText.setText("");
        } else {
            emptyView.setVisibility(View.VISIBLE);
            emptyText.setText(StringIds.noStatusesFound);
        }

        adapter.notifyDataSetChanged();
        progressBar.setVisibility(View.GONE);
    }

    private void updateEmptyState() {
        if (items.size() > 0) {
            emptyView.setVisibility(View.GONE);
            emptyText.setText("");
        } else {
            emptyView.setVisibility(View.VISIBLE);
            emptyText.setText(StringIds.noStatusesFound);
        }

        adapter.notifyDataSetChanged();
        progressBar.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(false);
    }

    /**
     * Leaves the swipe refresh running; loadFileStatuses posts its stop right after this.
     */
    private void showEmptyMessage() {
        if (getActivity() == null) return;
        progressBar.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyText.setText(StringIds.noStatusesFound);
        Toast.makeText(getActivity(), getString(StringIds.noStatusesFound), Toast.LENGTH_SHORT).show();
    }

    /**
     * Used when no persisted grant yields a folder. The body matches showAccessDeniedNotice, and
     * both show the no-statuses text rather than an access message.
     */
    private void showAccessDenied() {
        if (getActivity() == null) return;
        progressBar.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyText.setText(StringIds.noStatusesFound);
        Toast.makeText(getActivity(), getString(StringIds.noStatusesFound), Toast.LENGTH_SHORT).show();
        swipeRefresh.setRefreshing(false);
    }

    /**
     * Used when the granted folder lists no entries.
     */
    private void showAccessDeniedNotice() {
        if (getActivity() == null) return;
        progressBar.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyText.setText(StringIds.noStatusesFound);
        Toast.makeText(getActivity(), getString(StringIds.noStatusesFound), Toast.LENGTH_SHORT).show();
        swipeRefresh.setRefreshing(false);
    }

    public void refresh() {
        if (isAdded()) {
            // Shows the spinner only if it is not already on. reloadStatuses runs either way, and
            // nothing happens when the fragment is not added.
            if (swipeRefresh != null && !swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(true);
            }
            reloadStatuses();
        }
    }
}
