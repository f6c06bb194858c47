/* Stand-in for MobileFFmpeg (com.arthenica.mobileffmpeg, retired and not served): it hands the app's own ffmpeg arguments to the ffmpeg program of the system (/usr/bin/ffmpeg) and reports its return code and log lines through the same callbacks. */
package com.arthenica.mobileffmpeg;

public class Config {
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;

    private static volatile LogCallback logCallback;

    private Config() {
    }

    /** One global log callback: each call replaces the one set before. */
    public static void enableLogCallback(LogCallback callback) {
        logCallback = callback;
    }

    static LogCallback getLogCallback() {
        return logCallback;
    }
}
