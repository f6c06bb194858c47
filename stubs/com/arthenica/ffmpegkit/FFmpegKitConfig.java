/* Stand-in for FFmpegKit (com.arthenica.ffmpegkit, retired and not served): it hands the app's own ffmpeg arguments to the ffmpeg program of the system (/usr/bin/ffmpeg) and reports its return code and log lines through the same callbacks. */
package com.arthenica.ffmpegkit;

import java.util.ArrayList;
import java.util.List;

public class FFmpegKitConfig {
    private static volatile LogCallback logCallback;

    private FFmpegKitConfig() {
    }

    /** One global log callback: each call replaces the one set before. */
    public static void enableLogCallback(LogCallback callback) {
        logCallback = callback;
    }

    static LogCallback getLogCallback() {
        return logCallback;
    }

    /** Splits a command line at spaces; text inside single or double quotes stays one argument. */
    public static String[] parseArguments(String command) {
        List<String> args = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean inSingle = false;
        boolean inDouble = false;
        boolean hasToken = false;
        for (int i = 0; i < command.length(); i++) {
            char c = command.charAt(i);
            if (c == '\'' && !inDouble) {
                inSingle = !inSingle;
                hasToken = true;
            } else if (c == '"' && !inSingle) {
                inDouble = !inDouble;
                hasToken = true;
            } else if (c == ' ' && !inSingle && !inDouble) {
                if (hasToken) args.add(current.toString());
                current.setLength(0);
                hasToken = false;
            } else {
                current.append(c);
                hasToken = true;
            }
        }
        if (hasToken) args.add(current.toString());
        return args.toArray(new String[0]);
    }
}
