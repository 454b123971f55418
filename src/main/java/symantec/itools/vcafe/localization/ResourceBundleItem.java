package symantec.itools.vcafe.localization;

/**
 * One key/value entry of a resource bundle.
 */
public class  ResourceBundleItem  {
  String key;
  String value;//the String currently in the file
  boolean autoType;//does the string show up in the tag string box by default, or return to key
  /**
   * Every new item starts dirty. Only setDirty clears it.
   */
  boolean dirty;

  /**
   * Defaults autoType to true.
   */
  ResourceBundleItem(String key, String value)  {
    this.key=key;
    this.value=value;
    autoType=true;
    dirty=true;
  }

  ResourceBundleItem(String key, String value, boolean autoType) {
    this.key=key;
    this.value=value;
    this.autoType=autoType;
    dirty=true;
  }

  boolean getAutoType()
  {return autoType;}

  boolean getDirty()
  {return dirty;}

  String getKey()
  {return key;}

  String getValue()
  {return value;}

  void setAutoType(boolean b)
  {autoType=b;}

  void setDirty(boolean b)
  {dirty=b;}

  void setKey(String s)
  {key=s;}

  void setValue(String s)
  {value=s;}

}
