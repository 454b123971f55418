/*
 * Measures and paints a one-line title made of a row of strings, with an optional icon slotted in
 * before the string at iconBeforeIndex. getSize and render walk the strings with the same spacing
 * rules. Because of that, the background rectangle that render fills from getSize lines up with
 * what it draws. Data of any other type yields a zero size and draws nothing.
 */
package symantec.itools.vcafe.eventbinder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

public class EventBinderBorderRenderer implements Renderer {

    public Dimension getSize(FontMetrics fontmetrics, Object obj) {
        Dimension dimension = new Dimension(0, 0);
        if (fontmetrics == null)
            return dimension;
        if (obj == null)
            return dimension;
        if (obj instanceof EventBinderBorderRendererData) {
            EventBinderBorderRendererData eventbinderborderrendererdata = (EventBinderBorderRendererData) obj;
            int i = eventbinderborderrendererdata.strings.size();
            // Height is the taller of one text line and the icon.
            dimension.height = Math.max(fontmetrics.getDescent() + fontmetrics.getAscent(), eventbinderborderrendererdata.icon == null ? 0 : eventbinderborderrendererdata.icon.getIconHeight());
            for (int j = 0; j < i; j++) {
                if (eventbinderborderrendererdata.icon != null && eventbinderborderrendererdata.iconBeforeIndex == j) {
                    // Example: strings 10 and 12 wide, an icon 16 wide, a gap of 5 and
                    // iconBeforeIndex 1. After the first string the width is 10. Because text
                    // comes before the icon, a leading gap makes it 15. The icon plus its trailing
                    // gap brings it to 36, and the second string ends at 48. With iconBeforeIndex
                    // 0 there is no leading gap and the total is 43. An index outside the strings
                    // leaves the icon out.
                    int k = dimension.width > 0 ? dimension.width + eventbinderborderrendererdata.iconTextGap : dimension.width;
                    if (k != dimension.width)
                        dimension.width += eventbinderborderrendererdata.iconTextGap;
                    dimension.width += eventbinderborderrendererdata.icon.getIconWidth() + eventbinderborderrendererdata.iconTextGap;
                }
                String s = (String) eventbinderborderrendererdata.strings.elementAt(j);
                dimension.width += fontmetrics.stringWidth(s);
            }

            // With no strings, the icon alone sets the width, with no gaps.
            if (i < 1 && eventbinderborderrendererdata.icon != null)
                dimension.width = eventbinderborderrendererdata.icon.getIconWidth();
        }
        return dimension;
    }

    public void render(Component component, Graphics g, Point point, Object obj, Color foreground, Color background) {
        if (g == null)
            return;
        if (point == null)
            return;
        if (obj == null)
            return;
        if (foreground == null)
            return;
        if (background == null)
            return;
        if (obj instanceof EventBinderBorderRendererData) {
            EventBinderBorderRendererData eventbinderborderrendererdata = (EventBinderBorderRendererData) obj;
            FontMetrics fontmetrics = g.getFontMetrics();
            int i = fontmetrics.getHeight();
            int j = fontmetrics.getDescent();
            int k = fontmetrics.getAscent();
            // The given point is the top-left corner; text is drawn on a baseline one ascent
            // lower.
            Point point1 = new Point(point.x, point.y + k);
            String s = "";
            int l = fontmetrics.stringWidth(s);
            g.setColor(background);
            Dimension dimension = getSize(fontmetrics, obj);
            // Clearing the measured area first lets the title hide whatever lies behind it, such
            // as a border line.
            g.fillRect(point.x, point.y, dimension.width, dimension.height);
            g.setColor(foreground);
            int i1 = eventbinderborderrendererdata.strings.size();
            for (int j1 = 0; j1 < i1; j1++) {
                if (eventbinderborderrendererdata.icon != null && eventbinderborderrendererdata.iconBeforeIndex == j1) {
                    // Mirrors the spacing in getSize: a leading gap only when text was already
                    // drawn, with the icon's top aligned to the given point.
                    int k1 = point1.x > point.x ? point1.x + eventbinderborderrendererdata.iconTextGap : point1.x;
                    eventbinderborderrendererdata.icon.paintIcon(component, g, k1, point.y);
                    if (k1 != point1.x)
                        point1.x += eventbinderborderrendererdata.iconTextGap;
                    point1.x += eventbinderborderrendererdata.icon.getIconWidth() + eventbinderborderrendererdata.iconTextGap;
                }
                String s1 = (String) eventbinderborderrendererdata.strings.elementAt(j1);
                g.drawString(s1, point1.x, point1.y);
                point1.x += fontmetrics.stringWidth(s1);
            }

            if (i1 < 1 && eventbinderborderrendererdata.icon != null)
                eventbinderborderrendererdata.icon.paintIcon(component, g, point.x, point.y);
        }
    }
}
