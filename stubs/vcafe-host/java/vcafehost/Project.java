/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host), Java side: a
 * project of the IDE model, opened from a folder. The folder's files are the
 * project files (ids from 1 in the order found or added), its .java files the
 * source files. The project's options and persistent attributes are kept in
 * maps and saved in the folder, in <folder>/<folder name>.vep, the project
 * file, which is not itself one of the project files; so are the files removed
 * from the project and its supported locales. Build output (the output
 * directory, .class files beside the sources) is not a project file.
 */
package vcafehost;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;
import java.util.Vector;

public class Project
{
	public final File folder;
	public File projectFile;
	public Object peer;
	public int handle;
	public Vector files = new Vector();          // File per id - 1, null once removed
	public Vector removed = new Vector();        // Files removed from the project, left out of the scan
	public Hashtable fileTypes = new Hashtable(); // File -> Integer kind: 1 a file of the project, 2 not a Java source
	public Hashtable rad = new Hashtable();       // File -> Boolean: edited in the form designer
	public Hashtable options = new Hashtable();   // "category/option" -> String/Integer/Boolean
	public Hashtable attributes = new Hashtable(); // name -> byte[]
	public Vector locales = new Vector();
	public String localization = "";
	public boolean modified, enableRAD = true, generatePropertyFiles, localized, building;
	public int projectType, selectedTab;

	public Project(File folder) throws IOException
	{
		this.folder = folder.getCanonicalFile();
		projectFile = new File(this.folder, this.folder.getName() + ".vep");
		if (projectFile.exists())
			load();
		scan(this.folder);
		if (options.get(JAVADOC) == null)
			options.put(JAVADOC, "javadoc");
	}

	// Where a javadoc build writes and the Javadoc Viewer looks: by default <folder>/javadoc.
	public static final String JAVADOC = "Directories/Javadoc Documentation Directory";

	public File javadoc()
	{
		File f = new File((String) options.get(JAVADOC));
		return f.isAbsolute() ? f : new File(folder, f.getPath());
	}

	// Where builds write: the project's compiler output directory, else <folder>/classes.
	public File output()
	{
		Object dir = options.get("Directories/Compiler Output Directory");
		return dir != null && !"".equals(dir) ? new File((String) dir) : new File(folder, "classes");
	}

	private void scan(File dir) throws IOException
	{
		String[] names = dir.list();
		if (names == null || dir.getCanonicalFile().equals(output().getCanonicalFile()))
			return;
		java.util.Arrays.sort(names);
		boolean sources = false;
		for (int i = 0; i < names.length; i++)
			sources |= names[i].endsWith(".java");
		for (int i = 0; i < names.length; i++)
		{
			File f = new File(dir, names[i]);
			if (names[i].startsWith(".") || sources && names[i].endsWith(".class") || removed.contains(f))
				continue;
			if (f.isDirectory())
				scan(f);
			else if (!f.equals(projectFile))
				add(f, enableRAD);
		}
	}

	// Adds a file (its kind from its name); its id.
	public int add(File f, boolean radEnabled)
	{
		int id = id(f);
		if (id != 0)
			return id;
		files.addElement(f);
		removed.removeElement(f);
		fileTypes.put(f, new Integer(f.getName().endsWith(".java") ? 1 : 1 | 2));
		rad.put(f, Boolean.valueOf(radEnabled && f.getName().endsWith(".java")));
		return files.size();
	}

	public int id(File f)
	{
		try
		{
			f = f.getCanonicalFile();
		}
		catch (IOException e)
		{
		}
		int i = files.indexOf(f);
		return i + 1;
	}

	public File file(int id)
	{
		return id > 0 && id <= files.size() ? (File) files.elementAt(id - 1) : null;
	}

	static final java.util.regex.Pattern PACKAGE = java.util.regex.Pattern.compile("(?m)^\\s*package\\s+([\\w.]+)\\s*;");
	public static final java.util.regex.Pattern CLASS = java.util.regex.Pattern.compile("\\b(?:class|interface)\\s+(\\w+)");

	public static String packageOf(String text)
	{
		java.util.regex.Matcher m = PACKAGE.matcher(text);
		return m.find() ? m.group(1) : "";
	}

	// The classes the text declares, nested ones as Outer$Inner (each brace
	// after a declaration opens that class's body).
	public static Vector classesOf(String text)
	{
		Vector v = new Vector();
		Vector open = new Vector(); // per open brace: the class whose body it opens, else null
		String declared = null;
		java.util.regex.Matcher m = CLASS.matcher(text);
		int next = m.find() ? m.start() : -1;
		for (int i = 0; i < text.length(); i++)
		{
			if (i == next)
			{
				String outer = null;
				for (int j = open.size() - 1; j >= 0 && outer == null; j--)
					outer = (String) open.elementAt(j);
				declared = outer == null ? m.group(1) : outer + "$" + m.group(1);
				v.addElement(declared);
				next = m.find() ? m.start() : -1;
			}
			if (text.charAt(i) == '{')
			{
				open.addElement(declared);
				declared = null;
			}
			else if (text.charAt(i) == '}' && open.size() > 0)
				open.removeElementAt(open.size() - 1);
		}
		return v;
	}

	// The id of the source file that declares the class (package.Name, nested
	// classes as package.Outer$Inner), else 0.
	public int declaring(String className) throws IOException
	{
		String simple = className.substring(className.lastIndexOf('.') + 1);
		for (int i = 0; i < files.size(); i++)
		{
			File f = (File) files.elementAt(i);
			if (f == null || !f.getName().endsWith(".java"))
				continue;
			String text = Ide.text(f);
			String pkg = packageOf(text);
			String outer = className.indexOf('$') > 0 ? className.substring(0, className.indexOf('$')) : className;
			if ((pkg.length() > 0 ? !outer.startsWith(pkg + ".") : outer.indexOf('.') >= 0))
				continue;
			if (classesOf(text).contains(simple))
				return i + 1;
		}
		return 0;
	}

	public String name()
	{
		return projectFile.getPath();
	}

	private void load() throws IOException
	{
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(projectFile));
		try
		{
			attributes = (Hashtable) in.readObject();
			options = (Hashtable) in.readObject();
			removed = (Vector) in.readObject();
			locales = (Vector) in.readObject();
		}
		catch (java.io.EOFException e)
		{
			// a project file of an earlier host: attributes and options only
		}
		catch (ClassNotFoundException e)
		{
			throw new IOException(e.toString());
		}
		finally
		{
			in.close();
		}
	}

	public void save(File to) throws IOException
	{
		if (to != null)
			projectFile = to;
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(projectFile));
		out.writeObject(attributes);
		out.writeObject(options);
		out.writeObject(removed);
		out.writeObject(locales);
		out.close();
		modified = false;
	}
}
