/*
 * Represents one interaction step that reads a visual object's property through its getter (data)
 * or writes it through its setter (action). An action can instead carry a fixed custom value,
 * which is turned into a Java initialization string through a PropertyEditor. Each change of the
 * object/property pair goes through internalSetProperty, which recomputes the result and argument
 * types and then refreshes custom values via setCustomValues and initCustomValues. The object and
 * property are transient, so custom serialization stores the object and the property's internal
 * name and resolves the property again on read. preselect fills in missing choices from the
 * interaction's trigger, and validate reports a bad object or property.
 */
package symantec.itools.vcafe.interaction;

import com.lanretro.itools.vcafe.openapi.VisualProperty;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;

import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Hashtable;

import symantec.itools.vcafe.inteditor.EditorWizardCommon;
import symantec.itools.vcafe.visual.PVisualObject;
import symantec.itools.vcafe.visual.PVisualProject;
import symantec.itools.vcafe.visual.PVisualProperty;

/**
 * Interaction Property
 */
public class	Property extends Expression implements Cloneable, Serializable {
	static final long serialVersionUID = 1481903977839385135L;

	// Either action is set or a custom value is used
	private boolean custom;

	/**
	 * Not written by default serialization; writeObject saves it through InteractionUtils along
	 * with the property's internal name.
	 */
	private transient PVisualObject  vo;
	/* if property's argType is non-custom use this */
	private transient VisualProperty property;
	/* if property's argType is custom, use these values */
	private String	init;	// java initialization string
	/**
	 * Filled from the property's current value by setCustomValues and cleared to null when the
	 * property is not custom.
	 */
	private Object  value;	// property object value
	private String valueString;	// user input value string

	private Property() { super(10); }

	public Property(PVisualObject vo,VisualProperty property,boolean action) {
		super(10);
		// Must come before internalSetProperty, which reads isAction() to pick the setter or
		// getter and the type and argument type.
		setIsAction(action);
		internalSetProperty(vo,property);
		setChanged();
	}
	
	public void dump() { dump(""); }

	public void dump(String pad) {
		System.out.println(pad + nameOf() + '@' + Integer.toHexString(hashCode()) + ", "
					+ (valid ? "valid" : "invalid")
					+ ", " + (isData() ? "data" : "action")
					+ ", " + (custom ?  "custom" : "not custom"));
		System.out.println(pad + " " + (vo == null ? "vo null" : (vo.getName() + "," + (vo.isValid() ? "valid" : "invalid"))));
		System.out.println(pad + " " + (property == null ? "property null" : property.getName() + ", " + (property.isValid() ? " valid" : " invalid")));
		if (custom) {
			System.out.println(pad + " JavaInitializationString: " + init);
			System.out.println(pad + " Value: " + value);
			System.out.println(pad + " ValueString: " + valueString);
		}
	}

	/**
	 * Compares only the visual object and property; the action flag and custom values are ignored.
	 */
	public boolean equivalentTo(Object other) {
		if (other == null || !(other instanceof Property)) return false;
		Property o = (Property)other;
		return vo.equals(o.vo) && property.equals(o.property);
	}

	public boolean getCustom() { return custom; }

	/**
	 * Asks the live property for its initialization string, whereas getJavaInitializationString
	 * returns the stored custom one.
	 */
	public String getInitializationString() {
		if (property != null) {
			return property.getJavaInitializationString();
		} else {
			return "";
		}
	}

	public String getJavaInitializationString() { return init; }

	public String getPropName() { return property.getInternalPropertyName(); }

	public VisualProperty getProperty() { return property; }

	/**
	 * Tries the editor class named by the property first, loaded through the project's class
	 * loader or Class.forName and built with its no-arg constructor. If that fails or no name is
	 * given, it falls back to the PropertyEditorManager default for the setter's parameter class.
	 * It may still return null.
	 */
	protected PropertyEditor getPropertyEditor(PVisualProperty prop) {
		PropertyEditor editor = null;
		String editor_name = prop.getPropertyEditorName();
		// Try to find the property editor by its name
		if ((editor_name != null) && (editor_name.length() > 0)) {
			try {
				Class editorClass = null;
				ClassLoader cl = 
							((PVisualProject)vo.getVisualProject()).getClassLoader();
				if (cl != null)
					editorClass = cl.loadClass(editor_name);
				else
					editorClass = Class.forName(editor_name);
				if (editorClass != null) {
					editor = (PropertyEditor) editorClass.newInstance();
				}
			} catch (Exception eee) {
				System.err.print("initPropertyEditor exception: ");
				eee.printStackTrace();
			}
		}
		// If there is no property editor, ask PropertyEditorManager for default
		// editor for the property type
		if (editor == null) {
			try {
				Class propertyClass = prop.getSetterParameterClass();
				if (propertyClass != null) {
					editor = PropertyEditorManager.findEditor(propertyClass);
				}
			} catch (Exception eee) {
				System.err.print("initPropertyEditor exception2: ");
				eee.printStackTrace();
			}
		}

		return editor;
	}

	public Object getPropertyObject() { return value; }

	/**
	 * For example, an object named button1 with setter setLabel taking a String gives
	 * "button1.setLabel(String)" as an input or custom step, or "button1.getLabel()" as data. Each
	 * unknown part is shown as "???".
	 */
	public String getTextRepresentation() {
		StringBuffer s = new StringBuffer();
		if (vo == null)
			s.append("???");
		else {
			s.append(vo.getName()).append('.');
			if (property == null)
				s.append("???");
			else {
				String temp = null;
				if (isInput() || getCustom()) {
					temp = property.getSetterName();
				} else { 
					if (isData()) {
						temp = property.getGetterName();
					} else {
						temp = "???";
					}
				}
				s.append(temp);
				s.append('(');
				// The parameter type is listed only where a setter is shown; it falls back to the
				// setter parameter type text when no DTClass is known.
				if (isInput() || getCustom()) {
					DTClass c = property.getPropertyType();
					if (c != null) {
						s.append(c.getUnqualifiedName());
					} else {
						String sPropType = property.getSetterParameterType();
						if (sPropType != null && !sPropType.equals("")) {
							s.append(sPropType);
						} else {
							s.append("???");
						}
					}
				}
				s.append(')');
			}
		}
		return s.toString();
	}

	public String getValueString() { return valueString; }

	public PVisualObject getVisualObject() { return vo; }

	/**
	 * For a mapped enumerated property, the stored value string is parsed as an integer key and
	 * the matching enum name is passed to the editor. If no key matches, the editor gets an empty
	 * string.
	 */
	public void initCustomValues() {
		if (getCustom()) {
			VisualProperty prop = property;
			PropertyEditor editor = getPropertyEditor((PVisualProperty)prop);
			String value = "";
			// Handle enumerated property specially
			if (prop.isEnumerated() && prop.isMapped()) {
				int n = Integer.parseInt(prop.getValueString());
				for (int i=0 ; i < prop.getNumEnum() ; i++) {
					if (prop.getEnumKey(i) == n) {
						value = prop.getEnum(i);
						break;
					}
				}
			} else {
				value = prop.getValueString();
			}
			try {
				editor.setAsText(value);
				// Stores the numeric key again rather than the enum name. For example, key 2
				// mapped to "Center" sends "Center" to the editor but keeps "2" as valueString.
				if (prop.isEnumerated() && prop.isMapped()) {
					value = prop.getValueString();
				}
				setValueString(value);
				setJavaInitializationString(editor.getJavaInitializationString());
			} catch (Exception ex) {
				System.out.println("*** preselect - setAsText - Exception");
			}
		}
	}
	
	/**
	 * An action has a void result type and takes the property type as its argument unless custom,
	 * when it takes none. A data step returns the property type and takes none. If the property
	 * has no type or accessor name, the defaults set just below remain.
	 */
	public void internalSetProperty(PVisualObject vo, VisualProperty property) {
		boolean action = isAction();
		setType(action ? DTClass.VoidType : DTClass.AnyType);
		setArgType((action && !custom) ? DTClass.AnyType : DTClass.VoidType);
		this.vo = vo;
		this.property = property;
		if (property != null) {
			DTClass t = property.getPropertyType();
			String methodName = action ?
							property.getSetterName() : property.getGetterName();
			if (t != null && methodName != null && methodName != "") {
				if (action) {
					if (!custom) {
						setArgType(t);
					} else {
						setArgType(DTClass.VoidType);
					}
				} else {
					setType(t);
				}
			}
			// Only a non-null property refreshes the custom value, init string and value string.
			setCustomValues();
		}
	}

	// if not set, set this property to an example action or data property
	public void preselect() {
		// If we don't have a visual object get the first one triggering
		// the interaction.
		if (vo == null) {	// get vo from trigger
			Interaction i = getInteraction();
			vo = i.getTrigger().getVisualObject();
			if (vo == null) return;		// I guess we can't do anything.
			// Clears any property and recomputes the types for the trigger's object, marking the
			// step changed.
			setProperty(vo,null);
		}
		// If we don't have a visual property, pick a default property or
		// the first one that is compatible.
		if (property == null) {
			VisualProperty defProp = vo.getDefaultProperty();
			VisualProperty[] values =
							EditorWizardCommon.getValidProperties(vo,true);
			int npropertyValues = values.length;
			// With no valid properties, the step is left without a property.
			if (npropertyValues == 0) return;
			// If we find the default property pick it
			if (defProp != null) {
				boolean found = false;
				for (int i = 0; i < npropertyValues; i++) {
					if (values[i].equals(defProp)) {
						found = true;
						break;
					}
				}
				if (found) {
					setProperty(vo,defProp);
				} else {	// default property is not among the valid ones
					defProp = null;
				}
			}
			// If still no property, pick the first one acceptable (either
			// setter for actions or getter for sources)
			if (defProp == null) {
				// as is the chosen index. level lets only the first convertible data property be
				// remembered while the loop keeps looking for a directly assignable one. An action
				// takes index 0 at once.
				int as = -1;
				DTClass declass = getTargetArgType();
				boolean level = true;
				vo.getVisualProject();
				for (int i = 0;i < npropertyValues;i++) {
					DTClass t = values[i].getPropertyType();
					if (!isData()) {
						as = i;
						break;
					}
					if (t != null) {
						if (declass == DTClass.AnyType ||
										declass.isAssignable(t)) {
							as = i;
							break;
						} else if (level) {
							if (getProject().getConversionTable().
									findConversion(t,declass) != null) {
								level = false;
								as = i;
							}
						}
					}
				}
				if (as == -1) as = 0;	// Nothing acceptable - pick 1st
				setProperty(vo,values[as]);
				// Custom values are initialized here only; the default-property branch above
				// leaves them to setProperty.
				initCustomValues();	
			}
		}
	}
	
	/**
	 * Reads in the same order writeObject writes. A missing object or an empty name leaves the
	 * property null.
	 */
	private void readObject(ObjectInputStream in)
				throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		vo = InteractionUtils.readVO(in);
		String n = (String)in.readObject();
		property = vo == null ? null : n.equals("") ? null :
								vo.findProperty(n);
	}

	/**
	 * The old property belongs to the replaced object, so it is dropped rather than carried over.
	 */
	public void replaceObject(PVisualObject old,PVisualObject newv) {
		if (vo == old) {
			internalSetProperty(newv,null);
		}
	}

	/**
	 * Ignored for data steps. A custom action supplies its own value, so it takes no argument.
	 * height switches between 102 and 81 to size the step for the mode.
	 */
	public void setCustom(boolean c) {
		if (isData()) return;
		if (custom != c) {
			if (c) {
				setArgType(DTClass.VoidType);
				height = 102;
			} else {
				setArgType(property == null ? DTClass.AnyType : property.getPropertyType());
				height = 81;
			}
			custom = c;
			setCustomValues();
		}
	}

	/**
	 * Called after every change of property or custom flag so the stored value matches the current
	 * mode.
	 */
	void setCustomValues() {
		if (custom && property != null) {
			PVisualProperty prop = (PVisualProperty) property;
			this.value = prop.getPropertyValue();
			initCustomValues();
		} else {
			this.init = "";
			this.value = null;
			this.valueString = "";
		}
	}

	public void setJavaInitializationString(String init) {
		this.init = init;
	}

	public void setProperty(PVisualObject vo,VisualProperty property) {
		// Compares by reference; an unchanged pair is not recomputed or marked changed.
		if (this.vo != vo || this.property != property) {
			internalSetProperty(vo,property);
			setChanged();
		}
	}

	public void setPropertyObject(Object value) { this.value = value; }

	public void setValueString(String valueString) {
		this.valueString = valueString;
	}

	public void setVisualObject(PVisualObject vo) { 
		// Any object change also clears the property, since properties belong to one object.
		if (this.vo != vo) setProperty(vo,null);
	}

	public boolean validate(Hashtable visited) {
		super.validate(visited);
		// The property is checked only when the object is valid, so at most one of the two errors
		// is appended here.
		if (vo == null || !vo.isValid()) {
			valid = false;
			stop = true;
			appendErrorString("BadVO");
		} else {
			if (property == null || !property.isValid()) {
				valid = false;
				stop = true;
				appendErrorString("BadProperty");
			}
		}
		return valid;
	}

	private void writeObject(ObjectOutputStream out)
				throws IOException, ClassNotFoundException {
		out.defaultWriteObject();
		InteractionUtils.writeVO(out,vo);
		// An empty string stands for no property and is read back as null.
		out.writeObject(property == null ? "" : property.getInternalPropertyName());
	}
}
