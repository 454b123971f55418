/*
 * Builds a deployment response file: a list of dash-prefixed options followed by the entries to
 * package. The two public entry points first set tempDir from the project, then set outputLocation
 * for an FTP upload (staged inside tempDir) or for a local directory. The path overload then opens
 * the file and hands a PrintWriter to the writer overload, which writes the options and asks the
 * builders for the archiver and signer command lines. Those builders read the static
 * outputLocation directly, so createTempDir and the outputLocation assignment must happen before
 * createResponseFile runs. Each call overwrites the state left by the previous one.
 */
package symantec.itools.vcafe.deployment.util;

import com.lanretro.itools.io.FileSystem;
import com.lanretro.itools.vcafe.openapi.InvalidPersistentAttributeException;
import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualProject;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import symantec.itools.vcafe.deployment.projectoptions.EntriesAttribute;
import symantec.itools.vcafe.deployment.projectoptions.ProjectOptionsAttribute;
import symantec.itools.vcafe.deployment.toolsoptions.EnvironmentOptionsAttribute;
import symantec.itools.vcafe.visual.PVisualProject;

public class ResponseFileUtils {
    /**
     * Destination written after -out and embedded in the archiver and signer command lines;
     * createResponseFile replaces a null with tempDir.
     */
    protected static String outputLocation;
    /**
     * Staging directory set by createTempDir, ending in the temp-folder name and File.separator.
     */
    protected static String tempDir;

    // write the response file to the given writer
    protected static boolean createResponseFile(PrintWriter out, String manifestPrefix, VisualProject project,
                                                ProjectOptionsAttribute projectAttribute, EntriesAttribute entriesAttribute) {
        EnvironmentOptionsAttribute environmentOptionsAttribute = null;

        try {
            // The Class object is resolved once through loadClass and cached in
            // environmentOptionsAttributeClass. An InvalidPersistentAttributeException is
            // swallowed, which leaves the value null so the defaults below are used.
            environmentOptionsAttribute = (EnvironmentOptionsAttribute)VisualCafe.getVisualCafe().getAttributes().getPersistentAttributeValue(environmentOptionsAttributeClass != null ? environmentOptionsAttributeClass : (environmentOptionsAttributeClass = loadClass("symantec.itools.vcafe.deployment.toolsoptions.EnvironmentOptionsAttribute")), "Deployment Tools");
        } catch(InvalidPersistentAttributeException e) {}

        if (environmentOptionsAttribute == null) {
            // With no stored options, a new EnvironmentOptionsAttribute supplies the tool
            // directories; checkInstallDir runs only on a stored one.
            environmentOptionsAttribute = new EnvironmentOptionsAttribute();
        } else {
            environmentOptionsAttribute.checkInstallDir();
        }

        // Lowercased once so the later comparisons with "directory", "jar", "zip" and "cab" match
        // whatever capitalisation the type had.
        String filesystemType = projectAttribute.getType().toLowerCase();

        // This fallback is reached by the FTP Directory case, which clears outputLocation so a
        // directory deployment writes straight into the staging folder.
        if (outputLocation == null)
            outputLocation = tempDir;

        // set properties in the response file
        out.println("-type " + filesystemType);
        out.println("-out \"" + outputLocation + "\"");
        out.println("-tempdir \"" + tempDir + "\"");
        out.println("-overwrite " + projectAttribute.isOverwrite());
        out.println("-classpath \"" + ((PVisualProject)project).getClassPath(1) + "\"");
        if (!filesystemType.equals("directory")) {
            // A directory deployment has nothing to archive and gets no -JA line; the archiver
            // command's own quotes are backslash-escaped so they sit inside this quoted value.
            out.println("-JA \"" + getArchiverCommandLine(filesystemType, projectAttribute, manifestPrefix) + '\"');
        }

        String signerType = projectAttribute.getSigner();
        if (signerType != null) {
            signerType = signerType.toLowerCase().trim();
            // After lowercase and trim, blank, "none" and "none available" all mean no signing, so
            // neither -signer nor -JS is written.
            if (!signerType.equals("")        &&
                    !signerType.equals("none")    &&
                    !signerType.equals("none available")) {
                out.println("-signer " + signerType);
                out.println("-JS \"" + getSignerCommandLine(signerType, projectAttribute) + '\"');
            }
        }

        // jar and zip get the getSunDir() directory, cab gets getMicrosoftDir(), and any other
        // type, such as directory, gets neither line.
        if (filesystemType.equalsIgnoreCase("jar") || filesystemType.equalsIgnoreCase("zip")) {
            out.println("-suntools \"" + environmentOptionsAttribute.getSunDir() + "\"");
        } else if (filesystemType.equalsIgnoreCase("cab")) {
            out.println("-mstools \"" + environmentOptionsAttribute.getMicrosoftDir() + "\"");
        }

        out.println("-entries");

        // Each included entry goes on its own line after -entries, and a blank line closes the
        // list; an empty list yields only "-entries" and the blank line.
        String[] entries = entriesAttribute.getIncludedEntriesList();

        for (int index = 0; index < entries.length; index++) {
            out.println(entries[index]);
        }

        out.println();
        out.flush();

        // Always true; failures surface only as exceptions.
        return true;
    }

    // write the response file to the file at the given path
    protected static boolean createResponseFile(String responseFilePath, String manifestPrefix, VisualProject project,
                                                ProjectOptionsAttribute projectAttribute, EntriesAttribute entriesAttribute) throws IOException {
        PrintWriter out = null;

        try {
            // FileWriter creates or truncates the file; if opening fails the IOException
            // propagates and out stays null, so finally has nothing to close.
            out = new PrintWriter(new BufferedWriter(new FileWriter(responseFilePath)));

            return createResponseFile(out, manifestPrefix, project, projectAttribute, entriesAttribute);
        } finally {
            // Runs even when writing throws, so the file handle is released either way.
            if (out != null) {
                out.flush();
                out.close();
            }
        }
    }

    // create a response file whose output goes to the temp dir, for transfer via ftp
    public static boolean createResponseFileForFTP(String responseFilePath, String manifestPrefix, VisualProject project,
                                                   ProjectOptionsAttribute projectAttribute, EntriesAttribute entriesAttribute) throws IOException {
        createTempDir(project);

        // Case-sensitive match on "Directory". Otherwise the archive is built inside the staging
        // folder, e.g. tempDir "T/" and file name "app.jar" give "T/app.jar".
        if (projectAttribute.getType().equals("Directory")) {
            outputLocation = null;
        } else {
            outputLocation = tempDir + projectAttribute.getFileName();
        }

        return createResponseFile(responseFilePath, manifestPrefix, project, projectAttribute, entriesAttribute);
    }

    // create a response file whose output goes to the configured local directory
    public static boolean createResponseFileForLocal(String responseFilePath, String manifestPrefix, VisualProject project,
                                                     ProjectOptionsAttribute projectAttribute, EntriesAttribute entriesAttribute) throws IOException {
        createTempDir(project);

        if (projectAttribute.getType().equals("Directory")) {
            // A directory deployment writes into the configured directory itself; an archive
            // deployment appends the file name to that canonical path, with no separator added
            // here.
            outputLocation = FileSystem.getCanonicalPath(projectAttribute.getDirectoryNameAbsolute(), true);
        } else {
            outputLocation = FileSystem.getCanonicalPath(projectAttribute.getDirectoryNameAbsolute(), true) + projectAttribute.getFileName();
        }

        return createResponseFile(responseFilePath, manifestPrefix, project, projectAttribute, entriesAttribute);
    }

    // get tempdir location
    static void createTempDir(VisualProject project) {
        // The project's configured output path is preferred; when it is null or empty, the
        // directory containing the project file is used.
        tempDir = project.getOptionSet().getDirectoriesOptions().getOutputPath();
        if (tempDir == null || tempDir.equals("")) {
            String projectDir = new File(project.getProjectName()).getParent();
            tempDir = FileSystem.getCanonicalPath(projectDir, true);
        }
        // The chosen directory is canonicalised and the fixed folder name plus File.separator is
        // appended, so callers can append a file name directly.
        tempDir = FileSystem.getCanonicalPath(tempDir, true) + "~~VCafe~deployment~tmp" + File.separator;
    }

    // get the archiver command line for the given filesystem type
    protected static String getArchiverCommandLine(String filesystemType, ProjectOptionsAttribute projectAttribute, String manifestPrefix) {
        // Expects the lowercased type; anything other than "jar" or "zip" gets the CAB command
        // line.
        if (filesystemType.equals("jar")) {
            return getJARCommandLine(projectAttribute, manifestPrefix);
        } else if (filesystemType.equals("zip")) {
            return getZIPCommandLine(projectAttribute, manifestPrefix);
        } else {
            return getCABCommandLine(projectAttribute, manifestPrefix);
        }
    }

    // get the command line string needed for cab files
    protected static String getCABCommandLine(ProjectOptionsAttribute projectAttribute, String manifestPrefix) {
        StringBuffer cmd = new StringBuffer();

        cmd.append("/p /r ");

        // Compression chooses which method name follows /m: MSZIP or NONE.
        if (projectAttribute.isCompressed()) {
            cmd.append("/m MSZIP ");
        } else {
            cmd.append("/m NONE ");
        }

        cmd.append("n ");

        // In source, each backslash-quote sequence writes a literal backslash and quote, e.g.
        // outputLocation "out.cab" becomes \"out.cab\", so these quotes don't end the surrounding
        // quoted -JA value.
        cmd.append("\\\"").append(outputLocation).append("\\\"");
        cmd.append(" *.*");

        return cmd.toString();
    }

    // get the command line string needed for jar files
    protected static String getJARCommandLine(ProjectOptionsAttribute projectAttribute, String manifestPrefix) {
        StringBuffer cmd = new StringBuffer();
        String manifestName = null;

        // jar-tool flags: 0 stores entries uncompressed, m reads a manifest file and M writes
        // none. Example: uncompressed, manifest generated, prefix "P" gives -cf0m \"out\"
        // \"P~~VCafe~manifest~tmp.mf\" *.*
        cmd.append("-cf");

        if (!projectAttribute.isCompressed()) {
            cmd.append("0");
        }

        if (projectAttribute.isGenerateManifest()) {
            manifestName = manifestPrefix + "~~VCafe~manifest~tmp.mf";
            cmd.append('m');
        } else {
            cmd.append('M');
        }

        cmd.append(" \\\"").append(outputLocation).append("\\\" ");
        // The manifest path follows the archive path, in the same order the m flag comes after f.
        if (manifestName != null) {
            cmd.append("\\\"").append(manifestName).append("\\\" ");
        }

        cmd.append("*.*");

        return cmd.toString();
    }

    // get the command line string needed to sign the archive file
    protected static String getSignerCommandLine(String signerType, ProjectOptionsAttribute projectAttribute) {
        // signerType is not consulted; every signer that passes the "none" checks gets
        // getSunCommandLine's output.
        return getSunCommandLine(projectAttribute);
    }

    // get the command line string needed to sign a jar
    protected static String getSunCommandLine(ProjectOptionsAttribute projectAttribute) {
        StringBuffer cmd = new StringBuffer();

        cmd.append("-gs ");

        // The directive file comes before the archive path; both use escaped quotes for embedding
        // in the quoted -JS value.
        cmd.append("\\\"").append(projectAttribute.getDirectiveFileAbsolute()).append("\\\"");
        cmd.append(" \\\"").append(outputLocation).append("\\\"");

        return cmd.toString();
    }

    // get the command line string needed for zip files
    protected static String getZIPCommandLine(ProjectOptionsAttribute projectAttribute, String manifestPrefix) {
        StringBuffer cmd = new StringBuffer();

        cmd.append("-cf");

        if (!projectAttribute.isCompressed()) {
            cmd.append("0");
        }

        // Zip output never gets a manifest, so M is always present, with 0 before it only when
        // compression is off.
        cmd.append("M ");

        cmd.append("\\\"").append(outputLocation).append("\\\"");
        cmd.append(" *.*");

        return cmd.toString();
    }

    /**
     * A missing class becomes NoClassDefFoundError, so the cached lookup in createResponseFile
     * needs no checked-exception handling.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Null until the first createResponseFile call resolves and stores it.
     */
    static Class environmentOptionsAttributeClass = null;
}
