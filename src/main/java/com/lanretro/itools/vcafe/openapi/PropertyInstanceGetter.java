package com.lanretro.itools.vcafe.openapi;

/**
 * Answers the instance an object reference property refers to.
 */
public interface PropertyInstanceGetter {
	/**
	 * Handed to VisualObject.instantiate and updateInstanceProperty to supply referenced
	 * instances.
	 */
	Object getORPInstance(VisualProperty property, VisualObject visualObject);
}
