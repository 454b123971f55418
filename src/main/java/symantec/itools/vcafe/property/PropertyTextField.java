/*
 * Provides a single-line text editor for a property that pushes text into a java.beans
 * PropertyEditor as the user types. The constructor shows the editor's current text, and each key
 * release sends the whole field content back through setAsText. Text the editor rejects is
 * ignored, so the editor keeps its last accepted value while the field still shows the rejected
 * text. Reads delegate to the editor.
 */
package symantec.itools.vcafe.property;

import javax.swing.JTextField;
import com.lanretro.itools.vcafe.openapi.VisualProperty;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyEditor;

public class PropertyTextField extends JTextField implements KeyListener,
			PropertyEditorCommon
{
	private VisualProperty property;
	private PropertyEditor editor;

	//==========================================================================
	public PropertyTextField(VisualProperty property, PropertyEditor editor)
	{
		this.property = property;
		this.editor = editor;
		this.setText(editor.getAsText());
		// The field listens to itself. keyPressed and keyTyped stay empty because only the release
		// event is used.
		this.addKeyListener(this);
	}
	//==========================================================================
	public String getAsText()
	{
		return editor.getAsText();
	}
	//==========================================================================
	public String getJavaInitializationString()
	{
		return editor.getJavaInitializationString();
	}
	//==========================================================================
	public Object getValue()
	{
		return editor.getValue();
	}
	//==========================================================================
	public void keyPressed(KeyEvent e)
	{
	}
	//==========================================================================
	public void keyReleased(KeyEvent e)
	{
		try
		{
			// Only key releases reach the editor. Text changed without a key, such as a mouse
			// paste, is not sent until the next key release, and keys like arrows resend unchanged
			// text.
			editor.setAsText(this.getText());
		}
		catch(IllegalArgumentException ex)
		{
		}
	}
	//==========================================================================
	public void keyTyped(KeyEvent e)
	{
	}
	//==========================================================================
}
