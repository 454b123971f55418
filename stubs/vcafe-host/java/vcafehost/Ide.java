/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host), Java side: the
 * state of the IDE model that the natives answer from: the open projects and
 * the target (active) one, the source-file buffers, the environment options
 * and the IDE's persistent attributes, the active objects, the undo stack, the
 * current directory and the message line; the component library's class
 * loader, which its beans, the form objects and the designer load through.
 * With -Dvcafe.install, the environment options and the persistent
 * attributes are kept from one start to the next in <install>/bin/vcafe-host.ser.
 */
package vcafehost;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Hashtable;
import java.util.Vector;

public class Ide
{
	public static Vector projects = new Vector();
	public static Project target;
	public static Hashtable buffers = new Hashtable();     // canonical path -> Buffer
	public static Hashtable options = new Hashtable();     // "section/key" -> value
	public static Hashtable attributes = new Hashtable();  // name -> byte[]
	public static Vector activeObjects = new Vector();
	public static Vector selectedFiles = new Vector();     // the project window's selection, ProjectFile
	public static Vector undo = new Vector();
	public static String undoName;
	public static String directory = System.getProperty("user.dir");
	public static String message = "";
	public static int waitCursor;
	public static Hashtable watching = new Hashtable();    // event kind -> Integer listeners
	public static ClassLoader library = symantec.itools.vcafe.beanhelp.SimpleClassLoader.createNewLoader("library", "");

	// The installed display colours (RGB): source text black on white, selected white on navy.
	static
	{
		options.put("Display/Source code.Text/Foreground", new Integer(0x000000));
		options.put("Display/Source code.Text/Background", new Integer(0xFFFFFF));
		options.put("Display/Source code.Selected Text/Foreground", new Integer(0xFFFFFF));
		options.put("Display/Source code.Selected Text/Background", new Integer(0x000080));
	}

	static File kept()
	{
		String install = System.getProperty("vcafe.install");
		return install != null ? new File(install, "bin" + File.separator + "vcafe-host.ser") : null;
	}

	static
	{
		try
		{
			if (kept() != null && kept().exists())
			{
				java.io.ObjectInputStream in = new java.io.ObjectInputStream(new FileInputStream(kept()));
				options.putAll((Hashtable) in.readObject());
				attributes.putAll((Hashtable) in.readObject());
				in.close();
			}
		}
		catch (Exception e)
		{
			Host.out.println("vcafe-host: " + kept() + ": " + e);
		}
	}

	// Writes the environment options and persistent attributes for the next start.
	public static void keep() throws IOException
	{
		if (kept() == null)
			return;
		kept().getParentFile().mkdirs();
		java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(new FileOutputStream(kept()));
		out.writeObject(options);
		out.writeObject(attributes);
		out.close();
	}

	public static void watch(String kind, int n)
	{
		Integer i = (Integer) watching.get(kind);
		watching.put(kind, new Integer((i != null ? i.intValue() : 0) + n));
	}

	// An editor buffer: the text of a source file while it is open.
	public static class Buffer
	{
		public String text;
		public boolean modified, open = true, locked;
		public int selStart, selLength;
	}

	public static Project project(Object peer)
	{
		for (int i = 0; i < projects.size(); i++)
			if (((Project) projects.elementAt(i)).peer == peer)
				return (Project) projects.elementAt(i);
		return null;
	}

	public static Project projectOf(File f)
	{
		for (int i = 0; i < projects.size(); i++)
			if (((Project) projects.elementAt(i)).id(f) != 0)
				return (Project) projects.elementAt(i);
		return null;
	}

	public static Buffer buffer(String name)
	{
		return (Buffer) buffers.get(name);
	}

	// The buffer of the file, opened from the file's text on disk if not open.
	public static Buffer open(String name) throws IOException
	{
		Buffer b = buffer(name);
		if (b == null)
		{
			b = new Buffer();
			b.text = read(new File(name));
			b.locked = new File(name).exists() && !new File(name).canWrite();
			buffers.put(name, b);
		}
		return b;
	}

	// A file's text: its open buffer, else the file on disk.
	public static String text(File f) throws IOException
	{
		Buffer b = buffer(f.getPath());
		return b != null ? b.text : read(f);
	}

	public static String read(File f) throws IOException
	{
		if (!f.exists())
			return "";
		Reader r = new InputStreamReader(new FileInputStream(f), "ISO-8859-1");
		StringBuffer s = new StringBuffer();
		char[] c = new char[4096];
		int n;
		while ((n = r.read(c)) > 0)
			s.append(c, 0, n);
		r.close();
		return s.toString();
	}

	public static void write(File f, String text) throws IOException
	{
		Writer w = new OutputStreamWriter(new FileOutputStream(f), "ISO-8859-1");
		w.write(text);
		w.close();
	}
}
