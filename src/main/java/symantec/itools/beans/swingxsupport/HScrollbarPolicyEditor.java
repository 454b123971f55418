/*
 * Lets a horizontal scroll bar policy be chosen from three ScrollPaneConstants values. Each is
 * shown by its constant name and written to source as the fully qualified constant.
 */
package symantec.itools.beans.swingxsupport;

import javax.swing.ScrollPaneConstants;

/**
 * JScrollPane Horizontal ScrollBarPolicy property editor
 */
public class HScrollbarPolicyEditor extends TaggedIntPropertyEditor {

	/**
	 * Tags array
	 */
	private static TaggedInt m_Tags[] = null;
	static {
		// Built once at class load and shared by all instances of this editor.
		m_Tags = new TaggedInt[] { new TaggedInt("HORIZONTAL_SCROLLBAR_AS_NEEDED", ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED, "javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED"),
				new TaggedInt("HORIZONTAL_SCROLLBAR_NEVER", ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER, "javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER"), new TaggedInt("HORIZONTAL_SCROLLBAR_ALWAYS", ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS, "javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS") };
	}

	/**
	 * <p>
	 * HScrollbarPolicyEditor constructor
	 * </p>
	 */
	public HScrollbarPolicyEditor() {
		super(m_Tags);
	}

}
