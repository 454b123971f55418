/*
 * Holds what was read from one jar: the file timestamp at read time, class bytecodes, resources
 * with their mime types, the manifest, and the class and serialized-object name lists. The tables
 * are stored as passed, so a header-only load leaves the bytecode, resource and mime tables null.
 * When no class list is given, the constructor builds one from the manifest's Java-Bean entries,
 * and isClassFromJar searches whichever list was kept.
 */
package symantec.itools.vcafe.beanhelp;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class LoadedJar {

    private long lLastModified;
    private Manifest mf;
    private Hashtable htByteCodes;	// key = className, value = byte[]
    private Hashtable htResources;	// key = resource name, value = byte[]
    private Hashtable htMimes;		// key = resource name, value = String
    private Vector vClassList;		// class names of all classes in the jar
    private Vector vSerialList;		// names of all serialized objects in the jar

    public LoadedJar(long lLastModified,
		     Hashtable htByteCodes,
		     Hashtable htResources,
		     Hashtable htMimes,
		     Manifest mf,
		     Vector vClassList,
		     Vector vSerialList) {
		this.lLastModified = lLastModified;
		this.mf = mf;
		this.htMimes = htMimes;
		this.htByteCodes = htByteCodes;
		this.htResources = htResources;
		this.vClassList = vClassList;
		this.vSerialList = vSerialList;
		initBeanList ();
    }

    public final Hashtable getByteCodes() {return htByteCodes;}

    public final Vector getClassList() {return vClassList;}

    public final long getLastModified() {return lLastModified;}

    public final Manifest getManifest() {return mf;}

    public final Hashtable getMimes() {return htMimes;}

    public final Hashtable getResources() {return htResources;}

    public final Vector getSerialList() {return vSerialList;}

    /**
     * When the class list is null, a manifest is required, because mf is read without a check. For
     * Name a/b/Widget.class with Java-Bean True (any case), the list gets a.b.Widget; a Name
     * without the suffix is only dot-converted.
     */
    private final void initBeanList() {
        //have the vectors already been computed??
        if (!(vClassList == null)) return;
        //create the vector class list; look through the manifest
        vClassList = new Vector();
		Enumeration entries = mf.entries();
		while (entries.hasMoreElements()) {
	  	    MessageHeader mdict = (MessageHeader) entries.nextElement();
		    String headername = mdict.findValue ("Name");
		    String javabean = mdict.findValue ("Java-Bean");
    	    	    	if ((javabean != null) && (javabean.equalsIgnoreCase ("True"))) {
    	    	    	    String classname = null;
    	    	    	    if (headername.endsWith(".class"))
    				classname = headername.substring(0,headername.length() - 6);
    			    else
    				 classname = headername;
    	    			classname = classname.replace('/', '.');
	    			vClassList.addElement (classname);
	    		}
    	}
    }

    /**
     * Linear, case-sensitive scan over the class list, which is non-null after construction.
     */
    public final boolean isClassFromJar (String classname) {
		Enumeration e = vClassList.elements();
		while (e.hasMoreElements()) {
			String s = (String) e.nextElement();
			if (classname.equals(s)) return true;
		}
		return false;
    }
}
