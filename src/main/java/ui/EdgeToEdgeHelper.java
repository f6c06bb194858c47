package ui;

import android.app.Activity;

import androidx.core.view.WindowCompat;

/**
 * Lets a screen draw behind the status and navigation bars. The screen then pads its own root
 * view with {@link SystemBarHelper#applyInsets} or {@link SystemBarHelper#applyTopInset}.
 */
public class EdgeToEdgeHelper {

    public static void apply(Activity activity) {
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
    }
}
