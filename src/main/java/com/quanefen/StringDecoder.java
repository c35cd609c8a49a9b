package com.quanefen;

/**
 * The code hides its strings behind decode. This build decodes nothing: decode returns what it is
 * given, so every hidden string reads as "".
 */
public class StringDecoder {
    public static String decode(String encoded) {
        return encoded;
    }
}
