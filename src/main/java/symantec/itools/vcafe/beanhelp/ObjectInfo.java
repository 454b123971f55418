/*
 * Wraps a single existing object as a one-entry JarClassInfo, so every index argument is ignored.
 * The BeanInfo is introspected lazily on first request and then cached.
 */
package symantec.itools.vcafe.beanhelp;

import java.beans.BeanInfo;
import java.beans.Introspector;

import symantec.itools.beans.beanModifiers.BeanInfoModifications;

/**
 * JarClassInfo of one live object: its class's BeanInfo with the
 * Visual Cafe modifications, and the object itself as its instance.
 */
public final class ObjectInfo implements JarClassInfo {
    public ObjectInfo(Object object) {
        m_object = object;
    }

    public final int getCount() {
        return 1;
    }

    public final Object getInfo(int i) {
        if (m_beaninfo != null)
            return m_beaninfo;
        BeanInfo ret = null;
        try {
            ret = Introspector.getBeanInfo(m_object.getClass());
        } catch (Exception e) {
            System.err.println("ObjectInfo: getBeanInfo exception: " + e);
            // A failure is not cached, so the next call introspects again.
            return null;
        }
        // Caches the modified BeanInfo, so later calls return this same object.
        return m_beaninfo = BeanInfoModifications.modifyBeanInfo(ret);
    }

    public final Object getInstance(int i) {
        return m_object;
    }

    public final Object getInstance(String name) {
        // Matches against the fully qualified class name that getName returns.
        return name.equals(getName(0)) ? m_object : null;
    }

    public int getKind(int i) {
        return BEAN_KIND;
    }

    public final String getName(int i) {
        return m_object.getClass().getName();
    }

    public Object getPrototypeInstance(int i) {
        // The object is already live and came from no .ser file, so there is no prototype.
        return null;
    }

    public boolean isFromPrototype(int i) {
        return false;
    }

    private Object m_object;
    private BeanInfo m_beaninfo;
}
