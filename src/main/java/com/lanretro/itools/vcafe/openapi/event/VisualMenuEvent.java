package com.lanretro.itools.vcafe.openapi.event;

import java.awt.AWTEvent;
import java.awt.Menu;
import java.util.Vector;

/**
 * An event that occurs when a Menu within the RAD is to be opened.
 * @see com.lanretro.itools.vcafe.openapi.event.VisualMenuListener
 */
public class VisualMenuEvent extends AWTEvent {

    /**
     * The VisualMenuEvent event identifiers.
     * This range of event identifiers is <code>
     * [MENU_OPENING, MENU_OPENING] </code>.
     *
     */
	
    static public final int MENU_OPENING = 1;

    // The stack describing the selection.
	private Vector selection;

    /**
     * Instantiate a VisualMenuEvent with the specified
     * menu and state.
     * @param source 	the reference to the menu component with which
     *		the event originated.
     * @param id 		the event identifier.
     * @param localSelection	the selection throughout the path to
     *		the source component, specified as vector of Strings.
     */
    public VisualMenuEvent( Menu source, int id, Vector localSelection ) {
    	super( source, id );
    	// The vector is kept by reference, so later changes by the caller show through
    	// getSelection and paramString.
    	selection = localSelection;
    }

	/**
	 * @return The source Menu object, or null if the source is not a Menu.
	 */
	public Menu getMenu() {
		// The AWT source is declared as Object, so the cast is guarded, and null comes back for
		// any source that is not a Menu.
		if ( source instanceof Menu ) {
			return (Menu)source; }  
		return null;
	}

	/**
	 * @return The selection throughout the path
	 *		to the source component.
	 */
	public Vector getSelection() {
		return selection;
	}

    /**
     * Returns a parameter string identifying this event.
     * This method is useful for event-logging and for debugging.
     * @return a string identifying the event and its attributes
     */
    public String paramString() {
	    String str;
	    switch(id) {
		    case MENU_OPENING:
	   			str = "MENU_OPENING"; 
   				break;
		    default:
			    str = "unknown type";
    	}

		// The selection.
		if ( selection != null ) {
			str += ",selection=";
   			for ( int i=0; i<selection.size(); i++ ) {
	   			// Every element must be a String, or the cast throws. Each entry is followed by a
	   			// comma, so ["File","Open"] gives "MENU_OPENING,selection=File,Open,".
	   			str += (String)selection.elementAt(i)+",";
   			}
		}
				
	    return str;
    }
}
