package com.soltazo.VideoSelection;

import com.arthenica.ffmpegkit.FFmpegKitConfig;

/**
 * Turns a tool's ffmpeg command into the argument list that FFmpegKit runs. Each part is quoted
 * and joined by UtilCommand, then split again, so quotes inside a part (as in a filter like
 * "[0]scale="1280:720"[tmp]") are removed and that part stays one argument.
 */
public class FfmpegArguments {

    public static String[] build(String[] command) {
        return FFmpegKitConfig.parseArguments(UtilCommand.joinQuoted(command));
    }
}
