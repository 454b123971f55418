/*
 * An if node with one Boolean condition slot, no value output, and optional then and else Blocks,
 * each of which is linked back to this node as its predecessor. The number of output connectors
 * equals the number of attached branches (0 to 2). validate adds branch checks on top of the base
 * argument checks.
 */
package symantec.itools.vcafe.interaction;

import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;

import java.io.Serializable;
import java.util.Hashtable;

public class IfStatement extends Expression implements Cloneable, Serializable {
    static final long serialVersionUID = 8893302170654518573L;

    private Block thenPart, elsePart;

    public IfStatement() {
        // VoidType gives no value output; setIsAction also makes data false, so the base validate
        // skips its target check for this node.
        super(IFSTATEMENT, DTClass.VoidType);
        setArgType(DTClass.BooleanType);		
        setIsAction(true);
    }

    /**
     * Branches are remapped through ht like arguments; a branch missing from ht becomes null
     * through the setter, which also clears the old block's predecessor.
     */
    public void cloneReferences(Hashtable ht) {
        super.cloneReferences(ht);
        if (thenPart != null)
            setThenBlock((Block)ht.get(thenPart));
        if (elsePart != null)
            setElseBlock((Block)ht.get(elsePart));
    }	

    public Expression deepClone() {
        IfStatement result = (IfStatement)clone();
        // The clone still shares the original branches; clearing them first stops the setters from
        // resetting the originals' predecessor.
        result.thenPart = null;
        result.elsePart = null;

        if (thenPart != null)
            result.setThenBlock((Block)thenPart.deepClone());
        if (elsePart != null)
            result.setElseBlock((Block)elsePart.deepClone());
        return result;
    }

    public Expression getCondition() {
        return getArg(0);
    }	

    public Block getElseBlock() {
        return elsePart;
    }	

    public Block getThenBlock() {
        return thenPart;
    }	

    /**
     * Half the base width and the short height: 100 by 61.
     */
    public void setDefaultDimensions() {
        width = BASECOMPWIDTH/2;
        height = SHORTCOMPHEIGHT;
    }	

    /**
     * One block cannot serve as both branches, so b is first taken out of the then slot; the
     * replaced else block loses this node as its predecessor.
     */
    public void setElseBlock(Block b) {
        if (b != null && thenPart == b)
            setThenBlock(null);
        if (elsePart != null)
            elsePart.setPredecessor(null);
        elsePart = b;
        if (b != null)
            b.setPredecessor(this);
        spaceOutputConnectors();
        setChanged();
    }

    public void setThenBlock(Block b) {
        if (b != null && elsePart == b)
            setElseBlock(null);
        if (thenPart != null)
            thenPart.setPredecessor(null);
        thenPart = b;
        if (b != null)
            b.setPredecessor(this);
        spaceOutputConnectors();
        setChanged();
    }

    /**
     * One output connector per attached branch, so 0, 1 or 2.
     */
    protected void spaceOutputConnectors() {
        outputx = new int [((thenPart == null) ? 0 : 1) + ((elsePart == null) ? 0 : 1)];
        spaceConnectors(outputx);
    }	

    public boolean validate(Hashtable vos) {
        // The base result is not used directly; its effect is kept in valid, stop and error, which
        // the checks below extend.
        super.validate(vos);

        Expression condition = getArg(0);

        if (condition != null)
            condition.mark = true;
		
        if (thenPart != null)
            thenPart.mark = true;

        // A missing then branch sets stop, while a then or else block that is absent from vos (as
        // a value) only clears valid.
        if (thenPart == null) {
            valid = false;
            stop = true;
            appendErrorString("MissingThen");
        } else {
            if (!vos.contains(thenPart)) {
                valid = false;
                appendErrorString("DanglingThen");
            }
        }

        if (elsePart != null)
            elsePart.mark = true;

        if (elsePart != null && !vos.contains(elsePart)) {
            valid = false;
            appendErrorString("DanglingElse");
        }
		
        return valid;
    }		
}
