/* Stand-in for Huawei ML Kit image segmentation: no segmentation model is available here, so analysis finds nothing. */
package com.huawei.hms.mlsdk.imgseg;

/**
 * These values change no result here; the analyzer stub returns an empty result whatever they are.
 */
public class MLImageSegmentationSetting {
    private final int analyzerType;
    private final boolean exact;

    private MLImageSegmentationSetting(int analyzerType, boolean exact) {
        this.analyzerType = analyzerType;
        this.exact = exact;
    }

    public int getAnalyzerType() {
        return analyzerType;
    }

    public boolean isExact() {
        return exact;
    }

    public static class Factory {
        private int analyzerType;
        private boolean exact = true;

        public Factory setAnalyzerType(int analyzerType) {
            this.analyzerType = analyzerType;
            return this;
        }

        public Factory setExact(boolean exact) {
            this.exact = exact;
            return this;
        }

        public MLImageSegmentationSetting create() {
            return new MLImageSegmentationSetting(analyzerType, exact);
        }
    }
}
