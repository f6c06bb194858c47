/*
 * Loads and shows Google Mobile Ads interstitials, native ads and banners, plus an AppLovin MAX
 * banner, with each placement's rules read from the AdConfig held by MyApp. setUnitIdParsing
 * builds that AdConfig from stored JSON or a bundled raw resource. Each method that requests or
 * shows an ad first checks AdAvailability and the stored revenue-ad flag. Placement interstitials
 * pass through checkAdBaseOnConfig, which applies the block flag, a time-gap or show-count rule, a
 * per-placement display cap kept as JSON in preferences, and a window after install. The static
 * lastTimeAdOpen and adShowCurrent are shared by every instance and drive that pacing. Results
 * reach callers through the listener interfaces at the end, where null means no ad, and a held
 * interstitial must be loaded before a show call can display it.
 */
package video.videoly.videolycommonad.videolyadservices;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.facebook.ads.AdSettings;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lib.util.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import video.videoly.R;
import video.videoly.utils.Utility;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * Each instance keeps one context, one close listener and at most one held interstitial per flow.
 * getAdSize, showInterstitialReq and the native loaders cast the context to Activity, so instances
 * used for those calls must be built from an Activity.
 */
public class Videoly_RevenueAd {

    /**
     * Spacing used by calculateMultiNativeAdThresholdValue: with the default 4, each block of four
     * list positions maps to one more native ad.
     */
    public static int AdNativeThresold = 4;
    public static int AdNativeAdapterLimit = 8 ;
    public static int AdThresold = 0;
    public static int AdCounter=0;
    /**
     * Read only by callTestSettings in the constructor, so it must be set before an instance is
     * created for the test device lists to be registered.
     */
    public static boolean isTestAds = false;
    /**
     * Identifiers handed to the AdMob RequestConfiguration as test devices when isTestAds is true.
     */
    public static String[] TestAdmobDeviceId = {"D89C7685D8D5D629BAFB106EEDB10E0D", "0C12EB4EACBAE3316138DB7D79ADB753", "CBF66391DAB6A2624D09CB7EBDD0E770", "50AC8B3286EE69F44D8D296DC878D0F5", "8A26A0ADEE1936D18C110023E6458606", "E6C89E1BA065443AA36C46B50C104A35", "115CB25396D444AEA4CC130EB229D945", "09070FD73ED34B2D6CC4D5927FAF1C95", "DB125F258C27A23881FD79ADCF7145AE", "376D46FB3DC55CDAD2A3D03D8025739F", "D08C224B9B35CD74A65798F80F56E98B", "30D52EF0F6FC7BCBD46D051D46C55685", "DB125F258C27A23881FD79ADCF7145AE", "6DE30CDD9C0A12830D16DE86B0D24E3A", "F4962121D5E4CA00B49EFCD2E3D1ECDB", "BBE8DBDD0590F239BA2691063BF6E02C", "F38F87BF14DF8FD0FD6F642380666CCE", "AB8C03CD4DB8A4EC754525E4FAAC2CDD", "07ECCA13255E803EFB6C4246EA212D28", "4AE238F0AAD0DB68F12A0DAFE51CFEC8", "B04AA4095CE21A2B16FD352CB89DECF3","91E25226CA2E8CCA7ECA125C01593F95","A9B9618345669D08B861055C30C4E3DB","0E56AEA7A2F69F058EE6CC9B2F9C2829" };

    /**
     * Identifiers passed to Facebook Audience Network AdSettings.addTestDevices when isTestAds is
     * true.
     */
    public static String[] TestFBDeviceId = {"00b23d2b-cbf8-4b48-ba1e-19b8e9bba76d", "44379b56-9c2f-4047-85b8-ebac0c001023", "06639086-f19f-463f-9d24-f83d883b912f", "4b05a064-22c1-444a-aaad-776bec87c84a", "b273ce97-f125-4ff7-8d8b-800b350179f2", "c40f9422-e0c1-4a5a-9d81-38467238144f" };

    public static boolean adapterStatus = false;
    public static int reqCnt = 0;

    /**
     * Native ad currently shown by getNativeAdvanceAds; it is destroyed when a newer one arrives,
     * so this instance keeps only one such ad alive.
     */
    NativeAd nativeAd;
    /**
     * Code given to showInterstitialReq and handed back to the listener when the splash
     * interstitial is dismissed, fails to show, or cannot be shown at all.
     */
    int reqShowCode;
    /**
     * Code from the latest showInterstitialById call; the placement interstitial callbacks read it
     * when they fire, so a second show call before the first ad closes changes the code that the
     * first close reports.
     */
    int requestCode;
    /**
     * Code from loadInterstitialReq, reported when the splash load succeeds, fails, or is skipped
     * because ads are unavailable.
     */
    int requestCodeS;
    /**
     * One listener serves the placement and splash interstitial flows alike; callers tell events
     * apart only by the request code passed to onClose.
     */
    OnInterstitialCloseListener onInterstitialCloseListener =null;
    String TAG = "AdTracking";
    FirebaseAnalytics mFirebaseAnalytics = null;
    AdView adView = null;


    /**
     * Used for preferences, analytics events and every ad request made by this instance.
     */
    Context context;


    /**
     * Null until a load succeeds; cleared on dismissal, on a failed show and on a failed load, so
     * a non-null value means an ad ready to show.
     */
    private InterstitialAd mInterstitialAdMobId = null;    // mInterstitialAdMobId used by others

    /**
     * Held separately from the placement interstitial so the splash flow and the placement flow
     * never replace each other's ad.
     */
    private InterstitialAd mInterstitialAdMob1 = null;   // mInterstitialAdMob1 used for Splash ads

    /**
     * The test device settings are applied on every construction, so the global AdMob request
     * configuration is rewritten each time an instance is made while isTestAds is true.
     */
    public Videoly_RevenueAd(Context ctx, OnInterstitialCloseListener onInterstitialCloseListener)
    {
        this.onInterstitialCloseListener = onInterstitialCloseListener;
        this.context = ctx;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.context);
        callTestSettings();
    }
    /**
     * When isTestAds is false nothing is changed and any existing global configuration is kept.
     */
    private void callTestSettings() {
        if (isTestAds) {
            List<String> testDeviceIds = new ArrayList<String>();
            Collections.addAll(testDeviceIds, Videoly_RevenueAd.TestAdmobDeviceId);
            RequestConfiguration configuration =
                    new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
            MobileAds.setRequestConfiguration(configuration);
            List<String> testDevcieId = new ArrayList<String>();
            Collections.addAll(testDevcieId, Videoly_RevenueAd.TestFBDeviceId);
            AdSettings.addTestDevices(testDevcieId);

        }
    }

    /**
     * Returns false when ads are unavailable, the revenue flag is off, or the model is null;
     * otherwise the result follows the model's block flag. Any exception thrown while reading
     * preferences makes the answer true, so a failure there allows the ad.
     */
    public static boolean checkAtLoadTimeAdBaseOnConfig(Context activity, Videoly_AdModel admodel) {

                try{
                    Videoly_LASPrefbs videoly_lasPrefbs = Videoly_LASPrefbs.getInstance(activity);

                    if (!AdAvailability.isAvailable(activity) || !videoly_lasPrefbs.getIsRevenewAd()){
                        return false;
                    } else {

                        if (admodel != null   ){
                                // Equivalent to !admodel.isBlock(): a blocked model gives false
                                // and an unblocked one gives true.
                                return admodel.isBlock() ? false : true;
                        }
                        else return false;

                    }

                } catch ( Exception e)
                {
                    return true;
                }



    }

    /**
     * The stored placement JSON takes priority; only when it is empty is the bundled raw resource
     * read instead. If neither yields a usable AdConfig, adConfig becomes null and the revenue
     * flag is saved as false, so every gate in this class that reads getIsRevenewAd then refuses
     * ads. A null stored string throws at the equals call, which the outer catch swallows, leaving
     * adConfig as it was.
     */
    public static void setUnitIdParsing() {
        try {

            Videoly_LASPrefbs videoly_lasPrefbs  = Videoly_LASPrefbs.getInstance(MyApp.getAppContext());
            String strJson = videoly_lasPrefbs.getAdPlacementJson();

            // An empty string means nothing has been stored, so the raw resource is used as the
            // fallback.
            if (strJson.equals(""))
            {
                InputStream inputStream = MyApp.getAppContext().getResources().openRawResource(app.res.RawResources.adPlacement);
                final Writer writer = new StringWriter();
                // The resource is copied as UTF-8 text in chunks of up to 1024 characters into a
                // StringWriter until read returns -1.
                final char[] buffer = new char[1024];
                try {
                    final Reader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
                    int n;
                    while ((n = reader.read(buffer)) != -1) {
                        writer.write(buffer, 0, n);
                    }
                    strJson = writer.toString();
                    inputStream.close();


                } catch ( Exception e)
                {
                    e.printStackTrace();
                    // A read failure is treated the same as having no JSON, which leads below to a
                    // null adConfig and the revenue flag turned off.
                    strJson = "";
                }
            }

            try {
                if (!strJson.equals(""))
                {

                    // A parse failure inside the AdConfig constructor lands in the catch below and
                    // clears adConfig rather than keeping a partial one.
                    MyApp.getInstance().adConfig = new AdConfig(strJson);
                } else {

                    MyApp.getInstance().adConfig = null;
                }
            }catch (Exception e)
            {
                 MyApp.getInstance().adConfig = null;
            }

            // Turning the flag off is persisted in preferences, so the refusal outlasts this call
            // until the flag is set true again.
            if (MyApp.getInstance().adConfig == null )
            {
                videoly_lasPrefbs.setIsRevenewAd(false);
            }

    }  catch (Exception e)
    {
        e.printStackTrace();
    }

    }

    // Returns how many native ads fit before the given position, based on AdNativeThresold
    public static int calculateMultiNativeAdThresholdValue(int position) {
        // Worked example with threshold 4: positions 0 to 3 give 0, 4 to 7 give 1, 8 to 11 give 2,
        // and 12 or more give 3, which is the cap. With a threshold of 0, every non-negative
        // position returns 3.
        int threshold = AdNativeThresold;
        if (position < threshold) {
            return 0;
        } else if (position < threshold * 2) {
            return 1;
        } else if (position < threshold * 3) {
            return 2;
        }
        return 3;
    }

    /**
     * Replaces the listener for all later interstitial callbacks of this instance, including those
     * of ads already loaded.
     */
    public void setInterstitialCloseListener(OnInterstitialCloseListener listener)
    {
        onInterstitialCloseListener = listener;
    }

    /**
     * Reports only the placement interstitial; the splash ad in mInterstitialAdMob1 is not
     * considered.
     */
    public boolean hasInterstitialLoaded() {

        return mInterstitialAdMobId != null;
    }

    /**
     * Incremented by each showInterstitialById call before gating, so it counts attempts rather
     * than shows. Starting at -1 makes the first attempt reach 0, which passes the modulo check in
     * checkAdShowCount.
     */
    public static int adShowCurrent = -1;
    /**
     * Time of the last interstitial show in milliseconds; the initial 0 makes the first
     * checkMinTime see a very large gap and pass.
     */
    public static long lastTimeAdOpen = 0;
    /**
     * After this call the time rule waits a full minimum step from now, and the count rule passes
     * again only once adShowCurrent reaches the next multiple of the common show count.
     */
    public static void resetInterTimeAndCnt()
    {
        lastTimeAdOpen = System.currentTimeMillis();
        adShowCurrent = 0;
    }
    /**
     * Loads one placement interstitial and keeps it in mInterstitialAdMobId. On dismissal it
     * clears the showing flags, notifies the listener, optionally reloads, and records the display
     * in the daily count JSON. On a failed load it asks the placement model for the next unit and
     * calls itself again, so the chain ends only when the model reports no next unit. The
     * showOnLoad flag does not show the ad; it only decides whether a new load starts after
     * dismissal.
     */
    public void loadInterstitialById(final String unitId, final boolean showOnLoad, final AdPlacement adPlacement) {
        Logger.logger(TAG, "order load unitId: " + unitId + " : "+adPlacement.name());
        Videoly_LASPrefbs videoly_lasPrefbs = Videoly_LASPrefbs.getInstance(context);

        // When ads are unavailable nothing is requested and no listener is called, so a later show
        // call finds no held ad and takes its fallback path.
        if (AdAvailability.isAvailable(context) && videoly_lasPrefbs.getIsRevenewAd()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(context, unitId, adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            // The mInterstitialAd reference will be null until
                            // an ad is loaded.
                            Utility.customEventForFirebase(context, "zz_ad_load_" + adPlacement.name());
                            Logger.logger(TAG, "add loaded: " + adPlacement.name());
                            // A later successful load replaces any ad still held, so only the
                            // newest loaded ad can be shown.
                            mInterstitialAdMobId = interstitialAd;
                            mInterstitialAdMobId.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    MyApp.getInstance().isInterOnFirstClick = false;
                                    MyApp.getInstance().isInterstitalOrRewardadedShowing = false;
                                    // Cleared before onClose runs, so a listener that checks
                                    // hasInterstitialLoaded during the callback sees false.
                                    mInterstitialAdMobId = null;

                                    if (onInterstitialCloseListener != null)
                                        onInterstitialCloseListener.onClose(requestCode);

                                    if (showOnLoad) {

                                        // The reload asks the config for the best unit again; if
                                        // the lookup throws, for example with no config, it reuses
                                        // the unit just shown.
                                        String tempUnitId = unitId;
                                        try{
                                            tempUnitId = MyApp.getInstance().getAdConfig().getAdPlacementDataModel(adPlacement).getBestUnitId();
                                        } catch (Exception ex){
                                            tempUnitId = unitId;
                                        }
                                        Logger.logger(TAG, "order reload unitId: " + tempUnitId + " : "+adPlacement.name());
                                        loadInterstitialById(tempUnitId, showOnLoad, adPlacement);
                                    }
                                    // The per-placement count is updated only after a real
                                    // dismissal; a failed show does not add to it.
                                    updatePlacementToList(context, adPlacement);
                                    Logger.logger(TAG, "The ad was dismissed.: "+adPlacement.name());

                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    MyApp.getInstance().isInterstitalOrRewardadedShowing = false;
                                    // A failed show drops the ad without reloading, so the next
                                    // show attempt for this placement falls back unless another
                                    // load is started.
                                    mInterstitialAdMobId = null;

                                    if (onInterstitialCloseListener != null)
                                        onInterstitialCloseListener.onClose(requestCode);

                                    Logger.logger(TAG, "The ad failed to show.: "+adPlacement.name());

                                }

                                @Override
                                public void onAdImpression() {
                                    // Called when an impression is recorded for an ad.
                                    super.onAdImpression();
                                    // Impression events also go through MyApp.logInterstitialShow,
                                    // separate from the show event logged when full-screen content
                                    // appears.
                                    Utility.customEventForFirebase(context, "zz_ad_imprs_" + adPlacement.name());
                                    MyApp.getInstance().logInterstitialShow();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    Logger.logger(TAG, "The ad was shown.: "+adPlacement.name());

                                    Utility.customEventForFirebase(context, "zz_ad_show_" + adPlacement.name());
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                            Utility.customEventForFirebase(context, "zz_ad_failed_" + adPlacement.name());
                            Log.i(TAG,loadAdError.getMessage()+ adPlacement.name());
                            mInterstitialAdMobId = null;

                            Logger.logger(TAG, "onAdFailedToLoad: " + adPlacement.name()  +" : "+ loadAdError.getMessage());


                            // Each failure asks the same placement model for another unit; the
                            // fallback chain stops when hasNextBestUnitId returns false, and the
                            // error is logged in every case.
                            if (MyApp.getInstance().getAdConfig().getAdPlacementDataModel(adPlacement).hasNextBestUnitId())
                            {
                                String tempUnitId = unitId;

                                try{
                                    tempUnitId = MyApp.getInstance().getAdConfig().getAdPlacementDataModel(adPlacement).getNextBestUnitId();
                                } catch (Exception ex){
                                    tempUnitId = unitId;
                                }


                                Logger.logger(TAG, "order failed unitId: " + tempUnitId + " : "+adPlacement.name());

                                loadInterstitialById(tempUnitId, showOnLoad, adPlacement);

                            }

                            // Builds the domain, code and message into one log line for this
                            // failed load.
                            String error =
                                    String.format(
                                            "domain: %s, code: %d, message: %s",
                                            loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
                            Log.i(TAG,error);
                        }
                    });
        }
    }

    /**
     * Records reqCode, counts the attempt, then runs checkAdBaseOnConfig; a refusal calls onClose
     * at once so the caller can continue. When allowed and an ad is held, onClose comes later from
     * the full-screen callback. When allowed but nothing is held, a NULL event is logged and the
     * request goes to PreCacheAdsStatic.showAppLovinInter with the same listener and code.
     */
    public void showInterstitialById(Activity activity, int reqCode , AdPlacement adPlacement) {

            this.requestCode = reqCode;
            // The counter rises even when the gate refuses, so refused attempts count toward the
            // next multiple in checkAdShowCount.
            adShowCurrent ++;
            if (!checkAdBaseOnConfig(activity, adPlacement))
            {
                if (onInterstitialCloseListener != null) onInterstitialCloseListener.onClose(requestCode);
                return;
            }

           Videoly_LASPrefbs videoly_lasPrefbs = Videoly_LASPrefbs.getInstance(context);

           if (AdAvailability.isAvailable(context) && videoly_lasPrefbs.getIsRevenewAd()) {


               if(mInterstitialAdMobId!=null)
               {
                   // Stamped before show so the next checkMinTime measures the gap from this
                   // show's start.
                   lastTimeAdOpen = System.currentTimeMillis();
                   MyApp.getInstance().isInterstitalOrRewardadedShowing = true;
                   mInterstitialAdMobId.show(activity);
               }else {
                   Logger.logger("checkADConfig admodel : is null: " + adPlacement.name());


                    Utility.customEventForFirebase(context, "zz_ad_NULL_" + adPlacement.name());
                    PreCacheAdsStatic.showAppLovinInter(activity, onInterstitialCloseListener,reqCode);
               }
           }
           else {
                if (onInterstitialCloseListener != null){ onInterstitialCloseListener.onClose(requestCode);}
           }



    }

    /**
     * Runs the checks in order: availability and revenue flag, model lookup, block flag, then
     * either the time gap or the show count depending on getIsInterFeqOnTime, then the
     * per-placement display cap, then the window after install. A null model skips every check
     * after the lookup and allows the ad. Any exception, including one from a missing AdConfig
     * during the lookup, also returns true.
     */
    public static boolean checkAdBaseOnConfig(Context activity, AdPlacement adPlacement) {


        try{
            Videoly_LASPrefbs videoly_lasPrefbs = Videoly_LASPrefbs.getInstance(activity);


            if (!AdAvailability.isAvailable(activity) || !videoly_lasPrefbs.getIsRevenewAd()){
                return  false;
            }
            else {
                Videoly_AdModel admodel = null;
                if ( MyApp.getInstance().getAdConfig() == null || (admodel = MyApp.getInstance().getAdConfig().getAdPlacementDataModel(adPlacement)) == null)
                {
                    MyApp.getInstance().getAdConfig();
                }
                if (admodel == null) admodel = MyApp.getInstance().getAdConfig().getAdPlacementDataModel(adPlacement);

                    Logger.logger("checkADConfig admodel : check");
                // Only a non-null model is paced; without one the method falls through to the
                // final true.
                if (admodel != null)
                {
                 Logger.logger("checkADConfig admodel : not null & isBlock: "+admodel.isBlock());

                if (admodel.isBlock()) return false;

                // The config chooses one pacing rule: the minimum seconds between shows or every
                // Nth attempt, never both.
                if (MyApp.getInstance().getAdConfig().getIsInterFeqOnTime())
                {
                    if (!checkMinTime(admodel)) return false;

                } else {
                    if (!checkAdShowCount(admodel)) return false;
                }
                // checkMaxCnt can also write the daily count JSON to preferences, so this call
                // changes stored state even when it allows the ad.
                if (!checkMaxCnt(activity, adPlacement)) return false;

                if (!checkHourNewUserProtection(activity, adPlacement)) return false;

                }

          }
        } catch ( Exception e)
        {
            return true;
        }


        return true;
    }
    /**
     * The model's own minimum step wins unless it is -1, in which case the common value is used.
     * Example: a 30-second step gives 30000 ms; if the last show was 20000 ms ago the check fails,
     * and at 30000 ms or more it passes. Any exception allows the ad.
     */
    private static boolean checkMinTime(Videoly_AdModel admodel) {

        try{
            int commanMinAdStepTime = MyApp.getInstance().getAdConfig().getCommanMinAdStepTime();
            int minAdStepTimeNew = admodel.getMinAdStepTime() != -1 ? admodel.getMinAdStepTime() : commanMinAdStepTime;
            int minimumSec = minAdStepTimeNew * 1000;
            long exceedTime = (System.currentTimeMillis() - lastTimeAdOpen);
            Logger.logger("checkADConfig mintime : "+exceedTime +" < "+minimumSec);
            if (exceedTime < minimumSec) return false;

        } catch (Exception e)
        {
            e.printStackTrace();
        }


        return true;

    }
    /**
     * Passes only when adShowCurrent is an exact multiple of the common show count. Example: with
     * a count of 3, values 0, 3 and 6 pass while 1, 2, 4 and 5 fail. A count of 0 makes the modulo
     * throw ArithmeticException, which the catch turns into a pass.
     */
    private static boolean checkAdShowCount(Videoly_AdModel admodel) {

        try{
            int adShowCount = MyApp.getInstance().getAdConfig().getCommonAdShowCount();
            Logger.logger("checkADConfig mintime : "+adShowCurrent +" % "+adShowCount+" = 0 is "+(adShowCurrent % adShowCount));
            if (adShowCurrent % adShowCount != 0)return false;

        } catch (Exception e)
        {
            e.printStackTrace();
        }


        return true;

    }

    /**
     * Uses the stored JSON of per-placement entries, each with a last time and a count. An empty
     * object or a missing entry gets a new entry with the current time and count 0, and the ad is
     * allowed. An entry older than 12 hours gets a fresh entry in the same way. Otherwise the ad
     * is refused only when the count is strictly greater than maxAdDisplayed, so a count equal to
     * the maximum still passes.
     */
    private static boolean checkMaxCnt(Context context,  AdPlacement adPlacement) {

        try{

                Videoly_LASPrefbs videoly_lasPrefbs  = Videoly_LASPrefbs.getInstance(context);
                int maxAdDisplayed = MyApp.getInstance().getAdConfig().getAdPlacementDataModel(adPlacement).getMaxAdDisplayed();


                String todayJson = videoly_lasPrefbs.getAdTodayCntList();
                Logger.logger("checkADConfig todayJson : " + todayJson);
                // The literal "{}" is treated as an empty list; any other text is parsed by
                // JsonAdCountModel.
                if (todayJson.equals("{}"))
                {
                    addPlacementToList(context, todayJson, adPlacement);
                }
                else {
                    JsonAdCountModel adCountModel = new JsonAdCountModel(todayJson);
                    AdCountModel adPlacementCount = adCountModel.getAdPlacementDataModel(adPlacement);
                    if (adPlacementCount == null )  addPlacementToList(context, todayJson, adPlacement);
                    else {
                        long lastTime = adPlacementCount.getLasttime();
                        int cnt = adPlacementCount.getCnt();
                        Logger.logger("checkADConfig adCountModel : not null" + lastTime + " :: " + cnt);
                        // getDateFromMilliNCheckPastDate is true once more than 12 hours have
                        // passed since the entry's last time, which starts a new counting window
                        // for this placement.
                        if (getDateFromMilliNCheckPastDate(lastTime)) addPlacementToList(context, todayJson, adPlacement);
                        else {
                            if (cnt > maxAdDisplayed) return false;
                        }
                    }
                }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return true;

    }

    /**
     * Uses the last-modified time of the installed package file as the start of the window. It
     * refuses the ad while fewer hours than the configured value have passed. A configured 0, or
     * MyApp.isInterOnFirstClick being true, skips the check. Example: a 24-hour window with a file
     * modified 10 hours ago gives 10 < 24 and refuses. Any exception, including a package lookup
     * failure, allows the ad.
     */
    private static boolean checkHourNewUserProtection(Context context, AdPlacement adPlacement) {

        try {
            int hourNewUserProtection = MyApp.getInstance().getAdConfig().getAdPlacementDataModel(adPlacement).getHourNewUserProtection();
            if (hourNewUserProtection != 0 && !MyApp.getInstance().isInterOnFirstClick){
                String source = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0 ).sourceDir;
                long time = new File(source).lastModified();

                Logger.logger("checkADConfig hour- : " + time);

                // Milliseconds are divided by 3,600,000.0, so the hour count keeps its fraction;
                // for example 5,400,000 ms gives 1.5 hours.
                double exceedHour = (System.currentTimeMillis() - time) / (60*60*1000.0);
                Logger.logger("checkADConfig hour : " + exceedHour+" :: "+hourNewUserProtection);
                if (exceedHour < hourNewUserProtection) return false;
            }

        }
        catch(Exception e) {
            e.printStackTrace();
        }


        return true;

    }

    /**
     * Parses the given JSON snapshot, adds the placement with the current time and count 0, and
     * writes the whole JSON back. On any failure the exception is printed and preferences are left
     * unchanged.
     */
    private static void addPlacementToList(Context context, String todayJson, AdPlacement adPlacement) {

        try{
                long lastTime = System.currentTimeMillis();
                JsonAdCountModel adCountModel = new JsonAdCountModel(todayJson);
                adCountModel.addAdPlacmentTodayCntItem(adPlacement, lastTime, 0);
                Videoly_LASPrefbs videoly_lasPrefbs  = Videoly_LASPrefbs.getInstance(context);
                videoly_lasPrefbs.setAdTodayCntList(adCountModel.toString());
                Logger.logger("checkADConfig MaxJson Add : " , adCountModel.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns true when more than 43,200,000 ms, which is 12 hours, have passed since timeMilli.
     * Exactly 12 hours, or a time in the future, gives false.
     */
    public static boolean getDateFromMilliNCheckPastDate(long timeMilli) {

            try {
                long exceedHour = (System.currentTimeMillis() - timeMilli) ;
                if (exceedHour <= 43200000) return false;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
    }

    /**
     * Reads the stored JSON, lets JsonAdCountModel update this placement's entry, and writes the
     * result back. It is called after an interstitial is dismissed, and failures leave the stored
     * JSON as it was.
     */
    public static void updatePlacementToList(Context context, AdPlacement adPlacement) {

            try{
            Videoly_LASPrefbs videoly_lasPrefbs  = Videoly_LASPrefbs.getInstance(context);
                String todayJson = videoly_lasPrefbs.getAdTodayCntList();

                JsonAdCountModel adCountModel = new JsonAdCountModel(todayJson);
                adCountModel.updateAdPlacmentTodayCntItem(adPlacement);
                videoly_lasPrefbs.setAdTodayCntList(adCountModel.toString());
                Logger.logger("checkADConfig MaxJson Add : " + adCountModel);

        }catch (Exception e) {
                e.printStackTrace();
            }


    }

    /**
     * Loads a plain request into the given AdView and makes it visible without any listener. The
     * container layout is hidden in both branches, and the ad view is hidden only when ads are
     * unavailable. The isCollapsible flag is not read.
     */
    public void selectBannerAd(AdView adView, RelativeLayout rel_bottomlayout_adcontainer, boolean isCollapsible) {


        Videoly_LASPrefbs videoly_lasPrefbs = Videoly_LASPrefbs.getInstance(context);

        if (AdAvailability.isAvailable(context) && videoly_lasPrefbs.getIsRevenewAd()) {


            AdRequest adRequest;
            adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setVisibility(View.VISIBLE);
            rel_bottomlayout_adcontainer.setVisibility(View.GONE);
        }
        else {
            rel_bottomlayout_adcontainer.setVisibility(View.GONE);
            adView.setVisibility(View.GONE);
        }

    }

    /**
     * Loads the splash interstitial and calls onClose with reqCodeS once the load settles: on
     * success, on failure, or at once when ads are unavailable. A later show then produces a
     * second onClose with reqShowCode, so callers must compare codes to tell the end of a load
     * from the close of an ad.
     */
    public void loadInterstitialReq(int reqCodeS, String unitId) {
        this.requestCodeS = reqCodeS;

            Videoly_LASPrefbs videoly_lasPrefbs = Videoly_LASPrefbs.getInstance(context);

            if (AdAvailability.isAvailable(context) && videoly_lasPrefbs.getIsRevenewAd()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(context, unitId, adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                                Utility.customEventForFirebase(context, "zz_ad_load_INTERSTITIAL_SPLASHACTIVITY");
                                // Stored before the listener is notified, so a showInterstitialReq
                                // call made inside onClose finds the ad ready.
                                mInterstitialAdMob1 = interstitialAd;


                                if (onInterstitialCloseListener != null) {
                                    onInterstitialCloseListener.onClose(requestCodeS);

                                }

                                Logger.logger("onAdLoaded: " + unitId);

                                mInterstitialAdMob1.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        Logger.logger("Splash", "callback is send ");

                                        // Unlike the placement flow, dismissal here neither
                                        // reloads nor updates the daily count.
                                        mInterstitialAdMob1 = null;

                                        if (onInterstitialCloseListener != null) {
                                            onInterstitialCloseListener.onClose(reqShowCode);
                                        }
                                        Logger.logger(TAG, "The ad was dismissed.");

                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        mInterstitialAdMob1 = null;

                                        if (onInterstitialCloseListener != null) {
                                            onInterstitialCloseListener.onClose(reqShowCode);
                                        }

                                        Logger.logger(TAG, "The ad failed to show.");

                                    }

                                    @Override
                                    public void onAdImpression() {
                                        // Called when an impression is recorded for an ad.
                                        super.onAdImpression();
                                        Utility.customEventForFirebase(context, "zz_ad_imprs_INTERSTITIAL_SPLASHACTIVITY");

                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        Logger.logger(TAG, "The ad was shown.");

                                        Utility.customEventForFirebase(context, "zz_ad_show_INTERSTITIAL_SPLASHACTIVITY");
                                    }
                                });

                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError)
                            {

                                Logger.logger("onAdFailedToLoad: " + unitId + " : "+loadAdError.getMessage());
                                // The failure is reported through onClose with the load code, the
                                // same code used on success, so the caller cannot tell success
                                // from failure by the code alone.
                                mInterstitialAdMob1 = null;

                                if (onInterstitialCloseListener != null) {
                                    onInterstitialCloseListener.onClose(requestCodeS);
                                }
                                String error =
                                        String.format(
                                                "domain: %s, code: %d, message: %s",
                                                loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
                                Log.i(TAG,error);

                                Utility.customEventForFirebase(context, "zz_ad_failed_INTERSTITIAL_SPLASHACTIVITY");
                            }

                        });


            } else {
                if (onInterstitialCloseListener != null) {
                    onInterstitialCloseListener.onClose(requestCodeS);
                }
            }

    }

    /**
     * When ads are available and the splash ad is held, it resets the shared pacing state the same
     * way resetInterTimeAndCnt does and shows the ad on the context cast to Activity. In every
     * other case onClose is called at once with reqCode.
     */
    public void showInterstitialReq(int reqCode) {
        reqShowCode = reqCode;

        Videoly_LASPrefbs videoly_lasPrefbs = Videoly_LASPrefbs.getInstance(context);

        if (AdAvailability.isAvailable(context) && videoly_lasPrefbs.getIsRevenewAd()) {

            if (mInterstitialAdMob1 != null) {

                lastTimeAdOpen = System.currentTimeMillis();
                adShowCurrent = 0;
                mInterstitialAdMob1.show((Activity) context);

            } else {
                if (onInterstitialCloseListener != null) {
                    onInterstitialCloseListener.onClose(reqShowCode);

                }
            }
        } else {
            if (onInterstitialCloseListener != null) {
                onInterstitialCloseListener.onClose(reqShowCode);
            }
        }
    }

    /**
     * Picks the best unit when isBest is true, or otherwise asks the model for its next unit,
     * returning null at once when none is left and a callback exists. A loaded ad goes to the
     * callback, which then owns it, unless the activity is finishing or gone, in which case the ad
     * is destroyed. A failed load only records an analytics event; the callback is not called
     * then. The config must be present, because the model lookup uses getAdConfig before any
     * check.
     */
    public void LoadNativeAd(AdPlacement adPlacement, OnNativeAdStatusListener callback, Boolean isBest)
    {
        Videoly_AdModel admodel  = MyApp.getInstance().getAdConfig().getAdPlacementDataModel(adPlacement);
        boolean isFeatureVisible = admodel != null && !admodel.isBlock();


        Videoly_LASPrefbs videoly_lasPrefbs = Videoly_LASPrefbs.getInstance(context);

        boolean isLLAdShow = false;

        if (AdAvailability.isAvailable(context) && videoly_lasPrefbs.getIsRevenewAd()  && isFeatureVisible  ) {
            isLLAdShow = true;
        }

        if (isLLAdShow)
        {
            String unitId = "";



                if (isBest)
                {
                    unitId = admodel.getBestUnitId();
                } else {
                    if (!admodel.hasNextBestUnitId() && callback != null)
                    {
                        callback.onAdStatus(null);
                        return;
                    }
                    unitId = admodel.getNextBestUnitId();
                }

        AdLoader.Builder builder =
                new AdLoader.Builder(context, unitId);
       builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
           @Override
           public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
               // OnNativeAdLoadedListener implementation.
               if (((Activity) context).isDestroyed()
                       || ((Activity) context).isFinishing()
                       || ((Activity) context).isChangingConfigurations()) {

                   // Destroying here releases an ad that no view will ever display, since the
                   // screen that asked for it is going away.
                   nativeAd.destroy();
                   return;
               }

               if(callback != null) callback.onAdStatus(nativeAd);
           }
       });


        VideoOptions videoOptions =
                new VideoOptions.Builder()
                        .setStartMuted(true)
                        .build();

        builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());

        builder.withAdListener(
                        new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError)
                            {
                                super.onAdFailedToLoad(loadAdError);

                                Utility.customEventForFirebase(context, "zz_ad_failed_" + adPlacement.name());
                            }

                            @Override
                            public void onAdLoaded() {

                                Utility.customEventForFirebase(context, "zz_ad_load_" + adPlacement.name());
                            }
                        })
                .build()
                .loadAd(new AdRequest.Builder().build());
        } else {
            // Blocked placements and unavailable ads are reported as a null ad so the caller can
            // hide its slot.
            if(callback!= null) callback.onAdStatus(null);
        }
    }

    /**
     * Places the given NativeAdView into the frame at once with the loading label shown and the
     * content hidden, then swaps them when an ad arrives. Only availability and the revenue flag
     * are checked; there is no placement config and no fallback unit. On failure the loading label
     * stays visible.
     */
    public void getNativeAdvanceAds(String adUnitId, FrameLayout frameLayout, NativeAdView adView) {

        Videoly_LASPrefbs videoly_lasPrefbs = Videoly_LASPrefbs.getInstance(context);

        if (AdAvailability.isAvailable(context) && videoly_lasPrefbs.getIsRevenewAd()) {


            AdLoader.Builder builder =
                    new AdLoader.Builder(context, adUnitId);
            builder.forNativeAd(
                    nativeAd -> {
                        if (((Activity) context).isDestroyed()
                                || ((Activity) context).isFinishing()
                                || ((Activity) context).isChangingConfigurations()) {
                            nativeAd.destroy();
                            return;
                        }
                        // Destroying the previous ad before keeping the new one limits this
                        // instance to one live native ad from this method.
                        if (this.nativeAd != null) {
                            this.nativeAd.destroy();
                        }
                        this.nativeAd = nativeAd;
                        adView.findViewById(R.id.txt_ad_loading_lbl).setVisibility(View.GONE);
                        adView.findViewById(R.id.ll_adview).setVisibility(View.VISIBLE);
                        populateNativeAdView(nativeAd, adView);
                    });

            adView.findViewById(R.id.txt_ad_loading_lbl).setVisibility(View.VISIBLE);
            adView.findViewById(R.id.ll_adview).setVisibility(View.GONE);

            if (frameLayout != null) {
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }

            VideoOptions videoOptions =
                    new VideoOptions.Builder()
                            .setStartMuted(true)
                            .build();

            builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());

            builder.withAdListener(
                    new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                        }
                    })
                    .build()
                    .loadAd(new AdRequest.Builder().build());
        }
    }


    /**
     * Registers the asset views found in the layout and fills each one from the ad. Optional text
     * assets are set INVISIBLE when missing, keeping their space, while a missing icon is set
     * GONE. Headline and media are used without null checks, so the layout must contain
     * ad_headline and ad_media. Price, store and rating views are not registered here, so their
     * branches act only if those views were registered earlier on the same NativeAdView.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // Set the media view. Media content will be automatically populated in the media view once
        // adView.setNativeAd() is called.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));


        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        if (adView.getBodyView() != null) {
            if (nativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }
        }

        if (adView.getCallToActionView() != null) {
            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                // The call-to-action text is shown in upper case here, unlike in
                // populateNativeAdViewSmall.
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((TextView) adView.getCallToActionView()).setText(
                        nativeAd.getCallToAction().toUpperCase());
            }
        }

        if (adView.getIconView() != null) {
            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(
                        nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
        }

        if (adView.getPriceView() != null) {
            if (nativeAd.getPrice() == null) {
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }
        }

        if (adView.getStoreView() != null) {
            if (nativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
            }
        }

        if (adView.getStarRatingView() != null) {
            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView())
                        .setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
        }

        if (adView.getAdvertiserView() != null) {
            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad. The SDK will populate the adView's MediaView
        // with the media content from this native ad.
        adView.setNativeAd(nativeAd);

        // Get the video controller for the ad, when the ad has media content.
        VideoController vc = nativeAd.getMediaContent() != null ? nativeAd.getMediaContent().getVideoController() : null;

        if (vc != null && vc.hasVideoContent()) {


            // Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
            // VideoController will call methods on this object when events occur in the video
            // lifecycle.
            vc.setVideoLifecycleCallbacks(
                    new VideoController.VideoLifecycleCallbacks() {
                        @Override
                        public void onVideoEnd() {
                            // Publishers should allow native ads to complete video playback before
                            // refreshing or replacing them with another ad in the same UI location.

                            super.onVideoEnd();
                        }
                    });
        }
    }



    /**
     * Creates a new 300 by 250 medium rectangle AdView for the chosen unit and hands it to the
     * listener once loaded, leaving it to the caller to attach. On a failed load it calls itself
     * with isBest false, so each retry takes the model's next unit until none remain and the
     * listener receives null. Blocked or unavailable placements also report null when a listener
     * is given.
     */
    public void loadMediumRectangleBanner(AdPlacement adPlacement, OnAdStatusListener onAdStatusListener, boolean isBest) {

        Videoly_AdModel admodel  = MyApp.getInstance().getAdConfig().getAdPlacementDataModel(adPlacement);
        boolean isFeatureVisible = admodel != null && !admodel.isBlock();


        Videoly_LASPrefbs videoly_lasPrefbs = Videoly_LASPrefbs.getInstance(context);
        boolean isLLAdShow = false;

        if (AdAvailability.isAvailable(context) && videoly_lasPrefbs.getIsRevenewAd()  && isFeatureVisible  ) {
            isLLAdShow = true;
        }

        if (isLLAdShow)
        {

            String finalAdId = "";
            if (isBest)
            {
                finalAdId = admodel.getBestUnitId();
            } else{
                if (!admodel.hasNextBestUnitId() && onAdStatusListener != null)
                {
                    onAdStatusListener.onAdStatus(null);
                    return;
                }
                finalAdId = admodel.getNextBestUnitId();
            }

            AdView adView = new AdView(context);
            Logger.logger(" MBanner: go to load banner "+finalAdId);

            adView.setAdUnitId(finalAdId);
            AdSize adSize = AdSize.MEDIUM_RECTANGLE;
            adView.setAdSize(adSize);

            AdRequest adRequest = new AdRequest.Builder().build();

            // Captured in a new local because the anonymous listener can only read effectively
            // final variables, and finalAdId is assigned in two branches.
            String finalAdId1 = finalAdId;

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    Logger.logger("onAdFailedToLoad: MBanner: "+adPlacement.name()+" :: "+ finalAdId1);
                    Utility.customEventForFirebase(context, "zz_ad_failed_" + adPlacement.name());
                    // Each retry builds a fresh AdView; the failed one is not reused or attached.
                    loadMediumRectangleBanner(adPlacement, onAdStatusListener, false);

                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Logger.logger("onAdLoaded: MBanner: "+adPlacement.name()+" :: "+ finalAdId1);
                    Utility.customEventForFirebase(context, "zz_ad_load_" + adPlacement.name());
                    if (onAdStatusListener != null)
                    {
                        onAdStatusListener.onAdStatus(adView);
                    }
                }
            });
            adView.loadAd(adRequest);
            }
            else{
                if (onAdStatusListener != null) onAdStatusListener.onAdStatus(null);
            }

    }

    /**
     * Uses the default small download layout; the overload below accepts any layout with the same
     * view ids.
     */
    public void populateNativeAdViewSmall(Activity activity, NativeAd nativeAd, FrameLayout frameLayout, String colorString){

        populateNativeAdViewSmall(activity, nativeAd, frameLayout, colorString,R.layout.ads_small_download);

    }


    /**
     * Inflates the layout without a parent, applies an optional background color, fills headline,
     * body, call to action and icon, then replaces the frame's contents and makes the frame
     * visible. Unlike populateNativeAdView, body, call-to-action and icon views are used without
     * null checks, so the layout must contain those ids and ad_unit_content.
     */
    public void populateNativeAdViewSmall(Activity activity,NativeAd nativeAd, FrameLayout frameLayout, String colorString, int nativeLayout) {
        NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(nativeLayout, null);

        RelativeLayout rl_ad_unit_content = (RelativeLayout) adView.findViewById(R.id.ad_unit_content);
        if (colorString != null && !colorString.isEmpty())
        {
            try {
                // An unparseable color string makes Color.parseColor throw
                // IllegalArgumentException, which is caught and leaves the layout's own
                // background.
                rl_ad_unit_content.setBackgroundColor(Color.parseColor(colorString));
            } catch (Exception e)
            {e.printStackTrace();}
        }

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setBodyView(adView.findViewById(R.id.ad_body));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }


        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);

        // Get the video controller for the ad, when the ad has media content.
        VideoController vc = nativeAd.getMediaContent() != null ? nativeAd.getMediaContent().getVideoController() : null;

        if (vc != null && vc.hasVideoContent()) {

            // Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
            // VideoController will call methods on this object when events occur in the video
            // lifecycle.
            vc.setVideoLifecycleCallbacks(
                    new VideoController.VideoLifecycleCallbacks() {
                        @Override
                        public void onVideoEnd() {
                            // Publishers should allow native ads to complete video playback before
                            // refreshing or replacing them with another ad in the same UI location.

                            super.onVideoEnd();
                        }
                    });
        }

        frameLayout.removeAllViews();
        frameLayout.addView(adView);
        frameLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Chooses the unit the same way as loadMediumRectangleBanner and retries with the next unit on
     * each failure. The model's banner size type picks the request and size: 1 gives a standard
     * 320 by 50 BANNER with a plain request; 2 adds the collapsible extra and uses the anchored
     * adaptive size; any other value uses the anchored adaptive size with a plain request. The
     * loaded AdView goes to the listener; the frame is used only to measure width.
     */
    public void loadAdaptiveBanner(FrameLayout frameLayout, AdPlacement adPlacement, OnAdStatusListener onAdStatusListener, boolean isBest) {


        Videoly_AdModel admodel  = MyApp.getInstance().getAdConfig().getAdPlacementDataModel(adPlacement);
        boolean isFeatureVisible = admodel != null && !admodel.isBlock();


        Videoly_LASPrefbs videoly_lasPrefbs = Videoly_LASPrefbs.getInstance(context);
        boolean isLLAdShow = false;

        if (AdAvailability.isAvailable(context) && videoly_lasPrefbs.getIsRevenewAd()  && isFeatureVisible  ) {
            isLLAdShow = true;
        }

        if (isLLAdShow)
        {
            String finalAdId = "";
            if (isBest)
            {
                finalAdId = admodel.getBestUnitId();
            } else{
                if (!admodel.hasNextBestUnitId() && onAdStatusListener != null)
                {
                    onAdStatusListener.onAdStatus(null);
                    return;
                }
                finalAdId = admodel.getNextBestUnitId();
            }


                AdView adView = new AdView(context);
                adView.setAdUnitId(finalAdId);
             AdRequest adRequest;
              if (admodel.getBannerSizeType() == 2)
               {
                   Bundle extras = new Bundle();
                   // The AdMob adapter reads this network extra to request a collapsible banner
                   // anchored at the bottom.
                   extras.putString("collapsible", "bottom");
                   adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras)
                           .build();
               }
                else {
                   adRequest = new AdRequest.Builder().build();
               }

                AdSize adSize ;
                if (admodel.getBannerSizeType() == 1)
                {
                    adSize = AdSize.BANNER;
                } else {
                    adSize = getAdSize(false, frameLayout);
                }

                adView.setAdSize(adSize);


                String finalAdId1 = finalAdId;
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        Logger.logger("onAdFailedToLoad: Banner: "+adPlacement.name()+" :: "+ finalAdId1);
                        Utility.customEventForFirebase(context, "zz_ad_failed_" + adPlacement.name());
                        // The retry passes the same frame, so the adaptive width is measured again
                        // for the next unit.
                        loadAdaptiveBanner(frameLayout, adPlacement, onAdStatusListener, false);

                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Logger.logger("onAdLoaded: Banner: "+adPlacement.name()+" :: "+ finalAdId1);
                        Utility.customEventForFirebase(context, "zz_ad_load_" + adPlacement.name());
                        if (onAdStatusListener != null)
                        {
                            onAdStatusListener.onAdStatus(adView);
                        }
                    }
                });
                adView.loadAd(adRequest);
            }
            else{
                     if (onAdStatusListener != null) onAdStatusListener.onAdStatus(null);
                }


    }

    /**
     * Converts the available width from pixels to density-independent pixels for the adaptive
     * size. The screen width is used unless the container has already been laid out with a
     * non-zero width. Example: 1080 px at density 2.75 gives 392 dp; a 1000 px container gives 363
     * dp. isNative selects the inline adaptive size instead of the anchored one.
     */
    private AdSize getAdSize(boolean isNative, FrameLayout rl_ad_container) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // A container that has not been measured yet reports width 0, so the screen width is kept
        // in that case.
        if (rl_ad_container.getWidth()!= 0) {
            widthPixels = rl_ad_container.getWidth();
            adWidth = (int) (widthPixels / density);
        }

        // Get adaptive ad size and return for setting on the ad view.
        if (isNative)
            return AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(context, adWidth);
        else
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);

    }




    /**********
     *  Applovin
     *********/

        public  void loadApplovinBannerAd(Context context,FrameLayout frameLayout,
                                          OnAppLovinAdStatusListener onAppLovinAdStatusListener) {

            // Builds an AppLovin MAX banner from the unit id in AdConfig, unless ads are
            // unavailable, the revenue flag is off, or the config blocks AppLovin, which report
            // null when a listener exists. The listener receives the view on load; a failed load
            // only logs an event. Any exception, including one from a missing AdConfig, is printed
            // and the listener is not called.
            try {

            Logger.logger("AppLovin", "goLoadingApplovinBannerAd");
            Videoly_LASPrefbs videoly_lasPrefbs = Videoly_LASPrefbs.getInstance(context);

            boolean isLLAdShow = false;

            if (AdAvailability.isAvailable(context) && videoly_lasPrefbs.getIsRevenewAd()
                            && !MyApp.getInstance().getAdConfig().getAppLovinAdIsBlock())
            {
                isLLAdShow = true;
            }


            String unitId = MyApp.getInstance().getAdConfig().getAppLovinBannerUnitId();
            if (isLLAdShow)
            {
                if (unitId.equals("") && onAppLovinAdStatusListener != null)
                {
                    onAppLovinAdStatusListener.onAdStatus(null);
                }

                MaxAdView adView = new MaxAdView(unitId, context);
                int width = ViewGroup.LayoutParams.MATCH_PARENT;




                // Width fills the parent and height is 50 dp, converted to pixels for this device
                // by AppLovinSdkUtils.dpToPx.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, AppLovinSdkUtils.dpToPx(context, 50));

                adView.setLayoutParams(lp);
                // These extras ask MAX for an adaptive banner, with the width given as the local
                // parameter 400.
                adView.setExtraParameter("adaptive_banner","true");
                adView.setLocalExtraParameter( "adaptive_banner_width", 400 );

                adView.setListener(new MaxAdViewAdListener(){

                    @Override
                    public void onAdLoaded(MaxAd ad) {

                        Logger.logger("AppLovin", "onAdLoaded");
                        Utility.customEventForFirebase(context, "zz_ad_Load_APPLOVIN_BANNER");
                        if(onAppLovinAdStatusListener == null) return ;
                        onAppLovinAdStatusListener.onAdStatus(adView);
                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {

                        // The display callback logs the same text as the load callback, but it
                        // sends a separate impression event.
                        Logger.logger("AppLovin", "onAdLoaded");

                        Utility.customEventForFirebase(context, "zz_ad_Load_imprs_BANNER");
                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {

                        Logger.logger("AppLovin", "onAdLoad_failed");
                        Utility.customEventForFirebase(context, "zz_ad_Load_failed_BANNER");

                    }
                    @Override
                    public void onAdHidden(MaxAd ad) {
                    }
                    @Override
                    public void onAdClicked(MaxAd ad) {
                    }
                    @Override
                    public void onAdExpanded(MaxAd ad){}
                    @Override
                    public void onAdCollapsed(MaxAd ad){}
                    @Override
                    public void onAdDisplayFailed(MaxAd ad , MaxError error){}

                });
                adView.loadAd();


            } else {
                if(onAppLovinAdStatusListener == null) return ;
                onAppLovinAdStatusListener.onAdStatus(null);
            }
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }



    /**
     * onClose receives whichever code the load or show call that started the flow stored in this
     * instance.
     */
    public interface OnInterstitialCloseListener {
        void onClose(int requestCode);
    }

    /**
     * Receives a loaded native ad, or null when the placement is blocked, ads are unavailable, or
     * no next unit is left.
     */
    public interface OnNativeAdStatusListener{
        void onAdStatus(NativeAd nativeAd);
    }
    /**
     * Receives a loaded banner AdView that is not yet attached to any layout, or null when no ad
     * will be provided.
     */
    public interface OnAdStatusListener{
        void onAdStatus(AdView adView);
    }
    /**
     * Receives the loaded MAX banner view, or null when AppLovin ads are not to be shown.
     */
    public interface OnAppLovinAdStatusListener{
        void onAdStatus(MaxAdView adView);
    }


}
