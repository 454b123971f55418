/*
 * Records an action's from and to visual objects together with its ID. Both objects are transient,
 * so writeObject appends them after the default fields and readObject reads them back in that same
 * order, from first.
 */
package symantec.itools.vcafe.interaction;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import symantec.itools.vcafe.visual.PVisualObject;

public class ActionSummary implements Serializable {
    static final long serialVersionUID = 71360448839251465L;

    public transient PVisualObject from, to;
    public int id;

    public ActionSummary(PVisualObject from, PVisualObject to, int id) {
		this.from = from;
		this.to = to;
		this.id = id;
    }
    
    public boolean hasDescendent(PVisualObject vo) {
		// True when either non-null endpoint is vo itself or contains it according to
		// isSameOrChild; null endpoints are skipped.
		if ((from!=null && from.isSameOrChild(vo)) ||
		    (to != null && to.isSameOrChild(vo)))
		    return true;
		else
		    return false;
    }
    
    private void readObject(ObjectInputStream ois)
	 throws IOException, ClassNotFoundException  {
	ois.defaultReadObject();
	from = InteractionUtils.readVO(ois);
	to = InteractionUtils.readVO(ois);
    }
    
    private void writeObject(ObjectOutputStream oos)
	 throws IOException, ClassNotFoundException  {
	oos.defaultWriteObject();
	InteractionUtils.writeVO(oos, from);
	InteractionUtils.writeVO(oos, to);
    }
}
