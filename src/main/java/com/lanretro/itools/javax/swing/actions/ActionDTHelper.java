/*
 * Design-time drag-and-drop rules for an action object: it may be dropped only onto the root
 * object, a JMenu or a JToolBar, it accepts nothing dropped onto it, and dropping triggers no
 * extra work.
 */
package com.lanretro.itools.javax.swing.actions;

import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.beans.DesignTimeDnd;
import com.lanretro.itools.vcafe.openapi.beans.DesignTimeOnDrop;

public final class ActionDTHelper implements DesignTimeDnd, DesignTimeOnDrop {
    /**
     * Aborts exactly when canDragOnto refuses the target, so both methods share one rule.
     */
    public boolean abortAcceptDrag(VisualObject target)
    {
        if (canDragOnto(target)) return false;
        return true;
    }

    public boolean abortDragOnto(VisualObject target)
    {
        return false;
    }

    public boolean canAcceptDrag(VisualObject droppedComponent)
    {
        return false;
    }

    public boolean canDragOnto(VisualObject target)
    {
        if (target.isRootObject()) return true;
        if (target.isInstanceOf("javax.swing.JMenu")) return true;
        if (target.isInstanceOf("javax.swing.JToolBar")) return true;
        return false;
    }

    public void onDrop(VisualObject target)
    {
    }
}
