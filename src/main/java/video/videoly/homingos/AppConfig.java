package video.videoly.homingos;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Print-service settings. isDev picks the service's test endpoints and token instead of the live
 * ones; the service's base URL is the remote-config setting print_base_url.
 */
public class AppConfig {
    public static final boolean isDev = false;

    public static String printBaseUrl() {
        return FirebaseRemoteConfig.getInstance().getString("print_base_url");
    }
}
