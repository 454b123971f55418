package com.lanretro.itools.vcafe.openapi;

/**
 * A tree of VisualObjects: a project's object library or the Component Library.
 */
public interface VisualRepository {
	/**
	 * Takes a sibling as well as a parent, so the caller chooses the position among the children
	 * too.
	 */
	boolean addObject(VisualObject visualObject, VisualObject parentVisualObject, VisualObject siblingVisualObject);
	VisualObject[] getChildren(VisualObject parentVisualObject);
	VisualObject getObject(int index);
	VisualObject[] getObjects();
	VisualObject getRootObject();
	boolean removeObject(VisualObject visualObject);
}
