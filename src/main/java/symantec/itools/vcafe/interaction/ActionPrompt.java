/*
 * An expression marked as an action that always fails validation, adding NeedAction and setting
 * stop. It carries a PVisualObject held in a transient field, so that object is written and read
 * by hand around the default serialized fields.
 */
package symantec.itools.vcafe.interaction;

import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;

import symantec.itools.vcafe.visual.PVisualObject;

public class ActionPrompt extends Prompt implements Cloneable, java.io.Serializable {
    static final long serialVersionUID = 6056780306723240202L;
    
    private transient PVisualObject vo;

    private ActionPrompt() {
	this(null);
    }

    public ActionPrompt(PVisualObject vo) {
	super(17, DTClass.VoidType);
	this.vo = vo;
	setIsAction(true);
    }
    
    public PVisualObject getVisualObject() {
	return vo;
    }
    
    private void readObject(ObjectInputStream ois)
	 throws IOException, ClassNotFoundException  {
	ois.defaultReadObject();
	// This must read in the same order that writeObject wrote, after the default fields.
	vo = InteractionUtils.readVO(ois);
    }

    public boolean validate(Hashtable ht) {
	valid = false;
	stop = true;
	appendErrorString("NeedAction");
	return valid;
    }
    
    private void writeObject(ObjectOutputStream oos)
	 throws IOException, ClassNotFoundException  {
	oos.defaultWriteObject();
	// The visual object is appended after the default fields, and readObject depends on this
	// order.
	InteractionUtils.writeVO(oos, vo);
    }
}
