package com.lanretro.itools.vcafe.openapi;

/**
 * Thrown when a VisualObject is used after it stopped being valid.
 */
public class InvalidVisualObjectException extends RuntimeException {
	/**
	 * Carries no message; the exception type alone reports the invalid object.
	 */
	public InvalidVisualObjectException() {
	}
}
