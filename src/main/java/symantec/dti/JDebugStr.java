/*
 * Sends debug text to native code in the jblender library, which is loaded when the class
 * initialises.
 */
package symantec.dti;

public class JDebugStr
{
	public static native void PrintLine(String msg);

	static
	{
		System.loadLibrary("jblender");
	}
}
