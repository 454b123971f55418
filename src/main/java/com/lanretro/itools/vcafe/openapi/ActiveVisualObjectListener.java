package com.lanretro.itools.vcafe.openapi;

import java.util.EventListener;

/**
 * Told when the active (selected) VisualObject changes.
 */
public interface ActiveVisualObjectListener extends EventListener {
	/**
	 * Receives the object that has just become active.
	 */
	void activeVisualObjectChanged(VisualObject visualObject);
}
