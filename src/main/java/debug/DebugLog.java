/*
 * Static wrappers over android.util.Log. log, print and info write under one fixed tag, and debug
 * and logTag use the caller's tag. logException writes at error level with the stack trace.
 */
package debug;

import android.util.Log;

/**
 * Debug logging to logcat, used by the screens that import a DebugLog.
 */
public class DebugLog {

    private static final String TAG = "Videoly";

    public static void log(String message) {
        // String.valueOf turns a null message into the text "null".
        Log.d(TAG, String.valueOf(message));
    }

    public static void logException(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void logTag(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void print(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
