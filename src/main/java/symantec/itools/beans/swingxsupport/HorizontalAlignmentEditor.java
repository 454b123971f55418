/*
 * Offers LEFT, CENTER and RIGHT from SwingConstants for an int horizontal alignment property.
 */
package symantec.itools.beans.swingxsupport;

import javax.swing.SwingConstants;

/**
 * Horizontal Alignment property editor
 */
public class HorizontalAlignmentEditor extends TaggedIntPropertyEditor implements SwingConstants {

	/**
	 * Tags array
	 */
	private static TaggedInt m_Tags[] = null;
	static {
		// Entries run left, center, right, and each maps to its qualified source constant.
		m_Tags = new TaggedInt[] { new TaggedInt("LEFT", SwingConstants.LEFT, "javax.swing.SwingConstants.LEFT"), new TaggedInt("CENTER", SwingConstants.CENTER, "javax.swing.SwingConstants.CENTER"), new TaggedInt("RIGHT", SwingConstants.RIGHT, "javax.swing.SwingConstants.RIGHT") };
	}

	/**
	 * <p>
	 * HorizontalAlignmentEditor constructor
	 * </p>
	 */
	public HorizontalAlignmentEditor() {
		super(m_Tags);
	}

}
