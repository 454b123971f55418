/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host), Java side: the
 * plug-in views the IDE shows, each in a frame of its own, and the
 * modified flags of plug-in tabs.
 */
package vcafehost;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Vector;

import com.lanretro.itools.vcafe.openapi.plugin.PlugInDialog;
import com.lanretro.itools.vcafe.openapi.plugin.PlugInListenerDelegate;
import com.lanretro.itools.vcafe.openapi.plugin.PlugInWindow;
import symantec.itools.vcafe.plugin.JWEmbeddedFrame;

public class Views
{
	public static Hashtable frames = new Hashtable();
	public static Hashtable modified = new Hashtable();
	public static Vector embedded = new Vector();

	// Shows a view's UI in a frame titled with the view's title; closing the
	// frame tells the view. The view is shown (setVisible), and a view that
	// is itself a window shows itself, on the AWT thread (a modal one does
	// not hold up the typed commands).
	public static Frame show(final Object view, final Component ui, String title)
	{
		if (ui instanceof java.awt.Window)
		{
			java.awt.EventQueue.invokeLater(new Runnable()
			{
				public void run()
				{
					ui.setVisible(true);
				}
			});
			return null;
		}
		Frame f = frame(view, title, ui);
		f.setVisible(true);
		java.awt.EventQueue.invokeLater(new Runnable()
		{
			public void run()
			{
				call(view, "setVisible", Boolean.TRUE);
			}
		});
		return f;
	}

	// The view's frame, made once, with its UI in it (unless that is a
	// window), packed so that the UI's peers exist, sized and placed as the
	// view prefers; not shown yet. A UI made for the IDE's plug-in frame (it
	// takes the frame's listeners: the Menu Designer) gets one, a JWEmbeddedFrame.
	public static Frame frame(final Object view, String title, Component ui)
	{
		Frame f = (Frame) frames.get(view);
		if (f == null)
		{
			f = ui instanceof PlugInListenerDelegate ? new JWEmbeddedFrame() : new Frame();
			f.setTitle(title != null ? title : view.getClass().getName());
			f.setLayout(new BorderLayout());
			f.addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					call(view, "onActivateWindow", Boolean.FALSE);
					call(view, "onWindowClosing");
					e.getWindow().dispose();
					frames.remove(view);
				}
			});
			// a view that hides its frame itself (OK, Cancel) ends as a closed one
			f.addComponentListener(new ComponentAdapter()
			{
				public void componentHidden(ComponentEvent e)
				{
					if (frames.get(view) == e.getComponent())
						e.getComponent().dispatchEvent(new WindowEvent((Frame) e.getComponent(), WindowEvent.WINDOW_CLOSING));
				}
			});
			frames.put(view, f);
		}
		if (ui != null && !(ui instanceof java.awt.Window) && ui.getParent() != f)
		{
			f.add("Center", ui);
			f.pack();
			place(view, f);
		}
		return f;
	}

	// The frame's inside at least the view's preferred size, the frame at its
	// preferred location, a dialog that asks for it centered on the screen.
	static void place(Object view, Frame f)
	{
		if (!(view instanceof PlugInWindow))
			return;
		PlugInWindow w = (PlugInWindow) view;
		Dimension d = w.getPreferredSize();
		Insets in = f.getInsets();
		f.setSize(Math.max(f.getWidth(), d.width + in.left + in.right), Math.max(f.getHeight(), d.height + in.top + in.bottom));
		f.setLocation(w.getPreferredLocation());
		if (view instanceof PlugInDialog && ((PlugInDialog) view).centerAt() != PlugInDialog.CENTER_IN_NONE)
			f.setLocationRelativeTo(null);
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
