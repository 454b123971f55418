/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host), Java side: the
 * natives of PVisualProperty (convention in vcafehost/Jni.java): a property of
 * a form object of the IDE model (PVisualObjectHost.Obj), its value kept as
 * the value, the text and the Java initialization string its property editor
 * (the one the bean helpers named, loaded through the library's loader)
 * gives (a boolean's text as Java writes it, "true"/"false", which the
 * Tab Order editor reads). A change is told to the object's watchers.
 */
package symantec.itools.vcafe.visual;

import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.lang.reflect.Field;
import java.util.Vector;

import com.lanretro.itools.vcafe.openapi.VisualObject;
import com.lanretro.itools.vcafe.openapi.VisualProperty;

class PVisualPropertyHost
{
	static VisualObject vo(PVisualProperty self)
	{
		return (VisualObject) field(self, "visualObject");
	}

	static int i(PVisualProperty self)
	{
		return ((Integer) field(self, "index")).intValue();
	}

	static Object field(PVisualProperty self, String name)
	{
		try
		{
			Field f = PVisualProperty.class.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(self);
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e.toString());
		}
	}

	static PVisualObjectHost.Obj o(PVisualProperty self)
	{
		return PVisualObjectHost.o(vo(self));
	}

	static PropertyDescriptor pd(PVisualProperty self)
	{
		return o(self).props[i(self)];
	}

	static PropertyEditor editor(PVisualObjectHost.Obj o, int i)
	{
		PropertyDescriptor pd = o.props[i];
		try
		{
			if (o.editors[i] != null && o.editors[i].length() > 0)
				return (PropertyEditor) vcafehost.Ide.library.loadClass(o.editors[i]).getDeclaredConstructor().newInstance();
		}
		catch (Exception e)
		{
		}
		return pd.getPropertyType() != null ? PropertyEditorManager.findEditor(pd.getPropertyType()) : null;
	}

	// Value, text and initialization string of property i from a value.
	static void editorValue(PVisualObjectHost.Obj o, int i, Object value)
	{
		o.values[i] = value;
		PropertyEditor e = editor(o, i);
		if (e != null)
			try
			{
				e.setValue(value);
				o.texts[i] = value instanceof Boolean ? value.toString() : e.getAsText();   // the IDE's "true"/"false"
				o.inits[i] = e.getJavaInitializationString();
			}
			catch (RuntimeException x)   // an editor that has no text for the value (null): none
			{
				o.texts[i] = o.inits[i] = null;
			}
		else
		{
			o.texts[i] = value != null ? value.toString() : null;
			o.inits[i] = null;
		}
	}

	static void changed(PVisualProperty self)
	{
		o(self).defaults[i(self)] = false;
		Vector w = VisualObjectWatcher_WatcherHost.watchers(vo(self));
		for (int k = 0; k < w.size(); k++)
			VisualObjectWatcher.tellPropertyChanged((VisualObjectWatcher.Watcher) w.elementAt(k), vo(self), (short) 0);
	}

	static boolean nSetValueString(PVisualProperty self, String text)
	{
		String[] tags = tags(self);
		for (int k = 0; pd(self) instanceof PVisualObjectHost.Designer && tags != null && k < tags.length; k++)
			if (tags[k].equals(text))
				text = String.valueOf(nGetEnumKey(self, k));
		PropertyEditor e = editor(o(self), i(self));
		if (e == null)
			return false;
		try
		{
			e.setAsText(text);
		}
		catch (IllegalArgumentException x)
		{
			return false;
		}
		editorValue(o(self), i(self), e.getValue());
		changed(self);
		return true;
	}

	static void nAppendValueString(PVisualProperty self, String more)
	{
		String s = nGetValueString(self);
		nSetValueString(self, (s != null ? s : "") + more);
	}

	static String nGetValueString(PVisualProperty self)
	{
		return o(self).texts[i(self)];
	}

	static int nGetValueInt(PVisualProperty self)
	{
		Object v = o(self).values[i(self)];
		return v instanceof Number ? ((Number) v).intValue() : v instanceof Boolean ? (((Boolean) v).booleanValue() ? 1 : 0) : 0;
	}

	static Object nGetPropertyValue(PVisualProperty self)
	{
		return o(self).values[i(self)];
	}

	static void nSetPropertyValue(PVisualProperty self, Object value)
	{
		editorValue(o(self), i(self), value);
		changed(self);
	}

	static void nUnloadPropertyObject(PVisualProperty self)
	{
	}

	static String nGetJavaInitializationString(PVisualProperty self)
	{
		return o(self).inits[i(self)];
	}

	static void nSetJavaInitializationString(PVisualProperty self, String s)
	{
		o(self).inits[i(self)] = s;
		changed(self);
	}

	// Tags of an enumerated property: its editor's tags, keys their indexes.
	static String nGetEnum(PVisualProperty self, int key)
	{
		String[] tags = tags(self);
		return tags != null && key >= 0 && key < tags.length ? tags[key] : null;
	}

	static int nGetEnumKey(PVisualProperty self, int index)
	{
		String[] tags = tags(self);
		if (pd(self) instanceof PVisualObjectHost.Designer && tags != null && index >= 0 && index < tags.length)
			try
			{
				return java.awt.GridBagConstraints.class.getField(tags[index]).getInt(null);
			}
			catch (Exception x)
			{
			}
		return index;
	}

	static int nGetNumEnum(PVisualProperty self)
	{
		String[] tags = tags(self);
		return tags != null ? tags.length : 0;
	}

	static String[] tags(PVisualProperty self)
	{
		if (pd(self) instanceof PVisualObjectHost.Designer)
			return ((PVisualObjectHost.Designer) pd(self)).tags;
		PropertyEditor e = editor(o(self), i(self));
		return e != null ? e.getTags() : null;
	}

	static boolean nIsEnumerated(PVisualProperty self)
	{
		return tags(self) != null;
	}

	// An array property's elements.
	static int nGetNumValues(PVisualProperty self)
	{
		Object v = o(self).values[i(self)];
		return v != null && v.getClass().isArray() ? java.lang.reflect.Array.getLength(v) : 0;
	}

	static String nGetNthValueString(PVisualProperty self, int n)
	{
		Object v = o(self).values[i(self)];
		return nGetNumValues(self) > n ? String.valueOf(java.lang.reflect.Array.get(v, n)) : null;
	}

	static void nSetNthValueString(PVisualProperty self, int n, String s)
	{
		Object v = o(self).values[i(self)];
		if (v instanceof String[] && n < ((String[]) v).length)
		{
			((String[]) v)[n] = s;
			nSetPropertyValue(self, v);
		}
	}

	static void nSetArrayEmpty(PVisualProperty self)
	{
		Class t = pd(self).getPropertyType();
		if (t != null && t.isArray())
			nSetPropertyValue(self, java.lang.reflect.Array.newInstance(t.getComponentType(), 0));
	}

	static boolean nIsArray(PVisualProperty self)
	{
		Class t = pd(self).getPropertyType();
		return t != null && t.isArray();
	}

	static String nGetExceptions(PVisualProperty self)
	{
		java.lang.reflect.Method m = pd(self).getWriteMethod();
		if (m == null)
			return null;
		Class[] x = m.getExceptionTypes();
		StringBuffer b = new StringBuffer();
		for (int k = 0; k < x.length; k++)
			b.append(k > 0 ? "," : "").append(x[k].getName());
		return b.toString();
	}

	static VisualProperty nGetFirstChild(PVisualProperty self)
	{
		return null;
	}

	static VisualProperty nGetSibling(PVisualProperty self)
	{
		PVisualProperty[] peers = o(self).peers;
		int k = i(self) + 1;
		return k < peers.length ? peers[k] : null;
	}

	static int nGetLevel(PVisualProperty self)
	{
		return 0;
	}

	static int nGetFlags(PVisualProperty self)
	{
		return o(self).propFlags[i(self)] | (o(self).invisible[i(self)] ? PVisualProperty.PROP_INVISIBLE : 0);
	}

	static void nSetFlags(PVisualProperty self, int flags)
	{
		o(self).propFlags[i(self)] = flags;
	}

	static String nGetGetterName(PVisualProperty self)
	{
		return pd(self).getReadMethod() != null ? pd(self).getReadMethod().getName() : null;
	}

	static String nGetSetterName(PVisualProperty self)
	{
		return pd(self).getWriteMethod() != null ? pd(self).getWriteMethod().getName() : null;
	}

	static String nGetSetterParameterType(PVisualProperty self)
	{
		Class t = pd(self).getPropertyType();
		return t != null ? t.getName() : null;
	}

	// The IDE's names: ipn<name> for a bean's property, the designer's as they are.
	static String nGetInternalPropertyName(PVisualProperty self)
	{
		return pd(self) instanceof PVisualObjectHost.Designer ? pd(self).getName() : "ipn" + pd(self).getName();
	}

	static String nGetExternalPropertyName(PVisualProperty self)
	{
		return pd(self).getDisplayName();
	}

	static String nGetPropertyEditorName(PVisualProperty self)
	{
		PropertyEditor e = editor(o(self), i(self));
		return e != null ? e.getClass().getName() : null;
	}

	// An object-reference property names another form object by its id.
	static VisualObject nGetReferencedVisualObject(PVisualProperty self)
	{
		int id = nGetReferencedVisualObjectID(self);
		PVisualProject p = (PVisualProject) PVisualObjectHost.nGetProject((PVisualObject) vo(self));
		return id == 0 || p == null ? null : PVisualProjectHost.nGetObject(p, id);
	}

	static int nGetReferencedVisualObjectID(PVisualProperty self)
	{
		return o(self).references[i(self)];
	}

	static void nSetReferencedVisualObjectID(PVisualProperty self, int id)
	{
		o(self).references[i(self)] = id;
		VisualObject r = nGetReferencedVisualObject(self);   // its text the object's name, as the Property List showed it
		o(self).texts[i(self)] = r != null ? r.getName() : null;
		changed(self);
	}

	static boolean nIsObjectReferenceProperty(PVisualProperty self)
	{
		Class t = pd(self).getPropertyType();
		return t != null && java.awt.Component.class.isAssignableFrom(t);
	}

	static boolean nIsBound(PVisualProperty self)
	{
		return pd(self).isBound();
	}

	static boolean nIsConstrained(PVisualProperty self)
	{
		return pd(self).isConstrained();
	}

	static boolean nIsCopyable(PVisualProperty self)
	{
		return pd(self).getWriteMethod() != null;
	}

	static boolean nIsEditable(PVisualProperty self)
	{
		return pd(self).getWriteMethod() != null;
	}

	static boolean nIsCustom(PVisualProperty self)
	{
		return pd(self).getPropertyEditorClass() != null;
	}

	static boolean nIsCustomEditor(PVisualProperty self)
	{
		PropertyEditor e = editor(o(self), i(self));
		return e != null && e.supportsCustomEditor();
	}

	static boolean nIsPaintable(PVisualProperty self)
	{
		PropertyEditor e = editor(o(self), i(self));
		return e != null && e.isPaintable();
	}

	static boolean nIsDefault(PVisualProperty self)
	{
		return o(self).defaults[i(self)];
	}

	static boolean nIsInvisible(PVisualProperty self)
	{
		return o(self).invisible[i(self)];
	}

	static void nSetInvisible(PVisualProperty self, boolean b)
	{
		o(self).invisible[i(self)] = b;
	}

	static boolean nIsFolder(PVisualProperty self)
	{
		return false;
	}

	static boolean nIsMapped(PVisualProperty self)
	{
		return pd(self).getReadMethod() != null && pd(self).getWriteMethod() != null;
	}

	static boolean nIsUserGroup(PVisualProperty self)
	{
		return pd(self).isExpert();
	}
}
