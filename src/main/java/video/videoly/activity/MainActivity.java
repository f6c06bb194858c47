/*
 * Runs the app's main screen: a four-page pager driven by a custom bottom tab bar, plus the
 * dialogs, ads, billing, update and messaging hooks around it. onCreate wires the services, starts
 * the exit-ad and banner loads, and creates a static API client whose home-page callback refills
 * shared lists on the MyApp singleton. It then calls refresh on any TabCallback the fragments have
 * registered. onResume reschedules alarms, registers a local broadcast receiver that onPause
 * removes, opens any pending template and rechecks a temporary subscription's expiry. Back on any
 * page but the first returns to page 0. On page 0 it either scrolls the category fragment back or
 * shows a bottom-sheet exit dialog.
 */
package video.videoly.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.lib.las.AppConstant;
import com.lib.las.LASCommanClass;

import androidx.appcompat.app.AppCompatActivity;

import com.lib.json.JSONMaster;
import com.lib.json.JSONGroupApps;
import app.settings.GiftConfig;
import app.settings.ContentGroup;
import com.lib.json.JSONPageDetail;
import com.lib.json.JsonParser;
import app.settings.RemoteSettings;
import com.lib.json.JSONCategoryItemDetail;

import app.localdb.DbMigration;

import debug.DebugLog;

import app.preview.CategoriesFragment;
import app.categories.InvitationFragment;
import video.videoly.fragments.FragmentMyCreation;
import app.preview.SettingsFragment;
import app.preview.PhotoListFragment;

import app.audio.category.NativeAdHolder;
import app.audio.res.RemoteDefaults;

import video.videoly.R;

import template.TemplateItem;

import ui.EdgeToEdgeHelper;
import ui.SystemBarHelper;

import com.android.billingclient.api.Purchase;
import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingClickListener;
import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.InAppMessage;
import com.google.firebase.messaging.FirebaseMessaging;
import com.safedk.android.utils.Logger;

import fcm.NotificationUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import video.videoly.inapp.InAppPurchaseActivity;
import video.videoly.inapp.SubscriptionManager;
import video.videoly.invitation.activity.InvitationTemplateDetailActivity;
import video.videoly.utils.Utility;
import video.videoly.utils.BitmapUtils;
import video.videoly.utils.JsonUtils;
import video.videoly.utils.PrefManager;
import video.videoly.utils.ScrollableViewPager;
import video.videoly.videolycommonad.videolyadservices.AdAvailability;
import video.videoly.videolycommonad.videolyadservices.AdManager2;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolyadservices.AdPrefs;
import video.videoly.videolycommonad.videolyadservices.AppOpenAdManager;
import video.videoly.videolycommonad.videolylaservices.MyApp;
import video.videoly.view.FloatingAdsView;
import video.videoly.widget.AppAlarmManager;
import video.videoly.widget.AppNotificationManager;
import video.videoly.widget.receiver.BootReceiver;


/**
 * Implements the in-app messaging click listener so messageClicked receives taps on campaign
 * buttons; initInAppMessaging registers this instance and onDestroy removes it again.
 */
public class MainActivity extends AppCompatActivity implements FirebaseInAppMessagingClickListener {

    /**
     * Set in onCreate; logDrawerItemClick and logUserStatus use it, so neither may run before
     * onCreate has assigned it.
     */
    FirebaseAnalytics analytics;
    public ViewGroup rootLayout;
    /**
     * Wall-clock milliseconds taken as the last step of onCreate; public so other classes can read
     * it.
     */
    public long startTime;
    /**
     * onCreate turns swiping off with setCanScroll(false), so the page changes only through tab
     * clicks, showHomeTab or onBackPressed.
     */
    ScrollableViewPager viewPager;
    MainPagerAdapter pagerAdapter;
    LinearLayout tabLayout;
    View statusBarView;

    /**
     * Filled both by getItem and by the adapter's instantiateItem override; onBackPressed reads it
     * to decide between scrolling the category page back and showing the exit dialog.
     */
    CategoriesFragment categoryFragment;
    ImageView homeIcon, inviteIcon, creationIcon,settingsIcon,photoIcon;
    TextView homeLabel, inviteLabel, creationLabel,settingsLabel,photoLabel;
    LinearLayout homeTab,photoTab, inviteTab,settingsTab,feedbackTab;

    public final int defaultMode = 1;
    /**
     * Used as the offscreen page limit; with only four pages, every page fragment stays alive once
     * it has been created.
     */
    private final int maxTabs = 4;
    /**
     * Static and replaced each time initHomeData runs; loadHomeData and loadHomePageDetail
     * dereference it, so they need initHomeData to have run first.
     */
    public static LASCommanClass apiClient;
    private FirebaseInAppMessaging inAppMessaging;
    InvitationFragment invitationFragment;
    FragmentMyCreation myCreationFragment;
    video.videoly.utils.Settings appPrefs;
    /**
     * Extra key under which openInAppPurchase passes its boolean to the purchase screen.
     */
    public static String skipOptionKey = "isskipoption";
    SettingsFragment settingsFragment;
    PhotoListFragment templateListFragment;
    /**
     * Built in onCreate, registered for two actions in onResume and unregistered in onPause, so it
     * only hears broadcasts while the activity is in the foreground.
     */
    private BroadcastReceiver pushReceiver;
    private TabListener tabListener;

    /**
     * Set by loadExitAd's native callback when the remote exit-ad type is non-zero; showExitDialog
     * either renders it or destroys it and sets it back to null.
     */
    public NativeAd nativeExitAd = null;
    Dialog rateDialog;
    FrameLayout adContainer;
    /**
     * Serves both as the pager's page count and as the bottom bar's weight sum.
     */
    int tabCount = 4;
    /**
     * Read from preferences in setupViewPager. It picks which fragment getItem builds for page 2,
     * which of photoTab and inviteTab is visible, and which icon is highlighted on page 2.
     */
    boolean showUniqueExit = false;
    /**
     * bannerAdView holds the exit-dialog banner. floatingBannerView is the bottom banner that
     * onPause, onResume and onDestroy pause, resume and destroy.
     */
    AdView bannerAdView = null, floatingBannerView = null;
    MaxAdView maxAdView = null;
    ArrayList templateList = null;
    boolean dataLoaded = false;


    /**
     * Registered by pages through the setters below; applyHomeList calls refresh on each one that
     * is non-null after it refills the shared lists.
     */
    private TabCallback homeCallback;
    private TabCallback inviteCallback;
    private TabCallback photoCallback;

    AdManager2 adManager;
    /**
     * Static list of product details, set whenever the subscription manager reports them through
     * purchaseListener.
     */
    public static List productList;

    /**
     * Only created when the user-move flag is off; checkSubscriptionExpiry returns early and
     * onDestroy skips disconnect while it is null.
     */
    SubscriptionManager billingManager;
    Dialog promoScaleDialog;
    BottomSheetDialog exitDialog = null, extraDialog = null;
    BottomSheetDialog noNetworkDialog = null;
    FirebaseCrashlytics crashlytics;
    /**
     * True from the moment checkFullScreenIntentPermission opens the system page until
     * onFullScreenIntentResult runs; while set, purchaseListener defers the purchase screen
     * instead of opening it.
     */
    boolean pendingFullScreenIntent = false;
    /**
     * Set when the purchase screen was deferred because the full-screen-intent settings page was
     * open; onFullScreenIntentResult opens the screen and clears it.
     */
    boolean pendingOpenTemplate = false;
    Purchase pendingPurchase = null;
    /**
     * Request code passed to the update flow; onActivityResult matches on it to tell update
     * results from other results.
     */
    private static final int REQ_APP_UPDATE = 530;
    private AppUpdateManager updateManager;
    /**
     * Created in checkForUpdates but registered only once an update is found;
     * unregisterInstallListener checks both it and updateManager for null, so it may run at any
     * time.
     */
    private InstallStateUpdatedListener installListener;
    private boolean exactAlarmRequested = false;

    /**
     * Callbacks from the subscription manager created in initSubscriptionManager; they report
     * product details and the purchases already owned.
     */
    SubscriptionManager.SubscriptionListener purchaseListener = new SubscriptionManager.SubscriptionListener() {
        @Override
        public void onProductDetailsLoaded(List subscriptionList) {
            productList = subscriptionList;
        }

        @Override
        public void onPurchaseCompleted(Purchase purchase) {

        }

        @Override
        public void onActivePurchasesLoaded(List purchases) {
            // A null or empty list skips straight to the purchase-screen check below; each
            // purchase is handled on its own, so an exception from one does not stop the others.
            if (purchases != null && purchases.size() > 0) {
                for (Purchase purchase : (List<Purchase>) purchases) {
                    try {
                        // Purchased state
                        if (purchase.getPurchaseState() == 1) {
                            pendingPurchase = purchase;
                            handlePurchase(purchase);
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            // Reads as "not pro, or pro on a temp purchase". Because handlePurchase runs first, a
            // weekly purchase found in the loop above is saved as "subscription" before this
            // check, so the purchase screen stays closed. The in-app-show flag is cleared once the
            // screen opens, so it opens at most once per flag set. While the full-screen settings
            // page is open, the screen is only marked as pending.
            if (!SubscriptionManager.isPro(MainActivity.this) || (SubscriptionManager.isPro(MainActivity.this) && SubscriptionManager.getPurchaseType(MainActivity.this).equals("temp"))) {
                if (video.videoly.utils.Settings.getInstance(MainActivity.this).getIsInAppShow()) {
                    if (!pendingFullScreenIntent) {
                        openInAppPurchase(true);
                        video.videoly.utils.Settings.getInstance(MainActivity.this).setIsInAppShow(false);
                        pendingOpenTemplate = false;
                    } else {
                        pendingOpenTemplate = true;
                    }
                }
            }
        }
    };
    /**
     * Set true by either exit-ad callback; showExitDialog reads it only to choose which analytics
     * event to log.
     */
    boolean exitAdLoaded = false;
    /**
     * True until the first exit dialog has been shown, so the "unique" and "expire1" events fire
     * at most once per activity instance.
     */
    boolean firstExitDialog = true;
    /**
     * Page index that updateTabIcons highlights; onPageSelected and setupViewPager write it.
     */
    private int currentTab = 0;
    /**
     * Registered as a field initializer, so registration happens while the activity is being
     * constructed, before it is started, as the Activity Result API requires; the callback hands
     * every result to onFullScreenIntentResult.
     */
    private final ActivityResultLauncher<Intent> fullScreenLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> onFullScreenIntentResult(result));


    /**
     * Hook that onCreate calls right after super.onCreate and before any other setup; it does
     * nothing here.
     */
    void onPreSetup() {
    }

    /**
     * Lets a page be told to redraw after applyHomeList has replaced the shared MyApp lists that
     * it shows.
     */
    public interface TabCallback {
        void refresh();
    }

    /**
     * Declares no methods; setTabListener only stores an instance of it.
     */
    public interface TabListener {
    }

    /**
     * State pager adapter whose getItem writes the outer activity's fragment fields; the
     * MainActivity argument is not stored, because the inner class reaches those fields directly.
     */
    private class MainPagerAdapter extends FragmentStatePagerAdapter {
        public MainPagerAdapter(MainActivity mainActivity, FragmentManager fm) {
            super(fm);
        }

        /** A page restored after the screen was made again does not pass getItem, so the category page is kept here too. */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object page = super.instantiateItem(container, position);
            if (page instanceof CategoriesFragment) categoryFragment = (CategoriesFragment) page;
            return page;
        }

        @Override
        public Fragment getItem(int position) {
            // Page map: 0 is categories, 1 is the photo list, 2 is invitations or my creations
            // depending on showUniqueExit, and 3 is settings; each newInstance receives its own
            // page number except the photo list, which receives 4.
            switch (position) {
                case 0:
                    categoryFragment = CategoriesFragment.newInstance(0);
                    return categoryFragment;
                case 1:
                    templateListFragment = PhotoListFragment.newInstance(4);
                    return templateListFragment;
                case 2:
                    if(showUniqueExit) {
                        invitationFragment = InvitationFragment.newInstance(2);
                        return invitationFragment;
                    }
                    myCreationFragment = FragmentMyCreation.newInstance(2);
                    return myCreationFragment;
                case 3:
                    settingsFragment = SettingsFragment.newInstance(3);
                    return settingsFragment;
                // Not reached while getCount returns 4, because the pager only asks for positions
                // 0 to 3.
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return (tabCount);
        }
    }

    private void showPromoDialog() {

        // Sets MyApp's isInterstitalOrRewardadedShowing flag before the promo dialog appears;
        // showPromoDialog does not clear it itself.
        MyApp.getInstance().isInterstitalOrRewardadedShowing = true;
        promoScaleDialog = new Dialog(this);
        // Scales and fades the dialog's decor view in from zero over 500 ms; the animator is
        // started before the content is set and before show is called.
        ObjectAnimator scaleIn = ObjectAnimator.ofPropertyValuesHolder(
                promoScaleDialog.getWindow().getDecorView(),
                PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1f),
                PropertyValuesHolder.ofFloat("alpha", 0.0f, 1f));
        scaleIn.setDuration(500);
        scaleIn.start();
        promoScaleDialog.setContentView(R.layout.dialog_new_promo);
        promoScaleDialog.setCanceledOnTouchOutside(false);
        // Cancelable is true, but the key listener below consumes back first, so back finishes the
        // activity instead of merely cancelling the dialog.
        promoScaleDialog.setCancelable(true);
        promoScaleDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        promoScaleDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Tapping the promo image also dismisses the dialog and finishes the activity, through
        // onPromoImageClick.
        promoScaleDialog.findViewById(R.id.imageView11).setOnClickListener(v -> onPromoImageClick(v));
        promoScaleDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                // Back closes the dialog and the activity; every key is consumed
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (promoScaleDialog != null && promoScaleDialog.isShowing())
                        promoScaleDialog.dismiss();

                    finish();
                }
                return true;
            }
        });
        promoScaleDialog.show();

    }

    /**
     * Picks a floating promo type: 0 for none, 1 or 2 for loadFloatingIcon. Without remote input
     * it is 0 with no today templates, 2 when the first today template's URL matches the saved
     * lastGiftResUrl, and 1 otherwise. For example, remote value 1, no today templates and a pro
     * user gives 2, which the pro check then lowers to 1.
     */
    private void showFloatingAds() {
        int showPromoType = 0;

        if (MyApp.getInstance().todayTemplates != null && MyApp.getInstance().todayTemplates.size() > 0) {
            if (((TemplateItem) MyApp.getInstance().todayTemplates.get(0)).getResURL().equals(PrefManager.getString2(MainActivity.this, "lastGiftResUrl", ""))) {
                showPromoType = 2;
            } else {
                showPromoType = 1;
            }

        }

        try {
            // Remote value 0 hides the promo; 1 forces 1 or 2 depending on whether today templates
            // exist; 2 forces 2 for non-pro users; any other value keeps the type worked out
            // above.
            if (RemoteSettings.getInstance(MainActivity.this).getGiftInappShow() == 0) {
                showPromoType = 0;
            } else if (RemoteSettings.getInstance(MainActivity.this).getGiftInappShow() == 1) {
                if (MyApp.getInstance().todayTemplates != null && MyApp.getInstance().todayTemplates.size() > 0) {
                    showPromoType = 1;
                } else {
                    showPromoType = 2;
                }
            } else if (RemoteSettings.getInstance(MainActivity.this).getGiftInappShow() == 2 && !SubscriptionManager.isPro(MainActivity.this)) {
                showPromoType = 2;
            }

            // Pro users never get type 2; it is lowered to 1.
            if (showPromoType == 2 && SubscriptionManager.isPro(MainActivity.this)) {
                showPromoType = 1;
            }

            if (showPromoType != 0) {
                FloatingAdsView promoFloatingAdsView = findViewById(R.id.bannerAds);
                promoFloatingAdsView.setVisibility(View.VISIBLE);



                promoFloatingAdsView.loadFloatingIcon(showPromoType);
            }
        } catch (JSONException e) {
            // The checked JSONException from remote settings becomes unchecked; the only caller,
            // onResultHomePageDetail, catches Exception, so it ends up printed there.
            throw new RuntimeException();
        }
    }

    /**
     * Rate dialog: its text comes from AdPrefs, OK opens the store page for the package name held
     * in AdPrefs, and both OK and back finish the activity.
     */
    private void showRateDialog() {

        MyApp.getInstance().isInterstitalOrRewardadedShowing = true;
        final AdPrefs adPrefs = AdPrefs.getInstance(MainActivity.this);
        rateDialog = new Dialog(MainActivity.this);
        rateDialog.getWindow().getDecorView();

        rateDialog.setContentView(R.layout.dialog_rate_us);
        rateDialog.setCanceledOnTouchOutside(false);
        rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rateDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        TextView appName = rateDialog.findViewById(R.id.appTitle);
        appName.setText(adPrefs.getUserMoveMessage());

        rateDialog.findViewById(R.id.ok).setOnClickListener(view -> onRateAppClick(adPrefs, view));
        // Back dismisses the dialog and finishes the activity, and every key is consumed; see
        // onRateDialogKey.
        rateDialog.setOnKeyListener((arg0, keyCode, event) -> onRateDialogKey(arg0, keyCode, event));
        rateDialog.show();
    }

    /**
     * Runs in onCreate and again in onResume whenever MyApp.reloadConfig is set. Its static
     * AdManager2 writes therefore reset the counters each time. For example, an inter count of 5
     * gives adInterval 5 and pendingCount 3.
     */
    private void loadAppConfig() {
        AdPrefs adPrefs = AdPrefs.getInstance(this);
        // An empty stored base URL is replaced by the default from RemoteDefaults before the API
        // base is changed, so changeBaseURL never receives the empty string.
        if (adPrefs.getApiBaseUrl().equals("")) {
            adPrefs.setApiBaseUrl((String) RemoteDefaults.DEFAULTS.get("api_base_url"));
        }
        // In onCreate this runs after initHomeData has already sent the first home and search
        // requests.
        AppConstant.changeBaseURL(adPrefs.getApiBaseUrl());
        AdManager2.adInterval = adPrefs.getInterCount();
        AdManager2.pendingCount = AdManager2.adInterval - 2;
        AdManager2.adFrequency = adPrefs.getAdFrequency();
        AdManager2.adDelay = adPrefs.getAdDelay();
        // The promo and rate flags are checked independently, so both dialogs can open in one
        // call.
        if (adPrefs.isPromoDialogEnabled()) {
            showPromoDialog();
        }
        if (adPrefs.isUserMove()) {
            showRateDialog();
        }
    }

    /**
     * No-op success callback for the "global" topic subscription.
     */
    private static void onTopicSubscribed(Void stateTask) {
    }

    /**
     * Starts a background (flexible) update whose finished download is installed by the install
     * listener; if the flow cannot start, the listener is removed at once.
     */
    private void startFlexibleUpdate(AppUpdateInfo appUpdateInfo) {
        try {
            updateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.FLEXIBLE,
                    MainActivity.this,
                    REQ_APP_UPDATE);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
            unregisterInstallListener();
        }
    }

    /**
     * Starts a blocking (immediate) update; unlike the flexible path, a failure to start leaves
     * the install listener registered until onDestroy removes it.
     */
    private void startImmediateUpdate(AppUpdateInfo appUpdateInfo) {
        try {
            updateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    MainActivity.this,
                    REQ_APP_UPDATE);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Guarded against both fields being null, so onDestroy and the failure paths may call it
     * repeatedly.
     */
    private void unregisterInstallListener() {
        if (updateManager != null && installListener != null) {
            updateManager.unregisterListener(installListener);
        }
    }

    /**
     * Installs a downloaded flexible update and removes the listener; the install listener calls
     * it once the state reaches DOWNLOADED.
     */
    private void completeFlexibleUpdate() {
        updateManager.completeUpdate();
        unregisterInstallListener();
    }

    private void checkFullScreenIntentPermission() {
        // Only needed on API 34 and above
        if (Build.VERSION.SDK_INT < 34) return;

        // A missing NotificationManager is treated like a refused permission, so the settings page
        // for this package opens in both cases.
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (nm == null || !nm.canUseFullScreenIntent()) {
            // Mark that we're going to the system settings for permission
            pendingFullScreenIntent = true;

            MyApp.getInstance().isInterstitalOrRewardadedShowing = true;
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT);
            intent.setData(Uri.parse("package:" + getPackageName()));
            fullScreenLauncher.launch(intent);
        }
    }

    /**
     * The launcher calls this on return from the settings page whatever the result, and it clears
     * the MyApp flag that checkFullScreenIntentPermission set.
     */
    private void onFullScreenIntentResult(ActivityResult result) {
        // This fires when user comes back from Settings
        MyApp.getInstance().isInterstitalOrRewardadedShowing = false;
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 34 && nm != null) {
            nm.canUseFullScreenIntent();
        }

        // Show the pending in-app purchase screen only after returning from Settings
        if (pendingFullScreenIntent && pendingOpenTemplate) {
            openInAppPurchase(true);
            video.videoly.utils.Settings.getInstance(this).setIsInAppShow(false);
            pendingOpenTemplate = false;
        }

        // Cleared last, so the test above still sees the value from the settings round trip.
        pendingFullScreenIntent = false;
    }


    /**
     * Rebuilds the four shared MyApp lists from page entries. For example, Home A, Photo B, Search
     * C and an entry with another page name D give templateGroup [A, feedback], photoItems [B],
     * recentItems [search placeholder, C]. D is dropped.
     */
    private void applyHomeList(ArrayList homePageList) {
        MyApp.getInstance().templateGroup.clear();
        MyApp.getInstance().recentItems.clear();
        MyApp.getInstance().photoItems.clear();
        MyApp.getInstance().invitationItems.clear();

        NativeAdHolder nativeAdHolder = new NativeAdHolder();
        nativeAdHolder.setSource(null);
        nativeAdHolder.setSourceListener(ContentGroup.ContentType.SEARCH);
        // recentItems always starts with a SEARCH-type holder without a source, ahead of any
        // Search entries.
        MyApp.getInstance().recentItems.add(nativeAdHolder);
        String searchhist = appPrefs.getSearchHistory();
        // recentSearches changes only when stored history is non-empty; a parse result of null
        // becomes an empty list, and empty history leaves the previous value in place.
        if (!searchhist.equals("")) {
            MyApp.getInstance().recentSearches = JsonUtils.parseStringList(searchhist);
            if (MyApp.getInstance().recentSearches == null)
                MyApp.getInstance().recentSearches = new ArrayList<>();
        }

        // Unchecked cast: every element must be a JSONPageDetail, and getPage must not be null,
        // since a string switch on null throws NullPointerException; both callers catch Exception.
        for (final JSONPageDetail homePageItem : (ArrayList<JSONPageDetail>) homePageList) {
            nativeAdHolder = new NativeAdHolder();
            nativeAdHolder.setSource(homePageItem);
            nativeAdHolder.setSourceListener(homePageItem.getContentType());
            switch (homePageItem.getPage()) {
                case "Home":
                    MyApp.getInstance().templateGroup.add(nativeAdHolder);
                    break;
                case "Photo":
                    MyApp.getInstance().photoItems.add(nativeAdHolder);
                    // Each Photo entry overwrites the stored status data, so the last Photo entry
                    // in the list is the one kept.
                    appPrefs.setCurrentStatusData(homePageItem.toString());
                    break;
                case "Invitation":
                    MyApp.getInstance().invitationItems.add(nativeAdHolder);
                    break;
                case "Search":
                    MyApp.getInstance().recentItems.add(nativeAdHolder);
                    break;
            }
        }

        // templateGroup always ends with a FEEDBACK holder without a source, after all Home
        // entries.
        nativeAdHolder = new NativeAdHolder();
        nativeAdHolder.setSource(null);
        nativeAdHolder.setSourceListener(ContentGroup.ContentType.FEEDBACK);
        MyApp.getInstance().templateGroup.add(nativeAdHolder);

        // The home callback refreshes even when no Home entries arrived; photo and invitation
        // callbacks refresh only when their lists are non-empty.
        if (getHomeCallback() != null) {
            getHomeCallback().refresh();
        }

        if (MyApp.getInstance().photoItems != null && MyApp.getInstance().photoItems.size() > 0) {
            if (getPhotoCallback() != null) {
                getPhotoCallback().refresh();
            }
        }

        if (MyApp.getInstance().invitationItems != null && MyApp.getInstance().invitationItems.size() > 0) {
            if (getInviteCallback() != null) {
                getInviteCallback().refresh();
            }
        }


    }

    /**
     * Asks Play for update info; on success it registers the install listener and starts an
     * immediate or flexible flow according to AdPrefs. The listener completes a flexible update
     * once it is downloaded.
     */
    private void checkForUpdates() {
        final AdPrefs adPrefs = AdPrefs.getInstance(this);


        // Returns an intent object that you use to check for an update.
        Task<AppUpdateInfo> appUpdateInfo = updateManager.getAppUpdateInfo();

        // Create a listener to track request state updates.
        installListener = new InstallStateUpdatedListener() {
            @Override
            public void onStateUpdate(InstallState state) {
                handleInstallState(state);
            }

            // Only DOWNLOADED is acted on; downloading, failed or cancelled states are ignored
            // here.
            public void handleInstallState(InstallState state) {
                if (state.installStatus() == InstallStatus.DOWNLOADED) {
                    // Install the downloaded update
                    completeFlexibleUpdate();
                }
            }
        };
        // Before starting an update, register a listener for updates.
        appUpdateInfo.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                // Any other availability, such as no update or an update already in progress,
                // leaves the listener unregistered and does nothing.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    if (adPrefs.isInAppUpdateImmediate()) {
                        updateManager.registerListener(installListener);
                        startImmediateUpdate(appUpdateInfo);

                    } else {
                        updateManager.registerListener(installListener);
                        startFlexibleUpdate(appUpdateInfo);

                    }
                }
            }
        });
    }

    /**
     * Logs "drawer_item_click" with the tab's fixed name; each bottom-tab handler calls it with
     * its own name.
     */
    private void logDrawerItemClick(String itemName) {
        Bundle params = new Bundle();
        params.putString("item_name", itemName);
        analytics.logEvent("drawer_item_click", params);
    }

    /**
     * Logs "user_status" with is_offline; onCreate calls it once, with the result of the network
     * check.
     */
    private void logUserStatus(boolean isOffline) {
        Bundle params = new Bundle();
        params.putBoolean("is_offline", isOffline);
        analytics.logEvent("user_status", params);
    }


    /**
     * Only temp pro purchases are checked. The stored expiry is parsed with a 12-hour clock and an
     * AM/PM marker. An expiry 90 minutes ahead schedules a check after 5,400,000 ms. An expiry in
     * the past, or text that fails to parse, saves a non-pro state with empty type and date.
     */
    private void checkSubscriptionExpiry() {
        if (billingManager == null)
            return;
        try {
            if (SubscriptionManager.isPro(this) && SubscriptionManager.getPurchaseType(this).equals("temp")) {
                String expiryDate = SubscriptionManager.getExpireDate(MainActivity.this);
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy " + "hh:mm a");
                Date date2 = sdf.parse(expiryDate);
                long currentTimeMillis = System.currentTimeMillis();
                long delay = date2.getTime() - currentTimeMillis;
                if (date2.getTime() > currentTimeMillis) {
                    billingManager.scheduleExpiryCheck(delay);
                } else {
                    SubscriptionManager.savePurchaseState(MainActivity.this, false, "", "");
                }
            }
        } catch (ParseException e) {
            SubscriptionManager.savePurchaseState(MainActivity.this, false, "", "");
            e.printStackTrace();
        }
    }

    /**
     * The listener passed here receives product details and owned purchases, which may open the
     * purchase screen.
     */
    private void initSubscriptionManager() {
        //Initialize subscription manager
        billingManager = new SubscriptionManager(this, purchaseListener);
    }

    private void initInAppMessaging() {
        inAppMessaging = FirebaseInAppMessaging.getInstance();

        inAppMessaging.setAutomaticDataCollectionEnabled(true);

        // Messages are unsuppressed so campaigns can display; clicks reach messageClicked through
        // the listener added below.
        inAppMessaging.setMessagesSuppressed(false);
        FirebaseInAppMessaging.getInstance().addClickListener(this);
    }

    /**
     * Sets up the pager and binds the tab views. Clicking tabs and swiping (where enabled) both
     * update currentTab through onPageSelected. setCurrentItem on the page already shown does not
     * fire onPageSelected.
     */
    private void setupViewPager() {
        pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(maxTabs);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int pageposition) {
                currentTab = pageposition;
                updateTabIcons();
            }
        });


        // Id to page routing: settingTab2 goes through onHomeTabClick to page 1, homeTab2 to page
        // 0, photoTab2 through onInviteTabClick to page 2, myCreationTab2 to page 2 and
        // settingsTab2 to page 3.
        feedbackTab = findViewById(R.id.settingTab2);
        feedbackTab.setOnClickListener(v -> onHomeTabClick(v));

        homeTab = findViewById(R.id.homeTab2);
        homeTab.setOnClickListener(this::onFragmentTabClick);

        photoTab = findViewById(R.id.photoTab2);
        photoTab.setOnClickListener((View v) -> onInviteTabClick(v));

        inviteTab = findViewById(R.id.myCreationTab2);
        inviteTab.setOnClickListener(this::onCreationTabClick);

        settingsTab = findViewById(R.id.settingsTab2);
        settingsTab.setOnClickListener(this::onSettingsTabClick);

        homeIcon = findViewById(R.id.homeIcon);
        photoIcon = findViewById(R.id.photoIcon2);
        inviteIcon = findViewById(R.id.myAudiosIcon2);

        creationIcon = findViewById(R.id.myVideosIcon2);
        settingsIcon = findViewById(R.id.feedbackIcon2);

        homeLabel = findViewById(R.id.homeTabLabel2);
        photoLabel = findViewById(R.id.photoLabel);
        inviteLabel = findViewById(R.id.myAudiosLabel2);
        creationLabel = findViewById(R.id.myVideosLabel2);
        settingsLabel = findViewById(R.id.feedbackLabel2);

        // Read after the adapter is attached but before any page is requested from it. Only one of
        // photoTab and inviteTab is shown, and both lead to page 2.
        showUniqueExit = PrefManager.getBoolean2(MainActivity.this, getString(R.string.pref_custom_exit_dialog_enable), false);
        if (showUniqueExit) {
            photoTab.setVisibility(View.VISIBLE);
            inviteTab.setVisibility(View.GONE);
        } else {
            photoTab.setVisibility(View.GONE);
            inviteTab.setVisibility(View.VISIBLE);
        }

        // Must come after all icon and label lookups above, because updateTabIcons touches all ten
        // views.
        currentTab = 0;
        updateTabIcons();
    }

    /**
     * Each tab handler sets interstitialAllowed, logs the tab, increments AdManager2.pendingCount
     * and repaints before switching pages. The repaint uses the old currentTab, so the new tab is
     * highlighted by onPageSelected afterwards.
     */
    private void onHomeTabClick(View view) {
        MyApp.getInstance().interstitialAllowed = Boolean.TRUE;
        logDrawerItemClick("main_images");
        // One increment per tab click; starting from pendingCount 3, two clicks bring it to 5.
        AdManager2.pendingCount++;
        updateTabIcons();
        viewPager.setCurrentItem(1);
    }


    private void onFragmentTabClick(View view) {
        MyApp.getInstance().interstitialAllowed = Boolean.TRUE;
        logDrawerItemClick("main_fragment");
        updateTabIcons();
        AdManager2.pendingCount++;
        viewPager.setCurrentItem(0);

    }

    private void onInviteTabClick(View view) {
        MyApp.getInstance().interstitialAllowed = Boolean.TRUE;
        logDrawerItemClick("ly_invitation");
        AdManager2.pendingCount++;
        updateTabIcons();
        viewPager.setCurrentItem(2);

    }
    private void onCreationTabClick(View view) {
        MyApp.getInstance().interstitialAllowed = Boolean.TRUE;
        logDrawerItemClick("my_creation");
        AdManager2.pendingCount++;
        updateTabIcons();
        viewPager.setCurrentItem(2);

    }


    private void onSettingsTabClick(View view) {
        MyApp.getInstance().interstitialAllowed = Boolean.TRUE;
        logDrawerItemClick("setting");
        AdManager2.pendingCount++;
        updateTabIcons();
        viewPager.setCurrentItem(3);

    }

    /**
     * Callback from the adaptive banner load; a null view leaves the container's current content
     * untouched.
     */
    private void setBannerAdView(AdView adView) {
        floatingBannerView = adView;
        if (floatingBannerView != null) {
            adContainer.removeAllViews();
            adContainer.addView(floatingBannerView);
        }
    }

    private void loadBannerAd() {

        // The container is made visible before the load is requested, not after it succeeds.
        adContainer.setVisibility(View.VISIBLE);

        adManager.loadAdaptiveBanner(adContainer, AdPlacement.BANNER_MAINACTIVITY, this::setBannerAdView, true);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK for the update request removes the install listener, so an
        // update that was declined or failed is not completed later.
        if (requestCode == REQ_APP_UPDATE && resultCode != RESULT_OK) {
            // Update flow failed
            unregisterInstallListener();
        }
    }

    /**
     * On page 0, back first returns the category fragment to its first inner tab and only then
     * offers the exit dialog; on other pages it goes back to page 0. super is never called, and
     * any exception simply finishes the activity.
     */
    @Override
    public void onBackPressed() {
        try {
            if (viewPager.getCurrentItem() == 0) {
                if (categoryFragment != null) {
                    if (categoryFragment.isNotFirstTab()) {
                        categoryFragment.scrollToFirst();
                    } else {
                        showExitDialog();
                    }
                } else {
                    showExitDialog();
                }
            }
            else {
                viewPager.setCurrentItem(0);
            }
        } catch (Exception e) {
            finish();
        }
    }


    /**
     * Posting defers loadBannerAd to a later main-thread message instead of running it inside
     * onCreate.
     */
    void postBannerLoad() {
        adContainer.post(this::loadBannerAd);
    }

    /**
     * Routes a tapped campaign by its data. The type is read from "type", falling back to
     * "Format", then trimmed and lower-cased. For example, data with Format " SearchData " and
     * SearchText "cats" but no Title opens search with key "cats" and title "cats". Unknown types
     * and missing required keys do nothing.
     */
    @Override
    public void messageClicked(InAppMessage message, Action action) {
        try {
            if (message.getData() == null) {
                return;
            }
            String type = message.getData().get("type");
            String format = message.getData().get("Format");
            if (type == null) {
                type = format;
            }
            if (type == null) {
                return;
            }
            switch (type.trim().toLowerCase()) {
                case "update": {
                    String url = message.getData().get("url");
                    if (url == null) {
                        return;
                    }
                    // The URL is opened as-is with NEW_TASK; anything startActivity throws,
                    // including no matching app, ends in the catch below.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivitySafely(this, intent);
                    break;
                }
                case "inapppurchase":
                    startActivitySafely(this, new Intent(this, InAppPurchaseActivity.class));
                    break;
                case "searchdata": {
                    String title = message.getData().get("Title");
                    String searchText = message.getData().get("SearchText");
                    if (searchText == null) {
                        return;
                    }
                    String key = searchText.trim();
                    String searchTitle = (title == null ? key : title).trim();
                    Intent intent = new Intent(this, SearchActivity.class);
                    intent.putExtra("key", key);
                    intent.putExtra("isHideSearchView", true);
                    intent.putExtra("titleofSearch", searchTitle);
                    startActivitySafely(this, intent);
                    break;
                }
                case "video": {
                    // pendingList is emptied before ResURL is checked, so a video message without
                    // ResURL still clears it.
                    if (MyApp.getInstance().pendingList == null) {
                        MyApp.getInstance().pendingList = new ArrayList<>();
                    }
                    MyApp.getInstance().pendingList.clear();
                    String resUrl = message.getData().get("ResURL");
                    if (resUrl == null) {
                        return;
                    }
                    String trimmedResUrl = resUrl.trim();
                    String templateType = message.getData().get("Type");
                    // A missing Type becomes "999"; only "12" selects the invitation detail
                    // screen, and every other value opens the template detail screen.
                    String trimmedType = (templateType == null ? "999" : templateType).trim();
                    TemplateItem item = new TemplateItem();
                    item.setResURL(trimmedResUrl);
                    item.setType(trimmedType);
                    ArrayList list = new ArrayList<>();
                    list.add(item);
                    // The detail screen reads MyApp.templateList, so a one-item list is set here
                    // and position 0 is passed.
                    MyApp.getInstance().templateList = list;
                    Intent intent;
                    if (trimmedType.equals("12")) {
                        intent = new Intent(this, InvitationTemplateDetailActivity.class);
                    } else {
                        intent = new Intent(this, TemplateDetailActivity.class);
                    }
                    intent.putExtra("isBackAd", false);
                    intent.putExtra("position", 0);
                    startActivitySafely(this, intent);
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Enabled before super.onCreate and setContentView, so the window is laid out edge to edge
        // from the first frame.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        onPreSetup();
        AppNotificationManager.INSTANCE.createNotificationChannels(this);
        crashlytics = FirebaseCrashlytics.getInstance();
        analytics = FirebaseAnalytics.getInstance(this);
        appPrefs = video.videoly.utils.Settings.getInstance(this);

        DbMigration.migrateRewards(this);

        updateManager = AppUpdateManagerFactory.create(this);

        // Created only if absent and started without an ad or listeners; onDestroy destroys it and
        // sets it to null, so each new instance of this activity makes a fresh one.
        if (MyApp.getInstance().appOpenAdManager == null) {
            MyApp.getInstance().appOpenAdManager = new AppOpenAdManager(MyApp.getInstance());
            MyApp.getInstance().appOpenAdManager.appOpenAd = null;
            MyApp.getInstance().appOpenAdManager.setListeners(null, null);
        }

        // Called before the layout is set and again on each onResume; on Android S and above
        // without exact-alarm permission, the first call opens the system settings page.
        scheduleAlarms();

        setContentView(R.layout.activity_main);
        EdgeToEdgeHelper.apply(this);
        SystemBarHelper.setup(this);

        SystemBarHelper.setLightStatusBar(this, false);

        statusBarView = findViewById(R.id.statusBarView);
        SystemBarHelper.applyStatusBarHeight(statusBarView);

        // Also repeated when a "registrationComplete" broadcast arrives.
        FirebaseMessaging.getInstance().subscribeToTopic("global")
                .addOnSuccessListener(unused -> onTopicSubscribed(unused));

        // The ad manager must exist before loadExitAd and before the posted loadBannerAd runs.
        adManager = new AdManager2(MainActivity.this, null);
        loadExitAd();

        // Only the two actions registered in onResume reach this receiver; "pushNotification"
        // takes no action here.
        pushReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if (intent.getAction().equals("registrationComplete")) {
                    FirebaseMessaging.getInstance().subscribeToTopic("global");
                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received
                }
            }
        };
        adContainer = findViewById(R.id.adContainer);
        // adContainer is found on the line above, before the posted load can run.
        postBannerLoad();

        tabLayout = findViewById(R.id.tabLayout);
        rootLayout = findViewById(R.id.rootLayout);
        viewPager = findViewById(R.id.viewPager);
        viewPager.setCanScroll(false);

        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setWeightSum(tabCount);
        setupViewPager();


        // Creates the static API client and sends the search and home requests; their results
        // arrive later through the listener.
        initHomeData();

        // Going offline shows a dialog that cannot be cancelled and logs the status, but setup
        // continues; the home callback can then fall back to the cached home JSON.
        if (!Utility.isNetworkAvailable(MainActivity.this)) {
            logUserStatus(true);
            showNoNetworkDialog();
        } else
            logUserStatus(false);

        checkForUpdates();
        // With the user-move flag on, billing is skipped entirely and loadAppConfig shows the rate
        // dialog instead.
        if (!AdPrefs.getInstance(this).isUserMove()) {
            initSubscriptionManager();
        }

        loadAppConfig();
        initInAppMessaging();

        Utility.customEventForFirebase(MainActivity.this, "mainactivity_start");

        startTime = System.currentTimeMillis();

        try {
            // Requires both the static MyApp flag and the remote setting; exceptions from remote
            // settings are printed and ignored.
            if (MyApp.canRequestFullScreenIntent && RemoteSettings.getInstance(MainActivity.this).isFullScreenIntentPermissionShow()) {
                checkFullScreenIntentPermission();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        if (floatingBannerView != null) {
            floatingBannerView.pause();
        }

        // Removes every registration of pushReceiver, including both filters that onResume added.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);
        super.onPause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {

        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume the AdView.
        if (floatingBannerView != null) {
            floatingBannerView.resume();
        }
        // Runs on each resume, so a granted exact-alarm permission takes effect as soon as the
        // user comes back from settings.
        scheduleAlarms();
        try {

            // The flag is consumed here, so the config is reloaded once for each time another part
            // of the app sets it.
            if (MyApp.getInstance().reloadConfig) {

                loadAppConfig();

                MyApp.getInstance().reloadConfig = false;

            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The same receiver is registered twice, once for each action; LocalBroadcastManager keeps
        // both, and the single unregisterReceiver in onPause removes both.
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver,
                new IntentFilter("registrationComplete"));

        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver,
                new IntentFilter("pushNotification"));

        NotificationUtils.clearNotifications(getApplicationContext());

        // Runs on every resume; the openedTemplates record stops the same template from reopening
        // each time.
        openPendingTemplate();

        checkSubscriptionExpiry();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Both requests answer through the listener built in initHomeData: suggestions go to
     * MyApp.searchSuggestions and the home page goes to onResultHomePageDetail.
     */
    public void loadHomeData() {
        apiClient.callSmartSearchDetail(getResources().getString(R.string.urlurl2));
        loadHomePageDetail();
    }

    /**
     * Only the first product id is used, and the purchase is acknowledged whatever its id. Weekly,
     * monthly and yearly ids save a "subscription" state that expires 7, 30 or 365 days after the
     * purchase time. Other ids save nothing. An empty product list throws, which the caller's loop
     * catches.
     */
    public void handlePurchase(Purchase purchase) {
        String productId = purchase.getProducts().get(0);
        long purchaseTime = purchase.getPurchaseTime();
        billingManager.acknowledgePurchase(purchase);
        if (productId.equals("ly_pro_weekly")) {
            SubscriptionManager.savePurchaseState(this, true, "subscription", SubscriptionManager.formatExpiryDate(purchaseTime, 7));
        } else if (productId.equals("ly_pro_monthly")) {
            SubscriptionManager.savePurchaseState(this, true, "subscription", SubscriptionManager.formatExpiryDate(purchaseTime, 30));
        } else if (productId.equals("ly_pro_yearly")) {
            SubscriptionManager.savePurchaseState(this, true, "subscription", SubscriptionManager.formatExpiryDate(purchaseTime, 365));
        }
    }

    public void openInAppPurchase(boolean isSkipAvailable) {
        MyApp.getInstance().interstitialAllowed = Boolean.TRUE;
        // REORDER_TO_FRONT brings an existing purchase screen to the front instead of stacking a
        // new one; setFlags replaces any other flags on the intent.
        startActivitySafely(MainActivity.this, new Intent(MainActivity.this, InAppPurchaseActivity.class).putExtra(skipOptionKey, isSkipAvailable).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
    }

    public void openSearch() {
        MyApp.getInstance().interstitialAllowed = Boolean.TRUE;
        // An empty key opens search without a preset query.
        startActivitySafely(MainActivity.this, new Intent(MainActivity.this, SearchActivity.class).putExtra("key", "").setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));


    }

    @Override
    protected void onDestroy() {

        // All cleanup runs inside one try, so an exception stops the later steps, but
        // super.onDestroy still runs afterwards.
        try {
            DebugLog.log("Main  onDestroy...");
            if (MyApp.getInstance().pendingList != null)
                MyApp.getInstance().pendingList.clear();

            if (floatingBannerView != null) {
                floatingBannerView.destroy();
            }

            if (maxAdView != null)
                maxAdView.destroy();

            if (billingManager != null)
                billingManager.disconnect();
            // Destroyed and set to null so that the next onCreate builds a new app-open manager.
            if (MyApp.getInstance().appOpenAdManager != null) {
                MyApp.getInstance().appOpenAdManager.destroy();
                MyApp.getInstance().appOpenAdManager = null;
            }
            unregisterInstallListener();
            FirebaseInAppMessaging.getInstance().removeClickListener(this);
            System.gc();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Disables the boot receiver while keeping the app process alive; scheduleAlarms calls this
     * every time exact alarms are allowed.
     */
    public void disableBootReceiver() {
        ComponentName componentName = new ComponentName(MainActivity.this, BootReceiver.class);
        getPackageManager().setComponentEnabledSetting(componentName,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Tints every icon and label with the normal color, then highlights the current page. Page 0
     * uses homeIcon, page 1 photoIcon, page 2 inviteIcon or creationIcon depending on
     * showUniqueExit, and page 3 settingsIcon. The cast requires each icon's drawable to be a
     * BitmapDrawable.
     */
    void updateTabIcons() {
        // Reset all icons and labels to the normal color
        homeIcon.setColorFilter(ContextCompat.getColor(this, R.color.tab_normal), PorterDuff.Mode.SRC_IN);
        inviteIcon.setColorFilter(ContextCompat.getColor(this, R.color.tab_normal), PorterDuff.Mode.SRC_IN);
        creationIcon.setColorFilter(ContextCompat.getColor(this, R.color.tab_normal), PorterDuff.Mode.SRC_IN);
        settingsIcon.setColorFilter(ContextCompat.getColor(this, R.color.tab_normal), PorterDuff.Mode.SRC_IN);
        photoIcon.setColorFilter(ContextCompat.getColor(this, R.color.tab_normal), PorterDuff.Mode.SRC_IN);

        homeLabel.setTextColor(ContextCompat.getColor(this, R.color.tab_normal));
        inviteLabel.setTextColor(ContextCompat.getColor(this, R.color.tab_normal));
        creationLabel.setTextColor(ContextCompat.getColor(this, R.color.tab_normal));
        settingsLabel.setTextColor(ContextCompat.getColor(this, R.color.tab_normal));
        photoLabel.setTextColor(ContextCompat.getColor(this, R.color.tab_normal));

        // Highlight the current tab
        if (currentTab == 0) {
            homeIcon.clearColorFilter();
            // Replaces the icon image with a gradient copy of its current bitmap; later SRC_IN
            // tinting recolors that copy whole when the tab is no longer selected.
            Bitmap gradientBitmap = BitmapUtils.addGradientToBitmap(((BitmapDrawable)homeIcon.getDrawable()).getBitmap());
            homeIcon.setImageBitmap(gradientBitmap);
            homeLabel.setTextColor(ContextCompat.getColor(this, R.color.tab_selected));
        } else if (currentTab == 1) {
            photoIcon.clearColorFilter();
            Bitmap gradientBitmap = BitmapUtils.addGradientToBitmap(((BitmapDrawable)photoIcon.getDrawable()).getBitmap());
            photoIcon.setImageBitmap(gradientBitmap);
            photoLabel.setTextColor(ContextCompat.getColor(this, R.color.tab_selected));
        } else if (currentTab == 2) {
            if (showUniqueExit) {
                inviteIcon.clearColorFilter();
                Bitmap gradientBitmap = BitmapUtils.addGradientToBitmap(((BitmapDrawable)inviteIcon.getDrawable()).getBitmap());
                inviteIcon.setImageBitmap(gradientBitmap);
                inviteLabel.setTextColor(ContextCompat.getColor(this, R.color.tab_selected));
            }else{
                creationIcon.clearColorFilter();
                Bitmap gradientBitmap = BitmapUtils.addGradientToBitmap(((BitmapDrawable)creationIcon.getDrawable()).getBitmap());
                creationIcon.setImageBitmap(gradientBitmap);
                creationLabel.setTextColor(ContextCompat.getColor(this, R.color.tab_selected));
            }
        } else if (currentTab == 3) {
            settingsIcon.clearColorFilter();

            Bitmap gradientBitmap = BitmapUtils.addGradientToBitmap(((BitmapDrawable)settingsIcon.getDrawable()).getBitmap());
            settingsIcon.setImageBitmap(gradientBitmap);
            settingsLabel.setTextColor(ContextCompat.getColor(this, R.color.tab_selected));
        }
    }

    /**
     * Sends the home-page request to the URL held in a string resource; the response arrives in
     * onResultHomePageDetail.
     */
    public void loadHomePageDetail() {
        String message = getResources().getString(R.string.home_page_url);
        apiClient.callHomePageDetail(message);
    }

    public void setTabListener(TabListener nativeTabListener) {
        this.tabListener = nativeTabListener;
    }

    private void loadExitAd() {

        // Pro users load no exit ad, so showExitDialog later finds neither ad and hides the slot.
        if (!SubscriptionManager.isPro(MainActivity.this)) {
            try {
                // Type 0 loads a banner and any other value loads a native ad; showExitDialog
                // reads the same setting to decide which one to show.
                if (RemoteSettings.getInstance(MainActivity.this).getExitDialogAdsType() == 0) {
                    adManager.loadBannerForPlacement(AdPlacement.BANNER_EXIT_DAILOG, (bannerView) -> {

                        bannerAdView = bannerView;
                        exitAdLoaded = true;

                    }, true);
                } else {
                    adManager.loadNativeAdForPlacement(AdPlacement.NATIVE_EXITDIALOG, (ad) -> {

                        nativeExitAd = ad;
                        exitAdLoaded = true;

                    }, Boolean.TRUE);
                }

            } catch (JSONException e) {
                // A JSONException from remote settings is rethrown unchecked out of onCreate.
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Below Android S nothing is scheduled. On S and above, a granted exact-alarm permission
     * disables the boot receiver and schedules the widgets. A denied one opens the system
     * settings once per activity instance.
     */
    public void scheduleAlarms() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (alarmManager.canScheduleExactAlarms()) {
                // safe to schedule
                disableBootReceiver();
                AppAlarmManager.INSTANCE.scheduleLockscreenWidgets(this);
            } else {
                // ask user to enable exact alarm
                if (!exactAlarmRequested) {
                    exactAlarmRequested = true;
                    startActivitySafely(this, new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM));
                }
            }
        }

    }

    /**
     * The callback setters replace any earlier callback, and null clears one; applyHomeList checks
     * for null before calling refresh.
     */
    public void setHomeCallback(TabCallback tabcallback) {
        this.homeCallback = tabcallback;
    }

    public TabCallback getHomeCallback() {
        return this.homeCallback;
    }

    /**
     * Lets other code return to the category page; the repaint follows through onPageSelected.
     */
    public void showHomeTab() {
        viewPager.setCurrentItem(0);
    }

    public void setInviteCallback(TabCallback tabcallback) {
        this.inviteCallback = tabcallback;
    }

    public TabCallback getInviteCallback() {
        return this.inviteCallback;
    }

    public void setPhotoCallback(TabCallback tabcallback) {
        this.photoCallback = tabcallback;
    }

    public TabCallback getPhotoCallback() {
        return this.photoCallback;
    }

    /**
     * Builds a new bottom-sheet exit dialog on each call. The exit ad loaded in onCreate is shown
     * only if it exists, AdAvailability allows it and the revenue-ad pref is on. Otherwise the ad
     * is destroyed and its slot hidden, and because it is never loaded again, later dialogs have
     * no ad.
     */
    private void showExitDialog() {

        Utility.customEventForFirebase(MainActivity.this, "z_ad_banner_open_exit_dialog");
        if (firstExitDialog)
            Utility.customEventForFirebase(MainActivity.this, "z_ad_banner_open_unique_exit_dialog");

        exitDialog = new BottomSheetDialog(this, R.style.CustomBottomSheetDialogTheme);
        exitDialog.setContentView(R.layout.dialog_new_exit);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);


        // Despite the variable names, the "no" button keeps the user in the app and the "exit_yes"
        // button leaves it.
        TextView yesTv = exitDialog.findViewById(R.id.btn_de_fb_banner_no);
        TextView skipTv = exitDialog.findViewById(R.id.btn_de_fb_banner_exit_yes);

        final FrameLayout adLayout = exitDialog.findViewById(R.id.ad_layout_switcher);
        adLayout.setVisibility(View.VISIBLE);
        adLayout.removeAllViews();

        final AdPrefs adPrefs = AdPrefs.getInstance(MainActivity.this);
        final boolean dialogAdAllowed = AdAvailability.isAvailable(MainActivity.this) && adPrefs.isRevenueAd();


        try {
            if (RemoteSettings.getInstance(MainActivity.this).getExitDialogAdsType() == 0) {
                try {
                    if (bannerAdView != null && dialogAdAllowed) {

                        adLayout.addView(bannerAdView);

                        Utility.customEventForFirebase(MainActivity.this, "z_ad_banner_show_exit_dialog");
                    } else {
                        // Logged only on the first dialog, when an ad had loaded but cannot be
                        // shown now.
                        if (exitAdLoaded && firstExitDialog) {
                            Utility.customEventForFirebase(MainActivity.this, "z_ad_banner_expire1_after_load");
                        }

                        Utility.customEventForFirebase(MainActivity.this, "z_ad_banner_notload_exit_dialog");
                        if (bannerAdView != null) {
                            bannerAdView.destroy();
                            bannerAdView = null;
                            adLayout.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    Utility.customEventForFirebase(MainActivity.this, "z_ad_banner_notload_ex_exit_dialog");
                    if (bannerAdView != null) {
                        bannerAdView.destroy();
                        bannerAdView = null;
                        adLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                try {
                    if (nativeExitAd != null && dialogAdAllowed) {

                        // The native ad is rendered into the slot again each time the dialog
                        // opens, using the background color from remote settings.
                        if (adManager != null)
                            adManager.renderNativeAd(MainActivity.this, nativeExitAd, adLayout, RemoteSettings.getInstance(MainActivity.this).getExitDialogAdsBgColor());

                        Utility.customEventForFirebase(MainActivity.this, "z_ad_native_show_exit_dialog");
                    } else {
                        if (exitAdLoaded && firstExitDialog) {
                            Utility.customEventForFirebase(MainActivity.this, "z_ad_native_expire1_after_load");
                        }

                        if (nativeExitAd != null) {
                            nativeExitAd.destroy();
                            nativeExitAd = null;
                            adLayout.setVisibility(View.GONE);
                            Utility.customEventForFirebase(MainActivity.this, "z_ad_native_notload_exit_dialog");
                        }
                    }
                } catch (Exception e) {
                    Utility.customEventForFirebase(MainActivity.this, "z_ad_native_notload_ex_exit_dialog");
                    if (nativeExitAd != null) {
                        nativeExitAd.destroy();
                        nativeExitAd = null;
                        adLayout.setVisibility(View.GONE);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        skipTv.setOnClickListener(v -> onExitAllClick(v));
        yesTv.setOnClickListener(v -> onExitDialogDismiss(v));

        // Emptying the slot on dismiss detaches the reused banner view, since a view with a parent
        // cannot be added to the next dialog's slot.
        exitDialog.setOnDismissListener(dialog -> adLayout.removeAllViews());


        exitDialog.show();
        // Cleared only after the first show, so every first-dialog event above fires exactly once.
        firstExitDialog = false;

    }

    private void onExitDialogDismiss(View view) {
        if (exitDialog != null && exitDialog.isShowing())
            exitDialog.dismiss();

    }

    /**
     * Dismisses the dialog, then finishes this activity and those below it in the task that share
     * its affinity.
     */
    private void onExitAllClick(View view) {
        try {
            if (exitDialog != null && exitDialog.isShowing())
                exitDialog.dismiss();
            finishAffinity();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Cannot be cancelled by back or outside touch; its single button is the only way to dismiss
     * it, and the app keeps running either way.
     */
    private void showNoNetworkDialog() {
        noNetworkDialog = new BottomSheetDialog(MainActivity.this, R.style.CustomBottomSheetDialogTheme);
        noNetworkDialog.setContentView(R.layout.dialog_no_network);
        noNetworkDialog.setCanceledOnTouchOutside(false);
        noNetworkDialog.setCancelable(false);
        noNetworkDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        noNetworkDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);


        TextView appTitle = noNetworkDialog.findViewById(R.id.textView166);

        TextView tv = noNetworkDialog.findViewById(R.id.textView183);

        Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        // The shake animation runs once on the message text when the dialog is built.
        tv.startAnimation(shakeAnimation);

        noNetworkDialog.findViewById(R.id.btn_de_fb_banner_exit_yes).setOnClickListener(v -> onNoNetworkDialogClick(v));


        noNetworkDialog.show();

    }

    private void onNoNetworkDialogClick(View view) {
        try {
            if (noNetworkDialog != null && noNetworkDialog.isShowing())
                noNetworkDialog.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Creates the static API client, where only the smart-search and home-page callbacks act, then
     * sends both requests through loadHomeData.
     */
    private void initHomeData() {

        apiClient = new LASCommanClass(MainActivity.this, new LASCommanClass.OnLASCommanClassListener() {
            @Override
            public void onResultSpecialAdList(String msg, ArrayList list, String campId) {

            }

            @Override
            public void onResultJSONCatItemDetail(String msg, ArrayList list) {

            }

            @Override
            public void onResultAppDetail(String msg, ArrayList list) {

            }


            @Override
            public void onResultGroupAdList(String msg, JSONGroupApps groupApps, String campId) {

            }

            @Override
            public void onResultSmartSearchDetail(String apitag, ArrayList itemList) {
                // Replaces the shared suggestion list with whatever the API returned, including
                // null.
                MyApp.getInstance().searchSuggestions = itemList;
            }

            @Override
            public void onResultExitAdList(String msg, ArrayList list) {

            }

            @Override
            public void onResultJSONCalenderEventDetail(String msg, ArrayList list) {

            }

            @Override
            public void onResultAudioItemDetail(String msg, ArrayList list) {

            }

            @Override
            public void onResultJSONMaster(String msg, ArrayList list, JSONMaster jsonMaster) {

            }

            @Override
            public void onResultJSONCatItemVSDUpdate(String msg, JSONCategoryItemDetail categoryItemDetail) {

            }

            @Override
            public void onResultFeedback(String msg) {

            }

            @Override
            public void onResultJSONDetail(String json) {

            }

            // Stores AppData only when the JSON has a "success" key, whose value is not examined.
            // A non-null list refreshes all home state and the caches. A null list falls back to
            // the cached home JSON. Any exception, including one from showFloatingAds, is printed
            // and skips the rest.
            @Override
            public void onResultHomePageDetail(String jsonResponse, ArrayList homePageList) {

                try {
                    if (jsonResponse != null && !jsonResponse.equals("")) {
                        JSONObject jsonObject = new JSONObject(jsonResponse);
                        if (jsonObject.has("success")) {
                            if (jsonObject.has("AppData")) {
                                appPrefs.setAppData(jsonObject.getString("AppData"));
                                // GiftConfig is built from the stored AppData string just saved,
                                // not from the response object.
                                MyApp.getInstance().giftConfig = new GiftConfig(appPrefs.getAppData());
                            }
                        }
                    }

                    DebugLog.log("onResultHomePageDetail: called " + homePageList);
                    if (homePageList != null) {

                        MyApp.getInstance().homeLoaded = true;
                        applyHomeList(homePageList);

                        appPrefs.setLangList(JsonParser.getLangDetail(jsonResponse).toString());
                        // The cache holds the list's toString, which the null-list branch below
                        // feeds to getHomePageDetailWithoutKey, so that text must stay parseable
                        // by it.
                        appPrefs.setJsonHomePage(homePageList.toString());

                        ArrayList<JSONCategoryItemDetail> todayTemplates = JsonParser.getCategoryItemDetailWithKey(jsonResponse, "TodayTemplate");

                        // todayTemplates is cleared in place and refilled, so it must already be
                        // non-null; every copied item is marked as not an ad item.
                        MyApp.getInstance().todayTemplates.clear();
                        for (JSONCategoryItemDetail today : todayTemplates) {
                            TemplateItem item = new TemplateItem();
                            item.setId(today.getId());
                            item.setName(today.getName());
                            item.setCatId(today.getCatId());
                            item.setLanguage(today.getLanguage());
                            item.setImage(today.getImage());
                            item.setResURL(today.getResURL());
                            item.setDescription(today.getDescription());
                            item.setJson(today.getJson());
                            item.setJsonId(today.getJsonId());
                            item.setQuotes(today.getQuotes());
                            item.setItemShare(today.getItemShare());
                            item.setDate(today.getDate());
                            item.setStatus(today.getStatus());
                            item.setTag(today.getTag());
                            item.setType(today.getType());
                            item.setRewardedLock(today.getRewardedLock());
                            item.setVersionCode(today.getVersionCode());
                            item.setItemView(today.getItemView());
                            item.setItemDownload(today.getItemDownload());
                            item.setAdItem(false);
                            MyApp.getInstance().todayTemplates.add(item);
                        }

                        // Runs after todayTemplates has been refilled, because the promo type
                        // depends on its first entry.
                        showFloatingAds();

                        // clear empties the old list object in place before the field is pointed
                        // at a newly parsed list, so any holder of the old reference sees it
                        // empty.
                        MyApp.getInstance().featuredItems.clear();
                        MyApp.getInstance().featuredItems = JsonParser.getCategoryItemDetailWithKey(jsonResponse, "TopTen");
                    } else {
                        // An empty cache leaves the shared lists and callbacks untouched.
                        if (!appPrefs.getJsonHomePage().equals("")) {
                            ArrayList<JSONPageDetail> homePageItems = JsonParser.getHomePageDetailWithoutKey(appPrefs.getJsonHomePage());
                            if (homePageItems != null && homePageItems.size() > 0) {

                                applyHomeList(homePageItems);
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onResultFavouriteUpdate(String msg, String favStatus) {


            }

            @Override
            public void onResultDownlaodUpdate(boolean isSuccess) {

            }
        });

        loadHomeData();

    }

    /**
     * Opens the first pending template once. openedTemplates is a comma-joined string, so a first
     * URL "x" turns "" into ",x", and contains on that string blocks reopening on later resumes.
     * pendingList is not cleared here, and type "12" picks the invitation screen.
     */
    private void openPendingTemplate() {
        if (MyApp.getInstance().pendingList != null && MyApp.getInstance().pendingList.size() > 0) {

            if (!MyApp.getInstance().openedTemplates.contains(((TemplateItem) MyApp.getInstance().pendingList.get(0)).getResURL())) {
                MyApp.getInstance().openedTemplates = MyApp.getInstance().openedTemplates + "," + ((TemplateItem) MyApp.getInstance().pendingList.get(0)).getResURL();
                // The detail screen reads MyApp.templateList, so the pending list is installed
                // there before the screen starts.
                MyApp.getInstance().templateList = MyApp.getInstance().pendingList;
                Intent intent;
                if (((TemplateItem) MyApp.getInstance().templateList.get(0)).getType().equals("12")) {
                    intent = new Intent(this, InvitationTemplateDetailActivity.class);
                } else {
                    intent = new Intent(this, TemplateDetailActivity.class);
                }


                intent.putExtra("isBackAd", false);
                intent.putExtra("position", 0);
                startActivitySafely(this, intent);
            }
        }
    }


    /**
     * Back dismisses the rate dialog and finishes the activity; every key returns true, so no key
     * reaches the dialog's default handling.
     */
    private boolean onRateDialogKey(DialogInterface arg0, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (rateDialog != null && rateDialog.isShowing())
                rateDialog.dismiss();
            finish();
        }
        return true;
    }

    private void onRateAppClick(AdPrefs adPrefs, View view) {
        String packageName = adPrefs.getUserMoveUrl();
        try {
            // startActivitySafely lets startActivity's exception through, so with no store app the
            // web page URL is tried instead.
            startActivitySafely(this, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivitySafely(this, new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
        if (rateDialog != null && rateDialog.isShowing())
            rateDialog.dismiss();
        // The activity always finishes after the store is opened.
        finish();
    }

    /**
     * Closes the promo dialog and finishes the activity.
     */
    private void onPromoImageClick(View view) {


        if (promoScaleDialog != null && promoScaleDialog.isShowing())
            promoScaleDialog.dismiss();

        finish();

    }


    /**
     * Writes a fixed debug log line, ignores a null intent and otherwise calls startActivity
     * directly, so exceptions such as ActivityNotFoundException still reach the caller.
     */
    public static void startActivitySafely(Context context, Intent intent){Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");if(intent == null)return;context.startActivity(intent);}
}
