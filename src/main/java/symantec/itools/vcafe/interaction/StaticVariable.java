/*
 * Expression reading a static field, typed from the field by setVariable and checked by validate
 * for a present, valid field.
 */
package symantec.itools.vcafe.interaction;

import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTField;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Interaction Static Class Field Object
 */
public class StaticVariable extends Expression implements Cloneable, 
													Serializable {
	protected DTField  field;

	public StaticVariable(DTField field) {
		super(21);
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
	 * Argument and result types both follow the field's type, or become AnyType for a null field;
	 * the field is stored after the types, then a change is signaled.
	 */
	public void setVariable(DTField field) {
		DTClass  t;

		t = field == null ? DTClass.AnyType : field.getType();
		setArgType(t);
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
