/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host): host side of the
 * natives of JBlenderPanel (convention in vcafehost/Jni.java). The selection
 * window of a form (DesignerHost.Form) records the rectangle the
 * panel asks it to redraw; a call the IDE asked to have made after the
 * pending events is made on the AWT thread: func is the handle of an
 * IntConsumer, given data.
 */
package symantec.dti;

import java.awt.Rectangle;
import java.util.function.IntConsumer;

import vcafehost.Handles;

class JBlenderPanelHost
{
	static int SendMessage(JBlenderPanel self, int hwnd, int message, int x, int y, int w, int h)
	{
		if (message != JBlenderPanel.WM_REDRAW_SELECTIONS || !(Handles.get(hwnd) instanceof DesignerHost.Form))
			return 0;
		((DesignerHost.Form) Handles.get(hwnd)).redraw = new Rectangle(x, y, w, h);
		return 1;
	}

	static void invokeLater0(JBlenderPanel self, int func, int data)
	{
		((IntConsumer) Handles.get(func)).accept(data);
	}
}
