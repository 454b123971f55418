package symantec.itools.vcafe.visual;

import com.lanretro.itools.vcafe.openapi.VisualMenuItem;
import com.lanretro.itools.vcafe.openapi.event.VisualMenuEvent;
import com.lanretro.itools.vcafe.openapi.event.VisualMenuListener;

import java.awt.Menu;
import java.awt.MenuComponent;
import java.awt.MenuItem;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Forwards item operations to a native menu when pVM is nonzero; otherwise behaves as a plain
 * java.awt.Menu.
 */
public class BaseVisualMenu extends Menu {


	//
	// Fields
	//
	private int						pVM;			//Handle to a VisualMenu in VCJ
	private Vector					visualMenuListeners = new Vector(3);
	

	/**
	 *	Description: The constructor
	 */
	public BaseVisualMenu () {
		super();
	}
	

	/**
	 *	Description: The constructor
	 *	@param: String the name of the Menu
	 */
	public BaseVisualMenu (String name) {
		super(name);
	}
	
	
	/**
	 *	Description: The constructor
	 *	@param: String name the name of the menu
	 *	@param: boolean tearOff passed on to java.awt.Menu as its tear-off setting
	 */
	public BaseVisualMenu (String name, boolean tearOff) {
		super(name,tearOff);
	}
	
	
	/**
	 *	Description: add a new MenuItem to the menu
	 *	@param: MenuItem the new MenuItem  to be added
	 */
	public MenuItem add (MenuItem mi) {
		synchronized(InternalLock.LOCK) {
			if (isNative()) {
				// The item is handed to the menu manager before the native add; if nAdd fails it
				// is added to the AWT menu instead.
				MainMenuManager.getMenuManager().manageMenuItem(mi);
				if (nAdd(mi))
					return mi;
			}
			return super.add(mi);
		}
	}
	
	
	/**
	 *	Description: add a new MenuItem to the menu
	 *	@param: String the label of the new menu item
	 */
	public void add (String label) {
		add(new VisualMenuItem(label));
	}
	
	
	/**
	 *	Description: add a separator to the menu
	 */
	public void addSeparator () {
		// A "-" label is the AWT convention for a separator item.
		add(new VisualMenuItem("-"));
	}


	/**
	 *	Description: add a VisualMenuListener to this VisualMenu
	 */
	public void addVisualMenuListener (VisualMenuListener listener) {
		// Duplicates are not checked, so a listener added twice is notified twice.
		visualMenuListeners.addElement(listener);
	}
	
	
	/**
	 *	Description: Get the MenuItem at the given index
	 *	@param: int the index of this get operation
	 */
	public MenuItem getItem (int index) {
		synchronized (InternalLock.LOCK) {
			if (!isNative()) {
				return super.getItem(index);
			}
			return nGetItem(index);
		}
	}
	
	
	/**
	 *	Description: Get the item counts of the menu.
	 */
	public int getItemCount () {
		synchronized (InternalLock.LOCK) {
			if (!isNative()) {
				return super.getItemCount();
			}
			return nGetItemCount();
		}
	}

	
	/**
	 *	Description: insert a MenuItem to the menu
	 *	@param: MenuItem the MenuItem  to be added
	 *	@param: int the index of this inserting operation
	 */	
	public void insert (MenuItem mi, int index) {
		synchronized(InternalLock.LOCK) {
			if (!isNative()) {
				super.insert(mi, index);
				return;
			}
			// Unlike add, the result of nInsert is ignored and there is no AWT fallback.
			MainMenuManager.getMenuManager().manageMenuItem(mi);
			nInsert(mi, index);
		}
	}
	
	
	/**
	 *	Description: insert a new MenuItem to the menu
	 *	@param: String label the label of the new MenuItem
	 *	@param: int the index of this inserting operation
	 */
	public void insert (String label, int index) {
		insert(new VisualMenuItem(label), index);
	}
	
	
	/**
	 *	Description: insert a separator to the menu
	 *	@param: int the index of this inserting operation
	 */
	public void insertSeparator (int index) {
		insert(new VisualMenuItem("-"), index);
	}
	
	
	/**
	 *	Description: check if pVM contains a valid handle or not
	 */
	private boolean isNative () {
		if (pVM != 0) {
			return true;
		}
		return false;
	}


	/**
	 *	Description: native add method 
	 *	@param: MenuItem the new MenuItem to added
	 */
	private native boolean nAdd (MenuItem mi);


	/**
	 *	Description: native getItem method
	 *	@param: int the item index
	 */
	private native MenuItem nGetItem (int index);
	

	/**
	 *	Description: native getItemCount method
	 */
	private native int nGetItemCount ();
	

	/**
	 *	Description: native insert method
	 *	@param: MenuItem the MenuItem
	 *	@param: int the index before where a MenuItem is being inserted
	 */
	private native boolean nInsert (MenuItem mi, int index);


	/**
	 *	Description: native remove method
	 *	@param: int index where a item is removed
	 */
	private native void nRemove (int index);
	

	/**
	 *	Description: native remove method
	 *	@param: MenuItem the item to be removed
	 */
	private native void nRemove (MenuItem mi);


	/**
	 *	Description: pre-processing before displaying the menu
	 *	@param: Vector visualMenuItems the vector of VisualMenuItems under this VisualMenu
	 */
	public void onInitMenuPopup (Vector visualMenuItems) {
		processVisualMenuEvent(new VisualMenuEvent(this,1,visualMenuItems));
	}


	/**
	 *	Description: notify the registered listeners that the menu is opening
	 *	@param: VisualMenuEvent
	 */
	protected void processVisualMenuEvent (VisualMenuEvent vme) {
		// Listeners run in registration order; an exception from one stops the rest from being
		// notified.
		if (visualMenuListeners != null) {
			Enumeration enumeration = visualMenuListeners.elements();
			while (enumeration.hasMoreElements()) {
				VisualMenuListener listener = (VisualMenuListener) enumeration.nextElement();
				listener.menuOpening(vme);
			}	
		}
	}


	/**
	 *	Description: remove overriden from java.awt.Menu
	 *	@param: int the index of the item to delete
	 */
	public void remove (int index) {
		synchronized (InternalLock.LOCK) {
			if (!isNative()) {
				super.remove(index);
				return;
			}
			nRemove(index);
		}
	}


	/**
	 *	Description: remove overriden from java.awt.Menu
	 *	@param: MenuComponent the component to be deleted
	 */
	public void remove (MenuComponent component) {
		synchronized (InternalLock.LOCK) {
			if (!isNative()) {
				super.remove(component);
				return;
			}
			// On the native path only MenuItems are removed; other MenuComponents are ignored.
			if (component instanceof MenuItem) {
				nRemove((MenuItem) component);
			}
		}
	}


	/**
	 *	Description: remove a VisualMenuListener
	 */
	public void removeVisualMenuListener (VisualMenuListener listener) {
		visualMenuListeners.removeElement(listener);
	}
}
