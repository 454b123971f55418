/*
 * Supplies the five column header strings for ManifestTableModel, keyed by the names its static
 * block looks up.
 */
package symantec.itools.vcafe.deployment.projectoptions;

import java.util.ListResourceBundle;

public class ManifestTableModelBundle extends ListResourceBundle
{
	 static final Object[][] contents = {

        { "Included","Included" },
        { "Name","Name" },
        { "Package","Package" },
        { "Java_Bean","Java_Bean" },
        { "Design_Time_Only","Design_Time_Only" }

    };

     public Object[][] getContents()
     {
         return contents;
     }


}
