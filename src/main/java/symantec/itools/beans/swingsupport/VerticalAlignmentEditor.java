/*
 * Lets a vertical alignment be edited as TOP (1), CENTER (0) or BOTTOM (3), generating the
 * matching SwingConstants names.
 */
package symantec.itools.beans.swingsupport;

import javax.swing.SwingConstants;

/**
 * VerticalAlignmentEditor
 */
public class VerticalAlignmentEditor extends TaggedIntPropertyEditor implements SwingConstants
{
	private static TaggedIntPropertyEditor.TaggedInt[] m_Tags;
	
	static
	{
		m_Tags = null;
		// Array order sets the order of the offered tags, so TOP comes before CENTER even though
		// its value is higher.
		m_Tags = new TaggedIntPropertyEditor.TaggedInt[]
		{
			new TaggedIntPropertyEditor.TaggedInt("TOP", 1,"javax.swing.SwingConstants.TOP"),
			new TaggedIntPropertyEditor.TaggedInt("CENTER", 0,"javax.swing.SwingConstants.CENTER"),
			new TaggedIntPropertyEditor.TaggedInt("BOTTOM", 3 ,"javax.swing.SwingConstants.BOTTOM")
		};
	}

	public VerticalAlignmentEditor()
	{
		super(m_Tags);
	}

}
