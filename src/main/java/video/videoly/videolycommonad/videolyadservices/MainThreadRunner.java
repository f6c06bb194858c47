package video.videoly.videolycommonad.videolyadservices;

import android.os.Handler;
import android.os.Looper;

/**
 * Moves ad SDK callbacks, which may arrive on any thread, onto the main thread before they touch
 * views.
 */
public final class MainThreadRunner {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MainThreadRunner() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Always queues the task behind the main thread's current work.
     */
    public static void post(Runnable task) {
        MAIN.post(task);
    }

    /**
     * Runs the task at once when called on the main thread, else queues it there.
     */
    public static void run(Runnable task) {
        if (isMainThread()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    public static void runOnMain(Runnable task) {
        run(task);
    }

    public static void runOnMainThread(Runnable task) {
        run(task);
    }
}
