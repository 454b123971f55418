/*
 * Expression that calls a chosen method on a visual object. setMethod is the one place that stores
 * the object and method, updates the return and argument types when a method is given, and marks
 * the expression changed. replaceObject and setVisualObject clear the method but keep the types,
 * and preselect picks defaults from the trigger. The visual object is transient and goes to the
 * stream as its object ID, which is resolved back through the project's object library on read.
 */
package symantec.itools.vcafe.interaction;

import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTMethod;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Hashtable;

import symantec.itools.vcafe.inteditor.EditorWizardCommon;
import symantec.itools.vcafe.visual.PVisualObject;

public class MethodCall extends Expression implements Cloneable, Serializable {
	static final long serialVersionUID = 4035179872039671457L;
	/**
	 * Not written by default serialization; writeObject stores it as an ID and readObject restores
	 * it.
	 */
	private transient PVisualObject vo;
	private DTMethod method;

	public MethodCall() {
		super(3);
	}

	public MethodCall(PVisualObject vo, DTMethod method, boolean isAction) {
		super(3);
		setIsAction(isAction);
		setMethod(vo, method);
	}

	public void dump(String indent) {
		// Prints the identity hash in hex with the validity, then the object's name and validity,
		// then the method.
		System.out.println(new StringBuffer(String.valueOf(indent)).append("MethodCall ").append("@").append(Integer.toHexString(hashCode())).append(",").append(valid ? "valid" : "invalid").toString());
		System.out.println(new StringBuffer(String.valueOf(indent)).append(" ").append((vo == null) ? "vo null" : new StringBuffer(String.valueOf(vo.getName())).append(",").append(vo.isValid() ? "valid" : "invalid").toString()).toString());
		System.out.println(new StringBuffer(String.valueOf(indent)).append(" ").append((method == null) ? "method null" : method.toString()).toString());
	}

	/**
	 * Matches when both the visual object and the method compare equal with equals().
	 */
	public boolean equivalentTo(Object obj) {
		if(obj == null || !(obj instanceof MethodCall)) {
			return false;
		}

		MethodCall event = (MethodCall)obj;
		if(!vo.equals(event.vo)) {
			return false;
		}

		if(!method.equals(event.method)) {
			return false;
		}
		return true;
	}

	public DTMethod getMethod() {
		return method;
	}

	public String getTextRepresentation() {
		StringBuffer buff = new StringBuffer();
		if(vo == null) {
			buff.append("unspecified");
		}else {
			buff.append(vo.getName());
		}
		buff.append('.');
		// Renders as objectName.method, with "unspecified" for a missing object or method.
		buff.append(getMethodTextRepresentation(method, "unspecified"));
		return buff.toString();
	}

	public PVisualObject getVisualObject() {
		return vo;
	}

	/**
		choose a default visual object and method when none are set,
		preferring methods with the fewest parameters.
	*/
	public void preselect() {
		PVisualObject trigger;
		DTMethod mtds[];
		int n;
		DTClass targetClass;
		int best = -1;
		int bestParmLength = Integer.MAX_VALUE;
		int bestConverterParmLength = Integer.MAX_VALUE;

		// With no object, the trigger's object is taken and the method cleared; if the trigger has
		// none, nothing is picked.
		if(vo == null) {
			vo = getInteraction().getTrigger().getVisualObject();
			if(vo == null) {
				return;
			}
			setMethod(vo, null);
		}

		// A method that is already set is kept.
		if(method != null) {
			return;
		}

		trigger = getTriggerObject();
		if(trigger == null) {
			return;
		}

		//	find the root object
		PVisualObject rootObject = (PVisualObject)trigger.getRootObject();

		// Data expressions choose from the object's data methods and others from its callable
		// methods, both relative to the trigger's root object.
		if(isData()) {
			mtds = EditorWizardCommon.getDataMethods(vo, rootObject);
		}else {
			mtds = EditorWizardCommon.getMethods(vo, rootObject);
		}

		n = (mtds == null) ? 0 : mtds.length;
		if(n == 0) {
			return;
		}

		targetClass = getTargetArgType();
		vo.getVisualProject();
		for(int i = 0; i < n; i++) {
			DTMethod m = mtds[i];
			DTClass retType = m.getReturnType();
			int parmLength = m.getNumParameters();

			// A data candidate needs a return type. A direct assignment with fewer parameters wins
			// and a zero-parameter one ends the search. A convertible return type with fewer
			// parameters than earlier convertible ones also replaces best, even after a direct
			// match.
			if(isData()) {
				if(retType != null) {
					//	check for direct assignment
					if((targetClass == DTClass.AnyType || targetClass.isAssignable(retType)) && bestParmLength > parmLength) {
						best = i;
						bestParmLength = parmLength;
						//	if direct assignment and no parms, we're done.
						if(bestParmLength == 0) {
							break;
						}
					}

					//	check for types that can be converted
					if(bestConverterParmLength > 0 && getProject().getConversionTable().findConversion(retType, targetClass) != null && bestConverterParmLength > parmLength) {
						best = i;
						bestConverterParmLength = parmLength;
					}
				}
			}else {
				// For non-data calls, the method with the fewest parameters wins, and the first
				// one with none ends the search.
				if(bestParmLength > parmLength) {
					best = i;
					bestParmLength = parmLength;
					if(bestParmLength == 0) {
						break;
					}
				}
			}
		}

		// When no candidate qualified, the first listed method is used.
		if(best == -1) {
			best = 0;
		}

		setMethod(vo, mtds[best]);
	}

	/**
	 * Fields are read before the object ID, in the same order writeObject writes them. readVO
	 * casts the stream to a project input stream to look the object up.
	 */
	private void readObject(ObjectInputStream is) throws IOException, ClassNotFoundException {
		is.defaultReadObject();
		this.vo = InteractionUtils.readVO(is);
	}

	/**
		replace all instances of the 'oldObject' visual object
		with the 'newObject' visual object.
	*/
	public void replaceObject(PVisualObject oldObject, PVisualObject newObject) {
		if(vo == oldObject) {
			// The method is cleared because it belonged to the old object's class; the types stay
			// as they were.
			setMethod(newObject, null);
		}
	}

	/**
		set the visual object and method. If method is null
		then the type and argument types are left unchanged.
	*/
	public void setMethod(PVisualObject vo, DTMethod method) {
		if(method != null) {
			setType(method.getReturnType());
			setArgTypes(method.getParameterTypes());
		}
		this.vo = vo;
		this.method = method;
		setChanged();
	}

	public void setVisualObject(PVisualObject vo) {
		// Setting the same object again keeps the current method.
		if(this.vo == vo) {
			return;
		}
		setMethod(vo, null);
	}

	public boolean validate(Hashtable errorStrings) {
		super.validate(errorStrings);
		// The object is checked before the method, so at most one error string is added, and
		// either failure sets stop.
		if(vo == null || !vo.isValid()) {
			valid = false;
			stop = true;
			appendErrorString("BadVO");

		}else if(method == null || !method.validate()) {
			valid = false;
			stop = true;
			appendErrorString("BadMethod");
		}
		return valid;
	}

	/**
	 * Writes the default fields, then the object's ID, with 0 for a null object.
	 */
	private void writeObject(ObjectOutputStream os) throws IOException, ClassNotFoundException {
		os.defaultWriteObject();
		InteractionUtils.writeVO(os, vo);
	}
}
