/*
 * A placeholder menu that draws its fixed label in a centered box and ignores attempts to add
 * children, change its text or open its popup. The add and insert overrides return their argument
 * or null without adding anything, but the insert variants still throw IllegalArgumentException
 * for a negative index.
 */
package symantec.itools.vcafe.javax.swing.menueditor;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

public class DummyMenu extends JMenu implements DummyObject {
    private static final Insets boxInsets = new Insets(2, 2, 2, 2);

    protected String label;

    public DummyMenu(String label) {
        super();
        this.label = label;
        // Calls super.setText directly, because the override below discards its argument.
        super.setText(label);
    }

    public JMenuItem add(Action action) { return null; }
    public JMenuItem add(JMenuItem menuItem) { return menuItem; }
    public Component add(Component component) { return component; }
    public JMenuItem add(String label) {
        // This should never happen.
        System.out.println("************************* Tell Morgan if this ever shows up!");
        return null;
    }
    public void addSeparator() {}
    public JMenuItem insert(Action action, int pos) {
        if (pos<0) throw new IllegalArgumentException("index less than zero.");
        return null;
    }
    public JMenuItem insert(JMenuItem menuItem, int pos) {
        if (pos<0) throw new IllegalArgumentException("index less than zero.");
        return menuItem;
    }
    public void insert(String s, int pos) {
        if (pos<0) throw new IllegalArgumentException("index less than zero.");
    }
    public void insertSeparator(int index) {
        if (index<0) throw new IllegalArgumentException("index less than zero.");

    }
    protected void paintComponent(Graphics g) {
        Util.drawCenteredBoxedLabel(g, this, label, boxInsets, true);
    }
    /**
     * Left empty, so this menu never opens a popup.
     */
    public void setPopupMenuVisible(boolean b) { }
    /**
     * Ignores s and reapplies the constructor's label.
     */
    public void setText(String s) { super.setText(label); }
}
