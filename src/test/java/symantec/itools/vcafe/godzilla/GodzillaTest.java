package symantec.itools.vcafe.godzilla;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

class GodzillaTest {
    /**
     * Dispatched through invokeAndWait, so the checks that follow see the key's effect.
     */
    private static void key(JFrame f, int keyCode) throws Exception {
        EventQueue.invokeAndWait(() ->
            f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED)));
    }

    @Test
    void gameInAFrameAnswersTheKeys() throws Exception {
        JFrame f = new JFrame();
        Godzilla g = new Godzilla();
        f.setTitle(g.getTitle());
        f.getContentPane().add(g);
        f.pack();
        f.setVisible(true);
        g.setParentFrame(f); // after addNotify, else the frame gets the key listener twice
        try {
            // loads the sprites and starts the game, painting its progress on the event thread as it goes
            EventQueue.invokeAndWait(() -> g.setVisible(true));
            assertEquals("Visual Cafe 3.0 - Size Matters!", f.getTitle());
            // The game lays itself out at a fixed 640 by 480.
            assertEquals(new Dimension(640, 480), g.getSize());

            GodzillaCharacter godzilla = g.getGodzillaSprite();
            assertFalse(godzilla.isOnLeft());
            key(f, KeyEvent.VK_LEFT);
            assertTrue(godzilla.isOnLeft());
            assertSame(g.getCurrentBuilding(), godzilla.getCurrentBuilding());

            // a punch damages the building's top row once, up to its last state
            key(f, KeyEvent.VK_SPACE);
            assertEquals(1, g.getStatsSprite().buildingDamage);
            for (int i = 0; i < 5; i++)
                key(f, KeyEvent.VK_SPACE);
            // Six punches in all leave the damage at 4, its last state.
            assertEquals(4, g.getStatsSprite().buildingDamage);

            // Escape quits the game and hides the frame.
            key(f, KeyEvent.VK_ESCAPE);
            assertFalse(f.isVisible());
        } finally {
            // Animation is stopped even when an assertion fails, before the frame is disposed.
            if (g.spritePane != null)
                g.spritePane.setAnimate(false);
            f.dispose();
        }
    }
}
