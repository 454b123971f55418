/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host): host side of the
 * natives of JBlenderFrame (convention in vcafehost/Jni.java): the form's
 * item (a DesignerHost.Item) is refreshed after the design-time look
 * and feel changed: it takes the panel's place and size again.
 */
package symantec.dti;

import vcafehost.Handles;
import vcafehost.Host;

class JBlenderFrameHost
{
	static void updateDesignTimeLookAndFeelUI(JBlenderFrame self, int hwnd)
	{
		if (hwnd == 0)
			return;
		DesignerHost.Item item = (DesignerHost.Item) Handles.get(hwnd);
		item.bounds = item.getComponent().getBounds();
		Host.out.println("designer: item " + hwnd + " refreshed");
	}
}
