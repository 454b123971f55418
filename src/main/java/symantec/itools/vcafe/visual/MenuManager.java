/*
 * Contract for mapping menu items to numeric ids and back, and for firing an item by id.
 */
package symantec.itools.vcafe.visual;

import java.awt.MenuItem;

public abstract interface MenuManager {

    public abstract MenuItem getMenuItem(int id);
    public abstract void manageMenuItem(MenuItem m);
    public abstract int  getMenuItemId(MenuItem m);
    public abstract void fireMenuItem(int id);
}
