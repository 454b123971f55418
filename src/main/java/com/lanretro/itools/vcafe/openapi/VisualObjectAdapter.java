/*
 * Gives each of the nine VisualObjectListener callbacks an empty body, so a subclass overrides
 * only the child, replacement, description, object or property events it wants. None of the
 * defaults does anything.
 */
package com.lanretro.itools.vcafe.openapi;

/**
 * A VisualObjectListener that does nothing.
 */
public abstract class VisualObjectAdapter implements VisualObjectListener {
	public void childAdded(VisualObject parent, VisualObject child) {
	}
	public void childDeleted(VisualObject parent, VisualObject child) {
	}
	public void objectReplaced(VisualObject oldObject, VisualObject newObject) {
	}
	public void descriptionChanged(VisualObject visualObject) {
	}
	public void objectAdded(VisualObject visualObject) {
	}
	public void objectDeleted(VisualObject visualObject) {
	}
	public void objectRemoved(VisualObject visualObject) {
	}
	public void propertyAddedDeleted(VisualObject visualObject) {
	}
	public void propertyChanged(VisualObject visualObject, short propertyIndex) {
	}
}
