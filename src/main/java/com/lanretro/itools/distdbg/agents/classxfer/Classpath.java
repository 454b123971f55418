package com.lanretro.itools.distdbg.agents.classxfer;

import com.lanretro.itools.distdbg.agents.Debug;
import com.lanretro.itools.io.FileSystem;
import com.lanretro.itools.util.StringTokenizer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Utility class to process classpath strings and cache
 * information about the real filenames on the classpath.
 */

public class Classpath {

    /**
     * Classpath of the system (i.e. java.class.path at the time the process was started).
     */
    protected static final Classpath systemCp = new Classpath();

    /**
     * Flyweight style used for "lightweight" instances
     */
    public static final int ALLFLYWEIGHT = 0;

    /**
     * Flyweight style used for instances, which have been created with unknown information
     */
    public static final int NEWNOTFLYWEIGHT = 1;

    /**
     * Flyweight style used for instances that have been created explicitly
     * noflyweight
     */
    public static final int NOFLYWEIGHT = 2;


    /**
     * Array of classpath elements as entered by the user.
     */
    protected String[] actualClasspath;

    /**
     * Cache of all valid classpath elements (unsorted, only existing entries).
     * Can contain less entries than {@link #actualClasspath}.
     */
    protected String[] validClasspath;

    /**
     * Cache of all valid classpath ClasspathEntries.
     */
    protected ClasspathEntry[] validEntries;


    /**
     * Mapping of the shorthand notation of a classpath element to the actual ClasspathEntry.
     * (e.g. {@code ZIP0}, {@code ZIP1} etc.)
     */
    protected Hashtable shortHandToEntryMap;


    /**
     * Mapping of the canonical form of a valid classpath element's name to the ClasspathEntry
     */
    protected Hashtable nameToValidEntryMap;

    /**
     * Mapping of the canonical form of an entered classpath element's name to the ClasspathEntry
     */
    protected Hashtable nameToActualEntryMap;

    /**
     * Names of the classpath entries that are in the system classpath
     */

    protected String[] systemEntries;


    /**
     * The map style: remember what style it was initially,
     * in case we need to create anything new.
     */
    protected int createStyle;


    /**
     * Built once, when the class loads, from java.class.path and with system entries marked by
     * ClasspathSysEntryIdentifier.DEFAULT.
     */
    public static Classpath getSystemClasspath() {
        return Classpath.systemCp;
    }

    public static Classpath create(String classpath, int flyweightStyle) {
        return new Classpath(classpath, flyweightStyle);
    }

    public static Classpath create(String classpath, int flyweightStyle, ClasspathSysEntryIdentifier sysentries) {
        return new Classpath(classpath, flyweightStyle, sysentries);
    }


    /**
     * Unlike the two-argument constructor, this one also marks system entries, so getSysEntries is
     * set.
     */
    protected Classpath() {
        this(System.getProperty("java.class.path"), ALLFLYWEIGHT);
        setSysEntries(ClasspathSysEntryIdentifier.DEFAULT);
    }

    protected Classpath(String classpath, int flyweightStyle) {
        shortHandToEntryMap  = new Hashtable();
        nameToValidEntryMap  = new Hashtable();
        nameToActualEntryMap = new Hashtable();
        // Preserve it
        this.createStyle = flyweightStyle;
        // And actually parse the string:
        setClasspath(classpath, flyweightStyle);
    }

    protected Classpath(String classpath, int flyweightStyle, ClasspathSysEntryIdentifier sysentries) {
        shortHandToEntryMap  = new Hashtable();
        nameToValidEntryMap  = new Hashtable();
        nameToActualEntryMap = new Hashtable();
        // Preserve it
        this.createStyle = flyweightStyle;
        // And actually parse the string:
        setClasspath(classpath, flyweightStyle);
        setSysEntries(sysentries);
    }

    /**
     * The three maps are only added to, never cleared; calling this again keeps keys from earlier
     * calls.
     */
    public void setClasspath(String classpath, int flyweightStyle) {
        ClasspathEntry entry;
        File f;

        Vector tmpValids = new Vector();

        StringTokenizer st = new StringTokenizer(classpath, File.pathSeparator);

        actualClasspath = st.getTokens();

        // Canonicalize all the entries first
        for (int i=0; i<actualClasspath.length; i++) {
            // Canonicalizing first makes map keys and later name lookups use one form per path.
            actualClasspath[i] = FileSystem.getCanonicalPath(actualClasspath[i], false);
        }

        for (int i=0; i<actualClasspath.length; i++) {
            String elem = actualClasspath[i];
            String type = "FILE"; // or ZIP

            // Create the respective ClasspathEntry
            f = new File(elem);
            entry = ClasspathEntry.create(elem, flyweightStyle);

            if (! (tmpValids.contains(elem)) ) {
                // Must exist
                if (f.exists()) {
                    tmpValids.addElement(entry);
                    }
            }

            // A plain file, such as a jar, gets ZIP; a directory or missing path gets FILE.
            if (f.isFile()) {
                type = "ZIP";
            }

            // The index counts positions in the whole classpath, so "dir:a.jar" gives FILE0 and
            // ZIP1, never ZIP0.
            String mapToKey = type+i; // e.g. "ZIP1"
            shortHandToEntryMap.put(mapToKey, entry);
            // If a path appears twice, the later entry replaces the earlier one here, while both
            // keep their own shorthand keys.
            nameToActualEntryMap.put(elem, entry);

        } // end of: for (int i=0; i<actualClasspath.length; i++) {

        // Now convert the Vector to an array of the valid entries.
        validClasspath = new String[tmpValids.size()];
        validEntries = new ClasspathEntry[validClasspath.length];

        // validEntries keeps classpath order, so the find methods return the first match in that
        // order.
        tmpValids.copyInto(validEntries);

        for (int i=0; i<validEntries.length; i++) {
            validClasspath[i] = validEntries[i].getName();
            nameToValidEntryMap.put(validClasspath[i], validEntries[i]);
        }
    }


    public void setSysEntries(ClasspathSysEntryIdentifier sysentries) {
        Vector tmpSys = new Vector();

        if (validEntries!=null) {
            for (int i=0; i<validEntries.length; i++) {
                // 1 marks a system entry
                if (validEntries[i].setSystemEntryStat(sysentries)==1)
                    tmpSys.addElement(validEntries[i].getName());
            }
        } else {
            // No valid entries!
            return;
        }

        systemEntries = new String[tmpSys.size()];
        tmpSys.copyInto(systemEntries);
    }


    public String[] getSysEntries() {
        return systemEntries;
    }


    public String[] getActualClasspath() {
        return actualClasspath;
    }

    public String[] getValidClasspath() {
        return validClasspath;
    }

    /**
     * Obtain the ClasspathEntry corresponding to this URL.
     * The URL's file starts with the shorthand key of the entry, e.g. /ZIP0/.
     */
    public ClasspathEntry getEntry(URL url) {
        ClasspathEntry re = null;
        if (url!=null) {
            String fname = url.getFile();

            if (fname.startsWith("/ZIP") || fname.startsWith("/FILE")) {
                // The key is between slash and slash
                int endIdx = fname.indexOf('/', 1);
                String key = fname.substring(1, endIdx);
                re = getEntry(key);
            }
        }
        return re;
    }

    public ClasspathEntry getEntry(String key) {
        // The key is the shorthand notation.
        return (ClasspathEntry) shortHandToEntryMap.get(key);
    }


    /**
     * Check if a classpath entry is included in the actual Classpath.
     * @param name the name of the entry
     * @param canonicalize set to true if the name of the classpath entry
     * is a pure filename (without shorthand notation)
     * @return true, if the entry is included in the classpath
     */
    public boolean contains(String name, boolean canonicalize) {
        boolean re = false;
        // Canonicalize it?
        if (canonicalize)
            name = FileSystem.getCanonicalPath(name, false);
        // Without canonicalize, name must already be in canonical form to match.
        if (nameToActualEntryMap.get(name) != null)
            re = true;
        return re;
    }


    /**
     * Check if an entry is in the valid classpath (i.e. is an existing file)
     *
     */
    public boolean isValid(String name) {
        boolean re = false;
        // Canonicalize it
        String fname = FileSystem.getCanonicalPath(name, false);
        if (nameToValidEntryMap.get(fname) != null)
            re = true;
        return re;
    }



    /**
     * Look for a file.
     */
    public ClasspathEntry find(String filename) {
        return find(filename, false);
    }

    public ClasspathEntry find(String filename, boolean ignoreSys) {
        for (int i=0; i<validEntries.length; i++) {
            if (validEntries[i].find(filename)) {
                // Same as !ignoreSys || sysStat() != 1: with ignoreSys, entries marked as system
                // are skipped.
                if (!ignoreSys || ignoreSys && !(validEntries[i].sysStat()==1))
                    return validEntries[i];
            }
        }
        return null;
    }

    /**
     * Get a file.
     */
    public InputStream findFile(String filename) {
        return findFile(filename, false);
    }

    /**
     * Get Metadata of a file.
     */
    public ClasspathElement findElement(String filename) {
        return findElement(filename, false);
    }

    public ClasspathElement findElement(String filename, boolean ignoreSys) {
        for (int i=0; i<validEntries.length; i++) {
            if (validEntries[i].find(filename)) {
                if (!ignoreSys || ignoreSys && !(validEntries[i].sysStat()==1)) {
                    Debug.logInformation("Classpath.findFile: file " + filename + " is in " + validEntries[i]);
                    return validEntries[i].findElement(filename);
                }
            }
        }
        Debug.logInformation("Classpath.findFile: file " + filename + " not found.");
        return null;
    }

    public InputStream findFile(String filename, boolean ignoreSys) {
        for (int i=0; i<validEntries.length; i++) {
            if (validEntries[i].find(filename)) {
                if (!ignoreSys || ignoreSys && !(validEntries[i].sysStat()==1)) {
                    Debug.logInformation("Classpath.findFile: file " + filename + " is in " + validEntries[i]);
                    return validEntries[i].getInputStream(filename);
                }
            }
        }
        Debug.logInformation("Classpath.findFile: file " + filename + " not found.");
        return null;
    }


    /**
     * Convenience method to return the classpath as
     * a functioning classpath string.
     */
    public String getActualClasspathAsString() {
        StringBuffer sb = new StringBuffer();
        int i;
        // Empty gives ""; ["a", "b"] gives "a:b" where the separator is ':'.
        if (actualClasspath.length == 0) return "";
        for (i=0; i<actualClasspath.length-1; i++) {
            sb.append(actualClasspath[i]).append(File.pathSeparatorChar);
        }
        sb.append(actualClasspath[i]);
        return sb.toString();
    }


    /**
     * Convenience method to return the valid classpath as
     * a functioning classpath string.
     */
    public String getValidClasspathAsString() {
        StringBuffer sb = new StringBuffer();
        int i;
        if (validClasspath.length == 0) return "";
        for (i=0; i<validClasspath.length-1; i++) {
            sb.append(validClasspath[i]).append(File.pathSeparatorChar);
        }
        sb.append(validClasspath[i]);
        return sb.toString();
    }


    /**
     * Convenience method to remove one entry from the valid classpath and
     * return the result as a new Classpath.
     */
    public Classpath removeEntry(String entry) {
        StringBuffer sb = new StringBuffer();

        String name = FileSystem.getCanonicalPath(entry, false);

        // Locate the entry:
        int i;
        // Compares with FileSystem.compareFilenames rather than equals; only the first match is
        // removed.
        for (i=0; (i<validClasspath.length); i++) {
            if (FileSystem.compareFilenames(name, validClasspath[i]))
                break;
        }
        if (i<validClasspath.length) {
            // Found it.  Create a new validClasspath string.
            for (int j=0; j<validClasspath.length; j++) {
                if (j!=i) {
                    sb.append(validClasspath[j]).append(File.pathSeparatorChar);
                }
            }
            // The new Classpath has no system entries marked, and every kept element has a
            // trailing separator.
            return Classpath.create(sb.toString(), createStyle);
        }
        else {
            // Didn't find it.  return THIS.
            return this;
        }
    }


    /**
     * Convenience method to prepend an entry to the classpath and
     * return the result as a new Classpath.
     */
    public Classpath prependEntry(String entry) {
        StringBuffer sb = new StringBuffer();
        sb.append(entry).append(File.pathSeparatorChar);
        sb.append(getValidClasspathAsString());
        // Only valid entries are carried over, so invalid ones are dropped; the entry is
        // canonicalized when the new Classpath is parsed.
        return Classpath.create(sb.toString(), createStyle);
    }


    /**
     * Convenience method to append an entry to the classpath and
     * return the result as a new Classpath.
     */
    public Classpath appendEntry(String entry) {
        StringBuffer sb = new StringBuffer();
        sb.append(getValidClasspathAsString()).append(File.pathSeparatorChar);
        sb.append(entry);
        return Classpath.create(sb.toString(), createStyle);
    }


    /**
     * Obtain the names of the valid entries (including duplicates)
     */
    public String[] getValidEntries() {
        // Returns a copy, so callers can change it without touching validClasspath.
        String[] results = new String[validClasspath.length]; // Including duplicates
        for (int i=0; i<results.length; i++) {
            results[i] = validClasspath[i];
        }
        return results;
    }


    public String[] getInvalidEntries() {
        Vector v = new Vector();
        int i, j;
        boolean match;
        // One by one...
        for (i=0; i<actualClasspath.length; i++) {
            match = false;
            // ...lets see if we can find it.
            for (j=0; j<validClasspath.length; j++) {
                // An element counts as invalid when no valid name equals it exactly; results keep
                // classpath order.
                if (actualClasspath[i].equals(validClasspath[j])) {
                    match = true;
                    break;
                }
            }
            if (! match)
                v.addElement(actualClasspath[i]);
        }

        String[] results = new String[v.size()]; // Including duplicates
        v.copyInto(results);
        return results;
    }



}
