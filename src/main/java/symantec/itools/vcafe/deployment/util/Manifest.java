/*
 * Holds a JAR manifest as main attributes plus a table of per-entry sections, in the serializable
 * Attributes type so that the whole object can be stored with a project. Parsing and output go
 * through java.util.jar.Manifest. read parses into a JDK manifest and copies its attributes in.
 * write copies these attributes into a fresh JDK manifest and lets it write the bytes. The two
 * private copy overloads convert attributes by name in each direction.
 */
package symantec.itools.vcafe.deployment.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * A JAR manifest: main attributes and one attribute section per entry name.
 * The java.util.jar.Manifest API, but serializable, for it is saved with the
 * project; reading and writing are handed on to java.util.jar.Manifest.
 */
public class Manifest implements Serializable {
    private Attributes main = new Attributes();
    /**
     * Maps each entry name to its Attributes. getEntries returns this same table, so changes made
     * through it change the manifest.
     */
    private Hashtable entries = new Hashtable();

    public Manifest() {
    }

    public Manifest(InputStream in) throws IOException {
        read(in);
    }

    public Attributes getMainAttributes() {
        return main;
    }

    /** Entry name to its {@link Attributes}. */
    public Map getEntries() {
        return entries;
    }

    public Attributes getAttributes(String name) {
        return (Attributes)entries.get(name);
    }

    /** Reads a manifest, adding its attributes to those already here. */
    public void read(InputStream in) throws IOException {
        java.util.jar.Manifest m = new java.util.jar.Manifest(in);
        // Merges rather than replaces. A name already present, compared ignoring case, takes the
        // read value, and other existing attributes stay.
        copy(m.getMainAttributes(), main);
        for (Iterator i = m.getEntries().entrySet().iterator(); i.hasNext();) {
            Map.Entry e = (Map.Entry)i.next();
            Attributes a = getAttributes((String)e.getKey());
            // A section new to this manifest gets its own Attributes. An existing section is
            // merged into in place.
            if (a == null) {
                a = new Attributes();
                entries.put(e.getKey(), a);
            }
            copy((java.util.jar.Attributes)e.getValue(), a);
        }
    }

    public void write(OutputStream out) throws IOException {
        java.util.jar.Manifest m = new java.util.jar.Manifest();
        copy(main, m.getMainAttributes());
        for (Iterator i = entries.entrySet().iterator(); i.hasNext();) {
            Map.Entry e = (Map.Entry)i.next();
            java.util.jar.Attributes a = new java.util.jar.Attributes();
            copy((Attributes)e.getValue(), a);
            m.getEntries().put((String)e.getKey(), a);
        }
        m.write(out);
    }

    private static void copy(java.util.jar.Attributes from, Attributes to) {
        for (Iterator i = from.entrySet().iterator(); i.hasNext();) {
            Map.Entry e = (Map.Entry)i.next();
            to.putValue(e.getKey().toString(), (String)e.getValue());
        }
    }

    private static void copy(Attributes from, java.util.jar.Attributes to) {
        for (Iterator i = from.entrySet().iterator(); i.hasNext();) {
            Map.Entry e = (Map.Entry)i.next();
            to.putValue(((Attributes.Name)e.getKey()).getName(), (String)e.getValue());
        }
    }
}
