/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host), Java side: the
 * natives of DTClass (convention in vcafehost/Jni.java), for the classes of a
 * project. Members come from the compiled class (the project's class loader),
 * as DTClass gives them for system classes: a twin of the class without a
 * project answers, and the members are handed back as the project class's.
 * Source ranges, the declaring file and renames come from the source text
 * of the project file that declares the class.
 */
package com.lanretro.itools.vcafe.openapi.dtreflect;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.lanretro.itools.vcafe.openapi.Range;
import com.lanretro.itools.vcafe.openapi.SourceFile;
import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualProject;

import vcafehost.Ide;
import vcafehost.Project;

class DTClassHost
{
	static final int SOURCE_RANGE = 0;

	static Class cls(DTClass self) throws ClassNotFoundException
	{
		try
		{
			java.lang.reflect.Field f = DTClass.class.getDeclaredField("clazz");
			f.setAccessible(true);
			if (f.get(self) == null)
				f.set(self, self.getProject().getClassLoader().loadClass(self.getName()));
			return (Class) f.get(self);
		}
		catch (NoSuchFieldException | IllegalAccessException e)
		{
			throw new IllegalStateException(e.toString());
		}
	}

	static DTClass twin(DTClass self) throws ClassNotFoundException
	{
		return new DTClass(null, self.getName(), cls(self), 0, false, false);
	}

	// The members the twin gives, handed back as this class's.
	static DTMember[] own(DTClass self, DTClass twin, DTMember[] members)
	{
		for (int i = 0; i < members.length; i++)
			if (members[i].clazz == twin)
				members[i].clazz = self;
		return members;
	}

	static DTClass project(DTClass self, Class c)
	{
		return c == null ? null : self.getProject().getDTClassObject(c.getName());
	}

	static DTField[] getFields0(DTClass self, int range) throws ClassNotFoundException
	{
		DTClass t = twin(self);
		return (DTField[]) own(self, t, range == SOURCE_RANGE ? t.getFields() : t.getDeclaredFields());
	}

	static DTMethod[] getMethods0(DTClass self, int range) throws ClassNotFoundException
	{
		DTClass t = twin(self);
		return (DTMethod[]) own(self, t, range == SOURCE_RANGE ? t.getMethods() : t.getDeclaredMethods());
	}

	static DTConstructor[] getConstructors0(DTClass self, int range) throws ClassNotFoundException
	{
		DTClass t = twin(self);
		return (DTConstructor[]) own(self, t, range == SOURCE_RANGE ? t.getConstructors() : t.getDeclaredConstructors());
	}

	static String join(String[] names)
	{
		StringBuffer b = new StringBuffer();
		for (int i = 0; names != null && i < names.length; i++)
			b.append(i > 0 ? "," : "").append(names[i]);
		return b.toString();
	}

	static DTMember find(DTMember[] members, String name, String[] parameterTypeNames, boolean method)
	{
		for (int i = 0; i < members.length; i++)
			if ((name == null || members[i].getName().equals(name))
			    && (!method || join(parameterTypeNames).equals(members[i].parameters == null ? "" : members[i].parameters)))
				return members[i];
		return null;
	}

	static DTField getField0(DTClass self, String name, int range) throws ClassNotFoundException
	{
		return (DTField) find(getFields0(self, range), name, null, false);
	}

	static DTMethod getMethod0(DTClass self, String name, String[] parameterTypeNames, int range) throws ClassNotFoundException
	{
		return (DTMethod) find(getMethods0(self, range), name, parameterTypeNames, true);
	}

	static DTConstructor getConstructor0(DTClass self, String[] parameterTypeNames, int range) throws ClassNotFoundException
	{
		return (DTConstructor) find(getConstructors0(self, range), null, parameterTypeNames, true);
	}

	// The members this class's code may use from accessor: all its own, the
	// non-private ones in its package, protected ones in a subclass, public ones.
	static Vector accessible(DTClass self, String accessor, boolean fields) throws ClassNotFoundException
	{
		Vector v = new Vector();
		Class c = cls(self);
		String pkg = self.getName().lastIndexOf('.') > 0 ? self.getName().substring(0, self.getName().lastIndexOf('.')) : "";
		String accPkg = accessor.lastIndexOf('.') > 0 ? accessor.substring(0, accessor.lastIndexOf('.')) : "";
		boolean sub = false;
		try
		{
			sub = c.isAssignableFrom(self.getProject().getClassLoader().loadClass(accessor));
		}
		catch (ClassNotFoundException e)
		{
		}
		DTMember[] m = fields ? (DTMember[]) getFields0(self, 1) : (DTMember[]) getMethods0(self, 1);
		for (int i = 0; i < m.length; i++)
		{
			int mod = m[i].modifiers;
			if (accessor.equals(self.getName()) || Modifier.isPublic(mod)
			    || !Modifier.isPrivate(mod) && pkg.equals(accPkg) || Modifier.isProtected(mod) && sub)
				v.addElement(m[i]);
		}
		return v;
	}

	static DTField[] getAccessibleFields0(DTClass self, String accessor, boolean isSameObject) throws ClassNotFoundException
	{
		Vector v = accessible(self, accessor, true);
		DTField[] r = new DTField[v.size()];
		v.copyInto(r);
		return r;
	}

	static DTMethod[] getAccessibleMethods0(DTClass self, String accessor, boolean isSameObject) throws ClassNotFoundException
	{
		Vector v = accessible(self, accessor, false);
		DTMethod[] r = new DTMethod[v.size()];
		v.copyInto(r);
		return r;
	}

	static Vector getClasses0(DTClass self, int range) throws ClassNotFoundException
	{
		Class[] c = range == SOURCE_RANGE ? cls(self).getClasses() : cls(self).getDeclaredClasses();
		Vector v = new Vector();
		for (int i = 0; i < c.length; i++)
			v.addElement(project(self, c[i]));
		return v;
	}

	static DTClass getDeclaringClass0(DTClass self) throws ClassNotFoundException
	{
		return project(self, cls(self).getDeclaringClass());
	}

	static DTClass getSuperclass0(DTClass self) throws ClassNotFoundException
	{
		return project(self, cls(self).getSuperclass());
	}

	static DTClass[] getInterfaces0(DTClass self) throws ClassNotFoundException
	{
		Class[] c = cls(self).getInterfaces();
		DTClass[] r = new DTClass[c.length];
		for (int i = 0; i < c.length; i++)
			r[i] = project(self, c[i]);
		return r;
	}

	static boolean isSuperClass0(DTClass self, DTClass superClass) throws ClassNotFoundException
	{
		for (Class c = cls(self).getSuperclass(); c != null; c = c.getSuperclass())
			if (c.getName().equals(superClass.getName()))
				return true;
		return false;
	}

	static boolean isProjectClass0(Class c, VisualProject project, String className) throws IOException
	{
		Project p = Ide.project(project);
		return p != null && p.declaring(className) != 0;
	}

	static boolean validate0(DTClass self) throws IOException
	{
		return isProjectClass0(null, self.getProject(), self.getName());
	}

	static int getProjectFileID0(DTClass self) throws IOException
	{
		return Ide.project(self.getProject()).declaring(self.getName());
	}

	static File file(DTClass self) throws IOException
	{
		return Ide.project(self.getProject()).file(getProjectFileID0(self));
	}

	static SourceFile getSourceFile0(DTClass self) throws IOException
	{
		File f = file(self);
		return f == null ? null : VisualCafe.getVisualCafe().getSourceFile(f);
	}

	// Source ranges: a declaration runs from its start to the end of its body
	// ({...}) or to its ';'; its javadoc range is the /** */ comment before it.
	static Range declaration(String text, int start, int rangeType)
	{
		if (start < 0)
			return null;
		if (rangeType != SOURCE_RANGE)
		{
			int end = text.lastIndexOf("*/", start);
			int doc = end >= 0 ? text.lastIndexOf("/**", end) : -1;
			if (doc < 0 || text.substring(end + 2, start).trim().length() > 0
			    && !text.substring(end + 2, start).trim().matches("[\\w\\s]*"))
				return null;
			return new Range(doc, end + 2 - doc);
		}
		int brace = text.indexOf('{', start), semi = text.indexOf(';', start);
		if (brace < 0 || semi >= 0 && semi < brace)
			return new Range(start, semi + 1 - start);
		int depth = 0;
		for (int i = brace; i < text.length(); i++)
		{
			char ch = text.charAt(i);
			if (ch == '{')
				depth++;
			else if (ch == '}' && --depth == 0)
				return new Range(start, i + 1 - start);
		}
		return new Range(start, text.length() - start);
	}

	// Where a declaration starts: at the line's first modifier or type.
	static int lineStart(String text, int at)
	{
		int nl = text.lastIndexOf('\n', at);
		int s = nl + 1;
		while (s < at && Character.isWhitespace(text.charAt(s)))
			s++;
		return s;
	}

	static String text(DTClass self) throws IOException
	{
		File f = file(self);
		return f == null ? null : Ide.text(f);
	}

	static int classStart(String text, DTClass self)
	{
		String n = self.getName();
		Matcher m = Pattern.compile("\\b(?:class|interface)\\s+" + Pattern.quote(n.substring(Math.max(n.lastIndexOf('.'), n.lastIndexOf('$')) + 1)) + "\\b").matcher(text);
		return m.find() ? lineStart(text, m.start()) : -1;
	}

	static Range getRange0(DTClass self, int rangeType) throws IOException
	{
		String text = text(self);
		return text == null ? null : declaration(text, classStart(text, self), rangeType);
	}

	static int memberStart(String text, DTClass self, String name, boolean call)
	{
		Range c = declaration(text, classStart(text, self), SOURCE_RANGE);
		if (c == null)
			return -1;
		Matcher m = Pattern.compile("\\b" + Pattern.quote(name) + (call ? "\\s*\\(" : "\\s*[=;,]")).matcher(text);
		m.region(c.getStart(), c.getStart() + c.getLength());
		return m.find() ? lineStart(text, m.start()) : -1;
	}

	static Range getFieldRange0(DTClass self, String name, int range) throws IOException
	{
		String text = text(self);
		return text == null ? null : declaration(text, memberStart(text, self, name, false), range);
	}

	static Range getMethodRange0(DTClass self, String name, String[] parameterTypeNames, int range) throws IOException
	{
		String text = text(self);
		return text == null ? null : declaration(text, memberStart(text, self, name, true), range);
	}

	static Range getConstructorRange0(DTClass self, String[] parameterTypeNames, int range) throws IOException
	{
		String n = self.getName();
		return getMethodRange0(self, n.substring(Math.max(n.lastIndexOf('.'), n.lastIndexOf('$')) + 1), parameterTypeNames, range);
	}

	// The declared member whose source range holds the offset.
	static DTMember getClosestMember0(DTClass self, int offset) throws Exception
	{
		String text = text(self);
		if (text == null)
			return null;
		DTMember[][] all = { getDeclaredMembers(self, 0), getDeclaredMembers(self, 1), getDeclaredMembers(self, 2) };
		for (int k = 0; k < all.length; k++)
			for (int i = 0; i < all[k].length; i++)
			{
				Range r = declaration(text, memberStart(text, self, k == 2 ? simple(self) : all[k][i].getName(), k != 0), SOURCE_RANGE);
				if (r != null && offset >= r.getStart() && offset < r.getStart() + r.getLength())
					return all[k][i];
			}
		return null;
	}

	static String simple(DTClass self)
	{
		String n = self.getName();
		return n.substring(Math.max(n.lastIndexOf('.'), n.lastIndexOf('$')) + 1);
	}

	static DTMember[] getDeclaredMembers(DTClass self, int kind) throws ClassNotFoundException
	{
		return kind == 0 ? (DTMember[]) getFields0(self, 1) : kind == 1 ? (DTMember[]) getMethods0(self, 1)
		                                                     : (DTMember[]) getConstructors0(self, 1);
	}

	// Renames replace the name, as a whole word, in the declaring file's text.
	static boolean rename(DTClass self, String oldName, String newName) throws IOException
	{
		SourceFile sf = getSourceFile0(self);
		if (sf == null)
			return false;
		String text = sf.getTextString();
		String changed = text.replaceAll("\\b" + Pattern.quote(oldName) + "\\b", Matcher.quoteReplacement(newName));
		if (changed.equals(text))
			return false;
		sf.setText(changed);
		return true;
	}

	static boolean renameClass0(DTClass self, String newName) throws IOException
	{
		return rename(self, simple(self), newName.substring(newName.lastIndexOf('.') + 1));
	}

	static boolean renameField0(DTClass self, String oldName, String newName) throws IOException
	{
		return rename(self, oldName, newName);
	}

	static boolean renameMethod0(DTClass self, String oldName, String[] parameterTypeNames, String newName) throws IOException
	{
		return rename(self, oldName, newName);
	}
}
