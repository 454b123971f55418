/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host), Java side: the
 * natives of PComponentPalette (convention in vcafehost/Jni.java): the
 * palette's groups (tabs) in order, each with its components.
 */
package symantec.itools.vcafe.visual;

import java.util.Hashtable;
import java.util.Vector;

import com.lanretro.itools.vcafe.openapi.VisualObject;

class PComponentPaletteHost
{
	static Vector groups = new Vector();
	static Hashtable components = new Hashtable();   // group -> Vector

	static void nAddGroup(PComponentPalette self, String group)
	{
		if (!groups.contains(group))
		{
			groups.addElement(group);
			components.put(group, new Vector());
		}
	}

	static void nAddComponents(PComponentPalette self, VisualObject[] add, String group)
	{
		nAddGroup(self, group);
		Vector v = (Vector) components.get(group);
		for (int i = 0; add != null && i < add.length; i++)
			if (!v.contains(add[i]))
				v.addElement(add[i]);
	}

	static Vector nGetComponents(PComponentPalette self, String group)
	{
		Vector v = (Vector) components.get(group);
		return v != null ? (Vector) v.clone() : null;
	}

	static Vector nGetGroups(PComponentPalette self)
	{
		return (Vector) groups.clone();
	}

	static void nRemoveComponents(PComponentPalette self, VisualObject[] remove)
	{
		for (int g = 0; g < groups.size(); g++)
			for (int i = 0; remove != null && i < remove.length; i++)
				((Vector) components.get(groups.elementAt(g))).removeElement(remove[i]);
	}

	static void nRemoveGroup(PComponentPalette self, String group)
	{
		groups.removeElement(group);
		components.remove(group);
	}
}
