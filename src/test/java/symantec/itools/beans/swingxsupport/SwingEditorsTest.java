/*
 * Checks three Swing property editors. A tagged alignment editor is tested for text and
 * initialization-string round trips, the key-stroke editor for its text and generated code, and
 * the debug-graphics editor for how it handles option-name text.
 */
package symantec.itools.beans.swingxsupport;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Event;
import java.awt.event.KeyEvent;
import java.util.Arrays;

import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.junit.jupiter.api.Test;

class SwingEditorsTest {
    @Test
    void taggedEditorTextValueAndInitString() {
        VerticalAlignmentEditor e = new VerticalAlignmentEditor();
        e.setAsText("TOP");
        assertEquals(SwingConstants.TOP, e.getValue());
        assertEquals("TOP", e.getAsText());
        assertEquals("javax.swing.SwingConstants.TOP", e.getJavaInitializationString());
        // MIDDLE is not one of the vertical alignment tags, so setAsText rejects it.
        assertThrows(IllegalArgumentException.class, () -> e.setAsText("MIDDLE"));
        // tags read from the editors' resource bundle
        assertTrue(Arrays.asList(new JOptionPaneOptionEditor().getTags()).contains("YES_NO_OPTION"));
    }

    @Test
    void keyStrokeTextAndInitString() {
        KeyStrokeEditor e = new KeyStrokeEditor();
        e.setValue(KeyStroke.getKeyStroke(KeyEvent.VK_A, Event.CTRL_MASK));
        assertEquals("CTRL A", e.getAsText());
        assertEquals("javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_A, java.awt.Event.CTRL_MASK)",
                     e.getJavaInitializationString());
        // a key code that is not a letter, no modifiers
        e.setValue(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
        // With no modifiers the modifier part is empty, so the text starts with the separating
        // space.
        assertEquals(" F5", e.getAsText());
        assertEquals("javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F5, 0)", e.getJavaInitializationString());
    }

    @Test
    void debugGraphicsTextNamingFewerOptions() {
        DebugGraphicsEditor e = new DebugGraphicsEditor();
        // The value starts with two options. Setting text that names only LOG must drop FLASH
        // rather than keep it, and empty text clears every option.
        e.setValue(javax.swing.DebugGraphics.LOG_OPTION | javax.swing.DebugGraphics.FLASH_OPTION);
        e.setAsText("LOG");
        assertEquals("LOG", e.getAsText());
        e.setAsText("");
        assertEquals("", e.getAsText());
    }
}
