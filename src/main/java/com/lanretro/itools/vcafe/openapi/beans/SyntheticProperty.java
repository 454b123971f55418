package com.lanretro.itools.vcafe.openapi.beans;

import com.lanretro.itools.vcafe.openapi.VisualObject;

/**
 * A property shown in the Property List that edits the whole VisualObject.
 * @see SyntheticPropertyDescriptor
 */
public interface SyntheticProperty {
	/**
	 * Receives the whole VisualObject rather than one value, because the property edits the
	 * object.
	 */
	void editVisualObject(VisualObject visualObject);
}
