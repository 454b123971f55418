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
                if (layout1.center == component)
                    result = "Center";
                else if (layout1.north == component)
                    result = "North";
                else if (layout1.south == component)
                    result = "South";
                else if (layout1.east == component)
                    result = "East";
                else if (layout1.west == component)
                    result = "West";
            }
        }
        return result;
	}
}
