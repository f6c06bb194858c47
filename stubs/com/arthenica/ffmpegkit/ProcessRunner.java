/* Stand-in for FFmpegKit (com.arthenica.ffmpegkit, retired and not served): it hands the app's own ffmpeg arguments to the ffmpeg program of the system (/usr/bin/ffmpeg) and reports its return code and log lines through the same callbacks. */
package com.arthenica.ffmpegkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Runs one ffmpeg process; each log line it prints (split at CR or LF) goes to the sink as it comes. */
public final class ProcessRunner {
    /** The ffmpeg program that does the work; a system property may point elsewhere. */
    public static final String FFMPEG = System.getProperty("ffmpegkit.ffmpeg", "/usr/bin/ffmpeg");

    /** Exit code reported when the program cannot be started at all. */
    public static final int START_FAILED = 1;

    public interface LineSink {
        void line(String text);
    }

    private ProcessRunner() {
    }

    public static int run(String[] arguments, LineSink sink) {
        List<String> command = new ArrayList<>();
        command.add(FFMPEG);
        for (String a : arguments) command.add(a);
        ProcessBuilder builder = new ProcessBuilder(command)
                .redirectErrorStream(true)
                .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")));
        Process process;
        try {
            process = builder.start();
        } catch (IOException e) {
            sink.line(e.toString());
            return START_FAILED;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
            StringBuilder current = new StringBuilder();
            int c;
            while ((c = reader.read()) != -1) {
                if (c == '\n' || c == '\r') {
                    if (current.length() > 0) sink.line(current.toString());
                    current.setLength(0);
                } else {
                    current.append((char) c);
                }
            }
            if (current.length() > 0) sink.line(current.toString());
            return process.waitFor();
        } catch (IOException e) {
            sink.line(e.toString());
            process.destroy();
            return START_FAILED;
        } catch (InterruptedException e) {
            process.destroy();
            Thread.currentThread().interrupt();
            return ReturnCode.CANCEL;
        }
    }
}
