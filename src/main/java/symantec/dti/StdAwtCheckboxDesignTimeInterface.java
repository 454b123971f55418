/*
 * Adapts a java.awt.Checkbox for design time, with the label as property -14 and the checked state
 * as kPropState. When the adapter is built with a CheckboxGroup, CreateComponent puts the new
 * checkbox in that group, unchecked; otherwise it creates a plain checkbox. The Action event
 * passes the state as a Boolean. The code template sets the state after the label, bounds and
 * colors.
 */
package symantec.dti;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.util.Vector;

public class StdAwtCheckboxDesignTimeInterface extends DefaultAwtComponentDesignTimeInterface
{
  /**
   * Id 1 for the checked state; GetPropertyList adds it after the inherited ids.
   */
  public static final int kPropState = 1;

  // Constructor
  public StdAwtCheckboxDesignTimeInterface()
  {
     super(null, "java.awt.Checkbox");
  }

  public StdAwtCheckboxDesignTimeInterface(CheckboxGroup grp)
  {
     super(null, "java.awt.Checkbox");
     group = grp;
  }


  // DesignTimeInterface methods
  public Component CreateComponent(String title, Container container, Point pos,
                                   Dimension size, int id, String projectPlatform)
  {
    // The group is read here, so it must come from the constructor before CreateComponent runs.
    m_Component = (group == null) ? new Checkbox(title) : new Checkbox(title, group, false);
    return super.CreateComponent(title, container, pos, size, id, projectPlatform);
  }

  // ComponentDesignTimeInterface Methods

  public Vector GetEventList()
   {
      Vector vEvs = super.GetEventList();

      EventParamInfo arguments[] = new EventParamInfo [] {
          new EventParamInfo("java.awt.Event", null, "evt", false),
          new EventParamInfo("java.lang.Boolean", "arg", "state", true)};
      vEvs.addElement(new EventInfo("Action", null, "Event.ACTION_EVENT", arguments));

      return vEvs;
   }

   public String GetCodeTemplate()
   {
      String TODO = "";

      TODO = "%Control% = new Checkbox(%Title%);\n" +
      "%Control%.reshape(%x%, %y%, %cx%, %cy%);\n" +
      "%Control%.setForeground(%FgColor%);\n" +
      "%Control%.setBackground(%BkColor%);\n" +
      "%Control%.setState(%State%);\n";

      return TODO;
   }

   public Object GetProperty(int propId)
   {
      Checkbox checkbox = (Checkbox)m_Component;

      switch(propId)
      {
      case -14:
         return checkbox.getLabel();

      case kPropState:
         // The state is boxed as a Boolean to match the PropInfoBoolean entry registered for this
         // id.
         return new Boolean(checkbox.getState());
      }

      return super.GetProperty(propId);
   }

   public void SetProperty(int propId, Object value) throws SkipPaintException
   {
      Checkbox checkbox = (Checkbox)m_Component;

      switch(propId)
      {
      case -14:
         checkbox.setLabel((String) value);
         break;

      case kPropState:
         // The Boolean is auto-unboxed, so a null value throws a NullPointerException instead of
         // being skipped.
         checkbox.setState((Boolean) value);
         break;

      default:
         super.SetProperty(propId, value);
         break;
      }
   }

   public Vector GetPropertyList()
   {
      Vector vProps = super.GetPropertyList();
      vProps.addElement(new PropInfoString("label", "label", -14, false, "Checkbox"));
      // New checkboxes are listed as unchecked by default.
      vProps.addElement(new PropInfoBoolean("state", "state", kPropState, false, false));

      return vProps;
   }

// Group for new checkboxes, or null
   CheckboxGroup group;
}
