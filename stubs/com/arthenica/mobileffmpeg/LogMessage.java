/* Stand-in for MobileFFmpeg (com.arthenica.mobileffmpeg, retired and not served): it hands the app's own ffmpeg arguments to the ffmpeg program of the system (/usr/bin/ffmpeg) and reports its return code and log lines through the same callbacks. */
package com.arthenica.mobileffmpeg;

public class LogMessage {
    private final long executionId;
    private final String text;

    public LogMessage(long executionId, String text) {
        this.executionId = executionId;
        this.text = text;
    }

    public long getExecutionId() {
        return executionId;
    }

    public String getText() {
        return text;
    }
}
