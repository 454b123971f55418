package symantec.itools.vcafe.beanhelp.editors;

import java.awt.*;

import java.util.Enumeration;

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
        if (!(parentContainer instanceof Container))
            return result;
        
        LayoutManager layout = ((Container)parentContainer).getLayout();
        if (layout instanceof CardLayout) {
            CardLayout cardLayout = (CardLayout)layout;

            for (Enumeration e = cardLayout.tab.keys(); e.hasMoreElements();) {
                String name = (String)e.nextElement();
                Object cardComponent = cardLayout.tab.get(name);
                if (cardComponent == component) {
                    result = name;
                    break;
                }
            }
        }
        
        return result;
	}
}
