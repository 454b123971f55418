/*
 * Builds a Swing options panel with two checkboxes that show and edit the stored "show expert
 * properties" and "show read-only properties" settings, kept as the strings "true" and "false".
 * The settings are read from persistent attributes when the panel is created and copied into two
 * string fields. Checkbox clicks update those fields and mark the owning plug-in modified, which
 * must have been set with setPlugIn first. saveOptions writes the fields back and then resets the
 * active-object list. Static accessors read and write the same attributes directly, without a
 * panel.
 */
package symantec.itools.vcafe.propertylistoptions;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualObject;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

/**
 * Panel for defining options for the Property List editor tab
 *
 */
public class PropertyListOptionsPanel extends JRootPane
{
	/**
	 * Constructor which initialize all the components
	 *
	 */
	public PropertyListOptionsPanel() {
		// Create GUI
		try {
			resourceBundle = ResourceBundle.getBundle("symantec.itools.vcafe.propertylistoptions.PropertyListOptionsBundle");
		} catch (Exception e) {
			// If the bundle lookup fails, the exception is only printed and resourceBundle stays
			// unset for the lookups below.
			System.err.println(e);
		}

		title = resourceBundle.getString("Title");
		String border_title = resourceBundle.getString("Border Title");
		String expertPropertiesLabel = resourceBundle.getString("Expert Properties Label");
		String readOnlyPropertiesLabel = resourceBundle.getString("Read Only Properties Label");

		//{{INIT_CONTROLS
		compoundBorder1 = new com.lanretro.itools.swing.borders.CompoundBorder();
		emptyBorder1 = new com.lanretro.itools.swing.borders.EmptyBorder();
		titledBorder1 = new com.lanretro.itools.swing.borders.TitledBorder();
		jPanel1 = new JPanel();
		jPanel2 = new JPanel();
		showExpertPropertiesCheckBox = new javax.swing.JCheckBox();
		showReadOnlyPropertiesCheckBox = new javax.swing.JCheckBox();
		//}}

		getContentPane().setLayout(new BorderLayout(0,0));
		compoundBorder1.setOutsideBorder(titledBorder1);
		compoundBorder1.setInsideBorder(emptyBorder1);
		// The 9-pixel left inset indents the checkboxes inside the titled border.
		emptyBorder1.setInsets(new Insets(0,9,0,0));
		titledBorder1.setTitle(border_title);
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		jPanel1.setLayout(gridBagLayout1);
		getContentPane().add("Center", jPanel1);
		jPanel2.setBorder(compoundBorder1);
		jPanel2.setLayout(new BoxLayout(jPanel2,BoxLayout.Y_AXIS));
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		// The 9-pixel insets leave a margin on every side between the bordered panel and the edge
		// of the pane.
		gridBagConstraints1.insets = new Insets(9, 9, 9, 9);
		((GridBagLayout)jPanel1.getLayout()).setConstraints(jPanel2, gridBagConstraints1);
		jPanel1.add(jPanel2);

		showExpertPropertiesCheckBox.setText(expertPropertiesLabel);
		// SymAction dispatches on the event source, not on this command, so the command string can
		// change without affecting dispatch.
		showExpertPropertiesCheckBox.setActionCommand(expertPropertiesLabel);
		jPanel2.add(showExpertPropertiesCheckBox);

		showReadOnlyPropertiesCheckBox.setText(readOnlyPropertiesLabel);
		showReadOnlyPropertiesCheckBox.setActionCommand(readOnlyPropertiesLabel);
		jPanel2.add(showReadOnlyPropertiesCheckBox);

		// Instance field initializers run before the constructor body, so m_ShowExpert and
		// m_ShowReadOnly already hold stored values here. Only the exact string "true" checks a
		// box; any other value leaves it clear.
		if(m_ShowExpert.equals("true"))
			showExpertPropertiesCheckBox.setSelected(true);
		if(m_ShowReadOnly.equals("true"))
			showReadOnlyPropertiesCheckBox.setSelected(true);

		//{{REGISTER_LISTENERS
		SymAction lSymAction = new SymAction();
		showExpertPropertiesCheckBox.addActionListener(lSymAction);
		showReadOnlyPropertiesCheckBox.addActionListener(lSymAction);
		//}}
	}

	/**
	 * Records the state of the expert properties checkbox and marks the
	 * plug-in as modified.
	 *
	 */
	void ShowExpertPropertiesCheckBox_actionPerformed(ActionEvent event)
	{
		// This only changes the field; nothing is persisted until saveOptions runs.
		m_ShowExpert = (showExpertPropertiesCheckBox.isSelected() ? "true" : "false");
		m_PlugIn.setModified(true);
	}

	/**
	 * Records the state of the read-only properties checkbox and marks the
	 * plug-in as modified.
	 *
	 */
	void ShowReadOnlyPropertiesCheckBox_actionPerformed(ActionEvent event)
	{
		m_ShowReadOnly = (showReadOnlyPropertiesCheckBox.isSelected() ? "true" : "false");
		m_PlugIn.setModified(true);
	}

	/**
	 * Listener which calls the proper perform action method depending on the event source
	 *
	 */
	class SymAction implements java.awt.event.ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent event)
		{
			Object object = event.getSource();
			if (object == showExpertPropertiesCheckBox)
				ShowExpertPropertiesCheckBox_actionPerformed(event);
			else if (object == showReadOnlyPropertiesCheckBox)
				ShowReadOnlyPropertiesCheckBox_actionPerformed(event);
		}
	}

	/**
	 *
	 * get the title of the panel
	 * @return String - The title to panel.
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Stores the currently selected options as persistent attributes and
	 * refreshes the active objects.  This is called by the plugin when the
	 * options dialog is confirmed.
	 *
	 */
	public void saveOptions() {
		try {
			// Both writes share one try block, so if the first throws, the second is skipped. The
			// exception is dropped, and the refresh below runs either way.
			m_VC.getAttributes().setPersistentAttributeValue(m_PropertyListOptionsPanelClass, "showExpert", m_ShowExpert);
			m_VC.getAttributes().setPersistentAttributeValue(m_PropertyListOptionsPanelClass, "showReadOnly", m_ShowReadOnly);
		} catch(Exception e) {
		}

		VisualObject list[] = m_VC.getActiveObjects();
		// Setting an empty array and then the saved list changes the active objects twice, so
		// anything tracking them sees a reset even though the same objects end up active.
		m_VC.setActiveObjects(new VisualObject[0]);
		m_VC.setActiveObjects(list);
	}

	/**
	 * Sets the plug-in which is tracking this options panel
	 *
	 */
	public void setPlugIn(PropertyListOptionsPlugIn activityPlugIn) {
		m_PlugIn = activityPlugIn;
	}

	public static void setShowExpertProperties(boolean showExpert) {
		// Writes the attribute directly, without updating an open panel's fields or marking the
		// plug-in modified.
		m_VC.getAttributes().setPersistentAttributeValue(m_PropertyListOptionsPanelClass, "showExpert", (showExpert ? "true" : "false"));
	}

	public static void setShowReadOnlyProperties(boolean showReadOnly) {
		m_VC.getAttributes().setPersistentAttributeValue(m_PropertyListOptionsPanelClass, "showReadOnly", (showReadOnly ? "true" : "false"));
	}

	public static String showExpertProperties() {
		String ret = (String)m_VC.getAttributes().getPersistentAttributeValue(m_PropertyListOptionsPanelClass, "showExpert");
		// When nothing is stored, expert properties default to shown, so a fresh install returns
		// "true".
		if(ret == null) {
			return "true";
		} else {
			return ret;
		}
	}

	public static String showReadOnlyProperties() {
		String ret = (String)m_VC.getAttributes().getPersistentAttributeValue(m_PropertyListOptionsPanelClass, "showReadOnly");
		if(ret == null) {
			// When nothing is stored, read-only properties default to hidden, so a fresh install
			// returns "false".
			return "false";
		} else {
			return ret;
		}
	}

	/**
     * The current "show expert properties" setting, "true" or "false".
     *
     */
	protected String m_ShowExpert = showExpertProperties();

	/**
     * The current "show read-only properties" setting, "true" or "false".
     *
     */

	protected String m_ShowReadOnly = showReadOnlyProperties();


	protected ResourceBundle resourceBundle;
	//{{DECLARE_CONTROLS
	protected com.lanretro.itools.swing.borders.CompoundBorder compoundBorder1;
	protected com.lanretro.itools.swing.borders.EmptyBorder emptyBorder1;
	protected com.lanretro.itools.swing.borders.TitledBorder titledBorder1;
	protected JPanel jPanel1;
	protected JPanel jPanel2;
	protected javax.swing.JCheckBox showExpertPropertiesCheckBox;
	protected javax.swing.JCheckBox showReadOnlyPropertiesCheckBox;
	//}}

	protected PropertyListOptionsPlugIn m_PlugIn;
	/**
	 * Static, so it is set when the class loads, before the instance field initializers call
	 * showExpertProperties and showReadOnlyProperties.
	 */
	static protected VisualCafe m_VC = VisualCafe.getVisualCafe();
	protected String title;


	protected static final int HELP_ID = 0x4000D;
	/**
	 * This class object is the owner key for both persistent attributes, so saveOptions and the
	 * static getters and setters all read and write the same stored values.
	 */
	static final Class m_PropertyListOptionsPanelClass = PropertyListOptionsPanel.class;
}
