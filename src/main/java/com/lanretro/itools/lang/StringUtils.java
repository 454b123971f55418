package com.lanretro.itools.lang;

/**
 * String helpers.
 */
public class StringUtils {
    /** Replaces every occurrence of pattern in text by replacement. */
    public static String replace(String text, String pattern, String replacement) {
        // Replaces literally, not as a regular expression. A null argument throws.
        return text.replace(pattern, replacement);
    }
}
