package com.soltazo.audiocutter;

/**
 * The audio file picked on the phone-storage tab, handed on to the cutter.
 */
public class Helper {
    public static String audiopath = "";
}
