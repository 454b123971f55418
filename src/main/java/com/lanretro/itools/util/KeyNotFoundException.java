package com.lanretro.itools.util;

/**
 * Thrown when a key has no value in a {@link Properties} object.
 */
public class KeyNotFoundException extends Exception {
    public KeyNotFoundException(String key) {
        // The message is the missing key itself.
        super(key);
    }
}
