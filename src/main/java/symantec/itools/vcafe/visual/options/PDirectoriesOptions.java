/*
 * Presents the "Directories" option category as getters and setters over a supplied
 * OptionsDelegate, each forwarding the category and a fixed key with a null item. Several keys
 * have two readers: a plain getter that returns the stored string, and a plural one that returns
 * it split at the default ";" delimiter. The setters here write only single strings, so a list is
 * written as one ";"-separated string.
 */
package symantec.itools.vcafe.visual.options;

import com.lanretro.itools.vcafe.openapi.options.DirectoriesOptions;

public final class PDirectoriesOptions extends DirectoriesOptions{
    /**
     * Public so other code can reach the same stored category.
     */
    public static final String OPTIONS_CATEGORY = "Directories";
    OptionsDelegate optionsDelegate;
    /**
     * Read here only through getFullClassPath and getFullClassPaths; no setter in this class
     * writes it.
     */
    private static final String sFULL_CLASS_PATH = "Full Class Path";
    private static final String sCLASS_PATH = "Class Path";
    private static final String bAPPEND_CLASS_PATH = "Append Class Path";
    private static final String bAUTO_GENERATE_CLASS_PATH = "Auto Generate Class Path";
    private static final String sCOMPILER_OUTPUT_DIRECTORY = "Compiler Output Directory";
    private static final String sJAVADOC_DOCUMENTATION_DIRECTORY = "Javadoc Documentation Directory";
    private static final String sJAVADOC_SYSTEM_DOCUMENTATION_DIRECTORY = "Javadoc System Documentation Directory";
    private static final String sINTERMEDIATE_FILES_DIRECTORY = "Intermediate Files Directory";
    private static final String sSOURCE_FILES_DIRECTORIES = "Source Files Directories";
    private static final String sNATIVE_LIBRARY_FILES_DIRECTORIES = "Native Library Files Directories";

    public PDirectoriesOptions(OptionsDelegate optionsDelegate){
	this.optionsDelegate = optionsDelegate;
    }

    /**
     * Returns the whole stored class path string, while getClassPaths splits the same value into
     * entries.
     */
    public String getClassPath() {
	return optionsDelegate.getOptionString(OPTIONS_CATEGORY, 
					       sCLASS_PATH);
    }



    /**
     * Splits at ";", so "a;b;" and "a;b" both give "a" and "b", and a missing value gives an empty
     * array.
     */
    public String[] getClassPaths() {
	return optionsDelegate.getOptions(OPTIONS_CATEGORY, 
					  sCLASS_PATH);
    }



    public String getFullClassPath() {
	return optionsDelegate.getOptionString(OPTIONS_CATEGORY, 
					       sFULL_CLASS_PATH);
    }



    public String[] getFullClassPaths() {
	return optionsDelegate.getOptions(OPTIONS_CATEGORY, 
					  sFULL_CLASS_PATH);
    }



    public String getIntermediateFilesDirectory() {
	return optionsDelegate.getOptionString(OPTIONS_CATEGORY, 
					       sINTERMEDIATE_FILES_DIRECTORY);
    }



    public String getJavadocDocumentationDirectory() {
	return optionsDelegate.getOptionString(OPTIONS_CATEGORY, 
					       sJAVADOC_DOCUMENTATION_DIRECTORY);
    }



    public String getJavadocSystemDocumentationDirectory() {
	return optionsDelegate.getOptionString(OPTIONS_CATEGORY, 
					       sJAVADOC_SYSTEM_DOCUMENTATION_DIRECTORY);
    }



    /**
     * Splits at ";", unlike the compiler's native library files, which use "\r\n".
     */
    public String[] getNativeLibraryFilesDirectories() {
	return optionsDelegate.getOptions(OPTIONS_CATEGORY, 
					  sNATIVE_LIBRARY_FILES_DIRECTORIES);
    }



    /**
     * Returns the whole stored string for the key that getNativeLibraryFilesDirectories splits, so
     * it may hold several ";"-separated entries.
     */
    public String getNativeLibraryFilesDirectory() {
	return optionsDelegate.getOptionString(OPTIONS_CATEGORY, 
					       sNATIVE_LIBRARY_FILES_DIRECTORIES);
    }



    /**
     * The output path is kept under the "Compiler Output Directory" key, which setOutputPath
     * writes.
     */
    public String getOutputPath() {
	return optionsDelegate.getOptionString(OPTIONS_CATEGORY, 
					       sCOMPILER_OUTPUT_DIRECTORY);
    }



    public String[] getSourceFilesDirectories() {
	return optionsDelegate.getOptions(OPTIONS_CATEGORY, 
					  sSOURCE_FILES_DIRECTORIES);
    }



    public String getSourceFilesDirectory() {
	return optionsDelegate.getOptionString(OPTIONS_CATEGORY, 
					       sSOURCE_FILES_DIRECTORIES);
    }



    public boolean isAppendClassPath() {
	return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY, 
					       bAPPEND_CLASS_PATH);
    }



    public boolean isAutoGenerateClassPath() {
	return optionsDelegate.isOptionBoolean(OPTIONS_CATEGORY, 
					       bAUTO_GENERATE_CLASS_PATH);
    }



    public void setAppendClassPath(boolean value) {
	optionsDelegate.setOptionBoolean(OPTIONS_CATEGORY, 
					 bAPPEND_CLASS_PATH, 
					 value);
    }



    public void setAutoGenerateClassPath(boolean value) {
	optionsDelegate.setOptionBoolean(OPTIONS_CATEGORY, 
					 bAUTO_GENERATE_CLASS_PATH, 
					 value);
    }



    /**
     * Stores the string as given. To be read back as several entries by getClassPaths, the entries
     * must be separated by ";", as in "a;b".
     */
    public void setClassPath(String value) {
	optionsDelegate.setOptionString(OPTIONS_CATEGORY, 
					sCLASS_PATH, 
					value);
    }



    public void setIntermediateFilesDirectory(String value) {
	optionsDelegate.setOptionString(OPTIONS_CATEGORY, 
					sINTERMEDIATE_FILES_DIRECTORY, 
					value);
    }



    public void setJavadocDocumentationDirectory(String value) {
	optionsDelegate.setOptionString(OPTIONS_CATEGORY, 
					sJAVADOC_DOCUMENTATION_DIRECTORY, 
					value);
    }



    public void setJavadocSystemDocumentationDirectory(String value) {
	optionsDelegate.setOptionString(OPTIONS_CATEGORY, 
					sJAVADOC_SYSTEM_DOCUMENTATION_DIRECTORY, 
					value);
    }



    public void setNativeLibraryFilesDirectory(String value) {
	optionsDelegate.setOptionString(OPTIONS_CATEGORY, 
					sNATIVE_LIBRARY_FILES_DIRECTORIES, 
					value);
    }



    public void setOutputPath(String value) {
	optionsDelegate.setOptionString(OPTIONS_CATEGORY, 
					sCOMPILER_OUTPUT_DIRECTORY, 
					value);
    }



    /**
     * Writes the key that getSourceFilesDirectories splits, so a list goes in as one ";"-separated
     * string.
     */
    public void setSourceFilesDirectory(String value) {
	optionsDelegate.setOptionString(OPTIONS_CATEGORY, 
					sSOURCE_FILES_DIRECTORIES, 
					value);
    }



}
