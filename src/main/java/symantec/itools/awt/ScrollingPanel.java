package symantec.itools.awt;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 * A panel whose children keep the places they are given and are scrolled
 * by a vertical and a horizontal scrollbar when they reach past its edges.
 */
public class ScrollingPanel extends Panel implements AdjustmentListener
{
    protected Scrollbar vScroll = new Scrollbar(Scrollbar.VERTICAL);
    protected Scrollbar hScroll = new Scrollbar(Scrollbar.HORIZONTAL);
    protected int offsetX;
    protected int offsetY;

    public ScrollingPanel()
    {
        // Null layout: children keep their own bounds; doLayout only places the scrollbars and
        // sets their ranges.
        super(null);
        add(vScroll);
        add(hScroll);
        vScroll.addAdjustmentListener(this);
        hScroll.addAdjustmentListener(this);
    }

    public void doLayout()
    {
        Dimension d = getSize();
        int sw = vScroll.getPreferredSize().width;
        int sh = hScroll.getPreferredSize().height;
        vScroll.setBounds(d.width - sw, 0, sw, d.height - sh);
        hScroll.setBounds(0, d.height - sh, d.width - sw, sh);
        // extent of the children, in unscrolled coordinates
        int right = 0;
        int bottom = 0;
        Component[] c = getComponents();
        for (int i = 0; i < c.length; i++)
        {
            if (c[i] == vScroll || c[i] == hScroll)
                continue;
            Rectangle r = c[i].getBounds();
            // Adding the offset turns scrolled positions back into unscrolled ones. A child at x =
            // -20 with offsetX 50 reaches from 30.
            right = Math.max(right, r.x + r.width + offsetX);
            bottom = Math.max(bottom, r.y + r.height + offsetY);
        }
        int viewW = Math.max(d.width - sw, 1);
        int viewH = Math.max(d.height - sh, 1);
        hScroll.setValues(offsetX, viewW, 0, Math.max(right, viewW));
        vScroll.setValues(offsetY, viewH, 0, Math.max(bottom, viewH));
        // the scrollbars may have clamped their values; keep the children in step
        adjustmentValueChanged(null);
    }

    /**
     * Also called with null from doLayout. Moves every child by the change in scroll value, so
     * each stays at its unscrolled place minus the offsets.
     */
    public void adjustmentValueChanged(AdjustmentEvent e)
    {
        int dx = offsetX - hScroll.getValue();
        int dy = offsetY - vScroll.getValue();
        offsetX = hScroll.getValue();
        offsetY = vScroll.getValue();
        Component[] c = getComponents();
        for (int i = 0; i < c.length; i++)
        {
            if (c[i] == vScroll || c[i] == hScroll)
                continue;
            c[i].setLocation(c[i].getX() + dx, c[i].getY() + dy);
        }
    }
}
