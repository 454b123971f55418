/*
 * Adapts a java.awt.Button for design time. CreateComponent builds the button from the title, and
 * the label is exposed as property -14. An Action event carrying the label string is added to the
 * inherited events. GetCodeTemplate returns source text with %...% placeholders for the generated
 * button.
 */
package symantec.dti;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.util.Vector;

public class StdAwtButtonDesignTimeInterface extends DefaultAwtComponentDesignTimeInterface
{
  // Constructor
  StdAwtButtonDesignTimeInterface()
  {
     super(null, "java.awt.Button");
     // Sets the inherited useParentsBackground flag, which no other adapter in this document sets.
     useParentsBackground = true;
  }

  // DesignTimeInterface methods
  public Component CreateComponent(String title, Container container, Point pos,
                                   Dimension size, int id, String projectPlatform)
  {
    m_Component = new Button(title);
    return super.CreateComponent(title, container, pos, size, id, projectPlatform);
  }

  // ComponentDesignTimeInterface Methods

   public Vector GetEventList()
   {
      Vector vEvs = super.GetEventList();

      EventParamInfo arguments[] = new EventParamInfo [] {
         new EventParamInfo("java.awt.Event", null, "evt", false),
         new EventParamInfo("java.lang.String", "arg", "label", true)};
      vEvs.addElement(new EventInfo("Action", null, "Event.ACTION_EVENT", arguments));

      return vEvs;
   }

   public String GetCodeTemplate()
   {            
      String TODO = "";

      TODO = "%Control% = new Button(%Title%);\n" +
      "%Control%.reshape(%x%, %y%, %cx%, %cy%);\n" +
      "%Control%.setForeground(%FgColor%);\n" +
      "%Control%.setBackground(%BkColor%);\n";

      return TODO;
   }

   public Object GetProperty(int propId)
   {
      // The cast runs before the switch for every id, so m_Component must already hold the Button
      // stored by CreateComponent.
      Button button = (Button)m_Component;

      switch(propId)
      {
      // -14 is the id these adapters use for a component's text or label, matching the entry in
      // GetPropertyList.
      case -14:
         return button.getLabel();
      }

      return super.GetProperty(propId);
   }

   public void SetProperty(int propId, Object value) throws SkipPaintException
   {
      Button button = (Button)m_Component;

      switch(propId)
      {
      case -14:
         button.setLabel((String) value);
         break;

      default:
         super.SetProperty(propId, value);
         break;
      }
   }

   public Vector GetPropertyList()
   {
      Vector vProps = super.GetPropertyList();
      // Registers the label under id -14 with "Button" as its default value.
      vProps.addElement(new PropInfoString("Label", "label", -14, false, "Button"));
      return vProps;
   }
}
