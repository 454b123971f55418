/*
 * Lets a JOptionPane option type be edited as one of four choices whose display tags come from a
 * resource bundle, while the stored int and the generated JOptionPane constant stay fixed.
 */
package symantec.itools.beans.swingsupport;

import java.util.ResourceBundle;

/**
 * JOptionPaneOptionEditor
 */
public class JOptionPaneOptionEditor extends TaggedIntPropertyEditor
{
		private static TaggedIntPropertyEditor.TaggedInt[] m_Tags = null;
    static
    {
      // The bundle is read once, when the class loads; a missing bundle or key makes getBundle or
      // getString throw, which fails class initialization. Because tags are localized, setAsText
      // only matches the localized text.
      ResourceBundle bundle = ResourceBundle.getBundle("symantec.itools.beans.swingsupport.PropertyEditorResources");

      m_Tags = new TaggedIntPropertyEditor.TaggedInt[]
      {
			new TaggedIntPropertyEditor.TaggedInt(bundle.getString("DEFAULT_OPTION"), -1,"javax.swing.JOptionPane.DEFAULT_OPTION"),
			new TaggedIntPropertyEditor.TaggedInt(bundle.getString("YES_NO_OPTION"), 0,"javax.swing.JOptionPane.YES_NO_OPTION"),
			new TaggedIntPropertyEditor.TaggedInt(bundle.getString("YES_NO_CANCEL_OPTION"), 1,"javax.swing.JOptionPane.YES_NO_CANCEL_OPTION"),
			new TaggedIntPropertyEditor.TaggedInt(bundle.getString("OK_CANCEL_OPTION"), 2,"javax.swing.JOptionPane.OK_CANCEL_OPTION")
			};
		}

		public JOptionPaneOptionEditor()

		{
			super(m_Tags);
		}
}
