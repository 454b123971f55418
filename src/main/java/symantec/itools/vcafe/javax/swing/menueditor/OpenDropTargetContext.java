/*
 * A drop target context whose getTransferable is public and delegates to the superclass. The
 * constructor is package-private, so only code in this package can create one.
 */
package symantec.itools.vcafe.javax.swing.menueditor;

import java.awt.datatransfer.Transferable;

import symantec.itools.vcafe.dnd.DropTarget;
import symantec.itools.vcafe.dnd.DropTargetContext;
import symantec.itools.vcafe.dnd.InvalidDnDOperationException;

/**
 *  DropTargetContext created by OpenDropTarget.
 */
public class OpenDropTargetContext extends DropTargetContext
{
    OpenDropTargetContext(DropTarget dt)
    {
        super(dt);
    }

    /**
     *  Overridden to make getTransferable() public.
     */
    public synchronized Transferable getTransferable()
    throws InvalidDnDOperationException
    {
        return super.getTransferable();
    }
}
