package symantec.itools.vcafe.swing.taborder;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.VisualProperty;
import com.lanretro.itools.vcafe.sort.QuickSort;
import com.lanretro.itools.vcafe.sort.SortableArray;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import symantec.itools.vcafe.javax.swing.menueditor.TraverseAction;
import symantec.itools.vcafe.javax.swing.menueditor.Util;

/**
This class is used to display the taborder editor.
*/
public class TabOrderEditor extends JRootPane
{
    //---------------------------------------------------------
    // Constants
    //---------------------------------------------------------

    protected static final int WIDTH = 450;
    protected static final int HEIGHT = 300;
    protected static final int HELP_ID = 0x00040002;    // help topic id

    protected Frame frame;

    //---------------------------------------------------------
    // String constants
    //---------------------------------------------------------

    protected String title;         // dialog title
    /**
     * Omit and include share one button. The label it shows selects the mode in
     * handleOmitButtonPressed.
     */
    protected String omitButton;
    protected String omitTip;
    protected String includeButton;
    protected String includeTip;

    protected String listLabelP1;
    protected String listLabelP2;

    protected String warningTitle = null;   // Used if first item in list has changed
    protected String warningMessage = null; // Used if first item in list has changed

    // Mnemonics for the various label strings.

    protected char omitMnemonic;
    protected char includeMnemonic;
    protected char noMnemonic;
    protected char doMnemonic;
    protected char okMnemonic;
    protected char cancelMnemonic;
    protected char helpMnemonic;

    //---------------------------------------------------------
    // Member vars
    //---------------------------------------------------------

    protected Action action = null;
    protected HorizontalSeparator horizontalSeparator1;

    protected JPanel jPanel1;
    protected JLabel jLabel1;

    protected JScrollPane jScrollPane1;
    protected JList jList1;

    protected JPanel jPanel3;
    protected JButton jOmitButton;
    protected JButton jDownButton;
    protected JButton jUpButton;

    protected JPanel jPanel2;
    protected JButton jNOButton;
    protected JButton jDOButton;
    protected JButton jOKButton;
    protected JButton jCancelButton;
    protected JButton jHelpButton;

    // The VOListItems in the order the focus traversable VisualObjects were found.
    // Used in the Natural Order and Default Order button listeners.

    protected Vector defaultOrder;

    // True if the user moved items in the list box, thus changing the
    // list box ordering.

    protected boolean isModified;

    protected ResourceBundle resourceBundle;
    protected ListSelection listSelection;
    protected KeyAction keyAction = null;

    public TabOrderEditor()
    {
        super();

        listSelection = null;
        frame = null;
        defaultOrder = new Vector();
        isModified = false;

        horizontalSeparator1 = new HorizontalSeparator();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jScrollPane1 = new JScrollPane();
        jList1 = new JList();
        jPanel3 = new JPanel();
        jOmitButton = new JButton();
        jDownButton = new JButton();
        jUpButton = new JButton();
        jPanel2 = new JPanel();
        jNOButton = new JButton();
        jDOButton = new JButton();
        jOKButton = new JButton();
        jCancelButton = new JButton();
        jHelpButton = new JButton();

        GridBagLayout gridBagLayout1 = new GridBagLayout();

        try
        {
            // A load failure is only printed. The getString calls below need the bundle and throw
            // if it is missing.
            resourceBundle = ResourceBundle.getBundle("symantec.itools.vcafe.swing.taborder.TabOrderEditorBundle");
        }
        catch (Exception e)
        {
            System.err.println(e);
        }

        title = resourceBundle.getString("Title");

        omitButton = resourceBundle.getString("OmitButton");
        omitMnemonic = Util.getFirstChar(resourceBundle.getString("OmitMnemonic"));
        omitTip = resourceBundle.getString("OmitTip");

        includeButton = resourceBundle.getString("IncludeButton");
        includeMnemonic = Util.getFirstChar(resourceBundle.getString("IncludeMnemonic"));
        includeTip = resourceBundle.getString("IncludeTip");

        listLabelP1 = resourceBundle.getString("ListLabel Part1");
        listLabelP2 = resourceBundle.getString("ListLabel Part2");

        String okButton;
        String okTip;

        String cancelButton;
        String cancelTip;

        String helpButton;
        String helpTip;

        String noButtonText;
        String noTip;

        String doButtonText;
        String doTip;

        String defaultListLabel = resourceBundle.getString("DefaultListLabel");

        String downTip = resourceBundle.getString("DownTip");
        String upTip = resourceBundle.getString("UpTip");

        noButtonText = resourceBundle.getString("NOButton");
        noTip = resourceBundle.getString("NOTip");

        doButtonText = resourceBundle.getString("DOButton");
        doTip = resourceBundle.getString("DOTip");

        okButton = resourceBundle.getString("OKButton");
        okTip = resourceBundle.getString("OKTip");

        cancelButton = resourceBundle.getString("CancelButton");
        cancelTip = resourceBundle.getString("CancelTip");

        helpButton = resourceBundle.getString("HelpButton");
        helpTip = resourceBundle.getString("HelpTip");

        // Mnemonics for various labels

        noMnemonic = Util.getFirstChar(resourceBundle.getString("NOMnemonic"));
        doMnemonic = Util.getFirstChar(resourceBundle.getString("DOMnemonic"));
        okMnemonic = Util.getFirstChar(resourceBundle.getString("OKMnemonic"));
        cancelMnemonic = Util.getFirstChar(resourceBundle.getString("CancelMnemonic"));
        helpMnemonic = Util.getFirstChar(resourceBundle.getString("HelpMnemonic"));

        // Warnning dialog
        warningTitle = resourceBundle.getString("First Item Changed Warning Title");
        warningMessage = resourceBundle.getString("First Item Changed Warning");

        ImageIcon upIcon = null;
        ImageIcon downIcon = null;

        try
        {
            // If either lookup fails, the exception is printed and any icon not yet made stays
            // null. The arrow buttons carry no text, so such a button would be blank.
            upIcon = new ImageIcon(this.getClass().getResource("UpArrow.gif"));
            downIcon = new ImageIcon(this.getClass().getResource("DownArrow.gif"));
        }
        catch (Exception e)
        {
            System.err.println(e);
        }

        this.setLayout(gridBagLayout1);

        // ---- jPanel1 ----

        GridBagLayout jPanel1Layout = new GridBagLayout();
        jPanel1.setLayout(jPanel1Layout);

        GridBagConstraints c1 = new GridBagConstraints();
        c1.gridx = 0;
        c1.gridy = 0;
        c1.weightx = 1.0;
        c1.weighty = 1.0;
        c1.fill = GridBagConstraints.BOTH;
        c1.insets = new Insets(0, 0, 0, 0);
        gridBagLayout1.setConstraints(jPanel1, c1);
        jPanel1.setBorder(new EmptyBorder(5, 5, 5, 5));
        this.add(jPanel1);

        //---- jLabel1
        jLabel1.setText(defaultListLabel);
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setHorizontalTextPosition(SwingConstants.CENTER);
        GridBagConstraints c13 = new GridBagConstraints();
        c13.gridx = 0;
        c13.gridy = 0;
        c13.anchor = GridBagConstraints.NORTHWEST;
        c13.fill = GridBagConstraints.NONE;
        c13.insets = new Insets(0, 0, 0, 0);
        jPanel1Layout.setConstraints(jLabel1, c13);
        jPanel1.add(jLabel1);

        // ---- jScrollPane1
        GridBagConstraints c9 = new GridBagConstraints();
        c9.gridx = 0;
        c9.gridy = 1;
        c9.gridwidth = 4;
        c9.weightx = 1.0;
        c9.weighty = 1.0;
        c9.anchor = GridBagConstraints.NORTHWEST;
        c9.fill = GridBagConstraints.BOTH;
        c9.insets = new Insets(0, 0, 10, 0);
        jPanel1Layout.setConstraints(jScrollPane1, c9);
        jPanel1.add(jScrollPane1);

        //---- jList1
        jList1.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        jList1.setCellRenderer(new VOListCellRenderer());
        jScrollPane1.getViewport().add(jList1);

        //---- jPanel3 ----

        GridBagLayout jPanel3Layout = new GridBagLayout();
        jPanel3.setLayout(jPanel3Layout);

        GridBagConstraints c21 = new GridBagConstraints();
        c21.gridx = 0;
        c21.gridy = 2;
        c21.gridwidth = 5;
        c21.fill = GridBagConstraints.HORIZONTAL;
        c21.insets = new Insets(0, 0, 0, 0);
        jPanel1Layout.setConstraints(jPanel3, c21);
        jPanel1.add(jPanel3);

        //---- jOmitButton ----
        jOmitButton.setText(omitButton);
        jOmitButton.setMnemonic(omitMnemonic);
        jOmitButton.setToolTipText(omitTip);
        // The Omit cell takes the spare width and anchors right, which keeps Omit, Down and Up
        // together at the right edge.
        GridBagConstraints c12 = new GridBagConstraints();
        c12.gridx = 0;
        c12.gridy = 0;
        c12.gridheight = GridBagConstraints.REMAINDER;
        c12.weightx = 1.0;
        c12.weighty = 1.0;
        c12.anchor = GridBagConstraints.EAST;
        c12.fill = GridBagConstraints.NONE;
        c12.insets = new Insets(0, 0, 0, 0);
        jPanel3Layout.setConstraints(jOmitButton, c12);
        jPanel3.add(jOmitButton);

        //---- jDownButton ----
        jDownButton.setToolTipText(downTip);
        jDownButton.setIcon(downIcon);
        GridBagConstraints c10 = new GridBagConstraints();
        c10.gridx = 1;
        c10.gridy = 0;
        c10.anchor = GridBagConstraints.EAST;
        c10.fill = GridBagConstraints.NONE;
        c10.insets = new Insets(0, 10, 0, 10);
        jPanel3Layout.setConstraints(jDownButton, c10);
        jPanel3.add(jDownButton);

        //---- jUpButton ----
        jUpButton.setToolTipText(upTip);
        jUpButton.setIcon(upIcon);
        GridBagConstraints c11 = new GridBagConstraints();
        c11.gridx = 2;
        c11.gridy = 0;
        c11.anchor = GridBagConstraints.EAST;
        c11.fill = GridBagConstraints.NONE;
        c11.insets = new Insets(0, 0, 0, 0);
        jPanel3Layout.setConstraints(jUpButton, c11);
        jPanel3.add(jUpButton);


        //---- jPanel2 ----

        GridBagLayout jPanel2Layout = new GridBagLayout();
        jPanel2.setLayout(jPanel2Layout);

        GridBagConstraints c20 = new GridBagConstraints();
        c20.gridx = 0;
        c20.gridy = 4;
        c20.gridwidth = 5;
        c20.weightx = 0.1;
        c20.anchor = GridBagConstraints.SOUTH;
        c20.fill = GridBagConstraints.HORIZONTAL;
        c20.insets = new Insets(0, 0, 0, 0);
        jPanel1Layout.setConstraints(jPanel2, c20);
        jPanel1.add(jPanel2);

        GridBagConstraints c19 = new GridBagConstraints();
        c19.gridx = 0;
        c19.gridy = 3;
        c19.gridwidth = 5;
        c19.weightx = 0.1;
        c19.anchor = GridBagConstraints.SOUTH;
        c19.fill = GridBagConstraints.HORIZONTAL;
        c19.insets = new Insets(10, 0, 10, 0);
        c19.ipady = 2;
        jPanel1Layout.setConstraints(horizontalSeparator1, c19);
        jPanel1.add(horizontalSeparator1);

        //---- jDOButton ----
        jDOButton.setText(doButtonText);
        jDOButton.setMnemonic(doMnemonic);
        jDOButton.setToolTipText(doTip);
        // DO and NO split the spare width and sit at the left of their cells, which packs OK,
        // Cancel and Help on the right.
        GridBagConstraints c15 = new GridBagConstraints();
        c15.gridx = 0;
        c15.gridy = 0;
        c15.weightx = 1.0;
        c15.weighty = 1.0;
        c15.anchor = GridBagConstraints.WEST;
        c15.fill = GridBagConstraints.NONE;
        c15.insets = new Insets(0, 0, 0, 0);
        jPanel2Layout.setConstraints(jDOButton, c15);
        jPanel2.add(jDOButton);

        //---- jNOButton ----
        jNOButton.setText(noButtonText);
        jNOButton.setMnemonic(noMnemonic);
        jNOButton.setToolTipText(noTip);
        GridBagConstraints c14 = new GridBagConstraints();
        c14.gridx = 1;
        c14.gridy = 0;
        c14.weightx = 1.0;
        c14.weighty = 1.0;
        c14.anchor = GridBagConstraints.WEST;
        c14.fill = GridBagConstraints.NONE;
        c14.insets = new Insets(0, 0, 0, 0);
        jPanel2Layout.setConstraints(jNOButton, c14);
        jPanel2.add(jNOButton);

        //---- jOKButton ----
        jOKButton.setText(okButton);
        jOKButton.setMnemonic(okMnemonic);
        jOKButton.setToolTipText(okTip);
        GridBagConstraints c16 = new GridBagConstraints();
        c16.gridx = 2;
        c16.gridy = 0;
        c16.weighty = 1.0;
        c16.anchor = GridBagConstraints.EAST;
        c16.fill = GridBagConstraints.NONE;
        c16.insets = new Insets(0, 0, 0, 0);
        jPanel2Layout.setConstraints(jOKButton, c16);
        jPanel2.add(jOKButton);

        //---- jCancelButton ----
        jCancelButton.setText(cancelButton);
        jCancelButton.setMnemonic(cancelMnemonic);
        jCancelButton.setToolTipText(cancelTip);
        GridBagConstraints c17 = new GridBagConstraints();
        c17.gridx = 3;
        c17.gridy = 0;
        c17.weighty = 1.0;
        c17.anchor = GridBagConstraints.EAST;
        c17.fill = GridBagConstraints.NONE;
        c17.insets = new Insets(0, 10, 0, 10);
        jPanel2Layout.setConstraints(jCancelButton, c17);
        jPanel2.add(jCancelButton);

        //---- jHelpButton ----
        jHelpButton.setText(helpButton);
        jHelpButton.setMnemonic(helpMnemonic);
        jHelpButton.setToolTipText(helpTip);
        GridBagConstraints c18 = new GridBagConstraints();
        c18.gridx = 4;
        c18.gridy = 0;
        c18.weighty = 1.0;
        c18.anchor = GridBagConstraints.EAST;
        c18.fill = GridBagConstraints.NONE;
        c18.insets = new Insets(0, 0, 0, 0);
        jPanel2Layout.setConstraints(jHelpButton, c18);
        jPanel2.add(jHelpButton);
    }

    /**
    This is where we register our interest in notifications.
    */
    public synchronized void addNotify()
    {
        // The null checks keep a repeated addNotify from registering listeners twice. removeNotify
        // clears them, so the next addNotify registers again.
        if (action == null)
        {
            action = new Action();

            jOmitButton.addActionListener(action);
            jDownButton.addActionListener(action);
            jUpButton.addActionListener(action);
            jNOButton.addActionListener(action);
            jDOButton.addActionListener(action);
            jOKButton.addActionListener(action);
            jCancelButton.addActionListener(action);
            jHelpButton.addActionListener(action);
        }

        if (listSelection == null)
        {
            listSelection = new ListSelection();
            jList1.addListSelectionListener(listSelection);
        }

        if (keyAction == null)
        {
            keyAction = new KeyAction();

            // WHEN_IN_FOCUSED_WINDOW makes Escape and the left and right arrows act anywhere in
            // the window, not only in the list. Left moves the selection up and right moves it
            // down.
            this.registerKeyboardAction(keyAction, String.valueOf(KeyEvent.VK_ESCAPE), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), WHEN_IN_FOCUSED_WINDOW);

            this.registerKeyboardAction(keyAction, String.valueOf(KeyEvent.VK_RIGHT), KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), WHEN_IN_FOCUSED_WINDOW);

            this.registerKeyboardAction(keyAction, String.valueOf(KeyEvent.VK_LEFT), KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), WHEN_IN_FOCUSED_WINDOW);
        }

        super.addNotify();
    }

    /**
    This proc determines the current taborder. This is done by traversing
    the linked list ordering of taborder stored in the VisualObjects
    nextFocusableComponent properties.

    @param visualObjects a list of the focus traversable VOs.
    @return a list of VOListItems
    */
    protected Vector determineCurrentOrder(final Vector visualObjects)
    {
        final Vector itemList = new Vector();
        final Vector voList = new Vector();
        VisualObject current = null;
        int i = 0;
        final int max = visualObjects.size();

        // Determine the first VO in the list.

        while ( (current == null) && (i < max) )
        {
            // Leading null entries are skipped. An empty or all-null input gives an empty result.
            current = (VisualObject)visualObjects.elementAt(i++);
        }

        // Traverse the list to determine the current order.

        while ( (current != null) && !voList.contains(current) )
        {
            // Each pass either adds a new object or leaves current unchanged. In the latter case
            // the contains test ends the loop, so a dead link or a ring of links is walked only
            // once.
            voList.addElement(current);

            // With no such property, current stays the same and the walk ends.
            VisualProperty vp = current.findProperty("ipnnextFocusableComponent");

            if (vp != null)
            {
                int id = vp.getReferencedVisualObjectID();

                // -1 and 0 both mean no explicit link, so the walk falls through to the next
                // object in found order. It stops after the last one.
                if ( (id == -1) || (id == 0) )
                {
                    int pos = visualObjects.indexOf(current);

                    if ( (pos != -1) && ( (pos + 1) < max) )
                    {
                        current = (VisualObject)visualObjects.elementAt(++pos);
                    }
                }
                else
                {
                    VisualCafe cafe = VisualCafe.getVisualCafe();
                    VisualObject o = cafe.getTargetProject().getObjectLibrary().getObject(id);

                    // A link to an unknown object, or to one not collected as focus traversable,
                    // ends the walk.
                    if ( (o != null) && visualObjects.contains(o) )
                    {
                        current = o;
                    }
                }
            }
        }

        // Now, traverse the list again adding a list item, so that we can
        // perform simple operations to omit or include a vo from tab ordering
        // without actually changing the current ordering of the overall list of VOs.

        for (int j = 0; j < voList.size(); ++j)
        {
            // Objects reached by the walk come first, in link order, and stay included.
            VOListItem item = new VOListItem((VisualObject)voList.elementAt(j));
            itemList.addElement(item);
        }

        // Finally, find the rest of the VOs that are not in the focusable
        // list. These are disabled.

        for (int j2 = 0; j2 < max; ++j2)
        {
            VisualObject o = (VisualObject)visualObjects.elementAt(j2);

            // Every other collected object is appended as omitted, in found order.
            if ( (o != null) && !voList.contains(o) )
            {
                VOListItem item = new VOListItem(o);
                item.setEnabled(false);
                itemList.addElement(item);
            }
        }

        return itemList;
    }

    /**
    This method ensures than some selection in the listbox is visible.
    Also, does nothing if there is no selection or listbox is empty.
    */
    protected void ensureSelectionIsVisible()
    {
        // Get the selected intervals.

        int[] intervals = this.jList1.getSelectedIndices();
        final int len = intervals.length;

        if (len > 0)
        {
            final int firstFull = this.jList1.getFirstVisibleIndex();
            final int lastFull = this.jList1.getLastVisibleIndex();

            // These return -1 when no row is visible, and then nothing is scrolled.
            if ( (firstFull >= 0) && (lastFull >= 0) )
            {
                final int firstSel = intervals[0];
                final int lastSel = intervals[len - 1];

                // When the selection runs past both ends of the view, its top is shown first.
                if (firstSel < firstFull)
                {
                    this.jList1.ensureIndexIsVisible(firstSel);
                    return;
                }

                if (lastSel > lastFull)
                {
                    this.jList1.ensureIndexIsVisible(lastSel);
                }
            }
        }
    }

    /**
    Helper function used to find a list item object for a given VisualObject.
    If not found returns null.

    @param vo visual object used for matching.
    @param voListItems a list of VOListItems.
    @return VOListItem matched on VisualObject. Otherwise returns null.
    */
    protected VOListItem getListItem(final VisualObject vo, final Vector voListItems)
    {
        // This proc is used to find a list item object for a given vo.

        for (int i = 0; i < voListItems.size(); ++i)
        {
            VOListItem item = (VOListItem)voListItems.elementAt(i);
            final VisualObject o = item.getVisualObject();

            if ( (o != null) && o.equals(vo) )
            {
                return item;
            }
        }

        return null;
    }

    /**
    This methods is used to determine the natural order of a project.
    Real simple, just sort based on x, then y putting this list
    in a vector.

    @return a vector of VOListItems representing the natural order of a project.
    */
    protected Vector getNaturalOrder()
    {
        // Sort lexicographically into a SortableArray from the default order list.

        final Object[] tmpList = new Object[this.defaultOrder.size()];
        // copyInto copies references, so the sorted result holds defaultOrder's own VOListItem
        // instances while defaultOrder keeps its order.
        this.defaultOrder.copyInto(tmpList);
        SArray sortableArray = new SArray(tmpList);
        QuickSort.sort(sortableArray);
        final Object[] listItems = sortableArray.getArray();

        final int size = listItems.length;

        final Vector v = new Vector(size);

        for (int i = 0; i < size; ++i)
        {
            v.addElement(listItems[i]);
        }

        return v;
    }

    /**
    Returns the preferred size of the editor.
    */
    public Dimension getPreferredSize()
    {
        return new Dimension(450, 300);
    }

    /**
    Returns the dialog title.
    */
    public String getTitle()
    {
        return this.title;
    }

    /**
    Return a help id.
    */
    public int getWinHelpId()
    {
        return HELP_ID;
    }

    // ---------------------------------------------------------------------
    // Event handlers.
    // ---------------------------------------------------------------------

    protected void handleCancelButtonPressed(ActionEvent e)
    {
        // Just close the dialog.

        if (this.frame != null)
        {
            frame.setVisible(false);
        }
    }

    protected void handleDOButtonPressed(final ActionEvent e)
    {
        // Assign this listbox the default order for this project.

        final int size = this.defaultOrder.size();

        // These are the same instances the list shows, so every item becomes included wherever it
        // appears.
        for (int i = 0; i < size; ++i)
        {
            ((VOListItem)this.defaultOrder.elementAt(i)).setEnabled(true);
        }

        this.isModified = true;

        this.jList1.setListData(this.defaultOrder);
        this.jList1.repaint();

        // Update button status.

        updateButtonStatus();
    }

    protected void handleDownButtonPressed(final ActionEvent e)
    {
        // Move the selected elements down, if possible.

        int[] intervals = this.jList1.getSelectedIndices();
        final int len = intervals.length;

        // An empty selection, or a block already at the bottom, leaves the list unchanged.
        if (len <= 0)
        {
            return;
        }

        final int lastPos = intervals[len - 1];
        final ListModel model = this.jList1.getModel();
        final int size = model.getSize();

        if ( (lastPos + 1) >= size)
        {
            return;
        }

        // The selection is one contiguous block because of SINGLE_INTERVAL_SELECTION, so its first
        // and last indices bound it. The item just below moves above the block: A, B, C, D with
        // B..C selected becomes A, D, B, C, and the selection shifts to 2..3.
        final int firstPos = intervals[0];

        final Vector v = new Vector();

        for (int i = 0; i < firstPos; ++i)
        {
            v.addElement(model.getElementAt(i));
        }

        if ( (lastPos + 1) < size)
        {
            v.addElement(model.getElementAt(lastPos + 1));
        }

        for (int i = firstPos; i <= lastPos; ++i)
        {
            v.addElement(model.getElementAt(i));
        }

        for (int i = (lastPos + 2); i < size; ++i)
        {
            v.addElement(model.getElementAt(i));
        }

        this.isModified = true;

        // Set the listdata and reselect the previous selections.

        this.jList1.setListData(v);
        this.jList1.setSelectionInterval(firstPos + 1, lastPos + 1);
        this.jList1.ensureIndexIsVisible(lastPos + 1);

        // Update button status.

        updateButtonStatus();
    }

    protected void handleHelpButtonPressed(ActionEvent e)
    {
        // Invoke the help topic.

        VisualCafe.getVisualCafe().invokeHelp(HELP_ID);
    }

    protected void handleKeyAction(final ActionEvent e)
    {
        // Service keystoke stroke events.

        int event = -1;

        try
        {
            // The action command is the key code as a decimal string, as registered in addNotify.
            // Anything else leaves event at -1, and the default case ignores it.
            event = Integer.valueOf(e.getActionCommand()).intValue();
        }
        catch (NumberFormatException ex)
        {
            // Not a key code; ignored.
        }

        switch (event)
        {
            case KeyEvent.VK_LEFT:
            {
                // Arrow keys pass the same enabled checks as the buttons, so they never make a
                // move the buttons would refuse. The handlers are given a null event and do not
                // read it.
                if (this.jUpButton.isEnabled())
                {
                    handleUpButtonPressed(null);
                }

                break;
            }

            case KeyEvent.VK_RIGHT:
            {
                if (this.jDownButton.isEnabled())
                {
                    handleDownButtonPressed(null);
                }

                break;
            }

            case KeyEvent.VK_ESCAPE:
            {
                if (this.jCancelButton.isEnabled())
                {
                    handleCancelButtonPressed(e);
                }

                break;
            }

            default:
        }
    }

    protected void handleListSelectionChanged(ListSelectionEvent e)
    {
        // Update button status.

        updateButtonStatus();
    }

    protected void handleNOButtonPressed(final ActionEvent e)
    {
        // Determine the natural order, and assign it to this listbox.

        Object[] listItems = null;

        // Sort lexicographically into a SortableArray from the default order list.

        final Object[] tmpList = new Object[this.defaultOrder.size()];
        this.defaultOrder.copyInto(tmpList);

        // Unlike the default-order button, this keeps each item's included or omitted state, so
        // omitted items end up after all included ones.
        final SArray sortableArray = new SArray(tmpList);
        QuickSort.sort(sortableArray);

        listItems = sortableArray.getArray();

        this.isModified = true;

        // The list gets the same item instances as defaultOrder, which the identity checks in the
        // OK handler rely on.
        this.jList1.setListData(listItems);
        this.jList1.repaint();

        // Update button status.

        updateButtonStatus();
    }

    protected void handleOKButtonPressed(ActionEvent e)
    {
        // First, check to see if user moved elts in the listbox.
        // If so, then assign the get the order and modify.

        if (this.isModified)
        {
            // Nothing is written unless a handler set isModified; an untouched list just closes
            // the dialog.
            final ListModel model = this.jList1.getModel();
            final int size = model.getSize();

            final Vector enabledList = new Vector();
            final Vector disabledList = new Vector();

            // The first list entry is compared by reference with the first default entry. Only a
            // YES answer goes on to write properties. NO, closing the box, or any other answer
            // returns with nothing written and the dialog still shown.
            if ( (size > 0) && (model.getElementAt(0) != this.defaultOrder.elementAt(0)))
            {
                Toolkit.getDefaultToolkit().beep();

                int option = JOptionPane.showConfirmDialog(this, this.warningMessage,
                    this.warningTitle,
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.WARNING_MESSAGE);

                this.repaint();

                switch(option)
                {
                    case JOptionPane.YES_OPTION:
                    {
                        break;
                    }

                    case JOptionPane.NO_OPTION:
                    case JOptionPane.CLOSED_OPTION:
                    default:
                    {
                        return;
                    }
                }
            }

            // Determine the enabledList and disabledList

            for (int i = 0; i < size; ++i)
            {
                final VOListItem item = (VOListItem)model.getElementAt(i);

                if (item.isEnabled())
                {
                    enabledList.addElement(item);
                }
                else
                {
                    disabledList.addElement(item);
                }
            }

            final int size2 = enabledList.size();

            // For each vo(i) in enabledList, find its nextFocusableComp property, and set it
            // to vo(i+1). (The last vo in the enabledList is linked to the first in the list).

            for (int i = 0; i < size2; ++i)
            {
                // With one included item it is linked to itself. With no included items, no links
                // are written here.
                final VOListItem item = (VOListItem)enabledList.elementAt(i);
                VOListItem nextItem = null;

                if ( (i + 1) < size2)
                {
                    nextItem = (VOListItem)enabledList.elementAt(i + 1);
                }
                else
                {
                    nextItem = (VOListItem)enabledList.elementAt(0);
                }

                final VisualObject vo = item.getVisualObject();
                final VisualObject nextVO = nextItem.getVisualObject();

                if ( (vo != null) && (nextVO != null))
                {
                    VisualProperty prop = vo.findProperty("ipnnextFocusableComponent");

                    if (prop != null)
                    {
                        // defaultOrder holds the very VOListItem instances shown in the list, so
                        // indexOf and the != test below compare by reference. An item missing from
                        // defaultOrder gives index -1 and is then compared with defaultOrder's
                        // first entry.
                        final int index = this.defaultOrder.indexOf(item);
                        VOListItem defaultItem = null;

                        if ( (index + 1) < this.defaultOrder.size())
                        {
                            defaultItem = (VOListItem)this.defaultOrder.elementAt(index + 1);
                        }
                        else
                        {
                            defaultItem = (VOListItem)this.defaultOrder.elementAt(0);
                        }

                        // If defaultItem equals nextItem, the reference is set to -1
                        // instead of the next object's id.

                        int id = -1;

                        // A link that matches the default successor is stored as -1, which
                        // determineCurrentOrder reads as "next in found order". With defaultOrder
                        // A, B, C and the list unchanged, A, B and C all get -1. With the included
                        // order A, C, B, A gets C's id, C gets B's id (its default successor wraps
                        // to A), and B gets A's id (its default successor is C).
                        if (defaultItem != nextItem)
                        {
                            id = nextVO.getObjectID();
                        }

                        prop.setReferencedVisualObjectID(id);
                    }
                }
            }

            // For each disabled item in the disabledList set its next focusable component property
            // to none.

            for (int i = 0; i < disabledList.size(); ++i)
            {
                final VOListItem item = (VOListItem)disabledList.elementAt(i);

                if (item != null)
                {
                    final VisualObject vo = item.getVisualObject();

                    if (vo != null)
                    {
                        VisualProperty prop = vo.findProperty("ipnnextFocusableComponent");

                        // Omitted items get 0, which determineCurrentOrder, like -1, reads as
                        // "next object in found order".
                        if (prop != null)
                        {
                            // Set the item to none.

                            prop.setReferencedVisualObjectID(0);
                        }
                    }
                }
            }
        }

        // Done, close this guy up.

        if (this.frame != null)
        {
            // The dialog only closes through a frame given to setParentFrame. Without one, OK
            // writes the properties and the editor stays shown.
            this.frame.setVisible(false);
        }
    }

    protected void handleOmitButtonPressed(ActionEvent e)
    {
        // Omit or Include one or more items in this list.

        int[] intervals = this.jList1.getSelectedIndices();
        int len = intervals.length;

        if (len <= 0)
        {
            return;
        }

        final int firstPos = intervals[0];
        final int lastPos = intervals[len - 1];

        int distance = 0;

        final ListModel model = this.jList1.getModel();
        final int size = model.getSize();

        // Create a result list which is updated accordingly.
        // The ordering of VisualObject is NOT changed, just which VisualObjects
        // are tab traversible.

        final Vector result = new Vector();

        // The mode follows the button's current label, which updateButtonStatus sets, so the omit
        // and include labels from the bundle must differ.
        if ( ( (AbstractButton) this.jOmitButton).getText().equals(this.omitButton))
        {
            // Omit the selection(s).
            // Determine the number of enabled elements which follow the selection.

            distance = 0;

            // The count starts with the last selected item itself and goes on through every
            // included item after it. The decrement below leaves the number of included items that
            // follow the selection. Example: A, B, C, D included and e omitted, with B selected:
            // B, C and D count 3, so distance is 2. The result is A, C, D, B (now omitted), e, and
            // the selection moves to index 3.
            while ( ( (lastPos + distance) < size) && ( (VOListItem)model.getElementAt(lastPos + distance)).isEnabled())
            {
                ++distance;
            }

            --distance;

            // Special case. No enabled element follows the selection. Just mark the selection as
            // omitted and repaint. No distance to move.

            if (0 == distance)
            {
                for (int i = firstPos; i <= lastPos; ++i)
                {
                    final VOListItem item = (VOListItem)model.getElementAt(i);
                    item.setEnabled(false);
                }

                this.jList1.repaint();
            }
            else
            {
                // Add preceding elts of the list.

                for (int i = 0; i < firstPos; ++i)
                {
                    result.addElement(model.getElementAt(i));
                }

                // Add the unselected, enabled elts and keep moving, until we
                // hit a non-enabled elt.

                int j = lastPos + 1;

                // Only the run of included items right after the selection moves up; the loop also
                // stops at the end of the list.
                while ( (j < size) && (j <= (lastPos + distance)))
                {
                    result.addElement(model.getElementAt(j));
                    ++j;
                }

                // Now, add all the selected indices.

                for (int i = firstPos; i <= lastPos; ++i)
                {
                    final VOListItem o = (VOListItem)model.getElementAt(i);
                    o.setEnabled(false);
                    result.addElement(o);
                }

                // Now, add the remaining unselected elts.

                for (int i = (lastPos + distance + 1); i < size; ++i)
                {
                    result.addElement(model.getElementAt(i));
                }

                this.jList1.setListData(result);

                // Set the winsel interval to the new position.

                this.jList1.setSelectionInterval(firstPos + distance, lastPos + distance);
            }
        }
        else
        {
            // Include one or more selections.
            // Determine the number of disabled elements which precede the selection.

            distance = 0;

            // The count starts with the first selected item and goes back through every omitted
            // item before it. After the decrement, distance is the number of omitted items
            // directly before the selection. Example: A, B included and c, d, e omitted, with e
            // selected: e, d and c count 3, so distance is 2. The result is A, B, e (now
            // included), c, d, and the selection moves to index 2.
            while ( ( (firstPos - distance) >= 0) && !( (VOListItem)model.getElementAt(firstPos - distance)).isEnabled())
            {
                ++distance;
            }

            --distance;

            // Special case. No disabled element precedes the selection. Just mark the selection as
            // included and repaint. No distance to move.

            if (distance <= 0)
            {
                // distance is -1 here when the first selected item is already included.
                for (int i = firstPos; i <= lastPos; ++i)
                {
                    ( (VOListItem)model.getElementAt(i)).setEnabled(true);
                }

                this.jList1.repaint();
            }
            else
            {
                // Add preceding elts of the list.

                for (int i = 0; i < (firstPos - distance); ++i)
                {
                    result.addElement(model.getElementAt(i));
                }

                // Now add the selected elements.

                for (int i = firstPos; i <= lastPos; ++i)
                {
                    final VOListItem o = (VOListItem)model.getElementAt(i);
                    o.setEnabled(true);
                    result.addElement(o);
                }

                // Add the unselected elements up to distance.

                for (int i = firstPos - distance; i < firstPos; ++i)
                {
                    result.addElement(model.getElementAt(i));
                }

                // Now add the remaining elements.

                for (int i = lastPos + 1; i < size; ++i)
                {
                    result.addElement(model.getElementAt(i));
                }

                this.jList1.setListData(result);

                // Set the winsel interval to the new position.

                this.jList1.setSelectionInterval(firstPos - distance, lastPos - distance);
            }
        }

        this.ensureSelectionIsVisible();

        // This is set even when nothing moved, so OK then rewrites the links.
        this.isModified = true;

        // Update button status.

        updateButtonStatus();
    }

    protected void handleUpButtonPressed(ActionEvent e)
    {
        // One or more items.
        // Contiguous selection.

        int[] intervals = this.jList1.getSelectedIndices();
        int len = intervals.length;

        if (len <= 0)
        {
            return;
        }

        // The item just above the block moves below it: A, B, C, D with C..D selected becomes A,
        // C, D, B, and the selection shifts to 1..2. A block already at the top is left alone.
        final int firstPos = intervals[0];

        if (firstPos <= 0)
        {
            return;
        }

        final int lastPos = intervals[len - 1];

        // Modify result to contain the selected items.

        final Vector result = new Vector();
        final ListModel model = this.jList1.getModel();
        final int size = model.getSize();

        // Add preceding ones, up to the one before first.

        for (int i = 0; i < (firstPos - 1); ++i)
        {
            result.addElement(model.getElementAt(i));
        }

        // Now, add the selected indices.

        for (int i = firstPos; i <= lastPos; ++i)
        {
            result.addElement(model.getElementAt(i));
        }

        // Now add the elt before the first selected elt.

        if ( (firstPos - 1) >= 0)
        {
            result.addElement(model.getElementAt(firstPos - 1));
        }

        // Now, add the unselected elements following the selected.

        for (int i = lastPos + 1; i < size; ++i)
        {
            result.addElement(model.getElementAt(i));
        }

        this.isModified = true;

        // Set the listdata and reselect the previous selections.

        this.jList1.setListData(result);
        this.jList1.setSelectionInterval(firstPos - 1, lastPos - 1);
        this.jList1.ensureIndexIsVisible(firstPos - 1);

        // Update button status.

        updateButtonStatus();
    }

    public void onShowWindow(boolean visible)
    {
        // Nothing to do.
    }

    /**
    This is where we unregister our interest in notifications. We also
    null out our references, making sure that the our memory is available
    for collection.
    */
    public synchronized void removeNotify()
    {
        if (action != null)
        {
            jOmitButton.removeActionListener(action);
            jDownButton.removeActionListener(action);
            jUpButton.removeActionListener(action);
            jNOButton.removeActionListener(action);
            jDOButton.removeActionListener(action);
            jOKButton.removeActionListener(action);
            jCancelButton.removeActionListener(action);
            jHelpButton.removeActionListener(action);

            action = null;
        }

        if (listSelection != null)
        {
            jList1.removeListSelectionListener(listSelection);
            listSelection = null;
        }

        if (keyAction != null)
        {
            // Bindings are removed by keystroke alone, so these must match the three keystrokes
            // registered in addNotify.
            this.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));

            this.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0));

            this.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0));

            keyAction = null;
        }

        super.removeNotify();
    }

    /**
    Sets the parent frame, which is hidden when the editor closes.
    @param f The parent frame
    */
    public void setParentFrame(Frame f)
    {
        this.frame = f;
    }

    /**
    Sets up the taborder editor from the selected objects. Only a single
    VisualObject is needed: each selected object is traversed up until its
    root object is found, and the first one found is used to populate
    the taborder list.
    @param vos an array of visual objects which were selected
    */
    public void setTargetVisualObjects(final VisualObject[] vos)
    {
        // Only the first selected object that yields a root is used. If none does, the label and
        // list stay as they were and only the buttons are updated.
        VisualObject rootObj = null;

        for (int i = 0; i < vos.length; ++i)
        {
            VisualObject o = vos[i];

            // Find the root object.

            while ( (o != null) && !o.isRootObject())
            {
                o = o.getRootObject();
            }

            if (o != null)
            {
                rootObj = o;
                break;
            }
        }

        // Now, that we have a root object, traverse it collecting the
        // focus traversable visual objects.

        if (rootObj != null)
        {
            // Set up the displayed name.

            StringBuffer s = new StringBuffer(this.listLabelP1);
            s.append(rootObj.getName());
            s.append(this.listLabelP2);

            this.jLabel1.setText(s.toString());

            // Traverse the selected root object, finding al tabtraversable objects.

            VOAction voAction = new VOAction();
            Util.depthFirstTraverse(rootObj.getFirstChild(), voAction);

            Vector visualObjects = voAction.getVisualObjects();

            // Now, determine the current order by traversing the visualObjects list.

            final Vector voList = determineCurrentOrder(visualObjects);

            this.jList1.setListData(voList);

            this.jList1.repaint();

            // Update the default order for the DefaultOrder button. Store in a list,
            // then store to this.defaultOrder.

            this.defaultOrder = new Vector();

            // defaultOrder is the found order, built from the same VOListItem instances as the
            // list so that the OK, natural-order and default-order handlers can compare by
            // reference. Objects with no matching item are left out.
            for (int i = 0; i < visualObjects.size(); ++i)
            {
                final VisualObject vo = (VisualObject)visualObjects.elementAt(i);
                final VOListItem item = this.getListItem(vo, voList);

                if (item != null)
                {
                    this.defaultOrder.addElement(item);
                }
            }
        }

        this.updateButtonStatus();
    }

    /**
    This proc handles turning on or off button availability, based on changes in the listbox.
    */
    public void updateButtonStatus()
    {
        final ListModel model = this.jList1.getModel();
        final int size = model.getSize();

        // An empty list leaves only OK, Help and Cancel usable.
        if (size == 0)
        {
            if (this.jOmitButton.isEnabled())
            {
                jOmitButton.setEnabled(false);
            }

            if (this.jNOButton.isEnabled())
            {
                jNOButton.setEnabled(false);
            }

            if (this.jDOButton.isEnabled())
            {
                jDOButton.setEnabled(false);
            }

            if (this.jDownButton.isEnabled())
            {
                jDownButton.setEnabled(false);
            }

            if (this.jUpButton.isEnabled())
            {
                jUpButton.setEnabled(false);
            }

            if (!this.jOKButton.isEnabled())
            {
                jOKButton.setEnabled(true);
            }

            if (!this.jHelpButton.isEnabled())
            {
                jHelpButton.setEnabled(true);
            }

            if (!this.jCancelButton.isEnabled())
            {
                jCancelButton.setEnabled(true);
            }

            return;
        }

        // Determine the label string for the single button.

        // Test for all enabled, all disabled, or mixed.

        final Object[] items = this.jList1.getSelectedValues();
        final int len = items.length;

        // With no selection, the whole-list actions stay on, but Omit and the move buttons need a
        // selection.
        if (len == 0)
        {
            if (this.jOmitButton.isEnabled())
            {
                jOmitButton.setEnabled(false);
            }

            if (this.jDownButton.isEnabled())
            {
                jDownButton.setEnabled(false);
            }

            if (this.jUpButton.isEnabled())
            {
                jUpButton.setEnabled(false);
            }

            if (!this.jOKButton.isEnabled())
            {
                jOKButton.setEnabled(true);
            }

            if (!this.jNOButton.isEnabled())
            {
                jNOButton.setEnabled(true);
            }

            if (!this.jDOButton.isEnabled())
            {
                jDOButton.setEnabled(true);
            }

            if (!this.jHelpButton.isEnabled())
            {
                jHelpButton.setEnabled(true);
            }

            if (!this.jCancelButton.isEnabled())
            {
                jCancelButton.setEnabled(true);
            }

            return;
        }

        // Determine if all enabled, disabled, or mixed.

        int state = -1;    // disabled = 0, enabled = 1, mixed = 2, unknown = -1;
        boolean done = false;
        int i = 0;

        L1:
        while ( (i < len) && !done)
        {
            // Null entries are skipped. If every selected entry is null, state stays -1 and the
            // default branch below disables the Omit button. The loop stops at the first mix.
            final VOListItem item = (VOListItem) (items[i]);

            if (item != null)
            {
                boolean enabled = item.isEnabled();

                switch (state)
                {
                    case -1:
                    {
                        if (enabled)
                        {
                            state = 1;
                        }
                        else
                        {
                            state = 0;
                        }

                        break;
                    }

                    case 0:
                    {
                        if (enabled)
                        {
                            state = 2;
                            done = true;
                        }

                        break;
                    }

                    case 1:
                    {
                        if (!enabled)
                        {
                            state = 2;
                            done = true;
                        }

                        break;
                    }

                    default:
                    {
                        done = true;
                        break L1;
                    }
                }
            }

            ++i;
        }

        switch (state)
        {
            case 0:
            {
                // Include button.

                if (!this.jOmitButton.getText().equals(this.includeButton))
                {
                    this.jOmitButton.setText(this.includeButton);
                    this.jOmitButton.setMnemonic(this.includeMnemonic);
                    this.jOmitButton.setToolTipText(this.includeTip);

                    // The two labels may differ in width, so the parent is laid out again for the
                    // button's new preferred size.
                    Component c1 = ( (Component)this.jOmitButton).getParent();

                    if (c1 != null)
                    {
                        c1.invalidate();
                        c1.validate();
                    }
                }

                if (!this.jOmitButton.isEnabled())
                {
                    this.jOmitButton.setEnabled(true);
                }

                break;
            }

            case 1:
            {
                // Omit button.

                if (!this.jOmitButton.getText().equals(this.omitButton))
                {
                    this.jOmitButton.setText(this.omitButton);
                    this.jOmitButton.setMnemonic(this.omitMnemonic);
                    this.jOmitButton.setToolTipText(this.omitTip);

                    Component c2 = ( (Component)this.jOmitButton).getParent();

                    if (c2 != null)
                    {
                        c2.invalidate();
                        c2.validate();
                    }
                }

                if (!this.jOmitButton.isEnabled())
                {
                    this.jOmitButton.setEnabled(true);
                }

                break;
            }

            // On a mixed selection the label is left as it was; only the disabled state keeps the
            // handler from acting on a mixed block.
            default:
            {
                // Mixed selection. Turn off the single button.

                if (this.jOmitButton.isEnabled())
                {
                    jOmitButton.setEnabled(false);
                }

                break;
            }
        }

        // Determine if the up down buttons can be turned on. They are only
        // available when the whole selection is enabled.

        int[] intervals = this.jList1.getSelectedIndices();
        // A selection exists here, so intervals has at least one entry.
        int firstIndex = intervals[0];
        int lastIndex = intervals[intervals.length - 1];

        // Down needs an all-included selection with an included item right below it, so a move
        // down never carries included items past omitted ones.
        if ( (state == 1) && ( (lastIndex + 1) < size) && ( (VOListItem)model.getElementAt(lastIndex + 1)).isEnabled())
        {
            // Can turn the Down button on.

            if (!this.jDownButton.isEnabled())
            {
                this.jDownButton.setEnabled(true);
            }
        }
        else
        {
            if (this.jDownButton.isEnabled())
            {
                jDownButton.setEnabled(false);
            }
        }

        // Up needs only an all-included selection that is not already at the top.
        if ( (state == 1) && (firstIndex > 0))
        {
            if (!this.jUpButton.isEnabled())
            {
                this.jUpButton.setEnabled(true);
            }
        }
        else
        {
            if (this.jUpButton.isEnabled())
            {
                jUpButton.setEnabled(false);
            }
        }

        // Turn the remaining buttons on.

        if (!this.jOKButton.isEnabled())
        {
            jOKButton.setEnabled(true);
        }

        if (!this.jNOButton.isEnabled())
        {
            jNOButton.setEnabled(true);
        }

        if (!this.jDOButton.isEnabled())
        {
            jDOButton.setEnabled(true);
        }

        if (!this.jHelpButton.isEnabled())
        {
            jHelpButton.setEnabled(true);
        }

        if (!this.jCancelButton.isEnabled())
        {
            jCancelButton.setEnabled(true);
        }
    }

    /**
    This class handles listbox events.
    */
    class ListSelection implements ListSelectionListener
    {
        public void valueChanged(final ListSelectionEvent e)
        {
            handleListSelectionChanged(e);
        }
    }

    /**
    This class handles keyboard events.
    */
    public class KeyAction implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            handleKeyAction(e);
        }
    }

    /**
    This class handles action events.
    */
    class Action implements ActionListener
    {
        public void actionPerformed(final ActionEvent e)
        {
            // An action has occurred. Determine which button was selected,
            // and call the corresponding handler.

            final Object o = e.getSource();

            // Process the events generated by the buttons.

            if (o == jOmitButton)
            {
                handleOmitButtonPressed(e);
            }
            else if (o == jDownButton)
            {
                handleDownButtonPressed(e);
            }
            else if (o == jUpButton)
            {
                handleUpButtonPressed(e);
            }
            else if (o == jNOButton)
            {
                handleNOButtonPressed(e);
            }
            else if (o == jDOButton)
            {
                handleDOButtonPressed(e);
            }
            else if (o == jOKButton)
            {
                handleOKButtonPressed(e);
            }
            else if (o == jCancelButton)
            {
                handleCancelButtonPressed(e);
            }
            else if (o == jHelpButton)
            {
                handleHelpButtonPressed(e);
            }
        }
    }

    /**
    This class is used to traverse a VisualObject hierarchy, collecting
    the objects whose focusTraversable property is true.
    */
    class VOAction implements TraverseAction
    {
        protected Vector vos;

        public VOAction()
        {
            vos = new Vector();
        }

        public Vector getVisualObjects()
        {
            return vos;
        }

        /**
        Adds the object to the list if its focusTraversable property is "true".
        */
        public void performAction(VisualObject vo)
        {
            VisualProperty vp = vo.findProperty("ipnfocusTraversable");

            if (vp != null)
            {
                String txt = vp.getValueString();

                // Only the exact string "true" counts; any other value, including one in different
                // case, leaves the object out.
                if ( (txt != null) && txt.equals("true"))
                {
                    this.vos.addElement(vo);
                }
            }
        }
    }

    /**
    This class sorts the list of VisualObjects, by asking each object
    for its x and y properties and then determines which comes first, based on upper
    left corner.
    */
    class SArray implements SortableArray
    {
        protected Object[] array;

        public SArray(final Object[] o)
        {
            array = o;
        }

        public boolean
        lessThan(final Object obj1, final Object obj2)
        {
            // Determines if obj1 is less than obj2 using visual object x and y.
            // If obj1 is disabled and obj2 is enabled, return false; if obj1 is enabled
            // and obj2 is disabled, return true. If both are disabled return false also.

            VOListItem item1 = (VOListItem)obj1;
            VOListItem item2 = (VOListItem)obj2;

            // Included items sort before omitted ones. Two omitted items are never less than each
            // other, so they compare as equal.
            if ( (!item1.isEnabled()) && (item2.isEnabled()))
            {
                return false;
            }

            if ( (item1.isEnabled()) && (!item2.isEnabled()))
            {
                return true;
            }

            if ( (!item1.isEnabled()) && (!item2.isEnabled()))
            {
                return false;
            }

            VisualObject vo1 = item1.getVisualObject();
            VisualObject vo2 = item2.getVisualObject();

            // if item1 takes precedence, return true;

            if ( (vo1 != null) && (vo2 != null))
            {
                try
                {
                    int vo1_x = Integer.valueOf(vo1.findProperty("x").getValueString()).intValue();
                    int vo2_x = Integer.valueOf(vo2.findProperty("x").getValueString()).intValue();

                    int vo1_y = Integer.valueOf(vo1.findProperty("y").getValueString()).intValue();
                    int vo2_y = Integer.valueOf(vo2.findProperty("y").getValueString()).intValue();

                    // Position order is by x first, and y only breaks ties: (10, 50) comes before
                    // (20, 0), and (10, 20) comes before (10, 50).
                    if (vo1_x == vo2_x)
                    {
                        if (vo1_y < vo2_y)
                        {
                            return true;
                        }
                        return false;
                    }
                    else if (vo1_x < vo2_x)
                    {
                        return true;
                    }
                    return false;
                }
                catch (Exception e)
                {
                    // A missing x or y property, or a non-numeric value, ends up here, and the
                    // pair then compares as not less.
                    System.err.println(e);
                }
            }

            return false;
        }

        public Object[] getArray()
        {
            return array;
        }
    }
}
