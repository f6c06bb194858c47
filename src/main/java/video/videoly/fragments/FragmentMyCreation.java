/*
 * Shows the saved media files from a creation folder in a two-column grid, and rebuilds that list
 * on every onResume, newest file first. One button either asks for media permissions or, once all
 * of them are granted, sends the host activity to its home tab; onCreateView, onResume and
 * requestPermission each make that choice, and the permission callback reruns onResume to refresh
 * it. The inner adapter binds each file, opens a detail screen that gets the whole list, and
 * handles deletion. On Android 11 and later it goes through a system delete request, and earlier
 * through a confirm sheet that calls delete. The field mypos carries the tapped position from a
 * click to the later action that reads it.
 */
package video.videoly.fragments;

import android.Manifest;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solririo.gamezone.activity.PlayGamesActivity;
import com.solririo.utils.Common;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lib.json.JSONAppSetting;
import app.settings.RemoteSettings;
import com.lib.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.comparator.LastModifiedFileComparator;
import org.json.JSONException;

import video.videoly.R;
import video.videoly.activity.MainActivity;
import video.videoly.activity.MyCreationDetailActivity;
import video.videoly.downloder.Utils;
import video.videoly.utils.BitmapUtils;
import video.videoly.utils.PrefManager;
import video.videoly.utils.Settings;
import video.videoly.utils.Utility;
import video.videoly.videolycommonad.videolyadservices.Videoly_RevenueAd;
import video.videoly.videolycommonad.videolylaservices.MyApp;

public class FragmentMyCreation extends Fragment {

    RecyclerView recyclerView;
    View id_ll_notfound;
    Settings settings;
    List<String> listPermissionsNeeded = new ArrayList<>();
    BottomSheetDialog dialogNoDelete = null;
    LinearLayoutManager mLinearlayoutmanager;
    StaggeredGridLayoutManager layoutManager;
    String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Position of the last tapped item. The delete and cover click handlers write it, and onClose
     * and the delete sheet read it, so it must be set before either of those runs.
     */
    int mypos;
    /**
     * Request code sent with the system delete request. Because startIntentSenderForResult is
     * called on the activity, the result goes to the activity and not to this fragment.
     */
    public static final int INT_DELETE_REQ_CODE = 101;
    FirebaseAnalytics mFirebaseAnalytics;
    private PrefManager prefManager;
    public DownloadedVideosAdapter madapter;
    ImageView img_GameCenter;
    Button btn_create_video;

    /**
     * Puts pos into the arguments under the key "pos" and also stores the new instance in the
     * static fragmentVideosList, so each call replaces the reference kept by the one before.
     */
    public static FragmentMyCreation newInstance(int pos) {

        Bundle bundle = new Bundle();
        bundle.putInt("pos", pos);
        fragmentVideosList = new FragmentMyCreation();
        fragmentVideosList.setArguments(bundle);
        return fragmentVideosList;
    }

    static FragmentMyCreation fragmentVideosList;

    /**
     * Builds a bottom sheet with one button that tells the user the file cannot be deleted here.
     * The whole build sits in a try block, so a missing view in the layout only logs a stack trace
     * and the sheet never shows.
     */
    private void openDialogToNotDelete() {

        try {
            dialogNoDelete = new BottomSheetDialog(getActivity(), R.style.RoundedCornersDialog);
            dialogNoDelete.setContentView(R.layout.dialog_commonlayout);
            dialogNoDelete.setCanceledOnTouchOutside(false);
            // The window background is transparent, so the sheet's look comes only from the
            // inflated layout.
            dialogNoDelete.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Set after setContentView so the sheet spans the full width while its height follows
            // the content.
            dialogNoDelete.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            ImageView img_info = dialogNoDelete.findViewById(R.id.img_info);
            img_info.setImageResource(R.drawable.ic_user_unauthorize);
            img_info.setVisibility(View.VISIBLE);

            TextView txt_header = dialogNoDelete.findViewById(R.id.txt_header);
            TextView txt_message = dialogNoDelete.findViewById(R.id.txt_message);
            txt_header.setText("Access Denied");
            txt_message.setText("Can't able to delete this file, please delete it from file manager.");

            TextView txt_button_positive = dialogNoDelete.findViewById(R.id.txt_button_positive);
            TextView txt_button_negative = dialogNoDelete.findViewById(R.id.txt_button_negative);
            txt_button_negative.setVisibility(View.GONE);
            txt_button_positive.setText("OKAY !");

            dialogNoDelete.findViewById(R.id.txt_button_positive).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The null and isShowing checks keep dismiss from running on a sheet that
                        // is already closed.
                        if (dialogNoDelete != null && dialogNoDelete.isShowing()) {
                            dialogNoDelete.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            dialogNoDelete.show();
        } catch (Exception navException) {
            navException.printStackTrace();
        }
    }

    // Removes the file through the MediaStore; a second attempt is made if it still exists.
    public boolean delete(final Context context, final File file) {
        Logger.logger("delete", "going to delete " + file.getAbsolutePath());
        // The selection matches rows whose DATA column equals the absolute path. The path is
        // passed as a bound argument, so quotes in a file name cannot break the query.
        final String where = MediaStore.MediaColumns.DATA + "=?";
        final String[] selectionArgs = new String[]{file.getAbsolutePath()};
        final ContentResolver contentResolver = context.getContentResolver();
        final Uri filesUri = MediaStore.Files.getContentUri("external");

        // The count of deleted rows is ignored, and success is judged only by whether the file
        // still exists on disk afterwards.
        contentResolver.delete(filesUri, where, selectionArgs);

        if (file.exists()) {
            contentResolver.delete(filesUri, where, selectionArgs);
        }

        // Returns true whenever the file is absent afterwards, so a path that never existed also
        // counts as deleted.
        return !file.exists();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_downloaded_video, container, false);
        settings = Settings.getInstance(getActivity());
        prefManager = new PrefManager(getActivity());
        // Installs a VM policy built with no detections, which replaces any VM policy set earlier
        // for the whole process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

        id_ll_notfound = rootView.findViewById(R.id.id_ll_notfound);
        recyclerView = rootView.findViewById(R.id.recyclerview_downloadedvideo);
        // Two vertical columns. GAP_HANDLING_NONE stops the manager from moving items between
        // spans to fill gaps after changes.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_up_to_down));
        // Scheduling the animation now lets it run on the first layout once an adapter is attached
        // in onResume.
        recyclerView.scheduleLayoutAnimation();

        // On API 33 and later, strPermission is swapped for the three media read permissions.
        // Every later checkPermission and request call then uses that set instead of the storage
        // pair.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            strPermission = new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_AUDIO,
            };
        }

        btn_create_video = rootView.findViewById(R.id.btn_create_video);
        img_GameCenter = rootView.findViewById(R.id.img_GameCenter);

        img_GameCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), PlayGamesActivity.class);
                // REORDER_TO_FRONT brings an existing PlayGamesActivity task entry forward instead
                // of stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        });

        try {
            // Visibility comes from the remote flag Is_game_center_show. If reading it throws
            // JSONException, the icon keeps the visibility set in its layout.
            if (RemoteSettings.getInstance(getContext()).optBoolean("Is_game_center_show"))
                img_GameCenter.setVisibility(View.VISIBLE);
            else
                img_GameCenter.setVisibility(View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Below API 23 permissions are granted at install time, so the button goes straight to
        // create mode without a runtime check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Every entry in strPermission must be granted; a single missing one shows the Allow
            // Permission state.
            if (checkPermission(strPermission)) {
                {
                    btn_create_video.setText("Create a video");
                    // The host must be a MainActivity, because the cast fails otherwise. It
                    // switches to the home tab to start a new video.
                    btn_create_video.setOnClickListener(view -> {
                        ((MainActivity) getActivity()).showHomeTab();
                    });
                }
            } else {
                btn_create_video.setText("Allow Permission");
                btn_create_video.setOnClickListener(view -> {
                    requestPermission();
                });
            }
        } else {
            btn_create_video.setText("Create a video");
            btn_create_video.setOnClickListener(view -> {
                ((MainActivity) getActivity()).showHomeTab();
            });
        }


        ImageView img_noitemfound = rootView.findViewById(R.id.img_noitemfound);
        // The cast requires the layout drawable to be a BitmapDrawable, or it throws
        // ClassCastException. The gradient is applied in code to the decoded bitmap.
        Bitmap raw = ((BitmapDrawable) img_noitemfound.getDrawable()).getBitmap();
        raw = BitmapUtils.addGradientToBitmap(raw);
        img_noitemfound.setImageBitmap(raw);

        return rootView;
    }

    /**
     * Returns true only when write storage is granted and the system would not show a rationale,
     * so it returns false in that rationale case even with the permission held.
     */
    private boolean checkPermissions() {

        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    /**
     * Default permission set, replaced in onCreateView on API 33 and later. onCreateView, onResume
     * and requestPermission all read it, so its value must not change between them.
     */
    String[] strPermission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * If every permission is already held, it only switches the button to create mode. Otherwise
     * it asks through the host activity with request code 1.
     */
    public void requestPermission() {
        if (checkPermission(strPermission)) {
            btn_create_video.setText("Create a video");
            btn_create_video.setOnClickListener(view -> {
                ((MainActivity) getActivity()).showHomeTab();
            });
        } else {
            Log.v("sdcard", "Permission is revoked");
            ActivityCompat.requestPermissions(this.getActivity(), strPermission, 1);
        }
    }

    /**
     * Stops at the first permission not granted and returns false. An empty array returns true. It
     * uses the activity's checkSelfPermission, an API 23 call, so callers guard it with a version
     * check.
     */
    private boolean checkPermission(final String[] permissions) {
        for (final String permission : permissions) {
            if (getActivity().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The lifecycle methods forward resume, pause and destroy to it only when it is not null.
     */
    AdView adView = null;

    @Override
    public void onResume() {

        super.onResume();

        if (adView != null) {
            adView.resume();
        }

        try {

            // The button logic is repeated here so that permissions granted or revoked while the
            // fragment was paused show up when the user comes back.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkPermission(strPermission)) {
                    {
                        btn_create_video.setText("Create a video");
                        btn_create_video.setOnClickListener(view -> {
                            ((MainActivity) getActivity()).showHomeTab();
                        });
                    }
                } else {
                    btn_create_video.setText("Allow Permission");
                    // Always true inside the outer API 23 branch, so the request listener is
                    // always attached here.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        btn_create_video.setOnClickListener(view -> {
                            requestPermission();
                        });
                    }
                }
            } else {
                btn_create_video.setText("Create a video");
                btn_create_video.setOnClickListener(view -> {
                    ((MainActivity) getActivity()).showHomeTab();
                });
            }

            // The list is read again from disk on each resume, and a fresh adapter replaces the
            // old one, so files added or removed elsewhere appear.
            File destination = Common.MyCreationSaveDir(getActivity());
            ArrayList<File> filesList = getListFiles(destination);
            // An empty folder hides the grid and shows the placeholder layout instead.
            if (filesList.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                id_ll_notfound.setVisibility(View.GONE);
                madapter = new DownloadedVideosAdapter(filesList, getActivity());
                recyclerView.setAdapter(madapter);
            } else {
                recyclerView.setVisibility(View.GONE);
                id_ll_notfound.setVisibility(View.VISIBLE);
            }

        } catch (Exception err) {
            // Any exception while building the list shows the placeholder instead of a partial
            // grid.
            recyclerView.setVisibility(View.GONE);
            id_ll_notfound.setVisibility(View.VISIBLE);
            err.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Logs the same event name, my_creation_click, to both Firebase Analytics and Facebook app
     * events, with the action passed as ITEM_NAME. Failures are only printed.
     */
    private void customeEventForFirebase(String myEvetnName) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, myEvetnName);
            mFirebaseAnalytics.logEvent("my_creation_click", bundle);
            AppEventsLogger logger = AppEventsLogger.newLogger(getActivity());
            logger.logEvent("my_creation_click", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ArrayList<File> getListFiles(File parentDir) {
        ArrayList<File> inFiles = new ArrayList<>();
        // listFiles returns null when the path is not a readable directory, and the method then
        // returns an empty list.
        File[] files = parentDir.listFiles();
        if (files != null) {
            // Sorting happens before filtering, so the result stays newest first. For example,
            // a.mp4 changed yesterday and b.jpg changed today give [b.jpg, a.mp4].
            Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            for (File file : files) {
                // The suffix test accepts only all-lowercase or all-uppercase extensions, so
                // clip.Mp4 or photo.Jpg are skipped.
                if (file.getName().endsWith(".mp4") || file.getName().endsWith(".MP4") || file.getName().endsWith(".jpg") || file.getName().endsWith(".JPG") || file.getName().endsWith(".jpeg") || file.getName().endsWith(".JPEG") || file.getName().endsWith(".gif") || file.getName().endsWith(".GIF") || file.getName().endsWith(".webp") || file.getName().endsWith(".WEBP")) {
                    if (!inFiles.contains(file)) {
                        // Names starting with a dot are hidden files and are left out even if
                        // their extension matches, for example .temp.mp4.
                        if (!file.getName().startsWith(".")) {
                            inFiles.add(file);
                        }
                    }
                }
            }
        }

        return inFiles;
    }

    @Override
    public void onPause() {

        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Every outcome reruns onResume to refresh the button and the list. Only request code 100
        // with a grant also sets isPermissionCompelte. Only the first entry of grantResults is
        // checked.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            if (requestCode == 100) {
                isPermissionCompelte = true;
                onResume();
            } else {
                onResume();
            }
        } else {
            onResume();
        }
    }

    private boolean isPermissionCompelte = false;

    /**
     * Keeps the very list built in onResume, not a copy, so removals here change that list in
     * place. As the interstitial close listener, it acts on screen types 1 and 2 using mypos.
     */
    public class DownloadedVideosAdapter extends RecyclerView.Adapter<DownloadedVideosAdapter.CategoriesViewHolder> implements Videoly_RevenueAd.OnInterstitialCloseListener {

        final int INTER1 = 1, INTER2 = 2, INTER3 = 3, INTER4 = 4, INTER5 = 5;
        Context context;
        CategoriesViewHolder holderOnPlay = null;
        View viewOnPlay;

        BottomSheetDialog dialogDelete = null;

        private final ArrayList<File> filesList;

        public DownloadedVideosAdapter(ArrayList<File> filesList, Context context) {
            this.filesList = filesList;
            this.context = context;
        }


        @Override
        public void onClose(int screenType) {
            switch (screenType) {
                case INTER1:
                    // Shares the file at mypos through Utils.shareVideo and passes the number 6 as
                    // given.
                    String filePath = filesList.get(mypos).getAbsolutePath();
                    Utils.shareVideo(getActivity(), 6, filePath, "");
                    break;
                case INTER2:
                    // The detail screen gets the list through the app singleton and the index
                    // through the position extra, so both must refer to the same list order.
                    MyApp.getInstance().exportItems = filesList;
                    Intent intent = new Intent(context, MyCreationDetailActivity.class);
                    intent.putExtra("position", mypos);
                    context.startActivity(intent);
                    break;
                case INTER3:
                    break;
                case INTER4:
                    break;
                case INTER5:
                    break;
            }
        }

        @Override
        public CategoriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CategoriesViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_commonviditem1, parent, false));
        }


        public class CategoriesViewHolder extends RecyclerView.ViewHolder {

            ImageView iv_album_cover, ic_delete;
            TextView id_txt_videoname;
            ImageView img_play;

            private CategoriesViewHolder(View itemView) {
                super(itemView);
                iv_album_cover = itemView.findViewById(R.id.iv_album_cover);
                ic_delete = itemView.findViewById(R.id.ic_delete);
                id_txt_videoname = itemView.findViewById(R.id.id_txt_videoname);
                img_play = itemView.findViewById(R.id.img_play);
            }
        }

        @Override
        public int getItemCount() {
            return filesList.size();
        }


        @Override
        public void onBindViewHolder(final CategoriesViewHolder holder, final int position) {

            File song1 = filesList.get(position);
            // Parsing the file path as a Uri and taking its path gives back a plain path string,
            // for example /dir/a.mp4, which Glide loads directly.
            String thumb = Uri.parse(filesList.get(position).getPath()).getPath();

            // With both the disk and memory caches off, each bind decodes from the file itself, so
            // a file replaced under the same path shows its new content.
            Glide.with(getActivity()).load(thumb).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.iv_album_cover);

            // The play badge appears whenever ".mp4" occurs anywhere in the lowercased path.
            if (thumb.toLowerCase().contains(".mp4")) {
                holder.img_play.setVisibility(View.VISIBLE);
            } else {
                holder.img_play.setVisibility(View.GONE);
            }


            holder.ic_delete.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The position is captured at bind time. notifyDataSetChanged after a removal
                    // rebinds every holder, so each listener gets its new position.
                    mypos = position;

                    File song = filesList.get(mypos);
                    ArrayList<Uri> paths = new ArrayList<>();
                    Uri uri = null;
                    // The same ".mp4" test picks the video or the image MediaStore lookup, so GIF
                    // and WEBP files go through the image lookup.
                    if (song.getAbsolutePath().toLowerCase().contains(".mp4")) {
                        uri = Utility.getVideoContentUri(getActivity(), song);
                    } else {
                        uri = Utility.getImageContentUri(getActivity(), song);
                    }

                    paths.add(uri);
                    // From Android 11 the user has to confirm the deletion through the system dialog
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        PendingIntent pi = MediaStore.createDeleteRequest(context.getContentResolver(), paths);
                        try {
                            getActivity().startIntentSenderForResult(pi.getIntentSender(), INT_DELETE_REQ_CODE, new Intent(), 0, 0, 0);
                        } catch (IntentSender.SendIntentException exception) {
                            Logger.logger("uri ex", exception.getMessage() + "  ......  ");
                            exception.printStackTrace();
                        }
                    } else {
                        // The global isBottomsheedOpen flag stops a second delete sheet from
                        // stacking on top of an open one. openDeleteDialog sets it, and the
                        // sheet's dismiss listener clears it.
                        if (!MyApp.getInstance().isBottomsheedOpen) {
                            openDeleteDialog();
                        }
                    }

                    if (filesList.size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        id_ll_notfound.setVisibility(View.VISIBLE);
                    }
                }
            });

            // The file name label is always hidden; the grid shows only thumbnails.
            holder.id_txt_videoname.setVisibility(View.GONE);
            holder.iv_album_cover.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Stores the tapped holder and view in adapter fields before the detail screen
                    // opens.
                    holderOnPlay = holder;
                    viewOnPlay = view;

                    customeEventForFirebase("click_on_play_video");
                    mypos = position;

                    // Calls onClose directly with INTER2, the same path an interstitial close
                    // would take, to open the detail screen.
                    onClose(INTER2);
                }
            });
        }

        /**
         * Shows a confirm sheet for the item at mypos. DELETE calls the outer delete method, and
         * only on success removes the item and refreshes the grid. An emptied list swaps in the
         * placeholder and the create-mode button.
         */
        private void openDeleteDialog() {

            dialogDelete = new BottomSheetDialog(getActivity(), R.style.RoundedCornersDialog);
            dialogDelete.setContentView(R.layout.dialog_commonlayout);
            dialogDelete.setCanceledOnTouchOutside(false);
            dialogDelete.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialogDelete.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            ImageView img_info = dialogDelete.findViewById(R.id.img_info);
            img_info.setImageResource(R.drawable.ic_cal_delete);
            img_info.setVisibility(View.VISIBLE);
            // Same cast requirement as in onCreateView: the icon must be a BitmapDrawable for the
            // gradient to be applied.
            Bitmap raw = ((BitmapDrawable) img_info.getDrawable()).getBitmap();
            raw = BitmapUtils.addGradientToBitmap(raw);
            img_info.setImageBitmap(raw);
            TextView txt_header = dialogDelete.findViewById(R.id.txt_header);
            TextView txt_message = dialogDelete.findViewById(R.id.txt_message);
            txt_header.setText("Delete It!");
            txt_message.setText("Are you sure to delete this item?");

            TextView txt_button_positive = dialogDelete.findViewById(R.id.txt_button_positive);
            TextView txt_button_negative = dialogDelete.findViewById(R.id.txt_button_negative);
            txt_button_positive.setText("DELETE");
            txt_button_negative.setText("CANCEL");

            dialogDelete.findViewById(R.id.txt_button_positive).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        File mFile = filesList.get(mypos);
                        boolean isDel = FragmentMyCreation.this.delete(getActivity(), mFile);
                        if (isDel) {
                            customeEventForFirebase("click_on_delete");
                            // mypos is an int, so this removes by index and not by matching a File
                            // object.
                            filesList.remove(mypos);
                            // A full refresh rebinds every holder, which updates the positions
                            // captured in their click listeners after the shift.
                            notifyDataSetChanged();
                        }

                        if (filesList.size() == 0) {
                            recyclerView.setVisibility(View.GONE);

                            btn_create_video.setText("Create a video");
                            btn_create_video.setOnClickListener(view -> {
                                ((MainActivity) getActivity()).showHomeTab();
                            });

                            id_ll_notfound.setVisibility(View.VISIBLE);
                        }

                        // The sheet is dismissed whether or not the delete worked, so a failed
                        // delete leaves the item in place with no message.
                        if (dialogDelete != null && dialogDelete.isShowing()) {
                            dialogDelete.dismiss();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            dialogDelete.findViewById(R.id.txt_button_negative).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (dialogDelete != null && dialogDelete.isShowing()) {
                        dialogDelete.dismiss();
                    }
                }
            });
            dialogDelete.show();
            // The flag is set once the sheet is shown. The dismiss listener clears it for both
            // buttons and for the back key.
            MyApp.getInstance().isBottomsheedOpen = true;
            dialogDelete.setOnDismissListener(dialog -> {
                MyApp.getInstance().isBottomsheedOpen = false;
            });

        }
    }
}
