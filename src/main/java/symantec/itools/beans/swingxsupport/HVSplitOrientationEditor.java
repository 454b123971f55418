/*
 * Restricts a split pane's orientation property to JSplitPane's HORIZONTAL_SPLIT and
 * VERTICAL_SPLIT constants.
 */
package symantec.itools.beans.swingxsupport;

/**
 * JSplitPane Orientation property editor
 */
public class HVSplitOrientationEditor extends TaggedIntPropertyEditor {

	/**
	 * Tags array
	 */
	private static TaggedInt m_Tags[] = null;
	static {
		// Each entry carries the shown name, the int value and the qualified constant for
		// generated code.
		m_Tags = new TaggedInt[] { new TaggedInt("HORIZONTAL_SPLIT", javax.swing.JSplitPane.HORIZONTAL_SPLIT, "javax.swing.JSplitPane.HORIZONTAL_SPLIT"),
				new TaggedInt("VERTICAL_SPLIT", javax.swing.JSplitPane.VERTICAL_SPLIT, "javax.swing.JSplitPane.VERTICAL_SPLIT") };
	}

	/**
	 * <p>
	 * HVSplitOrientationEditor constructor
	 * </p>
	 */
	public HVSplitOrientationEditor() {
		super(m_Tags);
	}

}
