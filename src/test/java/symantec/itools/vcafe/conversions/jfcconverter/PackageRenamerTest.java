package symantec.itools.vcafe.conversions.jfcconverter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The JFC package converter's rewriting of a source text, with its tables. */
class PackageRenamerTest {
    static final String SWING103 =
        "import com.sun.java.swing.JButton;\n"
        + "import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;\n"
        + "import com.sun.java.accessibility.Accessible;\n"
        + "class A { com.sun.java.swing.JPanel p; }\n";

    /**
     * replace() returns the number of changes, and the result is read from newText.
     */
    static String convert(String[][] table, String text, int changes) {
        PackageRenamer renamer = new PackageRenamer(table);
        renamer.oldText = text;
        assertEquals(changes, renamer.replace());
        return renamer.newText.toString();
    }

    // 1.0.3 -> 1.1 renames every Swing and accessibility reference but the look and
    // feels Swing 1.1 kept under com.sun; 1.1 -> 1.0.3 gives the original text back.
    @Test
    void convertsBothWays() {
        // Three changes: the JButton import, the accessibility import and the qualified JPanel.
        // The Windows look and feel stays under com.sun.
        String swing110 = convert(JFCConversionConstants.swing103to110ReplacementKeys, SWING103, 3);
        assertEquals("import javax.swing.JButton;\n"
            + "import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;\n"
            + "import javax.accessibility.Accessible;\n"
            + "class A { javax.swing.JPanel p; }\n", swing110);
        assertEquals(SWING103, convert(JFCConversionConstants.swing110to103ReplacementKeys, swing110, 3));
    }

    // A text with nothing to convert comes back as it was, with no change counted.
    @Test
    void leavesOtherTextAlone() {
        // Neither the java.awt import nor a kept look and feel package counts as a change.
        String text = "import java.awt.Button; // com.sun.java.swing.plaf.motif\n";
        assertEquals(text, convert(JFCConversionConstants.swing103to110ReplacementKeys, text, 0));
    }
}
