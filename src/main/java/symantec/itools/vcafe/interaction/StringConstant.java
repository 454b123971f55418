package symantec.itools.vcafe.interaction;

import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;

/** String constants. */

public class StringConstant extends Expression implements Cloneable, java.io.Serializable
{
  private StringConstant()
  {
    // Leaves the value null and sets no type.
    super(8);
  }

  /** Construct a constant with the given value.
   * @param v value of constant */

  public StringConstant(final String v)
  {
    super(8);

    setValue(v);
  }

  /** Get value of constant.
   * @return value of constant */

  public String getValue()
  {
    return value;
  }

  /** Set value of constant.
   * @param vin new value of constant */

  public void setValue(final String vin)
  {
    value = vin;

    // The type is looked up by class name on every call, and setChanged follows, whether or not
    // the value differs.
    setType(DTClass.findSystemClass("java.lang.String"));
    setChanged();
  }

  private String value;
}
