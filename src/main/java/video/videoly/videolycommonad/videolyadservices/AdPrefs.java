/*
 * Keeps ad switches, remote-config values, counters, JSON text and URLs in the app's default
 * SharedPreferences, behind one instance for the whole process. Each getter reads one key and
 * returns a fixed default when the key is unset, so callers never get null from a String getter.
 * Each setter writes one key. Most setters use apply(), which updates memory at once and writes to
 * disk in the background. The maintenance, revenue-ad, user-move and API URL setters use commit(),
 * which writes before it returns. MyApp reads and writes several of these keys, such as the
 * placement JSON, the revenue switch and the first-run time, so the values carry across launches.
 */
package video.videoly.videolycommonad.videolyadservices;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AdPrefs {

    /**
     * Created by the first getInstance call; every later call returns the same object.
     */
    private static AdPrefs instance;
    /**
     * Default preferences of the first Context passed in, so this file is the same one that
     * MyApp.getUserId reads and writes.
     */
    private SharedPreferences prefs;

    /**
     * These strings are the stored keys, and they must stay spelled exactly as they are: changing
     * one makes every value saved under the old key unreadable, and its getter falls back to its
     * default.
     */
    private String isRevenueAd = "is_revenew_ad";
    private String isLocalAdShow = "is_local_ad_show";
    private String isOneSignal = "is_one_signal";
    private String isMaintenance = "is_maintenance";
    private String apiBaseUrl = "apibaseurl";
    private String isUserMove = "is_user_move";
    private String userMoveMessage = "user_move_message";
    private String userMoveUrl = "user_move_url";
    private String isAdBannerMainScreen = "is_ad_banner_mainscreen";
    private String jsonAdBlock = "json_ad_block";
    private String adThreshold = "ad_thresold";
    private String adPlacementJson = "ad_placement_json";
    private String adNativeThreshold = "ad_native_thresold";
    private String adNativePosLimit = "ad_native_pos_limit";
    private String isPlayRate = "is_play_rate";
    private String isVideoShare = "is_video_share";
    private String adTodayCntList = "ad_today_cnt_list";
    private String categoryIdx = "category_idx";
    private String isTemplateOnetimeLock = "is_template_onetime_lock";
    private String adMatrixMili = "ad_matrix_mili";
    private String isInappUpdateImmediate = "is_inapp_update_immediate";
    private String maintenanceTitle = "maintenance_title";
    private String maintenanceMessage = "maintenance_message";
    private String isShowBannerAds = "is_show_banner_ads";
    private String isShowInterstitialAds = "is_show_interstitial_ads";
    private String isShowRewardedAds = "is_show_rewarded_ads";
    private String interCount = "inter_count";
    private String bucketSize = "bucket_size";
    private String maxBuckets = "max_buckets";
    private String isTemplateAd = "is_template_ad";
    private String isNativeEnabled = "is_native_enabled";
    private String nativePerPage = "native_per_page";
    private String isNativeFragment = "is_native_fragment";
    private String adFrequency = "ad_frequency";
    private String adDelay = "ad_delay";
    private String isPromoDialog = "is_promo_dialog";

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private AdPrefs(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The context is used only when no instance exists yet; on any later call the argument is
     * ignored.
     */
    public static AdPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new AdPrefs(context);
        }
        return instance;
    }

    // --- Setters ---

    public void setInAppUpdateImmediate(boolean value) {
        prefs.edit().putBoolean(isInappUpdateImmediate, value).apply();
    }

    public void setAdBannerMainScreen(boolean value) {
        prefs.edit().putBoolean(isAdBannerMainScreen, value).apply();
    }

    public void setMaintenance(boolean value) {
        // commit() writes to disk before returning, unlike the apply() setters around it.
        prefs.edit().putBoolean(isMaintenance, value).commit();
    }

    public void setPlayRate(boolean value) {
        prefs.edit().putBoolean(isPlayRate, value).apply();
    }

    public void setRevenueAd(boolean value) {
        // MyApp.loadAdConfig calls this with false when no ad config could be built, which also
        // turns isRewardedInterstitialEnabled off.
        prefs.edit().putBoolean(isRevenueAd, value).commit();
    }

    public void setTemplateOnetimeLock(boolean value) {
        prefs.edit().putBoolean(isTemplateOnetimeLock, value).apply();
    }

    public void setUserMove(boolean value) {
        prefs.edit().putBoolean(isUserMove, value).commit();
    }

    public void setVideoShare(boolean value) {
        prefs.edit().putBoolean(isVideoShare, value).apply();
    }

    public void setJsonAdBlock(String value) {
        prefs.edit().putString(jsonAdBlock, value).apply();
    }

    public void setUserMoveMessage(String value) {
        prefs.edit().putString(userMoveMessage, value).commit();
    }

    public void setUserMoveUrl(String value) {
        prefs.edit().putString(userMoveUrl, value).commit();
    }

    // --- Getters ---

    public String getApiBaseUrl() {
        // Returns "" until setApiBaseUrl has stored a value.
        return prefs.getString(apiBaseUrl, "");
    }

    public long getAdMatrixMili() {
        // Zero means no time has been stored yet. MyApp.initSdks checks for zero and then stores
        // the current time, so after the first run this holds that first run's timestamp.
        return prefs.getLong(adMatrixMili, 0);
    }

    public int getAdNativePosLimit() {
        // Defaults to 35 when no value is stored.
        return prefs.getInt(adNativePosLimit, 35);
    }

    public int getAdNativeThreshold() {
        // Defaults to 4 when no value is stored.
        return prefs.getInt(adNativeThreshold, 4);
    }

    /**
     * An empty result makes MyApp.loadAdConfig fall back to the bundled raw resource.
     */
    public String getAdPlacementJson() {
        return prefs.getString(adPlacementJson, "");
    }

    public int getAdThreshold() {
        // Defaults to 6 when no value is stored.
        return prefs.getInt(adThreshold, 6);
    }

    public String getAdTodayCntList() {
        // Defaults to the text "{}", so a caller parsing it as JSON gets an empty object rather
        // than an empty string.
        return prefs.getString(adTodayCntList, "{}");
    }

    public int getCategoryIdx() {
        return prefs.getInt(categoryIdx, 0);
    }

    public boolean isInAppUpdateImmediate() {
        return prefs.getBoolean(isInappUpdateImmediate, false);
    }

    public boolean isMaintenance() {
        return prefs.getBoolean(isMaintenance, false);
    }

    public boolean isPlayRate() {
        // Unlike most boolean getters here, defaults to true.
        return prefs.getBoolean(isPlayRate, true);
    }

    public boolean isRevenueAd() {
        // Defaults to true, so revenue ads count as on until something stores false.
        return prefs.getBoolean(isRevenueAd, true);
    }

    public boolean isTemplateOnetimeLock() {
        // Defaults to true until a value is stored.
        return prefs.getBoolean(isTemplateOnetimeLock, true);
    }

    public boolean isUserMove() {
        return prefs.getBoolean(isUserMove, false);
    }

    public boolean isVideoShare() {
        return prefs.getBoolean(isVideoShare, false);
    }

    public String getUserMoveMessage() {
        return prefs.getString(userMoveMessage, "");
    }

    public String getUserMoveUrl() {
        return prefs.getString(userMoveUrl, "");
    }

    public void setApiBaseUrl(String s) {
        prefs.edit().putString(apiBaseUrl, s).commit();
    }

    public void setAdMatrixMili(long adOneMatrixMili) {
        prefs.edit().putLong(adMatrixMili, adOneMatrixMili).apply();
    }

    public void setAdNativePosLimit(int adOneNativePosLimit) {
        prefs.edit().putInt(adNativePosLimit, adOneNativePosLimit).apply();
    }

    public void setAdNativeThreshold(int adOneNativeThreshold) {
        prefs.edit().putInt(adNativeThreshold, adOneNativeThreshold).apply();
    }

    public void setAdPlacementJson(String value) {
        prefs.edit().putString(adPlacementJson, value).apply();
    }

    public void setAdThreshold(int value) {
        prefs.edit().putInt(adThreshold, value).apply();
    }

    public void setAdTodayCntList(String s) {
        prefs.edit().putString(adTodayCntList, s).apply();
    }

    public void setCategoryIdx(int value) {
        prefs.edit().putInt(categoryIdx, value).apply();
    }

    // --- Remote config values stored by SplashActivity ---

    public void setMaintenanceTitle(String value) {
        prefs.edit().putString(maintenanceTitle, value).apply();
    }

    public void setMaintenanceMessage(String value) {
        prefs.edit().putString(maintenanceMessage, value).apply();
    }

    public void setShowBannerAds(boolean value) {
        prefs.edit().putBoolean(isShowBannerAds, value).apply();
    }

    public void setShowInterstitialAds(boolean value) {
        prefs.edit().putBoolean(isShowInterstitialAds, value).apply();
    }

    public void setShowRewardedAds(boolean value) {
        prefs.edit().putBoolean(isShowRewardedAds, value).apply();
    }

    /**
     * Revenue ads on and rewarded ads not switched off by remote config.
     */
    public boolean isRewardedInterstitialEnabled() {
        // Both reads default to true, so on a fresh install this returns true. It turns false as
        // soon as either the revenue switch or the rewarded switch is stored as false. For
        // example, revenue true and rewarded false gives false.
        return isRevenueAd() && prefs.getBoolean(isShowRewardedAds, true);
    }

    /**
     * Number of taps between two interstitials; MainActivity and SplashActivity copy it into
     * AdManager2.
     */
    public int getInterCount() {
        // Defaults to 0 when no value has been stored.
        return prefs.getInt(interCount, 0);
    }

    public void setInterCount(int value) {
        prefs.edit().putInt(interCount, value).apply();
    }

    /**
     * List items between two native ad slots.
     */
    public int getBucketSize() {
        // Falls back to the Videoly_RevenueAd.AdNativeThresold constant, not to the literal 4 that
        // getAdNativeThreshold uses, so the two can differ.
        return prefs.getInt(bucketSize, Videoly_RevenueAd.AdNativeThresold);
    }

    public void setBucketSize(int value) {
        prefs.edit().putInt(bucketSize, value).apply();
    }

    /**
     * Most native ad slots in one list.
     */
    public int getMaxBuckets() {
        // Falls back to the Videoly_RevenueAd.AdNativeAdapterLimit constant when unset.
        return prefs.getInt(maxBuckets, Videoly_RevenueAd.AdNativeAdapterLimit);
    }

    public void setMaxBuckets(int value) {
        prefs.edit().putInt(maxBuckets, value).apply();
    }

    public void setTemplateAd(boolean value) {
        prefs.edit().putBoolean(isTemplateAd, value).apply();
    }

    public void setNativeEnabled(boolean value) {
        prefs.edit().putBoolean(isNativeEnabled, value).apply();
    }

    public void setNativePerPage(int value) {
        prefs.edit().putInt(nativePerPage, value).apply();
    }

    public void setNativeFragment(boolean value) {
        prefs.edit().putBoolean(isNativeFragment, value).apply();
    }

    /**
     * Every how many taps a screen asks for an interstitial; 1 (every tap, the placement's own
     * rules deciding) until a value is stored.
     */
    public int getAdFrequency() {
        return prefs.getInt(adFrequency, 1);
    }

    public int getAdDelay() {
        // Defaults to 0 when no value is stored.
        return prefs.getInt(adDelay, 0);
    }

    public boolean isPromoDialogEnabled() {
        // Defaults to false, so the dialog stays off until the key holds true.
        return prefs.getBoolean(isPromoDialog, false);
    }
}
