/*
 * Lists the video and GIF files found in the creation folder, newest first, and lets the user
 * play, share, print or delete each one. onCreate reads the folder once and hands the resulting
 * list to CreationAdapter, which owns it from then on; a delete removes the file from disk and
 * from that list. Share and play both go through a click counter shared with other screens. Every
 * few clicks an interstitial is shown first, and the adapter receives the request code back
 * through performPendingAction. The banner ad and the video players follow the activity's pause,
 * resume and destroy calls, and a playing row is released when it scrolls off the screen.
 */
package video.videoly.activity;

import com.solririo.utils.Common;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZVideoPlayerStandard;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import video.videoly.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import video.videoly.downloder.Utils;
import fx.util.FileUtils;
import video.videoly.homingos.PrintHelper;
import video.videoly.videolycommonad.videolyadservices.AdManager2;
import video.videoly.utils.Settings;
import video.videoly.videolycommonad.videolyadservices.AdsManager;
import video.videoly.videolycommonad.videolyadservices.AdManager;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolyadservices.AdPrefs;

public class MyCreation extends AppCompatActivity {

    /**
     * Set only when the folder holds at least one matching file; for an empty folder it stays null
     * and no adapter is attached.
     */
    public MyCreation.CreationAdapter adapter;
    Settings prefs;
    AdsManager adLoader;
    /**
     * Holds the latest access-denied dialog, so the Ok listener dismisses whichever dialog this
     * field points to when it is clicked.
     */
    Dialog dialog = null;
    LinearLayoutManager layoutManager;
    RecyclerView recyclerView;
    View emptyView;
    FirebaseAnalytics analytics;
    /**
     * Stays null until the posted banner load runs, which is why onPause, onResume and onDestroy
     * each check it before use.
     */
    AdView adView = null;
    /**
     * Obtained the same way as prefs; it is read and written only for the print-hint flag.
     */
    private Settings hintSettings;

    /**
     * Logs every click as the single event "my_creation_click", with the action carried in the
     * item-name parameter; analytics is set in onCreate, before any row can be clicked.
     */
    private void logClickEvent(String itemName) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        analytics.logEvent("my_creation_click", params);
    }

    /**
     * Expects dir to be a listable directory, since listFiles returns null otherwise. The suffix
     * test is case-sensitive and lists each case separately: "a.mp4" and "a.MP4" match, but
     * "a.Mp4", "a.WEBM" and "a.GIF" do not.
     */
    private ArrayList<File> listVideoFiles(File dir) {

        ArrayList<File> result = new ArrayList<>();

        File[] files = dir.listFiles();
        // Sorting by last-modified time in reverse puts the newest file at index 0, which is the
        // row that receives the print tutorial.
        Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
        for (File f : files) {
            if (f.getName().endsWith(".mp4") ||
                    f.getName().endsWith(".MP4") ||
                    f.getName().endsWith(".MKV") ||
                    f.getName().endsWith(".3gp") ||
                    f.getName().endsWith(".3GP") ||
                    f.getName().endsWith(".mkv") ||
                    f.getName().endsWith(".webm") ||
                    f.getName().endsWith(".gif")) {

                // File.equals compares path names, so this keeps one entry per path.
                if (!result.contains(f)) {
                    result.add(f);
                }

            }
        }

        return result;
    }

    /**
     * Builds a one-button dialog from the shared common layout and hides its negative button. Any
     * exception while building or showing it is only printed, so on failure no dialog appears.
     */
    private void showAccessDeniedDialog() {
        try {
            dialog = new Dialog(MyCreation.this);
            // Scale and alpha both grow from 0 to 1 over 500 ms, so the dialog pops in from
            // nothing; the animation is started before the content is set and before show.
            ObjectAnimator objAnim = ObjectAnimator.ofPropertyValuesHolder(dialog.getWindow().getDecorView(),
                    PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1f),
                    PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1f),
                    PropertyValuesHolder.ofFloat("alpha", 0.0f, 1f));

            objAnim.setDuration(500);
            objAnim.start();

            dialog.setContentView(R.layout.dialog_commonlayout);
            // A touch outside does not close it; the user must press Ok or back.
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            TextView headertext = dialog.findViewById(R.id.txt_header);
            TextView msg = dialog.findViewById(R.id.txt_message);

            headertext.setText("Access Denied");
            msg.setText("Can't able to delete this file, please delete it from file manager.");

            TextView pbutton = dialog.findViewById(R.id.txt_button_positive);
            TextView nbutton = dialog.findViewById(R.id.txt_button_negative);

            nbutton.setVisibility(View.GONE);

            pbutton.setText("Ok!");

            dialog.findViewById(R.id.txt_button_positive).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // The isShowing check keeps a second tap from dismissing a dialog that is
                        // already gone.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the media store to delete any row in the external Files table whose DATA column equals
     * the absolute path. If the file is still on disk afterwards, it deletes the file directly.
     * The result is judged only by whether the file still exists: if either step removes it, the
     * method returns true, and if neither does, it returns false and the caller shows the
     * access-denied dialog.
     */
    public boolean deleteFile(Context context, File file) {
        String where = MediaStore.MediaColumns.DATA + "=?";
        String data = file.getAbsolutePath();
        String[] selectionArgs = new String[]{data};

        String message = "going to delete " + file.getAbsolutePath();

        ContentResolver contentResolver = context.getContentResolver();
        Uri filesUri = MediaStore.Files.getContentUri("external");

        contentResolver.delete(filesUri, where, selectionArgs);
        if (file.exists()) {
            /*
             * Delete the file itself when the Media Content Provider did not remove it
             * */
            file.delete();
        }

        return !file.exists();
    }

    @Override
    public void onBackPressed() {
        // A fullscreen or tiny player takes the back press first; otherwise the activity goes back.
        if (JZVideoPlayer.backPress()) {
            return;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_downloaded_video);

        Toolbar toolbar = findViewById(R.id.toolbar);
        prefs = Settings.getInstance(MyCreation.this);
        hintSettings = Settings.getInstance(MyCreation.this);
        // The ad frequency the shares use, from the settings as the main screen sets it: Android may bring this
        // screen back in a new process before the main screen has run.
        AdManager2.adFrequency = AdPrefs.getInstance(this).getAdFrequency();

        // Replace the VM policy with an empty one
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        setSupportActionBar(toolbar);
        analytics = FirebaseAnalytics.getInstance(this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("My Creation");
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        toolbar.setOverflowIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_more_vert_black_24dp));

        recyclerView = findViewById(R.id.recyclerview_downloadedvideo);

        emptyView = findViewById(R.id.id_ll_notfound);

        // A span count of 1 makes the grid a single-column list.
        layoutManager = new GridLayoutManager(getApplicationContext(), 1);
        recyclerView.setLayoutManager(layoutManager);

        File videoFullPath = Common.MyCreationSaveDir(MyCreation.this);
        ArrayList<File> videoFiles = listVideoFiles(videoFullPath);
        int totalSize = videoFiles.size();

        // The empty-state view is chosen only here, so a later delete that empties the list does
        // not bring it back.
        if (totalSize > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter = new CreationAdapter(videoFiles, getApplicationContext());
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Release playback when the view holding the current video is taken off
                JZVideoPlayer jzvd = view.findViewById(R.id.id_videoplayer1);
                if (jzvd != null && cn.jzvd.JZUtils.dataSourceObjectsContainsUri(jzvd.dataSourceObjects, JZMediaManager.getCurrentDataSource())) {
                    JZVideoPlayer currentJzvd = JZVideoPlayerManager.getCurrentJzvd();
                    if (currentJzvd != null && currentJzvd.currentScreen != 2) {
                        JZVideoPlayer.releaseAllVideos();
                    }
                }
            }

            @Override
            public void onChildViewAttachedToWindow(View view) {

            }
        });

        // This button only closes the screen and returns to the one that opened it.
        findViewById(R.id.btn_create_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        final FrameLayout adContainerView = findViewById(R.id.ad_view_container);
        adLoader = new AdsManager(MyCreation.this, null);
        // Posting delays the banner load until the container has been attached and laid out.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                adView = adLoader.loadAdaptiveBanner(getString(R.string.admob_adaptivebanner_id), adContainerView, false);
            }
        });

    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before super.onDestroy, while the activity still exists.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // JZVideoPlayer.releaseAllVideos() runs on every pause, whether or not a row is playing.
        JZVideoPlayer.releaseAllVideos();
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the banner that onPause paused, once it exists.
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Binds each file to a row and handles that row's buttons. It implements PendingActionListener
     * so that a share or play request held back for an interstitial can be finished in
     * performPendingAction. Because that callback gets only a code, the target row is kept in the
     * position, selectedHolder and currentView fields, and each new request overwrites them.
     */
    public class CreationAdapter extends RecyclerView.Adapter<MyCreation.CreationAdapter.CreationViewHolder> implements AdsManager.PendingActionListener {

        /**
         * These codes go to showInterstitial and come back to performPendingAction; only shareCode
         * and playCode have a case there.
         */
        final int shareCode = 1;
        final int playCode = 2;
        final int printCode = 3;
        final int deleteCode = 4;
        final int openCode = 5;
        CreationViewHolder selectedHolder = null;
        View currentView;
        /**
         * The row of the last share or play request. Method parameters named position hide this
         * field, so it must be set through this.position.
         */
        int position;
        Context context;
        /**
         * The same list object that onCreate built; confirmDelete removes entries from it in
         * place.
         */
        private ArrayList<File> files;

        public CreationAdapter(ArrayList<File> mediacontentList, Context context) {
            this.files = mediacontentList;
            this.context = context;
        }

        /**
         * The print hint is turned off before the existence check, so it also goes when the file is
         * missing.
         */
        private void openPrintOrder(int position, File file, View v) {

            hintSettings.setIsHint(false);
            if (files.get(position).exists()) {

                String filePath = file.getPath();

                PrintHelper.openPrintOrder(MyCreation.this, filePath);

            } else {
                Toast.makeText(MyCreation.this, "Selected video not found", Toast.LENGTH_SHORT).show();
            }

        }

        /**
         * On success it logs, shows a toast, drops the entry and refreshes. On failure it shows
         * the access-denied dialog. The confirm dialog is dismissed either way.
         */
        private void confirmDelete(int position, DialogInterface dialog, int which) {
            File file = files.get(position);
            if (deleteFile(MyCreation.this, file)) {
                logClickEvent("click_on_delete");
                Toast.makeText(context, "File deleted Sucessfully.", Toast.LENGTH_SHORT).show();
                files.remove(position);
                // A full refresh rebinds every row, so the click lambdas pick up the shifted
                // positions; otherwise rows below the deleted one would still act on their old
                // index.
                notifyDataSetChanged();
            } else {
                showAccessDeniedDialog();
            }
            dialog.dismiss();

        }

        /**
         * The Yes button passes the bound position on to confirmDelete, and No only closes the
         * dialog.
         */
        private void showDeleteDialog(int position, View v) {

            AlertDialog.Builder builder = new AlertDialog.Builder(MyCreation.this);
            builder.setTitle("Delete entry");
            builder.setMessage("Are you sure you want to delete?");

            builder.setPositiveButton(android.R.string.yes, (dialog, which) -> confirmDelete(position, dialog, which));

            builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.show();

        }

        /**
         * clickCount is a static counter shared with other screens. For example, with adFrequency
         * 3, clicks 1 and 2 share at once and click 3 shows an interstitial, unless the user is
         * ad-free. For the interstitial path, this adapter is registered as AdManager's listener
         * and shareCode is passed along.
         */
        private void shareVideo(int position, View v) {
            logClickEvent("click_on_share");
            // Stored before the ad decision because performPendingAction reads the field, not a
            // parameter.
            this.position = position;
            // Every few clicks an interstitial is shown first, unless ads are off
            if (((++AdManager2.clickCount) % AdManager2.adFrequency == 0) && !(AdManager.isAdFree(getApplicationContext()))) {

                AdManager.instance.setListener(this);
                AdManager.instance.showInterstitial(MyCreation.this, shareCode, AdPlacement.INTERSTITIAL_MAINADAPTER);
            } else {
                performPendingAction(shareCode);
            }
        }

        /**
         * First releases playback if the previously selected row's player holds the current data
         * source and the current player's currentScreen is not 2. It then records this row and the
         * clicked view, and applies the same counter-based ad gate as shareVideo, using playCode.
         */
        private void playVideo(CreationViewHolder holder, int position, View v) {

            if (selectedHolder != null) {
                JZVideoPlayer jzvd = selectedHolder.player;
                if (jzvd != null && cn.jzvd.JZUtils.dataSourceObjectsContainsUri(jzvd.dataSourceObjects, JZMediaManager.getCurrentDataSource())) {
                    JZVideoPlayer currentJzvd = JZVideoPlayerManager.getCurrentJzvd();
                    if (currentJzvd != null && currentJzvd.currentScreen != 2) {
                        JZVideoPlayer.releaseAllVideos();
                    }
                }

            }
            // selectedHolder and currentView are what performPendingAction uses to start playback.
            selectedHolder = holder;
            currentView = v;

            logClickEvent("click_on_play_video");
            this.position = position;
            if (((++AdManager2.clickCount) % AdManager2.adFrequency == 0) && !(AdManager.isAdFree(getApplicationContext()))) {
                AdManager.instance.setListener(this);
                AdManager.instance.showInterstitial(MyCreation.this, playCode, AdPlacement.INTERSTITIAL_MAINADAPTER);
            } else {
                performPendingAction(playCode);
            }
        }

        /**
         * Same as playVideo, except that JZVideoPlayer.FULLSCREEN_ORIENTATION is set to 1 before the ad decision.
         */
        private void playVideoWithAutoplay(CreationViewHolder holder, int position, View v) {

            if (selectedHolder != null) {
                JZVideoPlayer jzvd = selectedHolder.player;
                if (jzvd != null && cn.jzvd.JZUtils.dataSourceObjectsContainsUri(jzvd.dataSourceObjects, JZMediaManager.getCurrentDataSource())) {
                    JZVideoPlayer currentJzvd = JZVideoPlayerManager.getCurrentJzvd();
                    if (currentJzvd != null && currentJzvd.currentScreen != 2) {
                        JZVideoPlayer.releaseAllVideos();
                    }
                }

            }
            selectedHolder = holder;
            // Here the recorded view is the thumbnail, so that view is the one forwarded to
            // player.onClick.
            currentView = v;

            logClickEvent("click_on_play_video");
            JZVideoPlayer.FULLSCREEN_ORIENTATION = 1;
            this.position = position;
            if (((++AdManager2.clickCount) % AdManager2.adFrequency == 0) && !(AdManager.isAdFree(getApplicationContext()))) {
                AdManager.instance.setListener(this);
                AdManager.instance.showInterstitial(MyCreation.this, playCode, AdPlacement.INTERSTITIAL_MAINADAPTER);
            } else {
                performPendingAction(playCode);
            }
        }

        /**
         * Runs on every bind of row 0 for as long as the print hint is on. Tapping the
         * target clicks the print icon, which opens the print flow.
         */
        private void showPrintTutorial(ImageView printIcon) {
            if (hintSettings.getIsHint()) {
                {
                    com.getkeepsafe.taptargetview.TapTargetView.showFor(MyCreation.this,
                            com.getkeepsafe.taptargetview.TapTarget.forView(printIcon, "Print Video", "Get this video delivered at your home")
                                    .outerCircleColor(R.color.iccolor)
                                    .outerCircleAlpha(0.96f)
                                    .targetCircleColor(R.color.white)
                                    .titleTextSize(22)
                                    .titleTextColor(R.color.white)
                                    .descriptionTextSize(16)
                                    .descriptionTextColor(R.color.white)
                                    .textColor(R.color.white)
                                    .textTypeface(Typeface.SANS_SERIF)
                                    .dimColor(R.color.black)
                                    .drawShadow(true)
                                    .cancelable(true)
                                    .tintTarget(false)
                                    .transparentTarget(true)
                                    .targetRadius(40), new com.getkeepsafe.taptargetview.TapTargetView.Listener() {
                                @Override
                                public void onTargetCancel(com.getkeepsafe.taptargetview.TapTargetView tapTarget) {
                                    super.onTargetCancel(tapTarget);

                                }

                                @Override
                                public void onTargetClick(com.getkeepsafe.taptargetview.TapTargetView tapTarget) {
                                    super.onTargetClick(tapTarget);

                                    // The print icon's listener is set in onBindViewHolder right
                                    // after this call, so by the time the user taps, the click
                                    // reaches openPrintOrder.
                                    printIcon.performClick();
                                }
                            }
                    );
                }
            }
        }

        @Override
        public void performPendingAction(int code) {
            // Only shareCode and playCode do anything.
            switch (code) {
                case shareCode:
                    String filePath = files.get(position).getAbsolutePath();
                    Utils.shareVideo(MyCreation.this, 6, filePath, "");
                    break;
                case playCode:

                    JZVideoPlayer.FULLSCREEN_ORIENTATION = 1;
                    selectedHolder.player.onClick(currentView);
                    break;
            }
        }

        @Override
        public void onBindViewHolder(CreationViewHolder holder, int position) {

            File file = files.get(position);
            // The file path is used as is, so a '?' or '#' in the name stays part of it.
            String path = files.get(position).getPath();

            if (prefs.isPrintEnabled()) {
                holder.printButton.setVisibility(View.VISIBLE);
                // Row 0 is the newest file; the tutorial is requested each time that row is bound
                // while the hint flag is on.
                if (position == 0) {
                    showPrintTutorial(holder.printButton);
                }
            } else {
                holder.printButton.setVisibility(View.GONE);
            }

            // The player receives the same path that the thumbnail load uses.
            holder.player.setUp(path, 1, "");

            com.bumptech.glide.request.BaseRequestOptions<com.bumptech.glide.request.RequestOptions> options = new com.bumptech.glide.request.RequestOptions();
            options.centerCrop();

            // context is the application context passed from onCreate. The thumbnail is a
            // center-cropped bitmap decoded from the same path and drawn into the player's own
            // thumbImageView.
            com.bumptech.glide.Glide.with(context).asBitmap().load(path).apply(options).into(holder.player.thumbImageView);

            holder.printButton.setOnClickListener(v -> openPrintOrder(position, file, v));
            holder.deleteButton.setOnClickListener(v -> showDeleteDialog(position, v));
            holder.shareButton.setOnClickListener(v -> shareVideo(position, v));
            holder.player.startButton.setOnClickListener(v -> playVideo(holder, position, v));
            holder.player.thumbImageView.setOnClickListener(v -> playVideoWithAutoplay(holder, position, v));

            file.getAbsolutePath();
            String name = file.getName();
            holder.fileNameText.setText(name);

        }

        @Override
        public MyCreation.CreationAdapter.CreationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the item view itself.
            return new MyCreation.CreationAdapter.CreationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item, parent, false));
        }

        @Override
        public int getItemCount() {
            return files.size();
        }

        public class CreationViewHolder extends RecyclerView.ViewHolder {

            JZVideoPlayerStandard player;
            ImageView thumbnail;
            ImageView printButton;
            TextView fileNameText;
            CardView cardView;
            ImageView shareButton;
            ImageView deleteButton;

            private CreationViewHolder(View itemView) {
                super(itemView);

                // Sets the static fullscreen orientation again for every new holder;
                // performPendingAction and playVideoWithAutoplay set it too.
                JZVideoPlayer.FULLSCREEN_ORIENTATION = 1;

                thumbnail = itemView.findViewById(R.id.imageView);
                player = itemView.findViewById(R.id.id_videoplayer1);
                cardView = itemView.findViewById(R.id.card_view);
                fileNameText = itemView.findViewById(R.id.txtfilename);
                shareButton = itemView.findViewById(R.id.ic_sharewhatsapp);
                deleteButton = itemView.findViewById(R.id.ic_delete);
                printButton = itemView.findViewById(R.id.ic_printvideo);
            }
        }

    }
}
