package com.soltazo.VideoSelection;

import android.content.Context;
import android.text.format.Formatter;

import java.io.File;

/**
 * Output size shown for a compression level of the video tools: each level removes ten percent of
 * the source size, up to ninety. Level 7 on a 50 MB file gives "-70%" and about 15 MB.
 */
public class CompressionEstimator {

    public static int estimatePercent(Context context, String path, int durationSec, int level) {
        return Math.max(0, Math.min(90, level * 10));
    }

    public static String estimateSize(Context context, String path, int durationSec, int level) {
        long sourceBytes = path == null ? 0 : new File(path).length();
        long outputBytes = sourceBytes * (100 - estimatePercent(context, path, durationSec, level)) / 100;
        return Formatter.formatShortFileSize(context, outputBytes);
    }
}
