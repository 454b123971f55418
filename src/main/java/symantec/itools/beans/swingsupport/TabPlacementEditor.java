package symantec.itools.beans.swingsupport;

/**
 * TabPlacementEditor
 */
public class TabPlacementEditor extends TaggedIntPropertyEditor
{
		private static TaggedIntPropertyEditor.TaggedInt[] m_Tags = null;
		static
		{
			m_Tags = new TaggedIntPropertyEditor.TaggedInt[]
			{
				new TaggedIntPropertyEditor.TaggedInt("TOP", 1,"com.sun.java.swing.JTabbedPane.TOP"),
				new TaggedIntPropertyEditor.TaggedInt("LEFT", 2,"com.sun.java.swing.JTabbedPane.LEFT"),
				new TaggedIntPropertyEditor.TaggedInt("BOTTOM", 3,"com.sun.java.swing.JTabbedPane.BOTTOM"),
				new TaggedIntPropertyEditor.TaggedInt("RIGHT", 4,"com.sun.java.swing.JTabbedPane.RIGHT")
			};
		}

		public TabPlacementEditor()

		{
			super(m_Tags);
		}

}
