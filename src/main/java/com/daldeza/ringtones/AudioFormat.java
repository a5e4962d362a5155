/*
 * Shared static strings for the MP3 file extension, dot separator and MIME type.
 */
package com.daldeza.ringtones;

public class AudioFormat {
    public static String EXTENSION = "mp3";
    public static String DOT = ".";

    public static String MIME_TYPE = "audio/mp3";
}
