/*
 * List entry wrapping a VisualObject. Its title is the object's name (empty when there is no
 * object), and its icon is an ImageIcon built from the object's getIcon(1) image. An enabled flag,
 * true by default, is held here for VOListCellRenderer to read.
 */
package symantec.itools.vcafe.swing.taborder;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import com.lanretro.itools.vcafe.openapi.VisualObject;

import java.awt.Image;

public class VOListItem  
{

  //========= INSTANCE VARIABLES
  protected VisualObject	visualObject;
  protected Icon		icon;
  protected boolean		isEnabled = true;

  /**
   * The protected no-argument form leaves both fields null, to be filled in by a subclass or by
   * setVisualObject.
   */
  protected VOListItem ()
  {
    this.visualObject = null;
    this.icon = null;
  }

  public VOListItem (VisualObject visualObject)
  {
    this ();

    this.visualObject = visualObject;
    
    if (visualObject != null)
      {
	Image image;

	image = visualObject.getIcon (1);

	if (image != null)
	  this.icon = new ImageIcon (image);
      }
  }

  public Icon getIcon ()
  {
    // Retries the icon lookup when none was built at construction, for example when the object had
    // no image then; once built, the icon is cached.
    if ( (icon == null) && (visualObject != null))
      {
	Image image;

	image = visualObject.getIcon (1);

	if (image != null)
	  this.icon = new ImageIcon (image);
      }

    return icon;
  }

  public String getTitle ()
  {
    if (visualObject != null)
      return visualObject.getName ();

    return "";
  }

  public VisualObject getVisualObject ()
  {
    return visualObject;
  }

  public boolean isEnabled ()
  {
    return isEnabled;
  }

  public void setEnabled (boolean isEnabled)
  {
    this.isEnabled = isEnabled;
  }

  public void setVisualObject (VisualObject visualObject)
  {
    this.visualObject = visualObject;
  }


}
