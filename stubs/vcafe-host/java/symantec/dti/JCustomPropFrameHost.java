/*
 * Stand-in for the Visual Cafe IDE host (stubs/vcafe-host): host side of the
 * natives of JCustomPropFrame (convention in vcafehost/Jni.java): the end of
 * a custom property editor frame, with its result, goes to standard output.
 */
package symantec.dti;

import vcafehost.Host;

class JCustomPropFrameHost
{
	static void NativeEndDialog(JCustomPropFrame self)
	{
		Host.out.println("custom property editor \"" + self.getTitle() + "\" ended: "
		                 + (self.m_OkResult ? "OK " + self.m_ObResult : "cancelled"));
	}
}
