package com.lanretro.itools.vcafe.openapi.beans;

import com.lanretro.itools.vcafe.openapi.VisualObject;

/**
 * Named in a BeanDescriptor, lets a bean decide at design time what may be
 * dragged onto it and what it may be dragged onto.
 */
public interface DesignTimeDnd {
	/**
	 * canAcceptDrag is given the object being dropped; the other three methods are given the
	 * target.
	 */
	boolean abortAcceptDrag(VisualObject target);
	boolean abortDragOnto(VisualObject target);
	boolean canAcceptDrag(VisualObject droppedComponent);
	boolean canDragOnto(VisualObject target);
}
