/*
 * Supplies the Deployment project options tab. getPlugInUI builds a
 * DeploymentProjectOptionsPlugInUI bound to this object, and onOk tells that panel to commit its
 * values and then saves its ProjectOptionsAttribute as the target project's "Settings" attribute.
 * onOk depends on getPlugInUI having run first, since optionsPanel is null until then, and close
 * likewise needs setParentFrame to have been called.
 */
package symantec.itools.vcafe.deployment.projectoptions;

import com.lanretro.itools.lang.Debug;
import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualProject;
import com.lanretro.itools.vcafe.openapi.plugin.PlugInOptionTab;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.util.ResourceBundle;

public class DeploymentProjectOptionsPlugIn extends PlugInOptionTab {
	/*
	 * static reference to the resource bundle
	 */
	static ResourceBundle	deploymentProjectOptionsPlugInBundle	=  ResourceBundle.getBundle("symantec.itools.vcafe.deployment.projectoptions.DeploymentProjectOptionsPlugInBundle");

	void close()
	{
		parentFrame.setVisible(false);
	}
	
	public Frame getParentFrame()
	{
		return parentFrame;
	}
	

	/**
	* Returns a component representing the PlugInUI.
	*
	* @return a component representing the PlugInUI.
	*/
    public Component getPlugInUI() {
		// Each call builds a new panel and replaces the stored one, so onOk always acts on the
		// most recently created panel.
		optionsPanel = new DeploymentProjectOptionsPlugInUI(this);
        return optionsPanel;
    }
	public Dimension getPreferredSize() {
		return(new Dimension(100,100));
	}

	public String getTitle() {
		return(deploymentProjectOptionsPlugInBundle.getString("Deployment"));
	}

	public int getWinHelpId() {
		return 262148;
	}	
	public void onOk() 
	{
		optionsPanel.onOk();
		try {
			VisualCafe.getVisualCafe().getTargetProject().getAttributes().setPersistentAttributeValue((projectOptionsAttributeClass != null ? projectOptionsAttributeClass : (projectOptionsAttributeClass = classForName("symantec.itools.vcafe.deployment.projectoptions.ProjectOptionsAttribute"))),"Settings", optionsPanel.getProjectOptionsAttribute());
		} catch ( Throwable t ) {
			// A failed save is only logged, and by this point the panel's own onOk has already
			// run.
			Debug.logException(t);
		}
	}

	public void setParentFrame(Frame parent)
	{
		parentFrame = parent;
	}

	public DeploymentProjectOptionsPlugIn() {
		super();
	}

	
	private DeploymentProjectOptionsPlugInUI    optionsPanel;
	private VisualProject   project;
	private Frame   parentFrame;
	static Class projectOptionsAttributeClass;
	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError, so callers need no checked exception
	 * handling.
	 */
	static Class classForName(String className) {
		try {
			 return(Class.forName(className));
		} catch (ClassNotFoundException e) {
			 throw (new NoClassDefFoundError(e.getMessage()));
		} 
	}
}
