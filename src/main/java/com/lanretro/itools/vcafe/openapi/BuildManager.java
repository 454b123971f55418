/*
 * Lets a plug-in rebuild a whole project and follow each build through listeners.
 */
package com.lanretro.itools.vcafe.openapi;

/**
 * Builds a project.
 */
public interface BuildManager {
	void addBuildListener(BuildListener l);
	boolean rebuildAll(boolean launchOnSuccess);
}
