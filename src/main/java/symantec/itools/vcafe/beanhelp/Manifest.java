package symantec.itools.vcafe.beanhelp;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.jar.Attributes;

/**
 * The manifest of a jar file, read from its bytes: one MessageHeader per
 * section, the main section first. Hands the parsing on to java.util.jar.Manifest.
 */
public class Manifest {

    private Vector entries = new Vector();

    public Manifest(byte[] bytes) throws IOException {
		java.util.jar.Manifest mf = new java.util.jar.Manifest(new ByteArrayInputStream(bytes));
		// The main section comes first with a null name, so findValue("Name") gives null for it
		// and JarInfo skips it.
		entries.addElement(new MessageHeader(null, mf.getMainAttributes()));
		Iterator sections = mf.getEntries().entrySet().iterator();
		while (sections.hasNext()) {
		    Map.Entry section = (Map.Entry) sections.next();
		    entries.addElement(new MessageHeader((String) section.getKey(), (Attributes) section.getValue()));
		}
    }

    public Enumeration entries() {
		return entries.elements();
    }

    /**
     * A leading slash and any case are accepted: "/meta-inf/manifest.mf" matches.
     */
    public static boolean isManifestName(String name) {
		if (name.startsWith("/"))
		    name = name.substring(1);
		return name.equalsIgnoreCase("META-INF/MANIFEST.MF");
    }
}
