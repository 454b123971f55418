/*
 * Supplies design-time descriptor adjustments for a combo-box bean. A bean-descriptor modifier
 * files it in a folder and toolbar taken from a resource bundle. Property modifiers attach help
 * ids and editing flags. Method modifiers attach code-generation connections to addItem,
 * getSelectedItem, setSelectedItem and removeItemAt, plus two shared selected-index methods. Each
 * method modifier reflects the public method on the given bean class and pairs it with a
 * CONNECTIONS vector of ConnectionDescriptor entries whose labels come from a message bundle. The
 * only shared state is the lazily loaded Object class held in a static field.
 */
package symantec.itools.beans.beanModifiers.com.sun.java.swing;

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
	private MethodDescriptorModifer getAddItemMethodDescriptorModifer(Class beanClass) 
		throws NoSuchMethodException
	{
		// ResourceBundle.getBundle and getString throw the unchecked MissingResourceException for
		// a missing bundle or key, and neither this method nor the NoSuchMethodException handler
		// in getMethodDescriptorModifers catches it.
		ResourceBundle r = ResourceBundle.getBundle("symantec.itools.vcafe.swing.BIMsResourceBundle");

		// Looks up the public addItem(Object) method. The first lookup loads java.lang.Object
		// through classForName and stores it in objectClass, and later lookups reuse the stored
		// value. getMethod throws NoSuchMethodException if the bean class lacks the method.
		Method method = beanClass.getMethod("addItem", new Class[] { objectClass != null ? objectClass : (objectClass = classForName("java.lang.Object")) });
		Vector cons = new Vector();
		// A single input connection whose argument type is Object; its template calls addItem on
		// the %name% placeholder with the %arg% placeholder.
		cons.addElement(new ConnectionDescriptor("input", "java.lang.Object", "", "%name%.addItem(%arg%);", r.getString("ADD_ITEM_CONNNECTION") ));
		// Attributes are a flat key-value array, here only the key CONNECTIONS followed by the
		// vector.
		Object[] attrs = { "CONNECTIONS", cons };

		return new MethodDescriptorModifer( method, attrs );
	}

	public BeanDescriptorModifer getBeanDescriptorModifer()
	{
        // The same localized Swing string is used for both FOLDER and TOOLBAR.
        ResourceBundle r = ResourceBundle.getBundle("com.lanretro.itools.swing.DesignTimeResourceBundle");
        String s = r.getString("Swing");
		// The array alternates keys and values, and removeProperty appears twice, once for UI and
		// once for selectedItem.
		return new BeanDescriptorModifer( 
			new Object[] { 
				"FOLDER", 
                s,
                "TOOLBAR", 
                s,
				"isContainer", Boolean.FALSE, 
				"removeProperty", "UI", 
				"removeProperty", "selectedItem", 
				"defaultProperty", "",
                "defaultEventSet", "item",
                "WINHELP",                                "0x600E4"
			} 
		);
	}

	private MethodDescriptorModifer getGetSelectedItemMethodDescriptorModifer(Class beanClass) 
		throws NoSuchMethodException
	{
		ResourceBundle r = ResourceBundle.getBundle("symantec.itools.vcafe.swing.BIMsResourceBundle");

		Method method = beanClass.getMethod("getSelectedItem", new Class[] {});
		Vector cons = new Vector();
		// Output connection with no argument placeholder: the template is an expression that reads
		// getSelectedItem from %name% and yields an Object.
		cons.addElement(new ConnectionDescriptor("output", "java.lang.Object", "", "%name%.getSelectedItem()", r.getString("GET_SELECTED_ITEM_CONNNECTION") ));
		Object[] attrs = { "CONNECTIONS", cons };

		return new MethodDescriptorModifer( method, attrs );
	}

	public MethodDescriptorModifer[] getMethodDescriptorModifers( Class beanClass )
	{
		try
		{
			// The array order follows the order of these calls. If any one lookup throws
			// NoSuchMethodException, none of the six entries is returned.
			return new MethodDescriptorModifer[]
			{
				getAddItemMethodDescriptorModifer(beanClass)
				, getGetSelectedItemMethodDescriptorModifer(beanClass)
				, getSetSelectedItemMethodDescriptorModifer(beanClass)
				, getRemoveItemAtMethodDescriptorModifer(beanClass)
				, CommonSwingMethodDescriptorModifers.getGetSelectedIndexMethodDescriptorModifer(beanClass)
				, CommonSwingMethodDescriptorModifers.getSetSelectedIndexMethodDescriptorModifer(beanClass)
 			};
		}
		catch(NoSuchMethodException e)
		{ 
			e.printStackTrace(); 
		}

		// Reached only after a NoSuchMethodException, so callers receive null rather than a
		// partial array.
		return null;
	}

	public PropertyDescriptorModifer[] getPropertyDescriptorModifers() 
	{  
		// Each args array alternates attribute names and values. Every property gets its own
		// winHelp number, running from 2220 for actionCommand to 2229 for selectedItem.
		Object[] actionCommandArgs = {
			"winHelp",						new Integer(2220)
		};
		Object[] editableArgs = {
			"winHelp",						new Integer(2221)
		};
		Object[] editorArgs = {
			"objectReferenceShowPossibleComponentReferences",	Boolean.TRUE
		,	"winHelp",						new Integer(2222)
		};
		Object[] itemCountArgs = {
			"winHelp",						new Integer(2223)
		};
		Object[] keySelectionManagerArgs = {
			"winHelp",						new Integer(2224)
		};
		Object[] lightWeightPopupEnabledArgs = {
			"winHelp",						new Integer(2225)
		};
		Object[] maximumRowCountArgs = {
			"winHelp",						new Integer(2226)
		};
		Object[] rendererArgs = {
			"objectReferenceShowPossibleComponentReferences",	Boolean.TRUE
		,	"winHelp",						new Integer(2227)
		};
		// selectedIndex and selectedItem both carry codeGenAtEnd, and selectedItem is also marked
		// expert.
		Object[] selectedIndexArgs = {
			"codeGenAtEnd",				Boolean.TRUE
		,	"winHelp",						new Integer(2228)
		};
		Object[] selectedItemArgs = {
			"expert",				Boolean.TRUE
		,	"codeGenAtEnd",				Boolean.TRUE
		,	"winHelp",						new Integer(2229)
		};

		// Ten modifiers, each keyed by property name, in the order listed.
		PropertyDescriptorModifer[] result = {
			new PropertyDescriptorModifer("actionCommand",						actionCommandArgs),
			new PropertyDescriptorModifer("editable",							editableArgs),
			new PropertyDescriptorModifer("editor",								editorArgs),
			new PropertyDescriptorModifer("itemCount",							itemCountArgs),
			new PropertyDescriptorModifer("keySelectionManager",				keySelectionManagerArgs),
			new PropertyDescriptorModifer("lightWeightPopupEnabled",			lightWeightPopupEnabledArgs),
			new PropertyDescriptorModifer("maximumRowCount",					maximumRowCountArgs),
			new PropertyDescriptorModifer("renderer",							rendererArgs),
			new PropertyDescriptorModifer("selectedIndex",						selectedIndexArgs),
			new PropertyDescriptorModifer("selectedItem",						selectedItemArgs)
		};

		return result;
	}

	private MethodDescriptorModifer getRemoveItemAtMethodDescriptorModifer(Class beanClass) 
		throws NoSuchMethodException
	{
		ResourceBundle r = ResourceBundle.getBundle("symantec.itools.vcafe.swing.BIMsResourceBundle");

		// removeItemAt takes a primitive int, so int.class is passed directly without the lazy
		// lookup.
		Method method = beanClass.getMethod("removeItemAt", new Class[] { int.class });
		Vector cons = new Vector();
		cons.addElement(new ConnectionDescriptor("input", "int", "", "%name%.removeItemAt(%arg%);", r.getString("REMOVE_ITEM_AT_CONNNECTION") ));
		// A second connection with type void: its template passes %name%.getSelectedIndex() as the
		// index instead of %arg%, so the index is read from the combo box itself.
		cons.addElement(new ConnectionDescriptor("input", "void", "", "%name%.removeItemAt(%name%.getSelectedIndex());", r.getString("REMOVE_ITEM_AT_SELECTED_INDEX_CONNNECTION") ));
		Object[] attrs = { "CONNECTIONS", cons };

		return new MethodDescriptorModifer( method, attrs );
	}

	private MethodDescriptorModifer getSetSelectedItemMethodDescriptorModifer(Class beanClass) 
		throws NoSuchMethodException
	{
		ResourceBundle r = ResourceBundle.getBundle("symantec.itools.vcafe.swing.BIMsResourceBundle");

		// Shares the objectClass cache with the addItem lookup; whichever lookup runs first fills
		// it.
		Method method = beanClass.getMethod("setSelectedItem", new Class[] { objectClass != null ? objectClass : (objectClass = classForName("java.lang.Object")) });
		Vector cons = new Vector();
		cons.addElement(new ConnectionDescriptor("input", "java.lang.Object", "", "%name%.setSelectedItem(%arg%);", r.getString("SET_SELECTED_ITEM_CONNNECTION") ));
		Object[] attrs = { "CONNECTIONS", cons };

		return new MethodDescriptorModifer( method, attrs );
	}

	/**
	 * Cache for java.lang.Object that stays null until the first addItem or setSelectedItem
	 * lookup.
	 */
	static Class objectClass;

	/**
	 * Converts a class name into its corresponding class;
	 **/
    static Class classForName(String className) {
	try {
		return Class.forName(className);
	} catch (ClassNotFoundException ex) {
		// Wrapping the checked ClassNotFoundException in NoClassDefFoundError lets the caching
		// expressions call this method inline. Because the result is an Error, it passes straight
		// through the NoSuchMethodException handler.
		throw new NoClassDefFoundError(ex.getMessage());
	}
    }

}
