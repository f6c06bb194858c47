package ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Status and navigation bar looks for screens drawn edge to edge (see {@link EdgeToEdgeHelper}),
 * and the insets that keep their content clear of the bars.
 */
public class SystemBarHelper {

    /** Makes the status and navigation bars transparent. */
    public static void setup(Activity activity) {
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    /** Dark status bar icons when light is true, light icons otherwise. */
    public static void setLightStatusBar(Activity activity, boolean light) {
        controller(activity).setAppearanceLightStatusBars(light);
    }

    /** Dark status and navigation bar icons when light is true, light icons otherwise. */
    public static void setLightBars(Activity activity, boolean light) {
        WindowInsetsControllerCompat controller = controller(activity);
        controller.setAppearanceLightStatusBars(light);
        controller.setAppearanceLightNavigationBars(light);
    }

    public static void setNavigationBarVisible(Activity activity, boolean visible) {
        WindowInsetsControllerCompat controller = controller(activity);
        if (visible) {
            controller.show(WindowInsetsCompat.Type.navigationBars());
        } else {
            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            controller.hide(WindowInsetsCompat.Type.navigationBars());
        }
    }

    /** Adds the system bar insets on every side to the view's own padding. */
    public static void applyInsets(View view) {
        pad(view, true);
    }

    /** Adds only the status bar inset to the view's top padding. */
    public static void applyTopInset(View view) {
        pad(view, false);
    }

    /** Sizes a placeholder view to the height of the status bar. */
    public static void applyStatusBarHeight(View view) {
        if (view == null) return;
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            int top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
            ViewGroup.LayoutParams params = v.getLayoutParams();
            if (params != null && params.height != top) {
                params.height = top;
                v.setLayoutParams(params);
            }
            return insets;
        });
        ViewCompat.requestApplyInsets(view);
    }

    private static void pad(View view, boolean allSides) {
        if (view == null) return;
        final int left = view.getPaddingLeft();
        final int top = view.getPaddingTop();
        final int right = view.getPaddingRight();
        final int bottom = view.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            if (allSides) {
                v.setPadding(left + bars.left, top + bars.top, right + bars.right, bottom + bars.bottom);
            } else {
                v.setPadding(left, top + bars.top, right, bottom);
            }
            return insets;
        });
        ViewCompat.requestApplyInsets(view);
    }

    private static WindowInsetsControllerCompat controller(Activity activity) {
        Window window = activity.getWindow();
        return WindowCompat.getInsetsController(window, window.getDecorView());
    }
}
