package symantec.itools.vcafe.macro.dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;

import org.junit.jupiter.api.Test;

import symantec.itools.vcafe.interaction.parse.InteractionParserTest;
import vcafehost.Views;

/** The comment-style dialog, in a frame as the host shows a plug-in view. */
class CommentPlugInTest {
    /**
     * The parent frame is set before the frame is shown, because OK and Cancel hide that frame.
     */
    static CommentPlugIn open() {
        CommentPlugIn plugin = new CommentPlugIn();
        Frame frame = new Frame(plugin.getTitle());
        frame.add(plugin.getPlugInUI());
        plugin.setParentFrame(frame);
        frame.pack();
        frame.setVisible(true);
        return plugin;
    }

    // The typed command view opens it at its preferred size; again, it comes to front;
    // OK hides the frame, which ends the view as a close does.
    @Test
    void viewOpensAtPreferredSize() throws Exception {
        // The view command needs the native javagate library; if it is not on java.library.path,
        // loadLibrary throws UnsatisfiedLinkError.
        System.loadLibrary("javagate");
        InteractionParserTest.command("view symantec.itools.vcafe.macro.dialogs.CommentPlugIn");
        // A second view of the same plug-in brings the open frame to front rather than opening
        // another, so the count stays 1.
        InteractionParserTest.command("view symantec.itools.vcafe.macro.dialogs.CommentPlugIn");
        assertEquals(1, Views.frames.size());
        CommentPlugIn plugin = (CommentPlugIn) Views.frames.keys().nextElement();
        Frame f = (Frame) Views.frames.get(plugin);
        Insets in = f.getInsets();
        // The size is measured inside the frame's insets, so 266 x 232 is the client area alone.
        assertEquals(new Dimension(266, 232), new Dimension(f.getWidth() - in.left - in.right, f.getHeight() - in.top - in.bottom));
        EventQueue.invokeAndWait(() -> ((CommentDialog) plugin.getPlugInUI()).btn_ok.doClick());
        // This empty task runs only after the events the OK click queued, so the frame's end is
        // settled before the check.
        EventQueue.invokeAndWait(() -> { });
        assertTrue(Views.frames.isEmpty());
    }

    // OK gives the chosen style and whether to keep it; the dialog closes.
    @Test
    void okAppliesChosenStyle() throws Exception {
        // All dialog work runs on the event thread.
        EventQueue.invokeAndWait(() -> {
            CommentPlugIn plugin = open();
            CommentDialog ui = (CommentDialog) plugin.getPlugInUI();
            assertEquals("NONE", plugin.getStyle());
            ui.rb_cpp_style.doClick();
            ui.cb_no_show_again.doClick();
            ui.btn_ok.doClick();
            assertEquals("CPP_STYLE", plugin.getStyle());
            assertTrue(plugin.isSaveStyle());
            assertFalse(plugin.getParentFrame().isVisible());
            // OK only hides the frame, so it is disposed here.
            plugin.getParentFrame().dispose();
        });
    }

    // Cancel gives no style, whatever was chosen.
    @Test
    void cancelGivesNoStyle() throws Exception {
        EventQueue.invokeAndWait(() -> {
            CommentPlugIn plugin = open();
            CommentDialog ui = (CommentDialog) plugin.getPlugInUI();
            ui.rb_c_style.doClick();
            ui.btn_cancel.doClick();
            assertEquals("NONE", plugin.getStyle());
            assertFalse(plugin.getParentFrame().isVisible());
            plugin.getParentFrame().dispose();
        });
    }
}
