/*
 * Builds, counts and reads jar manifests for a project. createManifest takes the project's stored
 * entries attribute, or builds a new one from the project's stand-alone setting when that lookup
 * fails, then stamps a version and writes the manifest to a file. getNumberOfBeans counts the
 * per-entry sections marked as beans, and readManifest loads the manifest from a zip file. The
 * methods are static and share no state.
 */
package symantec.itools.vcafe.deployment.util;

import java.util.Iterator;
import java.util.Map;
import com.lanretro.itools.lang.Debug;
import com.lanretro.itools.vcafe.openapi.InvalidPersistentAttributeException;
import com.lanretro.itools.vcafe.openapi.VisualProject;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import symantec.itools.vcafe.deployment.projectoptions.EntriesAttribute;
import symantec.itools.vcafe.deployment.projectoptions.ProjectOptionsAttribute;

/**
 * Utilities for moving data back and forth between Manifests and VCF.
 */

public class ManifestUtils {

    /**
     * Returns the same manifest it wrote, so callers can use it without reading the file back;
     * IOException from opening or writing the file propagates.
     */
    public static Manifest createManifest(String fileTarget,
                                            VisualProject project) 
        throws IOException, EntryCalculationException
    {
        Manifest manifestObject = null;

        EntriesAttribute entries = null;

        // Only an InvalidPersistentAttributeException from the "List" lookup leads to building a
        // fresh EntriesAttribute.
        try {
            entries =
               (EntriesAttribute)project.getAttributes().
               getPersistentAttributeValue(EntriesAttribute.class, "List");
        } catch (com.lanretro.itools.vcafe.openapi.
                 InvalidPersistentAttributeException e) {

            boolean standAlone = true;

            ProjectOptionsAttribute po = null;

            try {
                po =
                   (ProjectOptionsAttribute)project.getAttributes().
                   getPersistentAttributeValue(ProjectOptionsAttribute.class,
                                               "Settings") ;
            } catch (com.lanretro.itools.vcafe.openapi.
                     InvalidPersistentAttributeException ee) {
            }

            // If the "Settings" lookup fails too, a default ProjectOptionsAttribute supplies the
            // stand-alone flag, so the initial true above is always replaced.
            if (po == null)
                po = new ProjectOptionsAttribute(project);

            standAlone = po.isStandAlone();

            entries = new EntriesAttribute(project, standAlone);

        }
            
        manifestObject =  entries.getManifest() ;
        // Set on each call before writing, so the written file always carries this version.
        manifestObject.getMainAttributes().putValue("Manifest-Version", "1.0");

        OutputStream fos = null;
        try {
            fos = new BufferedOutputStream(new FileOutputStream(fileTarget)) ;
            manifestObject.write(fos) ;
        } finally {
            if (fos != null) {
                try {
                    fos.close() ;
                } catch ( IOException e) {
                	// A failed close is only logged, so the manifest is still returned.
                	Debug.logException(e);
                }
            }
        }
        
        return manifestObject;
    }

    public static int getNumberOfBeans(Manifest mf) {

        Attributes.Name javabean = new Attributes.Name("Java-Bean");
        int rval = 0;
        Map entries = mf.getEntries();
        Iterator i = entries.keySet().iterator();

        while (i.hasNext()) {
            String key = (String)i.next();
            Attributes a = (Attributes)entries.get(key);
            String s = (String)a.get(javabean);
            // Sections without a Java-Bean value are skipped; for example, values "TRUE", "false"
            // and none across three sections give a count of 1.
            if (s == null) continue;
            if (s.equalsIgnoreCase("true")) {
                ++rval;
            }
        }

        return rval;
    }

    public static Manifest readManifest(String fileName)
    throws IOException {
        InputStream manifestStream = null ;
        Manifest manifest = null ;
        ZipFile zf = null ;
    
        Debug.logInformation("Reading manifest for " + fileName);
        try {
            zf = new ZipFile(fileName) ;
            ZipEntry ze = zf.getEntry("META-INF/MANIFEST.MF") ;
    
            if (ze != null) {
                manifestStream = zf.getInputStream(ze) ;
                manifest = new Manifest(manifestStream) ;
            } else {
                manifest = new Manifest() ;
            }
        } finally {
             // Both are closed even when parsing throws, and close errors are ignored so the
             // earlier exception is what reaches the caller.
             if (manifestStream != null) {
                 try {
                    manifestStream.close() ;
                 } catch (IOException ioe) {
                 }
             }
             if (zf != null) {
                 try {
                    zf.close() ;
                 } catch (IOException ioe) {
                 }
             }
        }
      
        return manifest ;
    }
}
