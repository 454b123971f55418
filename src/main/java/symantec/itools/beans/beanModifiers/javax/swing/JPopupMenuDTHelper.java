/*
 * Drag-and-drop rules for a popup menu: it may hold menu items, separators and menus, but may not
 * be dropped onto anything. Unlike the other helpers, its abort methods do not consult the can
 * methods.
 */
package symantec.itools.beans.beanModifiers.javax.swing;

import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.beans.DesignTimeDnd;

public class JPopupMenuDTHelper implements DesignTimeDnd {
  /**
   * Returns false for any object instead of negating canDragOnto.
   */
  public boolean abortAcceptDrag(VisualObject boPotentialParent) {
      return false;
      }
  public boolean abortDragOnto(VisualObject boFromCont) {
      return false;
      }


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


  /**
   * Always false, so no container accepts a popup menu as a dragged child.
   */
  public boolean canDragOnto(VisualObject boToCont) {
      return false;
  }

}
