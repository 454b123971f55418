package com.lanretro.itools.distdbg.agents.classxfer.classloader;

import com.lanretro.itools.distdbg.FileRequestFactory;
import com.lanretro.itools.distdbg.ResourceCache;
import com.lanretro.itools.distdbg.agents.Debug;
import com.lanretro.itools.security.SystemIdentity;
import com.lanretro.itools.util.ClassAsResourceStream;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
  * ClassLoader. A loader class is capable of instantiating classes from either the
  * local file system or from the server file system.
  *
  *
  */
public class ClassLoader extends java.lang.ClassLoader {
    // sources
    protected static final int CACHE = 0;
    /**
     * These tags are stored in ClassHolder.src to record which source supplied a cached class.
     */
    protected static final int REMOTE = 1;
    protected static final int SYSTEM = 3;


    /**
     * This stays null if creating SystemIdentity fails in the static initializer. Classes are then
     * defined with null signers.
     */
    protected static Object[] signers = null;

    // property keys
    public static final String CLASS_CACHE_KEY          = "symantec.itools.class.cache";
    public static final String CLASS_DIRTY_KEY          = "symantec.itools.class.dirty";

    /**
     * Prefixes are matched with startsWith against '/'-separated resource names. So "java/"
     * matches "java/lang/Object.class" but not "javax/...", which has its own entry.
     */
    protected static final String[] sysPreferredClasses = {"java/",
                                                           "javax/",
                                                           "jdk/",
                                                           "sun/",
                                                           "com/sun/",
                                                           "org/omg/",
                                                           "symantec/tools/debug",
                                                           "com/lanretro/itools/distdbg",
                                                           "IE/Iona/",
                                                           "netscape/security/",
                                                           "com/visigenic/",
                                                           "borland/jbcl",
                                                           "java_cup/runtime/"
                                                          };
    protected static final Hashtable sysLoaderClassNamesTable = new Hashtable();


    // A cache of Class objects and their corresponding cache keys (originalNames)
    protected final Hashtable   cache = new Hashtable();

    // Properties
    protected ZipFile     classCache;
    protected Hashtable     dirtyClasses;



    static {
        try {
            // signer set on every class this loader defines
            signers = new Object[]{new SystemIdentity()};
        }
        catch (KeyManagementException  e) {
            Debug.logException(e);
        }

	// These names lie under the preferred prefixes. For them, loadClass lets a
	// ClassNotFoundException from findSystemClass propagate instead of catching it.
	String[] sysLoaderClassNames = {
                                        "java/rmi/server/RMIClassLoader.class",
                                        "java/security/Provider.class",
                                        "java/security/Security.class",
                                        "java/beans/Beans.class",
                                        "java/sql/DriverManager.class",
                                        "java/net/DatagramSocket.class",
                                        "java/net/URL.class",
                                        "java/net/URLConnection.class",
                                        "java/rmi/registry/LocateRegistry.class",
                                        "java/rmi/server/RemoteObject.class",
                                        "java/rmi/server/RemoteServer.class",
                                        "java/rmi/server/UnicastRemoteObject.class",
                                        "java/security/IdentityScope.class",
                                        "sun/security/pkcs/PKCS8Key.class",
                                        "sun/security/x509/AlgorithmId.class",
                                        "sun/security/x509/X509Key.class",
                                        "java/sql/DriverInfo.class",
                                        "java/net/URLStreamHandler.class",
	                              };

        for (int i = 0; i < sysLoaderClassNames.length; i++) {
            sysLoaderClassNamesTable.put(sysLoaderClassNames[i], sysLoaderClassNames[i]);
        }
    }

    protected static final boolean isSysPreferred(String originalName) {
        boolean result = false;

        for (int i=0; i<sysPreferredClasses.length; i++) {
            if (originalName.startsWith(sysPreferredClasses[i])) {
                result = true;
                break;
            }
        }

        return result;
    }
    /**
     * This returns true only when the exact resource name is in the table.
     */
    protected static final boolean isSysClassLoader(String originalName) {
        boolean result = true;

        if (sysLoaderClassNamesTable.get(originalName) == null) {
            result = false;
        }

        return result;
    }


    public ClassLoader() {
        // obtain the cache if any from system properties
        String s = System.getProperty(CLASS_CACHE_KEY);
        // The dirty list is read only inside this branch. Without the cache property it is ignored
        // as well.
        if (s != null) {
            try {
                // If opening fails, classCache stays null and cache lookups are skipped, but the
                // dirty list is still read.
                classCache = new ZipFile(s);
            }
            catch(IOException e) {
                Debug.logException(e);
            }
            // obtain the set of dirty classes
            s = System.getProperty(CLASS_DIRTY_KEY);
            if (s != null) {
                    dirtyClasses = new Hashtable();
                    // The property is a ';'-separated list matched against resName, so entries
                    // must look like "a/B.class". Empty tokens are skipped.
                    StringTokenizer st = new StringTokenizer(s, ";");
                    while (st.hasMoreTokens()) {
                        String key = st.nextToken();
                        dirtyClasses.put(key, key);
                    }
            }
        }
    }

    /**
      * Load a named class. Classes are loaded from the first successful source
      * searched in the following order:
      *      Remote (dirty classes only), Class Cache, System (preferred classes only),
      *      Remote, System
      * Classes are 'resolved' if the resolve parameter is true. A loaded class is
      * cached, so if loadClass(x, true) found class y and later another
      * loadClass(x, false) is made, the SAME Class object, y, is returned.
      * If no source finds the class, the system class loader is asked last.
      */
     protected synchronized Class loadClass(String originalName, boolean resolve) throws ClassNotFoundException {
        // The cache is keyed by the dotted name exactly as requested, and it is consulted before
        // any source.
        ClassHolder h = (ClassHolder) cache.get(originalName);
        Class c = null;
        int source = SYSTEM;

        if (h == null) {
            String s = originalName.replace('.', '/');
            String resName = s + ".class";

            // check for a dirty class.  Forget the cache if we know the class to be dirty
            if (dirtyClasses != null && dirtyClasses.get(resName) != null) {
                // Dirty classes are fetched remotely first so that the copy in the class cache is
                // bypassed. If the remote fetch fails, the search falls through to the cache.
                c = classFromRemote(originalName, resName);
                Debug.logInformation("classFromRemote returned: " + c);
                if (c != null) {
                    source = REMOTE;
                }
            }

            if (c == null && classCache != null) {
                // use the case sensitive name here
                c = classFromClassCache(originalName, resName);
                Debug.logInformation("classFromClassCache returned: " + c);
                if (c != null) {
                    source = CACHE;
                }
            }
            // System class loaders
            if (c == null) {
                // For preferred names outside the table, errors from findSystemClass are logged
                // and swallowed so the search continues remotely.
                if (isSysPreferred(resName)) {
                    if (!isSysClassLoader(resName)) {
                        // Let the system class loader attempt to load it
                        try {
                            c =  findSystemClass(originalName);
                        }
                        catch(Exception e) {
                            Debug.logException(e);
                        }
                        Debug.logInformation("findSystemClass returned: " + c);
                        if (c != null) {
                            source = SYSTEM;
                        }
                    }
                    else {
                        // JDK classes cannot be defined in this loader
                        c = findSystemClass(originalName);
                        if (c != null) {
                            source = SYSTEM;
                        }
                    }
                }
            }

            if (c == null) {
                c = classFromRemote(originalName, resName);
                Debug.logInformation("classFromRemote returned: " + c);
                if (c != null) {
                    source = REMOTE;
                }
                else {
                    c = classFromSys(originalName, resName, false);
                    Debug.logInformation("classFromSys returned: " + c);
                    if (c != null) {
                        source = SYSTEM;
                    }
                }
            }

            if (c != null ) {
                // Signers are applied to every class found by the sources above, whichever source
                // supplied it.
                setSigners(c, signers);
                if (resolve) {
                    resolveClass(c);
                }
                // The resolved flag records whether resolveClass was called for this class.
                cache.put(originalName, new ClassHolder(c, resolve, source));
            }
            else {
                // If nothing has been found, ask the system class loader, maybe it knows
                // how to find it.
                c = findSystemClass(originalName);
                // if found, we must assume resolution
                cache.put(originalName, new ClassHolder(c, true, SYSTEM));
            }
        }
        else {
            c = h.c;
            if (resolve && !h.resolved) {
                resolveClass(c);
            }
        }

        return c;
    }

    protected final Class classFromStream(InputStream in, String originalName, int length) {
        Class result = null;

        try {
            // A length of 0 or less means the size is unknown, and available() is used instead.
            // The zip and system paths always pass 0.
            int size = length > 0 ? length : in.available();
            byte[] b = new byte[size];
            int toRead = size;
            int read  = in.read(b, 0, toRead);
            int totalRead = read;
            toRead -= read;
            // Reading continues until size bytes have arrived or the stream ends. A short read is
            // only logged.
            while (toRead > 0 && read != -1) {
                read = in.read(b, totalRead, toRead);
                totalRead += read;
                toRead -= read;
            }
            if (totalRead != size) {
                Debug.logInformation("ClassLoader.classFromStream: warning! Read " + totalRead + " bytes instead of " + size);
            }
            Debug.logInformation("classname is : " + originalName);
            // The whole buffer, b.length bytes, is passed to defineClass.
            result = defineClass(originalName, b, 0, b.length);
        }
        catch(IOException e) {
            e.printStackTrace();
            Debug.logException(e);
        }
        Debug.logInformation("ClassLoader.classFromStream : returning " + result);

        return result;
    }

    /**
      * Attempt to load a class from the class cache. Return null if not
      * found or error reading.
      */
    protected final Class classFromClassCache(String originalName, String resName) {
        // loadClass calls this only when classCache is not null.
        return classFromZip(classCache, originalName, resName);
    }

    protected final Class classFromZip(ZipFile zipFile, String originalName, String resName) {
        Class result = null;
        InputStream cis = null;

        try {
            ZipEntry ze = zipFile.getEntry(resName);
            if (ze != null) {
                cis = zipFile.getInputStream(ze);
                result = classFromStream(cis, originalName, 0);
            }
        }
        catch (IOException e) {
            Debug.logException(e);
        }
        finally {
            // The entry stream is always closed. The ZipFile stays open for later classes and is
            // closed in finalize().
            try {
                if (cis != null) {
                    cis.close();
                }
            }
            catch(IOException e) {}
        }

        return result;
    }

    /**
     * This synchronizes on the loader, the same lock loadClass holds.
     */
    protected synchronized Class classFromRemote(String originalName, String resName) {
        Class       result    = null;
        InputStream  remoteIn = null;

        try {
            URL url = FileRequestFactory.bldRequestFor(resName);
            Debug.logInformation("ClassLoader.classFromRemote: url = " + url);
            URLConnection connection = url.openConnection();
            // URL caching is off, so every call fetches the current remote bytes.
            connection.setUseCaches(false);
            connection.connect();
            int length = connection.getContentLength();
            Debug.logInformation("Receiving class of length: " + length);

            // A zero or unknown (-1) length returns null without reading the body, so the caller
            // moves on to the next source.
            if (length > 0) {
                remoteIn = connection.getInputStream();
                remoteIn = new BufferedInputStream(remoteIn);
                result = classFromStream(remoteIn, originalName, length);
            }
        }
        catch(IOException e) {
            Debug.logException(e);
        }
        finally {
            if (remoteIn != null) {
                try {
                    remoteIn.close();
                }
                catch(Exception e) {}
            }
        }

        return result;
    }


    /**
      * Obtain the class named resName through the system resource path and define
      * it in this loader. Returns null if the resource is not found or cannot be read.
      */
    protected Class classFromSys(String originalName, String resName, boolean explicit) {
        Debug.logInformation("ClassLoader.classFromSys: " + originalName + " " + resName);
        Class result = null;
        InputStream sysIn = null;
        // The resource is located on the system resource path. The URL's file part and "/" +
        // resName are then handed to ClassAsResourceStream, for example "/a/B.class".
        URL url = getSystemResource(resName);
        String fileName = null;

        if (url != null) {
            fileName = url.getFile();
            sysIn = ClassAsResourceStream.getStream(fileName, "/" + resName, explicit);

            if (sysIn != null) {
                result = classFromStream(sysIn, originalName, 0);
            }
        }

        return result;
    }


    /**
     * This closes the shared class-cache archive when the loader is collected.
     */
    protected void finalize() {
        if (classCache != null) {
            try {
                classCache.close();
            }
            catch(IOException e) {
                Debug.logException(e);
            }
        }
    }

    /**
      * Find a resource remotely, falling back to delegation if it is not found.
      */
    public URL getResource(String name) {
        // First, check the cache for whether or not the resource is present.
        URL resUrl = FileRequestFactory.bldRequestFor(name);

        // Resources already in ResourceCache return the remote URL with no probe. Only the others
        // are checked over the network.
        if (!ResourceCache.inCache(resUrl)) {
            // NOT in cache
            int len = -1;

            try {
                len = resUrl.openConnection().getContentLength();
            }
            catch(IOException e) {
            }

            // A failed connection and an unknown length both count as not found. Delegation may
            // then return null.
            if (len == -1) {
                // Resource was NOT found, try delegation.
                resUrl = super.getResource(name);
            }
        }

        return resUrl;
    }

    /**
      * Load a resource through URL connection.
      */
    public InputStream getResourceAsStream(String name) {
        URL resUrl = FileRequestFactory.bldRequestFor(name);
        InputStream resStream = ResourceCache.getStream(resUrl);

        if (resStream == null) {
            int len = -1;
            URLConnection uCon = null;

            // Resource is not in the cache.
            try {
                uCon = resUrl.openConnection();
                // Unlike classFromRemote, URL caching is enabled here.
                uCon.setUseCaches(true);
                len = uCon.getContentLength();
            }
            catch(IOException e) {
            }

            if (len == -1) {
                // Resource was NOT found, try delegation.
                resStream = super.getResourceAsStream(name);
            }
            else {
                try {
                    resStream = uCon.getInputStream();
                    // The URL is recorded in ResourceCache only after its stream has opened.
                    ResourceCache.addToCache(resUrl);
                }
                catch(IOException e) {
                    Debug.logException(e);
                }
            }
        }

        return resStream;
    }

    // Holds a class and meta info about that class.
    protected static class ClassHolder {
        public Class c;
        public boolean resolved;
        public int src;

        public ClassHolder(Class c, boolean resolved, int src) {
            this.c = c;
            this.resolved = resolved;
            this.src = src;
        }
    }
}
