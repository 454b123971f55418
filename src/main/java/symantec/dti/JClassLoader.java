/*
 * Loads classes by trying the system loader first and, if that fails, reading a .class file
 * relative to the working directory and defining it through the native redefineClass. Only classes
 * loaded from files go into m_Cache, keyed by name, so later requests skip both lookups and
 * GetClassList reports only those names. A separate counter is moved by InstanceIncrement and
 * InstanceDecrement. The static block loads the jblender library before any native method can be
 * called.
 */
package symantec.dti;

import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Hashtable;

class JClassLoader extends ClassLoader
{
	private int m_InstanceCount;
	private Hashtable m_Cache = new Hashtable();

	public native Class redefineClass(byte b[], int off, int len);

	public Class LoadClass(String name) throws ClassNotFoundException
	{
		return loadClass(name, true);
	}

	String[] GetClassList()
	{
		// The array is sized to the cache, so each cached name fills exactly one slot.
		String[] rv = new String[m_Cache.size()];
		int index = 0;
		Enumeration e = m_Cache.keys();
		while (e.hasMoreElements())
		{
			String key = (String) e.nextElement();;
			rv[index] = new String(key);
			index++;
		}
		return rv;
	}

	// instance counter
	int InstanceDecrement() { return --m_InstanceCount; }
	void InstanceIncrement() { ++m_InstanceCount; }

	static
	{
		System.loadLibrary("jblender");
	}

	private synchronized Class loadClassFromFile(String name)
	{
		// For example "a.b.C" becomes "a/b/C.class" where the separator is '/'.
		name = name.replace('.', java.io.File.separatorChar);
		String fn = new StringBuffer(name).append(".class").toString();

		Class clazz = null;
		FileInputStream is = null;
		try
		{
			is = new FileInputStream(fn);
			int nLen = is.available();
			byte[] byteArray = new byte[nLen];
			is.read(byteArray, 0, nLen);
			clazz = redefineClass(byteArray, 0, byteArray.length);
			is.close();
		}
		catch (Throwable t)
		{
			if (is != null)
			{
				try
				{
					is.close();
				}
				catch (Throwable t1)
				{
				}
			}
		}
		return clazz;
	}

	protected
	Class loadClass(String name, boolean resolve) throws ClassNotFoundException
	{
		Class c = (Class) m_Cache.get(name);

		if (c == null)
		{
			try
			{
				// A class found here returns at once without being cached, so it never appears in
				// GetClassList.
				c = findSystemClass(name);
				if (c != null)
				{
					return c;
				}
			}
			catch (Throwable t)
			{
			}

			c = loadClassFromFile(name);
			if (c != null)
			{
				m_Cache.put(name, c);
			}
		}

		if (c == null)
		{
			// Thrown without a message when neither the system loader nor a file supplied the
			// class.
			throw(new ClassNotFoundException());
		}

		if (resolve)
		{
			resolveClass(c);
		}
		return c;
	}
}
