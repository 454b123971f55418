/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host), Java side: the
 * natives of PVisualProject (convention in vcafehost/Jni.java), answered from
 * the project model vcafehost.Project: its files, options and attributes;
 * builds and compiles through javax.tools into the project's output
 * directory; execute in a child JVM; the form objects the designer adds kept
 * in the project's object list. Project events go to the ProjectWatcher.
 */
package symantec.itools.vcafe.visual;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import com.lanretro.itools.vcafe.openapi.ProjectFile;
import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;
import symantec.itools.vcafe.localization.LocalizationManager;

import vcafehost.Host;
import vcafehost.Ide;
import vcafehost.Jni;
import vcafehost.Project;

class PVisualProjectHost
{
	static Hashtable loaders = new Hashtable();    // Project -> ClassLoader
	static Hashtable objects = new Hashtable();    // Project -> Vector of form objects
	static Hashtable parents = new Hashtable();    // form object -> parent
	static Hashtable localization = new Hashtable();
	static Hashtable bindings = new Hashtable();   // form object -> Vector of SVisualEvent

	// Opens the project of a folder (or of the .vep file in it) as a new peer.
	static PVisualProject open(String name) throws Exception
	{
		File f = new File(name).getCanonicalFile();
		if (f.isFile())
			f = f.getParentFile();
		for (int i = 0; i < Ide.projects.size(); i++)
		{
			Project p = (Project) Ide.projects.elementAt(i);
			if (p.folder.equals(f))
				return (PVisualProject) p.peer;
		}
		if (!f.isDirectory())
			return null;
		Project p = new Project(f);
		p.handle = vcafehost.Handles.put(p);
		Constructor c = PVisualProject.class.getDeclaredConstructor(new Class[] { int.class });
		c.setAccessible(true);
		PVisualProject vp = (PVisualProject) c.newInstance(new Object[] { new Integer(p.handle) });
		p.peer = vp;
		Ide.projects.addElement(p);
		Host.out.println("vcafe-host: project " + p.name() + " open, " + p.files.size() + " file(s)");
		forms(vp);
		ProjectWatcher.broadcastProjectOpened(vp);
		Ide.target = p;
		ProjectWatcher.broadcastActiveProjectChanged(vp);
		return vp;
	}

	static Project p(PVisualProject self)
	{
		return Ide.project(self);
	}

	static PProjectFile file(PVisualProject self, int id)
	{
		return id == 0 ? null : new PProjectFile(self, id);
	}

	static File output(Project p)
	{
		return p.output();
	}

	static void nAboutToChangeProjectEntries(PVisualProject self)
	{
		ProjectWatcher.broadcastAboutToChangeProjectEntries(self);
	}

	static void nDoneChangingProjectEntries(PVisualProject self)
	{
		ProjectWatcher.broadcastDoneChangingProjectEntries(self);
	}

	static ProjectFile nAddFile(PVisualProject self, String filename, int type, boolean rad, int group, int option)
	{
		Project p = p(self);
		int id = p.add(new File(filename), rad);
		p.modified = true;
		PProjectFile pf = file(self, id);
		ProjectWatcher.broadcastProjectFileAdded(self, pf, type);
		return pf;
	}

	static void nAddFileForBuilding(PVisualProject self, String filename)
	{
		p(self).add(new File(filename), false);
	}

	static int nCreateFileFromText(PVisualProject self, String name, String text, int type) throws IOException
	{
		return nCreateFileFromBytes(self, name, text.getBytes("ISO-8859-1"), type);
	}

	static int nCreateFileFromBytes(PVisualProject self, String name, byte[] bytes, int type) throws IOException
	{
		Project p = p(self);
		File f = new File(name);
		if (!f.isAbsolute())
			f = new File(p.folder, name);
		f.getParentFile().mkdirs();
		java.io.FileOutputStream out = new java.io.FileOutputStream(f);
		out.write(bytes);
		out.close();
		int id = p.add(f.getCanonicalFile(), type == 0);   // templates: 0 a form, 1 plain
		ProjectWatcher.broadcastProjectFileAdded(self, file(self, id), type);
		return id;
	}

	static void nRemoveFile(PVisualProject self, ProjectFile pf) throws IOException
	{
		Project p = p(self);
		int id = p.id(pf.getFile());
		if (id == 0)
			return;
		ProjectWatcher.broadcastProjectFileRemoved(self, pf, 0);   // told while the file is still valid
		p.removed.addElement(p.file(id));
		p.files.setElementAt(null, id - 1);
		p.save(null);
	}

	static void nRenameFile(PVisualProject self, ProjectFile pf, String newName, boolean providerClient) throws IOException
	{
		Project p = p(self);
		File old = pf.getFile();
		int id = p.id(old);
		File to = new File(newName);
		if (!to.isAbsolute())
			to = new File(old.getParentFile(), newName);
		if (id == 0 || !old.renameTo(to))
			return;
		p.files.setElementAt(to.getCanonicalFile(), id - 1);
		Object b = Ide.buffers.remove(old.getPath());
		if (b != null)
			Ide.buffers.put(to.getCanonicalPath(), b);
		ProjectWatcher.broadcastProjectFileRenamed(self, pf, old.getPath(), to.getCanonicalPath());
	}

	static ProjectFile nGetProjectFile(PVisualProject self, String filename)
	{
		return file(self, p(self).id(new File(filename)));
	}

	// The files whose kind is in the mask (1 every project file, 2 the files not Java sources; 32767 every file).
	static Vector nGetProjectFiles(PVisualProject self, int type)
	{
		Project p = p(self);
		Vector v = new Vector();
		for (int i = 0; i < p.files.size(); i++)
		{
			File f = (File) p.files.elementAt(i);
			if (f != null && (((Integer) p.fileTypes.get(f)).intValue() & type) != 0)
				v.addElement(file(self, i + 1));
		}
		return v;
	}

	static String nGetProjectName(PVisualProject self)
	{
		return p(self).name();
	}

	static int nGetProjectType(PVisualProject self)
	{
		return p(self).projectType;
	}

	static void nSetProjectType(PVisualProject self, int type)
	{
		p(self).projectType = type;
		p(self).modified = true;
	}

	static int nGetSelectedTab(PVisualProject self)
	{
		return p(self).selectedTab;
	}

	static void nSetSelectedTab(PVisualProject self, int tab)
	{
		p(self).selectedTab = tab;
	}

	static Vector nGetSelectedFiles(PVisualProject self)
	{
		Vector v = new Vector();
		Project p = p(self);
		for (int i = 0; i < Ide.selectedFiles.size(); i++)
			if (((ProjectFile) Ide.selectedFiles.elementAt(i)).getProject() == self)
				v.addElement(Ide.selectedFiles.elementAt(i));
		return v;
	}

	static Vector nGetSelectedObjects(PVisualProject self)
	{
		Vector v = new Vector();
		Vector mine = (Vector) objects.get(p(self));
		for (int i = 0; i < Ide.activeObjects.size(); i++)
			if (mine != null && mine.contains(Ide.activeObjects.elementAt(i)))
				v.addElement(Ide.activeObjects.elementAt(i));
		return v;
	}

	static boolean nIsModified(PVisualProject self)
	{
		return p(self).modified;
	}

	static void nSetModified(PVisualProject self, boolean modified)
	{
		p(self).modified = modified;
	}

	static String nGetDocumentBase(PVisualProject self) throws IOException
	{
		return output(p(self)).toURI().toURL().toString();
	}

	static boolean nGetEnableRADForNewFiles(PVisualProject self)
	{
		return p(self).enableRAD;
	}

	static void nSetEnableRADForNewFiles(PVisualProject self, boolean b)
	{
		p(self).enableRAD = b;
	}

	static boolean nGetGeneratePropertyFiles(PVisualProject self)
	{
		return p(self).generatePropertyFiles;
	}

	static void nSetGeneratePropertyFiles(PVisualProject self, boolean b)
	{
		p(self).generatePropertyFiles = b;
	}

	static String nGetLocalization(PVisualProject self)
	{
		return p(self).localization;
	}

	static void nSetLocalization(PVisualProject self, String s)
	{
		p(self).localization = s;
	}

	static boolean nGetLocalized(PVisualProject self)
	{
		return p(self).localized;
	}

	static void nSetLocalized(PVisualProject self, boolean b)
	{
		p(self).localized = b;
	}

	static LocalizationManager nGetLocalizationManager(PVisualProject self)
	{
		Project p = p(self);
		LocalizationManager m = (LocalizationManager) localization.get(p);
		if (m == null)
		{
			m = new LocalizationManager(p.generatePropertyFiles ? 1 : 0, self);
			localization.put(p, m);
		}
		return m;
	}

	static void nAddSupportedLocale(PVisualProject self, String locale) throws IOException
	{
		if (!p(self).locales.contains(locale))
			p(self).locales.addElement(locale);
		p(self).save(null);
	}

	static void nRemoveSupportedLocale(PVisualProject self, String locale) throws IOException
	{
		p(self).locales.removeElement(locale);
		p(self).save(null);
	}

	static Vector nGetSupportedLocales(PVisualProject self)
	{
		return (Vector) p(self).locales.clone();
	}

	static void nSetSupportedLocales(PVisualProject self, String[] locales)
	{
		p(self).locales.removeAllElements();
		for (int i = 0; locales != null && i < locales.length; i++)
			p(self).locales.addElement(locales[i]);
	}

	static Vector nGetPersistentAttributeNames(PVisualProject self)
	{
		Vector v = new Vector();
		for (Enumeration e = p(self).attributes.keys(); e.hasMoreElements();)
			v.addElement(e.nextElement());
		return v;
	}

	static byte[] nGetPersistentAttributeValue(PVisualProject self, String name)
	{
		return (byte[]) p(self).attributes.get(name);
	}

	// Persistent attributes go into the project file in the folder at once.
	static void nSetPersistentAttributeValue(PVisualProject self, String name, byte[] value) throws IOException
	{
		Project p = p(self);
		if (value == null)
			p.attributes.remove(name);
		else
			p.attributes.put(name, value);
		p.save(null);
	}

	// Saving asks the project listeners first (one may veto), then writes the
	// open buffers of the project's files and the project file.
	static void nSave(PVisualProject self, String filename) throws IOException
	{
		Project p = p(self);
		if (!ProjectWatcher.broadcastAboutToSaveProject(self))
			return;
		for (int i = 0; i < p.files.size(); i++)
		{
			File f = (File) p.files.elementAt(i);
			if (f != null && Ide.buffer(f.getPath()) != null)
				PSourceFileHost.nSave(new PSourceFile(f));
		}
		p.save(filename != null ? new File(filename) : null);
		ProjectWatcher.broadcastDoneSavingProject(self);
	}

	static void nClose(PVisualProject self)
	{
		Project p = p(self);
		ProjectWatcher.broadcastProjectListenerProjectClosed(self);
		ProjectWatcher.broadcastProjectClosed(self);
		Ide.projects.removeElement(p);
		Jni.setIntField(self, "pVProj", 0);
		if (Ide.target == p)
		{
			Ide.target = Ide.projects.size() > 0 ? (Project) Ide.projects.lastElement() : null;
			ProjectWatcher.broadcastActiveProjectChanged(Ide.target != null ? (PVisualProject) Ide.target.peer : null);
		}
	}

	// Class path: the project's output directory and folder (its resources), then the IDE's own (0 execution, 1 compile, 2 sc.ini).
	static String nGetClassPath(PVisualProject self, int type)
	{
		Object extra = p(self).options.get("Directories/Class Path");
		String cp = output(p(self)).getPath() + File.pathSeparator + p(self).folder.getPath();
		if (extra != null && !"".equals(extra))
			cp += File.pathSeparator + extra;
		return cp + File.pathSeparator + System.getProperty("java.class.path");
	}

	static ClassLoader nGetClassLoader(PVisualProject self) throws IOException
	{
		Project p = p(self);
		ClassLoader l = (ClassLoader) loaders.get(p);
		if (l == null)
		{
			l = new URLClassLoader(new URL[] { output(p).toURI().toURL() }, Ide.library);
			loaders.put(p, l);
		}
		return l;
	}

	static void nReloadLocalClasses(PVisualProject self, String[] names)
	{
		loaders.remove(p(self));
	}

	static boolean compile(PVisualProject self, Vector files)
	{
		Project p = p(self);
		File out = output(p);
		out.mkdirs();
		JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
		Vector args = new Vector();
		args.addElement("-d");
		args.addElement(out.getPath());
		args.addElement("-cp");
		args.addElement(nGetClassPath(self, 1));
		args.addAll(files);
		boolean ok = javac != null && (files.isEmpty() || javac.run(null, null, null, (String[]) args.toArray(new String[0])) == 0);
		if (ok)
			loaders.remove(p);
		Host.out.println("vcafe-host: compile " + files.size() + " file(s) of " + p.folder.getName() + ": " + (ok ? "ok" : "failed"));
		for (int i = 0; ok && i < files.size(); i++)   // the classes' information changed: their DTClasses go, DT listeners are told
			DTWatcher.classesParsed(self, nGetProjectFile(self, (String) files.elementAt(i)), 0);
		return ok;
	}

	static Vector sources(Project p)
	{
		Vector v = new Vector();
		for (int i = 0; i < p.files.size(); i++)
		{
			File f = (File) p.files.elementAt(i);
			if (f != null && f.getName().endsWith(".java"))
				v.addElement(f.getPath());
		}
		return v;
	}

	// Builds the project's source files; launchOnSuccess runs it after; a
	// javadoc-only build writes the documentation of the sources.
	static boolean nBuild(PVisualProject self, boolean rebuildAll, boolean launch, boolean justJavadoc) throws IOException
	{
		Project p = p(self);
		if (justJavadoc)
		{
			Vector args = new Vector();
			args.addElement("-quiet");
			args.addElement("-d");
			args.addElement(p.javadoc().getPath());
			args.addAll(sources(p));
			return ToolProvider.getSystemDocumentationTool().run(null, null, null, (String[]) args.toArray(new String[0])) == 0;
		}
		ProjectWatcher.broadcastAboutToBuild(self);
		p.building = true;
		boolean ok;
		try
		{
			for (int i = 0; i < p.files.size(); i++)
			{
				File f = (File) p.files.elementAt(i);
				if (f != null && Ide.buffer(f.getPath()) != null)
					PSourceFileHost.nSave(new PSourceFile(f));
			}
			ok = compile(self, sources(p));
		}
		finally
		{
			p.building = false;
		}
		ProjectWatcher.broadcastDoneBuilding(self, ok ? 0 : 1);
		if (ok && launch)
			nExecute(self, false);
		return ok;
	}

	static boolean nCompile(PVisualProject self, ProjectFile file, boolean objectOnly)
	{
		Vector v = new Vector();
		v.addElement(file.getFile().getPath());
		return compile(self, v);
	}

	static boolean nCompileNonProjectFile(PVisualProject self, String filename, boolean objectOnly)
	{
		Vector v = new Vector();
		v.addElement(filename);
		return compile(self, v);
	}

	static boolean nIsBuilding(PVisualProject self)
	{
		return p(self).building;
	}

	static void nStopBuilding(PVisualProject self)
	{
		p(self).building = false;
	}

	// Runs the project's main class (option Project/Main Class, else the first
	// source file with a main method) in a child JVM and goes on; its output is
	// shown as it comes.
	static void nExecute(PVisualProject self, boolean debug) throws IOException
	{
		Project p = p(self);
		String main = (String) p.options.get("Project/Main Class");
		for (int i = 0; main == null && i < p.files.size(); i++)
		{
			File f = (File) p.files.elementAt(i);
			if (f == null || !f.getName().endsWith(".java"))
				continue;
			String text = Ide.text(f);
			if (text.indexOf("static void main") < 0)
				continue;
			String pkg = PProjectFileHost.packageOf(text);
			String cls = f.getName().substring(0, f.getName().length() - 5);
			main = pkg.length() > 0 ? pkg + "." + cls : cls;
		}
		if (main == null)
			return;
		ProjectWatcher.broadcastAboutToRun(self);
		final Process proc = new ProcessBuilder(new String[] { System.getProperty("java.home") + "/bin/java", "-cp",
		                                                       nGetClassPath(self, 0), main })
			.redirectErrorStream(true).start();
		Thread t = new Thread("run " + main)
		{
			public void run()
			{
				BufferedReader r = new BufferedReader(new InputStreamReader(proc.getInputStream()));
				String line;
				try
				{
					while ((line = r.readLine()) != null)
						Host.out.println("[run] " + line);
					proc.waitFor();
				}
				catch (Exception e)
				{
				}
				ProjectWatcher.broadcastDoneRunning(self);
			}
		};
		t.setDaemon(true);
		t.start();
	}

	// A class of the project: declared in one of its source files (the compiled
	// class once it is built).
	static DTClass nFindDTClass(PVisualProject self, String name) throws Exception
	{
		Project p = p(self);
		for (int i = 0; i < p.files.size(); i++)
		{
			File f = (File) p.files.elementAt(i);
			if (f == null || !f.getName().endsWith(".java"))
				continue;
			String text = Ide.text(f);
			String pkg = PProjectFileHost.packageOf(text);
			Vector names = PProjectFileHost.classesOf(text);
			for (int j = 0; j < names.size(); j++)
			{
				String full = pkg.length() > 0 ? pkg + "." + names.elementAt(j) : (String) names.elementAt(j);
				if (!full.equals(name))
					continue;
				try
				{
					Class c = nGetClassLoader(self).loadClass(name);
					return new DTClass(self, name, c, 0, false, true);
				}
				catch (ClassNotFoundException e)
				{
					// not compiled yet: the class as its source declares it
					Constructor k = DTClass.class.getDeclaredConstructor(new Class[] { com.lanretro.itools.vcafe.openapi.VisualProject.class,
						int.class, String.class, String.class, int.class, int.class, boolean.class });
					k.setAccessible(true);
					int modifiers = text.matches("(?s).*\\bpublic\\s+(final\\s+|abstract\\s+)*(class|interface)\\s+" + names.elementAt(j) + "\\b.*")
						? java.lang.reflect.Modifier.PUBLIC : 0;
					return (DTClass) k.newInstance(new Object[] { self, new Integer(i + 1), name, pkg, new Integer(modifiers), new Integer(0), Boolean.TRUE });
				}
			}
		}
		return null;
	}

	static void nParse(PVisualProject self, boolean forceAll)
	{
		Project p = p(self);
		for (int i = 0; i < p.files.size(); i++)
			if (p.files.elementAt(i) != null)
				DTWatcher.classesParsed(self, file(self, i + 1), 0);
	}

	static void nSuspendResumeBackgroundParser(PVisualProject self, int flag, boolean wait)
	{
		p(self).options.put("Host/Parser Suspended", Boolean.valueOf(flag != 0));
	}

	// The form objects of the project.
	static Vector objects(PVisualProject self)
	{
		Vector v = (Vector) objects.get(p(self));
		if (v == null)
			objects.put(p(self), v = new Vector());
		return v;
	}

	static boolean nAddObject(PVisualProject self, VisualObject source, VisualObject parent, VisualObject before)
	{
		Vector v = objects(self);
		int at = before != null ? v.indexOf(before) : -1;
		if (at < 0)
			v.addElement(source);
		else
			v.insertElementAt(source, at);
		if (parent != null)
		{
			parents.put(source, parent);
			VisualObjectWatcher_WatcherHost.childAdded(parent, source);
		}
		else
			form(self, source);
		return true;
	}

	// A form's root object carries its form class's name and package: the
	// class of the first form (RAD) source of the project no root names yet.
	static void form(PVisualProject self, VisualObject root)
	{
		Project p = p(self);
		Vector v = objects(self);
		for (int i = 0; i < p.files.size(); i++)
		{
			File f = (File) p.files.elementAt(i);
			if (f == null || !Boolean.TRUE.equals(p.rad.get(f)))
				continue;
			String text;
			try
			{
				text = Ide.text(f);
			}
			catch (IOException e)
			{
				continue;
			}
			Vector names = PProjectFileHost.classesOf(text);
			if (names.isEmpty())
				continue;
			String name = (String) names.elementAt(0);
			boolean taken = false;
			for (int j = 0; j < v.size(); j++)
				if (v.elementAt(j) != root && parents.get(v.elementAt(j)) == null
				    && PVisualObjectHost.o((VisualObject) v.elementAt(j)).name.equals(name))
					taken = true;
			if (taken)
				continue;
			PVisualObjectHost.Obj o = PVisualObjectHost.o(root);
			o.name = name;
			o.pkg = PProjectFileHost.packageOf(text);
			return;
		}
	}

	static final java.util.regex.Pattern EXTENDS = java.util.regex.Pattern.compile("\\bclass\\s+(\\w+)\\s+extends\\s+([\\w.]+)");
	static final java.util.regex.Pattern CONTROL = java.util.regex.Pattern.compile("([\\w.]+)\\s+(\\w+)\\s*=\\s*new\\s+\\1\\s*\\(");

	// The form objects of the project's forms, as the IDE has them once it
	// parsed them: a form is a source with a //{{DECLARE_CONTROLS block; its
	// root object is of the class the form class extends, named after the
	// form class, and each control the block declares is an object of its
	// class and name (one of a class not found is left out, with what
	// follows in the form), placed as the form's //{{INIT_CONTROLS block
	// builds it (structure). The sources of every project are compiled, for
	// the members of its classes (what the IDE's parse of them knows).
	static void forms(PVisualProject self) throws Exception
	{
		Project p = p(self);
		for (int i = 0; i < p.files.size(); i++)
		{
			File f = (File) p.files.elementAt(i);
			String text = f != null && Boolean.TRUE.equals(p.rad.get(f)) ? Ide.text(f) : "";
			int at = text.indexOf("//{{DECLARE_CONTROLS");
			java.util.regex.Matcher m = EXTENDS.matcher(text);
			if (at < 0 || !m.find())
				continue;
			try
			{
				VisualObject root = PVisualObjectHost.create(resolve(text, m.group(2)));
				PVisualObjectHost.o(root).name = m.group(1);
				PVisualObjectHost.o(root).pkg = PProjectFileHost.packageOf(text);
				objects(self).addElement(root);
				Hashtable named = new Hashtable();
				m = CONTROL.matcher(text.substring(at, text.indexOf("//}}", at)));
				while (m.find())
				{
					VisualObject vo = PVisualObjectHost.create(resolve(text, m.group(1)));
					PVisualObjectHost.o(vo).name = m.group(2);
					objects(self).addElement(vo);
					parents.put(vo, root);
					named.put(m.group(2), vo);
				}
				structure(self, text, root, named);
			}
			catch (ClassNotFoundException e)
			{
				Host.out.println("vcafe-host: form " + f.getName() + ": no class " + e.getMessage());
			}
		}
		if (sources(p).size() > 0)
			compile(self, sources(p));
	}

	static final java.util.regex.Pattern STRUCTURE = java.util.regex.Pattern.compile(
		"(?:\\b(\\w+)\\.)?(?:\\w+\\(\\)\\.)?\\b(add|setJMenuBar|setLayout)\\s*\\(\\s*(?:\"[^\"]*\"\\s*,\\s*)?(new\\s+)?([\\w.]+)([^;]*)");
	static final java.util.regex.Pattern GBC = java.util.regex.Pattern.compile("GridBagConstraints\\w*\\s*\\((.*)\\)\\s*\\)");
	static final java.util.regex.Pattern TEXT = java.util.regex.Pattern.compile("(?:\\b(\\w+)\\.)?\\bset(\\w+)\\s*\\(\\s*\"([^\"\\\\]*)\"\\s*\\)\\s*;");
	static final String[] GBCS = { "GBCGridX", "GBCGridY", "GBCGridWidth", "GBCGridHeight", "GBCWeightX", "GBCWeightY", "GBCAnchor",
	                               "GBCFill", "GBCInsetTop", "GBCInsetLeft", "GBCInsetBottom", "GBCInsetRight", "GBCIPadX", "GBCIPadY" };

	// A form's structure as its //{{INIT_CONTROLS block builds it, in its
	// order: x.add(y...) and x.setJMenuBar(y) make y a child of x (of the form
	// without x or with this; x.getContentPane().add(y) adds to x), with the
	// GridBag constraints the add gives (new GridBagConstraints(...) or a
	// subclass's same arguments) as y's GBC* properties; x.setLayout(new L(...))
	// gives x the layout L, setLayout(null) none; x.setP("text") gives x's
	// property p that text.
	static void structure(PVisualProject self, String text, VisualObject root, Hashtable named) throws Exception
	{
		int at = text.indexOf("//{{INIT_CONTROLS");
		String init = at < 0 ? "" : text.substring(at, text.indexOf("//}}", at));
		java.util.regex.Matcher m = TEXT.matcher(init);
		while (m.find())
		{
			VisualObject x = m.group(1) == null || m.group(1).equals("this") ? root : (VisualObject) named.get(m.group(1));
			if (x != null && x.findProperty(java.beans.Introspector.decapitalize(m.group(2))) != null)
				x.findProperty(java.beans.Introspector.decapitalize(m.group(2))).setValueString(m.group(3));
		}
		m = STRUCTURE.matcher(init);
		while (m.find())
		{
			VisualObject x = m.group(1) == null || m.group(1).equals("this") ? root : (VisualObject) named.get(m.group(1));
			VisualObject y = (VisualObject) named.get(m.group(4));
			String layout = m.group(3) != null ? m.group(4).substring(m.group(4).lastIndexOf('.') + 1) : m.group(4).equals("null") ? "None" : null;
			if (x != null && m.group(2).equals("setLayout") && layout != null && x.findProperty("layout") != null)
				x.findProperty("layout").setValueString(layout);
			if (x == null || y == null || m.group(2).equals("setLayout"))
				continue;
			parents.put(y, x);
			objects(self).removeElement(y);
			objects(self).addElement(y);
			java.util.regex.Matcher c = GBC.matcher(m.group(5));
			String[] v = c.find() ? c.group(1).replaceAll("new\\s+[\\w.]*Insets\\s*\\(|\\)", "").split(",") : new String[0];
			for (int i = 0; v.length == GBCS.length && i < v.length; i++)
			{
				String s = v[i].trim().replaceAll(".*\\.(?=[A-Z_]+$)", "");
				if (s.matches("[A-Z_]+"))
					s = String.valueOf(java.awt.GridBagConstraints.class.getField(s).getInt(null));
				y.findProperty(GBCS[i]).setValueString(s);
			}
		}
	}

	// A class name as the source names it: qualified, imported, or in java.lang.
	static String resolve(String text, String name)
	{
		java.util.regex.Matcher m = PProjectFileHost.IMPORT.matcher(text);
		while (name.indexOf('.') < 0 && m.find())
		{
			String full = m.group(1).substring(0, m.group(1).lastIndexOf('.') + 1) + name;
			try
			{
				if (m.group(1).endsWith("." + name) || Class.forName(full, false, Thread.currentThread().getContextClassLoader()) != null)
					return full;
			}
			catch (ClassNotFoundException e)
			{
			}
		}
		return name.indexOf('.') < 0 ? "java.lang." + name : name;
	}

	static boolean nAddObjectBefore(PVisualProject self, VisualObject source, VisualObject parent, VisualObject before)
	{
		return nAddObject(self, source, parent, before);
	}

	static boolean nInsertObject(PVisualProject self, VisualObject source, VisualObject parent, int index)
	{
		Vector v = objects(self);
		v.insertElementAt(source, Math.max(0, Math.min(index, v.size())));
		if (parent != null)
		{
			parents.put(source, parent);
			VisualObjectWatcher_WatcherHost.childAdded(parent, source);
		}
		return true;
	}

	static boolean nRemoveObject(PVisualProject self, VisualObject id)
	{
		Object parent = parents.remove(id);
		boolean removed = objects(self).removeElement(id);
		if (removed && parent != null)
			VisualObjectWatcher_WatcherHost.childDeleted((VisualObject) parent, id);
		return removed;
	}

	static VisualObject nGetObject(PVisualProject self, int id)
	{
		Vector v = objects(self);
		for (int i = 0; i < v.size(); i++)
			if (((VisualObject) v.elementAt(i)).getObjectID() == id)
				return (VisualObject) v.elementAt(i);
		return null;
	}

	static Vector nGetObjects(PVisualProject self)
	{
		return (Vector) objects(self).clone();
	}

	static Vector nGetChildren(PVisualProject self, VisualObject id)
	{
		Vector v = new Vector();
		Vector all = objects(self);
		for (int i = 0; i < all.size(); i++)
			if (parents.get(all.elementAt(i)) == id)
				v.addElement(all.elementAt(i));
		return v;
	}

	static VisualObject nGetRootObject(PVisualProject self)
	{
		Vector all = objects(self);
		for (int i = 0; i < all.size(); i++)
			if (parents.get(all.elementAt(i)) == null)
				return (VisualObject) all.elementAt(i);
		return null;
	}

	static void nBindEvent(PVisualProject self, PVisualObject source, SVisualEvent event)
	{
		Vector v = (Vector) bindings.get(source);
		if (v == null)
			bindings.put(source, v = new Vector());
		v.addElement(event);
	}

	static boolean nDeleteEventBindings(PVisualProject self, PVisualObject source)
	{
		return bindings.remove(source) != null;
	}

	// The bound events of a form's objects: those whose handler method
	// (SVisualEvent's handler name) the form's source declares.
	static EventBinding[] nGetBindings(PVisualProject self, PVisualObject source) throws Exception
	{
		ProjectFile pf = PVisualObjectHost.nGetProjectFile(source);
		if (pf == null)
			return new EventBinding[0];
		String text = Ide.text(pf.getFile());
		Vector v = new Vector();
		Vector all = objects(self);
		for (int i = 0; i < all.size(); i++)
		{
			PVisualObject o = (PVisualObject) all.elementAt(i);
			if (PVisualObjectHost.nGetRootObject(o) != source)
				continue;
			for (int j = 0; j < PVisualObjectHost.nGetNumEvents(o); j++)
			{
				String handler = SVisualEventHost.nGetEventString(PVisualObjectHost.nGetEvent(o, j), 3);
				if (text.matches("(?s).*\\bvoid\\s+" + handler + "\\s*\\(.*"))
					v.addElement(new EventBinding(o, false, 0, j, handler, null, ""));
			}
		}
		return (EventBinding[]) v.toArray(new EventBinding[0]);
	}

	static void nNotifyInteractions(PVisualProject self, PVisualObject vObj)
	{
	}

	// Puts the event's handler (with its listener hookup) into the form's
	// source if it has none, then the interaction: the call (action) into the
	// handler and its method (otype, named optdata) into the class; the form
	// is compiled again so its class shows them. The handler's name.
	static String nPerformInteraction(PVisualProject self, PVisualObject source, int trigger, String action, String itype, String optdata, String otype) throws Exception
	{
		ProjectFile pf = PVisualObjectHost.nGetProjectFile(source);
		SVisualEvent e = PVisualObjectHost.nGetEvent(source, trigger);
		if (pf == null || e == null)
			return null;
		String handler = SVisualEventHost.nGetEventString(e, 3);
		String type = SVisualEventHost.nGetEventString(e, 1);
		Ide.Buffer b = Ide.open(pf.getFile().getPath());
		StringBuffer t = new StringBuffer(b.text);
		if (!b.text.matches("(?s).*\\bvoid\\s+" + handler + "\\s*\\(.*"))
		{
			// the listener (all its methods) or its adapter (the one method)
			Vector events = PVisualObjectHost.events(source);
			String[] ev = (String[]) events.elementAt(trigger);
			boolean adapter = !Class.forName(ev[3], false, Ide.library).isInterface();
			StringBuffer hook = new StringBuffer("\n\t{\n\t\t");
			hook.append(PVisualObjectHost.parent(source) == null ? "this" : PVisualObjectHost.nGetName(source));
			hook.append('.').append(ev[4]).append("(new ").append(ev[3]).append("() {\n");
			for (int i = 0; i < events.size(); i++)
			{
				String[] m = (String[]) events.elementAt(i);
				if (!m[4].equals(ev[4]) || adapter && m != ev)
					continue;
				hook.append("\t\t\tpublic void ").append(m[0]).append('(').append(m[1]).append(" event) {");
				if (m == ev)
					hook.append(' ').append(handler).append("(event); ");
				hook.append("}\n");
			}
			hook.append("\t\t});\n\t}\n\n\tvoid ").append(handler).append('(').append(type).append(" event)\n\t{\n\t}\n");
			t.insert(t.toString().lastIndexOf('}'), hook.toString());
		}
		if (optdata.length() > 0 && t.indexOf("void " + optdata + "(") < 0)
		{
			java.util.regex.Matcher h = java.util.regex.Pattern.compile("\\bvoid\\s+" + handler + "\\s*\\([^)]*\\)[^{]*\\{").matcher(t);
			h.find();
			t.insert(h.end(), "\n\t\t" + action.trim());
			t.insert(t.toString().lastIndexOf('}'), otype);
		}
		b.text = t.toString();
		b.modified = true;
		PSourceFileHost.nSave(new PSourceFile(pf.getFile()));
		nCompile(self, pf, false);
		return handler;
	}

	// Takes the interaction's call and method (actionid) out of the form's source.
	static void nRemoveInteraction(PVisualProject self, PVisualObject source, int trigger, String action, String actionid) throws Exception
	{
		ProjectFile pf = PVisualObjectHost.nGetProjectFile(source);
		if (pf == null)
			return;
		Ide.Buffer b = Ide.open(pf.getFile().getPath());
		String t = b.text.replaceAll("\\n\\s*" + actionid + "\\s*\\(event\\);", "");
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\n[ \\t]*void\\s+" + actionid + "\\s*\\(").matcher(t);
		if (m.find())
		{
			int end = t.indexOf('{', m.end()), depth = 0;
			do
				depth += t.charAt(end) == '{' ? 1 : t.charAt(end) == '}' ? -1 : 0;
			while (depth > 0 && ++end < t.length());
			t = t.substring(0, m.start()) + t.substring(end + 1);
		}
		b.text = t;
		b.modified = true;
		PSourceFileHost.nSave(new PSourceFile(pf.getFile()));
		nCompile(self, pf, false);
	}

	static void nUpdateBeans(PVisualProject self)
	{
		loaders.remove(p(self));
	}

	static void nUpdateEditors(PVisualProject self)
	{
	}

	static void nUpdateGeneratedCode(PVisualProject self)
	{
	}
}
