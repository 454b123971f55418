/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host): the IDE's part of
 * the form designer protocol, with a plain form model. The IDE starts the
 * designer with JBlenderMain.main({queue handle}) and sends it requests
 * through JBlenderReqQueue (host side: JBlenderReqQueueHost). The form model
 * keeps, per open form, the designer frame and panel, the VCFormCompListener
 * the IDE gives with CREATE_FRAME and one item per component (the int handle
 * the listener reports moves and visibility with). Classes load through the
 * component library's loader (vcafehost.Ide.library).
 *
 * Entry points (the "open a form in the designer" command calls them):
 *     DesignerHost.openForm(file)
 * runs the requests in the file, one a line (blank lines and lines starting
 * with # skipped); a first line "form <width> <height>" gives the form's
 * size (else 400 x 300);
 *     DesignerHost.openForm(width, height, requests)
 * opens a designer frame whose form panel is width x height and runs the
 * requests, printing "designer: <request> -> <result>".
 * <item> is "form" or the number "add" gave (1, 2, ... in order):
 *     add <container item> <class> <x> <y> <w> <h> [<title> [<constraint>]]
 *     info <item>, delete <item>, component <item>, native <item>,
 *     move <item> <x> <y>, size <item> <w> <h>, reshape <item> <x> <y> <w> <h>,
 *     set <item> <property> <value>             (FAST_SET_PROPERTY)
 *     dynamic <item> <getter> <setter> <type> <value>  (FAST_SET_DYNAMIC_PROP)
 *     methods <item>, invoke <item> <method id>,
 *     click <item> <x> <y> [<DesignTimeOnClick class>]  (default: the one its class info names),
 *     feedback <item> <x> <y>, grid <0|1> <w> <h>, resize <w> <h>,
 *     batch, endbatch, createbatch, endcreatebatch,
 *     front <item>, back <item>, close
 * A value with blanks is written in double quotes.
 */
package symantec.dti;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import com.lanretro.itools.vcafe.openapi.VisualCafe;
import com.lanretro.itools.vcafe.openapi.VisualObject;

import symantec.itools.vcafe.beanhelp.ConvertToVPO;
import symantec.itools.vcafe.beanhelp.SimpleClassLoader;
import symantec.itools.vcafe.visual.PVisualCafe;
import vcafehost.Handles;
import vcafehost.Host;

public class DesignerHost
{
	/**
	 * Opens a form in the designer from a file of requests.
	 */
	public static Form openForm(String file) throws IOException
	{
		Vector lines = new Vector();
		BufferedReader in = new BufferedReader(new FileReader(file));
		try
		{
			String line;
			while ((line = in.readLine()) != null)
				if (line.trim().length() > 0 && !line.trim().startsWith("#"))
					lines.addElement(line.trim());
		}
		finally
		{
			in.close();
		}
		int width = 400, height = 300;
		if (!lines.isEmpty() && ((String) lines.elementAt(0)).startsWith("form "))
		{
			Vector w = words((String) lines.elementAt(0));
			width = Integer.parseInt((String) w.elementAt(1));
			height = Integer.parseInt((String) w.elementAt(2));
			lines.removeElementAt(0);
		}
		String[] requests = new String[lines.size()];
		lines.copyInto(requests);
		return openForm(width, height, requests);
	}

	/**
	 * Opens a designer frame with a form panel of the given size and runs the
	 * requests on it.
	 */
	public static Form openForm(int width, int height, String[] requests)
	{
		if (JBlenderReqQueueHost.queue == null)
			JBlenderMain.main(new String[] { String.valueOf(Handles.put(JBlenderReqQueueHost.class)) });
		Form form = new Form(width, height);
		for (int i = 0; i < requests.length; i++)
			try
			{
				form.request(requests[i]);
			}
			catch (RuntimeException e)
			{
				Host.out.println("designer: " + requests[i] + " -> " + e);
			}
		return form;
	}

	// One component of the form as the IDE keeps it.
	public static class Item
	{
		int handle;
		ControlDesignTimeInterface dti;
		Rectangle bounds = new Rectangle();
		boolean visible = true;
		VisualObject object;   // the IDE's form object of the item, made at its first click

		public Component getComponent()
		{
			return dti.GetComponent();
		}

		// Where the designer last reported the component, in panel coordinates.
		public Rectangle getBounds()
		{
			return bounds;
		}

		public boolean isVisible()
		{
			return visible;
		}
	}

	public static class Form
	{
		Frame frame;
		JBlenderPanel panel;
		VCFormCompListener listener = new VCFormCompListener();
		Vector items = new Vector();
		Rectangle redraw;
		int handle = Handles.put(this);
		JBlenderRequest last;

		Form(int width, int height)
		{
			JBlenderRequest req = send(new JBlenderRequest(), JBlenderReqQueue.CREATE_FRAME_PARAMS, null);
			JBlenderFrameCreateParams params = req.m_createFrameParams;
			params.parent = handle;
			params.selectionwnd = handle;
			params.right = width;
			params.bottom = height;
			req = new JBlenderRequest();
			req.m_createFrameParams = params;
			req = send(req, JBlenderReqQueue.CREATE_FRAME, listener);
			frame = req.m_frame;
			panel = (JBlenderPanel) req.m_panel;
			Item form = add(req.m_designTimeInterface, frame);
			Host.out.println("designer: form " + width + "x" + height + " -> " + req.m_result + " "
			                 + shortName(form.dti) + " in " + shortName(frame));
			request("size form " + width + " " + height);
		}

		public JBlenderPanel getPanel()
		{
			return panel;
		}

		public Item getItem(int n)
		{
			return (Item) items.elementAt(n);
		}

		// The rectangle the panel last asked the selection window to redraw.
		public Rectangle getRedraw()
		{
			return redraw;
		}

		// The request the last call of request() handed back.
		JBlenderRequest getLast()
		{
			return last;
		}

		private Item add(ControlDesignTimeInterface dti, Container parent)
		{
			Item item = new Item();
			item.dti = dti;
			item.handle = Handles.put(item);
			items.addElement(item);
			listener.add(dti.GetComponent(), item.handle, parent);
			return item;
		}

		private Item item(String name)
		{
			return getItem(name.equals("form") ? 0 : Integer.parseInt(name));
		}

		// The request goes to the designer on the AWT thread, which paints its components.
		private JBlenderRequest send(JBlenderRequest req, int code, final Object param)
		{
			req.m_request = code;
			JBlenderReqQueueHost.next = req;
			Runnable process = new Runnable()
			{
				public void run()
				{
					JBlenderReqQueue.processRequest1(vcafehost.Ide.library, param);
				}
			};
			try
			{
				if (EventQueue.isDispatchThread())
					process.run();
				else
					EventQueue.invokeAndWait(process);
			}
			catch (java.lang.reflect.InvocationTargetException e)
			{
				if (e.getCause() instanceof RuntimeException)
					throw (RuntimeException) e.getCause();   // the request's own exception
				throw new RuntimeException(e.getCause().toString());
			}
			catch (InterruptedException e)
			{
				throw new RuntimeException(e.toString());
			}
			return last = JBlenderReqQueueHost.next;
		}

		/**
		 * Runs one request given as a text line; answers its m_result.
		 */
		public int request(String line)
		{
			Vector w = words(line);
			String kind = (String) w.elementAt(0);
			JBlenderRequest req = new JBlenderRequest();
			Object param = null;
			String result = "";
			int code;
			if (w.size() > 1 && !kind.equals("grid") && !kind.equals("resize"))
			{
				Item target = item((String) w.elementAt(1));
				req.m_designTimeInterface = target.dti;
				if (target.dti.GetComponent() instanceof Container)
					req.m_panel = (Container) target.dti.GetComponent();
			}
			req.m_frame = frame;
			for (int i = 2; i < w.size(); i++)
				try
				{
					int n = Integer.parseInt((String) w.elementAt(i));
					if (i == 2) req.m_param_int_1 = n;
					if (i == 3) req.m_param_int_2 = n;
					if (i == 4) req.m_param_int_3 = n;
					if (i == 5) req.m_param_int_4 = n;
				}
				catch (NumberFormatException e)
				{
				}
			if (kind.equals("add"))
			{
				code = JBlenderReqQueue.CREATE_CONTROL;
				req.m_designTimeInterface = null;
				req.m_param_str_1 = (String) w.elementAt(2);
				req.m_param_int_1 = Integer.parseInt((String) w.elementAt(3));
				req.m_param_int_2 = Integer.parseInt((String) w.elementAt(4));
				req.m_param_int_3 = Integer.parseInt((String) w.elementAt(5));
				req.m_param_int_4 = Integer.parseInt((String) w.elementAt(6));
				req.m_param_int_5 = -1;
				req.m_param_str_2 = w.size() > 7 ? (String) w.elementAt(7) : "";
				param = w.size() > 8 ? w.elementAt(8) : null;
			}
			else if (kind.equals("info"))
				code = JBlenderReqQueue.GET_CONTROL_INFO;
			else if (kind.equals("delete"))
			{
				code = JBlenderReqQueue.DELETE_CONTROL;
				req.m_panel = panel;
			}
			else if (kind.equals("move"))
				code = JBlenderReqQueue.MOVE_COMPONENT;
			else if (kind.equals("size"))
				code = JBlenderReqQueue.SIZE_COMPONENT;
			else if (kind.equals("reshape"))
				code = JBlenderReqQueue.RESHAPE_COMPONENT;
			else if (kind.equals("component"))
				code = JBlenderReqQueue.GET_COMPONENT;
			else if (kind.equals("native"))
				code = JBlenderReqQueue.GET_NATIVE_CONTAINER;
			else if (kind.equals("grid"))
			{
				code = JBlenderReqQueue.FRAME_GRID_CHANGE;
				req.m_param_int_1 = Integer.parseInt((String) w.elementAt(1));
				req.m_param_int_2 = Integer.parseInt((String) w.elementAt(2));
				req.m_param_int_3 = Integer.parseInt((String) w.elementAt(3));
			}
			else if (kind.equals("resize"))
			{
				code = JBlenderReqQueue.FRAME_RESIZE;
				req.m_param_int_1 = Integer.parseInt((String) w.elementAt(1));
				req.m_param_int_2 = Integer.parseInt((String) w.elementAt(2));
			}
			else if (kind.equals("set"))
			{
				code = JBlenderReqQueue.FAST_SET_PROPERTY;
				req.m_param_str_1 = (String) w.elementAt(2);
				req.m_param_str_2 = (String) w.elementAt(3);
			}
			else if (kind.equals("dynamic"))
			{
				code = JBlenderReqQueue.FAST_SET_DYNAMIC_PROP;
				req.m_param_str_1 = (String) w.elementAt(2);
				req.m_param_str_2 = (String) w.elementAt(3);
				req.m_param_int_1 = Integer.parseInt((String) w.elementAt(4));
				param = w.elementAt(5);
			}
			else if (kind.equals("methods"))
				code = JBlenderReqQueue.GET_METHODLIST;
			else if (kind.equals("invoke"))
				code = JBlenderReqQueue.INVOKE_METHOD;
			else if (kind.equals("click"))
			{
				code = JBlenderReqQueue.MOUSE_CLICK;
				Item target = item((String) w.elementAt(1));
				if (target.object == null)
					target.object = ((PVisualCafe) VisualCafe.getVisualCafe()).createVisualObjectByName(target.getComponent().getClass().getName());
				req.m_param_str_1 = w.size() > 4 ? (String) w.elementAt(4)
					: new ConvertToVPO(target.getComponent(), (SimpleClassLoader) vcafehost.Ide.library).getClassInfo(0)[17];   // the object's class info's DesignTimeOnClick
				param = target.object;
			}
			else if (kind.equals("feedback"))
			{
				code = JBlenderReqQueue.DRAW_FEEDBACK;
				req.m_panel = panel;
				req.m_param_int_3 = 1;
			}
			else if (kind.equals("batch"))
				code = JBlenderReqQueue.PROPERTY_BATCH_START;
			else if (kind.equals("endbatch"))
				code = JBlenderReqQueue.PROPERTY_BATCH_END;
			else if (kind.equals("createbatch"))
				code = JBlenderReqQueue.CREATE_BATCH_START;
			else if (kind.equals("endcreatebatch"))
				code = JBlenderReqQueue.CREATE_BATCH_END;
			else if (kind.equals("close"))
				code = JBlenderReqQueue.DELETE_FRAME;
			else if (kind.equals("front") || kind.equals("back"))
			{
				Component c = req.m_designTimeInterface.GetComponent();
				if (kind.equals("front"))
					listener.bringToFront(c);
				else
					listener.sendToBack(c);
				int index = 0;
				while (c.getParent().getComponent(index) != c)
					index++;
				Host.out.println("designer: " + line + " -> index " + index);
				return index;
			}
			else
			{
				Host.out.println("designer: " + line + " -> unknown request");
				return -1;
			}
			req = send(req, code, param);

			if (code == JBlenderReqQueue.CREATE_CONTROL && req.m_designTimeInterface != null)
			{
				Component c = req.m_designTimeInterface.GetComponent();
				Item item = add(req.m_designTimeInterface, c.getParent());
				Rectangle r = listener.getBoundsOnPanel(c);
				item.bounds = r;
				result = " item " + (items.size() - 1) + " " + shortName(item.dti) + ", "
				         + (req.m_propInfo == null ? 0 : req.m_propInfo.size()) + " properties";
			}
			else if (code == JBlenderReqQueue.GET_CONTROL_INFO)
				result = " " + (req.m_propInfo == null ? 0 : req.m_propInfo.size()) + " properties";
			else if (code == JBlenderReqQueue.GET_COMPONENT || code == JBlenderReqQueue.GET_NATIVE_CONTAINER)
				result = " " + shortName(req.m_Component) + (code == JBlenderReqQueue.GET_COMPONENT ? " " + req.m_param_int_1 : "");
			else if (code == JBlenderReqQueue.GET_METHODLIST)
				for (int i = 0; req.m_param_obj_1 != null && i < ((Vector) req.m_param_obj_1).size(); i++)
				{
					PropMethod m = (PropMethod) ((Vector) req.m_param_obj_1).elementAt(i);
					result += " \"" + m.name + "\"=" + m.index;
				}
			else if (code == JBlenderReqQueue.FAST_SET_PROPERTY || code == JBlenderReqQueue.FAST_SET_DYNAMIC_PROP
			         || code == JBlenderReqQueue.MOUSE_CLICK || code == JBlenderReqQueue.DRAW_FEEDBACK)
				result = " " + req.m_param_int_1;
			Host.out.println("designer: " + line + " -> " + req.m_result + result);
			return req.m_result;
		}
	}

	static String shortName(Object o)
	{
		if (o == null)
			return "null";
		String name = o.getClass().getName();
		return name.substring(name.lastIndexOf('.') + 1);
	}

	// The words of a request line; "..." is one word.
	static Vector words(String line)
	{
		Vector words = new Vector();
		int i = 0;
		while (i < line.length())
		{
			if (line.charAt(i) == ' ' || line.charAt(i) == '\t')
				i++;
			else if (line.charAt(i) == '"')
			{
				int end = line.indexOf('"', i + 1);
				if (end < 0)
					end = line.length();
				words.addElement(line.substring(i + 1, end));
				i = end + 1;
			}
			else
			{
				int end = i;
				while (end < line.length() && line.charAt(end) != ' ' && line.charAt(end) != '\t')
					end++;
				words.addElement(line.substring(i, end));
				i = end;
			}
		}
		return words;
	}
}
