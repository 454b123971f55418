/*
 * Gives the tagged-int base editor the four JTabbedPane placement constants. Each has a display
 * tag and the fully qualified name used in generated source.
 */
package symantec.itools.beans.swingxsupport;

import javax.swing.JTabbedPane;

/**
 * Property Editor for Tab Placement Property. 
 * Allow tagged constants.
 */
public class TabPlacementEditor extends TaggedIntPropertyEditor
{
  /**
   * Built once in the static block and shared by every instance.
   */
  private static TaggedInt[] m_Tags = null;
  
  static {
    m_Tags = new TaggedInt[] {
      new TaggedInt("TOP", JTabbedPane.TOP,
                     "javax.swing.JTabbedPane.TOP"),
      new TaggedInt("LEFT", JTabbedPane.LEFT,
                     "javax.swing.JTabbedPane.LEFT"),
      new TaggedInt("BOTTOM", JTabbedPane.BOTTOM,
                     "javax.swing.JTabbedPane.BOTTOM"),
      new TaggedInt("RIGHT", JTabbedPane.RIGHT,
                    "javax.swing.JTabbedPane.RIGHT")};
  }               
    
  public TabPlacementEditor()
  {
     super(m_Tags);
  }
}
