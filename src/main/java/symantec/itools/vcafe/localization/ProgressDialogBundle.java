/*
 * Display strings for ProgressDialog; jLabel1_text supplies the header label's text.
 */
package symantec.itools.vcafe.localization;

import java.util.ListResourceBundle;

public class ProgressDialogBundle extends ListResourceBundle
{
  static final Object[][] contents=
  {
    {"ProgressDialog_title","Progress"},
    {"jLabel1_text","Generating Code For File:"}
  };

  public Object[][] getContents()
  {
    return contents;
  }
}
