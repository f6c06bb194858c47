/* Stand-in for the next-gen Google Mobile Ads SDK (com.google.android.libraries.ads.mobile.sdk): no ad network is reachable here, so ads never fill. */
package com.google.android.libraries.ads.mobile.sdk.common;

public final class VideoController {
    private VideoLifecycleCallbacks callbacks;

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public VideoLifecycleCallbacks getVideoLifecycleCallbacks() {
        return callbacks;
    }

    public interface VideoLifecycleCallbacks {
        default void onVideoStart() {
        }

        default void onVideoPlay() {
        }

        default void onVideoPause() {
        }

        default void onVideoEnd() {
        }

        default void onVideoMute(boolean muted) {
        }
    }
}
