/*
 * Lets a JSlider orientation be edited as HORIZONTAL (0) or VERTICAL (1), writing the matching
 * JSlider constant into generated code.
 */
package symantec.itools.beans.swingsupport;

/**
 * JSliderOrientEditor
 */
public class JSliderOrientEditor extends TaggedIntPropertyEditor
{
		private static TaggedIntPropertyEditor.TaggedInt[] m_Tags = null;
		static
		{
			m_Tags = new TaggedIntPropertyEditor.TaggedInt[]
			{
				new TaggedIntPropertyEditor.TaggedInt("HORIZONTAL", 0,"javax.swing.JSlider.HORIZONTAL"),
				new TaggedIntPropertyEditor.TaggedInt("VERTICAL", 1,"javax.swing.JSlider.VERTICAL")
			};
		}

		public JSliderOrientEditor()

		{
			super(m_Tags);
		}

}
