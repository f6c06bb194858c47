/*
 * Turns the template in MyApp's templateItem into an edited photo and saves it. onCreate unpacks
 * the template and starts TemplateRenderer, whose data listener reaches onTemplateLoaded; that
 * lays out the slot buttons and opens the input sheet. The user's photos, preselected or picked in
 * GetPhotosActivity, go through renderAllLayers on a worker thread and then startRender, and
 * TemplateLoadCallback stores the result in resultPath. Saving runs startSaveFlow, which ends in
 * onResult(1), then processSaveInBackground and onSaveComplete watermark, copy and share the
 * image. MyApp's shared lists and paths and the flags isRenderProcess, isRenderPending,
 * renderSaved and showwatermark tie the steps together.
 */
package video.videoly.activity;

import video.videoly.videolycommonad.videolyadservices.PreCacheAdsStatic;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.safedk.android.utils.Logger;

import video.videoly.editfields.FormFieldAdapter;

import com.lib.las.LASCommanClass;

import com.lib.json.JSONMaster;
import com.lib.json.JSONGroupApps;
import com.lib.json.JSONCategoryItemDetail;

import app.image.ImageSegmenter;
import app.image.BitmapEffects;
import app.image.ImageData;

import fx.xfx.EffectConst;

import app.scene.SceneWidget;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import video.videoly.Database.DataAccess;

import debug.DebugLog;

import com.solririo.utils.Common;
import com.solririo.utils.Common;

import video.videoly.Database.model.ItemModel;

import engine.TemplateRenderer;

import video.videoly.R;

import app.dialog.InputSheetDialog;

import fx.util.FileUtils;
import imaging.BitmapUtils;

import video.videoly.downloder.Utils;
import common.CacheCleaner;

import ui.EdgeToEdgeHelper;
import ui.SystemBarHelper;

import app.data.TemplateConfig;

import video.videoly.PhotosSelection.GetPhotosActivity;
import video.videoly.inapp.InAppPurchaseActivity;
import video.videoly.inapp.SubscriptionManager;
import video.videoly.utils.Utility;
import video.videoly.utils.PrefManager;
import video.videoly.videolycommonad.videolyadservices.AdAction;
import video.videoly.videolycommonad.videolyadservices.AdAvailability;
import video.videoly.videolycommonad.videolyadservices.AdConfig;
import video.videoly.videolycommonad.videolyadservices.AdConfig2;
import video.videoly.videolycommonad.videolyadservices.AdManager;
import video.videoly.videolycommonad.videolyadservices.AdManager2;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolyadservices.AdPrefs;
import video.videoly.videolycommonad.videolylaservices.MyApp;

public class PhotoEditActivity extends AppCompatActivity implements View.OnClickListener, AdManager2.AdCallback {

    Animation fadeOut, slidein, slideup, zoomIn;
    MediaController mediaController;
    ProgressBar rendering_progressbar;
    LinearLayout render;
    ImageView removeadlogo;
    FrameLayout ad_container_view;
    AdView mAdView = null;
    ImageView removewatermark;
    ActionBar actionBar;
    FirebaseAnalytics mFirebaseAnalytics;

    RelativeLayout root_layout;
    Toolbar toolbar;
    DisplayMetrics displayMetrics;
    final int modeOne = 1, modeTwo = 2, modeThree = 3, modeFour = 4, modeFive = 5;
    /**
     * isRenderPending is set by every startRender call and cleared by onSaveComplete. renderSaved
     * becomes true on a save. Together they decide in startSaveFlow whether an interstitial is
     * shown.
     */
    boolean isReady = true, isSeekable = false, isTimelineEnabled = true,
    rewardEarned = false, renderSaved = false, isRenderPending = false, watermarkRemoved = false;
    TemplateConfig add_selectedTemplateTask;
    /**
     * Scratch bitmaps used only by renderLayer. Each call reassigns them and recycles them in its
     * finally block, so between calls they hold no drawable image.
     */
    Bitmap base, overlay, mask;
    /**
     * viddata is the template's data folder under the app files directory, and source is the
     * source.cnt package inside it. Both are set in loadTemplateData before unpacking.
     */
    String viddata = null, source = "";
    boolean sourceCheck = false;

    boolean showwatermark = true;
    /**
     * App-private files directory. It is the root for the .viddata template folders and for the
     * app folder that createOutputDirs creates.
     */
    String FilePathStrings_Main = MyApp.getInstance().getAppContext().getFilesDir().getAbsolutePath();
    private PrefManager preferenceUtils;
    InputSheetDialog inputSheetDialog = null;
    /**
     * Raw URI strings from the ISPhotoArrayList extra. onCreate turns each one into an ImageData
     * path in MyApp's imageDataList, which renderAllLayers reads.
     */
    ArrayList photoArrayList = new ArrayList<>();
    BottomSheetDialog moreDialog = null;
    BottomSheetDialog dialogExit = null;
    /**
     * Cleared by onClick and set again two seconds later by enableClick, so taps inside that
     * window are ignored.
     */
    boolean clickFlag = true;
    /**
     * True when the launching intent already carried photos. showBottomSheet then renders them at
     * once instead of opening GetPhotosActivity.
     */
    boolean isPhotoSelected = false;
    private int seekPosition;
    public String projectDir;
    TemplateRenderer templateLoadTask = null;
    FirebaseCrashlytics mFirebaseCrashlytics;
    LASCommanClass templateDownloader;

    String layerPath, overlayPath, overlayText = "", overlayFont = "";
    boolean grayscale = false, blur = false;
    FormFieldAdapter cropImageModelArrayListAdapter;
    ImageView previewImage;
    /**
     * Empty until the first save and reset by loadTemplate. After a save it holds the creation
     * file, and later saves on this screen reuse that file name.
     */
    String outputFile = "";
    /**
     * hasInputField turns true in onTemplateLoaded, the point where the adapter is created.
     * isRenderProcess is true while a renderer pass started by startRender runs.
     */
    boolean hasInputField = false, isRenderProcess = false;

    AdManager2 bottomBannerAd;
    /**
     * Computed in initViews and cleared after a rewarded save, so later saves on this screen skip
     * the watch-ad dialog.
     */
    boolean needRewardedAd = true;
    ImageView slot_1, slot_2;
    View slot_divider;
    /**
     * 0 until a slot is tapped, then 1 for slot_1 or 2 for slot_2. It is passed to the adapter as
     * its filter and to the input sheet as its label group.
     */
    int selectedSlot = 0;
    boolean isMultiSlot = false;
    boolean isFirst = false;

    Dialog watchAddDialog = null;
    /**
     * Set by TemplateLoadCallback when a rendered image arrives. handleExit uses it together with
     * renderSaved to choose the exit dialog.
     */
    boolean hasResultImage = false;
    String tempPath = "";
    /**
     * File of the last rendered image. TemplateLoadCallback writes it and processSaveInBackground
     * reads it as the save source.
     */
    String resultPath = "";
    String imgPath = "";
    public String editTextValue = "";
    String projectId;
    ItemModel projectModel;
    ProgressBar loadingBar;
    CardView bottomCard;

    /**
     * type true shows the prompt for a user who has no result yet; false warns that a result
     * exists but is unsaved. Continue only closes this sheet. Discard also closes the input sheet
     * and leaves through showInterstitialAndFinish(4); 4 is the code onResult answers with
     * finish().
     */
    private void showExitDialog(boolean type) {
        dialogExit = new BottomSheetDialog(this, R.style.dialogTheme);
        dialogExit.setContentView(R.layout.layout_exit_dialog);
        dialogExit.setCanceledOnTouchOutside(false);
        dialogExit.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogExit.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ImageView mainIcon = dialogExit.findViewById(R.id.ic_main);

        TextView title = dialogExit.findViewById(R.id.tv_title);
        TextView desc = dialogExit.findViewById(R.id.tv_desc);

        TextView continueBtn = dialogExit.findViewById(R.id.tv_continue);
        TextView discardBtn = dialogExit.findViewById(R.id.tv_discard);

        if (type) {
            // hasResultImage = false
            mainIcon.setImageResource(R.drawable.icon_almost_there);
            mainIcon.setVisibility(View.VISIBLE);

            title.setText("You have almost reached");
            desc.setText("one more step to complete!");

        } else {
            // renderSaved = false
            mainIcon.setImageResource(R.drawable.icon_exit_warning);
            mainIcon.setVisibility(View.VISIBLE);

            title.setText("Exit Without Saving?");
            desc.setText("Rendering is complete, but the video hasn\u2019t been saved. Do you really want to leave and lose your progress?");

        }

        continueBtn.setText("CONTINUE");
        discardBtn.setText("DISCARD");

        dialogExit.findViewById(R.id.tv_continue).setOnClickListener(v -> {
            try { dialogExit.dismiss(); } catch (Exception e) { e.printStackTrace(); }
        });

        dialogExit.findViewById(R.id.tv_discard).setOnClickListener(v -> {
            try {
                dialogExit.dismiss();
                if (isSheetShowingFor(PhotoEditActivity.this)) {
                    inputSheetDialog.dismiss();
                }
                showInterstitialAndFinish(4);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        dialogExit.show();
    }

    /**
     * Builds TemplateConfig from the JSON path of the templateItem. A missing item, an empty path
     * or a parse error leaves add_selectedTemplateTask null, and showBottomSheet then won't open
     * the photo picker.
     */
    private void loadTemplateFile() {
        if (MyApp.getInstance().templateItem != null) {
            String filePath = MyApp.getInstance().templateItem.getJson();
            if (!TextUtils.isEmpty(filePath)) {
                try {
                    add_selectedTemplateTask = new TemplateConfig(filePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Called when the input sheet reports a type change. The pending flag is set first so an
     * earlier save does not suppress the interstitial, then the sheet is closed and a new renderer
     * pass is requested.
     */
    private void retryRender() {
        isRenderPending = true;
        if (isSheetShowing()) inputSheetDialog.dismiss();
        startRender();
    }

    /**
     * Static bridges used by the anonymous listener in showBottomSheet to reach the activity's
     * private methods.
     */
    static boolean isSheetShowingFor(PhotoEditActivity a) {
        return a.isSheetShowing();
    }

    static void onSheetRetry(PhotoEditActivity a) {
        a.retryRender();
    }

    /**
     * Shows the precached rewarded ad for removing the watermark. The watermark goes only when the
     * ad is dismissed after onWatermarkRewardEarned has set watermarkRemoved, so closing the ad
     * early keeps it. Missing ads, a null precached object, a show failure or any exception all
     * fall back to showWatermarkAd.
     */
    private void showRewardedAdForWatermark() {
        try {
            // Reset so that a reward earned on an earlier ad does not count for this one.
            watermarkRemoved = false;
            AdPrefs adPreferences = AdPrefs.getInstance(this);

            if (AdAvailability.isAvailable(this) && adPreferences.isRevenueAd()) {
                if (PreCacheAdsStatic.isRewardedAdsObjectNull(this)) {
                    showWatermarkAd();
                    return;
                }

                RewardedAd rewardedAd = PreCacheAdsStatic.videoly_rewardedManage.getRewardedAdId();

                if (rewardedAd != null) {

                    rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.i("ad", "onAdDismissedFullScreenContent");
                            MyApp.getInstance().isInterstitalOrRewardadedShowing = false;
                            PreCacheAdsStatic.videoly_rewardedManage.requestToReloadRewardedAds();
                            if (watermarkRemoved)
                                disableWatermark();
                            AdManager2.resetShowTimestamp();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            Log.i("ad", "onAdFailedToShowFullScreenContent");
                            MyApp.getInstance().isInterstitalOrRewardadedShowing = false;
                            showWatermarkAd();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.i("ad", "onAdShowedFullScreenContent");
                            Utility.customEventForFirebase(PhotoEditActivity.this, "z_adshow_REWARDED_photo_logo");
                        }
                    });
                    // Start the ad.
                    rewardedAd.show(this, this::onWatermarkRewardEarned);
                    // Marks a full-screen ad as up. The dismiss and failure callbacks both clear
                    // the flag again.
                    MyApp.getInstance().isInterstitalOrRewardadedShowing = true;


                } else {
                    this.showWatermarkAd();
                }
            } else {

                this.showWatermarkAd();
            }
        } catch (Exception e) {
            this.showWatermarkAd();
            e.printStackTrace();
        }
    }

    /**
     * Inserts or updates the current template in the local item store. An existing record is
     * refreshed with the template's share, name, downloads, type and JSON. A new record is built
     * from the templateItem, with favorites "0". Both branches write nine values in the same
     * order, with projectId first. A null templateItem throws here, and onCreate turns that into
     * finish().
     */
    private void initProjectData() {
        // Retrieve existing project model based on the project ID
        projectId = MyApp.getInstance().templateItem.getId();
        projectModel = DataAccess.getItemDetailById(this, projectId);

        if (projectModel != null) {
            // Update project details if the project already exists
            projectModel.setShare(MyApp.getInstance().templateItem.getItemShare());
            projectModel.setName(MyApp.getInstance().templateItem.getName());
            projectModel.setDownloads(MyApp.getInstance().templateItem.getItemDownload());
            projectModel.setType(MyApp.getInstance().templateItem.getType());
            projectModel.setJson(MyApp.getInstance().templateItem.getJson());

            // Prepare the updated project data
            String[] projectData = {
                    projectId,
                    projectModel.getResname(),
                    projectModel.getName(),
                    projectModel.getViews(),
                    projectModel.getId(),
                    projectModel.getFavorites(),
                    projectModel.getType(),
                    projectModel.getJson(),
                    projectModel.getShare()
            };

            // Update the project in the file store
            DataAccess.updateItemById(this, projectId, projectData);
        } else {
            // If no project exists, create a new one
            projectModel = new ItemModel();
            projectModel.setId(projectId);
            projectModel.setResname(MyApp.getInstance().templateItem.getResURL());
            projectModel.setViews(MyApp.getInstance().templateItem.getItemView());
            projectModel.setShare(MyApp.getInstance().templateItem.getItemShare());
            projectModel.setName(MyApp.getInstance().templateItem.getName());
            projectModel.setFavorites("0");
            projectModel.setDownloads(MyApp.getInstance().templateItem.getItemDownload());
            projectModel.setType(MyApp.getInstance().templateItem.getType());
            projectModel.setJson(MyApp.getInstance().templateItem.getJson());

            // Prepare new project data
            String[] newProjectData = {
                    projectId,
                    projectModel.getResname(),
                    projectModel.getName(),
                    projectModel.getViews(),
                    projectModel.getId(),
                    projectModel.getFavorites(),
                    projectModel.getType(),
                    projectModel.getJson(),
                    projectModel.getShare()
            };

            // Insert the new project into the file store
            DataAccess.insertitemdetail(this, newProjectData);
        }
    }

    /**
     * Works like showRewardedAdForWatermark, but for saving. When the ad is dismissed after
     * onSaveRewardEarned has set rewardEarned, needRewardedAd is cleared and the remove-logo badge
     * is hidden, so later saves skip the dialog; then onResult(1) starts the save. With no usable
     * ad it falls back to showSaveRewardAd.
     */
    private void showRewardedAdForSave() {
        try {
            // Reset so that only a reward from this ad unlocks the save.
            rewardEarned = false;
            AdPrefs adPreferences = AdPrefs.getInstance(this);

            if (AdAvailability.isAvailable(this) && adPreferences.isRevenueAd()) {
                if (PreCacheAdsStatic.isRewardedAdsObjectNull(this)) {
                    showSaveRewardAd();
                    return;
                }

                RewardedAd rewardedAd = PreCacheAdsStatic.videoly_rewardedManage.getRewardedAdId();

                if (rewardedAd != null) {

                    rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.i("ad", "onAdDismissedFullScreenContent");
                            MyApp.getInstance().isInterstitalOrRewardadedShowing = false;
                            PreCacheAdsStatic.videoly_rewardedManage.requestToReloadRewardedAds();
                            if (rewardEarned) {
                                needRewardedAd = false;
                                removeadlogo.setVisibility(View.GONE);
                                onResult(1, false);
                            }
                            AdManager2.resetShowTimestamp();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            Log.i("ad", "onAdFailedToShowFullScreenContent");
                            MyApp.getInstance().isInterstitalOrRewardadedShowing = false;
                            showSaveRewardAd();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.i("ad", "onAdShowedFullScreenContent");
                            Utility.customEventForFirebase(PhotoEditActivity.this, "z_adshow_REWARDED_Save_Photo");
                        }
                    });
                    // Start the ad.
                    rewardedAd.show(this, this::onSaveRewardEarned);
                    MyApp.getInstance().isInterstitalOrRewardadedShowing = true;

                } else {
                    this.showSaveRewardAd();
                }
            } else {

                this.showSaveRewardAd();
            }
        } catch (Exception e) {
            this.showSaveRewardAd();
            e.printStackTrace();
        }
    }

    /**
     * True only when the fragment exists, is attached and its dialog is on screen. Each check
     * guards the next one against a null or detached state.
     */
    private boolean isSheetShowing() {
        return inputSheetDialog != null
                && inputSheetDialog.isAdded()
                && inputSheetDialog.getDialog() != null
                && inputSheetDialog.getDialog().isShowing();
    }

    /**
     * Chooses how a save begins. Pro users save at once. Otherwise, if a rewarded unlock is still
     * needed and that action isn't disabled, the watch-ad dialog opens. Otherwise an interstitial
     * runs when a manager exists and ads are on; if not, the save starts directly.
     */
    private void startSaveFlow() {
        boolean isPro = SubscriptionManager.isPro(this);

        if (isPro) {
            onResult(1, false);
            return;
        }

        boolean needsReward = needRewardedAd && !AdManager2.isActionDisabled(AdAction.REWARDED_UNLOCKTEMPLATES_PHOTOEDIT_SAVE_PHOTO);

        if (needsReward) {

            showSaveDialog();

        } else {

            // No interstitial once the result is saved and no new render is pending
            boolean showInterstitial = !(renderSaved && !isRenderPending);

            if (MyApp.getInstance().adManager != null && showInterstitial && MyApp.getInstance().adsEnabled) {
                // The activity is registered as the AdCallback, and result code 1 is passed along;
                // onResult answers code 1 with a save.
                MyApp.getInstance().adManager.setListener(this);
                MyApp.getInstance().adManager.showInterstitial(this, 1, AdPlacement.INTERSTITIAL_RENDERACTIVITY, AdAction.INTERSTITIAL_RENDERACTIVITY_PHOTOEDIT_SAVE_PHOTO);
            } else {
                onResult(1, false);
            }
        }
    }
    /**
     * Runs renderAllLayers off the UI thread because it decodes and composites bitmaps. The
     * loading bar shown here stays visible until onRenderDone hides it.
     */
    private void startRenderThread() {
        try {
            loadingBar.setVisibility(View.VISIBLE);
            new Thread(PhotoEditActivity.this::renderAllLayers).start();
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
        }
    }

    /**
     * Ensures <files dir>/<appFolder>/video/ exists. mkdirs also creates any missing parent
     * folders, and its result is not checked.
     */
    private void createOutputDirs() {
        File appRoot = new File(
                FilePathStrings_Main + "/" +
                        getResources().getString(R.string.appFolder) + "/video/"
        );

        if (!appRoot.exists()) {
            appRoot.mkdirs();
        }
    }

    /**
     * Sends one event with the template id, name and screen to Firebase Analytics and to the
     * Facebook app-events logger. Names of 36 or more characters are cut to their first 35: a
     * 40-character name becomes 35, while a 35-character name is kept. Any failure, such as a null
     * templateItem, is swallowed so analytics can't stop the caller.
     */
    private void logAnalyticsEvent(String eventName) {
        try {
            final String videoId = MyApp.getInstance().templateItem.getResURL() + "/" + MyApp.getInstance().templateItem.getId();
            String videoName = MyApp.getInstance().templateItem.getName();
            videoName = videoName.length() >= 36 ? videoName.substring(0, 35) : videoName;

            Bundle params = new Bundle();
            params.putString("video_id", videoId);
            params.putString("video_name", videoName);
            params.putString("event_location", "PhotoEditActivity");

            mFirebaseAnalytics.logEvent(eventName, params);
            AppEventsLogger fbLogger = AppEventsLogger.newLogger(this);
            fbLogger.logEvent(eventName, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the displayed image rectangle as [left, top, width, height] in view pixels. The
     * scale comes from the image matrix, and the image is assumed to be centred; the matrix
     * translation is not read. Example: a 1000x500 drawable at scale 0.5 in a 600x400 view gives
     * 500x250, left (600-500)/2 = 50 and top (400-250)/2 = 75. A null view or drawable gives all
     * zeros.
     */
    public static int[] computeImageBounds(ImageView iv) {
        int[] bounds = new int[4]; // [x, y, width, height]

        if (iv == null || iv.getDrawable() == null) {
            return bounds; // Return zero values if no image
        }

        // Get the image matrix and extract scaling values
        float[] matrixValues = new float[9];
        iv.getImageMatrix().getValues(matrixValues);

        float scaleX = matrixValues[Matrix.MSCALE_X];
        float scaleY = matrixValues[Matrix.MSCALE_Y];

        // Get the drawable (image) dimensions
        Drawable drawable = iv.getDrawable();
        int originalWidth = drawable.getIntrinsicWidth();
        int originalHeight = drawable.getIntrinsicHeight();

        // Calculate the scaled width and height
        int scaledWidth = Math.round(originalWidth * scaleX);
        int scaledHeight = Math.round(originalHeight * scaleY);

        bounds[2] = scaledWidth;
        bounds[3] = scaledHeight;

        int viewWidth = iv.getWidth();
        int viewHeight = iv.getHeight();

        DebugLog.log(viewWidth + "width");
        DebugLog.log(viewHeight + "height");

        int left = (viewWidth - scaledWidth) / 2;
        int top = (viewHeight - scaledHeight) / 2;

        bounds[0] = left;
        bounds[1] = top;

        return bounds;
    }

    /**
     * Sends a category item detail request for the template id with argument "3". Every listener
     * method here has an empty body, so no result of the request changes this screen.
     */
    private void initTemplateDownloader() {
        templateDownloader = new LASCommanClass(getApplicationContext(), new LASCommanClass.OnLASCommanClassListener() {
            @Override
            public void onResultExitAdList(String msg, ArrayList list) {

            }

            @Override
            public void onResultJSONCatItemDetail(String msg, ArrayList list) {

            }

            @Override
            public void onResultGroupAdList(String msg, JSONGroupApps groupApps, String campId) {

            }

            @Override
            public void onResultJSONMaster(String msg, ArrayList list, JSONMaster jsonMaster) {

            }

            @Override
            public void onResultJSONCalenderEventDetail(String msg, ArrayList list) {

            }

            @Override
            public void onResultSmartSearchDetail(String msg, ArrayList list) {

            }

            @Override
            public void onResultHomePageDetail(String msg, ArrayList list) {

            }

            @Override
            public void onResultAppDetail(String msg, ArrayList list) {

            }

            @Override
            public void onResultSpecialAdList(String msg, ArrayList list, String campId) {

            }

            @Override
            public void onResultJSONCatItemVSDUpdate(String msg, JSONCategoryItemDetail categoryItemDetail) {

            }

            @Override
            public void onResultAudioItemDetail(String msg, ArrayList list) {

            }

            @Override
            public void onResultFavouriteUpdate(String msg, String favStatus) {

            }

            @Override
            public void onResultFeedback(String msg) {

            }

            @Override
            public void onResultJSONDetail(String json) {

            }

            @Override
            public void onResultDownlaodUpdate(boolean isSuccess) {

            }
        });
        templateDownloader.callJsonCatItemDetailVSD(MyApp.getInstance().templateItem.getId(), "3");
    }

    /**
     * Publishes the renderer's layered and input items through MyApp and lays out the slot
     * buttons. With image inputs, slot_1 is shown; if there is more than one layered item, slot_2
     * and the divider join it and each slot takes half the width. Without image inputs, slot_1 is
     * hidden and slot_2 takes the full width; isMultiSlot then means any layered item exists.
     * Finally selectedSlot is reset to 0 and the input sheet auto-opens.
     */
    private void onTemplateLoaded(TemplateRenderer renderer) {
        hasInputField = true;
        MyApp.getInstance().settingItems = renderer.layeredItems;
        MyApp.getInstance().cropItems = renderer.inputItems;
        DebugLog.log("has input field is ... inputDataModelArrayListCopy " + MyApp.getInstance().settingItems.size());
        DebugLog.log("has input field is ... inputDataModelMultiImagesArrayList " + MyApp.getInstance().cropItems.size());
        if (!MyApp.getInstance().cropItems.isEmpty()) {
            isMultiSlot = MyApp.getInstance().settingItems.size() > 1;
            slot_1.setVisibility(View.VISIBLE);
            if (isMultiSlot) {
                slot_divider.setVisibility(View.VISIBLE);
                slot_2.setVisibility(View.VISIBLE);
                setViewWeight(slot_1, (float) 0.5);
                setViewWeight(slot_2, (float) 0.5);
            } else {
                slot_divider.setVisibility(View.GONE);
                setViewWeight(slot_1, (float) 1);
            }
        } else {
            isMultiSlot = !MyApp.getInstance().settingItems.isEmpty();
            slot_divider.setVisibility(View.GONE);
            slot_1.setVisibility(View.GONE);
            slot_2.setVisibility(View.VISIBLE);
            setViewWeight(slot_2, (float) 1);
        }

        slot_1.setOnClickListener(this::onSlotOneClick);
        slot_2.setOnClickListener(this::onSlotTwoClick);

        selectedSlot = 0;
        showBottomSheet(true);
    }

    /**
     * Binds the views, toolbar, animations and display metrics. It must run before
     * loadTemplateData, because loadTemplate shows loadingBar. The watermark starts on for non-pro
     * users.
     */
    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        bottomCard = findViewById(R.id.bottom_card);

        setSupportActionBar(toolbar);

        actionBar = getSupportActionBar();
        actionBar.setTitle("Photo Editing");
        actionBar.setDisplayHomeAsUpEnabled(true);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        preferenceUtils = new PrefManager(this);


        rendering_progressbar = findViewById(R.id.rendering_progressbar);

        zoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in);

        slidein = AnimationUtils.loadAnimation(this, R.anim.slide_in);
        slideup = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        fadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        mediaController = new MediaController(this);

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        loadingBar = findViewById(R.id.loadingBar);
        loadingBar.setVisibility(View.GONE);
        previewImage = findViewById(R.id.preview);
        ad_container_view = findViewById(R.id.ad_container_view);
        ad_container_view.setVisibility(View.GONE);

        showwatermark= !SubscriptionManager.isPro(this);
        render = findViewById(R.id.render);
        render.setVisibility(View.VISIBLE);
        // Example: a template whose rewarded lock is "0", a non-pro user and ads enabled give
        // true, which shows the remove-logo badge. A lock of "1", a pro user or ads off gives
        // false.
        needRewardedAd = !MyApp.getInstance().templateItem.getRewardedLock().equals("1") && !SubscriptionManager.isPro(this).booleanValue() && MyApp.getInstance().adsEnabled;
        removeadlogo = findViewById(R.id.remove_logo);
        removeadlogo.setVisibility(needRewardedAd ? View.VISIBLE : View.GONE);

        render.setOnClickListener(this::onRenderButton);
        removewatermark = findViewById(R.id.watermark);
        removewatermark.setVisibility(View.GONE);
        removewatermark.setOnClickListener(this::onRemoveWatermarkClick);

        slot_1 = findViewById(R.id.slot_1);
        slot_2 = findViewById(R.id.slot_2);
        slot_divider = findViewById(R.id.slot_divider);

        hasResultImage = false;
    }

    /**
     * Unpacks the template's source.cnt from the app's .viddata folder and calls finish() if
     * unpacking fails. It then points projectDir and MyApp.templatePath at the template directory,
     * with a trailing separator, loads its TemplateConfig and starts loadTemplate.
     */
    private void loadTemplateData() {
        viddata = FilePathStrings_Main +"/.viddata/"+ MyApp.getInstance().templateItem.getResURL();
        source = viddata + "/source.cnt";
        String hash = Utils.getUnpackDir(source);
        if(Utils.unpackContent(source, hash)){
            sourceCheck=false;
        }else {
            finish();
        }
        if(MyApp.getInstance().templateItem!=null){
            projectDir = FileUtils.getTemplateDir(MyApp.getInstance().templateItem.getResURL()).getAbsolutePath() + File.separator;
            // The trailing separator matters: renderLayer builds layer and overlay paths by plain
            // concatenation with templatePath.
            MyApp.getInstance().templatePath = projectDir;
            loadTemplateFile();
            loadTemplate();
        }else {
            Toast.makeText(this, "Template data not found", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void onTemplateReady(boolean hasInput) {
        DebugLog.log("has input field is ..." + hasInput);
        if(hasInput)
            onTemplateLoaded(templateLoadTask);
    }

    /**
     * The renderer's data listener comes here. runOnUiThread moves the work to the UI thread,
     * because onTemplateLoaded changes views. When hasInput is false the template is left without
     * slots or a sheet.
     */
    private void postTemplateReady(boolean hasInput) {
        runOnUiThread(() -> onTemplateReady(hasInput));
    }

    /**
     * Runs on the UI thread after renderAllLayers. It clears the shared rendering flag, refreshes
     * the input list so the new layer titles show, and asks the renderer for the combined image.
     */
    private void onRenderDone() {
        loadingBar.setVisibility(View.GONE);
        MyApp.getInstance().isRendering = false;
        cropImageModelArrayListAdapter.notifyDataSetChanged();
        startRender();
    }

    /**
     * Gives each input item a user photo and renders its layer. A numeric placeholder n picks
     * photo n (counting from 1) when that many photos exist, else photo n % count. With 3 photos,
     * "2" picks index 1 and "5" picks index 2. Items without a placeholder take photos in turn by
     * position, so the fifth item with 3 photos gets index 4 % 3 = 1. An empty photo list or a bad
     * placeholder throws inside the try; the path stays empty and the item is skipped.
     */
    private void renderAllLayers() {
        MyApp.getInstance().isRendering = true;
        int index = 0;

        for (SceneWidget item : (ArrayList<SceneWidget>) MyApp.getInstance().cropItems) {
            String imagePath = "";

            if (!item.getPlaceholder().equals("")) {
                try {
                    int slotIndex = Integer.parseInt(item.getPlaceholder());

                    if (MyApp.getInstance().imageDataList.size() >= slotIndex) {
                        imagePath = ((ImageData) MyApp.getInstance().imageDataList.get(slotIndex - 1)).imagePath;
                    } else {
                        int adjustedIndex = slotIndex % MyApp.getInstance().imageDataList.size();

                        if (MyApp.getInstance().imageDataList.size() >= adjustedIndex) {
                            imagePath = ((ImageData) MyApp.getInstance().imageDataList.get(adjustedIndex)).imagePath;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    imagePath = "";
                }

            } else {
                try {
                    int adjustedIndex = index % MyApp.getInstance().imageDataList.size();

                    if (MyApp.getInstance().imageDataList.size() >= adjustedIndex) {
                        imagePath = ((ImageData) MyApp.getInstance().imageDataList.get(adjustedIndex)).imagePath;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    imagePath = "";
                }
            }

            // index counts every item, skipped ones too, so the rotation follows the item's
            // position in the list and not the number of layers rendered.
            index++;
            if (imagePath.equals("")) {
                continue;
            }
            item.setHint(imagePath);
            renderLayer(item, imagePath);
        }


        // Returns to the UI thread, because onRenderDone changes views and starts the next
        // renderer pass.
        runOnUiThread(this::onRenderDone);
    }

    /**
     * Runs on the UI thread after processSaveInBackground. It copies the final image into the
     * creations folder, shows the render button again, records the save, scans the file into the
     * media store, logs two events and opens VideoImageShareActivity with the path as
     * "outvideopath". A copy failure is printed, and the rest of the steps still run.
     */
    private void onSaveComplete(String outPath) {
        // Copy logic to appropriate directory
        try {
            String projectFolderName = "";
            if(projectModel.getResname() != null && !projectModel.getResname().equals(""))
                projectFolderName = projectModel.getResname();

            // Later saves reuse the earlier file name inside the creations folder and overwrite
            // it. The first save asks Common.MyCreationSaveFile for a new path from the project's
            // resname and the .jpg suffix.
            if (!outputFile.equalsIgnoreCase("")) {
                File prev_file = new File(outputFile);
                outputFile = Common.MyCreationSaveDir(this) + File.separator + prev_file.getName();
            } else {
                outputFile = Common.MyCreationSaveFile(
                        this,
                        projectFolderName,
                        ".jpg"
                );
            }

            Common.copy(outPath, outputFile);

        } catch (Exception e) {
            e.printStackTrace();
        }

        render.setVisibility(View.VISIBLE);
        rendering_progressbar.setVisibility(View.GONE);
        // Cleared and set together, so the next startSaveFlow skips the interstitial until another
        // render is requested.
        isRenderPending = false;
        renderSaved = true;

        MediaScannerConnection.scanFile(
                this.getApplicationContext(),
                new String[]{outputFile},
                null,
                PhotoEditActivity::onMediaScanned
        );

        logAnalyticsEvent("video_rendering");
        logAnalyticsEvent("photo_render_completed");

        Intent shareIntent = new Intent(this, VideoImageShareActivity.class);
        shareIntent.putExtra("outvideopath", outputFile);
        safeStartActivity(this, shareIntent);
    }

    private static void onMediaScanned(String path, Uri uri) {
    }

    /**
     * Runs on a worker thread. While showwatermark is true, the rendered image is decoded, stamped
     * and written as result_watermark.jpg in templatePath, and that copy is saved; otherwise
     * resultPath is saved as it is. The value is held in a final local because the lambda can only
     * capture final or effectively final variables.
     */
    private void processSaveInBackground() {
        String finalOutputPath = resultPath;
        if (showwatermark) {
            Bitmap baseBitmap = BitmapFactory.decodeFile(resultPath);
            finalOutputPath = addWatermark(
                    PhotoEditActivity.this,
                    MyApp.getInstance().templatePath,
                    baseBitmap
            );
        }

        String finalWatermarkedPath = finalOutputPath;


        runOnUiThread(() -> onSaveComplete(finalWatermarkedPath));
    }

    /**
     * Callback from the fallback rewarded path. A grant logs the event, starts the save and resets
     * the ad timestamp. A refusal shows a toast, unless the user is pro.
     */
    private void onSaveAdResult(Boolean granted) {
        if (granted) {
            Bundle params = new Bundle();
            params.putString("ad_type", "Rewarded");
            mFirebaseAnalytics.logEvent("Applovin_Rewarded_Save_Photo", params);
            onResult(1, false);
            AdManager2.resetShowTimestamp();
        } else if (!SubscriptionManager.isPro(this)) {
            Toast.makeText(PhotoEditActivity.this, "Video Ad is not available", android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only records the reward. The watermark itself is removed in the dismiss callback, once the
     * ad has closed.
     */
    private void onWatermarkRewardEarned(RewardItem item) {
        try {
            Bundle params = new Bundle();
            mFirebaseAnalytics.logEvent("Photo_Watermark_Removed", params);
            watermarkRemoved = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Close handler for the save dialog. It dismisses only a dialog that is still showing, so a
     * repeated tap does nothing.
     */
    private static void dismissDialog(Dialog dialog, View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Watch button of the save dialog. With revenue ads available it runs the rewarded flow;
     * otherwise it saves without an ad. The dialog closes in both cases.
     */
    private void onSaveDialogWatch(Dialog dialog, View view) {
        try {
            AdPrefs adPreferences = AdPrefs.getInstance(this);
            if (AdAvailability.isAvailable(this) && adPreferences.isRevenueAd()) {
                showRewardedAdForSave();
            } else {
               onResult(1, false);
            }

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Only sets rewardEarned. The save starts from the dismiss callback in showRewardedAdForSave.
     */
    private void onSaveRewardEarned(RewardItem item) {
        try {
            Bundle params = new Bundle();
            mFirebaseAnalytics.logEvent("RewardEarn_Save_Photo", params);
            rewardEarned = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Watch button of the watermark dialog. Without revenue ads the watermark is removed at once,
     * without an ad. The dialog closes in both cases.
     */
    private void onWatermarkDialogWatch(Dialog dialog, View view) {
        try {
            AdPrefs adPreferences = AdPrefs.getInstance(this);
            if (AdAvailability.isAvailable(this) && adPreferences.isRevenueAd()) {
                showRewardedAdForWatermark();
            } else {
                disableWatermark();
            }

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback from the fallback rewarded path for watermark removal. A grant logs the event and
     * drops the watermark; a refusal shows a toast unless the user is pro.
     */
    private void onWatermarkAdResult(Boolean granted) {
        if (granted) {
            Bundle params = new Bundle();
            params.putString("ad_type", "Rewarded");
            mFirebaseAnalytics.logEvent("Applovin_remove_logo_Photo", params);
            disableWatermark();
            AdManager2.resetShowTimestamp();
        } else if (!SubscriptionManager.isPro(this)) {
            Toast.makeText(PhotoEditActivity.this, "Video Ad is not available", android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * For non-pro users, shows the banner container and posts loadBannerAd to its message queue,
     * so the request runs after the current layout pass. Pro users never see the container.
     */
    private void showBannerAd() {
        if (!SubscriptionManager.isPro(this)) {
            try {
                ad_container_view.setVisibility(View.VISIBLE);
                ad_container_view.post(this::loadBannerAd);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void loadBannerAd() {
        bottomBannerAd.loadAdaptiveBanner(
                ad_container_view,
                AdPlacement.BANNER_PHOTOACTIVITY,
                this::onBannerLoaded,
                true
        );
    }

    /**
     * A loaded banner replaces whatever the container held. A null banner hides the container with
     * INVISIBLE, which keeps its space in the layout.
     */
    private void onBannerLoaded(AdView adView) {
        mAdView = adView;

        if (mAdView != null) {
            ad_container_view.removeAllViews();
            ad_container_view.addView(mAdView);
            ad_container_view.setVisibility(View.VISIBLE);
        } else {
            ad_container_view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Creates the app-wide AdManager2 once, then loads an interstitial for the render placement if
     * none is ready. It stops early when the placement has no config or AdManager2.isAdAllowed
     * refuses it.
     */
    private void initInterstitial() {
        if (MyApp.getInstance().adManager == null) {
            MyApp.getInstance().adManager = new AdManager2(getApplicationContext(), this);
        }
        if (!MyApp.getInstance().adManager.isInterstitialReady()) {

            AdConfig adConfig = MyApp.getInstance().getAdConfig();

            AdConfig2 model = adConfig.getAdPlacementModel(AdPlacement.INTERSTITIAL_RENDERACTIVITY);

            if (model == null) return;

            if (!AdManager2.isAdAllowed(this, model)) return;

            String adUnitId = model.getAdUnitId();
            MyApp.getInstance().adManager.loadInterstitial(adUnitId, true, AdPlacement.INTERSTITIAL_RENDERACTIVITY);
        }
    }

    /**
     * The banner uses its own AdManager2 instance, while interstitials go through the shared one
     * on MyApp.
     */
    private void initAds() {
        bottomBannerAd = new AdManager2(this, PhotoEditActivity.this);
        showBannerAd();

        initInterstitial();
    }

    private void setCrashlyticsUser() {
        // Sets the same fixed user id on every device.
        mFirebaseCrashlytics.setUserId("myAppUserId");
    }

    private void enableClick() {
        clickFlag = true;
    }

    /**
     * Shows the input sheet for selectedSlot. The adapter and the sheet are each created once and
     * then reused: later calls only refilter the adapter and relabel the sheet. Confirm closes a
     * visible sheet, or runs handleExit when the sheet is not showing. A type change triggers a
     * fresh render through onSheetRetry.
     */
    void showBottomSheet(boolean autoOpen) {
        if(cropImageModelArrayListAdapter == null)
            cropImageModelArrayListAdapter = new FormFieldAdapter(this, selectedSlot);
        cropImageModelArrayListAdapter.filterByType(selectedSlot);

        if (inputSheetDialog == null) {
            inputSheetDialog = InputSheetDialog.newInstance(selectedSlot, cropImageModelArrayListAdapter, autoOpen, true, true, new InputSheetDialog.ResultListener() {
                @Override
                public void onConfirm(boolean isLast) {
                    if (isSheetShowingFor(PhotoEditActivity.this)) {
                        inputSheetDialog.dismiss();
                    } else {
                        handleExit();
                    }
                }

                @Override
                public void onTypeSelected(int type, boolean isBack) {
                    onSheetRetry(PhotoEditActivity.this);
                }
            });
        }
        else {
            // Example: auto-open with selectedSlot 1 in a multi-slot template shows the group; a
            // manual tap on slot 1 or slot 2 passes false.
            boolean showGroup = autoOpen&&selectedSlot==1&&isMultiSlot;
            inputSheetDialog.updateLabels(selectedSlot, autoOpen, showGroup);
        }


        // Auto-opens from onTemplateLoaded (slot 0) or for slot 1. Preselected photos go straight
        // to rendering. Otherwise, if the config has loaded and image inputs exist,
        // GetPhotosActivity opens and its result comes back as RESULT_DONE.
        if(autoOpen&&(selectedSlot==1||selectedSlot==0)) {
            if (isPhotoSelected) {
                startRenderThread();
            }else if (add_selectedTemplateTask != null && !isPhotoSelected && MyApp.getInstance().cropItems!=null&&MyApp.getInstance().cropItems.size() > 0) {
                Intent intent = new Intent(this, GetPhotosActivity.class);
                safeStartActivityForResult(this, intent, InputSheetDialog.RESULT_DONE);
            }
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The tag check stops a second copy from being shown while the sheet fragment is already
        // attached.
        if (fragmentManager.findFragmentByTag("BottomSheetDialog") == null) {
            inputSheetDialog.show(fragmentManager, "BottomSheetDialog");
        }

    }

    /**
     * Fallback rewarded ad for saving; its result arrives in onSaveAdResult.
     */
    public void showSaveRewardAd() {
        AdManager.showRewarded(this, this::onSaveAdResult);
    }

    /**
     * Once cleared, processSaveInBackground skips the watermark step for the rest of this screen.
     */
    public void disableWatermark() {
        showwatermark =false;
        removewatermark.setVisibility(View.GONE);
    }

    /**
     * The slot's parent must be a LinearLayout, because the params are cast to
     * LinearLayout.LayoutParams.
     */
    public void setViewWeight(ImageView imageView, float weight) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        params.weight = weight; // Set the weight
        imageView.setLayoutParams(params); // Apply the updated layout parameters
    }

    /**
     * Save gate for non-pro users: the watch button runs onSaveDialogWatch and the subscribe
     * button opens the purchase screen. Touching outside or pressing close dismisses the dialog
     * without saving.
     */
    public void showSaveDialog() {
        Dialog dialog = new Dialog(this, R.style.dialogTheme);
        dialog.setContentView(R.layout.layout_watch_ad_dialog);
        dialog.setCanceledOnTouchOutside(true);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        RelativeLayout watch_ad = dialog.findViewById(R.id.watch_ad);
        RelativeLayout subscribe = dialog.findViewById(R.id.subscribe);

        TextView title = dialog.findViewById(R.id.ad_title);
        TextView desc = dialog.findViewById(R.id.ad_desc);
        TextView watch_ad_text = dialog.findViewById(R.id.watch_ad_text);
        ImageView premiumIcon = dialog.findViewById(R.id.premium_icon);
        ImageView ic_close = dialog.findViewById(R.id.ic_close);
        premiumIcon.setVisibility(View.GONE);
        ic_close.setOnClickListener((v) -> dismissDialog(dialog, v));
        watch_ad_text.setText("Watch Video Ads");

        title.setText("Save your work");
        desc.setText("You can only save your work by watching the ads or unlock pro version");

        watch_ad.setOnClickListener((v) -> {
            onSaveDialogWatch(dialog, v);
        });
        subscribe.setOnClickListener((v) -> {
            onSavePurchase(dialog, v);
        });
        dialog.show();
    }

    /**
     * Same layout as the save dialog, worded for watermark removal. Its buttons lead to
     * onWatermarkDialogWatch and onWatermarkPurchase.
     */
    public void showWatermarkRemoveDialog() {
        Dialog dialog = new Dialog(this, R.style.dialogTheme);
        dialog.setContentView(R.layout.layout_watch_ad_dialog);
        dialog.setCanceledOnTouchOutside(true);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        RelativeLayout watch_ad = dialog.findViewById(R.id.watch_ad);
        RelativeLayout subscribe = dialog.findViewById(R.id.subscribe);

        TextView title = dialog.findViewById(R.id.ad_title);
        TextView desc = dialog.findViewById(R.id.ad_desc);
        TextView watch_ad_text = dialog.findViewById(R.id.watch_ad_text);
        ImageView premiumIcon = dialog.findViewById(R.id.premium_icon);
        ImageView ic_close = dialog.findViewById(R.id.ic_close);
        premiumIcon.setVisibility(View.GONE);
        ic_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        watch_ad_text.setText("Watch Video ");

        title.setText("Remove Watermark by");
        desc.setText("You can only remove watermark by watching the ads or unlock pro to remove get hd images without watermark");

        watch_ad.setOnClickListener((v) -> {
            onWatermarkDialogWatch(dialog, v);
        });
        subscribe.setOnClickListener((v) -> {
            onWatermarkPurchase(dialog, v);
        });

        dialog.show();
    }

    /**
     * Fallback rewarded ad for watermark removal; its result arrives in onWatermarkAdResult.
     */
    public void showWatermarkAd() {
        AdManager.showRewarded(this, this::onWatermarkAdResult);
    }

    /**
     * With no ad manager, onResult is called directly with the same code, so result 4 still
     * finishes the activity.
     */
    public void showInterstitialAndFinish(int result) {
        if (MyApp.getInstance().adManager != null) {
            MyApp.getInstance().adManager.setListener(this);
            MyApp.getInstance().adManager.showInterstitial(this, result, AdPlacement.INTERSTITIAL_RENDERACTIVITY, AdAction.INTERSTITIAL_RENDERACTIVITY_PHOTOEDIT_BACK);
        } else {
            onResult(result, false);
        }
    }

    /**
     * Configures the shared TemplateRenderer: templatePath as the output directory,
     * TemplateLoadCallback for rendered images and postTemplateReady for the loaded input data. It
     * then starts the input-reading pass. outputFile is reset so the next save asks for a new file
     * name.
     */
    public void loadTemplate() {
        outputFile = "";
        DebugLog.log("template path"+MyApp.getInstance().templatePath);
        loadingBar.setVisibility(View.VISIBLE);
        templateLoadTask = TemplateRenderer.getInstance(this, "").withOutputDir(MyApp.getInstance().templatePath).withListener(new TemplateLoadCallback(this)).withDataListener(PhotoEditActivity.this::postTemplateReady);
        templateLoadTask.renderWithInputAsync();
    }

    /**
     * isRenderProcess allows only one renderer pass at a time; TemplateLoadCallback clears it when
     * an image is saved or the pass fails. isRenderPending is set even when a call is refused, so an earlier save
     * does not cancel this request.
     */
    public void startRender() {
        try {
            isRenderPending = true;
            DebugLog.log("isrenderprocess: " + isRenderProcess);
            if (!isRenderProcess) {
                isRenderProcess = true;
                loadingBar.setVisibility(View.VISIBLE);
                if (templateLoadTask != null) {
                    templateLoadTask.renderAsync();
                }
            } else {
                Toast.makeText(this, "Please wait...", Toast.LENGTH_SHORT).show();
            }
            // Slot 2 of a multi-slot template with fewer than three layered items closes the sheet
            // once a render has been requested.
            if (selectedSlot == 2) {
                if (isMultiSlot) {
                    if (MyApp.getInstance().settingItems.size() < 3) {
                        if (inputSheetDialog != null) {
                            inputSheetDialog.dismiss();
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A single photo chosen for the item at MyApp.selectedIndex: the item is re-rendered with
        // it, and then the whole image is rendered again.
        if (resultCode == Activity.RESULT_OK && requestCode == InputSheetDialog.RESULT_RENDER) {
            String resultUri = data.getStringExtra("selected_url");
                if ((resultUri!=null) && (!resultUri.equals(""))) {
                    SceneWidget model = (SceneWidget) MyApp.getInstance().cropItems.get(MyApp.getInstance().selectedIndex);
                    model.setHint(resultUri);
                    renderLayer(model, resultUri);
                    cropImageModelArrayListAdapter.notifyDataSetChanged();
                    startRender();
                }

        } else if (resultCode == Activity.RESULT_OK && requestCode == 69)  {
            if(!MyApp.getInstance().croppedImagePath.equals("")) {
                    renderLayer((SceneWidget) MyApp.getInstance().cropItems.get(MyApp.getInstance().selectedIndex), MyApp.getInstance().croppedImagePath);
                    cropImageModelArrayListAdapter.notifyDataSetChanged();
                    MyApp.getInstance().croppedImagePath="";
                    startRender();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == InputSheetDialog.RESULT_DONE){
            try {
                String method = data.getStringExtra(GetPhotosActivity.CROP_METHOD_KEY);
                if(!method.equals(GetPhotosActivity.CROP_MANUAL)){
                    startRenderThread();
                } else{
                    startRender();
                    cropImageModelArrayListAdapter.notifyDataSetChanged();
                }
                if (!isMultiSlot) {
                    if (inputSheetDialog != null) {
                        inputSheetDialog.dismiss();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (resultCode == Activity.RESULT_OK  && requestCode ==  1003){
            startRender();
            cropImageModelArrayListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        handleExit();
    }

    @Override
    public void onClick(View view) {
        if (!clickFlag) {
            return;
        }
        clickFlag = false;
        // Re-enable clicks after two seconds
        new Handler().postDelayed(this::enableClick, 2000L);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    // EdgeToEdge.enable is called before super.onCreate and setContentView, so the window is
    // edge-to-edge when the layout is inflated.
    EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        mFirebaseCrashlytics = FirebaseCrashlytics.getInstance();
        setContentView(R.layout.layout_photo_edit);

        EdgeToEdgeHelper.apply(this);
        SystemBarHelper.setup(this);
        SystemBarHelper.setLightStatusBar(this, false);
        root_layout = findViewById(R.id.root_layout);
        SystemBarHelper.applyInsets(root_layout);

        // Replaces the process's VM policy with one that has no checks enabled.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // Runs before initProjectData and needs MyApp.templateItem. clearTempFiles catches its own
        // failures.
        clearTempFiles();
        MyApp.getInstance().skipInterstitial=false;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isPhotoSelected = bundle.getBoolean("ISPhotoSelected", false);
        }
        // Cleared so photos from an earlier screen don't feed renderAllLayers; the list is
        // refilled only when photos came with the intent.
        MyApp.getInstance().imageDataList.clear();
        if(isPhotoSelected) {
            photoArrayList.addAll(getIntent().getExtras().getStringArrayList("ISPhotoArrayList"));
            for (int i = 0; i < photoArrayList.size(); i++) {
                ImageData imageData = new ImageData();
                Uri uri = Uri.parse((String) photoArrayList.get(i));
                // Only the URI's path component is kept as the image path.
                imageData.setImagePath(uri.getPath());
                MyApp.getInstance().imageDataList.add(imageData);
            }
        }
        setCrashlyticsUser();
        // The order matters: initViews binds loadingBar, which loadTemplateData then uses. Any
        // exception in these steps finishes the activity.
        try {
            initProjectData();
            createOutputDirs();
            initViews();
            initTemplateDownloader();
            loadTemplateData();
            initAds();
            logAnalyticsEvent("render_tracking");
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Leaving the screen deletes the template's work files again, so rendered layers and
        // watermarked copies don't outlive it.
        CacheCleaner.clear(this);
        try{

            clearTempFiles();

        }catch (Exception e){
            e.printStackTrace();
        }

        if (mAdView != null) {
            mAdView.destroy();
        }
        if (MyApp.getInstance().adManager != null) {
            // The shared manager outlives this activity, so its listener is cleared and it no
            // longer calls back into a destroyed screen.
            MyApp.getInstance().adManager.setListener(null);
        }
        super.onDestroy();

        Runtime.getRuntime().gc();
        System.gc();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Pauses the banner's ad view along with the activity; onResume resumes it.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the value that onSaveInstanceState stored under the same key; Android calls
        // this method only with a non-null bundle.
        seekPosition = savedInstanceState.getInt("SEEK_POSITION_KEY");
        new StringBuilder().append("onRestoreInstanceState Position=").append(seekPosition);
    }

    @Override
    public void onResume() {
    super.onResume();
       try {
           if (mAdView != null) {
               mAdView.resume();
           }
           // The guard skips the refresh until onTemplateLoaded has created the adapter.
           if (hasInputField){
               cropImageModelArrayListAdapter.notifyDataSetChanged();
           }
       }catch (Exception e){
           e.printStackTrace();
       }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("SEEK_POSITION_KEY", seekPosition);
    }

    @Override
    public void onResult(int result, boolean completion) {
        switch (result) {
            case 1:
                render.setVisibility(View.GONE);
                rendering_progressbar.setVisibility(View.VISIBLE);
                try {
                       new Thread(PhotoEditActivity.this::processSaveInBackground).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4: finish();
                break;
            default:
        }
    }

    /**
     * Writes the bitmap as a PNG named outputFileName in templatePath, replacing any existing
     * file, then recycles the bitmap, so the caller must not draw it afterwards. PNG is lossless,
     * so the quality value 80 has no effect. Write errors are only printed.
     */
    private void saveBitmapPng(Bitmap bitmap, String outputFileName) {
        File file = new File(MyApp.getInstance().templatePath, outputFileName);
        try {
            if (file.exists()) file.delete();
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, fileOutputStream);
            fileOutputStream.close();
            bitmap.recycle();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one layer PNG for an input item. The base comes from the template file or from a
     * white cw x ch canvas. The user image (mask) is fitted to it, optionally background-removed,
     * greyed, blurred or given text, clipped to the base's opaque area and topped with the overlay. The
     * result is saved as <name>_val.png in projectDir. base, mask and overlay are fields and are
     * recycled in finally after every call.
     */
    private synchronized void renderLayer(SceneWidget cropItemModel, String image_file) {

        try {
            // synchronized because renderAllLayers calls this on a worker thread while
            // onActivityResult calls it on the UI thread, and both go through the shared base,
            // mask and overlay fields.
            int cw = EffectConst.VIDEO_WIDTH;
            int ch = EffectConst.VIDEO_HEIGHT;
            // The item's font family field holds the base image path relative to templatePath;
            // when it is empty, a plain canvas is used instead.
            if (!cropItemModel.getFontFamily().equals("")) {
                layerPath = MyApp.getInstance().templatePath + cropItemModel.getFontFamily();
                // A value of the form selecetbyinput()#<inputId>#a.png:b.png picks the option at
                // the index given by that input's answer: answer "1" gives b.png. That option is
                // used as given, without the templatePath prefix. On any parse or lookup error,
                // layerPath keeps the prefixed raw value.
                if (cropItemModel.getFontFamily().toLowerCase().startsWith("selecetbyinput()")) {
                    String[] arr = cropItemModel.getFontFamily().split("#");
                    if(arr.length==3) {
                        try {
                            int index = Integer.parseInt(SceneWidget.findByInputId(arr[1], MyApp.getInstance().settingItems).getAnswerValue());
                            layerPath = arr[2].split(":")[index];
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                base = BitmapFactory.decodeFile(layerPath);
            } else {
                // Without a base file, the font colour field may give the canvas size as
                // "width,height": "720,1280" gives cw 720 and ch 1280. A malformed value falls
                // back to the EffectConst video size.
                if (!cropItemModel.getFontColor().equals("")) {
                    String[] sizeArray = cropItemModel.getFontColor().trim().split(",");
                    try {
                        cw = Integer.parseInt(sizeArray[0].trim());
                        ch = Integer.parseInt(sizeArray[1].trim());
                    } catch (Exception e) {
                        cw = EffectConst.VIDEO_WIDTH;
                        ch = EffectConst.VIDEO_HEIGHT;
                        e.printStackTrace();
                    }
                }

                // The white canvas is fully opaque, so the later DST_IN step keeps the whole
                // fitted photo.
                base = Bitmap.createBitmap(cw, ch, Bitmap.Config.ARGB_8888);
                Rect rect = new Rect(0, 0, cw, ch);
                Canvas canvas = new Canvas(base);
                Paint paint = new Paint();
                paint.setColor(Color.WHITE);
                canvas.drawRect(rect, paint);
                canvas.save();
            }

            // The text colour field holds the overlay path and accepts the same selecetbyinput()
            // form. An empty value means no overlay.
            if (!cropItemModel.getTextColor().equals("")) {
                overlayPath = MyApp.getInstance().templatePath + cropItemModel.getTextColor();
                if (cropItemModel.getTextColor().toLowerCase().startsWith("selecetbyinput()")) {
                    String[] arr = cropItemModel.getTextColor().split("#");
                    if (arr.length == 3) {
                        try {
                            int index = Integer.parseInt(SceneWidget.findByInputId(arr[1], MyApp.getInstance().settingItems).getAnswerValue());
                            overlayPath = arr[2].split(":")[index];
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                overlay = BitmapFactory.decodeFile(overlayPath);
            } else {
                overlay = null;
            }
            // More reused fields: hint text is the caption, default text is its font, the selected
            // flag means grayscale and the checked flag means blur.
            overlayText = cropItemModel.getHintText();
            overlayFont = cropItemModel.getDefaultText();
            grayscale = cropItemModel.isSelectedFlag();
            blur = cropItemModel.isCheckedFlag();

            // Apply blend if exists
            if (base != null) {
                // The photo is fitted to the base size before any effect, so everything after this
                // works at the base's scale.
                mask = BitmapUtils.decode(image_file);
                mask = BitmapUtils.fitToSize(mask, base);
                // The enabled flag runs foreground segmentation on the photo. Items with this flag
                // also get no overlay further down.
                if(cropItemModel.isEnabledFlag()){
                    mask = ImageSegmenter.segmentForeground(this, mask);
                }

                // Grey- or blur-only items are blended with empty text and font. Items with text get their
                // font. A null result from the blend keeps the unblended mask.
                if ((grayscale || blur) && overlayText.equals("")) {
                    Bitmap blendedBitmap = BitmapEffects.applyBlend(mask, "", "", grayscale, blur, MyApp.getInstance().templatePath);
                    if (blendedBitmap != null) {
                        mask = blendedBitmap;
                    }
                } else if (grayscale || blur || !overlayText.equals("")) {
                    Bitmap blendedBitmap = BitmapEffects.applyBlend(mask, overlayText, overlayFont, grayscale,blur, MyApp.getInstance().templatePath);
                    if (blendedBitmap != null) {
                        mask = blendedBitmap;
                    }
                }

                Bitmap composite = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(composite);

                // DST_IN keeps the mask only where the base is opaque
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

                // The mask is drawn centred on the base. Example: a 600x800 mask on a 720x1280
                // base lands at ((720-600)/2, (1280-800)/2) = (60, 240).
                canvas.drawBitmap(mask, (base.getWidth() - mask.getWidth()) / 2, (base.getHeight() - mask.getHeight()) / 2, null);
                // Draw base image
                canvas.drawBitmap(base, 0, 0, paint);

                // Clear xfermode for overlay
                paint.setXfermode(null);

                // Apply overlay
                if (!cropItemModel.isEnabledFlag()) {
                    if (overlay != null) {
                        canvas.drawBitmap(overlay, 0, 0, null);
                    }
                }

                // The layer is saved as <inputId>_val.png in templatePath, and that name is stored
                // as the item's title.
                String outName = cropItemModel.getInputId()+"_val.png";
                saveBitmapPng(composite, outName);
                cropItemModel.setTitle(outName);
                composite.recycle();
            }
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
        }
        finally {
            // Runs after errors too, so the fields never keep a live bitmap between calls; the
            // references stay non-null but recycled.
            if(base!=null)
                base.recycle();
            if(mask!=null) {
                mask.recycle();
            }
            if(overlay!=null) {
                overlay.recycle();
            }
        }

    }

    /**
     * Subscribe button of the save dialog: closes it and opens the purchase screen, without
     * saving.
     */
    private void onSavePurchase(Dialog dialog, View view) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            safeStartActivity(this, new Intent(this, InAppPurchaseActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Subscribe button of the watermark dialog: closes it and opens the purchase screen, leaving
     * the watermark on.
     */
    private void onWatermarkPurchase(Dialog dialog, View view) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            safeStartActivity(this, new Intent(this, InAppPurchaseActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stamps the watermark asset onto a copy of thumbnail and writes it to
     * projectPath/result_watermark.jpg, creating the folder if needed. Each call overwrites the
     * same file. On an IOException the returned path is "".
     */
    public String addWatermark(Context activity, String projectPath, Bitmap thumbnail){
        String savedFilePath;
        try {
            Bitmap stickerImgBitmap;
            // A Canvas can only draw into a mutable bitmap, so the decoded image is copied as
            // mutable ARGB_8888 first.
            Bitmap mutableBitmap = thumbnail.copy(Bitmap.Config.ARGB_8888, true);
            stickerImgBitmap = FileUtils.loadAsset(activity, "logo/ic_watermark.png");
            Canvas canvas = new Canvas(mutableBitmap);
            // The stamp sits at a fixed (50, 50) image pixels from the top-left corner, whatever
            // the image size.
            canvas.drawBitmap(stickerImgBitmap,(float) 50, (float) 50, null);

            canvas.save();
            stickerImgBitmap.recycle();
            System.gc();

            if(!new File(projectPath).exists()) {
                new File(projectPath).mkdirs();
            }

            savedFilePath = projectPath + File.separator + "result_watermark.jpg";
            FileOutputStream fos = new FileOutputStream(savedFilePath);
            mutableBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();

        } catch (IOException e) {
            e.printStackTrace();
            savedFilePath = "";
        }
        return savedFilePath;
    }

    /**
     * Three outcomes: no rendered image gives the "almost there" dialog, a rendered but unsaved
     * image gives the exit warning, and a saved image finishes at once.
     */
    void handleExit() {
        try {

            if (!hasResultImage) {
                showExitDialog(true);
            } else if (hasResultImage && !renderSaved) {
                showExitDialog(false);
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the files directly inside the template's work directory, and those in its template
     * directory except paths containing source.cnt or sample.mp4. File.delete removes only files
     * and empty folders, so non-empty subfolders stay. Any failure, such as a null templateItem,
     * is caught.
     */
    private void clearTempFiles() {
        try {
                String folderName = MyApp.getInstance().templateItem.getResURL();

                // 1. Temp Directory Clean
                File tempDir = new File(
                        FileUtils.getWorkDir(folderName).getAbsolutePath()
                );

                File[] tempFiles = tempDir.listFiles();
                if (tempFiles != null) {
                    for (File file : tempFiles) {
                        if (file.exists()) file.delete();
                    }
                }

                // 2. Cache Directory Clean
                File cacheDir = new File(
                        FileUtils.getWorkDir(folderName).getAbsolutePath()
                );

                File[] cacheFiles = cacheDir.listFiles();
                if (cacheFiles != null) {
                    for (File file : cacheFiles) {
                        if (file.exists()) file.delete();
                    }
                }

                // 3. Project Directory Clean (except source.cnt and sample.mp4)
                File projectDir = new File(
                        FileUtils.getTemplateDir(folderName).getAbsolutePath()
                );

                File[] projectFiles = projectDir.listFiles();
                if (projectFiles != null) {
                    for (File file : projectFiles) {

                        String path = file.getAbsolutePath();

                        // source.cnt must survive so that loadTemplateData can unpack the template
                        // again on the next visit.
                        if (!path.contains("source.cnt") &&
                                !path.contains("sample.mp4") &&
                                file.exists()) {

                            file.delete();
                        }
                    }
                }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The render button saves rather than renders; rendering happens as inputs change.
     */
    private void onRenderButton(View view){
        startSaveFlow();
    }

    /**
     * Reopens the sheet without auto-open, filtered to slot 1; onSlotTwoClick does the same for
     * slot 2.
     */
    private void onSlotOneClick(View v) {
        selectedSlot = 1;
        showBottomSheet(false);
    }

    private void onSlotTwoClick(View v) {
        selectedSlot = 2;
        showBottomSheet(false);
    }

    /**
     * Pro users lose the watermark at once; others get the watch-ad or subscribe dialog.
     */
    private void onRemoveWatermarkClick(View view){

        if (!SubscriptionManager.isPro(this)) {
            showWatermarkRemoveDialog();
        } else {
            disableWatermark();
        }

    }

    /**
     * Logs the call, then starts the activity for a result. A null intent returns without starting
     * anything. safeStartActivity does the same for a plain start.
     */
    public static void safeStartActivityForResult(ComponentActivity componentActivity, Intent intent, int i) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        componentActivity.startActivityForResult(intent, i);
    }

    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

}
