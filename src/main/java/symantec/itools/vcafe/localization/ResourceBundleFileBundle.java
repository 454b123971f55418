/*
 * Strings used when writing resource bundle files. They hold a two-line warning that changing tags
 * in the following block breaks parsing of the related file, once as Java // comments indented by
 * two tabs and once as properties # comments, each line ending in CRLF. They also hold message
 * prefixes for failed writes.
 */
package symantec.itools.vcafe.localization;

import java.util.ListResourceBundle;

public class ResourceBundleFileBundle extends ListResourceBundle {
  static final Object[][] contents = {
      {
      "Changing_tags_in_the_following_block", "\t\t//Changing tags in the following block will\r\n"},
      {
      "break_the_parsing_of_the_related", "\t\t//break the parsing of the related file\r\n"},
      {"System_out_println", "Error writing file: "},
      {"Changing_tags_in_the_following_block_1", "# Changing tags in the following block will\r\n"},
      {"break_the_parsing_of_the_related_file", "# break the parsing of the related file\r\n"},
      {"System_out_println_1", "problem writing empty file "},
      {"System_out_println_2", "problem writing file "}
  };

  public Object[][] getContents() {
     return contents;
  }
}
