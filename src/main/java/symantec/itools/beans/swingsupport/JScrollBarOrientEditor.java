/*
 * Lets a JScrollBar orientation be edited as HORIZONTAL (0) or VERTICAL (1), writing the matching
 * JScrollBar constant into generated code.
 */
package symantec.itools.beans.swingsupport;

/**
 * JScrollBarOrientEditor
 */
public class JScrollBarOrientEditor extends TaggedIntPropertyEditor
{
		private static TaggedIntPropertyEditor.TaggedInt[] m_Tags = null;
		static
		{
			m_Tags = new TaggedIntPropertyEditor.TaggedInt[]
			{
				new TaggedIntPropertyEditor.TaggedInt("HORIZONTAL", 0,"javax.swing.JScrollBar.HORIZONTAL"),
				new TaggedIntPropertyEditor.TaggedInt("VERTICAL", 1,"javax.swing.JScrollBar.VERTICAL")
			};
		}

		public JScrollBarOrientEditor()

		{
			super(m_Tags);
		}

}
