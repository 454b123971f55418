package symantec.itools.vcafe.godzilla;

import static org.junit.jupiter.api.Assertions.*;

import com.lanretro.itools.vcafe.openapi.VisualCafe;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.lang.reflect.Constructor;

import org.junit.jupiter.api.Test;

import symantec.itools.vcafe.visual.PVisualCafe;

// The game as the IDE opens it: the plug-in view opens itself in a frame of
// the host stand-in; closing that frame quits the game.
class GodzillaPlugInViewTest {
    @Test
    void opensAsAPlugInViewAndQuitsOnClose() throws Exception {
        System.loadLibrary("javagate");
        if (VisualCafe.getVisualCafe() == null) {
            Constructor c = PVisualCafe.class.getDeclaredConstructor();
            c.setAccessible(true);
            c.newInstance();
        }
        GodzillaPlugInView[] view = new GodzillaPlugInView[1];
        EventQueue.invokeAndWait(() -> view[0] = new GodzillaPlugInView());
        Godzilla g = (Godzilla) view[0].getPlugInUI();
        Frame f = (Frame) vcafehost.Views.frames.get(view[0]);
        try {
            assertEquals("Visual Cafe 3.0 - Size Matters!", f.getTitle());
            assertTrue(g.isShowing());
            assertNotNull(g.getGodzillaSprite());
            EventQueue.invokeAndWait(() -> f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING)));
            assertNotSame(g, view[0].getPlugInUI());
        } finally {
            if (g.spritePane != null)
                g.spritePane.setAnimate(false);
            f.dispose();
        }
    }
}
