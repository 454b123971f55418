/*
 * Restricts a slider orientation property to JSlider's HORIZONTAL and VERTICAL constants.
 */
package symantec.itools.beans.swingxsupport;

import javax.swing.JSlider;

/**
 * JSlider Orientation property editor
 */
public class JSliderOrientEditor extends TaggedIntPropertyEditor {

	/**
	 * Tags array
	 */
	private static TaggedInt m_Tags[] = null;
	static {
		// Built once at class load. The third string of each entry is the source expression for
		// that value.
		m_Tags = new TaggedInt[] { new TaggedInt("HORIZONTAL", JSlider.HORIZONTAL, "javax.swing.JSlider.HORIZONTAL"), new TaggedInt("VERTICAL", JSlider.VERTICAL, "javax.swing.JSlider.VERTICAL") };
	}

	/**
	 * <p>
	 * JSliderOrientEditor constructor
	 * </p>
	 */
	public JSliderOrientEditor() {
		super(m_Tags);
	}

}
