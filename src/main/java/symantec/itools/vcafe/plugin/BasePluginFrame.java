/*
 * Provides a native-backed plug-in frame whose menu bar is merged into the host's menus.
 * setMergeMenu gives each leaf item of the bar an id from a fixed range and records it in two
 * tables, id to item and item to id, so a native menu command can be routed back by fireMenuItem.
 * save and restore move the native window state through a stream as a length-prefixed byte block.
 */
package symantec.itools.vcafe.plugin;

import com.lanretro.itools.vcafe.openapi.VisualObject;

import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;

import symantec.itools.vcafe.visual.MenuManager;

public class BasePluginFrame extends BasePluginWindow implements MenuManager
{
    public BasePluginFrame(String title)
    {
	super(createPluginFrame());
	setTitle(title);

    }
//-----------------------------------------------------------------
    private static native int[] createPluginFrame();

//-----------------------------------------------------------------
    public void fireMenuItem(int menuItemId)
    {

	// An id with no managed item is ignored silently.
	MenuItem mItem = null;
	// look in the hastable for the menuItem
	mItem = (MenuItem) idItemHash.get(new Integer(menuItemId));

	// return if null
	if(mItem == null)
	    return;

	mItem.dispatchEvent(new ActionEvent(mItem, ActionEvent.ACTION_PERFORMED, mItem.getLabel()));

    }

//-----------------------------------------------------------------
    public MenuItem getMenuItem(int menuItemId)
    {

	MenuItem mItem = null;
	// look in the hastable for the menuItem
	mItem = (MenuItem) idItemHash.get(new Integer(menuItemId));
	return mItem;

    }

//-----------------------------------------------------------------
    public int getMenuItemId(MenuItem menuItem)
    {

	// Returns -1 for items that were never managed, or that were managed after the id range ran
	// out.
	Integer iInt = null;
	// look in the hastable for the menuItem
	iInt = (Integer) itemIdHash.get(menuItem);

	if(iInt != null)
	    return iInt.intValue();

	return -1;

    }

//-----------------------------------------------------------------
    public VisualObject getVisualObjectAt(int x, int y)
    {
	// This frame exposes no visual objects, so this lookup and getVisualObjectBounds always return
	// null.
	return null;
    }

//-----------------------------------------------------------------
    public Rectangle getVisualObjectBounds(VisualObject vo)
    {
	return null;
    }

//-----------------------------------------------------------------
    public void manageMenuItem(MenuItem menuItem)
    {
	if(menuItem == null) return;

	// Submenus get no id of their own; their items are managed recursively, so only leaf items
	// receive ids.
	if(menuItem instanceof java.awt.Menu)
	{
	    Menu aMenu = (Menu) menuItem;

	    // iterate over all the menuItems managing them
	    for(int ii = 0; ii < aMenu.getItemCount(); ii++)
		manageMenuItem((MenuItem) aMenu.getItem(ii));

	    return; // done with the sub-menu
	}

	// Ids run from 12767 to 12866 inclusive, at most 100 items per merge. The first leaf gets
	// 12767 and the second 12768. Once the counter passes 12866, later items are left out of both
	// tables.
	if((this.menuItemId >= PLUGIN_MENUID_RANGE_BEGIN)
			&& (this.menuItemId <= PLUGIN_MENUID_RANGE_END))
	{
	    Integer iInt = new Integer(menuItemId++);

	    idItemHash.put(iInt, menuItem);
	    // Managing the same item twice gives it a new id. The item-to-id table keeps the newest
	    // id, and the id-to-item table keeps both.
	    itemIdHash.put(menuItem, iInt);
	}
    }

//-----------------------------------------------------------------
    private native void nRestore(byte[] b_stream);

//-----------------------------------------------------------------
    private native byte[] nSave();

//-----------------------------------------------------------------
    private native void nSetDocking(boolean b);

//-----------------------------------------------------------------
    private native void nSetMergeMenu(Menu[] mList);

//-----------------------------------------------------------------
    public void restore(InputStream istr)
    {

	// Expects the format written by save: a 4-byte big-endian length followed by that many bytes.
	try
	{
	    // wrap the inputStream
	    DataInputStream dis = new DataInputStream(istr);
	    // first read the length of the buffer
	    int nLength = dis.readInt();
	    // A zero length, as save writes when the native side has nothing, skips the native
	    // restore.
	    if(nLength == 0)
		return;

	    // A negative length throws here, and a stream shorter than the length makes readFully
	    // throw; both are caught and only printed.
	    byte[] b_stream = new byte[nLength];
	    // read the bytes of the stream
	    dis.readFully(b_stream);
	    nRestore(b_stream);
	}
	catch(Exception e)
	{
	    System.out.println("BasePluginFrame:restore:" + e.toString());
	}
    }

//-----------------------------------------------------------------
    public void save(OutputStream ostr)
    {

	try
	{
	    // flush the outputStream
	    ostr.flush();

	    // wrap the outputStream
	    DataOutputStream dos = new DataOutputStream(ostr);

	    // For 3 native bytes the stream gets 7 bytes: a 4-byte length of 3, then the data.
	    byte[] b_stream = nSave();

	    // A null result is written as length zero, so a later restore returns without calling the
	    // native side.
	    if(b_stream == null)
		b_stream = new byte[0];

	    // save the length of the stream
	    int nLength = b_stream.length;
	    dos.writeInt(b_stream.length);

	    // write the bytes of the stream
	    dos.write(b_stream, 0, nLength);
	    dos.flush();
	}
	catch(Exception e)
	{
	    System.out.println("BasePluginFrame:save:" + e.toString());
	}
    }

//-----------------------------------------------------------------
// Extended methods
//-----------------------------------------------------------------
    public void setDocking(boolean dockable)
    {

	nSetDocking(dockable);

    }

//-----------------------------------------------------------------
    public void setMergeMenu(MenuBar mBar)
    {
	if(mBar == null) return;

	// Both tables are cleared and the counter reset, so each merge numbers items from the start of
	// the range again.
	idItemHash.clear();
	itemIdHash.clear();

	this.menuItemId = PLUGIN_MENUID_RANGE_BEGIN;

	int nCount = mBar.getMenuCount();
	Menu[] mList = new Menu[nCount];

	for(int ii = 0; ii < nCount; ii++)
	{
	    Menu aMenu = (Menu) mBar.getMenu(ii);
	    mList[ii] = aMenu;
	    this.manageMenuItem(aMenu);
	}

	// The native side receives the top-level menus in menu-bar order; their items already have
	// ids.
	nSetMergeMenu(mList);
    }

//-----------------------------------------------------------------
// Members
//-----------------------------------------------------------------
    private static int PLUGIN_MENUID_RANGE_BEGIN = 12767;
    private static int PLUGIN_MENUID_RANGE_END = 12866;

//-----------------------------------------------------------------
    private int menuItemId = PLUGIN_MENUID_RANGE_BEGIN;

//-----------------------------------------------------------------
    private Hashtable itemIdHash = new Hashtable();

    //KEY is the menuItem

//-----------------------------------------------------------------
    private Hashtable idItemHash = new Hashtable();

    //KEY is the menuID
}
