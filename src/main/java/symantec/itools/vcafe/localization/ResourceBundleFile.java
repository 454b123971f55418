/*
 * Keeps one localized resource bundle file, either a ListResourceBundle Java source or a
 * properties file, in step with its text in the IDE project. The text is cached in buffer and
 * parsed into resourceMap. getBuffer re-reads the project source file when bufferIsCurrent is
 * false or workingSource is set, and it re-parses when resourceMapValid is false. The edit methods
 * (addTag, setValue, updateTag, updateName) splice escaped text into the buffer, locating the key
 * or the generated-block markers, and then writeBuffer stores it in the source file unless the
 * collection blocks writes. An inner SourceFileAdapter marks the cache stale when the file is
 * edited, saved or reverted in the editor. A file missing from the project is looked for on disk,
 * or created from an empty template, and then added through the localization manager.
 */
package symantec.itools.vcafe.localization;

import com.lanretro.itools.vcafe.openapi.ProjectFile;
import com.lanretro.itools.vcafe.openapi.SourceFile;
import com.lanretro.itools.vcafe.openapi.SourceFileAdapter;
import com.lanretro.itools.vcafe.openapi.VisualCafe;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import symantec.itools.vcafe.visual.PVisualProject;

// Each resource bundle file (a ListResourceBundle class or a properties file)
// is an instance of this class.

public class ResourceBundleFile {

  /**
   * Output kinds. LIST_TYPE selects a .java ListResourceBundle and any other value selects a
   * .properties file (see getExtension). getFileType infers the kind of the current file from its
   * name.
   */
  public static final int LIST_TYPE              = 0;
  public static final int PROPERTY_TYPE          = 1;
  /**
   * Passed as autoType to addTag. AUTOMATIC_CODE_GENERATED places the entry inside the generated
   * block, in front of its end marker; any other value places it after the block.
   */
  public static final int NOT_AUTOMATIC_CODE_GENERATED     = 0;
  public static final int AUTOMATIC_CODE_GENERATED = 1;

  /**
   * Locale suffix. getName appends it with an underscore unless it is empty, e.g. collection Msgs
   * and locale fr give Msgs_fr.
   */
  String       locale;
  ResourceFileCollection fileCollection;
  ProjectFile  m_ProjectFile;
  /**
   * Cached text of the resource file. getBuffer refills it from the project source file, and the
   * edit methods splice new text into it before writeBuffer stores it.
   */
  String       buffer = "";
  /**
   * Becomes true once buffer holds text read from the source file. It is cleared when the project
   * file is re-resolved, when the output type changes, or when the listener sees a save or revert.
   */
  boolean      bufferIsCurrent = false; // for reading
  boolean      updateNeeded    = false;
  /**
   * Cleared by setBuffer and writeBuffer. Set by a successful parse, and by addTag after it has
   * updated the map itself.
   */
  boolean      resourceMapValid = false;  // valid only if resourceMap is up to date with buffer
  /**
   * Set by the listener when the editor changes the file. While it is set, getBuffer re-reads and
   * re-parses on every call, until a save or revert clears it.
   */
  boolean      workingSource    = false;
  /**
   * getProjectFile sets this on every path except the disk and create path. The constructor writes
   * the buffer back only while it stays false.
   */
  boolean      foundInProject   = false;   // ProjectFile was found in project
        
  LocalizationManager lManager;
  PVisualProject visProject;

  private static final boolean m_Debug = false;
  
  /**
   * Maps each key to its ResourceBundleItem. Each parse replaces it with a new table, and addTag
   * and setMapValue update it in place.
   */
  Hashtable    resourceMap;

  ResBundleSourceFileListener  sourceFileListener;
  
  String       lineSeparator = System.getProperty("line.separator");
  int          lineSeparatorLength = lineSeparator.length();
  /**
   * Last character of the platform separator, e.g. \n for both \r\n and \n. Lines are found by
   * this single character, so newLineSeparatorLength is always 1.
   */
  String       newLineSeparator = new String("")+(lineSeparator.charAt(lineSeparator.length() - 1)); // only one character
  int          newLineSeparatorLength = newLineSeparator.length();
  
 static boolean debug_setValue = false;
 static boolean debug_getValue = false;
 static boolean debug_getBuffer = false;
 static boolean show_Buffer  = false;
 static boolean debug_addTag  = false;
 boolean inSetValue          = false;
 boolean addingTag          = false;

  /**
   * Loaded when the class initializes and supplies the localized lines and messages used by the
   * empty-file templates. A missing bundle makes getBundle throw MissingResourceException.
   */
  static ResourceBundle resourceBundleFileBundle = ResourceBundle.getBundle ("symantec.itools.vcafe.localization.ResourceBundleFileBundle");

  	
  public ResourceBundleFile(LocalizationManager localizationManager, String locale, ResourceFileCollection fileCollection, boolean projectOnly, boolean useDefault) {

    lManager = localizationManager;
    visProject=(PVisualProject)lManager.getVisualProject();
    this.locale = locale;
    this.fileCollection = fileCollection;

    // With useDefault, the default bundle is copied under the locale name. m_ProjectFile is
    // assigned before getBuffer because getBuffer reads its source file, and the text is written
    // back so that it is stored with platform line separators.
    if (useDefault) {
      m_ProjectFile = copyDefault(fileCollection.getName(), fileCollection.getOutputType());
      getBuffer();
      writeBuffer();
    }
    else {
      // Otherwise the file is found in the project, found on disk or created. Its text is written
      // back only when foundInProject stayed false.
      m_ProjectFile = getProjectFile(getName(), fileCollection.getOutputType(), projectOnly);
      getBuffer();
      if (!foundInProject)
        writeBuffer();
    }
    // The listener keeps the buffer and map flags in step with edits made in the editor.
    if (m_ProjectFile != null) {
      sourceFileListener = new ResBundleSourceFileListener ();
      if (sourceFileListener != null)
        m_ProjectFile.getSourceFile().addSourceFileListener(sourceFileListener);
    }
}

  /**
   * Escapes the value, inserts one entry line into the buffer, writes the buffer out and records
   * the item in resourceMap. The insertion point is the start of a marker line: the
   * generated-block end marker, or the closing }; after it for list files. For manual property
   * entries it is the end of the text.
   */
  public void addTag(String key, String value, int autoType) {

    value =  LocalizationUtilities.escapeString(value);

    if (debug_addTag) {
      System.out.println("Add tag key, value and autotype are " + key + " " + value + autoType);
    }
    String buffer = getBuffer();
    int index;

    // The position is chosen from the collection's output type, while the line format below
    // follows the current file's type.
    if (fileCollection.getOutputType() == LIST_TYPE) {
      if (autoType == AUTOMATIC_CODE_GENERATED) {
        index = buffer.indexOf ("//}}");
        // lastIndexOf steps back to the newline that ends the previous line, so the entry goes in
        // front of the whole marker line.
        index = buffer.lastIndexOf(newLineSeparator, index);
      }
      else {
        index = buffer.indexOf ("};",buffer.indexOf ("//}}"));
        index = buffer.lastIndexOf(newLineSeparator, index);
      }
    }
    else {
      if (autoType == AUTOMATIC_CODE_GENERATED) {
        index = buffer.indexOf ("# }}");
        index = buffer.lastIndexOf(newLineSeparator, index);
      }
      else {
        // Points at the final newline character, so the entry is appended after the last line.
        // This relies on the text ending with a newline.
        index = buffer.length() - newLineSeparatorLength;
      }
    }
    // Skips the newline character itself. Example: in a\n# }}End\n the marker is at 2 and the
    // newline before it is at 1, so indexStart is 2 and the text becomes a\nkey=value\n# }}End\n.
    int indexStart = index + newLineSeparatorLength;
    String newBuffer = buffer.substring(0, indexStart);
    String endOfBuffer = buffer.substring(indexStart);
    // List entries take the form {"key", "value"}, with two leading tabs; property entries take
    // the form key=value. Both end with the full platform separator.
    if (getFileType() == LIST_TYPE) {
      newBuffer += "\t\t{\"" + key + "\", \"" + value + "\"}," + lineSeparator;
    }
    else {
      newBuffer += key + "=" + value + lineSeparator;
    }
    newBuffer += endOfBuffer;
    // Add the tag to the Resource File
    addingTag = true ;
    try {
      setBuffer(newBuffer);
      writeBuffer();
    }
    catch (Exception e) {}
    addingTag = false;
    ResourceBundleItem item;
    if (autoType == AUTOMATIC_CODE_GENERATED) {
      item = new ResourceBundleItem(key, value, true);
    }
    else {
        item = new ResourceBundleItem(key, value, false);
    }
    // The item holds the escaped value, which getValue later reverts. Marking the map valid avoids
    // a re-parse after writeBuffer cleared the flag.
    resourceMap.put(key, item);
    resourceMapValid = true;
  }        

   String convertStringToAscii(String value) {
     return value;
  }

  // Copy the default resource bundle to the new language file.
  public ProjectFile copyDefault(String name, int type) {

    // Prefers the default file already in the project, looked up by its name plus extension.
    // Otherwise getProjectFile looks on disk or creates a file.
    String fileName = name + getExtension(type);
    ProjectFile defProjectFile = visProject.getProjectFile (fileName);
    if (defProjectFile == null)
      defProjectFile = getProjectFile(name, fileCollection.getOutputType(), false);

    String defaultClass = new String (defProjectFile.getSourceFile().getText());
    getName();
    if (type == LIST_TYPE) {
      // Renames the class by inserting _locale before the first " extends ", e.g. class Msgs
      // extends becomes class Msgs_fr extends. Text without " extends " makes indexOf return -1
      // and the substring call throw.
      int index = defaultClass.indexOf (" extends ");
      String beforeName = defaultClass.substring(0, index);
      String afterName = defaultClass.substring (index);
      defaultClass = beforeName + "_" + getLocale() + afterName;
    }
    
    // replace the new line string with the lineSeparator if necessary
    // This changes the buffer to have lineSeparator's for new line 
    if (defaultClass.indexOf(lineSeparator) == -1) {
      int currentIndex = 0;
      int previousIndex = 0;
      String newClass = "";
      // Each newline character is replaced by the full separator. Example with separator \r\n:
      // a\nb becomes a\r\nb. Where the separator is a single character, the text either already
      // contains it or has nothing to replace.
      while ((currentIndex = defaultClass.indexOf(newLineSeparator, previousIndex)) != -1) {
        newClass += defaultClass.substring(previousIndex, currentIndex);
        newClass += lineSeparator;
        previousIndex = currentIndex+1;
      }
      if (newClass != null)
        defaultClass = newClass + defaultClass.substring(previousIndex, defaultClass.length());
    }
    
    // A relative name is resolved against the process's working directory, and write failures are
    // ignored.
    String copyFileName = name + "_" + getLocale() + getExtension(type);

    try {
      BufferedWriter bos = new BufferedWriter(new FileWriter(copyFileName));
      bos.write(defaultClass);
      bos.close();
      } catch (Exception e) {}
    // addingResource is raised only while addFile runs.
    LocalizationUtilities.addingResource = true ;

    ProjectFile projectFile = lManager.addFile(copyFileName, true, 1);
    LocalizationUtilities.addingResource = false ;

    // Set the buffer from the String for the default file.
    setBuffer(defaultClass);
    // In the constructor bufferIsCurrent is still false at this point, so the following getBuffer
    // replaces the text set just above with the text of the added project file.
    return projectFile;
  }

  // The file could not be found in the project, or on disk
  ProjectFile createResourceFile (int type) {
    boolean projectOnly = false;
    ProjectFile returnFile = null;

    // The empty template is written to getFullPath(type) before the file is added to the project.
    writeEmptyFile (type);

    String projPath = visProject.getProjectName();
    String fullPath = getFullPath(type);      
    // projectOnly is true when the file lies under the project's directory. Example: project
    // C:\work\App and file C:\work\res\Msgs.java share the prefix C:\work\. A project name without
    // a separator gives false.
    int index = projPath.lastIndexOf(File.separatorChar);
        // index = position of the last'\'
    if (index != -1)          
      projectOnly = (fullPath.startsWith( projPath.substring(0, index+1)));
    else projectOnly = false;

    LocalizationUtilities.addingResource = true ;
    // The new file's source gets a listener here, as the constructor does for the files it opens.
    returnFile = lManager.addFile(fullPath, projectOnly, 1);
    LocalizationUtilities.addingResource = false ;
    if (returnFile != null) {
	    sourceFileListener = new ResBundleSourceFileListener ();		
  	  returnFile.getSourceFile().addSourceFileListener(sourceFileListener);
	  }
    return (returnFile);
  }

  // Search the visual project to see if the file is in the project already
  ProjectFile findInProject (String fileName) {
    if (visProject.getProjectFile (fileName) == null)
      return null;
    else {
      visProject.getProjectFile (fileName).getSourceFile();

      return visProject.getProjectFile (fileName);
    }
  }

  /**
   * Opening a reader only tests that the file exists and can be read. If that or addFile throws,
   * null is returned; otherwise the file is added with projectOnly true.
   */
  ProjectFile findOnDisk (String fullPath) {
   ProjectFile returnFile = null;
   try {
     BufferedReader bos = new BufferedReader(
          new FileReader(fullPath)
       );
      bos.close();
      LocalizationUtilities.addingResource = true;
      returnFile = lManager.addFile(fullPath, true, 1);
      LocalizationUtilities.addingResource = false;
    }
    catch (Exception e) {}
    return returnFile;
  }

  // Returns the file text, re-reading and re-parsing it when it is stale
  String getBuffer() {
  
     // Fast path: while no editor change is pending, the cached text is returned, and it is
     // re-parsed first if the map is stale.
     if (debug_getBuffer) {
       System.out.println("getBuffer bufferIsCurrent  is "+bufferIsCurrent);
       System.out.println("getBuffer workingSource    is "+workingSource);
       System.out.println("getBuffer resourceMapValid is "+resourceMapValid);
    }
      
    if (bufferIsCurrent && !workingSource) {
      if (!resourceMapValid)
        parseFile(buffer);
      return buffer;
    }

    SourceFile sourceFile;
    // A null or unusable project file makes this throw. The file is then resolved again without
    // projectOnly, which may find it on disk or create it.
    try {
      sourceFile = m_ProjectFile.getSourceFile();
    }
    catch (Exception e) {
      m_ProjectFile = getProjectFile(getName(), fileCollection.getOutputType(), false);
      sourceFile = m_ProjectFile.getSourceFile();
    }

    // After this the cache counts as current. workingSource stays set until the listener sees a
    // save or revert, so editor changes keep being re-read.
    buffer = new String(sourceFile.getText());
    bufferIsCurrent = true;

    // The text is passed in explicitly, so parseFile does not call back into getBuffer.
    if ((!resourceMapValid) || (workingSource))
      parseFile(buffer) ;

      return buffer;
      
       
  } // end of getBuffer
  
  /**
   * Only LIST_TYPE maps to .java; every other value maps to .properties.
   */
  String getExtension (int type) {
    if (type == LIST_TYPE)
      return ".java";
    return ".properties";
  }

  public ResourceFileCollection getFileCollection() {
    return fileCollection;
  }

  /**
   * Example with \ as the separator: getName() res\Msgs_fr gives Msgs_fr. A name without a
   * separator is returned whole.
   */
  public String getFileName() {
    // return name after last '\'
    String fullPath = getName();
    int index = fullPath.lastIndexOf(File.separatorChar);
    if (index != -1) {
      fullPath = fullPath.substring(index + 1);
    }
    return fullPath;      
  }
  
  /**
   * The kind is inferred from the project file's full name containing .jav, not from the
   * collection's output type, and m_ProjectFile must be set.
   */
  int getFileType () {
    if (m_ProjectFile.getFullName().indexOf(".jav") != -1)
      return LIST_TYPE;
    else
      return PROPERTY_TYPE;
}

  /**
   * Example: C:\r\Msgs_fr.java with PROPERTY_TYPE gives C:\r\Msgs_fr.properties, so the existing
   * name must contain a dot. Without a project file the result is getName() plus the extension.
   */
  public String getFullPath (int type) {
    String saveName = "";
    if (m_ProjectFile != null) {
      saveName = m_ProjectFile.getFullName();
      int dotIndex = saveName.lastIndexOf(".");
      saveName = saveName.substring(0, dotIndex);
      saveName += getExtension(type);
      return saveName;
    }
    return getName() + getExtension(type);
  }
    
  public String getLocale() {
    return locale;
  }
  
  public String getName() {
    String localeName = fileCollection.getName();
    if (getLocale().equals("") == false) {
      localeName += "_" + getLocale();
    }
    return localeName;
  }

  /**
   * Falls back from the file's own package to the collection's associated file, then to the empty
   * string. writeEmptyListFile writes no package statement for the empty string.
   */
  public String getPackage() {
    if (m_ProjectFile != null)
      return m_ProjectFile.getPackageName();
    ProjectFile refFile = fileCollection.getAssociatedProjectFile();
    if (refFile != null)
      return refFile.getPackageName();
    return "";
  }
    
  /**
   * Keeps the trailing separator, e.g. C:\r\Msgs.java gives C:\r\. Requires m_ProjectFile.
   */
  public String getPath() {
    // return all up to the last '\', if there is none return ""
    String path = m_ProjectFile.getFullName();
    int index = path.lastIndexOf(File.separatorChar);
    if(index != -1) {
      path = path.substring(0, index + 1);
    }
    else {
      path = "";
    }
    return path;
  }
    
  /**
   * A missing or invalid project file is re-resolved without projectOnly. The cached buffer is
   * then marked stale, because it belonged to the old file.
   */
  public ProjectFile getProjectFile () {
    if (m_ProjectFile == null || !m_ProjectFile.isValid()) {
      m_ProjectFile = getProjectFile(getName(), fileCollection.getOutputType(), false);
      bufferIsCurrent = false;
    }
    return m_ProjectFile;
  }
  
  /**
   * Search order is the project, then the disk, then a newly created empty file. With projectOnly
   * only the project is searched, and null is returned when the file is absent. The name is used
   * only for the project and disk lookups; createResourceFile takes its path from getFullPath.
   */
  public ProjectFile getProjectFile(String name, int type, boolean projectOnly) {
    ProjectFile projectFile;
    ProjectFile fileFound;

    String fileName = name + getExtension(type );
    projectFile = m_ProjectFile;

    // Look in open projects
    fileFound = findInProject (fileName);

    if (!projectOnly && fileFound == null) {
      fileFound = findOnDisk (fileName);        
      if (fileFound == null) {
        fileFound = createResourceFile(type);
      }
    }
    else
        foundInProject = true;
    return fileFound;   
  }
  
  /**
   * Returns keys in file order from a fresh parse. A key that appears twice is listed twice, while
   * resourceMap keeps only its last item.
   */
  public Vector getTags() {
    Vector items = parseFile();
    Vector returnTags = new Vector();
    for (int i = 0; i < items.size(); i++) {
      returnTags.addElement(((ResourceBundleItem)items.elementAt(i)).getKey());
    }
    return returnTags;
  }

  /**
   * getProjectFile and getBuffer bring the map up to date with the current file before the lookup.
   * Stored values are escaped, so the result goes through revertEscapedChars; an unknown key gives
   * null.
   */
  public String getValue(String key) {
    getProjectFile();

    if (debug_getValue) {
      System.out.println("getValue key is " + key);
    }

    getBuffer();
    
    ResourceBundleItem value = (ResourceBundleItem)resourceMap.get(key);
    if (value == null) {
      return null;
    }
    else {             // convert from Unicode if necessary
      return (LocalizationUtilities.revertEscapedChars(((ResourceBundleItem)resourceMap.get(key)).getValue()));
    }
  }

  /**
   * Same lookup without refreshing the file, so it returns whatever the last parse, addTag or
   * setMapValue left in the map.
   */
  public String getValueFromMap(String key) {
    if (debug_getValue) {
      System.out.println("getValue key is " + key);
    }
    
    ResourceBundleItem value = (ResourceBundleItem)resourceMap.get(key);
    if (value == null) {
      return null;
    }
    else {             // convert from Unicode if necessary
      return (LocalizationUtilities.revertEscapedChars(((ResourceBundleItem)resourceMap.get(key)).getValue()));
    }
  }

  // Creates as many directories as are required to create the full path
  boolean makeDirectories (String path) {
    // Creates each directory prefix that ends in a separator, searching from index 1 so that a
    // separator at position 0 is never taken alone. Example: C:\a\b\f.java probes C:\, C:\a\ and
    // C:\a\b\, and the last segment counts as a file name. Returns false if a prefix is an
    // existing file or an exception occurs.
    try {
       File checkDir;
       int fromIndex = 0;
       int foundAt = 0;

       while ((foundAt = path.indexOf(File.separatorChar, fromIndex+1)) != -1) {
         String nextTry = path.substring(0, foundAt+1);
         checkDir = new File(nextTry);
         if (checkDir.isFile()) {
           return false;
         }
         if (!checkDir.exists()) {
           checkDir.mkdir();
         }
         fromIndex = foundAt;
       }
       return true;
    }
    catch (Exception e) {
      return false;
    }
  }

  /**
   * Fetches the buffer through getBuffer, which may already parse it once, and then parses it
   * again.
   */
  Vector parseFile () {
    return parseFile(null);
  }
  
  
  /**
   * Dispatches on the current file's type. A null buffer is fetched first.
   */
  Vector parseFile (String buffer) {
  
    if (buffer == null)
      buffer = getBuffer();
      
    if (getFileType() == PROPERTY_TYPE)
      return parsePropertyFile(buffer);
    else
      return parseListFile(buffer);
  } // end parseFile

  /**
   * Skips lines up to the contents declaration, then reads one entry per line. The key lies
   * between the first two quotes, and the value runs from the third quote up to "},. Example:
   * {"title", "Hello"}, gives key title and value Hello.
   */
  Vector parseListFile(String buffer) {

    Vector items = new Vector();
    try {
      int index = 0;
      // A buffer with no newline makes this substring throw. The outer catch prints the exception
      // and returns an empty vector, leaving the old map in place and resourceMapValid unchanged.
      int indexOfNewLine = buffer.indexOf (newLineSeparator);
      String lineString = buffer.substring(index, indexOfNewLine);
      boolean done = false;
      resourceMap = new Hashtable();

      // go to "contents"
      while ((lineString != null) && !done) {
        // The getContents method line also contains Object[][], so it is passed over and the
        // contents field line ends the search. Parsing starts with the line after it.
        if ((lineString.indexOf("Object[][]") != -1) && (lineString.indexOf("getContents") == -1))
          done = true;

        index = indexOfNewLine+newLineSeparatorLength;
        indexOfNewLine = buffer.indexOf (newLineSeparator, index);
        if (indexOfNewLine != -1) {
          lineString = buffer.substring(index, indexOfNewLine);
        }
        else
          lineString = null;
      }
      if (done) {
        int startIndex;
        int endIndex;
        boolean autoCode = true;
        while (lineString != null) {
          try {
            startIndex = lineString.indexOf ('"') + 1;
            endIndex   = lineString.indexOf ('"', startIndex);
            String key = lineString.substring(startIndex, endIndex);
            startIndex = lineString.indexOf ('"', endIndex + 1) + 1;
            endIndex   = lineString.indexOf ("\"},", startIndex);
            String value = lineString.substring(startIndex, endIndex);
            ResourceBundleItem item = new ResourceBundleItem(key, value, autoCode);
            items.addElement (item);
            resourceMap.put(key, item);
          }
          catch (Exception e) {
            // Lines without two quoted strings and a closing "}, make substring throw and are
            // skipped. A skipped line containing //}}End turns autoCode off for every entry after
            // it.
            if (lineString.indexOf ("//}}End") != -1) {
              autoCode = false;
            }
          }
          // Text after the last newline is never examined.
          index = indexOfNewLine+newLineSeparatorLength;
          indexOfNewLine = buffer.indexOf (newLineSeparator, index);
          if (indexOfNewLine != -1) {
            lineString = buffer.substring(index, indexOfNewLine);
          }
          else
            lineString = null;
        } // end while
      }
      resourceMapValid = true;
      } catch (Exception e) {
          System.out.println("exception in parse " + e);
      }
      return items;
    } // end of parseListFile
  
  Vector parsePropertyFile(String buffer) {
    Vector items = new Vector();
    // The map is replaced before the try, so a failed parse leaves an empty map.
    resourceMap = new Hashtable();
    try {
      int index = 0;
      boolean autoCode = true;
      // If the text has no newline, or its first newline is at index 0, the charAt call below
      // throws and the catch returns an empty vector.
      int indexOfNewLine = buffer.indexOf (newLineSeparator);
      String lineString;

      // Compensate for the case where the file is written with the lineSeparator only
      // instead of the newLineSeparator.. so look for the first character which is a 
      // line separator for it. This may not always work if the file begins
      // with 1 or more comments.
            if (!(Character.isISOControl (buffer.charAt(indexOfNewLine-1))))
            lineString = buffer.substring(index, indexOfNewLine);
          else
          lineString = buffer.substring(index, indexOfNewLine-1);

      while (lineString != null) {
        // Only a # in the first column marks a comment. Other lines need an =, and they are split
        // at the first one without trimming, so a = 1 gives key "a " and value " 1". Lines without
        // = are skipped.
        if (lineString.indexOf('#') != 0) {
          int equalsLocation = lineString.indexOf('=');
          if (equalsLocation != -1) {
            String key = lineString.substring(0, equalsLocation);
            String value = lineString.substring(equalsLocation+1);
            ResourceBundleItem item = new ResourceBundleItem(key, value, autoCode);
            items.addElement (item);
            resourceMap.put(key, item);
          }
        }
        else {
           // The end-marker comment turns autoCode off for every later entry.
           if (lineString.indexOf("# }}") != -1) {
             autoCode = false;
          }
          
        }
        // Each later line also drops a trailing control character, such as the \r of \r\n, before
        // it is split.
        index = indexOfNewLine+newLineSeparatorLength;
        indexOfNewLine = buffer.indexOf (newLineSeparator, index);
        if (indexOfNewLine != -1) {

          if (!(Character.isISOControl (buffer.charAt(indexOfNewLine-1))))
            lineString = buffer.substring(index, indexOfNewLine);
          else
            lineString = buffer.substring(index, indexOfNewLine-1);
          
        }
        else
          lineString = null;
      } // end while
      resourceMapValid = true;
      return items;
    } catch (Exception e) {
        System.out.println("exception in parse " + e);
    }
    return items;
  } // end of parsePropertyFile
  

  // Removes the listener and then the file from the project.
  public void removeFile() {

    // userRemovingFile is false only while this code removes the file. Afterwards it is set to
    // true, whatever it was before.
    removeListeners();
    lManager.userRemovingFile = false;
    if (m_ProjectFile != null)   // if delayed no file has been created
      m_ProjectFile.remove();
    lManager.userRemovingFile = true;
  }
  
  /**
   * Skipped when the project file is missing or invalid.
   */
  void removeListeners() {

    if (m_ProjectFile != null && m_ProjectFile.isValid())
      m_ProjectFile.getSourceFile().removeSourceFileListener(sourceFileListener);
  }


  void removeObjectReferences(String fileName) {
  }
     
  public void saveSourceFile() {
  }

  /**
   * bufferIsCurrent is left unchanged, so getBuffer's fast path returns this text and re-parses it
   * on the next call.
   */
  void setBuffer(String buffer) {
  
    this.buffer = buffer;
    resourceMapValid = false;
  }

  // Only the in-memory resource map is changed; the buffer is not touched.
  public void setMapValue(String key, String value) {

      // Updates the existing item's value or adds a non-automatic item. The value is stored as
      // given, without escaping, and the next parse replaces the map.
      ResourceBundleItem item = (ResourceBundleItem)resourceMap.get(key);
      if (item != null) {
        item.setValue(value);
      }
      else {
        resourceMap.put(key, new ResourceBundleItem(key, value, false));
      }
  }
  
  // Move and change output of resource file
  public void setResourceFileOutputType (int type) {
  
    ProjectFile oldProjectFile;
    String fullPath;

    // Nothing happens when getName has no file-name part. The target path is the current path with
    // the new type's extension.
    if ((fullPath = getFileName()).equals("")) // No file was using this name
      return;
    fullPath = getFullPath(type);

    // The conversion runs only when the current file's type differs from the requested one.
    if (getFileType() != type) {
      // Is this path only in the project, or any other project
      boolean projectOnly = false;
      String projPath = visProject.getProjectName();
      int index = projPath.lastIndexOf(File.separatorChar);
        // index = position of the last'\'
      if (index != -1)          
        projectOnly = (fullPath.startsWith( projPath.substring(0, index+1)));
      else projectOnly = false;

      // Delete the class file which corresponds to this file
      try {
        // Deletes the compiled class of the old file, built from the output path, the package
        // directories and the file name. Example: output C:\out, package com.x and file Msgs_fr
        // give C:\out\com\x\Msgs_fr.class. Any failure is ignored.
        String path = visProject.getOptionSet().getDirectoriesOptions().getOutputPath();
        if (path.charAt(path.length()-1) != File.separatorChar)
          path += File.separatorChar;
        String packagePath = getPackage();
        if (packagePath.length() > 0) {
          packagePath = packagePath.replace('.', File.separatorChar);
          packagePath += File.separatorChar;
        }
        path += packagePath + getFileName() + ".class";
        File file = new File(path);
        file.delete();
      } catch (Exception e) {}

      // The entries are read from the old file before it is replaced, so they can be copied into
      // the new one.
      Vector items = parseFile();

      //  Create a File in the project at fullPath
      createResourceFile(type);

      // Remove current file from project
      removeFile();

      // Set RBF to point to the new file.
      oldProjectFile = m_ProjectFile;
        LocalizationUtilities.addingResource = true ;
      // removeFile detached the old file while m_ProjectFile still pointed to it. The new file is
      // now fetched through addFile, and if it is open in an editor it is reverted to its saved
      // template text.
      m_ProjectFile = lManager.addFile(fullPath, projectOnly, 1);
      if (m_ProjectFile.getSourceFile().isOpen()) {
        m_ProjectFile.getSourceFile().revertToSaved();
      }
      LocalizationUtilities.addingResource = false ;
      // Marks the cache stale, so the first addTag reads the new template text.
      bufferIsCurrent = false;

      // Update RBF with current information
      boolean saveWorkingSource = workingSource;
        // Clearing workingSource lets getBuffer work from the in-memory buffer while the entries
        // are added. It is restored after the loop.
        workingSource = false;
      // With writes blocked, each addTag only edits the buffer; the single writeBuffer after the
      // loop stores the result.
      fileCollection.setBlockWrites(true);
      for (int i = 0; i < items.size(); i++) {
        ResourceBundleItem item = (ResourceBundleItem)items.elementAt(i);
        String key = item.getKey();
        // addTag escapes again, so values are reverted first to avoid escaping them twice. Each
        // entry keeps its automatic or manual placement.
        String value = LocalizationUtilities.revertEscapedChars(item.getValue());
        if (item.getAutoType())
          addTag(key, value, AUTOMATIC_CODE_GENERATED);
        else
          addTag(key, value, NOT_AUTOMATIC_CODE_GENERATED);
        if (i == 0)
          bufferIsCurrent = true;
      }
      workingSource = saveWorkingSource;
      fileCollection.setBlockWrites(false);
      writeBuffer();
   } // end if
  } // end setResourceFileOutputType
  
/**
 * Replaces the value text of an existing key in the buffer and writes it out. An empty key does
 * nothing, and an unknown key throws TagNotFoundException.
 */
public void setValue(String key, String value) throws TagNotFoundException {
  getProjectFile();
  value =  LocalizationUtilities.escapeString(value);
  if (debug_setValue)
    System.out.println("setValue " + key + " " + value);
  int startIndex;
  int endIndex;

  if (key.equals(""))  // Nothing to do here
    
    return;

  String buffer = getBuffer();
  
  if (getFileType() == LIST_TYPE) {
    String newKey = "\"" + key + "\"";
    int index = buffer.indexOf(newKey);

    if (debug_setValue)
      System.out.println("List key index is " + index);

    if (index == -1) 
      throw new TagNotFoundException();
    // Skips the quoted key and one more character, then searches for the value's opening quote.
    // Example: for {"title", "Hello"}, with the key's quote at p, the search starts at p+8, finds
    // the quote at p+9, and the value starts at p+10.
    startIndex = buffer.indexOf("\"", index + key.length()+3) + 1;
    // The value ends at the closing "}, followed by a newline character, or followed by the full
    // separator if that first search fails.
    endIndex   = buffer.indexOf("\"},"+newLineSeparator, startIndex);
    if (endIndex == -1) 
      endIndex   = buffer.indexOf("\"},"+lineSeparator, startIndex);
  }
    else { // property 
      // The leading newline anchors the match to the start of a line, and the trailing = keeps a
      // key from matching a longer key that begins with it.
      String newKey = newLineSeparator+key+"=";
      int index = buffer.indexOf(newKey);

    if (debug_setValue)
      System.out.println("Property key index is " + index);

      if (index == -1)
        throw new TagNotFoundException();
      startIndex = buffer.indexOf("=", index) + 1;
      // The value runs to the next newline character.
      endIndex   = buffer.indexOf(newLineSeparator, startIndex);
      if (endIndex == -1) 
      endIndex   = buffer.indexOf("\"},"+lineSeparator, startIndex);
    }

    if (debug_setValue)
      System.out.println("Value Start and End are " + startIndex + " " + endIndex);

    // Everything between startIndex and endIndex is replaced by the escaped value.
    String newBuffer = buffer.substring(0, startIndex);
    newBuffer += value +
    buffer.substring(endIndex);
    
    if (debug_setValue && show_Buffer)
        System.out.println("setValue Buffer is " + newBuffer);
    
    inSetValue = true ;
    setBuffer(newBuffer);
    writeBuffer();
    inSetValue = false ;
  } // end of setValue

  // Called when the name of the file has changed in the project window.
  public void updateName() {
      
      // For list files, the class name in the class declaration is replaced by a name taken from
      // getName(). In every case the project file is then renamed to getName() plus its extension.
      String newBuffer;
    if (getFileType() == LIST_TYPE) { // This updates the contents of the file
      String buffer = getBuffer();
      String name = m_ProjectFile.getFullName();
      int index = name.lastIndexOf(File.separatorChar)+1;
      // prefix is the base name of the current project file, e.g. Msgs_fr from C:\r\Msgs_fr.java.
      // It is searched for starting from the class declaration.
      String prefix = name.substring(index, name.lastIndexOf('.')); // end of path
      index = buffer.indexOf(prefix, buffer.indexOf("class " + prefix + " extends"));
      newBuffer = buffer.substring(0, index);
      newBuffer += buffer.substring(index + prefix.length());
      // Update the Class name and that's all
      int offset = name.lastIndexOf(File.separatorChar);
      name = getName().substring(offset + 1);
      // newBuffer is rebuilt from the original buffer, so the removal made just above does not
      // carry into the result.
      newBuffer = newBuffer.substring(0, index);
      newBuffer += name + buffer.substring(index+prefix.length());
      setBuffer(newBuffer);
      writeBuffer();
    } // end of if(fileType...)
    // rename the file name in the Visual Project view
    m_ProjectFile.rename(getName() + getExtension(getFileType()), true);
  } // end of update name
 
  // Replaces the text of the given key with the escaped value.
  public void updateTag(String key, String value) throws TagNotFoundException {
      String newBuffer;
      String buffer = getBuffer();
      value = LocalizationUtilities.escapeString(value);
      String newKey;
      if (fileCollection.getOutputType() == LIST_TYPE)
        newKey = "\"" + key + "\"";
      else
        newKey = newLineSeparator+key+"=";      
      int index = buffer.indexOf(newKey);
      if (index == -1)
        throw new TagNotFoundException();
      // Replaces the key's own text. One character is kept for the leading newline or opening
      // quote, then comes the value, then the rest from the character after the key. Example: for
      // a property line old=v with key old and value new, the match starts at the newline before
      // it and the line becomes new=v.
      newBuffer = buffer.substring(0, index+newLineSeparatorLength);
      newBuffer += value + buffer.substring(index + key.length() + newLineSeparatorLength);
      setBuffer(newBuffer);
      writeBuffer();
  } // end of updateTag

  // Puts the buffer into the source file, unless writes are blocked
  // for the file collection.
   void writeBuffer() {

    // When the collection blocks writes, the buffer keeps the change and nothing reaches the
    // source file.
    if (fileCollection.getBlockWrites()) 
      return;

    // The map is marked stale because the stored text will be read and parsed again. addTag sets
    // it valid again after updating the map itself.
    resourceMapValid = false;
    SourceFile sourceFile = m_ProjectFile.getSourceFile();

    // replace the new line string with the lineSeparator if necessary
    // This changes the buffer to have lineSeparator's for new line 
    if (buffer.indexOf(lineSeparator) == -1) {
      int currentIndex = 0;
      int previousIndex = 0;
      String newClass = "";
      // Same newline rewrite as in copyDefault. Here it also updates the buffer field itself.
      while ((currentIndex = buffer.indexOf(newLineSeparator, previousIndex)) != -1) {
        newClass += buffer.substring(previousIndex, currentIndex);
        newClass += lineSeparator;
        previousIndex = currentIndex+1;
      }
      if (newClass != null)
        buffer = newClass + buffer.substring(previousIndex, buffer.length());
    }
    
     // setText replaces the source file's whole text with the buffer.
     sourceFile.setText (new StringBuffer(buffer));
     saveSourceFile();
  } // end of writeBuffer

   /**
    * Chooses the template from the current file's type, which needs m_ProjectFile. The int
    * overload takes the type from the caller instead.
    */
   void writeEmptyFile () {
     if (getFileType() == PROPERTY_TYPE)
      writeEmptyPropertyFile();
    else
      writeEmptyListFile();
   }
 
  void writeEmptyFile (int type) {
    if (type == PROPERTY_TYPE)
      writeEmptyPropertyFile();
    else
      writeEmptyListFile();
  }
  
  /**
   * Writes a ListResourceBundle skeleton named after getFileName() to getFullPath(LIST_TYPE),
   * creating directories as needed. Its shape is what the parser and addTag look for: a contents
   * line with Object[][] and no getContents, the //}}End marker, and the closing }; after it.
   */
  void writeEmptyListFile () {

    try {

      String myString;
      StringBuffer stringBuffer = new StringBuffer();
      String packageName = getPackage();
      if (!packageName.equals("")) {
        stringBuffer.append("package " + packageName + ";" +
        lineSeparator + lineSeparator);
      }
      stringBuffer.append ("public class " + getFileName() + " extends java.util.ListResourceBundle" +
        lineSeparator);
      stringBuffer.append ("{" + lineSeparator);
      stringBuffer.append("\tpublic Object[][] getContents()" + lineSeparator);
      stringBuffer.append("\t{" + lineSeparator);
      stringBuffer.append("\t\treturn contents;" + lineSeparator);
      stringBuffer.append("\t}" + lineSeparator);
      stringBuffer.append (lineSeparator);
      stringBuffer.append("\tstatic final Object[][] contents =" + lineSeparator);
      stringBuffer.append("\t{" + lineSeparator);
      // Two localized lines from the class's resource bundle come before the markers.
      stringBuffer.append(resourceBundleFileBundle.getString("Changing_tags_in_the_following_block"));
      stringBuffer.append(resourceBundleFileBundle.getString("break_the_parsing_of_the_related"));
      stringBuffer.append("\t\t//{{Start Automatic Code Generation Block" + lineSeparator);
      stringBuffer.append("\t\t//}}End Automatic Code Generation Block" + lineSeparator);
      stringBuffer.append ("\t};" + lineSeparator);
      stringBuffer.append("}" + lineSeparator);
      stringBuffer.append (lineSeparator);
      // Errors are printed with the collection's name instead of being thrown.
      String fullPath = getFullPath(LIST_TYPE);      
      makeDirectories (fullPath);
      myString = stringBuffer.toString();
      BufferedWriter bos = new BufferedWriter(
        new FileWriter(fullPath)
      );
      bos.write(myString); 
      bos.close();
    } catch (Exception e) {
      System.out.println(resourceBundleFileBundle.getString("System_out_println") + fileCollection.getName() + " " + e);
    }
  } // end of void writeEmptyListFile ()
  
  /**
   * Writes the properties template: two localized lines, then the # {{ and # }} markers that
   * addTag and parsePropertyFile look for. Manual entries added later go after the end marker.
   */
  void writeEmptyPropertyFile () {
    try {
      String myString;
      StringBuffer stringBuffer = new StringBuffer();
      stringBuffer.append(resourceBundleFileBundle.getString("Changing_tags_in_the_following_block_1"));
      stringBuffer.append(resourceBundleFileBundle.getString("break_the_parsing_of_the_related_file"));
      stringBuffer.append("# {{Start Automatic Code Generation Block" + lineSeparator);
      stringBuffer.append("# }}End Automatic Code Generation Block" + lineSeparator);
      String fullPath = getFullPath(PROPERTY_TYPE);
      makeDirectories (fullPath);
      myString = stringBuffer.toString();
      BufferedWriter bos = new BufferedWriter(
        new FileWriter(fullPath)
      );
      bos.write(myString);
      bos.close();
    } catch (Exception e) {
      System.out.println(resourceBundleFileBundle.getString("System_out_println_1") + e);
    }
  } // end of void writeEmptyPropertyFile ()

  /**
   * Reacts only to events for this file's source, and only while the project file is valid. It
   * marks the cached text stale so that the next getBuffer reads from the editor.
   */
  class ResBundleSourceFileListener extends SourceFileAdapter {
  
  /**
   * After a save the text is re-read on the next access, and the project's editors are refreshed
   * only when this file is the frontmost window. Clearing workingSource lets getBuffer use its
   * fast path again once the text has been re-read.
   */
  public void doneSavingSourceFile(SourceFile changedSourceFile) {
    
      // ignore the message if file isn't valid or isn't this file
      if (m_ProjectFile == null || !m_ProjectFile.isValid())
          return;
      if (!changedSourceFile.equals(m_ProjectFile.getSourceFile()))
          return;
      try {
         if (visProject == null)
           return;
         if (!visProject.isValid())
           return;
         bufferIsCurrent = false;
         if (VisualCafe.getVisualCafe().getFrontmostWindow() instanceof SourceFile)
           if (changedSourceFile.equals((SourceFile)VisualCafe.getVisualCafe().getFrontmostWindow()))
            visProject.updateEditors();
      } catch (Exception e) {}
      workingSource = false;
  }

  public void sourceFileChangeUndone(SourceFile changedSourceFile) {
  }

  /**
   * Only change id 0 outside addTag counts as an editor edit. It sets workingSource, so getBuffer
   * re-reads and re-parses on every call until a save or revert.
   */
  public void sourceFileChanged(SourceFile changedSourceFile, int changeId) {
      // ignore the message if file isn't valid or isn't this file
      if (m_ProjectFile == null || !m_ProjectFile.isValid())
          return;
      if (changedSourceFile == null)		
          return;

      if (m_ProjectFile.getSourceFile() == null)
	  	return;
	  	
      if (!changedSourceFile.equals(m_ProjectFile.getSourceFile()))
          return;

	  if (((changeId == 0) && (!addingTag))) {
	     updateNeeded = true;
        resourceMapValid = false;
        bufferIsCurrent = false;
        workingSource   = true ;
     }
  }

  /**
   * A revert, like a save, makes the cached text stale and ends the editing state. Here the
   * frontmost window is compared by identity rather than with equals.
   */
  public void sourceFileReverted(SourceFile changedSourceFile) {
      // ignore the message if file isn't valid or isn't this file
      if (m_ProjectFile == null || !m_ProjectFile.isValid())
          return;
      if (!changedSourceFile.equals(m_ProjectFile.getSourceFile()))
          return;
      try {
       if (visProject == null)
         return;

      if (!visProject.isValid())
        return;
	  	// the editors are only updated if the file is the frontmost window.
  
        bufferIsCurrent = false;
	  	if (changedSourceFile == VisualCafe.getVisualCafe().getFrontmostWindow())
           visProject.updateEditors();
      } catch (Exception e) {}
      workingSource   = false ;
  }

} // ResBundleSourceFileListener
} // ResourceBundleFile
