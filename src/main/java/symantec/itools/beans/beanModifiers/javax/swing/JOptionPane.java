/*
 * Design-time description of an option pane as a non-visual bean. It hides most inherited
 * component properties and setters, and adds a connection that builds and shows a dialog through
 * createDialog. It also attaches editors and help IDs to the pane's own properties.
 * getMethodDescriptorModifers gets its single entry from getCreateAndShowMethodDescriptorModifer,
 * which finds createDialog by reflection. The parameter and editor classes are resolved by name
 * once and kept in static fields.
 */
package symantec.itools.beans.beanModifiers.javax.swing;

import java.lang.reflect.Method;
import java.util.ResourceBundle;
import java.util.Vector;

import symantec.itools.beans.ConnectionDescriptor;
import symantec.itools.beans.beanModifiers.BeanDescriptorModifer;
import symantec.itools.beans.beanModifiers.DefaultBeanInfoModifier;
import symantec.itools.beans.beanModifiers.MethodDescriptorModifer;
import symantec.itools.beans.beanModifiers.PropertyDescriptorModifer;

public final class JOptionPane extends DefaultBeanInfoModifier {

    public BeanDescriptorModifer getBeanDescriptorModifer() {
	// The "Swing" key must exist in the bundle, or getString throws MissingResourceException.
	ResourceBundle jVCafeDesignTimeResourceBundle = ResourceBundle.getBundle("com.lanretro.itools.swing.DesignTimeResourceBundle");
	String folderName = jVCafeDesignTimeResourceBundle.getString("Swing");

	// Keys and values alternate; the same folder name serves as both FOLDER and TOOLBAR, and an
	// empty default property leaves no default selected.
	return new BeanDescriptorModifer(new Object[] {

	// FOLDER
	"FOLDER", folderName,
	"TOOLBAR", folderName,

	/* isContainer == false */
	"isContainer", Boolean.FALSE,

	/* isComponent == false */
	"isComponent", Boolean.FALSE,

	/* Remove unused 'hidden' properties from property sheet */
	"removeProperty", "alignmentX",
	"removeProperty", "alignmentY",
	"removeProperty", "autoscrolls",
	"removeProperty", "background",
	"removeProperty", "border",
	"removeProperty", "bounds",
	"removeProperty", "cursor",
	"removeProperty", "debugGraphicsOptions",
	"removeProperty", "doubleBuffered",
	"removeProperty", "enabled",
	"removeProperty", "focusCycleRoot",
	"removeProperty", "focusTraversable",
	"removeProperty", "font",
	"removeProperty", "foreground",
	"removeProperty", "height",
	"removeProperty", "insets",
	"removeProperty", "managingFocus",
	"removeProperty", "nextFocusableComponent",
	"removeProperty", "opaque",
	"removeProperty", "optimizedDrawingEnabled",
	"removeProperty", "paintingTile",
	"removeProperty", "requestFocusEnabled",
	"removeProperty", "toolTipText",
	"removeProperty", "validateRoot",
	"removeProperty", "width",
	"removeProperty", "UI",

	// Default Property
	"defaultProperty", "",

	// Remove unused Methods
	"removeMethod", "setAlignmentX",
	"removeMethod", "setAlignmentY",
	"removeMethod", "setAutoscrolls",
	"removeMethod", "setBackground",
	"removeMethod", "setBorder",
	"removeMethod", "setCursor",
	"removeMethod", "setDebugGraphicsOptions",
	"removeMethod", "setDoubleBuffered",
	"removeMethod", "setEnabled",
	"removeMethod", "setFont",
	"removeMethod", "setForeground",
	"removeMethod", "setNextFocusableComponent",
	"removeMethod", "setOpaque",
	"removeMethod", "setRequestFocusEnabled",
	"removeMethod", "setToolTipText",
	"removeMethod", "setUI",
	"removeMethod", "setVisible",
	"removeMethod", "invalidate",
	"removeMethod", "transferFocus",
	"removeMethod", "repaint",
	"removeMethod", "repaint",
	"removeMethod", "requestFocus",
	"removeMethod", "setBounds",


	"WINHELP",	"0x600E8",

	});
    }

    /**
     * When createDialog(Component, String) cannot be found, the stack trace is printed and null is
     * returned instead of an array, so callers must handle null.
     */
    public MethodDescriptorModifer[] getMethodDescriptorModifers(Class beanClass) {
	MethodDescriptorModifer method = null;
	try {
	    method = getCreateAndShowMethodDescriptorModifer(beanClass);
	} catch (java.lang.NoSuchMethodException e) {
	    e.printStackTrace();
	    return null;
	}
	// The result always holds exactly one element, the create-and-show modifier.
	MethodDescriptorModifer[] methods = {method};

	return methods;
    }

    /**
     * Builds a method modifier for createDialog whose only extra data is a single create-and-show
     * connection.
     */
    private MethodDescriptorModifer getCreateAndShowMethodDescriptorModifer(Class beanClass)
    throws java.lang.NoSuchMethodException
	{
	// The connection label comes from a different bundle than the folder names, so its key must
	// exist there.
	ResourceBundle jvcResourceBundle = java.util.ResourceBundle.getBundle("symantec.itools.vcafe.swing.BIMsResourceBundle");

	// getMethod finds only a public createDialog taking (Component, String); if there is none,
	// NoSuchMethodException passes to the caller.
	java.lang.reflect.Method createDialogMethod = (beanClass.getMethod("createDialog",new Class[]{ (class$java$awt$Component != null) ? class$java$awt$Component : (class$java$awt$Component = classForName("java.awt.Component")),(class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = classForName("java.lang.String"))}));

	// The template sits in its own braces, so the local dialog variable cannot clash with other
	// generated code placed in the same method.
	ConnectionDescriptor createDialogAndShow = new ConnectionDescriptor(
		"input",
		"String",
		"",
                "{\n\t"+
                    "javax.swing.JDialog dialog = %name%.createDialog(%frame%, %arg%); \n"+
                    "\tdialog.show(); \n"+
                "}",
		jvcResourceBundle.getString("CREATE_DIALOG_AND_SHOW_CONNNECTION"));
	

	// Connections are passed as a Vector under the "CONNECTIONS" key, even though only one is
	// added.
	java.util.Vector connections = new java.util.Vector();
	connections.addElement(createDialogAndShow);
	Object[] descriptorProperties = new Object[] {
                    "CONNECTIONS", connections};
	return new MethodDescriptorModifer(createDialogMethod, descriptorProperties);
    }

     
    /**
     * Help IDs run 2260 to 2269 in the order the properties are listed. icon is treated as an
     * object reference that defaults to none, with its code generated at the end. messageType and
     * optionType get custom editors.
     */
    public PropertyDescriptorModifer[] getPropertyDescriptorModifers() { 
	    return new PropertyDescriptorModifer[] {
	    
	     new PropertyDescriptorModifer("icon", new Object[] {
		"objectReferenceDefaultIsNone",Boolean.TRUE,
		"objectReferenceShowPossibleComponentReferences", Boolean.TRUE,
		"winHelp",      new Integer(2260),
		"codeGenAtEnd", Boolean.TRUE
		}),		    
	    new PropertyDescriptorModifer("initialSelectionValue",new Object[] {
				"winHelp",new Integer(2261) }),    
	    new PropertyDescriptorModifer("initialValue",new Object[] {
				"winHelp",new Integer(2262) }),    
	    new PropertyDescriptorModifer("inputValue",new Object[] {
				"winHelp",new Integer(2263) }),    
	    new PropertyDescriptorModifer("maxCharactersPerLineCount",new Object[] {
				"winHelp",new Integer(2264) }),    
	    new PropertyDescriptorModifer("message",new Object[] {
				"winHelp",new Integer(2265) }),    
	    new PropertyDescriptorModifer("messageType",new Object[] {
                                "propertyEditorClass",(JOptionPaneMTypeEditorClass != null) ? JOptionPaneMTypeEditorClass : (JOptionPaneMTypeEditorClass = classForName("symantec.itools.beans.swingxsupport.JOptionPaneMTypeEditor")),
				"winHelp", new Integer(2266)
				}) ,  
	    new PropertyDescriptorModifer("optionType",new Object[] {
				"propertyEditorClass",(JOptionPaneOptionEditorClass != null) ? JOptionPaneOptionEditorClass : (JOptionPaneOptionEditorClass = classForName("symantec.itools.beans.swingxsupport.JOptionPaneOptionEditor")),
				"winHelp",new Integer(2267) }),    
            new PropertyDescriptorModifer("value",new Object[] {
				"winHelp",new Integer(2268) }),    
	    new PropertyDescriptorModifer("wantsInput",new Object[] {
				"winHelp",new Integer(2269) })    

                };
    }

    /* Class cache methods */
    private static Class classForName(String name) {
	// Any missing editor or parameter class surfaces as NoClassDefFoundError rather than a checked
	// exception.
	try { return Class.forName(name);} catch (java.lang.ClassNotFoundException e) { throw new java.lang.NoClassDefFoundError(e.getMessage()); }
    }

    /**
     * Cache for the String parameter of createDialog, filled on the first lookup.
     */
    private static Class class$java$lang$String;
    /**
     * Cache for the Component parameter of createDialog, filled on the first lookup.
     */
    private static Class class$java$awt$Component;
    /**
     * Editor caches stay null until getPropertyDescriptorModifers first runs.
     */
    private static Class JOptionPaneMTypeEditorClass; 
    private static Class JOptionPaneOptionEditorClass; 
}
