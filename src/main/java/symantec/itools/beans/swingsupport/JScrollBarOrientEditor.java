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
				new TaggedIntPropertyEditor.TaggedInt("HORIZONTAL", 0,"com.sun.java.swing.JScrollBar.HORIZONTAL"),
				new TaggedIntPropertyEditor.TaggedInt("VERTICAL", 1,"com.sun.java.swing.JScrollBar.VERTICAL")
			};
		}

		public JScrollBarOrientEditor()

		{
			super(m_Tags);
		}

}
