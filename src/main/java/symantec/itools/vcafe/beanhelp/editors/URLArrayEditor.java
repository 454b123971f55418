package symantec.itools.vcafe.beanhelp.editors;

import java.net.URL;

public class URLArrayEditor extends java.beans.PropertyEditorSupport
{
	/**
	 * Returns a string representing this property.
	 *
	 * @return the property value expressed as a String.
	 */
	public String getAsText()
	{
		URL[] url = (URL[])getValue();
		if ( url != null && url.length > 0 )
		{
			String arrayString = new String();
			for ( int i = 0; i < url.length; i++ )
			{
				URL value = url[i];
				String string = value.getProtocol() + "://" + value.getHost() + value.getFile();
				String ref = value.getRef();
				if ( ref != null )
				{
					string += "#"+ref;
				}
				// Every URL, including the last, ends with a newline. A null or empty array gives
				// null.
				arrayString += string + '\n';
			}
			return arrayString;
		}
		return null;
	}
}
