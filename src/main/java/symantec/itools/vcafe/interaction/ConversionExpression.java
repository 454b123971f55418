package symantec.itools.vcafe.interaction;

import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;

import java.io.Serializable;
import java.util.Hashtable;

import symantec.itools.vcafe.visual.Conversion;

/** Represents a conversion used as a delegate.
 */
public class ConversionExpression extends Expression implements Cloneable,
                                                            Serializable {

  /** identifies Java version of class */
  static final long serialVersionUID = -1683476161001675787L;

  // state
  private Conversion conversion; // the actual conversion


  /** Creates a new instance of ConversionExpression.
   */
  public ConversionExpression() {
    super(14);
  } // ConversionExpression()

  public ConversionExpression(Conversion conversion) {
    super(14);
    this.setConversion(conversion);
  }

  /** Returns the conversion of the ConversionExpression.
   * @return Conversion the conversion for the expression.
   */
  public Conversion getConversion() {
    return this.conversion;
  } // getConversion()

  /** Returns all the possible conversions that take a source of
   * the argument's type and produce a new object of the type
   * corresponding to the expected type of the ConversionExpression's target.
   * @return Conversion[]
   */
  public Conversion[] getPossibleConversions() {
    Expression arg = this.getArg(0);
    // A missing argument or target is treated as AnyType on that side.
    DTClass argClass = (arg==null) ? DTClass.AnyType : arg.getType();
    Expression e = this.getTarget();
    DTClass ofType = e==null ? DTClass.AnyType
                             : e.getArgType(this.getTargetArgNum());
    // Returns every candidate; preselect takes only the single result of findConversion.
    return this.getProject().getConversionTable().getConversions(
                                        argClass,ofType);
  } // getPossibleConversions()

  /** Attempts to preselect a conversion from the argument's type to the
   * type expected by the target, unless the current conversion already
   * does so.
   */
  public void preselect() {
    Expression arg = this.getArg(0);
    DTClass argClass = (arg==null) ? DTClass.AnyType : arg.getType();
    Expression e = this.getTarget();
    DTClass ofType = e==null ? DTClass.AnyType
                             : e.getArgType(this.getTargetArgNum());
    // The current conversion is kept while it still converts from the argument's type to the type
    // the target expects; otherwise a new one is looked up.
    if (this.conversion==null ||
        !this.conversion.converts(argClass,ofType)) {
      this.conversion = this.getProject().getConversionTable().
                                                   findConversion(
                                                      argClass,ofType);
      // If no conversion is found, the conversion becomes null but the types keep their old
      // values, unlike setConversion(null), which resets both to AnyType.
      if (this.conversion!=null) {
        this.setType(this.conversion.getToType());
        this.setArgType(this.conversion.getFromType());
      }
    }
  } // preselect()

  /** Sets the conversion associated with the ConversionExpression and
   * updates the types from it.  A null conversion sets both types to
   * AnyType.
   * @param conversion Conversion the new conversion.
   */
  public void setConversion(Conversion conversion) {
    if (conversion==null) {
      this.setType(DTClass.AnyType);
      this.setArgType(DTClass.AnyType);
    } else {
      this.setType(conversion.getToType());
      this.setArgType(conversion.getFromType());
    }
    this.conversion = conversion;
  } // setConversion()

  /** Sets the default dimensions for the expression.
   */
  public void setDefaultDimensions() {
    this.width = 250;
    this.height = 61;
  } // setDefaultDimensions()

  /** Validates the conversion.  The following is checked:
   * <ul>
   * <li>Conversion value exists.
   * </ul>
   * If any of these conditions fail, the expression is marked as
   * invalid and contains information about the error(s).
   * @return <code>true</code> if valid, else <code>false</code>.
   */
  public boolean validate(Hashtable cachedValues) {
    super.validate(cachedValues);
    // Only a missing conversion is reported here.
    if (this.conversion==null) {
      this.valid = false;
      this.stop = true;
      this.appendErrorString("NoConversion");
    }
    return this.valid;
  } // validate()

} // class ConversionExpression
