/*
 * Keeps a process-wide cache of parsed jar archives, keyed by the jar path string, and feeds their
 * class bytes and resources into a SimpleClassLoader. loadJar takes one of three routes. A cached
 * entry whose recorded timestamp is not older than the file is replayed through mergeInJar. A jar
 * on the system path is scanned only for class names and its manifest. Any other jar is streamed
 * fully by loadJarSerial. Both loading routes store their result in the shared static table, which
 * later lookups such as isClassInAnyJar and getClassList read. On platforms other than Macintosh,
 * the system-path checks read the vectors filled by setSystemClassPath, so it must run first for
 * them to match anything.
 */
package symantec.itools.vcafe.beanhelp;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import symantec.itools.lang.OS;

/**
 * JarManager is a singleton, one instance only, responsible for managing all
 * known jars to the VCAFE core
 *
 * It handles loading jars and storing them in its class member variable
 * htLoadedJars. HashTable htLoadedJars contains key=String jarName,
 * value=LoadedJar and thereby stores all the information necessary to handle
 * any one jar file
 *
 * When loading a jar the JarManager returns a LoadedJar object containing all
 * the information, in all of its vectors and Hashtables.
 *
 */

public class JarManager {

    // The class member variables are listed first -- followed by methods.

    private static JarManager jm = new JarManager();		  // THE ONE and only jm
    /**
     * Shared by every caller through static fields; clearStaticInfo and deleteLoadedJar are the
     * only methods here that remove entries from it.
     */
    private static Hashtable htLoadedJars = new Hashtable(); // Points to a LoadedJar object by jar name
    /**
     * Holds each entry of the last string passed to setSystemClassPath(String), in order,
     * including empty entries produced by adjacent or trailing separators; the Vector overload
     * replaces it wholesale.
     */
    private static Vector systemClassPath = new Vector ();
    /**
     * Holds the path entries ending in .jar (case-insensitive), appended by
     * setSystemClassPath(String) and scanned by isJarOnSystemPath and loadSystemJars.
     */
    private static Vector systemClassPathJars = new Vector ();
    private static int count;

    private static final boolean bDebug = false;
    private static final boolean bDebug1 = false;

    // Start of JarManager Methods....

    private JarManager() { }

    private static final void Debug(String aMessage) {
    }

    /**
     * This function removes class/jar info from the static hashtables.
     */
    public final void clearStaticInfo(String jarName) {
    // Hands the jar's class list to ConvertToVPO.clearClassList before dropping the cache entry;
    // an unknown jar name does nothing.
    LoadedJar loadedJar = (LoadedJar) htLoadedJars.get(jarName);
    	if (loadedJar != null) {
		ConvertToVPO.clearClassList(loadedJar.getClassList());
		htLoadedJars.remove(jarName);
	}
    }

    /**
     *
     * @param jarName
     * @return false if trying to remove a jar that hasn't been loaded
     * into the JarManager
     * @return true, if we successfully deleted the entry
     */

    public final boolean deleteLoadedJar (String jarName) {
	    // Unlike clearStaticInfo, this only forgets the cached jar and does not call ConvertToVPO.
	    Object obj = htLoadedJars.remove(jarName);
	    if (obj == null) {return false;}
	    else return true;
    }

    protected void finalize() throws Throwable {
		count++;
		super.finalize();
    }

    /**
     * getClassList accesses the htLoadedJars table for the jarName you specify
     *  It retrieves the LoadedJar, and then returns the contained classlist vector.
     */
    public final Vector getClassList(String jarName) {
		// Returns the vector held by the cached jar itself, so changes the caller makes to it are
		// seen by later lookups; null when the jar is not in the table.
		LoadedJar loadedJar = (LoadedJar) htLoadedJars.get(jarName);
		if (loadedJar != null) {
		    return loadedJar.getClassList();
		}
		return null;
    }

    public static final JarManager getJarManager () {return jm;}

    public static final Vector getSystemClassPath() {return systemClassPath;}

    public static final Vector getSystemClassPathJars () {return systemClassPathJars;}

    public final boolean isClassFromJar (String classname, String jarname) {
    // False for a jar that is not cached; otherwise an exact, case-sensitive compare against that
    // jar's class list.
    LoadedJar loadedJar = (LoadedJar) htLoadedJars.get(jarname);
    	return (loadedJar != null && loadedJar.isClassFromJar(classname));
    }

    public final String isClassInAnyJar (String classname) {
        //always load the system jars just in case
        loadSystemJars();
        // Hashtable order is unspecified, so if several cached jars list the same class, which jar
        // name is returned is not fixed; null when none lists it.
        Enumeration e = htLoadedJars.keys();
        while (e.hasMoreElements()) {
            String s = (String) e.nextElement();
            LoadedJar loadedJar = (LoadedJar) htLoadedJars.get(s);
            if (loadedJar.isClassFromJar(classname)) {
                return s;
            }
        }
        return null;
    }

    /**
     * Off Macintosh, the name must equal a system .jar entry ignoring case, so a relative and an
     * absolute spelling of one file do not match; on Macintosh only a path containing the MRJ
     * class folder counts.
     */
    public final boolean isJarOnSystemPath (String jarname) {
    	boolean returnValue = false;
		//look to see whether it is local;
		if (!OS.isMacintosh()) {
    		Vector vec = getSystemClassPathJars();
			for (int i = 0; i < vec.size(); i++) {
			    if (jarname.equalsIgnoreCase ((String)vec.elementAt(i))) {
					returnValue = true;
					break;
				}
			}
	    } else {
	            if (jarname.indexOf ("MRJ Libraries/MRJClasses/") != -1) {
			 returnValue = true;
		    }
	    }
		return (returnValue);
    }

    /**
     * Compares against every class path entry, not just jars, ignoring case; unlike
     * isJarOnSystemPath it has no Macintosh branch.
     */
    public static final boolean isOnSystemPath (String name) {
        Vector vec = getSystemClassPath();
        for (int i = 0; i < vec.size(); i++) {
           if (name.equalsIgnoreCase ((String) vec.elementAt(i)))
              return true;
        }
        return false;
    }

    /**
     * Test order matters: an up-to-date cached jar is merged even if it is on the system path, so
     * a system jar scanned earlier by header only gives the loader no bytecodes.
     */
    public final LoadedJar loadJar (String jarName, SimpleClassLoader sl) {
		LoadedJar loadedJar = null;
		if (previouslyLoaded(jarName)) {
			loadedJar = mergeInJar (jarName, sl);
		} else if (isJarOnSystemPath (jarName)) {
			loadedJar = loadJarHeaderInfoOnly (jarName);
		} else {
	    	loadedJar = loadJarSerial (jarName, sl);
		}
        // Whatever route ran, and even if it returned null, the jar is put into the loader's
        // previously-loaded table and removed from its to-load table.
        if (sl != null) {
	    	sl.htPreviouslyLoaded.put (jarName, jarName);
	    	sl.htJarsToLoad.remove (jarName);
		}
		return (loadedJar);
    } // end loadJar...

    /**
     * Reads only the central directory and the manifest, so the result has null bytecode,
     * resource, mime and serial tables; if the file cannot be opened as a zip, an entry is still
     * cached with the names found so far.
     */
    public final LoadedJar loadJarHeaderInfoOnly (String jarName) {
    	Manifest mftemp = null;
    	Vector classVector = new Vector ();
    	LoadedJar loadedJar = null;

    	long metaLastModified = 0;
		try {
	    	File file = new File(jarName);
	    	metaLastModified = file.lastModified();
	    	ZipFile zipFile = new ZipFile(file);
	    	Enumeration entries = zipFile.entries();
	    	while (entries.hasMoreElements()) {
		    ZipEntry zen = (ZipEntry) entries.nextElement();
		    String name = zen.getName();
		    if (name.endsWith(".class")) {
			// The last 6 characters, the length of .class, are cut: a/b/Foo.class becomes a.b.Foo.
			classVector.addElement (name.substring(0, name.length() - 6).replace('/', '.'));
			continue;
		    }
		    // The manifest name is matched ignoring case here, whereas loadJarSerial uses
		    // Manifest.isManifestName.
		    if (name.equalsIgnoreCase("META-INF/MANIFEST.MF")) {
		    	//read the bytes and convert to MF
		    	InputStream is = null;
				try {
				    is = new BufferedInputStream (zipFile.getInputStream(zen));
				} catch (IOException e) {
				    System.out.println ("getInputStream IOException for: " + jarName);
				}
				// If the entry stream could not be opened, the manifest is skipped and scanning
				// goes on.
				if (is == null) {
					continue;
				}

		    	ByteArrayOutputStream mbuf = new ByteArrayOutputStream();
		    	byte[] buffer = new byte[32768];
		    	// Copies the whole entry in 32 KB chunks until end of stream, because Manifest is
		    	// built from one complete byte array.
		    	int read = is.read(buffer, 0, buffer.length);
		    	while (read != -1) {
					mbuf.write(buffer, 0, read);
					read = is.read(buffer, 0, buffer.length);
				}
		    	byte[] mbytes = mbuf.toByteArray();
		    	mftemp = new Manifest(mbytes);
		    	is.close();
		   }
	    } // end while
	    zipFile.close();
	} catch (ZipException z) {
	} catch (IOException e) {
	}
	// A non-null class vector is passed, so LoadedJar keeps these names and does not derive a bean
	// list from the manifest.
	loadedJar = new LoadedJar (metaLastModified,
	                           null,
	                           null,
	                           null,
	                           mftemp,
	                           classVector,
	                           null);
	htLoadedJars.put (jarName, loadedJar);
	return loadedJar;
    }

    /**
     * Streams every entry, sorting each by guessed content type into class bytecodes, serialized
     * objects, the manifest or plain resources, and also pushes them into the loader when one is
     * given. For a system-path jar, entries are not read and the loop stops right after the
     * manifest.
     */
    private final LoadedJar loadJarSerial (String jarName, SimpleClassLoader sl) {
 	Manifest mftemp = null;
	ZipInputStream inputStream = null;
	ZipFile zipFile = null;
	Vector classVector = new Vector ();
	Vector serialVector = new Vector ();
	Hashtable tByteCodes = new Hashtable (); // key = className, value=byte[]
	Hashtable tResourcesBytes = new Hashtable();  // key = resource name, value = byte []
	Hashtable tResourcesMimes = new Hashtable();  // key = resource name, value = String
	LoadedJar loadedJar = null;
	long metaLastModified = 0;

	boolean onSysPath = isJarOnSystemPath (jarName);
	try {
	    FileInputStream fileInput = new FileInputStream(jarName);
	    BufferedInputStream bufferedInput = new BufferedInputStream(fileInput);
	    File file = new File(jarName);
	    metaLastModified = file.lastModified();
	    // the ZipFile is used to check each streamed entry against the central directory
	    zipFile = new ZipFile(file);
	    inputStream  = new ZipInputStream (bufferedInput);
	    ZipEntry ze  = null;
	    while ((ze = inputStream.getNextEntry()) != null) {
		    String name  = ze.getName();
		    String mime_type = null;
			// An entry seen in the stream but absent from the central directory read through
			// zipFile is reported and skipped.
			if (zipFile.getEntry(name) == null) {
				System.err.println("ZipFileEntry does not have entry in CEN " +
					"- Invalid Zip/Jar file");
				continue;
			}
		    if (!onSysPath) {
				ByteArrayOutputStream mbuf = new ByteArrayOutputStream();
				byte[] buffer = new byte[32768];
				int read = inputStream.read(buffer, 0, buffer.length);
				while (read != -1) {
				    mbuf.write(buffer, 0, read);
				    read = inputStream.read(buffer, 0, buffer.length);
				}
				byte[] mbytes = mbuf.toByteArray();
				// Guess the correct mime type
				if (Manifest.isManifestName(name)) mime_type = "manifest/manifest";
				if (mime_type == null) {
					InputStream mbytestream = new ByteArrayInputStream(mbytes);
					// URLConnection.guessContentTypeFromStream inspects the leading bytes; class
					// files give application/java-vm and serialized objects
					// application/x-java-serialized-object, which select the branches below.
					mime_type = URLConnection.guessContentTypeFromStream(mbytestream);
					mbytestream.close();
				}
				// if helper content type is still null, set generic mime type
				if (mime_type == null)	mime_type = "input-stream/input-stream";
				if (mime_type.startsWith("application/java-vm")) {
				    // The class name comes from the entry name, cutting 6 characters, the length
				    // of .class: a/b/Foo.class becomes a.b.Foo.
				    String classname = name.substring(0, name.length() - 6).replace('/', '.');
				    tByteCodes.put (classname, mbytes);
				    classVector.addElement (classname);
				    if (sl != null) {
						sl.setDefinition(classname, mbytes);
						sl.putLocalResource(name, mbytes, mime_type);
				    }
				    tResourcesBytes.put (name, mbytes);
				    tResourcesMimes.put (name, mime_type);
				} else if (mime_type.startsWith("application/x-java-serialized-object")) {
				    // Cuts 4 characters, the length of .ser, so a/b/Bean.ser becomes a.b.Bean.
				    String sername = name.substring(0, name.length() - 4).replace('/', '.');
				    serialVector.addElement (sername);
				    if (sl != null)
						sl.putLocalResource(name, mbytes, mime_type);
				    tResourcesBytes.put (name, mbytes);
				    tResourcesMimes.put (name, mime_type);
				} else if (mime_type.equals("manifest/manifest")) {
				    // The manifest is kept only as a Manifest object; it is neither stored as a
				    // resource nor passed to the loader.
				    mftemp = new Manifest(mbytes);
				} else {
				    if (sl != null)
						sl.putLocalResource(name, mbytes, mime_type);
				    tResourcesBytes.put (name, mbytes);
				    tResourcesMimes.put (name, mime_type);
				}
			} else {
		    	if (Manifest.isManifestName(name)) {
		    		//read the entire manifest jar
					ByteArrayOutputStream mbuf = new ByteArrayOutputStream();
					byte[] buffer = new byte[32768];
					int read = inputStream.read(buffer, 0, buffer.length);
					while (read != -1) {
			    		mbuf.write(buffer, 0, read);
					    read = inputStream.read(buffer, 0, buffer.length);
					}
					byte[] mbytes = mbuf.toByteArray();
					mftemp = new Manifest (mbytes);
					// Stops reading the archive once the manifest is found, since nothing else is
					// collected for a system-path jar.
					break; // break while loop reading streams
			    }
			}
	    } // end while
	} catch (IOException e) {
	    System.err.println ("IOException loading archive: " + e);
	    e.printStackTrace ();
	}
	catch (Throwable e) {
	    System.err.println ("Caught " + e + " in loadJar()");
	    e.printStackTrace ();
	}
	if (zipFile != null) {
	    try {zipFile.close();}	catch (Exception e) {} // nothing to do
	}
    // A LoadedJar is cached only if the archive stream was opened; if opening the file failed,
    // null is returned and the table is untouched, while a failure partway through caches the
    // entries read so far.
    if (inputStream != null) {
	    try {inputStream.close();}	catch (Exception e) {} // nothing to do
        loadedJar = new LoadedJar (metaLastModified,
			                           tByteCodes,
						    		   tResourcesBytes,
							    	   tResourcesMimes,
									   mftemp,
						    		   classVector,
								       serialVector);
        htLoadedJars.put (jarName, loadedJar);
	}
	     return loadedJar;
    }

    /**
     * Header-scans each system jar that is not cached with a current timestamp, so repeated calls
     * rescan only jars whose files changed.
     */
    public final void loadSystemJars () {
    	//walk the vector of systemjars
    	Vector vec = getSystemClassPathJars();
    	for (int i = 0; i < vec.size(); i++ ) {
    		String jarname = (String) vec.elementAt(i);
    		if (previouslyLoaded(jarname)) continue; //i have already loaded this jar
    		else loadJarHeaderInfoOnly(jarname);
    	}
    }

    /**
     * Replays a cached jar into the loader: each bytecode entry becomes a class definition and
     * each resource is registered with its recorded mime type. With no loader, it just returns the
     * table lookup, which may be null. Header-only entries carry no bytecodes or resources, so
     * nothing is passed on for them.
     */
    public final LoadedJar mergeInJar(String jarentry, SimpleClassLoader sl) {
        LoadedJar loadedJar = (LoadedJar) htLoadedJars.get(jarentry);
        if (sl == null) return (loadedJar);
        if (loadedJar != null) {
	        Hashtable hbytes = loadedJar.getByteCodes();
 	        String key = null;
	        byte[] data = null;
			if (hbytes != null) {
		    	for(Enumeration classNames = hbytes.keys(); classNames.hasMoreElements();) {
		        	key = (String) classNames.nextElement();
		        	data = (byte[]) hbytes.get(key);
		        	sl.setDefinition(key, data);
		    	}
			}
	        Hashtable hresources = loadedJar.getResources();
	        // Resources need both tables; if either is missing, the class definitions made above
	        // still stand.
	        if (hresources == null) {return loadedJar;}
	        Hashtable hmimes = loadedJar.getMimes ();
	        if (hmimes == null) {return loadedJar;}
	        data = null;
		    for (Enumeration resources = hresources.keys(); resources.hasMoreElements();) {
		    	key = (String) resources.nextElement();
		        String mime_type = (String) hmimes.get(key);
		        data = (byte[]) hresources.get(key);
		        sl.putLocalResource(key, data, mime_type);
	        }
		}
		return loadedJar;
    }

    /**
     * Takes the table's values, not its keys, as jar names, and counts those that produced a
     * LoadedJar. Example: a.jar cached, b.jar new and c.jar uncached on the system path give 2
     * when b.jar opens.
     */
    public final int mergeInJars(Hashtable jars, SimpleClassLoader sl) {
	    int ret = 0;
	    String jarName = null;
	    for (Enumeration e = jars.elements() ; e.hasMoreElements() ;) {
			jarName = (String) e.nextElement();
			if (previouslyLoaded(jarName)) {
				LoadedJar loadedJar = mergeInJar (jarName, sl);
				if (loadedJar != null) ret++;
			} else if (isJarOnSystemPath(jarName)) {
				// system jars are not loaded here
			} else if (loadJar (jarName, sl) != null) {
				ret++;
			}
        }
        return ret;
    }

    /**
     * A jar counts as loaded only while its recorded timestamp is at least the file's current one.
     * A deleted file reports 0 from lastModified, so its cached entry still counts as loaded.
     */
    public final boolean previouslyLoaded(String jarName) {
        boolean ret = false;
        if (htLoadedJars.containsKey(jarName)) {
	    	LoadedJar loadedJar = (LoadedJar) htLoadedJars.get(jarName);
        	File file = new File(jarName);
	    	if (file != null) {
        		long lastRead = file.lastModified();
				if (loadedJar.getLastModified() >= lastRead) ret = true;
	    	}
	    }
        return ret;
    }

    /**
     * Splits the string on the platform path separator, then appends the .jar entries. Example
     * with ':' as separator: a.jar:classes:B.JAR gives three path entries and two jar entries.
     */
    public static final void setSystemClassPath (String systemPath) {
    //extract path from string
    	String copystring = systemPath;
    	int index = 0;
    	String entry = null;
    	if (!systemClassPath.isEmpty()) systemClassPath.removeAllElements();
      	while (true) {
      		index = copystring.indexOf (File.pathSeparatorChar);
      		if (index == -1) {
      			systemClassPath.addElement (copystring);
     			break;
      		}
      		entry = copystring.substring (0, index);
      		copystring = copystring.substring (index + 1);
      		systemClassPath.addElement (entry);
      	}
      	//fill in the systemClassPathJars vector;
      	for (int i = 0; i < systemClassPath.size (); i++) {
			String path = (String) systemClassPath.elementAt(i);
			if (path.toLowerCase().endsWith (".jar"))
				systemClassPathJars.addElement (path);
      	}
      	return;
    }

    /**
     * Keeps the caller's own vector, so later changes the caller makes to it show here;
     * systemClassPathJars keeps the list from the last string-based call.
     */
    public static final void setSystemClassPath (Vector sysClassPath) {
        systemClassPath = sysClassPath;
    }
}
