/*
 * Callback interface through which a project reports edits to its file list, runs, saves, option
 * changes, moves and closing. Most events arrive as about-to and done pairs around one action,
 * such as aboutToSaveAll and doneSavingAll. aboutToSaveProject is the only method that returns a
 * value, which lets a listener veto a save.
 */
package com.lanretro.itools.vcafe.openapi;

import java.util.EventListener;

/**
 * Told of changes to a project.
 * @see ProjectAdapter
 */
public interface ProjectListener extends EventListener {
	void aboutToChangeProjectEntries(VisualProject project);
	void aboutToRunProject(VisualProject project);
	void aboutToSaveAll(VisualProject project);
	/**
	 * Returning false stops the save.
	 */
	boolean aboutToSaveProject(VisualProject project);
	void doneChangingProjectEntries(VisualProject project);
	void doneRunningProject(VisualProject project);
	void doneSavingAll(VisualProject project);
	void doneSavingProject(VisualProject project);
	void projectClosed(VisualProject project);
	void projectOptionSetChanged(VisualProject project);
	void projectOptionsChanged(VisualProject project);
	void projectMoved(VisualProject project, String oldPath, String newPath);
	void projectFileAdded(VisualProject project, ProjectFile projectFile, int addedBy);
	void projectFileRemoved(VisualProject project, ProjectFile projectFile, int removedBy);
	void projectFileRenamed(VisualProject project, ProjectFile projectFile, String oldName, String newName);
}
