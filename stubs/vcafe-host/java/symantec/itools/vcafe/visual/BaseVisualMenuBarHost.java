/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host), Java side: the
 * natives of BaseVisualMenuBar (convention in vcafehost/Jni.java): the IDE's
 * menu bar keeps the handle of its list of menus in pVMB.
 */
package symantec.itools.vcafe.visual;

import java.awt.Menu;
import java.util.Vector;

class BaseVisualMenuBarHost
{
	static Vector menus(BaseVisualMenuBar self)
	{
		return BaseVisualMenuHost.items(self, BaseVisualMenuBar.class, "pVMB");
	}

	static boolean nAdd(BaseVisualMenuBar self, Menu m)
	{
		menus(self).addElement(m);
		return true;
	}

	static Menu nGetMenu(BaseVisualMenuBar self, int index)
	{
		return (Menu) menus(self).elementAt(index);
	}

	static int nGetMenuCount(BaseVisualMenuBar self)
	{
		return menus(self).size();
	}

	static void nRemove(BaseVisualMenuBar self, int index)
	{
		menus(self).removeElementAt(index);
	}

	static void nRemove(BaseVisualMenuBar self, Menu m)
	{
		menus(self).removeElement(m);
	}
}
