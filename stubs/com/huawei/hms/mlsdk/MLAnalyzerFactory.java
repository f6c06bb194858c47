/* Stand-in for Huawei ML Kit image segmentation: no segmentation model is available here, so analysis finds nothing. */
package com.huawei.hms.mlsdk;

import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

public final class MLAnalyzerFactory {
    private static final MLAnalyzerFactory INSTANCE = new MLAnalyzerFactory();

    private MLAnalyzerFactory() {
    }

    public static MLAnalyzerFactory getInstance() {
        return INSTANCE;
    }

    public MLImageSegmentationAnalyzer getImageSegmentationAnalyzer(MLImageSegmentationSetting setting) {
        return new MLImageSegmentationAnalyzer(setting);
    }
}
