/*
 * Offers the four JOptionPane option types. Their display names come from a resource bundle, while
 * the values and source expressions stay fixed constants.
 */
package symantec.itools.beans.swingxsupport;

import java.util.ResourceBundle;

import javax.swing.JOptionPane;

/**
 * JOptionPane Option Type property editor
 */
public class JOptionPaneOptionEditor extends TaggedIntPropertyEditor {

	/**
	 * Tags array
	 */
	private static TaggedInt m_Tags[] = null;
	static {
		// If the bundle or any key is missing, getBundle or getString throws
		// MissingResourceException. The class then fails to initialize and no editor can be
		// created.
		ResourceBundle res = ResourceBundle.getBundle("symantec.itools.beans.swingxsupport.PropertyEditorResources");
		m_Tags = new TaggedInt[] { new TaggedInt(res.getString("DEFAULT_OPTION"), JOptionPane.DEFAULT_OPTION, "javax.swing.JOptionPane.DEFAULT_OPTION"), new TaggedInt(res.getString("YES_NO_OPTION"), JOptionPane.YES_NO_OPTION, "javax.swing.JOptionPane.YES_NO_OPTION"),
				new TaggedInt(res.getString("YES_NO_CANCEL_OPTION"), JOptionPane.YES_NO_CANCEL_OPTION, "javax.swing.JOptionPane.YES_NO_CANCEL_OPTION"), new TaggedInt(res.getString("OK_CANCEL_OPTION"), JOptionPane.OK_CANCEL_OPTION, "javax.swing.JOptionPane.OK_CANCEL_OPTION") };

	}

	/**
	 * <p>
	 * JOptionPaneOptionEditor constructor
	 * </p>
	 */
	public JOptionPaneOptionEditor() {
		super(m_Tags);
	}
}
