/*
 * Holds the English text of the JavaBean wizard's pages, its Add/Edit Property dialog and its
 * plugin's menu entry, as a ListResourceBundle keyed by strings. The standard ResourceBundle
 * lookup calls getContents once, builds its key map from the pairs, and then answers getString by
 * key. A class with this name plus a locale suffix, such as BeanGeneratorResourceBundle_de, is
 * picked by getBundle for that locale. Keys it lacks fall back to this bundle. The key prefixes
 * group the strings by the class or page that shows them.
 */
package symantec.itools.wizards.bean;

import java.util.ListResourceBundle;

/**
 * Strings of the JavaBean Wizard, its Add/Edit Property dialog and its plugin.
 */
public class BeanGeneratorResourceBundle extends ListResourceBundle
{
	/**
	 * Each row is one pair: the key in column 0 and its text in column 1. A lookup must match the
	 * key exactly, spaces and dots included, so "bean_Add Property" and
	 * "bean_Extendsjava.awt.Canvas" are looked up with those very characters. Values that begin or
	 * end with a space or a line break only read right between other text: for example "Properties
	 * marked (s) belong to " followed by a class name and then " and may not be edited.". Changing
	 * or trimming such a value breaks the sentence it is part of.
	 */
	static final Object[][] contents = new Object[][]
	{
		// BeanGeneratorPlugin
		{ "plugin_Insert", "Insert" },
		{ "plugin_JavaBean", "JavaBean..." },

		// BeanGenerator: titles of the wizard and its pages
		{ "bean_Title", "JavaBean Wizard" },
		{ "bean_IntroductionTitle", "JavaBean Wizard - Introduction" },
		{ "bean_SetNamePackage", "JavaBean Wizard - Name and Package" },
		{ "bean_ChooseBeanType", "JavaBean Wizard - Bean Type" },
		{ "bean_ChooseBeanWeight", "JavaBean Wizard - Bean Weight" },
		{ "bean_SetBaseClass", "JavaBean Wizard - Base Class" },
		{ "bean_OverrideMethods", "JavaBean Wizard - Override Methods" },
		{ "bean_CreateProperties", "JavaBean Wizard - Properties" },
		{ "bean_SetIcons", "JavaBean Wizard - Icons" },
		{ "bean_ReviewChoices", "JavaBean Wizard - Review" },

		// introduction page
		{ "bean_Label3", "This wizard creates the source of a new JavaBean and its BeanInfo." },
		{ "bean_Label4", "It takes you through these steps:" },
		{ "bean_Label5", "1. Name the bean and its package" },
		{ "bean_Label6", "2. Choose the type and base class of the bean" },
		{ "bean_Label7", "3. Add methods and properties" },
		{ "bean_Label8", "When you click Finish, the wizard writes the bean's source files" },
		{ "bean_Label91", "into a new project." },
		{ "bean_Label92", "into the current project." },
		{ "bean_SkipPage", "Skip this page next time" },

		// name and package page
		{ "bean_GeneralText", "Name the new JavaBean." },
		{ "bean_BeanName", "Bean name:" },
		{ "bean_OptionallyType", "Optionally type the package the bean belongs to." },
		{ "bean_PackageName", "Package name:" },

		// type page
		{ "bean_Label17", "What kind of JavaBean do you want to create?" },
		{ "bean_rbSingular", "Singular" },
		{ "bean_Label15", "A single component that draws itself." },
		{ "bean_rbComposite", "Composite" },
		{ "bean_Label18", "A component made of other components, closed to new children." },
		{ "bean_rbContainer", "Container" },
		{ "bean_Label20", "A component that holds other components." },
		{ "bean_rbNonVisual", "Non-visual (extends java.lang.Object)" },
		{ "bean_rbCustom", "Custom: extends a class you name" },
		{ "bean_rbJFC", "JFC component, 1.0.3 package names (extends JComponent)" },
		{ "bean_rbJFC11", "JFC component (extends javax.swing.JComponent)" },

		// weight page
		{ "bean_Label25", "How heavy should the JavaBean be?" },
		{ "bean_rbLightweight", "Lightweight" },
		{ "bean_Label28", "A lightweight bean has no window of its own; it draws in its" },
		{ "bean_Label29", "container and may be transparent." },
		{ "bean_tlLightweightType", "Extends java.awt.Component" },
		{ "bean_rbHeavyweight", "Heavyweight" },
		{ "bean_Label30", "A heavyweight bean has its own native window, which is opaque" },
		{ "bean_Label31", "and always drawn above lightweight components." },
		{ "bean_tlHeavywightType", "Extends java.awt.Canvas" },
		{ "bean_Extendsjava.awt.Component", "Extends java.awt.Component" },
		{ "bean_Extendsjava.awt.Canvas", "Extends java.awt.Canvas" },
		{ "bean_Extendsjava.awt.Container", "Extends java.awt.Container" },
		{ "bean_Extendsjava.awt.Panel", "Extends java.awt.Panel" },

		// custom base class page
		{ "bean_Label33", "Type the full name of the class the bean extends," },
		{ "bean_Label34", "for example java.awt.Canvas." },
		{ "bean_Label35", "Base class name:" },

		// override methods page
		{ "bean_Label37", "Double-click the methods of the base class you want to override." },
		{ "bean_tlClassName", "Methods marked > are overridden." },
		{ "bean_OverrideHeadingMethods", " methods" },

		// properties page
		{ "bean_Label42", "Click Add Property to add a property; double-click a property to edit it." },
		{ "bean_Label43", "Inherited properties are marked (s)." },
		{ "bean_tlBaseClassLine", "" },
		{ "bean_PropertyBelong", "Properties marked (s) belong to " },
		{ "bean_MayNotEdited", " and may not be edited." },
		{ "bean_HeadingsName", "Name" },
		{ "bean_HeadingsType", "Type" },
		{ "bean_HeadingsBound", "Bound" },
		{ "bean_HeadingsConst", "Const" },
		{ "bean_HeadingsStore", "Store" },
		{ "bean_HeadingsRead", "Read" },
		{ "bean_HeadingsWrite", "Write" },
		{ "bean_Add Property", "Add Property..." },

		// icons page
		{ "bean_Label49", "Choose the icons that represent the bean in the Component Palette." },
		{ "bean_Label50", "The icon files are copied to the project folder and loaded" },
		{ "bean_Label51", "by the bean's BeanInfo." },
		{ "bean_Color", "Color" },
		{ "bean_Mono", "Mono" },
		{ "bean_Browse", "Browse..." },
		{ "bean_Reset", "Reset" },
		{ "bean_SelectIconFile", "Select an Icon File" },
		{ "bean_from", " from " },

		// review page
		{ "bean_NewBeanName", "Bean name:" },
		{ "bean_NewBeanPackage", "Package:" },
		{ "bean_NewBeanClass", "Base class:" },
		{ "bean_NewMethodsOverriden", "\nOverridden methods:\n" },
		{ "bean_NewPropertyAdded", "\nNew properties:" },
		{ "bean_ReviewBound", ", bound" },
		{ "bean_ReviewConstrained", ", constrained" },
		{ "bean_ReviewStorage", ", stored" },
		{ "bean_ReviewRead", ", readable" },
		{ "bean_ReviewWrite", ", writable" },
		{ "bean_ReviewIcon", "\nIcons:\n" },
		{ "bean_16ColorIcon", " (16x16 color)\n" },
		{ "bean_16MonoIcon", " (16x16 mono)\n" },
		{ "bean_32ColorIcon", " (32x32 color)\n" },
		{ "bean_32MonoIcon", " (32x32 mono)\n" },

		// name checks
		{ "bean_BeginWith", " may not begin with '" },
		{ "bean_MayNotContain", " may not contain " },
		{ "bean_ASpace", "a space." },
		{ "bean_MustOneCharacter", " must have at least one character." },
		{ "bean_MayNotSame", " may not be the same as the last part of the package name." },

		// finish
		{ "bean_CriticalError", "JavaBean Wizard Error" },
		{ "bean_UnableCreate", "Unable to create a new project." },
		{ "bean_UnableFindTarget", "Unable to find the target project." },
		{ "bean_UnableCopyIcon", "Unable to copy the icon files to " },
		{ "bean_UnableCreateBeanSource", "Unable to create the bean source file " },
		{ "bean_UnableCreateBeanInfo", "Unable to create the BeanInfo source file " },
		{ "bean_Overwrite", "Overwrite the existing file " },
		{ "bean_OverwriteTitle", "File Exists" },

		// BeanGeneratorAddEditProperty
		{ "addproperty_AddEditProperty", "Add/Edit Property" },
		{ "addproperty_AddProperty", "Add Property" },
		{ "addproperty_EditProperty", "Edit Property" },
		{ "addproperty_Name", "Name:" },
		{ "addproperty_Type", "Type:" },
		{ "addproperty_cbBound", "Bound: listeners are told when the value changes" },
		{ "addproperty_cbConstrained", "Constrained: listeners may veto a change" },
		{ "addproperty_cbStorage", "Storage: the bean keeps the value in a field" },
		{ "addproperty_cbRead", "Read: a get method reads the value" },
		{ "addproperty_cbWrite", "Write: a set method writes the value" },
		{ "addproperty_OK", "OK" },
		{ "addproperty_Cancel", "Cancel" },
		{ "addproperty_Error", "Property Error" },
		{ "addproperty_ErrorUnique", "The property name must be unique." },
		{ "addproperty_ErrorNameSpace", "The property name may not contain a space." },
		{ "addproperty_ErrorTypeSpace", "The property type may not contain a space." },
		{ "addproperty_ErrorNameOne", "The property name must have at least one character." },
		{ "addproperty_ErrorTypeOne", "The property type must have at least one character." },
	};

	/**
	 * This is the one method ListResourceBundle needs from a subclass. Its pairs are read when the
	 * first lookup runs, not when the bundle is created. A key that is absent here and in any
	 * parent bundle makes getString throw MissingResourceException, so a new key used by a dialog
	 * must be added as a row of contents.
	 */
	public Object[][] getContents()
	{
		// Every call returns the same static array, not a copy, so the rows are shared by every
		// instance of this bundle.
		return contents;
	}
}
