package com.lanretro.itools.vcafe.openapi.plugin;

import java.awt.event.ComponentListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowListener;

/**
 * Delegation of the window listeners, mouse listeners, mouse motion listeners, and
 * component listeners that can be handled by a PlugInWindow subclass.
 * <br> &nbsp;
 * @see PlugInWindow
 * @see PlugInLocalFrame
 * @see PlugInGlobalFrame
 * @see PlugInLocalDialog
 * @see PlugInGlobalDialog
 * @see PlugInObjectEditor
 */
public interface PlugInListenerDelegate {
    
    /**
     * Call this if you override the window listener event handlers in the PlugInWindow class.
     * @return Whether arranging the delegation was successful
     */
    boolean addWindowListenerDelegate(WindowListener windowListener);

    /**
     * The usage is the same as addWindowListenerDelegate
     */
    boolean addMouseListenerDelegate(MouseListener mouseListener);

    /**
     * The usage is the same as addWindowListenerDelegate
     */
    boolean addMouseMotionListenerDelegate(MouseMotionListener mouseMotionListener);

    /**
     * The usage is the same as addWindowListenerDelegate
     */
    boolean addComponentListenerDelegate(ComponentListener componentListener);
}
