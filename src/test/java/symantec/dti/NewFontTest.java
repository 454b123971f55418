/*
 * Checks that NewFont.getFont reads a quoted face name, an optional style constant (bare or
 * package-qualified) and an optional size into a Font. Without a quoted face it falls back to
 * plain 12-point Dialog.
 */
package symantec.dti;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Font;

import org.junit.jupiter.api.Test;

class NewFontTest {
    @Test
    void parsesFaceStyleAndSize() {
        Font f = NewFont.getFont("\"Dialog\", Font.BOLD, 32");
        assertEquals("Dialog", f.getName());
        assertEquals(Font.BOLD, f.getStyle());
        assertEquals(32, f.getSize());
        f = NewFont.getFont("\"Courier\", java.awt.Font.PLAIN,45");
        assertEquals("Courier", f.getName());
        assertEquals(Font.PLAIN, f.getStyle());
        assertEquals(45, f.getSize());
        // No size is given here, so only the style is checked.
        assertEquals(Font.ITALIC, NewFont.getFont("\"Helvetica\", ITALIC").getStyle());
    }

    @Test
    void unquotedStringGivesDefaultFont() {
        // The string does not begin with a quoted face name, so the rest of it is ignored and the
        // default font comes back.
        Font f = NewFont.getFont(",,,wow .barf");
        assertEquals("Dialog", f.getName());
        assertEquals(Font.PLAIN, f.getStyle());
        assertEquals(12, f.getSize());
    }
}
