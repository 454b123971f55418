package symantec.itools.vcafe.inioptions;

import com.lanretro.itools.io.FileSystem;
import com.lanretro.itools.vcafe.openapi.VisualCafe;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
* The VisualCafeINI class represent a VisualCafe INI (sc.ini)
* file.  This class provides a generic mechanism for reading
* and updating the properties of that file.
*/
public final class VisualCafeINI
{
	//
	// Predefined key names
	//
	/** ClassPath key name */
	public static final String CLASSPATH           = "CLASSPATH";
	/** ORB ClassPath key name */
	public static final String ORB_CLASSPATH       = "VCAFE_ORB_CLASSPATH";
	/** Just In Time compiler key name */
	public static final String JIT                 = "JAVA_COMPCMD";
	/** Java virtual machine maximum memory heap key name */
	public static final String MAX_HEAP            = "VCAFE_IVM_MX";
	/** Java virtual machine initial memory heap key name */
	public static final String INIT_HEAP           = "VCAFE_IVM_MS";
	/** Java virtual machine Java stack size key name */
	public static final String JAVA_STACK          = "VCAFE_IVM_OSS";
	/** Java virtual machine native stack size key name */
	public static final String NATIVE_STACK        = "VCAFE_IVM_SS";
	/** Live data property key name */
	public static final String LIVE_DATA           = "DB_DESIGN_DATA";
    
	//
	// Default values
	//
	/** the default Just In Time compiler option */
	public static final String DEFAULT_JIT = "";
	/** the default Java virtual machine maximum memory heap setting */
	public static final String DEFAULT_MAX_HEAP = "32M";
	/** the default Java virtual machine initial memory heap setting */
	public static final String DEFAULT_INIT_HEAP = "4M";
	/** the default java stack size setting */
	public static final String DEFAULT_JAVA_STACK = "400k";
	/** the default native statc size setting */
	public static final String DEFAULT_NATIVE_STACK = "128k";
	/** the default live data option */
	public static final String DEFAULT_LIVE_DATA = "";
	
	//
	// Special value names
	//
	/** live data turned on */
	public static final String LIVE_DATA_ON = "";
	/** live database design data column chosen */
	public static final String LIVE_DATA_COLUMN = "COL_NAME";
	/** live data turned off */
	public static final String LIVE_DATA_OFF = "NONE";
	/** Minimum allowed value for maximum memory heap */
	public static final long MIN_MAX_HEAP = 1;
	/** Minimum allowed value for initial memory heap */
	public static final long MIN_INIT_HEAP = 1;
	/** Minimum allowed value for java stack size */
	public static final long MIN_JAVA_STACK = 1;
	/** Minimum allowed value for native (c/c++) stack size */
	public static final long MIN_NATIVE_STACK = 1;
	/** Just In Time compiler turned on */
	public static final String JIT_ON = "";
	/** Just In Time compiler turned off */
	public static final String JIT_OFF = "DIS";
	/** Just In Time compiler compiles on the stack */
	public static final String JIT_STACK = "STA";

	// vector of the actual lines from the file--where properties/values are stored
	private Vector lines = new Vector();
	
	//hash of the key = value
	private Hashtable entries = new Hashtable(11);

    //The location of the INI file
    private String iniLocation = null;
    
	/**
	* The default constructor which creates a <b>VisualCafeINI</b> for the INI
	* file at "[InstallDir]\bin\sc.ini".
    * <b>NOTE: The Visual Cafe mainframe MUST be running!</b>
	*/
	public VisualCafeINI()
	{
		// The install directory is joined with a forward slash and then canonicalized.
		iniLocation= new StringBuffer().append(VisualCafe.getVisualCafe().getInstallDirectory()).append("/bin/sc.ini").toString();
		iniLocation=com.lanretro.itools.io.FileSystem.getCanonicalPath(iniLocation,true);
	}

	/*
	* Constructs a <b>VisualCafeINI</b> for the INI
	* file at "installDir\bin\sc.ini".
	* @param installDir the directory where VisualCafe is installed
	* 		  (i.e. "c:\wkg\src")
	*/
	public VisualCafeINI(String installDir)
	{
		// Unlike the default constructor, this path is used as given, without canonicalizing.
		iniLocation= new StringBuffer().append(installDir).append("/bin/sc.ini").toString();
	}
	
	/** 
	* Returns the requested property as a string, if found.
	* @param property the name of a property
	* @return the value of the requested property.  Returns null if
	* 		  the property does not exist.
	*/
	public String getValue(String property)
	{
		// Returns null for a key that was neither in the file nor set.
		return (String)(entries.get(property));
	}

	/** 
	* Returns the requested property as a string, if found.  Otherwise,
	* returns the default value specified by the caller.
	* @param property the name of a property
	* @param defaultVal the default value
	* @return the value of the requested property.  If the
	* 		  property does not exist, defaultVal is returned.
	*/
	public String getValue(String property, String defaultVal)
	{
		String retval = (String)entries.get(property);
		if (retval != null) 
			return retval;
		else return defaultVal;
	}

	/**
	* Reads in the sc.ini file and creates an internal representation
	*/
	public void load()
		throws IOException
	{
		// open buffered reader on ini file
		final BufferedReader r = new BufferedReader(new FileReader(iniLocation));
		String line = "";
		
		// Both are cleared so that a repeated load replaces the earlier state instead of adding to
		// it.
		entries.clear();
		lines.removeAllElements();
		while ((line=r.readLine()) != null)
		{
			// Lines are kept trimmed, so save writes them back without their original indentation.
			line = line.trim();
			lines.addElement(line);
			// ignore comments and all but property-value pairs
			if (line.length() > 0 && line.charAt(0) != '[' && line.charAt(0) != ';')
			{
				// parse the line
				final int index = line.indexOf('=');
				// Lines with no '=' are still kept in lines for save, but they add no entry.
				if (index != -1)
				{	
					// The key is the raw text before the first '=', so the value may itself
					// contain '='. The line "CLASSPATH = x" gives the key "CLASSPATH " with a
					// trailing space.
					String property = line.substring(0,index);
					String value = line.substring(index+1, line.length());
					
					// special code to deal with CLASSPATH lines, which can be redundant
					if (entries.get(property) != null && property.equals(CLASSPATH)) 
					{
  						// Repeated CLASSPATH lines are merged, so CLASSPATH=a then CLASSPATH=b
  						// give "a;b". For any other key the last line wins.
  						value = new StringBuffer().append(entries.get(CLASSPATH)).append(';').append(value).toString();
					}
					
					entries.put(property, value);
				}
			}
		}	
		r.close();
	}
	
	/**
	* Writes the properties back to the sc.ini file.
	* @exception IOException if an I/O error happens, such as not being able
	*			  to write to the file
	*/
	public void save()
		throws IOException
	{
		// open up a writer to the sc.ini 
		final PrintWriter w = new PrintWriter(new BufferedWriter(new FileWriter(iniLocation)));
		// The FileWriter has already emptied the file, and all content comes from lines and
		// entries. Each flag marks the first line of its key. Later CLASSPATH and ORB lines are
		// dropped, and later lines of the other tracked keys pass through unchanged.
		boolean classpathAlreadyWritten = false;
		boolean orbClasspathAlreadyWritten = false;
		boolean jitAlreadySeen = false, maxHeapAlreadySeen = false, initHeapAlreadySeen = false;
		boolean javaStackAlreadySeen = false, nativeStackAlreadySeen = false, liveDataAlreadySeen = false;
		String line;
		
		// write out the original lines
		for (Enumeration en = lines.elements(); en.hasMoreElements();)
		{
			boolean skipLine = false;
			line = (String)en.nextElement();

			// process the line, if it contains meaningful info
			if (line.length() > 0 && line.charAt(0) != '[' && line.charAt(0) != ';')
			{
				// parse it; lines without '=' are written unchanged
				final int index = line.indexOf('=');
				// A line without '=' gets an empty key, which matches no tracked key.
				final String property = index == -1 ? "" : line.substring(0,index);
	
				
				// classpath is the special case, since we ignore all but the
				// first occurence.
				if (property.equals(ORB_CLASSPATH)) {
					if (!orbClasspathAlreadyWritten) {
						orbClasspathAlreadyWritten = true;
						// The first ORB line is rewritten from entries, so a changed value lands
						// where the key already was.
						line = new StringBuffer().append(ORB_CLASSPATH).append("=").append(getValue(ORB_CLASSPATH)).toString();
					} else skipLine = true;
				} else if (property.equals(CLASSPATH)) {
					// NOTE!  if we're here, CLASSPATH already exists--even if it won't be written
					if (!orbClasspathAlreadyWritten) {
						// it's time to write the ORB_CLASSPATH
						orbClasspathAlreadyWritten = true;
						// write the ORB classpath just before the classpath
						if (getValue(ORB_CLASSPATH) != null) 
							w.println(new StringBuffer().append(ORB_CLASSPATH).append("=").append(getValue(ORB_CLASSPATH)).toString());
					}
					// The merged value from load goes on the first CLASSPATH line. The dropped
					// duplicates are already part of it.
					if (!classpathAlreadyWritten) {
						classpathAlreadyWritten = true;
						// write the classpath "as is"
						line = new StringBuffer().append(CLASSPATH).append("=").append(getValue(CLASSPATH)).toString();
					} else skipLine = true;
				}
				else if (property.equals(JIT)) {
					if (!jitAlreadySeen) {
						jitAlreadySeen = true;
						// The value is non-null, since this line put JIT into entries during load
						// and Hashtable stores no null values. A value equal to the default
						// removes the line.
						if (getValue(JIT).equals(DEFAULT_JIT)) skipLine = true;
						else line = new StringBuffer().append(JIT).append("=").append(getValue(JIT)).toString();
					}			
				} 
				else if (property.equals(MAX_HEAP)) {
					if (!maxHeapAlreadySeen) {
						maxHeapAlreadySeen = true;
						// The comparison is exact text, so "32m" or "32768k" is still written.
						if (getValue(MAX_HEAP).equals(DEFAULT_MAX_HEAP)) {
							skipLine = true;
						}
						else line = new StringBuffer().append(MAX_HEAP).append("=").append(getValue(MAX_HEAP)).toString();;
					}			
				} 
				else if (property.equals(INIT_HEAP)) {
					if (!initHeapAlreadySeen) {
						initHeapAlreadySeen = true;
						if (getValue(INIT_HEAP).equals(DEFAULT_INIT_HEAP)) skipLine = true;
						else line = new StringBuffer().append(INIT_HEAP).append("=").append(getValue(INIT_HEAP)).toString();
					}			
				}
				else if (property.equals(JAVA_STACK)) {
					if (!javaStackAlreadySeen) {
						javaStackAlreadySeen = true;
						if (getValue(JAVA_STACK).equals(DEFAULT_JAVA_STACK)) skipLine = true;
						else line = new StringBuffer().append(JAVA_STACK).append("=").append(getValue(JAVA_STACK)).toString();
					}			
				}
				else if (property.equals(NATIVE_STACK)) {
					if (!nativeStackAlreadySeen) {
						nativeStackAlreadySeen = true;
						if (getValue(NATIVE_STACK).equals(DEFAULT_NATIVE_STACK)) skipLine = true;
						else line = new StringBuffer().append(NATIVE_STACK).append("=").append(getValue(NATIVE_STACK)).toString();
					}			
				}
				else if (property.equals(LIVE_DATA)) {
					if (!liveDataAlreadySeen) {
						liveDataAlreadySeen = true;
						if (getValue(LIVE_DATA).equals(DEFAULT_LIVE_DATA)) skipLine = true;
						else line = new StringBuffer().append(LIVE_DATA).append("=").append(getValue(LIVE_DATA)).toString();
					}			
				}	
			}

			// Blank lines, section headers and ';' comments always reach this point unchanged.
			if (!skipLine) w.println(line);
		}
		
		// if properties like JIT didn't exist in the lines, write them out
		// at the end IF the value isn't the default
		writeIfUnseen(jitAlreadySeen, JIT, DEFAULT_JIT, w);
		writeIfUnseen(maxHeapAlreadySeen, MAX_HEAP, DEFAULT_MAX_HEAP, w);
		writeIfUnseen(initHeapAlreadySeen, INIT_HEAP, DEFAULT_INIT_HEAP, w);
		writeIfUnseen(javaStackAlreadySeen, JAVA_STACK, DEFAULT_JAVA_STACK, w);
		writeIfUnseen(nativeStackAlreadySeen, NATIVE_STACK, DEFAULT_NATIVE_STACK, w);
		writeIfUnseen(liveDataAlreadySeen, LIVE_DATA, DEFAULT_LIVE_DATA, w);
		w.flush();
		w.close();
	}

	/** 
	* Sets the requested property to the specified value.
	* @param property the name of a property
	* @param value the value that the property is to be set to
	*/
	public void setValue(String property, String value)
	{
		// The change stays in memory until save. Hashtable.put rejects a null key or value with a
		// NullPointerException.
		entries.put(property, value);
	}

	// helper method used to print out values for ini "features" (i.e. JIT's, memory settings) that don't have
	// certain values by default.
	protected void writeIfUnseen(boolean alreadyWritten, String property, String defaultValue, PrintWriter w)
	{
		// The flag says whether the key's line was seen in the file, whether or not that line was
		// written.
		if (!alreadyWritten) {
			final String value = getValue(property);
			if (value != null && !value.equals(defaultValue)) {
				w.println(new StringBuffer().append(property).append("=").append(value).toString());
			}
		}
	}
	
}
