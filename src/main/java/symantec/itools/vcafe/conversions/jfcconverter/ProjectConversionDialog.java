/*
 * Asks the user whether to convert a project whose JFC package naming differs from the one the
 * environment uses, and records the answer. The constructor lays out two buttons and two wrapping
 * labels at fixed bounds, filling the label texts from the resource bundle through the $1/$2
 * substitution helpers. Either button closes the dialog, but only the convert button sets
 * doConvertProject first, which the caller reads after setVisible(true) returns. The static
 * helpers are also used by the other converter classes for console messages and menu labels.
 */
package symantec.itools.vcafe.conversions.jfcconverter;

import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualProject;
import com.lanretro.itools.vcafe.openapi.pluginapi.PluginDialog;

import java.awt.Button;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.beans.PropertyVetoException;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import symantec.itools.awt.WrappingLabel;

public class ProjectConversionDialog extends PluginDialog
{
	/**
	 * Guards addNotify so the insets are added to the size only once, even if the peer is created
	 * again.
	 */
	boolean frameSizeAdjusted = false;
	Button convertProject = new Button();
	Button closeProject = new Button();
	WrappingLabel noticeLabel = new WrappingLabel();
	WrappingLabel nonConversionNotice = new WrappingLabel();
	VisualProject visualProject;
	/**
	 * When true the notice names the 1.0.3 names and tells the user to uncheck the option; when
	 * false it names the 1.1 names and says check.
	 */
	boolean useSwing103Components;
	/**
	 * Stays false unless the convert button is pressed; the cancel button leaves it false.
	 */
	boolean doConvertProject = false;
	
	static ResourceBundle projectConversionDialogBundle = ResourceBundle.getBundle("symantec.itools.vcafe.conversions.jfcconverter.ProjectConversionDialogBundle");
	ProjectConversionDialog(VisualProject visualProject, boolean useSwing103Components)
	{
		this.visualProject = visualProject;
		this.useSwing103Components = useSwing103Components;
		setTitle(projectConversionDialogBundle.getString("ProjectConversionDialog_title"));
		setResizable(false);
		setLayout(null);
		setSize(402,141);
		setVisible(false);
		convertProject.setLabel(projectConversionDialogBundle.getString("convertProject_text"));
		convertProject.setActionCommand(projectConversionDialogBundle.getString("convertProject_actionCommand"));
		add(convertProject);
		convertProject.setBounds(264,108,132,24);
		closeProject.setLabel(projectConversionDialogBundle.getString("closeProject_text"));
		closeProject.setActionCommand(projectConversionDialogBundle.getString("closeProject_actionCommand"));
		add(closeProject);
		closeProject.setBounds(120,108,132,24);
		// If setText is vetoed the exception is ignored and the label is still added, keeping
		// whatever text it had.
		try
		{
			String noticeString =
				getStringMunge2("noticeLabel_text",
					visualProject.getFile().getName(),
					useSwing103Components ?
						projectConversionDialogBundle.getString("jfc103_text") :
						projectConversionDialogBundle.getString("jfc110_text"));
			noticeLabel.setText(noticeString);
		}
		catch (PropertyVetoException ex)
		{
		}
		add(noticeLabel);
		noticeLabel.setBounds(12,12,384,36);
		try
		{
			String noticeString =
				getStringMunge1("nonConversionNotice_text",
					useSwing103Components ?
						projectConversionDialogBundle.getString("uncheck_text") :
						projectConversionDialogBundle.getString("check_text"));
			nonConversionNotice.setText(noticeString);
		}
		catch (PropertyVetoException ex)
		{
		}
		add(nonConversionNotice);
		nonConversionNotice.setBounds(12,48,384,48);
		SymAction lSymAction = new SymAction();
		closeProject.addActionListener(lSymAction);
		convertProject.addActionListener(lSymAction);
	}

	public void addNotify()
	{
		// Record the size of the window prior to calling parents addNotify.
		Dimension d = getSize();
		
		super.addNotify();
		if (frameSizeAdjusted)
			return;
		frameSizeAdjusted = true;
		
		// Adjust size of frame according to the insets
		Insets insets = getInsets();
		// Example: a 402 by 141 content size with left, right, top and bottom insets of 4, 4, 23
		// and 4 becomes 410 by 168, so the frame borders do not clip the laid-out area.
		setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
	}
	
	void closeProject_actionPerformed(ActionEvent event)
	{
		closeProject_actionPerformed_Interaction1(event);
	}

	void closeProject_actionPerformed_Interaction1(ActionEvent event)
	{
		try
		{
			closeDialog();
		}
		catch (java.lang.Exception e)
		{
		}
	}

	void convertProject_actionPerformed(ActionEvent event)
	{
		// The flag is set before closing so it is already true when the caller resumes.
		doConvertProject = true;
		convertProject_actionPerformed_Interaction1(event);
	}

	void convertProject_actionPerformed_Interaction1(ActionEvent event)
	{
		try
		{
			closeDialog();
		}
		catch (java.lang.Exception e)
		{
		}
	}

	/**
	 * Replaces the first $1 in the bundle string with munge1; the string must contain $1, since a
	 * missing marker gives index -1 and substring throws. Example: changes1_text with A.java
	 * yields A.java: 1 change.
	 */
	public static String getStringMunge1(String key, String munge1)
		throws MissingResourceException
	{
		String format = projectConversionDialogBundle.getString(key);
		int index = format.indexOf("$1");
		String p1 = format.substring(0,index);
		String p2 = format.substring(index + "$1".length());
		return p1 + munge1 + p2;
	}

	/**
	 * Both markers must be present with $1 before $2, and only their first occurrences are
	 * replaced. Example: changesN_text with A.java and 3 yields A.java: 3 changes.
	 */
	public static String getStringMunge2(String key, String munge1, String munge2)
		throws MissingResourceException
	{
		String format = projectConversionDialogBundle.getString(key);
		int i1 = format.indexOf("$1");
		int i2 = format.indexOf("$2");
		String p1 = format.substring(0,i1);
		String p2 = format.substring(i1 + "$1".length(), i2);
		String p3 = format.substring(i2 + "$2".length());
		return p1 + munge1 + p2 + munge2 + p3;
	}
	
	public void setVisible(boolean visible)
	{
		// Before showing, centers the dialog horizontally over the main IDE frame in MDI mode, or
		// over the screen otherwise, and places it a third of the way down. Example: a 1024 by 768
		// area at 0,0 and a 410 by 168 dialog give x 512-205=307 and y 256-56=200.
		if (visible)
		{
			Rectangle rectVB = getBounds();
			Rectangle vcafeRect;
			
			if (VisualCafe.getVisualCafe().isMDIEnabled())
				vcafeRect = VisualCafe.getVisualCafe().getMainFrameBounds();
			else
				vcafeRect = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());

			setLocation(
					vcafeRect.x + ((vcafeRect.width/2) - (rectVB.width/2)),
					vcafeRect.y + ((vcafeRect.height/3) - (rectVB.height/3)));	
		}

		super.setVisible(visible);
	}

	/**
	 * Routes both buttons' events by comparing the event source.
	 */
	class SymAction implements java.awt.event.ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent event)
		{
			Object object = event.getSource();
			if (object == closeProject)
				closeProject_actionPerformed(event);
			else if (object == convertProject)
				convertProject_actionPerformed(event);
		}
	}
}
