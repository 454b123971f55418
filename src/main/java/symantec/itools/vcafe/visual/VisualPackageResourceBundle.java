/*
 * A single-entry ListResourceBundle that maps WINDOWS_LNF_FONT_SIZE_KEY to the Integer 11, which
 * callers look up through that public key.
 */
package symantec.itools.vcafe.visual;

import java.util.ListResourceBundle;

/**
 * This class represents the ResourceBundle for Visual Classes
 */
public class VisualPackageResourceBundle extends ListResourceBundle {
  public static final String WINDOWS_LNF_FONT_SIZE_KEY = "WINDOWS_LNF_FONT_SIZE";

  private final Object[][] contents = {
    { WINDOWS_LNF_FONT_SIZE_KEY,    new Integer(11) }
  };

  protected Object[][] getContents() {
    return contents;
  }
}
