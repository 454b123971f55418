/*
 * Represents one node of a visual expression graph, such as a constant, method call, operator or
 * conversion. Each node has a kind, an output type, and typed argument slots that hold other
 * nodes. A filled slot links back to its holder through target and argNum, and setArg keeps both
 * sides of that link in step. validate walks the argument tree against the block's table of
 * expressions, and addRemoveConversions inserts or splices out ConversionExpression nodes so that
 * argument types fit their slots. The parent Block supplies the interaction, the project and
 * change notification, and the connector offsets follow from width and the slot counts.
 */
package symantec.itools.vcafe.interaction;

import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTMethod;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import symantec.itools.vcafe.visual.Conversion;
import symantec.itools.vcafe.visual.PVisualObject;
import symantec.itools.vcafe.visual.PVisualProject;

public class Expression implements Cloneable, Serializable {
    static final long serialVersionUID = -3971524119552558493L;

    /**
     * One of the kind constants below; nameOf uses it as an index into kinds.
     */
    private int kind;
    private DTClass type;
    /**
     * Parallel to types: checkArgs keeps args the same length as types, and slot i accepts an
     * expression whose type types[i] can be assigned from.
     */
    private Expression[] args;
    private DTClass[] types;
    /**
     * The expression whose slot this one fills, and the index of that slot; argNum is -1 whenever
     * target is cleared.
     */
    private Expression target;
    private int argNum;
    /**
     * Left-edge x offsets of the connector boxes: one per argument slot for inputs, and zero or
     * one for the output (more for IfStatement), all computed from width by spaceConnectors.
     */
    protected int[] inputx, outputx;
    /**
     * input is set by checkArgs when there is at least one slot; output is set by setType when the
     * type is not VoidType.
     */
    private boolean input, output;
    /**
     * If the stop flag is set, further checking should not be done on the
     * expression.
     */
    public boolean mark, valid, stop = false, data, action;   

    /**
     * width and height come from setDefaultDimensions, and width drives connector spacing.
     */
    public int x, y, width, height;
    /**
     * Layout row (tree depth) and index within that row, both assigned by setRowPos.
     */
    public int row, pos;
    public Block parent;
    /**
     * Built up by appendErrorMessage and reset to null at the start of validate.
     */
    public String error;
    public boolean selected;
    public transient Object editObject; // object used by editor

    public static final int UNKNOWN = 0;
    public static final int BLOCK = 1;
    public static final int IFSTATEMENT = 2;
    public static final int METHODCALL = 3;
    public static final int INTEGERCONSTANT = 4;
    public static final int DOUBLECONSTANT = 5;
    public static final int BOOLEANCONSTANT = 6;
    public static final int CHARACTERCONSTANT = 7;
    public static final int STRINGCONSTANT = 8;
    public static final int CONNECTION = 9;
    public static final int PROPERTY = 10;
    public static final int VARIABLE = 11;
    public static final int BINARYOPERATOR = 12;
    public static final int UNARYOPERATOR = 13;
    public static final int CONVERSION = 14;
    public static final int PROMPT = 15;
    public static final int TEXTEXPRESSION = 16;
    public static final int ACTIONPROMPT = 17;
    public static final int STATICMETHODCALL = 18;
    public static final int OBJECTMETHODCALL = 19;
    public static final int LOCALVARIABLE = 20;
    public static final int STATICVARIABLE = 21;
    public static final int OBJECTVARIABLE = 22;
    public static final int EVENT = 23;

    public static final int BASECOMPHEIGHT = 81;
    public static final int BASECOMPWIDTH = 200;
    public static final int CONNECTBOXHEIGHT = 10;
    public static final int CONNECTBOXWIDTH = 12;
    public static final int SHORTCOMPHEIGHT = 61;
    public static final int WIDECOMPWIDTH = 250;

    /**
     * Indexed by the kind constants, so the order here must stay in step with UNKNOWN through
     * EVENT (0 to 23).
     */
    static final String kinds[] = { "Unknown", "Block", "IfStatement",
                                    "MethodCall", "IntegerConstant", "DoubleConstant",
                                    "BooleanConstant", "CharacterConstant", "StringConstant",
                                    "Connection", "Property", "Variable",
                                    "BinaryOperator", "UnaryOperator", "Conversion",
                                    "Prompt", "TextExpression", "ActionPrompt", "StaticMethodCall", "ObjectMethodCall",
                                    "LocalVariable", "StaticVariable", "ObjectVariable", "EventExpression" };
    /**
     * Both format strings are loaded from the resource bundle on first use by appendErrorMessage
     * and reused afterwards.
     */
    private static String catString = null;    // cached format string
    private static String contString = null;    // cached format string

    private Expression() {
        this(UNKNOWN);
        editObject = null;
    }

    /**
     * setType runs while width is still 0, but VoidType gives an empty outputx, so no spacing is
     * lost; setDefaultDimensions is overridable, so a subclass override (IfStatement's, for
     * example) takes effect here.
     */
    protected Expression(int k) {
        kind = k;
        setType(DTClass.VoidType);
        args = new Expression[0];
        types = new DTClass[0];
        input = false;
        y = 0;
        x = 0;
        setDefaultDimensions();
        target = null;
        argNum = -1;
        parent = null;
        data = true;
        action = false;
    }

    /**
     * The second setType recomputes outputx with the default width now set, e.g. width 200 with
     * one output gives (200-12)/2 = 94.
     */
    protected Expression(int k, DTClass t) {
        this(k);
        setType(t);
        data = true;
        action = false;
    }

    /**
     * Fills every empty slot with a new Prompt placeholder and registers it in the parent block,
     * so a parent is required whenever any slot is empty.
     */
    public void addPrompts() {
        int n = args.length;

        for (int i = 0; i < n; i++) {
            if (args[i] == null) {
                Prompt p = new Prompt();

                setArg(i, p);
                parent.addExp(p);
            }
        }
    }

    /**
     * For each filled slot, an existing conversion is removed when its input no longer fits, its
     * output no longer fits the slot, or the slot already accepts the raw value. Then, if the
     * value still does not fit, a conversion from the project's table is inserted between slot and
     * value. getProject needs a parent block tied to an interaction.
     */
    public void addRemoveConversions() {
        for (int i = 0; i < args.length; i++) {
            Expression arg = args[i];
            DTClass    tt  = types[i];
            DTClass    at;

            if (arg != null) {
                if (arg.getKind() == Expression.CONVERSION) {
                    ConversionExpression ce = (ConversionExpression)arg;
                    Expression ae = ce.getArg(0);

                    if (ae != null) {
                        at = ae.getType();
                        if (!ce.getArgType(0).isAssignable(at) || // input arg type invalid
                            !tt.isAssignable(ce.getType())     || // output type invalid
                            tt.isAssignable(at)) {                // no conversion needed
                            // spliceOut moves ae into this slot, so the loop carries on with ae as
                            // the slot's value.
                            spliceOut(ce);
                            arg = ae;
                        }
                    }
                    // A conversion with no input has nothing to carry, so it is deleted and the
                    // slot is left for addPrompts or validate to report.
                    if (ae == null) {
                        parent.deleteExpression(ce);
                        continue;
                    }
                }

                at = arg.getType();
                if (!tt.isAssignable(at)) {
                    // When the table has no conversion for this pair, the slot keeps the
                    // mismatched value and validate later reports ValueType.
                    Conversion cd = getProject().getConversionTable().findConversion(at, tt);

                    if (cd != null) {
                        ConversionExpression ce = new ConversionExpression(cd);

                        parent.addExp(ce);
                        setArg(i, ce);
                        ce.setArg(0, arg);
                    }
                }
                // Recurses into the original value, not into a newly inserted conversion, so that
                // value's own slots are fixed in turn.
                arg.addRemoveConversions();
            }
        }
    }

    /**
     * When the old and new messages together are under 80 characters, they are joined with the
     * CatString pattern ({0} old, {1} new). Otherwise the error is replaced by the ContString
     * pattern applied to the new message alone. For example, 50 + 40 = 90 characters keeps only
     * the formatted new message.
     */
    public void appendErrorMessage(String message) {
        if (error == null)
            error = message;
        else if (error.length() + message.length() < 80) {
            if (catString == null)
                catString = getString("CatString");
            Object args[] = { error, message };
            error = java.text.MessageFormat.format(catString, args);
        } else {
            if (contString == null)
                contString = getString("ContString");
            Object args[] = { message };
            error = java.text.MessageFormat.format(contString, args);
        }
    }

    public void appendErrorString(String id) {
        appendErrorMessage(getString(id));
    }

    public static final void bug(String msg) {
    }

    /**
     * Lists the kinds that may be used as actions; constants, operators, conversions and plain
     * prompts are excluded.
     */
    public boolean canBeAction() {
        switch (kind) {
            case IFSTATEMENT:
            case METHODCALL:
            case CONNECTION:
            case PROPERTY:
            case VARIABLE:
            case ACTIONPROMPT:
            case STATICMETHODCALL:
            case OBJECTMETHODCALL:
            case LOCALVARIABLE:
            case STATICVARIABLE:
            case OBJECTVARIABLE:
                return true;
        }
        return false;
    }

    /**
     * Lists the kinds that may yield a data value; BLOCK, UNKNOWN, ACTIONPROMPT and EVENT are
     * excluded.
     */
    public boolean canBeData() {
        switch (kind) {
            case IFSTATEMENT:
            case METHODCALL:
            case INTEGERCONSTANT:
            case DOUBLECONSTANT:
            case BOOLEANCONSTANT:
            case CHARACTERCONSTANT:
            case STRINGCONSTANT:
            case CONNECTION:
            case PROPERTY:
            case VARIABLE:
            case BINARYOPERATOR:
            case UNARYOPERATOR:
            case CONVERSION:
            case PROMPT:
            case TEXTEXPRESSION:
            case STATICMETHODCALL:
            case OBJECTMETHODCALL:
            case LOCALVARIABLE:
            case STATICVARIABLE:
            case OBJECTVARIABLE:
                return true;
        }
        return false;
    }

    /**
     * arg must be non-null, and i must be below the number of slot types, or the array access
     * throws.
     */
    public boolean canSetArg(int i, Expression arg) {
        return types[i].isAssignable(arg.getType());
    }

    /**
     * Resizes args to the number of slot types, keeping the leading existing values; extra slots
     * past the new length are dropped. For example, 1 old slot and 3 types copies slot 0 and
     * leaves slots 1 and 2 null.
     */
    private void checkArgs() {
        int numArgs = types.length;
        int old = args.length;

        if (old != numArgs) {
            Expression newargs[] = new Expression[numArgs];

            System.arraycopy(args, 0, newargs, 0, (old < numArgs) ? old : numArgs);
            args = newargs;
            for (int i = old; i < numArgs; i++)
                args[i] = null;
        }
        input = numArgs > 0;
    }

    /**
     * Clears only this side of the link; the former target's slot still refers to this expression,
     * whereas setArg updates both sides.
     */
    public void clearTarget() {
        target = null;
        argNum = -1;
    }

    /**
     *  clone returns a copy of the expression.  This method will be called by
     *  sub-classes and should not be directly called by the user.  It does not
     *  clone any references to other expressions.
     * 
     */
    public Object clone() {
        // Object.clone gives a shallow copy, so the arrays are copied here so that the clone's
        // slots can change independently. Their elements are still shared, and parent and target
        // are unchanged; cloneReferences or deepClone must remap them.
        try {
            Expression c = (Expression) super.clone();

            // various arrays need to be copied

            if (args != null) {
                c.args = new Expression[args.length];
                System.arraycopy(args, 0, c.args, 0, args.length);
            }
            if (types != null) {
                c.types = new DTClass[types.length];
                System.arraycopy(types, 0, c.types, 0, types.length);
            }
            if (inputx != null) {
                c.inputx = new int[inputx.length];
                System.arraycopy(inputx, 0, c.inputx, 0, inputx.length);
            }
            if (outputx != null) {
                c.outputx = new int[outputx.length];
                System.arraycopy(outputx, 0, c.outputx, 0, outputx.length);
            }

            return c;
        }
        catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    /**
     * CLONE REFERENCES
     */
    public void cloneReferences(Hashtable ht) {
        Expression expArg, newExp;
        int arg;

        for (arg = 0; arg < args.length; arg++) {
            expArg = args[arg];
            if (expArg != null) {
                newExp = (Expression) ht.get(expArg);
                args[arg] = newExp;          // do the clone
                if (args[arg] != null) {
                    args[arg].target = this; // initialize inline
                    args[arg].argNum = arg;
                }
            }
        }
    }

    /**
     * Copies the whole argument subtree, detached from any block or target.
     */
    public Expression deepClone() {
        Expression result = (Expression)clone();

        result.parent = null;
        result.target = null;
        for (int i = 0; i < args.length; i++) {
            // The copied array still holds the original argument; clearing the slot first stops
            // setArg from resetting that original's target and argNum.
            result.args[i] = null;
            if (args[i] != null)
                result.setArg(i, args[i].deepClone());
        }
        return result;
    }

    public void dump() {
        dump("");
    }

    /**
     * parent must be non-null, since its hash code is printed.
     */
    public void dump(String indent) {
        System.out.println(indent + nameOf() + "@" +
                           Integer.toHexString(hashCode()) + 
                           (stop ? " STOP" : "") + 
                           (!valid ? " INVALID" : "") + 
                           " parent " + "@" + 
                           Integer.toHexString(parent.hashCode()));
        dumpContents(indent);
    }

    /**
     * Hook for subclasses to print their own details; the base prints nothing more.
     */
    public void dumpContents(String indent) {}

    /**
     * Return true if the two objects are equivalent.
     */

    public boolean equivalentTo(Object b) {
        // Falls back to equals, which is identity unless a subclass overrides it.
        return this.equals(b);
    }

    public Action getAction() {
        if (parent == null)
            return null;
        else
            return parent.getAction();
    }

    public Expression getArg() {
        return getArg(0);
    }

    /**
     * An index at or past the slot count returns null; a negative index throws.
     */
    public Expression getArg(int i) {
        if (i < args.length)
            return args[i];
        else
            return null;
    }

    public DTClass getArgType(int i) {
        return types[i];
    }

    /**
     * Returns a copy, so callers cannot change the slots without going through setArg.
     */
    public Expression[] getArgs() {
        int n = args.length;
        Expression ret[] = new Expression[n];

        System.arraycopy(args, 0, ret, 0, n);
        return ret;
    }

    /**
     * Depth-first collection of every argument below this one, skipping only the direct child
     * dontGetTarget (the branch the walk came up from); deeper levels skip nothing.
     */
    void getArgumentsAndConnected(Vector vec, Expression dontGetTarget) {
        int      n = args.length;
        Expression arg;

        for (int i = 0; i < n; i++) {
            arg = args[i];
            if (arg != null && arg != dontGetTarget) {
                vec.addElement(arg);
                arg.getArgumentsAndConnected(vec, null);
            }
        }
    }

    public Object getEditorObject() {
        return editObject;
    }

    public String getError() {
        return error;
    }

    public int[] getInputX() {
        return inputx;
    }

    public Interaction getInteraction() {
        if (parent != null)
            return parent.getInteraction();
        else
            return null;
    }

    public int getKind() {
        return kind;
    }

    /**
     * Builds text such as "name(int x, int y)": type names come from this expression's slot types,
     * and parameter names are cut from the method's comma-separated name string in order. If there
     * are fewer names than slots, the remaining types appear without a name. With no method,
     * defaultname + "()" is returned.
     */
    public String getMethodTextRepresentation(DTMethod m, String defaultname) {
        StringBuffer text = new StringBuffer();

        if (m == null)
            text.append(defaultname).append("()");
        else {
            text.append(m.getName());
            text.append('(');
            int n = getNumArgs();

            if (n > 0) {
                String args = m.getParameterNames();
                int args_len = args.length();
                int pos = 0;

                for (int i = 0; i < n; i++) {
                    if (i > 0)
                        text.append(", ");
                    DTClass dt = getArgType(i);

                    if (dt == null)
                        text.append("Unknown");
                    else
                        text.append(dt.getUnqualifiedName());
                    if (pos < args_len) {
                        text.append(' ');
                        int npos = args.indexOf(',', pos);
                        if (npos < 0)
                            npos = args_len;
                        text.append(args.substring(pos, npos));
                        // Steps past the comma just found; when no comma remains, npos is the
                        // string length, so pos moves beyond it and later slots get no name.
                        pos = npos + 1;
                    }
                }
            }

            text.append(')');
        }
        return text.toString();
    }

    public int getNumArgs() {
        return args.length;
    }

    public int[] getOutputX() {
        return outputx;
    }

    public Block getParent() {
        return parent;
    }

    /**
     * Follows parent, interaction, trigger and visual object in turn, so it throws
     * NullPointerException when the expression is not in a block that belongs to an interaction.
     */
    public PVisualProject getProject() {
        return (PVisualProject)getInteraction().getTrigger().getVisualObject().getVisualProject();
    }

    public PVisualObject getRootObject() {
        if (parent != null)
            return parent.getRootObject();
        else
            return null;
    }

    /**
     * Looks the key up in the shared interaction resource bundle; ResourceBundle throws
     * MissingResourceException for an unknown key.
     */
    public static String getString(String name) {
        return InteractionManager.resourceBundle.getString(name);
    }

    public Expression getTarget() {
        return target;
    }

    /**
     * Collects everything reachable through the target link: the target, its other arguments and
     * their subtrees, and so on up the chain. It excludes this expression and its own subtree.
     */
    public Vector getTargetAndConnected() {
        Vector v = new Vector();

        if (target != null)
            target.getTargetAndConnected(v, this);
        return v;
    }

    /**
     * Adds itself, then its arguments except the child the walk came from, then climbs to its own
     * target, passing itself so it is not revisited.
     */
    void getTargetAndConnected(Vector vec, Expression dontGetTarget) {
        vec.addElement(this);
        getArgumentsAndConnected(vec, dontGetTarget);
        if (target != null)
            target.getTargetAndConnected(vec, this);
    }

    public int getTargetArgNum() {
        if (target == null)
            return -1;
        else
            return argNum;
    }

    /**
     * Returns AnyType when detached or when argNum is outside the target's slots, so callers
     * always get a type.
     */
    public DTClass getTargetArgType() {
        if (target != null && argNum >= 0 && argNum < target.getNumArgs())
            return target.getArgType(argNum);
        else
            return DTClass.AnyType;
    }

    public String getTextRepresentation() {
        return "unimplemented";
    }

    /** Get the trigger's visual object. */
    public PVisualObject getTriggerObject() {
        return getInteraction().getTrigger().getVisualObject();
    }

    public DTClass getType() {
        return type;
    }

    /**
     * The base has no visual object, so hasVisualObject, involves, isObjectUsed and
     * validateVisualObjects see nothing to check unless a subclass overrides this.
     */
    public PVisualObject getVisualObject() {
        return null;
    }

    public boolean hasTarget() {
        if (target == null)
            return false;
        else
            return true;
    }

    /**
     * Look through my PVisualObjects and my ancestors' 
     * to decide if I'm referring to any in vos.  
     * Secondary method to be used during validation. 
     * If the argument contains the PVisualObjects
     * to be considered, the Expression should return
     * true if it wants to be considered "valid" and false
     * otherwise.
     */
    public boolean hasVisualObject(Hashtable vos) {
        // Walks up the visual object's parent chain, stopping after a root object has been tested.
        // Hashtable.contains matches the table's values, whereas isObjectUsed looks up keys.
        for (PVisualObject vo = getVisualObject() ; vo != null ; vo = (PVisualObject)vo.getParent()) 
            {
                if ( vos.contains( vo) )
                    return true;
                if ( vo.isRootObject())
                    break;
            }
        return false;
    }

    /** Return true if my visual object is the given one or a child of it. */
    public boolean involves(PVisualObject vo) {
        PVisualObject myVO = getVisualObject();

        return myVO != null && myVO.isSameOrChild(vo);
    }

    public boolean isAction() {
        return action;
    }

    public boolean isData() {
        return data;
    }

    public boolean isInput() {
        return input;
    }

    /** 
     * Return true if this Expression refers to a visual object in vos.
     */
    boolean isObjectUsed(Hashtable vos) {
        PVisualObject vo = getVisualObject();

        if (vo != null) {
            if (vos.get(vo) != null)
                return true;
            else
                return false;
        }
        return false;
    }

    public boolean isOutput() {
        return output;
    }

    public boolean isValid() {
        return valid;
    }

    /**
     * A detached expression counts as valid. Otherwise the slot it records must exist, be filled,
     * and accept the type of whatever fills that slot.
     */
    public boolean isValidTarget() {
        if (target == null)
            return true;
        else {
            if ((argNum < target.types.length) &&
                (target.args[argNum] != null) && 
                target.types[argNum].isAssignable(target.args[argNum].getType()))
                return true;
            else
                return false;
        }
    }

    public String nameOf() {
        return kinds[kind];
    }

    public void preselect() {}

    public void removeFromParent() {
        if (parent != null)
            parent.removeExpression(this);
    }

    /**
     * Does nothing unless e really sits in this expression's slot at e.argNum.
     */
    public void replaceArg(Expression e, Expression r) {
        if (e.target == this && args[e.argNum] == e)
            setArg(e.argNum, r);
    }

    /**
     * Overwrites the first min(old, new) slots with the given values, nulls included, and ignores
     * extra values. Slots beyond the given count that are empty get Prompts; for example, 3 slots
     * with 1 value set slot 0 and fill null slots 1 and 2 with Prompts, which needs a parent.
     */
    public void replaceArgs(Expression args[]) {
        int oldCount = this.args.length;
        int newCount = args.length;
        Prompt p;

        for (int i = 0; i < oldCount; i++) {
            if (i < newCount)
                setArg(i, args[i]);
            else if (this.args[i] == null) {
                p = new Prompt();
                parent.addExp(p);
                setArg(i, p);
            }
        }
    }

    public void replaceObject(PVisualObject oldVO, PVisualObject newVO) {}

    /**
     * Keeps the rule that args[i].target == this and args[i].argNum == i: the old occupant is
     * unlinked before e is linked. e is not removed from any slot it filled elsewhere.
     */
    public void setArg(int i, Expression e) {
        if (args[i] != null) {
            args[i].target = null;
            args[i].argNum = -1;
        }
        args[i] = e;
        if (e != null) {
            e.target = this;
            e.argNum = i;
        }
        setChanged();
    }

    public void setArg(Expression e) {
        setArg(0, e);
    }

    /**
     * Changes only the type; the slot count and connectors stay as they are.
     */
    protected void setArgType(int i, DTClass t) {
        types[i] = t;
    }

    /**
     * VoidType means no slots; any other type means exactly one. checkArgs then resizes args,
     * keeping slot 0, and spaceInputConnectors rebuilds inputx for the new count.
     */
    protected void setArgType(DTClass t) {
        if (t == DTClass.VoidType) {
            types  = new DTClass[0];
            input  = false;
        } else {
            types    = new DTClass[1];
            types[0] = t;
            inputx   = new int[1];
        }

        checkArgs();
        spaceInputConnectors();
    }

    /**
     * A non-empty array is kept as given rather than copied, so later changes to it alter the slot
     * types.
     */
    protected void setArgTypes(DTClass t[]) {
        if (t.length == 0)
            setArgType(DTClass.VoidType);
        else {
            types = t;
            checkArgs();
            spaceInputConnectors();
        }
    }

    /**
     * Changes propagate upward through the parent block; a detached expression notifies nothing.
     */
    public void setChanged() {
        if (parent != null)
            parent.setChanged();
    }

    /**
     * Overridable default size of 200 by 81; connectors are not recomputed here.
     */
    public void setDefaultDimensions() {
        width  = BASECOMPWIDTH;
        height = BASECOMPHEIGHT;
    }

    public void setEditorObject(Object o) {
        editObject = o;
    }

    /**
     * Sets the flags only; neither args nor the connector offsets are resized.
     */
    protected void setInputOutput(boolean i, boolean o) {
        input  = i;
        output = o;
    }

    /**
     * After this call, action and data are always opposites.
     */
    public void setIsAction(boolean a) {
        action = a;
        data = !a;
    }	

    public void setParent(Block p) {
        parent = p;
    }

    /**
     * rows holds one Vector per depth, filled depth-first, so positions within a row follow
     * depth-first order. A new row is appended only when rows has exactly r entries, which holds
     * when the walk starts at row 0 from the root. For example, a root with two arguments gives
     * root (0,0) and arguments (1,0) and (1,1).
     */
    public void setRowPos(int r, Vector rows) {
        int nrow = r+1;
        Vector rvec;
        int nargs = args.length;
        Expression arg;

        row = r;
        if (rows.size() < nrow) {	
	    rows.addElement(rvec = new Vector());
        } else {
            rvec = (Vector)rows.elementAt(row);
        }
        pos = rvec.size();
        rvec.addElement(this);
        for (int i = 0; i < nargs; i++) {
            arg = args[i];
            if (arg != null) {
                arg.setRowPos(nrow, rows);
            }
        }
    }

    /**
     * The output flag and outputx follow the type: VoidType gives no output connector.
     */
    public void setType(DTClass t) {
        type = t;
        output = t != DTClass.VoidType;
        spaceOutputConnectors();
    }

    public void setVisualObject(PVisualObject vo) { }

    /**
     *  Evenly space num connectors throughout the width of the component.
     *  The x position of each connectors's left hand edge is put in the
     *  num consecutive elements of conn[], starting at zero.	 
     */	

    public void spaceConnectors(int conn[]) {
        // Splits the width into n+1 equal gaps around n boxes, using integer division. For
        // example, width 200 and n = 2 give a gap of (200-24)/3 = 58, so the edges are 58 and
        // 58*2+12 = 128. With n = 0 nothing is written.
        int n = conn.length;
        int space = (width - n*Expression.CONNECTBOXWIDTH)/(n+1);

        for (int i = 0; i < n; i++) {
            conn[i] = space*(i+1) + Expression.CONNECTBOXWIDTH*i;
        }
    }	

    /**
     *  Allocate the input connectors evenly across the width of the component.
     *  Should be invoked once the inputs are set.
     */	

    protected void spaceInputConnectors() {
        inputx = new int [types.length];
        spaceConnectors(inputx);
    }	

    /**
     * Evenly space the output connector, if the expression has an output.
     */
    
    protected void spaceOutputConnectors() {
        outputx = new int [output ? 1 : 0];
        spaceConnectors(outputx);
    }

    /**
     * Remove an operator or conversion and gracefully connect input to output.
     * Parameter must be a one-input, one-output expression and is presumed to
     * possibly be connected to a target.  If so, after removal the target will
     * then be connected to the input.  All connections to expressions beyond
     * the first input are deleted as well.
     */
    static void spliceOut(Expression je) {
        // Reads target and slot before setArg below clears je's back-link.
        Expression target = je.getTarget();
        int argNum = je.getTargetArgNum();
        
        for (int i = 0; i < je.args.length; i++) {
            Expression arg = je.args[i];

            if (i == 0) {
                // Moves the first input into je's old slot, which also unlinks je from the target;
                // a null first input leaves that slot empty.
                if (target != null && argNum > -1)
                    target.setArg(argNum, arg);
            } else
                je.parent.deleteExpression(arg);
        }
        Block.delExp(je);
    }

    /**
     * Should return true if the PVisualObjects referred to by this Expression
     * are to be considered valid with respect to the arguments supplied.
     * Call on behalf of the validate method(s)
     */
    public boolean validate(Hashtable vos) {
        Expression which;
        Expression expArg;
        String problem = null;

        // Resets valid, stop and error, so each call reports only the current state.
        valid = true;
        stop = false;
        error = null;
        if (isData()) {
            which = getTarget();
            int argnum = getTargetArgNum();
    			
            // argnum equal to the slot count passes the range test, but getArg then returns null,
            // which is not this, so the check still fails.
            if (which == null || (argnum < 0) || 
                argnum > which.getNumArgs() || ( which.getArg( argnum) != this)) {
                valid = false;
                stop = true;
                appendErrorString("BadTarget");
            } else {
                if (!which.canSetArg(argnum, this)) {
                    valid = false;
                    stop = true;		
                    appendErrorString("BadArg");
                }
            }
        }

        // Checks slots in order: null and not-in-block set stop; a type mismatch or an invalid
        // subtree only clears valid. Recursion happens only for arguments that are in vos (as
        // keys) and fit their slot.
        for (int i = 0, n = args.length; i < n; i++) {
            expArg = args[i];
            problem = null;
            if (expArg == null) {
                problem = getString("IsNull");
                stop = true;
            } else {
                if (!vos.containsKey(expArg)) {
                    problem = getString("NotInBlock");
                    stop = true;
                } else {
                    if (!canSetArg(i, expArg))
                        problem = getString("ValueType");
                    else {
                        if (!expArg.validate(vos))
                            problem =  getString("InvalidArg");
                    }		
                }
            }
            if (problem != null) {
                valid = false;
                // The problem pattern receives the slot index as {0}, so a message can name which
                // argument failed.
                appendErrorMessage(java.text.MessageFormat.format(problem, new Integer[] {new Integer(i)}));
            } else
                args[i].mark = true;
        }
        return valid;
    }

    /**
     * Ensure that any visual objects referred to by me are still valid.
     */
    public boolean validateVisualObjects() {
        // With no visual object there is nothing to invalidate, so the result is true.
        PVisualObject vob = getVisualObject();
        
        if (vob != null && !vob.isValid())
            return false;
        return true;
    }
}
