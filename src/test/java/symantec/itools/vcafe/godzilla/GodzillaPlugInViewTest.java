package symantec.itools.vcafe.godzilla;

import static org.junit.jupiter.api.Assertions.*;

import com.lanretro.itools.vcafe.openapi.VisualCafe;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.lang.reflect.Constructor;

import org.junit.jupiter.api.Test;

import symantec.itools.vcafe.interaction.parse.InteractionParserTest;
import symantec.itools.vcafe.visual.PVisualCafe;

// The game as the IDE opens it (typed command view): the plug-in view opens
// itself in a frame of the host stand-in and the game starts; closing that
// frame quits the game.
class GodzillaPlugInViewTest {
    @Test
    void opensAsAPlugInViewAndQuitsOnClose() throws Exception {
        System.loadLibrary("javagate");
        // Only the IDE's existence matters here; the created instance is not kept.
        if (VisualCafe.getVisualCafe() == null) {
            Constructor c = PVisualCafe.class.getDeclaredConstructor();
            c.setAccessible(true);
            c.newInstance();
        }
        InteractionParserTest.command("view symantec.itools.vcafe.godzilla.GodzillaPlugInView");
        Godzilla g = GodzillaPlugInView.godzilla;
        GodzillaPlugInView[] view = { null };
        // The game's view is expected to be the only open frame; any other view would fail the
        // cast.
        vcafehost.Views.frames.keySet().forEach(v -> view[0] = (GodzillaPlugInView) v);
        Frame f = (Frame) vcafehost.Views.frames.get(view[0]);
        try {
            // Waits at most 100 times 100 ms, 10 s, for the game to finish loading.
            for (int i = 0; i < 100 && !g.isInitialized; i++)
                Thread.sleep(100);
            assertTrue(g.isInitialized);   // past "Loading, please wait"
            assertEquals("Visual Cafe 3.0 - Size Matters!", f.getTitle());
            assertTrue(g.isShowing());
            // A second listener would handle each key press twice.
            assertEquals(1, f.getKeyListeners().length);   // the game's keys, once
            assertNotNull(g.getGodzillaSprite());
            EventQueue.invokeAndWait(() -> f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING)));
            // After closing, the view gives a different UI, so the quit game is not reused.
            assertNotSame(g, view[0].getPlugInUI());
        } finally {
            // Animation is stopped even when an assertion fails, before the frame is disposed.
            if (g.spritePane != null)
                g.spritePane.setAnimate(false);
            f.dispose();
        }
    }
}
