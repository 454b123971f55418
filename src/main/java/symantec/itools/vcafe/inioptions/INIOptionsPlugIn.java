/*
 * Plugs an environment options tab into the host IDE. getPlugInUI builds the INIOptionsPlugInUI
 * and stores it in ui, which onOk, setVisible and automationPerform then use, so getPlugInUI must
 * run before any of them. automationPerform answers function code 1 by joining the UI's class
 * entries with the given separator.
 */
package symantec.itools.vcafe.inioptions;

import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.plugin.PlugInEnvTab;

import java.awt.Component;
import java.util.ResourceBundle;

import symantec.itools.vcafe.visual.PVisualCafe;

public class INIOptionsPlugIn extends PlugInEnvTab
{
    INIOptionsPlugInUI ui;

    static ResourceBundle iNIOptionsPlugInBundle;
    static
    {
        iNIOptionsPlugInBundle = ResourceBundle.getBundle("symantec.itools.vcafe.inioptions.INIOptionsPlugInBundle");
    }

    public INIOptionsPlugIn()
    {
        super();

        ((PVisualCafe) VisualCafe.getVisualCafe()).maybeInitializeLnFStuff();
    }

    public String automationPerform(int functionCode, String parameters)
    {
        StringBuffer retStr = new StringBuffer();

        String realParams;
        // An empty parameter string means a comma separator, so entries "a" and "b" give "a,b".
        if (parameters.equals("") == true)
        {
            realParams = ",";
        }
        else
        {
            realParams = parameters;
        }

        if (functionCode == 1)  // getClassPath()
        {
            String[] classEntries = ui.getClassEntries().getItems();
            // Each entry is followed by the separator, and the trailing one is cut afterwards:
            // "a;b;" becomes "a;b".
            for (int i = 0; i < classEntries.length; i++)
                retStr.append(new StringBuffer().append(classEntries[i]).append(realParams).toString());

            // drop the trailing separator
            if (retStr.length() > 0)
                retStr.setLength(retStr.length() - realParams.length());

            return retStr.toString();
        }
        else
        {
            // Unknown codes return an error string instead of throwing.
            return new StringBuffer().append("AutomationError: Function ").append(functionCode).append(" is not supported in INIOptionsPlugIn").toString();
        }
    }

    public Component getPlugInUI()
    {
        ui = new INIOptionsPlugInUI(this);
        return ui;
    }

    public String getTitle()
    {
        return iNIOptionsPlugInBundle.getString("INIOptionsPlugIn_return");
    }

    public int getWinHelpId()
    {
        return 262173;
    }

    public void onOk()
    {
        ui.onOk();
    }

    public void setVisible(boolean visible)
    {
        ui.setVisible(visible);
    }
}
