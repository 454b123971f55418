/*
 * Plug-in dialog that hosts a TabOrderEditor and shows it as its UI. The constructor hands the
 * editor the objects active in VisualCafe at that moment. Preferred size, title and parent frame
 * are all delegated to the editor.
 */
package symantec.itools.vcafe.swing.taborder;

import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.plugin.PlugInLocalDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;

public class TabOrderPlugInView extends PlugInLocalDialog
{
  //=========================== Member Variables ===============================

  protected TabOrderEditor		tabOrderEditor;

  //============================== Constructors ================================

  public TabOrderPlugInView () 
  { 
    super ();
    // The editor must exist before the active objects are read so that it can receive them
    // straight away.
    tabOrderEditor = new TabOrderEditor ();

    VisualCafe visualCafe = VisualCafe.getVisualCafe ();
    VisualObject[] visualObjects = visualCafe.getActiveObjects ();

    tabOrderEditor.setTargetVisualObjects (visualObjects);
  }

  public int centerAt ()
  {
    return 2;
  }

  public boolean destroyOnClose ()
  {
    return true;
  }

  public Component getPlugInUI()
  {
    return tabOrderEditor;
  }

  public Dimension getPreferredSize ()
  {
    return tabOrderEditor.getPreferredSize ();
  }

  public String getTitle ()
  {
    return tabOrderEditor.getTitle ();
  }

  public int  getWinHelpId()
  {
    return 262146;
  }

  public boolean isResizable()
  {
    return true;
  }

  public void setParentFrame(final Frame f)
  {
    tabOrderEditor.setParentFrame (f);
  }
}
