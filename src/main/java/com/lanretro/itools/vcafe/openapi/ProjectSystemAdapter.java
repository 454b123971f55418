/*
 * Gives all four ProjectSystemListener callbacks empty bodies, so a subclass overrides only the
 * project-system events it needs.
 */
package com.lanretro.itools.vcafe.openapi;

/**
 * A ProjectSystemListener that does nothing.
 */
public abstract class ProjectSystemAdapter implements ProjectSystemListener {
	public void activeProjectChanged(VisualProject project) {
	}
	public void projectClosed(VisualProject project) {
	}
	public void projectCreated(VisualProject project) {
	}
	public void projectOpened(VisualProject project) {
	}
}
