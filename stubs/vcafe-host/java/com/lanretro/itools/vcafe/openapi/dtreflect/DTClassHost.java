/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host), Java side: the
 * natives of DTClass (convention in vcafehost/Jni.java) for a project class:
 * its source file, declared members and the ranges of their source and
 * Javadoc comments, read from the file's text (its open buffer, else the file
 * on disk) parsed by the JDK's compiler (com.sun.source trees). A member's
 * source range runs from the end of the member before it (or the class
 * body's brace) to its end; its Javadoc range is the last doc comment in
 * that gap, or an empty range at the gap's start when there is none.
 * Public members with inherited ones (the source range lists) come from
 * the loaded class, as DTClass reflects them.
 */
package com.lanretro.itools.vcafe.openapi.dtreflect;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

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

import com.lanretro.itools.vcafe.openapi.ProjectFile;
import com.lanretro.itools.vcafe.openapi.Range;
import com.lanretro.itools.vcafe.openapi.SourceFile;
import com.lanretro.itools.vcafe.openapi.VisualProject;

import vcafehost.Ide;
import vcafehost.Project;

class DTClassHost
{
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
				if (previous > gap)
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

	static Object reflect(DTClass self, String name, int range)
	{
		try
		{
			Method m = DTClass.class.getDeclaredMethod(name, new Class[] { int.class, DTClass.AccessFilter.class });
			m.setAccessible(true);
			return m.invoke(self, new Object[] { new Integer(range), null });
		}
		catch (Exception e)
		{
			return null;
		}
	}

	static Vector getClasses0(DTClass self, int range)
	{
		Vector v = new Vector();
		Found found = find(self);
		if (found == null)
			return v;
		for (Iterator it = found.tree.getMembers().iterator(); it.hasNext();)
		{
			Tree t = (Tree) it.next();
			if (!(t instanceof ClassTree))
				continue;
			String name = self.getName() + "$" + ((ClassTree) t).getSimpleName();
			try
			{
				Class c = self.getProject().getClassLoader().loadClass(name);
				v.addElement(new DTClass(self.getProject(), name.replace('$', '.'), c, 0, false, true));
			}
			catch (Throwable e)
			{
			}
		}
		return v;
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

	static DTConstructor[] getConstructors0(DTClass self, int range)
	{
		Vector v = members(self, DTConstructor.class);
		DTConstructor[] a = new DTConstructor[v.size()];
		v.copyInto(a);
		return a;
	}

	static DTMethod[] getMethods0(DTClass self, int range)
	{
		if (range == DTClass.SOURCE_RANGE)
			return (DTMethod[]) reflect(self, "getMethods1", range);
		Vector v = members(self, DTMethod.class);
		DTMethod[] a = new DTMethod[v.size()];
		v.copyInto(a);
		return a;
	}

	static DTField[] getFields0(DTClass self, int range)
	{
		if (range == DTClass.SOURCE_RANGE)
			return (DTField[]) reflect(self, "getFields1", range);
		Vector v = members(self, DTField.class);
		DTField[] a = new DTField[v.size()];
		v.copyInto(a);
		return a;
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

	static int getProjectFileID0(DTClass self)
	{
		Found found = find(self);
		return found == null ? 0 : Ide.project(self.getProject()).id(found.file);
	}

	static SourceFile getSourceFile0(DTClass self)
	{
		int id = getProjectFileID0(self);
		ProjectFile pf = id == 0 ? null : self.getProject().getProjectFile(id);
		return pf == null ? null : pf.getSourceFile();
	}

	static boolean isProjectClass0(Class c, VisualProject project, String className)
	{
		return find(project, className) != null;
	}
}
