package symantec.itools.vcafe.beanhelp;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * The class loader the IDE gives to the bean helpers. Classes come from the
 * definitions a JarManager pushes in (setDefinition), from class files
 * (loadFromFile) and the directories they were found in, and from the loader's
 * own directory; resources (such as the .ser files of Beans.instantiate) from
 * putLocalResource. Everything else is asked of the loader that loaded this class.
 */
public class SimpleClassLoader extends ClassLoader
{
	/** The loader used when the IDE gives no project loader. */
	public static SimpleClassLoader ourLoader = new SimpleClassLoader("");

	/** Jars already pushed into this loader, and jars still to push (name -> name). */
	public Hashtable htPreviouslyLoaded = new Hashtable();
	public Hashtable htJarsToLoad = new Hashtable();

	private String cookie;
	private Hashtable definitions = new Hashtable();	// class name -> byte[]
	private Hashtable resources = new Hashtable();		// resource name -> byte[]
	private Hashtable classFiles = new Hashtable();		// class file path -> Class
	private java.util.Vector directories = new java.util.Vector();

	public SimpleClassLoader(String cookie)
	{
		// The parent is the loader of this class, so loadClass asks it before findClass.
		// Definitions here never replace a class the parent can load.
		super(SimpleClassLoader.class.getClassLoader());
		this.cookie = cookie;
	}

	/**
	 * Makes a new loader; classes are also looked for in dir, if given.
	 */
	public static SimpleClassLoader createNewLoader(String cookie, String dir)
	{
		SimpleClassLoader loader = new SimpleClassLoader(cookie);
		// A null or empty dir adds no directory.
		if (dir != null && dir.length() > 0)
			loader.directories.addElement(new File(dir));
		return loader;
	}

	/**
	 * Pushes the classes and resources of the jar into this loader.
	 */
	public void loadJar(String jarName)
	{
		JarManager.getJarManager().loadJar(jarName, this);
	}

	public synchronized void setDefinition(String className, byte[] data)
	{
		definitions.put(className, data);
	}

	public synchronized void putLocalResource(String name, byte[] data, String mimeType)
	{
		resources.put(name, data);
	}

	public Class loadFromFile(String name) throws ClassNotFoundException
	{
		return loadFromFile(name, false);
	}

	/**
	 * Loads a class given either the path of its .class file or its name.
	 * The directory a class file lies in (less its package) is searched for
	 * the classes it uses.
	 */
	public synchronized Class loadFromFile(String name, boolean resolve) throws ClassNotFoundException
	{
		// A path already defined returns its cached Class, so each class file is defined only
		// once.
		Class c = (Class)classFiles.get(name);
		File file = new File(name);
		if (c == null && name.toLowerCase().endsWith(".class") && file.isFile())
		{
			byte[] data;
			try {
				data = readFile(file);
			} catch (IOException e) {
				throw new ClassNotFoundException(name, e);
			}
			// The class name is taken from the class file itself.
			c = defineClass(null, data, 0, data.length);
			classFiles.put(name, c);
			File dir = file.getAbsoluteFile().getParentFile();
			// Climbs one directory for each dot in the class name to reach the package root:
			// /src/a/b/C.class holding a.b.C gives /src.
			for (int i = c.getName().indexOf('.'); i != -1 && dir != null; i = c.getName().indexOf('.', i + 1))
				dir = dir.getParentFile();
			if (dir != null && !directories.contains(dir))
				directories.addElement(dir);
		}
		// Not a readable .class path, so the name is taken as a class name.
		if (c == null)
			c = loadClass(name, false);
		if (resolve)
			resolveClass(c);
		return c;
	}

	protected synchronized Class findClass(String name) throws ClassNotFoundException
	{
		// Pushed definitions come before directories. Directories are searched in the order they
		// were added, and the first match is used.
		byte[] data = (byte[])definitions.get(name);
		for (int i = 0; data == null && i < directories.size(); i++)
		{
			File file = new File((File)directories.elementAt(i), name.replace('.', File.separatorChar) + ".class");
			if (file.isFile())
			{
				try {
					data = readFile(file);
				} catch (IOException e) {
					throw new ClassNotFoundException(name, e);
				}
			}
		}
		if (data == null)
			throw new ClassNotFoundException(name);
		return defineClass(name, data, 0, data.length);
	}

	public InputStream getResourceAsStream(String name)
	{
		// Local resources are found by exact name before the parent's lookup.
		byte[] data = (byte[])resources.get(name);
		if (data != null)
			return new ByteArrayInputStream(data);
		return super.getResourceAsStream(name);
	}

	private static byte[] readFile(File file) throws IOException
	{
		FileInputStream in = new FileInputStream(file);
		try {
			return in.readAllBytes();
		} finally {
			in.close();
		}
	}
}
