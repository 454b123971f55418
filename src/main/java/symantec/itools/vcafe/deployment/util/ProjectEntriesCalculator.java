/*
 * Builds a table of archive entries for a visual project, keyed by each entry's full name. The
 * minimal pass copies every project entry reported by ProjectOutputCalculator into the table as
 * editable entries, with .java sources excluded by default. For a stand-alone archive, the
 * project's Java sources are then compiled with javax.tools while a recording file manager notes
 * which class-path classes the compiler reads and from which folder or archive; those classes
 * become included, non-editable entries. For classes read from archives, each archive's manifest
 * is read, and its Depends-On lists add further entries. Dependent classes are written as
 * generated stub sources and compiled in another round, until a round yields no dependent classes.
 */
package symantec.itools.vcafe.deployment.util;

import com.lanretro.itools.io.Directory;
import com.lanretro.itools.io.FileSystem;
import com.lanretro.itools.lang.Classpath;
import com.lanretro.itools.lang.Debug;
import com.lanretro.itools.lang.NotJavaNameException;
import com.lanretro.itools.vcafe.openapi.InvalidPersistentAttributeException;
import com.lanretro.itools.vcafe.openapi.VisualProject;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.URI;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.tools.FileObject;
import javax.tools.ForwardingJavaFileManager;
import javax.tools.ForwardingJavaFileObject;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileManager;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.StandardLocation;
import javax.tools.ToolProvider;

import symantec.itools.vcafe.deployment.projectoptions.ClasspathTableModel;
import symantec.itools.vcafe.visual.PVisualProject;

/**
 * <p/>  Calculates and stores a list of project entries.
 *
 */
public class ProjectEntriesCalculator
{
    /**
     * Shared by every pass and by DependencyArchiveInfo. It maps a full entry name to its
     * ProjectEntriesEntry. The minimal pass overwrites an existing name, while the dependency
     * passes skip names already present.
     */
    private Hashtable entries = new Hashtable();
    /**
     * Holds the ClasspathTableModel Class object. It is loaded through loadClass on first use in
     * calculateStandAloneArchive and reused after that.
     */
    static Class classpathTableModelClass;

    /**
     * <P> Returns <code>true</code> if <code>packageName</code> refers to
     * a package that should be blocked.
     *
     * @param packageName the package to be tested
     * @return <code>true</code> if the package should be blocked,
     * <code>false</code> otherwise
     */
    boolean blockPackage(String packageName)
    {
        // Names are slash-separated paths, so com/ms/security/X.class is blocked while
        // com/ms/other/X.class is not.
        final String kSECURITY = "com/ms/security/";

        if (packageName.startsWith(kSECURITY))
        {
            return true;
        }
        return false;
    }

    /**
     * Calculates the project entries for the project.
     *
     * @param objVisualProject the <code>VisualProject</code> to be checked
     * @param bStandAloneJar whether the dependencies of the project should
     * be calculated as well
     * @return the entry types for the project.
     */
    public EntryTypes calculateEntriesForProject(VisualProject objVisualProject,
            boolean bStandAloneJar) throws IOException, EntryCalculationException
    {
        EntryTypes entryList;

        // Both branches build and return the minimal entries. The stand-alone branch also adds
        // dependency entries, but only to the shared table read by getEntries, not to the returned
        // EntryTypes.
        if (bStandAloneJar)
        {
            entryList = calculateMinimalArchive(objVisualProject);

            calculateStandAloneArchive(objVisualProject);
        }
        else
        {
            entryList = calculateMinimalArchive(objVisualProject);
        }

        return entryList;
    }

    /**
     * Runs one dependency round. It writes classPieces to strSourcesFile, compiles them through
     * compileForDepend, and reads each class;origin line of strDependFile. A class is added as an
     * included, non-editable entry unless its origin is excluded, it is a generated stub, it is
     * already known, or it is blocked. Classes whose origin is an archive file are also recorded
     * in el, so the caller can follow their manifest dependencies.
     */
    private void calculateEntriesViaSJ(String classPieces[], String strClasspath,
            String strProjectFolder, String strSourcesFile, String strDependFile,
            Hashtable excluded, DependencyArchiveInfo el)
            throws IOException, EntryCalculationException
    {
        BufferedReader reader = null;

        try
        {
            BufferedWriter writer = null;

            try
            {
                writer = new BufferedWriter(new FileWriter(strSourcesFile));
                for (int i = 0; i < classPieces.length; ++i)
                {
                    // Each name goes on its own line in double quotes; compileForDepend strips one
                    // surrounding pair again.
                    writer.write(new StringBuffer("\"").append(classPieces[i]).append("\"").toString());
                    writer.newLine();
                    writer.flush();
                }
                // Closing and nulling writer here means the finally block closes it only when a
                // write threw.
                writer.close();
                writer = null;
            }
            finally
            {
                if (writer != null)
                {
                    writer.close();
                }
            }

            // sj.exe -nowarn -classpath <cp> -d <folder> -depend <file> @<sources>
            if (!compileForDepend(strClasspath, strProjectFolder, strDependFile, strSourcesFile))
            {
                // A failed compile aborts the round. The finally block still deletes the sources
                // file and the depend file, which compileForDepend writes even on failure.
                throw new EntryCalculationException();
            }

            reader = new BufferedReader(new FileReader(strDependFile));

            String dependLine = null;
            while ((dependLine = reader.readLine()) != null)
            {
                // Each line is binary name, then ';', then origin, for example
                // pkg.Outer$Inner;/lib/beans.jar.
                int nColonIndex = dependLine.indexOf(';');

                String strDepends = dependLine.substring(0, nColonIndex);

                String strDependsOn = dependLine.substring(nColonIndex + 1,
                        dependLine.length());

                // The origin is canonicalized with the same call used for the excluded paths, so
                // the comparisons below match like with like. A null result aborts the
                // calculation.
                strDependsOn = FileSystem.getCanonicalPath(strDependsOn, true);

                if (strDependsOn == null) throw new EntryCalculationException();

                boolean bOK = true;

                boolean bIsArchive = true;

                // An origin that is not a regular file is treated as a class-path folder. It is
                // rejected when it starts with any excluded folder, so excluding /lib also
                // excludes /lib/sub. Archive origins are rejected only on an exact match.
                if (!(new File(strDependsOn).isFile()))
                {
                    bIsArchive = false;

                    // we are dependent on a directory, we exclude if
                    // this directory is excluded explicitly

                    Enumeration e = excluded.keys();
                    while (e.hasMoreElements())
                    {
                        String strExcludeName = (String)e.nextElement();

                        if (new File(strExcludeName).isDirectory())
                        {
                            if (strDependsOn.startsWith(strExcludeName))
                            {
                                bOK = false; break;
                            }
                        }
                    }
                }
                else
                {
                    if (excluded.containsKey(strDependsOn)) bOK = false;
                }

                if (bOK)
                {
                    // inner class names are read into <strDepends> as
                    // <outer>. <inner>
                    // => massage it into <outer>$<inner>

                    int nDotIndex = strDepends.indexOf(". ");
                    // Joins an inner-class name written as outer, dot, space, inner. For example,
                    // pkg.Outer. Inner has the dot-space at index 9. The first step gives
                    // pkg.Outer.Inner, and the second replaces dots from index 9 on, giving
                    // pkg.Outer$Inner.
                    if (nDotIndex != -1)
                    {
                        strDepends = strDepends.substring(0, nDotIndex + 1) +
                        strDepends.substring(nDotIndex + 2, strDepends.length());

                        strDepends = strDepends.substring(0, nDotIndex) +
                        strDepends.substring(nDotIndex, strDepends.length())
                         .replace('.','$');
                    }

                    // pkg.Outer$Inner becomes pkg/Outer$Inner.class, the slash form used for entry
                    // names.
                    strDepends =
                        new StringBuffer(strDepends.replace('.', '/')).append(".class").toString();

                    // skip internal entries

                    if (strDepends.indexOf("$$VCAFE_DEPLOYMENT_") == -1)
                    {
                        // Stub classes from createCalculationFile carry the $$VCAFE_DEPLOYMENT_
                        // prefix and never become entries.
                        try
                        {
                            ProjectEntriesEntry pee = new ProjectEntriesEntry(strDepends, false);

                            String strName = pee.getName().getFullName();
                            // Names already in the table, such as the project's own classes from
                            // the minimal pass, keep their existing entry. Only new, unblocked
                            // names are recorded.
                            if (!entries.containsKey(strName))
                            {
                                if (!blockPackage(strName))
                                {
                                    pee.setIncluded(Boolean.TRUE);
                                    pee.setEditable(false);
                                    entries.put(strName, pee);

                                    // Only archive origins go into el, because getDependencies
                                    // reads manifests from archives. Folder dependencies get no
                                    // manifest processing.
                                    if (bIsArchive) el.addClassToArchive(strDependsOn,
                                        strName);
                                }
                            }
                        }
                        catch (NotJavaNameException e)
                        {
                            // A name that is not a valid Java name is logged and skipped, and the
                            // round continues with the next line.
                            Debug.logException(e);
                        }
                    }
                }
            }
        }
        finally
        {
            try
            {
                if (reader != null) reader.close();
            }
            catch (IOException e) { Debug.logException(e); }
            // Runs on both success and failure. A failed delete is only logged.
            if (!((new File(strSourcesFile)).delete()))
            {
                Debug.logError(new StringBuffer("Cannot delete ").append(
                        strSourcesFile).toString());
            }
            if (!((new File(strDependFile)).delete()))
            {
                Debug.logError(new StringBuffer("Cannot delete ").append(
                        strDependFile).toString());
            }
        }
    }

    /**
     * Takes the EntryTypes from a fresh ProjectOutputCalculator and adds each of its project
     * entries as an in-project, editable entry, overwriting any entry with the same name.
     */
    private EntryTypes calculateMinimalArchive(VisualProject project)
    {
        ProjectOutputCalculator outCalculator = new ProjectOutputCalculator();
        EntryTypes entryList =
            outCalculator.calculateEntriesForProject(project);

        String elements[] = outCalculator.getProjectEntries();
        for (int i = 0; i < elements.length; i++)
        {
            try
            {
                ProjectEntriesEntry pee = new ProjectEntriesEntry(elements[i], true);
                // Case is ignored, so pkg/Foo.class starts included while pkg/Foo.java and
                // FOO.JAVA start excluded.
                if (!elements[i].toLowerCase().endsWith(".java"))
                {
                    pee.setIncluded(Boolean.TRUE);
                }
                else
                {
                    pee.setIncluded(Boolean.FALSE);
                }

                pee.setEditable(true);
                String name = pee.getName().getFullName();

                entries.put(name, pee);
            }
            catch (NotJavaNameException e)
            {
                Debug.logException(e);
            }
        }
        return entryList;
    }

    /**
     * Rescans the project for its Java file list, derives the temporary file and folder names, and
     * collects the user's excluded class-path entries. It then loops, each round compiling the
     * current sources and collecting manifest dependencies of archive classes. Those dependent
     * classes become stub sources for the next round. The stub folder is removed afterwards, even
     * when a round throws.
     */
    private void calculateStandAloneArchive(VisualProject project)
    throws IOException, EntryCalculationException
    {
        ProjectOutputCalculator outCalculator =
            new ProjectOutputCalculator();

        outCalculator.calculateEntriesForProject(project);

                // prepare some file names, paths etc.

        String strProjectPathName = project.getProjectName();

        // Everything before the last separator of the project path, so /work/app.vep gives /work.
        // Compiled classes are written here through -d.
        String strProjectFolder =
            strProjectPathName.substring(0, strProjectPathName.lastIndexOf(File.separatorChar));

        // Base name for the two temporary files: .rsp holds the quoted source names and .dar
        // receives the depend lines.
        String strDAR =
            new StringBuffer(String.valueOf(FileSystem.getCanonicalPath(strProjectFolder,
                    true))).append("~~VCafe~deployment").toString();

        String strSourcesFile =
            new StringBuffer(strDAR).append(".rsp").toString();

        String strDependFile =
            new StringBuffer(strDAR).append(".dar").toString();

        String strClasspath = ((PVisualProject)project).getClassPath(1);

        // Drops one trailing separator, so /lib/ becomes /lib before it is passed as -classpath.
        if (strClasspath.endsWith(File.separator))
        {
            strClasspath = strClasspath.substring(0, strClasspath.length() - 1);
        }

        // Scratch folder for stub sources in the project's parent folder. It ends in a separator,
        // so createCalculationFile can append file names directly.
        String strProjectFolderTemp =
            new StringBuffer(String.valueOf(new File(project.getProjectName()).getParent())).append(File.separatorChar).append("~~VCafe~deployment~calc").append(File.separatorChar).toString();

        try
        {
            File projectFolderTemp = new File(strProjectFolderTemp);
            if (!projectFolderTemp.exists())
            {
                // If the folder cannot be created, the calculation aborts before any compile, and
                // the finally block still tries to remove it.
                if (!projectFolderTemp.mkdirs())
                {
                    throw new EntryCalculationException();
                }
            }

                    // get the user defined exclude path(s) and store them
                    // in a Hashtable

            ClasspathTableModel ctm;

            try
            {
                // Reads the project's stored ClasspathTableModel from the List attribute and
                // merges in the current class path. If reading throws
                // InvalidPersistentAttributeException, a fresh model built from the trimmed class
                // path is used instead.
                ctm = (ClasspathTableModel)
                                project.getAttributes()
                                    .getPersistentAttributeValue(
                                        classpathTableModelClass != null 
                                            ? classpathTableModelClass 
                                            : (classpathTableModelClass = loadClass("symantec.itools.vcafe.deployment.projectoptions.ClasspathTableModel")), 
                                        "List");

                ctm.merge(new Classpath(((PVisualProject)project)
                                        .getClassPath(1)));
            }
            catch (InvalidPersistentAttributeException e)
            {
                ctm = new ClasspathTableModel(new Classpath(strClasspath));
            }

            String strExcludes[] = ctm.getExcludedEntries();

            Hashtable excludes = new Hashtable();

            for (int i = 0; i < strExcludes.length; ++i)
            {
                // Canonicalized the same way as depend-file origins. Key and value are the same
                // string, so the Hashtable acts as a set.
                String toInsert = FileSystem.getCanonicalPath(strExcludes[i],
                        true);
                excludes.put(toInsert, toInsert);
            }

            // One DependencyArchiveInfo spans all rounds. init clears only its archive map, so
            // manifests read in earlier rounds are reused.
            DependencyArchiveInfo el = new DependencyArchiveInfo();

            String strClassPieces[] = outCalculator.getJavaFiles();

            // The first round compiles the project's .java files and later rounds compile stubs. A
            // project with no Java files skips the loop entirely.
            while (strClassPieces.length > 0)
            {
                el.init();

                calculateEntriesViaSJ(strClassPieces, strClasspath,
                    strProjectFolder, strSourcesFile, strDependFile, excludes, el);

                // Returns Depends-On names ending in .class that were not yet in the table when
                // found. These become stub sources grouped by package.
                strClassPieces = el.getDependencies();

                if (strClassPieces.length > 0)
                {
                    strClassPieces = createCalculationFiles(strClassPieces,
                            strProjectFolderTemp);
                }
                else
                {
                    strClassPieces = new String[0];
                }
            }
        }
        finally
        {
            try
            {
                // deleteAll empties the folder first, because File.delete removes only empty
                // directories.
                Directory tempDir = new Directory(strProjectFolderTemp);
                tempDir.deleteAll();
            } catch (IOException e) { Debug.logException(e); }
            if (!((new File(strProjectFolderTemp)).delete()))
            {
                Debug.logError(new StringBuffer("can't delete ").append(
                        strProjectFolderTemp).toString());
            }
        }
    }

    /**
     * Returns <code>true</code> if <code>name</code> is one of the entries
     * in the project, <code>false</code> otherwise.
     *
     * @param name the name of the project entry
     * @return <code>true</code> if the entry is known to be part of the
     * project, <code>false</code> otherwise.
     */
    public boolean containsEntry(String name)
    {
        return entries.containsKey(name);
    }

    /**
     * Writes one stub source for a package; its class declares a field of each named class, so
     * compiling it makes the compiler read those classes. For package a/b with classes X and Y,
     * the file is the stub prefix plus a_b, .java. It contains package a.b; followed by a class of
     * the same name with fields of types X and Y. Returns the full path of the stub.
     */
    String createCalculationFile(String basePackage, Vector classes,
            String projectFolderTemp) throws IOException
    {
        String calculateFileName = new StringBuffer("$$VCAFE_DEPLOYMENT_").append(
                basePackage.replace('/', '_')).toString();

        String prjFile = new StringBuffer(projectFolderTemp).append(calculateFileName).append(
                ".java").toString();

        PrintWriter out = null;

        try
        {
            out = new PrintWriter(new BufferedWriter(new FileWriter(prjFile)));

            // The default package, an empty string, gets no package statement, and its stub name
            // is the bare prefix.
            if (!basePackage.equals(""))
            {
                out.print(new StringBuffer("package ").append(basePackage.replace(
                        '/', '.')).append(";").toString());
            }

            out.println(new StringBuffer("class ").append(calculateFileName).append(
                    "{").toString());

            for (Enumeration e = classes.elements(); e.hasMoreElements();)
            {
                String currClass = (String)e.nextElement();

                out.println(new StringBuffer("   ").append(currClass).append(
                        " __VCAFE_DEPLOYMENT_").append(currClass).append(";").toString());
            }
            out.println("}");
        }
        finally
        {
            if (out != null)
            {
                out.close();
            }
        }
        return prjFile;
    }

    /**
     * Groups class file paths by package folder and writes one stub per package, returning the
     * stub paths. For example, a/b/X.class, a/b/Y.class and C.class give one stub for a/b with X
     * and Y, and one for the default package with C. Any write failure aborts the whole set.
     */
    private String[] createCalculationFiles(String[] sources,
            String projectFolderTemp) throws EntryCalculationException
    {
        Hashtable classMap = new Hashtable();

        for (int i = 0; i < sources.length; ++i)
        {
            String strPackage = getPackageName(sources[i]);

            Vector vClasses;

            if (!classMap.containsKey(strPackage))
            {
                vClasses = new Vector();
                classMap.put(strPackage, vClasses);
            }
            else
            {
                vClasses = (Vector)classMap.get(strPackage);

                if (vClasses == null) throw new EntryCalculationException();
            }
            vClasses.addElement(getClassName(sources[i]));
        }

        Vector vStringArray = new Vector();

        for (Enumeration e = classMap.keys(); e.hasMoreElements();)
        {
            String currentPackage = (String)e.nextElement();

            Vector vClasses = (Vector)classMap.get(currentPackage);

            if (vClasses.size() > 0)
            {
                try
                {
                    vStringArray.addElement(createCalculationFile(currentPackage, vClasses,
                        projectFolderTemp));
                }
                catch (IOException e2)
                {
                    Debug.logException(e2);

                    throw new EntryCalculationException();
                }
            }
            else throw new EntryCalculationException();
        }

        String retVal[] = new String[vStringArray.size()];

        vStringArray.copyInto(retVal);

        return retVal;
    }

    /**
     * Does what Symantec's <code>sj.exe -depend</code> did here: compiles the
     * sources named in the sources file (one quoted name a line) and writes the
     * depend file, a line <code>&lt;class&gt;;&lt;origin&gt;</code> for each class
     * the compiler read from the class path, origin being the class path folder
     * or archive it came from. javax.tools does the compiling.
     */
    static boolean compileForDepend(String strClasspath, String strOutFolder,
            String strDependFile, String strSourcesFile) throws IOException
    {
        Vector sources = new Vector();
        BufferedReader reader = new BufferedReader(new FileReader(strSourcesFile));
        try
        {
            String line;
            while ((line = reader.readLine()) != null)
            {
                line = line.trim();
                // Strips a surrounding pair of quotes, keeps unquoted lines as they are and skips
                // blank ones. The length check stops a lone quote character from being stripped.
                if (line.length() > 1 && line.startsWith("\"") && line.endsWith("\""))
                    line = line.substring(1, line.length() - 1);
                if (line.length() > 0)
                    sources.addElement(line);
            }
        }
        finally
        {
            reader.close();
        }

        // Requires a JDK, since ToolProvider returns null when no system compiler is available.
        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
        StandardJavaFileManager standard = compiler.getStandardFileManager(null, null, null);
        // Filled by ReadRecorder as classes are opened, mapping binary name to origin. A class
        // opened twice keeps the last origin.
        final Hashtable read = new Hashtable();
        JavaFileManager recording = new ForwardingJavaFileManager(standard)
        {
            public Iterable list(Location location, String packageName, Set kinds,
                    boolean recurse) throws IOException
            {
                Iterable files = super.list(location, packageName, kinds, recurse);
                // Only class-path listings are wrapped. Each class file's binary name is taken
                // from the standard manager now, because ReadRecorder needs its length later.
                if (location != StandardLocation.CLASS_PATH) return files;
                Vector v = new Vector();
                for (Iterator i = files.iterator(); i.hasNext();)
                {
                    JavaFileObject f = (JavaFileObject)i.next();
                    v.addElement(f.getKind() == JavaFileObject.Kind.CLASS
                        ? new ReadRecorder(f, super.inferBinaryName(location, f), read) : f);
                }
                return v;
            }

            public String inferBinaryName(Location location, JavaFileObject file)
            {
                // Returns the name stored while listing, so the standard manager is asked only
                // about its own file objects.
                if (file instanceof ReadRecorder) return ((ReadRecorder)file).binaryName;
                return super.inferBinaryName(location, file);
            }

            public boolean isSameFile(FileObject a, FileObject b)
            {
                // Compares by URI, which also works when one side is a ReadRecorder wrapper.
                return a.toUri().equals(b.toUri());
            }
        };

        Vector options = new Vector();
        options.addElement("-nowarn");
        // -proc:none keeps annotation processors from running during the dependency compile.
        options.addElement("-proc:none");
        options.addElement("-classpath");
        options.addElement(strClasspath);
        options.addElement("-d");
        options.addElement(strOutFolder);
        boolean bOK;
        try
        {
            // With no writer or diagnostic listener, messages go to standard error. The result is
            // true only when compilation succeeded, and the file manager is closed even if the
            // task throws.
            bOK = compiler.getTask(null, recording, null, options, null,
                standard.getJavaFileObjectsFromStrings(sources)).call().booleanValue();
        }
        finally
        {
            standard.close();
        }

        // Written even after a failed compile, listing whatever classes were read.
        PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(strDependFile)));
        try
        {
            for (Enumeration e = read.keys(); e.hasMoreElements();)
            {
                String strClass = (String)e.nextElement();
                out.println(new StringBuffer(strClass).append(';').append(read.get(strClass)).toString());
            }
        }
        finally
        {
            out.close();
        }
        return bOK;
    }

    /**
     * A class file on the class path; reading it records the class with the
     * class path folder or archive it is in.
     */
    static class ReadRecorder extends ForwardingJavaFileObject
    {
        /**
         * Binary name such as pkg.Foo; its length is used to cut the class-path folder out of the
         * file path.
         */
        String binaryName;
        Hashtable read;

        ReadRecorder(JavaFileObject file, String binaryName, Hashtable read)
        {
            super(file);
            this.binaryName = binaryName;
            this.read = read;
        }

        public InputStream openInputStream() throws IOException
        {
            // Only opening the stream, that is the compiler actually reading the class, records
            // it. Listed but unread classes are never recorded.
            String s = toUri().toString();
            String origin;
            if (s.startsWith("jar:"))
            {
                // A jar URI such as jar:file:/lib/x.jar!/pkg/Foo.class holds the archive's file
                // URI between jar: and !/, which gives /lib/x.jar.
                origin = new File(URI.create(s.substring(4, s.indexOf("!/")))).getPath();
            }
            else
            {
                origin = new File(toUri()).getPath();
                // For /cp/pkg/Foo.class, 17 characters, with binary name pkg.Foo, the code removes
                // 7 plus 6 characters, leaving /cp/. Dots and slashes count the same.
                origin = origin.substring(0, origin.length() - binaryName.length() - ".class".length());
            }
            // Recorded before delegating, so a class is listed even if the read then fails.
            read.put(binaryName, origin);
            return super.openInputStream();
        }
    }

    String getClassName(String fileName)
    {
        // Drops the folder and the last six characters, which assumes a .class suffix: a/b/X.class
        // gives X and C.class gives C.
        return fileName.substring(fileName.lastIndexOf('/') + 1, fileName.length() - 6);
    }

    /**
     * Returns the list of found entries in a <code>Hashtable</code>.
     *
     * @return the list of entries found as a {@link Hashtable Hashtable}.
     */
    public Hashtable getEntries()
    {
        return entries;
    }

    /**
     * Returns the list of found entries in an array instead
     * of a <code>Hashtable</code>.
     *
     * @return an array of {@link ProjectEntriesEntry ProjectEntriesEntry}s.
     */
    public ProjectEntriesEntry[] getEntriesList()
    {
        ProjectEntriesEntry retVal[] = new ProjectEntriesEntry[entries.size()];

        int i = 0;

        // Order follows Hashtable enumeration, which is unspecified.
        for (Enumeration e = entries.elements(); e.hasMoreElements(); i++)
        {
            retVal[i] = (ProjectEntriesEntry)e.nextElement();
        }

        return retVal;
    }

    String getPackageName(String fileName)
    {
        // a/b/X.class gives a/b with slashes kept. A name without a slash is in the default
        // package and yields an empty string.
        int nSlashIndex = fileName.lastIndexOf('/');

        if (nSlashIndex == -1)
        {
            return "";
        }

        return fileName.substring(0, nSlashIndex);
    }

    static Class loadClass(String name)
    {
        try
        {
            // A missing class is rethrown as NoClassDefFoundError, so callers need no checked
            // exception handling.
            return Class.forName(name);
        }
        catch (ClassNotFoundException t)
        {
            throw new NoClassDefFoundError(t.getMessage());
        }
    }

    // store information about all known archives, then for each archive a list
    // of classes in that archive, and for each archive its manifest
    // (whose entries are later merged into the entries' attributes)

        class DependencyArchiveInfo
        {
            /**
             * Maps archive path to a set of class names found in it during the current round.
             */
            Hashtable archives = new Hashtable();
            /**
             * Maps archive path to its manifest; it is kept across rounds so each archive's
             * manifest is read once.
             */
            Hashtable manifests = new Hashtable();

            void addClass(Hashtable htable, String strClass)
            {
                // Uses the Hashtable as a set, with each name stored as both key and value, so
                // duplicates are ignored.
                if (!htable.containsKey(strClass)) htable.put(strClass, strClass);
            }

            void addClassToArchive(String strArchiveName, String strClassName) throws
                    EntryCalculationException
            {
                Hashtable htClasses;

                if (!archives.containsKey(strArchiveName))
                {
                    htClasses = new Hashtable();
                    archives.put(strArchiveName, htClasses);
                }
                else
                {
                    htClasses = (Hashtable)archives.get(strArchiveName);

                    if (htClasses == null) throw new EntryCalculationException();
                }

                addClass(htClasses, strClassName);
            }

            /**
             * Adds a Depends-On name as an included, non-editable entry unless it is already
             * present or blocked. Invalid names are logged and dropped.
             */
            void addEntry(String strFullName)
            {
                try
                {
                    ProjectEntriesEntry pee =
                        new ProjectEntriesEntry(strFullName, false);

                    String strName = pee.getName().getFullName();

                    if (!entries.containsKey(strName) && !blockPackage(strName))
                    {
                        pee.setIncluded(Boolean.TRUE);
                        pee.setEditable(false);
                        entries.put(strName, pee);
                    }
                }
                catch (NotJavaNameException e)
                {
                    Debug.logException(e);
                }
            }

            /**
             * Reads each archive's manifest once and follows the Depends-On chains of every class
             * recorded in that archive. An unreadable manifest aborts the whole calculation.
             */
            String[] getDependencies() throws EntryCalculationException
            {
                Vector vClasses = new Vector();

                for (Enumeration e = archives.keys(); e.hasMoreElements();)
                {
                    try
                    {
                        String strClass = (String)e.nextElement();

                        // strClass holds the archive path here, which is the key of both maps.
                        Manifest manifest = (Manifest)manifests.get(strClass);

                        if (manifest == null)
                        {
                            manifest = ManifestUtils.readManifest(strClass);

                            manifests.put(strClass, manifest);
                        }

                        Hashtable htClasses = (Hashtable)archives.get(strClass);

                        for (Enumeration f = htClasses.keys(); f.hasMoreElements();)
                        {
                            String strClassName = (String)f.nextElement();

                            getDependsOns(strClassName, manifest, vClasses);
                        }
                    }
                    catch (IOException e2)
                    {
                        Debug.logException(e2);

                        throw new EntryCalculationException();
                    }
                }

                String retVal[] = new String[vClasses.size()];

                vClasses.copyInto(retVal);

                return retVal;
            }

            /**
             * Looks up the manifest section for strName; classes without a section contribute
             * nothing. The section's attributes, minus Java-Bean, are merged into the matching
             * entry. Each space-separated Depends-On name that is not yet known is then added and
             * followed recursively. For example, Depends-On: B.class img.gif adds both names,
             * queues only B.class for compiling, and follows both within the same manifest.
             */
            void getDependsOns(String strName, Manifest manifest, Vector vClasses)
            {
                final String kJAVA_BEAN = "Java-Bean";

                Attributes attr = manifest.getAttributes(strName);

                if (attr == null) return;

                attr.remove(new Attributes.Name(kJAVA_BEAN));

                mergeAttributes(strName, attr);

                String strDependsOnSpec = attr.getValue("Depends-On");

                if (strDependsOnSpec == null) return;

                StringTokenizer st =
                    new StringTokenizer(strDependsOnSpec, " ", false);

                while (st.hasMoreTokens())
                {
                    String strDependsOn = st.nextToken();

                    // Once addEntry has put a name in the table, this check stops cycles such as A
                    // depending on B and B depending on A.
                    if (!entries.containsKey(strDependsOn)
                        && !blockPackage(strDependsOn))
                    {
                        addEntry(strDependsOn);

                        if (strDependsOn.toLowerCase().endsWith(".class"))
                        {
                            vClasses.addElement(strDependsOn);
                        }
                        getDependsOns(strDependsOn, manifest, vClasses);
                    }
                }
            }

            void init()
            {
                archives.clear();
            }

            void mergeAttributes(String strName, Attributes toAdd)
            {
                // Expects strName to be a table key already. ProjectEntriesEntry.mergeAttributes
                // keeps existing values and drops the digest attributes.
                ProjectEntriesEntry pee = (ProjectEntriesEntry)entries.get(strName);
                pee.mergeAttributes(toAdd);
            }
        }
}
