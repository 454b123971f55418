package com.lanretro.itools.vcafe.openapi;

/**
 * Thrown when a VisualProperty is used after it stopped being valid.
 */
public class InvalidVisualPropertyException extends RuntimeException {
	/**
	 * Carries no message; the exception type alone reports the invalid property.
	 */
	public InvalidVisualPropertyException() {
	}
}
