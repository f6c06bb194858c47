/*
 * Stores app preferences in two SharedPreferences files: the default preferences file and a
 * private "app_locale_prefs" file that holds only the language and the dark-mode flag. A lazily
 * created singleton wraps both files. Most setters commit synchronously to the default file.
 * Language, dark mode and the three splash counters are instead written on one shared
 * single-thread executor, so those writes run one after another in the order they were submitted.
 * Language and dark mode are also kept in static volatile caches that initCache can fill before
 * any instance exists. Their getters read the cache first, then the locale file, then fall back to
 * the default file and copy the value into the locale file in the background.
 */
package video.videoly.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppSettings {
    /**
     * Single worker thread shared by every asynchronous write in this class and by the migration
     * in initCache. Because a single-thread executor runs tasks one at a time in submission order,
     * two quick setLanguage calls reach disk in the order they were made.
     */
    private static final Executor executor =
            Executors.newSingleThreadExecutor();
    /**
     * Created on the first getInstance call and returned unchanged afterwards.
     */
    private static AppSettings instance;

    /**
     * Key names in the default preferences file. A getter and setter must use the same field, and
     * renaming a string leaves values stored under the old name unreachable.
     */
    private String isHintKey = "is_hint";
    private String isSortKey = "is_sort";
    private String appIntroKey = "AppIntro";
    private String dbVersionKey = "db_version";
    private String notificationIdKey = "notification_id";
    private String jsonMasterNameKey = "jsonmaster_name";
    private String jsonMasterItemListKey = "jsonmaster_itemlist";
    private String notificationListKey = "notificationlist";

    private String splashInterCountKey = "splash_inter_count";
    private String todaySplashInterCountKey = "todaysplash_inter_count";

    private String todayMillisecondKey = "today_milisecond";

    private String splashInterDateKey = "splash_inter_date";

    private String isWatermarkAdKey = "is_watermark_ad";
    private String referrerEventKey = "referrer_event";
    private String feedbackAtEndKey = "feedback_at_end";
    private String jsonHomePageKey = "json_home_page";
    private String appDataKey = "app_data";
    private String statusDataKey = "status_data";

    private String currentStatusDataKey = "current_status_data";
    private String searchHistoryKey = "search_history";
    private String appLastVersionKey = "app_last_version";

    private String dataCodeKey = "data_code";
    private String isNotificationKey = "is_notification";
    /**
     * Fallback returned by getLangList while nothing is stored under langListKey. It is a JSON
     * array of objects with Id, Name, IsLanguageInApp and LName; the Ids are not contiguous (9,
     * 10, 32, 36 appear), so callers must not treat them as indexes.
     */
    String defaultLanguageListJson =  "[{" +
                "\t\"Id\": 1," +
                "\t\"Name\": \"Hindi\"," +
                "\t\"IsLanguageInApp\": 1," +
                "\t\"LName\": \"हिन्दी\"" +
                "}, {" +
                "\t\"Id\": 2," +
                "\t\"Name\": \"Gujarati\"," +
                "\t\"IsLanguageInApp\": 1," +
                "\t\"LName\": \"ગુજરાતી\"" +
                "}, {" +
                "\t\"Id\": 3," +
                "\t\"Name\": \"Tamil\"," +
                "\t\"IsLanguageInApp\": 1," +
                "\t\"LName\": \"தமிழ்\"" +
                "}, {" +
                "\t\"Id\": 4," +
                "\t\"Name\": \"Telugu\"," +
                "\t\"IsLanguageInApp\": 1," +
                "\t\"LName\": \"తెలుగు\"" +
                "}, {" +
                "\t\"Id\": 5," +
                "\t\"Name\": \"Kannada\"," +
                "\t\"IsLanguageInApp\": 1," +
                "\t\"LName\": \"ಕನ್ನಡ\"" +
                "}, {" +
                "\t\"Id\": 6," +
                "\t\"Name\": \"Marathi\"," +
                "\t\"IsLanguageInApp\": 1," +
                "\t\"LName\": \"मराठी\"" +
                "}, {" +
                "\t\"Id\": 9," +
                "\t\"Name\": \"Bengali\"," +
                "\t\"IsLanguageInApp\": 1," +
                "\t\"LName\": \"বাংলা\"" +
                "}, {" +
                "\t\"Id\": 10," +
                "\t\"Name\": \"Punjabi\"," +
                "\t\"IsLanguageInApp\": 1," +
                "\t\"LName\": \"ਪੰਜਾਬੀ\"" +
                "}, {" +
                "\t\"Id\": 32," +
                "\t\"Name\": \"Haryanvi\"," +
                "\t\"IsLanguageInApp\": 1," +
                "\t\"LName\": \"हरयाणवी\"" +
                "}, {" +
                "\t\"Id\": 36," +
                "\t\"Name\": \"Malayalam\"," +
                "\t\"IsLanguageInApp\": 1," +
                "\t\"LName\": \"മലയാളം\"" +
                "}]";

    private String langListKey = "lang_list";
    private String languageKey = "language";
    private String isLangShowKey = "is_lang_show";
    private String isInAppShowKey = "is_inapp_show";

    private String albumNameKey = "album_name";

    /**
     * Fallback returned by getAppLangList while nothing is stored under appLangListKey. Each entry
     * carries Id, Name, LName, a Flag string and a LanguageCode string; the string ends with two
     * newlines after the closing bracket.
     */
    String defaultAppLangListJson =
            "[\n" +
                    "  {\n" +
                    "    \"Id\": 1,\n" +
                    "    \"Name\": \"English\",\n" +
                    "    \"LName\": \"English\",\n" +
                    "    \"Flag\": \"ic_lang_en\",\n" +
                    "    \"LanguageCode\": \"en\"\n" +
                    "  },\n" +
                    "  {\n" +
                    "    \"Id\": 2,\n" +
                    "    \"Name\": \"Hindi\",\n" +
                    "    \"LName\": \"हिन्दी\",\n" +
                    "    \"Flag\": \"ic_lang_hi\",\n" +
                    "    \"LanguageCode\": \"hi\"\n" +
                    "  },\n" +
                    "  {\n" +
                    "    \"Id\": 3,\n" +
                    "    \"Name\": \"Kannada\",\n" +
                    "    \"LName\": \"ಕನ್ನಡ\",\n" +
                    "    \"Flag\": \"ic_lang_kn\",\n" +
                    "    \"LanguageCode\": \"kn\"\n" +
                    "  },\n" +
                    "  {\n" +
                    "    \"Id\": 4,\n" +
                    "    \"Name\": \"Tamil\",\n" +
                    "    \"LName\": \"தமிழ்\",\n" +
                    "    \"Flag\": \"ic_lang_ta\",\n" +
                    "    \"LanguageCode\": \"ta\"\n" +
                    "  },\n" +
                    "  {\n" +
                    "    \"Id\": 5,\n" +
                    "    \"Name\": \"Telugu\",\n" +
                    "    \"LName\": \"తెలుగు\",\n" +
                    "    \"Flag\": \"ic_lang_te\",\n" +
                    "    \"LanguageCode\": \"te\"\n" +
                    "  },\n" +
                    "  {\n" +
                    "    \"Id\": 6,\n" +
                    "    \"Name\": \"Gujarati\",\n" +
                    "    \"LName\": \"ગુજરાતી\",\n" +
                    "    \"Flag\": \"ic_lang_gu\",\n" +
                    "    \"LanguageCode\": \"gu\"\n" +
                    "  },\n" +
                    "  {\n" +
                    "    \"Id\": 7,\n" +
                    "    \"Name\": \"Marathi\",\n" +
                    "    \"LName\": \"मराठी\",\n" +
                    "    \"Flag\": \"ic_lang_mr\",\n" +
                    "    \"LanguageCode\": \"mr\"\n" +
                    "  },\n" +
                    "  {\n" +
                    "    \"Id\": 8,\n" +
                    "    \"Name\": \"Bengali\",\n" +
                    "    \"LName\": \"বাংলা\",\n" +
                    "    \"Flag\": \"ic_lang_bn\",\n" +
                    "    \"LanguageCode\": \"bn\"\n" +
                    "  },\n" +
                    "  {\n" +
                    "    \"Id\": 9,\n" +
                    "    \"Name\": \"Punjabi\",\n" +
                    "    \"LName\": \"ਪੰਜਾਬੀ\",\n" +
                    "    \"Flag\": \"ic_lang_pa\",\n" +
                    "    \"LanguageCode\": \"pa\"\n" +
                    "  },\n" +
                    "  {\n" +
                    "    \"Id\": 10,\n" +
                    "    \"Name\": \"Malayalam\",\n" +
                    "    \"LName\": \"മലയാളം\",\n" +
                    "    \"Flag\": \"ic_lang_ml\",\n" +
                    "    \"LanguageCode\": \"ml\"\n" +
                    "  }\n" +
                    "]\n\n";
    private String appLangListKey = "app_lang_list";
    private String isDarkModeKey = "is_dark_mode";
    /**
     * App-wide default preferences. Every key in this class lives here, including mirrored copies
     * of the language and dark-mode values.
     */
    private SharedPreferences defaultPrefs;
    /**
     * Separate file holding only "app_language" and the dark-mode key. The language and dark-mode
     * lookups check it before the default file.
     */
    private final SharedPreferences localePrefs;

    /**
     * Key names exposed as public statics for other classes to use with their own preference reads
     * and writes.
     */
    public static String notificationWidgetKey = "notification_widget";
    public static String notificationRequestIdKey = "notification_request_id";

    /**
     * Private so that instances come only from getInstance. The Context is used only to open the
     * two files and is not stored.
     */
    private AppSettings(Context context) {
        this.defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.localePrefs = context.getSharedPreferences("app_locale_prefs", Context.MODE_PRIVATE);
    }

    // Synchronously write to the *local* prefs
    private void saveLocaleLanguage(String value) {
        localePrefs.edit().putString("app_language", value).commit();
    }

    /**
     * Blocking commit of the dark-mode flag to the locale file only. It is called only from tasks
     * on the executor, so the caller's thread never waits for the disk.
     */
    private void saveLocaleDarkMode(boolean value) {
        localePrefs.edit().putBoolean(isDarkModeKey, value).commit();
    }

    /**
     * Writes the language to both files, so initCache and getLanguage find it whichever file they
     * consult. Runs only on the executor, from setLanguage.
     */
    private void saveLanguageAll(String value) {
        localePrefs.edit().putString("app_language", value).commit();
        defaultPrefs.edit().putString("app_language", value).commit();
    }
    /**
     * Dark-mode counterpart of saveLanguageAll; it writes both files and runs only on the
     * executor, from setDarkMode.
     */
    private void saveDarkModeAll(boolean value) {
        localePrefs.edit().putBoolean(isDarkModeKey, value).commit();
        defaultPrefs.edit().putBoolean(isDarkModeKey, value).commit();
    }
    /**
     * This and the next two savers perform blocking commits of the splash counters. Each runs only
     * on the executor through its matching *Async setter.
     */
    private void saveSplashInterCount(int count) {
        defaultPrefs.edit().putInt(splashInterCountKey, count).commit();
    }

    private void saveSplashInterDate(String date) {
        defaultPrefs.edit().putString(splashInterDateKey, date).commit();
    }

    private void saveTodaySplashInterCount(int count) {
        defaultPrefs.edit().putInt(todaySplashInterCountKey, count).commit();
    }

    /**
     * Static so that initCache can fill them without an instance, and volatile so a value set on
     * one thread is seen by reads on another. A null value means not yet loaded.
     */
    private static volatile String cachedLanguage;
    private static volatile Boolean cachedDarkMode;
    /**
     * Fills both caches straight from the two files, without going through getInstance. Language
     * is taken from the locale file if present; otherwise from the default file, falling back to
     * "en", with the result copied into the locale file on the executor. Dark mode is taken from
     * the locale file if the key exists, else from the default file, else false. No copy is made
     * on the dark-mode path here; isDarkMode makes that copy.
     */
    public static void initCache(Context context) {
        SharedPreferences dp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences lp = context.getSharedPreferences("app_locale_prefs", Context.MODE_PRIVATE);

        String lang = lp.getString("app_language", null);
        if (lang == null) {
            lang = dp.getString("app_language", "en");
            // background migration
            String finalLang = lang;
            // finalLang exists because a lambda can capture only effectively final locals, and
            // lang is reassigned above.
            executor.execute(() -> lp.edit().putString("app_language", finalLang).commit());
        }
        cachedLanguage = lang;

        // Key presence is tested rather than relying on a default value. A false stored in the
        // locale file must win over a true left in the default file.
        cachedDarkMode = lp.contains("is_dark_mode")
                ? lp.getBoolean("is_dark_mode", false)
                : dp.getBoolean("is_dark_mode", false);
    }


    /**
     * The Context passed on the first call decides which files are opened; contexts passed on
     * later calls are ignored.
     */
    public static AppSettings getInstance(Context context) {
        if (instance == null) {
            instance = new AppSettings(context);
        }
        return instance;
    }

    public String getSearchHistory() {
        return defaultPrefs.getString(searchHistoryKey, "");
    }

    public int getSplashInterCount() {
        return defaultPrefs.getInt(splashInterCountKey, 2); // Default = 2
    }

    public String getSplashInterDate() {
        return defaultPrefs.getString(splashInterDateKey, "");
    }

    public int getTodaySplashInterCount() {
        return defaultPrefs.getInt(todaySplashInterCountKey, 0); // Default = 0
    }

    /**
     * This setter and the other synchronous ones block the caller until the value is written to
     * disk. The boolean returned by commit is discarded.
     */
    public void setAlbumName(String albumName) {
        defaultPrefs.edit().putString(albumNameKey, albumName).commit();
    }

    public void setAppData(String data) {
        defaultPrefs.edit().putString(appDataKey, data).commit();
    }

    /**
     * The cache is updated immediately, so getLanguage on any thread returns the new value at
     * once. The disk writes to both files happen later on the executor; if the process ends before
     * that task runs, the next launch reads the old value.
     */
    public void setLanguage(String language) {
        cachedLanguage = language;
        executor.execute(() -> saveLanguageAll(language));
    }

    public void setAppLastVersion(String version) {
        defaultPrefs.edit().putString(appLastVersionKey, version).commit();
    }

    public void setCurrentStatusData(String data) {
        defaultPrefs.edit().putString(currentStatusDataKey, data).commit();
    }

    public void setDataCode(String code) {
        defaultPrefs.edit().putString(dataCodeKey, code).commit();
    }

    /**
     * Same ordering as setLanguage: the cache is updated now and both files are written later on
     * the executor.
     */
    public void setDarkMode(boolean isDark) {
        cachedDarkMode = isDark;
        executor.execute(() -> saveDarkModeAll(isDark));
    }

    public void setFeedbackAtEnd(boolean value) {
        defaultPrefs.edit().putBoolean(feedbackAtEndKey, value).commit();
    }

    public void setInAppShow(boolean value) {
        defaultPrefs.edit().putBoolean(isInAppShowKey, value).commit();
    }

    public void setLangShow(boolean value) {
        defaultPrefs.edit().putBoolean(isLangShowKey, value).commit();
    }

    public void setNotification(boolean value) {
        defaultPrefs.edit().putBoolean(isNotificationKey, value).commit();
    }

    public void setWatermarkAd(boolean value) {
        defaultPrefs.edit().putBoolean(isWatermarkAdKey, value).commit();
    }

    public void setHomePageJson(String json) {
        defaultPrefs.edit().putString(jsonHomePageKey, json).commit();
    }

    public void setJsonMasterItemList(String data) {
        defaultPrefs.edit().putString(jsonMasterItemListKey, data).commit();
    }


    public void setLangList(String list) {
        defaultPrefs.edit().putString(langListKey, list).commit();
    }

    public void setLanguageSetting(String setting) {
        defaultPrefs.edit().putString(languageKey, setting).commit();
    }

    public void setAppIntroShown(boolean shown) {
        defaultPrefs.edit().putBoolean(appIntroKey, shown).commit();
    }

    public void setReferrerEvent(String referrer) {
        defaultPrefs.edit().putString(referrerEventKey, referrer).commit();
    }



    public void setSearchHistory(String history) {
        defaultPrefs.edit().putString(searchHistoryKey, history).commit();
    }

    /**
     * Returns before the write happens. getSplashInterCount reads defaultPrefs directly with no
     * cache, so a read issued before the executor task runs still returns the previous count.
     */
    public void setSplashInterCountAsync(int count) {
        executor.execute(() -> saveSplashInterCount(count));
    }

    public void setSplashInterDateAsync(String date) {
        executor.execute(() -> saveSplashInterDate(date));
    }

    public void setTodaySplashInterCountAsync(int count) {
        executor.execute(() -> saveTodaySplashInterCount(count));
    }


    /**
     * "camera" is returned while no album name has been stored.
     */
    public String getAlbumName() {
        return defaultPrefs.getString(albumNameKey, "camera");
    }

    public String getAppData() {
        return defaultPrefs.getString(appDataKey, "");
    }

    public String getAppLangList() {
        return defaultPrefs.getString(appLangListKey, defaultAppLangListJson);
    }

    /**
     * Lookup order: cache, then locale file, then default file, then "en". On a fresh install with
     * neither key present, this returns "en", caches it, and queues a write of "en" to the locale
     * file, so the next launch finds it there.
     */
    public String getLanguage() {
        if (cachedLanguage != null) return cachedLanguage;

        String lang = localePrefs.getString("app_language", null);
        if (lang == null) {
            lang = defaultPrefs.getString("app_language", "en");
            final String toSave = lang;
            executor.execute(() -> saveLocaleLanguage(toSave));
        }
        cachedLanguage = lang;
        return lang;
    }

    public String getAppLastVersion() {
        return defaultPrefs.getString(appLastVersionKey, "");
    }

    public String getDataCode() {
        return defaultPrefs.getString(dataCodeKey, "STRIN");
    }

    /**
     * Same lookup order as getLanguage, ending with false. contains is used so that a stored false
     * in the locale file is honoured. When the value comes from the default file, it is copied
     * into the locale file on the executor.
     */
    public boolean isDarkMode() {
        if (cachedDarkMode != null) return cachedDarkMode;

        boolean isDark;
        if (localePrefs.contains(isDarkModeKey)) {
            isDark = localePrefs.getBoolean(isDarkModeKey, false);
        } else {
            isDark = defaultPrefs.getBoolean(isDarkModeKey, false);
            final boolean toSave = isDark;
            executor.execute(() -> saveLocaleDarkMode(toSave));
        }
        cachedDarkMode = isDark;
        return isDark;
    }


    /**
     * This flag and the next three default to true while never set, so features are on until
     * explicitly turned off.
     */
    public boolean isFeedbackAtEnd() {
        return defaultPrefs.getBoolean(feedbackAtEndKey, true);
    }

    public boolean isInAppShow() {
        return defaultPrefs.getBoolean(isInAppShowKey, true);
    }

    public boolean isNotificationEnabled() {
        return defaultPrefs.getBoolean(isNotificationKey, true);
    }

    /**
     * Reads an int under isSortKey and returns 2 while nothing is stored.
     */
    public int getSortType() {
        return defaultPrefs.getInt(isSortKey, 2);
    }

    public boolean isWatermarkAd() {
        return defaultPrefs.getBoolean(isWatermarkAdKey, true);
    }

    public String getHomePageJson() {
        return defaultPrefs.getString(jsonHomePageKey, "");
    }

    public String getJsonMasterItemList() {
        return defaultPrefs.getString(jsonMasterItemListKey, "");
    }

    /**
     * Returns the built-in defaultLanguageListJson until setLangList stores a list.
     */
    public String getLangList() {
        return defaultPrefs.getString(langListKey, defaultLanguageListJson);
    }

    public String getLanguageSetting() {
        return defaultPrefs.getString(languageKey, "");
    }

    public String getReferrerEvent() {
        return defaultPrefs.getString(referrerEventKey, "");
    }

}
