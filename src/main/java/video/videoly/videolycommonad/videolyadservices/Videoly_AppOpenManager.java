/*
 * Keeps a single app-open ad loaded and shows it when the whole process comes back to the
 * foreground. The constructor registers this object for per-activity callbacks, which track the
 * activity to show the ad over. It also registers for process lifecycle events, whose ON_START
 * calls showAdIfAvailable. fetchAd loads from the APPOPEN placement and moves to the next-best
 * unit id on failure, while showAdIfAvailable shows a loaded ad under four hours old or else
 * starts a load. The appOpenAd, isShowingAd and loadTime fields are shared by these paths and
 * their SDK callbacks, and each optional listener fires at most once before being cleared;
 * destroyApplication undoes both registrations.
 */
package video.videoly.videolycommonad.videolyadservices;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lib.util.Logger;

import java.util.Date;

import video.videoly.downloder.Utils;
import video.videoly.utils.Utility;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * Prefetches App Open Ads.
 */
public class Videoly_AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private static final String LOG_TAG = "AppOpenManager";
    /**
     * Null until a load succeeds; set back to null when the ad is dismissed, fails to show, or
     * destroyApplication runs.
     */
    public AppOpenAd appOpenAd = null;

    /**
     * Gets onShow from onAdLoaded, after which the freshly loaded ad is shown at once; cleared
     * after firing, so one setonAppOpenListener call triggers at most one immediate show.
     */
    Utils.OnAppOpenLoadListener onAppOpenLoadListener = null;
    /**
     * Gets onClose when the ad is dismissed, fails to show, or fails to load; cleared each time it
     * fires.
     */
    Utils.OnAppOpenShowListener onAppOpenShowListener = null;
    /**
     * Start of the current load in milliseconds, used only to log the load duration in whole
     * seconds; reset to 0 when the load ends either way.
     */
    long loadMili = 0;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;

    private final MyApp myApplication;
    private boolean isLoadingAd = false;
    /**
     * Wall-clock millis of the last successful load; isAdAvailable measures the four-hour
     * freshness window from here.
     */
    private long loadTime = 0;
    /**
     * True from onAdShowedFullScreenContent until dismissal or show failure, blocking a second
     * show while one is on screen.
     */
    private boolean isShowingAd = false;
    /**
     * Most recently started or resumed activity, the one passed to show; cleared when that
     * activity is destroyed.
     */
    Activity currentActivity;

    public Videoly_AppOpenManager(MyApp myApplication) {
        this.myApplication = myApplication;
        // Activity callbacks fire per activity, while the ProcessLifecycleOwner observer gets
        // ON_START when the app as a whole becomes visible, so the ad is tried on return to the
        // app rather than on every screen change.
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Checks whether the ad was loaded less than the given number of hours ago.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // Example with numHours 4: the limit is 14,400,000 ms; an ad loaded 3 h 59 min ago gives
        // 14,340,000 and passes, while one loaded exactly 4 h ago fails because the test is
        // strictly less than. With loadTime still 0 the difference is the whole epoch time, so it
        // fails.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Bundle bundle = new Bundle();
        // Logged on every return to the foreground, before any ad checks.
        FirebaseAnalytics.getInstance(currentActivity).logEvent("back_to_forground", bundle);

        showAdIfAvailable();
    }

    public void showAdIfAvailable() {

        Videoly_AdModel videoly_adModel = MyApp.getInstance().getAdConfig().getAdPlacementDataModel(AdPlacement.APPOPEN);
        Videoly_LASPrefbs store = Videoly_LASPrefbs.getInstance(myApplication);
        // Exits without loading when the placement is missing or blocked, ads are unavailable, the
        // stored revenue-ad flag is off, this ad is already on screen, or an interstitial or
        // rewarded ad is showing.
        if (videoly_adModel == null || !AdAvailability.isAvailable(myApplication) || !store.getIsRevenewAd() || videoly_adModel.isBlock() || isShowingAd || MyApp.getInstance().isInterstitalOrRewardadedShowing) {
            return;
        }

        // No fresh ad: record the miss and load with the best unit id; nothing is shown now, so
        // the new ad appears on a later foreground or through the load-listener path in
        // onAdLoaded.
        if (!isAdAvailable()) {
            Utility.customEventForFirebase(myApplication, "z_ad_NULL_appopen");
            fetchAd(false);
            return;
        }

        // Built per show and attached just before show, so its state resets and listener calls
        // apply to this ad instance.
        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Set the reference to null so isAdAvailable() returns false.
                        appOpenAd = null;
                        isShowingAd = false;

                        if (onAppOpenShowListener != null) {
                            onAppOpenShowListener.onClose();
                            onAppOpenShowListener = null;
                        }
                        // Starts loading a replacement so an ad is ready for the next foreground.
                        fetchAd(false);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Unlike dismissal, no load is started here; the next showAdIfAvailable
                        // call finds no ad and starts one.
                        appOpenAd = null;
                        isShowingAd = false;
                        if (onAppOpenShowListener != null) {
                            onAppOpenShowListener.onClose();
                            onAppOpenShowListener = null;
                        }
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // The flag is set when the SDK reports the ad visible, not when show is
                        // called.
                        isShowingAd = true;
                        Utility.customEventForFirebase(myApplication, "zz_ad_show_APPOPEN");
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        Utility.customEventForFirebase(myApplication, "zz_ad_imprs_APPOPEN");
                    }
                };
        if (appOpenAd == null || isShowingAd) {
            Utility.customEventForFirebase(myApplication, "z_ad_NULL_appopen");
            return;
        }
        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        appOpenAd.show(currentActivity);
        Utility.customEventForFirebase(myApplication, "z_ad_appopen_show");

    }

    /**
     * A later call replaces listeners that have not fired yet; a non-null load listener makes the
     * next successful load show the ad immediately.
     */
    public void setonAppOpenListener(Utils.OnAppOpenLoadListener onAppOpenLoadListener, Utils.OnAppOpenShowListener onAppOpenShowListener) {
        Logger.logger("onAppOpenLoadListener:set" + onAppOpenLoadListener);
        Logger.logger("onAppOpenLoadListener:set on Show" + onAppOpenShowListener);

        this.onAppOpenLoadListener = onAppOpenLoadListener;
        this.onAppOpenShowListener = onAppOpenShowListener;
    }


    /**
     * Request an ad.
     */
    public void fetchAd(boolean hasNextBest) {

        Videoly_AdModel videoly_adModel = MyApp.getInstance().getAdConfig().getAdPlacementDataModel(AdPlacement.APPOPEN);
        Videoly_LASPrefbs store = Videoly_LASPrefbs.getInstance(myApplication);
        // Same gate as showAdIfAvailable without the on-screen checks, so a load can start while
        // another full-screen ad is up.
        if (videoly_adModel == null || !AdAvailability.isAvailable(myApplication) || !store.getIsRevenewAd() || videoly_adModel.isBlock()) {
            return;
        }

        // A loaded ad under four hours old is kept; a stale one is replaced by this load.
        if (isAdAvailable()) {
            return;
        }

        isLoadingAd = true;
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {

                    @Override
                    public void onAdLoaded(AppOpenAd ad) {

                        Utility.customEventForFirebase(myApplication, "zz_ad_load_APPOPEN");

                        Logger.logger("AppOpen", "onAdLoaded " + " in " + (System.currentTimeMillis() - loadMili) / 1000);
                        loadMili = 0;

                        appOpenAd = ad;
                        isLoadingAd = false;
                        // Stamping loadTime here starts the four-hour window that isAdAvailable
                        // checks.
                        loadTime = (new Date()).getTime();

                        // The listener is cleared before showAdIfAvailable so a later load cannot
                        // trigger it again; without a listener the ad waits for the next
                        // foreground.
                        if (onAppOpenLoadListener != null) {
                            Logger.logger("onAppOpenLoadListener", "not null");
                            onAppOpenLoadListener.onShow();
                            onAppOpenLoadListener = null;
                            showAdIfAvailable();

                        } else {
                            Logger.logger("onAppOpenLoadListener", "null");
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                        Logger.logger("AppOpen", "onAdFailedToLoad " + " in " + (System.currentTimeMillis() - loadMili) / 1000);

                        loadMili = 0;
                        Utility.customEventForFirebase(myApplication, "zz_ad_failed_APPOPEN");

                        // With a show listener set, its caller gets onClose and both listeners are
                        // cleared, so a fallback load that succeeds is not shown automatically.
                        if (onAppOpenShowListener != null) {
                            onAppOpenShowListener.onClose();
                            onAppOpenLoadListener = null;
                            onAppOpenShowListener = null;
                        }
                        isLoadingAd = false;
                        Videoly_AdModel videoly_adModel = MyApp.getInstance().getAdConfig().getAdPlacementDataModel(AdPlacement.APPOPEN);
                        // Reloads with the next-best unit id whenever the placement defines one,
                        // through the same gate and a new callback.
                        if (videoly_adModel.hasNextBestUnitId()) {
                            fetchAd(true);
                        }

                    }
                };
        AdRequest request = getAdRequest();

        String unitId;
        // hasNextBest picks the fallback unit id; the placement model is looked up again rather
        // than reusing the one checked above.
        if (hasNextBest) {
            unitId = MyApp.getInstance().getAdConfig().getAdPlacementDataModel(AdPlacement.APPOPEN).getNextBestUnitId();
        } else {
            unitId = MyApp.getInstance().getAdConfig().getAdPlacementDataModel(AdPlacement.APPOPEN).getBestUnitId();
        }

        loadMili = System.currentTimeMillis();

        Logger.logger("AppOpen", "unitId" + unitId);
        AppOpenAd.load(myApplication, unitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        Utility.customEventForFirebase(myApplication, "z_ad_appopen_load");
    }

    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        // Available means loaded and loaded less than four hours ago.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Tracked on start as well as resume, so a visible activity is known before it reaches
        // resumed.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the current activity itself is destroyed, until the next start or
        // resume sets it again.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }


    /**
     * Reverses both constructor registrations and drops the held ad, listeners, activity and load
     * callback.
     */
    public void destroyApplication() {

        if (myApplication != null) {
            myApplication.unregisterActivityLifecycleCallbacks(this);
        }
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);

        onAppOpenShowListener = null;
        onAppOpenLoadListener = null;
        appOpenAd = null;
        currentActivity = null;
        loadCallback = null;
    }
}
