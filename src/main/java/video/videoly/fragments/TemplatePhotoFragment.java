/*
 * Shows one photo template on a detail page and takes the user from its preview to the matching
 * photo editor. When the model given to newInstance lacks its id, JSON, name or resource URL,
 * onCreateView asks the item service for it, and the listener fills the model before initData
 * runs; otherwise initData runs at once. initData loads the sample image and reads the template
 * JSON for the photo count and AI model names. It then chooses between the use button, a rewarded
 * unlock and an update prompt. The use button goes through callToDownload to onClose, which queues
 * missing files for downloadTemplates; once every file is local, openNextActivity starts the
 * editor and finishes the host. A separate share button downloads a sample image and shares it
 * with a link from getDynamicLink.
 */
package video.videoly.fragments;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalravik.library.download.DownloadListener;
import com.dalravik.library.download.DownloadUtil;
import com.dalravik.library.download.InputParameter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lib.json.JSONAppSetting;
import com.lib.json.JSONAppsDetail;
import com.lib.json.JSONAudioItemDetail;
import com.lib.json.JSONCalenderEventDetail;
import com.lib.json.JSONCategoryDetail;
import com.lib.json.JSONCategoryItemDetail;
import com.lib.json.JSONExitApps;
import com.lib.json.JSONGroupApps;
import com.lib.json.JSONMaster;
import com.lib.json.JSONPageDetail;
import com.lib.json.JSONSmartSearchDetail;
import com.lib.json.JSONSpecialApps;
import com.lib.json.JsonParser;
import com.lib.las.LASCommanClass;
import com.lib.util.Logger;

import fx.json.ThemeJson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import video.videoly.Database.DataAccess;
import video.videoly.Database.model.ItemModel;
import video.videoly.R;
import video.videoly.activity.MainActivity;
import video.videoly.activity.PhotoEditActivity;
import video.videoly.activity.SteadyAIPhotoEditActivity;
import video.videoly.activity.TemplateDetailActivity;
import video.videoly.downloder.ModelVideo;
import video.videoly.downloder.ModelVideoItems;
import video.videoly.downloder.Utils;
import video.videoly.inapp.IAPHelper;
import video.videoly.model.DownloadItem;
import video.videoly.utils.BitmapUtils;
import video.videoly.utils.Constants;
import video.videoly.utils.Utility;
import video.videoly.videolycommonad.videolyadservices.PreCacheAdsStatic;
import video.videoly.videolycommonad.videolyadservices.Videoly_LASPrefbs;
import video.videoly.videolycommonad.videolyadservices.Videoly_RevenueAd;
import video.videoly.videolycommonad.videolyadservices.Videoly_RevenueSetting;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * Acts as its own interstitial-close listener: callToDownload calls onClose directly with INTER1
 * or INTER2, and the tag decides which files are queued. Several casts here assume the host is
 * TemplateDetailActivity.
 */
public class TemplatePhotoFragment extends Fragment implements Videoly_RevenueAd.OnInterstitialCloseListener {

    /**
     * Static handle to the most recently created instance; it outlives the view and is cleared in
     * onDestroy.
     */
    public static TemplatePhotoFragment fragment;
    public FrameLayout fl_template;
    /**
     * Template model shared with whoever built the fragment; onResultJSONDetail writes fetched
     * fields into this same object rather than replacing it.
     */
    ModelVideoItems arraylistdetail;
    int pos;
    TextView txt_template_title,txt_photocounter,id_photo_lable;
    LinearLayout ll_photocounter;
    ImageView img_sample_image;
    ProgressBar prgressBar ;
    LinearLayout ll_createvideo, ll_unloack, ll_notsupported,ll_bottom_bar,ll_share;
    TextView txtCreateVideo;
    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Tags passed to onClose: INTER1 for ordinary photo templates, INTER2 for type "10" templates.
     */
    final int INTER1 = 1,INTER2=2;
    /**
     * Parsed template JSON from readJsonForCount; initData reads its AI task to choose the label,
     * and onClose reads its text effect list.
     */
    ThemeJson themeJson;
    /**
     * Model built in initData and captured by the use button; onClose and downloadTemplates read
     * it after a tap, so it stays null until the first tap.
     */
    ModelVideo selectedVideoModel;
    AppCompatActivity activity;
    /**
     * Resource URL of the template being unlocked; the unlock button sets it, and it serves as the
     * analytics id and as the key of the rewarded status row.
     */
    String RESNAME = "";
    /**
     * Shared by the use, update and unlock buttons: a tap on any of them blocks all three for two
     * seconds.
     */
    boolean isFirstPress = true;
    /**
     * True while the share download started by fileDownload is running; cleared on finish or
     * failure.
     */
    boolean downloadstart = false;
    /**
     * Created in onCreateView by initLasServices before the model check, because an incomplete
     * model is fetched through it.
     */
    LASCommanClass lasCommanClass = null;
    /**
     * The model is also kept in the argument bundle, so an instance that the system rebuilds
     * restores it, and its host activity, in onCreate. The static field holds the latest instance
     * until it is destroyed.
     */
    public static TemplatePhotoFragment newInstance(AppCompatActivity activity, ModelVideoItems models, int position) {
        fragment = new TemplatePhotoFragment();
        fragment.arraylistdetail = models;
        fragment.activity = activity;
        fragment.pos = position;
        Bundle args = new Bundle();
        args.putSerializable("model", models);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isFragmentVisible_) {
        super.setUserVisibleHint(isFragmentVisible_);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the system recreates the fragment, newInstance does not run, so the model comes
        // back from the serialized argument and the activity from getActivity(). Values set by
        // newInstance win because of the null checks.
        if (arraylistdetail == null && getArguments() != null) {
            arraylistdetail = (ModelVideoItems) getArguments().getSerializable("model");
        }
        if (activity == null && getActivity() instanceof AppCompatActivity) {
            activity = (AppCompatActivity) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.item_template_photo_detail, container, false);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        fl_template = v.findViewById(R.id.fl_template);
        id_photo_lable = v.findViewById(R.id.id_photo_lable);
        img_sample_image = v.findViewById(R.id.img_sample_image);
        prgressBar = v.findViewById(R.id.prgressBar);
        prgressBar.setVisibility(View.GONE);
        txtCreateVideo = v.findViewById(R.id.txtCreateVideo);
        ll_createvideo = v.findViewById(R.id.ll_createvideo);
        ll_unloack = v.findViewById(R.id.ll_unloack);
        ll_notsupported = v.findViewById(R.id.ll_notsupported);
        txt_photocounter = v.findViewById(R.id.txt_photocounter);
        ll_photocounter = v.findViewById(R.id.ll_photocounter);
        ll_bottom_bar = v.findViewById(R.id.ll_bottom_bar);
        ll_share = v.findViewById(R.id.ll_share);

        txt_template_title = v.findViewById(R.id.txt_template_title);

        // All three action rows start hidden; initData later makes one of them visible, unless it
        // throws before reaching that choice.
        ll_createvideo.setVisibility(View.GONE);
        ll_unloack.setVisibility(View.GONE);
        ll_notsupported.setVisibility(View.GONE);
        initLasServices();
        // An incomplete model is fetched by resource URL while the spinner shows;
        // onResultJSONDetail calls initData and hides the spinner when the result arrives. A
        // complete model goes straight to initData.
        if (!checkModelIsCompeleted()) {
            lasCommanClass.callJsonItemJsonValue(arraylistdetail.getResURL());
            prgressBar.setVisibility(View.VISIBLE);
        } else {
            initData();
        }

        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the progress dialog first, so that the progress and finish callbacks of
                // fileDownload have a dialog to update and dismiss. The sample is fetched from the
                // image base URL plus resURL + "/sample.webp" into a file from
                // Utils.createThumbImageFile.
                customeEventForFirebase("photo_download");
                openProgressDialog("Photos Downloading");
                String sourceUrl = arraylistdetail.getResURL() + "/sample.webp";
                String targetPath = Utils.createThumbImageFile("quotes").getAbsolutePath();
                fileDownload(MyApp.getInstance().ImageBaseURL,sourceUrl, targetPath);


            }
        });


        return v;
    }




    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Compared by identity, so destroying an older page does not clear the reference to a
        // newer instance.
        if (fragment == this) {
            fragment = null;
        }
    }

    /**
     * Last download utility used by either download path; the dismiss listener of the progress
     * dialog cancels its call, so closing the dialog stops whichever download is running.
     */
    DownloadUtil downloadUtil;
    /**
     * Progress dialog shared by the template and share downloads; each openProgressDialog call
     * replaces the reference with a new dialog.
     */
    BottomSheetDialog dialogProgressDialog = null;
    LinearProgressIndicator progress_bar = null;

    /**
     * Builds and shows the bottom-sheet progress dialog and fills its ad slot according to the
     * templates download ad type setting. Type 0 shows the host activity's banner and lets back
     * dismiss the dialog; type 1 shows a close button and blocks back; any other value is
     * cancelable. For every type other than 0, a pre-cached native ad is shown when one exists;
     * otherwise one is requested and the slot is hidden. Touches outside never dismiss it.
     */
    private void openProgressDialog(String title) {

        dialogProgressDialog = new BottomSheetDialog(getActivity(), R.style.RoundedCornersDialog);
        dialogProgressDialog.setContentView(R.layout.dialog_downloading_progress);
        dialogProgressDialog.setCanceledOnTouchOutside(false);
        dialogProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogProgressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView txt_dialogtitle = dialogProgressDialog.findViewById(R.id.txt_dialogtitle);
        txt_dialogtitle.setText(title);
        progress_bar = dialogProgressDialog.findViewById(R.id.progress_bar);
        progress_bar.setProgress(0);

        FrameLayout fl_adnativeplaceholder = dialogProgressDialog.findViewById(R.id.fl_adnativeplaceholder);
        fl_adnativeplaceholder.setVisibility(View.VISIBLE);
        fl_adnativeplaceholder.removeAllViews();
        ImageView tvCancel = dialogProgressDialog.findViewById(R.id.tvCancel);
        tvCancel.setVisibility(View.GONE);

        try {
            if (JSONAppSetting.getInstance(getActivity()).getTemplates_download_ad_type_127_up() == 0) {
                dialogProgressDialog.setCancelable(true);
                if (((TemplateDetailActivity) getActivity()).mAdView != null) {
                    // Adding the host's banner can throw, for example when the view still has a
                    // parent from an earlier dialog. The banner is then destroyed and cleared on
                    // the host so it is not offered again, and the slot is hidden.
                    try {
                        fl_adnativeplaceholder.addView(((TemplateDetailActivity) getActivity()).mAdView);
                    } catch (Exception e) {
                        if (((TemplateDetailActivity) getActivity()).mAdView != null) {
                            ((TemplateDetailActivity) getActivity()).mAdView.destroy();
                            ((TemplateDetailActivity) getActivity()).mAdView = null;
                        }
                        fl_adnativeplaceholder.setVisibility(View.GONE);
                    }

                } else {
                    fl_adnativeplaceholder.setVisibility(View.GONE);
                }

            } else {
                if (JSONAppSetting.getInstance(getActivity()).getTemplates_download_ad_type_127_up() == 1) {

                    // With setting 1, the close button is the only way out before completion,
                    // because back is disabled below; downloadTemplates later swaps this button
                    // for a check mark.
                    tvCancel.setVisibility(View.VISIBLE);
                    tvCancel.setImageResource(R.drawable.btn_clear);
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialogProgressDialog != null && dialogProgressDialog.isShowing()) {
                                dialogProgressDialog.dismiss();
                            }
                        }
                    });
                    dialogProgressDialog.setCancelable(false);
                } else {
                    dialogProgressDialog.setCancelable(true);
                }
                // For setting values other than 0, the slot shows the shared pre-cached native ad;
                // if none is cached, loading one starts and the slot stays hidden for this dialog.
                if (PreCacheAdsStatic.mNativeAd != null) {
                    Videoly_RevenueAd videoly_revenueAd = new Videoly_RevenueAd(getActivity(), null);
                    videoly_revenueAd.populateNativeAdViewSmall(activity, PreCacheAdsStatic.mNativeAd, fl_adnativeplaceholder, JSONAppSetting.getInstance(activity).getTemplatesDownloadAdsBgColor());
                } else {
                    PreCacheAdsStatic.loadTemplateDownloadNative(getActivity());
                    fl_adnativeplaceholder.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            // A failure to read the setting leaves the dialog without an ad, but it is still
            // shown.
            fl_adnativeplaceholder.setVisibility(View.GONE);
            e.printStackTrace();
        }

        // Runs on every dismiss, whether by the user or by download completion. It releases the
        // native ad and cancels the current call of the last download utility, which stops an
        // unfinished download.
        dialogProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface p1) {
                PreCacheAdsStatic.destroyTemplateDownloadNative(getActivity(), true);
                fl_adnativeplaceholder.removeAllViews();
                if (downloadUtil != null) {
                    downloadUtil.call.cancel();
                }
            }
        });

        dialogProgressDialog.show();

    }

    /**
     * Shows the cached rewarded ad only when the build is the store version, the revenue-ad
     * preference is on and a rewarded ad object exists. Every other branch, and any exception,
     * goes to videoAdNotAvailableCloseDialog instead. Earning the reward logs UnlockedTemplate
     * with RESNAME and unlocks the template; dismissing the ad asks the manager to reload one for
     * the next unlock.
     */
    private void showRewarded() {

        try {
            // Reset before showing, so it only becomes true if the reward callback fires for this
            // attempt.
            isFullscreenAdShow = false;
            Videoly_LASPrefbs pref = Videoly_LASPrefbs.getInstance(getActivity());

            if (Videoly_RevenueSetting.isStoreVersion(getActivity())) {
                if (pref.getIsRevenewAd()) {

                    if (!PreCacheAdsStatic.isRewardedAdsObjectNull(getActivity())) {
                        RewardedAd mRewardedAd = PreCacheAdsStatic.videoly_rewardedManage.getRewardedAdId();
                        if (mRewardedAd != null) {
                            mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    Log.i("ad", "" + "onAdDismissedFullScreenContent");
                                    MyApp.getInstance().isInterstitalOrRewardadedShowing = false;
                                    PreCacheAdsStatic.videoly_rewardedManage.requestToReloadRewardedAds();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    Log.i("ad", "" + "onAdFailedToShowFullScreenContent");
                                    MyApp.getInstance().isInterstitalOrRewardadedShowing = false;
                                    // A failure to display falls back to the other rewarded
                                    // source, the same as having no ad at all.
                                    videoAdNotAvailableCloseDialog();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    Log.i("ad", "" + "onAdShowedFullScreenContent");
                                    Utility.customEventForFirebase(getActivity(), "z_ad_show_REWARDED_UNLOCK");
                                }
                            });
                            // The template unlocks in the reward callback, not on dismissal, so
                            // closing the ad without earning the reward leaves it locked.
                            mRewardedAd.show(getActivity(), rewardItem -> {
                                try {
                                    isFullscreenAdShow = true;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("video_id", RESNAME);
                                    bundle.putString("ad_type", "Rewarded");
                                    mFirebaseAnalytics.logEvent("UnlockedTemplate", bundle);
                                    unlockedTemplate();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            });
                            // The flag marks a full-screen ad as showing until the ad is dismissed,
                            // fails to show, or the template is unlocked.
                            MyApp.getInstance().isInterstitalOrRewardadedShowing = true;
                        }else{
                            videoAdNotAvailableCloseDialog();
                        }
                    }else{
                        videoAdNotAvailableCloseDialog();
                    }
                }else{
                    videoAdNotAvailableCloseDialog();
                }
            }
            else{
                videoAdNotAvailableCloseDialog();
            }
        } catch (Exception e) {
            videoAdNotAvailableCloseDialog();
            e.printStackTrace();
        }

    }


    /**
     * Fills the page from the model and sets up its buttons. Any exception is printed and ends the
     * setup at that point, so later steps, such as wiring the click listeners, are skipped.
     */
    private void initData() {

        try {
            fl_template.setVisibility(View.VISIBLE);

            ll_bottom_bar.setVisibility(View.VISIBLE);
            String lableTitle = arraylistdetail.getName();

            // Titles longer than 24 characters are cut to 23 plus an ellipsis: a 30-character name
            // shows as 26 characters, while a name of exactly 24 is kept whole.
            if (lableTitle.length() > 24)
                lableTitle = lableTitle.substring(0, 23) + "...";
            txt_template_title.setText(lableTitle);

            // A locally stored sample.mp4 is preferred as the preview source; otherwise the image
            // is loaded from BaseURL1 + resURL + "/sample.jpg", so resURL "abc" gives BaseURL1 +
            // "abc/sample.jpg".
            String samplePath = checkSampleVideoLocal(arraylistdetail.getResURL());
            if (samplePath.equals("")) {
                samplePath = MyApp.getInstance().BaseURL1 + arraylistdetail.getResURL() + File.separator + "sample.jpg";
            }
            prgressBar.setVisibility(View.VISIBLE);
            // Both listener methods return false, so Glide still handles the target itself after
            // the spinner is hidden.
            Glide.with(getContext()).asBitmap().load(samplePath)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<Bitmap>() {

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {

                            prgressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            prgressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(img_sample_image);

            // Must run before the photo counter below, because it may update the shared MAXCount,
            // and before any tap reaches onClose, which reads the AI model list it stores.
            readJsonForCount(arraylistdetail);

            // The editor's model points at resURL + "/source.cnt" on BaseURL; checklocaldata looks
            // for the same file name in the model's storage folder.
            String modelurl = MyApp.getInstance().BaseURL + arraylistdetail.getResURL() + "/source.cnt";
            ModelVideo modelVideo = new ModelVideo();
            modelVideo.setVideoId(arraylistdetail.getResURL());
            modelVideo.setResUrl(arraylistdetail.getResURL());
            modelVideo.setVideoUrl(modelurl);
            modelVideo.setId(arraylistdetail.getId());
            modelVideo.setName(arraylistdetail.getName());
            modelVideo.setDownload(arraylistdetail.getItemDownload());
            modelVideo.setView(arraylistdetail.getItemView());
            modelVideo.setStatus(arraylistdetail.getStatus());
            modelVideo.setType(arraylistdetail.getType());
            modelVideo.setJson(arraylistdetail.getJson());
            modelVideo.setShare(arraylistdetail.getItemShare());
            modelVideo.setQuotes(arraylistdetail.getQuotes());

            // MAXCount is an app-wide value, and readJsonForCount overwrites it only when noPhoto
            // is non-empty, so otherwise the count from an earlier template remains. Examples: 0
            // hides the row, 1 gives "NEED 1 PICTURE", and 5 gives "NEED 1~5 PICTURES".
            if (MyApp.getInstance().MAXCount < 1) {
                ll_photocounter.setVisibility(View.INVISIBLE);
                txt_photocounter.setText("NO PICTURE NEED");
            } else {
                ll_photocounter.setVisibility(View.VISIBLE);
                String stringPic = "";
                if (MyApp.getInstance().MAXCount == 1) {
                    stringPic = "1 PICTURE";
                } else {
                    stringPic = "1~" + MyApp.getInstance().MAXCount + " PICTURES";
                }
                txt_photocounter.setText("NEED " + stringPic);
            }

            // A template counts as unlocked by this path only when its source.cnt is already on
            // disk and the one-time-lock preference is on.
            boolean isInAppUnlock = false;
            if (checklocaldata(modelVideo)) {
                if (Videoly_LASPrefbs.getInstance(getActivity()).getIsTemplateOnetimeLock()) {
                    isInAppUnlock = true;
                } else {
                    isInAppUnlock = false;
                }
            } else {
                isInAppUnlock = false;
            }
            // The installed version must parse as an integer; if it does not, the exception ends
            // initData before any button is chosen or wired.
            int myVersion = Integer.parseInt(Utility.appVerstion(getActivity()));
            // Decision order: an unsupported type, or a template that needs a newer version, shows
            // the update row; pro users and in-app unlocked templates get the use button;
            // rewarded-locked templates consult the database; everything else gets the use button.
            if (Constants.chkVideoTypeSupported(arraylistdetail.getType()) && myVersion >= arraylistdetail.getVersionCode()) {
                if (isInAppUnlock || IAPHelper.getIsLyPro(getActivity())) {
                    addNameToUseNowButton();
                    ll_unloack.setVisibility(View.INVISIBLE);
                    ll_notsupported.setVisibility(View.INVISIBLE);
                } else if (arraylistdetail.getRewardedLock().equals("1")) {
                    // This local shadows the RESNAME field, so this lookup does not change the
                    // value used by the unlock flow.
                    String RESNAME = arraylistdetail.getResURL();
                    boolean isRewardedStatusCheck = DataAccess.chkRewardedStatusInserted(getActivity(), RESNAME);
                    String rewardedStatus = "1";
                    // The first time a rewarded template is seen, a row with status "1" is
                    // inserted and the template shows as locked, because the unlock check below
                    // also requires that the row already existed. Only a stored "0", written by
                    // unlockedTemplate, shows the use button.
                    if (!isRewardedStatusCheck) {
                        String strdetail[] = {RESNAME, rewardedStatus};
                        DataAccess.insertRewardedStatusDetail(getActivity(), strdetail);
                    } else {
                        rewardedStatus = DataAccess.getRewardedStatusByResName(getActivity(), RESNAME);
                    }
                    if (isRewardedStatusCheck && rewardedStatus.equals("0")) {
                        addNameToUseNowButton();
                        ll_unloack.setVisibility(View.INVISIBLE);
                        ll_notsupported.setVisibility(View.INVISIBLE);
                    } else {
                        ll_createvideo.setVisibility(View.INVISIBLE);
                        ll_unloack.setVisibility(View.VISIBLE);
                        ll_notsupported.setVisibility(View.INVISIBLE);
                    }
                } else {
                    addNameToUseNowButton();
                    ll_unloack.setVisibility(View.INVISIBLE);
                    ll_notsupported.setVisibility(View.INVISIBLE);
                }
            } else {
                ll_createvideo.setVisibility(View.INVISIBLE);
                ll_unloack.setVisibility(View.INVISIBLE);
                ll_notsupported.setVisibility(View.VISIBLE);
            }

            // The model captured here is the one built above; the tap stores it in
            // selectedVideoModel for onClose and downloadTemplates. callToDownload is skipped when
            // the host reports that storage permission is not granted.
            ll_createvideo.setOnClickListener(view -> {

                if (!isFirstPress) {
                    return;
                }
                isFirstPress = false;
                // Handler() binds to the current thread's looper, here the main thread, so the
                // flag resets on the UI thread two seconds later.
                new Handler().postDelayed(() -> isFirstPress = true, 2000);

                selectedVideoModel = modelVideo;

                if (((TemplateDetailActivity) getActivity()).isStoragePermissionGranted()) {
                    callToDownload();
                }
            });

            ll_notsupported.setOnClickListener(view -> {

                if (!isFirstPress) {
                    return;
                }
                isFirstPress = false;
                new Handler().postDelayed(() -> isFirstPress = true, 2000);

                openUpdateDialog();


            });

            // RESNAME is set from the current model before either path, because the reward
            // callback and unlockedTemplate both key on it. Ads are tried only on a store build
            // with the revenue-ad preference on; otherwise the template unlocks at once.
            ll_unloack.setOnClickListener(view -> {

                if (!isFirstPress) {
                    return;
                }
                isFirstPress = false;
                new Handler().postDelayed(() -> isFirstPress = true, 2000);

                RESNAME = arraylistdetail.getResURL();
                boolean isAdShow = false;

                if (Videoly_RevenueSetting.isStoreVersion(getActivity())) {
                    if (Videoly_LASPrefbs.getInstance(getActivity()).getIsRevenewAd()) {
                        isAdShow = true;
                    } else {
                        isAdShow = false;
                    }
                } else {
                    isAdShow = false;
                }

                if (isAdShow) {
                    showRewarded();
                } else {
                    unlockedTemplate();
                }
            });
            // Type "10" templates are labeled by their AI task: task "2" reads FACE SWAP, and any
            // other task, or no parsed theme, reads AI PHOTO.
            if(arraylistdetail.getType().equalsIgnoreCase("10")){
                if(themeJson!=null && themeJson.getSdAiTask().equals("2")){
                    id_photo_lable.setText("FACE SWAP");
                }else {
                    id_photo_lable.setText("AI PHOTO");
                }
            }else{
                id_photo_lable.setText("PHOTO");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the use row with the label from app settings, and falls back to "Use Now" when the
     * setting cannot be read.
     */
    public void addNameToUseNowButton() {
        ll_createvideo.setVisibility(View.VISIBLE);
        try {
            String label = JSONAppSetting.getInstance(getContext()).getPhotoLabel();
            txtCreateVideo.setText(label);
        } catch (JSONException e) {
            txtCreateVideo.setText("Use Now");
            e.printStackTrace();
        }
    }

    /**
     * Counts the tap toward the shared ad counter, then calls onClose directly, with INTER2 for
     * type "10" and INTER1 for all other types, so the download step runs without waiting for an
     * interstitial.
     */
    public void callToDownload() {
        Logger.logger("templatename: " + arraylistdetail.getName());
        Videoly_RevenueAd.AdCounter++;
        if (arraylistdetail.getType().equalsIgnoreCase("10")) {
            onClose(INTER2);
        } else {
            onClose(INTER1);
        }
    }



    /**
     * Treats the model as incomplete when any of its id, JSON, name or resource URL is null or
     * empty. An exception, such as one from a null model, counts as complete, so initData runs
     * instead of a fetch.
     */
    private boolean checkModelIsCompeleted() {
        try{
            if (arraylistdetail.getId() == null || arraylistdetail.getId().equals("")
                    || arraylistdetail.getJson() == null || arraylistdetail.getJson().equals("")
                    || arraylistdetail.getName() == null || arraylistdetail.getName().equals("")
                    || arraylistdetail.getResURL() == null || arraylistdetail.getResURL().equals("")
            ){
                return false;
            }else{
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
            return true;
        }
    }
    /**
     * Only onResultJSONDetail acts; the other callbacks of the service interface are left empty.
     */
    LASCommanClass.OnLASCommanClassListener onLASCommanClassListener = new LASCommanClass.OnLASCommanClassListener() {
        @Override
        public void onResultJSONMaster(String jsonstr, ArrayList<JSONCategoryDetail> categoryDetailArrayList, JSONMaster masterDetail) {
        }

        @Override
        public void onResultExitAdList(String json, ArrayList<JSONExitApps> exitAppsArrayList) {

        }

        @Override
        public void onResultHomePageDetail(String json, ArrayList<JSONPageDetail> homePageDetailArrayList) {

        }

        @Override
        public void onResultJSONCalenderEventDetail(String json, ArrayList<JSONCalenderEventDetail> calenderEventDetailArrayList) {

        }

        @Override
        public void onResultGroupAdList(String json, JSONGroupApps groupAppsArrayList, String type) {

        }

        @Override
        public void onResultSpecialAdList(String json, ArrayList<JSONSpecialApps> specialAppsArrayList, String type) {

        }

        @Override
        public void onResultAudioItemDetail(String json, ArrayList<JSONAudioItemDetail> categoryDetailArrayList) {

        }

        @Override
        public void onResultJSONCatItemDetail(String json, ArrayList<JSONCategoryItemDetail> categoryItemDetailArrayList) {
        }

        @Override
        public void onResultJSONDetail(String json) {

            // A null result does nothing and leaves the spinner showing.
            if (json != null) {
                Logger.logger("Model: " + json);
                ArrayList<JSONCategoryItemDetail> itmedetailarraylist = JsonParser.getCategoryItemDetail(json);
                Logger.logger("Model: " + itmedetailarraylist.size());

                // The fields of the first parsed item are copied into the existing model, so the
                // caller's object is updated in place; initData then renders it. An empty result
                // closes the host activity.
                if(itmedetailarraylist.size()>0) {
                    JSONCategoryItemDetail itemdetail = itmedetailarraylist.get(0);
                    arraylistdetail.setId(itemdetail.getId());
                    arraylistdetail.setJsonId(itemdetail.getJsonId());
                    arraylistdetail.setCatId(itemdetail.getCatId());
                    arraylistdetail.setName(itemdetail.getName());
                    arraylistdetail.setDescription(itemdetail.getDescription());
                    arraylistdetail.setResURL(itemdetail.getResURL());
                    arraylistdetail.setImage(itemdetail.getImage());
                    arraylistdetail.setItemView(itemdetail.getItemView());
                    arraylistdetail.setItemShare(itemdetail.getItemShare());
                    arraylistdetail.setItemDownload(itemdetail.getItemDownload());
                    arraylistdetail.setJson(itemdetail.getJson());
                    arraylistdetail.setDate(itemdetail.getDate());
                    arraylistdetail.setStatus(itemdetail.getStatus());
                    arraylistdetail.setTag(itemdetail.getTag());
                    arraylistdetail.setType(itemdetail.getType());
                    arraylistdetail.setQuotes(itemdetail.getQuotes());
                    arraylistdetail.setRewardedLock(itemdetail.getRewardedLock());
                    arraylistdetail.setVersionCode(itemdetail.getVersionCode());
                    arraylistdetail.setLanguage(itemdetail.getLanguage());
                    arraylistdetail.setAdItem(false);
                    initData();
                    prgressBar.setVisibility(View.GONE);
                }else{
                    getActivity().finish();
                }

            }
        }

        @Override
        public void onResultFavouriteUpdate(String json, String action) {
        }

        @Override
        public void onResultDownlaodUpdate(boolean b) {

        }

        @Override
        public void onResultJSONCatItemVSDUpdate(String json, JSONCategoryItemDetail categoryItemDetail) {

        }

        @Override
        public void onResultFeedback(String json) {

        }

        @Override
        public void onResultSmartSearchDetail(String json, ArrayList<JSONSmartSearchDetail> smartSearchDetailArrayList) {

        }

        @Override
        public void onResultAppDetail(String json, ArrayList<JSONAppsDetail> appsDetailArrayList) {

        }
    };

    private void initLasServices() {
        lasCommanClass = new LASCommanClass(getActivity(), onLASCommanClassListener);
    }


    /**
     * Set true when either rewarded source grants a reward; reset at the start of each
     * showRewarded.
     */
    boolean isFullscreenAdShow = false;

    /**
     * Parses the template JSON into themeJson, copies its photo count into the app-wide MAXCount
     * when one is given, and keeps its AI model array for onClose. A failure in any of these steps
     * is printed and skips the steps after it, so earlier values stay in place.
     */
    private void readJsonForCount(ModelVideoItems item) {

        try {
            String strjsondetails = item.getJson();
            if (!TextUtils.isEmpty(strjsondetails)) {
                try {
                    themeJson = new ThemeJson(strjsondetails);
                    if (!themeJson.getNoPhoto().equals(""))
                        MyApp.getInstance().MAXCount = Integer.parseInt(themeJson.getNoPhoto());
                    jsonAIModel = themeJson.getAIModel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Names of the AI model files the template needs; each name maps to a ".model" file in the
     * model storage folder, and onClose queues the file when it is missing.
     */
    JSONArray jsonAIModel = null;

    /**
     * Returns true only when the model's storage folder can be created and already holds
     * source.cnt; a null folder or any exception returns false. The unlock decision in initData
     * and the queueing in onClose both depend on it.
     */
    public boolean checklocaldata(ModelVideo videoItem) {
        boolean flag = false;
        try {

            if (Utils.createStorageDir(videoItem) == null) {
                return flag;
            } else {
                String localPath = Utils.createStorageDir(videoItem).getAbsolutePath();
                flag = new File(localPath + "/source.cnt").exists();
                if (!flag) {
                    return flag;
                } else {
                    return flag;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Returns the absolute path of sample.mp4 in the folder for resurl when that file exists, and
     * an empty string otherwise, which initData takes as the signal to load the remote image.
     */
    public String checkSampleVideoLocal(String resurl) {
        boolean flag = false;
        String localPath = "";
        try {

            if (Utils.createStorageDir(resurl) == null) {
                return localPath;
            } else {
                localPath = Utils.createStorageDir(resurl).getAbsolutePath() + "/sample.mp4";
                flag = new File(localPath).exists();
                if (!flag) {
                    localPath = "";
                } else {
                    return localPath;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return localPath;
    }

    /**
     * Publishes the model as the app-wide selected item, then routes by type: "-2" opens
     * PhotoEditActivity and "10" opens SteadyAIPhotoEditActivity, each with pos 0 and then
     * finishing the host. Other supported types are only logged, and unsupported types show a
     * toast.
     */
    public void openNextActivity() {
        MyApp.getInstance().selectedModelVideoItem = arraylistdetail;
        // A null model is still stored as the selected item before this early return.
        if (MyApp.getInstance().selectedModelVideoItem == null)
            return;
        if (Constants.chkVideoTypeSupported(MyApp.getInstance().selectedModelVideoItem.getType())) {
            Logger.logger("template with -2");
            if (MyApp.getInstance().selectedModelVideoItem.getType().equals("-2")) {
                Intent intent = new Intent(activity, PhotoEditActivity.class);
                intent.putExtra("pos", 0);
                safeStartActivity(this, intent);
                activity.finish();
            } else if(MyApp.getInstance().selectedModelVideoItem.getType().equals("10")){
                Intent intent = new Intent(activity, SteadyAIPhotoEditActivity.class);
                intent.putExtra("pos", 0);
                safeStartActivity(this, intent);
                activity.finish();
            }else {
                Logger.logger("template with -2 but not "+MyApp.getInstance().selectedModelVideoItem.getType());
            }
        } else {
            Toast.makeText(activity, getActivity().getResources().getString(R.string.video_not_support_msg), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Index of the item that downloadTemplates is fetching; onClose resets it to 0 before each
     * batch.
     */
    int downloadCnt = 0;

    /**
     * Logs the event to Firebase and to the app-events logger, with resURL/id as the id and the
     * name cut to 35 characters when it has 36 or more. Any exception is printed, so logging never
     * stops the caller.
     */
    private void customeEventForFirebase(String itemName) {
        try {
            if (arraylistdetail != null) {
                Bundle bundle = new Bundle();
                bundle.putString("video_id", arraylistdetail.getResURL() + "/" + arraylistdetail.getId());
                bundle.putString("video_name", arraylistdetail.getName().length() < 36 ? arraylistdetail.getName() : arraylistdetail.getName().substring(0, 35));
                mFirebaseAnalytics.logEvent(itemName, bundle);
            }
            AppEventsLogger logger = AppEventsLogger.newLogger(getActivity());
            Bundle bundle = new Bundle();
            bundle.putString("video_id", arraylistdetail.getResURL() + "/" + arraylistdetail.getId());
            bundle.putString("video_name", arraylistdetail.getName().length() < 36 ? arraylistdetail.getName() : arraylistdetail.getName().substring(0, 35));
            logger.logEvent(itemName, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Downloads the items one after another, continuing with the next one when each finishes.
    private void downloadTemplates(ArrayList<DownloadItem> ImageAudioMdels) {
        // per is each item's share of the bar: with 4 items it is 25.0, so item index 2 starts at
        // 50. The list must hold more than downloadCnt items, or get throws and the catch only
        // prints it.
        try {
            float per = (100.0f / ImageAudioMdels.size());
            DownloadItem models = ImageAudioMdels.get(downloadCnt);
            Logger.logger("template: baseurl " + models.getBaseurl());
            Logger.logger("template: retrive " + models.getSourceUrl());
            Logger.logger("template: local " + models.getTargetPath());
            downloadUtil = DownloadUtil.getInstance();
            downloadUtil.downloadFile(new InputParameter.Builder(models.getBaseurl(), models.getSourceUrl(), models.getTargetPath()).setCallbackOnUiThread(true).build(), new DownloadListener() {
                @Override
                public void onFinish(File file) {
                    // Callbacks run on the UI thread. If the host is gone or destroyed, the chain
                    // stops here, without counting the item or starting the next one.
                    if (activity == null) {
                        return;
                    }
                    if (activity.isDestroyed()) {
                        return;
                    }
                    // The finished file at the item's target path is handed to
                    // Utils.changeExtension before any bookkeeping.
                    File oldNewpath= new File(models.getTargetPath());
                    Utils.changeExtension(oldNewpath);
                    Logger.logger("template: " + models.getTargetPath());
                    // For items whose getModel() is false, the selected template's row is written:
                    // updated in place when it already exists, keeping its stored favorites value,
                    // or inserted with favorites "0". The nine array entries follow the same order
                    // in both cases.
                    if (!models.getModel()) {
                        String id = selectedVideoModel.getId();
                        boolean isDataInserted = DataAccess.chkitemInserted(activity, id);
                        if (isDataInserted) {
                            ItemModel detailModel = DataAccess.getItemDetailById(activity, id);

                            String itemarr[] = {id,
                                    selectedVideoModel.getVideoId(),
                                    selectedVideoModel.getName(),
                                    selectedVideoModel.getView(),
                                    selectedVideoModel.getDownload(), detailModel.getFavorites(),
                                    selectedVideoModel.getType(),
                                    selectedVideoModel.getJson(),
                                    selectedVideoModel.getShare()};
                            DataAccess.updateItemById(activity, id, itemarr);
                        } else {
                            String itemarr[] = {id,
                                    selectedVideoModel.getVideoId(),
                                    selectedVideoModel.getName(),
                                    selectedVideoModel.getView(),
                                    selectedVideoModel.getDownload(), "0",
                                    selectedVideoModel.getType(),
                                    selectedVideoModel.getJson(),
                                    selectedVideoModel.getShare()};

                            DataAccess.insertitemdetail(activity, itemarr);
                        }
                    }

                    // Advances to the next item. When all are done, the ad type setting decides
                    // the finish: 0 or 2 closes the dialog and opens the editor at once, and 1
                    // turns the dialog into a success state whose check button opens the editor.
                    // Otherwise the method recurses for the next item.
                    downloadCnt += 1;
                    if (downloadCnt >= ImageAudioMdels.size()) {

                        try {
                            if (JSONAppSetting.getInstance(getContext()).getTemplates_download_ad_type_127_up() == 0 ||
                                    JSONAppSetting.getInstance(getContext()).getTemplates_download_ad_type_127_up() == 2) {
                                if (dialogProgressDialog != null && dialogProgressDialog.isShowing()) {
                                    dialogProgressDialog.dismiss();
                                }
                                openNextActivity();
                            } else if (JSONAppSetting.getInstance(getContext()).getTemplates_download_ad_type_127_up() == 1) {
                                if (dialogProgressDialog != null && dialogProgressDialog.isShowing()) {
                                    TextView txt_dialogtitle = dialogProgressDialog.findViewById(R.id.txt_dialogtitle);
                                    ImageView tvCancel = dialogProgressDialog.findViewById(R.id.tvCancel);
                                    txt_dialogtitle.setText("Download Success");
                                    tvCancel.setImageResource(R.drawable.ic_check);
                                    // The check button replaces the close listener that
                                    // openProgressDialog set, so the tap now also opens the
                                    // editor.
                                    dialogProgressDialog.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (dialogProgressDialog != null && dialogProgressDialog.isShowing()) {
                                                dialogProgressDialog.dismiss();
                                            }
                                            openNextActivity();
                                        }
                                    });

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    } else {
                        downloadTemplates(ImageAudioMdels);
                    }
                }

                @Override
                public void onProgress(int progress, long downloadedBytes, long totalBytes) {
                    try {
                        // The overall percent is the item's own percent divided by the item count
                        // in integer arithmetic, plus the share of finished items. With 4 items,
                        // 50 percent of item index 1 gives 50 / 4 = 12, plus 1 × 25.0, so 37 after
                        // truncation.
                        int newProgress = (int) ((progress / ImageAudioMdels.size()) + downloadCnt * (per));

                        if (dialogProgressDialog != null && dialogProgressDialog.isShowing() && progress_bar != null) {
                            progress_bar.setProgress(newProgress);
                        }
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(String errorMessage) {
                    // A failure ends the chain: the dialog closes and no later item is fetched.
                    // downloadCnt keeps the failed index until onClose resets it.
                    Toast.makeText(activity, "Download Fail", Toast.LENGTH_SHORT).show();
                    if (dialogProgressDialog != null && dialogProgressDialog.isShowing()) {
                        dialogProgressDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the list of missing files for the given tag, then either downloads them behind the
     * progress dialog or, when nothing is missing, opens the editor directly. Without a network
     * connection, only a toast is shown.
     */
    @Override
    public void onClose(int tag) {
        switch (tag) {
            case INTER1:
                ArrayList<DownloadItem> downloadMdels = new ArrayList<>();
                downloadMdels.clear();
                // Each AI model name becomes an item fetched from ModelBaseURL as name + ".model"
                // into a name + ".model.crt" path, with isEncrypt true. Names whose ".model" file
                // already exists are skipped, and an unreadable array entry is printed and
                // skipped.
                if (jsonAIModel != null) {
                    for (int i = 0; i < jsonAIModel.length(); i++) {
                        try {
                            String sourceUrl = jsonAIModel.getString(i) + ".model";
                            String targetPath = Utils.createModelStorageDir().getAbsolutePath() + File.separator + jsonAIModel.getString(i) + ".model";
                            File modelFile = new File(targetPath);
                            if (!modelFile.exists()) {
                                Boolean isEncrypt = true;
                                String crtPath = targetPath + ".crt";
                                downloadMdels.add(new DownloadItem(MyApp.getInstance().ModelBaseURL, sourceUrl, jsonAIModel.getString(i), isEncrypt, crtPath));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // The template's source.cnt is queued only when it is not already local; it comes
                // from BaseURL into source.cnt.crt in the template folder, with isEncrypt false.
                // The template_download event is logged only in that case.
                if (!checklocaldata(selectedVideoModel)) {
                    customeEventForFirebase("template_download");
                    String sourceUrl = arraylistdetail.getResURL() + "/source.cnt";
                    String targetPath = Utils.createStorageDir(selectedVideoModel).getAbsolutePath() + File.separator + "source.cnt.crt";
                    Boolean isEncrypt = false;
                    downloadMdels.add(new DownloadItem(MyApp.getInstance().BaseURL, sourceUrl, "-", isEncrypt, targetPath));
                }

                if (downloadMdels.size() > 0) {
                    if (Utility.isNetworkAvailable(activity)) {
                        // downloadCnt must be reset before the first call, because
                        // downloadTemplates reads its current item by that index.
                        downloadCnt = 0;
                        openProgressDialog("Template Downloading");
                        downloadTemplates(downloadMdels);
                    } else {
                        Toast.makeText(activity, "No internet connectivity", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    openNextActivity();
                }
                break;
            case INTER2:
                ArrayList<DownloadItem> aiDownloadMdels = new ArrayList<>();
                aiDownloadMdels.clear();
                if (jsonAIModel != null) {
                    for (int i = 0; i < jsonAIModel.length(); i++) {
                        try {
                            String sourceUrl = jsonAIModel.getString(i) + ".model";
                            String targetPath = Utils.createModelStorageDir().getAbsolutePath() + File.separator + jsonAIModel.getString(i) + ".model";
                            File modelFile = new File(targetPath);
                            if (!modelFile.exists()) {
                                Boolean isEncrypt = true;
                                String crtPath = targetPath + ".crt";
                                aiDownloadMdels.add(new DownloadItem(MyApp.getInstance().ModelBaseURL, sourceUrl, jsonAIModel.getString(i), isEncrypt, crtPath));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Type "10" templates need source.cnt only when the theme has text effects;
                // without them, only the AI models are fetched.
                try {
                    if (themeJson != null && themeJson.getTextEffectList() != null && themeJson.getTextEffectList().size() > 0) {
                        if (!checklocaldata(selectedVideoModel)) {
                            customeEventForFirebase("template_download");
                            String sourceUrl = arraylistdetail.getResURL() + "/source.cnt";
                            String targetPath = Utils.createStorageDir(selectedVideoModel).getAbsolutePath() + File.separator + "source.cnt.crt";
                            Boolean isEncrypt = false;
                            aiDownloadMdels.add(new DownloadItem(MyApp.getInstance().BaseURL, sourceUrl, "-", isEncrypt, targetPath));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (aiDownloadMdels.size() > 0) {
                    if (Utility.isNetworkAvailable(activity)) {
                        downloadCnt = 0;
                        openProgressDialog("Template Downloading");
                        downloadTemplates(aiDownloadMdels);
                    } else {
                        Toast.makeText(activity, "No internet connectivity", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    openNextActivity();
                }
                break;
        }
    }

    /**
     * Shows the use button and clears the full-screen flag. The unlock is stored as status "0" for
     * RESNAME only when the one-time-lock preference is on; otherwise it lasts only for this view,
     * and initData shows a rewarded-locked template as locked again next time.
     */
    public void unlockedTemplate() {
        if (Videoly_LASPrefbs.getInstance(getActivity()).getIsTemplateOnetimeLock()) {
            String strdetail[] = {RESNAME, "0"};
            DataAccess.updateRewardedStatusByResName(getActivity(), RESNAME, strdetail);
        }
        addNameToUseNowButton();
        ll_unloack.setVisibility(View.INVISIBLE);
        ll_notsupported.setVisibility(View.INVISIBLE);
        MyApp.getInstance().isInterstitalOrRewardadedShowing = false;
    }


    /**
     * Asks PreCacheAdsStatic for its alternate rewarded ad. When the listener reports true, a
     * separate unlock event is logged with RESNAME and the template unlocks; otherwise a toast
     * says no video ad is available.
     */
    private void videoAdNotAvailableCloseDialog() {
        PreCacheAdsStatic.showAppLovinReward(getContext(), new PreCacheAdsStatic.OnApplovinRewardedResponseListener() {
            @Override
            public void onClose(Boolean isAdmobUsed) {
                if (isAdmobUsed) {
                    isFullscreenAdShow = true;
                    Bundle bundle = new Bundle();
                    bundle.putString("video_id", RESNAME);
                    bundle.putString("ad_type", "Rewarded");
                    mFirebaseAnalytics.logEvent("Applovin_UnlockedTemplate", bundle);
                    unlockedTemplate();
                } else {
                    Toast.makeText(getActivity(), "Video Ad is not available", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Starts the share download only when base URL plus source URL forms a valid URL; otherwise a
     * toast reports the bad path. On finish, the dialog closes, the file goes through
     * Utils.changeExtension and the share step runs; on failure, a toast shows and the dialog
     * closes.
     */
    void fileDownload(String baseurl, String sourceurl, String localpath) {
        if (URLUtil.isValidUrl(baseurl + sourceurl)) {
            downloadstart = true;
            downloadUtil = DownloadUtil.getInstance();
            downloadUtil.downloadFile(new InputParameter.Builder(baseurl, sourceurl, localpath).setCallbackOnUiThread(true).build(), new DownloadListener() {
                @Override
                public void onFinish(File file) {
                    downloadstart = false;
                    if (dialogProgressDialog != null && dialogProgressDialog.isShowing()) {
                        dialogProgressDialog.dismiss();
                    }
                    Utils.changeExtension(new File(localpath));
                    shareImageToSocialMedia();


                }

                @Override
                public void onProgress(int progress, long downloadedBytes, long totalBytes) {
                    try {
                        if (dialogProgressDialog != null && dialogProgressDialog.isShowing() && progress_bar != null) {
                            // Progress here is the single file's own percent, unlike the scaled
                            // value in downloadTemplates.
                            progress_bar.setProgress(progress);
                        }
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(String errorMessage) {
                    downloadstart = false;
                    Toast.makeText(activity, "Download Fail", Toast.LENGTH_SHORT).show();
                    if (dialogProgressDialog != null && dialogProgressDialog.isShowing()) {
                        dialogProgressDialog.dismiss();
                    }
                }
            });
        } else {
            Toast.makeText(activity, "Error on Image path", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shares sample.webp from the "quotes" storage folder with a link from getDynamicLink, and
     * logs photo_image_share, only when that file exists. Any exception closes every activity in
     * the task and restarts MainActivity with CLEAR_TOP and SINGLE_TOP.
     */
    private void shareImageToSocialMedia() {
        try {
            String dynamicLinkUrl = getDynamicLink(arraylistdetail.getResURL(), arraylistdetail.getType());
            String sampleFile = Utils.createStorageDir("quotes").getAbsolutePath() + "/sample.webp";
            if (new File(sampleFile).exists()) {
                customeEventForFirebasePhoto("photo_image_share");
                Utils.shareImageWithProvider(activity, 6, sampleFile, dynamicLinkUrl);
            }
        }catch (Exception e){
            getActivity().finishAffinity();
            safeStartActivity(this, new Intent(getActivity(), MainActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }

    }

    /**
     * Base64-encodes the template id and the type, builds a referrer query from them and
     * URL-encodes the whole query, so its '=' and '&' become %3D and %26, then appends it to
     * Constants.LYRICALLY_DYNAMIC_LINK. Base64.DEFAULT ends each value with a newline, which
     * becomes %0A. UTF-8 is a standard charset, so the empty-string return is only a formal path.
     */
    private String getDynamicLink(String tepmateid, String type) {
        try {
            String eun_templateID = Base64.encodeToString(tepmateid.getBytes(), Base64.DEFAULT);
            String eun_type = Base64.encodeToString(type.getBytes(), Base64.DEFAULT);
            String queryurl = "referrer=sharecamp&tmpid=" + eun_templateID + "&type=" + eun_type;
            String encodedQuery = URLEncoder.encode(queryurl, "utf-8");
            return Constants.LYRICALLY_DYNAMIC_LINK + encodedQuery;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * Same idea as customeEventForFirebase, but with id and name keys and Firebase only.
     */
    private void customeEventForFirebasePhoto(String itemName) {
        try {
            if (arraylistdetail != null) {
                Bundle bundle = new Bundle();
                bundle.putString("id", arraylistdetail.getResURL() + "/" + arraylistdetail.getId());
                bundle.putString("name", arraylistdetail.getName().length() < 36 ? arraylistdetail.getName() : arraylistdetail.getName().substring(0, 35));
                mFirebaseAnalytics.logEvent(itemName, bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the bitmap currently shown in the image view as filesDir/.viddata/resURL/sample.jpg
     * and returns that path. PNG ignores the quality value, so the file holds PNG data despite its
     * name. Returns an empty string when the drawable is not a BitmapDrawable or the write fails.
     */
    public String getLocalBitmapUri(ImageView imageView) {
        String bmpPath = "";
        if (imageView.getDrawable() instanceof BitmapDrawable) {
            Bitmap bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            try {
                File dir = new File(getActivity().getFilesDir(), ".viddata/" + arraylistdetail.getResURL() + "/");
                File bmpFile = new File(dir, "sample.jpg");
                bmpFile.getParentFile().mkdirs();
                Logger.logger("bmpPath : " + bmpFile.getAbsolutePath());
                FileOutputStream out = new FileOutputStream(bmpFile);
                bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.close();
                bmpPath = bmpFile.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bmpPath;
    }

    /**
     * Writes a debug log line, then starts the intent from the activity; a null intent is ignored.
     */
    public static void safeStartActivity(FragmentActivity fragmentactivity, Intent intent) {
        com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/FragmentActivity;->startActivity(Landroid/content/Intent;)V");
        if(intent == null) {
            return;
        }
        fragmentactivity.startActivity(intent);
    }

    /**
     * Same as the activity overload, but starts through the fragment, which must be attached to
     * its host for the call to succeed.
     */
    public static void safeStartActivity(TemplatePhotoFragment templatePhotoFragment, Intent intent) {
        com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Lvideo/videoly/fragments/TemplatePhotoFragment;->startActivity(Landroid/content/Intent;)V");
        if(intent == null) {
            return;
        }
        templatePhotoFragment.startActivity(intent);
    }

    /**
     * Shows a bottom sheet saying that the template needs a newer app version. UPDATE opens the
     * store page through the market scheme, falls back to the web store page when no app handles
     * that scheme, then closes the sheet; NOT NOW only closes it.
     */
    private void openUpdateDialog() {
        dialogUpdate = new BottomSheetDialog(getActivity(), R.style.RoundedCornersDialog);
        dialogUpdate.setContentView(R.layout.dialog_commonlayout);
        dialogUpdate.setCanceledOnTouchOutside(false);
        dialogUpdate.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogUpdate.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView image_header = dialogUpdate.findViewById(R.id.img_info);
        image_header.setImageResource(R.drawable.ic_warning);
        image_header.setVisibility(View.VISIBLE);

        // The warning icon's drawable is read back as a bitmap so a gradient can be applied to it.
        image_header.setImageBitmap(BitmapUtils.addGradientToBitmap(((BitmapDrawable) image_header.getDrawable()).getBitmap()));

        TextView txt_header = dialogUpdate.findViewById(R.id.txt_header);
        TextView txt_message = dialogUpdate.findViewById(R.id.txt_message);
        txt_header.setText("Update Required !!");
        txt_message.setText(getActivity().getResources().getString(R.string.video_not_support_msg));

        TextView txt_button_positive = dialogUpdate.findViewById(R.id.txt_button_positive);
        TextView txt_button_negative = dialogUpdate.findViewById(R.id.txt_button_negative);
        txt_button_positive.setText("UPDATE");
        txt_button_negative.setText("NOT NOW");

        dialogUpdate.findViewById(R.id.txt_button_positive).setOnClickListener(v1 -> {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + getActivity().getPackageName()));
                safeStartActivity(getActivity(), intent);
            } catch (ActivityNotFoundException e) {
                safeStartActivity(getActivity(), new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
            }
            if (dialogUpdate != null && dialogUpdate.isShowing()) {
                dialogUpdate.dismiss();
            }
        });

        (dialogUpdate.findViewById(R.id.txt_button_negative)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialogUpdate != null && dialogUpdate.isShowing()) {
                    dialogUpdate.dismiss();
                }
            }
        });

        dialogUpdate.show();
    }

    /**
     * Holds the update sheet so its buttons can check whether it is showing and dismiss it.
     */
    BottomSheetDialog dialogUpdate = null;

}
