package symantec.itools.vcafe.propertylistoptions;

import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.plugin.PlugInEnvTab;

import java.awt.Component;
import java.awt.Dimension;

import symantec.itools.vcafe.visual.PVisualCafe;

/**
 * Instantiates the OptionsPanel for the PropertyListOptions and handles communication
 * between the VCafe and the option panel.
 *
 */
public class PropertyListOptionsPlugIn extends PlugInEnvTab
{
	/**
	 * Constructor which instantiates PropertyListOptionsPlugIn
	 *
	 */
	public PropertyListOptionsPlugIn() {
		super();
		((PVisualCafe)VisualCafe.getVisualCafe()).maybeInitializeLnFStuff();
		optionsPanel = new PropertyListOptionsPanel();
		// Must follow construction directly, because the checkbox handlers call
		// m_PlugIn.setModified.
		optionsPanel.setPlugIn(this);
	}

	/**
	 * This method is called by VC to get the ui representation of the tab.
	 *
	 * @return Component - The PropertyList Panel
	 */
	public Component getPlugInUI() {
		return optionsPanel;
	}

	/**
	 * This method is called by VC to get the preferred size of component
	 *
	 * @return Dimension This returns the preferred size of the component returned by <code>getPlugInUI()</code>
	 */
	public Dimension getPreferredSize() {
		return optionsPanel.getPreferredSize();
	}

	/**
	 * This method is called by VC to get the title of the tab to be added
	 * to the Tools->Options dialog.
	 *
	 */
	public String getTitle() {
		return optionsPanel.getTitle();
	}

	/**
	 * Returns the WinHelp context id for this tab.
	 *
	 * @return int
	 */
	public int getWinHelpId() {
		// Returns this class's own private HELP_ID, not the panel's field of the same name and
		// value.
		return HELP_ID;
	}

	/**
	 * This method is called by VC when the dialog is cancelled; nothing is restored here.
	 */
	public void onCancel() {
	}

	/**
	 * This method is called by VC when the dialog is closed with OK; it saves the
	 * options of the panel.
	 */
	public void onOk() {
		// onCancel restores nothing, so toggles made before a cancel stay in this panel and are
		// saved by a later OK.
		optionsPanel.saveOptions();
	}

	/**
     * This is a Property List Panel class the hold several
     * components on it.
     *
     */
	protected PropertyListOptionsPanel optionsPanel;
	static private final int HELP_ID = 0x4000D;

}
