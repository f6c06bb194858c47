/*
 * Static logging helpers. The logger, systemLog and printStackTrace overloads have empty bodies,
 * so calling them has no effect. fullsystemLog writes long text to standard output in pieces.
 * writetofile appends entries to a text file on external storage, and isDebugMode reports a fixed
 * flag.
 */
package com.lib.util;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Logger {

    /**
     * Fixed at false, so isDebugMode always returns false.
     */
    private static final boolean isDebug = false;

    public static void logger(String message) {
    }

    public static void logger(String tag, String message) {
    }

    public static void systemLog(String message) {
    }

    // Prints the message in chunks of at most 4000 characters.
    public static void fullsystemLog(String message) {
        int maxLogSize = 4000;
        // The loop steps i by 4000. For a 9000-character message the pieces are 0–4000, 4000–8000
        // and 8000–9000; the last one comes from the else branch because end (12000) passes the
        // length. An empty message prints nothing.
        for (int i = 0; i < message.length(); i += maxLogSize) {
            int end = i + maxLogSize;
            if (end <= message.length())
                System.out.println(message.substring(i, end));
            else
                System.out.println(message.substring(i, message.length()));
        }
    }

    public static void printStackTrace(Error e) {
    }

    public static void printStackTrace(Exception e) {
    }


    public static void writetofile(String s) {
        // The file name carries only the two-digit year, so every write within one calendar year
        // goes to the same file.
        SimpleDateFormat form = new SimpleDateFormat("yy");
        File mFile = new File(Environment.getExternalStorageDirectory(), "Trailerpop_" + form.format(new Date()) + ".txt");
        try {
            if (!mFile.exists()) {
                mFile.createNewFile();
            }
            // Append mode (true) keeps earlier entries, and each entry starts with a newline, a
            // carriage return and a space.
            try (FileWriter filewriter = new FileWriter(mFile, true)) {
                filewriter.write("\n\r " + s);
                filewriter.close();
            }

        } catch (IOException e) {
            // Failures are only printed, and the caller gets no signal that the write did not
            // happen.
            e.printStackTrace();
        }

    }

    public static boolean isDebugMode() {
        return isDebug;
    }

}
