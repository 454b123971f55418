/*
 * Supplies design-time descriptor adjustments for an editor-pane bean. The bean-descriptor
 * modifier adds a page property built by java.beans introspection on javax.swing.JEditorPane.
 * Property modifiers set help ids for contentType and editorKit, and method modifiers attach
 * code-generation connections to getPage and setPage. The JEditorPane class is resolved during
 * class initialization, while URL is resolved lazily on the first setPage lookup.
 */
package symantec.itools.beans.beanModifiers.com.sun.java.swing;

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

public final class JEditorPane extends DefaultBeanInfoModifier
{
	// Qualified access avoids an illegal forward reference to the field declared below
	static final Class m_JEditorPaneClass = JEditorPane.jEditorPaneClass != null ? JEditorPane.jEditorPaneClass : (JEditorPane.jEditorPaneClass = classForName("javax.swing.JEditorPane"));

	public BeanDescriptorModifer getBeanDescriptorModifer()
	{
        ResourceBundle r = ResourceBundle.getBundle("com.lanretro.itools.swing.DesignTimeResourceBundle");
        String s = r.getString("Swing");

		try
		{
			// PropertyDescriptor looks up the page accessor pair on the class and throws
			// IntrospectionException if it cannot find them. In that case the trace is printed
			// between blank lines and null is returned.
			PropertyDescriptor pd = new PropertyDescriptor("page", m_JEditorPaneClass);

			return new BeanDescriptorModifer( new Object[]
			{
				"FOLDER",    s,
                "TOOLBAR",   s,
				"isContainer", Boolean.FALSE,
        		"WINHELP", "0x600CD",
                "defaultProperty", "",
                "addProperty", pd
			} );
		}
		catch(IntrospectionException e)
		{ 
			System.err.println();
			e.printStackTrace(); 
			System.err.println();
		}

		return null;
	}

	private MethodDescriptorModifer getGetPageMethodDescriptorModifer(Class beanClass) 
		throws NoSuchMethodException
	{
		ResourceBundle r = ResourceBundle.getBundle("symantec.itools.vcafe.swing.BIMsResourceBundle");

		Method method = beanClass.getMethod("getPage", new Class[] {});
		Vector cons = new Vector();
		// Output connection typed URL whose template reads getPage from %name%.
		cons.addElement(new ConnectionDescriptor("output", "URL", "", "%name%.getPage()", r.getString("GET_PAGE_CONNNECTION") ));
		Object[] attrs = { "CONNECTIONS", cons };

		return new MethodDescriptorModifer( method, attrs );
	}

	public MethodDescriptorModifer[] getMethodDescriptorModifers( Class beanClass )
	{
		try
		{
			// Any NoSuchMethodException discards both entries, and the method returns null.
			return new MethodDescriptorModifer[]
			{
				getGetPageMethodDescriptorModifer(beanClass)
				, getSetPageMethodDescriptorModifer(beanClass)
 			};
		}
		catch(NoSuchMethodException e)
		{ 
			e.printStackTrace(); 
		}

		return null;
	}

	public PropertyDescriptorModifer[] getPropertyDescriptorModifers() 
	{  
		Object[] contentTypeArgs = {
			"winHelp",	new Integer(2190)
		};

		Object[] editorKitArgs = {
			"objectReferenceShowPossibleComponentReferences",	Boolean.TRUE
		,   "winHelp",	new Integer(2191)
		};

		PropertyDescriptorModifer[] result = {
			new PropertyDescriptorModifer("contentType",						contentTypeArgs),
			new PropertyDescriptorModifer("editorKit",							editorKitArgs)
		};

		return result;
	}

	private MethodDescriptorModifer getSetPageMethodDescriptorModifer(Class beanClass) 
		throws NoSuchMethodException
	{
		ResourceBundle r = ResourceBundle.getBundle("symantec.itools.vcafe.swing.BIMsResourceBundle");

		// The reflected setPage takes java.net.URL, which is looked up once and cached in
		// urlClass.
		Method method = beanClass.getMethod("setPage", new Class[] { urlClass != null ? urlClass : (urlClass = classForName("java.net.URL")) });
		Vector cons = new Vector();

		// The connection takes a RelativeURL-typed argument, and the template converts it with
		// RelativeURL.getURL before calling setPage. The connection type therefore differs from
		// the method's parameter type.
		cons.addElement(new ConnectionDescriptor("input",
												 "RelativeURL",
											     "",
												 "%name%.setPage(symantec.itools.net.RelativeURL.getURL(%arg%));",
												 r.getString("SET_PAGE_CONNNECTION") )
					   );

		Object[] attrs = { "CONNECTIONS", cons };

		return new MethodDescriptorModifer( method, attrs );
	}

	/**
	 * This field has no initializer, so the value assigned while m_JEditorPaneClass is initialized
	 * is not overwritten when static initialization reaches this declaration.
	 */
	static Class jEditorPaneClass;
	static Class urlClass;
	
	/**
	 * Converts a class name into its corresponding class;
	 **/
    static Class classForName(String className) {
	try {
		return Class.forName(className);
	} catch (ClassNotFoundException ex) {
		// Because the result is an Error, a failure while m_JEditorPaneClass is initialized is not
		// caught by the IntrospectionException or NoSuchMethodException handlers, and the class
		// cannot initialize.
		throw new NoClassDefFoundError(ex.getMessage());
	}
    }

}
