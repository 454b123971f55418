/*
 * Adds row and column counts, ids kPropLast+1 and kPropLast+2, to the shared text component
 * properties for a java.awt.TextArea. The counts are kept only in m_nRows and m_nCols: SetProperty
 * stores them and GetProperty returns them. They are never passed to the TextArea, which
 * CreateComponent builds with 0 rows and 0 columns. Text and editability come from the superclass.
 */
package symantec.dti;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.TextArea;
import java.util.Vector;

/**
 * With no constructor declared, the implicit one calls the superclass constructor, so the
 * component class recorded is java.awt.TextComponent.
 */
public class StdAwtTextAreaDesignTimeInterface extends StdAwtTextComponentDesignTimeInterface
{
  /**
   * kPropLast is 1 in the superclass, so these ids are 2 and 3.
   */
  public static final int kPropNumCols = kPropLast + 1;
  public static final int kPropNumRows = kPropNumCols + 1;

   // Project Details
   private int m_nRows;
   private int m_nCols;


  public Component CreateComponent(String title, Container container, Point pos, Dimension size, int id, String projectPlatform)
  {
    m_Component = new TextArea(title, 0, 0);
    return super.CreateComponent(title, container, pos, size, id, projectPlatform);
  }

  public String GetCodeTemplate()
  {
    String TODO = "";

    TODO = "%Control% = new TextArea(%Title%, %rows%, %cols%);\n" +
    "%Control%.reshape(%x%, %y%, %cx%, %cy%);\n" +
    "%Control%.setForeground(%FgColor%);\n" +
    "%Control%.setBackground(%BkColor%);\n" +
    "%Control%.setEditable(%editable%);\n";

    return TODO;
  }

  public Object GetProperty(int propId)
  {
    switch(propId)
    {
     case kPropNumCols:
        return new Integer(m_nCols);

     case kPropNumRows:
        return new Integer(m_nRows);
    }

    return super.GetProperty(propId);
  }

  public void SetProperty(int propId, Object value) throws SkipPaintException
  {
    switch(propId)
    {
     case kPropNumCols:
        m_nCols = ((Integer)value).intValue();
        break;

     case kPropNumRows:
        m_nRows = ((Integer)value).intValue();
        break;

    default:
        super.SetProperty(propId, value);
        break;
    }
  }

  public Vector GetPropertyList()
  {
    Vector v = (Vector) super.GetPropertyList();

    v.addElement(new PropInfoInteger("Number of columns", "cols", kPropNumCols, false,
                                     0));
    v.addElement(new PropInfoInteger("Number of rows", "rows", kPropNumRows, false,
                                     0));
    return v;
  }
}
