/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host), Java side: the
 * natives of PComponentLibrary (convention in vcafehost/Jni.java): the IDE's
 * component library, a tree of form objects (groups and components) kept as
 * an ordered list with each object's parent.
 */
package symantec.itools.vcafe.visual;

import java.util.Hashtable;
import java.util.Vector;

import com.lanretro.itools.vcafe.openapi.VisualObject;

class PComponentLibraryHost
{
	static Vector objects = new Vector();
	static Hashtable parents = new Hashtable();
	static Hashtable groups = new Hashtable();    // group object -> name

	static boolean place(VisualObject e, VisualObject p, VisualObject at, int offset)
	{
		if (e == null)
			return false;
		objects.removeElement(e);
		int i = at != null ? objects.indexOf(at) : -1;
		if (i < 0)
			objects.addElement(e);
		else
			objects.insertElementAt(e, i + offset);
		if (p != null)
			parents.put(e, p);
		else
			parents.remove(e);
		return true;
	}

	static boolean nAddObject(PComponentLibrary self, VisualObject e, VisualObject p, VisualObject insertAfter)
	{
		return place(e, p, insertAfter, 1);
	}

	static boolean nAddObjectBefore(PComponentLibrary self, VisualObject e, VisualObject p, VisualObject insertBefore)
	{
		return place(e, p, insertBefore, 0);
	}

	static Vector nGetChildren(PComponentLibrary self, VisualObject e)
	{
		Vector v = new Vector();
		for (int i = 0; i < objects.size(); i++)
			if (parents.get(objects.elementAt(i)) == e)
				v.addElement(objects.elementAt(i));
		return v;
	}

	static VisualObject nGetObject(PComponentLibrary self, int index)
	{
		return index >= 0 && index < objects.size() ? (VisualObject) objects.elementAt(index) : null;
	}

	static Vector nGetObjects(PComponentLibrary self)
	{
		return (Vector) objects.clone();
	}

	static VisualObject nGetRootObject(PComponentLibrary self)
	{
		for (int i = 0; i < objects.size(); i++)
			if (parents.get(objects.elementAt(i)) == null)
				return (VisualObject) objects.elementAt(i);
		return null;
	}

	// A group is a form object of its own; without a form model there is none to make.
	static VisualObject nInsertGroup(PComponentLibrary self, String name, VisualObject position)
	{
		return null;
	}

	static boolean nInsertObject(PComponentLibrary self, VisualObject src, VisualObject dest, int position)
	{
		Vector siblings = nGetChildren(self, dest);
		VisualObject at = position >= 0 && position < siblings.size() ? (VisualObject) siblings.elementAt(position) : null;
		return place(src, dest, at, 0);
	}

	static boolean nRemoveObject(PComponentLibrary self, VisualObject e)
	{
		parents.remove(e);
		return objects.removeElement(e);
	}
}
