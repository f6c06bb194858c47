/* Stand-in for FFmpegKit (com.arthenica.ffmpegkit, retired and not served): it hands the app's own ffmpeg arguments to the ffmpeg program of the system (/usr/bin/ffmpeg) and reports its return code and log lines through the same callbacks. */
package com.arthenica.ffmpegkit;

import java.util.concurrent.atomic.AtomicLong;

/** One ffmpeg run: its arguments, state, return code and the log it printed. */
public class FFmpegSession {
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    private final long sessionId = NEXT_ID.getAndIncrement();
    private final String[] arguments;
    private final FFmpegSessionCompleteCallback completeCallback;
    private final StringBuilder output = new StringBuilder();
    private volatile SessionState state = SessionState.CREATED;
    private volatile ReturnCode returnCode;

    FFmpegSession(String[] arguments, FFmpegSessionCompleteCallback completeCallback) {
        this.arguments = arguments;
        this.completeCallback = completeCallback;
    }

    /** Runs ffmpeg on the calling thread; each line goes to the global log callback. */
    void run() {
        state = SessionState.RUNNING;
        int rc = ProcessRunner.run(arguments, text -> {
            synchronized (output) {
                output.append(text).append('\n');
            }
            LogCallback callback = FFmpegKitConfig.getLogCallback();
            if (callback != null) callback.apply(new Log(sessionId, text));
        });
        returnCode = new ReturnCode(rc);
        state = SessionState.COMPLETED;
        if (completeCallback != null) completeCallback.apply(this);
    }

    public long getSessionId() {
        return sessionId;
    }

    public String[] getArguments() {
        return arguments;
    }

    public SessionState getState() {
        return state;
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    public String getOutput() {
        synchronized (output) {
            return output.toString();
        }
    }

    public String getAllLogsAsString() {
        return getOutput();
    }

    public FFmpegSessionCompleteCallback getCompleteCallback() {
        return completeCallback;
    }
}
