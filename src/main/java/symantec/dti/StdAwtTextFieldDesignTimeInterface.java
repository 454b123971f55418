/*
 * Adds an echo character and a column count to the shared text component properties for a
 * java.awt.TextField, plus an Action event whose argument is the field's text. The echo character
 * is applied to the TextField directly. The column count is only stored in m_nCols and read back
 * from there, and CreateComponent always builds the field with 0 columns. The code template fills
 * the columns, editability and echo character slots.
 */
package symantec.dti;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.TextField;
import java.util.Vector;

public class StdAwtTextFieldDesignTimeInterface extends StdAwtTextComponentDesignTimeInterface
{
  /**
   * kPropLast is 1, so these ids are 2 and 3, the same numbers the text area adapter uses for its
   * own properties.
   */
  public static final int kPropEchoChar  = kPropLast + 1;
  public static final int kPropNumCols   = kPropEchoChar + 1;

   // Project Details
   private int m_nCols;

  public Component CreateComponent(String title, Container container, Point pos, Dimension size, int id, String projectPlatform)
  {
    m_Component = new TextField(title, 0);
    return super.CreateComponent(title, container, pos, size, id, projectPlatform);
  }

  public String GetCodeTemplate()
  {
     String TODO = "";

     TODO = "%Control% = new TextField(%Title%, %cols%);\n" +
     "%Control%.reshape(%x%, %y%, %cx%, %cy%);\n" +
     "%Control%.setForeground(%FgColor%);\n" +
     "%Control%.setBackground(%BkColor%);\n" +
     "%Control%.setEditable(%editable%);\n" +
     "%Control%.setEchoCharacter(%echochar%);\n";

     return TODO;
  }

  public Vector GetEventList()
  {
     Vector vEvs = super.GetEventList();

     EventParamInfo arguments[] = new EventParamInfo [] {
         new EventParamInfo("java.awt.Event", null, "evt", false),
         new EventParamInfo("java.lang.String", "arg", "text", true)};
     vEvs.addElement(new EventInfo("Action", null, "Event.ACTION_EVENT", arguments));

     return vEvs;
  }

  public Object GetProperty(int propId)
  {
    TextField textField = (TextField)m_Component;

    switch(propId)
    {
    case kPropEchoChar:
       return new Character(textField.getEchoChar());

    case kPropNumCols:
       return new Integer(m_nCols);
    }

    return super.GetProperty(propId);
  }

  public void SetProperty(int propId, Object value) throws SkipPaintException
  {
    TextField textField = (TextField)m_Component;

    switch(propId)
    {
    case kPropEchoChar:
       // An echo character of 0 means the text is shown as typed, which is the default listed in
       // GetPropertyList.
       textField.setEchoCharacter(((Character)value).charValue());
       break;

    case kPropNumCols:
       m_nCols = ((Integer)value).intValue();
       break;

    default:
       super.SetProperty(propId, value);
       break;
    }
  }

  public Vector GetPropertyList()
  {
    Vector v = (Vector) super.GetPropertyList();

    v.addElement(new PropInfoCharacter("Echo character", "echochar", kPropEchoChar, false, ((char)0)));
    v.addElement(new PropInfoInteger("Number of columns", "cols", kPropNumCols, false,
                                     0));
    return v;
  }
}
