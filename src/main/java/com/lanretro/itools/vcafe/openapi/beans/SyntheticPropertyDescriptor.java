package com.lanretro.itools.vcafe.openapi.beans;

import java.beans.BeanDescriptor;
import java.beans.FeatureDescriptor;

/**
 * Describes a synthetic property: a name and the SyntheticProperty class that edits it.
 * A bean declares its own under the BeanDescriptor attribute "syntheticPropertyDescriptors".
 */
public class SyntheticPropertyDescriptor extends FeatureDescriptor {
	/**
	 * The key under which a bean's BeanDescriptor holds its array of SyntheticPropertyDescriptor.
	 */
	private static final String SYNTHETIC_PROPERTY_DESCRIPTORS_ATTRIBUTE = "syntheticPropertyDescriptors";

	private Class syntheticPropertyClass;

	public SyntheticPropertyDescriptor(String name, Class syntheticPropertyClass) {
		setName(name);
		this.syntheticPropertyClass = syntheticPropertyClass;
	}

	/**
	 * The class (a SyntheticProperty) that edits the property.
	 */
	public Class getSyntheticPropertyClass() {
		return syntheticPropertyClass;
	}

	/**
	 * The synthetic properties the bean declares, or null if none.
	 */
	public static SyntheticPropertyDescriptor[] getSyntheticPropertyDescriptors(BeanDescriptor beanDescriptor) {
		Object value = beanDescriptor.getValue(SYNTHETIC_PROPERTY_DESCRIPTORS_ATTRIBUTE);
		// A missing value or any other type, including an array of another element type, gives
		// null rather than an exception.
		if (value instanceof SyntheticPropertyDescriptor[])
			return (SyntheticPropertyDescriptor[]) value;
		return null;
	}
}
