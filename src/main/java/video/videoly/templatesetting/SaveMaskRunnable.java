/*
 * Finishes the save that HumanSegmantaionEditActivity starts. Posted to the UI thread, it reads
 * the edited mask from the drawing view and writes it as a PNG. It then records the file name on
 * the input and closes the screen with RESULT_OK, or cancels when the view has no bitmap.
 */
package video.videoly.templatesetting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import video.videoly.videolycommonad.videolylaservices.MyApp;

class SaveMaskRunnable implements Runnable {
    final HumanSegmantaionEditActivity activity;

    SaveMaskRunnable(HumanSegmantaionEditActivity humanSegmantaionEditActivity) {
        this.activity = humanSegmantaionEditActivity;
    }

    @Override
    public void run() {
        Bitmap maskBitmap = this.activity.maskDrawingImageView.getBitmap();
        // For an input id of face1, the file is face1_val.png in templatePath.
        String fileName = this.activity.cropItem.getInputId() + "_val" + ".png";
        if (maskBitmap == null) {
            Toast.makeText(this.activity, "image not found please try again", Toast.LENGTH_SHORT).show();
            this.activity.setResult(Activity.RESULT_CANCELED, new Intent());
            this.activity.finish();
            return;
        }
        //save mask
        HumanSegmantaionEditActivity.saveMaskBitmap(this.activity, maskBitmap, fileName);

        // The item is marked saved only after the file write has been attempted. A failed write
        // leaves no file and records no name.
        this.activity.cropItem.setAnsMaskValPath(new File(MyApp.getInstance().templatePath, fileName).exists() ? fileName : "");
        // The input is marked done even when the recorded name is empty.
        this.activity.cropItem.setInputDone(true);
        // This restores the spinner and save label that startSaving swapped.
        HumanSegmantaionEditActivity.getLoadingProgressBar(this.activity).setVisibility(View.GONE);
        this.activity.saveTextView.setVisibility(View.VISIBLE);
        this.activity.setResult(Activity.RESULT_OK, new Intent());
        this.activity.finish();
    }
}
