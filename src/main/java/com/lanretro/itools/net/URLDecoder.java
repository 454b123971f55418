/*
 * Hands the string to java.net.URLDecoder's one-argument decode, which uses the platform default
 * charset.
 */
package com.lanretro.itools.net;

/**
 * Decodes <code>application/x-www-form-urlencoded</code> strings.
 */
public class URLDecoder {
    public static String decode(String s) {
        return java.net.URLDecoder.decode(s);
    }
}
