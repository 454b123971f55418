/*
 * Adapts a java.awt.Scrollbar for design time, exposing orientation, minimum, maximum, unit and
 * block increments, visible amount and value as ids 1 to 7. The orientation chosen in the
 * constructor is kept in a field and used only when CreateComponent builds the Scrollbar. Later
 * changes go straight to the component through ChangeOrientation. The other getters and setters
 * each map one id to one Scrollbar accessor, boxing or unboxing Integer values. Unknown ids fall
 * through to the superclass.
 */
package symantec.dti;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Scrollbar;
import java.util.Vector;

public class StdAwtScrollbarDesignTimeInterface extends DefaultAwtComponentDesignTimeInterface
{
  /**
   * The ids are chained so each is one more than the previous, giving 1 through 7.
   */
  public static final int kPropOrientation = 1;
  public static final int kPropMinVal      = kPropOrientation + 1;
  public static final int kPropMaxVal      = kPropMinVal + 1;
  public static final int kPropLineInc     = kPropMaxVal + 1;
  public static final int kPropPageInc     = kPropLineInc + 1;
  public static final int kPropVisible     = kPropPageInc + 1;
  public static final int kPropValue       = kPropVisible + 1;

  /**
   * Stays VERTICAL when the no-argument constructor is used.
   */
  private int orientation = Scrollbar.VERTICAL;

  /****************************************************************************
  CONSTRUCTOR
  ****************************************************************************/
  public StdAwtScrollbarDesignTimeInterface()
  {
     super(null, "java.awt.Scrollbar");
  }

  public StdAwtScrollbarDesignTimeInterface(int orient)
  {
     super(null, "java.awt.Scrollbar");
     orientation = orient;
  }

  // Private methods
  private void ChangeOrientation(int newOrient)
  {
    ((Scrollbar)m_Component).setOrientation(newOrient);
  }

  // DesignTimeInterface methods
  public Component CreateComponent(String title, Container container, Point pos,
                                   Dimension size, int id, String projectPlatform)
  {
    m_Component = new Scrollbar(orientation);
    return super.CreateComponent(title, container, pos, size, id, projectPlatform);
  }

  public String GetCodeTemplate()
  {
    String TODO = "";

    return TODO;
  }

  public Object GetProperty(int propId)
  {
    Scrollbar scrollbar = (Scrollbar)m_Component;

    switch (propId)
    {
    case kPropOrientation:
      // Orientation reads back as the text "HORIZONTAL" or "VERTICAL", although SetProperty takes
      // an Integer; any other value returns null.
      if (scrollbar.getOrientation() == Scrollbar.HORIZONTAL)
        return "HORIZONTAL";
      else if (scrollbar.getOrientation() == Scrollbar.VERTICAL)
        return "VERTICAL";
      else
      {
        String err = null;
        return err;
      }

    case kPropMinVal:
      return new Integer(scrollbar.getMinimum());

    case kPropMaxVal:
      return new Integer(scrollbar.getMaximum());

    case kPropLineInc:
      return new Integer(scrollbar.getUnitIncrement());

    case kPropPageInc:
      return new Integer(scrollbar.getBlockIncrement());

    case kPropVisible:
      return new Integer(scrollbar.getVisibleAmount());

    case kPropValue:
      return new Integer(scrollbar.getValue());
    }

   return super.GetProperty(propId);
  }

  public void SetProperty(int propId, Object value) throws SkipPaintException
  {
    Scrollbar scrollbar = (Scrollbar)m_Component;

    switch (propId)
    {
    case kPropOrientation:
      // Scrollbar.setOrientation accepts only HORIZONTAL (0) or VERTICAL (1) and throws
      // IllegalArgumentException otherwise. The orientation field is left unchanged.
      ChangeOrientation(((Integer) value).intValue());
      break;

    case kPropMinVal:
      // The AWT Scrollbar setters keep minimum, maximum, visible amount and value consistent with
      // each other, so changing one bound can move the others.
      scrollbar.setMinimum(((Integer)value).intValue());
      break;

    case kPropMaxVal:
      scrollbar.setMaximum(((Integer)value).intValue());
      break;

    case kPropLineInc:
      scrollbar.setUnitIncrement(((Integer)value).intValue());
      break;

    case kPropPageInc:
      scrollbar.setBlockIncrement(((Integer)value).intValue());
      break;

    case kPropVisible:
      scrollbar.setVisibleAmount(((Integer)value).intValue());
      break;

    case kPropValue:
      // The value is clamped to the range from minimum to maximum minus the visible amount. For
      // example, with minimum 0, maximum 100 and visible amount 10, setting 95 leaves the value at
      // 90.
      scrollbar.setValue(((Integer)value).intValue());
      break;

    default:
      super.SetProperty(propId, value);
      break;
    }
  }

  public Vector GetPropertyList()
  {
    Vector vProps = super.GetPropertyList();

    // The listed default of 0 is Scrollbar.HORIZONTAL, while a component made by the no-argument
    // constructor starts VERTICAL.
    vProps.addElement(new PropInfoInteger("orientation", "orientation", kPropOrientation, false, 0));
    vProps.addElement(new PropInfoInteger("Minimum value", "minimum", kPropMinVal, false, 0));
    vProps.addElement(new PropInfoInteger("Maximum value", "maximum", kPropMaxVal, false, 100));
    vProps.addElement(new PropInfoInteger("Line increment", "unitIncrement", kPropLineInc, false, 1));
    vProps.addElement(new PropInfoInteger("Page increment", "blockIncrement", kPropPageInc, false, 1));
    vProps.addElement(new PropInfoInteger("Visible portion", "visibleAmount", kPropVisible, false, 1));
    vProps.addElement(new PropInfoInteger("Value", "value", kPropValue, false, 1));

    return vProps;
  }
}
