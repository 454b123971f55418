/*
 * Turns an interaction's expression tree into Java source text and asks the project to install or
 * remove the resulting handler method. The public entry points generateAction, removeAction and
 * removeInteraction only enqueue Entry records and schedule run on the main UI thread. run drains
 * the queue and sends each entry to generateCode or removeCode. generateCode names a method from
 * the event handler plus the action's ordinal, wraps the generated statements in a try block, and
 * passes the text to project.performInteraction. The generate overloads recurse through the tree
 * and share the indent, commentBegin and commentStarted fields, so generation into one buffer must
 * finish before another starts.
 */
package symantec.itools.vcafe.interaction.codegen;

import com.lanretro.itools.vcafe.openapi.ProjectFile;
import com.lanretro.itools.vcafe.openapi.SourceFile;
import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.VisualProperty;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTMember;
import com.lanretro.itools.vcafe.sort.QuickSort;
import com.lanretro.itools.vcafe.sort.SortableArray;

import java.lang.reflect.Modifier;
import java.util.Vector;

import symantec.itools.vcafe.interaction.Action;
import symantec.itools.vcafe.interaction.BinaryOperator;
import symantec.itools.vcafe.interaction.Block;
import symantec.itools.vcafe.interaction.BooleanConstant;
import symantec.itools.vcafe.interaction.CharacterConstant;
import symantec.itools.vcafe.interaction.ConnectionExpression;
import symantec.itools.vcafe.interaction.ConversionExpression;
import symantec.itools.vcafe.interaction.DoubleConstant;
import symantec.itools.vcafe.interaction.EventExpression;
import symantec.itools.vcafe.interaction.Expression;
import symantec.itools.vcafe.interaction.IfStatement;
import symantec.itools.vcafe.interaction.IntegerConstant;
import symantec.itools.vcafe.interaction.Interaction;
import symantec.itools.vcafe.interaction.InteractionUtils;
import symantec.itools.vcafe.interaction.LocalVariable;
import symantec.itools.vcafe.interaction.MethodCall;
import symantec.itools.vcafe.interaction.ObjectMethodCall;
import symantec.itools.vcafe.interaction.ObjectVariable;
import symantec.itools.vcafe.interaction.Property;
import symantec.itools.vcafe.interaction.StaticMethodCall;
import symantec.itools.vcafe.interaction.StaticVariable;
import symantec.itools.vcafe.interaction.StringConstant;
import symantec.itools.vcafe.interaction.TextExpression;
import symantec.itools.vcafe.interaction.UnaryOperator;
import symantec.itools.vcafe.interaction.Variable;
import symantec.itools.vcafe.util.Deque;
import symantec.itools.vcafe.visual.BoundPropertyChangedEvent;
import symantec.itools.vcafe.visual.Conversion;
import symantec.itools.vcafe.visual.PConnection;
import symantec.itools.vcafe.visual.PVisualCafe;
import symantec.itools.vcafe.visual.PVisualObject;
import symantec.itools.vcafe.visual.PVisualProject;
import symantec.itools.vcafe.visual.SVisualEvent;

/**
  * generates source code from interaction expressions
  */
public class InteractionGenerator implements Runnable {

    /**
     * Passed to every class lookup, to object-library lookups, and to performInteraction and
     * removeInteraction; set once by the constructor.
     */
    PVisualProject      project;
    /**
     * Static, so it is shared by all instances. generateCode sets it before handing code to the
     * project, and run clears it only after the whole queue is drained.
     */
    static SourceFile   generatingSourceFile = null; // file currently generated into
    /**
     * Replaced with a fresh buffer at the start of every generateActionScript(Action,
     * StringBuffer, SVisualEvent) call.
     */
    StringBuffer        importBuf;      // buffer used to collect import statements needed for an action
    /**
     * Offset in the output buffer where insertComment places text. generate(Vector, ...) sets it
     * to the start of each top-level action, and insertComment moves it past what it inserts,
     * except the final newline, so later comments join the same line.
     */
    int                 commentBegin;   // where a comment for a connection expression begins
    /**
     * False until the first insertComment for the current action; decides between opening a new
     * "// " line and appending a "; " separator.
     */
    boolean             commentStarted; // is commenting started?
    /**
     * Prefix written before each top-level action and after each template newline; a Block adds
     * four spaces while emitting its body and restores the old value afterwards.
     */
    String              indent;         // current indentation level

    /**
     * Appended to the generated method name to form the call line passed to performInteraction; a
     * handler name h with ordinal 3 gives "h_Interaction3(event);".
     */
    static final String INTERACTION_ARG = "(event);";   // argument to interaction method    
    
    /**
     * Pending work for run. A caller schedules run only when addLast returns true.
     */
    private Deque generateQueue = new Deque();
    private int running;

    public
    InteractionGenerator(PVisualProject p) {
        project = p;
    } // InteractionGenerator
    
        /**
         * Queued work item pairing an operation code with its action; run switches on what, and
         * ignores any value other than the two codes below.
         */
        static class Entry {

            /**
             * GENERATE_ACTION is routed to generateCode and REMOVE_ACTION to removeCode.
             */
            static final int GENERATE_ACTION      = 0;
            static final int REMOVE_ACTION        = 1;
            
            int what;
            Action action;        
        
            Entry(int w, Action a) {
                what   = w;
                action = a;
            }
        
        } // Entry
    
    /**
     * Placeholder that expandArg replaces with the generated text of the expression's first
     * argument.
     */
    static final String ARG = "%arg%"; // string used to indicate where arg expressions expand into

    /**
      * expand a template, placing arg expressions in the right place
      */
    void
    expandArg(Expression e, String template, StringBuffer buf) {
        // Only argument 0 of e is ever substituted, so every %arg% in the template expands to that
        // same sub-expression, which is generated again at each occurrence.
        int len = template.length();
        int argLen = ARG.length();
        for (int i = 0; i < len; i++) {
            char c = template.charAt(i);
            if (c == '\n') { // new line; start with proper indentation
                buf.append(c);
                // Indentation is written after every newline except one that ends the template, so
                // a trailing newline leaves no dangling indent.
                if (i < len - 1)
                    buf.append(indent);
                } // if
            else if (c == '%') { // starting argument #;
                    // The bounds check keeps substring inside the template when a '%' sits near
                    // its end; an unmatched '%' is copied literally. For "x=%arg%;", i=2 matches,
                    // argument 0 is generated, and i rises by 4 to 6, so the loop's i++ lands on
                    // ';' at 7.
                    if (i + argLen <= len && template.substring(i, i + argLen).equals(ARG)) {
                        generate(e.getArg(0), buf);
                        i += argLen - 1;
                        }
                    else
                        buf.append(c);
                } // if
            else
                buf.append(c);
            } // for
    } // expandArg

    /**
      * find a visual object by name in a subtree
      */
    private VisualObject
    findObjectByName(VisualObject obj, String name, boolean byClass) {
        // Depth-first, pre-order search. byClass compares the short class name, otherwise the
        // object name. The first match wins, and a child that does not match is searched only if
        // it has children. Returns null when nothing matches.
        for (VisualObject child = obj.getFirstChild(); child != null; child = child.getSibling()) {
            if (byClass && child.getShortClassName().equals(name))
                return child;
            else if (!byClass && child.getName().equals(name))
                return child;
            else if (child.getFirstChild() != null) {
                VisualObject vobj = findObjectByName(child, name, byClass);
                if (vobj != null)
                    return vobj;
                }
            } // for
        return null;
    } // findObjectByName

    /**
      * generate a set of chained actions
      */
    void
    generate(Vector v, StringBuffer buf) {
        // Works on a sorted copy so statements are emitted in x-then-y position order; the order
        // of the Vector itself is ignored and the Vector is left unchanged.
        int n = v.size();
        Object [] arr = new Object[n];
        v.copyInto(arr);
        QuickSort.sort(new SortExpressions(arr)); // quick sort them
        for (int i = 0; i < n; i++) { // go through all of them
            Expression e = (Expression) arr[i];
            // --- skip chained blocks
            if (e instanceof Block && ((Block) e).getPredecessor() != null)
                continue;
            // --- if action, generate it
            if (e.isAction()) {
                // Marks where this statement starts so insertComment can put comments above its
                // indented line. The reset makes the first comment of the statement open a fresh
                // "// " line.
                commentBegin = buf.length();
                commentStarted = false;
                buf.append(indent);
                generate(e, buf);
                // These three kinds get no semicolon. A block or if statement ends with its
                // closing brace, and a connection's text comes entirely from its expanded code
                // template.
                if (!(e instanceof Block) && !(e instanceof IfStatement)
                    && !(e instanceof ConnectionExpression))
                    buf.append(';'); // end of action
                buf.append("\n");
                } // if
            } // for
    } // generate

    void
    generate(BinaryOperator e, StringBuffer buf) {
        // Every operand and the whole expression are parenthesized, so the output keeps the tree's
        // grouping whatever the operators' precedence; operator "+" over x and y gives
        // "((x)+(y))".
        buf.append("((");
        generate(e.getArg(0), buf);
        buf.append(')');
        buf.append(e.getopName());
        buf.append('(');
        generate(e.getArg(1), buf);
        buf.append("))");
    } // generate

    void
    generate(Block b, StringBuffer buf) {
        buf.append("{\n");
        String oldIndent = indent;
        // The body is indented four spaces deeper. The old indent is restored before the closing
        // brace so the brace lines up with the statement that opened the block; the opening brace
        // stays on the current line.
        indent += "    ";
        generate(b.getExpressions(), buf);
        indent = oldIndent;
        buf.append(indent);
        buf.append("}");
    } // generate

    void
    generate(BooleanConstant e, StringBuffer buf) {
        buf.append(e.getValue() ? "true" : "false");
        } // generate

    void
    generate(CharacterConstant e, StringBuffer buf) {
        // The value is escaped by quote(char), so a newline character comes out as the four
        // characters '\n'.
        buf.append("\'");
        quote(e.getValue(), buf);
        buf.append("\'");
        } // generate

    void
    generate(ConnectionExpression e, StringBuffer buf) {
        PConnection conn = e.getConnection();
        // Puts a comment made of the object name and the connection's human-readable text above
        // the current statement, then expands the connection's code template around argument 0.
        insertComment(e.getVisualObject().getName() + " " + conn.getExpandedHuman(), buf);
        expandArg(e, e.getExpandedCode(), buf);
        } // generate

    void
    generate(ConversionExpression e, StringBuffer buf) {
        Conversion conv = e.getConversion();
        // Adds a comment such as "convert A->B" above the statement, then expands the conversion
        // template around argument 0.
        insertComment("convert " + conv.getFromType() + "->" + conv.getToType(), buf);
        expandArg(e, conv.getTemplate(), buf);
        } // generate

    void
    generate(DoubleConstant e, StringBuffer buf) {
        buf.append(e.getString());
        } // generate

    void
    generate(EventExpression e, StringBuffer buf) {
        DTMember m = e.getMethod();
        // Calls the method on the handler's parameter, which generateActionScript always declares
        // with the name event.
        buf.append("event.");
        buf.append(m.getName());
        generateArgs(e, buf);
    } // generate

    /**
      * dispatch on the expression kind code
      */
    void
    generate(Expression e, StringBuffer buf) {
        // Chooses the overload by kind code, casting to the subclass each case names. Codes 15 and
        // 17 write marker text instead of code, and any unlisted code writes an error marker
        // containing the code into the output rather than throwing.
        switch (e.getKind()) {
            case 1:
                    generate((Block) e, buf);
                    break;
            case 6:
                    generate((BooleanConstant) e, buf);
                    break;
            case 7:
                    generate((CharacterConstant) e, buf);
                    break;
            case 9:
                    generate((ConnectionExpression) e, buf);
                    break;
            case 14:
                    generate((ConversionExpression) e, buf);
                    break;
            case 23:
                    generate((EventExpression) e, buf);
                    break;
            case 5:
                    generate((DoubleConstant) e, buf);
                    break;
            case 2:
                    generate((IfStatement) e, buf);
                    break;
            case 4:
                    generate((IntegerConstant) e, buf);
                    break;
            case 3:
                    generate((MethodCall) e, buf);
                    break;
            case 15:
                    buf.append("***internal error: generating PROMPT***");
                    break;
            case 17:
                    buf.append("***internal error: generating ACTIONPROMPT***");
                    break;
            case 10:
                    generate((Property) e, buf);
                    break;
            case 8:
                    generate((StringConstant) e, buf);
                    break;
            case 16:
                    generate((TextExpression) e, buf);
                    break;
            case 19:
                    generate((ObjectMethodCall) e, buf);
                    break;
            case 22:
                    generate((ObjectVariable) e, buf);
                    break;
            case 20:
                    generate((LocalVariable) e, buf);
                    break;
            case 11:
                    generate((Variable) e, buf);
                    break;
            case 18:
                    generate((StaticMethodCall) e, buf);
                    break;
            case 21:
                    generate((StaticVariable) e, buf);
                    break;
            case 12:
                    generate((BinaryOperator) e, buf);
                    break;
            case 13:
                    generate((UnaryOperator) e, buf);
                    break;
            default:
                buf.append("***error: unknown expression type (" + e.getKind() + ")***");
                break;
            } // switch
    } // generate

    void
    generate(IfStatement e, StringBuffer buf) {
        // With both blocks it emits "if (c) {...}else {...}". With only an else block it negates
        // the condition and uses the else block as the body, so no empty then branch appears. With
        // neither block nothing is written.
        Block then = e.getThenBlock();
        Block _else = e.getElseBlock();
        if (then != null) {
            buf.append("if (");
            generate(e.getCondition(), buf);
            buf.append(") ");
            generate(then, buf);
            if (_else != null) {
                buf.append("else ");
                generate(_else, buf);
                } // if
            } // if then
        else if (_else != null) {
            buf.append("if (!(");
            generate(e.getCondition(), buf);
            buf.append(")) ");
            generate(_else, buf);
            } // if else
    } // generate

    void
    generate(IntegerConstant e, StringBuffer buf) {
        buf.append(e.getString());
    } // generate

    void
    generate(LocalVariable e, StringBuffer buf) {
        // With an argument this becomes the assignment "name = value". When isData is true the
        // result is parenthesized so it can be used as a value inside a larger expression.
        int argn = e.getNumArgs();
        if (e.isData())
            buf.append('(');
        buf.append(e.getName());
        if (argn > 0) {
            buf.append(" = ");
            generate(e.getArg(0), buf);
            } // if
        if (e.isData())
            buf.append(')');
    } // generate

    void
    generate(MethodCall e, StringBuffer buf) {
        DTMember method = e.getMethod();
        // Static methods are qualified by their declaring class name; instance methods by the
        // object's name, or "this" for the root object.
        if (Modifier.isStatic(method.getModifiers()))
            buf.append(method.getDeclaringClass().getName());
        else
            generateObjectName(e.getVisualObject(), buf);
        buf.append(".");
        buf.append(method.getName());
        generateArgs(e, buf);
    } // generate

    void
    generate(ObjectMethodCall e, StringBuffer buf) {
        // Argument 0 is the receiver and arguments 1 to n-1 are the call arguments, with a comma
        // before each after the first; receiver r with arguments a and b gives "r.m(a, b)".
        generate(e.getArg(0), buf);
        buf.append('.');
        buf.append(e.getMethod().getName());
        buf.append('(');
        int n = e.getNumArgs();
        for (int i = 1; i < n; i++) {
            if (i > 1)
                buf.append(", ");
            generate(e.getArg(i), buf);
            } // for
        buf.append(')');
    } // generate

    void
    generate(ObjectVariable e, StringBuffer buf) {
        int argn = e.getNumArgs();
        // Argument 0 is the target object. A second argument turns this into the parenthesized
        // assignment "(o.f = v)"; otherwise it is the plain read "o.f".
        if (argn > 1)
            buf.append('(');
        generate(e.getArg(0), buf);
        buf.append('.');
        DTMember field = e.getField();
        buf.append(field.getName());
        if (argn > 1) {
            buf.append(" = ");
            generate(e.getArg(1), buf);
            buf.append(')');
            } // if
    } // generate

    void
    generate(Property e, StringBuffer buf) {
        // As an action it calls the setter: non-custom values pass the arguments through
        // generateArgs, custom values use the Java initialization string. As data it calls the
        // getter with no arguments.
        VisualProperty prop = e.getVisualObject().findProperty(e.getPropName());
        generateObjectName(e.getVisualObject(), buf);
        buf.append(".");
        if (e.isAction()) {
            buf.append(prop.getSetterName());
            if (!e.getCustom())
                generateArgs(e, buf);
            else {
                buf.append('(');
                String jic = e.getJavaInitializationString();
                // For object-reference properties the string is replaced by
                // processObjectReference's result, which may add an object to the project's object
                // library.
                if (prop.isObjectReferenceProperty())
                    jic = processObjectReference(e);
                if (jic == null || jic.length() == 0)
                    buf.append("/*Internal error: Java initialization string not available*/");
                else
                    buf.append(jic);
                buf.append(')');
                } // else
            } // if
        else {
            buf.append(prop.getGetterName());
            buf.append("()");
            } // else
    } // generate

    void
    generate(StaticMethodCall e, StringBuffer buf) {
        DTMember method = e.getMethod();
        // Always qualified by the declaring class name, whatever its modifiers.
        buf.append(method.getDeclaringClass().getName());
        buf.append('.');
        buf.append(method.getName());
        generateArgs(e, buf);
    } // generate

    void
    generate(StaticVariable e, StringBuffer buf) {
        int argn = e.getNumArgs();
        // Unlike ObjectVariable, the assigned value here is argument 0. Any argument makes this
        // the parenthesized assignment "(C.f = v)".
        if (argn > 0)
            buf.append('(');
        DTMember field = e.getField();
        buf.append(field.getDeclaringClass().getName());
        buf.append('.');
        buf.append(field.getName());
        if (argn > 0) {
            buf.append(" = ");
            generate(e.getArg(0), buf);
            buf.append(')');
            } // if
    } // generate

    void
    generate(StringConstant e, StringBuffer buf) {
        // The value is escaped by quote(String), so a"b becomes "a\"b".
        buf.append("\"");
        quote(e.getValue(), buf);
        buf.append("\"");
    } // generate

    void
    generate(TextExpression e, StringBuffer buf) {
        // The text is inserted verbatim, without escaping or indentation.
        buf.append(e.getText());
    } // generate

    void
    generate(UnaryOperator e, StringBuffer buf) {
        // The operand is always parenthesized, so "!" over x gives "!(x)".
        buf.append(e.getopName());
        buf.append('(');
        generate(e.getArg(0), buf);
        buf.append(')');
    } // generate

    void
    generate(Variable e, StringBuffer buf) {
        int argn = e.getNumArgs();
        // The value passes through generateArgs and so gains its own parentheses. A data
        // assignment is also wrapped as a whole: object o, field f, value v gives "(o.f = (v))".
        if (e.isData() && argn > 0)
            buf.append("(");

        generateObjectName(e.getVisualObject(), buf);
        buf.append(".");
        buf.append(e.getField().getName());

        if (argn > 0) {
            buf.append(" = ");
            generateArgs(e, buf);
            if (e.isData())
                buf.append(")");
        }
    } // generate

    public void
    generateAction(Action a) {
            // Only queues the work; code is generated later when run executes on the main UI
            // thread.
            if (generateQueue.addLast(new Entry(Entry.GENERATE_ACTION, a))) {
                PVisualCafe pvc = (PVisualCafe) VisualCafe.getVisualCafe();
                pvc.runInMainUIThread(this);
            }
    }

    void
    generateAction(Action a, StringBuffer buf) {
        generate(a.getExpressions(), buf);
    } // generate

    StringBuffer
    generateActionScript(Action a) {
        // Emits only the try/catch body into a fresh buffer, with no method header, using the
        // event of the action's trigger.
        return generateActionScript(a, new StringBuffer(), a.getOwner().getTrigger().getEvent());
    } // generateActionScript

    /**
      * generate an action script (given the source)
      */
    StringBuffer
    generateActionScript(Action a, String interactionName, String eventClass, SVisualEvent ve) {
        StringBuffer buf = new StringBuffer();
        buf.append("\n");
        // The header is tab-indented, e.g. "\tvoid h_Interaction3(E event)". A vetoableChange
        // handler gets a throws clause so the veto rethrown in its catch block compiles.
        buf.append("\tvoid ").append(interactionName).append('(').append(eventClass).append(" event)");
        if (ve.getActionName().equals("vetoableChange")) // event throws exception?
            buf.append("\n\t\tthrows java.beans.PropertyVetoException\n\t{\n");
        else
            buf.append("\n\t{\n");
        generateActionScript(a, buf, ve);
        buf.append("\t}\n");
        return buf;
    } // generateActionScript

    /**
      * generate an action script (given the buffer)
      */
    StringBuffer
    generateActionScript(Action a, StringBuffer buf, SVisualEvent ve) {
        buf.append("\t\ttry {\n");
        // Three tabs put statements inside both the method and the try block. The catch block is
        // empty except, for vetoableChange, a rethrow of PropertyVetoException.
        indent = "\t\t\t";
        importBuf = new StringBuffer();
        generateAction(a, buf);
        buf.append("\t\t} catch (java.lang.Exception e) {\n");
        if (ve.getActionName().equals("vetoableChange")) // event throws exception?
            buf.append("\t\t\tif (e instanceof java.beans.PropertyVetoException) throw (java.beans.PropertyVetoException)e;\n");            
        buf.append("\t\t}\n");
        return buf;
    } // generateActionScript

    void
    generateArgs(Expression e, StringBuffer buf) {
        // Emits arguments 0 to n-1, comma-separated and parenthesized; no arguments give "()".
        buf.append("(");
        int argn = e.getNumArgs();
        for (int i = 0; i < argn; i++) {
            if (i > 0)
                buf.append(", ");
            generate(e.getArg(i), buf);
            } // for
        buf.append(")");
    } // generateArgs

    /**
      * called when installing an action, generate source code and install it
      */
    public void
    generateCode(Action a) {
        // --- basic info
        Interaction inter = a.getOwner();
        SVisualEvent ve = inter.getTrigger().getEvent();
        PVisualObject visObj = inter.getTrigger().getVisualObject();
        // Without a trigger event or trigger object no code is generated.
        if (ve == null || visObj == null)
            return;
        
        // --- get the class to generate into
        PVisualObject rootObj = (PVisualObject) visObj.getRootObject();
        // The target class is the root object's package plus its name; package p and root Frame1
        // give "p.Frame1", and an empty package gives just "Frame1".
        String pkgPath = rootObj.getPackageName();
        if (pkgPath.length() > 0)
            pkgPath += '.';
        String className = pkgPath + rootObj.getName();
        DTClass dtClass = DTClass.findClass(project, className);
        ProjectFile projFile = dtClass.getProjectFile();
        // Returning here, before generatingSourceFile is set, leaves the current value unchanged
        // when the class has no project file or source file.
        if (projFile == null)
            return;
        SourceFile srcFile = projFile.getSourceFile();
        if (srcFile == null)
            return;

        // --- yes, we'll be creating an action and generating into the file        
        generatingSourceFile = srcFile;
        
        // --- build set property parameter
        String prop_name = "";
        // Bound-property events pass their property name to the project; other events pass an
        // empty string.
        if (ve instanceof BoundPropertyChangedEvent)
            prop_name = ((BoundPropertyChangedEvent) ve).getPropertyName();
        // --- decapitalize the method handler        
        String handlerName = InteractionUtils.decapitalizeMethod(ve.getExpandedHandlerName());        
        String old_IActionMethod;
        if (inter.actualHandlerName == null)
            old_IActionMethod = handlerName;
        else
            old_IActionMethod = inter.actualHandlerName;

        // --- get event type        
        String eventType = ve.getEventType();            

        DTClass eventClass = DTClass.findClass(project, eventType);
        // The event type must resolve to a class in the project; otherwise nothing is installed.
        if (eventClass == null)
            return;

        StringBuffer currentEntry = new StringBuffer();
        StringBuffer script;
        String interActionName;

        // --- assign an ordinal if the action has none yet
        int id = a.getOrdinal();
        // Ordinal 0 means none has been assigned. The interaction's high ordinal is taken and
        // stored on the action, so regeneration and removeCode derive the same method name.
        if (id == 0) {
            id = inter.getHighOrdinal();
            a.setOrdinal(id);
        }           

        // Handler name h with ordinal 3 gives "h_Interaction3".
        interActionName = new StringBuffer(handlerName + "_Interaction" + id).toString();


        // The call line becomes "h_Interaction3(event);\n".
        currentEntry.append(interActionName);
        currentEntry.append(INTERACTION_ARG);
        currentEntry.append("\n");

        // generate script
        script = generateActionScript(a, interActionName, eventType, ve);

        // Sends the object, the event index, the call line, the property name, the method name and
        // the full method text. The returned name is stored as the interaction's actual handler
        // name unless it is null.
        String actualName = project.performInteraction(
            visObj, ve.getIndex(),
            currentEntry.toString(),
            prop_name,interActionName,script.toString());

        if (actualName == null)
            return;
        inter.actualHandlerName = actualName;
    } // generateCode

    /** Generate the object's name.  If it is the root, use "this" for the name */
    void
    generateObjectName(PVisualObject obj, StringBuffer buf) {
        // The root object is the class being generated into, so it is referred to as this.
        if (obj.isRootObject())
            buf.append("this");
        else
            buf.append(obj.getName());
    } // generateObjectName

    /**
      * get the source file currently generated by the interaction generator
      */
    public static SourceFile
    getGenerateFile() {
        // Returns null before any generation and after run has drained the queue.
        return generatingSourceFile;
    } // getGenerateFile

    /** Called before generate if an expression is a "top-level" expression.
        This will precede the first line in buf with an indented // comment */
    void
    insertComment(String newComment, StringBuffer buf) {
        // The first comment for a statement inserts the indent, "// ", the text and a newline at
        // commentBegin, before the statement's own indent. commentBegin is not moved past that
        // newline, so a second comment "b" after "a" gives "// a; b" on the same line.
        if (!commentStarted) {
            buf.insert(commentBegin, indent);
            commentBegin += indent.length();
            buf.insert(commentBegin, "// ");
            commentBegin += 3;
            }
        else {
            buf.insert(commentBegin, "; ");
            commentBegin += 2;
            }

        buf.insert(commentBegin, newComment);
        commentBegin += newComment.length();

        if (!commentStarted)
            buf.insert(commentBegin, '\n');
        commentStarted = true;
    } // insertComment

    /** For Object reference properties, verify that the object reference exists.
        And if it doesn't, then create one */
    private String
    processObjectReference(Property prop) {
            // The initialization string is taken as an object name. An object already in the
            // project's object library with that name is kept. Otherwise a component whose short
            // class name equals the string is cloned into the property's root object.
            String jic = prop.getJavaInitializationString();
            if (jic == null)
                return null;
            VisualObject obj = prop.getVisualObject();
            VisualObject refObj = findObjectByName(
                project.getObjectLibrary().getRootObject(), jic, false);
            if (refObj != null)
                return jic; // return name if already there
            // --- object isn't present; create one by cloning equivalent object
            // --- and placing it in the flattened library top level
            refObj = findObjectByName(VisualCafe
                    .getVisualCafe().getComponentLibrary().getRootObject(), jic, true);
            if (refObj != null) {
                project.getObjectLibrary().addObject((VisualObject) refObj .clone(), obj.getRootObject(), null);
                VisualObject child;
                // Walks to the last child of the root, which is taken as the newly added object;
                // child stays null only when the root has no children.
                for (child = obj.getRootObject().getFirstChild(); child != null; child = child.getSibling()) {
                        if (child.getSibling() == null)
                            break; // get last child
                        } // for
                if (child != null) {
                        // The new object's name is stored back on the property, so later
                        // generation uses that name directly.
                        prop.setJavaInitializationString(child.getName());
                        return child.getName();
                        } // if
                } // if
            // Without a matching component, the Java literal null is passed to the setter.
            return "null";
    } // processObjectReference

    /** Quote a character */
    void
    quote(char c, StringBuffer buf) {
        // Control characters below 32, both quote characters and backslash are escaped; every
        // other character, including non-ASCII, is appended unchanged.
        if ((c >= 0 && c < 32) || c == '\"' || c == '\'' || c == '\\') {
            switch (c) {
                case 0x08:  buf.append("\\b");  break;
                case 0x09:  buf.append("\\t");  break;
                case 0x0a:  buf.append("\\n");  break;
                case 0x0c:  buf.append("\\f");  break;
                case 0x0d:  buf.append("\\r");  break;
                case '\"':  buf.append("\\\"");  break;
                case '\'':  buf.append("\\'");  break;
                case '\\':  buf.append("\\\\");  break;
                // Octal is padded to three digits: char 1 gives "\001", and char 27 gives
                // Integer.toString(27, 8) = "33", so "\033".
                default:    // no other characters are worth a C digraph, so print it as octal
                            buf.append("\\");
                            String str = Integer.toString(c, 8);
                            int n = str.length();
                            if (n == 1)
                                buf.append("00");
                            else if (n == 2)
                                buf.append("0");
                            buf.append(str);
                            break;
                } // switch
            }
        else
            buf.append(c);
    } // quote

    /** Quote a string */
    void
    quote(String str, StringBuffer buf) {
        // Escapes each character in turn, so an empty string appends nothing.
        int len = str.length();
        for (int i = 0; i < len; i++) {
            char c = str.charAt(i);
            quote(c, buf);
            } // for
    } // quote

    public void
    removeAction(Interaction i, Action a) {
        // Queues the removal; the project code is removed later in run.
        if (generateQueue.addLast(new Entry(Entry.REMOVE_ACTION, a))) {
            PVisualCafe pvc = (PVisualCafe) VisualCafe.getVisualCafe();
            pvc.runInMainUIThread(this);
        }
    } // removeAction

    /**
      * remove code associated with an action
      */
    public void
    removeCode(Action a) {

        // --- basic info
        Interaction inter = a.getInteraction();
        SVisualEvent ve = inter.getTrigger().getEvent();
        PVisualObject visObj = inter.getTrigger().getVisualObject();
        if (ve == null || visObj == null)
            return;

        // --- build set property parameter
        String prop_name = "";
        if (ve instanceof BoundPropertyChangedEvent)
            prop_name = ((BoundPropertyChangedEvent) ve).getPropertyName();
        // --- decapitalize the method handler
        String handlerName = InteractionUtils.decapitalizeMethod(ve.getExpandedHandlerName());

        // Rebuilds the name the same way generateCode does, from the handler name and the stored
        // ordinal. An action that never received an ordinal still has 0 and gives
        // "h_Interaction0".
        String interActionName = new StringBuffer(handlerName + "_Interaction" + a.getOrdinal()).toString();        

        project.removeInteraction(
            visObj, ve.getIndex(), prop_name,
            interActionName);
    } // removeCode

    /** Removes all the associated actions from a interaction */
    public void
    removeInteraction(Interaction i) {
        // Queues one removal per action but schedules run at most once, however many entries were
        // added.
        int n = i.getNumActions();
        boolean needRunning = false;
        for (int j = 0; j < n; j++) {
            if (generateQueue.addLast(new Entry(Entry.REMOVE_ACTION, i.getAction(j)))) {
                needRunning = true;
            }
        }
        if (needRunning) {
            PVisualCafe pvc = (PVisualCafe) VisualCafe.getVisualCafe();
            pvc.runInMainUIThread(this);
        }
    } // removeInteraction


    public void run() {
        Entry entry;
        // Keeps taking entries until removeFirst returns null. An exception from one entry is
        // discarded and the loop moves on to the next.
        while ((entry = (Entry) generateQueue.removeFirst()) != null) {
            try {
                switch (entry.what) {
                    case Entry.GENERATE_ACTION:
                            generateCode(entry.action);
                        break;
                    case Entry.REMOVE_ACTION:
                            removeCode(entry.action);
                        break;
                    default:
                }
            }
            catch (Exception exc) {
            }
        }
        // Cleared only once the queue is empty, so getGenerateFile stays non-null across a batch
        // of entries.
        generatingSourceFile = null;
    }

    // Inner class for sorting Expressions
    class
    SortExpressions implements SortableArray {
        Object [] arr;
        SortExpressions(Object [] a) { arr = a; }
        public Object [] getArray() { return arr; }
        /**
         * Orders by x, then by y. Equal positions return false either way, so (10,5) sorts before
         * (10,8), which sorts before (20,0).
         */
        public boolean lessThan(Object a, Object b) {
            Expression e1 = (Expression) a;
            Expression e2 = (Expression) b;
            if (e1.x != e2.x)
                if (e1.x < e2.x)
                    return true;
                else
                    return false;
            else
                if (e1.y < e2.y)
                    return true;
                else
                    return false;
        }
    } // SortExpressions

    /**
      * convert an expression into text
      */
    public String
    toText(Expression e) {
        // Resets the shared state with an empty indent. A connection comment "b1 clicked" gives
        // "// b1 clicked\n" plus the code, with commentBegin at 13, so substring(14) drops the
        // comment line and returns only the code.
        StringBuffer buf = new StringBuffer();
        commentBegin = 0;
        commentStarted = false;
        indent = "";
        generate(e, buf);
        String text = buf.toString();

        // must skip first newline if the expression has comments
        if (commentBegin > 0) {
            return text.substring(commentBegin + 1);
        }
        
        return text;
    } // toText

} // InteractionGenerator
