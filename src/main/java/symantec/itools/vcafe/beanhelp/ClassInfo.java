/*
 * Describes one bean class by name for the JarClassInfo interface: it reports a single entry and
 * ignores every index argument. getInfo obtains an instance, through Beans.instantiate when the
 * class comes from a prototype or by loading and constructing it directly, introspects its class
 * and passes the BeanInfo through BeanInfoModifications before caching it. Both paths use the
 * supplied SimpleClassLoader, or a new one built with an empty string when none was given.
 */
package symantec.itools.vcafe.beanhelp;

import java.beans.BeanInfo;
import java.beans.Beans;
import java.beans.Introspector;
import java.lang.reflect.Modifier;

import symantec.itools.beans.beanModifiers.BeanInfoModifications;

public final class ClassInfo implements JarClassInfo {
    // /////////////////////////////////////////////////////
    // constructor
    // /////////////////////////////////////////////////////
    public ClassInfo(String cls, boolean bFromPrototype) {
        m_name = cls;
        m_fromPrototype = bFromPrototype;
    }
    /**
     * Delegates to the two-argument constructor, so the loader is the only added state.
     */
    public  ClassInfo(String cls, boolean bFromPrototype, SimpleClassLoader loader){

	this(cls, bFromPrototype);
	m_loader = loader;

    }

    // /////////////////////////////////////////////////////
    // JarClassInfo interface methods
    // /////////////////////////////////////////////////////
    public final int getCount() {
        return 1;
    }

    /**
     * Returns the cached BeanInfo once built; a failed instantiation or introspection caches
     * nothing, so a later call tries again. The direct path reuses m_object, but the prototype
     * path makes a new instance each time this has to run.
     */
    public final Object getInfo(int i) {
        if (m_beaninfo != null)
            return m_beaninfo;
        Object obj = null;

        if ((obj = m_fromPrototype ? getPrototypeInstance(i) : getInstance(i)) != null) {
            Class clazz = obj.getClass();
            BeanInfo ret = null;
            try {
                ret = Introspector.getBeanInfo(clazz);
            } catch (Exception e) {
                System.err.println("ObjectInfo: getBeanInfo exception: " + e);
                return null;
            }
            
            // Only the modified BeanInfo is cached.
            ret = BeanInfoModifications.modifyBeanInfo(ret);
            return m_beaninfo = ret;
        }
        return null;
    }

    public final Object getInstance(int i) {
        return getInstance(getName(i));
    }

    /**
     * Returns null for any name other than this class's own, and the same cached object on later
     * calls.
     */
    public final Object getInstance(String name) {
        if (!name.equals(m_name))
            return null;

        if (m_object != null)
            return m_object;

        // Load and instantiate the class directly instead of using
        // Beans.instantiate
        try {
	    SimpleClassLoader userLoader = m_loader==null? 
		new SimpleClassLoader("") : m_loader;
	    
	    // A null result, like an interface or abstract class, gives null with no message, since
	    // none can be constructed.
	    Class clazz = userLoader.loadFromFile(m_name, true);
        
	    // if it's a interface or an abstract class, return null
	    if ( clazz == null || clazz.isInterface() ||
		 Modifier.isAbstract(clazz.getModifiers()))
		return null;

            // The object is cached only after newInstance succeeds; each failure below prints a
            // hint and returns null.
            m_object = clazz.newInstance();
            return m_object;
        } catch (ClassNotFoundException e) {
            System.out.println(
                "A class that is used by " + name + " cannot be found");
            System.out.println(
                "Make sure that all required classes are on CLASSPATH");
        } catch (java.lang.InstantiationException e) {
            System.out.println(
                "Unable to instantiate " + name
            );
            System.out.println(
                "Make sure that the class is public"
            );
        } catch (java.lang.IllegalAccessException e) {
            System.out.println(
                "Unable to instantiate " + name
            );
            System.out.println(
                "Make sure that the class has a public no-arg constructor"
            );
        } catch (Exception ex) {
            System.err.println("Could not instantiate " + name);
            ex.printStackTrace(System.err);
        }

        return null;
    }

    public int getKind(int i) {
        return 1;
    }

    public final String getName(int i) {
        return m_name;
    }

    /**
     * Instantiates the bean through Beans.instantiate when it
     * comes from a prototype, otherwise returns null
     **/
    public Object getPrototypeInstance(int i) {
	if ( m_fromPrototype) {
	    try {
		SimpleClassLoader userLoader = m_loader==null? 
		    new SimpleClassLoader("") : m_loader;
		// Beans.instantiate runs on every call, so unlike getInstance nothing is cached here.
		return Beans.instantiate(userLoader, m_name); 
	    
	    } catch (ClassNotFoundException e) {
		System.out.println(
		    "A class that is used by " + m_name + " cannot be found");
		System.out.println(
		    "Make sure that all required classes are on CLASSPATH");
	    } catch (Exception e) {
		System.out.println("Unable to instantiate " + m_name);
		e.printStackTrace();
	    }
	}
	return null;
    }
    
    public boolean isFromPrototype(int i) {
        return m_fromPrototype;
    }
    
    // /////////////////////////////////////////////////////
    // Fields
    // /////////////////////////////////////////////////////
    private String m_name;
    private boolean m_fromPrototype;
    private Object m_object;
    private BeanInfo m_beaninfo;
    // class loader used to load and instantiate the class
    private SimpleClassLoader m_loader;
}
