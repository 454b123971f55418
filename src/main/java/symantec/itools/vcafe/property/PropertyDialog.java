/*
 * Shows a modal dialog titled with the property name, holding the PropertyEditor's own custom
 * editor component above an OK button. The constructor lays everything out but does not show the
 * dialog, so the caller must call show. SymAction routes an OK press through the two chained
 * handler methods, which log the editor's value and initialization string and then hide the
 * dialog. The dialog keeps no value of its own: edits made in the custom component live in the
 * PropertyEditor, and the caller reads them there after show returns.
 */
package symantec.itools.vcafe.property;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import com.lanretro.itools.awt.GridBagConstraintsD;
import com.lanretro.itools.vcafe.openapi.VisualProperty;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.beans.PropertyEditor;

public class PropertyDialog extends JDialog
{
	private VisualProperty property;
	private PropertyEditor   editor;

	JPanel  editorPanel = new JPanel();
	JButton okButton    = new JButton();

	//==========================================================================
	public PropertyDialog(VisualProperty property, PropertyEditor editor, Frame frame)
	{
		// The true argument makes the dialog modal, so show blocks its caller until the dialog is
		// hidden.
		super(frame, property.getName(), true);
		OnePropertyRow.debug("init PropertyDialog: " + property.getName());

		this.property = property;
		this.editor = editor;

		GridBagLayout gbl_getContentPane = new GridBagLayout();
		this.getContentPane().setLayout(gbl_getContentPane);
		this.setVisible(false);
		this.setSize(419, 275);

		editorPanel.setLayout(new BorderLayout(0, 0));
		editorPanel.setBounds(10, 10, 399, 210);
		this.getContentPane().add(editorPanel, 
			new GridBagConstraintsD(0, 0, 2, 1, 1, 1, 
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
					new Insets(10, 10, 10, 10), 0, 0));

		okButton.setText("OK");
		okButton.setActionCommand("OK");
		okButton.setOpaque(false);
		okButton.setMnemonic(KeyEvent.VK_UNDEFINED);
		okButton.setBounds(10, 230, 61, 35);
		this.getContentPane().add(okButton,
			new GridBagConstraintsD(0, 1, 1, 1, 0, 0, 
				GridBagConstraints.EAST,
					GridBagConstraints.NONE, new Insets(0, 10, 10, 0), 10, 10));
					
		// The custom component edits the editor directly, so nothing has to be copied back when OK
		// is pressed.
		editorPanel.add("Center", editor.getCustomEditor());

		// Set up and register listener
		SymAction lSymAction = new SymAction();
		okButton.addActionListener(lSymAction);
	}
	//==========================================================================
	void jButton1_actionPerformed(java.awt.event.ActionEvent event)
	{
		jButton1_actionPerformed_Interaction1(event);
	}
	//==========================================================================
	void jButton1_actionPerformed_Interaction1(java.awt.event.ActionEvent event)
	{
		// Any exception in the logging is swallowed, and the dialog then stays visible because
		// setVisible comes last.
		try
		{
			OnePropertyRow.debug("OK");
			OnePropertyRow.debug("editor.getValue(): " + editor.getValue());
			OnePropertyRow.debug("editor.getJavaInitializationString(): " + editor.getJavaInitializationString());

			// Hiding the modal dialog is what returns control from show in
			// PropertyDotDotDot.showEditor.
			this.setVisible(false);
		}
		catch (Exception e)
		{
		}
	}
	//==========================================================================
	class SymAction implements java.awt.event.ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent event)
		{
			Object object = event.getSource();
			// The event source is compared with okButton, so only that button triggers the
			// handler.
			if(object == okButton)
				jButton1_actionPerformed(event);
		}
	}
	//==========================================================================
}
