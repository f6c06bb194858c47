/*
 * Shows one template's details and decides whether it is usable now, locked behind a rewarded ad
 * or paywall, or needs an app update, then downloads its files before opening an editor. Views are
 * bound at once when the template data is complete, otherwise after ApiRequester returns it. Using
 * a template runs startTemplateDownload and then onAdClosed, which queues missing files for
 * downloadFiles. The finished progress dialog's use-now button leads to openTemplateEditor, either
 * directly or by requesting an interstitial. The buttons share the clickEnabled guard, and the
 * download chain shares downloadIndex, selectedTemplate and the dialog fields.
 */
package app.preview;

import video.videoly.videolycommonad.videolyadservices.PreCacheAdsStatic;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.GlideException;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.util.ArrayList;

import app.api.ApiRequester;
import app.data.TemplateConfig;
import video.videoly.Database.model.ItemModel;
import video.videoly.Database.DataAccess;
import com.dalravik.library.download.DownloadListener;
import com.dalravik.library.download.DownloadUtil;
import com.dalravik.library.download.InputParameter;
import logging.AppLog;
import video.videoly.model.DownloadItem;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;
import app.res.StyleIds;
import app.settings.ItemGroup;
import app.settings.ListStorage;
import app.settings.RandomListHolder;
import app.settings.RemoteSettings;
import app.settings.StoreItem;
import video.videoly.downloder.Utils;
import video.videoly.downloder.ModelVideo;
import template.TemplateItem;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.json.JSONArray;
import org.json.JSONException;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;

import video.videoly.activity.MainActivity;
import video.videoly.activity.PhotoEditActivity;
import video.videoly.activity.ActivityPremiumOffer;
import video.videoly.activity.PremiumTemplateOfferActivity;
import video.videoly.activity.SteadyAIPhotoEditActivity;
import video.videoly.activity.TemplateDetailActivity;
import video.videoly.inapp.InAppPurchaseActivity;
import video.videoly.inapp.SubscriptionManager;
import video.videoly.utils.Utility;
import video.videoly.utils.Constants;
import video.videoly.utils.BitmapUtils;
import video.videoly.utils.PrefManager;
import video.videoly.videolycommonad.videolyadservices.AdAvailability;
import video.videoly.videolycommonad.videolyadservices.AdConfig;
import video.videoly.videolycommonad.videolyadservices.AdAction;
import video.videoly.videolycommonad.videolyadservices.AdManager;
import video.videoly.videolycommonad.videolyadservices.AdManager2;
import video.videoly.videolycommonad.videolyadservices.RevenueTracker;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolyadservices.AdPrefs;
import video.videoly.videolycommonad.videolyadservices.AdUnit;
import video.videoly.videolycommonad.videolyadservices.MainThreadRunner;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * Implements AdManager2.AdManagerListener so the app-wide ad manager can call onAdClosed with a
 * mode. The same method is also called directly with MODE_DOWNLOAD, MODE_AI and MODE_UNLOCK.
 */
public class TemplateDetailFragment extends Fragment implements AdManager2.AdManagerListener {
    /**
     * Snapshot built in bindTemplateViews and set by the use and unlock clicks. The download chain
     * reads it for the storage directory and for the item record written after the template source
     * finishes.
     */
    private ModelVideo selectedTemplate;


    FirebaseAnalytics analytics;

    int launchMode;
    /**
     * Used for toasts, network checks, database writes and finishing after an editor starts. A
     * fragment rebuilt by the system starts with this field empty, so onCreate restores it from
     * the attached activity.
     */
    AppCompatActivity hostActivity;
    /**
     * May arrive partly filled. onResourceResult then overwrites its fields from the fetched store
     * item before the views are bound.
     */
    TemplateItem templateItem;
    ImageView thumbnailView;
    TextView titleText;
    LinearLayout photoShareLayout;
    ProgressBar loadingBar;


    /* ================= UI ================= */

    LinearLayout useButtonLayout, watchAdLayout, unlockLayout;
    LinearLayout detailsLayout,  picturesLayout;

    TextView creditsText, picturesCountText,actionText,headerText,aiHintText;
    ImageView aiHintIcon;

    /**
     * Modes passed to onAdClosed. MODE_UNLOCK skips all downloads and opens the editor
     * directly.
     */
    final int MODE_DOWNLOAD = 1;
    /**
     * MODE_AI queues the template source only when the config lists text effects, while
     * MODE_DOWNLOAD queues it whenever it is not yet on disk.
     */
    final int MODE_AI = 2;
    final int MODE_UNLOCK = 5;

    /**
     * Points at the most recently built fragment until that fragment is destroyed.
     */
    public static TemplateDetailFragment currentInstance;

    /**
     * Parsed from the template JSON by loadTemplateConfig. It stays null when that JSON is empty
     * or fails to parse, and the premium check and the AI title then take their default branches.
     */
    private TemplateConfig templateConfig;

    public FrameLayout adContainer;

    /**
     * The template is also kept in the arguments Bundle, so an instance that the system rebuilds
     * restores it, and its host activity, in onCreate.
     */
    public static TemplateDetailFragment newInstance(AppCompatActivity activity,
                                                     TemplateItem templateItem,
                                                     int mode) {
        TemplateDetailFragment fragment = new TemplateDetailFragment();
        // Replaced on every call. It is cleared only by the onDestroy of the fragment it points
        // to.
        currentInstance = fragment;
        fragment.templateItem = templateItem;
        fragment.hostActivity = activity;
        fragment.launchMode = mode;
        Bundle args = new Bundle();
        args.putSerializable("template", templateItem);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set when a reward is earned on either ad path and cleared at the start of showRewardedAd.
     * When true, onUseNowClick skips the interstitial, and dismissing the rewarded ad starts the
     * download.
     */
    boolean rewardUnlocked = false;

    /**
     * Creates the app-wide AdManager2 on first use, with the application context and this fragment
     * as listener. It then requests the main-activity interstitial only if none is ready, the
     * placement exists and AdManager2.isAdReady passes. A manager that already exists keeps its
     * current listener here.
     */
    private void preloadInterstitial() {
        if (MyApp.getInstance().adManager == null) {
            MyApp.getInstance().adManager = new AdManager2(getContext().getApplicationContext(), this);
        }
        if (!MyApp.getInstance().adManager.isInterstitialReady()) {
            AdConfig adConfig = MyApp.getInstance().getAdConfig();

            AdUnit interstitial = adConfig.getAdPlacement(AdPlacement.INTERSTITIAL_MAINACTIVITY);
            if (interstitial != null && AdManager2.isAdReady(getContext(), interstitial)) {
                String adUnit = interstitial.getUnitId();
                MyApp.getInstance().adManager.loadInterstitial(adUnit, true, AdPlacement.INTERSTITIAL_MAINACTIVITY);
            }

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutIds.fragment_template_detail, container, false);

        analytics = FirebaseAnalytics.getInstance(getActivity());

        adContainer =  view.findViewById(ResourceIds.preview_container);
        actionText = view.findViewById(ResourceIds.action_text);
        thumbnailView = view.findViewById(ResourceIds.thumbnail);
        loadingBar = view.findViewById(ResourceIds.loading_bar);
        // Hidden here and shown again only while a fetch or a thumbnail load is running.
        loadingBar.setVisibility(View.GONE);
        creditsText = view.findViewById(ResourceIds.credits_text);
        useButtonLayout = view.findViewById(ResourceIds.use_button);
        unlockLayout = view.findViewById(ResourceIds.unlock_layout);
        watchAdLayout = view.findViewById(ResourceIds.watch_ad_layout);
        picturesCountText = view.findViewById(ResourceIds.pictures_count);
        picturesLayout = view.findViewById(ResourceIds.pictures_layout);
        detailsLayout = view.findViewById(ResourceIds.details_layout);
        photoShareLayout = view.findViewById(ResourceIds.photo_share_layout);
        titleText = view.findViewById(ResourceIds.title_text);

        // All three action layouts start hidden, and bindTemplateViews reveals the one that
        // matches the lock state.
        useButtonLayout.setVisibility(View.GONE);
        unlockLayout.setVisibility(View.GONE);
        watchAdLayout.setVisibility(View.GONE);
        headerText = view.findViewById(ResourceIds.header_text);
        aiHintText = view.findViewById(ResourceIds.ai_hint_text);
        aiHintIcon = view.findViewById(ResourceIds.ai_hint_icon);

        // The loader must exist before the completeness check, because an incomplete template is
        // fetched through it right away.
        initModelLoader();


        // Only ResURL is needed for the request. onResourceResult later binds the views and hides
        // the bar, or finishes the activity when no item comes back.
        if (!isTemplateDataComplete()) {
            modelLoader.sendResourceUrlRequest( templateItem.getResURL());
            loadingBar.setVisibility(View.VISIBLE);
        } else {
            bindTemplateViews();
        }

        // Runs on both branches, so an interstitial can load while the template is still being
        // fetched.
        preloadInterstitial();

        photoShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logTemplateEventFull("photo_download");
                // With showAd false the dialog's use-now button is hidden and no banner is loaded
                // for this download.
                showProgressDialog("Photos Downloading", false);
                // Downloads "<ResURL>/sample.webp" from baseUrl into the quotes directory.
                // Sharing starts only after the download completes.
                String url = templateItem.getResURL() + "/sample.webp";
                downloadRemoteFile(MyApp.getInstance().baseUrl, url , Utils.createThumbImageFile("quotes").getAbsolutePath());

            }
        });

        return view;
    }

    /**
     * Reads isAdTemplate from the parsed config. The result is false when no config was parsed or
     * the call throws. openTemplateEditor uses it to route type "-2" templates.
     */
    private boolean isTemplatePremium() {
        boolean isPremium =  false;
        try {
            if ( templateConfig != null) {
                isPremium = templateConfig.isAdTemplate();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isPremium;
    }


    /**
     * Returns false when any of id, JSON, name or resource URL is null or empty, stopping at the
     * first missing field. If a check throws, the initial true is returned.
     */
    private boolean isTemplateDataComplete() {
        boolean status  = true;

        try {
            if (templateItem.getId()  == null || templateItem.getId().equals("")) {
                status = false;
            } else if (templateItem.getJson() == null || templateItem.getJson().equals("")) {
                status = false;
            } else if (templateItem.getName() == null || templateItem.getName().equals("")) {
                status = false;
            } else if (templateItem.getResURL() == null || templateItem.getResURL().equals("")) {
                status = false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return status;
    }

    /**
     * Fills the screen from templateItem, parses its config and picks which action layout to show.
     * It runs either from onCreateView or after the fetch. The whole body sits in one try, so an
     * exception partway through leaves the later views and listeners unset.
     */
    private void bindTemplateViews() {
        try {

            adContainer.setVisibility(View.VISIBLE);
            detailsLayout.setVisibility(View.VISIBLE);

            String displayText = templateItem.getName();
            titleText.setText(displayText);

            String assetPath = getSampleVideoPath(templateItem.getResURL());
            // Prefers a local sample.mp4 from the directory looked up by ResURL. Otherwise it
            // uses sample.jpg under baseUrl plus ResURL.
            String imageRef = assetPath.equals("") ? MyApp.getInstance().baseUrl + templateItem.getResURL() +File.separator + "sample.jpg" : assetPath;
            // Either Glide listener callback hides the bar again. Both return false, so Glide
            // still delivers the image or error to the view.
            loadingBar.setVisibility(View.VISIBLE);

            // DiskCacheStrategy.ALL keeps both the source data and the decoded result on disk.
            RequestBuilder requestBuilder = (RequestBuilder) Glide.with(getContext())
                    .asBitmap()
                    .load(imageRef)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            requestBuilder.listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onResourceReady(Bitmap resource, Object model,
                                               Target<Bitmap> target, DataSource dataSource,
                                               boolean isFirstResource) {
                    loadingBar.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model,
                                            Target<Bitmap> target, boolean isFirstResource) {
                    loadingBar.setVisibility(View.GONE);
                    return false;
                }
            }).into(thumbnailView);

            // Must run before maxCount and modelNames are read below, since it can set the
            // app-wide MyApp.maxCount from the config's photo count.
            loadTemplateConfig( templateItem);

            // The template source lives at baseUrl + ResURL + "/source.cnt". This URL and the
            // fields copied below form the ModelVideo used for storage lookups and the database
            // record.
            String path = MyApp.getInstance().baseUrl + templateItem.getResURL()  +"/"+"source.cnt";

            ModelVideo info = new ModelVideo();
            info.setVideoId(templateItem.getResURL());
            info.setResUrl(templateItem.getResURL());
            info.setVideoUrl(path);
            info.setId(templateItem.getId());
            info.setName(templateItem.getName());
            info.setDownload(templateItem.getItemDownload());
            info.setView(templateItem.getItemView());
            info.setStatus(templateItem.getStatus());
            info.setType(templateItem.getType());
            info.setJson(templateItem.getJson());
            info.setShare(templateItem.getItemShare());
            info.setQuotes(templateItem.getQuotes());


            // maxCount is app-wide and keeps its last value when the config names no photo count.
            // Example: 3 gives "1~3 PICTURES", 1 gives "1 PICTURE", and 0 shows no_picture_label.
            int maxAllowed = MyApp.getInstance().maxCount;

            if (maxAllowed < 1) {
                picturesLayout.setVisibility(View.INVISIBLE);
                picturesCountText.setText(StringIds.no_picture_label);
            } else {
                picturesLayout.setVisibility(View.VISIBLE);

                String imageLimitText = MyApp.getInstance().maxCount == 1 ? "1 PICTURE"
                        : "1~" + MyApp.getInstance().maxCount + " PICTURES";

                picturesCountText.setText(getString(StringIds.pictures_prefix) + imageLimitText);
            }

            // a downloaded template stays unlocked when one-time unlock is enabled
            boolean downloaded = isTemplateDownloaded(info) && AdPrefs.getInstance(getActivity()).isTemplateOnetimeLock();
            // Utility.appVerstion must return a whole number for this parse. Otherwise the catch
            // ends binding.
            int currentVersion = Integer.parseInt(Utility.appVerstion(getActivity()));

            // The type must be one that Constants supports, and the app version must be at least
            // the template's versionCode. Otherwise only the update prompt, held in watchAdLayout,
            // is shown.
            if ( Constants.chkVideoTypeSupported(templateItem.getType())
                    && (currentVersion >= templateItem.getVersionCode())) {


                // pro users and unlocked downloads bypass the lock
                if (downloaded || SubscriptionManager.isPro(getActivity())) {
                    updateCredits();
                    unlockLayout.setVisibility(View.INVISIBLE);
                    watchAdLayout.setVisibility(View.INVISIBLE);
                } else {

                    // template is locked behind a rewarded ad
                    if (templateItem.getRewardedLock().equals("1")) {
                        // A stored value of "0" means unlocked; unlockTemplate writes it. With no
                        // record, insertRewardedStatusDetail is called with {id, "1"}, and the template
                        // shows as locked.
                        String templateId = templateItem.getResURL();
                        boolean contains = DataAccess.chkRewardedStatusInserted(getActivity(), templateId);

                        String rewarded = "1";
                        if (!contains) {
                            String[] rewardText = {templateId, "1"};
                             DataAccess.insertRewardedStatusDetail(getActivity(), rewardText);
                        } else {
                             rewarded = DataAccess.getRewardedStatusByResName(getActivity(), templateId);
                        }
                        if (contains && (rewarded.equals("0"))) {
                            updateCredits();
                            unlockLayout.setVisibility(View.INVISIBLE);
                            watchAdLayout.setVisibility(View.INVISIBLE);
                        } else {
                            useButtonLayout.setVisibility(View.INVISIBLE);
                            unlockLayout.setVisibility(View.VISIBLE);
                            watchAdLayout.setVisibility(View.INVISIBLE);
                            try {
                                // firstTemplateUsed defaults to true, so unless the remote
                                // first-AI flag is on, the pro hint depends only on
                                // isAiTemplatePro. Example: with the flag on and the preference
                                // unset, the value is false and the first AI template shows the ad
                                // hint. Once onUseTemplateClick or a reward sets the preference,
                                // the same template shows the pro hint.
                                Boolean firstTemplateUsed = true;
                                boolean checkFirstAi = RemoteSettings.getInstance(getActivity()).isFirstAiTempOpenWhenProTrue();
                                if(checkFirstAi) {
                                     firstTemplateUsed = PrefManager.getBoolean2(getActivity(), "is_first_ai_template_used", false);
                                }
                                if (templateItem.getType().equals("10") && firstTemplateUsed && RemoteSettings.getInstance(getActivity()).isAiTemplatePro()) {
                                    aiHintText.setText(StringIds.unlock_with_pro);
                                    aiHintIcon.setImageResource(DrawableIds.ic_pro_unlock);
                                } else {
                                    aiHintText.setText(StringIds.unlock_with_ad);
                                    aiHintIcon.setImageResource(DrawableIds.ic_ad_unlock);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    } else {
                        // A rewardedLock other than "1" makes the template usable at once.
                        updateCredits();
                        unlockLayout.setVisibility(View.INVISIBLE);
                        watchAdLayout.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                // the template needs a newer app version
                useButtonLayout.setVisibility(View.INVISIBLE);
                unlockLayout.setVisibility(View.INVISIBLE);
                watchAdLayout.setVisibility(View.VISIBLE);
            }

            // Each listener captures this binding's ModelVideo, so a click always acts on the
            // snapshot built here.
            useButtonLayout.setOnClickListener(view -> onUseTemplateClick(info,view));

            watchAdLayout.setOnClickListener(view -> onAdButtonClick(view));

            unlockLayout.setOnClickListener(view -> onRequestUnlockClick(info,view));
            // Type "10" takes the AI path throughout this class. Its action title depends on the
            // config's sdAiTask, where "2" selects ai_task_title.
            boolean isAIprompt = templateItem.getType().equalsIgnoreCase("10");
            if (isAIprompt) {
                if (templateConfig != null && templateConfig.getSdAiTask().equals("2")) {
                    actionText.setText(StringIds.ai_task_title);
                } else {
                    actionText.setText(("AI "+getString(StringIds.template_action_title)));
                }

            }
            else {
                actionText.setText(StringIds.template_action_title);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Ignores taps while clickEnabled is false, then blocks every button for 2 seconds through a
     * Handler on the calling thread. It marks the first AI template as used and starts the
     * download only when the host allows it. Because of the cast, the host must be a
     * TemplateDetailActivity.
     */
    private void onUseTemplateClick(ModelVideo info, View v) {

        if (!clickEnabled) return;
        clickEnabled = false;
        new Handler().postDelayed(() -> {
            resetUseClick();
        }, 2000);

        selectedTemplate = info;

        String itemType = templateItem.getType();
        if (itemType.equals("10")) {
            PrefManager.setBoolean(getActivity(), "is_first_ai_template_used",true);
        }
        if (((TemplateDetailActivity) getActivity()).canStartDownload()) {
            startTemplateDownload();
        }

    }

    /**
     * Bumps AdManager2.showCount and calls onAdClosed directly, without showing an ad. Type "10"
     * goes to MODE_AI and every other type to MODE_DOWNLOAD. Called by the use button and after a
     * rewarded unlock.
     */
    public void startTemplateDownload() {
        AppLog.log("templatename: "+templateItem.getName());
        AdManager2.showCount++;
        if (templateItem.getType().equalsIgnoreCase("10")) {
            onAdClosed( MODE_AI, false);
        } else {
            onAdClosed( MODE_DOWNLOAD, false);
        }
    }

    /**
     * Reached from the progress dialog's use-now button once downloads finish. When the shared ad
     * manager exists and no reward was earned, it registers this fragment and requests an
     * interstitial with mode 5, which equals MODE_UNLOCK's value. Otherwise it opens the editor at
     * once through onAdClosed(MODE_UNLOCK).
     */
    public void onUseNowClick( ) {
        AdManager2.showCount++;
        if (MyApp.getInstance().adManager != null  && !rewardUnlocked) {
            logTemplateEventFull("click_usernow_photo_with_ads");
            MyApp.getInstance().adManager.addListener(this);
            MyApp.getInstance().adManager.showInterstitial(getActivity(), 5, AdPlacement.INTERSTITIAL_MAINACTIVITY,
                    AdAction.INTERSTITIAL_MAINACTIVITY_TEMPLATE_PHOTO_FRAGMENT_DOWNLOAD_DONE);
        }
        else
        {
            onAdClosed( MODE_UNLOCK, false);
        }

    }

    /**
     * Returns the path of sample.mp4 inside the storage directory Utils creates for the given
     * resource URL. It returns "" when that directory is null, the file is missing or a call
     * throws, and bindTemplateViews then loads the remote sample.jpg instead.
     */
    public String getSampleVideoPath( String categoryId) {
        String videoPath;
        try {
            if ( Utils.createStorageDir(categoryId) == null) return "";
            String localDir = Utils.createStorageDir( categoryId).getAbsolutePath();
            videoPath = localDir  + "/sample.mp4";
            if (!new File(videoPath).exists())
                return  "";

        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
        return videoPath;
    }

    /**
     * True only when source.cnt exists in the template's storage directory. A null directory or an
     * exception counts as not downloaded.
     */
    public boolean isTemplateDownloaded(ModelVideo info) {
        try {
            if (Utils.createStorageDir(info) == null) return  false;
            String localDir = Utils.createStorageDir(info).getAbsolutePath();
            String sourcePath = localDir + "/" + "source.cnt";
            if (!new File(sourcePath).exists())
                return false;


        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

        return true;
    }


    /**
     * Created by initModelLoader in onCreateView and used only to fetch missing template data.
     */
    private ApiRequester modelLoader = null;
    /**
     * Resource URL of the template being unlocked, set by onRequestUnlockClick. unlockTemplate
     * keys the rewarded status by it, and the unlock analytics events report it.
     */
    private String templateId = "";
    /**
     * One guard shared by the use, unlock and update buttons. Each reset method sets it back to
     * true 2 seconds after a tap.
     */
    private boolean clickEnabled = true;
    /**
     * Set while the photo download in downloadRemoteFile runs.
     */
    private boolean isDownloading = false;

    /**
     * Only onResourceResult does any work. The other listener methods are left empty for this
     * screen.
     */
    private void initModelLoader() {
        modelLoader = new ApiRequester(getActivity(), new ApiRequester.ResponseListener() {
            @Override
            public void onResourceResult(String templateJsonFile) {
                // A null response is ignored and leaves the loading bar showing. Otherwise the
                // first store item replaces every template field, the template is marked as not an
                // ad item and the views are bound. An empty list finishes the host activity.
                if (templateJsonFile != null) {
                    AppLog.log("Model: " + templateJsonFile);
                    ArrayList<StoreItem> storeItems = ListStorage.loadItems( templateJsonFile);
                    AppLog.log("Model: " + storeItems.size());
                    if (storeItems.size() > 0) {
                        StoreItem item = storeItems.get(0);
                        templateItem.setId(item.getId());
                        templateItem.setJsonId(item.getJsonId());
                        templateItem.setCatId(item.getCatId());
                        templateItem.setName(item.getName());
                        templateItem.setDescription(item.getDescription());
                        templateItem.setResURL(item.getResUrl());
                        templateItem.setImage(item.getImage());
                        templateItem.setItemView(item.getItemView());
                        templateItem.setItemShare(item.getItemShare());
                        templateItem.setItemDownload(item.getItemDownload());
                        templateItem.setJson(item.getJson());
                        templateItem.setDate(item.getDate());
                        templateItem.setStatus(item.getStatus());
                        templateItem.setTag(item.getTag());
                        templateItem.setType(item.getType());
                        templateItem.setQuotes(item.getQuotes());
                        templateItem.setRewardedLock(item.getRewardedLock());
                        templateItem.setVersionCode(item.getVersionCode());
                        templateItem.setLanguage(item.getLanguage());
                        templateItem.setAdItem(false);
                        bindTemplateViews();
                        loadingBar.setVisibility(View.GONE);
                    } else {
                        getActivity().finish();
                    }
                }
            }

            @Override
            public void onRandomListResult(String requestType, RandomListHolder bonusItems, String priceText) {

            }

            @Override
            public void onJsonResult(String requestType, ArrayList jsons, ItemGroup group) {

            }

            @Override
            public void onOtherListResult(String requestType, ArrayList jsons) {

            }

            @Override
            public void onTitledListResult(String catId, ArrayList storeItems) {

            }

            @Override
            public void onVsdResult(String catId, StoreItem storeItem) {

            }

            @Override
            public void onAssetIdResult(String type, String catId) {

            }

            @Override
            public void onRegistrationResult(boolean success) {

            }

            @Override
            public void onParamsListResult(String catId, ArrayList items) {

            }

            @Override
            public void onFeedbackResult(String result) {

            }

            @Override
            public void onItemListResult(String key, ArrayList tempViewItems) {

            }

            @Override
            public void onCampaignResult(String catId, ArrayList items, String modelRaw) {

            }

            @Override
            public void onAssetListResult(String catId, ArrayList items) {

            }

            @Override
            public void onDateRangeResult(String catId, ArrayList items) {

            }

            @Override
            public void onPageDataResult(String catId, ArrayList items) {

            }
        });
    }

    /**
     * The layout this serves is shown only when the template needs a newer app version. It opens
     * the update dialog behind the same 2-second click guard as the other buttons.
     */
    private void onAdButtonClick(View v) {
        if (!clickEnabled) return;

        clickEnabled = false;
        new Handler().postDelayed(this::resetAdClick, 2000);

        showPremiumDialog();

    }

    private void resetAdClick() {
        clickEnabled = true;
    }

    private BottomSheetDialog adDialog = null;

    /**
     * Builds a bottom sheet that asks the user to update the app, and a touch outside does not
     * dismiss it. The banner drawable is read back as a bitmap so a gradient can be drawn over it,
     * which requires the resource to decode as a BitmapDrawable. The positive button opens the
     * store listing and the negative button dismisses the sheet.
     */
    private void showPremiumDialog() {
        adDialog = new BottomSheetDialog(getActivity(), StyleIds.dialog_theme);
        adDialog.setContentView(LayoutIds.dialog_premium);
        adDialog.setCanceledOnTouchOutside(false);

        adDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        adDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        ImageView adTemplateImage = adDialog.findViewById(ResourceIds.premium_image);
        adTemplateImage.setImageResource(DrawableIds.update_app_banner);
        adTemplateImage.setVisibility(View.VISIBLE);

        Bitmap bitmap = ((BitmapDrawable) adTemplateImage.getDrawable()).getBitmap();
        bitmap = BitmapUtils.addGradientToBitmap(bitmap);
        adTemplateImage.setImageBitmap(bitmap);

        TextView titleText = adDialog.findViewById(ResourceIds.premium_title);
        TextView subText = adDialog.findViewById(ResourceIds.premium_subtitle);
        titleText.setText(StringIds.update_app_title);
        subText.setText(getActivity().getResources().getString(StringIds.update_app_message));


        TextView main = adDialog.findViewById(ResourceIds.premium_positive);
        TextView sub = adDialog.findViewById(ResourceIds.premium_negative);
        main.setText(StringIds.update_app_button);
        sub.setText(StringIds.dialog_dismiss);

        ((TextView) adDialog.findViewById(ResourceIds.premium_positive)).setOnClickListener(this::openPlayStore);
        ((TextView) adDialog.findViewById(ResourceIds.premium_negative)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adDialog != null && adDialog.isShowing()) adDialog.dismiss();
            }
        });


        adDialog.show();

    }

    private void openPlayStore(View v) {
        try {
            startActivityFromContext(getActivity(), new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + getActivity().getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            startActivityFromContext(getActivity(), new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
        }

        if (adDialog != null && adDialog.isShowing()) adDialog.dismiss();
    }

    private void resetUnlockClick() {
        clickEnabled = true;
    }

    private void resetUseClick() {
        clickEnabled = true;
    }

    /**
     * Parses the template JSON into templateConfig, copies a non-empty photo count into the
     * app-wide maxCount and keeps the AI model names that the download modes read. A null template
     * or empty JSON leaves the previous config and model names in place. An exception keeps
     * whatever was assigned before it.
     */
    private void loadTemplateConfig(TemplateItem template) {
        if (template == null) return;

        String rawJson = template.getJson();
        if (TextUtils.isEmpty(rawJson)) return;


        try {
            templateConfig = new TemplateConfig(rawJson);
            if (!templateConfig.getNoPhoto().equals("")) {
                MyApp.getInstance().maxCount = Integer.parseInt(templateConfig.getNoPhoto());
            }
            modelNames = templateConfig.getAiModel();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Remembers the template and its resource URL for the unlock that follows. When ads are
     * available and revenue ads are on, an AI template meeting the same pro rule as the hint in
     * bindTemplateViews opens the in-app purchase screen, and any other template goes to the
     * rewarded ad. With ads off, the template unlocks at once without an ad.
     */
    private void onRequestUnlockClick(ModelVideo info,View v) {
        if (!clickEnabled) return;

        clickEnabled = false;
        new Handler().postDelayed(() -> {
            resetUnlockClick();
        }, 2000);



        selectedTemplate = info;
        templateId = templateItem.getResURL();

        AdPrefs adPrefs = AdPrefs.getInstance(getActivity());
        if (AdAvailability.isAvailable(getActivity()) && adPrefs.isRevenueAd()) {
            try {
                Boolean firstTemplateUsed = true;
                boolean checkFirstAi = RemoteSettings.getInstance(getActivity()).isFirstAiTempOpenWhenProTrue();
                if(checkFirstAi) {
                    firstTemplateUsed = PrefManager.getBoolean2(getActivity(), "is_first_ai_template_used", false);
                }
                if (templateItem.getType().equals("10") && firstTemplateUsed && RemoteSettings.getInstance(getActivity()).isAiTemplatePro()) {
                    Intent intent = new Intent(v.getContext(), InAppPurchaseActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("paywall_source", "ai_photo_template_paywall");
                    startActivityFromFragment(TemplateDetailFragment.this, intent);
                } else {
                    showRewardedAd();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            unlockTemplate();
        }
    }

    /**
     * Handles the result of the fallback ad. On success it marks the reward, logs
     * ADX_UnlockedTemplate, unlocks the views and starts the download right here rather than on a
     * dismissal callback. On failure it sends non-pro users to the premium offer screen with a
     * toast.
     */
    private void onAdxRewardResult(Boolean rewardStatus) {
        if (rewardStatus) {
            rewardUnlocked = true;
            Bundle bundle = new Bundle();
            bundle.putString("video_id", templateId);
            bundle.putString("ad_type", "ADX_Rewarded");
            analytics.logEvent("ADX_UnlockedTemplate", bundle);
            unlockTemplate();
            if (((TemplateDetailActivity) getActivity()).canStartDownload()) {
                startTemplateDownload();
            }
            AdManager2.resetAdState();
        } else {
            if (!SubscriptionManager.isPro( getContext())) {
                startActivityFromFragment(TemplateDetailFragment.this, new Intent(getContext(), ActivityPremiumOffer.class));
                Toast.makeText(getContext(), "Video Ad is not available", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shows the pre-cached rewarded ad. Ads being off, no cached object or ad, a show failure or
     * an exception all lead to showInterstitialFallback instead. rewardUnlocked is reset first, so
     * only a reward from this showing counts.
     */
    private void showRewardedAd() {
        try {

            rewardUnlocked = false;

            AdPrefs adPrefs = AdPrefs.getInstance(getActivity());
            if (AdAvailability.isAvailable(getActivity()) && adPrefs.isRevenueAd()) {
                if (PreCacheAdsStatic.isRewardedAdsObjectNull(getActivity())) {
                    showInterstitialFallback();
                    return;
                }
                RewardedAd rewardedAd = PreCacheAdsStatic.videoly_rewardedManage.getRewardedAdId();
                if (rewardedAd != null) {
                    // Reports paid-event revenue with the ad's response info and unit id.
                    rewardedAd.setOnPaidEventListener(adValue -> RevenueTracker.logPaidEvent(getActivity(), adValue, rewardedAd.getResponseInfo(), "Rewarded", rewardedAd.getAdUnitId()));
                    rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.i("ad", "onAdShowedFullScreenContent");
                            Utility.customEventForFirebase( getActivity(),"z_ad_show_REWARDED_UNLOCK");
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // The download starts on dismissal, and only if a reward was earned.
                            // The showing flag is cleared and a new rewarded ad is requested in
                            // either case.
                            MainThreadRunner.runOnMainThread(() -> {
                                Log.i("ad", "onAdDismissedFullScreenContent");
                                MyApp.getInstance().isInterstitalOrRewardadedShowing = false;
                                PreCacheAdsStatic.videoly_rewardedManage.requestToReloadRewardedAds();
                                if (rewardUnlocked && ((TemplateDetailActivity) getActivity()).canStartDownload()) {
                                    startTemplateDownload();
                                }
                                AdManager2.resetAdState();
                            });
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError fullScreenContentError) {
                            Log.i("ad", "onAdFailedToShowFullScreenContent");
                            MainThreadRunner.runOnMainThread(() -> {
                                MyApp.getInstance().isInterstitalOrRewardadedShowing = false;
                                PreCacheAdsStatic.videoly_rewardedManage.requestToReloadRewardedAds();
                                showInterstitialFallback();
                            });
                        }
                    });
                    rewardedAd.show(getActivity(), rewardItem -> onRewardItem(rewardItem));
                    // Set after show() and cleared by dismissal, a show failure or unlockTemplate.
                    MyApp.getInstance().isInterstitalOrRewardadedShowing = true;
                } else {
                    showInterstitialFallback();
                }
            } else {
                showInterstitialFallback();
            }
        } catch (Exception ex) {
            showInterstitialFallback();
            ex.printStackTrace();
        }
    }

    /**
     * Requests the alternative rewarded ad from AdManager. Its boolean result comes back through
     * onAdxRewardResult.
     */
    private void showInterstitialFallback() {
        AdManager.requestAdxReward(getActivity(), rewardStatus -> onAdxRewardResult(rewardStatus));
    }

    /**
     * Posts to the main thread because onRewardEarned changes views.
     */
    private void onRewardItem(RewardItem rewardItem) {
        MainThreadRunner.runOnMainThread(() -> {
            onRewardEarned();
        });
    }

    /**
     * Marks the reward, logs UnlockedTemplate with the template id, unlocks the views and, for AI
     * templates, records the first-AI-use preference. The download itself waits for the ad's
     * dismissal callback.
     */
    private void onRewardEarned() {
        try {
            rewardUnlocked = true;
            Bundle bundle = new Bundle();
            bundle.putString("video_id", templateId);
            bundle.putString("ad_type", "Rewarded");
            analytics.logEvent("UnlockedTemplate", bundle);
            unlockTemplate();
            String itemType = templateItem.getType();
            if (itemType.equals("10")) {
                PrefManager.setBoolean(getActivity(), "is_first_ai_template_used",true);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Shows the use button with the remotely configured label. If that setting's JSON can't be
     * read, it falls back to use_template_label.
     */
    public void updateCredits() {

        useButtonLayout.setVisibility(View.VISIBLE);

        try {
            creditsText.setText(RemoteSettings.getInstance(getContext()).getPhotoButtonLabel());
        } catch (JSONException e) {
            creditsText.setText(StringIds.use_template_label);
            e.printStackTrace();
        }


    }

    /**
     * Stores "0" for the template only when the one-time lock setting is on, so bindTemplateViews
     * finds it unlocked next time. Otherwise nothing is written here and only the current views
     * change. It also clears the app-wide ad-showing flag.
     */
    public void unlockTemplate() {
        if (AdPrefs.getInstance(getActivity()).isTemplateOnetimeLock()) {
            DataAccess.updateRewardedStatusByResName(getActivity(), templateId, new String[]{templateId, "0"});
        }

        updateCredits();
        unlockLayout.setVisibility(View.INVISIBLE);
        watchAdLayout.setVisibility(View.INVISIBLE);
        MyApp.getInstance().isInterstitalOrRewardadedShowing = false;
    }

    /**
     * When called from another thread, the dialog work is posted to the main thread.
     */
    private void showProgressDialog(String string, boolean showAd) {

        if (!MainThreadRunner.isMainThread()) {
            MainThreadRunner.runOnMainThread(() -> showDialogDeferred(string, showAd));
        } else {
            showDialogDeferred(string, showAd);
        }
    }

    /**
     * AI model names from the config. onAdClosed turns each one that is missing on disk into a
     * .model download. Null when the config has none or was not parsed.
     */
    private JSONArray modelNames = null;
    /**
     * Builds a non-cancelable dialog that tracks downloads. The use-now button starts dimmed and
     * disabled until downloadFiles enables it after the last file, and without an ad it is hidden
     * entirely, as for the photo share. With an ad, the banner load is posted to the container so
     * it runs after this setup.
     */
    private  void showDialogDeferred(String string, boolean showAd) {
        progressDialog =  new Dialog(getActivity(), StyleIds.dialog_theme);
        progressDialog.setContentView(LayoutIds.dialog_download_progress);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView message = (TextView) progressDialog.findViewById(ResourceIds.dialog_message);
        TextView cancel = (TextView) progressDialog.findViewById(ResourceIds.btn_use_now);
        message.setText(string);
        progressBar = progressDialog.findViewById(ResourceIds.download_progress);
        progressBar.setProgress(0);
        FrameLayout containerView = (FrameLayout) progressDialog.findViewById(ResourceIds.dialog_ad_container);
        containerView.setVisibility(View.VISIBLE);
        containerView.removeAllViews();
        ImageView closeIcon =  progressDialog.findViewById(ResourceIds.dialog_close);
        closeIcon.setVisibility(View.VISIBLE);
        cancel.setAlpha(0.3f);
        cancel.setEnabled(false);
        if (showAd) {
            containerView.post(new Runnable() {
                @Override
                public void run() {
                    loadBannerAd(containerView);
                }
            });
        }
        else {
            cancel.setVisibility(View.GONE);
        }

        // Dismisses first, which also cancels the current download call through the dismiss
        // listener, and then continues toward the editor.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();

                onUseNowClick( );
            }
        });

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (progressDialog != null && progressDialog.isShowing()){ progressDialog.dismiss();}
            }
        });

        // Every dismissal, whether from close, use-now, a finished photo download or a failure,
        // clears the banner and cancels the current call of any downloader started so far.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                containerView.removeAllViews();
                if (downloader != null)
                    downloader.call.cancel();
            }
        });
        progressDialog.show();

    }

    private ProgressBar progressBar = null;
    private Dialog progressDialog = null;
    /**
     * Per-dialog manager used only for the download banner, separate from the app-wide one in
     * MyApp.
     */
    AdManager2 adManager;
    /**
     * Clears the container, shows a placeholder layout, then asks a new AdManager2 for the
     * download banner. BannerAdCallback replaces the placeholder with the ad or hides the
     * container.
     */
    private void loadBannerAd(FrameLayout adViewRoot) {

        if (adViewRoot != null && adViewRoot.getChildCount() > 0) {
            adViewRoot.removeAllViews();
        }

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View adLayout = inflater.inflate(LayoutIds.layout_banner_placeholder, adViewRoot, false);
        adViewRoot.addView(adLayout);

        adManager = new AdManager2(getActivity(), TemplateDetailFragment.this);

        adManager.loadBanner(AdPlacement.BANNER_TEMPLATE_DOWNLOAD, new BannerAdCallback(TemplateDetailFragment.this, adViewRoot), true);
    }
    /**
     * The DownloadUtil instance used last. The dialog's dismiss listener cancels its call.
     */
    DownloadUtil downloader;

    /**
     * Restores the template from the arguments and the host from the attached activity when those
     * fields are empty, as they are after the system recreates the fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (templateItem == null && getArguments() != null) {
            templateItem = (TemplateItem) getArguments().getSerializable("template");
        }
        if (hostActivity == null && getActivity() instanceof AppCompatActivity) {
            hostActivity = (AppCompatActivity) getActivity();
        }
    }

    /**
     * Detaches this fragment from the app-wide ad manager's listener and clears currentInstance
     * only if it still points here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (MyApp.getInstance().adManager != null) {
            MyApp.getInstance().adManager.setListener(null);
        }
        if (currentInstance == this) {
            currentInstance = null;
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Index of the file downloadFiles is fetching. It is reset to 0 before each chain and advanced
     * in onFinish.
     */
    private int downloadIndex = 0;

    /**
     * Off the main thread, it re-enters itself on the main thread through dispatchTemplateAction.
     * MODE_DOWNLOAD and MODE_AI build a list of missing files and start the chain, or open the
     * editor when nothing is missing. MODE_UNLOCK opens the editor directly.
     */
    @Override
    public void onAdClosed(int mode, boolean bShowDialog) {
        if (!MainThreadRunner.isMainThread()) {
            MainThreadRunner.runOnMainThread(() -> dispatchTemplateAction(mode, bShowDialog));
        } else {
            switch (mode) {
                case MODE_DOWNLOAD:
                    ArrayList<DownloadItem> downloadFileList = new ArrayList<>();
                    downloadFileList.clear();

                    // Each AI model whose .model file is absent from the model directory is queued
                    // from modelBaseUrl, and models already present are skipped. Example: a name m
                    // is fetched as m.model into <modelDir>/m.model.crt, and m.model is what the
                    // existence check looks for.
                    if (modelNames != null) {
                        for (int i = 0; i < modelNames.length(); i++) {
                            try {
                                String modelFileName = modelNames.getString(i) + ".model";
                                String localPath = Utils.createModelStorageDir().getAbsolutePath() + File.separator + modelNames.getString(i) + ".model";
                                boolean contains = new File(localPath).exists();
                                if (!contains) {
                                    String modelFilePath = localPath + ".crt";
                                    downloadFileList.add(new DownloadItem(MyApp.getInstance().modelBaseUrl, modelFileName, modelNames.getString(i), true, modelFilePath));
                                }

                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }
                        }

                    }


                    // The template source is queued only when source.cnt isn't already on disk. A
                    // null storage directory aborts with a toast before anything downloads, even
                    // models already queued.
                    if (!isTemplateDownloaded(selectedTemplate)) {
                        logTemplateEventFull("template_download");
                        String srcTempFile = templateItem.getResURL() + "/source.cnt";
                        if (Utils.createStorageDir(selectedTemplate) == null) {
                            Toast.makeText(hostActivity, "Download Fail", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String templateFilePath = Utils.createStorageDir(selectedTemplate).getAbsolutePath() + File.separator + "source.cnt.crt";
                        // The "-" name and false flag mark this as the template file.
                        // downloadFiles writes the item record only for items whose model flag is
                        // false.
                        downloadFileList.add(new DownloadItem(MyApp.getInstance().baseUrl, srcTempFile, "-", false, templateFilePath));

                    }


                    // The network check runs only when something must be downloaded, so a template
                    // that is fully on disk opens offline.
                    if (downloadFileList.size() > 0) {

                        if (!Utility.isNetworkAvailable(hostActivity)) {
                            Toast.makeText(hostActivity, "No internet connectivity", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Must be 0 before the chain starts, because downloadFiles takes its
                        // current item from this index.
                        downloadIndex = 0;
                        showProgressDialog("Template Downloading",true);

                        downloadFiles(downloadFileList);
                    } else {

                        openTemplateEditor();
                    }
                    break;

                case MODE_AI:

                    ArrayList<DownloadItem> downloadAIFileList = new ArrayList<>();
                    downloadAIFileList.clear();
                    if (modelNames != null) {
                        for (int i = 0; i < modelNames.length(); i++) {
                            try {
                                String modelFileName = modelNames.getString(i) + ".model";
                                String localPath = Utils.createModelStorageDir().getAbsolutePath() + File.separator + modelNames.getString(i) + ".model";
                                boolean contains = new File(localPath).exists();
                                if (!contains) {
                                    String modelFilePath = localPath + ".crt";
                                    downloadAIFileList.add(new DownloadItem(MyApp.getInstance().modelBaseUrl, modelFileName, modelNames.getString(i), true, modelFilePath));
                                }
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }

                        }

                    }
                    // In AI mode the template source is needed only when the config lists text
                    // effects. An exception here is caught and the model downloads still proceed.
                    try {
                        if (templateConfig != null && templateConfig.getTextEffects() != null &&
                                templateConfig.getTextEffects().size() > 0) {
                            if (!isTemplateDownloaded(selectedTemplate)) {
                                logTemplateEventFull("template_download");
                                String srcTempFile = templateItem.getResURL() + "/source.cnt";
                                String templateFilePath = Utils.createStorageDir(selectedTemplate).getAbsolutePath() + File.separator + "source.cnt.crt";
                                downloadAIFileList.add(new DownloadItem(MyApp.getInstance().baseUrl, srcTempFile, "-", false, templateFilePath));

                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }



                    if (downloadAIFileList.size() > 0) {

                        if (!Utility.isNetworkAvailable(hostActivity)) {
                            Toast.makeText(hostActivity, "No internet connectivity", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        downloadIndex = 0;
                        showProgressDialog("Template Downloading",true);
                        downloadFiles(downloadAIFileList);
                    } else {
                        openTemplateEditor();
                    }
                    break;


                // No file checks here. onUseNowClick uses this mode after the download chain has
                // completed.
                case MODE_UNLOCK:
                    openTemplateEditor();
                    break;
            }
        }


    }

    /**
     * Re-entry point used to run onAdClosed on the main thread.
     */
    private  void dispatchTemplateAction(int mode, boolean bShowDialog) {
        onAdClosed(mode, bShowDialog);
    }

    /**
     * Downloads downloadList[downloadIndex] and, on finish, calls itself for the next index, so
     * files go one at a time in list order. After the last file it enables the dialog's use-now
     * button and shows download_complete. A failure toasts and dismisses the dialog, which stops
     * the chain.
     */
    private void downloadFiles(ArrayList<DownloadItem> downloadList) {
        try {
            // share of the overall progress taken by each file
            float totalProgress = 100.0f / downloadList.size();
             DownloadItem file = downloadList.get(downloadIndex);
            AppLog.log("template: baseurl "+file.getBaseurl());
            AppLog.log("template: retrive "+file.getSourceUrl());
            AppLog.log("template: local "+file.getTargetPath());
            downloader = DownloadUtil.getInstance();
            downloader.downloadFile(
                    new InputParameter.Builder(file.getBaseurl(), file.getSourceUrl(), file.getTargetPath())
                            .setCallbackOnUiThread(true)
                            .build(),
                    new DownloadListener() {
                        @Override
                        public void onFinish(File outputFile) {
                            // Stops the chain if the host is gone, so no later file starts and no
                            // database write runs.
                            if (hostActivity == null || hostActivity.isDestroyed()) {
                                return;
                            }

                            // The target path ends in .crt, and Utils.changeExtension is applied
                            // to it before the record and the next file.
                            Utils.changeExtension( new File(file.getTargetPath()));
                            AppLog.log("template: "+file.getTargetPath());

                            // Only the template source writes the item record. An existing row is
                            // updated and keeps its favorites value, while a new row starts with
                            // "0". Fields go in the order id, video id, name, views, downloads,
                            // favorites, type, JSON, shares.
                            if (!file.getModel()) {
                                String itemKey =  selectedTemplate.getId();
                                if( DataAccess.chkitemInserted(hostActivity, itemKey)) {
                                    ItemModel item = DataAccess.getItemDetailById( hostActivity, itemKey);
                                    DataAccess.updateItemById( hostActivity,itemKey, new String[]{itemKey, selectedTemplate.getVideoId(),selectedTemplate.getName(),
                                            selectedTemplate.getView(),selectedTemplate.getDownload(),item.getFavorites(),
                                            selectedTemplate.getType(),selectedTemplate.getJson(),selectedTemplate.getShare() });

                                } else {
                                    DataAccess.insertitemdetail( hostActivity, new String[]{itemKey, selectedTemplate.getVideoId(),selectedTemplate.getName(),
                                            selectedTemplate.getView(),selectedTemplate.getDownload(),"0",
                                            selectedTemplate.getType(),selectedTemplate.getJson(),selectedTemplate.getShare() });

                                }
                            }

                            downloadIndex++;
                            if (downloadIndex < downloadList.size()) {
                                downloadFiles(downloadList);
                            } else {

                                // Completion is shown only if the dialog is still up. The editor
                                // opens only when the user taps use-now.
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.findViewById(ResourceIds.btn_use_now).setEnabled(true);
                                    ((TextView) progressDialog.findViewById(ResourceIds.btn_use_now)).setAlpha(1.0f);
                                    ((TextView) progressDialog.findViewById(ResourceIds.dialog_message)).setText(StringIds.download_complete);
                                }
                            }

                        }

                        @Override
                        public void onFailed(String error) {

                            Toast.makeText(hostActivity, "Download Fail", Toast.LENGTH_SHORT).show();
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onProgress(int progress, long downloadedBytes, long totalBytes) {
                            try {
                                // Maps this file's percent onto the whole list. Example: with 4
                                // files each gets 25; at index 2 and 60%, 60/4 is 15 by integer
                                // division, plus 2*25 = 50, giving 65%.
                                int intPercent = (int) (progress / downloadList.size() + downloadIndex * totalProgress);
                                if (progressDialog != null && progressDialog.isShowing()) {

                                    if (progressBar != null) {
                                        progressBar.setProgress(intPercent);
                                    }
                                    ((TextView) progressDialog.findViewById(ResourceIds.progress_percent)).setText(intPercent +"%");

                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }
                    }
            );


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Downloads one file into localDir when baseUrl + remotePath is a valid URL, otherwise toasts
     * an error. A finished download is shared only while the progress dialog is still showing, and
     * closing the dialog earlier cancels the call through its dismiss listener.
     */
    void downloadRemoteFile(String baseUrl, String remotePath, String localDir) {
        if (URLUtil.isValidUrl(baseUrl + remotePath)) {
            isDownloading = true;
            downloader = DownloadUtil.getInstance();
            downloader.downloadFile(
                    new InputParameter.Builder(baseUrl, remotePath, localDir)
                            .setCallbackOnUiThread(true)
                            .build(),
                    new DownloadListener() {
                        @Override
                        public void onFinish(File outputFile) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                // The quotes thumbnail file goes through Utils.changeExtension
                                // before sharePhotoNow looks for sample.webp.
                                Utils.changeExtension(new File(Utils.createThumbImageFile("quotes").getAbsolutePath()));
                                sharePhotoNow();
                                isDownloading = false;
                            }
                        }

                        @Override
                        public void onFailed(String error) {
                            isDownloading = false;
                            Toast.makeText(hostActivity, "Download Fail", Toast.LENGTH_SHORT).show();
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onProgress(int progress, long downloadedBytes, long totalBytes) {
                            try {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    if (progressBar != null) {
                                        progressBar.setProgress(progress);
                                    }
                                    ((TextView) progressDialog.findViewById(ResourceIds.progress_percent)).setText(progress + "%");
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
            );
            return;
        }
        isDownloading = false;
        Toast.makeText(hostActivity, "Error on Image path", Toast.LENGTH_SHORT).show();
    }

    /**
     * Publishes the template to MyApp, then routes by type. Unsupported types get an update toast,
     * "-2" opens the premium offer or the photo editor with pos 0, and "10" opens the AI photo
     * editor, each of which finishes the host. Any other supported type only logs and stays on
     * this screen.
     */
    public void openTemplateEditor() {

        MyApp.getInstance().templateItem = templateItem;
        if (MyApp.getInstance().templateItem == null) {
            return;
        }

        boolean  skipTemplate = Constants.chkVideoTypeSupported(MyApp.getInstance().templateItem.getType());
        if (!skipTemplate) {
            Toast.makeText(hostActivity, getActivity().getResources().getString(StringIds.update_app_message), Toast.LENGTH_SHORT).show();
            return;

        }

        AppLog.log( "template with -2");
        if (MyApp.getInstance().templateItem.getType().equals("-2")) {

            if(isTemplatePremium()){

                startActivityFromFragment(TemplateDetailFragment.this, new Intent(hostActivity, PremiumTemplateOfferActivity.class));
                hostActivity.finish();

           } else {
                Intent intent = new Intent(hostActivity, PhotoEditActivity.class);
                intent.putExtra("pos", 0);
                startActivityFromFragment(TemplateDetailFragment.this, intent);
                hostActivity.finish();
            }
        } else if ( MyApp.getInstance().templateItem.getType().equals("10") ) {
            startActivityFromFragment(TemplateDetailFragment.this, new Intent(hostActivity, SteadyAIPhotoEditActivity.class));
            hostActivity.finish();
        } else {

            AppLog.log( "template with -2 but not "+MyApp.getInstance().templateItem.getType());
        }

    }

    /**
     * Logs an analytics event with id ResURL/id and the name cut to at most 35 characters.
     * Example: a 40-character name keeps its first 35, while a 35-character name is kept whole.
     */
    private void logTemplateEvent(String eventName) {
        try {
            if (templateItem != null) {
                Bundle bundle = new Bundle();
                bundle.putString("id", templateItem.getResURL() + "/" + templateItem.getId());
                String name;
                name = (templateItem.getName().length() < 36) ? templateItem.getName() : templateItem.getName().substring(0, 35);
                bundle.putString("name", name);
                analytics.logEvent(eventName, bundle);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uses the same id and name rule as logTemplateEvent but with the video_id and video_name
     * keys. The event is also sent to the Facebook app events logger.
     */
    private void logTemplateEventFull(String eventName) {
        try {
            if (templateItem != null) {
                Bundle bundle = new Bundle();
                bundle.putString("video_id", templateItem.getResURL() + "/" + templateItem.getId());
                String name;
                name = (templateItem.getName().length() < 36) ? templateItem.getName() : templateItem.getName().substring(0, 35);
                bundle.putString("video_name", name);
                analytics.logEvent(eventName, bundle);

            }

            AppEventsLogger facebookEventsLogger = AppEventsLogger.newLogger(getActivity());
            Bundle bundle = new Bundle();
            bundle.putString("video_id", templateItem.getResURL() + "/" + templateItem.getId());
            String name;
            name = (templateItem.getName().length() < 36) ? templateItem.getName() : templateItem.getName().substring(0, 35);
            bundle.putString("video_name", name);
            facebookEventsLogger.logEvent(eventName, bundle);


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shares quotes/sample.webp together with the store link and returns silently when the file is
     * missing. Any exception finishes the task's activities and restarts MainActivity with
     * CLEAR_TOP and SINGLE_TOP.
     */
    private void sharePhotoNow() {
        try {

            String link = getStoreLink( templateItem.getResURL(), templateItem.getType());


            String localDir = Utils.createStorageDir( "quotes").getAbsolutePath();
            String localPath = localDir + "/sample.webp";
            if (!new File(localPath).exists()) {
                return;
            }

            logTemplateEvent("photo_image_share");
            Utils.shareImageWithProvider(hostActivity, 6, localPath,  link);
        } catch (Exception ex) {
            getActivity().finishAffinity();
            startActivityFromFragment(TemplateDetailFragment.this, new Intent(getActivity(), MainActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            return;
        }
    }

    /**
     * Builds the store web link from the app's package name alone, and returns an empty string if
     * that lookup throws.
     */
    private String getStoreLink( String itemId,String itemType) {
        try {
            return "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * Logs a fixed trace line, ignores a null intent, then starts the activity from the given
     * context.
     */
    public static void startActivityFromContext(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Works like startActivityFromContext but starts the activity through the fragment.
     */
    public static void startActivityFromFragment(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }


}
