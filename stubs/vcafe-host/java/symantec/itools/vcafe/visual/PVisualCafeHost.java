/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host), Java side: the
 * natives of PVisualCafe (convention in vcafehost/Jni.java), answered from
 * the IDE model vcafehost.Ide: projects, source files, active objects, undo,
 * directories, attributes, the menu bar, plug-in views shown in plain frames
 * and the main UI thread's queue. The install directory is the system property
 * vcafe.install (else the working directory); the edition vcafe.edition
 * (standard, professional, database, enterprise; preview), else professional.
 * A jar or class file added to the component library is read by the bean
 * helpers (ConvertToVPO, through the library's loader vcafehost.Ide.library):
 * each bean becomes a library object, each project template one of the
 * templates a new project can be made from.
 */
package symantec.itools.vcafe.visual;

import java.awt.GraphicsEnvironment;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.Vector;

import com.lanretro.itools.vcafe.openapi.SourceFile;
import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.VisualProject;
import com.lanretro.itools.vcafe.openapi.plugin.PlugInView;
import com.lanretro.itools.vcafe.openapi.plugin.PlugInWindow;
import symantec.itools.projecttemplates.ProjectTemplateInterface;
import symantec.itools.vcafe.beanhelp.ConvertToVPO;
import symantec.itools.vcafe.beanhelp.JarClassInfo;
import symantec.itools.vcafe.beanhelp.SimpleClassLoader;
import symantec.itools.vcafe.plugin.JavaPlugInManager;

import vcafehost.Handles;
import vcafehost.Host;
import vcafehost.Ide;
import vcafehost.Jni;
import vcafehost.Project;
import vcafehost.Views;

class PVisualCafeHost
{
	static BaseVisualMenuBar menuBar;
	static Vector library = new Vector();     // the files added
	static Vector templates = new Vector();   // the project templates: objects of their classes, named as they name themselves
	static File newFolder;                    // where the next new project goes (else a temporary folder)
	static String frontmost;

	static void nActivatePropertySheet(PVisualCafe self, String sheet)
	{
		Ide.options.put("Host/Property Sheet", sheet != null ? sheet : "");
	}

	static boolean nAddClassToLibrary(PVisualCafe self, String filename) throws Exception
	{
		return addToLibrary(filename) > 0;
	}

	static void nAddJarToLibrary(PVisualCafe self, String filename) throws Exception
	{
		addToLibrary(filename);
	}

	// The file's beans and templates join the library; how many.
	static int addToLibrary(String filename) throws Exception
	{
		ConvertToVPO vpo = new ConvertToVPO(filename, (SimpleClassLoader) Ide.library);
		PComponentLibraryHost.objects();   // the installed ones first
		java.util.Hashtable counts = (java.util.Hashtable) PVisualObjectHost.counts.clone();
		int added = 0;
		for (int i = 0; i < vpo.getNumVPO(); i++)
		{
			boolean template = vpo.getKind(i) == JarClassInfo.PROJECT_TEMPLATE_KIND;
			String[] info = template ? vpo.getProjectTemplateInfo(i) : vpo.getClassInfo(i);
			if (info == null)
				continue;
			PVisualObject vo = PVisualObjectHost.create(template ? info[2] : info[0]);
			PVisualObjectHost.o(vo).name = template ? info[0] : info[1];
			if (template)
				templates.addElement(vo);
			else
			{
				PVisualObjectHost.o(vo).classInfo = info;   // the folder as the library read it
				PComponentLibraryHost.place(vo, null, null, 0);
			}
			added++;
		}
		PVisualObjectHost.counts = counts;   // a form's objects are still named from 1
		if (added > 0)
			library.addElement(filename);
		else
			Host.out.println("vcafe-host: library: no beans or project templates in " + filename);
		return added;
	}

	// The library's objects (folder/name and class) and project templates.
	static void list()
	{
		Vector v = PComponentLibraryHost.objects();
		for (int i = 0; i < v.size(); i++)
		{
			PVisualObjectHost.Obj o = PVisualObjectHost.o((VisualObject) v.elementAt(i));
			Host.out.println("  " + (o.classInfo != null && o.classInfo[2].length() > 0 ? o.classInfo[2] + "/" : "") + o.name + " " + o.cls.getName());
		}
		for (int i = 0; i < templates.size(); i++)
		{
			PVisualObjectHost.Obj o = PVisualObjectHost.o((VisualObject) templates.elementAt(i));
			Host.out.println("  template " + o.name + " " + o.cls.getName());
		}
	}

	static void nBeginUndo(PVisualCafe self, String name)
	{
		Ide.undo.addElement(name);
		Ide.undoName = name;
	}

	static void nEndUndo(PVisualCafe self)
	{
		if (Ide.undo.size() > 0)
			Ide.undo.removeElementAt(Ide.undo.size() - 1);
	}

	static void nClearUndo(PVisualCafe self)
	{
		Ide.undo.removeAllElements();
		Ide.undoName = null;
	}

	static void nSetUndoCommandName(PVisualCafe self, String name)
	{
		Ide.undoName = name;
	}

	// A new project in the folder given (newFolder), else in a temporary
	// folder; from the template given (indicator 0), else empty.
	static VisualProject nCreateProject(PVisualCafe self, int indicator, VisualObject template) throws Exception
	{
		File dir = newFolder != null ? newFolder : Files.createTempDirectory("vcafe-project").toFile();
		newFolder = null;
		dir.mkdirs();
		PVisualProject vp = PVisualProjectHost.open(dir.getPath());
		if (indicator == 0 && template != null)
			vp.constructProjectFromTemplate((ProjectTemplateInterface) PVisualObjectHost.o(template).cls.getDeclaredConstructor().newInstance(), true);
		ProjectWatcher.broadcastProjectCreated(vp);
		return vp;
	}

	static VisualObject nCreateVisualObjectByName(PVisualCafe self, String cls) throws Exception
	{
		return PVisualObjectHost.create(cls);
	}

	static void nDoWaitCursor(PVisualCafe self, int indicator)
	{
		Ide.waitCursor += indicator == 0 ? 1 : -1;
	}

	static Rectangle nGetClientAreaBounds(PVisualCafe self)
	{
		return GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
	}

	static Rectangle nGetMainFrameBounds(PVisualCafe self)
	{
		return GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
	}

	static String nGetDirectory(PVisualCafe self)
	{
		return Ide.directory;
	}

	static boolean nSetDirectory(PVisualCafe self, String dir)
	{
		if (!new File(dir).isDirectory())
			return false;
		Ide.directory = dir;
		return true;
	}

	static SourceFile nGetFrontmostSourceFile(PVisualCafe self)
	{
		return frontmost != null && Ide.buffer(frontmost) != null ? new PSourceFile(frontmost) : null;
	}

	static Object nGetFrontmostWindow(PVisualCafe self)
	{
		return KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
	}

	static String nGetInstallDirectory(PVisualCafe self)
	{
		String install = System.getProperty("vcafe.install", System.getProperty("user.dir"));
		return new File(install).getAbsolutePath() + File.separator + "bin" + File.separator;
	}

	// The IDE's menu bar, its menus named as PlugInWindow names them, each
	// keeping its items in a list of the host.
	static BaseVisualMenuBar nGetMenuBar(PVisualCafe self) throws Exception
	{
		if (menuBar == null)
		{
			Vector menus = new Vector();
			Constructor c = BaseVisualMenuBar.class.getDeclaredConstructor(new Class[] { int.class });
			c.setAccessible(true);
			menuBar = (BaseVisualMenuBar) c.newInstance(new Object[] { new Integer(Handles.put(menus)) });
			Method named = Class.forName("javagateHost").getDeclaredMethod("menuNames", new Class[0]);
			named.setAccessible(true);
			named.invoke(null, new Object[0]);
			String[] names = { PlugInWindow.FILE, PlugInWindow.EDIT, PlugInWindow.VIEW, PlugInWindow.SEARCH,
			                   PlugInWindow.PROJECT, PlugInWindow.INSERT, PlugInWindow.TOOLS, PlugInWindow.LAYOUT,
			                   PlugInWindow.OBJECT, PlugInWindow.WINDOW, PlugInWindow.HELP };
			for (int i = 0; i < names.length; i++)
			{
				BaseVisualMenu m = new BaseVisualMenu(names[i]);
				Jni.setIntField(m, "pVM", Handles.put(new Vector()));
				menus.addElement(m);
			}
		}
		return menuBar;
	}

	static Vector nGetPersistentAttributeNames(PVisualCafe self)
	{
		Vector v = new Vector();
		for (Enumeration e = Ide.attributes.keys(); e.hasMoreElements();)
			v.addElement(e.nextElement());
		return v;
	}

	static byte[] nGetPersistentAttributeValue(PVisualCafe self, String key)
	{
		return (byte[]) Ide.attributes.get(key);
	}

	static void nSetPersistentAttributeValue(PVisualCafe self, String key, byte[] value) throws java.io.IOException
	{
		if (value == null)
			Ide.attributes.remove(key);
		else
			Ide.attributes.put(key, value);
		Ide.keep();
	}

	static VisualProject nGetProject(PVisualCafe self, String name, boolean open) throws Exception
	{
		if (open)
			return PVisualProjectHost.open(name);
		for (int i = 0; i < Ide.projects.size(); i++)
		{
			Project p = (Project) Ide.projects.elementAt(i);
			if (p.name().equals(name) || p.folder.getPath().equals(name))
				return (VisualProject) p.peer;
		}
		return null;
	}

	// The project templates of the library's files.
	static Vector nGetProjectTemplates(PVisualCafe self)
	{
		return (Vector) templates.clone();
	}

	static Vector nGetProjects(PVisualCafe self)
	{
		Vector v = new Vector();
		for (int i = 0; i < Ide.projects.size(); i++)
			v.addElement(((Project) Ide.projects.elementAt(i)).peer);
		return v;
	}

	static Vector nGetSourceFiles(PVisualCafe self)
	{
		Vector v = new Vector();
		for (Enumeration e = Ide.buffers.keys(); e.hasMoreElements();)
			v.addElement(new PSourceFile((String) e.nextElement()));
		return v;
	}

	static VisualProject nGetTargetProject(PVisualCafe self)
	{
		return Ide.target != null ? (VisualProject) Ide.target.peer : null;
	}

	static String edition()
	{
		return System.getProperty("vcafe.edition", "professional");
	}

	static boolean nHasDistributedDebugging(PVisualCafe self)
	{
		return edition().equals("enterprise");
	}

	static boolean nIsDatabaseEdition(PVisualCafe self)
	{
		return edition().equals("database") || edition().equals("enterprise");
	}

	static boolean nIsProfessionalEdition(PVisualCafe self)
	{
		return !edition().equals("standard") && !edition().equals("preview");
	}

	static boolean nIsPreview(Class c)
	{
		return edition().equals("preview");
	}

	static void nInvokeHelp(PVisualCafe self, String helpset, int helpid)
	{
		Host.out.println("vcafe-host: help " + helpid + ("".equals(helpset) ? "" : " in " + helpset));
	}

	static boolean nIsBackrunning(PVisualCafe self)
	{
		for (int i = 0; i < Ide.projects.size(); i++)
			if (((Project) Ide.projects.elementAt(i)).building)
				return true;
		return false;
	}

	static boolean nIsMDIEnabled(PVisualCafe self)
	{
		return Boolean.TRUE.equals(Ide.options.get("General/MDI"));
	}

	static boolean nIsUseSwing103PackageNames(PVisualCafe self)
	{
		return Boolean.TRUE.equals(Ide.options.get("General/Use Swing 1.0.3 Package Names"));
	}

	// The IDE opens a plug-in view: it registers it, hands it the target
	// project and its frame (once the UI is in it, so its peers exist) and
	// shows its UI in that frame, or a UI that is a window of its own. A view
	// open already (one that opens itself in its constructor) comes to front.
	static void nOpenPlugInView(Class c, String className, int grammar, Object view)
	{
		PlugInView v = (PlugInView) view;
		java.awt.Frame f = (java.awt.Frame) Views.frames.get(view);
		if (f != null)
		{
			f.toFront();
			return;
		}
		JavaPlugInManager.getJavaPlugInManager().registerView(view);
		if (Ide.target != null)
			v.setProject((VisualProject) Ide.target.peer);
		java.awt.Component ui = v.getPlugInUI();
		f = Views.frame(view, v.getTitle(), ui);
		v.setParentFrame(f);
		if (ui == null)
			ui = v.getPlugInUI();   // made once it knows its frame (LocalizationOptionDialogPlugin)
		Views.show(view, ui, v.getTitle());
		Host.out.println("vcafe-host: view " + className + " open");
	}

	static Vector nGetActiveObject(PVisualCafe self)
	{
		return (Vector) Ide.activeObjects.clone();
	}

	static void nSetActiveObject(PVisualCafe self, VisualObject[] objects, boolean includeRest)
	{
		if (!includeRest)
			Ide.activeObjects.removeAllElements();
		for (int i = 0; objects != null && i < objects.length; i++)
			if (!Ide.activeObjects.contains(objects[i]))
				Ide.activeObjects.addElement(objects[i]);
		ActiveVisualObjectWatcher.broadcastActiveVisualObjectChanged(
			Ide.activeObjects.size() > 0 ? (VisualObject) Ide.activeObjects.elementAt(0) : null);
	}

	// The IDE queues the Runnable and drains the queue on its main UI thread,
	// a thread of its own (not the AWT event thread, which may be the caller).
	static void nRunInMainUIThread(final PVisualCafe self, Runnable target, Object lock) throws Exception
	{
		Method enqueue = PVisualCafe.class.getDeclaredMethod("mainUIEnqueue", new Class[] { Runnable.class, Object.class });
		enqueue.setAccessible(true);
		final Method drain = PVisualCafe.class.getDeclaredMethod("mainUIDrain", new Class[0]);
		drain.setAccessible(true);
		synchronized (PVisualCafeHost.class)
		{
			if (((Boolean) enqueue.invoke(self, new Object[] { target, lock })).booleanValue())
			{
				drains++;
				PVisualCafeHost.class.notifyAll();
			}
			if (uiThread == null)
			{
				uiThread = new Thread("VCafe-MainUI")
				{
					public void run()
					{
						while (true)
						{
							try
							{
								synchronized (PVisualCafeHost.class)
								{
									while (drains == 0)
										PVisualCafeHost.class.wait();
									drains--;
								}
								drain.invoke(self, new Object[0]);
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
						}
					}
				};
				uiThread.setDaemon(true);
				uiThread.start();
			}
		}
	}

	static Thread uiThread;
	static int drains;

	static void nSetMessageText(PVisualCafe self, String text)
	{
		Ide.message = text;
		Host.out.println("vcafe-host: message " + text);
	}

	// The plug-in is named by its class, in either . or / form.
	static void nShowPluginFrame(PVisualCafe self, String name)
	{
		name = name.replace('/', '.');
		for (Enumeration e = Views.frames.keys(); e.hasMoreElements();)
		{
			Object view = e.nextElement();
			if (view.getClass().getName().equals(name))
			{
				((java.awt.Frame) Views.frames.get(view)).setVisible(true);
				return;
			}
		}
		PVisualCafe.createPlugInView(name);
	}
}
