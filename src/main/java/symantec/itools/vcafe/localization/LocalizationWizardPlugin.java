package symantec.itools.vcafe.localization;

import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualProject;
import com.lanretro.itools.vcafe.openapi.plugin.PlugInLocalDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.util.ResourceBundle;

/**
 *  Implements the actual plug-in UI as well as basic plug-in initialization.
 */
public class LocalizationWizardPlugin extends PlugInLocalDialog
{
  /**
   *  The plug-in's UI.
   */
  private LocalizationWizard sampleFrame;
  /**
   * The same wizard bundle that LocalizationUtilities loads.
   */
  private ResourceBundle resBundle = ResourceBundle.getBundle("symantec.itools.vcafe.localization.LocalizationWizardBundle");
  /**
   *  Plugin base constructor.  Just instantiates the plug-in UI.
   */
  public LocalizationWizardPlugin()
  {
    // The UI is built once, here. getPlugInUI always returns this same instance.
    sampleFrame = new LocalizationWizard();
  }

  /**
   * Before closing, pending edits are written back through stringFinder and the IDE undo history
   * is cleared. onWindowClosing runs the same two steps.
   */
  public boolean destroyOnClose()
  {
  	LocalizationWizard.stringFinder.doUpdateFile();
    VisualCafe.getVisualCafe().clearUndo();

    return true;
  }
  /**
   *  Returns the plug-in's UI as a Component object.
   */
  public Component getPlugInUI()
  {
    return sampleFrame;
  }
  public Point getPreferredLocation()
  {
  	return sampleFrame.getPreferredLocation();
   }
  /**
   *  Gets the preferred size of the plug-in dialog.
   *
   *  @return The fixed default dimensions for the dialog box.
   */
  public Dimension getPreferredSize()
  {
    // A fixed size, whatever the UI's own preferred size.
    return new Dimension(500,280);
  }
  /**
   *  Retrieves the plug-in's preferred title.
   */
  public String getTitle()
  {
    return resBundle.getString("Localization_Tool");
  }
  /**
   *  Retrieves the help topic to launch when 'Help' is selected.
   *
   *  @return The help topic as an int.
   */
  public int getWinHelpId()
  {
    return 0x00040007;
  }
  /**
   *  Overrides the parent return value so that it returns true.
   */
  public boolean isResizable()
  {
    return true;
  }
  /**
   *  Tells the plug-in that it is closing so that proper clean-up can
   *    take place.
   */
  public void onWindowClosing()
  {
  	// Same clean-up as destroyOnClose. Keep the two in step.
  	LocalizationWizard.stringFinder.doUpdateFile();
  	VisualCafe.getVisualCafe().clearUndo();
  }
  /**
   *  Sets the parent frame/window for this dialog.
   */
  public void setParentFrame(Frame frame)
  {
    // Forwarded so the UI knows its owner frame.
    sampleFrame.setParentFrame(frame);
  }
  /**
   *  Sets the target VisualProject for the plug-in; this plug-in ignores it.
   */
  public void setProject(VisualProject p)
  {

  }
}
