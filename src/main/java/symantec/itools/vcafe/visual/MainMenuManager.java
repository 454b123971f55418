/*
 * Numbers the leaf items of menus passed to manageMenuItem with ids from 12567 to 12766, and lets
 * callers fire or look up an item by id. Callers reach the instance through getMenuManager.
 */
package symantec.itools.vcafe.visual;

import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.util.Hashtable;

final class MainMenuManager implements MenuManager{

    private MainMenuManager() {

    }

    private static int JAVA_MENUID_RANGE_BEGIN = 12567;
    private static int JAVA_MENUID_RANGE_END = 12766;
    private int menuItemId = JAVA_MENUID_RANGE_BEGIN;
    private Hashtable itemIdHash = new Hashtable(); 
    private Hashtable idItemHash = new Hashtable(); 
    private static MainMenuManager MMM = new MainMenuManager();

    public void fireMenuItem(int id)
    {

        MenuItem mi = (MenuItem)idItemHash.get(new Integer(id));
        
        if (mi == null) return; // nonexistent menu selected
        mi.dispatchEvent(new ActionEvent(mi, ActionEvent.ACTION_PERFORMED, mi.getLabel()));
    }


    public MenuItem getMenuItem(int id) {
        return (MenuItem)idItemHash.get(new Integer(id));

    }


    public int getMenuItemId(MenuItem m) {
	Integer id  =(Integer)itemIdHash.get(m);
	if (id != null)
	    return id.intValue();
	else return -1;
    }


    public static MenuManager getMenuManager() {
        return MMM;
    }

    /**
     * Submenus are recursed into and get no id; only leaves are numbered.
     */
    public void manageMenuItem(MenuItem m) {


	if (m == null) return;
	if (m instanceof Menu) {
	    Menu menu = (Menu) m;
	    for (int i = 0; i < menu.getItemCount(); i++)
		manageMenuItem(menu.getItem(i));
	    return;
	}

	// menuItemId is never reset in this class, so ids keep counting up across calls. After 200
	// items, further leaves get no id and getMenuItemId returns -1 for them.
	if (menuItemId >= JAVA_MENUID_RANGE_BEGIN && 
	    menuItemId<= JAVA_MENUID_RANGE_END) {
	    Integer id = new Integer(menuItemId++);
	    idItemHash.put(id, m);
	    itemIdHash.put(m, id);
	}

    }
}
