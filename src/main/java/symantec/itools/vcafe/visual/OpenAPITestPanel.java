/*
 * Builds an AWT panel of twelve buttons, each routed through one shared SymAction listener to a
 * method that exercises part of the VisualCafe Open API and prints what it finds to System.out.
 * Some buttons run a one-shot dump: the target project, its files, the DTClass trees of those
 * files, the environment options, or the component library instantiated object by object. Others
 * toggle a listener on and off. They use a null or non-null field as the on/off state, so a second
 * click removes the exact instance the first click registered. A few dumps switch mode between
 * clicks through boolean fields that are flipped after each run. The project-listener test
 * attaches its per-project listeners only to projects opened or created after it is switched on.
 */
package symantec.itools.vcafe.visual;

import javax.swing.LookAndFeel;
import com.lanretro.itools.awt.GridBagConstraintsD;
import com.lanretro.itools.vcafe.openapi.ActiveVisualObjectListener;
import com.lanretro.itools.vcafe.openapi.BuildListener;
import com.lanretro.itools.vcafe.openapi.ProjectFile;
import com.lanretro.itools.vcafe.openapi.ProjectListener;
import com.lanretro.itools.vcafe.openapi.ProjectSystemListener;
import com.lanretro.itools.vcafe.openapi.SourceFile;
import com.lanretro.itools.vcafe.openapi.SourceFileListener;
import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.VisualProject;
import com.lanretro.itools.vcafe.openapi.VisualRepository;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTConstructor;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTField;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTListener;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTMethod;
import com.lanretro.itools.vcafe.openapi.options.EnvironmentDebuggingOptions;
import com.lanretro.itools.vcafe.openapi.options.EnvironmentDisplayOptions;
import com.lanretro.itools.vcafe.openapi.options.EnvironmentEditingOptions;
import com.lanretro.itools.vcafe.openapi.options.EnvironmentGeneralOptions;
import com.lanretro.itools.vcafe.openapi.options.EnvironmentOptionSet;
import com.lanretro.itools.vcafe.openapi.plugin.PlugInView;

import java.awt.Button;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Panel of buttons that exercise parts of the VisualCafe Open API.
 */

class OpenAPITestPanel extends Panel {
	/**
	 * The constructor adds each button below to the panel, and SymAction routes each one to a test
	 * method. SymAction compares by identity, so these fields must keep pointing at the same
	 * instances after construction.
	 */
	Button testSourceFileListenerButton 	= new Button();
	Button testEnvironmentOptionSetButton 	= new Button();
	Button testVisualProjectButton 			= new Button();
	Button testProjectFilesButton 			= new Button();
	Button testVisualObjectInstantiateButton= new Button();
	Button testDTClassButton 				= new Button();
	Button testDTListenerButton 			= new Button();
	Button testGetFrontmostWindowButton 	= new Button();
	Button testActiveVisualObjectButton 	= new Button();
	Button testProjectListenerButton 	= new Button();
	Button debugListenersButton 	= new Button();
	
	/**
	 * Routed to TestUnassigned1, which only reads the design-time look and feel and writes it
	 * back.
	 */
	Button testUnassignedButton 	= new Button();

	/**
	 * Running count kept by addButton. It rises by one per call, so after the constructor it
	 * equals twelve, the number of buttons added.
	 */
	int numButtons = 0;

	/**
	 * Non-null while the source-file test is switched on. The same rule holds for dtListener,
	 * activeVisualObjectListener and projectSystemListener, and the kept instance is what the
	 * matching remove call receives.
	 */
	SourceFileListener		sourceFileListener;
	/**
	 * Chooses which file set TestProjectFiles dumps; it is flipped only after a dump that found a
	 * target project.
	 */
	boolean testAllProjectFiles = false;
	/**
	 * Decides whether TestVisualObjectInstantiate prints anything. It is flipped at the end of
	 * each run, so runs alternate quiet, verbose, quiet.
	 */
	boolean verboseVisualObjectInstantiation = false;
	/**
	 * Flipped by each click of the frontmost-window button, which does no query itself.
	 */
	boolean testingGetFrontmostWindow = false;
	
	DTListener dtListener;
	ActiveVisualObjectListener activeVisualObjectListener;
	
	ProjectSystemListener	projectSystemListener;
	/**
	 * These three are created together with projectSystemListener, which attaches them to each
	 * project opened or created while it is registered. All four are set back to null together.
	 */
	ProjectListener			projectListener;
	BackrunListener			backrunListener;
	BuildListener			buildListener;

/**
 * Adds the buttons in a fixed order, which addButton turns into increasing indexes, sizes the
 * panel, then registers one shared SymAction on every button.
 */
public OpenAPITestPanel() {
	setLayout(new GridBagLayout());
	testSourceFileListenerButton.setLabel("Test SourceFileListener");
	addButton(testSourceFileListenerButton);
	testEnvironmentOptionSetButton.setLabel("Test EnvironmentOptionSet");
	addButton(testEnvironmentOptionSetButton);
	testVisualProjectButton.setLabel("Test VisualProject");
	addButton(testVisualProjectButton);
	testProjectFilesButton.setLabel("Test ProjectFiles");
	addButton(testProjectFilesButton);
	testVisualObjectInstantiateButton.setLabel("Test VisualObject.instantiate()");
	addButton(testVisualObjectInstantiateButton);
	testDTClassButton.setLabel("Test DTClass");
	addButton(testDTClassButton);
	testDTListenerButton.setLabel("Test DTListener");
	addButton(testDTListenerButton);
	testGetFrontmostWindowButton.setLabel("Test FrontmostWindow( at setVisible )");
	addButton(testGetFrontmostWindowButton);
	testActiveVisualObjectButton.setLabel("Test ActiveVisualObject");
	addButton(testActiveVisualObjectButton);
	testProjectListenerButton.setLabel("Test ProjectListener");
	addButton(testProjectListenerButton);
	debugListenersButton.setLabel("debug Listeners");
	addButton(debugListenersButton);
	testUnassignedButton.setLabel("test unassigned");
	addButton(testUnassignedButton);
	
	// Sizing comes after every addButton call so the preferred size covers all twelve buttons;
	// before them the panel would have no components to measure.
	setSize( getPreferredSize() );

	// One listener instance serves all buttons and tells them apart by event source.
	SymAction lSymAction = new SymAction();
	testSourceFileListenerButton.addActionListener(lSymAction);
	testEnvironmentOptionSetButton.addActionListener(lSymAction);
	testVisualProjectButton.addActionListener(lSymAction);
	testProjectFilesButton.addActionListener(lSymAction);
	testVisualObjectInstantiateButton.addActionListener(lSymAction);
	testDTClassButton.addActionListener(lSymAction);
	testDTListenerButton.addActionListener(lSymAction);
	testGetFrontmostWindowButton.addActionListener(lSymAction);
	testActiveVisualObjectButton.addActionListener(lSymAction);
	testProjectListenerButton.addActionListener(lSymAction);
	debugListenersButton.addActionListener(lSymAction);
	testUnassignedButton.addActionListener(lSymAction);
}
	/**
	 * Prints a header, then asks each watcher class, in this fixed order, to dump its own state.
	 * Nothing here registers or removes a listener.
	 */
	void DebugListeners(ActionEvent event) {
		System.out.println("DebugListeners:");
		VisualObjectWatcher.debug();
		ActiveVisualObjectWatcher.debug();
		ProjectWatcher.debug();
		DTWatcher.debug();
		SourceFileWatcher.debug();
	}
/**
 * Dispatches button clicks to the matching test.
 */
class SymAction implements java.awt.event.ActionListener {
	/**
	 * Compares the event source by reference against each button field, runs the first match, then
	 * returns; a source that matches none is ignored. As an inner class it reaches the panel's
	 * fields and test methods directly.
	 */
	public void actionPerformed(java.awt.event.ActionEvent event) {
		Object object = event.getSource();
		if ( object == testSourceFileListenerButton) {
			TestSourceFileListener(event);
			return;
		}
		if ( object == testEnvironmentOptionSetButton) {
			TestEnvironmentOptionSet(event);
			return;
		}
		if ( object == testVisualProjectButton) {
			TestVisualProject(event);
			return;
		}
		if ( object == testProjectFilesButton) {
			TestProjectFiles(event);
			return;
		}
		if ( object == testVisualObjectInstantiateButton) {
			TestVisualObjectInstantiate(event);
			return;
		}
		if ( object == testDTClassButton) {
			TestDTClass(event);
			return;
		}
		if ( object == testDTListenerButton) {
			TestDTListener(event);
			return;
		}
		if ( object == testGetFrontmostWindowButton) {
			TestGetFrontmostWindow(event);
			return;
		}
		if ( object == testActiveVisualObjectButton) {
			TestActiveVisualObject(event);
			return;
		}
		if ( object == testProjectListenerButton) {
			TestProjectListener(event);
			return;
		}
		if ( object == debugListenersButton) {
			DebugListeners(event);
			return;
		}
		if ( object == testUnassignedButton) {
			TestUnassigned1(event);
			return;
		}
	}
}

	/**
	 * Toggles on the null state of activeVisualObjectListener. The first click creates and
	 * registers a logging listener, and the next unregisters that same instance and clears the
	 * field, so clicks alternate add, remove, add.
	 */
	void TestActiveVisualObject(ActionEvent event) {
		System.out.println("TestActiveVisualObject():");
		if (activeVisualObjectListener == null) {
			System.out.println("adding ActiveVisualObjectListener");
			activeVisualObjectListener = new ActiveVisualObjectListener() {
				public void activeVisualObjectChanged(VisualObject visualObjectThatGainedConcentration) {
					System.out.println("activeVisualObjectChanged: " + visualObjectThatGainedConcentration);
				}
			};
			VisualCafe.getVisualCafe().addActiveVisualObjectListener(activeVisualObjectListener);
		} else {
			System.out.println("removing ActiveVisualObjectListener");
			VisualCafe.getVisualCafe().removeActiveVisualObjectListener(activeVisualObjectListener);
			activeVisualObjectListener = null;
		}
	}
	/**
	 * Takes the target project, fetches its project files with the value 1 (the same value
	 * TestProjectFiles uses for its USER_ADDED pass) and dumps every class each file declares at
	 * zero indent. Without a target project it prints a note and stops.
	 */
	void TestDTClass(ActionEvent event) {
		System.out.println("TestDTClass():");
		VisualProject vp = VisualCafe.getVisualCafe().getTargetProject();		
		if (vp == null) {
			System.out.println("getTargetProject() is null");
			return;
		}
		System.out.println("getTargetProject() is " + vp);

		ProjectFile[] pf = vp.getProjectFiles(1);
		// A blank line separates successive files; a file declaring no classes prints only its
		// name line and the blank line.
		for(int i = 0; i < pf.length; i++) {
			System.out.println("projectFiles["+i+"]" + ": " + pf[i].getFullName() + ", package: \"" + pf[i].getPackageName() + "\"");
			
			DTClass[] dtclasses = pf[i].getDeclaredClasses();
			for(int j = 0; j < dtclasses.length; j++) {
				dumpDTClass("", dtclasses[j]);	
			}
			System.out.println("");		
		}
	}
/**
 * Dumps the specified DTClass
 */
private void dumpDTClass(String indent, DTClass dtc) {
	// Prints one class's facts, then each member list preceded by its count in parentheses,
	// recursing into nested classes.
	System.out.println(indent + dtc);
	System.out.println(indent + "getSourceRange(): " + dtc.getSourceRange() + ", getJavadocRange(): " + dtc.getJavadocRange());
	System.out.println(indent + "isProjectClass(): " + dtc.isProjectClass());
	
	DTClass superclass = dtc.getSuperclass();
	System.out.println(indent + "getSuperclass(): " + superclass);
	// isSuperclass is tried on the superclass only when there is one, while the self-check that
	// follows runs for every class.
	if (superclass != null) 
		System.out.println(indent + "isSuperclass(getSuperclass()): " + dtc.isSuperclass(superclass));
	System.out.println(indent + "isSuperclass(this): " + dtc.isSuperclass(dtc));
		
	System.out.println(indent + "getProjectFile(): " + dtc.getProjectFile() + " (id = " + dtc.getProjectFileID() + ")");
	
	System.out.println(indent + "getSourceFile(): " + dtc.getSourceFile());
	
	System.out.println(indent + "getDeclaringClass(): " + dtc.getDeclaringClass());
	
	// Only the interface lookup is guarded: an exception there is printed and the dump goes on
	// with fields. An exception from any other call here leaves dumpDTClass and propagates out
	// through TestDTClass.
	try {
	DTClass[] dtinterfaces = dtc.getInterfaces();
	System.out.println(indent + "getInterfaces(): (" + dtinterfaces.length + ")");
	for(int i = 0; i < dtinterfaces.length; i++) {
		System.out.println(indent + "   getInterfaces()["+i+"]: " + dtinterfaces[i]);	
	}
	} catch (Exception e) {
		System.out.println(indent + " *** Exception occurred trying to getInterfaces() : " + e);
	}

	DTField[] dtfields = dtc.getDeclaredFields();
	System.out.println(indent + "getDeclaredFields(): (" + dtfields.length + ")");
	for(int i = 0; i < dtfields.length; i++) {
		System.out.println(indent + "   getDeclaredFields()["+i+"]: " + dtfields[i]);	
		System.out.println(indent + "      getSourceRange(): " + dtfields[i].getSourceRange() + ", getJavadocRange(): " + dtfields[i].getJavadocRange());
	}
	
	DTMethod[] dtmethods = dtc.getDeclaredMethods();
	System.out.println(indent + "getDeclaredMethods(): (" + dtmethods.length + ")");
	for(int i = 0; i < dtmethods.length; i++) {
		System.out.println(indent + "   getDeclaredMethods()["+i+"]: " + dtmethods[i]);	
	}
	
	DTConstructor[] dtconstructors = dtc.getDeclaredConstructors();
	System.out.println(indent + "getDeclaredConstructors(): (" + dtconstructors.length + ")");
	for(int i = 0; i < dtconstructors.length; i++) {
		System.out.println(indent + "   getDeclaredConstructors()["+i+"]: " + dtconstructors[i]);	
	}
	
	// Nested classes are dumped in full here, four spaces deeper per level, so a class nested two
	// levels down prints with an eight-space prefix. Because this comes before getMethods, a
	// nested class's output appears between the outer class's declared-classes count and its
	// getMethods list.
	DTClass[] dtclasses = dtc.getDeclaredClasses();
	System.out.println(indent + "getDeclaredClasses(): (" + dtclasses.length + ")");
	for(int i = 0; i < dtclasses.length; i++) {
		dumpDTClass(indent + "    ", dtclasses[i]);	
	}
	
	// getMethods is printed apart from getDeclaredMethods so the two lists can be compared; it is
	// the last part of each class's dump.
	DTMethod[] dtmethodsWithMagic = dtc.getMethods();
	System.out.println(indent + "getMethods(): (" + dtmethodsWithMagic.length + ")");
	for(int i = 0; i < dtmethodsWithMagic.length; i++) {
		System.out.println(indent + "   getMethods()["+i+"]: " + dtmethodsWithMagic[i]);	
	}
	
}
	/**
	 * Same add-then-remove toggle as TestActiveVisualObject, keyed on dtListener. While it is
	 * registered, each classesParsed callback prints the project, the file and the int reason as
	 * received.
	 */
	void TestDTListener(ActionEvent event) {
		System.out.println("TestDTListener():");
		if (dtListener == null) {
			System.out.println("adding DTListener");
			dtListener = new DTListener() {
				public void classesParsed(VisualProject visualProject, ProjectFile projectFile, int reason) {
					System.out.println("classesParsed: " + visualProject + ", " + projectFile + ", parseReason: " + reason + ")");
				}
			};
			VisualCafe.getVisualCafe().addDTListener(dtListener);
		} else {
			System.out.println("removing DTListener");
			VisualCafe.getVisualCafe().removeDTListener(dtListener);
			dtListener = null;
		}
	}
	void TestEnvironmentOptionSet(ActionEvent event) {
		System.out.println("TestEnvironmentOptionSet():");
		// Reads four option groups from one EnvironmentOptionSet and prints them in the order
		// general, debugging, display, editing, with a blank line after each of the first three.
		EnvironmentOptionSet environmentOptionSet = VisualCafe.getVisualCafe().getEnvironmentOptionSet();

		EnvironmentGeneralOptions generalOptions = environmentOptionSet.getGeneralOptions();
		System.out.println("General Options");
		System.out.println("  OnStartup: " + generalOptions.getOnStartup());
		System.out.println("  LookForSourceFilesInPath: " + generalOptions.getLookForSourceFilesInPath());
		System.out.println("  UseTheseHelpFiles: " + generalOptions.getUseTheseHelpFiles());
		System.out.println("  MDIDevelopmentEnvironment: " + generalOptions.isMDIDevelopmentEnvironment());
		System.out.println("");
		
		System.out.println("Debugging Options");
		EnvironmentDebuggingOptions debuggingOptions = environmentOptionSet.getDebuggingOptions();
		System.out.println("  RunTimeEditing: " + debuggingOptions.getRunTimeEditing());
		System.out.println("  EnableValueTips: " + debuggingOptions.isEnableValueTips());
		System.out.println("  ValueTipsDelay: " + debuggingOptions.getValueTipsDelay());
		System.out.println("  SwitchToDebugWorkspaceOnRun: " + debuggingOptions.isSwitchToDebugWorkspaceOnRun());
		System.out.println("");
		
		System.out.println("Display Options");
		EnvironmentDisplayOptions displayOptions = environmentOptionSet.getDisplayOptions();
		// Values that take a category are all read for the "Source code" category. The error,
		// comment, keyword, current-line, custom-keyword and execution-line values take no
		// category argument.
		System.out.println("  Font: " + displayOptions.getFont("Source code"));
		System.out.println("  FontSize: " + displayOptions.getFontSize("Source code"));
		System.out.println("  ForegroundColor: " + displayOptions.getTextForegroundColor("Source code"));
		System.out.println("  BackgroundColor: " + displayOptions.getTextBackgroundColor("Source code"));
		System.out.println("  Bold: " + displayOptions.isTextBold("Source code"));
		System.out.println("  Italic: " + displayOptions.isTextItalic("Source code"));
		System.out.println("  Selected Text.ForegroundColor: " + displayOptions.getSelectedTextForegroundColor("Source code"));
		System.out.println("  Selected Text.BackgroundColor: " + displayOptions.getSelectedTextBackgroundColor("Source code"));
		System.out.println("  ErrorsForegroundColor: " + displayOptions.getErrorsForegroundColor());
		System.out.println("  CommentsForegroundColor: " + displayOptions.getCommentsForegroundColor());
		System.out.println("  CommentsBold: " + displayOptions.isCommentsBold());
		System.out.println("  CommentsItalic: " + displayOptions.isCommentsItalic());
		System.out.println("  KeywordsForegroundColor: " + displayOptions.getKeywordsForegroundColor());
		System.out.println("  KeywordsBold: " + displayOptions.isKeywordsBold());
		System.out.println("  KeywordsItalic: " + displayOptions.isKeywordsItalic());
		System.out.println("  CurrentLineForegroundColor: " + displayOptions.getCurrentLineForegroundColor());
		System.out.println("  CurrentLineBold: " + displayOptions.isCurrentLineBold());
		System.out.println("  CurrentLineItalic: " + displayOptions.isCurrentLineItalic());
		System.out.println("  ustomKeywordsForegroundColor: " + displayOptions.getCustomKeywordsForegroundColor());
		System.out.println("  CustomKeywordsBold: " + displayOptions.isCustomKeywordsBold());
		System.out.println("  CustomKeywordsItalic: " + displayOptions.isCustomKeywordsItalic());
		System.out.println("  ExecutionLineForegroundColor: " + displayOptions.getExecutionLineForegroundColor());
		System.out.println("  ExecutionLineBackgroundColor: " + displayOptions.getExecutionLineBackgroundColor());
		System.out.println("");
		
		System.out.println("Editing Options");
		EnvironmentEditingOptions editingOptions = environmentOptionSet.getEditingOptions();
		System.out.println("  Insert: " + editingOptions.getInsert());
		System.out.println("  InsertBlink: " + editingOptions.isInsertBlink());
		System.out.println("  Overwrite: " + editingOptions.getOverwrite());
		System.out.println("  OverwriteBlink: " + editingOptions.isOverwriteBlink());
		System.out.println("  ConfirmDeleteMember: " + editingOptions.isConfirmDeleteMember());
		System.out.println("  ConfirmInheritanceChange: " + editingOptions.isConfirmInheritanceChange());
		System.out.println("  MultipleSelection: " + editingOptions.getMultipleSelection());
		System.out.println("  ShowHorizontalScrollBars: " + editingOptions.isShowHorizontalScrollBars());
		System.out.println("  AutomaticallyShowCodeHelper: " + editingOptions.isAutomaticallyShowCodeHelper());
		System.out.println("  HilightSyntaxErrorsWhileEditing: " + editingOptions.isHilightSyntaxErrorsWhileEditing());
	}
/**
 * Tests the getFrontmostWindow method
 */
void TestGetFrontmostWindow(ActionEvent event) {
	// A button click always supplies an event, so a click only flips testingGetFrontmostWindow and
	// reports the new state. The query below runs only when the method is called with a null
	// event.
	if (event != null) {
		testingGetFrontmostWindow = !testingGetFrontmostWindow;
		System.out.println("TestGetFrontmostWindow() on setVisible(): " + (testingGetFrontmostWindow ? "on" : "off"));
		return;
	}
	System.out.println("TestGetFrontmostWindow():");
	// The returned object is classified by the first instanceof in this chain that matches. A null
	// result and an object matching none of the four types each get their own message.
	Object frontmostWindow = VisualCafe.getVisualCafe().getFrontmostWindow();
	if (frontmostWindow != null) {
		if (frontmostWindow instanceof VisualProject) {
			System.out.println("Frontmost window is a VisualProject [" + frontmostWindow.toString() + "]");
			
		} else if (frontmostWindow instanceof SourceFile) {
			// For a source file the object is also cast to PSourceFile, and its debug output is
			// printed with a three-space indent.
			System.out.println("Frontmost window is a SourceFile [" + frontmostWindow.toString() + "]");
			((PSourceFile) frontmostWindow).debug("   ");
		
		} else if (frontmostWindow instanceof VisualRepository) {
			System.out.println("Frontmost window is a VisualRepository [" + frontmostWindow.toString() + "]");
		
		} else if (frontmostWindow instanceof PlugInView) {
			System.out.println("Frontmost window is a PlugInView [" + frontmostWindow.toString() + "]");
		
		} else {
			System.out.println("Frontmost window is unknown");
		}
	} else {
		System.out.println("Frontmost window is null");
	}
}
/**
 * Dumps the target project's files, alternating between user-added and all files.
 */
void TestProjectFiles(ActionEvent event) {
	// Both labels come from the flag before it is flipped: with testAllProjectFiles false, the run
	// covers USER_ADDED files and announces all files as next.
	String beingTested = testAllProjectFiles ? "all ProjectFiles" : "USER_ADDED ProjectFiles";
	String nextToBeTested = testAllProjectFiles ? "USER_ADDED ProjectFiles" : "all ProjectFiles";
	System.out.println("TestProjectFiles(): (testing " + beingTested + ", select again to test " + nextToBeTested + ")");
	VisualProject vp = VisualCafe.getVisualCafe().getTargetProject();		
	if (vp == null) {
		System.out.println("getTargetProject() is null");
		return;
	}
	System.out.println("getTargetProject() is " + vp);
	// The flag picks 32767 for the all-files pass and 1 for the USER_ADDED pass, matching the
	// labels above. Each returned file is cast to PProjectFile and dumps itself with a four-space
	// indent.
	ProjectFile[] pf = vp.getProjectFiles(testAllProjectFiles ? 32767 : 1);
	for(int i = 0; i < pf.length; i++) {
		((PProjectFile) pf[i]).debug("    ");
	}
	// Flipping only here means a press that finds no target project returns early and leaves the
	// mode unchanged, so the next press repeats the same file set.
	testAllProjectFiles = !testAllProjectFiles;
}
	/**
	 * The first click registers projectSystemListener, then builds the project, backrun and build
	 * listeners it hands to projects. The second click unregisters projectSystemListener and
	 * clears all four fields, but does not remove the other three from projects that already
	 * received them.
	 */
	void TestProjectListener(ActionEvent event) {
		System.out.println("TestProjectListener():");
		if (projectSystemListener == null) {
			System.out.println("adding an ProjectSystemListener");
			// First create the ProjectSystemListener which will add
			// all the ProjectListeners to a project when it's opened or created.
			projectSystemListener = new ProjectSystemListener() {


				public void activeProjectChanged(VisualProject visualProject) {
					System.out.println("projectSystemListener.activeProjectChanged(" + visualProject + ")");
				} 

				public void projectClosed(VisualProject visualProject) {
					System.out.println("projectSystemListener.projectClosed(" + visualProject + ")");
				} 


				public void projectCreated(VisualProject visualProject) {
					System.out.println("projectSystemListener.projectCreated(" + visualProject + ")");
					// These null checks run at callback time, so a project created or opened
					// before the listeners below are assigned gets only those already set.
					if (projectListener != null) {
						System.out.println("adding ProjectListener to " + visualProject);				
						visualProject.addProjectListener(projectListener);				
					}
					if (backrunListener != null) {
						System.out.println("adding BackrunListener to " + visualProject);				
						((PVisualProject) visualProject).addBackrunListener(backrunListener);				
					}					
					if (buildListener != null) {
						System.out.println("adding BuildListener to " + visualProject);				
						visualProject.getBuildManager().addBuildListener(buildListener);				
					}					
				} 


				// Same attachment as projectCreated, so a project that is opened is wired up
				// exactly like a newly created one.
				public void projectOpened(VisualProject visualProject) {
					System.out.println("projectSystemListener.projectOpened(" + visualProject + ")");
					if (projectListener != null) {
						System.out.println("adding ProjectListener to " + visualProject);				
						visualProject.addProjectListener(projectListener);				
					}
					if (backrunListener != null) {
						System.out.println("adding BackrunListener to " + visualProject);				
						((PVisualProject) visualProject).addBackrunListener(backrunListener);				
					}					
					if (buildListener != null) {
						System.out.println("adding BuildListener to " + visualProject);				
						visualProject.getBuildManager().addBuildListener(buildListener);				
					}					
				} 
			};
			// Registration happens before projectListener, backrunListener and buildListener are
			// created; those fields are read only when a project callback fires.
			VisualCafe.getVisualCafe().addProjectSystemListener(projectSystemListener);
			

			
			projectListener = new ProjectListener() {

				public void aboutToChangeProjectEntries(VisualProject visualProject) {
					System.out.println("aboutToChangeProjectEntries(" + visualProject + ")");
				} 

				public void aboutToRunProject(VisualProject visualProject) {
					System.out.println("aboutToRunProject(" + visualProject + ")");
				} 

				public void aboutToSaveAll(VisualProject visualProject) {
					System.out.println("aboutToSaveAll(" + visualProject + ")");
				} 

				// Returns true on every call. Every other callback of this listener only logs its
				// arguments.
				public boolean aboutToSaveProject(VisualProject visualProject) {
					System.out.println("aboutToSaveProject(" + visualProject + ")");
					return true;
				} 

				public void doneChangingProjectEntries(VisualProject visualProject) {
					System.out.println("doneChangingProjectEntries(" + visualProject + ")");
				} 

				public void doneRunningProject(VisualProject visualProject) {
					System.out.println("doneRunningProject(" + visualProject + ")");
				} 

				public void doneSavingAll(VisualProject visualProject) {
					System.out.println("doneSavingAll(" + visualProject + ")");
				} 

				public void doneSavingProject(VisualProject visualProject) {
					System.out.println("doneSavingProject(" + visualProject + ")");
				} 

				public void projectClosed(VisualProject visualProject) {
					System.out.println("projectClosed(" + visualProject + ")");
				} 

				public void projectFileAdded(VisualProject visualProject, ProjectFile projectFile,  int addedBy) {
					System.out.println("projectFileAdded(" + visualProject + "), projectFile(" + projectFile + "), addedBy = " + addedBy);
				} 

				public void projectFileRemoved(VisualProject visualProject, ProjectFile projectFile, int removedBy) {
					System.out.println("projectFileRemoved(" + visualProject + "), projectFile(" + projectFile + "), removedBy = " + removedBy);
				} 

				public void projectFileRenamed(VisualProject visualProject, ProjectFile projectFile, String oldName, String newName) {
					System.out.println("projectFileRenamed(" + visualProject + "), projectFile(" + projectFile + ")");
					System.out.println("     oldName = " + oldName);
					System.out.println("     newName = " + newName);
				} 

				public void projectMoved(VisualProject visualProject, String oldLocation, String newLocation) {
					System.out.println("projectMoved(" + visualProject + ")");
					System.out.println("     oldLocation = " + oldLocation);
					System.out.println("     newLocation = " + newLocation);
				} 

				public void projectOptionSetChanged(VisualProject visualProject) {
					System.out.println("projectOptionSetChanged(" + visualProject + ")");
				} 

				public void projectOptionsChanged(VisualProject visualProject) {
					System.out.println("projectOptionsChanged(" + visualProject + ")");
				}
			};

			// The callbacks above attach this listener through a cast of the project to
			// PVisualProject, not through VisualProject.
			backrunListener = new BackrunListener() {
				public void aboutToGenerateVisualObjects(PVisualProject visualProject, ProjectFile projectFile) {
					System.out.println("aboutToChangeProjectEntries(" + visualProject + "), projectFile(" + projectFile + ")");				
				}

				public void doneGeneratingVisualObjects(PVisualProject visualProject, ProjectFile projectFile) {
					System.out.println("doneChangingProjectEntries(" + visualProject + "), projectFile(" + projectFile + ")");				
				}
			};			

			buildListener = new BuildListener() {
				public void aboutToBuildProject(VisualProject visualProject) {
					System.out.println("aboutToBuildProject(" + visualProject + ")");				
				}

				// howFinished is printed as the raw int the build manager passes.
				public void doneBuildingProject(VisualProject visualProject, int howFinished) {
					System.out.println("doneBuildingProject(" + visualProject + ")");				
					System.out.println("     howFinished = " + howFinished);				
				}
			};			
		} else {
			// Clearing the fields here is what makes the next click take the add branch again.
			System.out.println("removing the ProjectSystemListener");
			VisualCafe.getVisualCafe().removeProjectSystemListener(projectSystemListener);
			projectSystemListener = null;
			projectListener = null;
			backrunListener = null;
			buildListener = null;
		}
	}
/**
 * Toggles a SourceFileListener that logs all source file events.
 */
void TestSourceFileListener(ActionEvent event) {
	System.out.println("TestSourceFileListener():");
	// Toggles on sourceFileListener in the same way as the other listener tests. The listener is
	// registered on the VisualCafe object, not on a single SourceFile.
	if (sourceFileListener == null) {
		System.out.println("adding SourceFileListener to all");
		sourceFileListener = new SourceFileListener() {	
			public void aboutToSaveSourceFile(SourceFile sourceFile) {
				System.out.println("aboutToSaveSourceFile: " + sourceFile);
			}
			public void doneSavingSourceFile(SourceFile sourceFile) {
				System.out.println("doneSavingSourceFile: " + sourceFile);
			}
			public void sourceFileChangeUndone(SourceFile sourceFile) {
				System.out.println("sourceFileChangeUndone: " + sourceFile);
			}
			public void sourceFileChanged(SourceFile sourceFile, int reason) {
				// A reason of 0 prints CHANGED_BY_USER and any other value prints
				// CHANGED_SYMBOLICALLY, so a reason of 2 is shown as CHANGED_SYMBOLICALLY.
				System.out.println("sourceFileChanged: " + sourceFile + ", reason=" + ((reason == 0) ? ("CHANGED_BY_USER") : ("CHANGED_SYMBOLICALLY")));
			}
			public void sourceFileLoaded(SourceFile sourceFile) {
				System.out.println("sourceFileLoaded: " + sourceFile);
			}
			public void sourceFileReverted(SourceFile sourceFile) {
				System.out.println("sourceFileReverted: " + sourceFile);
			}
			public void sourceFileUnloaded(SourceFile sourceFile) {
				System.out.println("sourceFileUnloaded: " + sourceFile);
			}
		};
		VisualCafe.getVisualCafe().addSourceFileListener(sourceFileListener);
	} else {
		System.out.println("removing SourceFileListener from all");
		VisualCafe.getVisualCafe().removeSourceFileListener(sourceFileListener);
		sourceFileListener = null;
	}
}
	void TestUnassigned1(ActionEvent event) {
		// Reads the design-time look and feel and passes the same object straight back to the
		// setter, a round trip that sets the value it just read.
		LookAndFeel lookAndFeel = VisualCafe.getVisualCafe().getDesignTimeLookAndFeel();
		VisualCafe.getVisualCafe().setDesignTimeLookAndFeel(lookAndFeel);
	}
/**
 * Instantiates every Java object in the component library, alternating verbose output.
 */
void TestVisualObjectInstantiate(ActionEvent event) {
	// The header shows the flag this run uses; the flag is flipped only at the end of the method.
	System.out.println("TestVisualObjectInstantiate(): (verbose : " + verboseVisualObjectInstantiation + ")");
	VisualRepository vr = VisualCafe.getVisualCafe().getComponentLibrary();
	// Only the children of each top-level library object are instantiated, and only those
	// reporting isJavaObject. The top-level objects are printed in verbose mode but never
	// instantiated.
	VisualObject[] alvo = vr.getObjects();
	for(int i = 0; i < alvo.length; i++) {
		if (verboseVisualObjectInstantiation)
			System.out.println(alvo[i].toString());
		VisualObject[] esquenced = vr.getChildren(alvo[i]);
		for (int j = 0; j < esquenced.length; j++) {
			VisualObject pvo;
			pvo = esquenced[j];
			if (pvo.isJavaObject()) {
				try {
					if (verboseVisualObjectInstantiation)
						System.out.println("instantiating " + pvo);			
					// instantiate gets a null argument. Any Throwable, errors included, is caught
					// so one failing child does not stop the loop, and it is printed only in
					// verbose mode.
					pvo.instantiate(null);
				} catch(Throwable t) {
					if (verboseVisualObjectInstantiation)
						System.out.println(t);			
				}
				if (verboseVisualObjectInstantiation)
					System.out.println("");		
			}
		}
		if (verboseVisualObjectInstantiation)
			System.out.println("");		
	}
	verboseVisualObjectInstantiation = !verboseVisualObjectInstantiation;
}
	void TestVisualProject(ActionEvent event) {
		// Without a target project this returns before printing anything, not even its header.
		// Otherwise the project is cast to PVisualProject and dumps itself with a two-space
		// indent.
		VisualProject vp = VisualCafe.getVisualCafe().getTargetProject();		
		if (vp == null) {
			return;
		}
		System.out.println("TestVisualProject(): ");
		((PVisualProject) vp).debug("  ");
		
	}
	/**
	 * Adds the specified button to our panel
	 */
	final void addButton(Button button) {
		// Every button gets a light gray background and the same constraints except the second
		// argument. That argument is numButtons before its increment, so the first button gets 0,
		// the next 1, and so on in call order.
		button.setBackground(Color.lightGray);			
		// The java.awt.Insets give each button 3 pixels above and below and 5 on the left and
		// right. The remaining arguments are identical for every button.
		this.add(button, new GridBagConstraintsD(GridBagConstraints.RELATIVE
											   , numButtons++
											   , 1
											   , 1
											   , 0.0
											   , 0.0
											   , GridBagConstraints.CENTER
											   , GridBagConstraints.HORIZONTAL
											   , new Insets(3, 5, 3, 5)
											   , 0
											   , 0));
	}
	}
