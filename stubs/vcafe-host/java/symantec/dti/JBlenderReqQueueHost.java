/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host): host side of the
 * natives of JBlenderReqQueue (convention in vcafehost/Jni.java). Connect()
 * binds the queue; for each request the IDE (DesignerHost) fills a request and
 * calls JBlenderReqQueue.processRequest1(loader, param), whose GetRequest()
 * hands it in and PutRequest() hands the results back. initComponent() makes
 * the component's peer on the AWT thread.
 */
package symantec.dti;

import java.awt.Component;
import java.awt.EventQueue;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import vcafehost.Host;

class JBlenderReqQueueHost
{
	static JBlenderReqQueue queue;
	static JBlenderRequest next;

	static void Connect(JBlenderReqQueue self)
	{
		queue = self;
		Host.out.println("designer: request queue connected");
	}

	static void GetRequest(JBlenderReqQueue self, JBlenderRequest req) throws IllegalAccessException
	{
		Field[] fields = JBlenderRequest.class.getDeclaredFields();
		for (int i = 0; i < fields.length; i++)
			if (!Modifier.isStatic(fields[i].getModifiers()))
				fields[i].set(req, fields[i].get(next));
	}

	static void PutRequest(JBlenderReqQueue self, JBlenderRequest req)
	{
		next = req;
	}

	// The component gets its peer on the AWT thread.
	static void initComponent(JBlenderReqQueue self, final Component comp) throws Exception
	{
		Host.out.println("designer: initComponent " + comp.getClass().getName());
		if (comp.isDisplayable())
			return;
		Runnable notify = new Runnable()
		{
			public void run()
			{
				comp.addNotify();
			}
		};
		if (EventQueue.isDispatchThread())
			notify.run();
		else
			EventQueue.invokeAndWait(notify);
	}
}
