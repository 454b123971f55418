package symantec.itools.vcafe.beanhelp.editors;

import java.awt.*;

import java.util.Enumeration;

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
            for (Enumeration e = layout1.tab.keys(); e.hasMoreElements();) {
                String name = (String)e.nextElement();
                Component cardComponent = (Component)layout1.tab.get(name);
                if (cardComponent.visible) {
                    result = name;
                    break;
                }
            }
        }
        return result;
	}
}
