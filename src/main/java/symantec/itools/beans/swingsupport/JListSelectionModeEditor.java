/*
 * Lets a list selection mode be shown and edited as one of three named choices, each tied to its
 * int value 0, 1 or 2 and to the ListSelectionModel constant written into generated code.
 */
package symantec.itools.beans.swingsupport;

/**
 * JListSelectionModeEditor
 */
public class JListSelectionModeEditor extends TaggedIntPropertyEditor
{
		private static TaggedIntPropertyEditor.TaggedInt[] m_Tags = null;
		static
		{
			m_Tags = new TaggedIntPropertyEditor.TaggedInt[]
			{
				new TaggedIntPropertyEditor.TaggedInt("SINGLE_SELECTION", 0,"javax.swing.ListSelectionModel.SINGLE_SELECTION"),
				new TaggedIntPropertyEditor.TaggedInt("SINGLE_INTERVAL_SELECTION", 1,"javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION"),
				new TaggedIntPropertyEditor.TaggedInt("MULTIPLE_INTERVAL_SELECTION", 2,"javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION")
			};
		}

		public JListSelectionModeEditor()

		{
			super(m_Tags);
		}

}
