/* Stand-in for the AppLovin MAX SDK: no ad network is reachable here, so ads never fill. */
package com.applovin.mediation;

import android.os.Handler;
import android.os.Looper;

/** Posts the no-fill answer of a MAX load on the main looper, after the load call has returned. */
public final class NoFill {
    /** MAX's code for "no fill". */
    private static final int NO_FILL = 204;

    private NoFill() {
    }

    public static void post(final String adUnitId, final MaxAdListener listener) {
        if (listener == null) return;
        final MaxError error = new MaxError() {
            @Override
            public int getCode() {
                return NO_FILL;
            }

            @Override
            public String getMessage() {
                return "No Fill";
            }
        };
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoadFailed(adUnitId, error));
    }
}
