/*
 * Abstract handle on an open project: its files, options, attributes, build manager, class loader
 * and design-time class objects. The nested ProjectInputStream reads serialized objects so that
 * their classes come from the project's own class loader. It falls back to the default lookup when
 * that loader is null or cannot find the class.
 */
package com.lanretro.itools.vcafe.openapi;

import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;
import com.lanretro.itools.vcafe.openapi.options.ProjectOptionSet;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * A project open in Visual Cafe.
 *
 * @see symantec.itools.vcafe.visual.PVisualProject
 */
public abstract class VisualProject {
	/**
	 * Reads objects saved with a project; classes are loaded by the
	 * project's class loader and readers can ask which project it is.
	 */
	public class ProjectInputStream extends ObjectInputStream {
		public ProjectInputStream(InputStream in) throws IOException {
			super(in);
		}

		public VisualProject getProject() {
			// As an inner class, each stream is bound to the project that created it, so code that
			// reads objects can reach that project.
			return VisualProject.this;
		}

		protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
			ClassLoader loader = getClassLoader();
			// A null result from getClassLoader skips straight to the default lookup below.
			if (loader != null) {
				try {
					// Passing false loads the class without running its static initializers at
					// this point.
					return Class.forName(desc.getName(), false, loader);
				} catch (ClassNotFoundException e) {
				}
			}
			// Reached when there is no project loader or when the loader threw
			// ClassNotFoundException; ObjectInputStream's own lookup then decides and may throw in
			// turn.
			return super.resolveClass(desc);
		}
	}

	public abstract DTClass registerDTClassObject(DTClass dtClassObject, boolean overwrite);
	public abstract ProjectFile addFile(File f);
	public abstract void addProjectListener(ProjectListener l);
	public abstract void removeProjectListener(ProjectListener l);
	public abstract void createNewInteraction(VisualObject source, VisualObject target, boolean explicitPreferEditor);
	public abstract Attributes getAttributes();
	public abstract BuildManager getBuildManager();
	public abstract ClassLoader getClassLoader();
	public abstract DTClass getDTClassObject(String className);
	public abstract URL getDocumentBase() throws MalformedURLException;
	public abstract File getFile();
	public abstract VisualRepository getObjectLibrary();
	public abstract ProjectOptionSet getOptionSet();
	public abstract ProjectFile getProjectFile(String filename);
	public abstract ProjectFile getProjectFile(int projectFileID);
	public abstract ProjectFile[] getProjectFiles(int aProjectFileType);
	public abstract String getProjectName();
	public abstract ProjectFile[] getSelectedFiles();
	public abstract VisualObject[] getSelectedObjects();
	public abstract int getSelectedTab();
	public abstract boolean isValid();
	public abstract void removeFile(ProjectFile f);
	public abstract void removeFile(File f);
	public abstract void renameFile(ProjectFile f, String newName, boolean IsAddOrRemoveProviderClient);
	public abstract void resumeBackgroundParser(boolean wait);
	public abstract void suspendBackgroundParser(boolean wait);
	public abstract void save();
	public abstract void setModified();
	public abstract void setProjectType(int aProjectType);
}
