package com.lanretro.itools.vcafe.openapi.beans;

import com.lanretro.itools.vcafe.openapi.VisualObject;

/**
 * A bean customizer that is handed the VisualObject it customizes.
 */
public interface VisualObjectCustomizer {
	/**
	 * Gives the customizer the design-time object, not only the bean instance.
	 */
	void setVisualObject(VisualObject visualObject);
}
