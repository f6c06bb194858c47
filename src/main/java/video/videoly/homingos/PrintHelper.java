package video.videoly.homingos;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the print order of a saved video.
 */
public class PrintHelper {

    public static void openPrintOrder(Activity activity, String filePath) {
        Intent intent = new Intent(activity, PrintVideoActivity.class);
        intent.putExtra("filepath", filePath);
        activity.startActivity(intent);
    }
}
