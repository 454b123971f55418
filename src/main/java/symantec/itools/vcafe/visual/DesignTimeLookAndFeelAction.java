/*
 * Single-method interface whose one method takes nothing and returns nothing.
 */
package symantec.itools.vcafe.visual;

public interface DesignTimeLookAndFeelAction
{
  public void usingDesignTimeLookAndFeel();
}
