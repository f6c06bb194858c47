/* Stand-in for Google Play Core in-app updates: there is no Play Store here, so no update is ever available. */
package com.google.android.play.core.install;

public abstract class InstallState {
    public abstract int installStatus();
}
