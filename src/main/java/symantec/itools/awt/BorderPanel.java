/*
 * Paints a one-pixel bevel or line around the panel's edge, then lets the Panel paint its
 * children. Children are kept inside a fixed two-pixel inset.
 */
package symantec.itools.awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.beans.PropertyVetoException;

/**
 * A panel drawn with a bevelled border around its children.
 * Bevel styles: 0 lowered, 1 raised, 2 line, any other none.
 */
public class BorderPanel extends Panel
{
    /**
     * Starts out raised.
     */
    protected int bevelStyle = 1;

    /**
     * Any int is accepted and stored without checks; values outside 0 to 2 draw no border. The
     * body never throws, despite the declared exception.
     */
    public void setBevelStyle(int style) throws PropertyVetoException
    {
        bevelStyle = style;
        repaint();
    }

    public Insets getInsets()
    {
        // The inset is one pixel wider than the drawn border, so children never cover it.
        return new Insets(2, 2, 2, 2);
    }

    public void paint(Graphics g)
    {
        Dimension d = getSize();
        Color bg = getBackground();
        // Falls back to light grey so the darker and brighter calls below have a colour to work
        // from.
        if (bg == null)
            bg = Color.lightGray;
        switch (bevelStyle)
        {
            case 0:
                // Lowered: dark top and left edges, light bottom and right edges. Case 1 swaps the
                // two colours to look raised.
                g.setColor(bg.darker());
                g.drawLine(0, 0, d.width - 1, 0);
                g.drawLine(0, 0, 0, d.height - 1);
                g.setColor(bg.brighter());
                g.drawLine(0, d.height - 1, d.width - 1, d.height - 1);
                g.drawLine(d.width - 1, 0, d.width - 1, d.height - 1);
                break;
            case 1:
                g.setColor(bg.brighter());
                g.drawLine(0, 0, d.width - 1, 0);
                g.drawLine(0, 0, 0, d.height - 1);
                g.setColor(bg.darker());
                g.drawLine(0, d.height - 1, d.width - 1, d.height - 1);
                g.drawLine(d.width - 1, 0, d.width - 1, d.height - 1);
                break;
            case 2:
                g.setColor(Color.black);
                // Subtracting one keeps the rectangle's right and bottom lines inside the
                // component's bounds.
                g.drawRect(0, 0, d.width - 1, d.height - 1);
                break;
        }
        // Runs after the border is drawn, so lightweight children paint over it and not the other
        // way round.
        super.paint(g);
    }
}
