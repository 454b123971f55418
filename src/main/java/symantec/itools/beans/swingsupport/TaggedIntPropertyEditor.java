/*
 * Base editor for int properties limited to a fixed set of named values. Subclasses pass an array
 * of TaggedInt entries, each pairing a display tag, an int value and a Java expression. Text
 * display and generated code look the current Integer up by value, while setAsText looks the text
 * up by tag; both scan the array in order and stop at the first match.
 */
package symantec.itools.beans.swingsupport;

import java.beans.PropertyEditorSupport;

public class TaggedIntPropertyEditor extends PropertyEditorSupport
{
	/* A very simple tagged value class... a guy who knows his tag, it's displayed String value, and it's
	initialization String
	*/
	public static class TaggedInt
	{

		protected String m_Tag;
		protected int m_Value;
		protected String m_InitializationString;

		public TaggedInt(String tag, int value, String initString)
		{
			m_Tag = tag;
			m_Value = value;
			m_InitializationString = initString;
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

	} // Class TaggedInt;

	protected TaggedInt[] m_Tags;

	/**
	 * Private, so every subclass must supply a tag array through the public constructor.
	 */
	private TaggedIntPropertyEditor()
	{
		super();
	}

	/**
	 * The array is kept as given, so all instances of one subclass share the same entries.
	 */
	public TaggedIntPropertyEditor(TaggedInt[] s)
	{
		super();
		m_Tags = s;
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
		String[] s = new String[m_Tags.length];
		for (int i = 0; i < m_Tags.length; ++i)
			s[i] = m_Tags[i].getTag();
		return s;
	}
	protected Integer getValueAsInteger()
	{
		return (Integer)getValue();
	}

	/**
	 * Returns the tag (displayVal true) or the initialization expression of the first entry whose
	 * value matches; a null value or an unlisted value gives "".
	 */
	protected String getValueAsString(boolean displayVal)
	{
		Integer I = getValueAsInteger();
		if (I != null)
		{
			int i = I.intValue();
			for (int j = 0; j < m_Tags.length; ++j)
			{
				TaggedInt t = m_Tags[j];
				if ((t).getValue() == i)
				{
					if (displayVal)
						return (t).getTag();
					else
						return (t).getInitializationString();
				}
			}
		}

		return "";
	}

	/**
	 * Tags must match exactly, case included; unmatched text goes to
	 * PropertyEditorSupport.setAsText, which throws IllegalArgumentException unless the current
	 * value is a String.
	 */
	public void setAsText(String s) throws IllegalArgumentException
	{
		for (int j = 0; j < m_Tags.length; ++j)
		{
			TaggedInt t = m_Tags[j];
			if ((t).getTag().equals(s))
			{
				setValueAsInteger(new Integer(t.getValue()));
				return;
			}
		}

		super.setAsText(s);
	}

	/**
	 * Single place where parsed values are stored, so subclasses can override it.
	 */
	protected void setValueAsInteger(Integer i)
	{
		setValue(i);
	}

} // class TaggedIntPropertyEditor
