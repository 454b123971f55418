/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host), Java side: the
 * natives of PProjectFile (convention in vcafehost/Jni.java): the file of the
 * project model by its id; package, imports and declared classes read from
 * the file's text (its open buffer, else the file on disk).
 */
package symantec.itools.vcafe.visual;

import java.io.File;
import java.io.IOException;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.lanretro.itools.vcafe.openapi.VisualProject;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;

import vcafehost.Ide;
import vcafehost.Project;

class PProjectFileHost
{
	static final Pattern IMPORT = Pattern.compile("(?m)^\\s*import\\s+([\\w.*]+)\\s*;");

	static String packageOf(String text)
	{
		return Project.packageOf(text);
	}

	static Vector classesOf(String text)
	{
		return Project.classesOf(text);
	}

	static File file(PProjectFile self)
	{
		try
		{
			java.lang.reflect.Field id = PProjectFile.class.getDeclaredField("fileID");
			java.lang.reflect.Field vp = PProjectFile.class.getDeclaredField("visualProject");
			id.setAccessible(true);
			vp.setAccessible(true);
			Project p = Ide.project(vp.get(self));
			return p == null ? null : p.file(id.getInt(self));
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e.toString());
		}
	}

	static String text(PProjectFile self) throws IOException
	{
		File f = file(self);
		Ide.Buffer b = Ide.buffer(f.getPath());
		return b != null ? b.text : Ide.read(f);
	}

	static Vector nGetClasses(PProjectFile self, boolean recurse) throws IOException
	{
		String text = text(self);
		String pkg = packageOf(text);
		Vector names = classesOf(text);
		Vector v = new Vector();
		VisualProject vp = self.getProject();
		for (int i = 0; i < names.size(); i++)
		{
			if (!recurse && ((String) names.elementAt(i)).indexOf('$') >= 0)
				continue;
			DTClass c = vp.getDTClassObject(pkg.length() > 0 ? pkg + "." + names.elementAt(i) : (String) names.elementAt(i));
			if (c != null)
				v.addElement(c);
		}
		return v;
	}

	// The class whose declaration comes last before the caret.
	static DTClass nGetClosestClass(PProjectFile self, int caret) throws IOException
	{
		String text = text(self);
		String name = null;
		Matcher m = Project.CLASS.matcher(text);
		while (m.find() && m.start() <= caret)
			name = m.group(1);
		if (name == null)
			return null;
		String pkg = packageOf(text);
		return self.getProject().getDTClassObject(pkg.length() > 0 ? pkg + "." + name : name);
	}

	// Bit 1: added by the user (files come from the project's folder).
	static int nGetFileAddedBy(PProjectFile self)
	{
		return 1;
	}

	static String nGetFullName(PProjectFile self)
	{
		return file(self).getPath();
	}

	static Vector nGetImports(PProjectFile self) throws IOException
	{
		Vector v = new Vector();
		Matcher m = IMPORT.matcher(text(self));
		while (m.find())
			v.addElement(m.group(1));
		return v;
	}

	static String nGetPackage(PProjectFile self) throws IOException
	{
		return packageOf(text(self));
	}

	static boolean nIsRADEnabled(PProjectFile self)
	{
		File f = file(self);
		Project p = Ide.projectOf(f);
		return p != null && Boolean.TRUE.equals(p.rad.get(f));
	}

	static boolean nIsValid(PProjectFile self)
	{
		File f = file(self);
		return f != null && f.exists();
	}
}
