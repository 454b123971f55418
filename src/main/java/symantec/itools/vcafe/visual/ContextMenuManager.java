/*
 * Assigns numeric ids to the leaf items of one of nine popup menus and lets a caller fire or look
 * up an item by id. getPluginContextMenus picks a popup through getContextualMenu, clears both
 * lookup tables, restarts the counter and walks the popup with manageMenuItem, which numbers its
 * leaves in order. fireMenuItem and getMenuItem look an id up in idItemHash, and getMenuItemId
 * does the reverse lookup in itemIdHash. Callers reach the instance through getContextMenuManager,
 * so the tables and counter hold the numbering of whichever popup was fetched last.
 */
package symantec.itools.vcafe.visual;

import com.lanretro.itools.vcafe.openapi.VisualMenu;

import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.util.Hashtable;

final class ContextMenuManager implements MenuManager {

    /**
     * Private, so the static CMM created when the class loads is the instance callers get.
     */
    private ContextMenuManager() {
    }

    /**
     * Looks the id up in the numbering from the last manageMenuItem walk and dispatches an
     * ACTION_PERFORMED event, with the item's label as its command, as if the user had chosen the
     * item.
     */
    public void fireMenuItem(int i) {
        MenuItem menuitem = (MenuItem) idItemHash.get(new Integer(i));
        if (menuitem == null) return; // nonexistent menu selected
        menuitem.dispatchEvent(new ActionEvent(menuitem, ActionEvent.ACTION_PERFORMED, menuitem.getLabel()));
    }

    public static ContextMenuManager getContextMenuManager() {
        return CMM;
    }

    /**
     * Maps menu ids 6 through 14 to the nine popups this instance holds, and any other id to null;
     * for example 9 returns sourceEditorPopup.
     */
    public VisualMenu getContextualMenu(int iMenuID) {

        VisualMenu ret = null;
        switch (iMenuID) {
          case 6 :
            ret = objectsViewTabPopup;
            break;
          case 7 :
            ret = packageViewTabPopup;
            break;
          case 8 :
            ret = fileViewTabPopup;
            break;
          case 9 :
            ret = sourceEditorPopup;
            break;
          case 10 :
            ret = formEditorPopup;
            break;
          case 11 :
            ret = compLibraryPopup;
            break;
          case 12:
            ret = classesPanePopup;
            break;
          case 13:
            ret = membersPanePopup;
            break;
          case 14:
            ret = editorPanePopup;
            break;
          default :
            break;
        }
        return ret;
    }

    public MenuItem getMenuItem(int i) {
        return (MenuItem) idItemHash.get(new Integer(i));
    }

    public int getMenuItemId(MenuItem menuitem) {
        Integer integer = (Integer) itemIdHash.get(menuitem);
        if (integer != null) return integer.intValue();
        else return -1;
    }

    /**
     * Clearing both tables and resetting the counter before the walk restarts numbering at 12918
     * on each call, so ids handed out for an earlier popup stop resolving once another popup is
     * fetched.
     */
    public Menu getPluginContextMenus(int iMenuID) {
        VisualMenu menu = getContextualMenu(iMenuID);
        if (menu == null) // invalid iMenuID value specified
            return null;
        menuItemId = CONTEXT_MENUID_RANGE_BEGIN;
        idItemHash.clear();
        itemIdHash.clear();
        manageMenuItem(menu);
        return menu;
    }

    /**
     * Menu extends MenuItem, so a submenu is recursed into and gets no id itself; only leaf items
     * are numbered, depth first in menu order.
     */
    public void manageMenuItem(MenuItem menuitem) {
        if (menuitem == null) return;
        else if ((menuitem instanceof Menu)) {
            Menu menu = (Menu) menuitem;
            for (int i = 0; i < menu.getItemCount(); i++) {
                MenuItem menuitem1 = menu.getItem(i);
                manageMenuItem(menuitem1);
            }

            return;
        }
        // The range holds 100 ids, 12918 to 13017. Once the counter passes 13017, later items get
        // no id and getMenuItemId returns -1 for them.
        if ((menuItemId >= CONTEXT_MENUID_RANGE_BEGIN)
                && (menuItemId <= CONTEXT_MENUID_RANGE_END)) {
            Integer id = new Integer(menuItemId++);
            idItemHash.put(id, menuitem);
            itemIdHash.put(menuitem, id);
            return;
        }

    }


    private static int CONTEXT_MENUID_RANGE_BEGIN = 12918;
    private static int CONTEXT_MENUID_RANGE_END = 13017;
    private int menuItemId = CONTEXT_MENUID_RANGE_BEGIN;
    private Hashtable itemIdHash = new Hashtable();
    private Hashtable idItemHash = new Hashtable();

    private VisualMenu objectsViewTabPopup = new VisualMenu("ObjectsViewTabPopup");
    private VisualMenu packageViewTabPopup = new VisualMenu("PackageViewTabPopup");
    private VisualMenu fileViewTabPopup = new VisualMenu("FileViewTabPopup");
    private VisualMenu sourceEditorPopup = new VisualMenu("SourceEditorPopup");
    private VisualMenu formEditorPopup = new VisualMenu("FormEditorPopup");
    private VisualMenu compLibraryPopup = new VisualMenu("CompLibraryPopup");
    private VisualMenu classesPanePopup = new VisualMenu("ClassesPanePopup");
    private VisualMenu membersPanePopup = new VisualMenu("MembersPanePopup");
    private VisualMenu editorPanePopup = new VisualMenu("EditorPanePopup");

    private static ContextMenuManager CMM = new ContextMenuManager();
}
