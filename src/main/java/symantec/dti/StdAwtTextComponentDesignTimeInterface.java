/*
 * Abstract base for the text field and text area adapters, holding the properties they share: the
 * text as id -14 and editability as kPropIsEditable. It defines no CreateComponent. Each subclass
 * must therefore store its TextComponent in m_Component first, because both the getter and the
 * setter cast it.
 */
package symantec.dti;

import java.awt.TextComponent;
import java.util.Vector;

abstract public class StdAwtTextComponentDesignTimeInterface extends DefaultAwtComponentDesignTimeInterface
{
public static final int kPropIsEditable = 1;
/**
 * Subclasses number their own ids from kPropLast + 1 so they never clash with the ones here.
 */
public static final int kPropLast       = kPropIsEditable;

  /*************************************************************************************
   CONSTRUCTOR
  **************************************************************************************/
  StdAwtTextComponentDesignTimeInterface()
  {
     super(null, "java.awt.TextComponent");
  }

  // Base Class Methods
  public Object GetProperty(int propId)
  {
    TextComponent textComponent = (TextComponent)m_Component;

    switch(propId)
    {
    case -14:
       return textComponent.getText();

    case kPropIsEditable:
       return new Boolean(textComponent.isEditable());
    }
    return super.GetProperty(propId);
  }

  public void SetProperty(int propId, Object value) throws SkipPaintException
  {
    TextComponent textComponent = (TextComponent)m_Component;

    switch(propId)
    {
    case -14:
       textComponent.setText((String)value);
       break;

    case kPropIsEditable:
       // A null value throws a NullPointerException on auto-unboxing.
       textComponent.setEditable((Boolean) value);
       break;

    default:
       super.SetProperty(propId, value);
       break;
    }
  }

  public Vector GetPropertyList()
  {
    Vector v = (Vector) super.GetPropertyList();
    v.addElement(new PropInfoString("Text", "text", -14, false, "Text Component"));
    // Components are listed as editable by default.
    v.addElement(new PropInfoBoolean("Is editable", "editable", kPropIsEditable, false, true));

    return v;
  }
}
