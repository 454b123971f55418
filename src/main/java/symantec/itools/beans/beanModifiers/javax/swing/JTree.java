/*
 * Supplies design-time adjustments for a tree component. The descriptor places it in the localized
 * Swing folder and toolbar, hides UI and names treeSelection as the default event set. The
 * property method gives each of eleven properties its own attribute array holding a help number,
 * and cellEditor, cellRenderer and selectionModel also carry the flag that offers existing
 * components as references. Unlike the table modifier, each property here has exactly one entry,
 * so all of its attributes live in a single array.
 */
package symantec.itools.beans.beanModifiers.javax.swing;

import java.util.ResourceBundle;

import symantec.itools.beans.beanModifiers.BeanDescriptorModifer;
import symantec.itools.beans.beanModifiers.DefaultBeanInfoModifier;
import symantec.itools.beans.beanModifiers.PropertyDescriptorModifer;

public final class JTree extends DefaultBeanInfoModifier
{
  /**
   * A missing bundle or Swing key throws MissingResourceException out of this method.
   */
  public BeanDescriptorModifer getBeanDescriptorModifer()
  {
    ResourceBundle resourceBundle = ResourceBundle.getBundle("com.lanretro.itools.swing.DesignTimeResourceBundle");
    String swingFolderName = resourceBundle.getString("Swing");

    return  new BeanDescriptorModifer(
      new Object[] {
        "FOLDER",     swingFolderName,
        "TOOLBAR",    swingFolderName,
        "isContainer", Boolean.FALSE,
        "removeProperty",   "UI",
        "defaultProperty",   "",
        "defaultEventSet",   "treeSelection",
        "WINHELP",    "0x600ED"
      }
    );
    }

  /**
   * Builds new arrays on every call, and nothing is cached in this class.
   */
  public PropertyDescriptorModifer[] getPropertyDescriptorModifers() {
    // The reference flag appears only in the cellEditor, cellRenderer and selectionModel arrays;
    // the rest carry only a help number.
    Object[] cellEditorAttributes =
    {
      "objectReferenceShowPossibleComponentReferences",   Boolean.TRUE,
      "winHelp",    new Integer(0x942)
    };

    Object[] cellRendererAttributes =
    {
      "objectReferenceShowPossibleComponentReferences",   Boolean.TRUE,
      "winHelp",    new Integer(0x943)
    };

    Object[] editableAttributes =
    {
      "winHelp",    new Integer(0x944)
    };

    Object[] invokesStopCellEditingAttributes =
    {
      "winHelp",    new Integer(0x945)
    };

    Object[] largeModelAttributes =
    {
      "winHelp",    new Integer(0x946)
    };

    Object[] rootVisibleAttributes =
    {
      "winHelp",    new Integer(0x947)
    };

    Object[] rowHeightAttributes =
    {
      "winHelp",    new Integer(0x948)
    };

    Object[] selectionModelAttributes =
    {
      "objectReferenceShowPossibleComponentReferences",   Boolean.TRUE,
      "winHelp",    new Integer(0x949)
    };

    Object[] selectionPathAttributes =
    {
      "winHelp",    new Integer(0x94A)
    };

    Object[] showsRootHandlesAttributes =
    {
      "winHelp",    new Integer(0x94B)
    };

    Object[] visibleRowCountAttributes =
    {
      "winHelp",    new Integer(0x94C)
    };

    // Entries follow the order of the arrays above, and each property name appears exactly once.
    return new  PropertyDescriptorModifer[] {
         new PropertyDescriptorModifer("cellEditor", cellEditorAttributes),
         new PropertyDescriptorModifer("cellRenderer", cellRendererAttributes),
         new PropertyDescriptorModifer("editable", editableAttributes),
         new PropertyDescriptorModifer("invokesStopCellEditing", invokesStopCellEditingAttributes),
         new PropertyDescriptorModifer("largeModel", largeModelAttributes),
         new PropertyDescriptorModifer("rootVisible", rootVisibleAttributes),
         new PropertyDescriptorModifer("rowHeight", rowHeightAttributes),
         new PropertyDescriptorModifer("selectionModel", selectionModelAttributes),
         new PropertyDescriptorModifer("selectionPath", selectionPathAttributes),
         new PropertyDescriptorModifer("showsRootHandles", showsRootHandlesAttributes),
         new PropertyDescriptorModifer("visibleRowCount", visibleRowCountAttributes)
    };

  }

}
