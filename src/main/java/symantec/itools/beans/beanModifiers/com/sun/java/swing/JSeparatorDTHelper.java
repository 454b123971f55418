/*
 * Drag-and-drop rules for a separator: it accepts nothing dropped onto it and may itself be
 * dropped only onto a menu or a popup menu.
 */
package symantec.itools.beans.beanModifiers.com.sun.java.swing;

import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.beans.DesignTimeDnd;

public class JSeparatorDTHelper implements DesignTimeDnd
{
  public boolean canAcceptDrag(VisualObject targetBean)
  {
    return false;
  }

  public boolean canDragOnto(VisualObject targetBean)
  {
    if(targetBean.isInstanceOf("javax.swing.JMenu"))
      return true;

    if(targetBean.isInstanceOf("javax.swing.JPopupMenu"))
      return true;

    return false;
  }

  public boolean abortAcceptDrag(VisualObject destBean)
  {
    if(canDragOnto(destBean))
      return false;

    return true;
  }

  /**
   * canAcceptDrag is always false, so this always returns true.
   */
  public boolean abortDragOnto(VisualObject srcBean)
  {
    if(canAcceptDrag(srcBean))
      return false;

    return true;
  }
}
