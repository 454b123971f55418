package com.lanretro.itools.vcafe.openapi;

/**
 * Which edition of Visual Cafe is running.
 */
public interface ProductEdition {
	/**
	 * Returns an int code for the edition; the boolean methods below answer single edition checks.
	 */
	int getProductVariant();
	boolean hasDistributedDebugging();
	boolean isDatabaseEdition();
	boolean isProfessionalEdition();
}
