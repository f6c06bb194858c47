/* Stand-in for FFmpegKit (com.arthenica.ffmpegkit, retired and not served): it hands the app's own ffmpeg arguments to the ffmpeg program of the system (/usr/bin/ffmpeg) and reports its return code and log lines through the same callbacks. */
package com.arthenica.ffmpegkit;

public enum SessionState {
    CREATED,
    RUNNING,
    FAILED,
    COMPLETED
}
