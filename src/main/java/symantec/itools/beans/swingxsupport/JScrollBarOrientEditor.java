/*
 * Restricts a scroll bar orientation property to JScrollBar's HORIZONTAL and VERTICAL constants.
 */
package symantec.itools.beans.swingxsupport;

import javax.swing.JScrollBar;

/**
 * JScrollBar Orientation property editor
 */
public class JScrollBarOrientEditor extends TaggedIntPropertyEditor {

	/**
	 * Tags array
	 */
	private static TaggedInt m_Tags[] = null;
	static {
		// Two entries, each giving a display name, a value and the qualified constant written to
		// source.
		m_Tags = new TaggedInt[] { new TaggedInt("HORIZONTAL", JScrollBar.HORIZONTAL, "javax.swing.JScrollBar.HORIZONTAL"), new TaggedInt("VERTICAL", JScrollBar.VERTICAL, "javax.swing.JScrollBar.VERTICAL") };
	}

	/**
	 * <p>
	 * JScrollBarOrientEditor constructor
	 * </p>
	 */
	public JScrollBarOrientEditor() {
		super(m_Tags);
	}

}
