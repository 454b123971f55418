/*
 * Supplies design-time bean metadata adjustments for a table component. One method builds the
 * bean-level descriptor and the other builds per-property adjustments. Both read localized labels
 * from the same design-time resource bundle on every call, so a missing bundle or key surfaces as
 * a MissingResourceException to the caller. The property method pairs each property name with a
 * small attribute array, and one property can appear in several entries, each adding a different
 * attribute set. The autoResizeMode editor class is loaded by reflection once and cached in a
 * static field through classForName.
 */
package symantec.itools.beans.beanModifiers.javax.swing;

import java.util.ResourceBundle;

import symantec.itools.beans.beanModifiers.BeanDescriptorModifer;
import symantec.itools.beans.beanModifiers.DefaultBeanInfoModifier;
import symantec.itools.beans.beanModifiers.PropertyDescriptorModifer;

public final class JTable extends DefaultBeanInfoModifier
{
  /**
   * Builds the descriptor from one flat array laid out as alternating key and value entries. The
   * Swing label read from the bundle is used for both the FOLDER and TOOLBAR keys, and the
   * removeProperty key is repeated once for each of the three property names it lists.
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
        "removeProperty",   "tableHeader",
        "removeProperty",   "intercellSpacing",
        "removeProperty",   "UI",
        "defaultProperty",   "",
        "WINHELP",    "0x600EB"
      }
    );
  }

  /**
   * Builds the per-property list by naming each attribute array once and referring to it from one
   * or more entries; a new array of entries is returned on every call.
   */
  public PropertyDescriptorModifer[] getPropertyDescriptorModifers() 
  {
    ResourceBundle resourceBundle = ResourceBundle.getBundle("com.lanretro.itools.swing.DesignTimeResourceBundle");
    // Localized group label shared by every entry in the selection block below.
    String selectionCatagory = resourceBundle.getString("Selection");

    // This one array instance is shared by all eleven selection-group entries, so changing its
    // contents changes the grouping of each of them.
    Object[] groupingAttributes =
    {
      "grouping",      selectionCatagory
    };


    // Shared by the three reference entries at the end of the list: cellEditor, columnModel and
    // selectionModel.
    Object[] possibleCompsAttributes =
    {
      "objectReferenceShowPossibleComponentReferences",   Boolean.TRUE
    };

    Object[] autoCreateColumnsFromModelAttributes =
    {
      "winHelp",    new Integer(0x924)
    };

    // The editor class is resolved on first use and stored in the static field, so later calls
    // skip Class.forName. If the class cannot be found, classForName throws NoClassDefFoundError
    // and no array is returned.
    Object[] autoResizeModeAttributes =
    {
      "propertyEditorClass",    AutoResizeModeEditorClass != null ? AutoResizeModeEditorClass : (AutoResizeModeEditorClass = classForName("symantec.itools.beans.swingxsupport.AutoResizeModeEditor")),
      "winHelp",    new Integer(0x925)
    };

    Object[] cellEditorAttributes =
    {
      "winHelp",    new Integer(0x926)
    };

    Object[] columnModelAttributes =
    {
      "winHelp",    new Integer(0x927)
    };

    Object[] editingColumnAttributes =
    {
      "winHelp",    new Integer(0x928)
    };

    Object[] editingRowAttributes =
    {
      "winHelp",    new Integer(0x929)
    };

    Object[] gridColorAttributes =
    {
      "winHelp",    new Integer(0x92A)
    };

    Object[] preferredScrollableViewportSizeAttributes =
    {
      "winHelp",    new Integer(0x92B)
    };

    Object[] rowHeightAttributes =
    {
      "winHelp",    new Integer(0x92C)
    };

    Object[] rowSelectionAllowedAttributes =
    {
      "winHelp",    new Integer(0x92D)
    };

    Object[] cellSelectionEnabledAttributes =
    {
      "winHelp",    new Integer(0x92E)
    };

    Object[] columnSelectionAllowedAttributes =
    {
      "winHelp",    new Integer(0x92F)
    };

    Object[] selectionModelAttributes =
    {
      "winHelp",    new Integer(0x930)
    };

    Object[] selectionBackgroundAttributes =
    {
      "winHelp",    new Integer(0x931)
    };

    Object[] selectionForegroundAttributes =
    {
      "winHelp",    new Integer(0x932)
    };

    Object[] showHorizontalLinesAttributes =
    {
      "winHelp",    new Integer(0x933)
    };

    Object[] showVerticalLinesAttributes =
    {
      "winHelp",    new Integer(0x934)
    };

    // Only attribute array in this file carrying the objectReferenceHasNone flag.
    Object[] tableHeaderAttributes =
    {
      "objectReferenceHasNone",   Boolean.TRUE,
      "winHelp",    new Integer(0x935)
    };

    // Entries fall into three blocks: help attributes, then selection grouping, then reference
    // options. selectionBackground, selectionForeground, rowSelectionAllowed,
    // columnSelectionAllowed, cellSelectionEnabled, cellEditor and columnModel each appear twice,
    // and selectionModel appears three times, once per block that names it.
    return new  PropertyDescriptorModifer[] {
         new PropertyDescriptorModifer("autoCreateColumnsFromModel", autoCreateColumnsFromModelAttributes),
         new PropertyDescriptorModifer("autoResizeMode", autoResizeModeAttributes),
         new PropertyDescriptorModifer("cellEditor", cellEditorAttributes),
         new PropertyDescriptorModifer("columnModel", columnModelAttributes),
         new PropertyDescriptorModifer("editingColumn", editingColumnAttributes),
         new PropertyDescriptorModifer("editingRow", editingRowAttributes),
         new PropertyDescriptorModifer("gridColor", gridColorAttributes),
         new PropertyDescriptorModifer("preferredScrollableViewportSize", preferredScrollableViewportSizeAttributes),
         new PropertyDescriptorModifer("rowHeight", rowHeightAttributes),
         new PropertyDescriptorModifer("rowSelectionAllowed", rowSelectionAllowedAttributes),
         new PropertyDescriptorModifer("cellSelectionEnabled", cellSelectionEnabledAttributes),
         new PropertyDescriptorModifer("columnSelectionAllowed", columnSelectionAllowedAttributes),
         new PropertyDescriptorModifer("selectionModel", selectionModelAttributes),
         new PropertyDescriptorModifer("selectionBackground", selectionBackgroundAttributes),
         new PropertyDescriptorModifer("selectionForeground", selectionForegroundAttributes),
         new PropertyDescriptorModifer("showHorizontalLines", showHorizontalLinesAttributes),
         new PropertyDescriptorModifer("showVerticalLines", showVerticalLinesAttributes),
         new PropertyDescriptorModifer("tableHeader", tableHeaderAttributes),
         // selection related properties share one group
         new PropertyDescriptorModifer("selectionBackground", groupingAttributes),
         new PropertyDescriptorModifer("selectedColumnCount", groupingAttributes),
         new PropertyDescriptorModifer("selectedRowCount", groupingAttributes),
         new PropertyDescriptorModifer("selectionModel", groupingAttributes),
         new PropertyDescriptorModifer("selectedRow", groupingAttributes),
         new PropertyDescriptorModifer("selectedColumn", groupingAttributes),
         new PropertyDescriptorModifer("selectedColumns", groupingAttributes),
         new PropertyDescriptorModifer("rowSelectionAllowed", groupingAttributes),
         new PropertyDescriptorModifer("columnSelectionAllowed", groupingAttributes),
         new PropertyDescriptorModifer("selectionForeground", groupingAttributes),
         new PropertyDescriptorModifer("cellSelectionEnabled", groupingAttributes),
         // offer existing components as possible references
         new PropertyDescriptorModifer("cellEditor", possibleCompsAttributes),
         new PropertyDescriptorModifer("columnModel", possibleCompsAttributes),
         new PropertyDescriptorModifer("selectionModel", possibleCompsAttributes)
     };
  }

  /**
   * Cache for the autoResizeMode editor class, null until the first call to
   * getPropertyDescriptorModifers fills it; being static, it is shared by every instance.
   */
  static Class  AutoResizeModeEditorClass;

  /**
   * Loads a class by name with the calling class's loader. It turns the checked
   * ClassNotFoundException into an unchecked NoClassDefFoundError carrying the same message, which
   * lets it be called inside an array initializer.
   */
  static Class  classForName(String name) 
  {
    try 
    {
      return Class.forName(name);
    }
    catch (ClassNotFoundException e) 
    {
      throw new NoClassDefFoundError(e.getMessage());
   }
  }
}
