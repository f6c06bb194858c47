/* Stand-in for the print partner's upload SDK: the print service is not reachable here, so an upload is refused and no print order is ever placed (the order is a purchase). */
package lib.printing.sdk.upload;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class PrintUploader {
    public static final Companion Companion = new Companion();

    private static PrintUploader instance;

    private final Handler main = new Handler(Looper.getMainLooper());

    private PrintUploader() {
    }

    public static final class Companion {
        private Companion() {
        }

        public PrintUploader getInstance(Context context) {
            if (instance == null) {
                instance = new PrintUploader();
            }
            return instance;
        }
    }

    public interface UploadCallback {
        void onUploadResult(boolean uploaded);
    }

    public interface PurchaseCallback {
        void onPurchaseSuccess(String orderId);

        void onPurchaseFailed(String message);
    }

    /** Answers on the main looper, after the call returns: not uploaded, no order. */
    public void startUpload(Uri video, String token, boolean isDev, UploadCallback uploadCallback, PurchaseCallback purchaseCallback) {
        main.post(() -> {
            uploadCallback.onUploadResult(false);
            purchaseCallback.onPurchaseFailed("The print service is not available.");
        });
    }
}
