/*
 * Lays every child over the same area below a row of tabs and makes only the child at index
 * current visible. paint draws the tabs left to right from x = 2, each as wide as its label plus
 * 12, and processMouseEvent walks the same widths to find the tab a press hit, then sets current
 * and lays out again.
 */
package symantec.itools.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.MouseEvent;

/**
 * A panel that shows one of its children at a time under a row of tabs,
 * one tab a child, labelled with the child's name. A click on a tab
 * shows its child.
 */
public class TabPanel extends Panel
{
    protected int current;

    public TabPanel()
    {
        super(null);
        enableEvents(java.awt.AWTEvent.MOUSE_EVENT_MASK);
    }

    int tabHeight()
    {
        // Font height plus 6, measured with a 12-point Dialog font when none is set, so the row
        // has a height before a font is given.
        return getFontMetrics(getFont() != null ? getFont() : new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12)).getHeight() + 6;
    }

    int tabWidth(FontMetrics fm, Component c)
    {
        return fm.stringWidth(label(c)) + 12;
    }

    String label(Component c)
    {
        return c.getName() != null ? c.getName() : "";
    }

    public Insets getInsets()
    {
        // The top inset leaves room for the tab row and 2 more pixels; the other sides keep 2
        // pixels for the border lines.
        return new Insets(tabHeight() + 2, 2, 2, 2);
    }

    public void doLayout()
    {
        Dimension d = getSize();
        Insets in = getInsets();
        Component[] c = getComponents();
        // Resets to the first tab when children were removed and current points past the last one.
        if (current >= c.length)
            current = 0;
        for (int i = 0; i < c.length; i++)
        {
            c[i].setBounds(in.left, in.top, d.width - in.left - in.right, d.height - in.top - in.bottom);
            c[i].setVisible(i == current);
        }
    }

    public void paint(Graphics g)
    {
        Dimension d = getSize();
        int th = tabHeight();
        FontMetrics fm = g.getFontMetrics();
        Component[] c = getComponents();
        g.setColor(Color.white);
        g.drawLine(0, th, d.width - 1, th);
        g.drawLine(0, th, 0, d.height - 1);
        g.setColor(Color.gray);
        g.drawLine(d.width - 1, th, d.width - 1, d.height - 1);
        g.drawLine(0, d.height - 1, d.width - 1, d.height - 1);
        int x = 2;
        for (int i = 0; i < c.length; i++)
        {
            int w = tabWidth(fm, c[i]);
            // The selected tab starts 2 pixels higher than the rest so it stands out.
            int top = i == current ? 0 : 2;
            if (i == current)
            {
                g.setColor(getBackground());
                // Paints background over the border line under the selected tab, so the tab opens
                // into its page.
                g.fillRect(x, th - 1, w, 2);
            }
            g.setColor(Color.white);
            g.drawLine(x, top, x + w - 1, top);
            g.drawLine(x, top, x, th - 1);
            g.setColor(Color.gray);
            g.drawLine(x + w - 1, top, x + w - 1, th - 1);
            g.setColor(getForeground());
            g.drawString(label(c[i]), x + 6, top + 3 + fm.getAscent());
            x += w;
        }
        super.paint(g);
    }

    protected void processMouseEvent(MouseEvent e)
    {
        if (e.getID() == MouseEvent.MOUSE_PRESSED && e.getY() < tabHeight())
        {
            FontMetrics fm = getFontMetrics(getFont() != null ? getFont() : new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
            Component[] c = getComponents();
            int x = 2;
            for (int i = 0; i < c.length; i++)
            {
                int w = tabWidth(fm, c[i]);
                // For example, labels 40 and 30 pixels wide give tabs spanning x 2 to 53 and 54 to
                // 95, so a press at x 60 selects the second.
                if (e.getX() >= x && e.getX() < x + w)
                {
                    current = i;
                    doLayout();
                    repaint();
                    break;
                }
                x += w;
            }
        }
        super.processMouseEvent(e);
    }
}
