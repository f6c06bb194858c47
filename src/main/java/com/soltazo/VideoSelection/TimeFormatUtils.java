/*
 * Turns a millisecond duration into a zero-padded clock string.
 */
package com.soltazo.VideoSelection;

public abstract class TimeFormatUtils {

    public static String formatDuration(int duration) {
        int hours = duration / (1000 * 60 * 60);
        int minutes = (duration - (hours * 1000 * 60 * 60))
                / (1000 * 60);
        int seconds = (duration - (hours * 1000 * 60 * 60) - (minutes * 1000 * 60))
                / 1000;

        // The hours field appears only when there is at least one full hour. For example,
        // 3,725,000 ms gives "01:02:05", while 65,000 ms gives "01:05".
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }

}
