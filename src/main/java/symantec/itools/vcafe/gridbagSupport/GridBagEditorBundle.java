/*
 * Holds the English labels of the GridBag constraints editor as a ListResourceBundle, keyed by
 * view title, border title, button and field label names. view_title_1 ends in a space so a caller
 * can append one object's name, while view_title and view_title_2 cover no object and several
 * objects; most field labels keep a leading space as padding.
 */
package symantec.itools.vcafe.gridbagSupport;

import java.util.ListResourceBundle;

/**
 * Displayable strings of the GridBag constraints editor.
 */
public class GridBagEditorBundle extends ListResourceBundle {


   /* (non-Javadoc)
    * @see java.util.ListResourceBundle#getContents()
    */
   public Object[][] getContents() {
      // Returns the static table itself, whose key/value pairs ListResourceBundle reads to answer
      // getString lookups.
      return contents;
   }

   /**
    * the static contents
    */

   static final Object[][] contents = {
      {"view_title", "GridBag Constraints Editor for None"},
      {"view_title_1", "GridBag Constraints Editor for "},
      {"view_title_2", "GridBag Constraints Editor for Multiple Objects"},

      {"gridPositionTitleBorder_title", "Grid Position"},
      {"weightTitleBorder_title", "Weight"},
      {"insetsTitleBorder_title", "Insets"},
      {"internalPaddingTitleBorder_title", "Internal Padding"},

      {"okButton_text", "  OK  "},
      {"resetDefaultButton_text", "Set To Defaults"},
      {"helpButton_text", "Help"},

      {"xLabel_text", " X:"},
      {"widthLabel_text", " Width:"},
      {"yLabel_text", " Y:"},
      {"heightLabel_text", " Height:"},
      {"topLabel_text", " Top:"},
      {"leftLabel_text", " Left:"},
      {"bottomLabel_text", " Bottom:"},
      {"rightLabel_text", " Right:"},
      {"xWeightLabel_text", " Weight X:"},
      {"yWeightLabel_text", " Weight Y:"},
      {"widthPaddingLabel_text", " Pad X:"},
      {"heightPaddingLabel_text", " Pad Y:"},
      {"anchorLabel_text", " Anchor Position:"},
      {"fillLabel_text", " Fill:"}
   };

}
