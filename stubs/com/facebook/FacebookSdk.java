/* Stand-in for the Facebook SDK core: there is no Facebook server here; initialisation only marks the SDK ready. */
package com.facebook;

public final class FacebookSdk {
    private static volatile boolean fullyInitialized;

    private FacebookSdk() {
    }

    public static void fullyInitialize() {
        fullyInitialized = true;
    }

    public static boolean isFullyInitialized() {
        return fullyInitialized;
    }
}
