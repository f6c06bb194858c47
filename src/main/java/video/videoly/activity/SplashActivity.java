/*
 * Drives app start-up: it gathers ad consent, asks for notification permission, copies remote
 * config into preferences, runs one splash ad path and then routes to the next screen. Control
 * passes from onCreate to initAdSdks, requestNotificationOrStart, initRemoteConfig,
 * onRemoteConfigFetched, onConfigReady and runAdFlow. The ad paths end in routeFromIntent, either
 * through timeoutRunnable on timeoutHandler or through onResult. routeFromIntent opens the share
 * or view target for audio, image and video intents, and otherwise the language, intro or main
 * screen, chosen by first-launch and daily-open counters. Templates from notification extras or
 * dynamic links are handed on through MyApp.getInstance().pendingList.
 */
package video.videoly.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.splashscreen.SplashScreen;
import androidx.documentfile.provider.DocumentFile;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.lib.json.JSONMaster;
import app.settings.AppUpdate;
import com.lib.json.JsonParser;
import app.settings.RemoteSettings;
import app.res.LayoutIds;
import app.audio.res.RemoteDefaults;
import app.res.ResourceIds;
import app.res.StringIds;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.FormError;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.inmobi.sdk.InMobiSdk;
import com.soltazo.VideoSelection.VideoPreviewActivity;
import com.soltazo.VideoSelection.VideoplayActivity;
import com.soltazo.audiocutter.AudioPlayerActivity;
import com.safedk.android.utils.Logger;

import com.lib.las.AppConstant;

import debug.DebugLog;

import billing.PlanConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import video.videoly.downloder.Utils;
import template.TemplateItem;

import video.videoly.inapp.SubscriptionManager;
import video.videoly.utils.Constants;
import video.videoly.utils.Utility;
import video.videoly.utils.PrefManager;
import video.videoly.videolycommonad.videolyadservices.AdAvailability;
import video.videoly.videolycommonad.videolyadservices.AdConfig2;
import video.videoly.videolycommonad.videolyadservices.AdManager;
import video.videoly.videolycommonad.videolyadservices.AdManager2;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolyadservices.AdPrefs;
import video.videoly.videolycommonad.videolyadservices.AppOpenAdManager;
import video.videoly.videolycommonad.videolyadservices.ConsentManager;
import video.videoly.videolycommonad.videolylaservices.MyApp;
import video.videoly.videolycommonad.workmanager.Last14DayCountWorkManager;
import video.videoly.videolycommonad.workmanager.Last7DayCountWorkManager;

import ui.EdgeToEdgeHelper;
import ui.SystemBarHelper;

/**
 * Receives ad results as AdManager2.AdResultListener; onResult tells apart the finished load of
 * the splash interstitial (interstitialCode) from the end of a shown splash ad (nextScreenCode),
 * and both end in routeFromIntent.
 */
public class SplashActivity extends AppCompatActivity implements AdManager2.AdResultListener {
    public FirebaseRemoteConfig remoteConfig;
    TextView versionView;
    ImageView logoView;
    SharedPreferences prefs;
    /**
     * Fallback that routes onward when no ad result arrives in time; it is posted with either
     * splashDelay or 2000 ms and removed once an app-open ad shows, an interstitial load result
     * arrives or routing starts.
     */
    Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            routeFromIntent();
        }
    };
    SharedPreferences.Editor prefsEditor;
    ConsentManager consentManager;
    boolean hasDeepLink;
    Boolean isFirstLaunch = true;

    /**
     * Set true at the start of initRemoteConfig, before the fetch completes.
     */
    public Boolean fetchStarted = false;
    long startTime;
    String deepLinkId = "";
    AdManager2 adController;
    private Intent dynamicLinkIntent;
    int retryCount = 0;
    /**
     * Timeout for the ad paths in milliseconds. It is static, so a value above 5000 taken from
     * RemoteSettings.getSplashTimeMaxOut stays for later instances in the same process. Example: a
     * remote 6000 replaces 8000, while a remote 4000 leaves the current value.
     */
    private static int splashDelay = 8000;
    /**
     * routeFromIntent and onDestroy set this to null, so every poster checks it for null before
     * posting.
     */
    Handler timeoutHandler = new Handler();
    /**
     * Request code for loading the splash interstitial; onResult receives it when the load attempt
     * finishes.
     */
    final int interstitialCode = 6;
    /**
     * Request code passed to showInterstitial and also used by the app-open close callback; in
     * onResult it counts the shown splash ad and routes on.
     */
    final int nextScreenCode = 1106;
    ProgressBar progressBar;
    /**
     * Runs 2000 ms after the loading dialog appears and shows the loaded interstitial.
     */
    Runnable dismissAdRunnable = this::dismissLoadingAndContinue;
    Handler uiHandler = new Handler();
    AdView bannerAdView;
    Dialog loadingDialog;

    /**
     * Held as fields so routeFromIntent and onBackPressed can drop them; each callback also sets
     * its own field to null after it fires.
     */
    Utils.OnAppOpenShowListener appOpenShowCallback = null;
    Utils.OnAppOpenLoadListener appOpenLoadCallback = null;
    video.videoly.utils.Settings appPrefs;


    /**
     * Tells onResult whether the activity is in the foreground; when it is false, routing waits
     * for onResume.
     */
    private boolean isResumed = true;

    /**
     * Sets the defaults from RemoteDefaults and a minimum fetch interval of 0, so each start asks
     * the server. onRemoteConfigFetched runs when the fetch completes, whether it succeeded or
     * failed.
     */
    private void initRemoteConfig() {
        fetchStarted = true;
        video.videoly.utils.Settings appPreferences = video.videoly.utils.Settings.getInstance(getApplicationContext());
        DebugLog.log("getFirebaseconfind start");
        remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0)
                .build();

        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig.setDefaultsAsync(RemoteDefaults.DEFAULTS);

        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(task -> onRemoteConfigFetched(appPreferences, task));
    }
    /**
     * Turns an ACTION_SEND image into a path for PhotoVideoIntentActivity. A URI with no
     * authority, an empty one or "media" is resolved to a file path; a URI from any other provider
     * is copied into the download folder first. When copyToDownloads returns null, nothing is
     * launched and this activity stays open.
     */
    private void handleSendImage(Intent intent) {
        String uriString = "";
        Uri path = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        DocumentFile documentFile = DocumentFile.fromSingleUri(this, path);
        String authority = path.getAuthority();
        if (authority == null || authority.equals("") || authority.equals("media")) {
            try {

                uriString = VideoPreviewActivity.getFilePath(this, path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (documentFile != null) {
            uriString = copyToDownloads(documentFile.getUri(), ".png");
        }

        if (uriString != null) {
            Utility.customEventForFirebase(this, "photo_send_intent");
            Intent in = new Intent(this, PhotoVideoIntentActivity.class);
            in.putExtra("imageUri", uriString);
            in.putExtra("isfrom", true);
            in.putExtra("isSingalPhoto", true);
            startActivitySafely(this,in);
            finish();
        }
    }

    /**
     * Same flow as handleSendImage, but it reads the URI from getData(), as an ACTION_VIEW intent
     * delivers it, and logs a pick event instead of a send event.
     */
    private void handlePickImage(Intent intent) {
        String uriString = "";
        Uri path = intent.getData();
        DocumentFile documentFile = DocumentFile.fromSingleUri(this, path);
        String authority = path.getAuthority();
        if (authority == null || authority.equals("") || authority.equals("media")) {
            try {

                uriString = VideoPreviewActivity.getFilePath(this, path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (documentFile != null) {
            uriString = copyToDownloads(documentFile.getUri(), ".png");
        }

        if (uriString != null) {
            Utility.customEventForFirebase(this, "photo_pick_intent");
            Intent in = new Intent(this, PhotoVideoIntentActivity.class);
            in.putExtra("imageUri", uriString);
            in.putExtra("isfrom", true);
            in.putExtra("isSingalPhoto", true);
            startActivitySafely(this,in);
            finish();
        }
    }

    /**
     * Collects the ClipData items of ACTION_SEND_MULTIPLE into one list. Items that fail to
     * resolve or copy are skipped, and the target opens with isSingalPhoto false only when at
     * least one path remains.
     */
    private void handleSendMultipleImages(Intent intent) {
        ArrayList<String> imageArray = new ArrayList<>();
        ClipData clipData = intent.getClipData();
        for (int i = 0; i < clipData.getItemCount(); i++) {
            // Same authority rule as the single-image case: no authority, an empty one or "media"
            // is resolved in place, and any other is copied.
            if (clipData.getItemAt(i).getUri().getAuthority() == null || clipData.getItemAt(i).getUri().getAuthority().equals("") || clipData.getItemAt(i).getUri().getAuthority().equals("media")) {
                try {

                    imageArray.add(VideoPreviewActivity.getFilePath(this, clipData.getItemAt(i).getUri()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                DocumentFile documentFile = DocumentFile.fromSingleUri(this, clipData.getItemAt(i).getUri());
                if (documentFile != null) {
                    String copied = copyToDownloads(clipData.getItemAt(i).getUri(), ".png");
                    if (copied != null) {
                        imageArray.add(copied);
                    }
                }
            }
        }

        if (imageArray.size() != 0) {
            Utility.customEventForFirebase(this, "photo_send_multiple_intent");
            Intent in = new Intent(this, PhotoVideoIntentActivity.class);
            in.putExtra("imageUri", imageArray);
            in.putExtra("isfrom", true);
            in.putExtra("isSingalPhoto", false);
            startActivitySafely(this,in);
            finish();
        }
    }


    /**
     * Media-store style URIs are passed on as the URI string itself, while other providers are
     * copied to a .mp4 file. The preview screen then opens with MyApp's moduleId reset to 0.
     */
    private void handleSendVideo(Intent intent) {
        String uriString = "";
        Uri path = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        DocumentFile documentFile = DocumentFile.fromSingleUri(this, path);
        String authority = path.getAuthority();
        if (authority == null || authority.equals("") || authority.equals("media")) {
            uriString = path.toString();
        } else if (documentFile != null) {
            uriString = copyToDownloads(documentFile.getUri(), ".mp4");
        }

        if (uriString != null) {
            Utility.customEventForFirebase(this, "video_send_intent");
            Intent in = new Intent(this, VideoPreviewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("imageUri", uriString);
            bundle.putBoolean("isfrom", true);
            in.putExtras(bundle);
            MyApp.getInstance().moduleId = 0;
            startActivitySafely(this,in);
            finish();
        }
    }

    /**
     * ACTION_VIEW counterpart of handleSendVideo; it opens VideoplayActivity instead of the
     * preview screen and leaves moduleId as it is.
     */
    private void handlePickVideo(Intent intent) {
        String uriString = "";
        Uri path = intent.getData();
        DocumentFile documentFile = DocumentFile.fromSingleUri(this, path);
        String authority = path.getAuthority();
        if (authority == null || authority.equals("") || authority.equals("media")) {
            uriString = String.valueOf(intent.getData());
        } else if (documentFile != null) {
            uriString = copyToDownloads(documentFile.getUri(), ".mp4");
        }

        if (uriString != null) {
            Utility.customEventForFirebase(this, "video_pick_intent");
            Intent in = new Intent(this, VideoplayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("imageUri", uriString);
            bundle.putBoolean("isfrom", true);
            in.putExtras(bundle);
            startActivitySafely(this,in);
            finish();
        }
    }

    /**
     * Completion callback for InMobiSdk.init; the error is ignored, and initAdSdks goes on right
     * after the init call.
     */
    private static void ignoreInitError(Error initError) {
    }

    /**
     * Callback of gatherConsent. The error may be null, and only a non-null one is logged; either
     * way start-up continues on the UI thread through ProceedRunnable.
     */
    private void onConsentFormError(FormError error) {
        if (error != null) {
            Log.w("Splash Consent", String.format("%s: %s", error.getErrorCode(), error.getMessage()));
        }
        new StringBuilder().append("Inner : ").append(consentManager.isConsentObtained());
        runOnUiThread(new ProceedRunnable(this));
    }

    private static void logDynamicLinkError(Exception e) {
        e.printStackTrace();
    }

    /**
     * On a successful fetch, copies remote values into AdPrefs, Settings, PrefManager and static
     * AdManager2 fields. onConfigReady is called in both cases, so a failed fetch still runs the
     * splash with the values already stored.
     */
    private void onRemoteConfigFetched(video.videoly.utils.Settings appPreferences, Task task) {
        DebugLog.log("getFirebaseconfind start " + task.isSuccessful());
        if (task.isSuccessful()) {
            remoteConfig.fetchAndActivate();
            String baseUrl = remoteConfig.getString(getString(StringIds.keyApiBaseUrl));
            // An empty remote value keeps the API base URL already held in AdPrefs.
            if (!baseUrl.equals("")) {
                AdPrefs adPrefs = AdPrefs.getInstance(this);
                adPrefs.setApiBaseUrl(baseUrl);
                AppConstant.changeBaseURL(adPrefs.getApiBaseUrl());
            }

            String masterFromConfig = remoteConfig.getString(getString(StringIds.keyJsonMasterItems));
            String initialMaster = appPreferences.getJsonMasterItemList();

            // An empty remote value falls back to the bundled Constants.firebaseRcCategoryVal.
            if (masterFromConfig.equals("")) masterFromConfig = Constants.firebaseRcCategoryVal;

            // The category master is parsed and stored only while no list is stored yet; once a
            // list exists, the else-branch is taken.
            if (!masterFromConfig.equals("") && initialMaster.equals("")) {
                try {
                    JSONMaster data = new JSONMaster();
                    data.setJsonBaseUrl(JsonParser.getJsonBaseUrl(masterFromConfig));
                    data.setJsonBaseUrl1(JsonParser.getJsonBaseUrl1(masterFromConfig));
                    data.setImageBaseUrl(JsonParser.getImageBaseUrl1(masterFromConfig));
                    ArrayList<com.lib.json.JSONCategoryDetail> parsedItems = JsonParser.getCategoryDetail(masterFromConfig);
                    MyApp.getInstance().baseUrl = data.getJsonBaseUrl();
                    MyApp.getInstance().baseUrl1 = data.getJsonBaseUrl1();

                    appPreferences.setJsonMasterBaseUrl(MyApp.getInstance().baseUrl);
                    appPreferences.setJsonMasterBaseUrl1(MyApp.getInstance().baseUrl1);

                    // When parsedItems is null no list is stored, so the stored list stays empty
                    // and the next start parses again.
                    if (parsedItems != null) {
                        appPreferences.setJsonMasterItemList(parsedItems.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (!initialMaster.equals("")) {
                // Later starts take the file base URLs that the first start stored.
                MyApp.getInstance().baseUrl = appPreferences.getJsonMasterBaseUrl();
                MyApp.getInstance().baseUrl1 = appPreferences.getJsonMasterBaseUrl1();
            }

            AdPrefs adPrefs = AdPrefs.getInstance(this);
            boolean isAppUnderMaintenance = remoteConfig.getBoolean(getString(StringIds.keyAppUnderMaintenance));
            adPrefs.setMaintenance(isAppUnderMaintenance);

            appPreferences.setIsWatermarkAd(remoteConfig.getBoolean(getString(StringIds.keyWatermarkAd)));

            adPrefs.setMaintenanceTitle(remoteConfig.getString(getString(StringIds.keyMaintenanceTitle)));
            adPrefs.setMaintenanceMessage(remoteConfig.getString(getString(StringIds.keyMaintenanceMessage)));

            adPrefs.setShowBannerAds(remoteConfig.getBoolean(getString(StringIds.keyShowBannerAds)));
            adPrefs.setShowInterstitialAds(remoteConfig.getBoolean(getString(StringIds.keyShowInterstitialAds)));

            String adJsonString = remoteConfig.getString(getString(StringIds.keyAdJson));
            adPrefs.setJsonAdBlock(adJsonString);
            // Sets revenueAd from the same ad JSON right after storing it; later checks such as
            // shouldShowAdNow callers and ad eligibility read that flag.
            applyVersionRules(adJsonString);

            adPrefs.setShowRewardedAds(remoteConfig.getBoolean(getString(StringIds.keyShowRewardedAds)));

            // Both interCount and interCounter change only for a non-empty value. interCounter
            // starts two below interCount; for example, 5 gives 3.
            String interCountStr = remoteConfig.getString(getString(StringIds.keyInterCount));
            if (!interCountStr.equals("")) {
                adPrefs.setInterCount(Integer.parseInt(interCountStr));
                AdManager2.interCount = adPrefs.getInterCount();
                AdManager2.interCounter = AdManager2.interCount - 2;
            }

            // Stored as the cap that shouldShowAdNow compares todaySplashInterCount against.
            String splashInterCount = remoteConfig.getString(getString(StringIds.keySplashInterCount));
            if (!TextUtils.isEmpty(splashInterCount)) {
                appPreferences.setSplashInterCount(Integer.parseInt(splashInterCount));
            }

            String adUnitJson = remoteConfig.getString(getString(StringIds.keyAdUnitJson));
            adPrefs.setAdPlacementJson(adUnitJson);

            // Bucket size and maximum buckets are copied into static AdManager2 fields as well as
            // AdPrefs, so ad code reads them without going back to AdPrefs.
            String bucketSizeStr = remoteConfig.getString(getString(StringIds.keyBucketSize));
            if (!bucketSizeStr.equals("")) {
                adPrefs.setBucketSize(Integer.parseInt(bucketSizeStr));
                AdManager2.bucketSize = adPrefs.getBucketSize();
            }

            String bucketLimitStr = remoteConfig.getString(getString(StringIds.keyMaxBuckets));
            if (!bucketLimitStr.equals("")) {
                adPrefs.setMaxBuckets(Integer.parseInt(bucketLimitStr));
                AdManager2.maxBuckets = adPrefs.getMaxBuckets();
            }

            // Set only after the ad values above are stored, so a reader that checks this flag
            // finds them in place.
            MyApp.getInstance().remoteConfigLoaded = true;

            boolean templateAd = remoteConfig.getBoolean(getString(StringIds.keyTemplateAd));
            adPrefs.setTemplateAd(templateAd);

            boolean nativeEnabled = remoteConfig.getBoolean(getString(StringIds.keyNativeEnabled));
            adPrefs.setNativeEnabled(nativeEnabled);

            String nativePerPage = remoteConfig.getString(getString(StringIds.keyNativePerPage));
            if (!nativePerPage.equals("")) {
                adPrefs.setNativePerPage(Integer.parseInt(nativePerPage));
            }

            boolean nativeFrag = remoteConfig.getBoolean(getString(StringIds.keyNativeFragment));
            adPrefs.setNativeFragment(nativeFrag);

            boolean inshoteffect = remoteConfig.getBoolean(getString(StringIds.keyInshotEffect));
            PrefManager.setBoolean(this, getString(StringIds.keyInshotEffect), inshoteffect);

            boolean isStartAppOpen = remoteConfig.getBoolean(getString(StringIds.keyStartAppOpen));
            PrefManager.setBoolean(this, getString(StringIds.keyStartAppOpen), isStartAppOpen);

            boolean customExitDialog = remoteConfig.getBoolean(getString(video.videoly.R.string.pref_custom_exit_dialog_enable));
            PrefManager.setBoolean(this, getString(video.videoly.R.string.pref_custom_exit_dialog_enable), customExitDialog);

            String removeBgBaseUrl = remoteConfig.getString(getString(StringIds.keyRemoveBgBaseUrl));
            PrefManager.setString(this, getString(StringIds.keyRemoveBgBaseUrl), removeBgBaseUrl);

            boolean rewardVideoAdUnlockSticker = remoteConfig.getBoolean(getString(StringIds.keyRewardUnlockSticker));
            PrefManager.setBoolean(this, getString(StringIds.keyRewardUnlockSticker), rewardVideoAdUnlockSticker);

            boolean isLanguageScreenEnable = remoteConfig.getBoolean(getString(StringIds.keyLanguageScreenEnable));
            PrefManager.setBoolean(this, getString(StringIds.keyLanguageScreenEnable), isLanguageScreenEnable);

            String languageScreenLimit = remoteConfig.getString(getString(StringIds.keyLanguageScreenLimit));
            PrefManager.setString(this, getString(StringIds.keyLanguageScreenLimit), languageScreenLimit);

            String languageConfig = remoteConfig.getString(getString(StringIds.keyLanguageConfig));
            PrefManager.setString(this, getString(StringIds.keyLanguageConfig), languageConfig);

            boolean isOpenAppUseIntro = remoteConfig.getBoolean(getString(StringIds.keyOpenAppUseIntro));
            PrefManager.setBoolean(this, getString(StringIds.keyOpenAppUseIntro), isOpenAppUseIntro);

            String isOpenAppWidget = remoteConfig.getString(getString(StringIds.keyOpenAppWidget));
            // Stored under Settings.Notification_Widget, not under the remote key name.
            PrefManager.setString(this, video.videoly.utils.Settings.Notification_Widget, isOpenAppWidget);

            String planjson = remoteConfig.getString(getString(StringIds.keyPlanJson));
            PrefManager.setString(this, getString(StringIds.keyPlanJson), planjson);

            // The raw RemoteSettings JSON is stored before clearInstance is called, so any
            // RemoteSettings instance built afterwards has the new string available.
            PrefManager.setString(this, getString(StringIds.remoteSettingsKey), remoteConfig.getString(getString(StringIds.remoteSettingsKey)));
            RemoteSettings.clearInstance();

            boolean application_first_time = remoteConfig.getBoolean(getString(StringIds.keyApplicationFirstTime));
            PrefManager.setBoolean(this, getString(StringIds.keyApplicationFirstTime), application_first_time);

            boolean app_open_ad_on_resume = remoteConfig.getBoolean(getString(StringIds.keyAppOpenOnResume));
            PrefManager.setBoolean(this, getString(StringIds.keyAppOpenOnResume), app_open_ad_on_resume);

            Gson gson = new Gson();
            // planConfig is read back from the plan JSON stored just above, through PrefManager
            // rather than from remoteConfig directly.
            MyApp.getInstance().planConfig = gson.fromJson(PrefManager.getString2(this, getString(StringIds.keyPlanJson), ""), PlanConfig.class);

            try {
                String notificationUrl = remoteConfig.getString(getString(StringIds.keyNotificationUrl));
                if (!TextUtils.isEmpty(notificationUrl)) {
                    PrefManager.setString(this, getString(StringIds.keyNotificationUrl), notificationUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The data code is saved and also used as the Firebase Messaging topic this device
            // subscribes to; a failure here is caught, so onConfigReady still runs.
            try {
                String dataCode = remoteConfig.getString(getString(StringIds.keyDataCode));
                DebugLog.logTag("datacode", dataCode);
                video.videoly.utils.Settings.getInstance(this).setDataCode(dataCode);
                FirebaseMessaging.getInstance().subscribeToTopic(dataCode);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        onConfigReady();
    }

    /**
     * A null view means no banner: the shimmer placeholder is hidden and the container keeps its
     * current state.
     */
    private void onBannerLoaded(ShimmerFrameLayout shimmerFrameLayout, FrameLayout bannerContainer, AdView view) {
        bannerAdView = view;
        if (bannerAdView != null) {
            shimmerFrameLayout.setVisibility(View.GONE);
            bannerContainer.removeAllViews();
            bannerContainer.addView(bannerAdView);
            bannerContainer.setVisibility(View.VISIBLE);
        } else {
            shimmerFrameLayout.setVisibility(View.GONE);
        }
    }

    private void loadBannerAd(AdManager2 adManager2, FrameLayout bannerContainer, ShimmerFrameLayout shimmerFrameLayout) {
        // The result arrives in onBannerLoaded together with the views it has to update.
        adManager2.loadBanner(bannerContainer, AdPlacement.BANNER_SPLASH_ACTIVITY, view -> onBannerLoaded(shimmerFrameLayout, bannerContainer, view), true);
    }

    /**
     * Closes the loading dialog and then shows the interstitial with nextScreenCode, so its close
     * comes back to onResult and routes on. Any other pending run of this runnable is removed.
     */
    private void dismissLoadingAndContinue() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        adController.showInterstitial(nextScreenCode);
        uiHandler.removeCallbacks(dismissAdRunnable);
    }

    /**
     * Returning false means the system splash screen is not held over the activity's own layout.
     */
    private static boolean keepSplashOnScreen() {
        return false;
    }

    /**
     * Uses a separate AdManager2 with no result listener, so banner results never reach onResult.
     * The load is posted to the container's queue and runs after the current setup work.
     */
    private void setupBannerAd() {
        FrameLayout bannerContainer;
        ShimmerFrameLayout shimmerFrameLayout;
        bannerContainer = findViewById(ResourceIds.bannerContainer);
        shimmerFrameLayout = findViewById(ResourceIds.bannerShimmer);
        AdManager2 adManager2 = new AdManager2(SplashActivity.this, null);
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        bannerContainer.post(() -> loadBannerAd(adManager2, bannerContainer, shimmerFrameLayout));
    }
    /**
     * The load result comes back to onResult with interstitialCode.
     */
    private void loadInterstitialAd(AdConfig2 adConfig2) {
        String adUnitId = adConfig2.getUnitId();
        DebugLog.logTag("unitId", "INTERSTITIAL_SPLASHACTIVITY " + adUnitId);
        adController.loadInterstitial(interstitialCode, adUnitId);
    }

    /**
     * Full-screen, transparent dialog that ignores outside touches. It covers the 2000 ms before
     * the interstitial shows, and dismissLoadingAndContinue closes it.
     */
    private void showLoadingDialog() {
        loadingDialog = new Dialog(this);
        loadingDialog.setContentView(LayoutIds.dialogAdLoading);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loadingDialog.show();
    }

    /**
     * Order matters: MyApp's ad config must be loaded before runAdFlow reads getAdConfig, and
     * prefs must be set before loadNativeAdsIfEligible and routeFromIntent read "appfirst".
     * adController is created here, so onResult and routeFromIntent depend on this method having
     * run.
     */
    private void onConfigReady() {
        setupBannerAd();
        MyApp.getInstance().loadAdConfig();
        prefs = getSharedPreferences("videolyupref", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        isFirstLaunch = prefs.getBoolean("appfirst", true);

        adController = new AdManager2(this, this);

        // On the first launch the daily splash-ad window starts now with a count of 0.
        if (isFirstLaunch) {
            long currentTime = System.currentTimeMillis();
            appPrefs.setTodayMili(currentTime);
            appPrefs.setTodaySplashInterCount(0);
        }

        runAdFlow();
        startTime = System.currentTimeMillis();
    }

    /**
     * An entry whose versionCode is "all" sets revenueAd to the opposite of its block flag. After
     * that, the first entry matching the installed versionCode sets it to its own !block, but only
     * while revenueAd is still on, and the method stops there. Example: [{all, block false}, {42,
     * block true}] on version 42 gives true, then false; if the "all" entry blocks, version
     * entries change nothing. Without an "all" entry the stored value carries over, and a parse
     * failure turns revenueAd on.
     */
    private void applyVersionRules(String jsonData) {
        AdPrefs adPrefs = AdPrefs.getInstance(SplashActivity.this);
        try {
            ArrayList<AppUpdate> list = AppUpdate.parseList(jsonData);
            if (list != null && list.size() > 0) {
                for (AppUpdate item : list) {
                    if (!TextUtils.isEmpty(item.getVersionCode())) {
                        if (item.getVersionCode().equalsIgnoreCase("all")) {
                            adPrefs.setRevenueAd(!item.isBlock());
                            break;
                        }
                    }
                }
                for (AppUpdate item : list) {
                    if (!TextUtils.isEmpty(item.getVersionCode())) {
                        if (!item.getVersionCode().equalsIgnoreCase("all")) {
                            // A non-numeric versionCode fails only that entry, and the loop moves
                            // on to the next one.
                            try {
                                int appVersion = Integer.parseInt(item.getVersionCode());
                                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                                int versionCode = packageInfo.versionCode;
                                if (versionCode == appVersion) {
                                    if (adPrefs.isRevenueAd()) {
                                        adPrefs.setRevenueAd(!item.isBlock());
                                        return;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            adPrefs.setRevenueAd(true);
            e.printStackTrace();
        }
    }

    /**
     * Limits splash interstitials per window. With no stored start time, or more than 43213600 ms
     * since it, the window restarts at count 0 and the ad is allowed; otherwise the ad is allowed
     * only while today's count is below getSplashInterCount. Example: cap 2 and count 2 inside the
     * window gives false. Any exception allows the ad.
     */
    private boolean shouldShowAdNow() {

        try {
            long todayMilliseconds = appPrefs.getTodayMili();
            int todaySplashInterCount = appPrefs.getTodaySplashInterCount();
            int maxSplashInterCount = appPrefs.getSplashInterCount();
            boolean shouldShow = false;
            if (todayMilliseconds == 0) {
                long currentTime = System.currentTimeMillis();
                appPrefs.setTodayMili(currentTime);
                appPrefs.setTodaySplashInterCount(0);
                shouldShow = true;
            } else {
                long currentTime = System.currentTimeMillis();
                long timeDifference = currentTime - todayMilliseconds;
                if (timeDifference > 43213600) {
                    appPrefs.setTodayMili(currentTime);
                    appPrefs.setTodaySplashInterCount(0);
                    shouldShow = true;
                } else {
                    if (maxSplashInterCount > todaySplashInterCount) {
                        shouldShow = true;
                    }
                }
            }
            DebugLog.log("Splash " + todaySplashInterCount + "/" + maxSplashInterCount + " =>" + shouldShow + " :: " + todayMilliseconds + "/" + System.currentTimeMillis());
            return shouldShow;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Passes a GDPR consent object to the InMobi mediation adapter and SDK. Then it either shows
     * the consent form, when consent is missing, ads are available and revenueAd is on, with
     * onConsentFormError continuing afterwards, or goes straight to requestNotificationOrStart.
     */
    private void initAdSdks() {
        JSONObject consentObject = new JSONObject();
        try {
            consentObject.put("gdpr_consent_available", true);
            consentObject.put("gdpr", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        com.google.ads.mediation.inmobi.InMobiConsent.updateGDPRConsent(consentObject);

        InMobiSdk.init(this, getString(StringIds.inmobiAccountId), consentObject, SplashActivity::ignoreInitError);
        consentManager = ConsentManager.getInstance(getApplicationContext());
        new StringBuilder().append("").append(consentManager.isConsentObtained());
        AdPrefs adPrefs = AdPrefs.getInstance(SplashActivity.this);

        if (!consentManager.isConsentObtained() && AdAvailability.isAvailable(SplashActivity.this) && adPrefs.isRevenueAd()) {
            consentManager.gatherConsent(SplashActivity.this, this::onConsentFormError);
        } else if (!isFinishing()) {
            requestNotificationOrStart();
        }
    }

    /**
     * hasDeepLink is reset first and set true only in handleDynamicLink. The listeners are bound
     * to this activity, so they are dropped when it stops.
     */
    private void fetchDynamicLink() {
        hasDeepLink = false;
        try {
            FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent()).addOnSuccessListener(this, this::handleDynamicLink).addOnFailureListener(this, SplashActivity::logDynamicLinkError
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads notification extras. The "type" extra falls back to "Format" and is compared in lower
     * case after trimming. "update" opens the given url with ACTION_VIEW in a new task; "video"
     * replaces pendingList with one TemplateItem built from the extras and sets MyApp's base URLs
     * from them.
     */
    private void handleIntentExtras() {
        String type = getIntent().getStringExtra("type");
        String format = getIntent().getStringExtra("Format");
        if (type == null) {
            type = format;
        }
        if (type != null) {
            String notificationType = type.toLowerCase().trim();
            if (notificationType.equals("update")) {
                String url = getIntent().getStringExtra("url");
                // A missing url ends handling with nothing started; the same holds below for a
                // missing ResURL.
                if (url == null) {
                    return;
                }
                Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivitySafely(this, in);
            } else if (notificationType.equals("video")) {
                String resUrl = getIntent().getStringExtra("ResURL");
                if (resUrl == null) {
                    return;
                }
                String templateType = getIntent().getStringExtra("Type");
                // A missing "Type" extra becomes "999" before trimming.
                String itemType = (templateType == null ? "999" : templateType).trim();
                if (MyApp.getInstance().pendingList == null) {
                    MyApp.getInstance().pendingList = new ArrayList<>();
                }
                MyApp.getInstance().pendingList.clear();
                TemplateItem item = new TemplateItem();
                item.setId(getIntent().getStringExtra("Id"));
                item.setResURL(resUrl.trim());
                item.setJsonId(getIntent().getStringExtra("JsonId"));
                item.setCatId(getIntent().getStringExtra("CatId"));
                item.setName(getIntent().getStringExtra("Name"));
                item.setDescription(getIntent().getStringExtra("Description"));
                item.setImage(getIntent().getStringExtra("Image"));
                item.setItemView(getIntent().getStringExtra("ItemView"));
                item.setItemShare(getIntent().getStringExtra("ItemShare"));
                item.setItemDownload(getIntent().getStringExtra("ItemDownload"));
                item.setJson(getIntent().getStringExtra("Json"));
                item.setDate(String.valueOf(System.currentTimeMillis()));
                item.setStatus(getIntent().getStringExtra("Status"));
                item.setTag(getIntent().getStringExtra("Tag"));
                item.setType(itemType);
                item.setQuotes(getIntent().getStringExtra("Quotes"));
                item.setRewardedLock(getIntent().getStringExtra("RewardedLock"));
                // A missing VersionCode extra makes equals throw on null, so both a missing and a
                // non-numeric value end up in the catch and give 0.
                try {
                    if (!getIntent().getStringExtra("VersionCode").equals("")) {
                        item.setVersionCode(Integer.parseInt(getIntent().getStringExtra("VersionCode")));
                    } else {
                        item.setVersionCode(0);
                    }
                } catch (Exception e) {
                    item.setVersionCode(0);
                }
                MyApp.getInstance().baseUrl = getIntent().getStringExtra("BaseUrl");
                MyApp.getInstance().baseUrl1 = getIntent().getStringExtra("BaseUrl1");
                MyApp.getInstance().pendingList.add(item);
            }
        }
    }

    /**
     * Hashes ANDROID_ID and hex-encodes each digest byte, padded to two digits. Example: byte 0x0a
     * gives "0a", and 0xff, stored as -1, gives "ff" through the 0x00FF mask.
     */
    public void computeAndroidIdHash() {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        @SuppressLint("HardwareIds") String deviceAndroidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        md.update(deviceAndroidId.getBytes());

        byte[] digest = md.digest();

        StringBuffer result = new StringBuffer();
        for (byte b : digest) {
            String s = Integer.toHexString(0x00FF & b);
            while (s.length() < 2) {
                s = "0" + s;
            }
            result.append(s);
        }
    }

    /**
     * Audio share: media-style URIs pass through as strings and others are copied to a .mp3 file.
     * AudioPlayerActivity receives the result under "song"; a failed copy launches nothing.
     */
    void handleSendAudio(Intent intent) {
        String uriString = "";
        Uri audioUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        DocumentFile documentFile = DocumentFile.fromSingleUri(this, audioUri);
        String authority = audioUri.getAuthority();
        if (authority == null || authority.equals("") || authority.equals("media")) {
            uriString = audioUri.toString();
        } else {
            if (documentFile != null) {
                uriString = copyToDownloads(documentFile.getUri(), ".mp3");
            }
        }

        if (uriString != null) {
            Utility.customEventForFirebase(this, "audio_send_intent");
            Intent in = new Intent(this, AudioPlayerActivity.class);

            Bundle bundle = new Bundle();
            bundle.putString("song", uriString);
            bundle.putBoolean("isfrom", true);
            in.putExtras(bundle);
            startActivitySafely(this,in);
            finish();
        }
    }


    /**
     * ACTION_VIEW counterpart of handleSendAudio; it reads the URI from getData() and logs a pick
     * event.
     */
    void handlePickAudio(Intent intent) {
        String uriString = "";

        Uri audioUri = intent.getData();
        DocumentFile documentFile = DocumentFile.fromSingleUri(this, audioUri);
        String authority = audioUri.getAuthority();
        if (authority == null || authority.equals("") || authority.equals("media")) {

            uriString = String.valueOf(intent.getData());
        } else {
            if (documentFile != null) {
                uriString = copyToDownloads(documentFile.getUri(), ".mp3");
            }
        }

        if (uriString != null) {
            Utility.customEventForFirebase(this, "audio_pick_intent");
            Intent in = new Intent(this, AudioPlayerActivity.class);

            Bundle bundle = new Bundle();
            bundle.putString("song", uriString);
            bundle.putBoolean("isfrom", true);
            in.putExtras(bundle);
            startActivitySafely(this,in);
            finish();
        }
    }

    void prepareExtras() {
    }

    /**
     * Loads only when the placement has an AdConfig2 that is not disabled, ads are available and
     * revenueAd is on; useRemote is true for a missing or disabled config and then skips the load.
     * slot chooses which MyApp field receives the ad.
     */
    public void tryLoadNativeAd(AdPlacement placement, int slot) {
        AdConfig2 adConfig = MyApp.getInstance().getAdConfig().get(placement);
        boolean useRemote = adConfig == null || adConfig.isDisabled();
        AdPrefs adPrefs = AdPrefs.getInstance(SplashActivity.this);

        if (AdAvailability.isAvailable(SplashActivity.this) && adPrefs.isRevenueAd() && !useRemote) {
            buildNativeAdLoader(SplashActivity.this, adConfig.getUnitId(), slot);
            DebugLog.log("native load " + placement);
        }
    }


    /**
     * On a first launch for a non-pro user, preloads a native ad for the language screen (slot 1)
     * when RemoteSettings turns that screen on, otherwise for the intro screen (slot 0) when that
     * is on. A JSON error from RemoteSettings is printed and nothing loads.
     */
    public void loadNativeAdsIfEligible() {
        if (!SubscriptionManager.isPro(this) && prefs.getBoolean("appfirst", true)) {
            try {
                if (RemoteSettings.getInstance(this).isLanguageScreenOnV130Up()) {
                    tryLoadNativeAd(AdPlacement.NATIVE_LANGUAGE, 1); // slot 1
                } else if (!RemoteSettings.getInstance(this).isLanguageScreenOnV130Up() && RemoteSettings.getInstance(this).isIntroScreenOn()) {
                    tryLoadNativeAd(AdPlacement.NATIVE_INTROSCREEEN, 0); // slot 0
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }




    /**
     * Each loaded ad replaces the one in MyApp for its slot (0 for intro, any other value for
     * language), and the old ad is destroyed first. From then on MyApp holds the ad and its later
     * destroy. An ad that arrives while the activity is destroyed, finishing or changing
     * configuration is destroyed instead of stored.
     */
    public void buildNativeAdLoader(Activity activity, String adUnitId, int slot) {

        AdLoader adLoader = new AdLoader.Builder(activity, adUnitId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                        if (activity.isDestroyed() || activity.isFinishing() || activity.isChangingConfigurations()) {
                            nativeAd.destroy();
                            return;
                        }
                        if (slot == 0) {
                            if (MyApp.getInstance().introNativeAd != null) {
                                MyApp.getInstance().introNativeAd.destroy();
                            }
                            MyApp.getInstance().introNativeAd = nativeAd;

                        } else {
                            if (MyApp.getInstance().languageNativeAd != null) {
                                MyApp.getInstance().languageNativeAd.destroy();
                            }
                            MyApp.getInstance().languageNativeAd = nativeAd;
                        }
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }
                }).withNativeAdOptions(new NativeAdOptions.Builder()
                        .build()).build();
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * When eligible (APPOPEN config present and not disabled, ads available, revenueAd on), it
     * creates a new AppOpenAdManager in MyApp and arms the timeout with splashDelay. The load
     * callback cancels that timeout once the ad shows, and the close callback ends in
     * onResult(nextScreenCode). When not eligible, only a 2000 ms timeout is armed.
     */
    public void showAppOpenAd() {
        AdPrefs adPrefs = AdPrefs.getInstance(SplashActivity.this);
        AdConfig2 openAdConfig = MyApp.getInstance().getAdConfig().get(AdPlacement.APPOPEN);
        boolean isEligible = openAdConfig != null && AdAvailability.isAvailable(this) && adPrefs.isRevenueAd() && !openAdConfig.isDisabled();

        if (isEligible) {
            MyApp.getInstance().appOpenAdManager = new AppOpenAdManager(MyApp.getInstance());
            appOpenShowCallback = new Utils.OnAppOpenShowListener() {

                @Override
                public void onClose() {
                    // Clears the showing flag and records the close time in
                    // AdManager2.lastTimeAdOpen before counting the ad and routing on.
                    MyApp.getInstance().isInterstitalOrRewardadedShowing = false;
                    AdManager2.lastTimeAdOpen = System.currentTimeMillis();
                    Utility.customEventForFirebase(SplashActivity.this, "zz_ad_show_Splash_APP_OPEN");
                    onResult(nextScreenCode, false);
                    appOpenShowCallback = null;
                }
            };

            appOpenLoadCallback = new Utils.OnAppOpenLoadListener() {
                @Override
                public void onShow() {
                    Utility.customEventForFirebase(SplashActivity.this, "zz_ad_load_Splash_APP_OPEN");
                    if (timeoutHandler != null) {
                        timeoutHandler.removeCallbacks(timeoutRunnable);
                    }
                    appOpenLoadCallback = null;
                }
            };
            MyApp.getInstance().appOpenAdManager.setListeners(appOpenLoadCallback, appOpenShowCallback);

            try {
                // A remote timeout applies only above 5000 ms; below that, splashDelay keeps its
                // current value.
                int maxTimeout = RemoteSettings.getInstance(SplashActivity.this).getSplashTimeMaxOut();
                if (maxTimeout > 5000) {
                    splashDelay = maxTimeout;
                }
                if (timeoutHandler != null && timeoutRunnable != null) {
                    timeoutHandler.postDelayed(timeoutRunnable, splashDelay);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            if (timeoutHandler != null && timeoutRunnable != null) {
                timeoutHandler.postDelayed(timeoutRunnable, 2000);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Leaving by back releases the app-open manager, clears it in MyApp and drops both callbacks
     * held here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (MyApp.getInstance().appOpenAdManager != null) {
            MyApp.getInstance().appOpenAdManager.release();
            MyApp.getInstance().appOpenAdManager = null;
            appOpenLoadCallback = null;
            appOpenShowCallback = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // installSplashScreen has to run before super.onCreate.
        SplashScreen splashScreen = SplashScreen.installSplashScreen(this);

        super.onCreate(savedInstanceState);
        computeAndroidIdHash();
        setContentView(LayoutIds.activitySplash);
        EdgeToEdgeHelper.apply(this);
        SystemBarHelper.setLightBars(this, false);
        splashScreen.setKeepOnScreenCondition(SplashActivity::keepSplashOnScreen);
        appPrefs = video.videoly.utils.Settings.getInstance(this);
        // Each start puts the "no open for 7 / 14 days" events that many days off again.
        WorkManager.getInstance(this).enqueueUniqueWork("noopen_7day", ExistingWorkPolicy.REPLACE, new OneTimeWorkRequest.Builder(Last7DayCountWorkManager.class).setInitialDelay(7, TimeUnit.DAYS).build());
        WorkManager.getInstance(this).enqueueUniqueWork("noopen_14day", ExistingWorkPolicy.REPLACE, new OneTimeWorkRequest.Builder(Last14DayCountWorkManager.class).setInitialDelay(14, TimeUnit.DAYS).build());

        logoView = findViewById(ResourceIds.splashLogo);
        versionView = findViewById(ResourceIds.versionText);
        progressBar = findViewById(ResourceIds.splashProgress);
        // Starts the consent, permission and remote-config chain; the rest of start-up continues
        // in callbacks, while the logo and version text are set up below.
        initAdSdks();

        // One animation instance fades in the logo and, when a version name exists, the version
        // text as well.
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(1000);
        animation.setStartOffset(100);

        logoView.startAnimation(animation);
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String ver = pInfo.versionName;
            if (!ver.equals("")) {
                versionView.setText("VERSION " + ver);
                versionView.startAnimation(animation);
            } else {
                versionView.setVisibility(View.GONE);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The dynamic-link lookup runs alongside the remote-config chain started above, and its
        // result only fills pendingList.
        fetchDynamicLink();
        prepareExtras();
    }

    /**
     * Cancels the pending timeout and sets the handler and runnable to null, so later timeout
     * posts see null and skip. It then detaches adController's listener; the try block catches any
     * exception along the way.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (timeoutHandler != null) {
                timeoutHandler.removeCallbacks(timeoutRunnable);
                timeoutHandler = null;
                timeoutRunnable = null;
                adController.setListener(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Makes onResult wait for onResume instead of opening a screen while in the background.
        isResumed = false;
    }

    /**
     * Guards the continuation below so initRemoteConfig and handleIntentExtras run only once, even
     * if results arrive more than once.
     */
    private boolean permissionRequested = false;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        // Start-up continues whether or not the notification permission was granted.
        if (!isFinishing() && !permissionRequested) {
            permissionRequested = true;
            initRemoteConfig();
            handleIntentExtras();
        }
    }

    /**
     * Set by onResult when the interstitial result arrives while paused; onResume then routes on.
     */
    private boolean resumePending = false;

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        if (resumePending) {
            routeFromIntent();
        }
    }

    /**
     * When INTERSTITIAL_SPLASHACTIVITY is enabled and ads are allowed, loads the ad (its result
     * goes to onResult with interstitialCode) and arms the timeout at splashDelay as the fallback.
     * Otherwise only a 2000 ms timeout is armed.
     */
    void showInterstitialAd() {
        AdPrefs adPrefs = AdPrefs.getInstance(SplashActivity.this);
        AdConfig2 adConfig = MyApp.getInstance().getAdConfig().get(AdPlacement.INTERSTITIAL_SPLASHACTIVITY);
        boolean canShow = adConfig != null && AdAvailability.isAvailable(this) && adPrefs.isRevenueAd() && !adConfig.isDisabled();

        DebugLog.log("goForAds: " + canShow);

        if (canShow) {
            try {
                int delay = RemoteSettings.getInstance(SplashActivity.this).getSplashTimeMaxOut();
                if (delay > 5000) {
                    splashDelay = delay;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadInterstitialAd(adConfig);
            if (timeoutHandler != null && timeoutRunnable != null) {
                timeoutHandler.postDelayed(timeoutRunnable, splashDelay);
            }
        } else {
            if (timeoutHandler != null && timeoutRunnable != null) {
                timeoutHandler.postDelayed(timeoutRunnable, 2000);
            }
        }
    }

    /**
     * Picks one splash ad path. The keyOpenAppUseIntro flag (default true) leads to the app-open
     * ad; otherwise the interstitial is used when shouldShowAdNow allows it, then the app-open ad
     * if keyAppOpenOnResume is on, and else just a 2000 ms timeout. Native preloading and
     * AdManager.preloadAds run in every case.
     */
    public void runAdFlow() {
        if (PrefManager.getBoolean2(this, getResources().getString(StringIds.keyOpenAppUseIntro), true)) {
            showAppOpenAd();
        } else {
            retryCount = 0;
            boolean isResume = PrefManager.getBoolean2(SplashActivity.this, getString(StringIds.keyAppOpenOnResume), false);

            if (shouldShowAdNow()) {
                showInterstitialAd();
            } else {
                if (isResume) {
                    showAppOpenAd();
                } else {
                    if (timeoutHandler != null && timeoutRunnable != null) {
                        timeoutHandler.postDelayed(timeoutRunnable, 2000);
                    }
                }
            }
        }
        loadNativeAdsIfEligible();
        AdManager.preloadAds(this);
    }

    /**
     * On Android 13 (TIRAMISU) and later the permission dialog comes first, and
     * onRequestPermissionsResult continues with request code 1; earlier versions continue at once.
     */
    void requestNotificationOrStart() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
        } else {
            initRemoteConfig();
            handleIntentExtras();
        }

    }

    @Override
    public void onResult(int code, boolean isPro) {
        switch (code) {
            // Interstitial load finished: the timeout is cancelled. In the foreground with the ad
            // loaded, the loading dialog shows and the ad follows 2000 ms later; without a loaded
            // ad, routing happens now; while paused, routing waits for onResume.
            case interstitialCode:
                if (timeoutHandler != null) timeoutHandler.removeCallbacks(timeoutRunnable);
                if (isResumed) {
                    if (adController.isInterstitialLoaded()) {
                        appPrefs.setPRE_APPINTRO(false);
                        progressBar.setVisibility(View.GONE);
                        showLoadingDialog();
                        uiHandler.postDelayed(dismissAdRunnable, 2000);

                    } else {
                        routeFromIntent();
                    }
                } else {
                    resumePending = true;
                }
                break;
            // A shown splash ad ended: today's count goes up by one, for example from 1 to 2,
            // before routing, and shouldShowAdNow caps that count.
            case nextScreenCode:

                int splashAdShow = appPrefs.getTodaySplashInterCount();
                splashAdShow = splashAdShow + 1;
                appPrefs.setTodaySplashInterCount(splashAdShow);

                routeFromIntent();
                break;

        }
    }

    /**
     * Decodes the link, reads the base64 "tmpid" parameter as the template id and the optional
     * base64 "type" (default "8"), then replaces pendingList with one TemplateItem holding both. A
     * decode failure is printed and leaves pendingList and hasDeepLink unchanged.
     */
    private void handleDynamicLink(PendingDynamicLinkData pendingDynamicLinkData) {
        Uri deepLink = null;
        if (pendingDynamicLinkData != null) {
            deepLink = pendingDynamicLinkData.getLink();
            dynamicLinkIntent = getIntent();
        }
        Uri deepLinkUri;
        if (deepLink != null) {
            try {
                String decodedLink = URLDecoder.decode(deepLink.toString());
                deepLinkUri = Uri.parse(decodedLink);
                String encodedId = deepLinkUri.getQueryParameter("tmpid");
                byte[] data = android.util.Base64.decode(encodedId, android.util.Base64.DEFAULT);
                deepLinkId = new String(data, StandardCharsets.UTF_8);

                String typeb64 = deepLinkUri.getQueryParameter("type");
                String type = "8";
                if (typeb64 != null) {
                    byte[] type_data = android.util.Base64.decode(typeb64, android.util.Base64.DEFAULT);
                    type = new String(type_data, StandardCharsets.UTF_8);
                }
                deepLinkId = new String(data, StandardCharsets.UTF_8);
                hasDeepLink = true;
                ArrayList<TemplateItem> tmp = MyApp.getInstance().pendingList;
                if (tmp == null) {
                    tmp = new ArrayList<>();
                    MyApp.getInstance().pendingList = tmp;
                }
                MyApp.getInstance().pendingList.clear();
                TemplateItem tmpitem = new TemplateItem();
                tmpitem.setResURL(deepLinkId);
                tmpitem.setType(type);
                MyApp.getInstance().pendingList.add(tmpitem);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Share or view intents with an audio, image or video MIME type go to the matching handler.
     * Anything else detaches the ad callbacks, cancels and clears the timeout handler so no
     * further timeout fires, and opens the next screen.
     */
    void routeFromIntent() {
        android.content.Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if (type.startsWith("audio/")) {
                handleSendAudio(intent);
            } else if (type.startsWith("image/")) {
                handleSendImage(intent);
            } else if (type.startsWith("video/")) {
                handleSendVideo(intent);
            }
        } else if (Intent.ACTION_VIEW.equals(action) && type != null) {
            if (type.startsWith("audio/")) {
                handlePickAudio(intent);
            } else if (type.startsWith("image/")) {
                handlePickImage(intent);
            } else if (type.startsWith("video/")) {
                handlePickVideo(intent);
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                handleSendMultipleImages(intent);
            }
        } else {
            if (MyApp.getInstance().appOpenAdManager != null) {
                if (appOpenShowCallback != null || appOpenLoadCallback != null) {
                    appOpenLoadCallback = null;
                    appOpenShowCallback = null;
                }
                MyApp.getInstance().appOpenAdManager.setListeners(null, null);
            }
            if (timeoutHandler != null) {
                timeoutHandler.removeCallbacks(timeoutRunnable);
                timeoutHandler = null;
            }
            adController.setListener(null);
            // First launch: "appfirst" is cleared and today's date stored, so the next start takes
            // the else-branch and counts opens from this date. Language, Intro or Main then opens,
            // depending on the keyLanguageScreenEnable pref (default true) and RemoteSettings.
            if (prefs.getBoolean("appfirst", true)) {
                MyApp.isFirstLaunch = true;

                prefsEditor.putBoolean("appfirst", false);
                prefsEditor.apply();
                PrefManager.setString(SplashActivity.this, "last_open_date",
                        new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()));

                try {
                    // Sets MyApp.adsEnabled to false; nothing in this method stores that value.
                    if (RemoteSettings.getInstance(SplashActivity.this).disableOnFirstLaunch()) {
                        MyApp.getInstance().adsEnabled = false;
                    }
                    if (PrefManager.getBoolean2(this, getString(StringIds.keyLanguageScreenEnable), true)) {
                        if (RemoteSettings.getInstance(this).isLanguageScreenOnV130Up()) {
                            Intent in = new Intent(this, LanguageActivity.class);
                            startActivitySafely(SplashActivity.this,in);
                            finish();
                        } else if (RemoteSettings.getInstance(this).isIntroScreenOn()) {
                            Intent in = new Intent(this, Activity_Intro.class);
                            startActivitySafely(SplashActivity.this,in);
                            finish();
                        } else {
                            Intent in = new Intent(this, MainActivity.class);
                            startActivitySafely(SplashActivity.this,in);
                            finish();
                        }
                    } else {
                        if (RemoteSettings.getInstance(this).isIntroScreenOn()) {
                            Intent in = new Intent(this, Activity_Intro.class);
                            startActivitySafely(SplashActivity.this,in);
                            finish();
                        } else {
                            Intent in = new Intent(this, MainActivity.class);
                            startActivitySafely(SplashActivity.this,in);
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    MyApp.isFirstLaunch = false;

                    // Later launches open the language screen only when it is enabled locally,
                    // forced by RemoteSettings, within the daily open limit and the user is not
                    // pro.
                    boolean isLangEnable = PrefManager.getBoolean2(SplashActivity.this, getString(StringIds.keyLanguageScreenEnable), true);
                    boolean isForce = RemoteSettings.getInstance(this).isLanguageScreenOnV130Up() && RemoteSettings.getInstance(this).isLanguageScreenOnSecondAndAfter();
                    int rptcount = RemoteSettings.getInstance(this).getLanguageOpenCountInDay();
                    String lastDate = PrefManager.getString2(this, "last_open_date", "");
                    int rptOpenCount = PrefManager.getInt2(this, "open_count_today", 0);
                    String currDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
                    // open_count_today counts starts per yyyyMMdd date. Example: limit 2, last
                    // date today and a stored 2 give 3, which fails rptOpenCount <= rptcount, so
                    // MainActivity opens.
                    if (lastDate.equals(currDate)) {
                        rptOpenCount += 1;
                    } else {
                        rptOpenCount = 1;
                    }
                    PrefManager.setString(this, "last_open_date", currDate);
                    PrefManager.setInt(this, "open_count_today", rptOpenCount);
                    boolean isLangScreen = isLangEnable && isForce && rptOpenCount <= rptcount && !SubscriptionManager.isPro(SplashActivity.this);
                    Intent nextIntent = isLangScreen ? new Intent(this, LanguageActivity.class) : new Intent(this, MainActivity.class);
                    startActivitySafely(SplashActivity.this,nextIntent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Lets copyToDownloads clear the videocopy folder only on its first call in this activity
     * instance, so files copied earlier in the same share, such as several clip items, are kept.
     */
    private boolean copyFolderCleared = false;

    public String copyToDownloads(Uri uri, String type) {
        String fileName = System.currentTimeMillis() + "Lyrical" + type;
        String path = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS).getAbsoluteFile() + "/" + getResources().getString(StringIds.appFolderName) + "/" + "videocopy" + "/";
        File file = new File(path);

        if (file.exists() && !copyFolderCleared) {
            com.blankj.utilcode.util.FileUtils.delete(file);
        }
        copyFolderCleared = true;

        if (!file.exists()) {
            file.mkdirs();
        }
        File imageFile = new File(path, fileName);
        try {
            imageFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try (OutputStream outputStream = new FileOutputStream(imageFile);
             InputStream in = getContentResolver().openInputStream(uri)) {
            try {
                byte[] buffer = new byte[4 * 1024];
                int read = 0;
                // The loop ends on the -1 from read, and the check keeps that final -1 from being
                // passed to write.
                while (read != -1) {
                    read = in.read(buffer);
                    if (read != -1) {
                        outputStream.write(buffer, 0, read);
                    }
                }
                outputStream.flush();
                in.close();
                outputStream.close();
            } catch (Exception e) {
                // a failed copy returns no uri
                e.printStackTrace();
                imageFile.delete();
                return null;
            }
            outputStream.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            imageFile.delete();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return String.valueOf(Uri.fromFile(imageFile));
    }

    /**
     * Returns without doing anything for a null intent; otherwise the intent is started with the
     * given context.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;
        context.startActivity(intent);
    }
}
