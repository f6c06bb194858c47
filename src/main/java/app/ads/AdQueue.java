package app.ads;

import ads_mobile_sdk.f1_2;
import app.core.BaseManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Iterating a CopyOnWriteArrayList walks a snapshot, so adds from other threads during processing
 * neither fail nor appear in this pass.
 */
public class AdQueue extends BaseManager {
    private static final List pendingAds = new CopyOnWriteArrayList<>();

    public static void processPending() {
        // The first pending item always ends processing with an exception.
        for (Object pending : pendingAds) {
            f1_2.a(pending);
            throw null;
        }
    }
}
