/*
 * Keeps the app's persistent settings and cached JSON payloads in the default SharedPreferences,
 * reached through one lazily created shared instance. Each setting is a private key string with a
 * getter that supplies a default and a setter that writes synchronously with commit(). Callers get
 * the instance with getInstance and then read or write single keys in any order. Nothing is cached
 * in memory here, so every read goes straight to the preferences store.
 */
package video.videoly.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Settings {
    /**
     * Created on the first getInstance call and reused after that; every later caller shares the
     * same preferences handle.
     */
    private static Settings store = null;

    /**
     * These two public names are not used as preference keys by any method here; they are exposed
     * only as plain string constants.
     */
    public static String Notification_Widget = "notification_widget";
    public static String Notification_RequestId = "notification_request_id";

    /**
     * Every getter and setter goes through this one handle. Because it is the app's default
     * preferences file, these keys share a namespace with any other code that uses the default
     * preferences.
     */
    private SharedPreferences pref;

    /**
     * Each key constant is paired with one getter and one setter. Changing a key's value hides
     * data already stored under the old key, so the getter falls back to its default.
     */
    private String PRE_IS_HINT = "is_hint";
    private String PRE_IS_SORT = "is_sort";
    private String PRE_APPINTRO = "AppIntro";
    private String PRE_DB_VERSION = "db_version";
    private String PRE_NOTIFICATION_ID_CNT = "notification_id";

    private String PRE_JSONMASTER_NAME = "jsonmaster_name";
    private String PRE_JSONMASTER_BASEURL = "jsonmaster_baseurl";
    private String PRE_JSONMASTER_BASEURL1 = "jsonmaster_baseurl1";
    private String PRE_JSONMASTER_AUDIOBASEURL = "jsonmaster_audiobaseurl";
    private String PRE_JSONMASTER_IMAGEBASEURL = "jsonmaster_imagebaseurl";
    private String PRE_JSONMASTER_MODELBASEURL = "jsonmaster_modelbaseurl";
    private String PRE_JSONMASTER_ITEMLIST = "jsonmaster_itemlist";
    private String PRE_NOTIFICATIONLIST = "notificationlist";

    private String PRE_SPLASHINTER = "splash_inter_count";
    private String PRE_TODAY_SPLASHINTER = "todaysplash_inter_count";
    private String PRE_TODAY_MILI = "today_milisecond";
    private String PRE_IS_WATERMARK_AD = "is_watermark_ad";
    private String PRE_AB_TEST_REWARDED_VS_REWARDEDINTERSTITIAL = "ab_test_rewarded_vs_rewardedinterstitial";
    private String PRE_REFERREREVENT = "referrer_event";
    private String PRE_IS_FEEDBACK_AT_END = "feedback_at_end";
    private String PRE_JSON_HOME_PAGE = "json_home_page";
    private String PRE_APP_DATA = "app_data";
    private String PRE_STATUS_DATA = "status_data";
    private String PRE_CURRENT_STATUS_DATA = "current_status_data";
    private String PRE_SEARCH_HISTORY = "search_history";
    private String PRE_APP_LAST_VERSION = "app_last_version";
    private String PRE_DATA_CODE = "data_code";
    private String PRE_IS_NOTIFICATION = "is_notification";
    /**
     * Default for getLangList: a JSON array of ten objects, each with Id, Name, IsLanguageInApp
     * and LName fields. It is returned only while nothing has been stored under the language-list
     * key.
     */
    String lang = "[{\t\"Id\": 1,\t\"Name\": \"Hindi\",\t\"IsLanguageInApp\": 1,\t\"LName\": \"हिन्दी\"}, {\t\"Id\": 2,\t\"Name\": \"Gujarati\",\t\"IsLanguageInApp\": 1,\t\"LName\": \"ગુજરાતી\"}, {\t\"Id\": 3,\t\"Name\": \"Tamil\",\t\"IsLanguageInApp\": 1,\t\"LName\": \"தமிழ்\"}, {\t\"Id\": 4,\t\"Name\": \"Telugu\",\t\"IsLanguageInApp\": 1,\t\"LName\": \"తెలుగు\"}, {\t\"Id\": 5,\t\"Name\": \"Kannada\",\t\"IsLanguageInApp\": 1,\t\"LName\": \"ಕನ್ನಡ\"}, {\t\"Id\": 6,\t\"Name\": \"Marathi\",\t\"IsLanguageInApp\": 1,\t\"LName\": \"मराठी\"}, {\t\"Id\": 9,\t\"Name\": \"Bengali\",\t\"IsLanguageInApp\": 1,\t\"LName\": \"বাংলা\"}, {\t\"Id\": 10,\t\"Name\": \"Punjabi\",\t\"IsLanguageInApp\": 1,\t\"LName\": \"ਪੰਜਾਬੀ\"}, {\t\"Id\": 32,\t\"Name\": \"Haryanvi\",\t\"IsLanguageInApp\": 1,\t\"LName\": \"हरयाणवी\"}, {\t\"Id\": 36,\t\"Name\": \"Malayalam\",\t\"IsLanguageInApp\": 1,\t\"LName\": \"മലയാളം\"}]";

    private String PRE_LANG_LIST = "lang_list";
    private String PRE_LANGUAGE = "language";
    private String PRE_IS_LANGUAGE_SHOW = "is_lang_show";
    private String PRE_IN_APP_FIRST_TIME_SHOW = "is_inapp_show";
    private String PRE_ALBUM_NAME = "album_name";
    private String PRE_IS_PRINT_ENABLED = "is_print_enabled";


    /**
     * Private, so instances come only from getInstance. getDefaultSharedPreferences opens the
     * package's default preferences file.
     */
    private Settings(Context context) {
        pref = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Lazy creation: the first call builds the instance, and every later call returns it and
     * ignores its context argument. The default preferences file is the same for the whole
     * package, so that argument changes nothing once the instance exists.
     */
    public static Settings getInstance(Context context) {
        if (store == null) {
            store = new Settings(context);
        }
        return store;
    }

    /**
     * Setter pattern used by every writer here: open an editor, put one value, then commit().
     * commit() writes to disk before it returns, so these setters block the calling thread for the
     * write.
     */
    public void setDBVersion(int dbVersion) {
        pref.edit().putInt(PRE_DB_VERSION, dbVersion).commit();
    }

    /**
     * Returns 1 until setDBVersion has stored a value.
     */
    public int getDBVersion() {
        return pref.getInt(PRE_DB_VERSION, 1);
    }

    public void setIsHint(boolean isHint) {
        pref.edit().putBoolean(PRE_IS_HINT, isHint).commit();
    }

    public boolean getIsHint() {
        return pref.getBoolean(PRE_IS_HINT, true);
    }

    public void setIsSort(int value) {
        pref.edit().putInt(PRE_IS_SORT, value).commit();
    }

    /**
     * Returns 2 until a value has been stored. Any int can be stored, because the setter does no
     * range check.
     */
    public int getIsSort() {
        return pref.getInt(PRE_IS_SORT, 2);
    }

    /**
     * Returns true until setPRE_APPINTRO stores false.
     */
    public boolean getPRE_APPINTRO() {
        return pref.getBoolean(PRE_APPINTRO, true);
    }

    public void setPRE_APPINTRO(boolean isAppIntro) {
        pref.edit().putBoolean(PRE_APPINTRO, isAppIntro).commit();
    }

    /**
     * Like most string getters here, it returns an empty string when the key is absent. An empty
     * result therefore means either unset or explicitly set to empty.
     */
    public String getJsonMasterName() {
        return pref.getString(PRE_JSONMASTER_NAME, "");
    }

    public void setJsonMasterName(String Name) {
        pref.edit().putString(PRE_JSONMASTER_NAME, Name).commit();
    }

    public String getJsonMasterBaseUrl() {
        return pref.getString(PRE_JSONMASTER_BASEURL, "");
    }

    public void setJsonMasterBaseUrl(String BaseUrl) {
        pref.edit().putString(PRE_JSONMASTER_BASEURL, BaseUrl).commit();
    }

    public String getJsonMasterBaseUrl1() {
        return pref.getString(PRE_JSONMASTER_BASEURL1, "");
    }

    public void setJsonMasterBaseUrl1(String BaseUrl) {
        pref.edit().putString(PRE_JSONMASTER_BASEURL1, BaseUrl).commit();
    }

    public String getJsonMasterItemList() {
        return pref.getString(PRE_JSONMASTER_ITEMLIST, "");
    }

    public void setJsonMasterItemList(String ItemList) {
        pref.edit().putString(PRE_JSONMASTER_ITEMLIST, ItemList).commit();
    }

    public String getJsonMasterAudioBaseUrl() {
        return pref.getString(PRE_JSONMASTER_AUDIOBASEURL, "");
    }

    public void setJsonMasterAudioBaseUrl(String BaseUrl) {
        pref.edit().putString(PRE_JSONMASTER_AUDIOBASEURL, BaseUrl).commit();
    }

    public String getJsonMasterImageBaseUrl() {
        return pref.getString(PRE_JSONMASTER_IMAGEBASEURL, "");
    }

    public void setJsonMasterImageBaseUrl(String BaseUrl) {
        pref.edit().putString(PRE_JSONMASTER_IMAGEBASEURL, BaseUrl).commit();
    }

    public String getJsonMasterModelBaseUrl() {
        return pref.getString(PRE_JSONMASTER_MODELBASEURL, "");
    }

    public void setJsonMasterModelBaseUrl(String BaseUrl) {
        pref.edit().putString(PRE_JSONMASTER_MODELBASEURL, BaseUrl).commit();
    }

    /**
     * Returns the stored string unchanged; any parsing of its contents is left to the caller.
     */
    public String getNotificationList() {
        return pref.getString(PRE_NOTIFICATIONLIST, "");
    }

    public void setNotificationList(String notificationlist) {
        pref.edit().putString(PRE_NOTIFICATIONLIST, notificationlist).commit();
    }

    public void setNotificationCnt(int cnt) {
        pref.edit().putInt(PRE_NOTIFICATION_ID_CNT, cnt).commit();
    }

    /**
     * Starts at 1 on a fresh install. The value only changes when a caller passes a new count to
     * setNotificationCnt.
     */
    public int getNotificationCnt() {
        return pref.getInt(PRE_NOTIFICATION_ID_CNT, 1);
    }

    /**
     * Fresh-install example: this returns 2 while getTodaySplashInterCount returns 0 and
     * getTodayMili returns 0. Until a setter runs, the three values keep these defaults
     * independently.
     */
    public int getSplashInterCount() {
        return pref.getInt(PRE_SPLASHINTER, 2);
    }

    public void setSplashInterCount(int splashinter) {
        pref.edit().putInt(PRE_SPLASHINTER, splashinter).commit();
    }

    public int getTodaySplashInterCount() {
        return pref.getInt(PRE_TODAY_SPLASHINTER, 0);
    }

    public void setTodaySplashInterCount(int splashinter) {
        pref.edit().putInt(PRE_TODAY_SPLASHINTER, splashinter).commit();
    }

    /**
     * Stored with putLong. Reading this key with getInt would throw ClassCastException, so the key
     * must stay a long on both sides.
     */
    public long getTodayMili() {
        return pref.getLong(PRE_TODAY_MILI, 0);
    }

    public void setTodayMili(long millis) {
        pref.edit().putLong(PRE_TODAY_MILI, millis).commit();
    }

    /**
     * The boolean flags here mostly default to true, so they read as enabled until a setter stores
     * false.
     */
    public boolean getIsWatermarkAd() {
        return pref.getBoolean(PRE_IS_WATERMARK_AD, true);
    }

    public void setIsWatermarkAd(boolean isWatermark) {
        pref.edit().putBoolean(PRE_IS_WATERMARK_AD, isWatermark).commit();
    }

    /**
     * Returns true until the setter stores false. Nothing in this class picks or flips the value.
     */
    public boolean getABTestRewardedVsRewardedInterstitial() {
        return pref.getBoolean(PRE_AB_TEST_REWARDED_VS_REWARDEDINTERSTITIAL, true);
    }

    public void setABTestRewardedVsRewardedInterstitial(boolean isABTestRewardedVsRewardedInterstitial) {
        pref.edit().putBoolean(PRE_AB_TEST_REWARDED_VS_REWARDEDINTERSTITIAL, isABTestRewardedVsRewardedInterstitial).commit();
    }

    public String getReferrerEvent() {
        return pref.getString(PRE_REFERREREVENT, "");
    }

    public void setReferrerEvent(String ReferrerEvent) {
        pref.edit().putString(PRE_REFERREREVENT, ReferrerEvent).commit();
    }

    public boolean getIsFeedbackAtEnd() {
        return pref.getBoolean(PRE_IS_FEEDBACK_AT_END, true);
    }

    public void setIsFeedbackAtEnd(boolean isFeedback) {
        pref.edit().putBoolean(PRE_IS_FEEDBACK_AT_END, isFeedback).commit();
    }

    /**
     * Holds a whole JSON document as a single string. commit() writes it in full on each call, so
     * a large payload costs a full disk write.
     */
    public String getJsonHomePage() {
        return pref.getString(PRE_JSON_HOME_PAGE, "");
    }

    public void setJsonHomePage(String json) {
        pref.edit().putString(PRE_JSON_HOME_PAGE, json).commit();
    }

    public String getAppData() {
        return pref.getString(PRE_APP_DATA, "");
    }

    public void setAppData(String json) {
        pref.edit().putString(PRE_APP_DATA, json).commit();
    }

    /**
     * This key and getCurrentStatusData's key are separate, so writing one never touches the
     * other.
     */
    public String getStatusData() {
        return pref.getString(PRE_STATUS_DATA, "");
    }

    public void setStatusData(String json) {
        pref.edit().putString(PRE_STATUS_DATA, json).commit();
    }

    public String getCurrentStatusData() {
        return pref.getString(PRE_CURRENT_STATUS_DATA, "");
    }

    public void setCurrentStatusData(String json) {
        pref.edit().putString(PRE_CURRENT_STATUS_DATA, json).commit();
    }

    public String getSearchHistory() {
        return pref.getString(PRE_SEARCH_HISTORY, "");
    }

    public void setSearchHistory(String json) {
        pref.edit().putString(PRE_SEARCH_HISTORY, json).commit();
    }

    public String getAppLastVersion() {
        return pref.getString(PRE_APP_LAST_VERSION, "");
    }

    public void setAppLastVersion(String value) {
        pref.edit().putString(PRE_APP_LAST_VERSION, value).commit();
    }

    /**
     * Unlike the other string getters, the default here is a fixed non-empty string. An
     * empty-string check cannot detect that nothing was stored; only a stored empty string would
     * make this return "".
     */
    public String getDataCode() {
        return pref.getString(PRE_DATA_CODE, "STRIN");
    }

    public void setDataCode(String value) {
        pref.edit().putString(PRE_DATA_CODE, value).commit();
    }

    public boolean getIsNotification() {
        return pref.getBoolean(PRE_IS_NOTIFICATION, true);
    }

    public void setIsNotification(boolean isNotification) {
        pref.edit().putBoolean(PRE_IS_NOTIFICATION, isNotification).commit();
    }

    /**
     * Falls back to the built-in lang JSON only while the key is absent. After setLangList runs,
     * the stored string is returned even when it is empty.
     */
    public String getLangList() {
        return pref.getString(PRE_LANG_LIST, lang);
    }

    public void setLangList(String langlist) {
        pref.edit().putString(PRE_LANG_LIST, langlist).commit();
    }

    /**
     * Returns "" until setLanguage stores a value.
     */
    public String getLanguage() {
        return pref.getString(PRE_LANGUAGE, "");
    }

    public void setLanguage(String language) {
        pref.edit().putString(PRE_LANGUAGE, language).commit();
    }

    public boolean getIsLangShow() {
        return pref.getBoolean(PRE_IS_LANGUAGE_SHOW, true);
    }

    public void setIsLangShow(boolean isLangshow) {
        pref.edit().putBoolean(PRE_IS_LANGUAGE_SHOW, isLangshow).commit();
    }

    /**
     * Returns true until setIsInAppShow stores false.
     */
    public boolean getIsInAppShow() {
        return pref.getBoolean(PRE_IN_APP_FIRST_TIME_SHOW, true);
    }

    public void setIsInAppShow(boolean isInAppshow) {
        pref.edit().putBoolean(PRE_IN_APP_FIRST_TIME_SHOW, isInAppshow).commit();
    }


    /**
     * Returns "camera" when no album name has been stored; any stored value, including "",
     * replaces it.
     */
    public String getAlbumName() {
        return pref.getString(PRE_ALBUM_NAME, "camera");
    }

    public void setAlbumName(String albumname) {
        pref.edit().putString(PRE_ALBUM_NAME, albumname).commit();
    }

    /** Whether My Creation shows the print button on each video; on until set otherwise. */
    public boolean isPrintEnabled() {
        return pref.getBoolean(PRE_IS_PRINT_ENABLED, true);
    }
}
