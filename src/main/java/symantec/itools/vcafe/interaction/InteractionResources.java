/*
 * Supplies a fixed two-entry resource table that InteractionManager.getObject and getString read
 * by key.
 */
package symantec.itools.vcafe.interaction;

import java.util.ListResourceBundle;

public class InteractionResources extends ListResourceBundle
{
  static final Object[][] contents =
  {
    {"s1", "3"},
    {"s2", "MyDisk"}
  };

  public Object[][] getContents()
  {
    return contents;
  }
}
