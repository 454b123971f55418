/*
 * Runs an interaction method's body through the steps the parser takes, and checks what the wizard
 * gets or why it is refused. forWizard strips the encoding from the text, points the shared static
 * JavaParser at the result, and parses a Block. It then converts the tree to INodes with
 * ConvertParse and simplifies it with DumbDown. getJavaParser must run before JavaParser.Block,
 * because Block reads whatever text the last getJavaParser call set up.
 */
package symantec.itools.vcafe.interaction.parse;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Hashtable;

import org.junit.jupiter.api.Test;

class InteractionParseTest {

    /** The steps InteractionParser.parse takes from an interaction method's body to the INode the ActionMaker reads. */
    static INode forWizard(String body) throws Exception {
        StringBuffer sb = InteractionParser.removeEncoding(new StringBuffer(body), 0, body.length());
        InteractionParser.getJavaParser(sb, 0, sb.length());
        return new DumbDown(new Hashtable()).simplifyForWizard(ConvertParse.parseToINode(JavaParser.Block()));
    }

    @Test
    void interactionBodySimplifiesForTheWizard() throws Exception {
        INode block = forWizard("{\n\t\ttry {\n\t\t\tlabel1.setText(label2.getText(\"x\"));\n\t\t} catch (java.lang.Exception e) {\n\t\t}\n\t}");
        assertEquals(INode.BLOCK, block.getID());
        INode call = null;
        // Children with no target are statements rather than arguments, and the loop keeps the
        // last one. The call turns up directly in the block, with no try/catch node around it.
        for (int i = 0; i < block.getNumChildren(); i++)
            if (block.getChild(i).getTarget() == null)
                call = block.getChild(i);
        assertEquals(INode.METHODCALL, call.getID());
        assertEquals("label1.setText", call.getLiteral());
        // a call with arguments as an argument is more than the wizard shows: it becomes text
        assertEquals(INode.TEXTEXPRESSION, call.getArg(0).getID());
        assertEquals("label2.getText(\"x\")", call.getArg(0).getLiteral());
    }

    @Test
    void whatTheWizardCannotShowIsRejected() {
        InteractionParserException e = assertThrows(InteractionParserException.class,
                () -> forWizard("{ try { label1.setText(\"a\"); label2.setText(\"b\"); } catch (java.lang.Exception e) { } }"));
        // Two calls in one try are refused with this message rather than cut down to one; the next
        // case refuses an if the same way.
        assertEquals("Wizard can't handle interaction with multiple actions", e.getMessage());
        e = assertThrows(InteractionParserException.class,
                () -> forWizard("{ try { if (checkbox1.getState()) label1.setText(\"a\"); } catch (java.lang.Exception e) { } }"));
        assertEquals("Wizard can't handle IF statement", e.getMessage());
    }
}
