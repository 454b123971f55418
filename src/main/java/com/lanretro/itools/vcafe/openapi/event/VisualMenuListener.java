package com.lanretro.itools.vcafe.openapi.event;

import java.util.EventListener;

/**
 * The listener interface for receiving VisualMenuEvent.
 * The class that is interested in processing a VisualMenuEvent
 * implements this interface. When the VisualMenuEvent occurs, that
 * object's appropriate method is invoked. VisualMenuEvents
 * indicate that a Menu in the application is about to
 * be displayed.
 * @see com.lanretro.itools.vcafe.openapi.event.VisualMenuEvent
 * @see com.lanretro.itools.vcafe.openapi.event.VisualMenuAdapter
 */
public interface VisualMenuListener extends EventListener
{
	/**
	 * Notifies the registered VisualMenuListener that a Menu
	 * is about to be opened.
     * @param event the VisualMenuEvent object containing the
     * Menu and enclosing selection stack.
	 */

	void menuOpening( VisualMenuEvent event );

}
