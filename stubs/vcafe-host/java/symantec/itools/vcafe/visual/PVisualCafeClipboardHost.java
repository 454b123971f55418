/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host), Java side: the
 * natives of PVisualCafeClipboard (convention in vcafehost/Jni.java): the form
 * objects on the IDE's clipboard; they paste into a container object.
 */
package symantec.itools.vcafe.visual;

import java.util.Vector;

import com.lanretro.itools.vcafe.openapi.VisualObject;

class PVisualCafeClipboardHost
{
	static Vector objects = new Vector();

	static boolean nCanPasteInto(PVisualCafeClipboard self, VisualObject destination)
	{
		return objects.size() > 0 && destination != null && destination.isInstanceOf("java.awt.Container");
	}

	static Vector nGetVisualObjects(PVisualCafeClipboard self)
	{
		return (Vector) objects.clone();
	}

	static void nPutVisualObjects(PVisualCafeClipboard self, VisualObject[] selected)
	{
		objects.removeAllElements();
		for (int i = 0; selected != null && i < selected.length; i++)
			objects.addElement(selected[i]);
	}
}
