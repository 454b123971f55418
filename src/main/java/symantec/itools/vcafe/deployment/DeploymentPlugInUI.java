/*
 * Shows a small progress panel and runs one deployment of the IDE's target project on a background
 * thread, which builds an archive from the project's files and then copies, registers or uploads
 * it. The outer panel loads the project's "Settings" options and sets up debug logging. Showing
 * the panel starts a DeploymentThread, and hiding it or pressing Cancel interrupts that thread.
 * The thread rebuilds the project, works out the archive entries, writes temporary response and
 * manifest files, drives the Archiver and then either copies resources locally or sends the result
 * over FTP. It posts status text and progress steps back to the Swing widgets through
 * invokeAndWait, and in every case finishes by deleting its temporary files and reporting the
 * outcome. Running as the AutoJAR plug-in swaps in JAR-to-library options for the run and restores
 * them afterwards.
 */
package symantec.itools.vcafe.deployment;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import com.lanretro.itools.awt.GridBagConstraintsD;
import com.lanretro.itools.io.Directory;
import com.lanretro.itools.io.FileSystem;
import com.lanretro.itools.io.NotDirectoryException;
import com.lanretro.itools.lang.Debug;
import com.lanretro.itools.lang.DynamicClassException;
import com.lanretro.itools.tools.archive.Archiver;
import com.lanretro.itools.tools.archive.ArchiverEvent;
import com.lanretro.itools.tools.archive.ArchiverListener;
import com.lanretro.itools.vcafe.openapi.InvalidPersistentAttributeException;
import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualProject;

import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.NoRouteToHostException;
import java.net.UnknownHostException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import symantec.itools.vcafe.deployment.projectoptions.EntriesAttribute;
import symantec.itools.vcafe.deployment.projectoptions.ProjectOptionsAttribute;
import symantec.itools.vcafe.deployment.util.EntryCalculationException;
import symantec.itools.vcafe.deployment.util.Manifest;
import symantec.itools.vcafe.deployment.util.ManifestUtils;
import symantec.itools.vcafe.deployment.util.ResponseFileUtils;
import symantec.itools.vcafe.ftpclient.FtpLoginException;
import symantec.itools.vcafe.visual.PVisualCafe;

/**
 * Panel that holds the status field, progress bar and Cancel button, and keeps the project and
 * options that the background thread reads. It registers itself with the Archiver as a listener,
 * but both listener callbacks do nothing.
 */
public class DeploymentPlugInUI extends Panel implements ArchiverListener
{
	JPanel infoPanel = new JPanel();
	JTextField actionFld = new JTextField();
	JPanel progressPanel = new JPanel();
	JProgressBar progressBar = new JProgressBar();
	JButton cancelBtn = new JButton();
	
	/**
	 * Plug-in that opened this panel; the thread picks the AutoJAR behaviour from its runtime type
	 * and closes it when the run ends.
	 */
	Deployer plugIn;
		
	/**
	 * Set by createArchive; Cancel and setVisible(false) use it to interrupt the run.
	 */
	Thread deploymentThread;
	
	/**
	 * Deployment options loaded from the project's persistent "Settings" attribute, or a fresh
	 * default when none is stored.
	 */
	ProjectOptionsAttribute prjOptions;
	
	VisualCafe visualCafe;
	VisualProject project;
	
	/**
	 * Cleared by the DeploymentThread constructor and set at the end of finished(), so
	 * setVisible(false) interrupts only a run that is still going.
	 */
	boolean finished;

	static ResourceBundle deploymentPlugInUIBundle = ResourceBundle.getBundle("symantec.itools.vcafe.deployment.DeploymentPlugInUIBundle");


/**
 * Builds the three-row layout: status text, progress bar, then the Cancel button.
 */
public DeploymentPlugInUI() {

	setLayout(new GridBagLayout());
	setSize(400,150);
	// An empty bundle string means no tooltip: the ternary passes null instead of "".
	infoPanel.setToolTipText(deploymentPlugInUIBundle.getString("infoPanel_toolTipText").length() != 0 ? deploymentPlugInUIBundle.getString("infoPanel_toolTipText") : null);
	infoPanel.setLayout(new GridBagLayout());
	add(infoPanel,new GridBagConstraintsD(0, 0, 1, 1, 1.0D, 1.0D, 11, 1, new java.awt.Insets(0, 0, 0, 0), 0, 0));
	infoPanel.setBounds(0,1,400,49);
	actionFld.setText(deploymentPlugInUIBundle.getString("actionFld_text"));
	actionFld.setSelectionColor(new java.awt.Color(204, 204, 255));
	actionFld.setSelectedTextColor(java.awt.Color.black);
	actionFld.setCaretColor(java.awt.Color.black);
	actionFld.setDisabledTextColor(new java.awt.Color(153, 153, 153));
	actionFld.setToolTipText(deploymentPlugInUIBundle.getString("actionFld_toolTipText").length() != 0 ? deploymentPlugInUIBundle.getString("actionFld_toolTipText") : null);
	actionFld.setEditable(false);
	infoPanel.add(actionFld,new GridBagConstraintsD(0, 0, 1, 1, 1.0D, 1.0D, 10, 2, new java.awt.Insets(0, 20, 0, 20), 0, 0));
	actionFld.setBounds(20,15,360,19);
	progressPanel.setToolTipText(deploymentPlugInUIBundle.getString("progressPanel_toolTipText").length() != 0 ? deploymentPlugInUIBundle.getString("progressPanel_toolTipText") : null);
	progressPanel.setLayout(new GridBagLayout());
	add(progressPanel,new GridBagConstraintsD(0, 1, 1, 1, 1.0D, 1.0D, 11, 1, new java.awt.Insets(0, 0, 0, 0), 0, 0));
	progressPanel.setBounds(0,50,400,46);
	progressBar.setToolTipText(deploymentPlugInUIBundle.getString("progressBar_toolTipText").length() != 0 ? deploymentPlugInUIBundle.getString("progressBar_toolTipText") : null);
	progressPanel.add(progressBar,new GridBagConstraintsD(0, 0, 1, 1, 1.0D, 1.0D, 10, 2, new java.awt.Insets(0, 20, 0, 20), 0, 0));
	progressBar.setForeground(java.awt.Color.blue);
	progressBar.setBounds(20,15,360,16);
	cancelBtn.setText(deploymentPlugInUIBundle.getString("cancelBtn_text"));
	cancelBtn.setActionCommand(deploymentPlugInUIBundle.getString("cancelBtn_actionCommand"));
	cancelBtn.setOpaque(false);
	cancelBtn.setToolTipText(deploymentPlugInUIBundle.getString("cancelBtn_toolTipText").length() != 0 ? deploymentPlugInUIBundle.getString("cancelBtn_toolTipText") : null);
	add(cancelBtn,new GridBagConstraintsD(0, 2, 1, 1, 1.0D, 1.0D, 15, 0, new java.awt.Insets(0, 0, 0, 0), 0, 0));
	cancelBtn.setBounds(164,126,71,23);
	// Only the Cancel button is wired to SymAction.
	SymAction lSymAction = new SymAction();
	cancelBtn.addActionListener(lSymAction);

}


/**
 * Needs a target project in the IDE: it reads the "Settings" options from that project and, when
 * the options ask for debugging, points the Debug log at the configured file.
 */
public DeploymentPlugInUI(Deployer plugIn) {

	this();
	
	this.plugIn = plugIn;
	
	this.visualCafe = VisualCafe.getVisualCafe();

	this.project= visualCafe.getTargetProject();

	// Get the project options

	try {
		// The attribute class is looked up once and cached in a static field; a lookup failure
		// becomes NoClassDefFoundError through classForName.
		this.prjOptions = (ProjectOptionsAttribute)project.getAttributes().getPersistentAttributeValue(
			(projectOptionsAttributeClass != null) ? projectOptionsAttributeClass : (projectOptionsAttributeClass = classForName("symantec.itools.vcafe.deployment.projectoptions.ProjectOptionsAttribute")),
			"Settings");
	} catch (InvalidPersistentAttributeException e) {
		prjOptions = null;
	}
	
	// A missing or unreadable attribute gives default options. A stored one is renamed when the
	// project name it recorded no longer matches the project.
	if (prjOptions == null) {
		prjOptions = new ProjectOptionsAttribute(project);
	} else if (!project.getProjectName().equals(prjOptions.getProjectName())) {
		// We'll probably never get here
		
		prjOptions.setProjectName(project.getProjectName());
	}
	
	// Debug output is set up only when a log file name is given; an empty or null name returns
	// early, which is harmless because this block is the constructor's last step.
	if (prjOptions.isDebug()) {
		String f = prjOptions.getDebugLogFile();
		
		if (f == null || f.equals("")) {
			return;			
		}
		
		try {
			// Every Debug level is switched on before the log header is written and the options
			// dump themselves through prjOptions.debug().
			Debug.setWriter(f);
			
			Debug.setInformationOff(false);			
			Debug.setWarningOff(false);				
			Debug.setErrorOff(false);
			Debug.setExceptionOff(false);
			
			Debug.startLog((deploymentPlugInClass != null) ? deploymentPlugInClass : (deploymentPlugInClass = classForName("symantec.itools.vcafe.deployment.DeploymentPlugIn")), deploymentPlugInUIBundle.getString("Visual_Cafe_Version"));
		
			prjOptions.debug();
		} catch (IOException e) {
			Debug.logException(e);
		}
	}
}


/**
 * Only sets the thread's interrupt flag. The run stops at the next updateProgress check, or at an
 * interruptible wait, and still cleans up in finished().
 */
void cancelBtnActionPerformed(java.awt.event.ActionEvent event) {

	deploymentThread.interrupt();
}


/**
 * Starts a new DeploymentThread each time. Any failure to create or start it is reported as an
 * internal error instead of being thrown to the caller.
 */
public void createArchive()
{
	try {
		deploymentThread= new DeploymentThread(this);
		
		deploymentThread.start();

	} catch (Throwable e) {
	
		JOptionPane.showMessageDialog(((PVisualCafe)VisualCafe.getVisualCafe()).getParentFrame(), deploymentPlugInUIBundle.getString("Internal_Error"), deploymentPlugInUIBundle.getString("Internal_Error"), JOptionPane.ERROR_MESSAGE);

		Debug.logException(e);
	}
}


/**
 * ArchiverListener callbacks; per-entry archive events are ignored, and progress moves only at the
 * fixed steps in DeploymentThread.
 */
public void finishEntryAdd(ArchiverEvent event) {}


/**
 * Showing the panel starts a deployment. Hiding it interrupts a run that has not yet reached
 * finished(). Debug.finishLog runs on both paths.
 */
public void setVisible(boolean visible) {

	try {
		if (visible) {
			createArchive();
		} else if (!finished && deploymentThread != null) {
			deploymentThread.interrupt();
		}

	} finally {
		Debug.finishLog();
	}
}


public void startEntryAdd(ArchiverEvent event) {}


/**
 * Lazily filled caches for the Class objects passed to the persistent-attribute API.
 */
static Class projectOptionsAttributeClass;


static Class deploymentPlugInClass;


static Class entriesAttributeClass;


/**
 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so that the
 * cached lookups can sit inside expressions.
 */
static Class classForName(String className) {

	try {
		return Class.forName(className);
	} catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	}
}


/**
 * Routes button actions by event source; only cancelBtn is handled.
 */
class SymAction implements ActionListener {

	public void actionPerformed(java.awt.event.ActionEvent event) {

		Object object = event.getSource();

		if (object == cancelBtn) {
			cancelBtnActionPerformed(event);
		}
	}
}


/**
 * Does the deployment off the Swing thread. It reaches the widgets only through invokeAndWait and
 * shares the options and project with its owner panel.
 */
static class DeploymentThread extends Thread
{
	private DeploymentPlugInUI owner;

	/**
	 * Fixed file name placed in the output root to hold the response file the Archiver reads;
	 * finished() deletes it.
	 */
	final String TEMP_RESPONSE_FILE= "~~VCafe~response~tmp";	

	boolean retValue; // Result of signing the archive.

	/**
	 * Archive entry list stored in the project as the persistent "List" attribute; it is filled by
	 * calculateEntries and passed to the response-file writers.
	 */
	EntriesAttribute entriesAttribute;
	
	/**
	 * Path of the generated JAR manifest; it stays null unless a manifest was generated, and
	 * finished() deletes it only when it is set.
	 */
	String tempManifest;

	String tempResponse;
	
	/**
	 * Working directory reported by the Archiver. The IDE directory points here during the run,
	 * FTP uploads are read from here, and finished() removes it.
	 */
	String tempDir;

	/**
	 * Snapshot of the seven options that AutoJAR overrides, so the user's settings can be put back
	 * afterwards.
	 */
	class AutoJARSavedSettings {
		String type;
		String protocol;
		String localDir;
		String outputDir;
		String outputFile;
		boolean addToComponentLibrary;
		boolean standAlone;
	}

	AutoJARSavedSettings autoJARSavedSettings;
	
	boolean autoJAR;
		
	/**
	 * Last manifest built by createManifest; it stays null when neither a saved nor a generated
	 * manifest was requested.
	 */
	Manifest manifest;

	/**
	 * Resets the owner's finished flag at construction, before the thread starts.
	 */
	DeploymentThread(DeploymentPlugInUI owner)
	{
		this.owner= owner;
		owner.finished= false;
	}

	/**
	 * Refreshes the project's entry list, merges in an optional initial manifest, stores the list
	 * back as "List" and returns the number of included entries. A count of zero makes
	 * initArchiver refuse to go on.
	 */
	private int calculateEntries() throws IOException, EntryCalculationException {

		try {
			entriesAttribute = (EntriesAttribute)owner.project.getAttributes().getPersistentAttributeValue(
				(entriesAttributeClass != null) ? entriesAttributeClass : (entriesAttributeClass = classForName("symantec.itools.vcafe.deployment.projectoptions.EntriesAttribute")),
				"List");
		} catch (InvalidPersistentAttributeException e) {
			entriesAttribute = null;
		}
		
		// The options are read again from the project; when nothing is stored it falls back to the
		// panel's copy.
		ProjectOptionsAttribute prjOptionsAttribute = (ProjectOptionsAttribute)owner.project.getAttributes().getPersistentAttributeValue(
			(projectOptionsAttributeClass != null) ? projectOptionsAttributeClass : (projectOptionsAttributeClass = classForName("symantec.itools.vcafe.deployment.projectoptions.ProjectOptionsAttribute")),
			"Settings");
		
		if (prjOptionsAttribute == null) {
			prjOptionsAttribute = owner.prjOptions;
		}
		
		String manifestName = prjOptionsAttribute.getInitialManifestAbsolute();
		
		Manifest initialManifest = new Manifest();

		// An existing list is recalculated and merged with a freshly built list. Without one, a
		// new list is built and merged with itself, so both paths end with the initial manifest
		// folded in.
		if (entriesAttribute != null) {
			entriesAttribute.calculateEntries();
			
			// The initial manifest is read only when the option is on and a name is set. A read
			// error is logged, and the empty Manifest is merged instead.
			if (prjOptionsAttribute.isUseInitialManifest() && manifestName != null && !manifestName.equals("")) {
				try {
					entriesAttribute.loadManifest(initialManifest, manifestName);
				} catch (IOException e) {
					Debug.logException(e);
				}
			}
			
			entriesAttribute.merge(initialManifest, new EntriesAttribute(owner.project, prjOptionsAttribute.isStandAlone()));
		} else {
			entriesAttribute= new EntriesAttribute(owner.project, prjOptionsAttribute.isStandAlone());
			
			if (prjOptionsAttribute.isUseInitialManifest() && manifestName != null && !manifestName.equals("")) {
				try {
					entriesAttribute.loadManifest(initialManifest, manifestName);
				} catch (IOException e) {
					Debug.logException(e);
				}
			}
			
			entriesAttribute.merge(initialManifest, entriesAttribute);
		}
		
		try {
			// A failure to store the list is shown as an internal error, but the count is still
			// returned so the run can go on.
			owner.project.getAttributes().setPersistentAttributeValue(
				(entriesAttributeClass != null) ? entriesAttributeClass : (entriesAttributeClass = classForName("symantec.itools.vcafe.deployment.projectoptions.EntriesAttribute")),
				"List",entriesAttribute);
		} catch (InvalidPersistentAttributeException e) {
			JOptionPane.showMessageDialog(((PVisualCafe)VisualCafe.getVisualCafe()).getParentFrame(), deploymentPlugInUIBundle.getString("Internal_Error"), deploymentPlugInUIBundle.getString("Internal_Error"), JOptionPane.ERROR_MESSAGE);

			Debug.logException(e);
		}

		return entriesAttribute.getIncludedEntries().size();
	}

	/**
	 * Number of progress steps: 3 base, plus one each for FTP, adding to the library and copying
	 * resources. For example, FTP with library add and no resource copy gives 3+1+1 = 5. These
	 * options are read before the AutoJAR overrides are applied.
	 */
	private int calculateMax()
	{
		int i= 3;

		if (owner.prjOptions.getProtocol().equals("ftp://")) {
			i++;
		};
		
		if (owner.prjOptions.isAddToLibrary()) {
			i++;
		}

		if (owner.prjOptions.isCopyResources()) {
			i++;
		}

		return i;
	}
	
	/**
	 * Runs validate, then create, then sign only when signing is on, stopping at the first false.
	 * The Archiver writes its messages into sb, and deploy shows them when the result is false.
	 */
	private boolean createArchive(Archiver archiver, String outPath, StringBuffer sb)
	{
		try {
			boolean ok = archiver.validate(sb);

			if (ok) {
				ok = archiver.create(sb);

				if (ok && archiver.isSigning()) {
					// The signing result is also kept in retValue.
					ok = retValue = archiver.sign (sb);
				}
			}

			return ok;
		} catch (DynamicClassException e) {
			JOptionPane.showMessageDialog(((PVisualCafe)VisualCafe.getVisualCafe()).getParentFrame(), deploymentPlugInUIBundle.getString("Internal_Error"), deploymentPlugInUIBundle.getString("Internal_Error"), JOptionPane.ERROR_MESSAGE);

			Debug.logException(e);

			return false;
		}	
	}

	/**
	 * Stores the built manifest in the field for the later AutoJAR bean check. An I/O error or an
	 * entry calculation error is logged and reported as false.
	 */
	private boolean createManifest(String manifestFile) {

		try {
			manifest = ManifestUtils.createManifest(manifestFile, owner.project);
		} catch (IOException e) {
			Debug.logException(e);
			return false;
		} catch (EntryCalculationException e) {
			Debug.logException(e);
			return false;
		}
		
		return true;
	}

	/**
	 * Runs the whole pipeline in order and returns false at the first failed step, usually after
	 * showing a dialog. The steps are: archiver and response setup, temp directory, manifests,
	 * AutoJAR check, archive, resource copy, library add, FTP. InterruptedException from
	 * updateProgress passes straight up to run().
	 */
	private boolean deploy(String vcafeDir) throws InterruptedException
	{
		Archiver archiver;
		
		try {
			archiver = new Archiver();
		} catch (IOException e) {
			Debug.logException(e);
			return false;
		}
		
		// Output root: the project's directory when no output path is set, the canonical path when
		// it is absolute, and otherwise the project's directory followed by the relative path.
		String rootPath= owner.project.getOptionSet().getDirectoriesOptions().getOutputPath();
		
		if (null == rootPath || rootPath.equals("")) 	{
			rootPath= 
				FileSystem.getCanonicalPath((new File(owner.project.getProjectName())).getParent(), true);
		} else if (new File(rootPath).isAbsolute()) {
			rootPath= 
				FileSystem.getCanonicalPath(rootPath, true);	
		} else {
			rootPath= 
				new StringBuffer(String.valueOf(FileSystem.getCanonicalPath((new File(owner.project.getProjectName())).getParent(), true))).append(rootPath).toString();	
		}
		
		// Ensures a trailing separator so file names can be appended directly, as with
		// tempResponse on the next step.
		if (!rootPath.endsWith(File.separator)) {
			rootPath= new StringBuffer(rootPath).append(File.separatorChar).toString();
		}

		tempResponse= new StringBuffer(rootPath).append(TEMP_RESPONSE_FILE).toString();

		StringBuffer sb = new StringBuffer();

		// Initialising the archiver also calculates entries and writes the temporary response file
		// the archiver will read, in a local or FTP form.
		if (owner.prjOptions.getProtocol().equals("file://")) {
			if (!initArchiverForLocal(archiver,rootPath)) {
				return false;
			}
		} else {
			if (!initArchiverForFTP(archiver,rootPath)) {
				return false;
			}
		}
		
		// A second response file at the user's chosen path is written only when that option is on;
		// the archiver itself always reads tempResponse.
		if (owner.prjOptions.isResponse()) {
			String responseFile= owner.prjOptions.getResponseFileAbsolute();
					
			try {
				if (owner.prjOptions.getProtocol().equals("file://")) {
					if (!ResponseFileUtils.createResponseFileForLocal(responseFile, rootPath, owner.project, owner.prjOptions, entriesAttribute)) {
						return false;
					}
				} else {
					if (!ResponseFileUtils.createResponseFileForFTP(responseFile, rootPath, owner.project, owner.prjOptions, entriesAttribute)) {
						return false;
					}
				}
			} catch (IOException e) {
				Debug.logException(e);
				return false;
			}
		}
		
		try {
			archiver.setResponseFile(tempResponse);
		} catch (Throwable e) {
			Debug.logException(e);
			return false;
		}
		
		String type = archiver.getType();
		if (archiver.getSigner() == null){
			String signer = "";
		}

		// makeTempDir builds the temp directory one path prefix at a time before the IDE directory
		// is pointed at it.
		this.tempDir = archiver.getTempDir();	
		if (!makeTempDir(tempDir)) {
			JOptionPane.showMessageDialog (((PVisualCafe)VisualCafe.getVisualCafe()).getParentFrame (), new StringBuffer(deploymentPlugInUIBundle.getString("Unable_to_create_temp_directory")).append(tempDir).toString(), deploymentPlugInUIBundle.getString("Deployment_Error"), JOptionPane.ERROR_MESSAGE);
			
			return false;
		}

		// Tell Visual Cafe to use the temp directory

		owner.visualCafe.setDirectory(tempDir);
		
		// Save the manifest
	
		if (owner.prjOptions.isSaveManifest() && !createManifest(owner.prjOptions.getSavedManifestAbsolute())) {
			// Saving a manifest is optional, but when it was requested and fails the run stops.
			JOptionPane.showMessageDialog(((PVisualCafe)VisualCafe.getVisualCafe()).getParentFrame(), new StringBuffer(deploymentPlugInUIBundle.getString("Unable_to_calculate_entries")).append(tempDir).toString(), deploymentPlugInUIBundle.getString("Deployment_Error"), JOptionPane.ERROR_MESSAGE);

			return false;
		}
		
		Debug.logInformation(new StringBuffer("creating a ").append(type).toString());

		// A manifest is generated only for JAR archives, and only when the options ask for one.
		if (type.equalsIgnoreCase("jar")) {
			Debug.logInformation(new StringBuffer("creating a manifest? ").append(owner.prjOptions.isGenerateManifest()).toString());
			
			if (owner.prjOptions.isGenerateManifest()) {
				this.tempManifest = new StringBuffer(rootPath).append("~~VCafe~manifest~tmp.mf").toString();		
				if (!createManifest(this.tempManifest)) {
					JOptionPane.showMessageDialog (((PVisualCafe)VisualCafe.getVisualCafe()).getParentFrame (), new StringBuffer(deploymentPlugInUIBundle.getString("Unable_to_calculate_entries")).append(tempDir).toString(), deploymentPlugInUIBundle.getString("Deployment_Error"), JOptionPane.ERROR_MESSAGE);
						
					return false;
				} else {
					Debug.logInformation(new StringBuffer("created ").append(this.tempManifest).toString());
				}
			}
		}

		//Accident proofing for AutoJAR users

		if (autoJAR) {
			// A null manifest counts as zero beans, so AutoJAR asks whenever no manifest was
			// built. Only an explicit Yes continues; No or closing the dialog cancels the run.
			if (manifest == null || ManifestUtils.getNumberOfBeans(manifest) <= 0) {
				switch (JOptionPane.showConfirmDialog(((PVisualCafe)VisualCafe.getVisualCafe()).getParentFrame(), deploymentPlugInUIBundle.getString("There_are_no_JavaBeans_JAR_anyways"), deploymentPlugInUIBundle.getString("Deployment"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE)) {
					case JOptionPane.YES_OPTION:
						break;

					case JOptionPane.NO_OPTION:
						return false;

					default:
						return false;
				}
			}
		}

		// Each updateProgress both moves the bar and is where a cancel takes effect.
		updateProgress();
		updateActionText(deploymentPlugInUIBundle.getString("Creating_Archive"));

		// Create the archive...		

		if (!createArchive(archiver,vcafeDir,sb)) {
			JOptionPane.showMessageDialog (((PVisualCafe)VisualCafe.getVisualCafe()).getParentFrame (), sb.toString(), deploymentPlugInUIBundle.getString("Archiver_Error"), JOptionPane.ERROR_MESSAGE);
		
			return false;
		}
		
		updateProgress();
		
		// Copy resources (everything but .class and .java files) to the output directory
		
		if (owner.prjOptions.getProtocol().equals("file://") && !type.equalsIgnoreCase("Directory") && owner.prjOptions.isCopyResources()) 
		{
			// Resources are copied here only for local deploys to a file archive; for FTP,
			// ftpDeploy uploads them.
			try {
				String[] files= (new Directory(tempDir)).listFiles(true);

				String out;
				
				out= archiver.getOutputLocation();
				out= (new File(out)).getParent();
				
				out= FileSystem.getCanonicalPath(out, true);
				
				// Cutting the first tempDir.length() characters leaves the file's path below the
				// temp directory, which is appended to the output directory. This relies on each
				// listed path starting with tempDir.
				int l= tempDir.length(); // This is what we want to replace
				
				for(int i= 0; i < files.length; i++) {
					String file= files[i];
					// Skips compiled and source files; one failed copy is logged and the loop goes
					// on.
					if (!file.toLowerCase().endsWith(".class") && !file.toLowerCase().endsWith(".java")) {
						try {
							FileSystem.copyFile(new File(file), new File(new StringBuffer(String.valueOf(out)).append(file.substring(l)).toString()));
						} catch (IOException e) {
							Debug.logException(e);
						}
					}
				}
				
				updateProgress();
			
			} catch (IOException e) {
				Debug.logException(e);
			}
		}
		
		// Add the new JAR to the library
		
		if (owner.prjOptions.isAddToLibrary()) {
			// The library gets the configured directory plus file name, not the path the archiver
			// reported.
			updateActionText(deploymentPlugInUIBundle.getString("Adding_JAR_To_Library"));

			owner.visualCafe.addJarToLibrary(new StringBuffer(String.valueOf(owner.prjOptions.getDirectoryNameAbsolute())).append(owner.prjOptions.getFileName()).toString());
			
			updateProgress();
		}
		
		// FTP Deployment

		if (owner.prjOptions.getProtocol().equals("ftp://")) {
			// FTP upload happens last, after the archive exists in the temp directory.
			try {
				if (!ftpDeploy(owner.prjOptions,archiver.isSigning ())) {
					return false;
				}
			} catch (IOException e) {
				Debug.logException(e);
				return false;
			}
		}
		
		updateActionText(deploymentPlugInUIBundle.getString("Deployment_Complete"));
		
		return true;
	}

	/**
	 * Cleanup that run() calls on every path once the rebuild succeeds. It deletes the temp
	 * manifest, the temp response file and the temp directory, then shows one of four messages
	 * chosen by success and AutoJAR mode.
	 */
	public void finished(boolean succeeded) {
		
		String msg;

		// Delete the temp manifest file
		
		if (this.tempManifest != null) {
			// Failure to delete a temp file is only logged as a warning.
			Debug.logInformation(new StringBuffer("Deleting ").append(this.tempManifest).toString());
			if (!(new File(this.tempManifest)).delete()) {
				Debug.logWarning(new StringBuffer("Cannot delete ").append(this.tempManifest).toString());
			}
		} else {
			Debug.logInformation("tempManifest doesn't exist");
		}

		// Delete the temp response file
		
		if (this.tempResponse != null) {
			Debug.logInformation(new StringBuffer("Deleting ").append(this.tempResponse).toString());
			if (!(new File(this.tempResponse)).delete()) {
				Debug.logWarning(new StringBuffer("Cannot delete ").append(this.tempResponse).toString());
			}
		} else {
			Debug.logInformation("tempResponse doesn't exist");
		}
		
		// Delete temp directory
		
		if (this.tempDir != null && (new File(this.tempDir)).exists()) {
			// The directory's contents are deleted first, then the directory itself; either
			// failure becomes an IOException that is shown as an internal error.
			Debug.logInformation(new StringBuffer("Deleting ").append(this.tempDir).toString());
			owner.actionFld.setText(deploymentPlugInUIBundle.getString("actionFld_text_1"));
			try 	{
				Directory directory= new Directory(this.tempDir);
				if (!directory.deleteAll()) {
					throw new IOException(new StringBuffer(deploymentPlugInUIBundle.getString("DeploymentPlugInUI_DeploymentThread_throw_new_IOException")).append(this.tempDir).toString());
				} else if (!directory.delete()) {
					throw new IOException(new StringBuffer(deploymentPlugInUIBundle.getString("DeploymentPlugInUI_DeploymentThread_throw_new_IOException_1")).append(this.tempDir).toString());
				}
			} catch (IOException e) {
				JOptionPane.showMessageDialog (((PVisualCafe)VisualCafe.getVisualCafe()).getParentFrame (), deploymentPlugInUIBundle.getString("Internal_Error"), deploymentPlugInUIBundle.getString("Internal_Error"), JOptionPane.ERROR_MESSAGE);
				Debug.logException(e);
			}
		}

		if (succeeded) {
			if (autoJAR) {
				msg = deploymentPlugInUIBundle.getString("AutoJAR_successful");
			} else {
				msg = deploymentPlugInUIBundle.getString("Deployment_successful");
			}
		} else {
			if (autoJAR) {
				msg = deploymentPlugInUIBundle.getString("AutoJAR_Failed");
			} else {
				msg = deploymentPlugInUIBundle.getString("Deployment_Failed");
			}
		}

		owner.visualCafe.setMessageText(msg);
		
		System.out.println(msg);
				
		// Set last, so setVisible(false) can still interrupt during cleanup.
		owner.finished= true;
	}

	/**
	 * Uploads the archive, the signed file or the temp directory to the configured host, then
	 * optional resources. It returns false after showing a dialog for connect, login or upload
	 * failures. The deployer is closed whenever the upload stage is reached.
	 */
	protected boolean ftpDeploy(ProjectOptionsAttribute outlet, boolean signing)
		throws IOException, InterruptedException
	{
		FTPDeployer deployer= null;
		
		boolean connected= false;
		
		String f= null, g= null;

		String outFile = null;
		String remoteSignedFile = null;
		String tempSignedFile = null;

		// When signing, the signed file replaces the archive as the upload source. Its local and
		// remote names come from the "out.file" entry of the directive properties file.
		if (signing) {
			Properties prop = new Properties();
			prop.load(new FileInputStream(outlet.getDirectiveFileAbsolute()));
			outFile = (String)prop.get("out.file");
			// With no "out.file", the name is the archive name plus ".sig", found in tempDir and
			// uploaded to the remote directory.
			if (outFile == null){
				// did not explicitly set output file (file-less)
				outFile = new StringBuffer(String.valueOf(outlet.getFileName())).append(".sig").toString();
				remoteSignedFile = new StringBuffer(String.valueOf(outlet.getDirectoryName())).append(outFile).toString();
				tempSignedFile = new StringBuffer(String.valueOf(this.tempDir)).append(outFile).toString();
			} else {
				// explicitly set output file
				int max = Math.max(outFile.lastIndexOf('/'), 
									outFile.lastIndexOf('\\'));
				// Only the part after the last '/' or '\' is kept remotely. For "sigs/app.sig",
				// max is 4, so the remote name is the directory plus "app.sig".
				remoteSignedFile = new StringBuffer(String.valueOf(outlet.getDirectoryName())).append(outFile.substring(max + 1)).toString();
				if (new File(outFile).isAbsolute()){
					// absolute path
					tempSignedFile = outFile;
				} else {
					// A relative "out.file" is resolved under tempDir with '/' changed to the
					// local separator; for example, "sigs/app.sig" becomes tempDir + "sigs" +
					// separator + "app.sig".
					tempSignedFile = new StringBuffer(String.valueOf(this.tempDir)).append(outFile.replace('/',File.separatorChar)).toString();
				}
			}
		}

		// The body either sets connected or returns false, so it runs once; exceptions other than
		// these IOExceptions propagate to the caller.
		do { 
			String errMsg= null;

			try {
				updateActionText(new StringBuffer(deploymentPlugInUIBundle.getString("Connecting_To")).append(outlet.getHost()).append(':').append(outlet.getPort()).toString());
				
				// A "Directory" type uploads the whole temp directory to the remote directory; any
				// other type uploads a single file.
				if (outlet.getType().equals("Directory")) {
					deployer= new FTPDirectoryDeployer(outlet.getHost(), outlet.getPort(), true);
				} else {
					deployer= new FTPFileDeployer (outlet.getHost(), outlet.getPort(), true);
				}
				
				if (outlet.getType().equals("Directory")) {
					f= this.tempDir;
					g= outlet.getDirectoryName();
				} else {
					if (!signing){
						g= new StringBuffer(String.valueOf(outlet.getDirectoryName())).append(outlet.getFileName()).toString();
						f= new StringBuffer(String.valueOf(this.tempDir)).append(outlet.getFileName()).toString();
					}
					else{
						g = remoteSignedFile;
						f = tempSignedFile;
					}
				}
				
				updateActionText(new StringBuffer(deploymentPlugInUIBundle.getString("Connected_To")).append(outlet.getHost()).append(":").append(outlet.getPort()).toString());

				updateProgress();
							
				connected= true;

			} catch (NoRouteToHostException e) {
				errMsg= new StringBuffer(deploymentPlugInUIBundle.getString("Cannot_connect_to")).append(outlet.getHost()).append(":").append(outlet.getPort()).toString();

				Debug.logException(e);
			} catch (UnknownHostException e) {
				errMsg= new StringBuffer(deploymentPlugInUIBundle.getString("Unknown_host")).append(outlet.getHost()).toString();

				Debug.logException(e);
			} catch (IOException e) {
				errMsg= new StringBuffer(deploymentPlugInUIBundle.getString("Error_connecting_to")).append(outlet.getHost()).append(":").append(outlet.getPort()).toString();

				Debug.logException(e);
			}

			// errMsg is null only if connection failed without one of the caught exceptions; the
			// generic internal-error text covers that.
			if (!connected) {
				if (errMsg == null) {
					errMsg = deploymentPlugInUIBundle.getString("Internal_Error");
				}

				JOptionPane.showMessageDialog(((PVisualCafe)VisualCafe.getVisualCafe()).getParentFrame(), errMsg, deploymentPlugInUIBundle.getString("FTP_Error"), JOptionPane.ERROR_MESSAGE);

				return false;
			}
		} while (!connected);
		
		boolean loggedIn= false;
		
		// Like the connect loop, this runs once: a bad login returns false, with no retry.
		do {
			try {
				updateActionText(new StringBuffer(deploymentPlugInUIBundle.getString("Logging_Onto")).append(outlet.getUserID()).append("@").append(outlet.getHost()).toString());

				deployer.login(outlet.getUserID(),outlet.getPassword());
				
				updateProgress();
				
				loggedIn= true;
			} catch (FtpLoginException e) {
				Debug.logException(e);

				JOptionPane.showMessageDialog(((PVisualCafe)VisualCafe.getVisualCafe()).getParentFrame(), new StringBuffer(deploymentPlugInUIBundle.getString("Invalid_Userid_Password_for")).append(outlet.getHost()).toString(), deploymentPlugInUIBundle.getString("FTP_Error"), JOptionPane.ERROR_MESSAGE);
				
				return false;
			}
		} while (!loggedIn);
			
		updateActionText(new StringBuffer(deploymentPlugInUIBundle.getString("Sending")).append(f).append(deploymentPlugInUIBundle.getString("to")).append(outlet.getHost()).append(":").append(outlet.getPort()).toString());
		
		try {
			// g is the remote target and f the local source, as chosen during the connect step.
			deployer.deploy (g, f, outlet.isOverwrite ());

			updateProgress();

			// Each non-class, non-java file under tempDir is uploaded to the remote directory,
			// keeping its relative path with '/' separators. A single failed upload is logged and
			// skipped.
			if (!outlet.getType().equalsIgnoreCase("Directory") && outlet.isCopyResources()) {
				
				String[] files= (new Directory(this.tempDir)).listFiles(true);
				
				String out= outlet.getDirectoryName();
				out= out.replace(File.separatorChar, '/');
				
				int k= tempDir.length();
				
				for(int j= 0; j < files.length; j++) {
				
					String src= files[j];
					
					if (!src.toLowerCase().endsWith(".class") && !src.toLowerCase().endsWith(".java")) {
					
						try {
							String dest= new StringBuffer(out).append(src.substring(k)).toString();
							
							deployer.deploy(dest.replace(File.separatorChar, '/'), src, outlet.isOverwrite());
						} catch (IOException e) {
							Debug.logException(e);
						}
					}
				}
				
				updateProgress();
			}
			
		} catch (IOException e) {
			JOptionPane.showMessageDialog(((PVisualCafe)VisualCafe.getVisualCafe()).getParentFrame(), new StringBuffer(deploymentPlugInUIBundle.getString("Error_Saving")).append(g).toString(), deploymentPlugInUIBundle.getString("Deployment"), JOptionPane.ERROR_MESSAGE);
			
			Debug.logException(e);
			return false;
		} finally {
			// Runs after a successful login on every outcome, including an InterruptedException
			// from updateProgress.
			deployer.close();
		}

		return true;
	}

	/**
	 * Fails with a dialog when no entries are included or entry calculation throws. On success it
	 * registers the panel as the archiver's listener.
	 */
	private boolean initArchiver(Archiver archiver)
	{
		try {
			if (calculateEntries() <= 0) {
				JOptionPane.showMessageDialog(((PVisualCafe)VisualCafe.getVisualCafe()).getParentFrame(), deploymentPlugInUIBundle.getString("No_files_selected_to_archive"), deploymentPlugInUIBundle.getString("Deployment"), JOptionPane.ERROR_MESSAGE);

				return false;
			}

			archiver.addArchiverListener(owner);

			return true;
		} catch (IOException e) {
			Debug.logException(e);

			JOptionPane.showMessageDialog(((PVisualCafe)VisualCafe.getVisualCafe()).getParentFrame(), deploymentPlugInUIBundle.getString("Internal_Error"), deploymentPlugInUIBundle.getString("Deployment"), JOptionPane.ERROR_MESSAGE);

			return false;
		} catch (EntryCalculationException e) {
			Debug.logException(e);

			JOptionPane.showMessageDialog(((PVisualCafe)VisualCafe.getVisualCafe()).getParentFrame(), deploymentPlugInUIBundle.getString("Internal_Error"), deploymentPlugInUIBundle.getString("Deployment"), JOptionPane.ERROR_MESSAGE);

		}
		return false;
	}

	/**
	 * Calculates entries, then writes the FTP form of the temporary response file into
	 * tempResponse, which deploy has already set.
	 */
	private boolean initArchiverForFTP(Archiver archiver, String out)
	{

		if (!initArchiver(archiver)) {
			return false;
		}
		
		try {
			if (!ResponseFileUtils.createResponseFileForFTP(this.tempResponse, out, this.owner.project, this.owner.prjOptions, this.entriesAttribute)) {
				return false;
			}

			return true;
		} catch (IOException e) {
			Debug.logException(e);
			return false;
		}
	}

	/**
	 * Local counterpart of initArchiverForFTP, writing the local form of the response file.
	 */
	private boolean initArchiverForLocal(Archiver archiver, String out)
	{
		if (!initArchiver(archiver)) {
			return false;
		}
		
		try {
			if (!ResponseFileUtils.createResponseFileForLocal(this.tempResponse, out, this.owner.project, this.owner.prjOptions, this.entriesAttribute)) {
				return false;
			}

			return true;
		} catch (IOException e) {
			Debug.logException(e);
			return false;
		}
	}

	/**
	 * Runs r on the Swing event thread and waits for it; invokeAndWait throws an Error if called
	 * from the event thread itself, so this is only for the deployment thread.
	 */
	void invokeOffThreadNow(Runnable r) {
		try {
			SwingUtilities.invokeAndWait(r);
		}
		catch (java.lang.reflect.InvocationTargetException e) {
			// Logs the exception thrown inside the Runnable when there is one, rather than its
			// wrapper.
			Throwable tex= e.getTargetException();
			if (null != tex)
				Debug.logException(tex);
			else
				Debug.logException(e);
		}
		catch (InterruptedException ie) {
			Debug.logException(ie);
			// Restores the interrupt flag that the interrupted wait cleared, so the next
			// updateProgress still sees the cancel.
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Walks the path prefix by prefix and hands each to Directory with true. Any I/O failure
	 * returns false, which deploy reports as being unable to create the temp directory.
	 */
	boolean makeTempDir(String path) {
		// Separators are returned as tokens, so "C:\tmp\x" yields prefixes "C:", "C:\", "C:\tmp",
		// "C:\tmp\" and "C:\tmp\x".
		StringTokenizer d = new StringTokenizer(path,File.separator,true);
		StringBuffer dn = new StringBuffer();
		while(d.hasMoreTokens()){
			dn.append(d.nextToken());
			try {
				new Directory(dn.toString(),true);
			} catch (NotDirectoryException e) {
				Debug.logException(e);
				return false;
			} catch (FileNotFoundException e) {
				Debug.logException(e);
				return false;
			} catch (IOException e) {
				Debug.logException(e);
				return false;
			}
		}
		return true;
	}

	/**
	 * Puts back the seven saved options, drops the snapshot and stores the options in the project
	 * again. It must follow setSettingForAutoJAR, because it reads the snapshot it made.
	 */
	private void restoreSettingFromAutoJAR()
	{
		owner.prjOptions.setType(autoJARSavedSettings.type);
		owner.prjOptions.setProtocol(autoJARSavedSettings.protocol);
		owner.prjOptions.setDefaultLocalDirectoryName(autoJARSavedSettings.localDir);
		owner.prjOptions.setDirectoryName(autoJARSavedSettings.outputDir);
		owner.prjOptions.setFileName(autoJARSavedSettings.outputFile);
		owner.prjOptions.setAddToLibrary(autoJARSavedSettings.addToComponentLibrary);
		owner.prjOptions.setStandAlone(autoJARSavedSettings.standAlone);

		autoJARSavedSettings= null;

		owner.project.getAttributes().setPersistentAttributeValue(
			(projectOptionsAttributeClass != null) ? projectOptionsAttributeClass : (projectOptionsAttributeClass = classForName("symantec.itools.vcafe.deployment.projectoptions.ProjectOptionsAttribute")),
			"Settings",owner.prjOptions);
	}

	/**
	 * Rebuilds the project first; when the rebuild returns false nothing is deployed, finished()
	 * is not called, and only the plug-in is closed.
	 */
	public void run() {

		VisualProject targetProject= owner.project;

		if (targetProject.getBuildManager().rebuildAll(true)) {
			boolean succeeded= false;

			this.autoJAR= false;
		
			try {
				updateActionText(deploymentPlugInUIBundle.getString("Initializing"));

				succeeded= false;
				
				// The IDE's current directory is saved here and put back in the finally block,
				// since deploy points it at the temp directory.
				String curDir= owner.visualCafe.getDirectory();

				setProgressMax(calculateMax());

				if (owner.plugIn instanceof AutoJARPlugIn) {
					autoJAR= true;
					setSettingForAutoJAR();
				}
				
				// Any non-interrupt failure inside deploy becomes an internal-error dialog with
				// succeeded left false. An interrupt is rethrown to the outer catch.
				try {
					succeeded= deploy (curDir);
				} catch (InterruptedException e) {
					throw e; // Get outside
				} catch (Throwable t) {
					JOptionPane.showMessageDialog(((PVisualCafe)VisualCafe.getVisualCafe()).getParentFrame(), deploymentPlugInUIBundle.getString("Internal_Error"), deploymentPlugInUIBundle.getString("Internal_Error"), JOptionPane.ERROR_MESSAGE);

					Debug.logException(t);
				} finally{
					// restore the Visual Cafe directory after deployment
					owner.visualCafe.setDirectory(curDir);
				}
					
				// The final progress step is taken only on success.
				if (succeeded) {
					updateProgress();
				}
			} catch (InterruptedException e) {
				// A cancel ends up here; succeeded is still false, so finished() reports failure.
				System.out.println(deploymentPlugInUIBundle.getString("System_out_println"));
			} catch (Throwable t) {
				// Don't know if the user really needs to know about this.
				
				Debug.logException(t);
			} finally {
				// AutoJAR overrides are undone before finished() so the stored options return to
				// the user's values whatever the outcome.
				if (autoJAR) {
					restoreSettingFromAutoJAR();
				}

				finished(succeeded);
			}
		}
				
		owner.plugIn.close();
	}

	/**
	 * Sets the bar's maximum on the event thread and waits for it.
	 */
	void setProgressMax(final int max) {
		invokeOffThreadNow(new Runnable() {
			public void run() { owner.progressBar.setMaximum(max); }
		});
	}

	/**
	 * Saves the current options, then forces a local JAR that is added to the library and not
	 * stand-alone, and stores these overrides in the project for the run.
	 */
	private void setSettingForAutoJAR()
	{
		autoJARSavedSettings= new AutoJARSavedSettings();

		autoJARSavedSettings.type        = owner.prjOptions.getType();
		autoJARSavedSettings.protocol    = owner.prjOptions.getProtocol();
		autoJARSavedSettings.localDir    = owner.prjOptions.getDefaultLocalDirectoryName();
		autoJARSavedSettings.outputDir   = owner.prjOptions.getDirectoryName();
		autoJARSavedSettings.outputFile  = owner.prjOptions.getFileName();
		autoJARSavedSettings.addToComponentLibrary = owner.prjOptions.isAddToLibrary();
		autoJARSavedSettings.standAlone  = owner.prjOptions.isStandAlone();

		if (!owner.prjOptions.getType().equalsIgnoreCase("jar")) {
			owner.prjOptions.setType("JAR");
		}

		if (!owner.prjOptions.getProtocol().equals("file://")) {
			owner.prjOptions.setDirectoryName(owner.prjOptions.getDefaultLocalDirectoryNameAbsolute());
			owner.prjOptions.setProtocol("file://");
		}
		
		String f= owner.prjOptions.getFileName();
		
		// An empty file name comes from the project file name. With "C:\work\App.vep", the part
		// after the last separator is "App.vep"; dropping the last 3 characters gives "App.", and
		// appending "jar" gives "App.jar".
		if (f.equals("")) {
			f= owner.prjOptions.getProjectName();
			int i= f.lastIndexOf(File.separatorChar) + 1;
			f= f.substring(i, f.length() - 3);
			f= new StringBuffer(f).append("jar").toString();
			
			owner.prjOptions.setFileName(f);
		} else if (!f.toLowerCase().endsWith(".jar")) {
			// Another extension is swapped for ".jar", so "out.zip" becomes "out.jar". A name with
			// no dot is stored unchanged.
			int i= f.lastIndexOf('.');
			if (i > -1) {
				f= f.substring(0,i);
				f= new StringBuffer(f).append(".jar").toString();
			}
			owner.prjOptions.setFileName(f);
		}

		owner.prjOptions.setAddToLibrary(true);
		
		owner.prjOptions.setStandAlone(false);
		
		owner.project.getAttributes().setPersistentAttributeValue(
			(projectOptionsAttributeClass != null) ? projectOptionsAttributeClass : (projectOptionsAttributeClass = classForName("symantec.itools.vcafe.deployment.projectoptions.ProjectOptionsAttribute")),
			"Settings",owner.prjOptions);
	}

	/**
	 * Posts status text to the read-only field on the event thread and waits for it.
	 */
	private void updateActionText(final String msg) {
		invokeOffThreadNow(new Runnable() {
			public void run() { owner.actionFld.setText(msg); }
		});
	}

	/**
	 * Checks for a cancel first, so an interrupted run throws instead of advancing. Otherwise it
	 * adds one to the bar on the event thread.
	 */
	void updateProgress() throws InterruptedException{

		if (isInterrupted()) {
			throw new InterruptedException(deploymentPlugInUIBundle.getString("DeploymentPlugInUI_2_throw_new_InterruptedException"));
		}

		invokeOffThreadNow(new Runnable() {
			public void run() { owner.progressBar.setValue(owner.progressBar.getValue() + 1); }
		});	
	}
	
}


}
