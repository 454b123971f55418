package symantec.itools.vcafe.gridbagSupport;

import java.util.ListResourceBundle;

/**
 * Displayable strings of the GridBag editor plug-in.
 */
public class GridBagEditorPlugInBundle extends ListResourceBundle {

   /* (non-Javadoc)
    * @see java.util.ListResourceBundle#getContents()
    */
   public Object[][] getContents() {
      return contents;
   }

   /**
    * The trailing space keeps this prefix apart from the object name that getTitle appends.
    */
   static final Object[][] contents = {
      {"GridBag_Constraints_Editor_for", "GridBag Constraints Editor for "}
   };


}
