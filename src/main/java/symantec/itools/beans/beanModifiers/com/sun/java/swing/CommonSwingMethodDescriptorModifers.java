/*
 * Builds method descriptor modifiers for common Swing getters and setters: each factory looks up
 * one public method on the given bean class and pairs it with a single connection. Getters yield
 * output connections whose template is an expression; setters yield input connections whose
 * template is a statement using the %arg% placeholder. Connection labels come from one resource
 * bundle loaded when the class initializes and shared by every factory. A failed lookup throws
 * NoSuchMethodException to the caller, as AbstractButton relies on.
 */
package symantec.itools.beans.beanModifiers.com.sun.java.swing;

import java.lang.reflect.Method;
import java.util.ResourceBundle;
import java.util.Vector;

import symantec.itools.beans.ConnectionDescriptor;
import symantec.itools.beans.beanModifiers.MethodDescriptorModifer;

/**
 * Holds only static members, so nothing needs constructing; if the shared bundle is missing, class
 * initialization fails on first use.
 */
public final class CommonSwingMethodDescriptorModifers
{
//		This class implements a set of static routines to generate MethodDescriptorModifers for commonly used operators
//
//		-----------------------------------------------------------------------------------------------
//		getGetMaximumMethodDescriptorModifer(Class beanClass)
//			NoSuchMethodException
//
//		getGetMinimumMethodDescriptorModifer(Class beanClass)
//			NoSuchMethodException
//
//		getGetSelectedIndexMethodDescriptorModifer(Class beanClass)
//			NoSuchMethodException
//
//		getGetTextMethodDescriptorModifer(Class beanClass)
//			NoSuchMethodException
//
//		getGetToolTipTextMethodDescriptorModifer(Class beanClass)
//			NoSuchMethodException
//
//		getSetMaximumMethodDescriptorModifer(Class beanClass)
//			NoSuchMethodException
//
//		getSetMinimumMethodDescriptorModifer(Class beanClass)
//			NoSuchMethodException
//
//		getSetSelectedIndexMethodDescriptorModifer(Class beanClass)
//			NoSuchMethodException
//
//		getSetTextMethodDescriptorModifer(Class beanClass)
//			NoSuchMethodException
//
//		getSetToolTipTextMethodDescriptorModifer(Class beanClass)
//			NoSuchMethodException
//
//		-----------------------------------------------------------------------------------------------


//	------------------------- getGetMaximumMethodDescriptorModifer -----------------------------------
		public static MethodDescriptorModifer getGetMaximumMethodDescriptorModifer(Class beanClass)
				throws NoSuchMethodException
		{
			// A null parameter-type array matches the no-argument getMaximum; the lookup throws
			// NoSuchMethodException if the bean class has none.
			Method theGetMaximumMethod = beanClass.getMethod("getMaximum", null);

			Vector vConnections = new Vector();
			// Getter templates have no trailing semicolon, unlike the setter templates, and the
			// second argument names the returned type, int here.
			vConnections.addElement( new ConnectionDescriptor(
									"output",
									"int",
									"",
									"%name%.getMaximum()",
									(String) resources.getString("GET_MAXIMUM_CONNNECTION")));

			// The single connection is handed over under the CONNECTIONS key as a key, value pair.
			Object[] ConnectionsArgs = new Object[] {
								"CONNECTIONS",
								vConnections};

			return new MethodDescriptorModifer(theGetMaximumMethod, ConnectionsArgs);

		}

//	------------------------- getGetMinimumMethodDescriptorModifer -----------------------------------
		public static MethodDescriptorModifer getGetMinimumMethodDescriptorModifer(Class beanClass)
				throws NoSuchMethodException
		{
			// Same shape as the getMaximum factory, differing only in method name, template and
			// label key.
			Method theGetMinimumMethod = beanClass.getMethod("getMinimum", null);

			Vector vConnections = new Vector();
			vConnections.addElement( new ConnectionDescriptor(
									"output",
									"int",
									"",
									"%name%.getMinimum()",
									(String) resources.getString("GET_MINIMUM_CONNNECTION")));

			Object[] ConnectionsArgs = new Object[] {
								"CONNECTIONS",
								vConnections};

			return new MethodDescriptorModifer(theGetMinimumMethod, ConnectionsArgs);

		}


//	------------------------- getGetSelectedIndexMethodDescriptorModifer ------------------------------
		public static MethodDescriptorModifer getGetSelectedIndexMethodDescriptorModifer(Class beanClass)
				throws NoSuchMethodException
		{
			// Same shape again, for the no-argument getSelectedIndex.
			Method theGetSelectedIndexMethod = beanClass.getMethod("getSelectedIndex", null);

			Vector vConnections = new Vector();
			vConnections.addElement( new ConnectionDescriptor(
									"output",
									"int",
									"",
									"%name%.getSelectedIndex()",
									(String) resources.getString("GET_SELECTED_INDEX_CONNNECTION")));

			Object[] ConnectionsArgs = new Object[] {
								"CONNECTIONS",
								vConnections};

			return new MethodDescriptorModifer(theGetSelectedIndexMethod, ConnectionsArgs);

		}


//	-------------------------  getGetTextMethodDescriptorModifer -----------------------------------------
		public static MethodDescriptorModifer getGetTextMethodDescriptorModifer(Class beanClass)
				throws NoSuchMethodException
		{
			// The returned type is named by its fully qualified form, java.lang.String, rather
			// than by a short name.
			Method theGetTextMethod = beanClass.getMethod("getText", null);

			Vector vConnections = new Vector();
			vConnections.addElement( new ConnectionDescriptor(
									"output",
									"java.lang.String",
									"",
									"%name%.getText()",
									(String) resources.getString("GET_TEXT_CONNNECTION")));

			Object[] ConnectionsArgs = new Object[] {
								"CONNECTIONS",
								vConnections};

			return new MethodDescriptorModifer(theGetTextMethod, ConnectionsArgs);
		}


//	-------------------------  getGetToolTipTextMethodDescriptorModifer -----------------------------------------
		public static MethodDescriptorModifer getGetToolTipTextMethodDescriptorModifer(Class beanClass)
				throws NoSuchMethodException
		{
			// Mirrors the getText factory, differing only in method name, template and label key.
			Method theGetToolTipTextMethod = beanClass.getMethod("getToolTipText", null);

			Vector vConnections = new Vector();
			vConnections.addElement( new ConnectionDescriptor(
									"output",
									"java.lang.String",
									"",
									"%name%.getToolTipText()",
									(String) resources.getString("GET_TOOL_TIP_TEXT_CONNNECTION")));

			Object[] ConnectionsArgs = new Object[] {
								"CONNECTIONS",
								vConnections};

			return new MethodDescriptorModifer(theGetToolTipTextMethod, ConnectionsArgs);
		}

//	-------------------------  getSetMaximumMethodDescriptorModifer -------------------------------
		public static MethodDescriptorModifer getSetMaximumMethodDescriptorModifer(Class beanClass)
				throws NoSuchMethodException
		{
			// Integer.TYPE is the primitive int class, so only setMaximum(int) matches; a
			// setMaximum(Integer) overload would not be found.
			Method theSetMaximumMethod = beanClass.getMethod("setMaximum", Integer.TYPE);
			Vector vConnections = new Vector();
			// Setter templates are full statements ending in a semicolon, and %arg% marks where
			// the incoming value goes.
			vConnections.addElement( new ConnectionDescriptor(
									"input",
									"int",
									"",
									"%name%.setMaximum(%arg%);",
									(String) resources.getString("SET_MAXIMUM_CONNNECTION")));

			Object[] ConnectionsArgs = new Object[] {
								"CONNECTIONS",
								vConnections};

			return new MethodDescriptorModifer(theSetMaximumMethod, ConnectionsArgs);
		}


//	-------------------------  getSetMinimumMethodDescriptorModifer -------------------------------
		public static MethodDescriptorModifer getSetMinimumMethodDescriptorModifer(Class beanClass)
				throws NoSuchMethodException
		{
			// Same shape as the setMaximum factory, differing only in method name, template and
			// label key.
			Method theSetMinimumMethod = beanClass.getMethod("setMinimum", Integer.TYPE);
			Vector vConnections = new Vector();
			vConnections.addElement( new ConnectionDescriptor(
									"input",
									"int",
									"",
									"%name%.setMinimum(%arg%);",
									(String) resources.getString("SET_MINIMUM_CONNNECTION")));

			Object[] ConnectionsArgs = new Object[] {
								"CONNECTIONS",
								vConnections};

			return new MethodDescriptorModifer(theSetMinimumMethod, ConnectionsArgs);
		}


//	-------------------------  getSetSelectedIndexMethodDescriptorModifer -------------------------
		public static MethodDescriptorModifer getSetSelectedIndexMethodDescriptorModifer(Class beanClass)
				throws NoSuchMethodException
		{
			// Same shape, matching setSelectedIndex(int) only.
			Method theSetSelectedIndexMethod = beanClass.getMethod("setSelectedIndex", Integer.TYPE);
			Vector vConnections = new Vector();
			vConnections.addElement( new ConnectionDescriptor(
									"input",
									"int",
									"",
									"%name%.setSelectedIndex(%arg%);",
									(String) resources.getString("SET_SELECTED_INDEX_CONNNECTION")));

			Object[] ConnectionsArgs = new Object[] {
								"CONNECTIONS",
								vConnections};



			return new MethodDescriptorModifer(theSetSelectedIndexMethod, ConnectionsArgs);
		}

//	-------------------------  getSetTextMethodDescriptorModifer -------------------------
		public static MethodDescriptorModifer getSetTextMethodDescriptorModifer(Class beanClass)
				throws NoSuchMethodException
		{
			// The String parameter class is loaded on the first call and cached in stringClass;
			// later setText or setToolTipText lookups reuse it.
			Method theSetTextMethod = beanClass.getMethod("setText", stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
			Vector vConnections = new Vector();
			vConnections.addElement( new ConnectionDescriptor(
									"input",
									"java.lang.String",
									"",
									"%name%.setText(%arg%);",
									(String) resources.getString("SET_TEXT_CONNNECTION")));

			Object[] ConnectionsArgs = new Object[] {
								"CONNECTIONS",
								vConnections};



			return new MethodDescriptorModifer(theSetTextMethod, ConnectionsArgs);
		}

//	-------------------------  getSetToolTipTextMethodDescriptorModifer -------------------------
		public static MethodDescriptorModifer getSetToolTipTextMethodDescriptorModifer(Class beanClass)
				throws NoSuchMethodException
		{
			// Shares the stringClass cache with the setText factory, so whichever runs first
			// performs the load.
			Method theSetToolTipTextMethod = beanClass.getMethod("setToolTipText", stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
			Vector vConnections = new Vector();
			vConnections.addElement( new ConnectionDescriptor(
									"input",
									"java.lang.String",
									"",
									"%name%.setToolTipText(%arg%);",
									(String) resources.getString("SET_TOOL_TIP_TEXT_CONNNECTION")));

			Object[] ConnectionsArgs = new Object[] {
								"CONNECTIONS",
								vConnections};



			return new MethodDescriptorModifer(theSetToolTipTextMethod, ConnectionsArgs);
		}

//	-----------------------------------------------------------------------------------------------
 		static ResourceBundle resources =  ResourceBundle.getBundle("symantec.itools.vcafe.swing.BIMsResourceBundle");

     /**
      * Null until the first String-parameter setter factory runs.
      */
     static Class stringClass;
       /**
        * Turns ClassNotFoundException into NoClassDefFoundError so it can sit inside the
        * conditional expressions above without a try block.
        */
       static Class classForName( String name)
      {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
      }
}
