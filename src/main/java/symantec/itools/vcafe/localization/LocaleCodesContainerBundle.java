package symantec.itools.vcafe.localization;

import java.util.ListResourceBundle;

public class LocaleCodesContainerBundle extends ListResourceBundle
{  
	public Object[][] getContents()
	{
		return contents;
	}
	/**
	 * Language_Rep_Error is printed by getLanguageRepresentation when its lookup throws.
	 */
	static final Object[][] contents = 
	{  
		//LOCALIZE THIS

		{"Language_Rep_Error", "getLanguageRepresentation error"}

		//END OF MATERIAL TO LOCALIZE
    };
}
