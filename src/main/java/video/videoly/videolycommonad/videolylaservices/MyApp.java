/*
 * Sets up the process when the app starts and holds mutable state that screens share through the
 * static getInstance(). The native library loads when the class is first used. onCreate then
 * stores the instance, applies the saved locale and night mode, and initializes the ad SDK on the
 * main thread. It hands analytics and the other ad and attribution SDKs to a background executor
 * thread, and registers one per-Activity callback and one process-wide observer. The ad placement
 * config is built lazily, from stored JSON or from a bundled raw file. Request tokens come from
 * the native getToken, fed with the app's signing-certificate digest. The session fields are reset
 * each time the app comes to the foreground and reported when it goes to the background.
 */
package video.videoly.videolycommonad.videolylaservices;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.os.LocaleListCompat;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;

import app.image.ImageData;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.facebook.ads.AdSettings;
import com.facebook.FacebookSdk;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import fx.xfx.EffectModel;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.Executors;

import app.res.RawResources;
import app.res.ResourceIds;
import app.res.StringIds;

import app.settings.GiftConfig;
import app.settings.ItemGroup;
import app.settings.RemoteSettings;

import logging.AppLog;
import ui.ToastHelper;
import billing.PlanConfig;

import app.model.TabItem;
import ext.common.model.StatusResponse;
import video.videoly.inapp.SubscriptionManager;

import video.videoly.utils.AppSettings;
import video.videoly.utils.Utility;
import video.videoly.videolycommonad.videolyadservices.AdConfig;
import video.videoly.videolycommonad.videolyadservices.AdManager;
import video.videoly.videolycommonad.videolyadservices.AdPrefs;
import video.videoly.videolycommonad.videolyadservices.AdSdkInitializer;
import video.videoly.videolycommonad.videolyadservices.AppOpenAdManager;

public class MyApp extends MultiDexApplication {
    static {
        // Runs once, when the class is initialized and before onCreate. getToken is declared
        // native and needs this library. If loading fails, an UnsatisfiedLinkError stops the class
        // from initializing.
        System.loadLibrary("ndklyrically");
    }

    /**
     * Assigned first thing in onCreate. Until then getInstance() returns null, and getAppContext()
     * would throw a NullPointerException.
     */
    @SuppressLint("StaticFieldLeak")
    private static MyApp instance;

    // ─── Session tracking ─────────────────────────────────────
    /** True if an ad was shown this session. */
    public volatile boolean adShownThisSession = false;
    /** Number of Activities visited this session. */
    public int screenCount = 0;
    /** Last Activity simple class name (for session_end_no_ad metadata). */
    public String lastScreen = "";
    /** Timestamp of ON_START of the current session (Process scope only). */
    public long sessionStartMs = 0L;
    /**
     * Null until getAdConfig or loadAdConfig builds it. It also stays null when neither source
     * gives parseable JSON.
     */
    public AdConfig adConfig;
    public GiftConfig giftConfig;
    public final int columnCount = 7;
    public final int rowCount = 8;
    public Boolean trackingEnabled = true;
    public static volatile boolean isFirstLaunch;
    public ItemGroup itemGroup;
    public ArrayList transitionParams;
    public final ArrayList cachedItems = new ArrayList<>();
    public AppOpenAdManager appOpenAdManager = null;
    public NativeAd nativeAdFirst = null;
    public NativeAd nativeAdSecond = null;
    public NativeAd nativeAdThird = null;
    public NativeAd nativeAdFourth = null;
    /**
     * Set in onCreate, so it reads 0 before the Application is created.
     */
    public static long appStartTime;
    public final ArrayList<ImageData> imageDataList = new ArrayList<>();
    public Dialog loadingDialog = null;
    public Bitmap cachedBitmap = null;
    public boolean isAudioPlaying = false;
    public boolean isVideoPlaying = false;
    FirebaseAnalytics firebaseAnalytics;
    public String audioFileName = "audio.mp3";
    public String audioFolderName = "audionew";
    public boolean isMusicEnabled = false;
    public String currentToken = "";
    public boolean isCutMode = false;
    public boolean isSaveInProgress = false;
    public String selectedPath = "";
    public Boolean hasCameraPermission = false, hasStoragePermission = false, hasMicPermission = false;
    public AdManager adManager = null;
    public AdManager interstitialAdManager = null;
    public AdManager rewardedAdManager = null;
    public AdManager nativeAdManager = null;
    public ArrayList cachedList = null;
    public ArrayList recentItems = new ArrayList();
    public boolean isAppUpdated = false;
    public int maxCount = 100;
    public int minValue = Integer.MAX_VALUE;
    public boolean isPremium = false;
    public ArrayList historyItems = new ArrayList();
    public boolean isSettingsChanged = false;
    public String pendingAction = "";
    public boolean isDownloading = false;
    public boolean isUploading = false;
    public ArrayList pendingList = new ArrayList();
    public ArrayList selectedList = new ArrayList();
    public ArrayList importList = new ArrayList<>();
    public int selectedIndex = 0;
    public int zoomLevel = 1;
    public int retryCount = 0;
    public ArrayList bannerItems = new ArrayList();
    public ArrayList stickerItems = new ArrayList();
    public ArrayList textItems = new ArrayList();
    public ArrayList frameItems = new ArrayList();
    public ArrayList effectItems = new ArrayList();
    public ArrayList filterItems = new ArrayList();
    public ArrayList musicItems = new ArrayList();
    public ArrayList videoItems = new ArrayList();
    public ArrayList featuredItems = new ArrayList();
    public ArrayList categoryKeys = new ArrayList();
    public HashMap<String, ArrayList> categoryMap = new HashMap<>();
    public ArrayList templateList = new ArrayList<>();
    public ArrayList templateGroup = new ArrayList<>();

    public String baseUrl = "https://api.example/";
    public String imageBaseUrl = "https://api.example/";
    public String modelBaseUrl = "https://api.example/1_APP_ASSETS/model/";
    public template.TemplateItem templateItem = new template.TemplateItem();
    public ArrayList extraItems = null;
    public ArrayList draftItems = new ArrayList();
    public ArrayList savedItems = new ArrayList();
    public static boolean isBackAllowed;
    public String lastSearch = "";
    public Boolean isCreatorMode = false;
    public ArrayList recentSearches = new ArrayList();
    public String currentCode = "";
    public boolean isOffline = false;
    public ArrayList projectItems = new ArrayList();
    public ArrayList exportItems = new ArrayList();
    public boolean isFirstRun = false;
    public boolean isRewardReady = false;
    /**
     * Filled in initSdks with the first-run time stored in AdPrefs. On the very first run that is
     * the current time.
     */
    public long lastAdTime;
    public boolean isPaused;
    public int interCount;
    public int adRetryCount;
    public boolean isAdLoading;
    public SubscriptionManager billingHelper = null;
    /**
     * Empty until getAppSignature succeeds. While it is empty, every call computes the digest
     * again.
     */
    String cachedSignature = "";
    public boolean isDebugMode = true;

    // ─── Shared state of the screens ─────────────────────────
    public String baseUrl1 = "https://api.example/";
    public String audioBaseUrl = "https://api.example/";
    /** Folder of the open template's files, ending in a separator. */
    public String templatePath = "";
    /** Folder that holds one sub-folder per downloaded template; set in onCreate. */
    public String templatesDir = "";
    public String audioTitle = "";
    public String croppedImagePath = "";
    public String templateOrder = "";
    public String settingsKey = "";
    public String settingsValue = "";
    /** Comma-joined resUrls of the templates already opened from a notification. */
    public String openedTemplates = "";
    /** Input items of the open template, as its settings screens list them. */
    public ArrayList settingItems = new ArrayList();
    /** Photo inputs of the open template. */
    public ArrayList cropItems = new ArrayList();
    public ArrayList layerItems = new ArrayList();
    public ArrayList<TabItem> categoryTabs = null;
    public ArrayList<StatusResponse> statusResponseList = null;
    public ArrayList photoItems = new ArrayList();
    public ArrayList invitationItems = new ArrayList();
    public ArrayList todayTemplates = new ArrayList();
    public ArrayList searchSuggestions = null;
    public ArrayList categories = new ArrayList();
    public ArrayList<video.videoly.model.CategoryModel> audioCategories = new ArrayList<>();
    public ArrayList languages = new ArrayList();
    public ArrayList jsonGameDetailArrayList = null;
    public PlanConfig planConfig = null;
    public Dialog giftDialog = null;
    public com.google.android.gms.ads.nativead.NativeAd languageNativeAd = null;
    public com.google.android.gms.ads.nativead.NativeAd introNativeAd = null;
    /**
     * Ads preloaded for the next screen with the SDK that the loading screen's own code uses: the
     * language screen loads the feature screen's (gms), the feature screen the intro's (next-gen).
     * The screens that show them bind the other SDK's type, from nativeAdFirst and introNativeAd.
     */
    public com.google.android.gms.ads.nativead.NativeAd featureNativeAd = null;
    public NativeAd introScreenNativeAd = null;
    /** Add-on prices of the invitation checkout, rebuilt from the app data each time it opens. */
    public video.videoly.invitation.model.PriceCalculator priceCalculator = null;
    /** Photo slots of the picker screen, one per photo the template takes. */
    public ArrayList<video.videoly.PhotosSelection.ArraySelectedImg> photoSlots = new ArrayList<>();
    public app.settings.SubCategoryData subCategoryData = null;
    public int moduleId = 0;
    public int selectPos = 0;
    public int currentSlotIndex = 0;
    public int adShownCount = 0;
    /** The first tap skips the interstitial; once set, later taps show one. */
    public Boolean interstitialAllowed = false;
    /** A full-screen ad is showing, or the app is away on purpose: no app-open ad now. */
    public boolean isInterstitalOrRewardadedShowing = false;
    public boolean isInterOnFirstClick = false;
    public boolean isBottomsheedOpen = false;
    public boolean templateDetailShown = false;
    public boolean adsEnabled = true;
    public boolean isCustomAudioSelected = false;
    public boolean isProcessing = false;
    public boolean isRendering = false;
    public boolean renderFinished = false;
    public boolean isT8Rendering = false;
    public boolean isRecreating = false;
    public boolean itemsChanged = false;
    public boolean hasTextLayer = false;
    public boolean fullFrameRate = false;
    public boolean keepSelection = false;
    public boolean isPhotoMode = false;
    public boolean subscriptionDialogShown = false;
    public boolean shareScreenSeen = false;
    public boolean shareScreenActive = false;
    public boolean skipInterstitial = false;
    public boolean reloadConfig = false;
    public boolean homeLoaded = false;
    public boolean fromLatestUpdate = false;
    public boolean remoteConfigLoaded = false;
    public boolean gameCenterOpened = false;
    public boolean appActive = false;
    /** Set to stop a running render service. */
    public static volatile boolean cancelled = false;
    public static boolean canRequestFullScreenIntent = false;

    /**
     * Reads the saved language and calls setApplicationLocales only when its first tag differs
     * from the current first application locale. For example, saved "hi" with current "hi" returns
     * early, while saved "hi" with current "en" applies "hi".
     */
    public static void applyAppLocale(@NonNull Context context) {
        String selectedLanguageCode = AppSettings.getInstance(context).getLanguage();
        if (selectedLanguageCode == null || selectedLanguageCode.isEmpty()) {
            AppLog.debug("No user-selected language found in Settings.");
            return;
        }

        LocaleListCompat newLocale = LocaleListCompat.forLanguageTags(selectedLanguageCode);
        LocaleListCompat currentLocales = AppCompatDelegate.getApplicationLocales();
        // With no application locale set, the current tag is "", so any non-empty saved tag counts
        // as a change.
        String currentLanguageTag = !currentLocales.isEmpty() ? currentLocales.get(0).toLanguageTag() : "";

        // If the saved code parses to an empty list, this check is skipped and the empty list is
        // still passed to setApplicationLocales below.
        if (!newLocale.isEmpty() && newLocale.get(0).toLanguageTag().equals(currentLanguageTag)) {
            AppLog.debug("Application locale already set to: " + selectedLanguageCode + ". No change needed.");
            return;
        }

        AppCompatDelegate.setApplicationLocales(newLocale);
        AppLog.debug("Applied application locale: " + selectedLanguageCode);
    }

    /**
     * Only the two forced modes are used; the stored flag never selects follow-system.
     */
    public static void applyNightMode(@NonNull Context context) {
        AppSettings settings = AppSettings.getInstance(context);
        boolean isDarkMode = settings.isDarkMode();

        if (isDarkMode) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    /**
     * Starts a referrer fetch only while no referrer event is stored. Any exception is swallowed,
     * including one from calling equals on a null value.
     */
    private void initReferrer() {
        try {
            String referrerevent = AppSettings.getInstance(getApplicationContext()).getReferrerEvent();
            if (referrerevent.equals("")) {
                Utility.fetchReferrer(getApplicationContext());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns false at the first permission that is not granted. An empty array returns true.
     */
    private boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {

            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static Context getAppContext() {
        return MyApp.getInstance().getApplicationContext();
    }

    public static MyApp getInstance() {
        return instance;
    }

    /**
     * Creates a random UUID on the first call, or whenever the stored value is empty, and stores
     * it under "ly_user_id". Later calls return that same id, which initSdks passes to Analytics
     * and Crashlytics. The write uses apply(), so it reaches disk in the background.
     */
    public static String getUserId(Context context) {
        SharedPreferences pref =
                PreferenceManager.getDefaultSharedPreferences(context);

        String userId = pref.getString("ly_user_id", null);

        if (userId == null || userId.isEmpty()) {
            userId = UUID.randomUUID().toString();
            pref.edit().putString("ly_user_id", userId).apply();
        }

        return userId;
    }

    /**
     * Runs on the executor thread started in onCreate, through initAnalytics. It calls
     * AdSdkInitializer.initialize a second time, after the main-thread call in onCreate. It then
     * sets test devices, starts AppLovin with the MAX mediation provider and starts the Facebook
     * SDK. It also records the first-run time and the version change, fetches the referrer and
     * schedules destroyWebView.
     */
    private void initSdks() {
        AdManager.init(this);
        try {
            String userId = getUserId(this);
            FirebaseAnalytics.getInstance(this).setUserId(userId);
            FirebaseCrashlytics.getInstance().setUserId(userId);
        } catch (Exception e) {
        }
        AdSdkInitializer.initialize(this, null);
        if (AdManager.testMode) {
            ArrayList testDevices = new ArrayList<>();
            Collections.addAll(testDevices, AdManager.testDeviceIds);
            AdSettings.addTestDevices(testDevices);
        }
        AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration
                .builder(getString(StringIds.applovinSdkKey), this)
                .setMediationProvider("max")
                .build();
        AppLovinSdk.getInstance(this).initialize(initConfig, sdkConfig -> {
        });
        FacebookSdk.fullyInitialize();
        com.facebook.appevents.AppEventsLogger.activateApp(this);

        // Store the first-run time once; later runs read it back.
        AdPrefs adPrefs = AdPrefs.getInstance(this);
        // The assignment inside the condition loads the stored time into lastAdTime. If the stored
        // value is 0, the current time is written to both lastAdTime and the preference. For
        // example, stored 0 at time T leaves both at T, and the next launch reads T back.
        if ((lastAdTime = adPrefs.getAdMatrixMili()) == 0L) {
            adPrefs.setAdMatrixMili(lastAdTime = System.currentTimeMillis());
        }
        try {
            String savedVersion = AppSettings.getInstance(this).getAppLastVersion();
            String currentVersion = Utility.appVerstion(this);
            // isAppUpdated becomes true whenever the stored version string differs from the
            // running one, and the new version is saved so the next launch sees no change. A
            // failure here is only printed.
            if (!savedVersion.equals(currentVersion)) {
                isAppUpdated = true;
                AppSettings.getInstance(this).setAppLastVersion(currentVersion);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        initReferrer();
        // Posted to the main looper because this method runs on the executor thread, so the
        // WebView is created and destroyed on the main thread four seconds later.
        new Handler(Looper.getMainLooper()).postDelayed(() -> destroyWebView(), 4000L);
    }

    /**
     * Matches on the fully qualified class name against the list from getRunningServices. Returns
     * false when no entry matches.
     */
    public static boolean isServiceRunning(Context context, Class serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Prefers the placement JSON stored in AdPrefs. If that is empty, it reads the raw resource as
     * UTF-8 in 1024-char chunks. An empty result or a parse exception leaves adConfig null, and a
     * null adConfig stores revenue ads as off. For example, nothing stored plus a failed resource
     * read gives "", then null, then setRevenueAd(false). Any other exception is caught and
     * printed.
     */
    public void loadAdConfig() {
        try {
            AdPrefs adPrefs = AdPrefs.getInstance(this);
            String adPlacementJson = adPrefs.getAdPlacementJson();
            String myJson = "";
            if (!adPlacementJson.equals("")) {
                myJson = adPlacementJson;
            } else {

                Resources res = getResources();
                int rawResourceId = RawResources.adPlacement;
                InputStream inputStream = res.openRawResource(rawResourceId);

                final char[] buffer = new char[1024];
                final Writer writer = new StringWriter();
                try {
                    Reader reader;
                    reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
                    int n;
                    while ((n = reader.read(buffer)) != -1) {
                        writer.write(buffer, 0, n);
                    }
                    myJson = writer.toString();
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    myJson = "";
                }

            }

            try {
                if (!myJson.equals("")) {
                    // Uses getInstance() rather than this, which is the same object once onCreate
                    // has run. Before that, the call throws and the outer catch handles it.
                    getInstance().adConfig = new AdConfig(myJson);
                } else {
                    getInstance().adConfig = null;
                }
            } catch (Exception e) {
                getInstance().adConfig = null;
            }
            if (getInstance().adConfig == null) {
                adPrefs.setRevenueAd(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a WebView on the application context and destroys it at once; any exception is
     * ignored.
     */
    private void destroyWebView() {
        try {
            WebView webview = new WebView(getApplicationContext());
            webview.destroy();
        } catch (Exception e) {
        }
    }

    /**
     * Runs on the background executor, so firebaseAnalytics is assigned off the main thread and
     * may still be null when other methods first run. It enables Crashlytics collection before
     * initSdks sets the user id.
     */
    private void initAnalytics() {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.setCrashlyticsCollectionEnabled(true);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        initSdks();
    }

    /**
     * The framework calls this before onCreate, so the AppSettings cache is ready when onCreate
     * reads the language and dark-mode settings.
     */
    @Override
    protected void attachBaseContext(Context base) {
        AppSettings.initCache(base);          // Initialize cache first
        super.attachBaseContext(base);        // Then continue attaching context
    }

    /**
     * Adding the same object twice lists it twice and raises its imageCount twice, for example
     * from 0 to 2.
     */
    public void addImageData(ImageData imageData) {
        imageDataList.add(imageData);
        imageData.imageCount += 1;
    }

    /**
     * transitionParams starts null, so resetTransitionParams must run before the first add, or the
     * add throws a NullPointerException.
     */
    public void addTransitionParams(EffectModel transitionParams) {
        this.transitionParams.add(transitionParams);
    }

    /**
     * Hashes each signing certificate with SHA and Base64-encodes the digest. Base64.DEFAULT
     * appends a newline, which trim removes. With several certificates, the last one's value is
     * kept. A 20-byte digest, for example, becomes 28 characters. On failure it returns whatever
     * is cached, which may be empty.
     */
    public String getAppSignature() {
        if (!TextUtils.isEmpty(cachedSignature)) {
            return cachedSignature;
        }
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(
                    getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : packageInfo.signatures) {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());
                cachedSignature = new String(Base64.encode(messageDigest.digest(), Base64.DEFAULT));
                cachedSignature = cachedSignature.trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cachedSignature;
    }

    /**
     * When the load fails, adConfig stays null and each later call tries loading again.
     */
    public AdConfig getAdConfig() {
        if (adConfig == null) {
            loadAdConfig();
        }
        return adConfig;
    }

    public ArrayList getImageDataList() {
        return imageDataList;
    }

    /**
     * Appends the argument to the signature digest text and passes the result to the native
     * getToken.
     */
    public String getSignedToken(String signedToken) {
        String token = getAppSignature() + signedToken;
        return getToken(token);
    }

    /**
     * Normalizes each key with RemoteSettings.normalizeKey before the map lookup and returns true
     * at the first non-empty list. Only when no category has items does it fall back to whether
     * featuredItems is non-empty. Each key is cast to String.
     */
    public boolean hasAnyCategoryItems() {
        if (categoryKeys != null) {
            for (Object o : categoryKeys) {
                String key = RemoteSettings.normalizeKey((String) o);
                ArrayList list = categoryMap.get(key);
                if (list != null && !list.isEmpty()) return true;
            }
        }
        return featuredItems != null && !featuredItems.isEmpty();
    }

    /**
     * Replaces the list instead of clearing it, so code still holding the old list keeps its
     * contents.
     */
    public void clearHistoryItems() {
        this.historyItems = new ArrayList();
    }

    public void resetTransitionParams() {
        transitionParams = new ArrayList();
    }

    /**
     * Asks SubscriptionManager each time; the isPremium field is not read here.
     */
    public boolean isPremiumUser() {
        return SubscriptionManager.isPro(this);
    }

    /**
     * From API 33 on, asks for the three media-read permissions instead of the external-storage
     * pair. Returns true only if all are already granted. Otherwise it starts a request with
     * request code 1 and returns false, and the answer arrives later in the activity's
     * permission-result callback.
     */
    public boolean checkOrRequestStoragePermissions(Activity activity) {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO
            };
        }
        // Check if permissions are already granted
        if (hasPermissions(permissions)) {
            return true;
        }

        ActivityCompat.requestPermissions(activity, permissions, 1);
        return false;
    }

    /**
     * Fetches the Analytics instance itself when initAnalytics has not yet set the field on its
     * background thread. It logs the event with an empty Bundle.
     */
    public void logInterstitialShow() {
        try {
            if (firebaseAnalytics == null) {
                firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            }

            final String EVENT_NAME = "Ad_Interstitial_Show_New";
            Bundle bundle = new Bundle();
            firebaseAnalytics.logEvent(EVENT_NAME, bundle);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Implemented in the ndklyrically library loaded in the static block; calling it before that
     * load succeeds fails.
     */
    public native String getToken(String signature);

    @Override
    public void onCreate() {

        super.onCreate();
        // Must come first, so that getInstance works for everything started below, including the
        // background task.
        instance = this;
        appStartTime = System.currentTimeMillis();
        // Every downloaded template gets its own folder under this directory inside the app's
        // private files dir.
        templatesDir = getFilesDir().getAbsolutePath() + "/.viddata/";

        // Locale and night mode are set here, before any Activity is created.
        applyAppLocale(this);
        applyNightMode(this);

        ToastHelper.init(ResourceIds.toastId);

        // API 29 or higher turns creator mode on; lower versions keep the false default.
        if (Build.VERSION.SDK_INT >= 29) {
            isCreatorMode = true;
        }

        // Initialize the ad SDK on the main thread
        AdSdkInitializer.initialize(this, null);

        // Fire-and-forget: the remaining setup runs on a background thread
        Executors.newSingleThreadExecutor().execute(() -> {
            // A new single-thread executor runs this task. onCreate returns without waiting, so
            // the SDKs may still be starting when the first Activity opens.
            initAnalytics();
        });

        // Counts and times every Activity, alongside the process-wide SessionObserver registered
        // next.
        registerActivityLifecycleCallbacks(new ScreenTimeTracker());

        // Register session-level lifecycle once, on the Process scope (ON_START here =
        // app background → foreground, NOT per-Activity lifecycle).
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new SessionObserver());
    }

    /**
     * One lastResumeTime is shared by all Activities, so a pause is measured from the latest
     * resume of any Activity. For example, a resume at 1000 ms and a pause at 4500 ms logs
     * dwell_ms 3500. A non-positive duration is not logged.
     */
    private static class ScreenTimeTracker implements Application.ActivityLifecycleCallbacks {
        private long lastResumeTime = 0;

        @Override public void onActivityResumed(Activity a) {
            lastResumeTime = System.currentTimeMillis();

            // Bump session counters on every foregrounded Activity.
            MyApp app = MyApp.getInstance();
            if (app != null) {
                // Counts every resume, so coming back to the same Activity counts it again.
                app.screenCount++;
                app.lastScreen = a.getClass().getSimpleName();
            }
        }
        @Override public void onActivityPaused(Activity a) {
            try {
                long durationMs = System.currentTimeMillis() - lastResumeTime;
                if (durationMs <= 0) return;

                Bundle p = new Bundle();
                p.putString("screen_name", a.getClass().getSimpleName());
                p.putLong("dwell_ms", durationMs);

                FirebaseAnalytics.getInstance(a.getApplicationContext())
                        .logEvent("screen_time", p);

            } catch (Exception ignored) {}
        }
        @Override public void onActivityCreated(Activity a, Bundle s) {}
        @Override public void onActivityStarted(Activity a) {}
        @Override public void onActivityStopped(Activity a) {}
        @Override public void onActivitySaveInstanceState(Activity a, Bundle s) {}
        @Override public void onActivityDestroyed(Activity a) {}
    }

    /**
     * Process-scope session observer. Fires on ProcessLifecycleOwner (NOT individual
     * Activities) — ON_START means "app foreground (first Activity visible)", ON_STOP
     * means "last Activity gone (app background)".
     *
     * Logs session_end_no_ad when the session closes without an ad having been shown.
     */
    public class SessionObserver implements androidx.lifecycle.LifecycleObserver {
        /**
         * Runs when the last Activity stops. It logs nothing once adShownThisSession is true.
         * Otherwise the duration is whole seconds since onForeground, for example 95000 ms becomes
         * 95.
         */
        @androidx.lifecycle.OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP)
        public void onBackground() {
            if (adShownThisSession) return;
            try {
                long durSec = (System.currentTimeMillis() - sessionStartMs) / 1000;
                Bundle p = new Bundle();
                p.putString("last_screen", lastScreen);
                p.putLong("session_duration_sec", durSec);
                p.putInt("screen_count", screenCount);
                FirebaseAnalytics.getInstance(getApplicationContext())
                        .logEvent("session_end_no_ad", p);
            } catch (Exception ignored) {}
        }

        /**
         * Runs when the first Activity starts after the app was in the background. It resets the
         * counters, so each foreground period is reported on its own.
         */
        @androidx.lifecycle.OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_START)
        public void onForeground() {
            // New session begins: reset counters so each foreground has its own window.
            adShownThisSession = false;
            screenCount = 0;
            lastScreen = "";
            sessionStartMs = System.currentTimeMillis();
        }
    }
}
