/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host), Java side: the
 * IDE's record of a plug-in window (frame, dialog, option tab) whose handle
 * the Java window keeps in its pPIV field. The Java window is itself a plain
 * frame on the screen; the record holds what the IDE was told about it.
 */
package vcafehost;

import java.awt.Menu;
import java.awt.Rectangle;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

public class Window
{
	public final String kind;
	public final int handle;
	public java.awt.Window window;
	public String signature, title;
	public Rectangle bounds = new Rectangle();
	public boolean visible, resizable = true, modal, docking, modified, disposed;
	public int helpId;
	public Menu[] mergeMenus = new Menu[0];
	public java.awt.SecondaryLoop loop;

	Window(String kind)
	{
		this.kind = kind;
		handle = Handles.put(this);
	}

	// The {window handle, record handle} pair a create native answers.
	public static int[] create(String kind)
	{
		Window w = new Window(kind);
		return new int[] { w.handle, w.handle };
	}

	// The record of a Java window, from its int field holding the handle.
	public static Window of(Object self, Class declaring, String field)
	{
		try
		{
			Field f = declaring.getDeclaredField(field);
			f.setAccessible(true);
			return (Window) Handles.get(f.getInt(self));
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e.toString());
		}
	}

	// Bounds and docking as the IDE saves a frame's place in its desktop file.
	public byte[] save() throws IOException
	{
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeInt(bounds.x);
		d.writeInt(bounds.y);
		d.writeInt(bounds.width);
		d.writeInt(bounds.height);
		d.writeBoolean(docking);
		d.close();
		return b.toByteArray();
	}

	public void restore(byte[] bytes) throws IOException
	{
		DataInputStream d = new DataInputStream(new ByteArrayInputStream(bytes));
		Rectangle r = new Rectangle(d.readInt(), d.readInt(), d.readInt(), d.readInt());
		docking = d.readBoolean();
		if (window != null)
			window.setBounds(r.x, r.y, r.width, r.height);
		bounds = r;
	}
}
