/*
 * Entry point through which a plug-in reaches the running IDE: projects, source files, the
 * selection, the component library, the clipboard, menus, options, undo and the design-time look
 * and feel. The environment sets the static visualCafe field, and getVisualCafe returns it. Every
 * other operation except the one-argument setActiveObjects is abstract and supplied by the
 * concrete subclass. Paired add and remove methods let a plug-in follow active-object, DT,
 * project-system, source-file and property changes.
 */
package com.lanretro.itools.vcafe.openapi;

import com.lanretro.itools.vcafe.openapi.datatransfer.VisualCafeClipboard;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTListener;
import com.lanretro.itools.vcafe.openapi.options.EnvironmentOptionSet;

import java.awt.Component;
import java.awt.MenuBar;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.LookAndFeel;

/**
 * The Visual Cafe environment as seen by a plug-in.
 * The one instance is made by the environment and answered by getVisualCafe().
 *
 * @see symantec.itools.vcafe.visual.PVisualCafe
 */
public abstract class VisualCafe {
	/**
	 * The one instance, set when the environment starts.
	 */
	protected static VisualCafe visualCafe;

	/**
	 * Undo command names for beginUndo().
	 */
	public static final String UNDOCUT = "Cut";
	public static final String UNDODELETE = "Delete";
	public static final String UNDODRAGDROP = "Drag and Drop";
	public static final String UNDOINSERT = "Insert";
	public static final String UNDOPASTE = "Paste";
	public static final String UNDOPROPERTYEDIT = "Property Edit";

	/**
	 * Returns the Visual Cafe environment.
	 */
	public static VisualCafe getVisualCafe() {
		// Returns the static field as it stands, so the result is null until something assigns
		// visualCafe.
		return visualCafe;
	}

	/**
	 * Selects the given objects, dropping the rest of the selection.
	 */
	public void setActiveObjects(VisualObject[] vo) {
		// Forwards to the two-argument form with includeRest false, so a subclass implements only
		// that form.
		setActiveObjects(vo, false);
	}

	public abstract void activatePropertySheet();
	public abstract void addActiveVisualObjectListener(ActiveVisualObjectListener l);
	public abstract void removeActiveVisualObjectListener(ActiveVisualObjectListener l);
	public abstract void addDTListener(DTListener l);
	public abstract void removeDTListener(DTListener l);
	public abstract void addProjectSystemListener(ProjectSystemListener l);
	public abstract void removeProjectSystemListener(ProjectSystemListener l);
	public abstract void addPropertyChangeListener(PropertyChangeListener l);
	public abstract void removePropertyChangeListener(PropertyChangeListener l);
	public abstract void addSourceFileListener(SourceFileListener l);
	public abstract void removeSourceFileListener(SourceFileListener l);
	public abstract void removeVisualObjectListener(VisualObjectListener l);
	/**
	 * Accepts the jar either as a path string or as a File.
	 */
	public abstract void addJarToLibrary(String filename);
	public abstract void addJarToLibrary(File file);
	/**
	 * beginUndo takes a command name such as the UNDO constants above, for example
	 * UNDOPROPERTYEDIT, which gives "Property Edit".
	 */
	public abstract void beginUndo(String undoCommandName);
	public abstract void endUndo();
	public abstract void clearUndo();
	public abstract VisualProject createEmptyProject();
	public abstract VisualObject[] getActiveObjects();
	public abstract Attributes getAttributes();
	public abstract Rectangle getClientAreaBounds();
	public abstract VisualCafeClipboard getClipboard();
	public abstract ComponentLibrary getComponentLibrary();
	public abstract VisualMenu getContextualMenu(int menucode);
	public abstract LookAndFeel getDesignTimeLookAndFeel();
	public abstract String getDirectory();
	public abstract EnvironmentOptionSet getEnvironmentOptionSet();
	public abstract SourceFile getFrontmostSourceFile();
	public abstract Object getFrontmostWindow();
	public abstract String getInstallDirectory();
	public abstract Rectangle getMainFrameBounds();
	public abstract MenuBar getMenuBar();
	public abstract VisualProject getProject(String name);
	public abstract VisualProject[] getProjects();
	public abstract SourceFile getSourceFile(String name);
	public abstract SourceFile getSourceFile(File file);
	public abstract SourceFile[] getSourceFiles();
	public abstract VisualProject getTargetProject();
	public abstract void invokeHelp(int helpid);
	public abstract boolean isMDIEnabled();
	public abstract boolean isUseSwing103PackageNames();
	/**
	 * The AndWait variant below differs in that the caller waits until target has run.
	 */
	public abstract void runInMainUIThread(Runnable target);
	public abstract void runInMainUIThreadAndWait(Runnable target);
	/**
	 * includeRest decides whether the rest of the current selection is kept; the one-argument
	 * overload above passes false.
	 */
	public abstract void setActiveObjects(VisualObject[] vo, boolean includeRest);
	/**
	 * The String overload takes the class name of a look and feel and declares the reflective
	 * exceptions ClassNotFoundException, InstantiationException and IllegalAccessException, which
	 * callers must handle; the next overload takes a LookAndFeel that is already built.
	 */
	public abstract void setDesignTimeLookAndFeel(String className) throws ClassNotFoundException, InstantiationException, IllegalAccessException;
	public abstract void setDesignTimeLookAndFeel(LookAndFeel newLookAndFeel);
	public abstract boolean setDirectory(String dir);
	public abstract void setMessageText(String s);
	public abstract void startWaitCursor();
	public abstract void stopWaitCursor();
	public abstract void updateDesignTimeLookAndFeelUI(Component component);
}
