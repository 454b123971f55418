/*
 * A placeholder menu item that draws its fixed label in a centered box; its text cannot change
 * after construction.
 */
package symantec.itools.vcafe.javax.swing.menueditor;

import javax.swing.JMenuItem;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

public class DummyMenuItem extends JMenuItem implements DummyObject {
    protected static final Insets boxInsets = new Insets(2, 2, 2, 2);

    protected String label;

    public DummyMenuItem(String label) {
        super();
        this.label = label;
        super.setText(label);
    }

    // For label centering...
    public Dimension getPreferredSize() {
        Dimension pref = super.getPreferredSize();
        Container p = getParent();
        if (p!=null) {
            Component parentChildren[] = p.getComponents();
            int width = -1;
            for (int i=0; i<parentChildren.length; i++) {
                Component comp = parentChildren[i];
                if (comp==null) continue;
                if (comp instanceof DummyObject) continue;
                width = Math.max(comp.getPreferredSize().width, width);
            }
            if (width!=-1&&width<pref.width) {
                if (width<15) width = 15;
                pref.width = width;
            }
        }
        return pref;
    }

    protected void paintComponent(Graphics g) {
        Util.drawCenteredBoxedLabel(g, this, label, boxInsets, true);
    }

    public void setText(String s) { super.setText(label); }
}
