package symantec.itools.vcafe.interaction;

import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTMethod;

import java.io.Serializable;
import java.util.Hashtable;

import symantec.itools.vcafe.inteditor.EditorWizardCommon;
import symantec.itools.vcafe.visual.PVisualObject;
import symantec.itools.vcafe.visual.SVisualEvent;

/** Represents an Event that is used as an expression in an interaction.
 */
public class EventExpression extends Expression implements Cloneable,
                                                    Serializable {

  /** identifies Java version of class */
  static final long serialVersionUID = -959720906501660633L;

  // state
  private DTMethod method; // the method that represents the Event

  /** Creates a new instance of EventExpression.
   */
  public EventExpression() {
    super(23);
  } // EventExpression()

  public EventExpression(DTMethod method) {
    super(23);
    this.setMethod(method);
  }

  /** Returns true if this object represents the same expression as the supplied
   * object.
   * @param o Object to compare against.
   * @return boolean true is they are equivalent.
   */
  public boolean equivalentTo(Object o) {
    if (o==null || !(o instanceof EventExpression)) return false;
    EventExpression ee = (EventExpression)o;
    // Two expressions with no method are equivalent; otherwise DTMethod.equals decides.
    if (this.method==null && ee.getMethod()==null) return true;
    if (this.method!=null && this.method.equals(ee.method)) {
      return true;
    } else {
      return false;
    }
  } // equivalentTo()

  /** Gets the method that this expression represents.
   * @return DTMethod the method.
   */
  public DTMethod getMethod() {
    return this.method;
  } // getMethod()

  /** Gets the information filled in by the user.
   * @return String information.
   */
  public String getTextRepresentation() {
    StringBuffer sb = new StringBuffer();
    sb.append("event.");
    sb.append(this.getMethodTextRepresentation(this.method,"unspecified"));
    return sb.toString();
  } // getTextRepresentation()

  /** Attempts to preselect the best data method of the trigger's event,
   * given the type expected by the target.  Does nothing if a method is
   * already set.
   */
  public void preselect() {
    // A method that is already set is never replaced.
    if (this.method==null) {
      Trigger t = this.getInteraction().getTrigger();
      SVisualEvent ev = t.getEvent();
      if (ev==null) return;
      String evType = ev.getEventType();
      if (evType==null) return;
      DTClass triggerClass = DTClass.findClass(this.getProject(),evType);
      if (triggerClass==null) return;
      DTMethod methArray[] = EditorWizardCommon.getDataMethods(
                                                   triggerClass,
                                                   (PVisualObject)t.
                                                   getVisualObject().
                                                      getRootObject());
      int numMeths = methArray==null ? 0 : methArray.length;
      if (numMeths==0) return; // none
      int selectedMeth = -1;
      DTClass argType = this.getTargetArgType();
      boolean firstChance = true;

      this.getProject();
      for (int i=0; i<numMeths; i++) {
        // Fake (newly created) methods may not have valid return types
        // yet -- if not, don't use them
        DTClass retType = methArray[i].getReturnType();
        if (retType==null) continue;
        // An assignable return type, or a target that accepts any type, wins outright and ends the
        // scan.
        if (argType==DTClass.AnyType || argType.isAssignable(retType)) {
          // found best possible guy, bag early
          selectedMeth = i;
          break;
        }
        // else not the best, but see if it can be converted...
        if (firstChance &&
            this.getProject().getConversionTable().findConversion(retType,
                                                                  argType)!=null) {
          // converts, this is my first choice so far
          firstChance = false;
          // Only the first convertible method is kept as a fallback; a later assignable one still
          // replaces it.
          selectedMeth = i;
        }
      }
      // If still none-found, just default to the first guy
      if (selectedMeth==-1) selectedMeth = 0;
      // If nothing matched or converted, index 0 is used; numMeths is above zero here, so it
      // exists.
      this.setMethod(methArray[selectedMeth]);
    }
  } // preselect()

  /** Sets the default dimensions for the expression.
   */
  public void setDefaultDimensions() {
    this.width = 200;
    this.height = 61;
  } // setDefaultDimensions()

  /** Sets the method associated with the EventExpression and updates the
   * types from it.
   * @param method DTMethod the new method.
   */
  public void setMethod(DTMethod method) {
    if (method==null) {
      this.setType(DTClass.AnyType);
      // With no method, the result is AnyType and the argument is void.
      this.setArgType(DTClass.VoidType);
    } else {
      this.setType(method.getType());
      this.setArgTypes(method.getParameterTypes());
    }
    this.method = method;
  } // setMethod()

  /** Validates the EventExpression.  The following items are checked:
   * <ul>
   * <li>Method exists and is valid.
   * <li>trigger exists, is valid and its event class still has the method.
   * </ul>
   * If any of these checks fail, the expression is marked as
   * invalid and contains information about the error(s).
   * @return true if valid, else false.
   */
  public boolean validate(Hashtable cachedValues) {
    super.validate(cachedValues);
    if (this.method==null || !this.method.validate()) {
      this.valid = false;
      this.stop = true;
      this.appendErrorString("BadMethod");
    } else {
      Trigger t = this.getInteraction().getTrigger();
      SVisualEvent ev;
      String evType;
      DTClass c;
      // A bad trigger marks the expression invalid but, unlike the other failures, does not set
      // stop.
      if (t==null || !t.valid ||
          (ev=t.getEvent())==null ||
          (evType=ev.getEventType())==null ||
          (c=DTClass.findClass(this.getProject(),evType))==null) {
        this.valid = false;
        this.appendErrorString("BadTrigger");
      } else {
        // check the method to make sure it is still on the class
        // If something has changed, the method may NOT be in the class anymore!
        DTMethod foundMethod =
          c.getMethod(this.method.getName(),this.method.getParameterTypes());
        // The lookup uses name and parameter types, so a method with the same signature that is
        // not equal to the stored one still fails.
        if (foundMethod == null || !foundMethod.equals(this.method)) {
          this.valid = false;
          this.stop = true;
          this.appendErrorString("MethodNotTrigger");
        }
      }
    }
    return this.valid;
  } // validate()

} // class EventExpression
