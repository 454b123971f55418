/*
 * Adapts a java.awt.Choice for design time with two extra properties: the items, given as
 * newline-separated text, and the selected index. Setting the items replaces the whole list, and
 * setting the index selects that entry. Both setters swallow their failures, so a bad value leaves
 * the Choice as it was. Reading the items is left to the superclass, because GetProperty handles
 * only the index.
 */
package symantec.dti;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.util.StringTokenizer;
import java.util.Vector;

public class StdAwtChoiceDesignTimeInterface extends DefaultAwtComponentDesignTimeInterface
{
  public static final int kPropItems = 1;
  /**
   * Ids 1 and 2; the index id is derived from the items id so the two stay adjacent.
   */
  public static final int kPropSelectedIndex = kPropItems + 1;

  // Constructor
  StdAwtChoiceDesignTimeInterface()
  {
     super(null, "java.awt.Choice");
  }

  // DesignTimeInterface methods
  public Component CreateComponent(String title, Container container, Point pos,
                                   Dimension size, int id, String projectPlatform)
  {
    m_Component = new Choice();
    return super.CreateComponent(title, container, pos, size, id, projectPlatform);
  }

  // ComponentDesignTimeInterface Methods

   public Vector GetEventList()
   {
      Vector vEvs = super.GetEventList();

      EventParamInfo arguments[] = new EventParamInfo [] {
         new EventParamInfo("java.awt.Event", null, "evt", false),
         new EventParamInfo("java.lang.String", "arg", "item", true)};
      vEvs.addElement(new EventInfo("Action", null, "Event.ACTION_EVENT", arguments));

      return vEvs;
   }

   public String GetCodeTemplate()
   {
      String TODO = "";

      TODO = "%Control% = new Choice();\n" +
      "%Control%.reshape(%x%, %y%, %cx%, %cy%);\n" +
      "%Control%.setForeground(%FgColor%);\n" +
      "%Control%.setBackground(%BkColor%);\n";

      return TODO;
   }

   public Object GetProperty(int propId)
   {
      switch(propId)
      {
      case kPropSelectedIndex:
         return new Integer(((Choice)m_Component).getSelectedIndex());
      }
      return super.GetProperty(propId);
   }


   public void SetProperty(int propId, Object value) throws SkipPaintException
   {
      switch(propId)
      {
      case kPropSelectedIndex:
         // Choice.select throws IllegalArgumentException for an index outside 0 to item count
         // minus one, such as the listed default of -1. The exception is ignored and the selection
         // stays as it was.
         try
         {
            ((Choice)m_Component).select(((Integer) value).intValue());
         }
         catch (IllegalArgumentException exc) {}
         break;

      case kPropItems:
         try
         {
            // Both \n and \r split items and runs of them collapse, so "Red\r\nGreen\n\nBlue"
            // yields Red, Green and Blue with no empty entries. A null value fails here, before
            // removeAll, so the old items survive.
            StringTokenizer string = new StringTokenizer((String)value, "\n\r");
            ((Choice)m_Component).removeAll();
            while (string.hasMoreTokens())
            {
               ((Choice)m_Component).addItem(string.nextToken());
            }
         }
         catch (Exception e) {}
         break;

      default:
         super.SetProperty(propId, value);
      }
   }

   public Vector GetPropertyList()
   {
      Vector vProps = super.GetPropertyList();
      vProps.addElement(new PropInfoString("Add items", "items", kPropItems, false, ""));
      // The default of -1 matches what getSelectedIndex returns when nothing is selected.
      vProps.addElement(new PropInfoInteger("Selected index", "SelectedIndex", kPropSelectedIndex, false, -1));

      return vProps;
   }
}
