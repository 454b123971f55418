/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host): host side of the
 * natives of VCFormCompListener (convention in vcafehost/Jni.java): the
 * form's item (a DesignerHost.Item, by its handle) follows its
 * component's place and size on the panel and its visibility; each change
 * is printed.
 */
package symantec.dti;

import java.awt.Rectangle;

import vcafehost.Handles;
import vcafehost.Host;

class VCFormCompListenerHost
{
	static void moveOrSize(VCFormCompListener self, int item, int left, int top, int right, int bottom)
	{
		((DesignerHost.Item) Handles.get(item)).bounds = new Rectangle(left, top, right - left, bottom - top);
		Host.out.println("designer: moveOrSize(" + item + "," + left + "," + top + "," + right + "," + bottom + ")");
	}

	static void visible(VCFormCompListener self, int item, boolean visible)
	{
		((DesignerHost.Item) Handles.get(item)).visible = visible;
		Host.out.println("designer: visible(" + item + "," + visible + ")");
	}
}
