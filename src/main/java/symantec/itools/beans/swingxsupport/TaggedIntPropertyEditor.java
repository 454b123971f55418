package symantec.itools.beans.swingxsupport;

import java.beans.PropertyEditorSupport;

/**
 *
 * TaggedIntEditor is a PropertyEditor which makes the string "tags" associated with
 * int values available in such a manner that the property is usable from the property editing
 * dialog as well as the property inspector. The values are process as int but are stored as Integers.
 */
public class TaggedIntPropertyEditor extends PropertyEditorSupport
{
  protected TaggedInt[] m_Tags;

  /**
   * Private so every instance is built with a tag table.
   */
  private TaggedIntPropertyEditor()
  {
  }

  /**
   * Create a TaggedIntEditor which supports the string tags.
   */
  public TaggedIntPropertyEditor(TaggedInt[] tags)
  {
    m_Tags = tags;
  }

  public String getAsText()
  {
    return getValueAsString(true);
  }

  public String getJavaInitializationString()
  {
    return getValueAsString(false);
  }

  public String[] getTags()
  {
    // Tags come back in table order; the table must not be null.
    String[] result = new String[m_Tags.length];
    for(int i=0; i<m_Tags.length; ++i)
    {
      result[i]=m_Tags[i].getTag();
    }
    return result;
  }

  protected Integer getValueAsInteger()
  {
    return (Integer) getValue();
  }

  /**
   * returnTag picks the display tag, otherwise the Java code. The first matching entry wins, so a
   * duplicate value shows the earlier tag.
   */
  protected String getValueAsString(boolean returnTag)
  {
    Integer value = getValueAsInteger();
    if (value != null)
    {
  	  int v = value.intValue();
  	  for (int i = 0; i < m_Tags.length; ++i)
      {
        TaggedInt tint = m_Tags[i];
        if (tint.getValue() == v)
        {
          if (returnTag)
            return tint.getTag();
          else
            return tint.getInitializationString();
        }
      }
      // A value in no entry, like a null value, yields an empty string in both modes.
      return "";// no match found.
    }
    return "";
  }

  /**
   * Tags must match exactly, case included; unknown text is passed to the superclass.
   */
  public void setAsText(String text) throws IllegalArgumentException
  {
    for(int i=0;i<m_Tags.length; ++i)
    {
      TaggedInt tint = m_Tags[i];
      if (tint.getTag().equals(text))
      {
        setValueAsInteger(new Integer(tint.getValue()));
        return;
      }
    }
    super.setAsText(text);
  }

  /**
   * setAsText stores through here, so a subclass can override this one method.
   */
  protected void setValueAsInteger(Integer value)
  {
    setValue(value);
  }

  /**
   * Tags are the "display version" of a constant.
   * The list of tags is an array of TaggedInts.
   */
  public static class TaggedInt
  {
    protected String m_Tag;
    protected int m_Value;
    protected String m_InitializationString;

    /**
     * Creates a tagged int.
     * @param initstring is the Java code for the constant
     */
    public TaggedInt(String tag, int value, String initstring)
    {
      m_Tag = tag;
      m_Value = value;
      m_InitializationString = initstring;
    }

    public String getInitializationString()
    {
      return m_InitializationString;
    }

    public String getTag()
    {
      return m_Tag;
    }

    public int getValue()
    {
      return m_Value;
    }
  }
}
