/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host), Java side: the
 * natives of PVisualObject (convention in vcafehost/Jni.java). A form object
 * of the IDE model is built from its bean class, loaded through the component
 * library's loader (vcafehost.Ide.library), as the IDE built it: its class
 * info, properties (names, editors, texts, hidden/expert flags), events and
 * connections are what the bean helpers (beanhelp.ConvertToVPO) read of a new
 * instance of the bean; the object's handle (pVO) names its record. An object
 * put into another is first asked of the design-time drag and drop helpers
 * its class info names (DesignTimeDnd), then told of the drop
 * (DesignTimeOnDrop). Objects join a project or the component library when
 * added there (PVisualProjectHost, PComponentLibraryHost).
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
import com.lanretro.itools.vcafe.openapi.beans.DesignTimeDnd;
import com.lanretro.itools.vcafe.openapi.beans.DesignTimeOnDrop;
import symantec.itools.vcafe.beanhelp.ConvertToVPO;
import symantec.itools.vcafe.beanhelp.SimpleClassLoader;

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
		String[] classInfo, editors;   // ConvertToVPO's: class info, each property's editor class
		Vector events, connections;    // ConvertToVPO's: 7 strings an event, 6 a connection
		int defaultProp = -1;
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
		o.cls = Class.forName(className, true, Ide.library);
		o.info = Introspector.getBeanInfo(o.cls);   // description and icons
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
		ConvertToVPO vpo = new ConvertToVPO(bean, (SimpleClassLoader) Ide.library);
		o.classInfo = bean != null ? vpo.getClassInfo(0) : null;
		o.events = bean != null ? vpo.getEvents(0) : null;
		o.connections = bean != null ? vpo.getConnections(0) : null;
		Object[] rows = bean != null ? vpo.getProperties(0) : null;
		Vector v = new Vector(), editors = new Vector();
		for (int j = 0; rows != null && j < rows.length && rows[j] != null; j += ConvertToVPO.PropertyCount)
		{
			String get = ((String) rows[j + 7]).replaceFirst("\\[.*", ""), set = ((String) rows[j + 8]).replaceFirst("\\[.*", "");
			String view = (String) rows[j + 5];
			PropertyDescriptor pd;
			try
			{
				pd = new PropertyDescriptor((String) rows[j], o.cls, get.length() > 0 ? get : null, set.length() > 0 ? set : null);
			}
			catch (java.beans.IntrospectionException e)
			{
				continue;
			}
			pd.setDisplayName((String) rows[j + 1]);
			pd.setShortDescription((String) rows[j + 2]);
			pd.setHidden(view.indexOf("hidden;") >= 0);
			pd.setExpert(view.indexOf("expert;") >= 0);
			pd.setBound(view.indexOf("bound;") >= 0);
			pd.setConstrained(view.indexOf("vetoable;") >= 0);
			if (view.indexOf("default;") >= 0)
				o.defaultProp = v.size();
			if (view.indexOf("javaeditor;") >= 0)
				pd.setPropertyEditorClass(Ide.library.loadClass((String) rows[j + 11]));
			v.addElement(pd);
			editors.addElement(rows[j + 11]);
		}
		o.props = designer(bean, (PropertyDescriptor[]) v.toArray(new PropertyDescriptor[0]));
		int k = o.props.length;
		o.editors = new String[k];
		editors.copyInto(o.editors);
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

	// The design-time helper an object's class info names (slot 15 its
	// DesignTimeDnd, 16 its DesignTimeOnDrop), or null.
	static Object helper(VisualObject vo, int slot)
	{
		String[] info = o(vo).classInfo;
		try
		{
			if (info != null && info[slot].length() > 0)
				return Ide.library.loadClass(info[slot]).getDeclaredConstructor().newInstance();
		}
		catch (Exception e)
		{
		}
		return null;
	}

	// An object that has a parent already may be inserted too: it moves. The
	// object's helper must let it onto this one, this one's helper accept it.
	static boolean nCanInsert(PVisualObject self, VisualObject vo)
	{
		for (Object p = self; p != null; p = parent((VisualObject) p))
			if (p == vo)
				return false;
		DesignTimeDnd dropped = (DesignTimeDnd) helper(vo, 15), target = (DesignTimeDnd) helper(self, 15);
		if (dropped != null && !dropped.canDragOnto(self) || target != null && !target.canAcceptDrag(vo))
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
		return o(self).classInfo != null ? o(self).classInfo[1] : o(self).info.getBeanDescriptor().getDisplayName();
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
		return o.defaultProp >= 0 ? o.peers[o.defaultProp] : null;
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
		boolean done = p != null ? PVisualProjectHost.nAddObjectBefore((PVisualProject) p.peer, vo, self, before)
		                         : PComponentLibraryHost.nAddObjectBefore(null, vo, self, before);
		DesignTimeOnDrop drop = (DesignTimeOnDrop) helper(vo, 16);
		if (done && drop != null)
			drop.onDrop(vo);
		return done;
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

	// The object's properties take the values the instance has now (a
	// customizer changed it): those that differ are set.
	static void nRefreshProperties(PVisualObject self, Object inst)
	{
		Obj o = o(self);
		for (int i = 0; i < o.props.length; i++)
			if (o.props[i].getReadMethod() != null && o.props[i].getWriteMethod() != null)
				try
				{
					Object value = o.props[i].getReadMethod().invoke(inst);
					if (value == null ? o.values[i] != null : !value.equals(o.values[i]))
						PVisualPropertyHost.nSetPropertyValue(o.peers[i], value);
				}
				catch (Throwable t)
				{
				}
	}

	// Slot 12 of the class info, "" for none.
	static String nGetContainerDelegateName(PVisualObject self)
	{
		String[] info = o(self).classInfo;
		return info != null && info[12].length() > 0 ? info[12] : null;
	}

	static String nGetCustomizerClassName(PVisualObject self)
	{
		return o(self).classInfo != null ? o(self).classInfo[7] : null;
	}

	// The object's events: each listener method of its bean's event sets, as
	// ConvertToVPO.getEvents gives them (method, event type, display name,
	// listener type, add method, event set, flags).
	static Vector events(PVisualObject self)
	{
		Vector v = new Vector(), e = o(self).events;
		for (int i = 0; e != null && i + ConvertToVPO.EventCount <= e.size(); i += ConvertToVPO.EventCount)
			v.addElement(e.subList(i, i + ConvertToVPO.EventCount).toArray(new String[0]));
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
			s[i] = ((String[]) v.elementAt(i))[0];
		return s;
	}

	static SVisualEvent nGetEvent(PVisualObject self, int index) throws Exception
	{
		if (index < 0 || index >= events(self).size())
			return null;
		Constructor c = SVisualEvent.class.getDeclaredConstructor(new Class[] { PVisualObject.class, int.class, String.class, int.class });
		c.setAccessible(true);
		String action = ((String[]) events(self).elementAt(index))[0];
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

	// The object's connection points, as ConvertToVPO.getConnections gives
	// them (form, type, declaration, code, human form, exceptions): an
	// "input" one is done to the object, an "output" one reads it.
	static int nGetNumConnections(PVisualObject self)
	{
		Vector c = o(self).connections;
		return c != null ? c.size() / ConvertToVPO.ConnectionCount : 0;
	}

	static String connection(PVisualObject self, int index, int part)
	{
		return (String) o(self).connections.elementAt(index * ConvertToVPO.ConnectionCount + part);
	}

	static String[] nGetConnectionDescriptions(PVisualObject self)
	{
		String[] s = new String[nGetNumConnections(self)];
		for (int i = 0; i < s.length; i++)
			s[i] = connection(self, i, 4);
		return s;
	}

	static PConnection nGetConnection(PVisualObject self, int val) throws Exception
	{
		if (val < 0 || val >= nGetNumConnections(self))
			return null;
		String form = connection(self, val, 0), exceptions = connection(self, val, 5);
		int flags = (form.equals("input") ? 1 : form.equals("output") ? 2 : 0) | (exceptions != null && exceptions.length() > 0 ? 16 : 0);
		Constructor c = PConnection.class.getDeclaredConstructor(new Class[] { PVisualObject.class, int.class, int.class, String.class, String.class });
		c.setAccessible(true);
		return (PConnection) c.newInstance(new Object[] { self, new Integer(val), new Integer(flags), connection(self, val, 3), connection(self, val, 1) });
	}

	// By its code.
	static PConnection nGetConnection(PVisualObject self, String val) throws Exception
	{
		for (int i = 0; i < nGetNumConnections(self); i++)
			if (connection(self, i, 3).equals(val))
				return nGetConnection(self, i);
		return null;
	}
}
