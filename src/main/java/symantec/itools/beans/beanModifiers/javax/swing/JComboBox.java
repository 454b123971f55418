package symantec.itools.beans.beanModifiers.javax.swing;

import java.lang.reflect.Method;
import java.util.ResourceBundle;
import java.util.Vector;

import symantec.itools.beans.ConnectionDescriptor;
import symantec.itools.beans.beanModifiers.BeanDescriptorModifer;
import symantec.itools.beans.beanModifiers.DefaultBeanInfoModifier;
import symantec.itools.beans.beanModifiers.MethodDescriptorModifer;
import symantec.itools.beans.beanModifiers.PropertyDescriptorModifer;

public final class JComboBox extends DefaultBeanInfoModifier
{

	/**
	 * The order is fixed: addItem, getSelectedItem, setSelectedItem and removeItemAt, then the
	 * shared selected-index getter and setter. A NoSuchMethodException from any builder aborts the
	 * whole array, which yields null after the trace is printed.
	 */
	public MethodDescriptorModifer[] getMethodDescriptorModifers(Class beanClass)
	{
    	try
    	{
    		MethodDescriptorModifer[] mds = new MethodDescriptorModifer[]
    		{
    			getAddItemMethodDescriptorModifer(beanClass),
	    		getGetSelectedItemMethodDescriptorModifer(beanClass),
	    		getSetSelectedItemMethodDescriptorModifer(beanClass),
	    		getRemoveItemAtMethodDescriptorModifer(beanClass),
		    	CommonSwingMethodDescriptorModifers.getGetSelectedIndexMethodDescriptorModifer(beanClass),
		    	CommonSwingMethodDescriptorModifers.getSetSelectedIndexMethodDescriptorModifer(beanClass)
	    	};
    		return mds;
    	}
    	catch(NoSuchMethodException e)
    	{
    		e.printStackTrace();
    		return null;
    	}
	}


    private MethodDescriptorModifer getAddItemMethodDescriptorModifer(Class beanClass) throws NoSuchMethodException
	{
		final ResourceBundle rb = ResourceBundle.getBundle(BUNDLE_NAME);

    	Method met = null;
    	// addItem is looked up with a java.lang.Object parameter; objectClass is filled on first
    	// use here or in the setSelectedItem builder and reused afterward.
    	met = beanClass.getMethod("addItem", new Class[]{ objectClass != null ? objectClass : (objectClass = classForName("java.lang.Object")) });

		Vector connections = new Vector();

		connections.addElement(new ConnectionDescriptor("input",
														"java.lang.Object",
														"",
														"%name%.addItem(%arg%);",
														rb.getString("ADD_ITEM_CONNNECTION")));

		Object[] objs = new Object[]{"CONNECTIONS", connections};

		return new MethodDescriptorModifer(met, objs);
	}

	private MethodDescriptorModifer getGetSelectedItemMethodDescriptorModifer(Class beanClass) throws NoSuchMethodException
	{
		final ResourceBundle rb = ResourceBundle.getBundle(BUNDLE_NAME);

    	Method met = null;
    	// getSelectedItem takes no arguments, so a null parameter array is passed; its single
    	// output connection is typed java.lang.Object.
    	met = beanClass.getMethod("getSelectedItem", null);

		Vector connections = new Vector();

		connections.addElement(new ConnectionDescriptor("output",
														"java.lang.Object",
														"",
														"%name%.getSelectedItem()",
														rb.getString("GET_SELECTED_ITEM_CONNNECTION")));

		Object[] objs = new Object[]{"CONNECTIONS", connections};

		return new MethodDescriptorModifer(met, objs);
	}

	private MethodDescriptorModifer getSetSelectedItemMethodDescriptorModifer(Class beanClass) throws NoSuchMethodException
	{
		final ResourceBundle rb = ResourceBundle.getBundle(BUNDLE_NAME);

    	Method met = null;
    	met = beanClass.getMethod("setSelectedItem", new Class[]{ objectClass != null ? objectClass : (objectClass = classForName("java.lang.Object")) });

		Vector connections = new Vector();

		connections.addElement(new ConnectionDescriptor("input",
														"java.lang.Object",
														"",
														"%name%.setSelectedItem(%arg%);",
														rb.getString("SET_SELECTED_ITEM_CONNNECTION")));

		Object[] objs = new Object[]{"CONNECTIONS", connections};

		return new MethodDescriptorModifer(met, objs);
	}


	private MethodDescriptorModifer getRemoveItemAtMethodDescriptorModifer(Class beanClass) throws NoSuchMethodException
	{
		final ResourceBundle rb = ResourceBundle.getBundle(BUNDLE_NAME);

    	Method met = null;
    	met = beanClass.getMethod("removeItemAt", new Class[]{ int.class });

		Vector connections = new Vector();

		// Two input connections share removeItemAt. One takes an int %arg% as the index; the
		// other, typed void, removes whatever index getSelectedIndex returns at that moment, for
		// example index 2 when the third item is selected.
		connections.addElement(new ConnectionDescriptor("input",
														"int",
														"",
														"%name%.removeItemAt(%arg%);",
														rb.getString("REMOVE_ITEM_AT_CONNNECTION")));

		connections.addElement(new ConnectionDescriptor("input",
														"void",
														"",
														"%name%.removeItemAt(%name%.getSelectedIndex());",
														rb.getString("REMOVE_ITEM_AT_SELECTED_INDEX_CONNNECTION")));

		Object[] objs = new Object[]{"CONNECTIONS", connections};

		return new MethodDescriptorModifer(met, objs);
	}




	public BeanDescriptorModifer getBeanDescriptorModifer()
	{
		// The bundle class is resolved once through classForName and cached in
		// designTimeResourceBundleClass; getName then supplies the base name passed to getBundle.
		ResourceBundle rb = ResourceBundle.getBundle(
					(designTimeResourceBundleClass != null ? designTimeResourceBundleClass : (designTimeResourceBundleClass = classForName("com.lanretro.itools.javax.swing.DesignTimeResourceBundle"))).getName());

		String folder = rb.getString("Swing");

		// removeProperty is repeated, once for each property it names (here UI and selectedItem),
		// so keys are not unique within this array.
		Object[] objs = new Object[]{"FOLDER", folder,
								 	 "TOOLBAR", folder,
								 	 "isContainer", Boolean.FALSE,
								 	 "removeProperty", "UI",
								 	 "removeProperty", "selectedItem",
								 	 "defaultProperty", "",
									 "defaultEventSet", "item",
									 "WINHELP", "0x600E4"};

        return new BeanDescriptorModifer(objs);
	}

	public PropertyDescriptorModifer[] getPropertyDescriptorModifers()
	{
		// Each array holds key/value pairs for one property. Most set only a winHelp number.
		// editor and renderer also set objectReferenceShowPossibleComponentReferences,
		// selectedIndex and selectedItem set codeGenAtEnd, and selectedItem is also expert.
		Object[] o0 = new Object[]{"winHelp", new Integer(2220)};
		Object[] o1 = new Object[]{"winHelp", new Integer(2221)};
		Object[] o2 = new Object[]{"objectReferenceShowPossibleComponentReferences", Boolean.TRUE, "winHelp", new Integer(2222)};
		Object[] o3 = new Object[]{"winHelp", new Integer(2223)};
		Object[] o4 = new Object[]{"winHelp", new Integer(2224)};
		Object[] o5 = new Object[]{"winHelp", new Integer(2225)};
		Object[] o6 = new Object[]{"winHelp", new Integer(2226)};
		Object[] o7 = new Object[]{"objectReferenceShowPossibleComponentReferences", Boolean.TRUE, "winHelp", new Integer(2227)};
		Object[] o8 = new Object[]{"codeGenAtEnd", Boolean.TRUE, "winHelp", new Integer(2228)};
		Object[] o9 = new Object[]{"expert", Boolean.TRUE, "codeGenAtEnd", Boolean.TRUE, "winHelp", new Integer(2229)};

		// Arrays o0 through o9 map in order onto the ten property names listed here.
		return new PropertyDescriptorModifer[]
		{
			new PropertyDescriptorModifer("actionCommand", o0),
			new PropertyDescriptorModifer("editable", o1),
			new PropertyDescriptorModifer("editor", o2),
			new PropertyDescriptorModifer("itemCount", o3),
			new PropertyDescriptorModifer("keySelectionManager", o4),
			new PropertyDescriptorModifer("lightWeightPopupEnabled", o5),
			new PropertyDescriptorModifer("maximumRowCount", o6),
			new PropertyDescriptorModifer("renderer", o7),
			new PropertyDescriptorModifer("selectedIndex", o8),
			new PropertyDescriptorModifer("selectedItem", o9)
		};
  	}
	/**
	 * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, keeping
	 * its message, so lazy lookups can sit inside expressions without a try block.
	 */
	static Class classForName(String s)
	{
		try {
		return Class.forName(s);
		}
		catch(ClassNotFoundException classnotfoundexception)
		{
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}

	/**
	 * Cached Class for java.lang.Object; it stays null until the first addItem or setSelectedItem
	 * lookup sets it.
	 */
	static Class objectClass;
	static Class designTimeResourceBundleClass;

    private static final String BUNDLE_NAME = "symantec.itools.vcafe.swing.BIMsResourceBundle";
}
