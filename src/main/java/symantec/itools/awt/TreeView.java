package symantec.itools.awt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * A tree outline in a sunken white field. Nothing in this product adds
 * nodes to it; it shows the empty field.
 */
public class TreeView extends Canvas
{
    public TreeView()
    {
        setBackground(Color.white);
    }

    public void paint(Graphics g)
    {
        // Grey top and left edges with light grey bottom and right edges give the sunken look.
        Dimension d = getSize();
        g.setColor(Color.gray);
        g.drawLine(0, 0, d.width - 1, 0);
        g.drawLine(0, 0, 0, d.height - 1);
        g.setColor(Color.lightGray);
        g.drawLine(0, d.height - 1, d.width - 1, d.height - 1);
        g.drawLine(d.width - 1, 0, d.width - 1, d.height - 1);
    }
}
