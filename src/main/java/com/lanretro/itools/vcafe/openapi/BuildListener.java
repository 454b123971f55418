package com.lanretro.itools.vcafe.openapi;

import java.util.EventListener;

/**
 * Told before and after a project is built.
 */
public interface BuildListener extends EventListener {
	/**
	 * Paired with doneBuildingProject, which also reports the build's int result.
	 */
	void aboutToBuildProject(VisualProject project);
	void doneBuildingProject(VisualProject project, int result);
}
