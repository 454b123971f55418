package symantec.itools.vcafe.visual;

import com.lanretro.itools.vcafe.openapi.VisualProject;
import com.lanretro.itools.vcafe.openapi.plugin.PlugInGlobalFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.io.InputStream;
import java.io.OutputStream;

public class OpenAPITestbed extends PlugInGlobalFrame {

  /*
   *  Convenience method for closing the Frame which contains the plug-in
   *  UI.
   */
  public void close() {
    // parentFrame is null until setParentFrame is called, so calling this earlier throws.
    parentFrame.setVisible(false);
  }  // close()


  /*
   *  Returns the Frame which contains the plug-in UI.
   */
  public Frame getParentFrame() {
    return parentFrame;
  }  // getParentFrame()


  /*
   *  Returns the plug-in UI Component created by this PlugInGlobal.
   */
  public Component getPlugInUI() {
    // Each call builds a new panel and replaces the one setVisible consults.
    openapiTestPanel = new OpenAPITestPanel();
    return openapiTestPanel;
  }  // getPlugInUI()


  /*
   *  Returns the preferred dimensions for the plug-in UI Component
   *  created by this PlugInGlobal.
   */
  public Dimension getPreferredSize() {
    // Returns a copy, so callers cannot change preferredSize.
    return new Dimension(preferredSize);
  }  // getPreferredSize()


  /*
   *  Returns the title of the Frame which contains the plug-in UI.
   */
  public String getTitle() {
    return "openapi Testbed";
  }  // getTitle()


  /*
   *  Restore a previously saved state for this PlugInGlobal.
   */
  public void restoreState(InputStream is) {
  }  // restoreState()


  /*
   *  Save the current state of this PlugInGlobal.
   */
  public void saveState(OutputStream os) {
  }  // saveState()


  /*
   *  in response to a color change
   */
  public void setNewColors(Color windowBk, Color windowText, Color btnFace,
                           Color btnShadow) {
  }  // setNewColors()


  /*
   *  in response to a font change
   */
  public void setNewFont(Font f) {
  }  // setNewFont()


  /*
   *  Sets the parent Frame which contains the plug-in UI.
   */
  public void setParentFrame(final Frame kParent) {
    parentFrame = kParent;
  }  // setParentFrame()


  /*
   *  Set the current project.
   *
   *  @param proj The user's current project.
   */
  public void setProject(VisualProject proj) {
  }  // setProject()


  /**
   * Neither shows nor hides anything itself. It only calls TestGetFrontmostWindow(null) while that
   * test flag is set, and does nothing before getPlugInUI has run.
   */
  public void setVisible(boolean b) {
    if (openapiTestPanel != null && openapiTestPanel.testingGetFrontmostWindow == true)
      openapiTestPanel.TestGetFrontmostWindow(null);
  }


  protected OpenAPITestPanel openapiTestPanel;

  /**
   * 240 wide by 360 high.
   */
  Dimension preferredSize = new Dimension(240, 360);

  /*
   *  Frame which contains the plug-in UI.
   */
  protected Frame parentFrame;

}  // class OpenAPITestbed
