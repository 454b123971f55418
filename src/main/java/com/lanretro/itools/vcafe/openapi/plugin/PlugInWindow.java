package com.lanretro.itools.vcafe.openapi.plugin;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Menu;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/** The PlugInWindow class is the base of the plug-in classes that provide
 * visual windows. It holds the menu names, the contextual menu identifiers
 * and the default sizes and location of the window.
 */
public abstract class PlugInWindow extends PlugInView {
    
    //Top level menu names
    public static String FILE ;
    /**
     * Nothing in this class assigns these names and they are not final, so here they start out
     * null.
     */
    public static String EDIT ;
    public static String VIEW ;
    public static String SEARCH ;
    public static String PROJECT;
    public static String INSERT ;
    public static String TOOLS ;
    public static String LAYOUT ;
    public static String OBJECT ;
    public static String WINDOW ;
    public static String HELP;
    
    //Submenu names
    public static String SOURCE;
    public static String CLASSES;
    public static String HIERARCHY;
    public static String BREAKPOINTS;
    public static String VARIABLES;
    public static String THREADS;
    public static String CALLS;
    public static String NEW;
    public static String DATABASE;

    /**
     * This constant can be used in the getContextualMenu method 
     * to identify the object view tab popup
     */
    
    public static final String OBJECT_VIEW_TAB_POPUP = "Object View Tab Popup";

    /**
     * This constant can be used in the getContextualMenu method 
     * to identify the package view tab popup
     */
    public static final String PACKAGE_VIEW_TAB_POPUP = "Package View Tab Popup";

    /**
     * This constant can be used in the getContextualMenu method 
     * to identify the file view tab popup
     */
    public static final String FILE_VIEW_TAB_POPUP = "File View Tab Popup";

    /**
     * This constant can be used in the getContextualMenu method 
     * to identify the editor popup
     */
    public static final String EDITOR_POPUP = "Editor Popup";

    /**
     * This constant can be used in the getContextualMenu method 
     * to identify the form editor popup
     */
    public static final String FORM_EDITOR_POPUP = "Form Editor Popup";

    /**
     * This constant can be used in the getContextualMenu method 
     * to identify the component library popup
     */
    public static final String COMP_LIBRARY_POPUP = "Component Library Popup";

    /**
     * This constant can be used in the getContextualMenu method 
     * to identify the class browser class pane popup
     */
    public static final String CLASS_BROWSER_CLASSES_PANE_POPUP = "Class Browser Classes Pane Popup";

    /**
     * This constant can be used in the getContextualMenu method 
     * to identify the class browser members pane popup
     */

    public static final String CLASS_BROWSER_MEMBERS_PANE_POPUP = "Class Browser Members Pane Popup";
    /**
     * This constant can be used in the getContextualMenu method 
     * to identify the class browser editor pane popup
     */
    public static final String CLASS_BROWSER_EDITOR_PANE_POPUP = "Class Browser Editor Pane Popup";



   /**
    * Returns the name of the menu hosting the plug-in, the Tools menu.
    */
   public static String getHostMenuName() {
       // Reads the static field on each call, so it returns null until TOOLS is assigned.
       return TOOLS;
   }

/**
 * Returns null by default.<br>
 * This method is called to get the Menu object to insert into a context menu.
 * <br>&nbsp;
 * @param  tableName Identifier of the context menu.
 * @param  compList Vector of the component names under the cursor.  The vector length
 *                  can be zero.
 * @return A Menu object to insert into the context menu.
 */
    
   public Menu getContextualMenu(String tableName, Vector compList) {
       // An override can test tableName against the *_POPUP constants above; compList may be
       // empty.
       return null;
   }

/**
 * Help ID to be associated with the menu item; 0 by default.
 * &nbsp;
 * @see PlugInMenuItem
 * &nbsp;
 * @return Help ID to be associated with the menu item.
 */
   public static int getMenuItemHelpId(){ return 0; }
   
/**
 * By default this is 50x50.
 * &nbsp;
 * @see PlugInWindow
 * &nbsp;
 * @return Estimated preferred size of your Workspace
 */
    public Dimension getPreferredSize() {
	// A new object on each call, so a caller may change the result without affecting later calls.
	return new Dimension(50, 50);
    }
	
/**
 * By default this is 0,0.
 * &nbsp;
 * @see PlugInWindow
 * &nbsp;
 * @return A 0,0 Point as this is here
 */
    public Point getPreferredLocation() {
	return new Point();
    }
	
/**
 * By default this is 0,0.
 * &nbsp;
 * @see PlugInWindow
 * &nbsp;
 * @return A 0,0 Dimension as this is here
 */
    public Dimension getMinimumSize() {
	return new Dimension(0, 0);
    }

/**
 * By default this is 32767,32767.
 * &nbsp;
 * @see PlugInWindow
 * &nbsp;
 * @return A 32767,32767 Dimension as this is here
 */
    public Dimension getMaximumSize() {
	// 32767 is Short.MAX_VALUE, the largest 16-bit signed size, used here as an effectively
	// unbounded limit.
	return new Dimension(32767, 32767);
    }	
/**
 * Sizable by default.
 * &nbsp;
 * @see PlugInDialog
 * &nbsp;
 * @return True to display a resize border allowing reshaping
 */
    public boolean isResizable() {
	// PlugInDialog overrides this to return false, so dialogs are fixed size unless they override
	// again.
	return true;
    }

/**
 * Does nothing by default.
 * <br>&nbsp;
 * @param  background New background color value
 * @param  foreground New foreground color value
 * @param  highlight Control focus color
 * @param  shadow New text color value
 */
    public void setNewColors(Color background, Color foreground, Color highlight, Color shadow) {
    }
	
/**
 * Does nothing by default.
 * <br>&nbsp;
 * @param   newFont The new font to set in the Workspace.
 */
    public void setNewFont(Font newFont) {
    }

/**
 * Return the bounds of this window.
 * <br>&nbsp;
 * @return Window bounds
 */
    private native Rectangle nGetBounds();
    public Rectangle getBounds() {
        // Taken from the native side on each call; no bounds are cached in this object.
        return nGetBounds();
    }
    
    private native void nToFront();
    public void toFront() {
        nToFront();
    }
}
