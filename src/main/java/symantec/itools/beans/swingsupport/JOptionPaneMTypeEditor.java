/*
 * Lets a JOptionPane message type be shown and edited by name, mapping five tags to their int
 * values and to the JOptionPane constants written into generated code.
 */
package symantec.itools.beans.swingsupport;

/**
 * JOptionPaneMTypeEditor
 */
public class JOptionPaneMTypeEditor extends TaggedIntPropertyEditor
{
		private static TaggedIntPropertyEditor.TaggedInt[] m_Tags = null;
		static
		{
			// PLAIN_MESSAGE comes last with value -1; lookups in the base class go by value or
			// exact tag, so array order only sets the order in which the tags are offered.
			m_Tags = new TaggedIntPropertyEditor.TaggedInt[]
			{
				new TaggedIntPropertyEditor.TaggedInt("ERROR_MESSAGE", 0,"javax.swing.JOptionPane.ERROR_MESSAGE"),
				new TaggedIntPropertyEditor.TaggedInt("INFORMATION_MESSAGE", 1,"javax.swing.JOptionPane.INFORMATION_MESSAGE"),
				new TaggedIntPropertyEditor.TaggedInt("WARNING_MESSAGE", 2,"javax.swing.JOptionPane.WARNING_MESSAGE"),
				new TaggedIntPropertyEditor.TaggedInt("QUESTION_MESSAGE", 3,"javax.swing.JOptionPane.QUESTION_MESSAGE"),
				new TaggedIntPropertyEditor.TaggedInt("PLAIN_MESSAGE", -1 ,"javax.swing.JOptionPane.PLAIN_MESSAGE")
			};
		}

		public JOptionPaneMTypeEditor()

		{
			super(m_Tags);
		}

}
