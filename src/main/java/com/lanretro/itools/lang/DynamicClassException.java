package com.lanretro.itools.lang;

/**
 * Thrown when a class named at run time cannot be loaded or instantiated.
 */
public class DynamicClassException extends Exception {
    protected String className;

    public DynamicClassException(String className, Throwable cause) {
        // The message is the class name and the cause, e.g. "a.B:
        // java.lang.ClassNotFoundException: a.B".
        super(className + ": " + cause, cause);
        this.className = className;
    }

    public String getClassName() {
        return className;
    }
}
