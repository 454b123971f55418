package symantec.itools.vcafe.visual;

import java.awt.Menu;
import java.awt.MenuBar;

/**
 * Every operation goes to the native menu bar through pVMB; there is no AWT fallback. The
 * constructor is private, so no other Java class can create one.
 */
public final class BaseVisualMenuBar extends MenuBar {

	//
	// Fields
	//
	private int						pVMB;			//The handle to the base VisualMenuBar

	
	/**
	 *	Description: The constructor
	 *	@param: int access for pVMB
	 */
	private BaseVisualMenuBar (int pVMB) {
		super();
		this.pVMB = pVMB;
	}
	
	
	/**
	 *	Description: add a menu to the menubar
	 *	@param: Menu the menu to be added
	 */
	public Menu add (Menu m) {
		synchronized (InternalLock.LOCK) {
			// The menu is managed before the native add. On failure null is returned instead of m,
			// and the menu is not added anywhere else.
			MainMenuManager.getMenuManager().manageMenuItem(m);
			if (!nAdd(m)) {
				return null;
			}
			else return m;
		}
	}
	
	
	/**
	 *	Description: get a menu at the given index
	 *	@param: int index of the queried menu
	 */
	public Menu getMenu (int index) {
		synchronized (InternalLock.LOCK) {
			return nGetMenu(index);
		}
	}
	
	
	/**
	 *	Description: get the menu counts of the menubar
	 */
	public int getMenuCount () {
		synchronized (InternalLock.LOCK) {
			return nGetMenuCount();
		}
	}
	
	
	/**
	 *	Description: native add method 
	 *	@param: Menu the new Menu to be added
	 */
	private native boolean nAdd (Menu vm);
	
	
	/**
	 *	Description: native getMenu method
	 *	@param: int the item index
	 */
	private native Menu nGetMenu (int index);
	
	
	/**
	 *	Description: native getMenuCount method
	 */
	private native int nGetMenuCount ();


	/**
	 *	Description: native remove methods
	 *	@param: int index of the menu to be deleted
	 */
	private native void nRemove (int index);
	private native void nRemove (Menu m);
	
	
	/**
	 *	Description: remove operation
	 *	@param: int index of the menu to be deleted
	 */
	public void remove (int index) {
		synchronized (InternalLock.LOCK) {
			nRemove(index);
		}
	}


	/**
	 *	Description: remove operation
	 *	@param: VisualMenu the VisualMenu to be deleted
	 */
	public void remove (BaseVisualMenu vm) {
		synchronized (InternalLock.LOCK) {
			// vm is already declared as BaseVisualMenu, so this test only skips a null argument.
			if (vm instanceof BaseVisualMenu) {
				nRemove(vm);
			}
		}
	}
}
