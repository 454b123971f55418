/*
 * Offers the five JOptionPane message types as the only choices for an int message type property:
 * error, information, warning, question and plain.
 */
package symantec.itools.beans.swingxsupport;

import javax.swing.JOptionPane;

/**
 * JOptionPane Message Type property editor
 */
public class JOptionPaneMTypeEditor extends TaggedIntPropertyEditor {

	/**
	 * Tags array
	 */
	private static TaggedInt m_Tags[] = null;
	static {
		// Display names are the constant names themselves. The third argument is the fully
		// qualified constant for generated code.
		m_Tags = new TaggedInt[] { new TaggedInt("ERROR_MESSAGE", JOptionPane.ERROR_MESSAGE, "javax.swing.JOptionPane.ERROR_MESSAGE"), new TaggedInt("INFORMATION_MESSAGE", JOptionPane.INFORMATION_MESSAGE, "javax.swing.JOptionPane.INFORMATION_MESSAGE"),
				new TaggedInt("WARNING_MESSAGE", JOptionPane.WARNING_MESSAGE, "javax.swing.JOptionPane.WARNING_MESSAGE"), new TaggedInt("QUESTION_MESSAGE", JOptionPane.QUESTION_MESSAGE, "javax.swing.JOptionPane.QUESTION_MESSAGE"),
				new TaggedInt("PLAIN_MESSAGE", JOptionPane.PLAIN_MESSAGE, "javax.swing.JOptionPane.PLAIN_MESSAGE") };
	}

	/**
	 * <p>
	 * JOptionPaneMTypeEditor constructor
	 * </p>
	 */
	public JOptionPaneMTypeEditor() {
		super(m_Tags);
	}
}
