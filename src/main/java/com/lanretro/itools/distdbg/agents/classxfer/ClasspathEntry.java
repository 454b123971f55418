package com.lanretro.itools.distdbg.agents.classxfer;

import com.lanretro.itools.distdbg.agents.Debug;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
  * Holds a Classpath element. Classpath elements have fly-weight semantics and
  * may be marked as 'system'. To obtain a classpath element use 'create'
  *
  * @see create
  *
  */
public class ClasspathEntry {

    // 'System' status enums
    static public final int SYSSTATUNKNOWN = 0; // System status unknown
    static public final int SYSSTATISSYS = 1;   // Is a system entry
    static public final int SYSSTATNOTSYS = 2;  // Not a system entry
    // fly-weightmodes
    static public final int ALLFLYWEIGHT = 0;
    static public final int NEWNOTFLYWEIGHT = 1;
    static public final int NOFLYWEIGHT = 2;

    // Fly-weight pool
    static protected final Hashtable pool = new Hashtable();

    protected boolean isFile;          // Is this element a file or directory?
    protected String name;             // Name of file or directory
    protected int sysstat = SYSSTATUNKNOWN;

    protected boolean isFlyWeight;
    protected ZipFile zipFile;

    // Pre-condition: mode == ALLFLYWEIGHT or NEWNOTFLYWEIGHT or NOFLYWEIGHT
    static ClasspathEntry create(String name, int mode) {
        ClasspathEntry result = null;

        // Both pooled modes reuse an entry already pooled under this name. Only ALLFLYWEIGHT adds
        // new entries to the pool, so NEWNOTFLYWEIGHT never grows it. Any other mode value always
        // gets a fresh entry that is not pooled.
        if (mode == ALLFLYWEIGHT || mode == NEWNOTFLYWEIGHT) {
            result = (ClasspathEntry) pool.get(name);
            if (result == null) {
                if (mode == ALLFLYWEIGHT) {
                    result = new ClasspathEntry(name, true);
                    pool.put(name, result);
                }
                else {
                    // This entry is not pooled, so each archive access opens its own ZipFile.
                    result = new ClasspathEntry(name, false);
                }
            }
        }
        else {
            result = new ClasspathEntry(name, false);
        }

        return result;
    }
    // Post-condition: isFile() encodes type and isFlyWeight encodes flyweightness

    protected ClasspathEntry(String name, boolean isFlyWeight) {
        // This is decided once, at construction. A name that does not exist or is not a regular
        // file is treated as a directory from then on.
        isFile = (new File(name)).isFile();
        this.name = name;
        this.isFlyWeight = isFlyWeight;
    }

    protected ZipFile getZipFile(String name) throws IOException {

        // A flyweight entry opens its archive once and keeps it open for every later call, so
        // callers must not close it. Otherwise a new ZipFile is returned on every call, and the
        // caller owns it.
        if (isFlyWeight) {
            if (zipFile == null) {
                zipFile = new ZipFile(name);
            }
            return zipFile;
        }
        else {
            return new ZipFile(name);
        }
    }

    /**
      * Return the name of this entry
      */
    public String getName() {
        return name;
    }

    /**
      * true if this is a file. false if a directory
      */
    public boolean isFile() {
        return isFile;
    }

    /**
      * true if this is a directory.  false if a file
      */
    public boolean isDirectory() {
        return !isFile;
    }

    /**
      * The SYSSTAT... constants. SYSSTATUNKNOWN until 'setSystemEntryStat()'
      * is called at least once.
      */
    public int sysStat() {
        return sysstat;
    }

    /**
      * compute and return the sysStat value for this entry
      */
    public int setSystemEntryStat(ClasspathSysEntryIdentifier i) {
        // Each call runs the predicate again and overwrites the previous status.
        if (i.isSysEntry(this)) {
            sysstat = SYSSTATISSYS;
        }
        else {
            sysstat = SYSSTATNOTSYS;
        }

        return sysstat;
    }

    /**
      * true if this entry has the same name as 'o'.
      */
    public boolean equals(Object o) {
        if (o instanceof ClasspathEntry) {
            // Equality and hash use only the name, so entries for the same path are equal whatever
            // their flyweight mode or system status.
            return ((ClasspathEntry) o).name.equals(this.name);
        }
        else {
            return false;
        }
    }

    /**
      * hash code based on the name of this entry
      */
    public int hashCode() {
        return name.hashCode();
    }

    public String toString() {
        return name + " " + ((isFile) ? "file" : "directory");
    }

    /**
      * true if this entry has a resource named 'name'
      */
    public boolean find(String name) {
        boolean result = false;

        if (isFile) {
            ZipFile z = null;
            try {
                z = getZipFile(this.name);
                result = z.getEntry(name) != null;
            }
            catch(IOException e) {
                e.printStackTrace();
            }
            finally {
                if (z != null) {
                    // Only archives that are not pooled are closed. Closing a pooled one would
                    // break later lookups on the shared ZipFile.
                    if (!isFlyWeight) {
                        try {
                            z.close();
                        }
                        catch(IOException ioe) {}
                    }
                }
            }
        }
        else {
            // Resource names use '/' and are mapped to the platform separator. For example,
            // "a/B.class" under "lib" becomes "lib\a\B.class" on Windows.
            result = (new File(this.name + File.separatorChar + name.replace('/', File.separatorChar))).exists();
        }

        return result;
    }

    /**
      * return an input stream on resource named 'name'
      */
    public InputStream getInputStream(String name) {
        InputStream result = null;

        if (isFile) {
            try {
                // The archive is left open here because the returned stream reads from it.
                ZipFile z = getZipFile(this.name);
                ZipEntry entry = z.getEntry(name);
                if (entry != null) {
                    result = z.getInputStream(entry);
                }
            }
            catch(IOException e) {
                /* file or entry not found */
            }
        }
        else {
            try {
	        result = new FileInputStream(this.name + File.separatorChar + name.replace('/', File.separatorChar));
            }
            catch(IOException e) {
                /* file or entry not found */
            }
        }

        return result;
    }

    /**
      * Return a ClasspathElement (time and size) for the resource named name.
      * Returns null if the archive could not be read.
      */
    public ClasspathElement findElement(String name) {
        ClasspathElement result = null;

        if (isFile) {
            try {
                ZipFile z = getZipFile(this.name);
                ZipEntry entry = z.getEntry(name);
                if (entry != null) {
                    long l = entry.getTime();
                    // getSize() gives -1 when the size is not recorded, and that value is passed
                    // on as is.
                    int size = (int) entry.getSize();
                    result = new ClasspathElement(l, size);
                }
                // Pooled archives stay open for reuse.
                if (!isFlyWeight) {
                    z.close();
                }
            }
            catch(java.io.IOException e) {
                Debug.logException(e);
                e.printStackTrace();
            }
        }
        else {
            // For a missing file, lastModified() and length() both return 0. The result is then an
            // element with time 0 and size 0, not null.
            File f = new File(this.name + File.separatorChar + name.replace('/', File.separatorChar));
            long l = f.lastModified();
            int size = (int) f.length();
            result = new ClasspathElement(l, size);
        }

        return result;
    }
}
