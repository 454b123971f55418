/*
 * Lets a JTabbedPane tab placement be edited as TOP, LEFT, BOTTOM or RIGHT, stored as 1 to 4 and
 * generated as the matching JTabbedPane constant.
 */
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
				new TaggedIntPropertyEditor.TaggedInt("TOP", 1,"javax.swing.JTabbedPane.TOP"),
				new TaggedIntPropertyEditor.TaggedInt("LEFT", 2,"javax.swing.JTabbedPane.LEFT"),
				new TaggedIntPropertyEditor.TaggedInt("BOTTOM", 3,"javax.swing.JTabbedPane.BOTTOM"),
				new TaggedIntPropertyEditor.TaggedInt("RIGHT", 4,"javax.swing.JTabbedPane.RIGHT")
			};
		}

		public TabPlacementEditor()

		{
			super(m_Tags);
		}

}
