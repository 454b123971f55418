/*
 * Exercises SwingHelper's lookups of a frame's content pane and a BoxLayout's axis, and its
 * switching of the Swing look and feel and back again.
 */
package symantec.itools.vcafe.beanhelp;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

class SwingHelperTest {
    @Test
    void paneDelegationBoxLayoutAxisAndLookAndFeel() throws Exception {
        JFrame f = new JFrame();
        assertSame(f.getContentPane(), SwingHelper.getContentPaneContainer(f));
        // A JPanel has no root pane, so the lookup is expected to give null rather than throw.
        assertNull(SwingHelper.getContentPaneContainer(new JPanel()));

        JPanel p = new JPanel();
        // The axis as text is the name of the BoxLayout constant passed in.
        assertEquals("Y_AXIS", SwingHelper.getBoxLayoutAxisAstext(new BoxLayout(p, BoxLayout.Y_AXIS)));
        assertEquals(BoxLayout.X_AXIS, SwingHelper.getBoxLayoutAxis(new BoxLayout(p, BoxLayout.X_AXIS)));

        // The value returned is the look and feel that was active before, and
        // restoreSwing11LookAndFeel puts that same instance back.
        Object old = SwingHelper.setSwing11LookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel");
        assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
        SwingHelper.restoreSwing11LookAndFeel(old);
        assertSame(old, UIManager.getLookAndFeel());
        // Disposing releases the frame's native peer, which was never shown.
        f.dispose();
    }
}
