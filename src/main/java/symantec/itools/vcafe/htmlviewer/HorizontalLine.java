package symantec.itools.vcafe.htmlviewer;

import javax.swing.JComponent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.SystemColor;

/**
 * Implements a horizontal line with a drop shadow.
 */

class HorizontalLine extends JComponent {
    public HorizontalLine() {
        super();
    }

    public Dimension getMinimumSize() {
        // A height of 2 fits the two one-pixel lines. A width of 0 lets layouts shrink it
        // completely.
        return new Dimension(0, 2);
    }

    public Dimension getPreferredSize() {
        return new Dimension(2,2);
    }

    /**
     * Draws a shadow line with a highlight line below it.
     * @param g java.awt.Graphics
     */
    public void paint(Graphics g) {
        super.paint(g);
        Rectangle r = getBounds();
        Color c = g.getColor();

        g.translate(r.x, r.y);
        g.setColor(SystemColor.controlShadow);
        // r.width - 1 is the last pixel column, so the line spans the full width.
        g.drawLine(0, 0, r.width - 1, 0);

        g.setColor(SystemColor.controlLtHighlight);
        g.drawLine(0, 1, r.width - 1, 1);
        g.translate(-r.x, -r.y);

        // Restores the caller's color, since the same Graphics is used for later painting.
        g.setColor(c);
    }
}
