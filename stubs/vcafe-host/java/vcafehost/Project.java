/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host), Java side: a
 * project of the IDE model, opened from a folder. The folder's files are the
 * project files (ids from 1 in the order found or added), its .java files the
 * source files. The project's options and persistent attributes are kept in
 * maps and saved in the folder, in <folder>/<folder name>.vep, the project
 * file, which is not itself one of the project files.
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
	public Hashtable fileTypes = new Hashtable(); // File -> Integer type (0 RAD, 1 not)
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
		scan(this.folder);
		if (projectFile.exists())
			load();
	}

	private void scan(File dir)
	{
		String[] names = dir.list();
		if (names == null)
			return;
		java.util.Arrays.sort(names);
		for (int i = 0; i < names.length; i++)
		{
			File f = new File(dir, names[i]);
			if (names[i].startsWith("."))
				continue;
			if (f.isDirectory())
				scan(f);
			else if (!f.equals(projectFile))
				add(f, 0);
		}
	}

	public int add(File f, int type)
	{
		int id = id(f);
		if (id != 0)
			return id;
		files.addElement(f);
		fileTypes.put(f, new Integer(type));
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
		out.close();
		modified = false;
	}
}
