/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host): host side of
 * javagate.NativeRun (convention in vcafehost/Jni.java), the IDE itself.
 * NativeRun does the IDE's start sequence: System.out and System.err into the
 * message window, the IDE root PVisualCafe, the macro command names, the
 * internal and external plug-ins, the internal object-editor plug-ins (the
 * Menu Designer), the project named by the system property
 * vcafe.project. A step whose class is not in the build is skipped with a
 * message. Then it reads typed commands from standard input, one per line:
 *     view <class>                   opens the plug-in view of that class
 *     menus                          lists the IDE's menus with their item ids
 *     context <6..14> [<selection>]  opens a contextual menu on the selection, lists it with ids
 *     commands <0..8>                lists the plug-in views' contextual commands with ids
 *     menu <id>                      fires the menu item or contextual command of that id
 *     options env|project            opens the environment or project options (tabs listed)
 *     ok | cancel                    presses OK or Cancel in the options opened last
 *     form <file>                    opens a form in the designer
 *     select <object>|<file>...      makes the target project's form objects of those names active,
 *                                    the project files of those paths the selected files
 *     edit <file>                    opens a project file in the source editor (the frontmost one)
 *     library [<jar or class file>]  adds the file's beans and project templates to the component
 *                                    library (Insert > Component into Library); lists the library
 *     properties <object>            lists a form object's visible properties (Property List)
 *     customize <object>             opens the form object's bean customizer; ok / cancel close it
 *     insert <class> <object>        puts a new object of the class into the form object
 *     new <folder> [<template>]      makes a project in the folder, from the library's template of that name
 *     macro <name> [<argument>...]   runs a command of VisualCafeCommand
 *     quit                           ends the program (so does end of input)
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.StringTokenizer;
import java.util.Vector;

import com.lanretro.itools.vcafe.macro.VisualCafeCommand;
import com.lanretro.itools.vcafe.util.MsgWindowOutputStream;
import symantec.itools.vcafe.macro.MacroCommanderHost;

import vcafehost.Host;
import vcafehost.OptionTabs;

class javagateHost
{
	static void NativeRun(javagate self)
	{
		System.setOut(new PrintStream(new MsgWindowOutputStream("stdout"), true));
		System.setErr(new PrintStream(new MsgWindowOutputStream("stderr"), true));

		Object ide = null;
		try
		{
			Constructor c = Class.forName("symantec.itools.vcafe.visual.PVisualCafe").getDeclaredConstructor(new Class[0]);
			c.setAccessible(true);
			ide = c.newInstance(new Object[0]);
		}
		catch (Throwable t)
		{
			skipped("IDE root PVisualCafe", t);
		}
		try
		{
			menuNames();
		}
		catch (Throwable t)
		{
			skipped("menu names", t);
		}
		try
		{
			MacroCommanderHost.addCommands();
		}
		catch (Throwable t)
		{
			skipped("macro command names", t);
		}
		try
		{
			Class c = Class.forName("symantec.itools.vcafe.plugin.JavaPlugInManager");
			Object manager = c.getMethod("getJavaPlugInManager", new Class[0]).invoke(null, new Object[0]);
			invoke(c, manager, "registerInternalPlugins", new Object[0]);
			String[] external = { "symantec.itools.vcafe.htmlviewer.JavadocViewerPlugin",
			                      "symantec.itools.vcafe.javadoc.JavadocEditorPlugin" };
			for (int i = 0; i < external.length; i++)
			{
				try
				{
					invoke(c, manager, "registerExternalPlugin", new Object[] { Class.forName(external[i]) });
				}
				catch (Throwable t)
				{
					skipped("plug-in " + external[i], t);
				}
			}
		}
		catch (Throwable t)
		{
			skipped("plug-ins", t);
		}
		try
		{
			invoke(Class.forName("symantec.itools.vcafe.visual.PVisualObjectHost"), null, "registerEditor",
			       new Object[] { Class.forName("symantec.itools.vcafe.javax.swing.menueditor.MenuEditorPlugInView") });
		}
		catch (Throwable t)
		{
			skipped("object editor plug-ins", t);
		}
		String project = System.getProperty("vcafe.project");
		if (project != null && ide == null)
			Host.out.println("vcafe-host: project " + project + " skipped: no IDE root");
		else if (project != null)
		{
			try
			{
				invoke(ide.getClass(), ide, "openProject", new Object[] { project });
			}
			catch (Throwable t)
			{
				skipped("project " + project, t);
			}
		}

		Host.out.println("vcafe-host: ready");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = readLine(in)) != null && command(line))
			;
		System.exit(0);
	}

	// Runs one typed command; false for quit.
	static boolean command(String line)
	{
		try
		{
			StringTokenizer st = new StringTokenizer(line);
			if (!st.hasMoreTokens())
				return true;
			String command = st.nextToken();
			Vector args = new Vector();
			while (st.hasMoreTokens())
				args.addElement(st.nextToken());
			if (command.equals("quit"))
				return false;
			if (command.equals("macro") && args.size() > 0)
				macro(args);
			else if (command.equals("view") && args.size() == 1)
				view((String) args.elementAt(0));
			else if (command.equals("menus"))
				menus();
			else if (command.equals("context") && args.size() >= 1)
				context(args);
			else if (command.equals("commands") && args.size() == 1)
				commands(Integer.parseInt((String) args.elementAt(0)));
			else if (command.equals("menu") && args.size() == 1)
				menu(Integer.parseInt((String) args.elementAt(0)));
			else if (command.equals("options") && args.size() == 1)
				options((String) args.elementAt(0));
			else if ((command.equals("ok") || command.equals("cancel")) && customizing != null)
				customized(command.equals("ok"));
			else if (command.equals("ok") || command.equals("cancel"))
				press(command);
			else if (command.equals("form") && args.size() == 1)
				form((String) args.elementAt(0));
			else if (command.equals("select"))
				select(args);
			else if (command.equals("library") && args.size() <= 1)
				library(args);
			else if (command.equals("properties") && args.size() == 1)
				properties(object((String) args.elementAt(0)));
			else if (command.equals("customize") && args.size() == 1)
				customize(object((String) args.elementAt(0)));
			else if (command.equals("insert") && args.size() == 2)
				insert((String) args.elementAt(0), object((String) args.elementAt(1)));
			else if (command.equals("new") && args.size() >= 1)
				newProject(args);
			else if (command.equals("edit") && args.size() == 1)
				edit((String) args.elementAt(0));
			else
				Host.out.println("vcafe-host: unknown command: " + line);
		}
		catch (Throwable t)
		{
			failed(line, t);
		}
		return true;
	}

	// select <object>...: the target project's form objects of those names
	// become the IDE's active objects (a click on them in the form); the
	// project files of those paths the project window's selected files.
	static void select(Vector names) throws IOException
	{
		com.lanretro.itools.vcafe.openapi.VisualCafe ide = com.lanretro.itools.vcafe.openapi.VisualCafe.getVisualCafe();
		com.lanretro.itools.vcafe.openapi.VisualObject[] all = ide.getTargetProject().getObjectLibrary().getObjects();
		Vector active = new Vector();
		for (int i = 0; i < all.length; i++)
			if (names.contains(all[i].getName()))
				active.addElement(all[i]);
		ide.setActiveObjects((com.lanretro.itools.vcafe.openapi.VisualObject[]) active.toArray(new com.lanretro.itools.vcafe.openapi.VisualObject[0]), false);
		Host.out.println("vcafe-host: " + active.size() + " object(s) selected");
		vcafehost.Ide.selectedFiles.removeAllElements();
		for (int i = 0; i < names.size(); i++)
		{
			com.lanretro.itools.vcafe.openapi.ProjectFile pf = projectFile((String) names.elementAt(i));
			if (pf != null)
				vcafehost.Ide.selectedFiles.addElement(pf);
		}
		if (vcafehost.Ide.selectedFiles.size() > 0)
			Host.out.println("vcafe-host: " + vcafehost.Ide.selectedFiles.size() + " file(s) selected");
	}

	// The target project's file of that path (absolute, or from the project's folder).
	static com.lanretro.itools.vcafe.openapi.ProjectFile projectFile(String path) throws IOException
	{
		com.lanretro.itools.vcafe.openapi.VisualProject vp = com.lanretro.itools.vcafe.openapi.VisualCafe.getVisualCafe().getTargetProject();
		java.io.File f = new java.io.File(path);
		if (!f.isAbsolute())
			f = new java.io.File(vp.getFile().getParentFile(), path);
		com.lanretro.itools.vcafe.openapi.ProjectFile[] files = vp.getProjectFiles(32767);
		for (int i = 0; i < files.length; i++)
			if (files[i].getFile().getCanonicalFile().equals(f.getCanonicalFile()))
				return files[i];
		return null;
	}

	// edit <file>: the project file opens in the source editor, the frontmost source file.
	static void edit(String path) throws IOException
	{
		com.lanretro.itools.vcafe.openapi.ProjectFile pf = projectFile(path);
		if (pf == null)
			Host.out.println("vcafe-host: no project file " + path);
		else
			pf.getSourceFile().edit();
	}

	// The target project's form object of that name.
	static com.lanretro.itools.vcafe.openapi.VisualObject object(String name)
	{
		com.lanretro.itools.vcafe.openapi.VisualObject[] all = com.lanretro.itools.vcafe.openapi.VisualCafe.getVisualCafe().getTargetProject().getObjectLibrary().getObjects();
		for (int i = 0; i < all.length; i++)
			if (all[i].getName().equals(name))
				return all[i];
		throw new IllegalArgumentException("no form object " + name);
	}

	// library [<file>]: a .jar through addJarToLibrary, else a class file; then the library's entries.
	static void library(Vector args) throws Exception
	{
		symantec.itools.vcafe.visual.PVisualCafe ide = symantec.itools.vcafe.visual.PVisualCafe.getPVisualCafe();
		String file = args.size() > 0 ? (String) args.elementAt(0) : null;
		if (file != null && file.toLowerCase().endsWith(".jar"))
			ide.addJarToLibrary(new java.io.File(file));
		else if (file != null)
			ide.addClassToLibrary(new java.io.File(file));
		Host.out.println("vcafe-host: library:");
		invoke(Class.forName("symantec.itools.vcafe.visual.PVisualCafeHost"), null, "list", new Object[0]);
	}

	static void properties(com.lanretro.itools.vcafe.openapi.VisualObject vo)
	{
		com.lanretro.itools.vcafe.openapi.VisualProperty[] p = ((symantec.itools.vcafe.visual.PVisualObject) vo).getProperties();
		for (int i = 0; i < p.length; i++)
		{
			symantec.itools.vcafe.visual.PVisualProperty vp = (symantec.itools.vcafe.visual.PVisualProperty) p[i];
			if (vp.isInvisible())
				continue;
			String tags = "";
			for (int j = 0; j < vp.getNumEnum(); j++)
				tags += (j == 0 ? " [" : ",") + vp.getEnum(vp.getEnumKey(j)) + (j == vp.getNumEnum() - 1 ? "]" : "");
			Host.out.println("  " + vp.getName() + " = " + vp.getValueString() + tags);
		}
	}

	static symantec.itools.vcafe.beanhelp.CustomizerSyntheticProperty customizing;
	static Vector before;

	// customize <object>: the "(Customize)" property of a bean with a
	// customizer; the modal dialog runs on a thread of its own.
	static void customize(final com.lanretro.itools.vcafe.openapi.VisualObject vo) throws Exception
	{
		if (((symantec.itools.vcafe.visual.PVisualObject) vo).getCustomizerClassName() == null)
		{
			Host.out.println("vcafe-host: " + vo.getName() + " has no customizer");
			return;
		}
		before = values(vo);
		final symantec.itools.vcafe.beanhelp.CustomizerSyntheticProperty c = new symantec.itools.vcafe.beanhelp.CustomizerSyntheticProperty();
		new Thread(new Runnable() { public void run() { c.editVisualObject(vo); } }, "Customizer").start();
		for (int i = 0; i < 200 && (field(c, "m_CustomizerDialog") == null || !((java.awt.Window) field(c, "m_CustomizerDialog")).isVisible()); i++)
			Thread.sleep(50);
		if (field(c, "m_CustomizerDialog") == null)
			return;
		customizing = c;
		Host.out.println("vcafe-host: " + ((java.awt.Frame) field(c, "m_CustomizerDialog")).getTitle() + " open");
	}

	// A private field of the customizer property.
	static Object field(Object target, String name) throws Exception
	{
		java.lang.reflect.Field f = target.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(target);
	}

	static Vector values(com.lanretro.itools.vcafe.openapi.VisualObject vo)
	{
		Vector v = new Vector();
		com.lanretro.itools.vcafe.openapi.VisualProperty[] p = ((symantec.itools.vcafe.visual.PVisualObject) vo).getProperties();
		for (int i = 0; i < p.length; i++)
			v.addElement(p[i].getName() + " = " + p[i].getValueString());
		return v;
	}

	// ok / cancel while a customizer is open: its OK (the changed properties
	// are listed) or its window closed.
	static void customized(boolean ok) throws Exception
	{
		Object dialog = field(customizing, "m_CustomizerDialog");
		com.lanretro.itools.vcafe.openapi.VisualObject vo = (com.lanretro.itools.vcafe.openapi.VisualObject) field(customizing, "m_VisualObject");
		customizing = null;
		if (dialog == null)
			return;
		invoke(dialog.getClass(), dialog, ok ? "okPressed" : "cancelPressed", new Object[] { null });
		Vector after = values(vo);
		Host.out.println("vcafe-host: customize " + vo.getName() + " " + (ok ? "ok" : "cancel"));
		for (int i = 0; i < after.size(); i++)
			if (!after.elementAt(i).equals(before.elementAt(i)))
				Host.out.println("  " + after.elementAt(i));
	}

	// insert <class> <object>: a new object of the class dropped into the form object.
	static void insert(String cls, com.lanretro.itools.vcafe.openapi.VisualObject target)
	{
		com.lanretro.itools.vcafe.openapi.VisualObject vo = symantec.itools.vcafe.visual.PVisualCafe.getPVisualCafe().createVisualObjectByName(cls);
		if (!target.canInsert(vo) || !target.insert(vo, null, 0))
		{
			Host.out.println("vcafe-host: a " + cls + " cannot go into " + target.getName());
			return;
		}
		Host.out.println("vcafe-host: " + vo.getName() + " inserted into " + target.getName());
		com.lanretro.itools.vcafe.openapi.VisualProperty[] p = ((symantec.itools.vcafe.visual.PVisualObject) target).getProperties();
		for (int i = 0; i < p.length; i++)
			if (p[i].isObjectReferenceProperty() && p[i].getReferencedVisualObjectID() == vo.getObjectID())
				Host.out.println("  " + target.getName() + "." + p[i].getName() + " = " + vo.getName());
	}

	// new <folder> [<template>]: File > New Project, the project made in the folder.
	static void newProject(Vector args) throws Exception
	{
		symantec.itools.vcafe.visual.PVisualCafe ide = symantec.itools.vcafe.visual.PVisualCafe.getPVisualCafe();
		String name = String.join(" ", args.subList(1, args.size()));
		com.lanretro.itools.vcafe.openapi.VisualObject template = null;
		com.lanretro.itools.vcafe.openapi.VisualObject[] t = ide.getProjectTemplates();
		for (int i = 0; i < t.length; i++)
			if (t[i].getName().equals(name))
				template = t[i];
		if (args.size() > 1 && template == null)
		{
			Host.out.println("vcafe-host: no project template " + name);
			return;
		}
		Class c = Class.forName("symantec.itools.vcafe.visual.PVisualCafeHost");
		java.lang.reflect.Field f = c.getDeclaredField("newFolder");
		f.setAccessible(true);
		f.set(null, new java.io.File((String) args.elementAt(0)).getAbsoluteFile());
		symantec.itools.vcafe.visual.PVisualProject p = (symantec.itools.vcafe.visual.PVisualProject) (template != null ? ide.createProject(template) : ide.createEmptyProject());
		Host.out.println("vcafe-host: project " + p.getFile() + " made, " + p.getProjectFiles().length + " file(s)");
	}

	// macro <name> <arguments>: the VisualCafeCommand method of that name and
	// number of parameters, the arguments turned into its parameter types.
	static void macro(Vector args) throws Exception
	{
		String name = (String) args.elementAt(0);
		Method[] m = VisualCafeCommand.class.getMethods();
		for (int i = 0; i < m.length; i++)
		{
			Class[] types = m[i].getParameterTypes();
			if (!m[i].getName().equals(name) || types.length != args.size() - 1
			    || !Modifier.isStatic(m[i].getModifiers()))
				continue;
			Object[] values = new Object[types.length];
			for (int j = 0; j < types.length; j++)
			{
				String s = (String) args.elementAt(j + 1);
				if (types[j] == int.class)
					values[j] = Integer.valueOf(s);
				else if (types[j] == long.class)
					values[j] = Long.valueOf(s);
				else if (types[j] == char.class)
					values[j] = new Character(s.charAt(0));
				else
					values[j] = s;
			}
			m[i].invoke(null, values);
			return;
		}
		Host.out.println("vcafe-host: no macro " + name + " with " + (args.size() - 1) + " arguments");
	}

	// The IDE's menu names, which plug-ins name their host menus by, into the
	// statics of PlugInWindow: FILE is "File", BREAKPOINTS "Breakpoints"...
	static void menuNames() throws Exception
	{
		java.lang.reflect.Field[] f = Class.forName("com.lanretro.itools.vcafe.openapi.plugin.PlugInWindow").getFields();
		for (int i = 0; i < f.length; i++)
		{
			int m = f[i].getModifiers();
			if (Modifier.isStatic(m) && !Modifier.isFinal(m) && f[i].getType() == String.class)
				f[i].set(null, f[i].getName().charAt(0) + f[i].getName().substring(1).toLowerCase());
		}
	}

	// view <class>: the IDE creates the view and opens it (PVisualCafe.createPlugInView);
	// a view of that class open already comes to front.
	static void view(String name) throws Exception
	{
		for (java.util.Enumeration e = vcafehost.Views.frames.keys(); e.hasMoreElements();)
		{
			Object v = e.nextElement();
			java.awt.Frame f = (java.awt.Frame) vcafehost.Views.frames.get(v);
			if (v.getClass().getName().equals(name) && f.isShowing())
			{
				f.toFront();
				Host.out.println("vcafe-host: view " + name + " to front");
				return;
			}
		}
		Class c = Class.forName("symantec.itools.vcafe.visual.PVisualCafe");
		if (invoke(c, null, "createPlugInView", new Object[] { name }) == null)
			Host.out.println("vcafe-host: no plug-in view " + name);
	}

	static Object manager(String name) throws Exception
	{
		Class c = Class.forName("symantec.itools.vcafe.visual." + name);
		return invoke(c, null, name.equals("OptionsHelper") ? "getOptionsHelper"
		              : name.equals("MainMenuManager") ? "getMenuManager" : "getContextMenuManager", new Object[0]);
	}

	static void menus() throws Exception
	{
		Object ide = Class.forName("com.lanretro.itools.vcafe.openapi.VisualCafe").getMethod("getVisualCafe", new Class[0]).invoke(null, new Object[0]);
		java.awt.MenuBar bar = (java.awt.MenuBar) invoke(ide.getClass(), ide, "getMenuBar", new Object[0]);
		Object manager = manager("MainMenuManager");
		for (int i = 0; i < bar.getMenuCount(); i++)
			list(bar.getMenu(i), manager, "");
	}

	// context <n> [<selection>...]: the contextual menu opens on the selection
	// (its plug-ins are told) and its items are listed.
	static void context(Vector args) throws Exception
	{
		int menu = Integer.parseInt((String) args.elementAt(0));
		Vector selection = new Vector(args.subList(1, args.size()));
		Object manager = manager("ContextMenuManager");
		java.awt.Menu m = (java.awt.Menu) invoke(manager.getClass(), manager, "getPluginContextMenus", new Object[] { new Integer(menu) });
		if (m == null)
		{
			Host.out.println("vcafe-host: no contextual menu " + menu);
			return;
		}
		invoke(m.getClass().getSuperclass(), m, "onInitMenuPopup", new Object[] { selection });
		list(m, manager, "");
	}

	static void list(java.awt.MenuItem item, Object manager, String indent) throws Exception
	{
		if (item instanceof java.awt.Menu)
		{
			java.awt.Menu m = (java.awt.Menu) item;
			Host.out.println(indent + m.getLabel());
			for (int i = 0; i < m.getItemCount(); i++)
				list(m.getItem(i), manager, indent + "  ");
		}
		else
			Host.out.println(indent + invoke(manager.getClass(), manager, "getMenuItemId", new Object[] { item }) + " " + item.getLabel());
	}

	// commands <index>: the contextual commands the registered views add to
	// menu type index (JavaPlugInManager.menuTypes), with the ids the IDE gives them.
	static void commands(int index) throws Exception
	{
		Class c = Class.forName("symantec.itools.vcafe.plugin.JavaPlugInManager");
		Object manager = c.getMethod("getJavaPlugInManager", new Class[0]).invoke(null, new Object[0]);
		int[] ids = (int[]) invoke(c, manager, "getCommandIds", new Object[] { new Integer(index), new Vector() });
		lastCommandMenu = index;
		for (int i = 0; ids != null && i < ids.length; i++)
		{
			java.awt.MenuItem mi = (java.awt.MenuItem) invoke(c, manager, "onUpdateCustomContextCommand", new Object[] { new Integer(index), new Integer(ids[i]) });
			Host.out.println(ids[i] + " " + mi.getLabel());
		}
	}

	static int lastCommandMenu;

	// menu <id>: by the id ranges the IDE gives out: plug-in contextual
	// commands, main menu items, plug-in frame menu items, contextual menus.
	static void menu(int id) throws Exception
	{
		if (id >= 11118 && id <= 11217)
		{
			Class c = Class.forName("symantec.itools.vcafe.plugin.JavaPlugInManager");
			Object manager = c.getMethod("getJavaPlugInManager", new Class[0]).invoke(null, new Object[0]);
			invoke(c, manager, "onCustomContextCommand", new Object[] { new Integer(lastCommandMenu), new Integer(id) });
		}
		else if (id >= 12567 && id <= 12766)
		{
			Object m = manager("MainMenuManager");
			invoke(m.getClass(), m, "fireMenuItem", new Object[] { new Integer(id) });
		}
		else if (id >= 12767 && id <= 12866)
		{
			java.awt.Window w = java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
			java.awt.Frame[] frames = java.awt.Frame.getFrames();
			for (int i = frames.length - 1; i >= 0 && !(w instanceof symantec.itools.vcafe.plugin.BasePluginFrame); i--)
				if (frames[i].isVisible())
					w = frames[i];
			if (w instanceof symantec.itools.vcafe.plugin.BasePluginFrame)
				((symantec.itools.vcafe.plugin.BasePluginFrame) w).fireMenuItem(id);
		}
		else if (id >= 12918 && id <= 13017)
		{
			Object m = manager("ContextMenuManager");
			invoke(m.getClass(), m, "fireMenuItem", new Object[] { new Integer(id) });
		}
		else
			Host.out.println("vcafe-host: no menu item " + id);
	}

	// options env|project: the IDE opens its options window; the plug-ins add their tabs.
	static void options(String which) throws Exception
	{
		Object helper = manager("OptionsHelper");
		invoke(helper.getClass(), helper, "fireMenuItem", new Object[] { new Integer(which.startsWith("env") ? 5 : 4) });
		Object pane = invoke(helper.getClass(), helper, "getOptionsPane", new Object[0]);
		Object[] pages = (Object[]) invoke(pane.getClass().getSuperclass(), pane, "getPages", new Object[0]);
		Host.out.println("vcafe-host: options " + which + ": " + (pages == null ? 0 : pages.length) + " tab(s)");
		for (int i = 0; pages != null && i < pages.length; i++)
		{
			java.awt.Frame tab = (java.awt.Frame) pages[i];
			Host.out.println("  " + tab.getTitle());
			tab.setVisible(true);
		}
		OptionTabs.show(which.startsWith("env"));
	}

	static void press(String button) throws Exception
	{
		Object helper = manager("OptionsHelper");
		Object pane = invoke(helper.getClass(), helper, "getOptionsPane", new Object[0]);
		if (pane == null)
		{
			Host.out.println("vcafe-host: no options open");
			return;
		}
		invoke(pane.getClass().getSuperclass(), pane, button.equals("ok") ? "onOk" : "onCancel", new Object[0]);
		Object[] pages = (Object[]) invoke(pane.getClass().getSuperclass(), pane, "getPages", new Object[0]);
		for (int i = 0; pages != null && i < pages.length; i++)
			((java.awt.Frame) pages[i]).setVisible(false);
		OptionTabs.press(button.equals("ok"));
		Host.out.println("vcafe-host: options " + button);
	}

	// form <file>: handed to the form designer's host entry, once the designer is in the build.
	static void form(String file) throws Exception
	{
		Class c;
		try
		{
			c = Class.forName("symantec.dti.DesignerHost");
		}
		catch (ClassNotFoundException e)
		{
			Host.out.println("vcafe-host: form " + file + ": no form designer in the build");
			return;
		}
		invoke(c, null, "openForm", new Object[] { file });
	}

	static Object invoke(Class c, Object target, String name, Object[] args) throws Exception
	{
		Method[] m = c.getDeclaredMethods();
		for (int i = 0; i < m.length; i++)
		{
			if (m[i].getName().equals(name) && m[i].getParameterTypes().length == args.length)
			{
				m[i].setAccessible(true);
				return m[i].invoke(target, args);
			}
		}
		throw new NoSuchMethodException(c.getName() + "." + name);
	}

	static String readLine(BufferedReader in)
	{
		try
		{
			return in.readLine();
		}
		catch (IOException e)
		{
			return null;
		}
	}

	static void skipped(String step, Throwable t)
	{
		failed(step + " skipped", t);
	}

	static void failed(String what, Throwable t)
	{
		if (t instanceof InvocationTargetException)
			t = ((InvocationTargetException) t).getTargetException();
		Host.out.println("vcafe-host: " + what + ": " + t);
	}
}
