/* Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): no ad network is reachable here, so ads never fill. */
package com.google.android.gms.ads.initialization;

import java.util.Collections;
import java.util.Map;

public interface InitializationStatus {
    /** No mediation adapters are present here. */
    default Map<String, Object> getAdapterStatusMap() {
        return Collections.emptyMap();
    }
}
