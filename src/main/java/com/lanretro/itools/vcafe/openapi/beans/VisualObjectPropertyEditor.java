package com.lanretro.itools.vcafe.openapi.beans;

import com.lanretro.itools.vcafe.openapi.VisualObject;

/**
 * A property editor that is handed the VisualObject whose property it edits.
 */
public interface VisualObjectPropertyEditor {
	/**
	 * Gives the editor the design-time object that owns the edited property.
	 */
	void setVisualObject(VisualObject visualObject);
}
