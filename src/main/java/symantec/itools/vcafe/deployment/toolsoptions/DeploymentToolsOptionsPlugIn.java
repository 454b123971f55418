/*
 * An environment options tab that edits the deployment tools settings. getPlugInUI loads an
 * EnvironmentOptionsAttribute from Visual Cafe's persistent attributes, or creates one with
 * defaults, and builds the UI around it. onOk lets the UI copy its edits into that object and
 * stores it again under the same key. The ui, options and visualCafe fields are set only in
 * getPlugInUI, so it must run before onOk or setVisible.
 */
package symantec.itools.vcafe.deployment.toolsoptions;

import com.lanretro.itools.vcafe.openapi.InvalidPersistentAttributeException;
import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.plugin.PlugInEnvTab;

import java.awt.Component;
import java.util.ResourceBundle;

import symantec.itools.vcafe.visual.PVisualCafe;

public class DeploymentToolsOptionsPlugIn extends PlugInEnvTab
{

    public DeploymentToolsOptionsPlugIn()
    {
    }

    /**
     * Reads the stored options under the key "Deployment Tools". A failed read or a null value
     * yields a fresh EnvironmentOptionsAttribute with defaults. Otherwise checkInstallDir rebases
     * the stored paths if the install directory has changed. The UI is built from that object and
     * kept for onOk and setVisible.
     */
    public Component getPlugInUI()
    {
        visualCafe = VisualCafe.getVisualCafe();
        try
        {
            // The Class object is looked up by name on first use and cached in
            // environmentOptionsAttributeClass; later calls reuse it.
            options = (EnvironmentOptionsAttribute)visualCafe.getAttributes().getPersistentAttributeValue(environmentOptionsAttributeClass != null ? environmentOptionsAttributeClass : (environmentOptionsAttributeClass = classForName("symantec.itools.vcafe.deployment.toolsoptions.EnvironmentOptionsAttribute")), "Deployment Tools");
        }
        catch(InvalidPersistentAttributeException invalidpersistentattributeexception)
        {
            options = null;
        }
        if(options == null)
            options = new EnvironmentOptionsAttribute();
        else
            options.checkInstallDir();
        ((PVisualCafe)visualCafe).maybeInitializeLnFStuff();
        ui = new DeploymentToolsOptionsPlugInUI(this, options);
        return ui;
    }

    public String getTitle()
    {
        return deploymentToolsOptionsPlugInBundle.getString("DeploymentToolsOptionsPlugIn_return");
    }

    public int getWinHelpId()
    {
        return 0x40005;
    }

    /**
     * The UI first copies its edits into options, then the whole object is saved under the same
     * key that getPlugInUI reads. Any exception from the save is dropped.
     */
    public void onOk()
    {
        ui.onOk(options);
        try
        {
            visualCafe.getAttributes().setPersistentAttributeValue(environmentOptionsAttributeClass != null ? environmentOptionsAttributeClass : (environmentOptionsAttributeClass = classForName("symantec.itools.vcafe.deployment.toolsoptions.EnvironmentOptionsAttribute")), "Deployment Tools", options);
        }
        catch(Exception exception) { }
    }

    public void setVisible(boolean flag)
    {
        ui.setVisible(flag);
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the lookup can sit
     * inside the field-caching expressions without a try block.
     */
    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    DeploymentToolsOptionsPlugInUI ui;
    EnvironmentOptionsAttribute options;
    VisualCafe visualCafe;
    static ResourceBundle deploymentToolsOptionsPlugInBundle;
    static Class environmentOptionsAttributeClass;

    static 
    {
         deploymentToolsOptionsPlugInBundle = ResourceBundle.getBundle("symantec.itools.vcafe.deployment.toolsoptions.DeploymentToolsOptionsPlugInBundle");

    }


}
