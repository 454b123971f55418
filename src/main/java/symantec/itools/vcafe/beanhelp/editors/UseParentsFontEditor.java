/*
 * Reports whether the edited component's font follows its parent, as "true" or "false". It returns
 * "????" when the object is not a Component or has no parent.
 */
package symantec.itools.vcafe.beanhelp.editors;

import java.awt.Component;
import java.awt.Font;

import symantec.itools.vcafe.beanhelp.SwingHelper;

public class UseParentsFontEditor extends SymPropertyEditorSupport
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
				Font font = component.getFont();
				// A font that SwingHelper reports as a UIResource counts as inherited without
				// consulting the parent.
				if ( SwingHelper.isInstanceofUIResource(font) )
				{
					return "true";
				}
				Font parentFont = parent.getFont();
				if ( font != parentFont )
				{
					return "false";
				}

				return "true";
			}
		}
		return "????";
	}
}
