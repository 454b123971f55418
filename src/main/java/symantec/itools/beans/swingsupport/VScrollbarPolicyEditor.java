/*
 * Lets a vertical scroll bar policy be edited as AS_NEEDED, NEVER or ALWAYS, stored as 20, 21 or
 * 22 and generated as the matching ScrollPaneConstants names.
 */
package symantec.itools.beans.swingsupport;

/**
 * VScrollbarPolicyEditor
 */
public class VScrollbarPolicyEditor extends TaggedIntPropertyEditor
{
		private static TaggedIntPropertyEditor.TaggedInt[] m_Tags = null;
		static
		{
			m_Tags = new TaggedIntPropertyEditor.TaggedInt[]
			{
				new TaggedIntPropertyEditor.TaggedInt("VERTICAL_SCROLLBAR_AS_NEEDED", 20,"javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED"),
				new TaggedIntPropertyEditor.TaggedInt("VERTICAL_SCROLLBAR_NEVER", 21,"javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER"),
				new TaggedIntPropertyEditor.TaggedInt("VERTICAL_SCROLLBAR_ALWAYS", 22,"javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS")
			};
		}

		public VScrollbarPolicyEditor()

		{
			super(m_Tags);
		}

}
