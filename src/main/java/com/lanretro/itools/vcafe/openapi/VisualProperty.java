/*
 * Declares the design-time view of one property of a visual object as an abstract class: its name,
 * its accessor names, its type, its value as a string, its enumerated choices, its flags and the
 * object that owns it. checkValidity is the only method with a body. It turns a false isValid()
 * into an InvalidVisualPropertyException, so callers can run it before the other calls.
 */
package com.lanretro.itools.vcafe.openapi;

import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;

/**
 * A property of a VisualObject.
 *
 * @see symantec.itools.vcafe.visual.PVisualProperty
 */
public abstract class VisualProperty {
	/**
	 * Throws InvalidVisualPropertyException if this property is no longer valid.
	 */
	public void checkValidity() {
		// The check rests wholly on the subclass's isValid. The method declares no throws clause,
		// so the exception it raises must be unchecked.
		if (!isValid())
			throw new InvalidVisualPropertyException();
	}

	/**
	 * Takes an int key and gives back its text. getEnumKey below gives an int key from an index,
	 * so the two can be chained.
	 */
	public abstract String getEnum(int enumKey);
	public abstract int getEnumKey(int index);
	public abstract String getGetterName();
	public abstract String getInternalPropertyName();
	public abstract String getJavaInitializationString();
	public abstract int getLevel();
	public abstract String getName();
	public abstract int getNumEnum();
	public abstract DTClass getPropertyType();
	/**
	 * Pairs with setReferencedVisualObjectID: the referenced object is named by an int ID, not
	 * held as a reference.
	 */
	public abstract int getReferencedVisualObjectID();
	public abstract String getSetterName();
	public abstract String getSetterParameterType();
	public abstract VisualProperty getSibling();
	public abstract String getValueString();
	public abstract VisualObject getVisualObject();
	public abstract void setReferencedVisualObjectID(int newID);
	public abstract boolean setValueString(String newValueString);
	public abstract boolean isArray();
	public abstract boolean isBound();
	public abstract boolean isCustom();
	public abstract boolean isCustomEditor();
	public abstract boolean isDefault();
	public abstract boolean isEditable();
	public abstract boolean isEnumerated();
	public abstract boolean isFolder();
	public abstract boolean isInvisible();
	public abstract boolean isMapped();
	public abstract boolean isObjectReferenceProperty();
	public abstract boolean isPaintable();
	public abstract boolean isUserGroup();
	public abstract boolean isValid();
}
