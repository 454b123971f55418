/*
 * Adjusts the JCheckBox bean at design time. The bean modifier places it under the localized Swing
 * label, makes text the default property and item the default event set. The method modifiers
 * expose isSelected as two boolean outputs, one plain and one negated. They expose setSelected as
 * four inputs: set true, set false, toggle, and set from an argument. Each private builder throws
 * NoSuchMethodException, which the public method turns into a printed trace and a null result.
 */
package symantec.itools.beans.beanModifiers.com.sun.java.swing;

import java.lang.reflect.Method;
import java.util.ResourceBundle;
import java.util.Vector;

import symantec.itools.beans.ConnectionDescriptor;
import symantec.itools.beans.beanModifiers.BeanDescriptorModifer;
import symantec.itools.beans.beanModifiers.DefaultBeanInfoModifier;
import symantec.itools.beans.beanModifiers.MethodDescriptorModifer;

public final class JCheckBox extends DefaultBeanInfoModifier {
	
	public BeanDescriptorModifer getBeanDescriptorModifer() {
		// Used for both FOLDER and TOOLBAR, as in JButton.
		String s = ResourceBundle.getBundle("com.lanretro.itools.swing.DesignTimeResourceBundle").getString("Swing");
		return new BeanDescriptorModifer( new Object[] {
			"FOLDER", s,
			"TOOLBAR", s,
			"isContainer", Boolean.FALSE,
			"defaultProperty", "text",
			"defaultEventSet", "item",
			"WINHELP", "0x600CA",
		} );
	}
	
	//	-----------------------------------------------------------------------------------------------
	private MethodDescriptorModifer getIsSelectedMethodDescriptorModifer(Class beanClass)
		throws NoSuchMethodException
	{
		// The bundle is fetched on every call instead of being held in a static field; a missing
		// bundle throws the unchecked MissingResourceException.
		ResourceBundle bim =  ResourceBundle.getBundle("symantec.itools.vcafe.swing.BIMsResourceBundle");
		Method theIsSelectedMethod = beanClass.getMethod("isSelected", null);
		Vector vConnections = new Vector();
		// Two outputs are registered for the same method: this one yields the raw selection state.
		vConnections.addElement( new ConnectionDescriptor(
								"output",
								"boolean",
								"",
								"%name%.isSelected()",
								(String) bim.getString("GET_SELECTED_ON_CONNNECTION")));
		// This output yields the negation, using a leading ! in the template.
		vConnections.addElement( new ConnectionDescriptor(
								"output",
								"boolean",
								"",
								"!%name%.isSelected()",
								(String) bim.getString("GET_SELECTED_OFF_CONNNECTION")));
		
		
		Object[] ConnectionsArgs = new Object[] {
							"CONNECTIONS",
							vConnections};
		
		return new MethodDescriptorModifer(theIsSelectedMethod, ConnectionsArgs);
	}
	
	//	-----------------------------------------------------------------------------------------------
	public MethodDescriptorModifer[] getMethodDescriptorModifers(Class beanClass) {
		try {
			// Order is isSelected then setSelected; if either lookup fails, the whole array is
			// dropped and null returned.
			return new MethodDescriptorModifer[] {
				getIsSelectedMethodDescriptorModifer(beanClass),
				getSetSelectedMethodDescriptorModifer(beanClass),
			};
		}
		catch (NoSuchMethodException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	private MethodDescriptorModifer getSetSelectedMethodDescriptorModifer(Class beanClass)
		throws NoSuchMethodException
	{
		ResourceBundle bim =  ResourceBundle.getBundle("symantec.itools.vcafe.swing.BIMsResourceBundle");
		// Boolean.TYPE matches only the primitive setSelected(boolean).
		Method theSetSelectedMethod = beanClass.getMethod("setSelected", Boolean.TYPE);
		Vector vConnections = new Vector();
		// The first three inputs are void and need no argument: they set true, set false, or flip
		// the state by reading isSelected.
		vConnections.addElement( new ConnectionDescriptor(
								"input",
								"void",
								"",
								"%name%.setSelected(true);",
								(String) bim.getString("SET_SELECTED_TRUE_CONNNECTION")));
		
		vConnections.addElement( new ConnectionDescriptor(
								"input",
								"void",
								"",
								"%name%.setSelected(false);",
								(String) bim.getString("SET_SELECTED_FALSE_CONNNECTION")));
		
		vConnections.addElement( new ConnectionDescriptor(
								"input",
								"void",
								"",
								"%name%.setSelected(!%name%.isSelected());",
								(String) bim.getString("SET_SELECTED_TOGGLE_CONNNECTION")));
		
		
		// Only this input carries a boolean value, passed through %arg%.
		vConnections.addElement( new ConnectionDescriptor(
								"input",
								"boolean",
								"",
								"%name%.setSelected(%arg%);",
								(String) bim.getString("SET_SELECTED_CONNNECTION")));
		
		
		Object[] ConnectionsArgs = new Object[] {
							"CONNECTIONS",
							vConnections};
		
		return new MethodDescriptorModifer(theSetSelectedMethod, ConnectionsArgs);
	}
}
