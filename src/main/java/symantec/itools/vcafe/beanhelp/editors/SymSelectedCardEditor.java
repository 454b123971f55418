/*
 * Gives the text of a CardLayout container's selected card. It looks for the first visible child
 * and returns the card name held by that child's design-time interface. The result is null if the
 * edited object is not a Container or does not use CardLayout. It is also null if no child is
 * visible or the visible child has no StdAwtComponentDesignTimeInterface.
 */
package symantec.itools.vcafe.beanhelp.editors;

import java.awt.*;

import java.util.Enumeration;

import symantec.dti.JBlenderReqQueue;
import symantec.dti.StdAwtComponentDesignTimeInterface;

import symantec.itools.vcafe.beanhelp.editors.SymPropertyEditorSupport;

public class SymSelectedCardEditor extends SymPropertyEditorSupport {

	public SymSelectedCardEditor() {
	}

	public String getAsText() {
	    String result = null;
        Object component = (Object)getObject();
        LayoutManager layout;
        if (!(component instanceof Container))
            return result;

        layout = ((Container)component).getLayout();
        if (layout instanceof CardLayout) {
            CardLayout layout1 = (CardLayout)layout;
            // the shown card is the visible child; its name is kept by its designer's interface
            Component[] cards = ((Container)component).getComponents();
            // CardLayout leaves only the shown card visible; the loop stops at the first visible
            // child even when its name is null.
            for (int i = 0; i < cards.length; i++) {
                Component cardComponent = cards[i];
                if (cardComponent.isVisible()) {
                    Object dti = JBlenderReqQueue.getDTI(cardComponent);
                    if (dti instanceof StdAwtComponentDesignTimeInterface)
                        result = ((StdAwtComponentDesignTimeInterface)dti).getCardName();
                    break;
                }
            }
        }
        return result;
	}
}
