package com.lanretro.itools.lang;

/**
 * Thrown when a string is not the name of a class or resource in a package.
 */
public class NotJavaNameException extends Exception {
    public NotJavaNameException(String name) {
        // The message is the rejected string as given.
        super(name);
    }
}
