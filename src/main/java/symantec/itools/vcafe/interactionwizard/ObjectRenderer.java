/*
 * Draws each cell of a JList as one reused label. Colors and font follow the list and the
 * selection state, a focus border marks the focused cell, and a VisualObject value shows its 16x16
 * color icon and its name. Any other value shows its toString with no icon.
 */
package symantec.itools.vcafe.interactionwizard;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import com.lanretro.itools.vcafe.openapi.VisualObject;

import java.awt.Component;
import java.awt.Image;
import java.beans.BeanInfo;

/**
 * Shows an object of the ObjectsPanel's list by its icon and name.
 * The object-side twin of ActionRenderer.
 */
class ObjectRenderer extends JLabel implements ListCellRenderer {
	private ObjectsPanel	 panel;
	/**
	 * Shared by all instances and used for cells without focus, so unfocused text keeps a
	 * one-pixel inset on every side.
	 */
	private static Border	 noFocusBorder = new EmptyBorder(1, 1, 1, 1);

	public ObjectRenderer(){
		super();
		setOpaque(true);
		setBorder(noFocusBorder);
	}

	public ObjectRenderer(ObjectsPanel p){
		this();
		panel = p;
	}

	public Component getListCellRendererComponent(JList list, 
													Object value, 
													int index, 
													boolean isSelected, 
													boolean cellHasFocus) {
		setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
		setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
	
		setFont(list.getFont());
		setBorder((cellHasFocus) ? UIManager.getBorder("List.focusCellHighlightBorder") : noFocusBorder);

		if(value instanceof VisualObject){
			VisualObject vo = (VisualObject)value;
			Image image = vo.getIcon(BeanInfo.ICON_COLOR_16x16);
			setIcon((image != null) ? new ImageIcon(image) : null);
			setText(vo.getName());
		}
		else{
			// The same label draws every cell, so the icon is cleared here; otherwise a plain
			// value would keep the icon of the last VisualObject drawn.
			setIcon(null);
			setText(value.toString());
		}
		return this;
	}
}
