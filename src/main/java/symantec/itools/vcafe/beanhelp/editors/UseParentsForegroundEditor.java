/*
 * Reports whether the edited component's foreground follows its parent, as "true" or "false". It
 * returns "????" when the object is not a Component or has no parent.
 */
package symantec.itools.vcafe.beanhelp.editors;

import java.awt.Color;
import java.awt.Component;

import symantec.itools.vcafe.beanhelp.SwingHelper;

public class UseParentsForegroundEditor extends SymPropertyEditorSupport
{
	/**
	 * @return a string representing this property having the value of a boolean.
	 */
	public String getAsText()
	{
		Object object = getObject();
		if (object instanceof Component)
		{
			Component component = (Component)object;
			Component parent = component.getParent();
			if (parent != null)
			{
				Color color = component.getForeground();
				// A foreground that SwingHelper reports as a UIResource counts as inherited
				// without consulting the parent.
				if ( SwingHelper.isInstanceofUIResource(color) )
				{
					return "true";
				}
				Color parentColor = parent.getForeground();
				if ( color != parentColor )
				{
					return "false";
				}
				return "true";
			}
		}
		return "????";
	}
}
