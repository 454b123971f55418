/*
 * Decides where a separator may be dropped at design time: only onto objects reporting JMenu or
 * JPopupMenu, and it never accepts drops onto itself.
 */
package symantec.itools.beans.beanModifiers.javax.swing;

import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.beans.DesignTimeDnd;

public class JSeparatorDTHelper implements DesignTimeDnd{
    public boolean abortAcceptDrag(VisualObject source) {

    if ( this.canDragOnto(source) )
    {
        return false;
    }
    else {
        return true;
    }
}

/**
 * canAcceptDrag returns false for every argument, so this returns true for every dest.
 */
public boolean abortDragOnto(VisualObject dest) {

    if ( this.canAcceptDrag(dest) ) 
	{
        return false;
    }
    else {
        return true;
    }
}

public boolean canAcceptDrag(VisualObject source) {

    return false;
}


public boolean canDragOnto(VisualObject dest) {

	if(dest.isInstanceOf("javax.swing.JMenu")) return true;
	else if(dest.isInstanceOf("javax.swing.JPopupMenu")) return true;
	else return false;
	
}
}
