/*
 * Design-time description of a popup menu, filed with menus and marked as neither container nor
 * component. It hides size and UI properties, uses label as the default property and names
 * JPopupMenuDTHelper as its drag-and-drop helper. Its extra code is ".embedded" rather than an add
 * call to a parent. The helper and cursor editor classes are loaded once by name and cached in
 * static fields.
 */
package symantec.itools.beans.beanModifiers.javax.swing;

import java.util.ResourceBundle;

import symantec.itools.beans.beanModifiers.BeanDescriptorModifer;
import symantec.itools.beans.beanModifiers.DefaultBeanInfoModifier;
import symantec.itools.beans.beanModifiers.PropertyDescriptorModifer;

public final class JPopupMenu extends DefaultBeanInfoModifier {

    public BeanDescriptorModifer getBeanDescriptorModifer() {
	ResourceBundle jVCafeDesignTimeResourceBundle = ResourceBundle.getBundle("com.lanretro.itools.swing.DesignTimeResourceBundle");
	String folderName = jVCafeDesignTimeResourceBundle.getString("MenusAndMenuItems");

	// Keys and values alternate; each "removeProperty" key hides one property.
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
	"removeProperty", "UI",

	/* Default Property */
	"defaultProperty","label",

	/* DTD Helper */
	"designTimeDnD",(jPopupMenuDTHelperClass != null ? jPopupMenuDTHelperClass : ( jPopupMenuDTHelperClass = classForName("symantec.itools.beans.beanModifiers.javax.swing.JPopupMenuDTHelper"))),

	/* Additional Code - set embedded */
	"ADDITIONALCODE", ".embedded\n",

	"WINHELP",	"0x600D5"
	});
    }

    /**
     * Help IDs 2390 to 2394 follow the listed order; cursor gets only an editor and no help ID.
     */
    public PropertyDescriptorModifer[] getPropertyDescriptorModifers() { 
	return new PropertyDescriptorModifer[] {
	    new PropertyDescriptorModifer("borderPainted",new Object[] {
		"winHelp",      new Integer(2390) }),
		    new PropertyDescriptorModifer("invoker",new Object[] {
			"winHelp",      new Integer(2391),
			}),
		    new PropertyDescriptorModifer("label",new Object[] {
			"winHelp",      new Integer(2392),
			}),
		    new PropertyDescriptorModifer("lightWeightPopupEnabled",new Object[] {
			"winHelp",      new Integer(2393)
			}),
		    new PropertyDescriptorModifer("selectionModel",new Object[] {
			"winHelp",      new Integer(2394)
			}),
	
		    new PropertyDescriptorModifer("cursor", new Object[] {
				"propertyEditorClass",(cursorEditorClass != null ? cursorEditorClass : (cursorEditorClass = classForName("symantec.itools.beans.swingxsupport.CursorEditor")))
				})
		};
	}

	/* Class cache methods */
	private static Class classForName(String name) {
	// A missing class surfaces as NoClassDefFoundError from whichever getter asked for it.
	try { return Class.forName(name);} catch (java.lang.ClassNotFoundException e) { throw new java.lang.NoClassDefFoundError(e.getMessage()); }
	}

	/**
	 * Null until getBeanDescriptorModifer first runs.
	 */
	private static Class jPopupMenuDTHelperClass; 
	/**
	 * Null until getPropertyDescriptorModifers first runs.
	 */
	private static Class cursorEditorClass; 
	}
