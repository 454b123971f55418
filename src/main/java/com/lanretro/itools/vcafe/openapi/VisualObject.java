/*
 * Abstract view of one designer object: its class, name, properties and icon, its place in a tree
 * of parent, first child and sibling, and actions such as inserting, copying, instantiating and
 * opening editors. Validity comes from the abstract isValid, and checkValidity turns a false
 * result into InvalidVisualObjectException. isRootObject is derived from getRootObject.
 */
package com.lanretro.itools.vcafe.openapi;

import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;

import java.awt.Image;

/**
 * An object on a form or in the component library, as the form designer holds it.
 *
 * @see symantec.itools.vcafe.visual.PVisualObject
 */
public abstract class VisualObject implements Cloneable {
	/**
	 * Throws InvalidVisualObjectException if this object is no longer valid.
	 */
	public void checkValidity() {
		if (!isValid())
			throw new InvalidVisualObjectException();
	}

	/**
	 * True if this object is the root of its form.
	 */
	public boolean isRootObject() {
		// Compares with ==, so the result is true only when getRootObject returns this exact
		// instance; a separate copy of the object does not count.
		return getRootObject() == this;
	}

	/**
	 * Redeclares Object.clone as public and abstract, so every subclass supplies its own copy and
	 * any caller can invoke it.
	 */
	public abstract Object clone();
	public abstract void addVisualObjectListener(VisualObjectListener vol, boolean getAll);
	public abstract void removeVisualObjectListener(VisualObjectListener vol);
	public abstract boolean canInsert(VisualObject newVisualObject);
	public abstract boolean canPasteClipboardContents();
	public abstract void copyToClipboard();
	public abstract VisualObject findChildByName(String name);
	public abstract VisualProperty findProperty(String name);
	public abstract String getClassName();
	public abstract Class getClassObject() throws ClassNotFoundException;
	public abstract DTClass getDTClassObject();
	public abstract VisualProperty getDefaultProperty();
	public abstract VisualObject getFirstChild();
	public abstract int getFlags();
	public abstract Image getIcon(int type);
	public abstract String getJarName();
	public abstract String getName();
	public abstract int getNumProperties();
	public abstract int getObjectID();
	public abstract String getPackageName();
	public abstract VisualObject getParent();
	public abstract ProjectFile getProjectFile();
	public abstract int getProjectFileID();
	public abstract VisualObject getRootObject();
	public abstract String getShortClassName();
	public abstract VisualObject getSibling();
	public abstract VisualProject getVisualProject();
	public abstract VisualRepository getVisualRepository();
	public abstract boolean insert(VisualObject child, VisualObject before, int insertFlags);
	/**
	 * Both instantiate and updateInstanceProperty take a PropertyInstanceGetter as their delegate,
	 * and its getORPInstance answers the instance that an object reference property refers to.
	 */
	public abstract Object instantiate(PropertyInstanceGetter delegate) throws ClassNotFoundException, InstantiationException, IllegalAccessException;
	public abstract void invokeEditor();
	public abstract void invokeSourceEditor();
	public abstract boolean isInstanceOf(String className);
	public abstract boolean isJavaObject();
	public abstract boolean isValid();
	public abstract void setActiveObject();
	public abstract Object updateInstanceProperty(int which, Object instance, PropertyInstanceGetter delegate) throws ClassNotFoundException, InstantiationException, IllegalAccessException;
}
