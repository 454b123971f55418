/*
 * Gives a frame's default close operation three choices from the JFrame constants, through the
 * tagged-int base class.
 */
package symantec.itools.beans.swingxsupport;

/**
 * JFrame Default Close Operation property editor
 */
public class DefaultCloseOpEditor extends TaggedIntPropertyEditor {

	/**
	 * Tags array
	 */
	private static TaggedInt m_Tags[] = null;
	static {
		// Holds the display name, value and source expression for each choice, built once per
		// class load.
		m_Tags = new TaggedInt[] { new TaggedInt("DO_NOTHING_ON_CLOSE", javax.swing.JFrame.DO_NOTHING_ON_CLOSE, "javax.swing.JFrame.DO_NOTHING_ON_CLOSE"), new TaggedInt("HIDE_ON_CLOSE", javax.swing.JFrame.HIDE_ON_CLOSE, "javax.swing.JFrame.HIDE_ON_CLOSE"),
				new TaggedInt("DISPOSE_ON_CLOSE", javax.swing.JFrame.DISPOSE_ON_CLOSE, "javax.swing.JFrame.DISPOSE_ON_CLOSE") };
	}

	/**
	 * <p>
	 * DefaultCloseOpEditor constructor
	 * </p>
	 */
	public DefaultCloseOpEditor() {
		super(m_Tags);
	}

}
