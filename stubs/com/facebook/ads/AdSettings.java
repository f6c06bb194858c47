/* Stand-in for the Facebook Audience Network SDK: no ad server here; test devices are only kept. */
package com.facebook.ads;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class AdSettings {
    private static final List<String> TEST_DEVICES = new ArrayList<>();

    private AdSettings() {
    }

    public static synchronized void addTestDevices(Collection<String> deviceIdHashes) {
        if (deviceIdHashes != null) TEST_DEVICES.addAll(deviceIdHashes);
    }

    public static synchronized List<String> getTestDevices() {
        return new ArrayList<>(TEST_DEVICES);
    }
}
