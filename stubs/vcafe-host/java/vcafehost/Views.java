/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host), Java side: the
 * plug-in views the IDE shows, each in a plain frame of its own, and the
 * modified flags of plug-in tabs.
 */
package vcafehost;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Vector;

public class Views
{
	public static Hashtable frames = new Hashtable();
	public static Hashtable modified = new Hashtable();
	public static Vector embedded = new Vector();

	// Shows a view's UI in a frame titled with the view's title; closing the
	// frame tells the view. A view that is itself a window shows itself.
	public static Frame show(final Object view, Component ui, String title)
	{
		if (ui instanceof java.awt.Window)
		{
			ui.setVisible(true);
			return null;
		}
		Frame f = (Frame) frames.get(view);
		if (f == null)
		{
			f = new Frame(title != null ? title : view.getClass().getName());
			f.setLayout(new BorderLayout());
			if (ui != null)
				f.add("Center", ui);
			f.addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					call(view, "onWindowClosing");
					e.getWindow().dispose();
					frames.remove(view);
				}
			});
			f.pack();
			frames.put(view, f);
		}
		f.setVisible(true);
		call(view, "setParentFrame", f);
		call(view, "setVisible", Boolean.TRUE);
		return f;
	}

	static void call(Object view, String name)
	{
		try
		{
			view.getClass().getMethod(name, new Class[0]).invoke(view, new Object[0]);
		}
		catch (Exception e)
		{
		}
	}

	static void call(Object view, String name, Frame f)
	{
		try
		{
			view.getClass().getMethod(name, new Class[] { Frame.class }).invoke(view, new Object[] { f });
		}
		catch (Exception e)
		{
		}
	}

	static void call(Object view, String name, Boolean b)
	{
		try
		{
			view.getClass().getMethod(name, new Class[] { boolean.class }).invoke(view, new Object[] { b });
		}
		catch (Exception e)
		{
		}
	}
}
