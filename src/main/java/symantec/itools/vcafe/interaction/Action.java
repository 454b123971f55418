/*
 * Models one action of an Interaction: a Block of Expressions plus an ID, an ordinal used in the
 * generated method name, a changed flag and two checksums. Editing is allowed only while the parse
 * and generation checksums are equal. validate reports empty contents, invalid expressions and
 * checksum mismatch through appendErrorString. setChanged and setOrdinal pass changes up to the
 * owning Interaction.
 */
package symantec.itools.vcafe.interaction;

import java.util.Hashtable;
import java.util.Vector;

import symantec.itools.vcafe.visual.PVisualObject;

public class Action extends Block implements Cloneable, java.io.Serializable {
    static final long serialVersionUID = -7813252526934807069L;

    protected Interaction owner;
    protected int id, ordinal;
    protected boolean changed;
    
    public int parseChecksum, generChecksum;

    private Action() {
    }
    
    public Action(Interaction owner, int id) {
	this.owner = owner;
	this.id = id;
	changed = true;
	ordinal = 0;
    }
    
    public void clear() {
	super.clear();
    }

    public void clearChanged() {
	changed = false;
    }
    
    public void copyCodegen(Action act2) {
	// copy generation related fields from another Action with same ID
	if (getID() != act2.getID())
	{
	    System.out.println("copyCodegen attempt to copy foreign action");
	    return;
	}
	ordinal = act2.ordinal;
	parseChecksum = act2.parseChecksum;
	generChecksum = act2.generChecksum;
    }

    public void dump() {
	dump("");
    }

    public void dump(String indent) {
	System.out.println(indent + 
			   "Action " +
			   "@" + Integer.toHexString(hashCode()) + "," +
			   id + "," +
			   ordinal + "," +
			   (valid ? "valid" : "invalid") + "," + 
			   (changed ? "changed" : "unchanged") + "," +
			   "owner=@" + Integer.toHexString(owner.hashCode()));
	dumpContents(indent);
    }

    public void forceEditable() {
	// Copying the generation checksum into the parse checksum makes isEditable return true.
	parseChecksum = generChecksum;
    }

    public Action getAction() {
	return this;
    }
    
    public Vector getActionSummary() {
	synchronized (this) {
	    Vector result = new Vector();
	    // This local owner is the interaction's from object and shadows the field of the same
	    // name.
	    PVisualObject owner = this.owner.getFrom();
	    getActionSummary(result, owner, id);
	    int count = result.size();
	    // Only the first summary is kept; the rest are removed from the end back to index 1, so
	    // five entries leave just element 0.
	    for (int i = count-1; i >= 1; i--)
		result.removeElementAt(i);
	    // With no summaries at all, a single one is supplied that runs from the object to itself
	    // and carries this ID.
	    if (count==0)
		result.addElement(new ActionSummary(owner, owner, id));
	    return result;
	}
    }
   
    public Hashtable getExpressionTable() {
	int count = exprs.size();
	Hashtable ret = new Hashtable();
	for (int i=0 ; i < count; i++) {
	    Object exp = exprs.elementAt(i);
	    ret.put(exp, exp);
	}
	return ret;
    }
    
    public Expression getFirstIsAction() {
	int count = exprs.size();
	for (int i=0 ; i < count; i++) {
	    Expression expr = (Expression)exprs.elementAt(i);
	    if (expr.isAction())
		return expr;
	}
	return null;
    }
    
    public int getGenerChecksum() {
	return generChecksum;
    }

    public int getID() {
	return id;
    }

    public Interaction getInteraction() {
	return owner;
    }

    // Name of the generated interaction method: the trigger's name
    // followed by "_Interaction" and the ordinal.
    public String getName() {
	// For a trigger named foo and an ordinal of 2, this yields foo_Interaction2.
	return getOwner().getTrigger().getName() + "_Interaction" + ordinal;
    }
    
    public int getOrdinal() {
	return ordinal;
    }

    public Interaction getOwner() {
	return owner;
    }

    public int getParseChecksum() {
	return parseChecksum;
    }
    
    public PVisualObject getRootObject() {
	if (owner != null) 
	    return owner.getRootObject();
	else
	    return null;
    }
    
    public boolean isChanged() {
	return changed;
    }
    
    public boolean isEditable() {
	if (parseChecksum != generChecksum)
	    return false;
	else
	    return true;
    }

    public void setChanged() {
	changed = true;
	// The owner is told as well, so the change marks the whole interaction.
	if (owner != null)
	    owner.setChanged();
    }

    public void setGenerChecksum(int checksum) {
	generChecksum = checksum;
    }

    public void setOrdinal(int ordinal) {
	this.ordinal = ordinal;
	// The owner sees every new ordinal through checkHighOrdinal.
	if (owner != null)
	    owner.checkHighOrdinal(ordinal);
    }
    
    public void setOwner(Interaction owner) {
	this.owner = owner;
    }

    public void setParseChecksum(int checksum) {
	parseChecksum = checksum;
    }

    public boolean validate() {
	valid = true;
	stop = false;

	int count = exprs.size();
	// An empty action fails and sets stop, but the checks below still run.
	if (count == 0) {
	    appendErrorString("EmptyAction");
	    valid = false;
	    stop = true;
	}

	Hashtable ht = getExpressionTable();
	for (int i=0 ; i<count; i++) {
	    Expression expr = (Expression)exprs.elementAt(i);
	    // Marks are cleared on all expressions before any of them is validated, so no mark from an
	    // earlier pass is seen during this one.
	    expr.mark = false;
	    ht.put(expr, expr);
	}

	for (int i=0 ; i<count; i++) {
	    Expression expr = (Expression)exprs.elementAt(i);
	    // Each expression is checked against the table; any failure makes the action invalid and
	    // adds SubInvalid, but does not set stop.
	    if (!expr.validate(ht)) {
		valid = false;
		if (true) {
		    int subi = 0;
		    appendErrorString("SubInvalid");
		}
	    }
	}

	// A checksum mismatch fails validation under the same condition that makes isEditable return
	// false.
	if (parseChecksum != generChecksum) {
	    valid = false;
	    stop = true;
	    appendErrorString("BadSynch");
	}

	return valid;
    }
}
