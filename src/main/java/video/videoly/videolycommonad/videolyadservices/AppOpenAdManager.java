package video.videoly.videolycommonad.videolyadservices;

import video.videoly.downloder.Utils;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * The app open ad that SplashActivity waits for (placement APPOPEN), and that shows again when
 * the app comes back to the foreground; see Videoly_AppOpenManager.
 */
public class AppOpenAdManager extends Videoly_AppOpenManager {

    public AppOpenAdManager(MyApp myApplication) {
        super(myApplication);
    }

    /**
     * Registers the one-shot callbacks and, when callbacks are given, starts loading: the load
     * callback hears a loaded ad (which is then shown), the show callback hears its dismissal or
     * a failed load, so a waiting screen always goes on.
     */
    public void setListeners(Utils.OnAppOpenLoadListener loadCallback, Utils.OnAppOpenShowListener showCallback) {
        setonAppOpenListener(loadCallback, showCallback);
        if (loadCallback != null || showCallback != null) {
            fetchAd(false);
        }
    }

    public void destroy() {
        destroyApplication();
    }

    public void release() {
        destroyApplication();
    }
}
