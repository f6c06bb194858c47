/*
 * Wraps the app's default SharedPreferences in a process-wide singleton with one getter and setter
 * per stored setting: ad flags and thresholds, JSON strings for ad placement and blocking,
 * maintenance and user-move notices, and several UI flags. Each setter writes a single key. The
 * setters from maintenance through user-move URL use commit, which writes synchronously on the
 * calling thread, while the ones from the banner flag on use apply, which updates memory at once
 * and writes to disk in the background. Each getter supplies its own default when the key is
 * absent, so callers get a value before any setter has run.
 */
package video.videoly.videolycommonad.videolyadservices;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Videoly_LASPrefbs {

    /**
     * Shared instance, created on the first getInstance call and kept for the life of the process.
     */
    private static Videoly_LASPrefbs store;
    private SharedPreferences pref;

    /**
     * Preference key strings; renaming one leaves values already stored under the old key unread,
     * and the getter falls back to its default.
     */
    private String PRE_IS_REVENEW_AD_SHOW = "is_revenew_ad";
    private String PRE_IS_LOCAL_AD_SHOW = "is_local_ad_show";

    private String PRE_IS_ONE_SIGNAL = "is_one_signal";
    private String PRE_IS_MAINTENANCE = "is_maintenance";
    private String PRE_APIBASEURL = "apibaseurl";
    private String PRE_IS_USER_MOVE = "is_user_move";
    private String PRE_USER_MOVE_MESSAGE = "user_move_message";
    private String PRE_USER_MOVR_URL = "user_move_url";
    private String PRE_IS_AD_BANNER_MAINSCREEN = "is_ad_banner_mainscreen";

    private String PRE_JSON_AD_BLOCK = "json_ad_block";

    private String PRE_AD_THRESOLD = "ad_thresold";
    private String PRE_AD_PLACEMENT_JSON = "ad_placement_json";

    private String PRE_AD_NATIVE_THRESOLD = "ad_native_thresold";
    private String PRE_AD_NATIVE_POS_LIMIT = "ad_native_pos_limit";

    private String PRE_IS_PLAY_RATE = "is_play_rate";

    private String PRE_IS_SARARA_ICON_SHOW = "is_sarara_icon_show";

    private String PRE_IS_VIDEO_SHARE = "is_video_share";

    private String PRE_AD_TODAY_CNT_LIST = "ad_today_cnt_list";

    private String PRE_CATEGORY_IDX = "category_idx";

    private String PRE_IS_TEMPLATE_ONETIME_LOCK = "is_template_onetime_lock";

    private String PRE_AD_MATRIX_MILI = "ad_matrix_mili";

    private Videoly_LASPrefbs(Context context) {
        // Uses the app-wide default preferences file, so these keys share it with any other code
        // using that file.
        pref = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static Videoly_LASPrefbs getInstance(Context context) {

        // Lazy creation without synchronization; only the first context passed builds the
        // instance, and later contexts are ignored.
        if (store == null) {
            store = new Videoly_LASPrefbs(context);
        }
        return store;
    }


    public void setIsMaintenance(boolean IS_MAINTENANCE) {
        // commit blocks until the value is written and returns a success flag, which is discarded
        // here.
        pref.edit().putBoolean(PRE_IS_MAINTENANCE, IS_MAINTENANCE).commit();

    }

    public boolean getIsMaintenance() {
        return pref.getBoolean(PRE_IS_MAINTENANCE, false);
    }


    public void setIsRevenewAd(boolean IS_REVENEW_SHOW) {
        pref.edit().putBoolean(PRE_IS_REVENEW_AD_SHOW, IS_REVENEW_SHOW).commit();

    }

    public boolean getIsRevenewAd() {
        // Defaults to true, so revenue ads stay enabled until explicitly turned off; the app-open
        // and rewarded interstitial managers both stop loading when this is false.
        return pref.getBoolean(PRE_IS_REVENEW_AD_SHOW, true);
    }


    public void setIsLocalAdShow(boolean IS_SHOW) {
        pref.edit().putBoolean(PRE_IS_LOCAL_AD_SHOW, IS_SHOW).commit();

    }

    public boolean getIsLocalAdShow() {
        return pref.getBoolean(PRE_IS_LOCAL_AD_SHOW, false);
    }


    public void setIsOneSignal(boolean IS_ONE_SIGNAL) {
        pref.edit().putBoolean(PRE_IS_ONE_SIGNAL, IS_ONE_SIGNAL).commit();

    }

    public boolean getIsOneSignal() {
        return pref.getBoolean(PRE_IS_ONE_SIGNAL, false);
    }


    public void setAPIBaseUrl(String APIBaseUrl) {
        pref.edit().putString(PRE_APIBASEURL, APIBaseUrl).commit();
    }

    public String getAPIBaseUrl() {
        return pref.getString(PRE_APIBASEURL, "");
    }


    public void setIsUserMove(boolean IS_USER_MOVE) {
        pref.edit().putBoolean(PRE_IS_USER_MOVE, IS_USER_MOVE).commit();

    }

    public boolean getIsUserMove() {
        return pref.getBoolean(PRE_IS_USER_MOVE, false);
    }


    public void setUserMoveMessage(String Msg) {
        pref.edit().putString(PRE_USER_MOVE_MESSAGE, Msg).commit();
    }

    public String getUserMoveMessage() {
        return pref.getString(PRE_USER_MOVE_MESSAGE, "");
    }


    public void setUserMoveUrl(String Msg) {
        pref.edit().putString(PRE_USER_MOVR_URL, Msg).commit();
    }

    public String getUserMoveUrl() {
        return pref.getString(PRE_USER_MOVR_URL, "");
    }


    public void setIsAdBannerMainScreen(boolean IS_AD_BANNER_MAINSCREEN) {
        // apply returns immediately; a read right after still sees the new value because the
        // in-memory copy is updated first.
        pref.edit().putBoolean(PRE_IS_AD_BANNER_MAINSCREEN, IS_AD_BANNER_MAINSCREEN).apply();
    }

    public boolean getIsAdBannerMainScreen() {
        return pref.getBoolean(PRE_IS_AD_BANNER_MAINSCREEN, true);
    }


    public void setJsonAdBlock(String json) {
        pref.edit().putString(PRE_JSON_AD_BLOCK, json).apply();
    }

    public String getJsonAdBlock() {
        return pref.getString(PRE_JSON_AD_BLOCK, "");
    }

    public void setAdThresold(int thresold) {
        pref.edit().putInt(PRE_AD_THRESOLD, thresold).apply();
    }

    public int getAdThresold() {
        // Returns 6 when never set.
        return pref.getInt(PRE_AD_THRESOLD, 6);
    }

    public void setAdPlacementJson(String json) {
        pref.edit().putString(PRE_AD_PLACEMENT_JSON, json).apply();
    }

    public String getAdPlacementJson() {
        return pref.getString(PRE_AD_PLACEMENT_JSON, "");
    }

    public void setAdNativeThresold(int thresold) {
        pref.edit().putInt(PRE_AD_NATIVE_THRESOLD, thresold).apply();
    }

    public int getAdNativeThresold() {
        // Returns 4 when never set.
        return pref.getInt(PRE_AD_NATIVE_THRESOLD, 4);
    }

    public void setAdNativePosLimit(int posLimit) {
        pref.edit().putInt(PRE_AD_NATIVE_POS_LIMIT, posLimit).apply();
    }

    public int getAdNativePosLimit() {
        // Returns 35 when never set.
        return pref.getInt(PRE_AD_NATIVE_POS_LIMIT, 35);
    }


    public void setIsPlayRate(boolean IS_PLAY_RATE) {
        pref.edit().putBoolean(PRE_IS_PLAY_RATE, IS_PLAY_RATE).apply();
    }

    public boolean getIsPlayRate() {
        return pref.getBoolean(PRE_IS_PLAY_RATE, true);
    }


    public void setIsSararaIconShow(boolean IS_SARARA_ICON_SHOW) {
        pref.edit().putBoolean(PRE_IS_SARARA_ICON_SHOW, IS_SARARA_ICON_SHOW).apply();
    }

    public boolean getIsSararaIconShow() {
        return pref.getBoolean(PRE_IS_SARARA_ICON_SHOW, false);
    }


    public void setIsVideoShare(boolean IS_VIDEO_SHARE) {
        pref.edit().putBoolean(PRE_IS_VIDEO_SHARE, IS_VIDEO_SHARE).apply();
    }

    public boolean getIsVideoShare() {
        return pref.getBoolean(PRE_IS_VIDEO_SHARE, false);
    }


    public void setAdTodayCntList(String list) {
        pref.edit().putString(PRE_AD_TODAY_CNT_LIST, list).apply();
    }

    public String getAdTodayCntList() {
        // Defaults to an empty JSON object rather than an empty string, so a JSON parser reading
        // it finds no entries instead of failing.
        return pref.getString(PRE_AD_TODAY_CNT_LIST, "{}");
    }


    public void setCategoryIdx(int idx) {
        pref.edit().putInt(PRE_CATEGORY_IDX, idx).apply();
    }

    public int getCategoryIdx() {
        return pref.getInt(PRE_CATEGORY_IDX, 0);
    }

    public void setIsTemplateOnetimeLock(boolean isLock) {
        pref.edit().putBoolean(PRE_IS_TEMPLATE_ONETIME_LOCK, isLock).apply();
    }

    public boolean getIsTemplateOnetimeLock() {
        // Defaults to true when never set.
        return pref.getBoolean(PRE_IS_TEMPLATE_ONETIME_LOCK, true);
    }

    public void setAdMatrixMili(long mili) {
        pref.edit().putLong(PRE_AD_MATRIX_MILI, mili).apply();
    }

    public long getAdMatrixMili() {
        // Returns 0 when nothing has been stored.
        return pref.getLong(PRE_AD_MATRIX_MILI, 0);
    }


}
