package com.lanretro.itools.vcafe.openapi;

/**
 * Thrown when a VisualProject is used after it stopped being valid.
 */
public class InvalidVisualProjectException extends RuntimeException {
	/**
	 * Carries no message; the exception type alone reports the invalid project.
	 */
	public InvalidVisualProjectException() {
	}
}
