/*
 * Draws a TitledBorder whose title is painted by a pluggable Renderer from rendererData instead of
 * as text. Insets, minimum size and painting each ask the renderer for the title's size first. A
 * missing renderer, or a null or zero size, makes the border act as its inner border plus padding.
 * Otherwise room for the title is reserved on the side set by the title position. The inner border
 * is painted in the remaining area, and the title is drawn over it at a point set by the
 * justification.
 */
package symantec.itools.vcafe.eventbinder;

import javax.swing.border.Border;
import com.lanretro.itools.swing.borders.TitledBorder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

public class RendererBorder extends TitledBorder {

    protected Renderer renderer;

    protected Object rendererData;

    public RendererBorder() {
        renderer = null;
        rendererData = null;
    }

    public RendererBorder(Renderer renderer1, Object obj) {
        renderer = null;
        rendererData = null;
        renderer = renderer1;
        rendererData = obj;
    }

    public Insets getBorderInsets(Component component) {
        Dimension dimension = null;
        // stays true while there is no rendered title to make room for
        boolean flag = true;
        Insets insets = null;
        Border border = getBorder();
        if (renderer != null) {
            FontMetrics fontmetrics = component.getFontMetrics(getFont(component));
            dimension = renderer.getSize(fontmetrics, rendererData);
            if (dimension != null && dimension.width != 0 && dimension.height != 0)
                flag = false;
        }
        // Insets start from the wrapped border's insets, or from zero without one, and every side
        // then gets 4 pixels of padding.
        if (border != null)
            insets = border.getBorderInsets(component);
        else
            insets = new Insets(0, 0, 0, 0);
        insets.left += 4;
        insets.right += 4;
        insets.top += 4;
        insets.bottom += 4;
        if (flag)
            return insets;
        int i = dimension.height / 2;
        // Title room by position, for a title 16 high: 0 and 2 add 8 on top, 1 and 3 add 18 on
        // top, 4 adds 18 at the bottom, 5 adds 16 and 6 adds 10 at the bottom. Any other position
        // adds nothing.
        switch (getTitlePosition()) {
        case 0:
        case 2:
            insets.top += dimension.height / 2;
            break;

        case 1:
            insets.top += dimension.height + (Math.max(2, 4) - 2);
            break;

        case 3:
            insets.top += dimension.height + 2;
            break;

        case 4:
            insets.bottom += dimension.height + 2;
            break;

        case 5:
            insets.bottom += dimension.height;
            break;

        case 6:
            insets.bottom += i + 2;
            break;
        }
        return insets;
    }

    /**
     * Starts from the insets and widens for the title: positions 1 and 6 need only the wider of
     * the two widths, while the rest add the title width to the insets.
     */
    public Dimension getMinimumSize(Component component) {
        Insets insets = getBorderInsets(component);
        Dimension dimension = new Dimension(insets.right + insets.left, insets.top + insets.bottom);
        boolean flag = true;
        Dimension dimension1 = null;
        if (renderer != null) {
            FontMetrics fontmetrics = component.getFontMetrics(getFont(component));
            dimension1 = renderer.getSize(fontmetrics, rendererData);
            if (dimension1 != null && dimension1.width != 0 && dimension1.height != 0)
                flag = false;
        }
        if (flag)
            return dimension;
        switch (titlePosition) {
        case 1:
        case 6:
            dimension.width = Math.max(dimension1.width, dimension.width);
            break;

        default:
            dimension.width += dimension1.width;
            break;
        }
        return dimension;
    }

    public Renderer getRenderer() {
        return renderer;
    }

    public Object getRendererData() {
        return rendererData;
    }

    public void paintBorder(Component component, Graphics g, int i, int j, int k, int l) {
        Dimension dimension = null;
        boolean flag = true;
        Insets insets = null;
        Border border = getBorder();
        Font font = g.getFont();
        Color color = g.getColor();
        // The caller's font and colour are saved for restoring after the title is drawn. The title
        // font is set before measuring so the size matches what the renderer draws.
        g.setFont(getFont(component));
        FontMetrics fontmetrics = g.getFontMetrics();
        if (renderer != null) {
            dimension = renderer.getSize(fontmetrics, rendererData);
            if (dimension != null && dimension.width != 0 && dimension.height != 0)
                flag = false;
        }
        if (flag) {
            if (border != null)
                border.paintBorder(component, g, i, j, k, l);
            return;
        }
        // The inner border's area starts 2 pixels in from each edge, and some positions shrink it
        // further to leave room for the title.
        Rectangle rectangle = new Rectangle(2, 2, k - 4, l - 4);
        Point point = new Point();
        int i1 = dimension.height / 2;
        if (border != null)
            insets = border.getBorderInsets(component);
        else
            insets = new Insets(0, 0, 0, 0);
        switch (getTitlePosition()) {
        case 0:
        case 2:
            int j1 = Math.max(0, i1 / 2 + 2 - 2);
            rectangle.y += j1;
            rectangle.height -= j1;
            point.y = rectangle.y - dimension.height + (insets.top + dimension.height) / 2;
            break;

        case 1:
            // For a title 16 high this moves the area down by 18, so with a starting y of 2 the
            // area begins at 20 and the title's top sits at 18.
            int k1 = dimension.height + (Math.max(2, 4) - 2);
            rectangle.y += k1;
            rectangle.height -= k1;
            point.y = rectangle.y - 2;
            break;

        case 3:
            point.y = rectangle.y + insets.top + i1 + 2;
            break;

        case 4:
            point.y = (rectangle.y + rectangle.height) - (insets.bottom + i1 + 2);
            break;

        case 5:
            rectangle.height -= i1;
            point.y = ((rectangle.y + rectangle.height) - i1) + (dimension.height - insets.bottom) / 2;
            break;

        case 6:
            rectangle.height -= dimension.height;
            point.y = (rectangle.y + rectangle.height) + i1 + 2;
            break;
        }
        // The inner border is painted before the title so that the renderer's background fill
        // covers the stretch of border line under the title.
        if (border != null)
            border.paintBorder(component, g, rectangle.x, rectangle.y, rectangle.width, rectangle.height);
        // Justification 0 and 1 start the title 5 pixels plus the left inset in; 2 centres it, so
        // a 48-wide title in a 196-wide area starts at 2 + 74 = 76; 3 mirrors the left case on the
        // right.
        switch (getTitleJustification()) {
        case 0:
        case 1:
            point.x = rectangle.x + 5 + insets.left;
            break;

        case 2:
            point.x = rectangle.x + (rectangle.width - dimension.width) / 2;
            break;

        case 3:
            point.x = (rectangle.x + rectangle.width) - (dimension.width + 5 + insets.right);
            break;
        }
        // The title is drawn in the border's title colour over the component's own background.
        renderer.render(component, g, point, rendererData, getTitleColor(), component.getBackground());
        g.setFont(font);
        g.setColor(color);
    }

    public void setRenderer(Renderer renderer1) {
        renderer = renderer1;
    }

    public void setRendererData(Object obj) {
        rendererData = obj;
    }
}
