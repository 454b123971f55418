/*
 * Tree cell renderer for an EventsPanel's events tree. A single reused JLabel is restyled for each
 * cell with the tree's selection colors and font, and takes its text from the SVisualEvent held in
 * the node. When the panel groups events, leaf nodes show the action name and inner nodes the
 * event set name. Bound events are drawn bold when the panel's checkBounded flag is on.
 */
package symantec.itools.vcafe.interactionwizard;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

import java.awt.Component;
import java.awt.Font;

import symantec.itools.vcafe.visual.SVisualEvent;

class EventRenderer extends JLabel
    implements TreeCellRenderer {

    private EventsPanel panel;
    /**
     * One-pixel empty border used for cells without focus, shared by every instance.
     */
    private static Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);

    public EventRenderer() {
        setOpaque(true);
        setBorder(noFocusBorder);
    }

    public EventRenderer(EventsPanel eventspanel) {
        this();
        panel = eventspanel;
    }

    public Component getTreeCellRendererComponent(JTree jtree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        // Only cells that show an action name may be set in bold, never group nodes.
        boolean showsAction = false;
        setBackground(selected ? UIManager.getColor("Tree.backgroundSelectionColor") : jtree.getBackground());
        setForeground(selected ? UIManager.getColor("Tree.textSelectionColor") : jtree.getForeground());
        Font font = jtree.getFont();
        // The font is reset on every call because the label is reused; without this, bold from a
        // previous cell would carry over.
        setFont(font);
        setBorder(hasFocus ? UIManager.getBorder("List.focusCellHighlightBorder") : noFocusBorder);

        DefaultMutableTreeNode node = null;
        SVisualEvent sVisualEvent = null;
        try {
            node = (DefaultMutableTreeNode)value;
            if(node.getUserObject() instanceof SVisualEvent) {
                // Nodes whose user object is not an SVisualEvent get colors and font but no new
                // text.
                sVisualEvent = (SVisualEvent)node.getUserObject();
                showsAction = true;
                if(panel.groupedEvent)
                    if(leaf) {
                        setText(sVisualEvent.getActionName());
                    } else {
                        // group node shows the event set name
                        showsAction = false;
                        setText(sVisualEvent.getEventSetName());
                    }
                else
                    setText(sVisualEvent.getActionName());
                // bound events are shown in bold
                if(panel.checkBounded && showsAction && panel.isSVisualEventBound(sVisualEvent))
                    setFont(new Font(font.getName(), 1, font.getSize()));
            }
        }
        catch(Exception exception) {
            // Any exception, such as a value that is not a DefaultMutableTreeNode, is printed, and
            // the label is still returned with its styling applied.
            System.err.println("EventTreeCellRenderer exception: " + exception);
            exception.printStackTrace();
        }
        return this;
    }

}
