/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host): host side of the
 * natives of JInvokeThread (convention in vcafehost/Jni.java): the thread's
 * work loop runs, one after the other, the calls that invoke(Runnable) hands
 * it; it does not return.
 */
package symantec.dti;

import java.util.Vector;

class JInvokeThreadHost
{
	private static Vector calls = new Vector();

	static void invoke(Runnable call)
	{
		synchronized (calls)
		{
			calls.addElement(call);
			calls.notifyAll();
		}
	}

	static void NativeRun(JInvokeThread self) throws InterruptedException
	{
		for (;;)
		{
			Runnable call;
			synchronized (calls)
			{
				while (calls.isEmpty())
					calls.wait();
				call = (Runnable) calls.elementAt(0);
				calls.removeElementAt(0);
			}
			try
			{
				call.run();
			}
			catch (Throwable t)
			{
				t.printStackTrace();
			}
		}
	}
}
