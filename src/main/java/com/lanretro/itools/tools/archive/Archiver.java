/*
 * Packages a list of class-path entries into a JAR, ZIP, CAB or plain directory, and can sign a
 * JAR. setResponseFile fills the fields that the other methods read, and validate checks them
 * without writing anything. create first copies each entry into the temp directory from the first
 * class-path element holding it, then builds the output from those copies. A JAR or ZIP is written
 * in-process, while the CAB builder and jarsigner run as external processes whose output is kept
 * for the error text. Listeners hear a start and a finish event around each entry written to a
 * JAR, ZIP or directory.
 */
package com.lanretro.itools.tools.archive;

import com.lanretro.itools.io.FileSystem;
import com.lanretro.itools.lang.Classpath;
import com.lanretro.itools.lang.DynamicClassException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.Vector;
import java.util.jar.JarOutputStream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import symantec.itools.vcafe.deployment.util.ProcessManager;

/**
 * The deployment engine. It reads a response file (as
 * symantec.itools.vcafe.deployment.util.ResponseFileUtils writes it), copies
 * the entries it lists from the class path into the temp directory, and makes
 * of them a JAR or ZIP (java.util.jar, java.util.zip), a CAB (Debian's gcab)
 * or a directory; a JAR is signed with the JDK's jarsigner.
 * <pre>
 * -type jar|zip|cab|directory
 * -out "output"  -tempdir "dir"  -overwrite true|false  -classpath "path"
 * -JA "-cf[0](m|M) \"out\" [\"manifest\"] *.*"   or, for a CAB, "/p /r /m MSZIP|NONE n \"out\" *.*"
 * -signer sun  -JS "-gs \"directive file\" \"out\""
 * -suntools "dir"  -mstools "dir"
 * -entries
 * pkg/Name.class
 * ...
 * </pre>
 */
public class Archiver {
    protected String type;
    protected String out;
    protected String tempDir;
    protected boolean overwrite;
    /**
     * Empty rather than null, so Classpath gets a string even when the response file has no
     * -classpath line.
     */
    protected String classpath = "";
    protected String archiverCommand;
    protected String signer;
    protected String signerCommand;
    protected String sunTools;
    protected String msTools;
    /**
     * Relative names such as pkg/Name.class. Each is used unchanged as the path under each
     * class-path element, under the temp and output directories, and as the archive entry name.
     */
    protected Vector entries = new Vector();
    protected Vector listeners = new Vector();

    public Archiver() throws IOException {
    }

    public void addArchiverListener(ArchiverListener l) {
        listeners.addElement(l);
    }

    /**
     * Reads one option per line as a key up to the first blank and an unquoted value after it.
     * Once -entries is seen, every later nonblank line is an entry, even one starting with '-'. A
     * second call overrides the options it repeats and adds to the entries already read.
     */
    public void setResponseFile(String fileName) throws IOException {
        BufferedReader in = new BufferedReader(new FileReader(fileName));
        try {
            String line;
            boolean inEntries = false;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.length() == 0)
                    continue;
                if (inEntries) {
                    entries.addElement(line);
                    continue;
                }
                int space = line.indexOf(' ');
                String key = space < 0 ? line : line.substring(0, space);
                // Example: -JA "-cf0 \"app.jar\" *.*" gives key -JA and value -cf0 "app.jar" *.*;
                // a key with no blank after it gets "".
                String value = space < 0 ? "" : unquote(line.substring(space + 1).trim());
                // Only the exact value true turns overwrite on. A repeated key keeps its last
                // value, and an unknown key ends the read with an IOException naming the file; the
                // reader is still closed by the finally block.
                if (key.equals("-type"))
                    type = value;
                else if (key.equals("-out"))
                    out = value;
                else if (key.equals("-tempdir"))
                    tempDir = value;
                else if (key.equals("-overwrite"))
                    overwrite = value.equals("true");
                else if (key.equals("-classpath"))
                    classpath = value;
                else if (key.equals("-JA"))
                    archiverCommand = value;
                else if (key.equals("-signer"))
                    signer = value;
                else if (key.equals("-JS"))
                    signerCommand = value;
                else if (key.equals("-suntools"))
                    sunTools = value;
                else if (key.equals("-mstools"))
                    msTools = value;
                else if (key.equals("-entries"))
                    inEntries = true;
                else
                    throw new IOException("Unknown option " + key + " in " + fileName);
            }
        } finally {
            in.close();
        }
    }

    public String getType() {
        return type;
    }

    /** The signer named by the response file, null for none. */
    public String getSigner() {
        return signer;
    }

    public String getTempDir() {
        return tempDir;
    }

    public String getOutputLocation() {
        return out;
    }

    public boolean isSigning() {
        return signer != null;
    }

    /**
     * Checks the response file's settings; what is wrong is appended to
     * <code>errors</code>.
     */
    public boolean validate(StringBuffer errors) throws DynamicClassException {
        // errors may already hold text, so success means this call appended nothing, judged
        // against the length taken here.
        int before = errors.length();
        // Each failing check appends its own line instead of returning, so one call can report
        // several problems.
        if (type == null || !(type.equals("jar") || type.equals("zip") || type.equals("cab") || type.equals("directory")))
            errors.append("Unknown archive type ").append(type).append('\n');
        if (out == null || tempDir == null)
            errors.append("No output location or temp directory given\n");
        else if (!overwrite && !type.equals("directory") && new File(out).exists())
            errors.append(out).append(" already exists\n");
        if (entries.size() == 0)
            errors.append("No entries to archive\n");
        // Signing needs, in this order, the signer sun, the jar type and a directive file that
        // exists; only the first unmet condition is reported.
        if (signer != null) {
            if (!signer.equals("sun"))
                errors.append("Signing with ").append(signer).append(" is not supported\n");
            else if (!"jar".equals(type))
                errors.append("Only a JAR can be signed\n");
            else if (signerCommand == null || !new File(directiveFile()).isFile())
                errors.append("Cannot read the signing directive file ").append(signerCommand == null ? "" : directiveFile()).append('\n');
        }
        return errors.length() == before;
    }

    /**
     * Copies the entries into the temp directory and makes the output of them.
     */
    public boolean create(StringBuffer errors) throws DynamicClassException {
        // The entries are copied into the temp directory first because every output form reads
        // them from there, not from the class path.
        try {
            if (!copyEntries(errors))
                return false;
            if (type.equals("directory"))
                return copyDirectory();
            if (type.equals("cab"))
                return createCab(errors);
            return createArchive();
        } catch (IOException e) {
            // An I/O failure in any step becomes one line in errors instead of escaping to the
            // caller.
            errors.append(e.toString()).append('\n');
            return false;
        }
    }

    /**
     * Signs the JAR with jarsigner after the directive file: <code>signer</code>
     * (the key alias), <code>keystore</code>, <code>storepass</code>,
     * <code>signature.file</code>, <code>out.file</code> (default: the output
     * with ".sig" appended; a relative name is in the temp directory).
     */
    public boolean sign(StringBuffer errors) throws DynamicClassException {
        // Reads the JAR at out, the file create writes, so create must have succeeded before this
        // call.
        Properties directive = new Properties();
        try {
            InputStream in = new FileInputStream(directiveFile());
            try {
                directive.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            errors.append(e.toString()).append('\n');
            return false;
        }
        String signedFile = directive.getProperty("out.file");
        // Example: with no out.file and out app.jar, the signed copy is app.jar.sig; out.file
        // signed.jar becomes tempDir/signed.jar.
        if (signedFile == null)
            signedFile = out + ".sig";
        else if (!new File(signedFile).isAbsolute())
            signedFile = new File(tempDir, signedFile).getPath();
        Vector cmd = new Vector();
        // jarsigner is looked for in the -suntools folder, then its bin, then the running JVM's
        // bin, and otherwise left for the PATH.
        cmd.addElement(findTool(sunTools, "jarsigner", new File(System.getProperty("java.home"), "bin").getPath()));
        // A missing keystore, storepass or signature.file property is left off the command, so
        // jarsigner falls back to its defaults for it.
        addOption(cmd, "-keystore", directive.getProperty("keystore"));
        addOption(cmd, "-storepass", directive.getProperty("storepass"));
        addOption(cmd, "-sigfile", directive.getProperty("signature.file"));
        addOption(cmd, "-signedjar", signedFile);
        // jarsigner takes the JAR and then the key alias last; a missing signer property passes an
        // empty alias.
        cmd.addElement(out);
        cmd.addElement(directive.getProperty("signer", ""));
        return run(cmd, null, errors);
    }

    protected boolean copyEntries(StringBuffer errors) throws IOException {
        // The class path is resolved once and searched in order for every entry.
        String[] path = new Classpath(classpath).getValidClasspath();
        for (int i = 0; i < entries.size(); i++) {
            String entry = (String)entries.elementAt(i);
            // The first entry found nowhere stops the copy; entries already copied stay in the
            // temp directory.
            if (!copyEntry(path, entry)) {
                errors.append("Cannot find ").append(entry).append(" in the class path\n");
                return false;
            }
        }
        return true;
    }

    protected boolean copyEntry(String[] path, String entry) throws IOException {
        // The copy keeps the entry's relative path, so pkg/Name.class lands in
        // tempDir/pkg/Name.class.
        File target = new File(tempDir, entry);
        for (int i = 0; i < path.length; i++) {
            File element = new File(path[i]);
            // A directory element is searched as a file tree and a file element is opened as a ZIP
            // or JAR. An element that is neither is skipped, and the first element holding the
            // entry wins.
            if (element.isDirectory()) {
                File f = new File(element, entry);
                if (f.isFile()) {
                    FileSystem.copyFile(f, target);
                    return true;
                }
            } else if (element.isFile()) {
                ZipFile zip = new ZipFile(element);
                try {
                    ZipEntry ze = zip.getEntry(entry);
                    if (ze != null) {
                        // Entry names can hold folders, and these must exist before
                        // FileOutputStream can create the file.
                        target.getParentFile().mkdirs();
                        InputStream in = zip.getInputStream(ze);
                        try {
                            OutputStream os = new FileOutputStream(target);
                            try {
                                copy(in, os);
                            } finally {
                                os.close();
                            }
                        } finally {
                            in.close();
                        }
                        return true;
                    }
                } finally {
                    // The archive is closed whether or not it held the entry.
                    zip.close();
                }
            }
        }
        return false;
    }

    protected boolean copyDirectory() throws IOException {
        // When the temp directory is the output directory the entries are already in place, so
        // copying each file onto itself is skipped.
        String from = FileSystem.getCanonicalPath(tempDir, true);
        String to = FileSystem.getCanonicalPath(out, true);
        if (from != null && from.equals(to))
            return true;
        for (int i = 0; i < entries.size(); i++) {
            String entry = (String)entries.elementAt(i);
            // Listeners see a start and a finish around each file, the same events createArchive
            // sends.
            fireStart();
            FileSystem.copyFile(new File(tempDir, entry), new File(out, entry));
            fireFinish();
        }
        return true;
    }

    /** A JAR or ZIP after the -JA flags: 0 stored, m with the given manifest, M none. */
    protected boolean createArchive() throws IOException {
        // The -JA value splits into flags, output and an optional manifest: -cf0m "a.jar" "m.txt"
        // *.* gives flags -cf0m and m.txt at index 2. Only the flags and the manifest name are
        // used here; the output comes from -out.
        String[] args = tokenize(archiverCommand);
        String flags = args[0];
        // indexOf is case-sensitive, so M never counts as m and writes no custom manifest; for a
        // ZIP, m is ignored as well.
        boolean stored = flags.indexOf('0') >= 0;
        boolean withManifest = type.equals("jar") && flags.indexOf('m') >= 0;
        // getAbsoluteFile comes first so that a bare file name such as app.jar still has a parent
        // folder to create.
        new File(out).getAbsoluteFile().getParentFile().mkdirs();
        OutputStream os = new FileOutputStream(out);
        ZipOutputStream zos;
        try {
            if (withManifest) {
                InputStream in = new FileInputStream(args[2]);
                try {
                    java.util.jar.Manifest manifest = new java.util.jar.Manifest(in);
                    // A manifest file without Manifest-Version is given version 1.0 before it is
                    // written.
                    if (manifest.getMainAttributes().getValue("Manifest-Version") == null)
                        manifest.getMainAttributes().putValue("Manifest-Version", "1.0");
                    zos = new JarOutputStream(os, manifest);
                } finally {
                    in.close();
                }
            } else
                zos = new ZipOutputStream(os);
        } catch (IOException e) {
            // Opening the manifest or building the stream failed before zos existed, so the raw
            // file stream is closed here.
            os.close();
            throw e;
        }
        try {
            for (int i = 0; i < entries.size(); i++) {
                String entry = (String)entries.elementAt(i);
                fireStart();
                File f = new File(tempDir, entry);
                ZipEntry ze = new ZipEntry(entry);
                // Each entry keeps the modification time of its temp copy.
                ze.setTime(f.lastModified());
                // A STORED entry must carry its size and CRC-32 before putNextEntry, so the whole
                // file is read into memory first; compressed entries are streamed instead.
                if (stored) {
                    byte[] data = readFile(f);
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    ze.setMethod(ZipEntry.STORED);
                    ze.setSize(data.length);
                    ze.setCrc(crc.getValue());
                    zos.putNextEntry(ze);
                    zos.write(data);
                } else {
                    zos.putNextEntry(ze);
                    InputStream in = new FileInputStream(f);
                    try {
                        copy(in, zos);
                    } finally {
                        in.close();
                    }
                }
                zos.closeEntry();
                fireFinish();
            }
        } finally {
            // Closing zos finishes the archive and closes the file stream under it.
            zos.close();
        }
        return true;
    }

    /** A CAB by gcab, run in the temp directory; MSZIP compresses. */
    protected boolean createCab(StringBuffer errors) {
        Vector cmd = new Vector();
        // gcab is looked for in the -mstools folder and its bin, otherwise on the PATH; there is
        // no fallback folder.
        cmd.addElement(findTool(msTools, "gcab", null));
        cmd.addElement("-c");
        // Only the word MSZIP in the -JA value turns on compression with -z; NONE or a missing
        // value stores the files.
        if (archiverCommand != null && archiverCommand.indexOf("MSZIP") >= 0)
            cmd.addElement("-z");
        // The output is made absolute because gcab runs with the temp directory as its working
        // directory, where the relative entry names resolve.
        cmd.addElement(new File(out).getAbsolutePath());
        for (int i = 0; i < entries.size(); i++)
            cmd.addElement(entries.elementAt(i));
        new File(out).getAbsoluteFile().getParentFile().mkdirs();
        return run(cmd, new File(tempDir), errors);
    }

    /** Runs a tool; its output goes to the errors if it fails. */
    protected boolean run(Vector cmd, File dir, final StringBuffer errors) {
        String[] command = new String[cmd.size()];
        cmd.copyInto(command);
        final StringBuffer output = new StringBuffer();
        ProcessManager pm = new ProcessManager() {
            protected void processCommandError(String line) {
                output.append(line).append('\n');
            }
            protected void processCommandOutput(String line) {
                output.append(line).append('\n');
            }
        };
        try {
            // A null environment inherits this process's environment; a null dir, as sign passes,
            // runs the tool in the current directory.
            Process p = Runtime.getRuntime().exec(command, null, dir);
            // Closing the tool's input gives it end of input at once, so it cannot wait for typed
            // input.
            p.getOutputStream().close();
            // Both output streams are collected through the ProcessManager callbacks; a zero
            // result from monitorLaunchedProcess counts as success.
            if (pm.monitorLaunchedProcess(p) == 0)
                return true;
        } catch (IOException e) {
            output.append(e.toString()).append('\n');
        }
        // On failure the tool's name heads its collected output, or the exception text if the tool
        // could not start.
        errors.append(command[0]).append(" failed:\n").append(output);
        return false;
    }

    /** The tool in the tool folder (or its bin), else in the fallback folder, else on the PATH. */
    protected static String findTool(String toolDir, String name, String fallbackDir) {
        // Example: with toolDir C:\jdk, jarsigner is tried as C:\jdk\jarsigner, then
        // C:\jdk\bin\jarsigner, then in the fallback folder; null or empty folders are skipped.
        String[] dirs = { toolDir, toolDir == null ? null : new File(toolDir, "bin").getPath(), fallbackDir };
        for (int i = 0; i < dirs.length; i++) {
            if (dirs[i] != null && dirs[i].length() > 0) {
                File f = new File(dirs[i], name);
                if (f.isFile())
                    return f.getPath();
            }
        }
        // The bare name is handed to exec, which looks it up on the PATH.
        return name;
    }

    protected String directiveFile() {
        // The directive file is the second token of -JS, so "-gs \"d.txt\" \"a.jar\"" gives d.txt.
        return tokenize(signerCommand)[1];
    }

    protected void fireStart() {
        // One event object, carrying only this archiver as its source, is shared by all listeners
        // for the call.
        ArchiverEvent e = new ArchiverEvent(this);
        for (int i = 0; i < listeners.size(); i++)
            ((ArchiverListener)listeners.elementAt(i)).startEntryAdd(e);
    }

    protected void fireFinish() {
        ArchiverEvent e = new ArchiverEvent(this);
        for (int i = 0; i < listeners.size(); i++)
            ((ArchiverListener)listeners.elementAt(i)).finishEntryAdd(e);
    }

    protected static void addOption(Vector cmd, String option, String value) {
        // The flag and its value are added together, or neither is added when the value is null.
        if (value != null) {
            cmd.addElement(option);
            cmd.addElement(value);
        }
    }

    /** Strips the quotes around a response file value and undoes its \" escapes. */
    protected static String unquote(String s) {
        // Quotes are removed only from a value that both starts and ends with one. Then each \"
        // becomes ", so "a \"b\"" yields a "b", and any other backslash stays.
        if (s.length() >= 2 && s.charAt(0) == '"' && s.charAt(s.length() - 1) == '"')
            s = s.substring(1, s.length() - 1);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length() && s.charAt(i + 1) == '"')
                c = s.charAt(++i);
            sb.append(c);
        }
        return sb.toString();
    }

    /** Splits a command line at blanks outside double quotes. */
    protected static String[] tokenize(String s) {
        Vector v = new Vector();
        StringBuffer sb = null;
        boolean quoted = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // A quote toggles quoting and is dropped, but it still opens a token, so "" yields an
            // empty argument.
            if (c == '"') {
                quoted = !quoted;
                if (sb == null)
                    sb = new StringBuffer();
            } else if (c == ' ' && !quoted) {
                // A run of blanks outside quotes ends the token once and never produces empty
                // tokens.
                if (sb != null)
                    v.addElement(sb.toString());
                sb = null;
            } else {
                if (sb == null)
                    sb = new StringBuffer();
                sb.append(c);
            }
        }
        if (sb != null)
            v.addElement(sb.toString());
        String[] result = new String[v.size()];
        v.copyInto(result);
        return result;
    }

    protected static byte[] readFile(File f) throws IOException {
        InputStream in = new FileInputStream(f);
        try {
            // Loads the whole file at once; only stored entries need this.
            return in.readAllBytes();
        } finally {
            in.close();
        }
    }

    protected static void copy(InputStream in, OutputStream os) throws IOException {
        // Copies in 8 KB chunks until read reports no more data; both streams stay open for the
        // caller to close.
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0)
            os.write(buf, 0, n);
    }
}
