package symantec.itools.vcafe.interaction;

import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTField;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Hashtable;

import symantec.itools.vcafe.inteditor.EditorWizardCommon;
import symantec.itools.vcafe.visual.PVisualObject;

/**
 * A Variable refers to a variable of a visual object.
**/
public class Variable extends Expression implements Cloneable, Serializable {

    /**
     * Fixed so that serialized interactions stay readable as long as the serialized form is
     * unchanged.
     */
    static final long serialVersionUID = 2312026270009518845L;

    // The visual object from which we want a state variable.
    // This vo is NOT always the trigger visual object.
    // It could be the trigger or an interaction target.
    // Its value may be null.

    private transient PVisualObject vo;

    // The state variable in the visual object vo (may be null).

    private DTField field;


    /**
    * Constructs a variable expression using the designated variable in the designated
    * visual object.
    * @param vo the variable's visual object (may be null, and need not be trigger)
    * @param field the variable (may be null)
    * @param isAction the designated interaction's action flag
    **/

    public Variable(PVisualObject vo, DTField field, boolean isAction ) {
        super(11);
        setIsAction(isAction);
        setVariable(vo, field);
    }

    /**
     * Answers the variable of a variable expression.
     * @return variable
     **/

    public DTField getField() {
        return field;
    }

    /**
    * Returns the variables that this expression can use.
    **/

    public DTField[] getVariables() {
    	DTField dt[] = new DTField[0];
        if (vo == null)
            return dt;

        // Variables are looked up against the trigger's root object. Without a trigger, the result
        // is an empty array.
        PVisualObject trigger = getTriggerObject ();
        if (trigger == null)
        	return dt;
        return EditorWizardCommon.getVariables(vo, (PVisualObject) trigger.getRootObject(), isData());
    }

    /**
     * Answers the visual object within a variable expression.
     * @return visual object
     **/

    public PVisualObject getVisualObject() {
        return vo;
    }

    /**
    * Tries to pre-select a default variable that matches the expression
    * type in either direction.
    **/

    public void preselect() {
        // If no object on which to operate, try trigger.
        if (vo == null) {
            // With no object chosen, the trigger's own visual object is used.
            vo = getInteraction().getTrigger().getVisualObject();
            if (vo == null)
                return;
            // This clears field, so the field check below never returns early here.
            setVariable(vo, null);
        }

        if (field != null)
            return;
        DTField vars[] = getVariables();
        int sz = vars.length;
        if (sz == 0)
            return;

        // Try to find a variable that matches the target type.
        int selectedIndex = -1;
        DTClass targetType = getTargetArgType();
        // Stays 1 until the first convertible variable is found, so later convertible ones never
        // replace it.
        int targetIndex = 1;
        vo.getVisualProject();
        for (int i = 0; i < sz; i++) {
            DTClass type = vars[i].getType();

            // Expressions that are not data take the first variable, whatever its type.
            if (!isData()) {
                selectedIndex = i;
                break;
            }

            if (type != null) {
                // An assignable match ends the search at once. A merely convertible match is only
                // remembered, so a later assignable variable still wins.
                if (targetType == DTClass.AnyType ||
                    targetType.isAssignable(type)) {
                    selectedIndex = i;
                    break;
                }
                else if(targetIndex == 1 &&
                    getProject().getConversionTable().findConversion(type, targetType) != null){
                    // Remember only the first convertible variable.
                    targetIndex = 0;
                    selectedIndex = i;
                }
            }
        }

        // If no match whatsoever, pick the first variable anyway.

        if (selectedIndex == -1)
            selectedIndex = 0;
        setVariable(vo, vars[selectedIndex]);
    }

    /**
     * Reads this object.
    **/

    private void readObject(ObjectInputStream ois)
        throws IOException, ClassNotFoundException
    {
        // Must mirror writeObject's order. The visual object is transient, so it is restored
        // separately after the default fields.
        ois.defaultReadObject();
        vo = InteractionUtils.readVO(ois);
    }

    /**
    * Replaces a visual object by another possibly anonymous one.
    * @param obj object to be replaced
    * @param newObj replacement object
    **/

    public void replaceObject(PVisualObject obj, PVisualObject newObj) {
        // Compared by identity. The field is cleared because it belonged to the old object.
        if (vo == obj)
            setVariable(newObj, null);
    }

    /**
    * Sets the variable's visual object and variable.
    * You should call <code>preselect</code> to set a default variable if none is given.
    * @param vo the visual object
    * @param field the variable (may be null)
    **/

    public void setVariable(PVisualObject vo, DTField field) {
        // Both types are reset on every call so that the type of a previous field does not linger.
        boolean isAction = isAction();

        // Type and arg. type are also variable.
        setType(isAction ? DTClass.VoidType : DTClass.AnyType);
        setArgType(isAction ? DTClass.AnyType : DTClass.VoidType);
        setIsAction(isAction);

        // Set argument type or type
        if (field != null) {
	        DTClass type = field.getType();
	        // A field with no known type is treated as AnyType.
	        if (type == null) {
	        	type = DTClass.AnyType; // INTERACTION: what to do if field.getType is null.
	        	                        // If a method needs to return a value and
	        	                        // field.getType returns null, should the result
	        	                        // be AnyType or VoidType?
	        }
	        // For an action the field receives the argument; otherwise it supplies the
	        // expression's value type.
	        if (isAction)
	            setArgType(type);
	        else
	            setType(type);
        }

        this.vo = vo;
        this.field = field;
        setChanged();
    }

    /**
    * Sets the visual object on which this object's variable field will be altered.
    * Clears the variable whenever the visual object changes.
    * @param vo the visual object (may be <code>null</code>)
    **/

    public void setVisualObject(PVisualObject vo) {
        // Variable information in a variable expression is dependent on visual object.
        if (this.vo != vo)
            setVariable(vo, null);
    }

    /**
     * Validates this expression.
     * It is valid if it has a valid visual object and field.
     * @see #isValid
     **/

    public boolean validate(Hashtable ht) {
        super.validate(ht);
        // The do/while(false) lets break skip the remaining checks, so only the first error is
        // recorded. The visual object is checked before the field.
        do {
            if (vo == null || !vo.isValid()) {
                valid = false;
                stop = true;
                appendErrorString("BadVO");
                break;
            }

            if (field == null || !field.validate()) {
                valid = false;
                stop = true;
                appendErrorString("BadVariable");
                break;
            }
        } while (false);
        return valid;
    }

    /**
     * Writes this object.
    **/

    private void writeObject(ObjectOutputStream oos)
        throws IOException, ClassNotFoundException
    {
        // Written in the same order readObject reads it: default fields first, then the transient
        // visual object.
        oos.defaultWriteObject();
        InteractionUtils.writeVO(oos, vo);
    }

}
