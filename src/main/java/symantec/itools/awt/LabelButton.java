/*
 * Adds a centred text label to ButtonBase's bevelled face. The text moves one pixel down and right
 * while pressed and turns grey while disabled. The preferred size is measured from the text and
 * the current font.
 */
package symantec.itools.awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.beans.PropertyVetoException;

/**
 * A ButtonBase showing a text label, grey while disabled.
 */
public class LabelButton extends ButtonBase
{
    protected String text = "";

    public void setText(String text) throws PropertyVetoException
    {
        this.text = text;
        // invalidate makes the next validation ask for the preferred size again, which depends on
        // the text width.
        invalidate();
        repaint();
    }

    public Dimension getPreferredSize()
    {
        Font f = getFont();
        if (f == null)
            return new Dimension(40, 20);
        FontMetrics fm = getFontMetrics(f);
        // Pads the text by 8 across and 6 down; for example, text 30 wide in a font 15 high asks
        // for 38 by 21.
        return new Dimension(fm.stringWidth(text) + 8, fm.getHeight() + 6);
    }

    public void paint(Graphics g)
    {
        // Draws the background and bevel first, so the text lands on top.
        super.paint(g);
        Font f = getFont();
        if (f == null)
            return;
        Dimension d = getSize();
        FontMetrics fm = g.getFontMetrics(f);
        int x = (d.width - fm.stringWidth(text)) / 2;
        // Centres the font height in the box, then adds the ascent to get the baseline drawString
        // expects.
        int y = (d.height - fm.getHeight()) / 2 + fm.getAscent();
        if (pressed)
        {
            // Moves with the sunken bevel drawn while pressed.
            x++;
            y++;
        }
        g.setFont(f);
        g.setColor(isEnabled() ? getForeground() : Color.gray);
        g.drawString(text, x, y);
    }
}
