package symantec.itools.vcafe.interaction;

import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTMethod;

import java.io.Serializable;

/**
 * Method call whose receiver object is passed as the first argument.
 */
public class ObjectMethodCall extends StaticMethodCall implements Cloneable, Serializable {
	public ObjectMethodCall(DTMethod method) {
		super(19, method);
	}

	/*
	** The declaring class becomes the first argument type, ahead of
	** the method's own parameter types.
	*/
	public void setMethod(DTMethod method) {
		// For String.charAt(int), the argument types become (String, int): the declaring class
		// followed by the method's own parameters.
		DTClass[] methodArgs = method.getParameterTypes();
		DTClass[] args = new DTClass[methodArgs.length + 1];
		args[0] = method.getDeclaringClass();
		System.arraycopy(methodArgs, 0, args, 1, methodArgs.length);

		setType(method.getReturnType());
		setArgTypes(args);
		this.method = method;
		setChanged();
	}
}
