/*
 * Shows one property of a visual object as a row, with a right-aligned name label and a panel that
 * holds an editor component. setProperty stores the object and property and, when the property is
 * non-null, rebuilds the row through initProperty. initProperty finds a java.beans PropertyEditor,
 * loads the property's current value into it, and wraps it in a combo box, a "..." dialog button
 * or a text field. The chosen component is kept in oneEditor, and getJavaInitializationString and
 * getTextExpression read the result through it. setParentFrame must run before setProperty for the
 * dialog editor to receive the frame.
 */
package symantec.itools.vcafe.property;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import com.lanretro.itools.awt.GridBagConstraintsD;
import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.VisualProperty;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;

import symantec.itools.vcafe.interaction.Expression;
import symantec.itools.vcafe.interaction.TextExpression;
import symantec.itools.vcafe.visual.PVisualProject;
import symantec.itools.vcafe.visual.PVisualProperty;

public class OnePropertyRow extends JPanel
{

	JPanel   horizontalPanel  = new JPanel();
	JLabel   propLabel        = new JLabel();
	JPanel   propPanel        = new JPanel();

	/**
	 * Editor component built by the last initProperty call. It is null when no PropertyEditor was
	 * found or the property is an array.
	 */
	private PropertyEditorCommon    oneEditor;
	private VisualObject            object;
	private VisualProperty          visualProperty;
	private Frame                   parentFrame;
	private String                  javaInitializationString;
	private Object                  propertyObject;
	
	public static final boolean     DEBUG = true;


	//==========================================================================
	public OnePropertyRow ()
	{
		this.setLayout(new GridBagLayout());
		this.setSize(430, 270);
		GridBagLayout gbl_horizontalPanel = new GridBagLayout();
		horizontalPanel.setLayout(gbl_horizontalPanel);
		// These bounds only hold until GridBagLayout lays out the panel; the constraints passed to
		// add decide the final placement.
		horizontalPanel.setBounds(10, 40, 410, 35);
		this.add(horizontalPanel, 
			new GridBagConstraintsD(0, 0, 1, 1, 1, 1, 
				GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, 
					new Insets(40, 10, 40, 10), 0, 0));

		propLabel.setText(" ");
		propLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		propLabel.setBounds(0, 0, 166, 35);
		horizontalPanel.add(propLabel, 
			new GridBagConstraintsD(0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 10), 100, 20));

		propPanel.setLayout(new GridBagLayout());
		propPanel.setBounds(186, 7, 213, 21);
		horizontalPanel.add(propPanel, 
			new GridBagConstraintsD(1, 0, 1, 1, 1, 1, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(7, 10, 7, 10), 150, 20));
	}
	//==========================================================================
	public static void debug(String str)
	{
		// Because DEBUG is true, every call prints to standard out, including calls made by the
		// other editor classes in this package.
		if(DEBUG) System.out.println(str);
	}
	//==========================================================================
	public String getJavaInitializationString()
	{
		// Delegates to the current editor component, so the text reflects the user's latest edits.
		// With no component, the placeholder "???" is returned instead of null.
		if(oneEditor != null)
			return oneEditor.getJavaInitializationString();
		
		return "???";
	}
	//==========================================================================
	private PropertyEditor getPropertyEditor()
	{
		// Looks up an editor class named by the property first, then the PropertyEditorManager
		// registry by the setter's parameter type. A failure in either step is logged and leaves
		// editor null for the next step. This cast needs visualProperty to be a PVisualProperty,
		// and it sits outside both try blocks.
		String propertyEditorName = 
			((PVisualProperty)visualProperty).getPropertyEditorName();

		debug(visualProperty.getName() + " eidtor: " + propertyEditorName);
            
 		PropertyEditor  editor = null;
		if(propertyEditorName != null && propertyEditorName.length() > 0)
		{
			try
			{
				// The project's class loader lets editor classes from the project's own classes
				// load. Without one, Class.forName uses the loader that defined this class.
				ClassLoader classLoader = ((PVisualProject)object.getVisualProject()).getClassLoader();

				Class editorClass = null;  
				if (classLoader != null)
				{
					editorClass = classLoader.loadClass(propertyEditorName);
				}
				else
				{
					editorClass = Class.forName(propertyEditorName); 
				}
								
				if (editorClass != null)
				{
					// newInstance needs a public no-argument constructor. Any failure is caught
					// below and leaves editor null, so the registry lookup still runs.
					editor = (PropertyEditor) editorClass.newInstance();
				}
			}
			catch(Exception ex)
			{
				System.err.print("initPropertyEditor exception: ");
				ex.printStackTrace();
			}

			debug("editor: " + editor);
		}

		if(editor == null)
		{
			try
			{
				Class propertyClass = 
					((PVisualProperty)visualProperty).getSetterParameterClass();

				debug("try to find editor using PropertyEditorManager for class " 
									 + propertyClass);

				// findEditor returns null when no editor is registered for the type, so this
				// method can return null.
				if(propertyClass != null)
					editor = PropertyEditorManager.findEditor(propertyClass);
			}
			catch(Exception ex)
			{
				System.err.print("initPropertyEditor exception2: ");
				ex.printStackTrace();
			}
		}

		debug("found editor: " + editor);
		return editor;
	}
	//==========================================================================
	public Object getPropertyValue()
	{
		return null;
	}
	//==========================================================================
	public Expression getTextExpression()
	{
		// The editor's initialization string becomes the expression text. Without an editor it is
		// the placeholder from getJavaInitializationString.
		String javaInitializationString = getJavaInitializationString();
	
		TextExpression textExpression = new TextExpression();
		if(javaInitializationString != null)
		{
			textExpression.setText(javaInitializationString);
		}

		return textExpression;
	}
	//==========================================================================
	private void initProperty()
	{
		debug("initProperty: " + visualProperty.getName());

		propLabel.setText(visualProperty.getName());
		PropertyEditor propertyEditor = getPropertyEditor();

		if(propertyEditor == null)
			debug("failed to find propertyEditor for: " + visualProperty.getName());

		debug("visualProperty.isObjectRepreferenceProperty: "
			+ visualProperty.isObjectReferenceProperty());

		String valueString = "";

		// For mapped enumerations the stored value is an integer key, and the loop swaps it for
		// the matching enum display name. Example: stored "2" with keys 0, 1, 2 naming A, B, C
		// gives "C". If no key matches, valueString keeps its initial value. A non-numeric value
		// makes parseInt throw, and nothing here catches it.
		if(visualProperty.isEnumerated() && visualProperty.isMapped())
		{
			int key = Integer.parseInt(visualProperty.getValueString()); 
			debug("isEnumerated&&Mapped key: " + key);
			
			for(int i=0; i < visualProperty.getNumEnum(); i++)
			{
				if(visualProperty.getEnumKey(i) == key)
				{
					valueString = visualProperty.getEnum(i);
					break;
				}
			}
		}
		else
		{
			valueString = visualProperty.getValueString();
		}

		debug("setAsText: " + valueString);
		// setAsText throws IllegalArgumentException for text the editor rejects. The error is
		// logged, and the editor keeps whatever value it already had.
		if(propertyEditor != null)
		try
		{
			propertyEditor.setAsText(valueString);
		}
		catch(Exception ex)
		{
			System.err.println(propertyEditor.getClass().getName()
				+ " setAsText() exception: " + ex);
			System.err.println("    Unable to initialize " + visualProperty.getName());
		}

		// Custom properties also receive the actual value object. This runs after setAsText, so it
		// replaces the value parsed from text.
		if(visualProperty.isCustom() && propertyEditor != null)
		{
			debug("setValue: " + ((PVisualProperty)visualProperty).getPropertyValue());
			try
			{
				propertyEditor.setValue(((PVisualProperty)visualProperty).getPropertyValue());
			}
			catch(Exception ex)
			{
				System.err.println(propertyEditor.getClass().getName()
					+ " setValue() exception: " + ex);
				System.err.println("   Unable to initialize " 
					+ visualProperty.getName());
			}
		}

		// Cleared first so that a previous property's component cannot survive a rebuild that
		// creates none.
		oneEditor = null;

		// Exactly one branch applies: enumerated gives a combo box, array gives none, custom
		// editor gives the "..." field, and everything else gives a plain text field. Enumerated
		// is tested first, so it wins over the custom-editor case.
		if(propertyEditor == null)
			debug("no editor shown for: " + visualProperty.getName());
		else
		if(visualProperty.isEnumerated())
		{
			oneEditor = new PropertyComboBox(visualProperty, propertyEditor);
		}
		else
		if(visualProperty.isArray())
		{
			System.out.println(visualProperty.getName() + " isArray");
			System.out.println("NOT IMPLEMENTED YET.");
		}
		else
		if(visualProperty.isCustomEditor())
		{
			oneEditor = new PropertyDotDotDot(visualProperty, propertyEditor, parentFrame);
		}
		else
		{
			oneEditor = new PropertyTextField(visualProperty, propertyEditor);
		}

		// The old component is removed even when no new one is made, which leaves the value cell
		// empty.
		propPanel.removeAll();

		if(oneEditor != null)
		{
			propPanel.add((Component)oneEditor,
				new GridBagConstraintsD(0, 0, 1, 1, 1, 1, 
					GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
						new Insets(0, 0, 0, 0), 0, 0));
		}
	}
	//==========================================================================
	public void setParentFrame(Frame frame)
	{
		// Read only when initProperty builds a PropertyDotDotDot, so it must be set before
		// setProperty.
		this.parentFrame = frame;
	}
	//==========================================================================
	public void setProperty(VisualObject o, VisualProperty p, 
		String name, Object propertyObject)
	{
		// With a null property the fields are still overwritten, but the label and editor from the
		// previous call stay on screen.
		object = o;
		visualProperty = p;
		javaInitializationString = name;
		this.propertyObject = propertyObject;
        	
		if(visualProperty != null)
		{
			initProperty();
		}
	}
	//==========================================================================
}
