package com.lanretro.itools.vcafe.openapi.beans;

import com.lanretro.itools.vcafe.openapi.VisualObject;

/**
 * Named in a BeanDescriptor, told when the bean is dropped on a form.
 */
public interface DesignTimeOnDrop {
	/**
	 * Returns nothing, so a bean cannot refuse the drop here.
	 */
	void onDrop(VisualObject target);
}
