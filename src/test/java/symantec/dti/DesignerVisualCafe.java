package symantec.dti;

import com.lanretro.itools.vcafe.openapi.*;
import com.lanretro.itools.vcafe.openapi.datatransfer.VisualCafeClipboard;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTListener;
import com.lanretro.itools.vcafe.openapi.options.EnvironmentOptionSet;

import java.awt.Component;
import java.awt.MenuBar;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;

import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

// The environment the designer asks for its design-time look and feel: the
// current one; the rest of the Open API is not used by the designer.
class DesignerVisualCafe extends VisualCafe
{
	private PropertyChangeSupport changes = new PropertyChangeSupport(this);

	static void install()
	{
		if (visualCafe == null)
			visualCafe = new DesignerVisualCafe();
	}

	public void activatePropertySheet() {  }
	public void addActiveVisualObjectListener(ActiveVisualObjectListener l) {  }
	public void removeActiveVisualObjectListener(ActiveVisualObjectListener l) {  }
	public void addDTListener(DTListener l) {  }
	public void removeDTListener(DTListener l) {  }
	public void addProjectSystemListener(ProjectSystemListener l) {  }
	public void removeProjectSystemListener(ProjectSystemListener l) {  }
	public void addPropertyChangeListener(PropertyChangeListener l) { changes.addPropertyChangeListener(l); }
	public void removePropertyChangeListener(PropertyChangeListener l) { changes.removePropertyChangeListener(l); }
	public void addSourceFileListener(SourceFileListener l) {  }
	public void removeSourceFileListener(SourceFileListener l) {  }
	public void removeVisualObjectListener(VisualObjectListener l) {  }
	public void addJarToLibrary(String filename) {  }
	public void addJarToLibrary(File file) {  }
	public void beginUndo(String undoCommandName) {  }
	public void endUndo() {  }
	public void clearUndo() {  }
	public VisualProject createEmptyProject() { return null; }
	public VisualObject[] getActiveObjects() { return null; }
	public Attributes getAttributes() { return null; }
	public Rectangle getClientAreaBounds() { return null; }
	public VisualCafeClipboard getClipboard() { return null; }
	public ComponentLibrary getComponentLibrary() { return null; }
	public VisualMenu getContextualMenu(int menucode) { return null; }
	public LookAndFeel getDesignTimeLookAndFeel() { return UIManager.getLookAndFeel(); }
	public String getDirectory() { return null; }
	public EnvironmentOptionSet getEnvironmentOptionSet() { return null; }
	public SourceFile getFrontmostSourceFile() { return null; }
	public Object getFrontmostWindow() { return null; }
	public String getInstallDirectory() { return null; }
	public Rectangle getMainFrameBounds() { return null; }
	public MenuBar getMenuBar() { return null; }
	public VisualProject getProject(String name) { return null; }
	public VisualProject[] getProjects() { return null; }
	public SourceFile getSourceFile(String name) { return null; }
	public SourceFile getSourceFile(File file) { return null; }
	public SourceFile[] getSourceFiles() { return null; }
	public VisualProject getTargetProject() { return null; }
	public void invokeHelp(int helpid) {  }
	public boolean isMDIEnabled() { return false; }
	public boolean isUseSwing103PackageNames() { return false; }
	public void runInMainUIThread(Runnable target) {  }
	public void runInMainUIThreadAndWait(Runnable target) {  }
	public void setActiveObjects(VisualObject[] vo, boolean includeRest) {  }
	public void setDesignTimeLookAndFeel(String className) throws ClassNotFoundException, InstantiationException, IllegalAccessException {  }
	public void setDesignTimeLookAndFeel(LookAndFeel newLookAndFeel) {  }
	public boolean setDirectory(String dir) { return false; }
	public void setMessageText(String s) {  }
	public void startWaitCursor() {  }
	public void stopWaitCursor() {  }
	public void updateDesignTimeLookAndFeelUI(Component component) { SwingUtilities.updateComponentTreeUI(component); }
}
