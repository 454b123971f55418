package symantec.itools.beans.beanModifiers.javax.swing;

import java.lang.reflect.Method;
import java.util.ResourceBundle;
import java.util.Vector;

import symantec.itools.beans.ConnectionDescriptor;
import symantec.itools.beans.beanModifiers.BeanDescriptorModifer;
import symantec.itools.beans.beanModifiers.DefaultBeanInfoModifier;
import symantec.itools.beans.beanModifiers.MethodDescriptorModifer;

public final class JCheckBox extends DefaultBeanInfoModifier
{


	public BeanDescriptorModifer getBeanDescriptorModifer()
	{
		ResourceBundle designTimeBundle = ResourceBundle.getBundle("com.lanretro.itools.javax.swing.DesignTimeResourceBundle");
		String folder = designTimeBundle.getString("Swing");


		Object[] objs = new Object[]{"FOLDER", folder,
								 	 "TOOLBAR", folder,
								 	 "isContainer", Boolean.FALSE,
								 	 "defaultProperty", "text",
								 	 "defaultEventSet", "item",
								 	 "WINHELP", "0x600CA"};

		return new BeanDescriptorModifer(objs);
	}

	/**
	 * Returns two elements, getter first, then setter; if either reflective lookup fails, the
	 * stack trace is printed and null is returned instead of a partial array.
	 */
	public MethodDescriptorModifer[] getMethodDescriptorModifers(Class beanClass)
	{
    	try
    	{
    		MethodDescriptorModifer[] mds = new MethodDescriptorModifer[]
    		{
    			getIsSelectedMethodDescriptorModifer(beanClass),
    			getSetSelectedMethodDescriptorModifer(beanClass)
	    	};
    		return mds;
    	}
    	catch(NoSuchMethodException e)
    	{
    		e.printStackTrace();
    		return null;
    	}
	}

    private MethodDescriptorModifer getIsSelectedMethodDescriptorModifer(Class beanClass) throws NoSuchMethodException
	{
		final ResourceBundle rb = ResourceBundle.getBundle(BUNDLE_NAME);

    	Method met = null;
    	// A null parameter array is treated like an empty one, so this finds the public
    	// no-argument isSelected, or throws NoSuchMethodException to the caller.
    	met = beanClass.getMethod("isSelected", null);

		Vector connections = new Vector();

		// Both output connections read the same getter: one template yields the selected state,
		// the other its negation through a leading !.
		connections.addElement(new ConnectionDescriptor("output",
														"boolean",
														"",
														"%name%.isSelected()",
														rb.getString("GET_SELECTED_ON_CONNNECTION")));

		connections.addElement(new ConnectionDescriptor("output",
														"boolean",
														"",
														"!%name%.isSelected()",
														rb.getString("GET_SELECTED_OFF_CONNNECTION")));

		Object[] objs = new Object[]{"CONNECTIONS", connections};

		return new MethodDescriptorModifer(met, objs);
	}

	private MethodDescriptorModifer getSetSelectedMethodDescriptorModifer(Class beanClass) throws NoSuchMethodException
	{
		final ResourceBundle rb = ResourceBundle.getBundle(BUNDLE_NAME);

    	Method met = null;
    	// The parameter must be primitive boolean.class, because the wrapper Boolean.class would
    	// not match setSelected(boolean).
    	met = beanClass.getMethod("setSelected", new Class[]{ boolean.class });

		Vector connections = new Vector();

		// The first three input connections are typed void and hard-code true, false or the
		// inverse of the current state; the fourth, typed boolean, passes %arg% through.
		connections.addElement(new ConnectionDescriptor("input",
													 	"void",
												   	 	"",
												     	"%name%.setSelected(true);",
												     	rb.getString("SET_SELECTED_TRUE_CONNNECTION")));

		connections.addElement(new ConnectionDescriptor("input",
													 	"void",
												   	 	"",
												     	"%name%.setSelected(false);",
												     	rb.getString("SET_SELECTED_FALSE_CONNNECTION")));

		connections.addElement(new ConnectionDescriptor("input",
													 	"void",
												   	 	"",
												     	"%name%.setSelected(!%name%.isSelected());",
												     	rb.getString("SET_SELECTED_TOGGLE_CONNNECTION")));

		connections.addElement(new ConnectionDescriptor("input",
													 	"boolean",
												   	 	"",
												     	"%name%.setSelected(%arg%);",
												     	rb.getString("SET_SELECTED_CONNNECTION")));

		Object[] objs = new Object[]{"CONNECTIONS", connections};

		return new MethodDescriptorModifer(met, objs);
	}

    private static final String BUNDLE_NAME = "symantec.itools.vcafe.swing.BIMsResourceBundle";
}
