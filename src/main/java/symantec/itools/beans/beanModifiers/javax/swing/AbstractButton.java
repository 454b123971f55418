/*
 * Supplies design-time bean information for Swing buttons in three parts. A bean descriptor
 * modifier builds a "mnemonic" property by reflection on javax.swing.AbstractButton and hides
 * several others. Method modifiers expose doClick, getText and setText as connections. Property
 * modifiers attach editors, groups, flags and "winHelp" numbers to seventeen properties. Classes
 * named by string are loaded once through loadClass and cached in static fields. In the first two
 * parts, reflection failures are printed and reported as a null result, which callers must expect.
 */
package symantec.itools.beans.beanModifiers.javax.swing;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.ResourceBundle;
import java.util.Vector;

import symantec.itools.beans.ConnectionDescriptor;
import symantec.itools.beans.beanModifiers.BeanDescriptorModifer;
import symantec.itools.beans.beanModifiers.DefaultBeanInfoModifier;
import symantec.itools.beans.beanModifiers.MethodDescriptorModifer;
import symantec.itools.beans.beanModifiers.PropertyDescriptorModifer;

public final class AbstractButton extends DefaultBeanInfoModifier
{

	/**
	 * Runs during class initialization, while the cache field still holds its default null, so
	 * loadClass always runs here and its result is stored in both fields. A missing class throws
	 * NoClassDefFoundError and aborts initialization.
	 */
	static final Class m_AbstractButtonClass = AbstractButton.abstractButtonClassRef != null ? AbstractButton.abstractButtonClassRef : (AbstractButton.abstractButtonClassRef = loadClass("javax.swing.AbstractButton"));
	static Class abstractButtonClassRef;

	static Class mnemonicEditorClass;

	static Class designTimeResourceBundleClass;

	static Class horizontalAlignmentEditorClass;

	static Class verticalAlignmentEditorClass;

	public AbstractButton()
	{
	}

	public BeanDescriptorModifer getBeanDescriptorModifer()
	{
		BeanDescriptorModifer beandescriptormodifer;
		try
		{
			final Method m_getMnemonic;
			m_getMnemonic = m_AbstractButtonClass.getMethod("getMnemonic", (Class[]) null);
			final Method m_setMnemonic;
			final Class arrr[] = {
				Integer.TYPE
			};
			// The setter must take a primitive int, so Integer.TYPE is used rather than
			// Integer.class. A setter typed with the wrapper would not match and would raise
			// NoSuchMethodException.
			m_setMnemonic = m_AbstractButtonClass.getMethod("setMnemonic", arrr);
			PropertyDescriptor ph_mnemonic;
			// The getter and setter are passed explicitly, so no search by naming pattern takes
			// place. The constructor can still throw IntrospectionException if the two methods do
			// not agree.
			ph_mnemonic = new PropertyDescriptor("mnemonic", m_getMnemonic, m_setMnemonic);
			ph_mnemonic.setPropertyEditorClass(mnemonicEditorClass != null ?
				mnemonicEditorClass : (mnemonicEditorClass = loadClass("symantec.itools.beans.swingxsupport.MnemonicEditor")) );
			ph_mnemonic.setValue("winHelp", new Integer(2078)); 
				
			// In these alternating key and value entries, the bean is marked as not a container
			// and the new mnemonic property is added. Four properties are hidden and "action"
			// becomes the default event set.
			final Object arr3[] = 
			{
				"isContainer", Boolean.FALSE,
				"addProperty", ph_mnemonic,
				"removeProperty", "label", 
				"removeProperty", "margin", 
				"removeProperty", "UI",
				"defaultEventSet", "action",
			};
			beandescriptormodifer = new BeanDescriptorModifer(arr3);
		} catch (IntrospectionException err)
		{
			// Both failures print the trace between blank lines and return null instead of a
			// modifier.
			System.err.println();
			err.printStackTrace(System.err);
			System.err.println();
			return null;
		} catch (NoSuchMethodException err)
		{
			System.err.println();
			err.printStackTrace(System.err);
			System.err.println();
			return null;
		}
		return beandescriptormodifer;
	}

	public MethodDescriptorModifer[] getMethodDescriptorModifers(Class beanclass)
	{
		try
		{
			ResourceBundle resourcebundle;
			// The bundle is loaded on every call. A missing bundle or key raises an unchecked
			// MissingResourceException, which the catch below does not handle.
			resourcebundle = ResourceBundle.getBundle("symantec.itools.vcafe.swing.BIMsResourceBundle");
			// The doClick lookup runs on the passed class, not the cached AbstractButton class.
			// Any class works as long as it exposes a public no-argument doClick.
			Method m_doClick = beanclass.getMethod("doClick", (Class[]) null);
			Vector<ConnectionDescriptor> connections = new Vector<ConnectionDescriptor>();
			// Adds a single connection for doClick, tagged "input" with type "void". Its template
			// is a full statement, and the last argument is the localized label.
			connections.addElement(
				new ConnectionDescriptor(
					"input",
					"void",
					"",
					"%name%.doClick();",
					resourcebundle.getString("DO_CLICK_CONNNECTION")
				)
			);
			// Entries are getText, setText, then doClick. If getText or setText is missing on the
			// class, control lands in the same catch and the whole array becomes null.
			MethodDescriptorModifer arr[] = {
				CommonSwingMethodDescriptorModifers.getGetTextMethodDescriptorModifer(beanclass), 
				(CommonSwingMethodDescriptorModifers.getSetTextMethodDescriptorModifer(beanclass)),
				new MethodDescriptorModifer(m_doClick, new Object[] { "CONNECTIONS", connections })
			};
			return arr;
		} catch (NoSuchMethodException err)
		{
			err.printStackTrace();
			return null;
		}
	}

	public PropertyDescriptorModifer[] getPropertyDescriptorModifers()
	{

		// The bundle is found through a class, so loadClass must find it or throw
		// NoClassDefFoundError. The class's fully qualified name then serves as the bundle base
		// name.
		final Class tmp1 = designTimeResourceBundleClass != null ? designTimeResourceBundleClass : (designTimeResourceBundleClass = loadClass("com.lanretro.itools.javax.swing.DesignTimeResourceBundle"));
		final ResourceBundle res = ResourceBundle.getBundle(tmp1.getName());

		// These are localized group names: "Icons" labels the seven icon properties, and
		// "AlignmentPosition" labels the four alignment and text position properties.
		final String iconsres = res.getString("Icons");
		final String alignres = res.getString("AlignmentPosition");
		final Object arr1[] = {
			"winHelp", new Integer(2073)
		};
		final Object arr2[] = {
			"winHelp", new Integer(2070)
		};
		final Object arr3[] = {
			"expert", Boolean.TRUE, 
			"winHelp", new Integer(2080)
		};
		// horizontalAlignment and horizontalTextPosition share the horizontal alignment editor.
		// The conditional loads it on first use, and the second lookup then hits the cache.
		// verticalAlignment and verticalTextPosition share the vertical editor the same way.
		final Object arr4[] = {
			"propertyEditorClass", (horizontalAlignmentEditorClass != null ? horizontalAlignmentEditorClass 
				: (horizontalAlignmentEditorClass = loadClass("symantec.itools.beans.swingxsupport.HorizontalAlignmentEditor"))),

			"grouping", alignres,
			"winHelp", new Integer(2074)
		};
		final Object arr5[] = {
			"propertyEditorClass", (horizontalAlignmentEditorClass != null ? horizontalAlignmentEditorClass 
				: (horizontalAlignmentEditorClass = loadClass("symantec.itools.beans.swingxsupport.HorizontalAlignmentEditor"))), 
			"grouping", alignres,
			"winHelp", new Integer(2075)
		};
		final Object arr6[] = {
			"winHelp", new Integer(2079)
		};
		final Object arr7[] = {
			"winHelp", new Integer(2071)
		};
		final Object arr8[] = {
			"defaultValueClassName", Boolean.TRUE, 
			"winHelp", new Integer(2072)
		};
		final Object arr9[] = {
			"propertyEditorClass", (verticalAlignmentEditorClass != null ? verticalAlignmentEditorClass 
				: (verticalAlignmentEditorClass = loadClass("symantec.itools.beans.swingxsupport.VerticalAlignmentEditor"))), 
			"grouping", alignres,
			"winHelp", new Integer(2076)
		};
		final Object arr10[] = {
			"propertyEditorClass", (verticalAlignmentEditorClass != null ? verticalAlignmentEditorClass 
				: (verticalAlignmentEditorClass = loadClass("symantec.itools.beans.swingxsupport.VerticalAlignmentEditor"))), 
			"grouping", alignres, 
			"winHelp", new Integer(2077)
		};
		// The seven icon entries, arr11 to arr17, differ only in their "winHelp" number. All carry
		// the same reference and code generation flags and the icon group.
		final Object arr11[] = {
			"objectReferenceDefaultIsNone", Boolean.TRUE, 
			"objectReferenceShowPossibleComponentReferences", Boolean.TRUE, 
			"grouping", iconsres, 
			"winHelp", new Integer(2081), 
			"codeGenAtEnd", Boolean.TRUE
		};
		final Object arr12[] = {
			"objectReferenceDefaultIsNone", Boolean.TRUE, 
			"objectReferenceShowPossibleComponentReferences", Boolean.TRUE, 
			"grouping", iconsres,
			"winHelp", new Integer(2082),
			"codeGenAtEnd", Boolean.TRUE
		};
		final Object arr13[] = {
			"objectReferenceDefaultIsNone", Boolean.TRUE,
			"objectReferenceShowPossibleComponentReferences", Boolean.TRUE,
			"grouping", iconsres,
			"winHelp", new Integer(2083),
			"codeGenAtEnd", Boolean.TRUE
		};
		final Object arr14[] = {
			"objectReferenceDefaultIsNone", Boolean.TRUE,
			"objectReferenceShowPossibleComponentReferences", Boolean.TRUE,
			"grouping", iconsres,
			"winHelp", new Integer(2084),
			"codeGenAtEnd", Boolean.TRUE
		};
		final Object arr15[] = {
			"objectReferenceDefaultIsNone", Boolean.TRUE,
			"objectReferenceShowPossibleComponentReferences", Boolean.TRUE,
			"grouping", iconsres,
			"winHelp", new Integer(2085),
			"codeGenAtEnd", Boolean.TRUE
		};
		final Object arr16[] = {
			"objectReferenceDefaultIsNone", Boolean.TRUE,
			"objectReferenceShowPossibleComponentReferences", Boolean.TRUE,
			"grouping", iconsres,
			"winHelp", new Integer(2086),
			"codeGenAtEnd", Boolean.TRUE
		};
		final Object arr17[] = {
			"objectReferenceDefaultIsNone", Boolean.TRUE,
			"objectReferenceShowPossibleComponentReferences", Boolean.TRUE,
			"grouping", iconsres,
			"winHelp", new Integer(2087),
			"codeGenAtEnd", Boolean.TRUE
		};
		PropertyDescriptorModifer arr[];
		// Each property name is bound to its entry array here, so arr1 belongs to actionCommand
		// and arr11 to pressedIcon. The array numbering does not follow this order.
		arr = (new PropertyDescriptorModifer[] {
			new PropertyDescriptorModifer("pressedIcon", arr11),
			new PropertyDescriptorModifer("icon", arr12), 
			new PropertyDescriptorModifer("selectedIcon", arr13),
			new PropertyDescriptorModifer("disabledIcon", arr14), 
			new PropertyDescriptorModifer("disabledSelectedIcon", arr15),
			new PropertyDescriptorModifer("rolloverIcon", arr16), 
			new PropertyDescriptorModifer("rolloverSelectedIcon", arr17),
			new PropertyDescriptorModifer("actionCommand", arr1),
			new PropertyDescriptorModifer("borderPainted", arr2),
			new PropertyDescriptorModifer("focusPainted", arr3),
			new PropertyDescriptorModifer("horizontalAlignment", arr4),
			new PropertyDescriptorModifer("horizontalTextPosition", arr5),
			new PropertyDescriptorModifer("rolloverEnabled", arr6),
			new PropertyDescriptorModifer("selected", arr7),
			new PropertyDescriptorModifer("text", arr8),
			new PropertyDescriptorModifer("verticalAlignment", arr9),
			new PropertyDescriptorModifer("verticalTextPosition", arr10)
		});
		
		return arr;
	}

	// Resolves a class by name, turning a missing class into an error
	static Class loadClass(String s)
	{
		try
		{
			return Class.forName(s);
		}
		catch (ClassNotFoundException classnotfoundexception)
		{
			// The checked ClassNotFoundException becomes an unchecked error with the same message,
			// so the static field initializers need no throws clause.
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}
}
