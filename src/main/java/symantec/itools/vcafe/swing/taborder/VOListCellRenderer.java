/*
 * Renderer that reuses one JLabel to paint every list cell. Each call resets colors from the
 * selection state, the font and the focus border, then fills text and icon from the value.
 * VOListItem values replace that generic handling with their title, icon and enabled flag, so
 * disabled items paint in JLabel's disabled style.
 */
package symantec.itools.vcafe.swing.taborder;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import java.awt.Component;
import java.io.Serializable;

// A 'ListCellRenderer' implementation to render list entries,
// showing the title, icon and enabled state of 'VOListItem' values.

public class VOListCellRenderer extends JLabel
                                implements ListCellRenderer, Serializable
{
    //==========================================================================
    //=== Member Variables =====================================================
    //==========================================================================

  protected static Border	noFocusBorder;

  //==========================================================================
  //=== Constructors =========================================================
  //==========================================================================

  public VOListCellRenderer ()
  {
    super ();

    // The border field is static, so every construction replaces the one shared by all instances
    // with an equal 1-pixel empty border.
    noFocusBorder = new EmptyBorder (1, 1, 1, 1);

    setOpaque (true);
    setBorder (noFocusBorder);
  }

  //==========================================================================
  //=== Instance Functions ===================================================
  //==========================================================================

  public Component getListCellRendererComponent (JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
  {
    // Colors are set on every call because the same label paints all cells; otherwise one cell's
    // selection colors would carry over to the next.
    if (isSelected)
      {
	setBackground (list.getSelectionBackground());
	setForeground (list.getSelectionForeground());
      }
    else
      {
	setBackground (list.getBackground());
	setForeground (list.getForeground());
      }

    // An Icon value is shown as the icon; any other value becomes text, with null shown as an
    // empty string.
    if (value instanceof Icon)
      {
	setIcon ((Icon) value);
      }
    else
      setText ( (value == null) ? "" : value.toString());

    setFont (list.getFont ());

    setBorder ( (cellHasFocus) ? UIManager.getBorder ("List.focusCellHighlightBorder") : noFocusBorder);

    // Applied last, so a VOListItem's own title and icon replace the toString text set above.
    if ( (value != null) && ( value instanceof VOListItem) )
      {
	VOListItem item;

	item = (VOListItem) value;

	setText (item.getTitle ());
	setIcon (item.getIcon ());

	this.setEnabled (item.isEnabled ());
      }

    return this;
  }

  //==========================================================================
  //=== Class Subcomponents ==================================================
  //==========================================================================

  public static class UIResource extends VOListCellRenderer
					implements javax.swing.plaf.UIResource
  {


  }


} // End of class

// End of file
