/*
 * Gives a component's card name, read from its design-time interface, but only when its parent
 * uses CardLayout; otherwise the result is null.
 */
package symantec.itools.vcafe.beanhelp.editors;

import java.awt.*;

import java.util.Enumeration;

import symantec.dti.JBlenderReqQueue;
import symantec.dti.StdAwtComponentDesignTimeInterface;

import symantec.itools.vcafe.beanhelp.editors.SymPropertyEditorSupport;

public class SymantecCardNameEditor extends SymPropertyEditorSupport {

	public SymantecCardNameEditor() {
	}

	public String getAsText() {
	    String result = null;
        Object component = (Object)getObject();
        if (!(component instanceof Component))
            return result;

        Container parentContainer = ((Component)component).getParent();
        // A component not yet added has no parent, and this check returns null for it.
        if (!(parentContainer instanceof Container))
            return result;
        
        LayoutManager layout = ((Container)parentContainer).getLayout();
        if (layout instanceof CardLayout) {
            // the card names are kept by the designer's interface of each card
            Object dti = JBlenderReqQueue.getDTI((Component)component);
            // A missing interface, or one of another type, leaves the result null.
            if (dti instanceof StdAwtComponentDesignTimeInterface)
                result = ((StdAwtComponentDesignTimeInterface)dti).getCardName();
        }
        
        return result;
	}
}
