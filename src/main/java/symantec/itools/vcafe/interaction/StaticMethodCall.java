/*
 * Expression that calls a static method: setMethod copies the method's return type and parameter
 * types onto the expression, and validate adds a check that a method is present and validates.
 */
package symantec.itools.vcafe.interaction;

import com.lanretro.itools.vcafe.openapi.dtreflect.DTMethod;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Interaction Static Method Call Expression Object
 */
public class StaticMethodCall extends Expression 
								implements Cloneable, Serializable {
	protected DTMethod method;

	public StaticMethodCall() { super(18); }

	protected StaticMethodCall(int type,DTMethod method) {
		super(type);
		setMethod(method);
	}

	public StaticMethodCall(DTMethod method) {
		super(18);
		setMethod(method);
	}
	
	public DTMethod getMethod() { return method; }

	public String getTextRepresentation() {
		return getMethodTextRepresentation(method, "unspecified");
	}

	/**
	 * A null method keeps the previous types but still stores null and signals a change.
	 */
	public void setMethod(DTMethod method) {
		if (method != null) {
			setType(method.getReturnType());
			setArgTypes(method.getParameterTypes());
		}
		this.method = method;
		setChanged();
	}

	public boolean validate(Hashtable visited) {
		super.validate(visited);
		if (method == null || !method.validate()) {
			valid = false;
		}
		return valid;
	}
}
