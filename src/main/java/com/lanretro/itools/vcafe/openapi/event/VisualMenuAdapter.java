package com.lanretro.itools.vcafe.openapi.event;

/**
 * An abstract adapter class for receiving VisualMenuEvents.
 * The method in this class is empty; extend it and override
 * the method of interest.
 * @see com.lanretro.itools.vcafe.openapi.event.VisualMenuEvent
 * @see com.lanretro.itools.vcafe.openapi.event.VisualMenuListener
 */
public abstract class VisualMenuAdapter implements VisualMenuListener {
    /**
     * Notifies the registered VisualMenuListener that a Menu
     * is about to be opened.
     * @param event the VisualMenuEvent object containing the
     * Menu and enclosing selection stack.
     */
    public void menuOpening(VisualMenuEvent event) {}
}
