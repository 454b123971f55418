package symantec.itools.vcafe.beanhelp.editors;

import java.net.URL;

public class URLEditor extends java.beans.PropertyEditorSupport
{
	/**
	 * Returns a string representing this property.
	 *
	 * @return the property value expressed as a String.
	 */
	public String getAsText()
	{
		URL url = (URL)getValue();
		if ( url == null )
		{
			return "";
		}
		// Same format as URLArrayEditor, without port. A null URL gives "".
		String string = url.getProtocol() + "://" + url.getHost() + url.getFile();
		String ref = url.getRef();
		if ( ref != null )
		{
			string += "#"+ref;
		}
		return string;
	}
}
