package symantec.itools.vcafe.visual;

import com.lanretro.itools.vcafe.openapi.pluginapi.OptionsWindow;

import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Options Helper is used to provide access to the option dialogs.
 *
 * <P>There is a single static OptionsHelper for almost all purposes.
 *
 * <P>Scope 5 selects the environment options, scope 4 the project options.
 */
final class OptionsHelper {		
	private OptionsWindow optionsPane;
	private static MenuItem envOptionsMenuItem = new MenuItem("EnvironmentOptions");
	private static MenuItem prjOptionsMenuItem = new MenuItem("ProjectOptions");
	private static OptionsHelper optionsHelper = new OptionsHelper();

	private OptionsHelper() {
	}

	/**
	 * Scope 5 selects the environment item and scope 4 the project item. Any other scope is
	 * silently ignored.
	 */
	static public void addListener(int scope, ActionListener listener) {
		if	(scope == 5)
			envOptionsMenuItem.addActionListener(listener);
		else if	(scope == 4)
			prjOptionsMenuItem.addActionListener(listener);
	}
	
	
	public void fireMenuItem(int scope) {
		// A fresh window is created on every call, before dispatch, so listeners calling
		// getOptionsPane during the event see this call's window. It is replaced even when the
		// scope matches nothing.
		optionsPane = new OptionsWindow();	
		MenuItem which = null;
		if	(scope == 5)
			which = envOptionsMenuItem;
		else if	(scope == 4)
			which = prjOptionsMenuItem;
		// Scopes other than 4 and 5 leave which null, so no event is sent.
		if	(which != null)
			which.dispatchEvent(new ActionEvent(which, ActionEvent.ACTION_PERFORMED, which.getLabel()));
	}

	static public OptionsHelper getOptionsHelper() {
		return optionsHelper;
	}	

	public OptionsWindow getOptionsPane() {
		return optionsPane;
	}

	static public void removeListener(int scope, ActionListener listener) {
		if	(scope == 5)
			envOptionsMenuItem.removeActionListener(listener);
		else if (scope == 4)
			prjOptionsMenuItem.removeActionListener(listener);
	}
}
