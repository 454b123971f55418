/*
 * Reads and writes the "Project" settings through the shared OptionsDelegate, one category and one
 * constant key per call, with string, integer and boolean accessors grouped by target kind:
 * applet, application, servlet and library. Several accessor pairs share a key, so what one name
 * writes is what the other reads. The web page key backs both the applet and servlet page, program
 * arguments back both program and servlet arguments, target name backs application and library
 * name, and main class backs both main-class pairs. Nothing is cached, so every getter asks the
 * delegate anew.
 */
package symantec.itools.vcafe.visual.options;

import com.lanretro.itools.vcafe.openapi.options.ProjectOptions;

public final class PProjectOptions extends ProjectOptions {

	/**
	 * Public, unlike the categories of the other option classes in this package, so code outside
	 * the package can address the same group directly.
	 */
	public final static String OPTIONS_CATEGORY = "Project";

	/**
	 * Set by the constructor and used by every accessor; a null delegate makes each call throw
	 * NullPointerException.
	 */
	OptionsDelegate optionsDelegate;

	public PProjectOptions(OptionsDelegate delegate) {
		optionsDelegate = delegate;
	}

	/**
	 * For the keys used below, the prefix tells the value type: b for boolean, i for integer, s
	 * for string, matching the delegate method each accessor calls.
	 */
	private static final String bDEBUG = "Debug";
	private static final String iRELEASE_TYPE = "Release type";
	private static final String iTARGET_TYPE = "Target Type";

	// project keywords
	private static final String sSTART_WITH_WEB_PAGE = "Start with web page";
	private static final String bEXECUTE_IN_DEFAULT_BROWSER = "Execute in Default Browser";
	private static final String iVM_TYPE = "VM Type";
	private static final String sMAIN_CLASS = "Main class";
	private static final String sPROGRAM_ARGUMENTS = "Program Arguments";
	private static final String sSERVLET_CLASS = "Servlet class";
	private static final String sSERVLETRUNNER_ARGUMENTS = "Servletrunner Arguments";
	private static final String sCALLING_PROGRAM = "Calling Program";
	private static final String sIMPORT_LIBRARY_NAME = "Import Library Name";
	private static final String sTARGET_NAME = "Target Name";
	private static final String bLOCALIZE_GENERATED_CODE = "Localize Generated Code";
	private static final String bGENERATE_PROPERTY_FILES = "Generate Property Files";
	private static final String sWORKING_DIRECTORY = "Working Directory";
	private static final String bPARSE_IMPORTS = "Parse imports";
	private static final String bENABLE_RAD_FOR_NEW_FILES = "Enable RAD for new files";
	private static final String bGENERATE_SWING_103_PACKAGE_NAMES = "Generate Swing 1.0.3 package names";
	private static final String bCLEAR_MESSAGES_BEFORE_BUILD = "Clear Messages Before Build";
	private static final String bUPDATE_BEANS_ON_PROJECT_OPEN = "Update Beans on Project Open";

	// property accessors to get at Project options
	// for type = Applet
	public String getAppletPage() {
		// Same key as getServletPage, so the applet and servlet start pages are one stored value.
		return optionsDelegate.getOptionString(OPTIONS_CATEGORY, sSTART_WITH_WEB_PAGE);
	}

	public boolean isExecuteInDefaultBrowser() {
		return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY, bEXECUTE_IN_DEFAULT_BROWSER);
	}

	public void setAppletPage(String site) {
		// Overwrites the servlet page too, since both use the "Start with web page" key.
		optionsDelegate.setOptionString(OPTIONS_CATEGORY, sSTART_WITH_WEB_PAGE, site);
	}

	public void setExecuteInDefaultBrowser(boolean value) {
		optionsDelegate.setOptionBoolean(OPTIONS_CATEGORY, bEXECUTE_IN_DEFAULT_BROWSER, value);
	}

	// for type = Application
	public String getApplicationClass() {
		return optionsDelegate.getOptionString(OPTIONS_CATEGORY, sMAIN_CLASS);
	}

	public String getApplicationName() {
		// Reads the "Target Name" key, which getLibraryName also reads.
		return optionsDelegate.getOptionString(OPTIONS_CATEGORY, sTARGET_NAME);
	}

	public String getProgramArguments() {
		return optionsDelegate.getOptionString(OPTIONS_CATEGORY, sPROGRAM_ARGUMENTS);
	}

	/**
	 * Returns the raw integer the delegate holds; this class defines no constants for its values.
	 */
	public int getTargetType() {
		return optionsDelegate.getOptionInt(OPTIONS_CATEGORY, iTARGET_TYPE);
	}

	public void setApplicationClass(String text) {
		optionsDelegate.setOptionString(OPTIONS_CATEGORY, sMAIN_CLASS, text);
	}

	public void setApplicationName(String text) {
		// Also changes what getLibraryName returns, since the key is shared.
		optionsDelegate.setOptionString(OPTIONS_CATEGORY, sTARGET_NAME, text);
	}

	public void setProgramArguments(String text) {
		// Also changes getServletArguments, which reads the same "Program Arguments" key.
		optionsDelegate.setOptionString(OPTIONS_CATEGORY, sPROGRAM_ARGUMENTS, text);
	}

	public void setTargetType(int newType) {
		optionsDelegate.setOptionInt(OPTIONS_CATEGORY, iTARGET_TYPE, newType);
	}

	public String getCallingProgram() {
		return optionsDelegate.getOptionString(OPTIONS_CATEGORY, sCALLING_PROGRAM);
	}

	/**
	 * The calling program has its own key and is not shared with any other accessor.
	 */
	public void setCallingProgram(String program) {
		optionsDelegate.setOptionString(OPTIONS_CATEGORY, sCALLING_PROGRAM, program);
	}

	// for type = Servlet
	public String getServletClass() {
		return optionsDelegate.getOptionString(OPTIONS_CATEGORY, sSERVLET_CLASS);
	}

	public String getServletrunnerArguments() {
		return optionsDelegate.getOptionString(OPTIONS_CATEGORY, sSERVLETRUNNER_ARGUMENTS);
	}

	public String getServletArguments() {
		// Not a separate setting: reads the "Program Arguments" key shared with
		// getProgramArguments.
		return optionsDelegate.getOptionString(OPTIONS_CATEGORY, sPROGRAM_ARGUMENTS);
	}

	public String getServletPage() {
		// Reads the same "Start with web page" entry as getAppletPage.
		return optionsDelegate.getOptionString(OPTIONS_CATEGORY, sSTART_WITH_WEB_PAGE);
	}

	public void setServletClass(String servlet) {
		optionsDelegate.setOptionString(OPTIONS_CATEGORY, sSERVLET_CLASS, servlet);
	}

	public void setServletrunnerArguments(String text) {
		optionsDelegate.setOptionString(OPTIONS_CATEGORY, sSERVLETRUNNER_ARGUMENTS, text);
	}

	public void setServletArguments(String text) {
		optionsDelegate.setOptionString(OPTIONS_CATEGORY, sPROGRAM_ARGUMENTS, text);
	}

	public void setServletPage(String page) {
		optionsDelegate.setOptionString(OPTIONS_CATEGORY, sSTART_WITH_WEB_PAGE, page);
	}

	public int getVMType() {
		// Raw integer stored under "VM Type", returned unchanged.
		return optionsDelegate.getOptionInt(OPTIONS_CATEGORY, iVM_TYPE);
	}

	public void setVMType(int newType) {
		optionsDelegate.setOptionInt(OPTIONS_CATEGORY, iVM_TYPE, newType);
	}

	// get/set accessors for library targets
	public String getImportLibraryName() {
		return optionsDelegate.getOptionString(OPTIONS_CATEGORY, sIMPORT_LIBRARY_NAME);
	}

	public void setImportLibraryName(String className) {
		optionsDelegate.setOptionString(OPTIONS_CATEGORY, sIMPORT_LIBRARY_NAME, className);
	}

	public String getLibraryName() {
		return optionsDelegate.getOptionString(OPTIONS_CATEGORY, sTARGET_NAME);
	}

	public void setLibraryName(String packageName) {
		// Writing a library name also renames the application, because both use "Target Name".
		optionsDelegate.setOptionString(OPTIONS_CATEGORY, sTARGET_NAME, packageName);
	}

	// shares the "Main class" option with the application class accessors
	public void setMainClass(String className) {
		optionsDelegate.setOptionString(OPTIONS_CATEGORY, sMAIN_CLASS, className);
	}

	public String getMainClass() {
		return optionsDelegate.getOptionString(OPTIONS_CATEGORY, sMAIN_CLASS);
	}

	public boolean isLocalizeGeneratedCode() {
		return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY, bLOCALIZE_GENERATED_CODE);
	}

	public void setLocalizeGeneratedCode(boolean value) {
		optionsDelegate.setOptionBoolean(OPTIONS_CATEGORY, bLOCALIZE_GENERATED_CODE, value);
	}

	public boolean isGeneratePropertyFiles() {
		return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY, bGENERATE_PROPERTY_FILES);
	}

	public void setGeneratePropertyFiles(boolean value) {
		optionsDelegate.setOptionBoolean(OPTIONS_CATEGORY, bGENERATE_PROPERTY_FILES, value);
	}

	public String getWorkingDirectory() {
		// The string is returned as stored; nothing here checks that the directory exists.
		return optionsDelegate.getOptionString(OPTIONS_CATEGORY, sWORKING_DIRECTORY);
	}

	public void setWorkingDirectory(String project) {
		optionsDelegate.setOptionString(OPTIONS_CATEGORY, sWORKING_DIRECTORY, project);
	}

	public boolean isParseImports() {
		return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY, bPARSE_IMPORTS);
	}

	public void setParseImports(boolean value) {
		optionsDelegate.setOptionBoolean(OPTIONS_CATEGORY, bPARSE_IMPORTS, value);
	}

	public boolean isEnableRADForNewFiles() {
		return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY, bENABLE_RAD_FOR_NEW_FILES);
	}

	public void setEnableRADForNewFiles(boolean value) {
		optionsDelegate.setOptionBoolean(OPTIONS_CATEGORY, bENABLE_RAD_FOR_NEW_FILES, value);
	}

	public boolean isGenerateSwing103PackageNames() {
		return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY, bGENERATE_SWING_103_PACKAGE_NAMES);
	}

	public void setGenerateSwing103PackageNames(boolean value) {
		optionsDelegate.setOptionBoolean(OPTIONS_CATEGORY, bGENERATE_SWING_103_PACKAGE_NAMES, value);
	}

	public boolean isClearMessagesBeforeBuild() {
		return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY, bCLEAR_MESSAGES_BEFORE_BUILD);
	}

	public void setClearMessagesBeforeBuild(boolean value) {
		optionsDelegate.setOptionBoolean(OPTIONS_CATEGORY, bCLEAR_MESSAGES_BEFORE_BUILD, value);
	}

	public boolean isUpdateBeansOnProjectOpen() {
		return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY, bUPDATE_BEANS_ON_PROJECT_OPEN);
	}

	public void setUpdateBeansOnProjectOpen(boolean value) {
		// Like every setter here, this writes straight through to the delegate, with no
		// validation, change event or save step in this class.
		optionsDelegate.setOptionBoolean(OPTIONS_CATEGORY, bUPDATE_BEANS_ON_PROJECT_OPEN, value);
	}

	public int getReleaseType() {
		// Returns the raw integer stored under "Release type", read with getOptionInt like the
		// other integer keys.
		return optionsDelegate.getOptionInt(OPTIONS_CATEGORY, iRELEASE_TYPE);
	}

}
