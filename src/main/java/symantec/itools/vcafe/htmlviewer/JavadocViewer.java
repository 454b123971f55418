package symantec.itools.vcafe.htmlviewer;

import javax.swing.SwingUtilities;
import com.lanretro.itools.vcafe.openapi.ProjectAdapter;
import com.lanretro.itools.vcafe.openapi.ProjectFile;
import com.lanretro.itools.vcafe.openapi.ProjectListener;
import com.lanretro.itools.vcafe.openapi.ProjectSystemAdapter;
import com.lanretro.itools.vcafe.openapi.ProjectSystemListener;
import com.lanretro.itools.vcafe.openapi.SourceFile;
import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualProject;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTConstructor;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTField;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTMember;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTMethod;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.io.File;
import java.text.Format;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import symantec.itools.vcafe.visual.PVisualProject;

public class JavadocViewer {

	private Vector finders;
	private VisualCafe visualCafe;
	private HTMLViewerUI htmlViewerUI;
	private JavadocViewerUtilities utils;
	private VisualProject currentProject;
	private ProjectListener currentProjectListner;
	private String currentProjectJavadocDir;
	private boolean askForUnsavedFiles = true;
	private boolean alwaysSave = false;
	private ResourceBundle resourceBundle;

	/**
	 * These codes are passed into the "Javadoc Not Found Message" pattern to tell the kinds of
	 * lookup apart.
	 */
	private static final int CURRENT_FILE_DOC = 0;
	private static final int CLASS_DOC = 1;
	private static final int PACKAGE_DOC = 2;
	private static final int FILE_DOC = 3;


	public JavadocViewer(HTMLViewerUI htmlViewerUI) {
		this.htmlViewerUI = htmlViewerUI;
		visualCafe = VisualCafe.getVisualCafe();
		
		resourceBundle = ResourceBundle.getBundle("symantec.itools.vcafe.htmlviewer.HTMLViewerResourceBundle");
		utils = new JavadocViewerUtilities();

		htmlViewerUI.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) { 
				String command = e.getActionCommand();
				if (command.equals("javaHome")) {
					showHomeJavadoc(true);
				}
				else if (command.equals("projectHome")) {
					showProjectJavadoc();
				}
			} 
		});
	
		htmlViewerUI.addVetoableChangeListener(new VetoableChangeListener() { 
			public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException { 
				String propertyName = evt.getPropertyName();
				if ("currentLocation".equals(propertyName)) {
					String oldLocation = (String)evt.getNewValue();
					String newLocation = vetoLink(oldLocation);
					if (!utils.fileExists(htmlViewerUI.getFileNameFromURL(newLocation))) {
						showURLNotFoundAlert(oldLocation);
						newLocation = null;
					}
					// vetoLink returns the very reference it was given unless it got null, so an
					// identity comparison is enough here. The change is vetoed only when the
					// target file is missing or the location was replaced.
					if ((newLocation == null) || (oldLocation != newLocation)) {
						PropertyChangeEvent event = new PropertyChangeEvent(evt.getSource(), propertyName, evt.getOldValue(), newLocation);
						throw new PropertyVetoException("", event);
					}
				}
			} 
		});
	
		currentProjectListner = new ProjectAdapter() {
			public void projectClosed(VisualProject project) {
				// Only temporary projects trigger a reset, and only when the page shown lies under
				// that project's javadoc directory. In that case the viewer falls back to the
				// system index without alerts.
				if (utils.isTemporaryProject(project)) {
					HTMLViewerUI h = htmlViewerUI;
					String s = h.getFileNameFromURL(h.getDocumentString());
					if ((s != null) && s.startsWith(utils.getJavadocProjectDir(project))) {
						h.setDisableAlerts(true);
						showHomeJavadoc(true);
						h.setDisableAlerts(false);
					}
				}
			}

			public void projectMoved(VisualProject project, String oldFullName, String newFullName) {
				projectOptionsChanged(project);
			}

			public void projectOptionsChanged(VisualProject project) {
				final String newJavadocDir = utils.getJavadocProjectDir();
				// This only runs while a project is active, because activeProjectChanged sets the
				// directory whenever it attaches this listener.
				if (!currentProjectJavadocDir.equals(newJavadocDir)) {
					HTMLViewerUI h = htmlViewerUI;
					final String oldURL = h.getDocumentString();
					final String oldFilename = h.getFileNameFromURL(oldURL);
					String oldJavadocDir = currentProjectJavadocDir;
					currentProjectJavadocDir = newJavadocDir;
					if ((oldFilename != null) && oldFilename.startsWith(oldJavadocDir)) {
						// The page's path relative to the old directory is kept. For example, old
						// "/a/doc", file "/a/doc/p/C.html" and new "/b/doc" give
						// "/b/doc/p/C.html".
						String newFilename = newJavadocDir + oldFilename.substring(oldJavadocDir.length());
						String anchor = h.getAnchorFromURL(oldURL);
						// A null anchor adds nothing, an empty one stays empty, and any other
						// anchor gains its leading '#'.
						if (anchor == null) {
							anchor = "";
						}
						else if (!anchor.equals("")) {
							anchor = "#" + anchor;
						}
						final String newDocument = utils.nativePathToURLPath(newFilename) + anchor;
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								// Alerts are off only while the moved page is reloaded, and they
								// are turned back on right after.
								htmlViewerUI.setDisableAlerts(true);
								htmlViewerUI.setDocumentString(newDocument);
								htmlViewerUI.setDisableAlerts(false);
							}
						});
					}
				}
			}
		};
	
		ProjectSystemListener projectSystemListener = new ProjectSystemAdapter() {
			public void activeProjectChanged(VisualProject target) {
				// The listener is moved from the previous project to the new one, so only the
				// active project's events are heard. A null target disables the project button.
				if (currentProject != null) {
					currentProject.removeProjectListener(currentProjectListner);
				}
				currentProject = target;
				utils.setCurrentProject(currentProject);
				if (currentProject != null) {
					currentProject.addProjectListener(currentProjectListner);
					currentProjectJavadocDir = utils.getJavadocProjectDir();
				}
				else {
					currentProjectJavadocDir = null;
				}
				htmlViewerUI.setProjectButtonEnabled(currentProject != null);
			}
		};
	
		visualCafe.addProjectSystemListener(projectSystemListener);
		// Run once by hand so that state is set for the project already active at startup.
		projectSystemListener.activeProjectChanged(visualCafe.getTargetProject());
		
		finders = new Vector();
		// The order matters, because findFile and findPackageClass return the first hit.
		finders.addElement(new FlatJavadocFinder());
		finders.addElement(new RecursiveJavadocFinder());
		
		//  Show the home javadoc on startup
		showHomeJavadoc(false);

	}

	/**
	 * Returns true when nothing is unsaved. Otherwise the user's answer decides, or the remembered
	 * answer once "Always" has been chosen.
	 */
	protected boolean askToSaveModified(VisualProject project) {
		//  Check out all the source files of this project
		if (!projectHasModifiedSourceFiles(project)) {
			//  No files are modified
			return true;
		}
		//  Some files are modified, so get a message box
		if (!askForUnsavedFiles) {
			//  Don't ask; just return what they said before
			return alwaysSave;
		}
		Format format = new MessageFormat(resourceBundle.getString("Save Message"));
		Object[] value = { project.getProjectName() };
		String message = format.format(value);
		String title = resourceBundle.getString("Save Title");
		int[] buttons = htmlViewerUI.showQuestionDialog(title, message);
		// Button 0 means save. A value of 1 in the second slot means the "Always" box was checked,
		// and the choice is then reused without asking.
		int button = buttons[0];
		boolean save = (button == 0);

		int always = buttons[1];
		if (always == 1) {
			//  User checked "Always" button; remember what they said
			askForUnsavedFiles = false;
			alwaysSave = save;
		}
		return save;
	}

	private void debug(String message) {
		System.out.println("JavadocViewer: " + message);
	}

	private String extractClassName(String fullClassName) {
		// Extract the class name from fullClassName
		//   Possible forms:
		//     java
		//     java.awt
		//     java.awt.Button
		// If fullClassName has no dots, return fullClassName
		//   Otherwise, return everything after the last one

		int lastDot = fullClassName.lastIndexOf('.');
		if (lastDot < 0) {
			// No "."; return everything
			return fullClassName;
		}
		
		// Return everything after the dot
		return fullClassName.substring(lastDot + 1);
	}

	private String extractPackageName(String fullClassName) {
		// Extract the package name from fullClassName
		//   Possible forms:
		//     java
		//     java.awt
		//     java.awt.Button
		// If fullClassName has no dots (or only a leading one), return ""
		//   Otherwise, return everything up to the last one

		int lastDot = fullClassName.lastIndexOf('.');
		// A dot at index 0 is treated like no dot, so ".Foo" yields "".
		if (lastDot < 1) {
			// No "."; return ""
			return "";
		}
		
		// Return everything up to the last dot
		return fullClassName.substring(0, lastDot);
	}

	protected String findFile(String packageName, String className, String[] javadocDirs) {
		//  Find the filename based on packageName and className (may be null if not a class)
		//  The javadocDirs are the search paths for javadoc

		// Check each finder until it finds the file or runs out of finders
		Enumeration e = finders.elements();
		// Finders form the outer loop. The flat finder is tried on every directory before the
		// recursive finder is tried on any. Blank, missing or non-directory entries are skipped.
		while (e.hasMoreElements()) {
			JavadocFinder finder = (JavadocFinder)e.nextElement();
			for (int i = 0; i < javadocDirs.length; i++) {
				String javadocDir = javadocDirs[i];
				if ((javadocDir == null) || javadocDir.equals("")) {
					continue;
				}
				File file = new File(javadocDir);
				if (!file.exists()) {
					continue;
				}
				if (!file.isDirectory()) {
					continue;
				}
				// The directory seems OK
				String filename;
				if (className != null) {
					// Find the requested class
					filename = finder.findClass(javadocDir, packageName, className);
				}
				else {
					// Find the requested package
					filename = finder.findPackage(javadocDir, packageName);
				}
				if (filename != null) {
					return filename;
				}
			}
		}
		return null;
	}

	protected String[] findPackageClass(String fileName, String javadocProjectDir) {
		String[] dirs = { javadocProjectDir };
		return findPackageClass(fileName, dirs);
	}

	protected String[] findPackageClass(String fileName, String[] javadocDirs) {
		// javadocDirs may be null
		// javadocDirs entries may be null
		
		// Introspect fileName to find packageName and className
		if (javadocDirs == null) {
			return null;
		}
		
		// Check each finder until it finds the file or runs out of finders
		Enumeration e = finders.elements();
		while (e.hasMoreElements()) {
			JavadocFinder finder = (JavadocFinder)e.nextElement();
			for (int i = 0; i < javadocDirs.length; i++) {
				String javadocDir = javadocDirs[i];
				if ((javadocDir == null) || javadocDir.equals("")) {
					continue;
				}
				File file = new File(javadocDir);
				if (!file.exists()) {
					continue;
				}
				if (!file.isDirectory()) {
					continue;
				}

				String[] result = finder.reverseFileName(javadocDir, fileName);
				if (result != null) {
					return result;
				}
			}
		}
		return null;
	}

	protected boolean generateDocumentation(VisualProject project) {
		if (askToSaveModified(project)) {
			boolean showBanner = true;
			return ((PVisualProject)project).produceJavadoc(showBanner);
		}
		else {
			return false;
		}
	}

	/**
	 * The file arguments are not used; the whole project is regenerated.
	 */
	protected boolean generateDocumentation(VisualProject project, String filename, String projectFile) {
		return generateDocumentation(project);
	}

	protected DTClass getDTClassForNames(VisualProject project, String packageName, String className) {
		if (project == null) {
			return null;
		}
		
		//  Construct full class name from packageName.className
		className = className.replace('$', '.');
		// The default package "" gives the bare class name, without a leading dot.
		String fullClassName = packageName.equals("") ? className : (packageName + '.' + className);

		//  Look up the class object
		DTClass clazz = project.getDTClassObject(fullClassName);
		return clazz;
	}

	public String getJavadocMenuTitle() {
		return resourceBundle.getString("Menu Item Name");
	}

	protected ProjectFile getProjectFileForNames(VisualProject project, String packageName, String className) {
		// Find the DTClass
		DTClass dtClass = getDTClassForNames(project, packageName, className);
		if (dtClass == null) {
			return null;
		}
		
		// Get the ProjectFile
		ProjectFile projectFile = dtClass.getProjectFile();
		if ((projectFile != null) && (projectFile.isValid()) && dtClass.isProjectClass()) {
			return projectFile;
		}
		else {
			return null;
		}
	}

	private String getPublicClassName(ProjectFile pf) {
		//  Extract the public class name from the filename (without .java)
		String fullName = pf.getFullName();
		if (fullName.endsWith(".java")) {
			fullName = fullName.substring(0, fullName.length() - ".java".length());
		}
		int sepIndex = fullName.lastIndexOf(File.separatorChar);
		if (sepIndex > 0) {
			fullName = fullName.substring(sepIndex + 1);
		}
		return fullName;
	}

	private String insertSpaces(String s) {
		//  Changes "java.lang.Object,int" to "java.lang.Object, int" for the anchor
		StringBuffer sb = new StringBuffer(s);
		int length = sb.length();
		// After a comma, i is advanced past the inserted space and length grows with the buffer.
		// Otherwise the new space would be scanned again and the tail would be cut off. For
		// example, "java.lang.Object,int" has its comma at index 16, so a space goes in at 17.
		for (int i = 0; i < length; i++) {
			if (sb.charAt(i) == ',') {
				i++;
				sb.insert(i, ' ');
				length++;
			}
		}
		return sb.toString();
	}

	private boolean projectHasModifiedSourceFiles(VisualProject project) {
		// Check whether any source file of the project has unsaved changes
		ProjectFile[] projectFiles = project.getProjectFiles(1);
		for (int i = 0; i < projectFiles.length; i++) {
			ProjectFile projectFile = projectFiles[i];
			SourceFile sourceFile = projectFile.getSourceFile();
			if (sourceFile.isModified()) {
				return true;
			}
		}
		return false;
	}

	public void showClassJavadoc(String fullClassName) {
		try {
			String packageName = extractPackageName(fullClassName);
			String className = extractClassName(fullClassName);
			showJavadocForClass(packageName, className, "#_top_", utils.getJavadocDirs());
		} catch(DocNotFoundException e) {
			showDocNotFoundAlert(CLASS_DOC, fullClassName);
		}
	}

	protected void showClassNotFoundAlert(String className) {
		Format format = new MessageFormat(resourceBundle.getString("Class Not Found Message"));
		Object[] value = { className };
		String message = format.format(value);
		htmlViewerUI.showMessageDialog(resourceBundle.getString("Javadoc Not Found Title"), message);
	}

	public void showCurrentFileJavadoc(SourceFile sourceFile) {
		if (sourceFile == null) {
			return;
		}

		//  Get caret position
		int caretPos = sourceFile.getSelectionRange().getStart();

		//  Get the ProjectFile for this file
		ProjectFile projectFile = sourceFile.getProjectFile();
		if (projectFile == null) {
			return;
		}

		String packageName = null;
		String className = null;
		String anchorStr = "#_top_";

		//  Get the closest class for the caret.  This could be null if inside package or nowhere.
		DTClass dtClass = projectFile.getClosestClass(caretPos);
		if (dtClass != null) {
			packageName = projectFile.getPackageName();
			String fullClass = dtClass.getName();
			// The package prefix is stripped only when the class name really starts with it.
			// Otherwise the full name is used as the class name.
			if (fullClass.startsWith(packageName + ".")) {
				className = fullClass.substring(packageName.length() + 1);
			}
			else {
				className = fullClass;
			}
			DTMember dtMember = projectFile.getClosestMember(caretPos);
			if ((dtMember != null) && !dtMember.equals("")) {
				if ((dtMember instanceof DTMethod) || (dtMember instanceof DTConstructor)) {
					anchorStr = "#" + dtMember.getName() + "(" + insertSpaces(dtMember.getParameters()) + ")";
				}
				else if (dtMember instanceof DTField) {
					anchorStr = "#" + dtMember.getName();
				}
			}
		} else {
			//  Couldn't find a class... try to get to the class name from the file name
			try {
				packageName = projectFile.getPackageName();
				className = getPublicClassName(projectFile);
			} catch(Exception e) {  // these can throw exceptions
				packageName = null;
				className = null;
			}
		}
		try {
			showJavadocForClass(packageName, className, anchorStr, utils.getJavadocDirs());
		} catch(DocNotFoundException e) {
			showDocNotFoundAlert(FILE_DOC, projectFile.getFullName());
		}
	}

	protected void showDocNotFoundAlert(int type, String name) {
		Format format = new MessageFormat(resourceBundle.getString("Javadoc Not Found Message"));
		// The type constant fills argument {0} of the message and the name fills {1}.
		Object[] value = { new Long(type), name };
		String message = format.format(value);
		String title = resourceBundle.getString("Javadoc Not Found Title");
		htmlViewerUI.showMessageDialog(title, message);
	}

	protected void showDocNotFoundAlert(String message) {
		String title = resourceBundle.getString("Javadoc Not Found Title");
		htmlViewerUI.showMessageDialog(title, message);
	}

	public void showFileJavadoc(String fileName) {
		SourceFile sourceFile = visualCafe.getSourceFile(fileName);
		if (sourceFile == null) {
			return;
		}
		//  Get the ProjectFile for this file
		ProjectFile projectFile = sourceFile.getProjectFile();
		if (projectFile == null) {
			return;
		}
		String packageName = null;
		String className = null;
		
		//  Use the first class declared in the file
		DTClass[] dtClasses = projectFile.getDeclaredClasses();
		// Only the first declared class is shown, with the page opened at the top.
		if ((dtClasses != null) && (dtClasses.length != 0)) {
			DTClass dtClass = dtClasses[0];
			packageName = dtClass.getPackageName();
			className = dtClass.getUnqualifiedName();
		}
		else {
			//  Couldn't find any classes...
			//  try to get to the class name from the file name
			try {
				packageName = projectFile.getPackageName();
				className = getPublicClassName(projectFile);
			} catch(Exception e) {
				packageName = null;
				className = null;
			}
		}
	
		String anchorStr = "#_top_";
		try {
			showJavadocForClass(packageName, className, anchorStr, utils.getJavadocDirs());
		} catch(DocNotFoundException e) {
			showDocNotFoundAlert(FILE_DOC, fileName);
		}
	}

	void showHomeJavadoc(boolean showAlert) {
		String[] javadocDirs = { utils.getJavadocSystemDir() };
		try {
			showJavadocForPackage("", javadocDirs);
		} catch(DocNotFoundException e) {
			if (showAlert) {
				showDocNotFoundAlert(resourceBundle.getString("System Index Not Found Message"));
			}
		}
	}

	protected void showJavadocForClass(String packageName, String className, String anchorStr, String[] javadocDirs) throws DocNotFoundException {
		if ((packageName == null) || (className == null)) {
			// No search or generation is done for a null package or class.
			throw new DocNotFoundException(this);   // don't call generate on null pkg or class
		}
		String filename = null;
	
		// Check to see if this is a project class
		boolean isProjectClass = (getProjectFileForNames(currentProject, packageName, className) != null);
	   
		boolean shouldGenerate = false;
		// This runs at most twice. After a miss, documentation is generated once and the search is
		// retried, but only for project classes. The result of the generation is not checked; the
		// second search decides.
		while (true) {
			// Nested classes arrive dotted and are searched with '$', so "Outer.Inner" is looked
			// up as "Outer$Inner". getDTClassForNames turns '$' back into '.' for the project
			// lookup.
			filename = findFile(packageName, className.replace('.', '$'), javadocDirs);
			if ((filename != null) || shouldGenerate || !isProjectClass) {   // no file found, don't generate twice or for non-project classes
				break;
			}
			shouldGenerate = true;
			generateDocumentation(currentProject);
		}
		if (filename == null) {
			throw new DocNotFoundException(this);
		}
	
		//  Navigate to the client file
		String url = utils.nativePathToURLPath(filename);
		htmlViewerUI.setDocumentString(url + anchorStr);
	}

	protected void showJavadocForPackage(String packageName, String[] javadocDirs) throws DocNotFoundException {
		if (packageName == null) {
			throw new DocNotFoundException(this);
		}
		
		String filename = findFile(packageName, null, javadocDirs);
		if (filename == null) {
			throw new DocNotFoundException(this);
		}

		//  Navigate to the client file
		String url = utils.nativePathToURLPath(filename);
		htmlViewerUI.setDocumentString(url);
	}

	public void showPackageJavadoc(String packageName) {
		// An empty package name means the default package, which is shown through the project's
		// own index.
		if (packageName.equals("")) {
			// The default package is handled by the project
			showProjectJavadoc();
			return;
		}
		try {
			showJavadocForPackage(packageName, utils.getJavadocDirs());
		} catch(DocNotFoundException e) {
			showDocNotFoundAlert(PACKAGE_DOC, packageName);
		}
	}

	void showProjectJavadoc() {
		String[] currentProjectJavadocDirArr = { currentProjectJavadocDir };

		boolean shouldGenerate = false;
		// This is the same try, generate and retry pattern as for classes. It makes at most two
		// attempts, and the alert is shown only after the retry also misses.
		while (true) {
			try {
				showJavadocForPackage("", currentProjectJavadocDirArr);
				return;   // found it.
			} catch(DocNotFoundException e) {
				if (shouldGenerate) {
					break;
				}
				else {
					shouldGenerate = true;
				}
			}
			generateDocumentation(currentProject);
		}
	
		showDocNotFoundAlert(resourceBundle.getString("Project Index Not Found Message"));
	}

	protected void showURLNotFoundAlert(String url) {
		Format format = new MessageFormat(resourceBundle.getString("URL Not Found Message"));
		Object[] value = { url };
		String message = format.format(value);
		htmlViewerUI.showMessageDialog(resourceBundle.getString("Javadoc Not Found Title"), message);
	}

	protected String vetoLink(String oldUrl) {
		//  Check for a newer file than the html file generated
		if (oldUrl == null) {
			return null;
		}
		String oldUrlPath = htmlViewerUI.getFileNameFromURL(oldUrl);
		if (oldUrlPath == null) {
			// No path associated with this URL; we can't do navigation here
			return oldUrl;
		}
		if (currentProject == null) {
			// No project
			return oldUrl;
		}

		//  Get the project's javadoc directory name
		String[] javadocProjectDirs = utils.getJavadocProjectDirs();

		//  Find the package and class of a ?javadoc? or a ?javadoc?/ClassName.html file
		boolean found = false;
		VisualProject foundProject = null;
		String[] packageClass = null;
		VisualProject[] projects = visualCafe.getProjects();
		tests: for (int i = 0; i < javadocProjectDirs.length; i++) {
			String javadocProjectDir = javadocProjectDirs[i];
			if (oldUrlPath.startsWith(javadocProjectDir)) {
				// The same index i is used for both arrays, so the project javadoc directories
				// must line up entry for entry with getProjects().
				foundProject = projects[i];
				packageClass = findPackageClass(oldUrlPath, javadocProjectDir);
				// A path under a project's javadoc directory that no finder can map to a package
				// is not checked further. The project is regenerated and the URL passes unchanged.
				if ((packageClass != null) && (packageClass[0] != null)) {
					//  This is a ?javadoc? or a ?javadoc?/ClassName.html file
					found = true;
					break tests;
				}
				else {
					//  Don't know if this is a valid file; do old behavior
					generateDocumentation(foundProject);
					return oldUrl;
				}
			}
		}
		if (!found) {
			// This is not a ?javadoc? or ?javadoc?/ClassName.html file
			return oldUrl;
		}
		// Here a package was found but no class, so this is a package page and no staleness check
		// applies.
		if (packageClass[1] == null) {
			// We found refined our selection to a ?javadoc?/package.html file -- do nothing
			return oldUrl;
		}

		//  Get the ProjectFile object for this class
		ProjectFile projectFile = getProjectFileForNames(foundProject, packageClass[0], packageClass[1]);
		if (projectFile != null) {
			File projectFileFile = new File(projectFile.getFullName());
			File oldUrlPathFile = new File(oldUrlPath);

			boolean fileExists = projectFileFile.exists();
			boolean htmlFileExists = oldUrlPathFile.exists();

			if (fileExists) {
				if (htmlFileExists) {
					// Regenerate when the HTML is older than the source or the source has unsaved
					// edits. The navigation itself goes ahead either way.
					if (utils.fileIsOlder(oldUrlPathFile, projectFileFile) || projectFile.getSourceFile().isModified()) {
						//  Rebuild the javadoc for the programmer
						generateDocumentation(foundProject, oldUrlPath, projectFile.getFullName());
					}
				}
				else {
					//  Rebuild the javadoc for the programmer
					generateDocumentation(foundProject, oldUrlPath, projectFile.getFullName());
				}
			}
		}
		return oldUrl;
	}


	/**
	 * This is unchecked. The public show methods catch it and turn it into an alert dialog.
	 */
	protected static class DocNotFoundException extends RuntimeException {

		private JavadocViewer viewer;
		
		protected DocNotFoundException(JavadocViewer viewer) {
			this.viewer = viewer;
		}
	}

}
