/*
 * Callbacks for changes in the designer's object tree: a child added or deleted, an object
 * replaced, added, deleted or removed, a description changed, and properties added, deleted or
 * changed.
 */
package com.lanretro.itools.vcafe.openapi;

import java.util.EventListener;

/**
 * Told of changes to a VisualObject and its children.
 * @see VisualObjectAdapter
 */
public interface VisualObjectListener extends EventListener {
	void childAdded(VisualObject parent, VisualObject child);
	void childDeleted(VisualObject parent, VisualObject child);
	void objectReplaced(VisualObject oldObject, VisualObject newObject);
	void descriptionChanged(VisualObject visualObject);
	void objectAdded(VisualObject visualObject);
	void objectDeleted(VisualObject visualObject);
	void objectRemoved(VisualObject visualObject);
	void propertyAddedDeleted(VisualObject visualObject);
	void propertyChanged(VisualObject visualObject, short propertyIndex);
}
