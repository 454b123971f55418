/*
 * Receives a project's option changes as callbacks that each name the project. optionsChanged also
 * names the category that changed.
 */
package com.lanretro.itools.vcafe.openapi.options;

import com.lanretro.itools.vcafe.openapi.VisualProject;

import java.util.EventListener;

/**
 * Told when a project's options change.
 */
public interface ProjectOptionSetListener extends EventListener {
	void aboutToChangeOptions(VisualProject project);
	void doneChangingOptions(VisualProject project);
	void optionsChanged(VisualProject project, OptionSetCategory category);
}
