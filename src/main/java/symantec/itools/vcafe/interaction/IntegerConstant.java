package symantec.itools.vcafe.interaction;

import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;

import java.util.Hashtable;

/** Integer constants. */

public class IntegerConstant extends Expression implements Cloneable, java.io.Serializable
{
  /**
   * Leaves value at 0 and str null, so a later validate() fails to parse str and marks the
   * constant invalid.
   */
  private IntegerConstant()
  {
    super(4);
  }

  /** Construct a constant with the given value.
   * @param v value of constant */

  public IntegerConstant(final long v)
  {
    super(4);

    setValue(v);
  }

  /** Construct a constant with the given value.
   * @param v value of constant */

  public IntegerConstant(final String v)
  {
    super(4);

    setValue(v);
  }

  /** Get Java string representation of the constant.
   * @return Java string representation of the constant. e.g. "29" */

  public String getString()
  {
    return str;
  }

  /** Get value of constant.
   * @return value of constant */

  public long getValue()
  {
    return value;
  }

  private void setType()
  {
    if (value >= Byte.MIN_VALUE && value <= Byte.MAX_VALUE)
      setType(DTClass.ByteType);
    else
      if (value >= Short.MIN_VALUE && value <= Short.MAX_VALUE)
        setType(DTClass.ShortType);

    if (value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE)
      setType(DTClass.IntegerType);
    else
      setType(DTClass.LongType);
  }

  /** Set value of constant.
   * @param vin new value of constant */

  public void setValue(final long vin)
  {
    value = vin;
    str = Long.toString(value);

    setType();
    setChanged();
  }

  /** Set value of constant.
   * @param vin new value of constant
   * @return true if the numeric value of the constant was set; false otherwise */

  public boolean setValue(final String vin)
  {
    // The text is stored before parsing so that validate() can re-parse it later, even when the
    // text is not a number.
    str = vin;

    try
    {
      // Any text that Long.valueOf rejects (null, empty or non-numeric) ends in the catch block.
      value = Long.valueOf(str).longValue();

      // If no "L" suffix, declare value to be integer if possible.

      if (str.indexOf('l', 0) >= 0 || str.indexOf('L', 0) >= 0)
        setType(DTClass.LongType);
      else
        setType();

      setChanged();
      return true;
    }
    catch (final NumberFormatException npe)
    {
      // A failed parse leaves the raw text in str, resets the value to 0 with type long, returns
      // false and does not mark the constant changed.
      value = 0L;
      setType(DTClass.LongType);
    }

    return false;
  }

  /** Check the constant's validity. The constant is valid if setValue (above) returns true.
   * @param vars Available variables; passed on to the superclass check.
   * @return true if the constant is valid */

  public boolean validate(final Hashtable vars)
  {
    // This step only ever clears valid; any earlier setting of valid comes from the superclass
    // check.
    super.validate(vars);

    // Re-parsing also refreshes value and type from str.
    if (!setValue(str))
      valid = false;

    return valid;
  }

  private long value;
  private String str;
}
