/*
 * Exercises the property editors in both directions. Text is set with setAsText, or a value with
 * setValue, then read back as text, as a Java initializer string, or as the layout constraint of a
 * component passed to setObject. Each test builds its editor fresh and needs no IDE.
 */
package symantec.itools.vcafe.beanhelp.editors;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;

import org.junit.jupiter.api.Test;

class EditorsTest {
    @Test
    void stringValueTextAndJavaLiteral() {
        StringEditor e = new StringEditor();
        e.setAsText("say \"hi\"\\\n\u00e9");
        assertEquals("say \"hi\"\\\n\u00e9", e.getAsText());
        assertEquals("\"say \\\"hi\\\"\\\\\\n\\u00e9\"", e.getJavaInitializationString());
        e.setValue(null);
        assertEquals("null", e.getJavaInitializationString());
    }

    @Test
    void stringArrayOneLineAnElement() {
        StringArrayEditor e = new StringArrayEditor();
        // Each line is one element, and the trailing newline adds no empty one. getAsText ends
        // every element with a newline, and empty text gives an empty array.
        e.setAsText("one\ntwo \"2\"\n");
        assertArrayEquals(new String[] {"one", "two \"2\""}, (String[]) e.getValue());
        assertEquals("one\ntwo \"2\"\n", e.getAsText());
        assertEquals("new String[] {\"one\",\"two \\\"2\\\"\"}", e.getJavaInitializationString());
        e.setAsText("");
        assertEquals("new String[] {}", e.getJavaInitializationString());
    }

    @Test
    void layoutConstraintsOfTheEditedComponent() {
        Panel p = new Panel(new BorderLayout());
        Button north = new Button(), center = new Button();
        p.add(north, BorderLayout.NORTH);
        p.add(center, BorderLayout.CENTER);
        // The place editor reports the BorderLayout constraint the component was added with, and
        // null for a component that has no parent.
        SymantecPlaceEditor place = new SymantecPlaceEditor();
        place.setObject(north);
        assertEquals("North", place.getAsText());
        place.setObject(center);
        assertEquals("Center", place.getAsText());
        place.setObject(new Button());
        assertNull(place.getAsText());

        Panel g = new Panel(new GridBagLayout());
        Label l = new Label();
        g.add(l, new GridBagConstraints(1, 2, 3, 4, 0.5, 0.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH,
                                        new Insets(5, 6, 7, 8), 9, 10));
        GridBagConstraintsEditor gbc = new GridBagConstraintsEditor();
        gbc.setObject(l);
        // The fields come in GridBagConstraints order: gridx, gridy, gridwidth, gridheight,
        // weightx, weighty, anchor (NORTH is 11) and fill (BOTH is 1). Then come the insets top,
        // left, bottom and right, followed by ipadx and ipady.
        assertEquals("1,2,3,4,0.5,0.0,11,1,5,6,7,8,9,10", gbc.getAsText());
    }

    @Test
    void characterLiteralOfAQuoteOrABackslash() {
        CharacterEditor e = new CharacterEditor();
        // A single quote and a backslash each need a backslash inside a char literal, while a
        // plain letter is just quoted.
        e.setAsText("'");
        assertEquals("'\\''", e.getJavaInitializationString());
        e.setAsText("\\");
        assertEquals("'\\\\'", e.getJavaInitializationString());
        e.setAsText("a");
        assertEquals("'a'", e.getJavaInitializationString());
    }

    @Test
    void colorInitializerOfANamedColor() {
        ColorEditor e = new ColorEditor();
        // The text gives the color's name, but the initializer uses getRGB. White is 0xFFFFFFFF,
        // or -1, and Color(1,2,3) with full alpha is 0xFF010203, or -16711165.
        e.setValue(java.awt.Color.white);
        assertEquals("white", e.getAsText());
        assertEquals("new java.awt.Color(-1)", e.getJavaInitializationString());
        e.setValue(new java.awt.Color(1, 2, 3));
        assertEquals("new java.awt.Color(-16711165)", e.getJavaInitializationString());
    }

    @Test
    void fontTextReadsBackWithItsStyleAndTellsListeners() {
        FontEditor e = new FontEditor();
        int[] told = {0};
        e.addPropertyChangeListener(ev -> told[0]++);
        // Listeners are told three times: once for setValue and once for each setAsText, even
        // though the first setAsText reads back the same font.
        e.setValue(new java.awt.Font("Serif", java.awt.Font.BOLD | java.awt.Font.ITALIC, 14));
        e.setAsText(e.getAsText());
        assertEquals(new java.awt.Font("Serif", java.awt.Font.BOLD | java.awt.Font.ITALIC, 14), e.getValue());
        e.setAsText("\"Serif\",java.awt.Font.ITALIC,9");
        assertEquals(new java.awt.Font("Serif", java.awt.Font.ITALIC, 9), e.getValue());
        assertEquals(3, told[0]);
    }
}
