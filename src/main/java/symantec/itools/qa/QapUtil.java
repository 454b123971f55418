package symantec.itools.qa;

import javax.swing.JList;
import javax.swing.JTree;

import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

/**
 * Class QapUtil defines utility functions which can be used by the base and extended classes
 * of the QAL.
 *
 */
public class QapUtil {

    /**
     * Refetched from the default toolkit before every post.
     */
    private static EventQueue eq;

	/**
	 * Initializes internal <code>EventQueue</code> instance.
	 */
	private static void initEventQueueRef() {
		Toolkit t = Toolkit.getDefaultToolkit();
    		eq = t.getSystemEventQueue();
	}
	
	/**
	 * Selects a Menu Item in a JavaSwing JList. Will also scroll the list to show the item selected
	 *
	 * @param list - The <code>JList</code> to select the menu item from.
	 * @param iSelection - The location of the selection to make.
	 */
	public static void selectJMenuItem(JList list, int iSelection) {
		initEventQueueRef();
		// Posts a press at x=2, two pixels below the cell's top edge, so the list's own mouse
		// handling makes the selection. The index must have a cell, or getCellBounds returns null.
		Rectangle rBounds = list.getCellBounds(iSelection, iSelection);
		list.clearSelection();
		MouseEvent meButtonDown = new MouseEvent(
			list,
			MouseEvent.MOUSE_PRESSED,
			System.currentTimeMillis(),
			InputEvent.BUTTON1_MASK,
    		2,
			rBounds.y + 2,
			1, false);
		eq.postEvent(meButtonDown);
		list.ensureIndexIsVisible(iSelection);
	}
	
	/**
	 * Selects a Menu Item in a JavaSwing JTree
	 *
	 * @param tree - The <code>JTree</code> to select the menu item from.
	 * @param iSelection - The location of the selection to make.
	 */
	public static void selectJTreeItem(JTree tree, int iSelection) {

		// The row is selected directly here. The press posted afterwards at (1,1) carries no
		// button flags and only delivers a mouse event to the tree.
		tree.setSelectionRow(iSelection);
			
		initEventQueueRef();
    	MouseEvent meButtonDown = new MouseEvent(
    		tree,
			MouseEvent.MOUSE_PRESSED,
			0,
			0,
    		1,
			1,
			1, 
			false
		);
		eq.postEvent(meButtonDown);
	}
}
