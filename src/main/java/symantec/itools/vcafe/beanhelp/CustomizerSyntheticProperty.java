package symantec.itools.vcafe.beanhelp;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import com.lanretro.itools.vcafe.beans.CustomOverride;
import com.lanretro.itools.vcafe.beans.CustomOverrideEvent;
import com.lanretro.itools.vcafe.beans.CustomOverrideListener;
import com.lanretro.itools.vcafe.beans.HelpIDProvider;
import com.lanretro.itools.vcafe.beans.HelpProvider;
import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.VisualProject;
import com.lanretro.itools.vcafe.openapi.beans.SyntheticProperty;
import com.lanretro.itools.vcafe.openapi.beans.VisualObjectCustomizer;
import com.lanretro.itools.vcafe.openapi.pluginapi.PluginDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.Customizer;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import symantec.itools.vcafe.visual.PVisualCafe;
import symantec.itools.vcafe.visual.PVisualObject;

/**
 * BeanHelp implementation of SyntheticProperty.
 *
 */
public class CustomizerSyntheticProperty implements SyntheticProperty 
{

	/*********************************************************************
	 COMPONENTS
	 *********************************************************************/

	/**
	 * reference to visual cafe
	 */
	protected	PVisualCafe					m_VisualCafe =  PVisualCafe.getPVisualCafe();

	/**
	 * visual object being edited
	 */
	protected	PVisualObject				m_VisualObject;

	/**
	 * customizer
	 */
	protected	Customizer					m_Customizer;

	/**
	 * customizer dialog
	 */
	protected	CustomizerDialog			m_CustomizerDialog;

	/**
	 * bean instance
	 */
	protected	Object						m_Bean;


	/*********************************************************************
	 METHODS
	 *********************************************************************/

	protected	void	displayNotAllowedMessage(
							String							inKey)
	{
		// Get localized strings.
		ResourceBundle	Resources = 
				ResourceBundle.getBundle("symantec.itools.vcafe.beanhelp.BeanHelpPackageResourceBundle");

		// Get a frame.
		Frame frame	= m_VisualCafe.getParentFrame();

		try
		{
			// Create the message.
			JOptionPane		OptionPane	= new JOptionPane();
			// inKey names a string in the package resource bundle; a missing key throws
			// MissingResourceException out of this method.
			OptionPane.setMessage(Resources.getString(inKey));
			OptionPane.setMessageType(JOptionPane.ERROR_MESSAGE);

			// Create a dialog to present the message.
			Dialog				Dlg	= OptionPane.createDialog
					(frame, Resources.getString("NO_CUSTOMIZATION_TITLE"));
			Dlg.setResizable(false);

			// Display it.
			Dlg.show();
		}
		finally
		{
			// Dispose of the frame.
			frame.dispose();
		}
	}


	/**
	 * edit Visual Object
	 * @param	inVisualObject					Visual Object
	 */
	public void			 editVisualObject	(
							VisualObject					inVisualObject)
	{
		// This call is outside the try, so a failure here reaches the caller instead of being
		// printed.
		m_VisualCafe.maybeInitializeLnFStuff();
		try
		{
			// Get the visual object.
			m_VisualObject	= (PVisualObject) inVisualObject;

			// Root objects carrying flag 0x80000 cannot be customized.
			if (m_VisualObject.isRootObject() &&
					((m_VisualObject.getFlags() & 0x80000) != 0))
			{
				displayNotAllowedMessage
						("NO_CUSTOMIZATION_OF_INSTANCES");
				return;
			}

			// Get the project object.
			VisualProject		Project	= m_VisualObject.getVisualProject();
			// Without a project there is no class loader for the customizer class, so only the
			// message is shown.
			if (Project != null)
			{

				// Get the bean.
				m_VisualCafe.startWaitCursor();
				// Order matters: the customizer is loaded and given the bean before
				// CustomizerDialog is built, because its constructor reads m_Customizer and adds
				// it as a Component. The wait cursor is stopped in finally, so a failed load or a
				// throwing dialog still restores it.
				try
				{
					// Get the object from the form editor.
					m_Bean	= m_VisualObject.getFormEditorInstance();

					// The form-editor instance is preferred; a fresh instance is built only when
					// none exists.
					if (m_Bean == null)
					{
						// Instantiate it since there is no form editor instance.
						m_Bean	= m_VisualObject.instantiate(null);
					}

					// Instantiate the Customizer.
					m_Customizer	=
							(Customizer) Project.getClassLoader().
							loadClass(m_VisualObject.getCustomizerClassName()).
							newInstance();

					// Set the bean.
					m_Customizer.setObject(m_Bean);

					// Set the visual object if the customizer is a VisualObjectCustomizer.
					if (m_Customizer instanceof VisualObjectCustomizer)
					{
						((VisualObjectCustomizer) m_Customizer).setVisualObject(inVisualObject);
					}

					// Create a customizer dialog.
					m_CustomizerDialog	= new CustomizerDialog
							(this, m_VisualObject.getName());

					// Associate the Dialog with this object.
					SymWindow		aSymWindow	= new SymWindow(this);
					// Closing from the window frame disposes the dialog without refreshing
					// properties, as cancel does.
					m_CustomizerDialog.addWindowListener(aSymWindow);

					// Realize the dialog.
					m_CustomizerDialog.pack();

					// Display it.
					m_CustomizerDialog.setVisible(true);
				}
				finally
				{
					// Stop the wait cursor.
					m_VisualCafe.stopWaitCursor();
				}
			}
			else
			{
				displayNotAllowedMessage("NO_CUSTOMIZATION_MESSAGE");
			}
		}
		catch (Throwable aThrowable)
		{
			// Any failure, including a missing customizer class or one that is not a Component, is
			// only printed and the caller is not told.
			System.err.println("Error occured while invoking customizer: " + aThrowable);
			aThrowable.printStackTrace();
			System.err.println();
		}
	}


	/**
	 * Dialog hosting the customizer. CustomOverride customizers supply their own buttons and
	 * report OK and cancel through the listener; all others get the OK button added here. Every
	 * close path clears owner.m_CustomizerDialog.
	 */
	static class CustomizerDialog extends PluginDialog
										 implements CustomOverrideListener, ActionListener
	{
		/**
		 * owner
		 */
		private CustomizerSyntheticProperty	owner;

		/**
		 *  panel for ok button
		 */
		protected	JPanel					okPanel;

		/**
		 * ok button
		 */
		protected	JButton					okButton;


		/**
		 * construct
		 * @param		inOwner			owner
		 * @param		inShortName		short name
		 */
		public CustomizerDialog	(
									CustomizerSyntheticProperty	inOwner,
									String									inShortName
								)
		{
			super("", true);

			// Initialize data members.
			owner		= inOwner;
			okPanel	= new JPanel();
			okButton	= new JButton();

			// Get localized strings.
			ResourceBundle	Resources = 
					ResourceBundle.getBundle("symantec.itools.vcafe.beanhelp.BeanHelpPackageResourceBundle");

			// Set the title.
			Object[]	Args	= { inShortName };
			// The pattern's {0} takes the object's name, e.g. a pattern "Customize {0}" with name
			// "button1" gives "Customize button1".
			setTitle(MessageFormat.format(Resources.getString("CUSTOMIZER_DIALOG_TITLE"), Args));

			// Set to not resizable.
			setResizable(false);

			// Add the customizer.
			add((Component) inOwner.m_Customizer, BorderLayout.CENTER);

			// Determine whether the customizer can handle the button interaction.
			if (inOwner.m_Customizer instanceof CustomOverride)
			{
				((CustomOverride) inOwner.m_Customizer).
						addCustomOverrideListener(this);
			}
			else
			{
				// Lay out the button panel.
				okPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 5));

				// Set up the OK button.
				okButton.setText(Resources.getString("OK_BUTTON_TEXT"));
				okPanel.add(okButton);

				// Add the button panel.
				add(okPanel, BorderLayout.SOUTH);

				// Wire OK.
				okButton.addActionListener(this);
			}
		}


		/**
		 * handle ok button activity
		 * @param	ev			action event
		 */
		public void actionPerformed(
					ActionEvent				ev)
		{
			// okPressed ignores its event, so null is passed and this button acts like a
			// CustomOverride OK.
			okPressed(null);
		}


		/**
		 * handle cancel button
		 * @param	ev			custom override event
		 */
		public void cancelPressed	(
					CustomOverrideEvent	ev)
		{
			// Unlike okPressed, no refreshProperties call is made before closing.
			setVisible(false);
			dispose();
			owner.m_CustomizerDialog = null;
		}


		/**
		 * help activity
		 * @return							true
		 */
		protected boolean invokeHelp ()
		{
			// HelpProvider takes precedence; a HelpIDProvider only chooses the topic when the
			// customizer does not show help itself. The method always returns true.
			if (owner.m_Customizer instanceof HelpProvider)
			{
				((HelpProvider) owner.m_Customizer).invokeHelp();
			}
			else
			{
				// Get the help ID, defaulting to the generic customizer topic.
				int		HelpID	= 262176;
				if (owner.m_Customizer instanceof HelpIDProvider)
				{
					HelpID	= ((HelpIDProvider) owner.m_Customizer).getHelpID();
				}

				// Invoke it.
				VisualCafe.getVisualCafe().invokeHelp(HelpID);
			}
			return true;
		}


		/**
		 * handle ok event
		 * @param	ev			custom override event
		 */
		public void okPressed	(
					CustomOverrideEvent	ev)
		{
			// Refresh the values.
			owner.m_VisualObject.refreshProperties(owner.m_Bean);

			// Close the dialog.
			setVisible(false);
			dispose();
			// Clearing the reference makes the SymWindow close handler skip a second dispose.
			owner.m_CustomizerDialog = null;
		}


		/**
		 * make visible
		 * @param		inShow					visibility of dialog
		 */
		public void setVisible	(
						boolean						inShow)
		{
			if (inShow)
			{
				// Get a controlled location.
				Point									aPoint = new Point();
				Dimension							aScreenSize = Toolkit.getDefaultToolkit().
											getScreenSize();
				Dimension							aSize = getPreferredSize();
				// Centred from the preferred size: a 1024x768 screen and a 400x300 dialog give
				// (312, 234). A dialog larger than the screen gets a negative origin.
				aPoint.x = (int)((aScreenSize.width - aSize.width) >> 1);
				aPoint.y = (int)((aScreenSize.height - aSize.height) >> 1);

				// Move the frame.
				setLocation(aPoint);
			}

			// Call superclass.
			super.setVisible(inShow);
		}
	}


	/**
	 * sym window
	 */
	static class SymWindow extends WindowAdapter
	{
		private CustomizerSyntheticProperty owner;

		/**
		 * construct
		 * @param		inOwner					owner of window
		 */
		SymWindow(CustomizerSyntheticProperty inOwner)
		{
			owner = inOwner;
		}


		/**
		 * window closing
		 * @param	event			window event
		 */
		public void windowClosing(WindowEvent event)
		{
			// Null when OK or cancel already closed the dialog, so it is not disposed twice.
			if(owner.m_CustomizerDialog!=null)
			{
				owner.m_CustomizerDialog.dispose();
				owner.m_CustomizerDialog=null;
			}
		}
	}
}
