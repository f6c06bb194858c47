/*
 * Runs on-device image segmentation on one bitmap and returns the foreground of the first result.
 * Each call builds a new analyzer and stops it in finally. A null input, a null or empty result
 * set, or any exception during analysis gives null.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import java.io.IOException;

public abstract class ImageSegmenter {

    public static Bitmap segmentForeground(Context context, Bitmap bitmap) {
        MLImageSegmentationAnalyzer analyzer = null;

        Bitmap foreground = null;
        if (bitmap == null) {
            return null;
        }
        try {

            // Create an image segmentation analyzer and set analyzer parameters
            MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory()
                    .setAnalyzerType(0)
                    .setExact(true)
                    .create();
            analyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);

            // Run the detection service.
            MLFrame frame = MLFrame.fromBitmap(bitmap);
            SparseArray<MLImageSegmentation> results = analyzer.analyseFrame(frame);

            if (results != null) {
                if (results.size() > 0) {
                    // Only the first entry of the result array is used, even when there are more.
                    MLImageSegmentation segmentResult = results.valueAt(0);
                    foreground = segmentResult.getForeground();
                }
            }
        } catch (Exception e) {
            e.getMessage();
            // Any failure while building the analyzer or analysing the frame gives null to the
            // caller.
            return null;
        } finally {

            // Stop the analyzer and release detection resources.
            if (analyzer != null) {
                try {
                    // Stopping releases the analyzer's resources. It runs in finally, so it also
                    // happens after a failure, and an IOException from it does not change the
                    // returned value.
                    analyzer.stop();
                } catch (IOException e) {
                    e.getMessage();
                }

            }
        }
        return foreground;
    }
}
