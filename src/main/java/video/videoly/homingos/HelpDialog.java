package video.videoly.homingos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * How a video print is ordered, shown from the help button of the print screens.
 */
public class HelpDialog extends AlertDialog {

    public HelpDialog(Context context) {
        super(context);
        setTitle("Print Video");
        setMessage("Your video is printed as a video card and delivered at your home.\n\n"
                + "1. Tap the print button below your video.\n"
                + "2. Your video is uploaded to the print partner.\n"
                + "3. Enter your address and pay to place the order.");
        setButton(DialogInterface.BUTTON_POSITIVE, "OK", (dialog, which) -> dialog.dismiss());
    }
}
