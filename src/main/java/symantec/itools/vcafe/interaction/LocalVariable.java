/*
 * Expression naming a local variable of a design-time class, which becomes both its type and its
 * argument type. It is valid only when the base checks pass and the name is a Java identifier.
 */
package symantec.itools.vcafe.interaction;

import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;

import java.io.Serializable;
import java.util.Hashtable;

public class LocalVariable extends Expression implements Cloneable, Serializable {
	private String name;

	public LocalVariable(DTClass dtc, String name) {
		super(20);
		setVariable(dtc, name);
	}

	public String getName() {
		return name;
	}

	public void setVariable(DTClass dtc, String name) {
		setArgType(dtc);
		setType(dtc);
		this.name = name;
		setChanged();
	}

	public boolean validate(Hashtable errorStrings) {
		// The base check sets valid first; the name check can only turn it false.
		super.validate(errorStrings);
		if(!InteractionUtils.isJavaIdentifier(name)) {
			valid = false;
		}
		return valid;
	}
}
