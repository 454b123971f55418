/*
 * Gives every ProjectListener callback a default body so that a subclass overrides only the
 * project events it needs. Every void callback is empty, and the one callback with a result,
 * aboutToSaveProject, answers true.
 */
package com.lanretro.itools.vcafe.openapi;

/**
 * A ProjectListener that does nothing; aboutToSaveProject lets the save go on.
 */
public abstract class ProjectAdapter implements ProjectListener {
	public void aboutToChangeProjectEntries(VisualProject project) {
	}
	public void aboutToRunProject(VisualProject project) {
	}
	public void aboutToSaveAll(VisualProject project) {
	}
	/**
	 * A subclass that overrides this and returns false stops the save; keeping this default lets
	 * every save proceed.
	 */
	public boolean aboutToSaveProject(VisualProject project) {
		return true;
	}
	public void doneChangingProjectEntries(VisualProject project) {
	}
	public void doneRunningProject(VisualProject project) {
	}
	public void doneSavingAll(VisualProject project) {
	}
	public void doneSavingProject(VisualProject project) {
	}
	public void projectClosed(VisualProject project) {
	}
	public void projectOptionSetChanged(VisualProject project) {
	}
	public void projectOptionsChanged(VisualProject project) {
	}
	public void projectMoved(VisualProject project, String oldPath, String newPath) {
	}
	public void projectFileAdded(VisualProject project, ProjectFile projectFile, int addedBy) {
	}
	public void projectFileRemoved(VisualProject project, ProjectFile projectFile, int removedBy) {
	}
	public void projectFileRenamed(VisualProject project, ProjectFile projectFile, String oldName, String newName) {
	}
}
