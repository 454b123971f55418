/*
 * Hosts a GridBagEditor in the IDE as a local plug-in frame. The constructor builds the editor and
 * hands it this plug-in. The host then asks this class for the UI, location, size, title and help
 * id, and passes the parent frame and visibility down to the editor. The title comes from the
 * separate plug-in bundle plus the name of the first active object.
 */
package symantec.itools.vcafe.gridbagSupport;

import javax.swing.JComponent;
import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.plugin.PlugInLocalFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Point;
import java.util.ResourceBundle;

/**
 * The gridBagEditor
 */
public class GridBagEditorPlugIn extends PlugInLocalFrame {
   /**
    * Built once in the constructor and reused by every UI, location, parent-frame and visibility
    * call.
    */
   private GridBagEditor editor;
   static ResourceBundle gridBagEditorPlugInBundle = ResourceBundle.getBundle("symantec.itools.vcafe.gridbagSupport.GridBagEditorPlugInBundle");

   public GridBagEditorPlugIn() {
      editor = new GridBagEditor(this);
      editor.setPlugin(this);
   }

   /**
    * @see com.lanretro.itools.vcafe.openapi.plugin.PlugInLocalFrame#getPlugInUI()
    */
   public Component getPlugInUI() {
      // Added with no constraint, the editor takes BorderLayout's center and fills the panel.
      Container panel = new Panel();
      panel.setLayout(new BorderLayout());
      panel.add(editor);
      return panel;
   }

   /**
    * @see com.lanretro.itools.vcafe.openapi.plugin.PlugInLocalFrame#getPreferredLocation()
    */
   public Point getPreferredLocation() {
      return editor.getPreferredLocation();
   }

   /**
    * @see com.lanretro.itools.vcafe.openapi.plugin.PlugInLocalFrame#getPreferredSize()
    */
   public Dimension getPreferredSize() {
      // Fixed at 426 by 277 rather than taken from the editor's own preferred size.
      return new Dimension(426, 277);
   }

   /**
    * @see com.lanretro.itools.vcafe.openapi.plugin.PlugInLocalFrame#getTitle()
    */
   public String getTitle() {
      VisualCafe vc = VisualCafe.getVisualCafe();
      // Needs at least one active object, since only comps[0] is read; with several selected the
      // title names the first, e.g. "GridBag Constraints Editor for button1".
      VisualObject[] comps = vc.getActiveObjects();
      return new StringBuffer(gridBagEditorPlugInBundle.getString("GridBag_Constraints_Editor_for")).append(comps[0].getName()).toString();
   }

   /**
    * @see com.lanretro.itools.vcafe.openapi.plugin.PlugInLocalFrame#getWinHelpId()
    */
   public int getWinHelpId() {
      return 262155;
   }

   public boolean isResizable() {
      return false;
   }

   public void setParentFrame(Frame parentFrame) {
      editor.setParentFrame(parentFrame);
   }

   /**
    * Forwards visibility to the editor component alone; the superclass setVisible is not called.
    */
   public void setVisible(boolean vis) {
      ((JComponent) editor).setVisible(vis);
   }

}
