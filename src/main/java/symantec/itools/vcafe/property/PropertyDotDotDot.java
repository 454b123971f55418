/*
 * Provides the editor cell for properties with a custom editor: a read-only text field showing the
 * value, plus an icon button that opens a PropertyDialog around the same PropertyEditor. After the
 * modal dialog closes, showEditor refreshes the text field from the editor's text. For paintable
 * properties the text field is never filled, either at construction or after editing. Reads
 * through PropertyEditorCommon go straight to the editor, so they reflect whatever the dialog left
 * there.
 */
package symantec.itools.vcafe.property;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import com.lanretro.itools.awt.GridBagConstraintsD;
import com.lanretro.itools.swing.icons.ImageIcon;
import com.lanretro.itools.vcafe.openapi.VisualProperty;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.beans.PropertyEditor;

public class PropertyDotDotDot extends JPanel implements
			PropertyEditorCommon
{

	protected VisualProperty   property;
	protected PropertyEditor   editor;
	protected Frame            parentFrame;
	/**
	 * Set once in the constructor and read by initComponents and showEditor to decide whether the
	 * value is shown as text.
	 */
	protected boolean          isPaintable;

	protected JTextField textField = new JTextField();
	protected JButton    dotButton = new JButton();

	//==========================================================================
	public PropertyDotDotDot(VisualProperty property, PropertyEditor editor, 
					Frame parentFrame)
	{
		this.property = property;
		this.editor = editor;
		this.parentFrame = parentFrame;

		// Must come before initComponents, because that method uses this flag to decide whether to
		// fill the text field.
		isPaintable = property.isPaintable();
		OnePropertyRow.debug("PropertyDotDotDot: " + (isPaintable?" isPaintable":" "));

		initComponents();

		SymAction lSymAction = new SymAction();
		dotButton.addActionListener(lSymAction);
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
	public void initComponents()
	{

		this.setLayout(new GridBagLayout());
		this.setSize(359, 48);
		textField.setMargin(new Insets(0, 5, 0, 0));
		textField.setDisabledTextColor(Color.gray);
		// Display-only: the value changes only through the dialog opened by dotButton.
		textField.setEditable(false);
		textField.setBounds(10, 10, 294, 28);
		this.add(textField, 
			new GridBagConstraintsD(0, 0, 1, 1, 1, 1, 
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,  
					new Insets(10, 10, 10, 10), 0, 0));
					
		dotButton.setOpaque(false);
		dotButton.setMnemonic(KeyEvent.VK_UNDEFINED);
		dotButton.setBounds(314, 10, 35, 28);
		this.add(dotButton, 
			new GridBagConstraintsD(1, 0, 1, 1, 0, 1, 
				GridBagConstraints.EAST,
					GridBagConstraints.VERTICAL,
						new Insets(10, 0, 10, 10), 0, 0));
						
		// getResource resolves the image relative to this class's package on the class path.
		dotButton.setIcon(new ImageIcon(this.getClass().getResource("DotDotDot.gif")));

		if(!isPaintable)
			textField.setText(property.getValueString());
	}
	//==========================================================================
	void jButton1_actionPerformed(java.awt.event.ActionEvent event)
	{
		jButton1_actionPerformed_Interaction1(event);
	}
	//==========================================================================
	void jButton1_actionPerformed_Interaction1(java.awt.event.ActionEvent event)
	{
		showEditor();
	}
	//==========================================================================
	public void setBounds(int x, int y, int width, int height) 
	{
		super.setBounds(x, y, width, height);
	}
	//==========================================================================
	public void showEditor()
	{
		try 
		{
            // Any exception from building or showing the dialog is ignored, and the text field
            // keeps its old text.
            PropertyDialog p = 
				new PropertyDialog(property, editor, parentFrame);
			// show blocks until the modal dialog is hidden, so the refresh below sees the value
			// chosen in the dialog.
			p.show();
			if(!isPaintable)
				textField.setText(editor.getAsText());
		}
		catch(Exception e)
		{
		}
	}
	//==========================================================================
	class SymAction implements java.awt.event.ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent event)
		{
			Object object = event.getSource();
			// Only presses on dotButton open the editor.
			if(object == dotButton)
				jButton1_actionPerformed(event);
		}
	}
	//==========================================================================
}
