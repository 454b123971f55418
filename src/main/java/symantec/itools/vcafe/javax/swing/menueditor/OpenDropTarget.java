/*
 * A java.awt.dnd.DropTarget for Swing components whose constructors all lead to the five-argument
 * form, which passes the component, allowed actions and listener to the superclass and makes the
 * target active.
 */
package symantec.itools.vcafe.javax.swing.menueditor;

import java.awt.Insets;

import javax.swing.JComponent;

import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetListener;

/**
 *  DropTarget that creates an OpenDropTargetContext.
 */
public class OpenDropTarget extends DropTarget
{
    /**
     * No component and no listener are set here; they can be supplied later through the DropTarget
     * API.
     */
    public OpenDropTarget()
    {
        this(null, 3, null, (Insets)null, true);    // 3: copy or move
    }

    public OpenDropTarget(JComponent jc, int i, DropTargetListener dtl)
    {
        this(jc, i, dtl, (Insets)null, true);
    }

    public OpenDropTarget(JComponent jc, int i, DropTargetListener dtl, java.awt.Insets in, boolean deleteBuffer)
    {
        super(jc, i, dtl, true);
    }

    public OpenDropTarget(JComponent c, DropTargetListener dtl) 
    {
        this(c, 3, dtl, (Insets)null, true);
    }
}
