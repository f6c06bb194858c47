/* Stand-in for Google Play Core in-app updates: there is no Play Store here, so no update is ever available. */
package com.google.android.play.core.install.model;

public final class AppUpdateType {
    public static final int FLEXIBLE = 0;
    public static final int IMMEDIATE = 1;

    private AppUpdateType() {
    }
}
