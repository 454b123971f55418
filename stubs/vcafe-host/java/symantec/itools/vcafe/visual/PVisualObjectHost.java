/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host), Java side: the
 * natives of PVisualObject (convention in vcafehost/Jni.java). A form object
 * of the IDE model is built from its bean class: its properties are the
 * bean's (BeanInfo), with the values a new instance of the bean has; the
 * object's handle (pVO) names its record. Objects join a project or the
 * component library when added there (PVisualProjectHost, PComponentLibraryHost).
 * Beside the bean's properties (internal names ipn<name>; with a component's
 * JDK 1.1 focusTraversable, read-only) a component has the
 * form designer's own (symantec.dti StdAwtComponentDesignTimeInterface,
 * StdAwtPanelDesignTimeInterface): x, y, width, height from its bounds, the
 * GridBag constraints GBC* of a new GridBagConstraints and, for a container,
 * layout, the short name of its layout manager's class ("None" without one).
 */
package symantec.itools.vcafe.visual;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.Vector;

import com.lanretro.itools.vcafe.openapi.ProjectFile;
import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.VisualProject;
import com.lanretro.itools.vcafe.openapi.VisualProperty;

import vcafehost.Handles;
import vcafehost.Ide;
import vcafehost.Jni;
import vcafehost.Project;

class PVisualObjectHost
{
	// The IDE's record of a form object.
	static class Obj
	{
		Class cls;
		BeanInfo info;
		String name, pkg;   // pkg: a form's root object's, its form class's package
		int id, flags;
		Object formInstance;
		PropertyDescriptor[] props;
		Object[] values;
		String[] texts, inits;
		boolean[] defaults, invisible;
		int[] propFlags, references;
		PVisualProperty[] peers;
	}

	// A property of the form designer's, not the bean's: no getter or setter.
	static class Designer extends PropertyDescriptor
	{
		Class type;
		Object value;
		String[] tags;   // an enumerated one's: names of GridBagConstraints constants, keys their values

		Designer(String name, Class type, Object value) throws java.beans.IntrospectionException
		{
			super(name, null, null);
			this.type = type;
			this.value = value;
		}

		public Class getPropertyType()
		{
			return type;
		}
	}

	static PropertyDescriptor[] designer(Object bean, PropertyDescriptor[] props) throws Exception
	{
		if (!(bean instanceof java.awt.Component))
			return props;
		java.awt.Rectangle r = ((java.awt.Component) bean).getBounds();
		java.awt.GridBagConstraints c = new java.awt.GridBagConstraints();
		Vector v = new Vector(java.util.Arrays.asList(props));
		// the JDK 1.1 property focusTraversable, which the JDK's Introspector no longer gives
		v.addElement(new PropertyDescriptor("focusTraversable", bean.getClass().getMethod("isFocusTraversable"), null));
		v.addElement(new Designer("x", int.class, new Integer(r.x)));
		v.addElement(new Designer("y", int.class, new Integer(r.y)));
		v.addElement(new Designer("width", int.class, new Integer(r.width)));
		v.addElement(new Designer("height", int.class, new Integer(r.height)));
		Object[][] gbc = { { "GBCGridX", new Integer(c.gridx) }, { "GBCGridY", new Integer(c.gridy) },
		                   { "GBCGridWidth", new Integer(c.gridwidth) }, { "GBCGridHeight", new Integer(c.gridheight) },
		                   { "GBCWeightX", new Double(c.weightx) }, { "GBCWeightY", new Double(c.weighty) },
		                   { "GBCAnchor", new Integer(c.anchor) }, { "GBCFill", new Integer(c.fill) },
		                   { "GBCInsetTop", new Integer(c.insets.top) }, { "GBCInsetLeft", new Integer(c.insets.left) },
		                   { "GBCInsetBottom", new Integer(c.insets.bottom) }, { "GBCInsetRight", new Integer(c.insets.right) },
		                   { "GBCIPadX", new Integer(c.ipadx) }, { "GBCIPadY", new Integer(c.ipady) } };
		for (int i = 0; i < gbc.length; i++)
		{
			Designer d = new Designer((String) gbc[i][0], gbc[i][1] instanceof Double ? double.class : int.class, gbc[i][1]);
			if (gbc[i][0].equals("GBCAnchor"))
				d.tags = new String[] { "CENTER", "NORTH", "NORTHEAST", "EAST", "SOUTHEAST", "SOUTH", "SOUTHWEST", "WEST", "NORTHWEST" };
			else if (gbc[i][0].equals("GBCFill"))
				d.tags = new String[] { "NONE", "BOTH", "HORIZONTAL", "VERTICAL" };
			v.addElement(d);
		}
		if (bean instanceof java.awt.Container)
		{
			java.awt.LayoutManager l = ((java.awt.Container) bean).getLayout();
			String name = l != null ? l.getClass().getName() : "None";
			v.addElement(new Designer("layout", String.class, name.substring(name.lastIndexOf('.') + 1)));
		}
		return (PropertyDescriptor[]) v.toArray(new PropertyDescriptor[0]);
	}

	static int nextID = 1;
	static Hashtable counts = new Hashtable();   // short class name -> objects made

	// A new form object of the bean class, named after its class (button1...).
	static PVisualObject create(String className) throws Exception
	{
		Obj o = new Obj();
		o.cls = Class.forName(className, true, Thread.currentThread().getContextClassLoader());
		o.info = Introspector.getBeanInfo(o.cls);
		o.id = nextID++;
		String shortName = className.substring(className.lastIndexOf('.') + 1);
		Integer n = (Integer) counts.get(shortName);
		n = new Integer(n == null ? 1 : n.intValue() + 1);
		counts.put(shortName, n);
		o.name = Character.toLowerCase(shortName.charAt(0)) + shortName.substring(1) + n;
		Object bean = null;
		try
		{
			bean = o.cls.getDeclaredConstructor().newInstance();
		}
		catch (Throwable t)
		{
		}
		o.props = designer(bean, o.info.getPropertyDescriptors());
		int k = o.props.length;
		o.values = new Object[k];
		o.texts = new String[k];
		o.inits = new String[k];
		o.defaults = new boolean[k];
		o.invisible = new boolean[k];
		o.propFlags = new int[k];
		o.references = new int[k];
		o.peers = new PVisualProperty[k];
		Constructor c = PVisualObject.class.getDeclaredConstructor();
		c.setAccessible(true);
		PVisualObject vo = (PVisualObject) c.newInstance();
		Jni.setIntField(vo, "pVO", Handles.put(o));
		for (int i = 0; i < k; i++)
		{
			o.defaults[i] = true;
			o.invisible[i] = o.props[i].isHidden() || o.props[i].getWriteMethod() == null;
			try
			{
				if (o.props[i] instanceof Designer)
					o.values[i] = ((Designer) o.props[i]).value;
				else if (bean != null && o.props[i].getReadMethod() != null)
					o.values[i] = o.props[i].getReadMethod().invoke(bean);
			}
			catch (Throwable t)
			{
			}
			o.peers[i] = new PVisualProperty(vo, i);
			PVisualPropertyHost.editorValue(o, i, o.values[i]);
		}
		return vo;
	}

	static Obj o(VisualObject self)
	{
		try
		{
			Field f = PVisualObject.class.getDeclaredField("pVO");
			f.setAccessible(true);
			return (Obj) Handles.get(f.getInt(self));
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e.toString());
		}
	}

	// The project whose objects hold this one, and the holding list.
	static Project project(VisualObject self)
	{
		for (java.util.Enumeration e = PVisualProjectHost.objects.keys(); e.hasMoreElements();)
		{
			Project p = (Project) e.nextElement();
			if (((Vector) PVisualProjectHost.objects.get(p)).contains(self))
				return p;
		}
		return null;
	}

	static Object parent(VisualObject self)
	{
		Object p = PVisualProjectHost.parents.get(self);
		return p != null ? p : PComponentLibraryHost.parents.get(self);
	}

	static Vector siblings(VisualObject self)
	{
		Project p = project(self);
		Vector all = p != null ? (Vector) PVisualProjectHost.objects.get(p) : PComponentLibraryHost.objects;
		Hashtable parents = p != null ? PVisualProjectHost.parents : PComponentLibraryHost.parents;
		Object parent = parents.get(self);
		Vector v = new Vector();
		for (int i = 0; i < all.size(); i++)
			if (parents.get(all.elementAt(i)) == parent)
				v.addElement(all.elementAt(i));
		return v;
	}

	// An object that has a parent already may be inserted too: it moves.
	static boolean nCanInsert(PVisualObject self, VisualObject vo)
	{
		for (Object p = self; p != null; p = parent((VisualObject) p))
			if (p == vo)
				return false;
		return java.awt.Container.class.isAssignableFrom(o(self).cls);
	}

	static Object nClone(PVisualObject self) throws Exception
	{
		Obj from = o(self);
		PVisualObject vo = create(from.cls.getName());
		Obj to = o(vo);
		for (int i = 0; i < from.props.length; i++)
		{
			to.values[i] = from.values[i];
			to.texts[i] = from.texts[i];
			to.inits[i] = from.inits[i];
			to.defaults[i] = from.defaults[i];
		}
		return vo;
	}

	static void nFinalize(PVisualObject self, int pVO)
	{
	}

	// By the IDE's internal name (ipn<bean name>, the designer's by their
	// own), else by the bean's name.
	static VisualProperty nFindProperty(PVisualObject self, String property)
	{
		Obj o = o(self);
		for (int i = 0; i < o.props.length; i++)
			if (PVisualPropertyHost.nGetInternalPropertyName(o.peers[i]).equals(property))
				return o.peers[i];
		for (int i = 0; i < o.props.length; i++)
			if (o.props[i].getName().equals(property))
				return o.peers[i];
		return null;
	}

	static String nGetClassName(PVisualObject self)
	{
		return o(self).cls.getName();
	}

	static String nGetShortClassName(PVisualObject self)
	{
		String n = o(self).cls.getName();
		return n.substring(n.lastIndexOf('.') + 1);
	}

	static String nGetPackageName(PVisualObject self)
	{
		if (o(self).pkg != null)
			return o(self).pkg;
		Package p = o(self).cls.getPackage();
		return p != null ? p.getName() : "";
	}

	static String nGetSuperClassName(PVisualObject self)
	{
		Class s = o(self).cls.getSuperclass();
		return s != null ? s.getName() : null;
	}

	static String nGetDefaultName(PVisualObject self)
	{
		return o(self).info.getBeanDescriptor().getDisplayName();
	}

	static String nGetDescription(PVisualObject self)
	{
		return o(self).info.getBeanDescriptor().getShortDescription();
	}

	static String nGetName(PVisualObject self)
	{
		return o(self).name;
	}

	static int nGetObjectID(PVisualObject self)
	{
		return o(self).id;
	}

	static VisualProperty nGetDefaultProperty(PVisualObject self)
	{
		Obj o = o(self);
		int i = o.info.getDefaultPropertyIndex();
		return i >= 0 ? o.peers[i] : null;
	}

	static VisualProperty nGetFirstProperty(PVisualObject self)
	{
		Obj o = o(self);
		return o.peers.length > 0 ? o.peers[0] : null;
	}

	// which: 0 visible, 1 invisible, 2 the settable ones (visible ones and the
	// invisible ones that can be set: what instantiate applies), else all.
	static VisualProperty nGetNextProperty(PVisualObject self, VisualProperty prop, int which)
	{
		Obj o = o(self);
		int start = 0;
		for (int i = 0; prop != null && i < o.peers.length; i++)
			if (o.peers[i] == prop)
				start = i + 1;
		for (int i = start; i < o.peers.length; i++)
		{
			boolean settable = o.props[i].getWriteMethod() != null;
			if (which == 0 && !o.invisible[i] || which == 1 && o.invisible[i]
			    || which == 2 && settable || which > 2)
				return o.peers[i];
		}
		return null;
	}

	static int nGetNumProperties(PVisualObject self)
	{
		return o(self).props.length;
	}

	static Vector nGetProperties(PVisualObject self)
	{
		Vector v = new Vector();
		Obj o = o(self);
		for (int i = 0; i < o.peers.length; i++)
			v.addElement(o.peers[i]);
		return v;
	}

	static int nGetFlags(PVisualObject self)
	{
		return o(self).flags;
	}

	static void nSetFlags(PVisualObject self, int value)
	{
		o(self).flags = value;
	}

	static void nSetFlag(PVisualObject self, int index, boolean value)
	{
		Obj o = o(self);
		o.flags = value ? o.flags | (1 << index) : o.flags & ~(1 << index);
	}

	static Object nGetFormEditorInstance(PVisualObject self)
	{
		return o(self).formInstance;
	}

	static void nSetFormEditorInstance(PVisualObject self, Object form)
	{
		o(self).formInstance = form;
	}

	// The bean's icon (BeanInfo) as ARGB pixels: types 1 and 3 are 16x16, else 32x32.
	static int[] nGetIcon(PVisualObject self, int type)
	{
		boolean small = type == 1 || type == 3;
		Image icon = o(self).info.getIcon(small ? (type == 1 ? BeanInfo.ICON_MONO_16x16 : BeanInfo.ICON_COLOR_16x16)
		                                        : (type == 2 ? BeanInfo.ICON_MONO_32x32 : BeanInfo.ICON_COLOR_32x32));
		if (icon == null)
			return null;
		int size = small ? 16 : 32;
		BufferedImage b = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
		b.getGraphics().drawImage(icon, 0, 0, size, size, null);
		return b.getRGB(0, 0, size, size, null, 0, size);
	}

	// The jar a bean class came from, if any.
	static File nGetJarFile(PVisualObject self)
	{
		java.security.CodeSource cs = o(self).cls.getProtectionDomain().getCodeSource();
		if (cs == null || cs.getLocation() == null || !cs.getLocation().getPath().endsWith(".jar"))
			return null;
		return new File(cs.getLocation().getPath());
	}

	static String nGetJarName(PVisualObject self)
	{
		File f = nGetJarFile(self);
		return f != null ? f.getName() : null;
	}

	static VisualProject nGetProject(PVisualObject self)
	{
		Project p = project(self);
		return p != null ? (VisualProject) p.peer : null;
	}

	static int nGetVisualRepository(PVisualObject self)
	{
		if (project(self) != null)
			return 1;
		return PComponentLibraryHost.objects.contains(self) ? 2 : 0;
	}

	// The project file of the form: the source file named after the root object's class.
	static ProjectFile nGetProjectFile(PVisualObject self)
	{
		Project p = project(self);
		if (p == null)
			return null;
		VisualObject root = nGetRootObject(self);
		String name = o(root).name;
		for (int i = 0; i < p.files.size(); i++)
		{
			File f = (File) p.files.elementAt(i);
			if (f != null && f.getName().equalsIgnoreCase(name + ".java"))
				return new PProjectFile((PVisualProject) p.peer, i + 1);
		}
		return null;
	}

	static int nGetFileID(PVisualObject self)
	{
		ProjectFile pf = nGetProjectFile(self);
		return pf == null ? 0 : Ide.project(pf.getProject()).id(pf.getFile());
	}

	static VisualObject nGetRootObject(PVisualObject self)
	{
		VisualObject v = self;
		while (parent(v) != null)
			v = (VisualObject) parent(v);
		return v;
	}

	// which: 1 first child, 2 parent, 3 next sibling.
	static VisualObject nGetVisualObject(PVisualObject self, int which)
	{
		if (which == 2)
			return (VisualObject) parent(self);
		if (which == 1)
		{
			Project p = project(self);
			Vector children = p != null ? PVisualProjectHost.nGetChildren((PVisualProject) p.peer, self)
			                            : PComponentLibraryHost.nGetChildren(null, self);
			return children.size() > 0 ? (VisualObject) children.elementAt(0) : null;
		}
		Vector s = siblings(self);
		int i = s.indexOf(self);
		return i >= 0 && i + 1 < s.size() ? (VisualObject) s.elementAt(i + 1) : null;
	}

	static boolean nInsert(PVisualObject self, VisualObject vo, VisualObject before, int insertFlags)
	{
		if (!nCanInsert(self, vo))
			return false;
		Project from = project(vo);
		if (from != null)
			PVisualProjectHost.nRemoveObject((PVisualProject) from.peer, vo);
		else if (PComponentLibraryHost.objects.contains(vo))
			PComponentLibraryHost.nRemoveObject(null, vo);
		Project p = project(self);
		if (p != null)
			return PVisualProjectHost.nAddObjectBefore((PVisualProject) p.peer, vo, self, before);
		return PComponentLibraryHost.nAddObjectBefore(null, vo, self, before);
	}

	static Hashtable editors = new Hashtable();   // class name -> the PlugInObjectEditor class registered for it

	// The start sequence registers an object-editor plug-in for the classes its getEditObjects() names.
	static void registerEditor(Class editor) throws Exception
	{
		String[] names = (String[]) editor.getMethod("getEditObjects").invoke(null);
		for (int i = 0; i < names.length; i++)
			editors.put(names[i], editor);
	}

	// Opens the object editor registered for the object's class: a new
	// PlugInObjectEditor on the object, else the Open API's registerEditor listeners.
	static void nInvokeEditor(PVisualObject self) throws Exception
	{
		PVisualCafeHost.nSetActiveObject(PVisualCafe.getPVisualCafe(), new VisualObject[] { self }, false);
		vcafehost.Host.out.println("vcafe-host: edit " + o(self).name);
		Class editor = (Class) editors.get(o(self).cls.getName());
		if (editor != null)
			PVisualCafe.openPlugInView(editor.getConstructor(new Class[] { VisualObject.class }).newInstance(new Object[] { self }));
		else
			VisualObjectEditor.invokeEditor(self);
	}

	static boolean nIsInstanceOf(PVisualObject self, String name)
	{
		for (Class c = o(self).cls; c != null; c = c.getSuperclass())
		{
			if (c.getName().equals(name))
				return true;
			Class[] i = c.getInterfaces();
			for (int j = 0; j < i.length; j++)
				if (i[j].getName().equals(name))
					return true;
		}
		return false;
	}

	static boolean nIsJavaObject(PVisualObject self)
	{
		return true;
	}

	static boolean nIsObjectTemplate(PVisualObject self)
	{
		return false;
	}

	// The values the object's properties have go into the instance.
	static void nRefreshProperties(PVisualObject self, Object inst)
	{
		Obj o = o(self);
		for (int i = 0; i < o.props.length; i++)
			if (!o.defaults[i] && o.props[i].getWriteMethod() != null)
				try
				{
					o.props[i].getWriteMethod().invoke(inst, new Object[] { o.values[i] });
				}
				catch (Throwable t)
				{
				}
	}

	static String nGetContainerDelegateName(PVisualObject self)
	{
		Object d = o(self).info.getBeanDescriptor().getValue("containerDelegate");
		return d instanceof String ? (String) d : null;
	}

	static String nGetCustomizerClassName(PVisualObject self)
	{
		Class c = o(self).info.getBeanDescriptor().getCustomizerClass();
		return c != null ? c.getName() : null;
	}

	// The object's events: each listener method of its bean's event sets.
	static Vector events(PVisualObject self)
	{
		Vector v = new Vector();
		EventSetDescriptor[] e = o(self).info.getEventSetDescriptors();
		for (int i = 0; i < e.length; i++)
		{
			java.lang.reflect.Method[] m = e[i].getListenerMethods();
			for (int j = 0; j < m.length; j++)
				v.addElement(new Object[] { e[i], m[j] });
		}
		return v;
	}

	static int nGetNumEvents(PVisualObject self)
	{
		return events(self).size();
	}

	static String[] nGetEventDescriptions(PVisualObject self)
	{
		Vector v = events(self);
		String[] s = new String[v.size()];
		for (int i = 0; i < s.length; i++)
			s[i] = ((java.lang.reflect.Method) ((Object[]) v.elementAt(i))[1]).getName();
		return s;
	}

	static SVisualEvent nGetEvent(PVisualObject self, int index) throws Exception
	{
		if (index < 0 || index >= events(self).size())
			return null;
		Constructor c = SVisualEvent.class.getDeclaredConstructor(new Class[] { PVisualObject.class, int.class, String.class, int.class });
		c.setAccessible(true);
		String action = ((java.lang.reflect.Method) ((Object[]) events(self).elementAt(index))[1]).getName();
		return (SVisualEvent) c.newInstance(new Object[] { self, new Integer(index), action, new Integer(0) });
	}

	static SVisualEvent nGetEvent(PVisualObject self, String name) throws Exception
	{
		String[] names = nGetEventDescriptions(self);
		for (int i = 0; i < names.length; i++)
			if (names[i].equals(name))
				return nGetEvent(self, i);
		return null;
	}

	// Connections come from the interaction model, which the host does not keep.
	static int nGetNumConnections(PVisualObject self)
	{
		return 0;
	}

	static String[] nGetConnectionDescriptions(PVisualObject self)
	{
		return new String[0];
	}

	static PConnection nGetConnection(PVisualObject self, int val)
	{
		return null;
	}

	static PConnection nGetConnection(PVisualObject self, String val)
	{
		return null;
	}
}
