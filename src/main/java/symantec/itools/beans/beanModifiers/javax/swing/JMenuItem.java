/*
 * Design-time description of a menu item. It files the item under the menus folder, marks it as
 * neither container nor component, hides its size properties and makes text the default property.
 * It also emits code that adds the item to its parent. Helper and editor classes are loaded by
 * name on first use and kept in static fields.
 */
package symantec.itools.beans.beanModifiers.javax.swing;

import java.util.ResourceBundle;

import symantec.itools.beans.beanModifiers.BeanDescriptorModifer;
import symantec.itools.beans.beanModifiers.DefaultBeanInfoModifier;
import symantec.itools.beans.beanModifiers.PropertyDescriptorModifer;

public final class JMenuItem extends DefaultBeanInfoModifier {

	public BeanDescriptorModifer getBeanDescriptorModifer() {

	// getString throws MissingResourceException if the folder key is absent.
	ResourceBundle jVCafeDesignTimeResourceBundle = ResourceBundle.getBundle("com.lanretro.itools.swing.DesignTimeResourceBundle");
	String folderName = jVCafeDesignTimeResourceBundle.getString("MenusAndMenuItems");

	// The array alternates keys and values, so "removeProperty" appears once for each hidden
	// property.
	return new BeanDescriptorModifer(new Object[] {
	"FOLDER",folderName,
	
	/* isContainer == false */
	"isContainer", Boolean.FALSE,

	/* isComponent == false */
	"isComponent", Boolean.FALSE,

	/* Remove unused 'hidden' properties from property sheet */
	"removeProperty", "bounds",
	"removeProperty", "width",
	"removeProperty", "height",

	/* Default Property */
	"defaultProperty", "text",

	/* DTD Helper */
	"designTimeDnD", (jMenuItemDTHelperClass != null ? jMenuItemDTHelperClass : (jMenuItemDTHelperClass = classForName("symantec.itools.beans.beanModifiers.javax.swing.JMenuItemDTHelper"))),

	/* Additional Code - add the item to its parent */
	"ADDITIONALCODE", "%parent:name%.add(%name%);\n",

	"WINHELP",	"0x600D2"

	});
	}

	/**
	 * Gives cursor and accelerator custom editors; only accelerator also gets a help ID.
	 */
	public PropertyDescriptorModifer[] getPropertyDescriptorModifers() { 
	/*
	cursor - CursorEditor
	*/
	return new PropertyDescriptorModifer[] {
	new PropertyDescriptorModifer("cursor",new Object[] {
						"propertyEditorClass",(cursorEditorClass != null ? cursorEditorClass : (cursorEditorClass = classForName("symantec.itools.beans.swingxsupport.CursorEditor")))
						}),

	new PropertyDescriptorModifer("accelerator", new Object[] {
			"propertyEditorClass",(keyStrokeEditorClass != null ? keyStrokeEditorClass : (keyStrokeEditorClass = classForName("symantec.itools.beans.swingxsupport.KeyStrokeEditor"))),
			"winHelp",                            new Integer(2120)
			 })
		};
	}

	/* Class cache methods */
	private static Class classForName(String name) {
	// Turns ClassNotFoundException into the unchecked NoClassDefFoundError, so it can run inside
	// array initializers; a missing class fails the whole getter call.
	try { return Class.forName(name);} catch (java.lang.ClassNotFoundException e) { throw new java.lang.NoClassDefFoundError(e.getMessage()); }
	}

	/**
	 * These cache fields are null until the matching getter first needs the class.
	 */
	private static Class jMenuItemDTHelperClass;
	private static Class cursorEditorClass;	
	private static Class keyStrokeEditorClass;
	}
