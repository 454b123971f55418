/*
 * Presents an enumerated property as a drop-down list and keeps a java.beans PropertyEditor in
 * step with the selection. Items come from the editor's tags, or from the property's enum names
 * when there are no tags. The editor's current text picks the first selection, each later
 * selection is written back with setAsText, and all reads delegate to the editor.
 */
package symantec.itools.vcafe.property;

import javax.swing.JComboBox;
import com.lanretro.itools.vcafe.openapi.VisualProperty;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyEditor;

public class PropertyComboBox extends JComboBox implements
			ItemListener,
			PropertyEditorCommon
{

	private VisualProperty property;
	private PropertyEditor editor;

	//==========================================================================
	public PropertyComboBox(VisualProperty property, PropertyEditor editor)
	{
		
		this.property = property;
		this.editor = editor;

		// getTags returns null when the editor has no fixed list of values, and the property's
		// enum display names are used instead.
		String[] tags = editor.getTags();
		
		if(tags == null)
		{
			tags = new String[property.getNumEnum()];
			for(int i=0; i < property.getNumEnum(); i++)
			{
				tags[i] = property.getEnum(i);
			}
		}
	
		for(int i=0; i < tags.length; i++)
		{
			this.addItem(tags[i]);
		}

		// The listener is added only after the items and the initial selection are set, so
		// building the list never calls setAsText back on the editor.
		this.setSelectedItem(editor.getAsText());
		this.addItemListener(this);
	}
	//==========================================================================
	public String getAsText()
	{
		return editor.getAsText();
	}
	//==========================================================================
	public String getJavaInitializationString()
	{
		return editor.getJavaInitializationString();
	}
	//==========================================================================
	public Object getValue()
	{
		return editor.getValue();
	}
	//==========================================================================
	public void itemStateChanged(ItemEvent e)
	{
    	// One change usually arrives twice, once for the deselected item and once for the selected
    	// one. Both calls read the current selection, so the editor ends up holding the new item's
    	// text.
    	String item = (String)(this.getSelectedItem());
    	editor.setAsText(item);
	}
	//==========================================================================
}
