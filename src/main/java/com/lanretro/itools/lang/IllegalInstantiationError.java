package com.lanretro.itools.lang;

/**
 * Thrown when a class that holds only static members is instantiated.
 */
public class IllegalInstantiationError extends Error {
    public IllegalInstantiationError(Class c) {
        super(c.getName() + " may not be instantiated");
    }
}
