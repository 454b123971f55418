/*
 * Gives the BorderLayout region of a component by reading the constraint its parent's BorderLayout
 * stores for it. The result is null when there is no parent, when the parent does not use
 * BorderLayout, or when the constraint is none of the five regions, for example PAGE_START.
 */
package symantec.itools.vcafe.beanhelp.editors;

import java.awt.*;

import symantec.itools.vcafe.beanhelp.editors.SymPropertyEditorSupport;

public class SymantecPlaceEditor extends SymPropertyEditorSupport {

	public SymantecPlaceEditor() {
	}

	public String getAsText() {
	    String result = null;
        Object component = (Object)getObject();
        if (!(component instanceof Component))
            return result;
        
        Container parentContainer = ((Component)component).getParent();
        if (parentContainer instanceof Container) {
            LayoutManager layout = ((Container)parentContainer).getLayout();
            if (layout instanceof BorderLayout) {
                BorderLayout layout1 = (BorderLayout)layout;
                // A component added with no constraint is stored under CENTER, so, for example,
                // add(c) alone produces "Center".
                Object place = layout1.getConstraints((Component)component);
                if (BorderLayout.CENTER.equals(place))
                    result = "Center";
                else if (BorderLayout.NORTH.equals(place))
                    result = "North";
                else if (BorderLayout.SOUTH.equals(place))
                    result = "South";
                else if (BorderLayout.EAST.equals(place))
                    result = "East";
                else if (BorderLayout.WEST.equals(place))
                    result = "West";
            }
        }
        return result;
	}
}
