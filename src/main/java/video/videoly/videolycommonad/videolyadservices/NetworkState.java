/*
 * Reports whether the active network can reach the internet, by asking ConnectivityManager for
 * that network's capabilities; a missing service counts as offline.
 */
package video.videoly.videolycommonad.videolyadservices;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/**
 * Whether the device has a network connection, checked before ad requests.
 */
public final class NetworkState {

    private NetworkState() {
    }

    public static boolean isConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) return false;
            // A null caps, for an unknown or absent network, counts as not connected.
            NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
            return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        } catch (Exception e) {
            // Any exception also reads as offline, so callers never have to handle an error.
            return false;
        }
    }
}
