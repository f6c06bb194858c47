/*
 * Lists video files from a status folder in a two-column grid, and rescans it on pull-to-refresh
 * or when updateView is called. getStatus first clears the shown items, then picks a source by
 * platform level. From Android Q it reads the first persisted document-tree permission through
 * DocumentFile (executeNew); below Q it lists Common.STATUS_DIRECTORY as plain files (executeOld).
 * Each scan runs on its own background thread and collects matches into local lists, then posts
 * one block to the main looper that swaps them into videoList and photoList, which the adapter
 * shares, before notifying it. An empty or missing folder shows the not-found layout and message
 * instead.
 */
package com.solririo.fragment;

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

import gallery.ThumbnailPreviewAdapter;
import media.MediaItem;
import com.solririo.utils.Common;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import video.videoly.R;

public class VideoFragment extends Fragment {
    /**
     * Shared by reference with videoAdapter, so it is only cleared and refilled in place and never
     * reassigned; changes reach the grid once notifyDataSetChanged is called.
     */
    private final List<MediaItem> videoList = new ArrayList<>();
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private TextView messageTextView;
    private ThumbnailPreviewAdapter videoAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout container;
    /**
     * Runs parallel to videoList: entry n is the string for video n. That string is a content URI
     * on the Q path and an absolute file path on the older path. It is also handed to the adapter
     * by reference.
     */
    private ArrayList<String> photoList = new ArrayList<>();

    LinearLayout id_ll_notfound;
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.ss_fragment_videos, viewGroup, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        recyclerView = view.findViewById(R.id.recyclerViewVideo);
        progressBar = view.findViewById(R.id.prgressBarVideo);
        id_ll_notfound = view.findViewById(R.id.id_ll_notfound);
        container = view.findViewById(R.id.videos_container);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        messageTextView = view.findViewById(R.id.messageTextVideo);
        // Replaces the process-wide VM policy with one built with no detections enabled.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        this.swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(requireActivity(), android.R.color.holo_orange_dark), ContextCompat.getColor(requireActivity(), android.R.color.holo_green_dark)
                , ContextCompat.getColor(requireActivity(), R.color.colorPrimary), ContextCompat.getColor(requireActivity(), android.R.color.holo_blue_dark));
        // Pull-to-refresh reruns the full scan, and each path through the scan ends by calling
        // setRefreshing(false).
        this.swipeRefreshLayout.setOnRefreshListener(this::getStatus);
        // The adapter must exist before getStatus runs, because the posted scan results call
        // videoAdapter.notifyDataSetChanged without a null check.
        videoAdapter = new ThumbnailPreviewAdapter(videoList, container, photoList);
        recyclerView.setAdapter(videoAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        getStatus();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Starts a rescan. The lists are emptied and the adapter notified first, so stale items vanish
     * while the background scan runs. Platform level decides the source. Below Q, a missing status
     * directory ends the scan at once with the not-found message and a toast.
     */
    private void getStatus() {
        this.videoList.clear();
        photoList.clear();
        if (this.videoAdapter != null) {
            this.videoAdapter.notifyDataSetChanged();
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            executeNew();
        } else {
            if (Common.STATUS_DIRECTORY.exists()) {
                executeOld();
            } else {
                progressBar.setVisibility(View.GONE);
                id_ll_notfound.setVisibility(View.VISIBLE);
                messageTextView.setText(R.string.cant_find_whatsapp_dir);
                Toast.makeText(getActivity(), getString(R.string.cant_find_whatsapp_dir), Toast.LENGTH_SHORT).show();
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }
    /**
     * True when i is a valid index of myList. With i = 0 it works as a non-empty check: a list of
     * 3 permissions gives true and an empty list gives false.
     */
    public Boolean getisIndex(int i, List<UriPermission> myList) {
        return i < myList.size();
    }
    /**
     * Only the first persisted tree permission is used. If there is none, or fromTreeUri returns
     * null, the not-found state and a toast are shown.
     */
    private void executeNew() {
        // Each call starts a new single-thread executor for the scan. UI changes are posted back
        // to the main looper.
        // Taken here, on the main thread: the fragment may be detached by the time the scan runs.
        Context context = requireActivity().getApplicationContext();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            Handler handler = new Handler(Looper.getMainLooper());
            DocumentFile file = null;

            List<UriPermission> persistedUriPermissions = context.getContentResolver().getPersistedUriPermissions();
            if (getisIndex(0, persistedUriPermissions)) {
                file = DocumentFile.fromTreeUri(context, persistedUriPermissions.get(0).getUri());
            }
            if (file == null) {
                handler.post(()-> {
                    if (!isAdded()) return;
                    progressBar.setVisibility(View.GONE);
                    id_ll_notfound.setVisibility(View.VISIBLE);
                    messageTextView.setText(R.string.no_files_found);
                    Toast.makeText(getActivity(), getString(R.string.no_files_found), Toast.LENGTH_SHORT).show();
                    swipeRefreshLayout.setRefreshing(false);
                });
            } else {
                // Lists only the tree's direct children; subfolders are not descended into.
                DocumentFile[] files = file.listFiles();
                if (files.length > 0) {
                    List<MediaItem> foundVideos = new ArrayList<>();
                    List<String> foundUris = new ArrayList<>();
                    for (DocumentFile file2 : files) {
                        MediaItem statuses = new MediaItem(file2);
                        // Entries that MediaItem does not report as video are skipped. A non-empty
                        // folder can therefore still leave videoList empty, which the posted block
                        // handles.
                        if (statuses.isVideo()) {
                            foundVideos.add(statuses);
                            foundUris.add(statuses.getDocumentFile().getUri().toString());
                        }
                    }
                    // Results are built in local lists off the main thread and copied into the
                    // shared lists only here, on the main thread, so the adapter never sees a
                    // half-filled list. Example: a folder of 5 entries with 2 videos gives
                    // videoList and photoList 2 items each and hides the not-found layout.
                    handler.post(() ->  {
                            videoList.clear();
                            photoList.clear();
                            videoList.addAll(foundVideos);
                            photoList.addAll(foundUris);
                            if (videoList.size() <= 0) {
                                id_ll_notfound.setVisibility(View.VISIBLE);
                                messageTextView.setText(R.string.no_files_found);
                            } else {
                                id_ll_notfound.setVisibility(View.GONE);
                                messageTextView.setText("");
                            }
                            this.videoAdapter.notifyDataSetChanged();
                            progressBar.setVisibility(View.GONE);
                    });
                    // Posted separately to the same main-looper handler, so it runs after the list
                    // update above.
                    handler.post(() -> swipeRefreshLayout.setRefreshing(false));
                } else {
                    handler.post(() -> {
                        if (!isAdded()) return;
                        progressBar.setVisibility(View.GONE);
                        id_ll_notfound.setVisibility(View.VISIBLE);
                        messageTextView.setText(R.string.no_files_found);
                        Toast.makeText(getActivity(), getString(R.string.no_files_found), Toast.LENGTH_SHORT).show();
                        swipeRefreshLayout.setRefreshing(false);
                    });
                }
            }
        });
        // shutdown lets the already-submitted scan finish and then lets the thread end; it does
        // not cancel the scan.
        executor.shutdown();
    }
    private void executeOld() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            Handler handler = new Handler(Looper.getMainLooper());
            // listFiles returns null when the path is not a readable directory; that case falls
            // into the not-found branch, just like an empty folder.
            File[] files = Common.STATUS_DIRECTORY.listFiles();
            if (files != null && files.length > 0) {
                // File's natural ordering compares pathnames, so items appear in name order; the Q
                // path keeps whatever order listFiles returns.
                Arrays.sort(files);
                List<MediaItem> foundVideos = new ArrayList<>();
                List<String> foundPaths = new ArrayList<>();
                for (File file : files) {
                    MediaItem statuses = new MediaItem(file, file.getName(),
                            file.getAbsolutePath());
                    if (statuses.isVideo()) {
                        foundVideos.add(statuses);
                        foundPaths.add(file.getAbsolutePath());
                    }
                }
                handler.post(() ->  {
                    videoList.clear();
                    photoList.clear();
                    videoList.addAll(foundVideos);
                    photoList.addAll(foundPaths);

                    if(videoList.size() <= 0){
                        id_ll_notfound.setVisibility(View.VISIBLE);
                        messageTextView.setText(R.string.no_files_found);
                    }
                    else {
                        id_ll_notfound.setVisibility(View.GONE);
                        messageTextView.setText("");
                    }
                    this.videoAdapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.GONE);
                });

            } else {
                handler.post(() ->  {
                    if (!isAdded()) return;
                    progressBar.setVisibility(View.GONE);
                    id_ll_notfound.setVisibility(View.VISIBLE);
                    messageTextView.setText(R.string.no_files_found);
                    Toast.makeText(getActivity(), getString(R.string.no_files_found), Toast.LENGTH_SHORT).show();
                });
            }
            // Runs after whichever branch above was posted, because both use the same looper and
            // run in post order.
            handler.post(() -> swipeRefreshLayout.setRefreshing(false));
        });
        executor.shutdown();
    }
    /**
     * Public rescan entry for the host. It does nothing when the fragment is not attached. It
     * turns the refresh indicator on first, so the later setRefreshing(false) has something to
     * clear.
     */
    public void updateView() {
        if(this.isAdded()){
            if (swipeRefreshLayout != null) {
                if (!swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(true);
                }
            }
            getStatus();
        }
    }

}
