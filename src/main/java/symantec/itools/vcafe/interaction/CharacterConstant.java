package symantec.itools.vcafe.interaction;

import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;

/** Character constants. */

public class CharacterConstant extends Expression implements Cloneable, java.io.Serializable
{
  private CharacterConstant()
  {
    super(7);
  }

  /** Construct a constant with the given value.
   * @param v value of constant */

  public CharacterConstant(final char v)
  {
    super(7);

    setValue(v);
  }

  /** Get value of constant.
   * @return value of constant */

  public char getValue()
  {
    return value;
  }

  /** Set value of constant.
   * @param vin new value of constant */

  public void setValue(final char vin)
  {
    value = vin;

    // Every call sets the type and calls setChanged, even when the value is unchanged.
    setType(DTClass.CharacterType);
    setChanged();
  }

  private char value;
}
