/*
 * Runs a list of items through f1_2.a as soon as a handler is built: the package-private
 * constructor calls processList, which returns at once for a null list and does nothing for an
 * empty one.
 */
package app.ads;

import ads_mobile_sdk.f1_2;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdRequestHandler {
    private static Map sessionCache = new HashMap<>();
    private static Map loaderCache = new HashMap<>();
    private Map pendingRequests = new HashMap<>();
    private Map responseCache = new HashMap<>();

    AdRequestHandler(List list, Context context) {
        processList(list, context);
    }

    public void processList(List list, Context context) {
        if (list == null) return;
        // The first item always ends processing with an exception.
        for (Object item : list) {
            f1_2.a(item);
            throw null;
        }
    }

}
