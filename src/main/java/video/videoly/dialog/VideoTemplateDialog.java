/*
 * Shows a two-column grid of video templates in a bottom sheet and turns a tap into a
 * ready-to-edit template. A tap stores the item and asks the shared interstitial ad object to show
 * an ad; when no ad object exists, onClose runs at once. onClose parses the template JSON into
 * global settings and builds selectedVideoModel. It then queues any missing AI model files and the
 * template source file, and downloads them one after another under a progress sheet. When the
 * queue is done, or was empty, it opens the text-edit screen. The instance fields carry state
 * between these steps, so readJsonForCount and the assignment of selectedVideoModel must run
 * before downloaddialogvideo.
 */
package video.videoly.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.library.download.DownloadListener;
import com.dalravik.library.download.DownloadUtil;
import com.dalravik.library.download.InputParameter;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lib.util.Logger;

import fx.json.ThemeJson;
import fx.xfx.EffectConst;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import video.videoly.Database.DataAccess;
import video.videoly.Database.model.ItemModel;
import video.videoly.R;
import video.videoly.activity.T8InputTextScreenEditActivity;
import video.videoly.adapter.AdapterContainercat;
import video.videoly.adapter.OnSliderClickListner;
import video.videoly.downloder.ModelVideo;
import video.videoly.downloder.ModelVideoItems;
import video.videoly.downloder.Utils;
import video.videoly.model.DownloadItem;
import video.videoly.utils.Constants;
import video.videoly.utils.Settings;
import video.videoly.utils.Utility;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolyadservices.Videoly_AdModel;
import video.videoly.videolycommonad.videolyadservices.Videoly_RevenueAd;
import video.videoly.videolycommonad.videolylaservices.MyApp;

public class VideoTemplateDialog extends BottomSheetDialog implements OnSliderClickListner , Videoly_RevenueAd.OnInterstitialCloseListener{
    Context context;
    AdapterContainercat adapterdetail;
    /**
     * Tag passed to showInterstitialById and checked in onClose; a close callback with any other
     * type is ignored.
     */
    final int INTER1 = 1;

    /**
     * Last tapped template. itemClick sets it, and onClose reads it after the ad closes.
     */
    ModelVideoItems arraylistdetail;
    /**
     * Built in onClose and read later by checklocaldata, Utils.createStorageDir and the database
     * write in the download callback, so it must be set before downloaddialogvideo runs.
     */
    ModelVideo selectedVideoModel;
    boolean isExtraDataLoad = false;
    ArrayList<ModelVideoItems> modelVideoListItemsVideo = new ArrayList<>();
    /**
     * Names of the AI model files the current template needs. readJsonForCount assigns it only
     * when the item's JSON parses up to that step.
     */
    JSONArray jsonAIModel = null;
    ArrayList<String> imageList = new ArrayList<>();
    FirebaseAnalytics mFirebaseAnalytics;
    RecyclerView recyclerView;
    /**
     * The template list and the image list are stored as given. imageList is later sent unchanged
     * to the edit activity.
     */
    public VideoTemplateDialog(@NonNull Context context, int themeResId , ArrayList<ModelVideoItems> modelVideoListItemsVideo , ArrayList<String> imageList) {
        super(context, themeResId);
        this.context = context;
        this.modelVideoListItemsVideo = modelVideoListItemsVideo;
        this.imageList = imageList;
    }

    /**
     * Index into the current download queue of the item being fetched. It is reset to 0 before
     * each batch and advanced in onFinish.
     */
    int downloadCnt = 0;
    LinearProgressIndicator progress_bar = null;
    BottomSheetDialog dialogProgressDialog = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_videotemplate);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Settings.getInstance(context);
        recyclerView = findViewById(R.id.recyclerView);
        // Two cells per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setNestedScrollingEnabled(true);

        // An empty list is given to the adapter as its native-ad source.
        ArrayList<NativeAd> nativeAd = new ArrayList<>();
        adapterdetail = new AdapterContainercat(context, modelVideoListItemsVideo, R.layout.videolistnormal1,"VideoTemplateDialog", nativeAd, this);
        recyclerView.setAdapter(adapterdetail);

        recyclerView.setVisibility(View.VISIBLE);
        // Starts the interstitial request when the sheet is created, so an ad may be loaded by the
        // time a template is tapped.
        loadInter();
    }
    /**
     * Creates the app-wide revenue ad object once and keeps it on MyApp. An interstitial is
     * requested only when none is loaded and the placement config exists and passes the load-time
     * check.
     */
    private void loadInter() {

        if (MyApp.getInstance().videoly_revenueAd_INTERSTITIAL_RENDERACTIVITY == null)
            MyApp.getInstance().videoly_revenueAd_INTERSTITIAL_RENDERACTIVITY = new Videoly_RevenueAd(context,this);

        if (!MyApp.getInstance().videoly_revenueAd_INTERSTITIAL_RENDERACTIVITY.hasInterstitialLoaded()) {
            Videoly_AdModel videoly_adModel = MyApp.getInstance().getJsonAdPrasingModel().getAdPlacementDataModel(AdPlacement.INTERSTITIAL_RENDERACTIVITY);

            if (videoly_adModel != null && Videoly_RevenueAd.checkAtLoadTimeAdBaseOnConfig(context, videoly_adModel)) {
                String UNIT_ID = videoly_adModel.getBestUnitId();
                MyApp.getInstance().videoly_revenueAd_INTERSTITIAL_RENDERACTIVITY.loadInterstitialById(UNIT_ID, true, AdPlacement.INTERSTITIAL_RENDERACTIVITY);
            }
        }
    }
    /**
     * Back dismisses the sheet when it is showing, and the event is still passed to the superclass
     * afterwards.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (isShowing()) {
                    dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only stores the item and hands off to the ad. The rest of the flow continues in onClose,
     * either from the ad's close callback or directly when no ad object was ever created.
     */
    @Override
    public void itemClick(ModelVideoItems arraylistdetail1) {
        this.arraylistdetail = arraylistdetail1;

        // The ad object is cast to an Activity host, so context must be an Activity here.
        if(MyApp.getInstance().videoly_revenueAd_INTERSTITIAL_RENDERACTIVITY!=null){
            MyApp.getInstance().videoly_revenueAd_INTERSTITIAL_RENDERACTIVITY.setInterstitialCloseListener(this);
            MyApp.getInstance().videoly_revenueAd_INTERSTITIAL_RENDERACTIVITY.showInterstitialById((Activity) context, INTER1, AdPlacement.INTERSTITIAL_RENDERACTIVITY);
        }else {
            onClose(INTER1);
        }

    }

    /**
     * Continues a tap once the ad is gone. The source URL is BaseURL, then the item's resource
     * path, then "/source.cnt". For example, BaseURL "B/" and resource "t1" give
     * "B/t1/source.cnt".
     */
    @Override
    public void onClose(int type) {
        if(type == INTER1){
            if(arraylistdetail==null) return;

            // Must run first, because it fills jsonAIModel, which downloaddialogvideo reads when
            // building the model queue.
            readJsonForCount(arraylistdetail);
            String BaseURL = MyApp.getInstance().BaseURL;
            String sourceBaseURL = arraylistdetail.getResURL();
            String videoURL = BaseURL + sourceBaseURL + "/source.cnt";

            ModelVideo modelVideo = new ModelVideo();
            modelVideo.setVideoId(arraylistdetail.getResURL());
            modelVideo.setResUrl(arraylistdetail.getResURL());
            modelVideo.setVideoUrl(videoURL);
            modelVideo.setId(arraylistdetail.getId());
            modelVideo.setName(arraylistdetail.getName());
            modelVideo.setDownload(arraylistdetail.getItemDownload());
            modelVideo.setView(arraylistdetail.getItemView());
            modelVideo.setStatus(arraylistdetail.getStatus());
            modelVideo.setType(arraylistdetail.getType());
            modelVideo.setJson(arraylistdetail.getJson());
            modelVideo.setShare(arraylistdetail.getItemShare());
            modelVideo.setQuotes(arraylistdetail.getQuotes());
            selectedVideoModel = modelVideo;
            downloaddialogvideo(arraylistdetail);
        }
    }

    /**
     * Copies values from the template JSON into app-wide state. MAXCount changes only when noPhoto
     * is non-empty. Any exception, including a non-numeric noPhoto, is printed and skips the
     * assignments after it, leaving the earlier globals as they were.
     */
    private void readJsonForCount(ModelVideoItems item)     {
        if (item != null) {
            String json = item.getJson();
            if (!TextUtils.isEmpty(json)) {
                try {
                    ThemeJson videoJsonParsing = new ThemeJson(json);
                    String noPhoto = videoJsonParsing.getNoPhoto();
                    if (!noPhoto.equals("")) {
                        MyApp.getInstance().MAXCount = Integer.parseInt(noPhoto);
                    }
                    jsonAIModel = videoJsonParsing.getAIModel();
                    EffectConst.VIDEO_WIDTH = videoJsonParsing.getWidth();
                    EffectConst.VIDEO_HEIGHT = videoJsonParsing.getHeight();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Builds the download queue, then chooses the outcome. The queue holds one entry per AI model
     * file not yet on disk, plus the template source when checklocaldata finds no local copy. An
     * empty queue goes straight to the next screen; otherwise network access is required.
     */
    public void downloaddialogvideo(ModelVideoItems item) {
        ArrayList<DownloadItem> downloadItemArrayList = new ArrayList<>();
        downloadItemArrayList.clear();

        if (jsonAIModel != null) {
            // A JSONException on one entry drops only that model. The loop continues with the
            // rest.
            for (int i = 0; i < jsonAIModel.length(); i++) {

                try {
                    String baseurl = MyApp.getInstance().ModelBaseURL;
                    String targetUrlName = jsonAIModel.getString(i) + ".model";
                    File fmodel = Utils.createModelStorageDir();
                    String targetModelPath = fmodel.getAbsolutePath() + File.separator + jsonAIModel.getString(i) + ".model";

                    File file = new File(targetModelPath);
                    if (!file.exists()) {
                        // The download target carries an extra ".crt" suffix, while the existence
                        // check above uses the name without it. Utils.changeExtension is applied
                        // to the target after each download finishes.
                        targetModelPath = targetModelPath + ".crt";
                        downloadItemArrayList.add(new DownloadItem(baseurl, targetUrlName, jsonAIModel.getString(i), true, targetModelPath));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Relies on selectedVideoModel, which onClose set before calling this method.
        if (checklocaldata(selectedVideoModel) == false) {
            String baseurl = MyApp.getInstance().BaseURL;
            String sourceUrl = item.getResURL() + "/source.cnt";

            File f3 = Utils.createStorageDir(selectedVideoModel);
            // A missing storage folder stops the whole flow with a toast, even when model files
            // were already queued.
            if (f3 == null) {
                Toast.makeText(context, "Somthing went wrong", Toast.LENGTH_SHORT).show();
                return;
            }
            String targetVideoPath = f3.getAbsolutePath() + File.separator + "source.cnt.crt";
            downloadItemArrayList.add(new DownloadItem(baseurl, sourceUrl, "-", false, targetVideoPath));
        }
        if (downloadItemArrayList.size() > 0) {
            if (Utility.isNetworkAvailable(context)) {


                // downloadTemplates reads its item at downloadCnt, so the counter is reset first
                // so the batch starts from the first entry.
                downloadCnt = 0;
                openProgressDialog("Template Downloading");

                Logger.logger("downloadTemplates :: size " + downloadItemArrayList.size());
                downloadTemplates(downloadItemArrayList, item);
            } else {
                Toast.makeText(context, "No internet connectivity", Toast.LENGTH_SHORT).show();
            }
        } else {
            openNextActivity(item);
        }
    }
    /**
     * The progress sheet cannot be cancelled by touch or back, and its cancel icon is hidden. Only
     * the download callbacks close it, on completion or failure.
     */
    private void openProgressDialog(String title) {
        Utility.customEventForFirebase(context, "z_ad_banner_open_t_download_dialog");
        dialogProgressDialog = new BottomSheetDialog(context, R.style.RoundedCornersDialog);
        dialogProgressDialog.setContentView(R.layout.dialog_downloading_progress);
        dialogProgressDialog.setCanceledOnTouchOutside(false);
        dialogProgressDialog.setCancelable(false);
        dialogProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogProgressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView txt_dialogtitle = dialogProgressDialog.findViewById(R.id.txt_dialogtitle);
        txt_dialogtitle.setText(title);

        ImageView tvCancel = dialogProgressDialog.findViewById(R.id.tvCancel);
        tvCancel.setVisibility(View.GONE);

        progress_bar = dialogProgressDialog.findViewById(R.id.progress_bar);
        progress_bar.setProgress(0);

        dialogProgressDialog.show();

        // The native-ad placeholder is shown, emptied and hidden again, so no ad view is left in
        // the sheet.
        FrameLayout fl_adnativeplaceholder = dialogProgressDialog.findViewById(R.id.fl_adnativeplaceholder);
        fl_adnativeplaceholder.setVisibility(View.VISIBLE);
        fl_adnativeplaceholder.removeAllViews();
        fl_adnativeplaceholder.setVisibility(View.GONE);
    }
    /**
     * Publishes the item on MyApp for the next screen. Only type "8" starts an activity and
     * dismisses this sheet. Other supported types do nothing and leave the sheet open, and
     * unsupported types show a toast.
     */
    public void openNextActivity(ModelVideoItems item) {
        MyApp.getInstance().selectedModelVideoItem = item;
        if(MyApp.getInstance().selectedModelVideoItem == null ) return;

        boolean isSupportedType = Constants.chkVideoTypeSupported(MyApp.getInstance().selectedModelVideoItem.getType());
        if(isSupportedType){
                if(MyApp.getInstance().selectedModelVideoItem.getType().equals("8"))
                {
                    Intent intent = new Intent(context, T8InputTextScreenEditActivity.class);
                    intent.putExtra("pos", 0);
                    intent.putExtra("ISPhotoSelected", true);
                    intent.putExtra("ISPhotoArrayList", imageList);
                    context.startActivity(intent);

                    if (isShowing()) {
                        dismiss();
                    }
                }
        }else {
            Toast.makeText(context, "Somthing went wrong", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Downloads the queue entry at downloadCnt. onFinish either starts the next entry by calling
     * this method again or finishes the batch, so only one download runs at a time and entries
     * complete in queue order. Any exception while starting, such as an out-of-range index, is
     * printed and stops the chain.
     */
    private void downloadTemplates(ArrayList<DownloadItem> lstDownloadItem, ModelVideoItems item) {

        try {
            // Each entry's share of the bar. With 3 entries it is 33.33 per entry.
            float downloadpercent = 100.0f / lstDownloadItem.size();
            DownloadItem downloadItem = lstDownloadItem.get(downloadCnt);
            Logger.logger("template: baseurl " + downloadItem.getBaseurl());
            Logger.logger("template: retrive " + downloadItem.getSourceUrl());
            Logger.logger("template: local " + downloadItem.getTargetPath());

            // Callbacks are requested on the UI thread, since they touch dialogs, toasts and the
            // progress bar.
            InputParameter inputParameter = new InputParameter.Builder(downloadItem.getBaseurl(), downloadItem.getSourceUrl(), downloadItem.getTargetPath()).setCallbackOnUiThread(true).build();
            DownloadUtil.getInstance().downloadFile(inputParameter, new DownloadListener() {
                @Override
                public void onFinish(File file) {
                    Utils.changeExtension(new File(downloadItem.getTargetPath()));
                    Logger.logger("template: " + downloadItem.getTargetPath());

                    // Only the template source entry (model flag false) is recorded in the
                    // database. An update keeps the stored favorites value, while a new row starts
                    // favorites at "0".
                    if (downloadItem.getModel() == false) {
                        String id = selectedVideoModel.getId();
                        if (DataAccess.chkitemInserted(context, id)) {
                            ItemModel itemModel = DataAccess.getItemDetailById(context, id);
                            String[] itemdetail = {id, selectedVideoModel.getVideoId(), selectedVideoModel.getName(), selectedVideoModel.getView(), selectedVideoModel.getDownload(), itemModel.getFavorites(), selectedVideoModel.getType(), selectedVideoModel.getJson(), selectedVideoModel.getShare()};
                            DataAccess.updateItemById(context, id, itemdetail);
                        } else {
                            String[] itemdetail = {id, selectedVideoModel.getVideoId(), selectedVideoModel.getName(), selectedVideoModel.getView(), selectedVideoModel.getDownload(), "0", selectedVideoModel.getType(), selectedVideoModel.getJson(), selectedVideoModel.getShare()};
                            DataAccess.insertitemdetail(context, itemdetail);
                        }
                    }
                    downloadCnt = downloadCnt + 1;
                    // After the last entry the sheet closes and the next screen opens with the
                    // same item that started the batch.
                    if (downloadCnt >= lstDownloadItem.size()) {
                        if (dialogProgressDialog != null) {
                            if (dialogProgressDialog.isShowing()) {
                                dialogProgressDialog.dismiss();
                            }
                        }
                        openNextActivity(item);
                    } else {
                        downloadTemplates(lstDownloadItem, item);
                    }
                }

                @Override
                public void onProgress(int progress, long downloadSize, long allSize) {

                    try {
                        // The current item's progress is integer-divided by the queue size and
                        // added to the shares of finished items. For example, with 2 entries, the
                        // second at 50 gives 50/2 = 25, plus 50 × 1, so the bar shows 75.
                        int asdf = (int) (progress / (lstDownloadItem.size()) + downloadpercent * downloadCnt);
                        if (dialogProgressDialog != null) {
                            if (dialogProgressDialog.isShowing()) {
                                if (progress_bar != null) {
                                    progress_bar.setProgress(asdf);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(String errorInfo) {
                    Toast.makeText(context, "Download Fail", Toast.LENGTH_SHORT).show();
                    if (dialogProgressDialog != null) {
                        if (dialogProgressDialog.isShowing()) {
                            dialogProgressDialog.dismiss();
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns true only when the model's storage folder resolves and "source.cnt" exists in it. A
     * null folder returns false, and an exception before the existence check also leaves the
     * result false.
     */
    public boolean checklocaldata(ModelVideo model) {
        boolean exists = false;

        try {
            File f;
            String targetPath = "";
            String targetVideoPath = "";

            File f1 = Utils.createStorageDir(model);
            if (f1 == null) {
                return false;
            }
            targetPath = f1.getAbsolutePath();
            targetVideoPath = targetPath + "/source.cnt";

            f = new File(targetVideoPath);
            exists = f.exists();
            if (exists == false) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return exists;
    }
}
