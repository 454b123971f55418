/*
 * Implements a push button by hand on a Canvas. processMouseEvent tracks a pressed flag through
 * press, exit and release, and paint reads that flag to swap the bevel colours so the face looks
 * sunk. A release that ends a press fires one ActionEvent to the listeners joined in
 * actionListener. Subclasses call super.paint for the background and border, then draw the face
 * over it.
 */
package symantec.itools.awt;

import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

/**
 * A button drawn with a 3D border that sinks while it is pressed and
 * fires an ActionEvent when released over it. Subclasses draw the face.
 */
public class ButtonBase extends Canvas
{
    /**
     * True only between a press and the matching release or exit. It drives both painting and
     * firing.
     */
    protected boolean pressed;
    protected ActionListener actionListener;

    public ButtonBase()
    {
        // Needed so processMouseEvent receives mouse events even when no MouseListener is
        // registered.
        enableEvents(java.awt.AWTEvent.MOUSE_EVENT_MASK);
    }

    public void addActionListener(ActionListener l)
    {
        // The multicaster returns l alone when no listener is set yet, and chains further
        // listeners after that.
        actionListener = AWTEventMulticaster.add(actionListener, l);
    }

    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        // Clears any press in progress, so a button disabled while held down does not stay drawn
        // sunk or fire later.
        pressed = false;
        repaint();
    }

    protected void processMouseEvent(MouseEvent e)
    {
        // While disabled, the pressed state is left alone, but the event still reaches super so
        // mouse listeners hear it.
        if (isEnabled())
        {
            switch (e.getID())
            {
                case MouseEvent.MOUSE_PRESSED:
                    pressed = true;
                    repaint();
                    break;
                case MouseEvent.MOUSE_EXITED:
                    // Leaving while held pops the button up. Coming back does not restore the
                    // press, so a release after re-entry fires nothing.
                    if (pressed)
                    {
                        pressed = false;
                        repaint();
                    }
                    break;
                case MouseEvent.MOUSE_RELEASED:
                    if (pressed)
                    {
                        pressed = false;
                        repaint();
                        if (actionListener != null)
                            actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null));
                    }
                    break;
            }
        }
        super.processMouseEvent(e);
    }

    public void update(Graphics g)
    {
        // Skips update's default clearing; paint fills the whole area itself.
        paint(g);
    }

    public void paint(Graphics g)
    {
        Dimension d = getSize();
        Color bg = getBackground();
        if (bg == null)
            bg = Color.lightGray;
        g.setColor(bg);
        g.fillRect(0, 0, d.width, d.height);
        // Pressed swaps white and dark, so the light edge moves from top-left to bottom-right.
        g.setColor(pressed ? bg.darker() : Color.white);
        g.drawLine(0, 0, d.width - 1, 0);
        g.drawLine(0, 0, 0, d.height - 1);
        g.setColor(pressed ? Color.white : bg.darker());
        g.drawLine(0, d.height - 1, d.width - 1, d.height - 1);
        g.drawLine(d.width - 1, 0, d.width - 1, d.height - 1);
    }
}
