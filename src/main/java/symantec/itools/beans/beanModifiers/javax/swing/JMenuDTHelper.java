/*
 * Drag-and-drop rules for a menu: it may sit in a menu bar, another menu or a popup menu, and may
 * hold menu items, separators and menus. Each abort method returns the negation of the opposite
 * can method.
 */
package symantec.itools.beans.beanModifiers.javax.swing;

import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.beans.DesignTimeDnd;

public class JMenuDTHelper implements DesignTimeDnd
{
  public boolean abortAcceptDrag(VisualObject boPotentialParent) {
      if (canDragOnto(boPotentialParent)) {
	  return false;
      }
      return true;
  }


  public boolean abortDragOnto(VisualObject boFromCont) {
      if (canAcceptDrag(boFromCont)) {
	  return false;
      }
      return true;
  }


  /**
   * JMenu is accepted here, so menus can be nested inside menus.
   */
  public boolean canAcceptDrag(VisualObject boFromCont) {
      if (boFromCont.isInstanceOf("javax.swing.JMenuItem")) {
	  return true;
      }
      if (boFromCont.isInstanceOf("javax.swing.JSeparator")) {
	  return true;
      }
      if (boFromCont.isInstanceOf("javax.swing.JMenu")) {
	  return true;
      }

      return false;
  }


  public boolean canDragOnto(VisualObject boToCont) {
      if (boToCont.isInstanceOf("javax.swing.JMenuBar")) {
	  return true;
      }
      if (boToCont.isInstanceOf("javax.swing.JMenu")) {
	  return true;
      }
      if (boToCont.isInstanceOf("javax.swing.JPopupMenu")) {
	  return true;
      }
      return false;
  }
}
