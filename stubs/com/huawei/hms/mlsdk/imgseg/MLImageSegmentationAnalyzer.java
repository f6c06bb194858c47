/* Stand-in for Huawei ML Kit image segmentation: no segmentation model is available here, so analysis finds nothing. */
package com.huawei.hms.mlsdk.imgseg;

import android.util.SparseArray;

import com.huawei.hms.mlsdk.common.MLFrame;

import java.io.IOException;

public class MLImageSegmentationAnalyzer {
    private final MLImageSegmentationSetting setting;

    public MLImageSegmentationAnalyzer(MLImageSegmentationSetting setting) {
        this.setting = setting;
    }

    /** Without a model there is no segment: the result is empty. */
    public SparseArray<MLImageSegmentation> analyseFrame(MLFrame frame) {
        return new SparseArray<>();
    }

    public void stop() throws IOException {
    }
}
