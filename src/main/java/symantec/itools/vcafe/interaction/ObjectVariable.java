/*
 * Models an expression that reads a field of an object, with two argument slots. setVariable types
 * slot 1 and the result from the field, setArg retypes slot 0 from whatever expression is placed
 * there, and validate adds a check that a field is present and validates.
 */
package symantec.itools.vcafe.interaction;

import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTField;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Interaction Model Object Field Object
 */
public class ObjectVariable extends Expression implements Cloneable, 
													Serializable {
	protected DTField  field;
	/**
	 * Both slots start as AnyType so they accept any expression until a target or field narrows
	 * them.
	 */
	private ObjectVariable() {
		super(22);
		DTClass objexpr[] = new DTClass[2];
		objexpr[0] = objexpr[1] = DTClass.AnyType;
		setArgTypes(objexpr);
		setType(DTClass.AnyType);
	}

	public ObjectVariable(DTField field) {
		this();
		setVariable(field);
	}

	public DTField getField() { return field; }
	
	public String getName() {
		if (field == null)
			return "";
		else
			return field.getName();
	}
	
	/**
	 * Only slot 0 is retyped, and only for a non-null argument; other slots keep the types
	 * setVariable gave them.
	 */
	public void setArg(int n,Expression arg) {
		if (n == 0) {
			if (arg != null) {
				setArgType(0,arg.getType());
			}
		}
		super.setArg(n,arg);
	}
	
	
	public void setVariable(DTField field) {
		DTClass  t;

		t = field == null ? DTClass.AnyType : field.getType();
		setArgType(1,t);
		setType(t);
		this.field = field;
		setChanged();
	}

	public boolean validate(Hashtable visited) {
		super.validate(visited);
		if (field == null || !field.validate()) {
			valid = false;
		}
		return valid;
	}
}
