package symantec.itools.beans.swingxsupport;

import javax.swing.SwingConstants;

/**
 * Alignment Editor that permits tagged SwingConstants integers.
 * Default tags are: <p>
 * <ul>
 * <li>Top
 * <li>Center
 * <li>Bottom
 * </ul>
 */
public class VerticalAlignmentEditor extends TaggedIntPropertyEditor implements SwingConstants
{
  private static TaggedInt[] m_Tags = null;
  
  static {
    // Tags appear in this order, top to bottom; each pairs a SwingConstants value with its
    // generated code.
    m_Tags = new TaggedInt[] {
      new TaggedInt("TOP", SwingConstants.TOP,
                     "javax.swing.SwingConstants.TOP"),
      new TaggedInt("CENTER", SwingConstants.CENTER,
                     "javax.swing.SwingConstants.CENTER"),
      new TaggedInt("BOTTOM", SwingConstants.BOTTOM,
                     "javax.swing.SwingConstants.BOTTOM")};
  }               
    
  public VerticalAlignmentEditor()
  {   super(m_Tags);
  }

}
