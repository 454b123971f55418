/*
 * Scans a visual project's files to classify its classes as design-time helpers or beans.
 * Alongside that, it gathers the paths of its .java sources and a set of entry names. The entry
 * names cover every class and nested class, plus each non-.vep file converted through the project
 * class path. calculateEntriesForProject resets both collections first, so getJavaFiles and
 * getProjectEntries reflect only the latest call.
 */
package symantec.itools.vcafe.deployment.util;

import com.lanretro.itools.lang.Classpath;
import com.lanretro.itools.lang.Debug;
import com.lanretro.itools.lang.NotJavaNameException;
import com.lanretro.itools.vcafe.openapi.ProjectFile;
import com.lanretro.itools.vcafe.openapi.VisualProject;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTMember;

import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import symantec.itools.vcafe.visual.PVisualProject;

/**
 * <p/>  Calculates a list of project
 * output entries and project entries for a specific project.
 *
 */
public class ProjectOutputCalculator
{
    /**
     * Paths of .java project files, in the order the project lists them.
     */
    private Vector javaFiles = new Vector();
    /**
     * Set of entry names, with key equal to value.
     */
    private Hashtable projectEntries = new Hashtable();

    /**
     * Records nested classes recursively, turning dots in the unqualified name into $. For
     * example, an unqualified name Outer.Inner in package pkg becomes pkg/Outer$Inner.class.
     */
    private void calculateEntriesForClass(DTClass dtClass)
    {
        DTClass innerClasses[] = dtClass.getDeclaredClasses();
        for (int i = 0; i < innerClasses.length; ++i)
        {
            StringBuffer sb = new StringBuffer();

            String packageName = innerClasses[i].getPackageName();

            if (!packageName.equals(""))
            {
                sb.append(packageName).append('.');
            }
            sb.append(innerClasses[i].getUnqualifiedName().replace('.', '$'));

            String sbBuf =
                new StringBuffer(sb.toString().replace('.', '/')).append(".class").toString();

            projectEntries.put(sbBuf, sbBuf);

            calculateEntriesForClass(innerClasses[i]);
        }
    }

    private void calculateEntriesForFile(ProjectFile projectFile,
            EntryTypes entryList)
    {
        DTClass beanInfoClass =
            DTClass.findSystemClass("java.beans.BeanInfo");

        DTClass customizerClass = DTClass.findSystemClass("java.beans.Customizer");

        DTClass editorClass = DTClass.findSystemClass("java.beans.PropertyEditor");

        DTClass classes[] = projectFile.getDeclaredClasses();

        for (int i = 0; i < classes.length; ++i)
        {
            DTClass currentClass = classes[i];

            int nModifiers = classes[i].getModifiers();

            String name = classes[i].getName();
            name = new StringBuffer(name.replace('.', '/')).append(".class").toString();

            projectEntries.put(name, name);

            // Subtypes of BeanInfo, Customizer or PropertyEditor are design-time only. Any other
            // public, concrete, non-interface class is a bean if it declares no constructors or
            // has a public no-argument constructor.
            if (beanInfoClass.isAssignableFrom(currentClass)
                || customizerClass.isAssignableFrom(currentClass)
                || editorClass.isAssignableFrom(currentClass))
            {
                entryList.addDesignTime(name);
            }
            else if (Modifier.isPublic(nModifiers)
                     && !currentClass.isInterface()
                     && !Modifier.isAbstract(nModifiers))
            {
                // With no declared constructors, the implicit default constructor applies, and it
                // is public because the class is public.
                if (currentClass.getDeclaredConstructors().length == 0)
                {
                    entryList.addBean(name);
                }
                else
                {
                    DTMember defaultConstructor =
                        currentClass.getConstructor(new DTClass[0]);

                    if ((defaultConstructor != null)
                        && Modifier.isPublic(defaultConstructor.getModifiers()))
                    {
                        entryList.addBean(name);
                    }
                }
            }
            // Nested classes are recorded for every top-level class, whatever its classification.
            calculateEntriesForClass(classes[i]);
        }
    }

    /**
     * Calculates a list of project output entries and project entries
     * for the specified <code>VisualProject</code>.
     *
     * @param project the project for which the information should be
     * calculated
     * @return an instance of {@link EntryTypes EntryTypes} encapsulating
     * information about project output entries in the specified project
     */
    public EntryTypes calculateEntriesForProject(VisualProject project)
    {
        javaFiles.removeAllElements();

        projectEntries.clear();

        ProjectFile classFiles[] = project.getProjectFiles(1);

        EntryTypes retVal = new EntryTypes();

        Classpath classpath = new Classpath(((PVisualProject)project).getClassPath(1));

        for (int i = 0; i < classFiles.length; ++i)
        {
            String currentName = classFiles[i].getFullName();

            if (currentName.toLowerCase().endsWith(".java"))
            {
                calculateEntriesForFile(classFiles[i], retVal);
            }

            // Every non-.vep file, resources included, is also converted to a class-path relative
            // name. Names that fail conversion are logged and skipped.
            if (!(currentName.toLowerCase().endsWith(".vep")))
            {
                if (currentName.toLowerCase().endsWith(".java"))
                {
                    javaFiles.addElement(currentName);
                }
                try
                {
                    String classFileName =
                        classpath.convertFileNameToJavaName(currentName).getFullName();

                    projectEntries.put(classFileName, classFileName);
                }
                catch (NotJavaNameException e)
                {
                    Debug.logException(e);
                }
            }
        }
        return retVal;
    }

    /**
     * Returns a <code>String[]</code> containing the entries of the Java
     * files in the project.
     *
     * @return an array of <code>String</code>s containing the Java files in
     * the project
     */
    public String[] getJavaFiles()
    {
        String retVal[] = new String[javaFiles.size()];
        javaFiles.copyInto(retVal);
        return retVal;
    }

    /**
     * Returns a <code>String[]</code> containing the Java entries in
     * the project.
     *
     * @return an array of <code>String</code>s containing the Java
     * entries in the project
     */
    public String[] getProjectEntries()
    {
        String entries[] = new String[projectEntries.size()];
        int i = 0;

        // Order follows Hashtable enumeration, which is unspecified.
        for (Enumeration e = projectEntries.keys(); e.hasMoreElements(); i++)
        {
            entries[i] = (String)e.nextElement();
        }
        return entries;
    }
}
