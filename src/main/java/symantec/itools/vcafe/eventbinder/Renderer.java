/*
 * Contract for drawing arbitrary data: getSize reports the area that render will cover when it
 * paints the same data at a point.
 */
package symantec.itools.vcafe.eventbinder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

public interface Renderer {
    public abstract Dimension getSize(FontMetrics fontmetrics, Object obj);

    public abstract void render(Component component, Graphics g, Point point, Object obj, Color foreground, Color background);
}
