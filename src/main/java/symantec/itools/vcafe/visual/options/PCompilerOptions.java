/*
 * Presents the "Compiler" option category, which also holds the Javadoc settings, as named getters
 * and setters over an OptionsDelegate supplied at construction. Each accessor forwards the
 * category and a fixed key string to the delegate's two-key overloads, which pass a null item. The
 * delegate therefore owns all storage, and this class keeps no values of its own. The native
 * library files key is shared by a plain-string form and by a list form that is split and joined
 * at "\r\n".
 */
package symantec.itools.vcafe.visual.options;

import com.lanretro.itools.vcafe.openapi.options.CompilerOptions;

public final class PCompilerOptions extends CompilerOptions {
    /**
     * Public so other code can address the same stored category; every key below is read and
     * written under it.
     */
    public static final String OPTIONS_CATEGORY = "Compiler";
    /**
     * Set by the constructor and used by every accessor. Nothing is read at construction, so a
     * null delegate surfaces only at the first accessor call.
     */
    OptionsDelegate optionsDelegate;
    /**
     * Keys with a b prefix are used only with the boolean accessors, i keys with the int ones, and
     * s keys with the string or list ones. The key text is passed to the delegate as the
     * subcategory, so editing a string changes which setting is looked up.
     */
    private static final String bUSE_JAVA_OPTIMIZATIONS = "Use Java optimizations";
    private static final String bDISABLE_FUNCTION_INLINING = "Disable function inlining";
    private static final String bGENERATE_DEBUG_INFORMATION = "Generate Debug Information";
    private static final String bCOMPACT_CLASS_FILE = "Compact class file";
    private static final String bUSE_SUNS_JAVA_COMPILER = "Use Sun's Java compiler";
    private static final String bSHOW_COMPILER_WARNINGS = "Show compiler warnings";
    private static final String bWARN_ON_DEPRECATED = "Warn on deprecated";
    private static final String bSHOW_PROGRESS_MESSAGES = "Show progress messages";
    private static final String bSHOW_DEPENDENCIES = "Show dependencies";
    private static final String bSHOW_ALL_JAVA_MESSAGES = "Show all Java messages";
    private static final String bSHOW_COMMAND_LINE = "Show command line in messages window";
    private static final String iWARNING_LEVEL = "Warning level";
    /**
     * Shared by getNativeLibraryFiles, getNativeLibraryFilesArray and both setNativeLibraryFiles
     * overloads, so the string and list views read and write one stored value.
     */
    private static final String sNATIVE_LIBRARY_FILES = "Native Library Files";
    private static final String iMAKE_SETTINGS = "Make Settings";
    private static final String bGUI_APPLICATION = "GUI application";
    private static final String bUSE_PERFORMANCE_PROFILING = "Use performance profiling";
    private static final String bP6PENTIUM_CODE_GENERATION = "P6 pentium code generation";
    private static final String sCUSTOM_COMPILER_FLAGS = "Custom compiler flags";
    /**
     * The Javadoc keys from here on sit in the same "Compiler" category as the compiler keys, not
     * in a category of their own.
     */
    private static final String bALWAYS_PRODUCE_JAVADOC_WHEN_COMPILING = "Always produce Javadoc when compiling";
    private static final String bINCLUDE_VERSION = "Include version";
    private static final String bINCLUDE_AUTHOR = "Include author";
    private static final String bGENERATE_INDEX = "Generate index";
    private static final String bSPLIT_INDEX = "Split index";
    private static final String bGENERATE_TREE = "Generate tree";
    private static final String bINCLUDE_IMPORTED_SYSTEM_CLASSES = "Include imported system classes";
    private static final String sCUSTOM_JAVADOC_FLAGS = "Custom javadoc flags";
    private static final String iCLASSES_TO_DOCUMENT = "Classes to document";
    private static final String bUSE_SUN_JAVADOC = "Use Sun's Javadoc";
    private static final String bEXLUDE_DEPRECATED_INFORMATION = "Exclude deprecated information";

    /**
     * Only the reference is kept, so every accessor sees the delegate's current state rather than
     * a snapshot taken here.
     */
    public PCompilerOptions(OptionsDelegate optionsDelegate) {
	this.optionsDelegate = optionsDelegate;
    }


    /**
     * Returns the stored string as the delegate gives it, with no splitting into separate flags.
     */
    public String getCustomCompilerFlags() {
	return optionsDelegate.getOptionString(OPTIONS_CATEGORY,
					       sCUSTOM_COMPILER_FLAGS);
    }


    /**
     * Read from the same category as the compiler flags, but under its own key.
     */
    public String getCustomJavadocFlags() {
	return optionsDelegate.getOptionString(OPTIONS_CATEGORY,
					       sCUSTOM_JAVADOC_FLAGS);
    }


    /**
     * The int is returned unchanged from the delegate; this class assigns it no meaning or range.
     */
    public int getJavadocClassesToDocument() {
	return optionsDelegate.getOptionInt(OPTIONS_CATEGORY,
					    iCLASSES_TO_DOCUMENT);
    }


    /**
     * Stored as an int under the "Make Settings" key; no range is checked here or in
     * setMakeSettings.
     */
    public int getMakeSettings() {
	return optionsDelegate.getOptionInt(OPTIONS_CATEGORY,
					    iMAKE_SETTINGS);
    }


    /**
     * Returns the raw text with any separators included, where getNativeLibraryFilesArray returns
     * the same value split.
     */
    public String getNativeLibraryFiles() {
	return optionsDelegate.getOptionString(OPTIONS_CATEGORY,
					       sNATIVE_LIBRARY_FILES);
    }


    /**
     * Splits at "\r\n" rather than the default ";", to match the array setter. A missing value
     * gives an empty array, and text stored through the plain-string setter with other separators,
     * such as "x;y", comes back as one element.
     */
    public String[] getNativeLibraryFilesArray() {
	return optionsDelegate.getOptions(OPTIONS_CATEGORY,
					  sNATIVE_LIBRARY_FILES,
					  "\r\n");
    }


    /**
     * Paired with setWarningLevel; the value passes through unchecked in both directions.
     */
    public int getWarningLevel() {
	return optionsDelegate.getOptionInt(OPTIONS_CATEGORY,
					    iWARNING_LEVEL);
    }


    /**
     * Like every boolean getter here, the answer comes straight from the delegate's
     * isOptionBoolean with a null item, so the delegate decides what an unset key yields.
     */
    public boolean isAlwaysProduceJavadocWhenCompiling() {
	return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY,
					       bALWAYS_PRODUCE_JAVADOC_WHEN_COMPILING);
    }


    public boolean isCompactClassFile() {
	return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY,
					       bCOMPACT_CLASS_FILE);
    }


    public boolean isDisableFunctionInlining() {
	return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY,
					       bDISABLE_FUNCTION_INLINING);
    }


    public boolean isGUIApplication() {
	return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY,
					       bGUI_APPLICATION);
    }


    public boolean isGenerateDebugInformation() {
	return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY,
					       bGENERATE_DEBUG_INFORMATION);
    }


    public boolean isJavadocExcludeDeprecated() {
	return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY,
					       bEXLUDE_DEPRECATED_INFORMATION);
    }


    public boolean isJavadocGenerateIndex() {
	return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY,
					       bGENERATE_INDEX);
    }


    public boolean isJavadocGenerateTree() {
	return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY,
					       bGENERATE_TREE);
    }


    public boolean isJavadocIncludeAuthor() {
	return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY,
					       bINCLUDE_AUTHOR);
    }


    public boolean isJavadocIncludeImportedSystemClasses() {
	return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY,
					       bINCLUDE_IMPORTED_SYSTEM_CLASSES);
    }


    public boolean isJavadocIncludeVersion() {
	return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY,
					       bINCLUDE_VERSION);
    }


    public boolean isJavadocSplitIndex() {
	return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY,
					       bSPLIT_INDEX);
    }


    public boolean isP6PentiumCodeGeneration() {
	return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY,
					       bP6PENTIUM_CODE_GENERATION);
    }


    public boolean isShowAllJavaMessages() {
	return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY,
					       bSHOW_ALL_JAVA_MESSAGES);
    }


    public boolean isShowCommandLine() {
	return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY,
					       bSHOW_COMMAND_LINE);
    }


    public boolean isShowCompilerWarnings() {
	return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY,
					       bSHOW_COMPILER_WARNINGS);
    }


    public boolean isShowDependencies() {
	return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY,
					       bSHOW_DEPENDENCIES);
    }


    public boolean isShowProgressMessages() {
	return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY,
					       bSHOW_PROGRESS_MESSAGES);
    }


    public boolean isUseJavaOptimizations() {
	return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY,
					       bUSE_JAVA_OPTIMIZATIONS);
    }


    public boolean isUsePerformanceProfiling() {
	return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY,
					       bUSE_PERFORMANCE_PROFILING);
    }


    public boolean isUseSunJavadoc() {
	return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY,
					       bUSE_SUN_JAVADOC);
    }


    public boolean isUseSunsJavaCompiler() {
	return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY,
					       bUSE_SUNS_JAVA_COMPILER);
    }


    public boolean isWarnOnDeprecated() {
	return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY,
					       bWARN_ON_DEPRECATED);
    }


    /**
     * Setters return nothing and forward the value as it is; the delegate decides whether and when
     * it is saved.
     */
    public void setAlwaysProduceJavadocWhenCompiling(boolean value) {
	optionsDelegate.setOptionBoolean(OPTIONS_CATEGORY,
					 bALWAYS_PRODUCE_JAVADOC_WHEN_COMPILING,
					 value);
    }


    public void setCompactClassFile(boolean value) {
	optionsDelegate.setOptionBoolean(OPTIONS_CATEGORY,
					 bCOMPACT_CLASS_FILE,
					 value);
    }


    /**
     * Stores the whole flag string under one key. This key has no list form, so several flags go
     * in as a single string.
     */
    public void setCustomCompilerFlags(String value) {
	optionsDelegate.setOptionString(OPTIONS_CATEGORY,
					sCUSTOM_COMPILER_FLAGS,
					value);
    }


    public void setCustomJavadocFlags(String value) {
	optionsDelegate.setOptionString(OPTIONS_CATEGORY,
					sCUSTOM_JAVADOC_FLAGS,
					value);
    }


    public void setDisableFunctionInlining(boolean value) {
	optionsDelegate.setOptionBoolean(OPTIONS_CATEGORY,
					 bDISABLE_FUNCTION_INLINING,
					 value);
    }


    public void setGUIApplication(boolean value) {
	optionsDelegate.setOptionBoolean(OPTIONS_CATEGORY,
					 bGUI_APPLICATION,
					 value);
    }


    public void setGenerateDebugInformation(boolean value) {
	optionsDelegate.setOptionBoolean(OPTIONS_CATEGORY,
					 bGENERATE_DEBUG_INFORMATION,
					 value);
    }


    /**
     * The int is written unchecked, and getJavadocClassesToDocument returns whatever the delegate
     * keeps for this key.
     */
    public void setJavadocClassesToDocument(int value) {
	optionsDelegate.setOptionInt(OPTIONS_CATEGORY,
				     iCLASSES_TO_DOCUMENT,
				     value);
    }


    public void setJavadocExcludeDeprecated(boolean value) {
	optionsDelegate.setOptionBoolean(OPTIONS_CATEGORY,
					 bEXLUDE_DEPRECATED_INFORMATION,
					 value);
    }


    public void setJavadocGenerateIndex(boolean value) {
	optionsDelegate.setOptionBoolean(OPTIONS_CATEGORY,
					 bGENERATE_INDEX,
					 value);
    }


    public void setJavadocGenerateTree(boolean value) {
	optionsDelegate.setOptionBoolean(OPTIONS_CATEGORY,
					 bGENERATE_TREE,
					 value);
    }


    public void setJavadocIncludeAuthor(boolean value) {
	optionsDelegate.setOptionBoolean(OPTIONS_CATEGORY,
					 bINCLUDE_AUTHOR,
					 value);
    }


    public void setJavadocIncludeImportedSystemClasses(boolean value) {
	optionsDelegate.setOptionBoolean(OPTIONS_CATEGORY,
					 bINCLUDE_IMPORTED_SYSTEM_CLASSES,
					 value);
    }


    public void setJavadocIncludeVersion(boolean value) {
	optionsDelegate.setOptionBoolean(OPTIONS_CATEGORY,
					 bINCLUDE_VERSION,
					 value);
    }


    public void setJavadocSplitIndex(boolean value) {
	optionsDelegate.setOptionBoolean(OPTIONS_CATEGORY,
					 bSPLIT_INDEX,
					 value);
    }


    public void setMakeSettings(int value) {
	optionsDelegate.setOptionInt(OPTIONS_CATEGORY,
				     iMAKE_SETTINGS,
				     value);
    }


    /**
     * Writes the raw string under the key the array overload uses. To be read back as several
     * entries by getNativeLibraryFilesArray, the entries must be separated by "\r\n".
     */
    public void setNativeLibraryFiles(String value) {
	optionsDelegate.setOptionString(OPTIONS_CATEGORY,
					sNATIVE_LIBRARY_FILES,
					value);
    }


    /**
     * Joins with "\r\n" after every element, so {"x","y"} is stored as "x\r\ny\r\n", which
     * getNativeLibraryFilesArray splits back into "x" and "y". An empty array stores the empty
     * string.
     */
    public void setNativeLibraryFiles(String[] value) {
	optionsDelegate.setOptions(OPTIONS_CATEGORY,
					 sNATIVE_LIBRARY_FILES,
					 "\r\n",
					 value);
    }


    public void setP6PentiumCodeGeneration(boolean value) {
	optionsDelegate.setOptionBoolean(OPTIONS_CATEGORY,
					 bP6PENTIUM_CODE_GENERATION,
					 value);
    }


    public void setShowAllJavaMessages(boolean value) {
	optionsDelegate.setOptionBoolean(OPTIONS_CATEGORY,
					 bSHOW_ALL_JAVA_MESSAGES,
					 value);
    }


    public void setShowCommandLine(boolean value) {
	optionsDelegate.setOptionBoolean(OPTIONS_CATEGORY,
					 bSHOW_COMMAND_LINE,
					 value);
    }


    public void setShowCompilerWarnings(boolean value) {
	optionsDelegate.setOptionBoolean(OPTIONS_CATEGORY,
					 bSHOW_COMPILER_WARNINGS,
					 value);
    }


    public void setShowDependencies(boolean value) {
	optionsDelegate.setOptionBoolean(OPTIONS_CATEGORY,
					 bSHOW_DEPENDENCIES,
					 value);
    }


    public void setShowProgressMessages(boolean value) {
	optionsDelegate.setOptionBoolean(OPTIONS_CATEGORY,
					 bSHOW_PROGRESS_MESSAGES,
					 value);
    }


    public void setUseJavaOptimizations(boolean value) {
	optionsDelegate.setOptionBoolean(OPTIONS_CATEGORY,
					 bUSE_JAVA_OPTIMIZATIONS,
					 value);
    }


    public void setUsePerformanceProfiling(boolean value) {
	optionsDelegate.setOptionBoolean(OPTIONS_CATEGORY,
					 bUSE_PERFORMANCE_PROFILING,
					 value);
    }


    public void setUseSunJavadoc(boolean value) {
	optionsDelegate.setOptionBoolean(OPTIONS_CATEGORY,
					 bUSE_SUN_JAVADOC,
					 value);
    }


    public void setUseSunsJavaCompiler(boolean value) {
	optionsDelegate.setOptionBoolean(OPTIONS_CATEGORY,
					 bUSE_SUNS_JAVA_COMPILER,
					 value);
    }


    public void setWarnOnDeprecated(boolean value) {
	optionsDelegate.setOptionBoolean(OPTIONS_CATEGORY,
					 bWARN_ON_DEPRECATED,
					 value);
    }


    /**
     * Counterpart of getWarningLevel under the same int key.
     */
    public void setWarningLevel(int value) {
	optionsDelegate.setOptionInt(OPTIONS_CATEGORY,
				     iWARNING_LEVEL,
				     value);
    }


}
