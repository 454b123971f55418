/*
 * Gives the tagged-int base editor the three vertical scrollbar policy constants from
 * ScrollPaneConstants. Each has a display tag equal to its constant name and a fully qualified
 * name used in generated source.
 */
package symantec.itools.beans.swingxsupport;

import javax.swing.ScrollPaneConstants;

/**
 * Property Editor for Vertical Scrollbar Policy Property. 
 * Allow tagged constants.
 */
public class VScrollbarPolicyEditor extends TaggedIntPropertyEditor
{
  /**
   * Built once when the class loads and handed to each instance's super constructor.
   */
  private static TaggedInt[] m_Tags = null;
  
  static {
    m_Tags = new TaggedInt[] {
      new TaggedInt("VERTICAL_SCROLLBAR_AS_NEEDED", ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                     "javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED"),
      new TaggedInt("VERTICAL_SCROLLBAR_NEVER", ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER,
                     "javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER"),
      new TaggedInt("VERTICAL_SCROLLBAR_ALWAYS", ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
                     "javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS")};
  }               
    
  public VScrollbarPolicyEditor()
  {
     super(m_Tags);
  }
}
