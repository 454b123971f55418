/*
 * Sets where a menu bar may be dropped in the designer and what it may hold, then links it into
 * its parent's menu-bar property after a drop. The abort methods negate the can methods crosswise:
 * abortAcceptDrag asks canDragOnto, and abortDragOnto asks canAcceptDrag. onDrop fills the
 * property only when it holds no live reference, so an existing assignment is kept.
 */
package symantec.itools.beans.beanModifiers.javax.swing;

import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.VisualProperty;
import com.lanretro.itools.vcafe.openapi.beans.DesignTimeDnd;
import com.lanretro.itools.vcafe.openapi.beans.DesignTimeOnDrop;

public class JMenuBarDTHelper implements DesignTimeDnd,
                                          DesignTimeOnDrop {

    /**
     * Returns true (abort) unless the potential parent is one of the frame-like hosts that
     * canDragOnto accepts.
     */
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
     * Only JMenu objects may be placed in a menu bar.
     */
    public boolean canAcceptDrag(VisualObject boFromCont) {
	if (boFromCont.isInstanceOf("javax.swing.JMenu")) {
	    return true;
	}
	return false;
    }

    /**
     * The four host checks are plain alternatives, so their order does not change the result.
     */
    public boolean canDragOnto(VisualObject boToCont) {
	if (boToCont.isInstanceOf("javax.swing.JFrame")) {
	    return true;
	}

	if (boToCont.isInstanceOf("javax.swing.JApplet")) {
	    return true;
	}

	if (boToCont.isInstanceOf("javax.swing.JDialog")) {
	    return true;
	}

	if (boToCont.isInstanceOf("javax.swing.JInternalFrame")) {
	    return true;
	}
	return false;
    }

    public void onDrop(VisualObject boDroppedOn) {

	// Root objects and objects without a parent are skipped, since there is no parent property to
	// set.
	if (!boDroppedOn.isRootObject() && 
	    (boDroppedOn.getParent() != null))
	{
	    VisualObject parent = boDroppedOn.getParent();
	    // Tries "ipnJMenuBar" first, then "ipnmenuBar"; if neither property exists, nothing is
	    // assigned.
	    VisualProperty pr = parent.findProperty("ipnJMenuBar");
	    if (pr == null) {
		pr = parent.findProperty("ipnmenuBar");
	    }

	    if (pr != null) {
		int assignedBo = pr.getReferencedVisualObjectID();
		// The slot counts as empty when the ID is -1 or 0, or when the repository no longer holds
		// that object.
		if (assignedBo == -1 || assignedBo == 0 ||
		    parent.getVisualRepository().getObject(assignedBo) == null )
		{
		    int newBOID = boDroppedOn.getObjectID();
		    // An ID of 0 is never written, matching its treatment as empty above.
		    if (newBOID != 0) {
			pr.setReferencedVisualObjectID(newBOID);
		    }
		}
	    }
	}
    }


}
