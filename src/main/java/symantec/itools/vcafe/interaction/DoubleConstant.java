package symantec.itools.vcafe.interaction;

import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;

import java.io.Serializable;
import java.util.Hashtable;

/** Represents a double constant value in an interaction.
 */
public class DoubleConstant extends Expression implements Cloneable,
                                                          Serializable {

  // state
  private double value;      // the current value of the expression
  /**
   * The original text is kept because its d or D suffix decides the type, and validate parses it
   * again.
   */
  private String str;        // the text that was passed for
                             // the value

  private DoubleConstant() {
    super(5);
  } // DoubleConstant()

  // -----------------------------------------------------------------------
  public DoubleConstant(double d) {
    super(5);
    this.setValue(d);
  } // DoubleConstant()

  // -----------------------------------------------------------------------
  public DoubleConstant(String s) {
    super(5);
    this.setValue(s);
  } // DoubleConstant()

  // -----------------------------------------------------------------------
  /* Returns the text that was passed as the value.
   * @return String the text.
   */
  public String getString() {return this.str;} // getString()

  // -----------------------------------------------------------------------
  /** Returns the value associated with the expression.
   * @return double the value.
   */
  public double getValue() {return this.value;} // getValue()

  // ----------------------------------------------------------------------
  public boolean inFloatRange(double d) {
    // NaN fails both comparisons and the infinities fall outside, so all three are typed double.
    // For example, 3.5 gives float and 1e39 gives double.
    if (d>=-Float.MAX_VALUE && d<=Float.MAX_VALUE) return true;
    return false;
  } // inFloatRange()

  // -----------------------------------------------------------------------
  /**
    * Primitive version of setValue(String), taking a double.  The
    * text is set from the value.
    * @param d double the value.
    */
  public void setValue(double d) {
    this.value = d;
    // The text is rebuilt from the value so that a later validate parses a matching string.
    this.str = Double.toString(d);
    this.setType(this.inFloatRange(d)?DTClass.FloatType:DTClass.DoubleType);
    this.setChanged();
  } // setValue()

  // -----------------------------------------------------------------------
  /**
   * Checks the double value.
   * @param str the text used to create the value.
   * @return boolean true if valid, else false.
   */
  public boolean setValue(String str) {
    this.str = str;
    try {
      this.value = Double.valueOf(str);
      // A d or D forces double even inside float range: "1.5d" gives double, "1.5" gives float.
      if (str.indexOf('d',0)>=0 ||
          str.indexOf('D',0)>=0) { // contains a 'd' or 'D'
        this.setType(DTClass.DoubleType);
      } else {
        this.setType(inFloatRange(this.value)?DTClass.FloatType:
                                              DTClass.DoubleType);
      }
      this.setChanged();
      return true;
    } catch (NumberFormatException e) {
      // The bad text is kept, the value is reset to 0 and typed double, and setChanged is not
      // called.
      this.value = 0;
      this.setType(DTClass.DoubleType);
      return false;
    }
  } // setValue()

  // -----------------------------------------------------------------------
  /** Validates the object.  The value is parsed again to make sure it is still
   * valid.
   * @return <code>true</code> if valid, else <code>false</code>.
   */
  public boolean validate(Hashtable cachedValues) {
    super.validate(cachedValues);
    // Parsing again can also change the type as a side effect.
    if (!this.setValue(this.str)) {
      this.valid = false;
    }
    return this.valid;
  } // validate()

} // class DoubleConstant
