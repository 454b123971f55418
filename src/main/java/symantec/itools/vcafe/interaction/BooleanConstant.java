package symantec.itools.vcafe.interaction;

import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;

/** Boolean constants. */

public class BooleanConstant extends Expression implements Cloneable, java.io.Serializable
{
  private BooleanConstant()
  {
    // Leaves the value false and sets no type.
    super(6);
  }

  /** Construct a constant with the given value.
   * @param v value of constant */

  public BooleanConstant(final boolean v)
  {
    super(6);

    setValue(v);
  }

  /** Get value of constant.
   * @return value of constant */

  public boolean getValue()
  {
    return value;
  }

  /** Set value of constant.
   * @param vin new value of constant */

  public void setValue(final boolean vin)
  {
    value = vin;

    // Every call sets the type and calls setChanged, even when the value is unchanged.
    setType(DTClass.BooleanType);
    setChanged();
  }

  private boolean value;
}
