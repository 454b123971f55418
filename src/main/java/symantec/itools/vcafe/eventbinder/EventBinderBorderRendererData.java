/*
 * Plain holder for what EventBinderBorderRenderer lays out; by default there is no icon, the index
 * is -1 so nothing is inserted, and the gap is 5 pixels.
 */
package symantec.itools.vcafe.eventbinder;

import javax.swing.Icon;

import java.util.Vector;

public class EventBinderBorderRendererData {

    public Vector strings;

    public Icon icon;

    public int iconBeforeIndex;

    public int iconTextGap;

    public EventBinderBorderRendererData() {
        icon = null;
        iconBeforeIndex = -1;
        iconTextGap = 5;
        strings = new Vector();
    }
}
