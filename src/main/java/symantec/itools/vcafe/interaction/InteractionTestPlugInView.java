/*
 * Plug-in frame that shows an InteractionTestPanel as its UI and takes its size and title from
 * that panel. Closing hides the parent frame that the host set through setParentFrame. Saving and
 * restoring state, color, font and project updates do nothing, and setVisible only logs.
 */
package symantec.itools.vcafe.interaction;

import com.lanretro.itools.vcafe.openapi.VisualProject;
import com.lanretro.itools.vcafe.openapi.plugin.PlugInGlobalFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.io.InputStream;
import java.io.OutputStream;

public class InteractionTestPlugInView extends PlugInGlobalFrame {
	/**
	 * Built during field initialization with this view as its owner, so the panel exists before
	 * the constructor body runs.
	 */
	protected InteractionTestPanel testPanel = new InteractionTestPanel(this);
	protected Frame parentFrame;

	public InteractionTestPlugInView() {
	}

	public void close() {
		// Needs setParentFrame to have run first, since parentFrame starts out null.
		parentFrame.setVisible(false);
	}

	public Frame getParentFrame() {
		return parentFrame;
	}

	public Component getPlugInUI() {
		return testPanel;
	}

	public Dimension getPreferredSize() {
		return testPanel.getPreferredSize();
	}

	public String getTitle() {
		return testPanel.getTitle();
	}

	public void restoreState(InputStream stream) {
	}

	public void saveState(OutputStream stream) {
	}

	public void setNewColors(Color background, Color foreground, Color bright, Color hot) {
	}

	public void setNewFont(Font font) {
	}

	public void setParentFrame(Frame frame) {
		parentFrame = frame;
	}

	public void setProject(VisualProject project) {
	}

	public void setVisible(boolean visible) {
		System.out.println(new StringBuffer("InteractionTestPlugInView.setVisible(").append(visible).append(")").toString());
	}
}
