package symantec.itools.vcafe.interaction;

import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Expression with no argument and something to fill in before the expression
 * can be instantiated
 */
public class Prompt extends Expression implements Cloneable, Serializable {
	static final long serialVersionUID =-74214278648971185L;
	public Prompt() { super(15,DTClass.AnyType); }
	protected Prompt(int type,DTClass returnType) {
		super(type,returnType);
	}
	/**
	 * A prompt never validates: it always stops with NeedData, so it must be replaced before the
	 * interaction can be used.
	 */
	public boolean validate(Hashtable visited) {
		valid = false;
		stop = true;
		appendErrorString("NeedData");
		return valid;
	}
}
