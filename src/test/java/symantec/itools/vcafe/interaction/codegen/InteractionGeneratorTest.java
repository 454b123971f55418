/*
 * Checks that InteractionGenerator turns an Action into the text of an interaction method, and
 * turns expression objects into Java source text. The event helper builds an SVisualEvent by
 * reflection, with a null object and only the action name set. Both tests build the generator with
 * a null argument and compare the text it returns.
 */
package symantec.itools.vcafe.interaction.codegen;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Constructor;

import org.junit.jupiter.api.Test;

import symantec.itools.vcafe.interaction.Action;
import symantec.itools.vcafe.interaction.BinaryOperator;
import symantec.itools.vcafe.interaction.BooleanConstant;
import symantec.itools.vcafe.interaction.CharacterConstant;
import symantec.itools.vcafe.interaction.IntegerConstant;
import symantec.itools.vcafe.interaction.Interaction;
import symantec.itools.vcafe.interaction.StringConstant;
import symantec.itools.vcafe.interaction.TextExpression;
import symantec.itools.vcafe.visual.PVisualObject;
import symantec.itools.vcafe.visual.SVisualEvent;

class InteractionGeneratorTest {

    /** An event of no object, as the host makes them (it calls the private constructor). */
    static SVisualEvent event(String action) throws Exception {
        // getDeclaredConstructor with the exact parameter list (PVisualObject, int, String, int)
        // finds the private constructor, and setAccessible lets newInstance call it from outside
        // the class.
        Constructor<SVisualEvent> c = SVisualEvent.class.getDeclaredConstructor(
                PVisualObject.class, int.class, String.class, int.class);
        c.setAccessible(true);
        return c.newInstance(null, 0, action, 0);
    }

    @Test
    void actionBecomesAnInteractionMethod() throws Exception {
        Action action = new Action(new Interaction(1), 1);
        TextExpression call = new TextExpression();
        call.setText("label1.setText(\"Hi\")");
        // setIsAction(true) marks the text as a statement of the action, so the generator writes
        // it inside the try block and adds the closing semicolon, as the expected text shows.
        call.setIsAction(true);
        action.addExp(call);
        InteractionGenerator gen = new InteractionGenerator(null);

        // Expected shape: a newline, then the method at one tab with the given name and event
        // class. The body sits in a try whose catch of java.lang.Exception is empty, and the
        // statement is at three tabs.
        assertEquals("\n\tvoid button1_ActionPerformed_Interaction1(java.awt.event.ActionEvent event)\n\t{\n"
                + "\t\ttry {\n\t\t\tlabel1.setText(\"Hi\");\n\t\t} catch (java.lang.Exception e) {\n\t\t}\n\t}\n",
                gen.generateActionScript(action, "button1_ActionPerformed_Interaction1",
                        "java.awt.event.ActionEvent", event("actionPerformed")).toString());

        // For a vetoableChange event the method declares throws java.beans.PropertyVetoException
        // on its own line. Its catch rethrows a veto, so a veto leaves the method while other
        // exceptions are still swallowed.
        String veto = gen.generateActionScript(action, "x_VetoableChange_Interaction1",
                "java.beans.PropertyChangeEvent", event("vetoableChange")).toString();
        assertTrue(veto.contains("event)\n\t\tthrows java.beans.PropertyVetoException\n\t{"), veto);
        assertTrue(veto.contains("if (e instanceof java.beans.PropertyVetoException) throw (java.beans.PropertyVetoException)e;"), veto);
    }

    @Test
    void expressionsBecomeJavaText() {
        InteractionGenerator gen = new InteractionGenerator(null);
        BinaryOperator sum = new BinaryOperator(BinaryOperator.PLUS);
        sum.setArg(0, new IntegerConstant(5));
        sum.setArg(1, new StringConstant("a\"b\n"));
        // Each operand gets its own parentheses and the whole expression another pair, so
        // ((5)+(...)) keeps its meaning whatever precedence the parts have. The string's quote and
        // newline come out as the escapes \" and \n.
        assertEquals("((5)+(\"a\\\"b\\n\"))", gen.toText(sum));
        // A single-quote character is escaped inside its char literal, giving '\''.
        assertEquals("'\\''", gen.toText(new CharacterConstant('\'')));
        assertEquals("false", gen.toText(new BooleanConstant(false)));
    }
}
