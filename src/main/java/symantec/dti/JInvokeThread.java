/*
 * A named thread whose run body is entirely native. ProtectObject and UnprotectObject keep objects
 * reachable by storing them in a hashtable until removed; null is ignored and exceptions are
 * swallowed.
 */
package symantec.dti;

import java.util.Hashtable;

class JInvokeThread extends Thread
{
	public JInvokeThread()
	{
		super();

		this.setName("SymJInvokeThread");
	}

	private native void NativeRun();

	public void run()
	{
		NativeRun();
	}

	static 
	{
		System.loadLibrary("jblender");
	}

	public void         ProtectObject(Object obj)  
	{ 
		try
		{
			if (obj != null)
			{
				// Key and value are the same object, so a repeated call keeps one entry, and a
				// single UnprotectObject releases it.
				ProtectedObjects.put(obj,obj); 
			}
		}
		catch( Exception e) 
		{ 
		}
	}

	public void         UnprotectObject(Object obj)
	{ 
		try
		{
			if (obj != null)
			{
				ProtectedObjects.remove(obj); 
			}
		}
		catch( Exception e) 
		{ 
		}
	}

	private   Hashtable ProtectedObjects       = new Hashtable();
}
