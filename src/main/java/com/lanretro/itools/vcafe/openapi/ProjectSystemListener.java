package com.lanretro.itools.vcafe.openapi;

import java.util.EventListener;

/**
 * Told when projects are created, opened, closed or made active.
 * @see ProjectSystemAdapter
 */
public interface ProjectSystemListener extends EventListener {
	void activeProjectChanged(VisualProject project);
	/**
	 * Has the same signature as ProjectListener.projectClosed, so a class implementing both
	 * answers both with one method.
	 */
	void projectClosed(VisualProject project);
	void projectCreated(VisualProject project);
	void projectOpened(VisualProject project);
}
