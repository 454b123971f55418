/*
 * Adapts a java.awt.Label for design time, with its text as property -14 and its alignment as
 * kPropAlignment. Alignment is read back as the name of the matching Label constant, LEFT, RIGHT
 * or CENTER, which fits the Label.%Alignment% slot of the code template. It is written, however,
 * as an Integer constant value.
 */
package symantec.dti;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.Point;
import java.util.Vector;

public class StdAwtLabelDesignTimeInterface extends DefaultAwtComponentDesignTimeInterface
{
  public static final int kPropAlignment = 1;

  // Constructor
  StdAwtLabelDesignTimeInterface()
  {
     super(null, "java.awt.Label");
  }

  // DesignTimeInterface methods
  public Component CreateComponent(String title, Container container, Point pos,
                                   Dimension size, int id, String projectPlatform)
  {
    m_Component = new Label(title);
    return super.CreateComponent(title, container, pos, size, id, projectPlatform);
  }

  // ComponentDesignTimeInterface Methods

   public String GetCodeTemplate()
   {
      String TODO = "";

      TODO = "%Control% = new Label(%Title%);\n" +
      "%Control%.reshape(%x%, %y%, %cx%, %cy%);\n" +
      "%Control%.setForeground(%FgColor%);\n" +
      "%Control%.setBackground(%BkColor%);\n" +
      "%Control%.setAlignment(Label.%Alignment%);\n";

      return TODO;
   }

   public Object GetProperty(int propId)
   {
      Label label = (Label)m_Component;

      switch (propId) {
      case kPropAlignment:
         // Label.LEFT, CENTER and RIGHT are 0, 1 and 2, so an alignment of 1 reads back as
         // "CENTER"; any other value returns null.
         if (label.getAlignment() == Label.LEFT)
         {
            return "LEFT";
         }
         else if (label.getAlignment() == Label.RIGHT)
         {
            return "RIGHT";
         }
         else if (label.getAlignment() == Label.CENTER)
         {
            return "CENTER";
         }
         else // should never get here
         {
            return null;
         }

      case -14:
         return label.getText();
      }

      return super.GetProperty(propId);
   }

   public void SetProperty(int propId, Object value) throws SkipPaintException
   {
      Label label = (Label)m_Component;

      switch (propId) {
      case -14:
         label.setText((String)value);
         break;

      case kPropAlignment:
         // Label.setAlignment throws IllegalArgumentException for values other than 0, 1 or 2, and
         // it is not caught here.
         label.setAlignment(((Integer) value).intValue());
         break;

      default:
         super.SetProperty(propId, value);
         break;
      }
   }

   public Vector GetPropertyList()
   {
      Vector vProps = super.GetPropertyList();
      vProps.addElement(new PropInfoString("text", "text", -14, false, ""));
      // The default of 0 is Label.LEFT.
      vProps.addElement(new PropInfoInteger("alignment", "alignment", kPropAlignment, false, 0));

      return vProps;
   }
}
