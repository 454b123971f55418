package symantec.itools.vcafe.beanhelp.editors;

import java.awt.Button;

public class ButtonActionCommandEditor extends SymPropertyEditorSupport
{
	/**
	 * If the ActionCommand is the same as the Label, then return null
	 * to indicate that the get method for this property does not exist.
	 */
	public String getAsText()
	{
		Object object = getObject();
		if (object instanceof Button)
		{
			String actionCommand = (String) getValue();
			// Compared with ==, so null is returned only when the command is the very String
			// instance held as the label.
			if (actionCommand == ((Button)object).getLabel())
			{
				return null;
			}
			return actionCommand;
		}
		// Objects that are not Buttons have no text.
		return null;
	}
}
