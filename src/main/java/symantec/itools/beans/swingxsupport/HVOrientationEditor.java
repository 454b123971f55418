/*
 * Offers HORIZONTAL and VERTICAL from SwingConstants as the only choices for an int orientation
 * property.
 */
package symantec.itools.beans.swingxsupport;

import javax.swing.SwingConstants;

/**
 * Horizontal/vertical Orientation property editor
 */
public class HVOrientationEditor extends TaggedIntPropertyEditor implements SwingConstants {

	/**
	 * Tags array
	 */
	private static TaggedInt m_Tags[] = null;
	static {
		// Two entries, each with a display name, an int value and a source expression.
		m_Tags = new TaggedInt[] { new TaggedInt("HORIZONTAL", SwingConstants.HORIZONTAL, "javax.swing.SwingConstants.HORIZONTAL"), new TaggedInt("VERTICAL", SwingConstants.VERTICAL, "javax.swing.SwingConstants.VERTICAL") };
	}

	/**
	 * <p>
	 * HVOrientationEditor constructor
	 * </p>
	 */
	public HVOrientationEditor() {
		super(m_Tags);
	}

}
