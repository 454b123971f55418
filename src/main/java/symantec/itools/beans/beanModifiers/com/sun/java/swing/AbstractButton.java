/*
 * Supplies design-time descriptor adjustments for Swing AbstractButton beans. The bean-level
 * modifier adds a mnemonic property with its own editor, drops three inherited properties, marks
 * the bean as a non-container and makes action its default event set. The method modifiers pair
 * getText and setText from CommonSwingMethodDescriptorModifers with a doClick input connection,
 * and the property modifiers attach help ids, editors, groupings and icon options. Editor classes
 * are loaded by name through classForName and cached in static fields on first use. Introspection
 * or method-lookup failures print a stack trace and return null instead of throwing.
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

public final class AbstractButton extends DefaultBeanInfoModifier {

    /**
     * abstractButtonClassCache is declared further down with no initializer, so it is still null
     * when this runs during class initialization. The lookup therefore runs once and fills both
     * fields. A missing class surfaces as NoClassDefFoundError and fails class initialization.
     */
    static final Class m_AbstractButtonClass = AbstractButton.abstractButtonClassCache != null ? AbstractButton.abstractButtonClassCache : (AbstractButton.abstractButtonClassCache = classForName("javax.swing.AbstractButton"));

//	-----------------------------------------------------------------------------------------------

	public BeanDescriptorModifer getBeanDescriptorModifer() {
		try {
			// The PropertyDescriptor constructor looks for getMnemonic/setMnemonic accessors on
			// the class and throws IntrospectionException when they are absent; that exception is
			// handled by the catch below.
			PropertyDescriptor pdMnemonic = new PropertyDescriptor("mnemonic", m_AbstractButtonClass);
			// The editor class is loaded only on the first call and kept in mnemonicEditorClass,
			// so later calls reuse it without another Class.forName.
			pdMnemonic.setPropertyEditorClass(mnemonicEditorClass != null ? mnemonicEditorClass : (mnemonicEditorClass = classForName("symantec.itools.beans.swingsupport.MnemonicEditor")));
			pdMnemonic.setValue("winHelp", new Integer(2078));
			// The array is read as key, value pairs, and keys may repeat: removeProperty appears
			// three times, once for each property it drops.
			return new BeanDescriptorModifer( new Object[] {
				"isContainer", Boolean.FALSE,

				"addProperty", pdMnemonic,

				"removeProperty", "label",
				"removeProperty", "margin",
				"removeProperty", "UI",

				"defaultEventSet", "action",
				} );
		} catch (IntrospectionException throwable) {
			// Blank lines frame the stack trace on stderr; the null return leaves the caller with
			// no bean descriptor modifier.
			System.err.println();
			throwable.printStackTrace();
			System.err.println();
			return null;
		}
	}

//	-----------------------------------------------------------------------------------------------
	public MethodDescriptorModifer[] getMethodDescriptorModifers(Class beanClass) {
		try {
			// A missing bundle throws the unchecked MissingResourceException, which the
			// NoSuchMethodException handler below does not catch.
			ResourceBundle bim =  ResourceBundle.getBundle("symantec.itools.vcafe.swing.BIMsResourceBundle");
			// A null parameter-type array selects the no-argument overload; getMethod searches
			// public methods, inherited ones included, and throws NoSuchMethodException if none
			// matches.
			Method theDoClickMethod = beanClass.getMethod("doClick", null);
			Vector vConnections = new Vector();

			// An input connection of type void whose code template calls doClick on the %name%
			// placeholder; its label text comes from the bundle key given last.
			vConnections.addElement( new ConnectionDescriptor(
									"input",
									"void",
									"",
									"%name%.doClick();",
									(String) bim.getString("DO_CLICK_CONNNECTION")));

			// The connection vector is passed under the CONNECTIONS key, in the same key, value
			// layout used throughout.
			Object[] ConnectionsArgs = new Object[] {
								"CONNECTIONS",
								vConnections};



			// Order is getText, setText, doClick. The two shared helpers can also throw
			// NoSuchMethodException, and any such failure discards the whole array.
			return new MethodDescriptorModifer[] {
				CommonSwingMethodDescriptorModifers.getGetTextMethodDescriptorModifer( beanClass),
				CommonSwingMethodDescriptorModifers.getSetTextMethodDescriptorModifer( beanClass),

				new MethodDescriptorModifer(theDoClickMethod, ConnectionsArgs),
			};



		} catch (NoSuchMethodException e) {
			// Null tells the caller there are no method modifiers for this bean class.
			e.printStackTrace();
			return null;
		}
	}

//	-----------------------------------------------------------------------------------------------

	public PropertyDescriptorModifer[] getPropertyDescriptorModifers() {

		// This bundle differs from the one used for connection labels; getString throws
		// MissingResourceException for an absent key, which is not caught here.
		ResourceBundle bundle = ResourceBundle.getBundle("com.lanretro.itools.swing.DesignTimeResourceBundle");
		// s2 is the grouping label shared by all seven icon properties below, and s3 the one
		// shared by the four alignment and text-position properties.
		String s2 = bundle.getString("Icons");
		String s3 = bundle.getString("AlignmentPosition");

		Object[] ActionCommandArgs = new Object[]{
												"winHelp", new Integer(2073) };

		Object[] BorderPaintedArgs = new Object[]{
												"winHelp", new Integer(2070) };


		Object[] FocusPaintedArgs = new Object[]{

												"expert", Boolean.TRUE,
												"winHelp", new Integer(2080) };

		// horizontalAlignment and horizontalTextPosition use the same editor class, so whichever
		// is built first loads it and the other reads the cached field.
		Object[] HorizontalAlignmentArgs = new Object[]{
												"propertyEditorClass", horizontalAlignmentEditorClass != null ? horizontalAlignmentEditorClass : (horizontalAlignmentEditorClass = classForName("symantec.itools.beans.swingsupport.HorizontalAlignmentEditor")),
												"grouping", s3,
												"winHelp", new Integer(2074)};

		Object[] HorizontalTextPositionArgs = new Object[]{
												"propertyEditorClass", horizontalAlignmentEditorClass != null ? horizontalAlignmentEditorClass : (horizontalAlignmentEditorClass = classForName("symantec.itools.beans.swingsupport.HorizontalAlignmentEditor")),
												"grouping", s3,
												"winHelp", new Integer(2075)};
		Object[] RolloverEnabledArgs;
		RolloverEnabledArgs = new Object[]{
												"winHelp", new Integer(2079) };


		Object[] SelectedArgs = new Object[]{
												"winHelp", new Integer(2071) };

		// Unlike the other simple entries, text also carries the defaultValueClassName flag
		// alongside its help id.
		Object[] TextArgs = new Object[]{
												"defaultValueClassName", Boolean.TRUE,
												"winHelp", new Integer(2072)};

		// Same sharing as the horizontal pair: verticalAlignment and verticalTextPosition both use
		// the VerticalAlignmentEditor cached in verticalAlignmentEditorClass.
		Object[] VerticalAlignmentArgs = new Object[]{
												"propertyEditorClass", verticalAlignmentEditorClass != null ? verticalAlignmentEditorClass : (verticalAlignmentEditorClass = classForName("symantec.itools.beans.swingsupport.VerticalAlignmentEditor")),
												"grouping", s3,
												"winHelp", new Integer(2076)};

		Object[] VerticalTextPositionArgs = new Object[]{
												"propertyEditorClass", verticalAlignmentEditorClass != null ? verticalAlignmentEditorClass : (verticalAlignmentEditorClass = classForName("symantec.itools.beans.swingsupport.VerticalAlignmentEditor")),
												"grouping", s3,
												"winHelp", new Integer(2077) };



		// All seven icon argument arrays are identical apart from the winHelp number: no reference
		// by default, offer component references, grouped under s2 and generated at the end.
		Object[] pressedIconArgs = new Object[]{
												"objectReferenceDefaultIsNone", Boolean.TRUE,
												"objectReferenceShowPossibleComponentReferences", Boolean.TRUE,
												"grouping", s2,
												"winHelp", new Integer(2081),
												"codeGenAtEnd", Boolean.TRUE
												};
		Object[] iconArgs = new Object[]{
												"objectReferenceDefaultIsNone", Boolean.TRUE,
												"objectReferenceShowPossibleComponentReferences", Boolean.TRUE,
												"grouping", s2,
												"winHelp", new Integer(2082),
												"codeGenAtEnd", Boolean.TRUE
												};

		Object[] selectedIconArgs = new Object[]{
												"objectReferenceDefaultIsNone", Boolean.TRUE,
												"objectReferenceShowPossibleComponentReferences", Boolean.TRUE,
												"grouping", s2,
												"winHelp", new Integer(2083),
												"codeGenAtEnd", Boolean.TRUE
												};


		Object[] disabledIconArgs = new Object[]{
												"objectReferenceDefaultIsNone", Boolean.TRUE,
												"objectReferenceShowPossibleComponentReferences", Boolean.TRUE,
												"grouping", s2,
												"winHelp", new Integer(2084),
												"codeGenAtEnd", Boolean.TRUE
												};



		Object[] disabledSelectedIconArgs = new Object[]{
												"objectReferenceDefaultIsNone", Boolean.TRUE,
												"objectReferenceShowPossibleComponentReferences", Boolean.TRUE,
												"grouping", s2,
												"winHelp", new Integer(2085),
												"codeGenAtEnd", Boolean.TRUE
												};

		Object[] rolloverIconArgs = new Object[]{
												"objectReferenceDefaultIsNone", Boolean.TRUE,
												"objectReferenceShowPossibleComponentReferences", Boolean.TRUE,
												"grouping", s2,
												"winHelp", new Integer(2086),
												"codeGenAtEnd", Boolean.TRUE
												};

		Object[] rolloverSelectedIconArgs = new Object[]{
												"objectReferenceDefaultIsNone", Boolean.TRUE,
												"objectReferenceShowPossibleComponentReferences", Boolean.TRUE,
												"grouping", s2,
												"winHelp", new Integer(2087),
												"codeGenAtEnd", Boolean.TRUE
												};



		// Builds 17 modifiers, the seven icon properties first and then ten others. Fresh argument
		// arrays are created on every call, so callers never share them.
		return new PropertyDescriptorModifer[] {
		   new PropertyDescriptorModifer("pressedIcon", pressedIconArgs),
		   new PropertyDescriptorModifer("icon", iconArgs),
		   new PropertyDescriptorModifer("selectedIcon", selectedIconArgs),
		   new PropertyDescriptorModifer("disabledIcon", disabledIconArgs),
		   new PropertyDescriptorModifer("disabledSelectedIcon", disabledSelectedIconArgs),
		   new PropertyDescriptorModifer("rolloverIcon", rolloverIconArgs),
		   new PropertyDescriptorModifer("rolloverSelectedIcon", rolloverSelectedIconArgs),

		   new PropertyDescriptorModifer("actionCommand", ActionCommandArgs),
		   new PropertyDescriptorModifer("borderPainted", BorderPaintedArgs),
		   new PropertyDescriptorModifer("focusPainted", FocusPaintedArgs),
		   new PropertyDescriptorModifer("horizontalAlignment", HorizontalAlignmentArgs),
		   new PropertyDescriptorModifer("horizontalTextPosition", HorizontalTextPositionArgs),
  		   new PropertyDescriptorModifer("rolloverEnabled", RolloverEnabledArgs),
		   new PropertyDescriptorModifer("selected", SelectedArgs),
		   new PropertyDescriptorModifer("text", TextArgs),
		   new PropertyDescriptorModifer("verticalAlignment", VerticalAlignmentArgs),
		   new PropertyDescriptorModifer("verticalTextPosition", VerticalTextPositionArgs)
			};
	}


//	-----------------------------------------------------------------------------------------------

      static Class mnemonicEditorClass;

      /**
       * Null until the first getPropertyDescriptorModifers call loads the horizontal editor; after
       * that both horizontal entries reuse it.
       */
      static Class horizontalAlignmentEditorClass;

      /**
       * Filled on first use by the vertical alignment entries, in the same way as the horizontal
       * cache.
       */
      static Class verticalAlignmentEditorClass;

      /**
       * Wraps the checked ClassNotFoundException in NoClassDefFoundError, so lookups can sit
       * inside field initializers and expressions without a try block.
       */
      static Class classForName( String name)
      {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
      }
      /**
       * Filled by the initializer of m_AbstractButtonClass during class initialization.
       */
      static Class abstractButtonClassCache;
}
