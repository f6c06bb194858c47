/*
 * Stores settings in two places. Instance methods use a private "app_pref" file held in a static
 * field, while static helpers read the default preferences and write to them with apply. On top of
 * those helpers sits a credit and pro-usage record made of a balance, a purchase time, a usage
 * count and a last cycle index. updateCreditCycle resets the usage count either when a new
 * purchase time is seen or when the calendar cycle moves forward.
 */
package video.videoly.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Calendar;

import logging.AppLog;

public class PrefManager {
    /**
     * Opened by the first constructor call and shared by every instance afterwards; later contexts
     * do not reopen it.
     */
    private static SharedPreferences sharedPrefs;
    private final String analyticsIdKey = "analytics_id";
    private final String configResKey = "config_res";

    private final String sortKey = "current_selected_sort";
    private final String installSendKey = "is_install_send";

    private final String videoOfDayKey = "videooftheday";

    /**
     * Opens "app_pref" only when the static field is still null.
     */
    public PrefManager(Context context) {
        if (sharedPrefs == null) {
            sharedPrefs = context.getSharedPreferences(
                    "app_pref", Context.MODE_PRIVATE);
        }
    }
    /**
     * This setter and the other static ones apply to the default file. apply updates the in-memory
     * values at once, so an immediate getInt2 or getString2 sees the new value, while the disk
     * write happens later.
     */
    public static void setBoolean(final Context context, final String key, final Boolean value) {
        SharedPreferences.Editor settings;
        settings = PreferenceManager.getDefaultSharedPreferences(context).edit();
        settings.putBoolean(key, value);
        settings.apply();
    }
    public static void setInt(final Context context, final String key, final int value) {
        SharedPreferences.Editor settings;
        settings = PreferenceManager.getDefaultSharedPreferences(context).edit();
        settings.putInt(key, value);
        settings.apply();
    }

    public static void setLong(final Context context, final String key, final long value) {
        SharedPreferences.Editor settings;
        settings = PreferenceManager.getDefaultSharedPreferences(context).edit();
        settings.putLong(key, value);
        settings.apply();
    }
    public static void setString(final Context context, final String key, final String value) {
        SharedPreferences.Editor settings;
        settings = PreferenceManager.getDefaultSharedPreferences(context).edit();
        settings.putString(key, value);
        settings.apply();
    }
    /**
     * Same behaviour as setString.
     */
    public static void setStringPref(final Context context, final String key, final String value) {
        SharedPreferences.Editor settings;
        settings = PreferenceManager.getDefaultSharedPreferences(context).edit();
        settings.putString(key, value);
        settings.apply();
    }
    /**
     * Replaced with a fresh editor on every markTooltipShown call.
     */
    private SharedPreferences.Editor mEditor;

    /**
     * Writes to "app_pref", not the default file, and blocks until the commit finishes.
     */
    public void markTooltipShown() {
        mEditor = sharedPrefs.edit();
        mEditor.putBoolean("tooltip_on_changemusic",true);
        mEditor.commit();
    }

    /**
     * Builds a new object on each call; all instances still share the static sharedPrefs.
     */
    public static PrefManager getInstance(Context context) {
        return new PrefManager(context);
    }

    /**
     * Version of the status stories last stored in "app_pref"; 0 until one is.
     */
    public int getStatusVersion() {
        return sharedPrefs.getInt("status_version", 0);
    }

    /**
     * Writes "seen_status_version", a key separate from the "status_version" that getStatusVersion
     * reads.
     */
    public void setSeenStatusVersion(int version) {
        sharedPrefs.edit().putInt("seen_status_version", version).apply();
    }

    /**
     * Credit keys stored in the default file through the static helpers.
     */
    private static final String KEY_CREDIT_BALANCE = "key_credit_balance";
    private static final String KEY_LAST_CREDIT_WEEK_INDEX = "key_last_credit_week_index";

    private static final String KEY_PRO_PURCHASE_TIME = "key_pro_purchase_time"; // Stores Pro period start time
    private static final String KEY_PRO_USAGE_COUNT = "key_pro_usage_count";     // Stores usage for Pro period

    // Credit Management

    public static void setProUsageCount(Context context, int count) {
        setInt(context,KEY_PRO_USAGE_COUNT, count);
    }

    public static int getInt2(final Context context, final String key, final int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
    }
    public static String getString2(final Context context, final String key, final String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }
    /**
     * Returns "" while no token has been stored.
     */
    public static String getLastPurchaseToken(Context context) {
        String defaultValue="";
        return PrefManager.getString2(context,KEY_LAST_PURCHASE_TOKEN,defaultValue);
    }


    public static void setLastPurchaseToken(Context context, String token) {
        setString(context,KEY_LAST_PURCHASE_TOKEN, token);
    }

    private static final String KEY_LAST_PURCHASE_TOKEN = "key_last_purchase_token";

    public static int getCreditBalance(Context context) {
        return getInt2(context, KEY_CREDIT_BALANCE, 0);
    }

    public static void setCreditBalance(Context context, int credits) {
        setInt(context,KEY_CREDIT_BALANCE, credits);
    }

    /**
     * -1 means no cycle has been recorded; updateCreditCycle never resets usage while the stored
     * index is -1.
     */
    public static int getLastCreditWeekIndex(Context context) {
        return getInt2(context, KEY_LAST_CREDIT_WEEK_INDEX, -1);
    }

    public static void setLastCreditWeekIndex(Context context, int weekIndex) {
        setInt(context,KEY_LAST_CREDIT_WEEK_INDEX, weekIndex);
    }

    // Pro Usage Management

    public static long getProPurchaseTime(Context context) {
        return getLong2(context,KEY_PRO_PURCHASE_TIME, 0L);
    }

    public static void setProPurchaseTime(Context context, long timestamp) {
        setLong(context,KEY_PRO_PURCHASE_TIME, timestamp);
    }

    public static int getProUsageCount(Context context) {
        return getInt2(context,KEY_PRO_USAGE_COUNT, 0);
    }

    public static long getLong2(final Context context, final String key, final long defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, defaultValue);
    }

    public static Boolean getBoolean2(final Context context, final String key, final boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }


    public static String getStringOrEmpty(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    /**
     * Maps a time to a cycle number that can only be compared with numbers of the same cycleType.
     * Monthly: for March 2024, 2024*12 + 2 = 24290. Yearly: the year itself. Weekly, and any
     * unknown type: whole 604,800,000 ms periods since the epoch, so week boundaries fall at
     * Thursday 00:00 UTC rather than at local midnight.
     */
    private static int computeCycleIndex(long timeMillis, int cycleType) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMillis);

        switch (cycleType) {
            case 2: // Monthly
                return (cal.get(Calendar.YEAR) * 12) + cal.get(Calendar.MONTH);
            case 3: // Yearly
                return cal.get(Calendar.YEAR);
            case 1: // Weekly
            default:
                // Unix Time / 7 Days
                return (int) (timeMillis / (7L * 24 * 60 * 60 * 1000L));
        }
    }




    /**
     * Reads "key_pro_plan_limit" from the default file and returns 0 while it is unset.
     */
    public static int getProPlanLimit(Context context) {
        return getInt2(context, "key_pro_plan_limit", 0); // Default 0
    } public static void updateCreditCycle(Context context, long purchaseTime, int limit, int cycleType) {
        // Decides whether to reset the usage count. A purchaseTime different from the stored one
        // counts as a new purchase; a matching one resets usage only once the cycle index
        // advances.
        long storedPurchaseTime = PrefManager.getProPurchaseTime(context);
        long currentTime = System.currentTimeMillis();

        // 1. Calculate Cycle Index (Weekly/Monthly)
        int currentCycleIndex = computeCycleIndex(currentTime, cycleType);

        AppLog.debug("storedPurchaseTime",storedPurchaseTime+"");

        // 2. Detect New Purchase vs Restore
        // Agar Stored Time aur New Time ALAG hai, iska matlab naya purchase hua hai.
        if (storedPurchaseTime != purchaseTime) {

            AppLog.debug("currentTime",currentTime+"");
            AppLog.debug("currentTime",purchaseTime+"");

            // For example, a purchase 30 minutes old has an age of 1,800,000 ms, so usage starts
            // at 0. A purchase three days old exceeds 7,200,000 ms, so usage starts at limit. A
            // purchaseTime later than the current time gives a negative age and also starts at 0.
            long purchaseAge = currentTime - purchaseTime;
            // Agar purchase 2 ghante se kam purana hai to zero se shuru karo
            if (purchaseAge < 7200000L)  {
                PrefManager.setProUsageCount(context, 0);
            } else {
                // Older purchase without local history: usage starts at the limit
                PrefManager.setProUsageCount(context, limit);
                AppLog.debug("PrefManager", "Old Purchase detected without local history. Usage set to Limit to prevent exploit.");
            } // Sirf Time aur Week Index update karo

            // Storing purchaseTime sends later calls with the same time into the renewal branch.
            // Recording the current cycle means the first reset waits until the cycle moves past
            // this one.
            PrefManager.setProPurchaseTime(context, purchaseTime);
            PrefManager.setLastCreditWeekIndex(context, currentCycleIndex);
        }
        // 3. RENEWAL (Same Purchase, but New Day/Week)
        else {
            // For example, with weekly cycles, a stored index of 2815 and a current index of 2816
            // reset usage to 0 and store 2816. A call within the same week changes nothing.
            int storedWeekIndex = PrefManager.getLastCreditWeekIndex(context);

            // Agar Current Cycle > Stored Cycle (e.g., Week 10 -> Week 11)
            // Aur Stored index -1 nahi hai
            if (currentCycleIndex > storedWeekIndex && storedWeekIndex != -1) {
                PrefManager.setProUsageCount(context, 0);
                PrefManager.setLastCreditWeekIndex(context, currentCycleIndex);
                AppLog.debug("PrefManager", "Credit Reset Triggered for Cycle: " + cycleType);
            }
        }
    }

    }
