/*
 * Supplies design-time bean information for Swing text components. The bean descriptor modifier
 * hides eight properties, and the method modifiers reuse the shared getText and setText
 * connections. The property modifiers attach flags, a localized "Selection" group and "winHelp"
 * numbers to fifteen properties. Each entry is an array of alternating keys and values, bound to a
 * property name only when the final array is built.
 */
package symantec.itools.beans.beanModifiers.javax.swing.text;

import java.util.ResourceBundle;

import symantec.itools.beans.beanModifiers.BeanDescriptorModifer;
import symantec.itools.beans.beanModifiers.DefaultBeanInfoModifier;
import symantec.itools.beans.beanModifiers.MethodDescriptorModifer;
import symantec.itools.beans.beanModifiers.PropertyDescriptorModifer;
import symantec.itools.beans.beanModifiers.javax.swing.CommonSwingMethodDescriptorModifers;

public final class JTextComponent extends DefaultBeanInfoModifier
{

	public BeanDescriptorModifer getBeanDescriptorModifer()
	{
		// Holds eight removeProperty pairs and nothing else; no default event set or default
		// property is named here.
		final Object arr[] = {

			"removeProperty", "UI", "removeProperty", "margin", "removeProperty", "preferredScrollableViewportSize", "removeProperty", "scrollableTracksViewportHeight", "removeProperty", "scrollableTracksViewportWidth", "removeProperty", "selectionEnd", "removeProperty", "selectionStart", "removeProperty", "caretPosition"
		};
		BeanDescriptorModifer bdm = new BeanDescriptorModifer(arr);
		return bdm;
	}

	public MethodDescriptorModifer[] getMethodDescriptorModifers(Class beanClass)
	{
		try
		{
			// Both lookups use the passed class. If either public method is missing, the stack
			// trace is printed and execution falls through to return null.
			MethodDescriptorModifer arr[] = new MethodDescriptorModifer[] {
				CommonSwingMethodDescriptorModifers.getGetTextMethodDescriptorModifer(beanClass), 
				(CommonSwingMethodDescriptorModifers.getSetTextMethodDescriptorModifer(beanClass))
			};
			return arr;
		} catch (NoSuchMethodException err)
		{
			err.printStackTrace();
		}
		return null;
	}

	public PropertyDescriptorModifer[] getPropertyDescriptorModifers()
	{
		ResourceBundle resources;
		String resourceString;
		
		// The bundle base name is given directly. A missing bundle or "Selection" key raises an
		// unchecked MissingResourceException out of this method.
		resources = ResourceBundle.getBundle("com.lanretro.itools.swing.DesignTimeResourceBundle");
		
		// This is the shared group label for the five selection entries: selectionEnd,
		// selectionStart, selectionColor, selectedTextColor and selectedText.
		resourceString = resources.getString("Selection");

		// Eight entries are flagged expert: this one, caretColor, disabledTextColor,
		// focusAccelerator, highlighter, keymap, selectionColor and selectedTextColor. caret,
		// document, highlighter and keymap also show possible component references.
		Object p_caret[] = 
		{
			"expert", Boolean.TRUE,
			"objectReferenceShowPossibleComponentReferences",
			Boolean.TRUE,
			"winHelp",
			new Integer(2140)
		};

		Object p_caretColor[] = 
		{
			"expert", Boolean.TRUE,
			"winHelp",
			new Integer(2141)
		};

		// caretPosition, selectionEnd and selectionStart carry "codeGenAfterEmbedded", while
		// document alone carries "codeGenFirst".
		Object p_caretPosition[] = 
		{
			"codeGenAfterEmbedded",
			Boolean.TRUE,
			"winHelp",
			new Integer(2142)
		};

		Object p_disabledTextColor[] = 
		{
			"expert", Boolean.TRUE,
			"winHelp",
			new Integer(2143)
		};

		Object p_document[] = 
		{
			"codeGenFirst",
			Boolean.TRUE,
			"objectReferenceShowPossibleComponentReferences", Boolean.TRUE,
			"winHelp",
			new Integer(2144),
		};

		Object p_editable[] = 
		{
			"winHelp",
			new Integer(2145)
		};

		Object p_focusAccelerator[] = 
		{
			"expert", Boolean.TRUE,
			"winHelp",
			new Integer(2146)
		};

		Object p_highlighter[] = 
		{
			"expert",
			Boolean.TRUE,
			"objectReferenceShowPossibleComponentReferences", Boolean.TRUE,
			"winHelp",
			new Integer(2147)
		};

		Object p_keymap[] = 
		{
			"expert",
			Boolean.TRUE,
			"objectReferenceShowPossibleComponentReferences", Boolean.TRUE,
			"winHelp",
			new Integer(2148)
		};

		Object p_selectionEnd[] = 
		{
			"grouping", resourceString,
			"codeGenAfterEmbedded", Boolean.TRUE,
			"winHelp",
			new Integer(2150)
		};

		Object p_selectionStart[] = 
		{
			"grouping", resourceString,
			"codeGenAfterEmbedded", Boolean.TRUE,
			"winHelp",
			new Integer(2149)
		};

		Object p_selectionColor[] = 
		{
			"expert", Boolean.TRUE,
			"grouping", resourceString,
			"winHelp",
			new Integer(2151)
		};

		Object p_selectedTextColor[] = 
		{
			"expert", Boolean.TRUE,
			"grouping", resourceString,
			"winHelp",
			new Integer(2153)
		};

		Object p_selectedText[] = 
		{
			"grouping", resourceString,
			"winHelp",
			new Integer(2152)
		};

		Object p_text[] = 
		{
			"winHelp",
			new Integer(2154)
		};

		// Each name is paired with its own entry array here, in the same order as the declarations
		// above, from caret through text.
		PropertyDescriptorModifer pdm[] = 
		{
			new PropertyDescriptorModifer("caret", p_caret),
			new PropertyDescriptorModifer("caretColor", p_caretColor),
			new PropertyDescriptorModifer("caretPosition", p_caretPosition),
			new PropertyDescriptorModifer("disabledTextColor", p_disabledTextColor),
			new PropertyDescriptorModifer("document", p_document),
			new PropertyDescriptorModifer("editable", p_editable),
			new PropertyDescriptorModifer("focusAccelerator", p_focusAccelerator),
			new PropertyDescriptorModifer("highlighter", p_highlighter),
			new PropertyDescriptorModifer("keymap", p_keymap),
			new PropertyDescriptorModifer("selectionEnd", p_selectionEnd),
			new PropertyDescriptorModifer("selectionStart", p_selectionStart),
			new PropertyDescriptorModifer("selectionColor", p_selectionColor),
			new PropertyDescriptorModifer("selectedTextColor", p_selectedTextColor),
			new PropertyDescriptorModifer("selectedText", p_selectedText),
			new PropertyDescriptorModifer("text", p_text)
		};
		return pdm;
	}
}
