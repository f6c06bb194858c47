package video.videoly.videolycommonad.videolyadservices;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the ad SDK once per process and runs ad requests only after it reported ready.
 */
public final class AdSdkInitializer {

    private static boolean started = false;
    private static boolean ready = false;
    private static final List<Runnable> pending = new ArrayList<>();

    private AdSdkInitializer() {
    }

    /**
     * Starts the SDK on the first call; later calls only queue onReady. onReady (may be null)
     * runs on the main thread once the SDK is ready.
     */
    public static void initialize(Context context, Runnable onReady) {
        boolean start;
        synchronized (pending) {
            if (onReady != null) {
                if (ready) {
                    post(onReady);
                } else {
                    pending.add(onReady);
                }
            }
            start = !started && context != null;
            if (start) started = true;
        }
        if (start) {
            MobileAds.initialize(context.getApplicationContext(), status -> onInitialized());
        }
    }

    /**
     * Runs task once the SDK is ready, starting it when needed.
     */
    public static void runWhenReady(Context context, Runnable task) {
        initialize(context, task);
    }

    private static void onInitialized() {
        List<Runnable> tasks;
        synchronized (pending) {
            ready = true;
            tasks = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable task : tasks) {
            post(task);
        }
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
