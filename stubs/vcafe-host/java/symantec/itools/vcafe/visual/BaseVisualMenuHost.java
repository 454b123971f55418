/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host), Java side: the
 * natives of BaseVisualMenu (convention in vcafehost/Jni.java). A menu of the
 * IDE's menu bar keeps the handle of its item list in pVM; the items the
 * plug-ins add go into that list.
 */
package symantec.itools.vcafe.visual;

import java.awt.MenuItem;
import java.lang.reflect.Field;
import java.util.Vector;

import vcafehost.Handles;

class BaseVisualMenuHost
{
	static Vector items(Object self, Class c, String field)
	{
		try
		{
			Field f = c.getDeclaredField(field);
			f.setAccessible(true);
			return (Vector) Handles.get(f.getInt(self));
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e.toString());
		}
	}

	static Vector items(BaseVisualMenu self)
	{
		return items(self, BaseVisualMenu.class, "pVM");
	}

	static boolean nAdd(BaseVisualMenu self, MenuItem mi)
	{
		items(self).addElement(mi);
		return true;
	}

	static MenuItem nGetItem(BaseVisualMenu self, int index)
	{
		return (MenuItem) items(self).elementAt(index);
	}

	static int nGetItemCount(BaseVisualMenu self)
	{
		return items(self).size();
	}

	static boolean nInsert(BaseVisualMenu self, MenuItem mi, int index)
	{
		Vector v = items(self);
		v.insertElementAt(mi, Math.min(index, v.size()));
		return true;
	}

	static void nRemove(BaseVisualMenu self, int index)
	{
		items(self).removeElementAt(index);
	}

	static void nRemove(BaseVisualMenu self, MenuItem mi)
	{
		items(self).removeElement(mi);
	}
}
