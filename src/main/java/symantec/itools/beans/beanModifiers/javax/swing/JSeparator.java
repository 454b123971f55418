/*
 * Describes the Swing separator bean as a non-container, non-component item in the menus folder,
 * and removes its bounds, width, height and UI properties. Design-time drag and drop is handled by
 * JSeparatorDTHelper, which is named as a class. An extra code template adds the separator to its
 * parent. Only the cursor property gets a modifier, which is a custom editor.
 */
package symantec.itools.beans.beanModifiers.javax.swing;

import java.util.ResourceBundle;

import symantec.itools.beans.beanModifiers.BeanDescriptorModifer;
import symantec.itools.beans.beanModifiers.DefaultBeanInfoModifier;
import symantec.itools.beans.beanModifiers.PropertyDescriptorModifer;

public final class JSeparator extends DefaultBeanInfoModifier {
	public BeanDescriptorModifer getBeanDescriptorModifer() {
		ResourceBundle bundle = ResourceBundle.getBundle((designTimeResourceBundleClass != null ? designTimeResourceBundleClass : (designTimeResourceBundleClass = classForName("com.lanretro.itools.javax.swing.DesignTimeResourceBundle"))).getName());
		String MENUS_AND_MENUITEMS = bundle.getString("MenusAndMenuItems");
		// The ADDITIONALCODE template %parent:name%.add(%name%); ends with a newline so each
		// generated call sits on its own line. The helper class is loaded and cached on the first
		// call.
		return new BeanDescriptorModifer(new Object[] { 
		  "FOLDER",
			MENUS_AND_MENUITEMS,
		  "isContainer",
		  Boolean.FALSE, 
		  "isComponent",
		  Boolean.FALSE, 
		  "removeProperty",
		  "bounds",
		  "removeProperty",
		  "width",
		  "removeProperty",
		  "height",
		  "removeProperty",
		  "UI",
		  "defaultProperty",
		  "",
		  "designTimeDnD",
		  (jSeparatorDTHelperClass != null ? jSeparatorDTHelperClass : (jSeparatorDTHelperClass = classForName("symantec.itools.beans.beanModifiers.javax.swing.JSeparatorDTHelper"))),
		  "ADDITIONALCODE",
		  "%parent:name%.add(%name%);\n",
		  "WINHELP",
		  "0x600DC"				    
		});
	}
	public PropertyDescriptorModifer[] getPropertyDescriptorModifers() {
    Object[] cursor = {
      "propertyEditorClass",
      (cursorEditorClass != null ? cursorEditorClass : (cursorEditorClass = classForName("symantec.itools.beans.swingxsupport.CursorEditor")))
    };
		return new PropertyDescriptorModifer[] {
		    new PropertyDescriptorModifer("cursor", cursor),
		};
	}

 static Class jSeparatorDTHelperClass;
 static Class designTimeResourceBundleClass;
 static Class cursorEditorClass;
 static Class classForName(String className) {
   try {
     return Class.forName(className);
   } catch (ClassNotFoundException e) {
     throw new NoClassDefFoundError(e.getMessage());
   }
    
  }
}
