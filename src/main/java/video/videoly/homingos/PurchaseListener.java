/*
 * Turns each purchase callback into one print_video_event analytics event and one toast. The
 * context given to the constructor is used for both, so it must stay usable until the outcome
 * arrives.
 */
package video.videoly.homingos;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import lib.printing.sdk.upload.PrintUploader;

/**
 * Outcome of a print order started from PrintVideoActivity: logged as a print_video_event and
 * told to the user.
 */
public class PurchaseListener implements PrintUploader.PurchaseCallback {
    private final Context context;

    public PurchaseListener(Context context) {
        this.context = context;
    }

    private void log(String value) {
        Bundle bundle = new Bundle();
        bundle.putString("Purchase", value);
        // Both outcomes share this event name and differ only in the bundle value, "Success" or
        // "Failed".
        FirebaseAnalytics.getInstance(context).logEvent("print_video_event", bundle);
    }

    @Override
    public void onPurchaseSuccess(String orderId) {
        log("Success");
        // A placed order shows its id in a long toast; a failure shows the callback's message in a
        // short one.
        Toast.makeText(context, "Order placed: " + orderId, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPurchaseFailed(String message) {
        log("Failed");
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
