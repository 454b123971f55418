/*
 * Works like the Auto JAR dialog but takes its title from its own bundle: it sits on the project
 * menu at 450 by 150 and builds a DeploymentPlugInUI over itself. close hides the frame given to
 * setParentFrame, and setVisible and onWindowClosing act on the UI made by getPlugInUI, so both
 * must be called first.
 */
package symantec.itools.vcafe.deployment;

import com.lanretro.itools.vcafe.openapi.plugin.PlugInLocalDialog;
import com.lanretro.itools.vcafe.openapi.plugin.PlugInWindow;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.util.ResourceBundle;

public class DeploymentPlugIn extends PlugInLocalDialog implements Deployer {

private DeploymentPlugInUI ui;
private Frame parentFrame;
static ResourceBundle deploymentPlugInBundle = ResourceBundle.getBundle("symantec.itools.vcafe.deployment.DeploymentPlugInBundle");


/**
 * centerAt
 */
public int centerAt() {
	return 1;
}/**
 * close
 */
public void close() {
	parentFrame.setVisible(false);
}/**
 * getHostMenuName
 */
public static String getHostMenuName() {
	return PlugInWindow.PROJECT;
}/**
 * getParentFrame
 */
public Frame getParentFrame() {
	return parentFrame;
}/**
 * getPlugInUI
 */
public Component getPlugInUI() {
	// A fresh UI replaces any earlier one on every call.
	ui = new DeploymentPlugInUI(this);
    return ui;
}/**
 * getPreferredSize
 */
public Dimension getPreferredSize() {
	return new Dimension(450, 150);
}/**
 * getTitle
 */
public String getTitle() {
	return deploymentPlugInBundle.getString("DeploymentPlugIn_return");
}/**
 * getWinHelpId
 */
public int getWinHelpId() {
	return 0x40006;
}/**
 * isResizable
 */
public boolean isResizable() {
	return true;
}/**
 * onWindowClosing
 */
public void onWindowClosing() {
      ui.setVisible(false);
}/**
 * setParentFrame
 */
public void setParentFrame(Frame parentFrame) {
	this.parentFrame = parentFrame;
}/**
 * setVisible
 */
public void setVisible(boolean b) {
	// Only showing is forwarded; a false argument leaves the UI unchanged.
	if (b)
	      ui.setVisible(true);
}
}
