/* Stand-in for the InMobi SDK: there is no ad server here; init reports success and nothing loads. */
package com.inmobi.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public final class InMobiSdk {
    private static boolean initialized;

    private InMobiSdk() {
    }

    /** Completes on the main looper with no error; there is nothing to fetch. */
    public static void init(Context context, String accountId, JSONObject consentObject, final SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            if (listener != null) listener.onInitializationComplete(null);
        });
    }

    /** Called by the app's own InMobiInitProvider at process start; marks the SDK as started. */
    public static void initFromContentProvider(Context context) {
        initialized = context != null || initialized;
    }

    public static boolean isSDKInitialized() {
        return initialized;
    }
}
