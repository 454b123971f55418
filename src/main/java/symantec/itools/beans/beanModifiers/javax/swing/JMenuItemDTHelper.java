/*
 * A menu item may be dropped only onto a JMenu or JPopupMenu, and it never accepts children; each
 * abort method negates the opposite can method.
 */
package symantec.itools.beans.beanModifiers.javax.swing;

import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.beans.DesignTimeDnd;

public class JMenuItemDTHelper implements DesignTimeDnd
{
  public  boolean abortAcceptDrag(VisualObject boPotentialParent)
  {
      if (canDragOnto(boPotentialParent)) return false; else return true;
  }


  public  boolean abortDragOnto(VisualObject boFromCont)
  {
      if (canAcceptDrag(boFromCont)) return false; else return true;
  }


  /**
   * Always false, so abortDragOnto always returns true for a menu item.
   */
  public  boolean canAcceptDrag(VisualObject boDragged)
  {
      return false;
  }


  public  boolean canDragOnto(VisualObject boParentPotential)
  {
      if (boParentPotential.isInstanceOf("javax.swing.JMenu"))  return true;
      if (boParentPotential.isInstanceOf("javax.swing.JPopupMenu"))  return true;
      return false;
  }
}
