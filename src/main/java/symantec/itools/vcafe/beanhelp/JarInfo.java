/*
 * Indexes the manifest sections of one jar with three parallel Vectors, m_names, m_kinds and
 * m_infos, kept in step by add. Bean entries hold a ClassInfo, and the accessors forward to it
 * with index 0. Template entries hold a ProjectTemplateInfo, and for these the instance accessors
 * return null. A missing jar or manifest leaves the count at 0.
 */
package symantec.itools.vcafe.beanhelp;

import java.util.Enumeration;
import java.util.Vector;

import symantec.itools.projecttemplates.ProjectTemplateDescriptionInterface;
import symantec.itools.projecttemplates.ProjectTemplateInterface;

/**
 * JarClassInfo of a jar: one entry for each manifest section marked
 * "Java-Bean: True" (a .class, or a .ser prototype), and one for each other
 * class section whose class is a project template.
 * The jar's classes and resources are pushed into the given loader.
 */
public final class JarInfo implements JarClassInfo {
    public JarInfo(String jarName, SimpleClassLoader loader) {
        // This call pushes the jar into the loader, so the classes loaded below can be resolved by
        // the same loader.
        LoadedJar jar = JarManager.getJarManager().loadJar(jarName, loader);
        if (jar == null || jar.getManifest() == null)
            return;
        Enumeration sections = jar.getManifest().entries();
        while (sections.hasMoreElements()) {
            MessageHeader section = (MessageHeader) sections.nextElement();
            String name = section.findValue("Name");
            if (name == null)
                continue;
            // Only .class and .ser sections count, so resource and directory entries are skipped.
            boolean ser = name.endsWith(".ser");
            if (!ser && !name.endsWith(".class"))
                continue;
            // The last dot is the extension dot, so "com/x/Foo.class" becomes "com.x.Foo".
            String className = name.substring(0, name.lastIndexOf('.')).replace('/', '.');
            String bean = section.findValue("Java-Bean");
            // The comparison ignores case, so "true" and "TRUE" both mark a bean. A .ser section
            // without the mark is dropped.
            if (bean != null && bean.equalsIgnoreCase("True")) {
                add(className, BEAN_KIND, new ClassInfo(className, ser, loader));
            } else if (!ser) {
                ProjectTemplateInfo template = getTemplateInfo(className, loader);
                if (template != null)
                    add(className, PROJECT_TEMPLATE_KIND, template);
            }
        }
    }

    /**
     * Appends to all three Vectors together, so one index addresses the name, kind and info of the
     * same entry.
     */
    private void add(String name, int kind, Object info) {
        m_names.addElement(name);
        m_kinds.addElement(new Integer(kind));
        m_infos.addElement(info);
    }

    private static ProjectTemplateInfo getTemplateInfo(String className, ClassLoader loader) {
        try {
            Class c = loader.loadClass(className);
            if (!ProjectTemplateInterface.class.isAssignableFrom(c))
                return null;
            // Templates are instantiated with their no-argument constructor only to read the name
            // and description.
            Object template = c.newInstance();
            // The default display name is the simple class name: "com.x.MyTemplate" gives
            // "MyTemplate".
            String name = className.substring(className.lastIndexOf('.') + 1);
            String description = "";
            if (template instanceof ProjectTemplateDescriptionInterface) {
                name = ((ProjectTemplateDescriptionInterface) template).getTemplateName();
                description = ((ProjectTemplateDescriptionInterface) template).getTemplateDescription();
            }
            // No icon names are available from this source, so all three are null.
            return new ProjectTemplateInfo(className, name, description, null, null, null);
        } catch (Throwable e) {
            // Any failure, including a linkage error or a failing constructor, drops the class
            // silently as not being a template.
            return null;
        }
    }

    public final int getCount() {
        return m_names.size();
    }

    public final Object getInfo(int i) {
        Object info = m_infos.elementAt(i);
        return getKind(i) == BEAN_KIND ? ((ClassInfo) info).getInfo(0) : info;
    }

    public final Object getInstance(int i) {
        return getKind(i) == BEAN_KIND ? ((ClassInfo) m_infos.elementAt(i)).getInstance(0) : null;
    }

    public final Object getInstance(String className) {
        // indexOf uses equals and returns the first match, so a duplicate name resolves to its
        // earliest entry.
        int i = m_names.indexOf(className);
        return i == -1 ? null : getInstance(i);
    }

    public int getKind(int i) {
        return ((Integer) m_kinds.elementAt(i)).intValue();
    }

    public final String getName(int i) {
        return (String) m_names.elementAt(i);
    }

    public Object getPrototypeInstance(int i) {
        return getKind(i) == BEAN_KIND ? ((ClassInfo) m_infos.elementAt(i)).getPrototypeInstance(0) : null;
    }

    public boolean isFromPrototype(int i) {
        return getKind(i) == BEAN_KIND && ((ClassInfo) m_infos.elementAt(i)).isFromPrototype(0);
    }

    private Vector m_names = new Vector();
    private Vector m_kinds = new Vector();
    private Vector m_infos = new Vector();
}
