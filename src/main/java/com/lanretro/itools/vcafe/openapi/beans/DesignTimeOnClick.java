package com.lanretro.itools.vcafe.openapi.beans;

import com.lanretro.itools.vcafe.openapi.VisualObject;

import java.awt.Component;

/**
 * Named in a BeanDescriptor, told when the bean is clicked in the form designer.
 * Returns true if it handled the click.
 */
public interface DesignTimeOnClick {
	/**
	 * Receives both the VisualObject and its AWT component, plus the x and y of the click.
	 */
	boolean onClick(VisualObject visualObject, Component component, int x, int y);
}
