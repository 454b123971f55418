/*
 * Supplies the English strings ManifestDialog looks up: button labels and action commands, the
 * window title, the error text, and empty tool tips that the dialog turns into none.
 */
package symantec.itools.vcafe.deployment.projectoptions;

import java.util.ListResourceBundle;

public class ManifestDialogBundle extends ListResourceBundle
{
	 static final Object[][] contents = {

        { "mainPanel_toolTipText","" },
        { "scrollPane_toolTipText","" },
        { "manifestTable_toolTipText","" },
        { "btnPanel_toolTipText","" },
        { "okBtn_text","   OK   " },
        { "okBtn_actionCommand","   OK   " },
        { "okBtn_toolTipText","" },
        { "cancelBtn_text","Cancel" },
        { "cancelBtn_actionCommand","Cancel" },
        { "cancelBtn_toolTipText","" },
        { "ManifestDialog_title","Manage Archive Entries" },
        { "Internal_Error","Internal Error" }


    };

     public Object[][] getContents()
     {
         return contents;
     }


}
