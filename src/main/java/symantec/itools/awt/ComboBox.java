/*
 * Builds a combo box from a TextField, an arrow Button and a PopupMenu of choices. Each added
 * choice goes both into the items Vector, which is used for completion, and into the popup, which
 * is used for picking. The arrow and the menu items all report to actionPerformed: the arrow shows
 * the popup under the box, and a chosen item's label is copied into the field. When searchable,
 * each printable key released in the field runs complete, which fills in the first choice matching
 * the text before the caret.
 */
package symantec.itools.awt;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.util.Vector;

/**
 * A text field with a drop-down list of choices. An editable combo box
 * takes typed text; a searchable one completes typed text from its choices.
 */
public class ComboBox extends Panel implements ActionListener
{
    protected TextField field = new TextField();
    /**
     * Its action shows the popup, through actionPerformed.
     */
    protected Button arrow = new Button("v");
    protected PopupMenu popup = new PopupMenu();
    protected Vector items = new Vector();
    protected boolean searchable;

    public ComboBox()
    {
        super(new BorderLayout());
        add(field, BorderLayout.CENTER);
        add(arrow, BorderLayout.EAST);
        // A PopupMenu must be attached to a component before it can be shown relative to that
        // component, as showList does.
        add(popup);
        // The field starts read-only, so text arrives only from the menu or setText until
        // setEditable(true).
        field.setEditable(false);
        arrow.addActionListener(this);
        field.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e)
            {
                // Reacts to printable characters only. Keys such as backspace or the arrows do not
                // trigger completion, so the user can delete a completed tail.
                if (searchable && Character.isDefined(e.getKeyChar()) && !Character.isISOControl(e.getKeyChar()))
                    complete();
            }
        });
        enableEvents(java.awt.AWTEvent.MOUSE_EVENT_MASK);
    }

    public String getText()
    {
        return field.getText();
    }

    public void setText(String text) throws PropertyVetoException
    {
        field.setText(text);
    }

    public void setEditable(boolean editable) throws PropertyVetoException
    {
        field.setEditable(editable);
    }

    public void setSearchable(boolean searchable) throws PropertyVetoException
    {
        this.searchable = searchable;
    }

    public void addItem(String item) throws PropertyVetoException
    {
        // The Vector and the popup get the same string in the same order; duplicate strings are
        // kept as separate entries.
        items.addElement(item);
        MenuItem mi = new MenuItem(item);
        mi.addActionListener(this);
        popup.add(mi);
    }

    // Fills in the first choice that starts with the typed text, the rest selected.
    void complete()
    {
        // Takes the text before the selection start, which is what the user typed. The tail
        // completed last time is still selected, so typing replaces it. Example: with "apple" and
        // "apricot", typing "ap" gives "apple" with "ple" selected; typing "r" makes "apr" and
        // gives "apricot" with "icot" selected.
        String typed = field.getText().substring(0, field.getSelectionStart());
        if (typed.length() == 0)
            return;
        // The first match in insertion order wins. With no match the text is left as typed.
        for (int i = 0; i < items.size(); i++)
        {
            String item = (String)items.elementAt(i);
            if (item.startsWith(typed))
            {
                field.setText(item);
                field.select(typed.length(), item.length());
                return;
            }
        }
    }

    // The field and the arrow fill the box at any size, whatever layout it is given.
    public void doLayout()
    {
        int w = getSize().width, h = getSize().height;
        // The arrow is a square as tall as the box, and the field takes the rest. Example: 100 by
        // 20 puts the field at 0 to 80 and the arrow at 80 to 100. When the box is narrower than
        // it is tall, the field gets width 0 and the arrow the full width.
        field.setBounds(0, 0, Math.max(w - h, 0), h);
        arrow.setBounds(Math.max(w - h, 0), 0, Math.min(h, w), h);
    }

    void showList()
    {
        // Opens the list just below the box's bottom edge.
        popup.show(this, 0, getSize().height);
    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == arrow)
            showList();
        else if (e.getSource() instanceof MenuItem)
            field.setText(((MenuItem)e.getSource()).getLabel());
    }

    protected void processMouseEvent(MouseEvent e)
    {
        // Only presses on the panel's own area arrive here; presses on the field or the arrow go
        // to those components.
        if (e.getID() == MouseEvent.MOUSE_PRESSED)
            showList();
        super.processMouseEvent(e);
    }
}
