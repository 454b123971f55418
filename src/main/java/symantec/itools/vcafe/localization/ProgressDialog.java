/*
 * A small fixed-size dialog with a header label and a sub label, driven entirely through static
 * methods while code generation runs. showDialog builds the instance under the IDE's parent frame
 * and stores it in the static dialog field. setHeaderText and setSubText then change the labels
 * and repaint at once, and a null header hides the dialog and clears the state. Calls made before
 * showDialog or after closing do nothing because dialog is null. Labels, bounds and the open flag
 * are static, so only one dialog is tracked at a time.
 */
package symantec.itools.vcafe.localization;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.RepaintManager;
import com.lanretro.itools.vcafe.openapi.VisualCafe;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.ResourceBundle;

import symantec.itools.vcafe.visual.PVisualCafe;

/**
 *  Small dialog showing the progress of code generation.
 */
public class ProgressDialog extends JDialog
{
  Frame parentFrame;
  static JLabel headerText = null;
  static JLabel subText = null;
  static ResourceBundle progressDialogBundle = ResourceBundle.getBundle("symantec.itools.vcafe.localization.ProgressDialogBundle");
  static JDialog dialog = null;
  /**
   * Set by showDialog right after the dialog is shown, then reused as the repaint area for every
   * label update.
   */
  static Rectangle r = null;
  static boolean isOpen;
  static boolean m_Debug = false;

  /**
   *  Constructs the progress dialog UI.
   */
  public ProgressDialog(Frame f)
  {
    super(f);
       
    if (m_Debug)
    {
      System.out.println("opening progress dialog");
    }

    // Marked open as soon as it is constructed, before it is made visible; only a null header
    // resets it.
    isOpen = true;    
    
    headerText = new JLabel();
    subText = new JLabel();
    // With no layout manager, each label keeps the pixel bounds given below inside the 250x90
    // window.
    this.getContentPane().setLayout(null);
    this.setSize(250,90);
    headerText.setText(progressDialogBundle.getString("jLabel1_text"));
    headerText.setFont(new Font("Dialog", 1, 12));
    headerText.setBounds(20,10,230,20);
    
    this.getContentPane().add(headerText);
    subText.setFont(new Font("Dialog", 1, 12));
    subText.setBounds(100,30,120,20);
    this.getContentPane().add(subText);
  }
  
  /**
   * Centers using the preferred size, while setVisible centers on the fixed 250x90 size.
   */
  public Point getPreferredLocation()
  {
    Point location = new Point();

    Toolkit toolkit = Toolkit.getDefaultToolkit();
    Dimension screenSize = toolkit.getScreenSize();
    Dimension d = super.getPreferredSize();

    location.x = (screenSize.width - d.width) >> 1;
    location.y = (screenSize.height - d.height) >> 1;
    return location;
  }

  static boolean isOpen()
  {
    return isOpen;
  }

  static void setHeaderText(String s)
  {
    if (dialog == null)
    {
      return;
    }
    String text = s;
    if (text == null)
    {
      // A null header is the close signal; it hides the dialog and drops the reference so later
      // updates are ignored.
      dialog.setVisible(false);
      if (m_Debug)
      {
        System.out.println("set visible false progress dialog");
      }
      dialog = null;
      isOpen = false;
      if (m_Debug)
      {
        System.out.println("closed progress dialog");
      }
      return;
    }
    headerText.setText(s);
    // Each new header clears the sub text.
    setSubText("");
    dialog.getRootPane().repaint(r);
    // paintDirtyRegions paints immediately, so the new text appears without waiting for a later
    // repaint from the event queue.
    RepaintManager.currentManager(dialog).paintDirtyRegions();
  }
  
  public void setParentFrame(Frame frame)
  {
    parentFrame = frame;
  }

  static void setSubText(String s)
  {
    if (dialog == null)
    {
      return;
    }
    subText.setText(s);
    dialog.getRootPane().repaint(r);
    RepaintManager.currentManager(dialog).paintDirtyRegions();
  }

  public void setVisible(boolean b)
  {
    if (b == true)
    {
      Point location = new Point();

      Toolkit toolkit = Toolkit.getDefaultToolkit();
      Dimension screenSize = toolkit.getScreenSize();
      Dimension d = super.getPreferredSize();

      // Uses the constructor's fixed 250x90 size; on a 1024x768 screen the dialog goes to (387,
      // 339).
      location.x = (screenSize.width - 250) >> 1;
      location.y = (screenSize.height - 90) >> 1;

      this.setLocation(location);
    }
    super.setVisible(b);
  }

  static void showDialog()
  {
    Frame f = ( (PVisualCafe) VisualCafe.getVisualCafe()).getParentFrame();
    dialog = new ProgressDialog(f);
    dialog.setVisible(true);
    // r must be recorded here because setHeaderText and setSubText repaint with it.
    r = dialog.getBounds();
    dialog.getRootPane().repaint(r);
    RepaintManager.currentManager(dialog).paintDirtyRegions();
  }

}
