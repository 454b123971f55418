/*
 * Limits a list selection mode property to the three ListSelectionModel modes: single, single
 * interval and multiple interval. Each is shown by its constant name.
 */
package symantec.itools.beans.swingxsupport;

import javax.swing.ListSelectionModel;

/**
 * JList Selection Mode property editor
 */
public class JListSelectionModeEditor extends TaggedIntPropertyEditor {

	/**
	 * Tags array
	 */
	private static TaggedInt m_Tags[] = null;
	static {
		// Static table shared by all instances. The third string of each entry is the qualified
		// constant used in generated source.
		m_Tags = new TaggedInt[] { new TaggedInt("SINGLE_SELECTION", ListSelectionModel.SINGLE_SELECTION, "javax.swing.ListSelectionModel.SINGLE_SELECTION"), new TaggedInt("SINGLE_INTERVAL_SELECTION", ListSelectionModel.SINGLE_INTERVAL_SELECTION, "javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION"),
				new TaggedInt("MULTIPLE_INTERVAL_SELECTION", ListSelectionModel.MULTIPLE_INTERVAL_SELECTION, "javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION") };
	}

	/**
	 * <p>
	 * JListSelectionModeEditor constructor
	 * </p>
	 */
	public JListSelectionModeEditor() {
		super(m_Tags);
	}

}
