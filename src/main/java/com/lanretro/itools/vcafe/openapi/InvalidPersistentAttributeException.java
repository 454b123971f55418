package com.lanretro.itools.vcafe.openapi;

/**
 * Thrown when a persistent attribute cannot be read or written.
 */
public class InvalidPersistentAttributeException extends RuntimeException {
	public InvalidPersistentAttributeException(Class c, String name, Exception e) {
		// The message is the class name, '#', the attribute name, then the cause. A null c throws
		// NullPointerException.
		super(c.getName() + "#" + name + ": " + e, e);
	}
}
