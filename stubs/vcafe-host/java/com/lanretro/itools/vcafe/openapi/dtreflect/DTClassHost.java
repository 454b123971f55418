/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host), Java side: the
 * natives of DTClass (convention in vcafehost/Jni.java), for the classes of a
 * project. Members come from the compiled class (the project's class loader),
 * as DTClass gives them for system classes: a twin of the class without a
 * project answers, and the members are handed back as the project class's.
 * The declared members (with their parameter names), source ranges, the
 * declaring file and renames come from the source text of the project file
 * that declares the class (its open buffer, else the file on disk), parsed
 * by the JDK's compiler (com.sun.source trees). A member's source range runs
 * from the end of the member before it (or the class body's brace) to its
 * end; its Javadoc range is the last doc comment in that gap, or an empty
 * range at the gap's start when there is none (as the Javadoc Editor and
 * JavaDocParser read them). A system class (one no project file declares)
 * gives its accessible members by reflection, as DTClass.findSystemClass does.
 */
package com.lanretro.itools.vcafe.openapi.dtreflect;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;
import javax.tools.ToolProvider;

import com.sun.source.tree.ClassTree;
import com.sun.source.tree.CompilationUnitTree;
import com.sun.source.tree.MethodTree;
import com.sun.source.tree.Tree;
import com.sun.source.tree.VariableTree;
import com.sun.source.util.JavacTask;
import com.sun.source.util.SourcePositions;
import com.sun.source.util.Trees;

import com.lanretro.itools.vcafe.openapi.Range;
import com.lanretro.itools.vcafe.openapi.SourceFile;
import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualProject;

import vcafehost.Ide;
import vcafehost.Project;

class DTClassHost
{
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

	// The declared members (the Javadoc range lists) come from the source,
	// which names the parameters; a system class gives them by reflection.
	static Object declared(DTClass self, Class kind, Object[] array)
	{
		return members(self, kind).toArray(array);
	}

	static DTField[] getFields0(DTClass self, int range) throws ClassNotFoundException
	{
		if (range != DTClass.SOURCE_RANGE && find(self) != null)
			return (DTField[]) declared(self, DTField.class, new DTField[0]);
		DTClass t = twin(self);
		return (DTField[]) own(self, t, range == DTClass.SOURCE_RANGE ? t.getFields() : t.getDeclaredFields());
	}

	static DTMethod[] getMethods0(DTClass self, int range) throws ClassNotFoundException
	{
		if (range != DTClass.SOURCE_RANGE && find(self) != null)
			return (DTMethod[]) declared(self, DTMethod.class, new DTMethod[0]);
		DTClass t = twin(self);
		return (DTMethod[]) own(self, t, range == DTClass.SOURCE_RANGE ? t.getMethods() : t.getDeclaredMethods());
	}

	static DTConstructor[] getConstructors0(DTClass self, int range) throws ClassNotFoundException
	{
		if (range != DTClass.SOURCE_RANGE && find(self) != null)
			return (DTConstructor[]) declared(self, DTConstructor.class, new DTConstructor[0]);
		DTClass t = twin(self);
		return (DTConstructor[]) own(self, t, range == DTClass.SOURCE_RANGE ? t.getConstructors() : t.getDeclaredConstructors());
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
	static Vector accessible(DTClass self, String accessor, boolean fields) throws ClassNotFoundException, IOException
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
		DTMember[] m;
		if (isProjectClass0(c, self.getProject(), self.getName()))
			m = fields ? (DTMember[]) getFields0(self, 1) : (DTMember[]) getMethods0(self, 1);
		else
		{
			// a system class: its declared members by reflection, as findSystemClass gives them
			DTClass t = twin(self);
			m = own(self, t, fields ? (DTMember[]) t.getDeclaredFields() : (DTMember[]) t.getDeclaredMethods());
		}
		for (int i = 0; i < m.length; i++)
		{
			int mod = m[i].modifiers;
			if (accessor.equals(self.getName()) || Modifier.isPublic(mod)
			    || !Modifier.isPrivate(mod) && pkg.equals(accPkg) || Modifier.isProtected(mod) && sub)
				v.addElement(m[i]);
		}
		return v;
	}

	static DTField[] getAccessibleFields0(DTClass self, String accessor, boolean isSameObject) throws ClassNotFoundException, IOException
	{
		Vector v = accessible(self, accessor, true);
		DTField[] r = new DTField[v.size()];
		v.copyInto(r);
		return r;
	}

	static DTMethod[] getAccessibleMethods0(DTClass self, String accessor, boolean isSameObject) throws ClassNotFoundException, IOException
	{
		Vector v = accessible(self, accessor, false);
		DTMethod[] r = new DTMethod[v.size()];
		v.copyInto(r);
		return r;
	}

	static Vector getClasses0(DTClass self, int range) throws ClassNotFoundException
	{
		Class[] c = range == DTClass.SOURCE_RANGE ? cls(self).getClasses() : cls(self).getDeclaredClasses();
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

	// As DTClass answers for a system class: superClass is a superclass or an
	// interface this class implements (isAssignableFrom, ProjectOutputCalculator's BeanInfo test).
	static boolean isSuperClass0(DTClass self, DTClass superClass) throws ClassNotFoundException
	{
		Class c = cls(self);
		try
		{
			return !c.getName().equals(superClass.getName())
				&& self.getProject().getClassLoader().loadClass(superClass.getName()).isAssignableFrom(c);
		}
		catch (ClassNotFoundException e)
		{
			return false;
		}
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

	static String text(DTClass self) throws IOException
	{
		File f = file(self);
		return f == null ? null : Ide.text(f);
	}

	static String simple(DTClass self)
	{
		String n = self.getName();
		return n.substring(Math.max(n.lastIndexOf('.'), n.lastIndexOf('$')) + 1);
	}

	// A class found in a project file: the file, its text, the parse and the class's tree.
	static class Found
	{
		File file;
		String text;
		CompilationUnitTree unit;
		SourcePositions positions;
		ClassTree tree;
		int bodyStart;
	}

	static final JavaCompiler javac = ToolProvider.getSystemJavaCompiler();

	static Found find(VisualProject project, String className)
	{
		Project p = Ide.project(project);
		if (p == null)
			return null;
		className = className.replace('$', '.');
		for (int i = 0; i < p.files.size(); i++)
		{
			File f = (File) p.files.elementAt(i);
			if (f == null || !f.getName().endsWith(".java"))
				continue;
			try
			{
				Ide.Buffer b = Ide.buffer(f.getPath());
				final String text = b != null ? b.text : Ide.read(f);
				JavaFileObject source = new SimpleJavaFileObject(URI.create("string:///" + f.getName()), JavaFileObject.Kind.SOURCE)
				{
					public CharSequence getCharContent(boolean ignoreErrors)
					{
						return text;
					}
				};
				JavacTask task = (JavacTask) javac.getTask(null, null, d -> { }, null, null, List.of(source));
				CompilationUnitTree unit = task.parse().iterator().next();
				String pkg = unit.getPackageName() == null ? "" : unit.getPackageName().toString() + ".";
				Found found = new Found();
				found.file = f;
				found.text = text;
				found.unit = unit;
				found.positions = Trees.instance(task).getSourcePositions();
				found.tree = find(found, unit, unit.getTypeDecls(), pkg, className);
				if (found.tree != null)
					return found;
			}
			catch (IOException e)
			{
			}
		}
		return null;
	}

	static ClassTree find(Found found, CompilationUnitTree unit, List members, String prefix, String className)
	{
		for (Iterator it = members.iterator(); it.hasNext();)
		{
			Tree t = (Tree) it.next();
			if (!(t instanceof ClassTree))
				continue;
			ClassTree c = (ClassTree) t;
			String name = prefix + c.getSimpleName();
			if (name.equals(className))
			{
				found.bodyStart = found.text.indexOf('{', (int) found.positions.getStartPosition(unit, c)) + 1;
				return c;
			}
			if (className.startsWith(name + "."))
				return find(found, unit, c.getMembers(), name + ".", className);
		}
		return null;
	}

	static Found find(DTClass self)
	{
		return find(self.getProject(), self.getName());
	}

	// The source or Javadoc range of a member of the class, or of the class itself (member null).
	static Range range(Found found, Tree member, int rangeType)
	{
		if (found == null || member == null)
			return null;
		int start = (int) found.positions.getStartPosition(found.unit, member);
		int end = (int) found.positions.getEndPosition(found.unit, member);
		int gap = found.bodyStart;
		if (member == found.tree)
			gap = Math.max(Math.max(found.text.lastIndexOf(';', start), found.text.lastIndexOf('}', start)),
				found.text.lastIndexOf('{', start)) + 1;
		else
			for (Iterator it = found.tree.getMembers().iterator(); it.hasNext();)
			{
				Tree t = (Tree) it.next();
				if (t == member)
					break;
				long previous = found.positions.getEndPosition(found.unit, t);
				if (previous > gap && previous <= start)   // not the variable before it in one declaration
					gap = (int) previous;
			}
		if (rangeType == DTClass.SOURCE_RANGE)
			return new Range(gap, end - gap);
		String between = found.text.substring(gap, start);
		int open = between.lastIndexOf("/**");
		int close = open < 0 ? -1 : between.indexOf("*/", open + 3);
		if (close < 0 || between.substring(close + 2).trim().length() > 0)
			return new Range(gap, 0);
		return new Range(gap + open, close + 2 - open);
	}

	static int modifiers(com.sun.source.tree.ModifiersTree m)
	{
		int bits = 0;
		Set flags = m.getFlags();
		Object[][] map = {
			{ javax.lang.model.element.Modifier.PUBLIC, new Integer(Modifier.PUBLIC) },
			{ javax.lang.model.element.Modifier.PROTECTED, new Integer(Modifier.PROTECTED) },
			{ javax.lang.model.element.Modifier.PRIVATE, new Integer(Modifier.PRIVATE) },
			{ javax.lang.model.element.Modifier.ABSTRACT, new Integer(Modifier.ABSTRACT) },
			{ javax.lang.model.element.Modifier.STATIC, new Integer(Modifier.STATIC) },
			{ javax.lang.model.element.Modifier.FINAL, new Integer(Modifier.FINAL) },
			{ javax.lang.model.element.Modifier.SYNCHRONIZED, new Integer(Modifier.SYNCHRONIZED) },
			{ javax.lang.model.element.Modifier.NATIVE, new Integer(Modifier.NATIVE) },
			{ javax.lang.model.element.Modifier.TRANSIENT, new Integer(Modifier.TRANSIENT) },
			{ javax.lang.model.element.Modifier.VOLATILE, new Integer(Modifier.VOLATILE) } };
		for (int i = 0; i < map.length; i++)
			if (flags.contains(map[i][0]))
				bits |= ((Integer) map[i][1]).intValue();
		return bits;
	}

	static String join(List trees, boolean names)
	{
		StringBuffer sb = new StringBuffer();
		for (Iterator it = trees.iterator(); it.hasNext();)
		{
			Tree t = (Tree) it.next();
			if (sb.length() > 0)
				sb.append(',');
			if (t instanceof VariableTree)
				sb.append(names ? ((VariableTree) t).getName().toString() : ((VariableTree) t).getType().toString());
			else
				sb.append(t.toString());
		}
		return sb.toString();
	}

	static boolean isConstructor(MethodTree m)
	{
		return m.getName().contentEquals("<init>");
	}

	// The member object of a member tree of the class.
	static DTMember member(DTClass self, Tree t)
	{
		if (t instanceof MethodTree)
		{
			MethodTree m = (MethodTree) t;
			if (isConstructor(m))
				return new DTConstructor(self, self.getName(), modifiers(m.getModifiers()),
					join(m.getParameters(), false), join(m.getParameters(), true), join(m.getThrows(), false));
			return new DTMethod(self, m.getName().toString(), modifiers(m.getModifiers()), m.getReturnType().toString(),
				join(m.getParameters(), false), join(m.getParameters(), true), join(m.getThrows(), false));
		}
		if (t instanceof VariableTree)
		{
			VariableTree v = (VariableTree) t;
			return new DTField(self, v.getName().toString(), modifiers(v.getModifiers()), v.getType().toString());
		}
		return null;
	}

	static Vector members(DTClass self, Class kind)
	{
		Vector v = new Vector();
		Found found = find(self);
		if (found == null)
			return v;
		for (Iterator it = found.tree.getMembers().iterator(); it.hasNext();)
		{
			Tree t = (Tree) it.next();
			DTMember m = member(self, t);
			if (m != null && m.getClass() == kind)
				v.addElement(m);
		}
		return v;
	}

	// The member tree whose name and parameter types are those given (parameters null: a field).
	static Tree memberTree(Found found, String name, String[] parameters)
	{
		if (found == null)
			return null;
		for (Iterator it = found.tree.getMembers().iterator(); it.hasNext();)
		{
			Tree t = (Tree) it.next();
			if (parameters == null && t instanceof VariableTree && ((VariableTree) t).getName().contentEquals(name))
				return t;
			if (parameters != null && t instanceof MethodTree)
			{
				MethodTree m = (MethodTree) t;
				boolean named = name == null ? isConstructor(m) : m.getName().contentEquals(name);
				if (named && join(m.getParameters(), false).equals(String.join(",", parameters)))
					return t;
			}
		}
		return null;
	}

	static Range getRange0(DTClass self, int rangeType)
	{
		Found found = find(self);
		return found == null ? null : range(found, found.tree, rangeType);
	}

	static Range getConstructorRange0(DTClass self, String[] parameters, int rangeType)
	{
		Found found = find(self);
		return range(found, memberTree(found, null, parameters == null ? new String[0] : parameters), rangeType);
	}

	static Range getMethodRange0(DTClass self, String name, String[] parameters, int rangeType)
	{
		Found found = find(self);
		return range(found, memberTree(found, name, parameters == null ? new String[0] : parameters), rangeType);
	}

	static Range getFieldRange0(DTClass self, String name, int rangeType)
	{
		Found found = find(self);
		return range(found, memberTree(found, name, null), rangeType);
	}

	static DTMember getClosestMember0(DTClass self, int offset)
	{
		Found found = find(self);
		if (found == null)
			return null;
		DTMember closest = null;
		for (Iterator it = found.tree.getMembers().iterator(); it.hasNext();)
		{
			Tree t = (Tree) it.next();
			Range r = range(found, t, DTClass.SOURCE_RANGE);
			if (!(t instanceof ClassTree) && r.getStart() <= offset)
				closest = member(self, t);
		}
		return closest;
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
