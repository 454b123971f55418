package symantec.itools.beans.beanModifiers.javax.swing;

import symantec.itools.beans.beanModifiers.BeanDescriptorModifer;
import symantec.itools.beans.beanModifiers.DefaultBeanInfoModifier;
import symantec.itools.beans.beanModifiers.MethodDescriptorModifer;
import symantec.itools.beans.beanModifiers.PropertyDescriptorModifer;

public final class JComponent extends DefaultBeanInfoModifier
{


	public BeanDescriptorModifer getBeanDescriptorModifer()
	{
		// No resource bundle is read here; the descriptor names no folder, only three removals, a
		// default event set and a help value.
		Object[] objs = new Object[]{"removeProperty", "maximumSize",
								 	 "removeProperty", "preferredSize",
									 "removeProperty", "minimumSize",
									 "defaultEventSet", "focus",
									 "WINHELP", "0x600E5"};

        return new BeanDescriptorModifer(objs);
	}

	/**
	 * Returns the tool-tip getter, then the setter; if either lookup throws NoSuchMethodException,
	 * the trace is printed and null comes back.
	 */
	public MethodDescriptorModifer[] getMethodDescriptorModifers(Class beanClass)
	{
		try
		{
    		MethodDescriptorModifer[] mds = new MethodDescriptorModifer[]
    		{
    			CommonSwingMethodDescriptorModifers.getGetToolTipTextMethodDescriptorModifer(beanClass),
                CommonSwingMethodDescriptorModifers.getSetToolTipTextMethodDescriptorModifer(beanClass)
	    	};
    		return mds;
		}
    	catch(NoSuchMethodException e)
    	{
    		e.printStackTrace();
    		return null;
    	}
	}

	public PropertyDescriptorModifer[] getPropertyDescriptorModifers()
	{
		// Each array is a run of key/value pairs mixing bound false, expert true and a winHelp
		// number, so o0 and o1 match except for their help numbers.
		Object[] o0 = new Object[]{"bound", Boolean.FALSE, "expert", Boolean.TRUE, "winHelp", new Integer(2010)};
		Object[] o1 = new Object[]{"bound", Boolean.FALSE, "expert", Boolean.TRUE, "winHelp", new Integer(2011)};
		Object[] o2 = new Object[]{"bound", Boolean.FALSE,  "winHelp", new Integer(2012)};
		Object[] o3 = new Object[]{"objectReferenceShowPossibleComponentReferences", Boolean.TRUE, "winHelp", new Integer(2013)};
		// propertyEditorClass takes a Class object, which is resolved once through classForName
		// and cached in debugGraphicsEditorClass; if that class is absent, building these
		// descriptors fails with NoClassDefFoundError.
		Object[] o4 = new Object[]{"bound", Boolean.FALSE, "expert", Boolean.TRUE, "propertyEditorClass", (debugGraphicsEditorClass != null ? debugGraphicsEditorClass : (debugGraphicsEditorClass = classForName("symantec.itools.beans.swingxsupport.DebugGraphicsEditor"))),  "winHelp", new Integer(2014)};
		Object[] o5 = new Object[]{"bound", Boolean.FALSE, "expert", Boolean.TRUE, "winHelp", new Integer(2015)};
		Object[] o6 = new Object[]{"expert", Boolean.TRUE, "winHelp", new Integer(2016)};
		Object[] o7 = new Object[]{"winHelp", new Integer(2017)};
		Object[] o8 = new Object[]{"expert", Boolean.TRUE, "winHelp", new Integer(2018)};
		Object[] o9 = new Object[]{"expert", Boolean.TRUE, "winHelp", new Integer(2019)};
		// o10 alone sets codeGenFirst, and it belongs to model rather than to the eleventh name in
		// the list.
		Object[] o10 = new Object[]{"codeGenFirst", Boolean.TRUE, "objectReferenceShowPossibleComponentReferences", Boolean.TRUE,"winHelp", new Integer(2030)};
		Object[] o11 = new Object[]{"winHelp", new Integer(2020)};
		Object[] o12 = new Object[]{"winHelp", new Integer(2021)};
		Object[] o13 = new Object[]{"expert", Boolean.TRUE, "winHelp", new Integer(2022)};
		Object[] o14 = new Object[]{"expert", Boolean.TRUE,  "winHelp", new Integer(2023)};
		Object[] o15 = new Object[]{"bound", Boolean.FALSE,  "winHelp", new Integer(2024)};
		Object[] o16 = new Object[]{ "winHelp", new Integer(2025)};
		Object[] o17 = new Object[]{ "winHelp", new Integer(2026)};
		Object[] o18 = new Object[]{"expert", Boolean.TRUE, "winHelp", new Integer(2027)};
		Object[] o19 = new Object[]{ "expert", Boolean.TRUE, "winHelp", new Integer(2028)};

		// There are twenty entries, each pairing a property name with one of o0 to o19; the order
		// follows the variable numbering except that o10, for model, comes last.
		return new PropertyDescriptorModifer[]
		{
			new PropertyDescriptorModifer("alignmentX", o0),
			new PropertyDescriptorModifer("alignmentY", o1),
			new PropertyDescriptorModifer("autoscrolls", o2),
			new PropertyDescriptorModifer("border", o3),
			new PropertyDescriptorModifer("debugGraphicsOptions", o4),
			new PropertyDescriptorModifer("doubleBuffered", o5),
			new PropertyDescriptorModifer("focusCycleRoot", o6),
			new PropertyDescriptorModifer("focusTraversable", o7),
			new PropertyDescriptorModifer("insets", o8),
			new PropertyDescriptorModifer("managingFocus", o9),
			new PropertyDescriptorModifer("nextFocusableComponent", o11),
			new PropertyDescriptorModifer("opaque", o12),
			new PropertyDescriptorModifer("optimizedDrawingEnabled", o13),
			new PropertyDescriptorModifer("paintingTile", o14),
			new PropertyDescriptorModifer("requestFocusEnabled", o15),
			new PropertyDescriptorModifer("toolTipText", o16),
			new PropertyDescriptorModifer("UIClassID", o17),
			new PropertyDescriptorModifer("validateRoot", o18),
			new PropertyDescriptorModifer("visibleRect", o19),
			new PropertyDescriptorModifer("model", o10)
		};
  	}

	/**
	 * Wraps ClassNotFoundException in NoClassDefFoundError with the same message, so the lazy
	 * lookup can sit inside an array initializer.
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

	static Class debugGraphicsEditorClass;
}
