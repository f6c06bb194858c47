/* Stand-in for MobileFFmpeg (com.arthenica.mobileffmpeg, retired and not served): it hands the app's own ffmpeg arguments to the ffmpeg program of the system (/usr/bin/ffmpeg) and reports its return code and log lines through the same callbacks. */
package com.arthenica.mobileffmpeg;

import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.arthenica.ffmpegkit.ProcessRunner;

import java.util.concurrent.atomic.AtomicLong;

public class FFmpeg {
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    private FFmpeg() {
    }

    /** Runs ffmpeg and blocks until it ends; log lines reach the global callback on this thread. */
    public static int execute(String[] arguments) {
        final long id = NEXT_ID.getAndIncrement();
        return ProcessRunner.run(arguments, text -> {
            LogCallback callback = Config.getLogCallback();
            if (callback != null) callback.apply(new LogMessage(id, text));
        });
    }

    public static int execute(String command) {
        return execute(FFmpegKitConfig.parseArguments(command));
    }
}
