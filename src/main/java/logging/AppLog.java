/*
 * Static wrappers over android.util.Log. log and the one-argument debug use a fixed tag. The
 * tag-taking debug, logTagged and logWithTag write debug lines under the caller's tag. error and
 * logException write at error level.
 */
package logging;

import android.util.Log;

/**
 * Debug logging to logcat under one tag, used by the screens that import an AppLog.
 */
public class AppLog {

    private static final String TAG = "Videoly";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void logException(Throwable e) {
        // The throwable's text becomes the message, and passing the throwable itself adds its
        // stack trace.
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void logTagged(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void logWithTag(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
