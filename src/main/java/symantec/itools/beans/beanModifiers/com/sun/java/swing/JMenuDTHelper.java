package symantec.itools.beans.beanModifiers.com.sun.java.swing;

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


  public boolean canAcceptDrag(VisualObject boFromCont) {
      if (boFromCont.isInstanceOf("com.sun.java.swing.JMenuItem")) {
	  return true;
      }
      if (boFromCont.isInstanceOf("com.sun.java.swing.JSeparator")) {
	  return true;
      }
      if (boFromCont.isInstanceOf("com.sun.java.swing.JMenu")) {
	  return true;
      }

      return false;
  }


  public boolean canDragOnto(VisualObject boToCont) {
      if (boToCont.isInstanceOf("com.sun.java.swing.JMenuBar")) {
	  return true;
      }
      if (boToCont.isInstanceOf("com.sun.java.swing.JMenu")) {
	  return true;
      }
      if (boToCont.isInstanceOf("com.sun.java.swing.JPopupMenu")) {
	  return true;
      }
      return false;
  }
}
