/*
 * Lets the user turn a set of photos into either an edited photo or a slideshow video by picking a
 * server template. onCreate collects photo paths from the intent or from the photo picker, shows
 * them in a slider, and asks LASCommanClass for template suggestions. The photo and slideshow tabs
 * search by hashtag and fill a one-row list. Picking a template goes through onTemplateSelected:
 * it applies the template's JSON config, downloads any missing model files and the template source
 * one after another behind a blocking dialog, records the template in the local database, then
 * opens the editor. The audio tab shows an interstitial before opening AudioToVideoActivity.
 */
package video.videoly.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.soltazo.audiocutter.AudioToVideoActivity;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import com.lib.las.LASCommanClass;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import adapters.TemplateAdapter;
import adapters.TemplateSelectListener;
import app.adapters.PhotoSliderAdapter;

import com.dalravik.library.download.DownloadListener;
import com.dalravik.library.download.DownloadUtil;
import com.dalravik.library.download.InputParameter;

import video.videoly.downloder.Utils;
import video.videoly.downloder.ModelVideo;
import template.TemplateItem;

import video.videoly.PhotosSelection.GetPhotosActivity;
import video.videoly.utils.Utility;
import video.videoly.utils.Constants;
import video.videoly.videolycommonad.videolyadservices.AdConfig;
import video.videoly.videolycommonad.videolyadservices.AdConfig2;
import video.videoly.videolycommonad.videolyadservices.AdManager2;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolylaservices.MyApp;

import app.audio.category.SearchItem;
import app.audio.category.Track;
import com.lib.json.JSONGroupApps;
import com.lib.json.JSONCategoryItemDetail;
import com.lib.json.JSONMaster;
import video.videoly.R;
import video.videoly.Database.DataAccess;
import video.videoly.Database.model.ItemModel;
import app.data.TemplateConfig;
import fx.xfx.EffectConst;
import debug.DebugLog;
import ui.EdgeToEdgeHelper;
import ui.SystemBarHelper;

/**
 * Serves as the adapter's selection callback (onTemplateSelected) and as the ad result callback
 * (onResult), so both flows end in methods of this activity.
 */
public class PhotoVideoIntentActivity extends AppCompatActivity implements TemplateSelectListener, AdManager2.AdResultListener {
    Bundle extras;

    RecyclerView recyclerView;
    Toolbar toolbar;
    LinearLayout photoEditTab, slideShowTab, audioTab,searchLayout;
    /**
     * Request code for the photo picker started in onCreate; onActivityResult matches it as the
     * literal 101 in its switch.
     */
    final int requestCode = 101;
    LinearLayout noDataLayout;
    ProgressBar progressBar;

    /**
     * Photo paths shared by the slider adapter and every editor intent; the intent extras fill it
     * first, then picker results are appended.
     */
    ArrayList<String> photoPaths = new ArrayList<>();

    /**
     * isFrom is set when the caller already supplied photos, which skips the picker and makes Back
     * go to MainActivity; fromPreview overrides that and gives the normal Back behaviour.
     */
    boolean isFrom = false;
    boolean fromPreview = false;
    boolean singlePhoto = false;
    /**
     * Cleared when a search starts and set once a template list is bound to the RecyclerView.
     */
    boolean suggestionsLoaded = false;
    PhotoSliderAdapter sliderAdapter;


    BottomSheetDialog downloadDialog = null;
    ProgressBar downloadProgress = null;

    /**
     * AI model names from the selected template's config; prepareAssetsFor* queue a download for
     * each name whose .model file is not on disk.
     */
    JSONArray modelNames = null;
    /**
     * Position in the current download queue, shared by both download chains; it is reset to 0
     * before a chain starts and advanced only in onFinish.
     */
    int downloadIndex = 0;

    /**
     * Built in onTemplateSelected before any download starts; hasSourceFile, the storage-dir
     * lookup and the database write in onFinish all read it.
     */
    ModelVideo templateFileInfo;
    /**
     * Default search tags for the two tabs; the HashTagPhoto and HashTagVideo extras replace them
     * when present.
     */
    String photoHashTag = "#fullscreenphoto";
    String videoHashTag = "#fullscreenphotoslideshow";
    /**
     * Per-tab caches of search results, so switching back to a tab reuses the list instead of
     * searching again.
     */
    ArrayList<TemplateItem> photoItems = new ArrayList<>();
    ArrayList<TemplateItem> slideItems = new ArrayList<>();


    FrameLayout adContainer;
    com.google.android.gms.ads.AdView adView = null;






    TemplateAdapter adapter;
    LASCommanClass templateLoader;
    /**
     * Replaced in initAds after onCreate first creates it with a null listener; the banner load
     * runs later and so uses the replacement.
     */
    AdManager2 adManager;


    CardView topCard;

    /**
     * Builds a fresh bottom-sheet progress dialog on each call and keeps references to it and its
     * progress bar in fields, so the download callbacks can update and dismiss it.
     */
    private void showDownloadDialog(String msg) {
        Utility.customEventForFirebase(this, "z_ad_banner_open_t_download_dialog");
        downloadDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        downloadDialog.setContentView(R.layout.dialog_template_download);
        // Not cancelable and not dismissed by outside touches, so the dialog stays up until the
        // download chain finishes or reports a failure.
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setCancelable(false);
        downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        downloadDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvMessage = downloadDialog.findViewById(R.id.tvMessage);
        tvMessage.setText(msg);
        ImageView ivIcon = downloadDialog.findViewById(R.id.ivIcon);
        ivIcon.setVisibility(View.GONE);
        TextView tvProgress = downloadDialog.findViewById(R.id.tvProgress);
        tvProgress.setVisibility(View.GONE);
        downloadProgress = downloadDialog.findViewById(R.id.dialogProgressBar);
        downloadProgress.setProgress(0);
        downloadDialog.show();
        // The banner slot is looked up after show() and emptied; it ends up hidden, so the dialog
        // displays only the message and progress bar.
        FrameLayout bannerLayout = downloadDialog.findViewById(R.id.banner_container);
        bannerLayout.setVisibility(View.VISIBLE);
        bannerLayout.removeAllViews();
        bannerLayout.setVisibility(View.GONE);

    }


    /**
     * Downloads templateDownloads[downloadIndex] and, from its onFinish, calls itself for the next
     * entry, so files arrive strictly one at a time. Once the last file finishes it dismisses the
     * dialog and opens the video editor. A failure shows a toast and closes the dialog without
     * going on, which leaves the editor unopened.
     */
    private void downloadTemplatesThenOpenVideo(ArrayList<Track> templateDownloads, TemplateItem templateInfo) {

        try {
            // Each file's share of the 0–100 bar; with 4 files each one covers 25 points.
            float incPerTemplate = (float) 100 / (float) templateDownloads.size();

            // Track fields are reused for download data: title is the base URL, artist the remote
            // path and thumbnail the local destination.
            Track dw = templateDownloads.get(downloadIndex);
            DebugLog.log("template: baseurl " + dw.getTitle());
            DebugLog.log("template: retrive " + dw.getArtist());
            DebugLog.log("template: local " + dw.getThumbnail());

            // Callbacks are requested on the UI thread, so the dialog, toast and database work in
            // the listener run there.
            DownloadUtil.getInstance().downloadFile(
                    new InputParameter.Builder(dw.getTitle(), dw.getArtist(), dw.getThumbnail())
                            .setCallbackOnUiThread(true)
                            .build(), new DownloadListener() {
                        @Override
                        public void onFailed(String e) {
                            // Only the current file is abandoned; downloadIndex keeps its value
                            // until prepareAssetsForVideo resets it for the next attempt.
                            Toast.makeText(PhotoVideoIntentActivity.this, "Download Fail", Toast.LENGTH_SHORT).show();
                            if (downloadDialog != null && downloadDialog.isShowing()) {
                                downloadDialog.dismiss();
                            }
                        }

                        @Override
                        public void onFinish(File file) {
                            if (PhotoVideoIntentActivity.this == null) return;
                            // Each file is written under a name with an extra .crt suffix and
                            // handed to Utils.changeExtension once complete; hasSourceFile checks
                            // for the name without .crt.
                            Utils.changeExtension(new File(dw.getThumbnail()));
                            DebugLog.log("template: " + dw.getThumbnail());

                            // The favorite flag separates the two kinds of entry: model files are
                            // queued with true and the template source with false, so only the
                            // source download writes the template's database record.
                            if (!dw.getFavorite()) {
                                String fileName = templateFileInfo.getVideoId();
                                // An existing row keeps its stored favorites value and has its
                                // other columns refreshed; a new row starts with "0" in that
                                // column.
                                if (DataAccess.chkitemInserted(PhotoVideoIntentActivity.this, fileName)) {
                                    ItemModel storedItem = DataAccess.getItemDetailById(PhotoVideoIntentActivity.this, fileName);
                                    String status = storedItem.getFavorites();
                                    String type = templateFileInfo.getType();
                                    String cats = templateFileInfo.getId();
                                    String categ = templateFileInfo.getName();
                                            String templateVersion = templateFileInfo.getView();
                                    String videoSize = templateFileInfo.getDownload();
                                    String audiourl = templateFileInfo.getShare();
                                    String imageUrl = templateFileInfo.getJson();
                                    // Column order matches the insert below: id, type, category
                                    // id, name, view, favorites, download, JSON, share.
                                    DataAccess.updateItemById(PhotoVideoIntentActivity.this, fileName, new String[]{fileName,
                                            type, cats,  categ,  templateVersion,
                                                    status, videoSize, imageUrl,audiourl});
                                } else {
                                    DataAccess.insertitemdetail(PhotoVideoIntentActivity.this, new String[]{
                                            fileName,
                                            templateFileInfo.getType(),
                                            templateFileInfo.getId(),
                                            templateFileInfo.getName(),
                                            templateFileInfo.getView(), "0", templateFileInfo.getDownload(),
                                            templateFileInfo.getJson(),templateFileInfo.getShare()});
                                }

                            }

                            // Check if all templates downloaded
                            if (++downloadIndex >= templateDownloads.size()) {
                                if (downloadDialog != null && downloadDialog.isShowing()) {
                                    downloadDialog.dismiss();
                                }
                                openVideoEditor(templateInfo);
                            } else {
                                // Recursing here instead of looping starts the next download only
                                // after the previous one has fully finished.
                                downloadTemplatesThenOpenVideo(templateDownloads, templateInfo);
                            }

                        }

                        @Override
                        public void onProgress(int progress, long downloadedBytes, long totalBytes) {
                            try {
                                // Integer division first, then the finished files' share. Example:
                                // 2 files, so incPerTemplate is 50; at downloadIndex 1 with
                                // progress 50, 50/2 = 25 and 25 + 1×50 = 75.
                                int overall = (int) ((progress / templateDownloads.size()) + (downloadIndex * (incPerTemplate)));
                                if (downloadDialog != null && downloadDialog.isShowing() && downloadProgress != null) {
                                    downloadProgress.setProgress(overall);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
            );

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // Recursive function for downloading
    private void downloadTemplatesThenOpenPhoto(ArrayList<Track> templateDownloads, TemplateItem templateInfo) {

        try {
            // Same sequential chain as downloadTemplatesThenOpenVideo, except that it ends in
            // openPhotoEditor; incPerTemplate gives each file an equal share of 100.
            float incPerTemplate = (float) 100 / (float) templateDownloads.size();

            Track dw = templateDownloads.get(downloadIndex);
            DebugLog.log("template: baseurl " + dw.getTitle());
            DebugLog.log("template: retrive " + dw.getArtist());
            DebugLog.log("template: local " + dw.getThumbnail());

            DownloadUtil.getInstance().downloadFile(
                    new InputParameter.Builder(dw.getTitle(), dw.getArtist(), dw.getThumbnail())
                            .setCallbackOnUiThread(true)
                            .build(), new DownloadListener() {
                        @Override
                        public void onFailed(String e) {
                            Toast.makeText(PhotoVideoIntentActivity.this, "Download Fail", Toast.LENGTH_SHORT).show();
                            if (downloadDialog != null && downloadDialog.isShowing()) {
                                downloadDialog.dismiss();
                            }
                        }

                        @Override
                        public void onFinish(File file) {
                            if (PhotoVideoIntentActivity.this == null) return;
                            Utils.changeExtension(new File(dw.getThumbnail()));
                            DebugLog.log("template: " + dw.getThumbnail());

                            // Template-source entries were queued with a false flag, so only their
                            // completion updates or inserts the database row keyed by
                            // templateFileInfo's video id.
                            if (!dw.getFavorite()) {
                                String fileName = templateFileInfo.getVideoId();
                                if (DataAccess.chkitemInserted(PhotoVideoIntentActivity.this, fileName)) {
                                    ItemModel storedItem = DataAccess.getItemDetailById(PhotoVideoIntentActivity.this, fileName);
                                    String status = storedItem.getFavorites();
                                    String type = templateFileInfo.getType();
                                    String cats = templateFileInfo.getId();
                                    String categ = templateFileInfo.getName();
                                    String templateVersion = templateFileInfo.getView();
                                    String videoSize = templateFileInfo.getDownload();
                                    String audiourl = templateFileInfo.getShare();
                                    String imageUrl = templateFileInfo.getJson();
                                    DataAccess.updateItemById(PhotoVideoIntentActivity.this, fileName, new String[]{fileName,
                                            type, cats,  categ,  templateVersion,
                                            status, videoSize, imageUrl,audiourl});
                                } else {
                                    DataAccess.insertitemdetail(PhotoVideoIntentActivity.this, new String[]{
                                            fileName,
                                            templateFileInfo.getType(),
                                            templateFileInfo.getId(),
                                            templateFileInfo.getName(),
                                            templateFileInfo.getView(), "0", templateFileInfo.getDownload(),
                                            templateFileInfo.getJson(),templateFileInfo.getShare()});
                                }

                            }

                            // Check if all templates downloaded
                            if (++downloadIndex >= templateDownloads.size()) {
                                if (downloadDialog != null && downloadDialog.isShowing()) {
                                    downloadDialog.dismiss();
                                }
                                // Reached only after the last queued file finishes; the dialog is
                                // closed first so it does not stay over the editor.
                                openPhotoEditor(templateInfo);
                            }
                            else {
                                // Advances to the next queued file; downloadIndex was already
                                // incremented in the condition above.
                                downloadTemplatesThenOpenPhoto(templateDownloads, templateInfo);
                            }

                        }

                        @Override
                        public void onProgress(int progress, long downloadedBytes, long totalBytes) {
                            try {
                                // Same scaling as the video chain: the current file's percentage
                                // is divided across the file count, then the completed files'
                                // shares are added.
                                int overall = (int) ((progress / templateDownloads.size()) + (downloadIndex * (incPerTemplate)));
                                if (downloadDialog != null && downloadDialog.isShowing() && downloadProgress != null) {
                                    downloadProgress.setProgress(overall);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
            );

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTemplateSelected(TemplateItem templateInfo) {
        // isPhotoMode is a global set by the tab clicks, so the tab the user last chose decides
        // which editor a selection leads to.
        if (!MyApp.getInstance().isPhotoMode) {
            // Must run before prepareAssets*, because it sets modelNames, maxCount and the video
            // dimensions those steps and the editors use.
            applyTemplateConfig(templateInfo);

            String url = MyApp.getInstance().baseUrl + templateInfo.getResURL() + "/source.cnt";
            ModelVideo modelVideo = new ModelVideo();

            modelVideo.setResUrl(templateInfo.getResURL());
            modelVideo.setVideoId(templateInfo.getResURL());
            modelVideo.setSampleVideoURL(url);
            modelVideo.setId(templateInfo.getId());
            modelVideo.setName(templateInfo.getName());
            modelVideo.setView(templateInfo.getItemView());
            modelVideo.setDownload(templateInfo.getItemDownload());
            modelVideo.setStatus(templateInfo.getStatus());
            modelVideo.setType(templateInfo.getType());
            modelVideo.setJson(templateInfo.getJson());
            modelVideo.setShare(templateInfo.getItemShare());
            modelVideo.setQuotes(templateInfo.getQuotes());
            // Stored before preparing assets because hasSourceFile, Utils.createStorageDir and the
            // download callbacks read this field, not the argument.
            templateFileInfo = modelVideo;
            // The video id is the template's resource URL, so the storage lookup for the template
            // follows that URL.
            prepareAssetsForVideo(templateInfo);
        }else {
            // Same ModelVideo setup as the slideshow branch; only the asset preparation call at
            // the end differs.
            applyTemplateConfig(templateInfo);

            String url = MyApp.getInstance().baseUrl + templateInfo.getResURL() + "/source.cnt";
            ModelVideo modelVideo = new ModelVideo();

            modelVideo.setResUrl(templateInfo.getResURL());
            modelVideo.setVideoId(templateInfo.getResURL());
            modelVideo.setSampleVideoURL(url);
            modelVideo.setId(templateInfo.getId());
            modelVideo.setName(templateInfo.getName());
            modelVideo.setView(templateInfo.getItemView());
            modelVideo.setDownload(templateInfo.getItemDownload());
            modelVideo.setStatus(templateInfo.getStatus());
            modelVideo.setType(templateInfo.getType());
            modelVideo.setJson(templateInfo.getJson());
            modelVideo.setShare(templateInfo.getItemShare());
            modelVideo.setQuotes(templateInfo.getQuotes());
            templateFileInfo = modelVideo;
            prepareAssetsForPhoto(templateInfo);

        }
    }
    private void prepareAssetsForPhoto(TemplateItem templateInfo) {
        // Builds the download queue: first each missing model file, then the template source if it
        // is not yet stored. An empty queue opens the editor at once.
        ArrayList<Track> templateDownloads = new ArrayList<>();
        templateDownloads.clear();

        // modelNames stays null until a template config supplies it; with null, no model downloads
        // are queued.
        if (modelNames != null) {

            for (int i = 0; i < modelNames.length(); i++) {
                try {

                    String fileName = modelNames.getString(i) + ".model";
                    String destPath = Utils.createModelStorageDir().getAbsolutePath() + File.separator + modelNames.getString(i) + ".model";
                    File src = new File(destPath);
                    // Only models with no .model file on disk are queued; each is saved to the
                    // same path plus .crt.
                    if (!src.exists()) {
                        String destUrl = destPath + ".crt";
                        Track w = new Track(MyApp.getInstance().modelBaseUrl, fileName, modelNames.getString(i), true, destUrl);
                        templateDownloads.add(w);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

        // add template
        if (!hasSourceFile(templateFileInfo)) {
            String assetfileName = templateInfo.getResURL() + "/source.cnt";
            // A null storage dir stops the selection with a toast before anything is queued or
            // downloaded.
            File storageDir = Utils.createStorageDir(templateFileInfo);
            if (storageDir == null) {
                Toast.makeText(PhotoVideoIntentActivity.this, "Download Fail", Toast.LENGTH_SHORT).show();
                return;
            }
            String destPath = storageDir.getAbsolutePath() + File.separator + "source.cnt.crt";
            // The "-" artist and false flag mark this entry as the template source, which onFinish
            // uses to write the database record.
            Track temp = new Track(MyApp.getInstance().baseUrl, assetfileName, "-", false, destPath);
            templateDownloads.add(temp);
        }
        if (templateDownloads.size() > 0) {
            // Checked only when something must be downloaded; with everything on disk the editor
            // opens even when offline.
            if (!Utility.isNetworkAvailable(PhotoVideoIntentActivity.this)) {
                Toast.makeText(PhotoVideoIntentActivity.this, "No internet connectivity", Toast.LENGTH_SHORT).show();
            } else {
                // Reset before the chain starts, because a failed earlier chain can leave it
                // part-way through a queue.
                downloadIndex = 0;
                showDownloadDialog("Template Downloading");
                downloadTemplatesThenOpenPhoto(templateDownloads, templateInfo);
            }
        } else {
            // All models and the source are already present, so the editor opens at once without a
            // dialog.
            openPhotoEditor(templateInfo);
        }
    }
    public void openPhotoEditor(TemplateItem templateInfoDef) {
        // The global template is set before the null check, so a null argument clears it before
        // returning.
        MyApp.getInstance().templateItem = templateInfoDef;

        if (templateInfoDef == null) return;

        if (Constants.chkVideoTypeSupported(MyApp.getInstance().templateItem.getType())) {
            DebugLog.log("template with -2");
            // Of the supported types, only "-2" starts PhotoEditActivity with the photo list; any
            // other supported type is only logged.
            if (MyApp.getInstance().templateItem.getType().equals("-2")) {
                Intent intent = new Intent(PhotoVideoIntentActivity.this, PhotoEditActivity.class);
                intent.putExtra("ISPhotoSelected", true);
                intent.putExtra("ISPhotoArrayList",photoPaths);
                startActivity(intent);
            } else {
                DebugLog.log("template with -2 but not " + MyApp.getInstance().templateItem.getType());
            }
        } else {
            Toast.makeText(PhotoVideoIntentActivity.this, getResources().getString(R.string.please_update_application), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Returns true only when source.cnt exists in the template's storage dir; a file still
     * carrying the .crt suffix does not count. Null dirs and exceptions give false.
     */
    public boolean hasSourceFile(ModelVideo templateFileInfo) {
        try {
            if(Utils.createStorageDir(templateFileInfo)==null)
                return false;

            String path = Utils.createStorageDir(templateFileInfo).getAbsolutePath();
            if (new File(path + "/source.cnt").exists()) {
                return true;
            } else{
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancel from any child, including the picker, finishes this screen as well.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    try {

                        // Appends every picked image path to photoPaths, so paths passed in the
                        // intent stay ahead of them. An empty pick list finishes the activity.
                        if (MyApp.getInstance().imageDataList.size() >= 1) {

                            for (int i = 0; i < MyApp.getInstance().imageDataList.size(); i++) {
                                photoPaths.add(MyApp.getInstance().imageDataList.get(i).imagePath);
                            }
                            if (sliderAdapter != null) {
                                // The slider adapter holds the same photoPaths list, so notifying
                                // it is enough to show the new photos.
                                sliderAdapter.notifyDataSetChanged();
                            }

                        } else {
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // A child result with code 111 is passed back to this activity's caller and closes
                // this screen.
                case 111:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }

        } else if (resultCode == RESULT_CANCELED) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // fromPreview is checked first, so when both flags are set Back simply pops this activity.
        if (fromPreview) {

            super.onBackPressed();

        } else if (isFrom) {

            // Clears this task's activities and starts MainActivity, the same route as the toolbar
            // home icon.
            finishAffinity();
            startActivity(new Intent(this, MainActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // EdgeToEdge.enable is called before super.onCreate, with the insets helpers applied once
        // the layout is set.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_video_intend);

        EdgeToEdgeHelper.apply(this);

        SystemBarHelper.setup(this);
        SystemBarHelper.setLightBars(this, false);

        // Handle insets for shift/system toolbar
        SystemBarHelper.applyInsets((RelativeLayout) findViewById(R.id.shiftsysbartool_layout));

        extras = getIntent().getExtras();

        recyclerView = findViewById(R.id.recyclerView);
        photoEditTab = findViewById(R.id.photoEditTab);
        slideShowTab = findViewById(R.id.slideShowTab);
        audioTab = findViewById(R.id.audioTab);
        toolbar = findViewById(R.id.toolbar);
        noDataLayout = findViewById(R.id.noDataLayout);
        noDataLayout.setVisibility(View.VISIBLE);
        topCard = findViewById(R.id.top_card);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        toolbar.findViewById(R.id.ivHome).setOnClickListener(this::goHome);
        progressBar = findViewById(R.id.progressBar);

        isFrom = getIntent().getBooleanExtra("isfrom", false);
        fromPreview = getIntent().getBooleanExtra("PreviewActivity", false);
        // isSingalPhoto decides whether the imageUri extra is read as one string or as a string
        // list; the key is the same in both cases.
        singlePhoto = getIntent().getBooleanExtra("isSingalPhoto", false);
        if (getIntent().getStringExtra("HashTagPhoto") != null) {
            photoHashTag = getIntent().getStringExtra("HashTagPhoto");
        }
        if (getIntent().getStringExtra("HashTagVideo") != null) {
            videoHashTag = getIntent().getStringExtra("HashTagVideo");
        }
        if (singlePhoto) {
            if (getIntent().getStringExtra("imageUri") != null) {
                photoPaths.add(getIntent().getStringExtra("imageUri"));
            }
        } else {
            if (getIntent().getStringArrayListExtra("imageUri") != null) {
                photoPaths.addAll(getIntent().getStringArrayListExtra("imageUri"));
            }
        }


        // Without caller-supplied photos the picker opens at once; its result comes back to
        // onActivityResult under requestCode.
        if (!isFrom) {

            Intent intent = new Intent(PhotoVideoIntentActivity.this, GetPhotosActivity.class);
            intent.putExtra("ISFromPhotoVideoActivity", true);
            intent.putExtra("is_manual_crop_show_tools", false);
            startActivityForResult(intent, requestCode);
        }
        // loadSuggestions creates templateLoader, so it must run before any tab click can call
        // searchTemplates. It also reads currentTemplate, which must already be set when this
        // screen starts.
        loadSuggestions();

        photoEditTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApp.getInstance().checkOrRequestStoragePermissions(PhotoVideoIntentActivity.this)) {
                    toolbar.setTitle("Photo Editing");
                    // Setting photo mode here decides both which cache the next search result
                    // fills and which editor onTemplateSelected opens.
                    MyApp.getInstance().isPhotoMode = true;
                    topCard.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    // A cached list is bound at once; otherwise the list stays hidden behind the
                    // progress bar until the search callback binds results.
                    if (photoItems != null && photoItems.size() != 0) {
                        ArrayList songs = new ArrayList<>();
                        adapter = new TemplateAdapter(PhotoVideoIntentActivity.this,
                                photoItems, R.layout.item_template_suggestion,
                                "RenderActivity-YouMayLike", songs, PhotoVideoIntentActivity.this);
                        recyclerView.setAdapter(adapter);
                        recyclerView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        suggestionsLoaded = true;
                    } else {
                        // The results arrive in onResultJSONCatItemDetail, which stores them in
                        // photoItems because isPhotoMode is now true.
                        searchTemplates(photoHashTag);
                    }
                }
            }
        });
        slideShowTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApp.getInstance().checkOrRequestStoragePermissions(PhotoVideoIntentActivity.this)) {
                    toolbar.setTitle("Slide Show");
                    noDataLayout.setVisibility(View.GONE);
                    topCard.setVisibility(View.VISIBLE);
                    MyApp.getInstance().isPhotoMode = false;
                    recyclerView.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    // Mirror of the photo tab: reuse slideItems or search with videoHashTag, with
                    // isPhotoMode false so the results land in slideItems.
                    if (slideItems != null && slideItems.size() != 0) {
                        ArrayList songs = new ArrayList<>();
                        adapter = new TemplateAdapter(PhotoVideoIntentActivity.this,
                                slideItems, R.layout.item_template_suggestion,
                                "RenderActivity-YouMayLike", songs, PhotoVideoIntentActivity.this);
                        recyclerView.setAdapter(adapter);
                        recyclerView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        suggestionsLoaded = true;
                    } else {
                        searchTemplates(videoHashTag);
                    }
                }
            }
        });
        audioTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utility.customEventForFirebase(PhotoVideoIntentActivity.this, "click_PhotoVideoIntentActivityToAudio");
                // The shared interstitial's listener is pointed at this activity so that closing
                // the ad calls onResult with 101; onDestroy clears it again.
                if(MyApp.getInstance().interstitialAdManager!=null){
                    MyApp.getInstance().interstitialAdManager.setListener(PhotoVideoIntentActivity.this);
                    MyApp.getInstance().interstitialAdManager.showInterstitial(PhotoVideoIntentActivity.this, 101, AdPlacement.INTERSTITIAL_TOOLS);
                }else {
                    // Without an interstitial manager the audio editor is opened directly, through
                    // the same path as after an ad.
                    onResult(101,false);
                }
            }
        });

        findViewById(R.id.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to the empty state and hides the template card; the tab's cached list is
                // kept.
                noDataLayout.setVisibility(View.VISIBLE);
                topCard.setVisibility(View.GONE);
            }
        });

        SliderView sliderView = findViewById(R.id.imageSlider);
        sliderView.setSliderAdapter(sliderAdapter = new PhotoSliderAdapter(this, photoPaths));
        // The indicator and auto-cycle choice uses the photo count known now, before any picker
        // result is added.
        if (photoPaths.size() == 1) {
            sliderView.setIndicatorAnimation(IndicatorAnimationType.NONE);
        } else {
            sliderView.setIndicatorAnimation(IndicatorAnimationType.WORM);
            sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
            sliderView.setAutoCycleDirection(2);
            sliderView.setScrollTimeInSec(4);
            sliderView.startAutoCycle();

        }
        // This instance only exists until initAds replaces it; the posted banner load runs after
        // onCreate and uses the replacement.
        adManager = new AdManager2(this, null);
        adContainer = findViewById(R.id.adContainer);
        showBannerWhenReady();
        initAds();

    }
    /**
     * Same queue building as prepareAssetsForPhoto (missing models, then the template source if
     * absent), ending in the video editor.
     */
    public void prepareAssetsForVideo(TemplateItem templateInfo) {
        ArrayList<Track> templateDownloads = new ArrayList<>();
        templateDownloads.clear();

        // Each missing model is queued with a true flag so its completion skips the database
        // write.
        if (modelNames != null) {

            for (int i = 0; i < modelNames.length(); i++) {
                try {

                    String fileName = modelNames.getString(i) + ".model";
                    String destPath = Utils.createModelStorageDir().getAbsolutePath() + File.separator + modelNames.getString(i) + ".model";
                    File src = new File(destPath);
                    if (!src.exists()) {
                        String destUrl = destPath + ".crt";
                        Track w = new Track(MyApp.getInstance().modelBaseUrl, fileName, modelNames.getString(i), true, destUrl);
                        templateDownloads.add(w);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

        // add template
        if (!hasSourceFile(templateFileInfo)) {
            String assetfileName = templateInfo.getResURL() + "/source.cnt";
            File storageDir = Utils.createStorageDir(templateFileInfo);
            if (storageDir == null) {
                Toast.makeText(PhotoVideoIntentActivity.this, "Download Fail", Toast.LENGTH_SHORT).show();
                return;
            }
            String destPath = storageDir.getAbsolutePath()  + File.separator +  "source.cnt.crt";
            Track temp = new Track(MyApp.getInstance().baseUrl, assetfileName, "-", false, destPath);
            templateDownloads.add(temp);
        }
        if (templateDownloads.size() > 0) {
            if (!Utility.isNetworkAvailable(PhotoVideoIntentActivity.this)) {
                Toast.makeText(PhotoVideoIntentActivity.this, "No internet connectivity", Toast.LENGTH_SHORT).show();
            } else {
                // Reset so the chain starts at the first queued file whatever an earlier failed
                // chain left behind.
                downloadIndex = 0;
                showDownloadDialog("Template Downloading");
                DebugLog.log("downloadTemplates :: size " + templateDownloads.size());
                downloadTemplatesThenOpenVideo(templateDownloads, templateInfo);
            }
        } else {
            openVideoEditor(templateInfo);
        }
    }
    public void openVideoEditor(TemplateItem templateInfoDef) {
        // Sets the global template even when null, then returns early for null.
        MyApp.getInstance().templateItem = templateInfoDef;

        if (templateInfoDef == null) return;

        if (Constants.chkVideoTypeSupported(MyApp.getInstance().templateItem.getType())) {
            // Only type "8" opens T8NewVideoEditActivity; any other supported type leaves the user
            // on this screen.
            if (MyApp.getInstance().templateItem.getType().equals("8")) {
                Intent intent = new Intent(PhotoVideoIntentActivity.this, T8NewVideoEditActivity.class);
                intent.putExtra("ISPhotoSelected", true);
                intent.putExtra("ISPhotoArrayList",photoPaths);
                startActivity(intent);
            }
        } else {
            Toast.makeText(PhotoVideoIntentActivity.this, getResources().getString(R.string.please_update_application), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Copies the template's JSON config into global state: the photo limit, the model list for
     * asset preparation and the output video size. A null model or empty JSON changes nothing, so
     * modelNames keeps the value from the previously selected template.
     */
    private void applyTemplateConfig(TemplateItem model) {
        if (model != null) {
            String configData = model.getJson();
            if (!TextUtils.isEmpty(configData)) {
                try {
                    TemplateConfig config = new TemplateConfig(configData);
                    // An empty image count leaves the current imageCount unchanged. A non-numeric
                    // value throws here, and the models, width and height below are then
                    // not assigned.
                    if (!config.getNoPhoto().equals("")) {
                        MyApp.getInstance().maxCount = Integer.parseInt(config.getNoPhoto());
                    }
                    // Set only after the photo count parsed, so a parse failure also leaves this
                    // and the video size unchanged.
                    modelNames = config.getAiModel();
                    // EffectConst is static, so these dimensions stay in effect for later editors
                    // until another config replaces them.
                    EffectConst.VIDEO_WIDTH = config.getWidth();
                    EffectConst.VIDEO_HEIGHT = config.getHeight();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onResult(int requestCode, boolean isLocked) {
        // 101 comes from the audio tab's interstitial request; nothing opens unless storage
        // permission is already granted.
        if (requestCode == 101 && MyApp.getInstance().checkOrRequestStoragePermissions(this)) {
            // The whole photoPaths list is passed even though isSingalPhoto is set to true.
            Intent intent = new Intent(this, AudioToVideoActivity.class);
            intent.putExtra("ISPhotoSelected", true);
            intent.putExtra("isSingalPhoto", true);
            intent.putExtra("ISPhotoArrayList",photoPaths);
            startActivity(intent);
        }
    }
    private void loadSuggestions() {
        // One loader is shared by the initial suggestion call and both tab searches; only the
        // category item detail callback does anything, and the rest are empty.
        templateLoader = new LASCommanClass(getApplicationContext(), new LASCommanClass.OnLASCommanClassListener() {
            @Override
            public void onResultJSONCatItemDetail(String jsonResponse, ArrayList<JSONCategoryItemDetail> itemList) {
                // The "No data found" message shows the empty state, but a non-empty item list
                // that arrives with it would still be bound below.
                if(jsonResponse.equals("No data found")){
                    Toast.makeText(PhotoVideoIntentActivity.this,"No data found",Toast.LENGTH_SHORT).show();
                    noDataLayout.setVisibility(View.VISIBLE);
                    topCard.setVisibility(View.GONE);

                }
                // Each JSON item is copied field by field into a TemplateItem so the adapter and
                // onTemplateSelected can use it.
                if (itemList != null && itemList.size() > 0) {
                    ArrayList<TemplateItem> templates = new ArrayList<>();
                    for (JSONCategoryItemDetail item : itemList) {
                        TemplateItem template = new TemplateItem();
                        template.setDescription(item.getDescription());
                        template.setTag(item.getTag());
                        template.setCatId(item.getCatId());
                        template.setName(item.getName());
                        template.setId(item.getId());
                        template.setResURL(item.getResURL());
                        template.setItemView(item.getItemView());
                        template.setJson(item.getJson());
                        template.setItemDownload(item.getItemDownload());
                        template.setItemShare(item.getItemShare());
                        template.setLanguage(item.getLanguage());
                        template.setJsonId(item.getJsonId());
                        template.setStatus(item.getStatus());
                        template.setImage(item.getImage());
                        template.setType(item.getType());
                        template.setQuotes(item.getQuotes());
                        template.setRewardedLock(item.getRewardedLock());
                        template.setVersionCode(item.getVersionCode());
                        template.setDate(item.getDate());
                        templates.add(template);
                    }

                    // One span with horizontal orientation gives a single scrolling row; it is set
                    // only when results arrive, which always happens before a tab can bind its
                    // cached list.
                    StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
                    recyclerView.setLayoutManager(staggeredGridLayoutManager);
                    recyclerView.setNestedScrollingEnabled(true);

                    // Results go to the cache of whichever mode is active when they arrive; addAll
                    // appends, so earlier results in that cache are kept.
                    if (MyApp.getInstance().isPhotoMode) {
                        photoItems.addAll(templates);
                        ArrayList songs = new ArrayList<>();
                        adapter = new TemplateAdapter(PhotoVideoIntentActivity.this,
                                photoItems, R.layout.item_template_suggestion,
                                "RenderActivity-YouMayLike", songs, PhotoVideoIntentActivity.this);
                        recyclerView.setAdapter(adapter);
                        recyclerView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        // Marks that a list is bound; this also hides the progress bar the tab
                        // click showed.
                        suggestionsLoaded = true;
                    } else {
                        slideItems.addAll(templates);
                        ArrayList songs = new ArrayList<>();
                        adapter = new TemplateAdapter(PhotoVideoIntentActivity.this,
                                slideItems, R.layout.item_template_suggestion,
                                "RenderActivity-YouMayLike", songs, PhotoVideoIntentActivity.this);
                        recyclerView.setAdapter(adapter);
                        recyclerView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        suggestionsLoaded = true;
                    }
                }
            }

            @Override public void onResultJSONCatItemVSDUpdate(String msg, JSONCategoryItemDetail categoryItemDetail) {}
            @Override public void onResultFavouriteUpdate(String msg, String favStatus) {}
            @Override public void onResultFeedback(String msg) {}
            @Override public void onResultJSONDetail(String json) {}
            @Override public void onResultExitAdList(String msg, ArrayList list) {}
            @Override public void onResultDownlaodUpdate(boolean isSuccess) {}
            @Override public void onResultSpecialAdList(String msg, ArrayList list, String campId) {}
            @Override public void onResultJSONCalenderEventDetail(String msg, ArrayList list) {}
            @Override public void onResultSmartSearchDetail(String msg, ArrayList list) {}
            @Override public void onResultHomePageDetail(String msg, ArrayList list) {}
            @Override public void onResultGroupAdList(String msg, JSONGroupApps groupApps, String campId) {}
            @Override public void onResultJSONMaster(String msg, ArrayList list, JSONMaster jsonMaster) {}
            @Override public void onResultAppDetail(String msg, ArrayList list) {}
            @Override public void onResultAudioItemDetail(String msg, ArrayList list) {}
        });

        templateLoader.callJsonCatItemDetailVSD(MyApp.getInstance().templateItem.getId(), "3");
    }

    /**
     * Receives the loaded banner from AdManager2; a null view hides the container but keeps its
     * space.
     */
    private void showBannerAd(com.google.android.gms.ads.AdView adView) {


        this.adView = adView;
        if (adView != null) {
            adContainer.removeAllViews();
            adContainer.addView(this.adView);
            adContainer.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE instead of GONE, so the layout does not shift when no banner is shown.
            adContainer.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Adaptive banner for the tools placement, measured against adContainer; the result is
     * delivered to showBannerAd.
     */
    private void loadBannerAd() {
        adManager.loadAdaptiveBanner(
                adContainer,
                AdPlacement.BANNER_TOOLS,
                this::showBannerAd,
                true
        );
    }
    /**
     * Ends every activity in this task and brings MainActivity to the front.
     */
    private void goHome(View view) {
        finishAffinity();
        startActivity(new Intent(this, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
    private void showBannerWhenReady() {
        adContainer.setVisibility(View.VISIBLE);
        // Posting defers the load until after onCreate has finished, so initAds has already set up
        // adManager and the container is attached.
        adContainer.post(this::loadBannerAd);
    }

    /**
     * Requests page 1 of up to 10 templates matching searchText. The reply arrives in the listener
     * built in loadSuggestions, so loadSuggestions must already have run.
     */
    private void searchTemplates(String searchText) {
        try {
            // Cleared so that a list counts as loaded only after this search's results are bound.
            suggestionsLoaded = false;
            searchLayout = findViewById(R.id.searchLayout);

            // Language and category name are only logged; the request itself does not carry them.
            String language = MyApp.getInstance().templateItem.getLanguage();
            String catName = SearchItem.findCategoryName(MyApp.getInstance().categories, MyApp.getInstance().templateItem.getCatId());
            DebugLog.log("Language :: catName, " + language + " : " + catName);

            String jsonId = getResources().getString(R.string.search_json_id);

            int pageIndex = 1;

            String type = "D";

            // Each parameter is a key=value string; the loader receives the array, not the joined
            // query.
            String[] params = {"JsonId=" + jsonId, "SearchText=" + searchText,
                    "PageIdx=" + pageIndex, "Num=10", "Type=" + type};
            // Joins the parameters with "&" for the log only, for example
            // "JsonId=…&SearchText=#fullscreenphoto&PageIdx=1&Num=10&Type=D".
            String query = "";
            for (String temp : params) {
                if (query.equals("")) {
                    query += temp;
                } else {
                    query += "&" + temp;
                }
            }
            DebugLog.log(query + " param");

            templateLoader.callJsonCategoryCommonItemDetail(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the activity's ad manager with this activity as listener and preloads the shared
     * tools interstitial so the audio tab can show it later.
     */
    private void initAds() {
        // Replaces the instance made in onCreate; the pending banner load picks up this one.
        adManager = new AdManager2(this, this);
        // Preload tools interstitial
        if(MyApp.getInstance().interstitialAdManager==null){
            MyApp.getInstance().interstitialAdManager = new AdManager2(getApplicationContext(), this);
        }
        // A load is requested only when no interstitial is ready and the INTERSTITIAL_TOOLS
        // placement exists and is enabled.
        if(!MyApp.getInstance().interstitialAdManager.isInterstitialReady()){
            AdConfig adConfig = MyApp.getInstance().getAdConfig();
            AdConfig2 adModel =adConfig.getAdPlacementModel(AdPlacement.INTERSTITIAL_TOOLS);
            if (adModel != null) {
                if(AdManager2.isAdEnabled(this,adModel)){
                    String adUnitId = adModel.getUnitId();
                    MyApp.getInstance().interstitialAdManager.loadInterstitial(adUnitId, true, AdPlacement.INTERSTITIAL_TOOLS);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (MyApp.getInstance().interstitialAdManager != null) {
            // The app-wide manager can still hold this activity as listener from the audio tab, so
            // it is cleared to keep ad callbacks from reaching a destroyed screen.
            MyApp.getInstance().interstitialAdManager.setListener(null);
        }
        super.onDestroy();
    }
}
