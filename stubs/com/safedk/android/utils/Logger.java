/* Stand-in for SafeDK's logger (an ad-review SDK, not reachable here): messages go to logcat. */
package com.safedk.android.utils;

import android.util.Log;

public final class Logger {
    private static final String TAG = "SafeDK";

    private Logger() {
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
