/*
 * Supplies design-time descriptor adjustments for the base Swing component bean. The
 * bean-descriptor modifier removes the three size properties and makes focus the default event
 * set. The method modifiers are the tool-tip getter and setter obtained from
 * CommonSwingMethodDescriptorModifers. The property modifiers attach expert, bound, editor and
 * help settings to twenty properties. The only shared state is the debug-graphics editor class,
 * loaded on first use into a static field through classForName.
 */
package symantec.itools.beans.beanModifiers.com.sun.java.swing;

import symantec.itools.beans.beanModifiers.BeanDescriptorModifer;
import symantec.itools.beans.beanModifiers.DefaultBeanInfoModifier;
import symantec.itools.beans.beanModifiers.MethodDescriptorModifer;
import symantec.itools.beans.beanModifiers.PropertyDescriptorModifer;

public final class JComponent extends DefaultBeanInfoModifier
{
	public BeanDescriptorModifer getBeanDescriptorModifer()
	{
		// Key-value array in which removeProperty repeats for maximumSize, preferredSize and
		// minimumSize; no FOLDER key is given here.
		return new BeanDescriptorModifer( 
			new Object[] { 
				"removeProperty", "maximumSize",
				"removeProperty", "preferredSize", 
				"removeProperty", "minimumSize",
				"defaultEventSet", "focus",
                "WINHELP",                                "0x600E5"
			} 
		);
	}

	public MethodDescriptorModifer[] getMethodDescriptorModifers( Class beanClass )
	{
		try
		{
			// If either delegated lookup throws NoSuchMethodException, the stack trace is printed
			// and the method returns null instead of a two-element array.
			return new MethodDescriptorModifer[]
			{
				CommonSwingMethodDescriptorModifers.getGetToolTipTextMethodDescriptorModifer(beanClass)
				, CommonSwingMethodDescriptorModifers.getSetToolTipTextMethodDescriptorModifer(beanClass)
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
		// Each args array lists an attribute name, then its value. Here bound is FALSE and expert
		// is TRUE, a pairing that several later properties repeat.
		Object[] alignmentXArgs = {
			"bound",					Boolean.FALSE
		,	"expert",				Boolean.TRUE
		,	"winHelp",						new Integer(2010)
		};
		Object[] alignmentYArgs = {
			"bound",					Boolean.FALSE
		,	"expert",				Boolean.TRUE
		,	"winHelp",						new Integer(2011)
		};
		Object[] autoscrollsArgs = {
			"bound",					Boolean.FALSE
		,	"winHelp",						new Integer(2012)
		};
		Object[] borderArgs = {
			"objectReferenceShowPossibleComponentReferences",	Boolean.TRUE
		,	"winHelp",						new Integer(2013)
		};

		// The editor class is resolved by name on the first call and cached in
		// debugGraphicsEditorClass. If the class is missing, classForName raises
		// NoClassDefFoundError, which is not caught here.
		Object[] debugGraphicsOptionsArgs = {
			"bound",					Boolean.FALSE
		,	"expert",				Boolean.TRUE
		,	"propertyEditorClass",			debugGraphicsEditorClass != null ? debugGraphicsEditorClass : (debugGraphicsEditorClass = classForName("symantec.itools.beans.swingsupport.DebugGraphicsEditor"))
		,	"winHelp",						new Integer(2014)
		};
		Object[] doubleBufferedArgs = {
			"bound",					Boolean.FALSE
		,	"expert",				Boolean.TRUE
		,	"winHelp",						new Integer(2015)
		};
		Object[] focusCycleRootArgs = {
			"expert",				Boolean.TRUE
		,	"winHelp",						new Integer(2016)
		};
		Object[] focusTraversableArgs = {
			"winHelp",						new Integer(2017)
		};
		Object[] insetsArgs = {
			"expert",							Boolean.TRUE
		,	"winHelp",									new Integer(2018)
		};
		Object[] managingFocusArgs = {
			"expert",							Boolean.TRUE
		,	"winHelp",									new Integer(2019)
		};
		// model is the only property with codeGenFirst. It takes help number 2030, while the
		// others run from 2010 to 2028, and it is placed last in the result array.
		Object[] modelArgs = {
 			"codeGenFirst",							Boolean.TRUE
		,	"objectReferenceShowPossibleComponentReferences",				Boolean.TRUE
		,	"winHelp",									new Integer(2030)
		};
		Object[] nextFocusableComponentArgs = {
			"winHelp",									new Integer(2020)
		};
		Object[] opaqueArgs = {
			"winHelp",									new Integer(2021)
		};
		Object[] optimizedDrawingEnabledArgs = {
			"expert",							Boolean.TRUE
		,	"winHelp",									new Integer(2022)
		};
		Object[] paintingTileArgs = {
			"expert",							Boolean.TRUE
		,	"winHelp",									new Integer(2023)
		};
		Object[] requestFocusEnabledArgs = {
			"bound",								Boolean.FALSE
		,	"winHelp",									new Integer(2024)
		};
		Object[] toolTipTextArgs = {
			"winHelp",						new Integer(2025)
		};
		Object[] userIntefaceArgs = {
			"winHelp",						new Integer(2026)
		};
		Object[] valedateRootArgs = {
			"expert",							Boolean.TRUE
		,	"winHelp",									new Integer(2027)
		};
		Object[] visibleRectArgs = {
			"expert",							Boolean.TRUE
		,	"winHelp",									new Integer(2028)
		};

		// Twenty entries, paired with their args by position. The array for UIClassID is
		// userIntefaceArgs and the one for validateRoot is valedateRootArgs.
		PropertyDescriptorModifer[] result = {
			new PropertyDescriptorModifer("alignmentX",							alignmentXArgs),
			new PropertyDescriptorModifer("alignmentY",							alignmentYArgs),
			new PropertyDescriptorModifer("autoscrolls",						autoscrollsArgs),
			new PropertyDescriptorModifer("border",								borderArgs),
			new PropertyDescriptorModifer("debugGraphicsOptions",				debugGraphicsOptionsArgs),
			new PropertyDescriptorModifer("doubleBuffered",						doubleBufferedArgs),
			new PropertyDescriptorModifer("focusCycleRoot",						focusCycleRootArgs),
			new PropertyDescriptorModifer("focusTraversable",					focusTraversableArgs),
			new PropertyDescriptorModifer("insets",								insetsArgs),
			new PropertyDescriptorModifer("managingFocus",						managingFocusArgs),
			new PropertyDescriptorModifer("nextFocusableComponent",				nextFocusableComponentArgs),
			new PropertyDescriptorModifer("opaque",								opaqueArgs),
			new PropertyDescriptorModifer("optimizedDrawingEnabled",			optimizedDrawingEnabledArgs),
			new PropertyDescriptorModifer("paintingTile",						paintingTileArgs),
			new PropertyDescriptorModifer("requestFocusEnabled",				requestFocusEnabledArgs),
			new PropertyDescriptorModifer("toolTipText",						toolTipTextArgs),
			new PropertyDescriptorModifer("UIClassID",							userIntefaceArgs),
			new PropertyDescriptorModifer("validateRoot",						valedateRootArgs),
			new PropertyDescriptorModifer("visibleRect",						visibleRectArgs),
			new PropertyDescriptorModifer("model",								modelArgs)
		};

		return result;
	}

	/**
	 * Cache for the debug-graphics editor class that stays null until
	 * getPropertyDescriptorModifers first runs.
	 */
	static Class debugGraphicsEditorClass;

	/**
	 * Converts a class name into its corresponding class;
	 **/
    static Class classForName(String className) {
	try {
		return Class.forName(className);
	} catch (ClassNotFoundException ex) {
		// Turns the checked lookup failure into an Error so it can be thrown from the caching
		// expression without a throws clause.
		throw new NoClassDefFoundError(ex.getMessage());
	}
    }

}
