/*
 * Builds and shows the right-click popup for the menu editor's glass edit pane.
 * ensureContextualMenuCreated builds the popup on demand in a fixed order: Cut, Copy and Paste;
 * one dynamic item per visual object reported by the editor's plugin menu bar; Edit Source, Bind
 * Event, Add Interaction and Properties; a look-and-feel submenu; and Help. Before showing the
 * popup, showContextualMenu hides the items ruled out by the editor's cached state or by
 * canInsertVisualObject, then keeps the popup inside the host client area. Every item shares one
 * ContextAction, which dispatches on the clicked item's text, and the submenu's radio items share
 * one LnFAction.
 */
package symantec.itools.vcafe.javax.swing.menueditor;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.VisualProject;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import symantec.itools.vcafe.eventbinder.EventBinderPlugInView;

public class ContextualMenu {
    // Main class references
    protected GlassEditPane glassEditPane;
    protected MenuEditor menuEditor;
    protected ResourceBundle resourceBundle;

    /**
     * Null until ensureContextualMenuCreated runs and null again after destroyContextualMenu; most
     * methods test it to tell whether the popup exists.
     */
    protected JPopupMenu contextualMenu;
    protected JMenuItem cutItem;
    protected JMenuItem copyItem;
    protected JMenuItem pasteItem;
    /**
     * Kept as a field so showContextualMenu can show or hide it on each call.
     */
    protected JMenuItem addWInteractionItem;
    protected JMenuItem addEInteractionItem;
    /**
     * Its item order must match UIManager.getInstalledLookAndFeels, because handleLnFAction
     * indexes that array by item position.
     */
    protected JMenu lnfMenu;

    protected JSeparator editSeparator;
    protected JSeparator utilSeparator;
    protected JSeparator helpSeparator;

    // key: menuItem, value: visualObject
    protected Hashtable menuMap;

    protected boolean isActive;

    // ActionListeners
    protected LnFAction lnfAction;
    /**
     * One listener is shared by every popup item, so destroyContextualMenu can detach it through
     * this single reference.
     */
    protected ContextAction contextAction;

    // Hosting frame used as the popup's invoker
    protected JFrame parentFrame;

    // Dynamic menu constraints
    protected int dynamicStartIndex, dynamicSize;

    /**
     * The labels double as action commands, so handleContextAction identifies a clicked item by
     * comparing its text against these strings.
     */
    protected String cutString, copyString, pasteString, editSourceString,
            bindEventString, addWInteractionString,
            addEInteractionString, propertiesString, helpString, lnfMenuString;
    /**
     * Each mnemonic is the first character of its resource value, taken by Util.getFirstChar.
     */
    protected char cutMnemonic, copyMnemonic, pasteMnemonic, editSourceMnemonic,
            bindEventMnemonic, addWInteractionMnemonic,
            addEInteractionMnemonic, propertiesMnemonic, helpMnemonic, lnfMenuMnemonic;

    /**
     * Every label and mnemonic is read here, up front; a missing key makes
     * ResourceBundle.getString throw MissingResourceException and construction fails. The popup
     * itself is not built yet.
     */
    public ContextualMenu(GlassEditPane glassEditPane, MenuEditor menuEditor, ResourceBundle resourceBundle) {
        this.glassEditPane = glassEditPane;
        this.menuEditor = menuEditor;
        this.resourceBundle = resourceBundle;

        cutString = resourceBundle.getString("Cut Name");
        copyString = resourceBundle.getString("Copy Name");
        pasteString = resourceBundle.getString("Paste Name");
        editSourceString = resourceBundle.getString("Edit Source Name");
        bindEventString = resourceBundle.getString("Bind Event Name");
        addWInteractionString = resourceBundle.getString("Add Wizard Interaction Name");
        addEInteractionString = resourceBundle.getString("Add Editor Interaction Name");
        propertiesString = resourceBundle.getString("Properties Name");
        helpString = resourceBundle.getString("Help Name");
        lnfMenuString = resourceBundle.getString("LnF Menu Name");


        cutMnemonic = Util.getFirstChar(resourceBundle.getString("Cut Mnemonic"));
        copyMnemonic = Util.getFirstChar(resourceBundle.getString("Copy Mnemonic"));
        pasteMnemonic = Util.getFirstChar(resourceBundle.getString("Paste Mnemonic"));
        editSourceMnemonic = Util.getFirstChar(resourceBundle.getString("Edit Source Mnemonic"));
        bindEventMnemonic = Util.getFirstChar(resourceBundle.getString("Bind Event Mnemonic"));
        addWInteractionMnemonic = Util.getFirstChar(resourceBundle.getString("Add Wizard Interaction Mnemonic"));
        addEInteractionMnemonic = Util.getFirstChar(resourceBundle.getString("Add Editor Interaction Mnemonic"));
        propertiesMnemonic = Util.getFirstChar(resourceBundle.getString("Properties Mnemonic"));
        helpMnemonic = Util.getFirstChar(resourceBundle.getString("Help Mnemonic"));
        lnfMenuMnemonic = Util.getFirstChar(resourceBundle.getString("LnF Menu Mnemonic"));

        // While both values are zero, the dynamic loop in showContextualMenu runs no iterations.
        dynamicStartIndex = 0;
        dynamicSize = 0;
    }

    /**
     * Removes the shared listeners from the direct JMenuItem children of the popup and the
     * submenu, drops the popup, submenu and separator references, and disposes the invoker frame.
     * With contextualMenu and lnfMenu null again, the next ensureContextualMenuCreated builds
     * everything anew.
     */
    public void destroyContextualMenu() {

        if (lnfMenu != null && lnfAction != null) {

            Container menu = (Container)lnfMenu;
            Component[] childs = menu.getComponents();

            for (int i = 0; i < childs.length; i++) {
                Component child = childs[i];
                if (child == null || !(child instanceof JMenuItem))
                    continue;
                JMenuItem menuItem = (JMenuItem)child;
                menuItem.removeActionListener(lnfAction);
            }
        }
        if (contextualMenu != null && contextAction != null) {

            Container menu = (Container)contextualMenu;
            Component[] childs = menu.getComponents();

            for (int i = 0; i < childs.length; i++) {
                Component child = childs[i];
                if (child == null || !(child instanceof JMenuItem))
                    continue;
                JMenuItem menuItem = (JMenuItem)child;
                menuItem.removeActionListener(contextAction);
            }
        }
        lnfAction = null;
        lnfMenu = null;
        contextualMenu = null;
        contextAction = null;
        editSeparator = null;
        utilSeparator = null;
        helpSeparator = null;

        // Releases the native resources of the hidden frame that served as the popup's invoker.
        parentFrame.dispose();
        parentFrame = null;
    }

    /**
     * Builds the popup only on the first call after construction or destroy; every call, including
     * later ones, resets the invoker. The order in which components are added fixes the indexes
     * that showContextualMenu relies on.
     */
    public void ensureContextualMenuCreated() {

        if (contextualMenu == null) {

            contextualMenu = new JPopupMenu();
            // This frame is never shown; it serves only as the invoker set at the end of this
            // method.
            parentFrame = new JFrame();

            // Forces a heavyweight popup window, so the popup can be drawn over heavyweight
            // components instead of inside the invoker's layered pane.
            contextualMenu.setLightWeightPopupEnabled(false);

            if (contextAction == null)
                contextAction = new ContextAction();

            cutItem = new JMenuItem(cutString);
            cutItem.setMnemonic(cutMnemonic);
            cutItem.addActionListener(contextAction);
            contextualMenu.add(cutItem);

            copyItem = new JMenuItem(copyString);
            copyItem.setMnemonic(copyMnemonic);
            copyItem.addActionListener(contextAction);
            contextualMenu.add(copyItem);

            pasteItem = new JMenuItem(pasteString);
            pasteItem.setMnemonic(pasteMnemonic);
            pasteItem.addActionListener(contextAction);
            contextualMenu.add(pasteItem);

            editSeparator = new JSeparator();
            contextualMenu.add(editSeparator);

            // Counts Cut, Copy, Paste and the separator, so the first dynamic item lands at index
            // 4.
            dynamicStartIndex = contextualMenu.getComponentCount();

            menuMap = new Hashtable();

            // names is read in step with objs, so it must hold at least as many entries, with
            // names.elementAt(i) labelling objs.elementAt(i). A null objs leaves the dynamic run
            // empty.
            Vector objs = menuEditor.pluginMenuBar.getVisualObjects();
            Vector names = menuEditor.pluginMenuBar.getMenuNames();

            if (objs != null) {
                for (int i = 0; i < objs.size(); i++) {
                    VisualObject obj = (VisualObject)objs.elementAt(i);
                    JMenuItem menuItem = new JMenuItem((String)names.elementAt(i));
                    menuItem.addActionListener(contextAction);
                    contextualMenu.add(menuItem);
                    // The map lets handleContextAction and showContextualMenu get from a clicked
                    // or listed item back to its visual object.
                    menuMap.put(menuItem, obj);
                }
            }

            // Example: with three visual objects the dynamic items sit at indexes 4, 5 and 6,
            // dynamicSize is 3, and utilSeparator goes to index 7.
            dynamicSize = contextualMenu.getComponentCount() - dynamicStartIndex;

            utilSeparator = new JSeparator();
            contextualMenu.add(utilSeparator);

            JMenuItem editSourceItem = new JMenuItem(editSourceString);
            editSourceItem.setMnemonic(editSourceMnemonic);
            editSourceItem.addActionListener(contextAction);
            contextualMenu.add(editSourceItem);

            JMenuItem bindEventItem = new JMenuItem(bindEventString);
            bindEventItem.setMnemonic(bindEventMnemonic);
            bindEventItem.addActionListener(contextAction);
            contextualMenu.add(bindEventItem);

            addWInteractionItem = new JMenuItem(addWInteractionString);
            addWInteractionItem.setMnemonic(addWInteractionMnemonic);
            addWInteractionItem.addActionListener(contextAction);
            contextualMenu.add(addWInteractionItem);

            JMenuItem propertiesItem = new JMenuItem(propertiesString);
            propertiesItem.setMnemonic(propertiesMnemonic);
            propertiesItem.addActionListener(contextAction);
            contextualMenu.add(propertiesItem);

            // Separator before the LnF choices
            contextualMenu.add(new JSeparator());

            // The submenu is created only if it does not already exist.
            setupLnFMenu();
            contextualMenu.add(lnfMenu);

            helpSeparator = new JSeparator();
            contextualMenu.add(helpSeparator);

            JMenuItem helpItem = new JMenuItem(helpString);
            helpItem.setMnemonic(helpMnemonic);
            helpItem.addActionListener(contextAction);
            contextualMenu.add(helpItem);
        }

        contextualMenu.setInvoker(parentFrame);
    }

    /**
     * Tears the popup down when the garbage collector finalizes this object.
     */
    protected void finalize() {
        destroyContextualMenu();
    }

    /**
     * Walks the tree depth-first and appends every JMenu under childs to v, each parent before its
     * submenus. Plain items and separators are skipped and not searched.
     */
    protected void getAllJMenuRecurse(Component[] childs, Vector v) {

        Component child = null;

        for (int i = 0; i < childs.length; i++) {
            child = childs[i];
            if (child == null || !(child instanceof JMenu))
                continue;
            v.addElement(child);
            getAllJMenuRecurse(((JMenu)child).getMenuComponents(), v);
        }
    }

    /**
     * Compares the action command, which defaults to the item's text, against the fixed labels
     * first; the first match runs and returns. Cut, Edit Source and Properties are handed to the
     * glass edit pane as numeric codes, while Copy and Paste go straight to the editor.
     */
    protected void handleContextAction(ActionEvent e) {

        String str = e.getActionCommand();
        if (str == null)
            return;

        if (str.equals(cutString)) {
            glassEditPane.setContextualAction(3);
            return;
        }

        if (str.equals(copyString)) {
            menuEditor.copy(true);
            return;
        }

        if (str.equals(pasteString)) {
            menuEditor.paste(true);
            return;
        }

        if (str.equals(editSourceString)) {
            glassEditPane.setContextualAction(1);
            return;
        }

        if (str.equals(bindEventString)) {
            // With no selection nothing happens; otherwise a wait cursor is shown while the event
            // binder view is constructed, then the default cursor is restored.
            VisualObject visualObject = menuEditor.getSelectedVisualObject();
            if (visualObject != null) {
                menuEditor.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                new EventBinderPlugInView(visualObject, false);
                menuEditor.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
            return;
        }

        if (str.equals(addWInteractionString)) {
            // Nothing happens unless both a target project and a selected visual object exist.
            VisualProject vp = VisualCafe.getVisualCafe().getTargetProject();
            VisualObject visualObject = menuEditor.getSelectedVisualObject();
            if (vp != null && visualObject != null) {
                vp.createNewInteraction(visualObject, null, false);
            }
            return;
        }

        if (str.equals(addEInteractionString)) {
            VisualProject vp = VisualCafe.getVisualCafe().getTargetProject();
            VisualObject visualObject = menuEditor.getSelectedVisualObject();
            if (vp != null && visualObject != null) {
                vp.createNewInteraction(visualObject, null, true);
            }
            return;
        }

        if (str.equals(propertiesString)) {
            glassEditPane.setContextualAction(2);
            return;
        }

        if (str.equals(helpString)) {
            VisualCafe.getVisualCafe().invokeHelp(262145);
            return;
        }

        // Check menu beans
        {
            // Any command still unmatched is taken as a dynamic item. The loop finds the first
            // popup item whose text equals the command, so if two plugin items share a name only
            // the earlier one is reached. A null map lookup inserts nothing.
            Container menu = (Container)contextualMenu;
            Component[] childs = menu.getComponents();
            Component child = null;

            for (int i = 0; i < childs.length; i++) {
                child = childs[i];
                if (child == null || !(child instanceof JMenuItem))
                    continue;
                JMenuItem menuItem = (JMenuItem)child;

                if (!str.equals(menuItem.getText()))
                    continue;

                // Found the menuItem, get the associated visualObject
                VisualObject obj = (VisualObject)menuMap.get(child);
                if (obj != null)
                    menuEditor.handleMenuCommandInsertion(obj);
                break;
            }
        }
    }

    /**
     * Finds the clicked radio item by its text and uses its position in the submenu as the index
     * into the installed look-and-feel array. This holds only while the submenu contains just the
     * items setupLnFMenu added, in that array's order; for example, clicking the third item
     * selects lnfInfo[2].
     */
    protected void handleLnFAction(ActionEvent e) {

        String str = e.getActionCommand();

        if (str == null)
            return;

        Component[] childs = lnfMenu.getMenuComponents();

        UIManager.LookAndFeelInfo[] lnfInfo = UIManager.getInstalledLookAndFeels();
        Component child = null;
        // entries stays -1 when no item's text matches, and then nothing is applied.
        int index, entries = -1;

        for (index = 0; index < childs.length; index++) {
            child = childs[index];

            if (child == null || !(child instanceof JMenuItem))
                continue;

            JMenuItem menuItem = (JMenuItem)child;
            if (menuItem.getText().equals(str)) {
                entries = index;
                break;
            }
        }

        if (entries != -1) {

            final String newLnFClassName = lnfInfo[entries].getClassName();

            // Apply the look and feel later on the event thread
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    try {
                        VisualCafe.getVisualCafe().setDesignTimeLookAndFeel(newLnFClassName);
                    } catch (Exception err) {
                        // A failure is printed to standard error and not rethrown.
                        System.err.println(err);
                    }
                }
            });
        }
    }

    /**
     * Closes every nested submenu before the popup itself, and does nothing when the popup was
     * never built.
     */
    public void hideContextualMenu() {

        if (contextualMenu != null) {
            Vector v = new Vector();
            Container menu = (Container)contextualMenu;
            getAllJMenuRecurse(menu.getComponents(), v);

            // Bottom up to hide menus from inside out
            for (int i = v.size() - 1; i >= 0; i--) {
                JMenu m = (JMenu)v.elementAt(i);
                m.setPopupMenuVisible(false);
            }

            contextualMenu.setVisible(false);
        }
    }

    /**
     * Returns false when the popup has not been built.
     */
    public boolean isContextualMenuVisible() {

        if (contextualMenu != null && contextualMenu.isVisible())
            return true;
        return false;
    }

    /**
     * Checks the radio item whose text equals the current design-time look-and-feel name and
     * clears all the others. The items are not in a ButtonGroup, so this explicit pass is what
     * keeps a single check mark. lnfMenu must already exist.
     */
    protected void refelectCurrentUI() {

        // Keep LnF choice accurate
        String str = VisualCafe.getVisualCafe().getDesignTimeLookAndFeel().getName();
        Component[] childs = lnfMenu.getMenuComponents();
        Component child = null;

        for (int i = 0; i < childs.length; i++) {
            child = childs[i];
            if (child == null || !(child instanceof JMenuItem))
                continue;
            JMenuItem jmi = (JMenuItem)child;
            jmi.setSelected(jmi.getText().equals(str));
        }
    }

    /**
     * Requests focus only while the popup is showing.
     */
    public void requestContextualMenuFocus() {

        if (isContextualMenuVisible())
            contextualMenu.requestFocus();
    }

    /**
     * Builds the submenu once, with one radio item per installed look and feel in UIManager order.
     * Each item is wired to the shared LnFAction and is checked only if its name equals the
     * current design-time look and feel.
     */
    protected void setupLnFMenu() {

        if (lnfMenu == null) {
            lnfMenu = new JMenu();
            lnfMenu.setText(lnfMenuString);
            lnfMenu.setMnemonic(lnfMenuMnemonic);

            lnfAction = new LnFAction();

            UIManager.LookAndFeelInfo[] lnfInfo = UIManager.getInstalledLookAndFeels();

            // We need to init the JMenuItem checks
            String str = VisualCafe.getVisualCafe().getDesignTimeLookAndFeel().getName();
            JRadioButtonMenuItem radioItem = null;
            String entry = null;
            for (int i = 0; i < lnfInfo.length; i++) {
                entry = lnfInfo[i].getName();
                radioItem = new JRadioButtonMenuItem(entry);
                radioItem.addActionListener(lnfAction);
                if (entry.equals(str)) {
                    radioItem.setSelected(true);
                } else {
                    radioItem.setSelected(false);
                }
                lnfMenu.add(radioItem);
            }
        }
    }

    /**
     * pt is relative to the glass edit pane, and c is the component under the pointer, possibly
     * null. A null pt shows nothing. An open popup is hidden first, then each section is refreshed
     * before the popup is positioned and shown.
     */
    public void showContextualMenu(Component c, Point pt) {

        if (pt == null) {
            return;
        }

        ensureContextualMenuCreated();

        if (contextualMenu.isVisible())
            contextualMenu.setVisible(false);


        // The edit items follow the editor's cached states, and the separator after them is shown
        // only when at least one of the three is visible.
        boolean cutEnabled = menuEditor.cachedCutState;
        boolean copyEnabled = menuEditor.cachedCopyState;
        boolean pasteEnabled = menuEditor.cachedPasteState;

        // Show only the available edit items
        cutItem.setVisible(cutEnabled);
        copyItem.setVisible(copyEnabled);
        pasteItem.setVisible(pasteEnabled);
        editSeparator.setVisible(cutEnabled || copyEnabled || pasteEnabled);

        // First 3 (Cut, Copy and Paste) are non-dynamic menu items
        // Update dynamic menu
        Container c1 = (Container)contextualMenu;
        Component[] all = c1.getComponents();
        Component one = null;
        VisualObject obj = null;
        int count = 0;
        // Scans only the dynamic run recorded at build time (skipping the separator at index 3 as
        // well), also bounded by the current child count. count tallies the items that
        // canInsertVisualObject allows.
        for (int i = dynamicStartIndex; i < dynamicStartIndex + dynamicSize && i < all.length; i++) {
            one = all[i];
            obj = (VisualObject)menuMap.get(one);
            if (obj != null && one instanceof JMenuItem) {
                boolean ok = menuEditor.canInsertVisualObject(obj);
                ((JMenuItem)one).setVisible(ok);
                if (ok)
                    count++;
            }
        }

        // utilSeparator closes the dynamic run, so it is hidden when no dynamic item is visible.
        utilSeparator.setVisible(count > 0);

        // The wizard-interaction item appears only when the click landed on a menu item that is
        // not itself a JMenu; the instanceof checks also yield false for null.
        boolean menuItemPresent = (c != null && c instanceof JMenuItem && !(c instanceof JMenu));

        addWInteractionItem.setVisible(menuItemPresent);

        refelectCurrentUI();
        // Converts pt to screen coordinates by adding the glass pane's screen origin;
        // getLocationOnScreen requires the pane to be showing.
        Point editPanePt = glassEditPane.getLocationOnScreen();
        Point origPt = new Point(editPanePt.x + pt.x, editPanePt.y + pt.y);
        Rectangle visaulCafeRect = VisualCafe.getVisualCafe().getClientAreaBounds();
        Dimension dim = contextualMenu.getPreferredSize();
        int diff;

        // Pulls the popup left when it would overflow the client area's right edge, but never past
        // its left edge. Example: client x 0 and width 800, origin x 700 and menu width 200 give
        // diff -100 and x 600; a menu wider than 800 is pinned to x 0.
        diff = (visaulCafeRect.x + visaulCafeRect.width) - (origPt.x + dim.width);
        if (diff < 0) {
            origPt.x = origPt.x + diff; // reset
            if (origPt.x < visaulCafeRect.x)
                origPt.x = visaulCafeRect.x;
        }

        // Applies the same clamp vertically, against the bottom and top edges of the client area.
        diff = (visaulCafeRect.y + visaulCafeRect.height) - (origPt.y + dim.height);
        if (diff < 0) {
            origPt.y = origPt.y + diff; // reset
            if (origPt.y < visaulCafeRect.y)
                origPt.y = visaulCafeRect.y;
        }

        contextualMenu.setLocation(origPt.x, origPt.y);
        contextualMenu.setVisible(true);
    }

    /**
     * Forwards the action of every fixed and dynamic item to handleContextAction.
     */
    class ContextAction implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            handleContextAction(e);
        }
    }

    /**
     * Forwards look-and-feel radio item actions to handleLnFAction.
     */
    class LnFAction implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            handleLnFAction(e);
        }
    }

}
