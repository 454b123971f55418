/*
 * Checks JavaParser and ConvertParse on a form written the way the IDE writes one, held in FORM.
 * Each test first calls read, which hands a range of a StringBuffer to
 * InteractionParser.getJavaParser. It then calls a static production such as CompilationUnit,
 * Block or ExternalExpression, which parses that range, so every production needs its own read
 * just before it. methodBlock cuts one method's body out of FORM by offsets, find walks the raw
 * SimpleNode tree for a named declaration, and action picks statements out of a converted INode
 * block.
 */
package symantec.itools.vcafe.interaction.parse;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class JavaParserTest {

    // A form as the IDE writes it: components, a listener class, an event
    // handler and the interaction methods the handler calls.
    static final String FORM = """
        package demo;

        import java.awt.*;

        public class Frame1 extends java.awt.Frame
        {
        	public Frame1()
        	{
        		//{{INIT_CONTROLS
        		setLayout(null);
        		setSize(405,305);
        		button1.setLabel("button");
        		add(button1);
        		button1.setBounds(36,48,84,36);
        		//}}

        		//{{REGISTER_LISTENERS
        		SymAction lSymAction = new SymAction();
        		button1.addActionListener(lSymAction);
        		//}}
        	}

        	static public void main(String args[])
        	{
        		(new Frame1()).setVisible(true);
        	}

        	//{{DECLARE_CONTROLS
        	java.awt.Button button1 = new java.awt.Button();
        	java.awt.Label label1 = new java.awt.Label();
        	java.awt.Checkbox checkbox1 = new java.awt.Checkbox();
        	//}}

        	class SymAction implements java.awt.event.ActionListener
        	{
        		public void actionPerformed(java.awt.event.ActionEvent event)
        		{
        			Object object = event.getSource();
        			if (object == button1)
        				button1_ActionPerformed(event);
        		}
        	}

        	void button1_ActionPerformed(java.awt.event.ActionEvent event)
        	{
        		// to do: code goes here.

        		button1_ActionPerformed_Interaction1(event);
        	}

        	void button1_ActionPerformed_Interaction1(java.awt.event.ActionEvent event)
        	{
        		try {
        			label1.setText("Hi");
        		} catch (java.lang.Exception e) {
        		}
        	}

        	void button1_ActionPerformed_Interaction2(java.awt.event.ActionEvent event)
        	{
        		try {
        			if (!(checkbox1.getState())) {
        			    x = ((3)+(4));
        			}
        			else {
        			    label1.setVisible(false);
        			}
        		} catch (java.lang.Exception e) {
        		}
        	}
        }
        """;

    /** Starts the static parser on buf[start..end) through InteractionParser, which makes it once per JVM. */
    static void read(StringBuffer buf, int start, int end) {
        InteractionParser.getJavaParser(buf, start, end);
    }

    /** The body of the named method, parsed by Block() from its place in the form. */
    static SimpleNode methodBlock(String method) throws ParseException {
        StringBuffer buf = new StringBuffer(FORM);
        // s is the brace that opens the named method's body: the first '{' after "void name(".
        int s = FORM.indexOf('{', FORM.indexOf("void " + method + "("));
        // The body ends at the first line after s that holds only a tab and '}'. The pattern
        // "\n\t}\n" starts at the newline at k, so k+3 is the index just past '}', and the end
        // offset is exclusive.
        int e = FORM.indexOf("\n\t}\n", s) + 3;
        read(buf, s, e);
        return JavaParser.Block();
    }

    static SimpleNode find(SimpleNode n, int id, String name) {
        // A node matches when its id is the wanted one and the literal of its second child equals
        // the name.
        if (n.getID() == id && n.getChild(1).getLiteral().equals(name))
            return n;
        // Depth first, children in order: the first match wins, and null means none in this
        // subtree.
        for (int i = 0; i < n.getNumChildren(); i++) {
            SimpleNode found = find(n.getChild(i), id, name);
            if (found != null)
                return found;
        }
        return null;
    }

    /** The n-th statement of an INode block: its children that are no argument. */
    static INode action(INode block, int n) {
        // Children with a target are arguments. The rest are statements counted from 0, with n
        // counting down only on those, so the n-th is returned, or null when there are fewer.
        for (int i = 0; i < block.getNumChildren(); i++)
            if (block.getChild(i).getTarget() == null && n-- == 0)
                return block.getChild(i);
        return null;
    }

    @Test
    void interactionMethodOfAFormConvertsToAnINodeBlock() throws Exception {
        // The whole form parses as a compilation unit, and the interaction method's last child is
        // its body Block.
        read(new StringBuffer(FORM), 0, FORM.length());
        SimpleNode unit = JavaParser.CompilationUnit();
        SimpleNode method = find(unit, JavaParserTreeConstants.JJTMETHODDECLARATION,
                "button1_ActionPerformed_Interaction1");
        assertNotNull(method);
        SimpleNode body = method.getChild(method.getNumChildren() - 1);
        assertEquals(JavaParserTreeConstants.JJTBLOCK, body.getID());

        // methodBlock parses the same body on its own, the way one interaction method is read.
        SimpleNode block = methodBlock("button1_ActionPerformed_Interaction1");
        assertEquals("Block", block.toString());
        INode iBlock = ConvertParse.parseToINode(block);
        assertEquals(INode.BLOCK, iBlock.getID());
        // Null for statement 1 shows that the try/catch wrapper leaves exactly one statement in
        // the converted block.
        assertNull(action(iBlock, 1));
        INode call = action(iBlock, 0);
        assertEquals(INode.METHODCALL, call.getID());
        assertEquals("label1.setText", call.getLiteral());
        assertEquals(1, call.getNumArgs());
        assertEquals(INode.STRINGCONSTANT, call.getArg(0).getID());
        // A string constant's literal keeps its quotes.
        assertEquals("\"Hi\"", call.getArg(0).getLiteral());
    }

    @Test
    void ifElseAssignmentAndOperatorsConvert() throws Exception {
        INode iBlock = ConvertParse.parseToINode(methodBlock("button1_ActionPerformed_Interaction2"));
        INode iIf = action(iBlock, 0);
        assertEquals(INode.IFSTATEMENT, iIf.getID());
        // Arg 0 of the if is its condition, arg 1 the then block and arg 2 the else block, as the
        // checks below read them.
        INode not = iIf.getArg(0);
        assertEquals(INode.UNARYOPERATOR, not.getID());
        assertEquals("!", not.getLiteral());
        assertEquals("checkbox1.getState", not.getArg(0).getLiteral());

        INode assign = action(iIf.getArg(1), 0);
        // An assignment converts to a VARIABLE node named by its target, with the value as arg 0.
        // The parentheses of ((3)+(4)) leave no node of their own, so the operands are "3" and "4"
        // directly.
        assertEquals(INode.VARIABLE, assign.getID());
        assertEquals("x", assign.getLiteral());
        INode plus = assign.getArg(0);
        assertEquals(INode.BINARYOPERATOR, plus.getID());
        assertEquals("+", plus.getLiteral());
        assertEquals("3", plus.getArg(0).getLiteral());
        assertEquals("4", plus.getArg(1).getLiteral());

        INode call = action(iIf.getArg(2), 0);
        assertEquals("label1.setVisible", call.getLiteral());
        assertEquals(INode.BOOLEANCONSTANT, call.getArg(0).getID());
    }

    @Test
    void typedExpressionParsesWithTheClosersScanTypeAdds() throws Exception {
        // The expression comes after one open parenthesis and before a run of closers and a
        // newline. ExternalExpression still reads it without error.
        String line = "(" + "label1.getText() + 1" + ")))))))))))))))\n";
        read(new StringBuffer(line), 0, line.length());
        SimpleNode root = JavaParser.ExternalExpression();
        assertEquals(JavaParserTreeConstants.JJTEXTERNALEXPRESSION, root.getID());
        // Three levels under the root lies the additive expression. Its first child is the call, a
        // Name followed by Arguments, and its second is the operator node holding the right
        // operand.
        SimpleNode sum = root.getChild(0).getChild(0).getChild(0);
        assertEquals(JavaParserTreeConstants.JJTADDITIVEEXPRESSION, sum.getID());
        SimpleNode call = sum.getChild(0);
        assertEquals(JavaParserTreeConstants.JJTNAME, call.getChild(0).getID());
        assertEquals(JavaParserTreeConstants.JJTARGUMENTS, call.getChild(1).getID());
        SimpleNode op = sum.getChild(1);
        assertEquals(JavaParserTreeConstants.JJTADDITIVEOPERATOR, op.getID());
        assertEquals("+", op.getLiteral());
        assertEquals("1", op.getChild(0).getChild(0).getLiteral());

        // A dangling + still fails with ParseException even with the closers after it.
        String bad = "(1+)))))))))))))))\n";
        read(new StringBuffer(bad), 0, bad.length());
        assertThrows(ParseException.class, JavaParser::ExternalExpression);
    }

    @Test
    void badSourceIsRejected() {
        // cut short: the parser meets the end of the text
        StringBuffer cut = new StringBuffer("{ try { label1.setText(\"Hi\"");
        read(cut, 0, cut.length());
        assertThrows(ParseException.class, JavaParser::Block);

        // A character the lexer has no token for fails earlier, in the token manager, as
        // TokenMgrError rather than ParseException.
        StringBuffer stray = new StringBuffer("{ label1.setText(#); }");
        read(stray, 0, stray.length());
        assertThrows(TokenMgrError.class, JavaParser::Block);

        // good Java the interaction model has no place for
        StringBuffer loop = new StringBuffer("{ try { while (true) label1.setText(\"Hi\"); } catch (java.lang.Exception e) { } }");
        read(loop, 0, loop.length());
        // The loop parses as Java, and only ConvertParse refuses it, naming the grammar node
        // WhileStatement in its message.
        InteractionParserException ipe = assertThrows(InteractionParserException.class,
                () -> ConvertParse.parseToINode(JavaParser.Block()));
        assertEquals("Parse failed: Can't handle WhileStatement", ipe.getMessage());
    }
}
