package ui;

/**
 * Holds the view id that the app's toasts are set up with; MyApp gives it at start.
 */
public final class ToastHelper {

    private static int toastId;

    private ToastHelper() {
    }

    public static void init(int toastId) {
        ToastHelper.toastId = toastId;
    }
}
